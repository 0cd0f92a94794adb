/*
 * POSTs a JSON body with Constants.appCookie under Constants.COOKIE_SHOT and, instead of parsing
 * the reply as JSON, checks its text for a bare success code, so the listener only ever receives
 * an empty JSONObject. For example, a body of " 0\n" trims to "0" and succeeds, while "1" or "{}"
 * becomes a ParseError delivered to the error listener.
 */
package com.soltedex.yaomicapp.ui.profile

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonObjectRequest
import com.soltedex.yaomicapp.Constants
import org.json.JSONObject

class SetStatusRequest(
    jsonObject: JSONObject,
    url: String,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener,
) : JsonObjectRequest(
    Method.POST,
    url,
    jsonObject,
    listener,
    errorListener
) {
    /**
     * Same single-header map as the other requests in this package.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        map[Constants.COOKIE_SHOT] = Constants.appCookie
        return map
    }

    /** The server answers with a bare code: "0" reaches the listener, any other body the error listener. */
    override fun parseNetworkResponse(response: NetworkResponse): Response<JSONObject> =
        if (String(response.data).trim() == "0") Response.success(JSONObject(), HttpHeaderParser.parseCacheHeaders(response))
        else Response.error(ParseError(response))
}
