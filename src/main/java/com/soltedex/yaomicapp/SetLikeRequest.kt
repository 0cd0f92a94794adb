package com.soltedex.yaomicapp

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * POST that toggles the session user's like on a chapter, sent with the app cookie.
 */
class SetLikeRequest(
    url: String?, listener: Response.Listener<String>?, errorListener: Response.ErrorListener?
) : StringRequest(Method.POST, url, listener, errorListener) {

    override fun getHeaders(): Map<String, String> =
        mutableMapOf(Constants.COOKIE_SHOT to Constants.appCookie)
}
