/*
 * Sends a Volley POST with no params, delivering the String response to the listener. Its one
 * header maps Constants.COOKIE_SHOT to Constants.appCookie.
 */
package com.soltedex.yaomicapp

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class SetDailyLoginStringRequest(
    url: String?, listener: Response.Listener<String>?, errorListener: Response.ErrorListener?
) : StringRequest(Method.POST, url, listener, errorListener) {

    override fun getHeaders(): Map<String, String> {
        return mutableMapOf<String,String>().apply {
            this[Constants.COOKIE_SHOT] = Constants.appCookie
        }
    }
}
