/*
 * POSTs the given JSONObject through Volley and hands the parsed JSON reply to the listener,
 * sending Constants.appCookie under Constants.COOKIE_SHOT.
 */
package com.soltedex.yaomicapp.ui.profile

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.soltedex.yaomicapp.Constants
import org.json.JSONObject

class LogOutRequest(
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
     * Uses appCookie, whereas LogOutWebRequest is otherwise identical but sends
     * Constants.webCookie.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        map[Constants.COOKIE_SHOT] = Constants.appCookie
        return map
    }
}
