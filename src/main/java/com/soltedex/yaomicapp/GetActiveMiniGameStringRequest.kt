/*
 * Builds a Volley GET request whose body reaches the listener as a String. Its one header maps
 * Constants.COOKIE_SHOT to Constants.appCookie, read when Volley asks for headers.
 */
package com.soltedex.yaomicapp

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class GetActiveMiniGameStringRequest(
    url: String?, listener: Response.Listener<String>?, errorListener: Response.ErrorListener?
) : StringRequest(Method.GET, url, listener, errorListener) {

    override fun getHeaders(): Map<String, String> {
        var headers = mutableMapOf<String, String>()
        headers[Constants.COOKIE_SHOT] = Constants.appCookie
        return headers
    }
}
