package com.normetec.lite

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.normetec.lite.ui.login.LoginActivity
import com.normetec.lite.testing.FakeDecoders
import com.normetec.lite.testing.Looping
import com.normetec.lite.testing.StandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The start command (README): runs the app under Robolectric, its host here, as Android's launcher
 * would. It starts the stand-in backend, launches the manifest's launcher activity, runs the main
 * looper in real time for -Dstart.seconds, brings each activity the app starts to the front (printing
 * it, and each toast and dialog it shows), and saves a PNG of the screen to -Dstart.png at the end.
 * With -Dstart.email and -Dstart.password (or -Dstart.code) it types them into the login screen and
 * presses its button, as a person would. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class AppStart {

    @Test
    fun start() {
        StandIn.server
        FakeDecoders.register()
        val app = RuntimeEnvironment.getApplication()
        var front = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, null)
        val end = System.currentTimeMillis() + 1000L * System.getProperty("start.seconds", "20").toLong()
        var toast: String? = null
        var dialog: Dialog? = null
        while (System.currentTimeMillis() < end) {
            Looping.runFor(50)
            ShadowToast.getTextOfLatestToast()?.takeIf { it != toast }?.let { toast = it; println("[app] toast: $it") }
            ShadowDialog.getLatestDialog()?.takeIf { it !== dialog && it.isShowing }?.let {
                dialog = it
                println("[app] dialog: " + (it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text ?: ""))
            }
            shadowOf(app).nextStartedActivity?.let {
                front = launch(it, front)
                (front.get() as? LoginActivity)?.let(::signIn)
            }
        }
        val view = front.get().window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.png", "screen.png"))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[app] screen saved to ${png.absolutePath}")
    }

    private fun signIn(login: LoginActivity) {
        val code = System.getProperty("start.code")
        val email = System.getProperty("start.email")
        if (code != null) {
            login.requireViewById<TextView>(R.id.tv_toggle_mode).performClick()
            login.requireViewById<EditText>(R.id.et_login_code).setText(code)
        } else if (email != null) {
            login.requireViewById<EditText>(R.id.et_email).setText(email)
            login.requireViewById<EditText>(R.id.et_password).setText(System.getProperty("start.password", ""))
        } else {
            return
        }
        println("[app] signing in")
        login.requireViewById<View>(R.id.btn_login).performClick()
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent, previous: ActivityController<out Activity>?): ActivityController<out Activity> {
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        previous?.pause()?.stop()
        if (previous?.get()?.isFinishing == true) previous.destroy()
        val controller = Robolectric.buildActivity(type, intent).setup()
        println("[app] front: ${type.name}")
        return controller
    }
}
