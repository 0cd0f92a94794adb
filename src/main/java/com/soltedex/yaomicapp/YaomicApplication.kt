/*
 * At process start, calls AppLocale.restore and attaches the application context to YmAnalytics.
 */
package com.soltedex.yaomicapp

import android.app.Application

class YaomicApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppLocale.restore(this)
        YmAnalytics.attachContext(this)
    }
}
