/*
 * Names Glide's MultiClassKey, a key built from several classes, as TypeKey.
 */
package keys

typealias TypeKey = com.bumptech.glide.util.MultiClassKey
