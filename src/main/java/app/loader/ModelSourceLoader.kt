/*
 * Local name for Glide's ModelLoader with both model and data typed Any.
 */
package app.loader

typealias ModelSourceLoader = com.bumptech.glide.load.model.ModelLoader<Any, Any>
