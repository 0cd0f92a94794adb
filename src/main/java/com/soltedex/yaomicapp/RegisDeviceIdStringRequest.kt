/*
 * Posts the data object as JSON with the Constants.COOKIE_SHOT header set to Constants.appCookie.
 * It logs the raw reply before Volley parses it into the JSONObject for the listener.
 */
package com.soltedex.yaomicapp

import android.util.Log
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class RegisDeviceIdStringRequest(
    data: JSONObject?, url: String?,
    listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener
) : JsonObjectRequest(Method.POST, url, data, listener, errorListener) {

    override fun getHeaders(): Map<String, String> {
        var headers = mutableMapOf<String, String>()
        headers[Constants.COOKIE_SHOT] = Constants.appCookie
        return headers
    }
    override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
        if (response != null) {
            // Decoding here is only for the log line. super still parses the original response, so
            // the listener's result is unaffected.
            var res = String(response.data)
            Log.d("firebaseToken","regis device Response :" + res)
        }
        return super.parseNetworkResponse(response)
    }
}
