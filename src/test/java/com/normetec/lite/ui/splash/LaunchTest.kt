/*
 * Robolectric tests that the splash screen picks its next screen from a stored token. With an
 * "access_token" in the "normetec_secure_prefs" preferences it starts PlayerActivity, and without
 * one it starts LoginActivity. When it is left by back and destroyed, it starts nothing. Each test
 * sets up SplashActivity, advances the main looper clock 2000 ms so that tasks due by then run,
 * and then reads the next started activity from the application shadow.
 */
package com.normetec.lite.ui.splash

import android.content.Context
import android.os.Looper
import com.normetec.lite.ui.login.LoginActivity
import com.normetec.lite.ui.player.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun withoutTokenSplashOpensLogin() = assertSplashOpens(null, LoginActivity::class.java)

    @Test
    fun withTokenSplashOpensPlayer() = assertSplashOpens("a-token", PlayerActivity::class.java)

    @Test
    fun splashLeftByBackWithinItsDelayOpensNothing() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        splash.get().onBackPressedDispatcher.onBackPressed()
        // The activity is destroyed before the clock moves, so the 2000 ms idle shows whether a
        // launch still queued from setup would fire.
        splash.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    private fun assertSplashOpens(token: String?, expected: Class<*>) {
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the token is stored before the splash is set up and
        // reads it.
        token?.let { app.getSharedPreferences("normetec_secure_prefs", Context.MODE_PRIVATE).edit().putString("access_token", it).commit() }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals(expected.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
