/*
 * Sends the given JSON object as the body of a POST and parses the reply as a JSON object, taking
 * its headers from the repository's authHeaders.
 */
package com.soltedex.yaomicapp.ui.onboarding

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class SavePreferencesRequest(
    body: JSONObject,
    private val repository: OnboardingRepository,
    url: String,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(Method.POST, url, body, listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> =
        repository.authHeaders()
}
