/*
 * GET request via Volley that returns the response body as an unparsed String to the listener and
 * adds one header from Constants.
 */
package com.soltedex.yaomicapp.ui.profile

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.soltedex.yaomicapp.Constants

class SubScribeStringRequest(
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener,
) : StringRequest(
    Method.GET,
    url,
    listener,
    errorListener
) {
    /**
     * Constants.appCookie is looked up on each call, so its value at send time is what goes out.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        map[Constants.COOKIE_SHOT] = Constants.appCookie
        return map
    }
}
