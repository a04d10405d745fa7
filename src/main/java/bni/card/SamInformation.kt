/*
 * Holds the SAM id as hex and the married flag read by readSamInfo.
 */
package bni.card

data class SamInformation(
        val samId: String,
        val isMarried: Boolean
)
