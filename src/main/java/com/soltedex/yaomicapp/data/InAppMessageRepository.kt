/*
 * Fetches in-app messages and their images from the server through a shared Volley queue, and
 * reports when a message has been viewed. The server does not remember a view until a POST
 * succeeds, so each view is first stored through DataMemorial as pending, removed only when the
 * POST succeeds, and sent again at the start of every later list fetch. Until a view is confirmed,
 * its message is left out of fetched lists. Every request carries the same cookie header, and a
 * failed list request still calls back, with an empty list.
 */
package com.soltedex.yaomicapp.data

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.DataMemorial
import com.soltedex.yaomicapp.model.InAppMessage
import com.soltedex.yaomicapp.model.InAppMessageParser
import org.json.JSONObject

class InAppMessageRepository(
    private val context: Context,
    private val queue: RequestQueue
) {
    fun fetchMessages(onResult: (List<InAppMessage>) -> Unit) {
        // This only queues the retries, and their responses come later. So the pending set read
        // just below still holds them, and their messages stay hidden for this fetch.
        retryPendingViews()
        // The same viewer id is used for listing and for reporting views, so the server can match
        // this device's views to its list.
        val viewerId = DataMemorial.getOrCreateInAppMessageViewerId(context)
        val pendingViews = DataMemorial.readPendingInAppMessageViews(context)
        val request = object : StringRequest(
            Method.GET,
            Constants.API_GET_IN_APP_MESSAGE_LIST(viewerId),
            Response.Listener<String> { response ->
                // Messages whose view is still waiting to be reported are left out.
                val messages = InAppMessageParser.parse(response)
                    .filterNot { it.inAppId in pendingViews }
                Log.d("InAppMessage", "list success count=${messages.size} region=${Constants.region}")
                onResult(messages)
            },
            Response.ErrorListener { error ->
                Log.d("InAppMessage", "list error status=${error.networkResponse?.statusCode}", error)
                // A failure looks the same to the caller as an empty list; only the log shows the
                // status code.
                onResult(emptyList())
            }
        ) {
            override fun getHeaders(): MutableMap<String, String> = authHeaders()
        }
        queue.add(request)
    }

    fun loadImage(
        inAppId: String,
        onLoaded: (Bitmap) -> Unit,
        onError: () -> Unit
    ) {
        // A blank id fails at once, without a network call.
        if (inAppId.isBlank()) {
            onError()
            return
        }

        val request = object : ImageRequest(
            Constants.API_GET_IN_APP_MESSAGE_IMAGE(inAppId),
            Response.Listener { bitmap ->
                Log.d("InAppMessage", "image success id=$inAppId")
                onLoaded(bitmap)
            },
            0,
            0,
            ImageView.ScaleType.CENTER_INSIDE,
            Bitmap.Config.ARGB_8888,
            Response.ErrorListener { error ->
                Log.d("InAppMessage", "image error id=$inAppId status=${error.networkResponse?.statusCode}", error)
                onError()
            }
        ) {
            override fun getHeaders(): MutableMap<String, String> = authHeaders()
        }
        queue.add(request)
    }

    fun markViewed(inAppId: String, onComplete: ((Boolean) -> Unit)? = null) {
        val viewerId = DataMemorial.getOrCreateInAppMessageViewerId(context)
        val payload = InAppMessageParser.buildViewPayload(inAppId, viewerId)
        // If no payload can be built, the call reports false and nothing is stored as pending, so
        // this view is never retried.
        if (payload == null) {
            onComplete?.invoke(false)
            return
        }

        // The id is stored before the request is sent. If the POST fails or the app stops before a
        // reply, the id stays pending and is sent again by the next fetch.
        DataMemorial.addPendingInAppMessageView(context, inAppId)
        val request = object : JsonObjectRequest(
            Method.POST,
            Constants.API_SET_IN_APP_MESSAGE_VIEW(),
            JSONObject(payload.toJsonObject().toString()),
            Response.Listener {
                Log.d("InAppMessage", "view success id=$inAppId")
                DataMemorial.removePendingInAppMessageView(context, inAppId)
                onComplete?.invoke(true)
            },
            Response.ErrorListener { error ->
                Log.d("InAppMessage", "view error id=$inAppId status=${error.networkResponse?.statusCode}", error)
                // On error the id stays pending, so the next fetch sends it again.
                onComplete?.invoke(false)
            }
        ) {
            override fun getHeaders(): MutableMap<String, String> = authHeaders()
        }
        queue.add(request)
    }

    private fun retryPendingViews() {
        DataMemorial.readPendingInAppMessageViews(context).forEach { inAppId ->
            markViewed(inAppId)
        }
    }

    private fun authHeaders(): MutableMap<String, String> {
        return mutableMapOf(Constants.COOKIE_SHOT to Constants.appCookie)
    }
}
