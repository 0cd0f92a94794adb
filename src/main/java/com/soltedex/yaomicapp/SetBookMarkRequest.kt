package com.soltedex.yaomicapp

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

/**
 * POSTs a bookmark as JSON with the app cookie; the reply arrives as a plain string.
 */
class SetBookMarkRequest(
    private val data: JSONObject, url: String?,
    listener: Response.Listener<String>?, errorListener: Response.ErrorListener?
) : StringRequest(Method.POST, url, listener, errorListener) {

    override fun getHeaders(): Map<String, String> =
        mutableMapOf(Constants.COOKIE_SHOT to Constants.appCookie)

    override fun getBodyContentType(): String = "application/json; charset=utf-8"

    override fun getBody(): ByteArray = data.toString().toByteArray(Charsets.UTF_8)
}
