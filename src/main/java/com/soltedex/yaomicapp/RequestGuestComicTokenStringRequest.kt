package com.soltedex.yaomicapp

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject

/**
 * POSTs the guest token request as JSON, with no cookie; the token comes back as a plain string.
 */
class RequestGuestComicTokenStringRequest(
    private val data: JSONObject, url: String?,
    listener: Response.Listener<String>?, errorListener: Response.ErrorListener?
) : StringRequest(Method.POST, url, listener, errorListener) {

    override fun getBodyContentType(): String = "application/json; charset=utf-8"

    override fun getBody(): ByteArray = data.toString().toByteArray(Charsets.UTF_8)
}
