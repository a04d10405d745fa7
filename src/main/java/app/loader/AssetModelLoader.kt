/*
 * Gives Glide's AssetUriLoader, with its type argument fixed to Any, a local name.
 */
package app.loader

typealias AssetModelLoader = com.bumptech.glide.load.model.AssetUriLoader<Any>
