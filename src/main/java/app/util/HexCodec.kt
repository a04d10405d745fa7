/*
 * Converts between bytes and uppercase hex text and XORs byte arrays; the top-level extensions at
 * the end only forward to HexCodec. Each byte becomes two hex digits, high nibble first, and
 * hexToBytes reads them back in the same pairs.
 */
package app.util

import java.util.Locale

object HexCodec {
    @JvmStatic
    fun stringToHex(str: String): String {
        val HEX_ARRAY = "0123456789ABCDEF".toCharArray()
        val bytes: ByteArray = str.toByteArray()
        val hexChars = CharArray(bytes.size * 2)
        for (j in bytes.indices) {
            // Masking gives the unsigned value 0 to 255, so the UTF-8 byte of "A", 0x41, yields
            // the digits 4 and 1.
            val v = bytes[j].toInt() and 0xFF
            hexChars[j * 2] = HEX_ARRAY[v ushr 4]
            hexChars[j * 2 + 1] = HEX_ARRAY[v and 0x0F]
        }

        return String(hexChars)
    }

    @JvmStatic
     fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder()

        for (b in bytes){
            val hex = Integer.toHexString(b.toInt() and 0xff)
            // A value below 16 gains a leading zero, so 0x0A becomes "0a" and, after uppercasing,
            // "0A".
            if (hex.length == 1)
                sb.append("0").append(hex)
            else
                sb.append(hex)
        }
        return sb.toString().uppercase(Locale.ROOT)
    }

    @JvmStatic
    fun xorBytes(bytes1: ByteArray, bytes2: ByteArray): ByteArray {
        // The result is as long as bytes1, and bytes2 must be at least that long.
        val out = ByteArray(bytes1.size)
        for (i in bytes1.indices) {
            val valA = bytes1[i]
            val valB = bytes2[i]
            out[i] = (valA.toInt() xor valB.toInt()).toByte()
        }
        return out
    }

    @JvmStatic
    fun hexToBytes(hexStr: String): ByteArray {
        hexStr.lowercase()
        val bArray = ByteArray(hexStr.length shr 1)
        var i = 0
        for (x in 0 until hexStr.length) {
            if (i > hexStr.length - 1) return bArray
            var b: Byte
            var b1: Int
            b = (Character.digit(hexStr[i], 16) and 0xFF).toByte()
            i += 1
            b1 = Character.digit(hexStr[i], 16) and 0xFF
            // The first digit fills the high nibble: "1f" gives (1 shl 4) or 15, which is 31.
            bArray[x] = ((b.toInt() shl 4) or b1).toByte()
            i += 1
        }
        return bArray
    }
}

// The card code calls the codec in extension form (app.util.bytesToHex etc.).
fun ByteArray.bytesToHex(): String = HexCodec.bytesToHex(this)

fun String.hexToBytes(): ByteArray = HexCodec.hexToBytes(this)

fun String.stringToHex(): String = HexCodec.stringToHex(this)
