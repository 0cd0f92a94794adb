/*
 * Sends a GET through Volley, delivering the body as a String and carrying Constants.appCookie as
 * the value of header Constants.COOKIE_SHOT.
 */
package com.soltedex.yaomicapp.ui.profile

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.soltedex.yaomicapp.Constants

class UserProfileStringRequest(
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
     * Constants.appCookie is read when Volley asks for headers, so an updated value applies to
     * requests not yet sent.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        map[Constants.COOKIE_SHOT] = Constants.appCookie
        return map
    }
}
