/*
 * Decrypts AES-GCM data given as hex strings. The decoded input is read as a 12-byte IV followed
 * by ciphertext carrying a 128-bit tag, and the key bytes serve directly as the AES key. Each
 * listed crypto exception is printed, and an empty array is returned.
 */
package id.cyvobex.android.atv.utils

import java.nio.ByteBuffer
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class AESGCMUtils {
    companion object {
        fun decryptionGCM(key : String, encryptionText : String) : ByteArray {

            val keyBytes = HexUtils.hexStringToByteArray(key)
            val wrapped = ByteBuffer.wrap(HexUtils.hexStringToByteArray(encryptionText))

            val ivBytes = ByteArray(12)
            // Indexing a ByteBuffer with an array calls get(ByteArray), which fills the array and
            // advances the position. Fewer than 12 input bytes throws BufferUnderflowException,
            // which is not caught here.
            wrapped[ivBytes]

            // Example: a 40-byte input leaves 28 content bytes, the last 16 being the tag, so it
            // yields 12 bytes of plaintext.
            val contentBytes = ByteArray(wrapped.remaining())
            wrapped[contentBytes]

            var decryptedText = ByteArray(0)
            try {
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                val spec = GCMParameterSpec(128, ivBytes)
                val secretKeySpec = SecretKeySpec(keyBytes, "AES")
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, spec)
                decryptedText = cipher.doFinal(contentBytes)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: NoSuchPaddingException) {
                e.printStackTrace()
            } catch (e: BadPaddingException) {
                e.printStackTrace()
            } catch (e: InvalidKeyException) {
                e.printStackTrace()
            } catch (e: IllegalBlockSizeException) {
                e.printStackTrace()
            } catch (e: InvalidAlgorithmParameterException) {
                e.printStackTrace()
            }

            return decryptedText
        }
    }
}
