/*
 * Reads one entry from a JAR archive and, unless the run mode is LOCAL, decrypts it with
 * AES/CBC/PKCS5Padding, using the entry's first 16 bytes as the IV and the rest as ciphertext;
 * hash is a separate SHA-256 helper.
 */
package unnamed

import java.io.File
import java.security.Key
import java.security.MessageDigest
import java.util.jar.JarFile
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class EncryptedJarReader {

    fun createCipher(
        key: String,
        mode: Int,
        iv: ByteArray?
    ): Cipher {
        val derivedKey = deriveKey(key)

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // With no IV, decrypt-mode init throws because CBC needs one, while encrypt mode lets the
        // provider pick a random IV.
        iv?.let {
            cipher.init(mode, derivedKey, IvParameterSpec(it))
        } ?: run {
            cipher.init(mode, derivedKey)
        }

        return cipher
    }

    fun readEntry(
        file: File,
        entryName: String,
        key: String
    ): ByteArray? {
        return try {
            JarFile(file).use { jar ->
                val entry = jar.getJarEntry(entryName)

                if (entry != null && !entry.isDirectory) {
                    // The cap is checked before readAllBytes; a size of -1 (unknown) passes it.
                    if (entry.size > MAX_ENTRY_SIZE_BYTES) {
                        return null
                    }

                    val entryBytes = jar.getInputStream(entry).readAllBytes()

                    if (Environment.runMode() == RunMode.LOCAL) {
                        entryBytes
                    } else {
                        // An entry shorter than 16 bytes makes sliceArray throw, and that, like a
                        // wrong key or bad padding, ends in null through the catch.
                        val iv = entryBytes.sliceArray(0..15)
                        val encryptedContent = entryBytes.sliceArray(16..<entryBytes.size)

                        val cipher = createCipher(key, Cipher.DECRYPT_MODE, iv)
                        cipher.doFinal(encryptedContent)
                    }
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    fun hash(text: String, salt: String?, length: Int): String {
        val combined = (text + salt).toByteArray(Charsets.UTF_8)
        val digest = MessageDigest.getInstance("SHA-256")
        val hashBytes = digest.digest(combined)
        // joinToString writes each byte as a signed decimal, so bytes 10 and -1 give "10-1"; a
        // length longer than that string throws.
        return hashBytes.joinToString("").substring(0, length)
    }

    private fun deriveKey(key: String): Key {
        // The UTF-8 bytes of the key must number 16, 24 or 32, or cipher init throws.
        return SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
    }

    companion object {
        // 50 MiB
        private const val MAX_ENTRY_SIZE_BYTES = 52_428_800L
    }
}
