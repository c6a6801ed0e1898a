package com.normetec.lite.testing

import android.content.Context
import com.normetec.stub.BackendData
import com.normetec.stub.StandInServer
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths
import java.time.LocalDate

/**
 * The stand-in backend (stubs/), started in-process once per JVM. Giving a subscriber an active
 * subscription is test code: it lives here, among the tests alone.
 */
object StandIn {
    const val EMAIL = "asha@example.com"
    const val PASSWORD = "asha-pass-1"
    const val LOGIN_CODE = "48213790"

    val server: StandInServer by lazy { StandInServer.start() }

    private val shipped: BackendData by lazy {
        BackendData.load(Paths.get(System.getProperty("standin.dir", "stubs"), "backend-data.json"))
    }

    fun requests(): List<String> = server.requests().toList()

    /** Test-only: an active subscription for this subscriber until 30 days from today. */
    fun makePaid(email: String = EMAIL) {
        server.data().subscriberByEmail(email).subscription.apply {
            status = "active"
            expiryDate = LocalDate.now().plusDays(30).toString()
        }
    }

    /** Puts this subscriber's subscription back as the data file ships it (not active). */
    fun makeUnpaid(email: String = EMAIL) {
        val original = shipped.subscriberByEmail(email).subscription
        server.data().subscriberByEmail(email).subscription.apply {
            status = original.status
            expiryDate = original.expiryDate
        }
    }

    /**
     * Signs in through the stand-in's login endpoint and keeps the answer in normetec_secure_prefs
     * under the keys LoginActivity writes. Returns the access token.
     */
    fun signIn(context: Context, email: String = EMAIL, password: String = shipped.subscriberByEmail(email).password): String {
        server
        val connection = URL("https://portal.example/api/v1/auth.php?action=login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use {
            it.write(JSONObject().put("email", email).put("password", password).put("device_id", "test-device").toString().toByteArray())
        }
        val data = JSONObject(connection.inputStream.bufferedReader().readText()).getJSONObject("data")
        val user = data.getJSONObject("user")
        context.getSharedPreferences("normetec_secure_prefs", Context.MODE_PRIVATE).edit()
            .putString("access_token", data.getString("access_token"))
            .putString("refresh_token", data.optString("refresh_token", ""))
            .putString("device_id", "test-device")
            .putInt("user_id", user.optInt("id", 0))
            .putString("user_name", user.optString("name", ""))
            .putString("user_email", user.optString("email", ""))
            .putString("user_phone", user.optString("phone", ""))
            .commit()
        return data.getString("access_token")
    }
}
