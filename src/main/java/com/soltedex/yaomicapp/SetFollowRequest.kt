package com.soltedex.yaomicapp

import android.content.Context
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

/**
 * POSTs a follow toggle for a title as JSON with the app cookie. The server's raw reply, the
 * follow status before the toggle ("0" when the title is now followed), is stored in the title
 * page's followResult before delivery; a bare reply, being no JSON object, then goes to the error
 * listener, which decides from followResult.
 */
class SetFollowRequest(
    param: JSONObject,
    private val context: Context,
    url: String,
    listener: Response.Listener<JSONObject?>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(Method.POST, url, param, listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> =
        mutableMapOf(Constants.COOKIE_SHOT to Constants.appCookie)

    override fun parseNetworkResponse(response: NetworkResponse): Response<JSONObject> {
        (context as? SeasonDetailActivity)?.followResult = String(response.data, Charsets.UTF_8).trim()
        return super.parseNetworkResponse(response)
    }
}
