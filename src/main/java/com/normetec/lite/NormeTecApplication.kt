package com.normetec.lite

import android.app.Application
import com.normetec.lite.di.ServiceLocator

class NormeTecApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ServiceLocator.init(this)
    }
}
