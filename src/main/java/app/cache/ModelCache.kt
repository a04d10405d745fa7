/*
 * Names Glide's model cache mapping one GlideUrl to another.
 */
package app.cache

typealias ModelCache = com.bumptech.glide.load.model.ModelCache<com.bumptech.glide.load.model.GlideUrl, com.bumptech.glide.load.model.GlideUrl>
