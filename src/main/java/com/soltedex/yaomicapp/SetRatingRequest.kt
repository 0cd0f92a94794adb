package com.soltedex.yaomicapp

import android.content.Context
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

/**
 * POSTs a rating with its review as JSON with the app cookie; the rating and the anonymous flag
 * travel in param.
 */
class SetRatingRequest(
    param: JSONObject,
    context: Context,
    rating: Int,
    isHideUserName: Boolean,
    url: String,
    listener: Response.Listener<JSONObject?>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(Method.POST, url, param, listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> =
        mutableMapOf(Constants.COOKIE_SHOT to Constants.appCookie)
}
