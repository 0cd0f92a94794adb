package com.soltedex.yaomicapp

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * GET of the session user's like flag for a chapter, sent with the app cookie.
 */
class GetLikeRequest(
    url: String?, listener: Response.Listener<String>?, errorListener: Response.ErrorListener?
) : StringRequest(Method.GET, url, listener, errorListener) {

    override fun getHeaders(): Map<String, String> =
        mutableMapOf(Constants.COOKIE_SHOT to Constants.appCookie)
}
