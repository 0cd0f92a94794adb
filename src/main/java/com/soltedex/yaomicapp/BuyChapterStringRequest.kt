package com.soltedex.yaomicapp

import android.content.Context
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.StringRequest
import org.json.JSONException
import org.json.JSONObject

/**
 * POSTs a chapter purchase as JSON with the app cookie. The server's raw reply (the coins left, or
 * a negative code) is stored in the reader's buyResult before delivery; a reply that is no JSON
 * object, as the bare codes are, then goes to the error listener, which decides from buyResult.
 */
class BuyChapterStringRequest(
    private val data: JSONObject,
    private val context: Context,
    url: String,
    private val jsonListener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.POST, url, null, errorListener) {

    override fun getHeaders(): Map<String, String> =
        mutableMapOf(Constants.COOKIE_SHOT to Constants.appCookie)

    override fun getBodyContentType(): String = "application/json; charset=utf-8"

    override fun getBody(): ByteArray = data.toString().toByteArray(Charsets.UTF_8)

    override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
        val raw = String(response.data, Charsets.UTF_8)
        when (context) {
            is ComicReaderActivity -> context.buyResult = raw
            is FictionReaderActivity -> context.buyResult = raw
        }
        return try {
            JSONObject(raw)
            Response.success(raw, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: JSONException) {
            Response.error(ParseError(e))
        }
    }

    override fun deliverResponse(response: String) {
        jsonListener.onResponse(JSONObject(response))
    }
}
