/*
 * Lets the user edit a status message, prefilled from the "statusMessage" extra, and sends it on
 * confirm as a POST. The trimmed text goes URL-encoded in the query string and also in a JSON
 * body, with the app cookie as a header. parseNetworkResponse saves the raw body into result
 * before Volley parses it. When the body is "0", parsing fails and the error listener reads result
 * to show a success dialog whose button closes the screen.
 */
package com.soltedex.yaomicapp

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.soltedex.yaomicapp.databinding.ActivityStatusMessageSettingBinding
import org.json.JSONObject
import java.net.URLEncoder

class StatusMessageSettingActivity : AppCompatActivity() {
    private lateinit var binding: ActivityStatusMessageSettingBinding
    // Raw response body of the last status request
    var result = "-1"
    private lateinit var queue: RequestQueue
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStatusMessageSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyBlackSystemBars(binding.root)
        queue = Volley.newRequestQueue(this)

        val statusMessage = intent.getStringExtra("statusMessage")
        binding.statusInput.setText(statusMessage)

        binding.statusBack.setOnClickListener {
            finish()
        }
        binding.confirmBtn.setOnClickListener {
            // Leading and trailing spaces are dropped. Empty input is still sent, as an empty
            // message.
            setStatus(queue, binding.statusInput.text.toString().trim())
        }
    }

    override fun onDestroy() {
        // Stops the queue's dispatching when the screen closes.
        queue.stop()
        super.onDestroy()
    }

    /**
     * The dialog is not cancelable, so only its two controls close it. The close icon only
     * dismisses it and leaves this screen open, while the button also finishes the activity.
     */
    private fun showDialogWarn(title: String, content: String, button: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_warn)
        dialog.findViewById<ImageView>(R.id.popup_close).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<AppCompatButton>(R.id.popup_btn).apply {
            text = button
            setOnClickListener {
                dialog.dismiss()
                this@StatusMessageSettingActivity.finish()
            }
        }
        dialog.findViewById<TextView>(R.id.popup_title).text = title
        dialog.findViewById<TextView>(R.id.popup_content).text = content
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    private fun setStatus(queue: RequestQueue, name: String) {
        // Reset before each send, so a "0" left from an earlier request cannot make a later failed
        // request look successful.
        result = "-1"
        val jsonParams = JSONObject()
        jsonParams.put("statusMsg", name)
        try {
            // Encoding as UTF-8 keeps spaces, "&" and non-ASCII text from breaking the query
            // string.
            val url = Constants.API_SET_STATUS_MESSAGE() + "?statusMsg=${URLEncoder.encode(name, "UTF-8")}"
            val jsonObjRequest: JsonObjectRequest =
                object : JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    jsonParams,
                    Response.Listener { response ->
                        Log.d("SetStatus", "api Response is: $response")
                    },
                    Response.ErrorListener { error ->
                        Log.d("SetStatus", "api Response is: $error")
                        // A plain "0" body is not JSON, so success arrives here as a parse error
                        if (result == "0") {
                            showDialogWarn(
                                resources.getString(R.string.status_message_change_title),
                                resources.getString(R.string.status_message_change_success),
                                resources.getString(R.string.common_ok)
                            )
                        }
                    }
                ) {
                    // Volley calls this on its network thread before any listener runs, so result
                    // is already set by the time the error listener checks it.
                    override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                        response?.run {
                            Log.d(
                                "SetStatus",
                                "api Response is: ${String(data)}"
                            )
                            // Decoded with the platform's default charset.
                            result = String(data)
                        }
                        // A body that is valid JSON goes to the success listener instead, which
                        // only logs, so no dialog is shown for it.
                        return super.parseNetworkResponse(response)
                    }

                    // These are the only headers sent: one entry named by Constants.COOKIE_SHOT,
                    // holding the stored app cookie.
                    override fun getHeaders(): Map<String, String> {
                        return mutableMapOf<String, String>().apply {
                            this[Constants.COOKIE_SHOT] = Constants.appCookie
                        }
                    }
                }
            queue.add(jsonObjRequest)
        } catch (e: Exception) {
            // Any failure while building or queuing the request is only logged, with no message to
            // the user.
            Log.d("SetStatus", "api Response is: ${e.message}")
        }
    }
}
