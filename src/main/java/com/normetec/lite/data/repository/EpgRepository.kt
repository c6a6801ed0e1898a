/*
 * Loads program guide entries from the API and turns loosely shaped JSON into EpgProgram lists
 * wrapped in Result. getEpgForChannel and getEpgNow call ApiService on the IO dispatcher, take an
 * envelope's data field when its success flag is true and otherwise use the raw body, then read an
 * array with Gson. getCurrentProgram builds on getEpgForChannel and picks the first live entry.
 * Missing or unrecognised data gives an empty list; HTTP errors, null bodies and thrown exceptions
 * give a failure.
 */
package com.normetec.lite.data.repository

import com.normetec.lite.data.api.ApiService
import com.normetec.lite.data.model.ApiResponse
import com.normetec.lite.data.model.EpgProgram
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class EpgRepository @Inject constructor(
    private val apiService: ApiService
) {

    /**
     * Null dates are passed straight to getEpg, so the request range is left to the API.
     */
    suspend fun getEpgForChannel(
        channelId: Int,
        fromDate: String? = null,
        toDate: String? = null
    ): Result<List<EpgProgram>> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.getEpg(channelId, fromDate, toDate)

            // A successful status with a null body still falls to the failure branch below.
            if (response.isSuccessful && response.body() != null) {
                val gson = Gson()
                val jsonElement = response.body()

                if (jsonElement != null) {
                    // Unwrap the "data" field of a successful API envelope, otherwise use the body as-is
                    val apiResponse = if (jsonElement.isJsonObject) gson.fromJson(jsonElement, ApiResponse::class.java) else null
                    // A body whose success flag is false or null is kept whole, so an error
                    // envelope like {"success":false} has no "programs" field, is not an array,
                    // and ends as an empty list.
                    val dataElement = if (apiResponse != null && apiResponse.success == true) {
                        apiResponse.data
                    } else {
                        jsonElement
                    }

                    // Check if data is an object with "programs" field or directly an array
                    val programsArray = when {
                        // Two shapes are accepted: {"programs":[...]} or a bare array. Any other
                        // object or primitive gives null.
                        dataElement != null && dataElement.isJsonObject && dataElement.asJsonObject.has("programs") -> {
                            dataElement.asJsonObject.get("programs")
                        }
                        dataElement != null && dataElement.isJsonArray -> {
                            dataElement
                        }
                        else -> null
                    }

                    // A "programs" field that is not an array, such as null or an object, also
                    // yields an empty list.
                    if (programsArray != null && programsArray.isJsonArray) {
                        val programs: List<EpgProgram> = gson.fromJson(
                            programsArray,
                            object : TypeToken<List<EpgProgram>>() {}.type
                        )
                        Result.success(programs)
                    } else {
                        // No EPG data available - return empty list (not an error)
                        Result.success(emptyList())
                    }
                } else {
                    Result.success(emptyList())
                }
            } else {
                // For example, a 404 gives "Failed to load EPG: 404".
                Result.failure(Exception("Failed to load EPG: ${response.code()}"))
            }
        } catch (e: Exception) {
            // Gson parse errors from malformed entries land here too and become a failure, not a
            // partial list.
            e.printStackTrace()
            Result.failure(e)
        }
    }

    suspend fun getCurrentProgram(channelId: Int): Result<EpgProgram?> = withContext(Dispatchers.IO) {
        try {
            val epgResult = getEpgForChannel(channelId)

            if (epgResult.isSuccess) {
                val programs = epgResult.getOrNull() ?: emptyList()
                // A successful result can hold null when no entry is live, which is distinct from
                // a failed load.
                val currentProgram = programs.firstOrNull { it.isLive }
                Result.success(currentProgram)
            } else {
                // The original exception from getEpgForChannel is passed on when present.
                Result.failure(epgResult.exceptionOrNull() ?: Exception("Failed to get current program"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
    }

    /**
     * Get current programs for multiple channels
     */
    suspend fun getEpgNow(channelIds: List<Int>): Result<List<EpgProgram>> = withContext(Dispatchers.IO) {
        try {
            // For example, ids [3, 7] become "3,7", and an empty list becomes an empty parameter.
            val idsParam = channelIds.joinToString(",")
            val response = apiService.getEpgNow(idsParam)

            if (response.isSuccessful && response.body() != null) {
                val gson = Gson()
                val jsonElement = response.body()

                if (jsonElement != null) {
                    val apiResponse = if (jsonElement.isJsonObject) gson.fromJson(jsonElement, ApiResponse::class.java) else null
                    val dataElement = if (apiResponse != null && apiResponse.success == true) {
                        apiResponse.data
                    } else {
                        jsonElement
                    }

                    // Unlike getEpgForChannel, this path does not look inside a "programs" object,
                    // so only a bare array yields entries.
                    if (dataElement != null && dataElement.isJsonArray) {
                        val programs: List<EpgProgram> = gson.fromJson(
                            dataElement,
                            object : TypeToken<List<EpgProgram>>() {}.type
                        )
                        Result.success(programs)
                    } else {
                        Result.success(emptyList())
                    }
                } else {
                    Result.success(emptyList())
                }
            } else {
                // Non-success status codes and null bodies end here, with the status code in the
                // message.
                Result.failure(Exception("Failed to load current programs: ${response.code()}"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result.failure(e)
        }
    }
}
