/*
 * Holds an APDU response as data bytes plus two status-word bytes, with helpers to rebuild the raw
 * response and judge success. equals and hashCode compare the array by content rather than by
 * reference.
 */
package app.card

import app.util.bytesToHex

data class TransmitApduResponse(
    var data: ByteArray = byteArrayOf(),
    var sw1: Byte? = null,
    var sw2: Byte? = null
) {
    /**
     * @return the concatenated data including SW1 and SW2
     */
    fun concatenated(): ByteArray {
        // Copying sw1 to a local lets it be smart-cast. For example, data {0x01,0x02} with 0x90
        // and 0x00 gives {0x01,0x02,0x90,0x00}, and a null status byte gives an empty array.
        val first = sw1
        return if (first != null && sw2 != null) {
            data + first + sw2!!
        } else {
            byteArrayOf()
        }
    }

    fun isSuccessful(): Boolean {
        // Success depends on the manufacturer string. 0x90 0x00 and 0x91 0x00 pass on every
        // branch, and one manufacturer value also accepts 0x00 0x00. Any other pair, including a
        // null byte, returns false.
        val buildMan = android.os.Build.MANUFACTURER
        if (buildMan == "ingenico") {
            if (sw1 != null && sw1 == 0x90.toByte() && sw2 != null && sw2 == 0x00.toByte())
                return true
            if (sw1 != null && sw1 == 0x91.toByte() && sw2 != null && sw2 == 0x00.toByte())
                return true
        }
        else if (buildMan == "SUNMI") {
            if (sw1 != null && sw1 == 0x90.toByte() && sw2 != null && sw2 == 0x00.toByte())
                return true
            if (sw1 != null && sw1 == 0x0.toByte() && sw2 != null && sw2 == 0x00.toByte())
                return true
            if (sw1 != null && sw1 == 0x91.toByte() && sw2 != null && sw2 == 0x00.toByte())
                return true
        } else {
            if (sw1 != null && sw1 == 0x90.toByte() && sw2 != null && sw2 == 0x00.toByte())
                return true
            if (sw1 != null && sw1 == 0x91.toByte() && sw2 != null && sw2 == 0x00.toByte())
                return true
        }


        return false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TransmitApduResponse

        if (!data.contentEquals(other.data)) return false
        if (sw1 != other.sw1) return false
        if (sw2 != other.sw2) return false

        return true
    }

    override fun hashCode(): Int {
        // Null status bytes contribute 0, matching equals, where two nulls compare equal.
        var result = data.contentHashCode()
        result = 31 * result + (sw1?.toInt() ?: 0)
        result = 31 * result + (sw2?.toInt() ?: 0)
        return result
    }

    override fun toString(): String =
        String.format("%s%s%s", data.bytesToHex(), byteArrayOf(sw1!!).bytesToHex(), byteArrayOf(sw2!!).bytesToHex())

}
