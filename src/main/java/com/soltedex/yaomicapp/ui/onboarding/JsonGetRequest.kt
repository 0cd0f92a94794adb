/*
 * Issues a GET with no request body and parses the response as a JSON object, taking its headers
 * from the repository's authHeaders.
 */
package com.soltedex.yaomicapp.ui.onboarding

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class JsonGetRequest(
    url: String,
    private val repository: OnboardingRepository,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(Method.GET, url, null, listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> =
        repository.authHeaders()
}
