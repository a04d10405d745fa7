/*
 * Lets code refer to a Glide DataFetcher of Any data as e_2.
 */
package com.bumptech.glide.load.data

typealias e_2 = DataFetcher<Any>
