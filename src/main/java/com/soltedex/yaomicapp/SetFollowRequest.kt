package com.soltedex.yaomicapp

import android.content.Context
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

/**
 * POSTs a follow toggle for a title as JSON with the app cookie.
 */
class SetFollowRequest(
    param: JSONObject,
    context: Context,
    url: String,
    listener: Response.Listener<JSONObject?>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(Method.POST, url, param, listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> =
        mutableMapOf(Constants.COOKIE_SHOT to Constants.appCookie)
}
