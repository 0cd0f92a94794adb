/*
 * Volley GET whose listener receives the raw body String; the only header added maps
 * Constants.COOKIE_SHOT to Constants.appCookie.
 */
package com.soltedex.yaomicapp.ui.profile

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.soltedex.yaomicapp.Constants

class TotalReadStringRequest(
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
     * A new map is created on each call, so requests share no header map.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        map[Constants.COOKIE_SHOT] = Constants.appCookie
        return map
    }
}
