/*
 * Glide transformation that rotates a bitmap by degrees and returns a new, filtered bitmap sized
 * to the rotated bounds.
 */
package com.selvinor.enforcer.util

import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class RotateTransformation : BitmapTransformation() {

    var degrees: Float = 0f

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        // outWidth and outHeight play no part here, so rotating a 400x300 source by 90 degrees
        // yields a 300x400 bitmap.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Including degrees in the cache key stops the same source rotated by different angles,
        // such as 90 and 180, from sharing one cached result.
        messageDigest.update(("rotate" + degrees).toByteArray(Charsets.UTF_8))
    }
}
