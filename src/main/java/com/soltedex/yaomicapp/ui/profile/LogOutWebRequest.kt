/*
 * Same JSON POST shape as LogOutRequest, with the parsed JSONObject reply going to the listener,
 * but its one header carries Constants.webCookie instead of Constants.appCookie.
 */
package com.soltedex.yaomicapp.ui.profile

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.soltedex.yaomicapp.Constants
import org.json.JSONObject

class LogOutWebRequest(
    jsonObject: JSONObject,
    url: String,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(
    Method.POST,
    url,
    jsonObject,
    listener,
    errorListener
) {
    /**
     * The map contains just this entry and is read afresh each time Volley requests headers.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        map[Constants.COOKIE_SHOT] = Constants.webCookie
        return map
    }
}
