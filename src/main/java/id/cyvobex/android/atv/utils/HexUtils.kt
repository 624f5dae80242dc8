/*
 * Converts between hex text and bytes, two characters per byte; output always uses upper-case
 * digits, while parsing accepts either case.
 */
package id.cyvobex.android.atv.utils

class HexUtils {
    companion object {
        private val hexArray = "0123456789ABCDEF".toCharArray()

        fun hexStringToByteArray(str: String): ByteArray {
            val data = ByteArray(str.length / 2)
            for (i in 0 until str.length / 2) {
                // An odd trailing character is ignored and a non-hex pair throws
                // NumberFormatException; e.g. "FF" parses to 255, and toByte wraps that to -1.
                data[i] = str.substring(i * 2, i * 2 + 2).toInt(16).toByte()
            }
            return data
        }

        fun bytesToHex(bytes: ByteArray): String {
            val hexChars = CharArray(bytes.size * 2)
            var j = 0
            var v: Int
            while (j < bytes.size) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, so high nibble 15
                // and low nibble 15 both index 'F'.
                v = bytes[j].toInt() and 0xFF
                hexChars[j * 2] = hexArray[v.ushr(4)]
                hexChars[j * 2 + 1] = hexArray[v and 0x0F]
                j++
            }
            return String(hexChars)
        }
    }
}
