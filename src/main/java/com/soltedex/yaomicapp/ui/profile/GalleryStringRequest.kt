/*
 * Plain GET through Volley that delivers the body unparsed as a String and attaches
 * Constants.appCookie under the key Constants.COOKIE_SHOT.
 */
package com.soltedex.yaomicapp.ui.profile

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.soltedex.yaomicapp.Constants

class GalleryStringRequest(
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
     * The returned map holds only this single entry, and its value is read each time Volley asks
     * for headers.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        map[Constants.COOKIE_SHOT] = Constants.appCookie
        return map
    }
}
