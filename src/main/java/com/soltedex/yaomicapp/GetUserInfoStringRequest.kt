/*
 * Builds a Volley GET JsonObjectRequest that takes an optional data object and hands the parsed
 * JSONObject response to the listener. Its single header maps Constants.COOKIE_SHOT to
 * Constants.appCookie.
 */
package com.soltedex.yaomicapp

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class GetUserInfoStringRequest(
    url: String?,
    data: JSONObject?,
    listener: Response.Listener<JSONObject>?,
    errorListener: Response.ErrorListener?
) : JsonObjectRequest(Method.GET, url, data, listener, errorListener) {

    override fun getHeaders(): Map<String, String> {
        var headers = mutableMapOf<String, String>()
        headers[Constants.COOKIE_SHOT] = Constants.appCookie
        return headers
    }
}
