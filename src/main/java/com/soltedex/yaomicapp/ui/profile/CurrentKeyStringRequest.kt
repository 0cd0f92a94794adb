/*
 * Volley GET request whose response body reaches the listener as a plain String, with one added
 * header taken from Constants.
 */
package com.soltedex.yaomicapp.ui.profile

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.soltedex.yaomicapp.Constants

class CurrentKeyStringRequest(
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
     * A fresh map is built on each call, so Constants.appCookie is read when Volley sends the
     * request, not when it is constructed.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        map[Constants.COOKIE_SHOT] = Constants.appCookie
        return map
    }
}
