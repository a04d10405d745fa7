/*
 * Names Glide's loader that fetches GlideUrl models over HTTP.
 */
package app.cachedloader

typealias CachedModelLoader = com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
