/*
 * Local name for Glide's MultiModelLoaderFactory, the registry that builds model loaders.
 */
package app.loader

typealias LoaderRegistry = com.bumptech.glide.load.model.MultiModelLoaderFactory
