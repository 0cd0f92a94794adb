/*
 * Multipart POST built on VolleyFileUploadRequest that uploads imageData as one file part and
 * passes the raw NetworkResponse to the listener, with Constants.appCookie sent under
 * Constants.COOKIE_SHOT.
 */
package com.soltedex.yaomicapp.ui.profile

import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.FileDataPart
import com.soltedex.yaomicapp.VolleyFileUploadRequest

class ImageUploadRequest(
    private val imageData: ByteArray?,
    url: String,
    listener: Response.Listener<NetworkResponse>,
    errorListener: Response.ErrorListener,
) : VolleyFileUploadRequest(
    Method.POST,
    url,
    listener,
    errorListener
) {
    /**
     * imageData may be null at construction but must be set by the time Volley builds the body,
     * since the !! throws NullPointerException here; the single part goes under the key "file".
     */
    override fun getByteData(): MutableMap<String, FileDataPart> {
        val params = HashMap<String, FileDataPart>()
        params["file"] = FileDataPart("image", imageData!!, "png")
        return params
    }

    /**
     * Carries the same single header as the GET requests in this package.
     */
    override fun getHeaders(): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        map[Constants.COOKIE_SHOT] = Constants.appCookie
        return map
    }
}
