/*
 * Screen that asks the server to send a password reset to the typed email. The forgot button shows
 * a progress dialog and calls resetPassword, which POSTs the email as JSON through the activity's
 * Volley queue. The request copies the raw response body into result before JSON parsing. The
 * error listener then reads result to choose between a failure warning and a confirmation dialog,
 * whose OK button closes the screen.
 */
package com.soltedex.yaomicapp

import android.app.Dialog
import android.app.ProgressDialog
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
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.soltedex.yaomicapp.databinding.ActivityForgotPasswordBinding
import com.soltedex.yaomicapp.dialog.DialogUtils
import org.json.JSONObject
import java.nio.charset.StandardCharsets

class ForgotPasswordActivity : AppCompatActivity() {
    private lateinit var binding: ActivityForgotPasswordBinding
    private lateinit var progressDialog: ProgressDialog
    private lateinit var queue: RequestQueue
    /**
     * Raw response body of the latest reset request, written by parseNetworkResponse; "-1" means
     * no body has arrived since resetPassword last reset it.
     */
    var result : String = "-1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //ViewBinding
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Black system bars around the root view
        applyBlackSystemBars(binding.root)
        //Create Volley RequestQueue
        queue = Volley.newRequestQueue(this)
        progressDialog = ProgressDialog(this).apply {
            setMessage(resources.getString(R.string.comic_loading))
        }
        //back to previous page
        binding.displayBack.setOnClickListener{
            finish()
        }
        //forget password click call
        binding.forgotBtn.setOnClickListener {
            //Activate progressDialog
            progressDialog.show()
            // Trimmed so stray spaces around the typed address are not sent; the progress dialog
            // shown above is dismissed by either request listener.
            resetPassword(queue,binding.forgotEmail.text.toString().trim())
        }
    }

    override fun onDestroy() {
        // Stops the queue created in onCreate together with this activity.
        queue.stop()
        super.onDestroy()
    }

    /**
     * Shows the dialog_warn layout with the given texts. It cannot be cancelled by back or outside
     * taps, the close icon only dismisses it, and the button dismisses it and finishes this
     * activity.
     */
    private fun showDialogWarn (title:String, content:String, button:String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_warn)
        val btnClose = dialog.findViewById<ImageView>(R.id.popup_close)
        btnClose.setOnClickListener {
            dialog.dismiss()
        }
        val btnOk = dialog.findViewById<AppCompatButton>(R.id.popup_btn)
        btnOk.text = button
        btnOk.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        val tvTitle = dialog.findViewById<TextView>(R.id.popup_title)
        tvTitle.text = title
        val tvText = dialog.findViewById<TextView>(R.id.popup_content)
        tvText.text = content
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    //Send reset password to email
    private fun resetPassword(queue: RequestQueue, email:String) {
        val jsonBody = JSONObject()
        jsonBody.put("Email", email)
        // Reset before each request so a body left from an earlier attempt cannot select the
        // dialog in the error listener.
        result = "-1"
        try {
            val stringRequest = object : JsonObjectRequest(
                Method.POST, Constants.API_FORGOT_PASS(), jsonBody, { response ->
                    Log.d("ForgotPass", "api Response is: $response")
                    // A body that parses as a JSON object only closes the progress dialog; no
                    // dialog is shown on this path.
                    progressDialog.dismiss()
                }, {error->
                    Log.d("ForgotPass", "api Response is: $error")
                    progressDialog.dismiss()
                    // Reached on network failure and also when the body is not a JSON object: a
                    // plain "true" body fails JSONObject parsing, so Volley calls this listener
                    // with result already holding "true". A result still at "-1" means no body was
                    // received, and any other body counts as a failure.
                    if (result == "-1") {
                        val dialogMsg = resources.getString(R.string.reset_pass_error_header)
                        val getErrMsg = this.getString(R.string.reset_pass_error)
                        val dialogBtn = resources.getString(R.string.common_ok)
                        DialogUtils.showDialogWarn(dialogMsg,getErrMsg,dialogBtn,this)
                    } else if (result == "true") {
                        val dialogMsg = resources.getString(R.string.forgot_confirm_header)
                        val dialogText = resources.getString(R.string.forgot_confirm1) + email +
                            resources.getString(R.string.forgot_confirm2)
                        val dialogButton = resources.getString(R.string.common_ok)
                        // Uses the local dialog, whose OK button finishes this screen once the
                        // email was accepted.
                        showDialogWarn(dialogMsg,dialogText,dialogButton)
                    } else {
                        val dialogMsg = resources.getString(R.string.reset_pass_error_header)
                        val getErrMsg = this.getString(R.string.reset_pass_error)
                        val dialogBtn = resources.getString(R.string.common_ok)
                        DialogUtils.showDialogWarn(dialogMsg,getErrMsg,dialogBtn,this)
                    }
                }
            ) {
                override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject?> {
                    response?.let {
                        Log.d(
                            "SetUserName",
                            "api Response is: " + String(it.data, StandardCharsets.UTF_8)
                        )
                        // Captured before super parses, so the text is still available when
                        // parsing fails.
                        result = String(it.data, StandardCharsets.UTF_8)
                    }
                    return super.parseNetworkResponse(response)
                }

                override fun getHeaders(): MutableMap<String, String> {
                    // Every reset request carries the app cookie under the header name from
                    // Constants.
                    return mutableMapOf(
                        Constants.COOKIE_SHOT to Constants.appCookie
                    )
                }
            }
            queue.add(stringRequest)
        } catch (e: Exception) {
            Log.d("SetUserName", "api Response is: " + e.message)
        }
    }
}
