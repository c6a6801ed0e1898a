package com.normetec.lite.testing

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.normetec.lite.ui.player.PlayerActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

private val started = mutableListOf<ActivityController<PlayerActivity>>()

/** Starts PlayerActivity as the app does after sign-in, on channel [lcn] when given. */
fun startPlayer(lcn: Int? = null): ActivityController<PlayerActivity> {
    val intent = Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
    lcn?.let { intent.putExtra("lcn", it) }
    return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().also { started += it }
}

/** Destroys the player screens a test started, so that their players and requests end with the test. */
fun destroyPlayers() {
    started.filterNot { it.get().isDestroyed }.forEach { it.destroy() }
    started.clear()
}

fun Activity.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
