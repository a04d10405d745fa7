/*
 * Local name for Glide's ModelLoaderFactory with both type arguments set to Any.
 */
package app.loader

typealias LoaderFactory = com.bumptech.glide.load.model.ModelLoaderFactory<Any, Any>
