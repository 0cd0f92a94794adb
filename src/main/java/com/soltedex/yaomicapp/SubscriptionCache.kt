package com.soltedex.yaomicapp

import android.content.Context
import com.google.gson.Gson
import com.soltedex.yaomicapp.model.SubscribeInfo

/**
 * The last subscription the server reported, kept on the device for when Constants holds none.
 * Like Constants.currentSubscriptionExpireDateOrNull, it answers only for the account and region
 * that stored it, so a guest or another account never sees it.
 */
object SubscriptionCache {
    private const val PREFERENCES = "subscription_cache"

    private fun owner(): String? =
        if (Constants.isLogin()) "${Constants.region}|${Constants.user}|${Constants.email}" else null

    fun save(context: Context, info: SubscribeInfo?) {
        val owner = owner() ?: return
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString("owner", owner)
            .putString("info", info?.let { Gson().toJson(it) })
            .apply()
    }

    fun read(context: Context): SubscribeInfo? {
        val prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        if (owner() == null || prefs.getString("owner", null) != owner()) return null
        return prefs.getString("info", null)?.let { Gson().fromJson(it, SubscribeInfo::class.java) }
    }
}
