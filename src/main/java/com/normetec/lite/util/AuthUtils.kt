/*
 * Stateless helpers that hash a string to lowercase hex SHA-256 and convert strings to and from
 * single-line Base64, using the platform default charset.
 */
package com.normetec.lite.util

import android.util.Base64
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object AuthUtils {
    
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun generateHash(input: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val hashBytes = digest.digest(input.toByteArray())
        // Each of the 32 digest bytes becomes two hex digits, so the result is 64 characters.
        return hashBytes.joinToString("") { "%02x".format(it) }
    }
    
    fun base64Encode(input: String): String {
        return Base64.encodeToString(input.toByteArray(), Base64.NO_WRAP)
    }
    
    fun base64Decode(input: String): String {
        val decodedBytes = Base64.decode(input, Base64.NO_WRAP)
        return String(decodedBytes)
    }
}
