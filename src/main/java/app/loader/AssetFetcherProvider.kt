/*
 * Gives Glide's AssetUriLoader.AssetFetcherFactory, typed on Any, a local name.
 */
package app.loader

typealias AssetFetcherProvider = com.bumptech.glide.load.model.AssetUriLoader.AssetFetcherFactory<Any>
