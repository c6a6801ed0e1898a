package com.normetec.lite.ui.login

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normetec.lite.R
import com.normetec.lite.testing.Looping
import com.normetec.lite.testing.StandIn
import com.normetec.lite.ui.player.PlayerActivity
import com.normetec.lite.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * The qualifiers give a 360 by 640 dp screen at xhdpi density, and phone() adds the touchscreen
 * feature, so the activity runs as it would on a touch phone; the poster-strip test depends on
 * that.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoginActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read opens the preferences again; tokens are checked in the file with this
     * name, so it has to be the file the activity writes them to.
     */
    private val prefs get() = app.getSharedPreferences("normetec_secure_prefs", Context.MODE_PRIVATE)

    @Before
    fun phone() {
        // Set before each test, ahead of any activity being built, so every started activity sees
        // a touchscreen.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true)
        // Read only for its effect; the value is discarded.
        StandIn.server
    }

    /**
     * setup() takes a new activity through create, start, resume and becoming visible, so each
     * call gives an independent, fully shown screen.
     */
    private fun start(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun LoginActivity.type(id: Int, text: String) = requireViewById<EditText>(id).setText(text)

    private fun LoginActivity.clickLogin() = requireViewById<Button>(R.id.btn_login).performClick()

    /**
     * Pops the next queued start from the application shadow, so each call consumes one start and
     * returns null once none is left.
     */
    private fun started(): String? = shadowOf(app).nextStartedActivity?.component?.className

    /**
     * The reply is handled after the request returns, so this waits for a toast before reading it;
     * if none appears it returns null and the caller's comparison fails.
     */
    private fun toastAfterRequest(): String? {
        Looping.until { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun emailSignInSavesTokensOpensPlayerAndSplashOpensPlayerNextStart() {
        val activity = start()
        activity.type(R.id.et_email, StandIn.EMAIL)
        activity.type(R.id.et_password, StandIn.PASSWORD)
        activity.clickLogin()

        // Finishing is the sign that the reply was handled and navigation happened; the checks
        // below depend on it.
        assertTrue(Looping.until { activity.isFinishing })
        assertTrue(StandIn.requests().contains("POST /api/v1/auth.php?action=login"))
        assertEquals(PlayerActivity::class.java.name, started())
        // The empty default makes a missing token and an empty one fail alike.
        assertFalse(prefs.getString("access_token", "").isNullOrEmpty())
        assertFalse(prefs.getString("refresh_token", "").isNullOrEmpty())
        assertEquals(StandIn.EMAIL, prefs.getString("user_email", null))

        // started() above already consumed the player start made by the login, so the start read
        // after the splash comes from the splash alone, working only from the stored tokens.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Advances 2100 ms of looper time so any delayed work the splash posts within that span
        // runs before its start is read.
        Looping.runFor(2100)
        assertEquals(PlayerActivity::class.java.name, started())
    }

    @Test
    fun loginCodeSignInAfterToggleOpensPlayer() {
        val activity = start()
        // Toggling to code mode hides the email and password group, which is checked next.
        activity.requireViewById<TextView>(R.id.tv_toggle_mode).performClick()
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.layout_email_password).visibility)
        activity.type(R.id.et_login_code, StandIn.LOGIN_CODE)
        activity.clickLogin()

        assertTrue(Looping.until { activity.isFinishing })
        // Code sign-in uses a different endpoint from the email login, addressed as a path segment
        // rather than an action parameter.
        assertTrue(StandIn.requests().contains("POST /api/v1/auth.php/login-code"))
        assertEquals(PlayerActivity::class.java.name, started())
        assertFalse(prefs.getString("access_token", "").isNullOrEmpty())
    }

    @Test
    fun wrongPasswordShowsServerMessage() {
        val activity = start()
        activity.type(R.id.et_email, StandIn.EMAIL)
        activity.type(R.id.et_password, "not-the-password")
        activity.clickLogin()

        // The toast carries the server's own message text rather than a generic one.
        assertEquals("Invalid email or password", toastAfterRequest())
        assertFalse(activity.isFinishing)
        // After a failed reply the button is enabled again so the user can retry, and no token is
        // stored.
        assertTrue(activity.requireViewById<Button>(R.id.btn_login).isEnabled)
        assertNull(prefs.getString("access_token", null))
    }

    @Test
    fun inputCheckedBeforeAnyRequest() {
        val activity = start()
        // Counted before any input, so only requests caused here are compared at the end.
        val before = StandIn.requests().size
        // Whitespace only: the check treats it as empty and stops with a toast.
        activity.type(R.id.et_email, "   ")
        activity.type(R.id.et_password, StandIn.PASSWORD)
        activity.clickLogin()
        assertEquals("Please enter your credentials", ShadowToast.getTextOfLatestToast())

        activity.requireViewById<TextView>(R.id.tv_toggle_mode).performClick()
        // Seven digits, one short of the eight the check requires.
        activity.type(R.id.et_login_code, "4821379")
        activity.clickLogin()
        assertEquals("Login code must be 8 digits (e.g. 12345678)", ShadowToast.getTextOfLatestToast())

        Looping.runFor(200)
        assertEquals(before, StandIn.requests().size)
        assertNull(started())
    }

    @Test
    fun phoneShowsPosterStripsWithPlaceholderAndHelp() {
        val activity = start()
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.scrolling_grid).visibility)
        val strip = activity.requireViewById<RecyclerView>(R.id.strip1)
        assertTrue(strip.adapter is PosterAdapter)
        // The posters' images can't load here (no assets, no public host): each keeps Coil's error art.
        Looping.runFor(1500)
        assertTrue(strip.childCount > 0)
        val poster = strip.getChildAt(0).requireViewById<ImageView>(R.id.ivPoster).drawable
        // The error art is recognised by the resource the drawable was created from.
        assertEquals(android.R.drawable.ic_menu_gallery, shadowOf(poster).createdFromResId)

        activity.requireViewById<TextView>(R.id.tv_help).performClick()
        assertEquals("Contact support @ portal.example", ShadowToast.getTextOfLatestToast())
    }

    // Replies the stand-in never gives, through the activity's own response handling.

    @Test
    fun non2xxWithoutJsonMessageGivesStatusCodeText() {
        // Request path mapped to status and body: an HTML error page, and a JSON body with an
        // error key but no message.
        val replies = mapOf("/html" to (502 to "<html>Bad Gateway</html>"), "/json" to (500 to "{\"error\":\"x\"}"))
        // Port 0 lets the system pick a free port on the loopback address; the real port is read
        // back from server.address.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { ex ->
                val (code, body) = replies.getValue(ex.requestURI.path)
                // The bodies are ASCII, so their character count equals the byte count sent as the
                // content length.
                ex.sendResponseHeaders(code, body.length.toLong())
                ex.responseBody.use { it.write(body.toByteArray()) }
            }
            start()
        }
        try {
            // The private method takes a URL and a request body and returns a success flag paired
            // with a message; isAccessible lets it be called directly.
            val call = LoginActivity::class.java.getDeclaredMethod("callLoginApi", String::class.java, String::class.java)
                .apply { isAccessible = true }
            val base = "http://127.0.0.1:${server.address.port}"
            // Neither reply yields a message of its own, so both fall back to the status code
            // text; the error key in the JSON is not used as the message.
            assertEquals(false to "Login failed (code 502)", call.invoke(start(), "$base/html", "{}"))
            assertEquals(false to "Login failed (code 500)", call.invoke(start(), "$base/json", "{}"))
        } finally {
            // Stops with no grace delay, and runs even when an assertion above fails.
            server.stop(0)
        }
    }

    @Test
    fun successReplyWithoutSuccessFlagOrTokenIsRefused() {
        val activity = start()
        // The private reply handler takes the response text and a second string argument.
        val handle = LoginActivity::class.java.getDeclaredMethod("saveTokensAndNavigate", String::class.java, String::class.java)
            .apply { isAccessible = true }

        // A false success flag stops before any token handling and shows the server's message.
        handle.invoke(activity, """{"success":false,"message":"Device limit reached"}""", "dev")
        assertEquals("Device limit reached", ShadowToast.getTextOfLatestToast())

        // A success reply whose data lacks access_token is refused even though a refresh token is
        // present.
        handle.invoke(activity, """{"success":true,"data":{"refresh_token":"r"}}""", "dev")
        assertEquals("No access token received", ShadowToast.getTextOfLatestToast())

        // After both replies nothing is stored, nothing is started and the screen stays open.
        assertNull(prefs.getString("access_token", null))
        assertNull(started())
        assertFalse(activity.isFinishing)
    }
}
