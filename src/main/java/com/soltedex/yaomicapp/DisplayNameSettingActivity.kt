/*
 * Lets the user edit a display name passed in through the launching intent and sends it to the
 * server with a Volley POST. The request sends the cookie value from Constants as its only header,
 * and puts the name both in the JSON body and URL-encoded in the query string. The server answers
 * with plain text, so the request copies the raw body into result before parsing, JSON parsing
 * then fails, and the error listener judges success from that copied text. On success a dialog
 * confirms the change and closes the screen; otherwise a toast reports the error.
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
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.android.volley.NetworkResponse
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.soltedex.yaomicapp.databinding.ActivityDisplayNameSettingBinding
import org.json.JSONObject
import java.net.URLEncoder

class DisplayNameSettingActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDisplayNameSettingBinding
    /**
     * Raw response body of the latest request; "-1" means none has been read yet, and "0" is the
     * only value treated as success.
     */
    var result = "-1"

    private lateinit var queue: RequestQueue
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDisplayNameSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyBlackSystemBars(contentRoot = binding.root, avoidIme = true)

        // Created here and stopped in onDestroy, so onDestroy relies on onCreate having
        // initialized it.
        queue = Volley.newRequestQueue(this)
        val displayName = intent.getStringExtra("displayName")
        binding.displayNameInput.setText(displayName)
        binding.displayBack.setOnClickListener { finish() }

        binding.confirmBtn.setOnClickListener {
            // Trimmed before sending; an empty or all-space entry is still submitted, as an empty
            // name.
            val displayName = binding.displayNameInput.text.toString().trim()
            setUserName(queue, displayName)
        }
    }

    override fun onDestroy() {
        queue.stop()
        super.onDestroy()
    }

    /**
     * Cannot be dismissed by back or outside touch; the close icon only hides the dialog, while
     * the button also finishes this activity.
     */
    private fun showDialogWarn(title: String, content: String, btn: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_warn)
        dialog.findViewById<ImageView>(R.id.popup_close).setOnClickListener {
            dialog.dismiss()
        }
        val btnCancel = dialog.findViewById<AppCompatButton>(R.id.popup_btn)
        btnCancel.setText(btn)
        btnCancel.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        val titleT = dialog.findViewById<TextView>(R.id.popup_title)
        titleT.setText(title)
        dialog.findViewById<TextView>(R.id.popup_content).setText(content)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    private fun setUserName(queue: RequestQueue, userName: String) {
        result = "-1"
        val body = JSONObject()
        body.put("userName", userName)
        try {
            // Example: "Ann Lee" is encoded as "Ann+Lee", since URLEncoder turns spaces into plus
            // signs.
            val url = Constants.API_SET_USERNAME() + "?userName=" + URLEncoder.encode(userName, "UTF-8")

            // 创建一个 POST 请求
            val jsonObjReq: JsonObjectRequest = object : JsonObjectRequest(
                Method.POST,
                url,
                body,
                { response ->
                    // 处理响应
                    Log.d("SetUserName", "api Response is: $response")
                },
                { error ->
                    // 处理错误：服务端返回的不是 JSON，因此根据 result 判断是否成功
                    Log.d("SetUserName", "api Response is: $error")
                    // Success means the body was exactly "0". result is reset to "-1" on each tap
                    // and stays so until a response is parsed.
                    if (result == "0") {
                        showDialogWarn(
                            getString(R.string.change_display_name),
                            getString(R.string.change_name_success),
                            getString(R.string.common_ok)
                        )
                    } else {
                        Toast.makeText(
                            this,
                            getString(R.string.change_display_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            ) {
                override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                    if (response != null) {
                        Log.d("SetUserName", "api Response is: " + String(response.data))
                        // Runs on Volley's network thread before the JSON parsing in super, so the
                        // error listener can still read the body when that parsing fails.
                        result = String(response.data)
                    }
                    return super.parseNetworkResponse(response)
                }

                // Replaces the header map, so the cookie under the Constants key is the only entry
                // returned here.
                override fun getHeaders(): MutableMap<String, String> {
                    val header = mutableMapOf<String, String>()
                    header[Constants.COOKIE_SHOT] = Constants.appCookie
                    return header
                }
            }

            // 将请求添加到 RequestQueue
            queue.add(jsonObjReq)
        } catch (e: Exception) {
            // Catches failures while building or queuing the request; network and parse failures
            // arrive through the error listener instead.
            Log.d("SetUserName", "api Response is: ${e.message}")
        }
    }
}
