/*
 * Issues a GET whose response body is handed back as raw text, with headers taken from the
 * repository's authHeaders on each request.
 */
package com.soltedex.yaomicapp.ui.onboarding

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class ArrayGetRequest(
    url: String,
    private val repository: OnboardingRepository,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.GET, url, listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> =
        repository.authHeaders()
}
