/*
 * Checks how session and account errors reach the app as local broadcasts, and how sign-in and
 * logout change the stored tokens. A receiver registered before each test records the action of
 * each of four broadcasts. broadcasts() idles the main looper first so that queued deliveries
 * arrive. The tests drive this through ServiceLocator's repositories, through apiWith returning
 * fixed 403 bodies, and through AuthRepository and LoginViewModel against StandIn's server.
 */
package com.normetec.lite.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.normetec.lite.data.local.PreferenceManager
import com.normetec.lite.data.repository.AuthRepository
import com.normetec.lite.di.ServiceLocator
import com.normetec.lite.testing.Looping
import com.normetec.lite.testing.StandIn
import com.normetec.lite.ui.login.LoginViewModel
import com.normetec.lite.ui.login.UiState
import com.normetec.lite.utils.Constants
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionTest {

    private val app = RuntimeEnvironment.getApplication()
    private val received = mutableListOf<String>()

    @Before
    fun listen() {
        // Reading the lazy server starts it before anything in the test can send a request.
        StandIn.server
        val filter = IntentFilter().apply {
            listOf(Constants.ACTION_FORCE_LOGOUT, Constants.ACTION_SUBSCRIPTION_EXPIRED,
                Constants.ACTION_ACCOUNT_SUSPENDED, Constants.ACTION_DEVICE_DEACTIVATED).forEach { addAction(it) }
        }
        // The receiver listens on the application's LocalBroadcastManager for the four actions in
        // the filter only, so no other broadcast is counted.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { received += intent.action!! }
        }, filter)
    }

    private fun broadcasts(): List<String> {
        // LocalBroadcastManager delivers through the main looper, which Robolectric keeps paused.
        // Idling it first hands over every broadcast already sent.
        shadowOf(Looper.getMainLooper()).idle()
        return received.toList()
    }

    @Test
    fun anUnpaidSubscriberGetsSubscriptionExpired() = runBlocking {
        StandIn.makeUnpaid()
        StandIn.signIn(app)
        // The unpaid subscriber is signed in but refused playback. The test expects only the
        // subscription-expired broadcast, and expects the token to be kept.
        assertTrue(ServiceLocator.channelRepository.getPlaybackInfo(101).isFailure)
        assertEquals(listOf(Constants.ACTION_SUBSCRIPTION_EXPIRED), broadcasts())
        assertTrue(PreferenceManager(app).hasValidToken())
    }

    @Test
    fun anUnknownTokenIsClearedAndForcesLogout() = runBlocking {
        // These are tokens the server never issued, so the guide call made with them is expected
        // to end the session and clear both tokens.
        PreferenceManager(app).saveTokens("not-a-session", "nor-this")
        ServiceLocator.epgRepository.getEpgForChannel(101)
        assertEquals(listOf(Constants.ACTION_FORCE_LOGOUT), broadcasts())
        assertNull(PreferenceManager(app).getAccessToken())
        assertNull(PreferenceManager(app).getRefreshToken())
    }

    @Test
    fun eachForbiddenCodeSendsItsBroadcast() = runBlocking {
        // ACCOUNT_INACTIVE has no action of its own: the expected list maps it to
        // ACTION_ACCOUNT_SUSPENDED, the same as ACCOUNT_SUSPENDED.
        val codes = listOf("DEVICE_DEACTIVATED", "ACCOUNT_SUSPENDED", "ACCOUNT_INACTIVE", "SUBSCRIPTION_EXPIRED")
        for (code in codes) {
            // Each code gets a new client that answers every request with 403 and that code, so
            // the broadcasts follow the order of the list.
            val api = apiWith(app) { chain ->
                jsonResponse(chain.request(), 403, """{"success":false,"error":{"code":"$code","message":"no"}}""")
            }
            api.getProfile()
        }
        assertEquals(listOf(Constants.ACTION_DEVICE_DEACTIVATED, Constants.ACTION_ACCOUNT_SUSPENDED,
            Constants.ACTION_ACCOUNT_SUSPENDED, Constants.ACTION_SUBSCRIPTION_EXPIRED), broadcasts())
    }

    @Test
    fun logoutEndsTheSessionOnTheServerAndClearsPreferences() = runBlocking {
        // signIn returns the access token so that it can be tried again after logout.
        val token = StandIn.signIn(app)
        PreferenceManager(app).saveFavorites(setOf(101))
        assertTrue(AuthRepository(ServiceLocator.apiService, ServiceLocator.preferenceManager).logout().getOrThrow())

        // The logged requests begin with the method and path, which the startsWith check relies
        // on. A logout POST as the last request shows that logout reached the server.
        assertTrue(StandIn.requests().last().startsWith("POST /api/v1/auth.php?action=logout"))
        assertFalse(PreferenceManager(app).hasValidToken())
        assertTrue(PreferenceManager(app).getFavorites().isEmpty())
        // The old token no longer opens a session.
        PreferenceManager(app).saveTokens(token, "")
        // With the old token put back by hand, the server answers 401. This shows the server ended
        // the session, not only the app.
        assertEquals(401, ServiceLocator.apiService.getProfile().code())
    }

    @Test
    fun signingInWithPasswordOrCodeStoresTheSession() {
        // An earlier session, so the poster load the view model starts gets 403 (unpaid), not 401.
        StandIn.signIn(app)
        val prefs = ServiceLocator.preferenceManager
        val viewModel = LoginViewModel(AuthRepository(ServiceLocator.apiService, prefs), ServiceLocator.channelRepository, prefs)

        // Login finishes in the background, so the test steps the looper until loginState is
        // Success before reading preferences.
        viewModel.login(StandIn.EMAIL, "", StandIn.PASSWORD, "dev-1", "Test TV", "tv")
        assertTrue(Looping.until { viewModel.loginState.value is UiState.Success })
        assertEquals("dev-1", prefs.getDeviceId())
        assertTrue(prefs.hasValidToken())

        val passwordToken = prefs.getAccessToken()
        viewModel.loginWithCode(StandIn.LOGIN_CODE, "dev-2", "Test TV", "tv")
        // Code sign-in is noticed by the device id changing to dev-2. A different access token
        // must then be stored.
        assertTrue(Looping.until { prefs.getDeviceId() == "dev-2" })
        assertTrue(prefs.hasValidToken())
        assertTrue(prefs.getAccessToken() != passwordToken)
    }
}
