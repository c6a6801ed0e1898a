/*
 * Small helpers for setting view visibility, showing short toasts, formatting epoch milliseconds
 * as hour and minute, and converting dp to pixels truncated toward zero.
 */
package com.normetec.lite.util

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// View extensions
fun View.visible() { this.visibility = View.VISIBLE }
fun View.gone() { this.visibility = View.GONE }
fun View.invisible() { this.visibility = View.INVISIBLE }

// Activity extensions
fun AppCompatActivity.showToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

// Fragment extensions
fun Fragment.showToast(msg: String) {
    // requireContext throws if the fragment is not attached.
    Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
}

// Time extensions
fun Long.toFormattedTime(): String {
    val date = Date(this)
    // Uses 24-hour time in the default time zone, so 14:05 local prints as "14:05".
    val format = SimpleDateFormat("HH:mm", Locale.getDefault())
    return format.format(date)
}

// Number extensions
fun Int.dp(context: Context): Int =
    (this * context.resources.displayMetrics.density).toInt()
