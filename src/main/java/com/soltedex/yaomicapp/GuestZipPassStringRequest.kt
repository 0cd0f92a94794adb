package com.soltedex.yaomicapp

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * GET of a chapter archive's password for a guest; the guest token is in the url, so no cookie is
 * sent.
 */
class GuestZipPassStringRequest(
    url: String?, listener: Response.Listener<String>?, errorListener: Response.ErrorListener?
) : StringRequest(Method.GET, url, listener, errorListener)
