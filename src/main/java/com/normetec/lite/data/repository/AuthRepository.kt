/*
 * Wraps the authentication endpoints and keeps the resulting session on the device. Each suspend
 * method switches to the IO dispatcher, calls the API, parses the JSON body with Gson into the
 * app's models and returns a Result instead of throwing. Successful logins and token refreshes
 * write the tokens into the preference manager, and logins also write the user fields and the
 * device id. That preference store is the only shared state, and the synchronous getters read it
 * back. Logout and forceLogout both clear it.
 */
package com.normetec.lite.data.repository

import com.normetec.lite.data.api.ApiService
import com.normetec.lite.data.api.LoginCodeRequest
import com.normetec.lite.data.local.PreferenceManager
import com.normetec.lite.data.model.ApiResponse
import com.normetec.lite.data.model.AuthResponse
import com.normetec.lite.data.model.User
import com.google.gson.Gson
import com.google.gson.JsonObject
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class AuthRepository @Inject constructor(
    private val apiService: ApiService,
    private val preferenceManager: PreferenceManager
) {

    /**
     * Returns success only when the HTTP call succeeds with a body and the parsed AuthResponse has
     * success set to true. Any thrown exception, including a Gson parse error, becomes a failure
     * that carries that exception.
     */
    suspend fun login(
        emailOrPhone: String,
        password: String,
        deviceId: String,
        deviceName: String,
        deviceType: String
    ): Result<AuthResponse> = withContext(Dispatchers.IO) {
        try {
            // The identifier goes under the "email" key whether it is an email address or a phone
            // number, and the app version is always sent as a fixed value.
            val loginData = mapOf(
                "email" to emailOrPhone,
                "password" to password,
                "device_id" to deviceId,
                "device_name" to deviceName,
                "device_type" to deviceType,
                "app_version" to "1.0.0"
            )

            val response = apiService.login(loginData)

            val gson = Gson()

            if (response.isSuccessful && response.body() != null) {
                val jsonElement = response.body()!!
                val authResponse = gson.fromJson(jsonElement, AuthResponse::class.java)

                if (authResponse?.success == true) {
                    val data = authResponse.data

                    // Tokens are stored only when both are non-empty. A response that lacks either
                    // one leaves any previously saved pair untouched, yet the method still returns
                    // success.
                    if (data?.accessToken?.isNotEmpty() == true &&
                        data.refreshToken?.isNotEmpty() == true) {
                        preferenceManager.saveTokens(
                            data.accessToken!!,
                            data.refreshToken!!
                        )
                    }

                    // Each user field is saved only when it is present, so a missing field keeps
                    // whatever value was stored before.
                    data?.user?.let { user ->
                        user.id?.let { preferenceManager.saveUserId(it) }
                        user.name?.let { preferenceManager.saveUserName(it) }
                        user.email?.let { preferenceManager.saveUserEmail(it) }
                        user.phone?.let { preferenceManager.saveUserPhone(it) }
                    }

                    // The device id is saved only after the server has accepted the login.
                    preferenceManager.saveDeviceId(deviceId)

                    Result.success(authResponse)
                } else {
                    Result.failure(Exception(authResponse?.message ?: "Login failed"))
                }
            } else {
                val errorBody = response.errorBody()?.string()
                var errorMessage = "Login failed"

                // If the error body is JSON with a "message" string, that text becomes the error.
                // If the body is not JSON, the catch uses the raw body instead. For example, a
                // plain-text "Bad Gateway" body yields "Login failed: Bad Gateway".
                try {
                    val errorJson = gson.fromJson(errorBody, JsonObject::class.java)
                    errorMessage = errorJson.get("message")?.asString ?: errorMessage
                } catch (e: Exception) {
                    errorMessage = "Login failed: $errorBody"
                }

                Result.failure(Exception(errorMessage))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
    }

    /**
     * Follows the same parse-and-persist path as login, but sends a LoginCodeRequest instead of a
     * credential map.
     */
    suspend fun loginWithCode(
        loginCode: String,
        deviceId: String,
        deviceName: String,
        deviceType: String
    ): Result<AuthResponse> = withContext(Dispatchers.IO) {
        try {
            // The code is upper-cased before sending, so "ab12" and "AB12" reach the server the
            // same way.
            val request = LoginCodeRequest(
                loginCode = loginCode.uppercase(),
                deviceId = deviceId,
                deviceName = deviceName,
                deviceType = deviceType
            )

            val response = apiService.loginWithCode(request)

            val gson = Gson()

            if (response.isSuccessful && response.body() != null) {
                val jsonElement = response.body()!!
                val authResponse = gson.fromJson(jsonElement, AuthResponse::class.java)

                if (authResponse?.success == true) {
                    val data = authResponse.data

                    // Save tokens
                    if (data?.accessToken?.isNotEmpty() == true &&
                        data.refreshToken?.isNotEmpty() == true) {
                        preferenceManager.saveTokens(data.accessToken!!, data.refreshToken!!)
                    }

                    data?.user?.let { user ->
                        user.id?.let { preferenceManager.saveUserId(it) }
                        user.name?.let { preferenceManager.saveUserName(it) }
                        user.email?.let { preferenceManager.saveUserEmail(it) }
                        user.phone?.let { preferenceManager.saveUserPhone(it) }
                    }

                    // Save device ID
                    preferenceManager.saveDeviceId(deviceId)

                    Result.success(authResponse)
                } else {
                    Result.failure(Exception(authResponse?.message ?: "Login code authentication failed"))
                }
            } else {
                val errorBody = response.errorBody()?.string()
                var errorMessage = "Login code authentication failed"

                try {
                    val errorJson = gson.fromJson(errorBody, JsonObject::class.java)
                    // Unlike login, a JSON error body without a "message" field yields "Invalid
                    // login code" rather than the initial default text.
                    errorMessage = errorJson.get("message")?.asString
                        ?: "Invalid login code"
                } catch (e: Exception) {
                    errorMessage = "Login code authentication failed: $errorBody"
                }

                Result.failure(Exception(errorMessage))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
    }

    /**
     * Always reports success. The local session is cleared whether the server call completes or
     * throws, so the user is signed out on this device even when the request fails.
     */
    suspend fun logout(): Result<Boolean> = withContext(Dispatchers.IO) {
        try {
            apiService.logout()
            preferenceManager.clearAll()
            Result.success(true)
        } catch (e: Exception) {
            e.printStackTrace()
            preferenceManager.clearAll()
            Result.success(true)
        }
    }

    /**
     * Needs a stored refresh token and fails before any network call when none is stored. On
     * success it replaces both stored tokens but, unlike the login methods, leaves the user fields
     * and device id alone.
     */
    suspend fun refreshToken(): Result<AuthResponse> = withContext(Dispatchers.IO) {
        try {
            val refreshToken = preferenceManager.getRefreshToken()
            if (refreshToken.isNullOrEmpty()) {
                return@withContext Result.failure(Exception("No refresh token available"))
            }

            val response = apiService.refreshToken(refreshToken)

            val gson = Gson()

            if (response.isSuccessful && response.body() != null) {
                val jsonElement = response.body()!!
                val authResponse = gson.fromJson(jsonElement, AuthResponse::class.java)

                if (authResponse?.success == true) {
                    val data = authResponse.data
                    if (data?.accessToken?.isNotEmpty() == true &&
                        data.refreshToken?.isNotEmpty() == true) {
                        preferenceManager.saveTokens(
                            data.accessToken!!,
                            data.refreshToken!!
                        )
                    }
                    Result.success(authResponse)
                } else {
                    Result.failure(Exception(authResponse?.message ?: "Token refresh failed"))
                }
            } else {
                // A non-successful HTTP response gives a generic message, and the error body is
                // not read here.
                Result.failure(Exception("Token refresh failed"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
    }

    /**
     * Relies entirely on the preference manager's own check of the stored token.
     */
    fun isLoggedIn(): Boolean {
        return preferenceManager.hasValidToken()
    }

    fun getUserId(): Int {
        return preferenceManager.getUserId()
    }

    /**
     * Accepts two response shapes. A wrapper such as {"success":true,"data":{"id":5}} is unwrapped
     * and its data parsed as a User. Otherwise the whole body, such as {"id":5,"name":"A"}, is
     * parsed as a User directly.
     */
    suspend fun getProfile(): Result<User> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.getProfile()

            val gson = Gson()

            if (response.isSuccessful && response.body() != null) {
                val jsonElement = response.body()!!

                // First try to parse as ApiResponse wrapper
                val apiResponse = gson.fromJson(jsonElement, ApiResponse::class.java)

                if (apiResponse?.success == true && apiResponse.data != null) {
                    val user = gson.fromJson(apiResponse.data, User::class.java)
                    if (user != null) {
                        return@withContext Result.success(user)
                    }
                }

                // If that fails, try to parse directly as User object
                val user = gson.fromJson(jsonElement, User::class.java)
                // The direct parse counts only when it yields an id, because Gson skips unknown
                // fields and would otherwise turn any other object into a User with empty fields.
                // The wrapper path above has no such id check.
                if (user != null && user.id != null) {
                    return@withContext Result.success(user)
                }

                Result.failure(Exception("Could not parse user data"))
            } else {
                Result.failure(Exception("Failed to get profile"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
    }

    /**
     * Clears local session state without contacting the server, unlike logout.
     */
    fun forceLogout() {
        preferenceManager.clearAll()
    }
}
