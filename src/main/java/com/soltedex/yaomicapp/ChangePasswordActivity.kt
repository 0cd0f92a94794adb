/*
 * Lets a signed-in user change their password: the button handler validates the three fields,
 * changePass posts the old and new values with the app cookie, and the server's raw reply text,
 * captured into result while the response is parsed, picks a warning or success dialog. Confirming
 * the success dialog fires logOutWeb and logOut on the same queue, which clear stored login data
 * and close the screen. If the app logout fails, its error path also clears cookies, revokes any
 * Facebook session and opens LoginActivity. All three requests share the queue created in onCreate
 * and stopped in onDestroy.
 */
package com.soltedex.yaomicapp

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.webkit.CookieManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.soltedex.yaomicapp.databinding.ActivityChangePasswordBinding
import org.json.JSONObject
import kotlin.text.Charsets

class ChangePasswordActivity : AppCompatActivity() {
    private lateinit var binding: ActivityChangePasswordBinding
    /**
     * Holds the raw body text of the latest change-password reply; written by parseNetworkResponse
     * on a Volley network thread, read by the error listener, and reset to empty before each new
     * request.
     */
    var result = ""
    private lateinit var queue: RequestQueue
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyBlackSystemBars(binding.root, avoidIme = true)

        // One queue per activity, passed into every request method and stopped in onDestroy.
        queue = Volley.newRequestQueue(this)


        binding.changePassBack.setOnClickListener{
            finish()
        }

        binding.confirmPassBtn.setOnClickListener{
            // Each field is trimmed, so surrounding spaces are never sent and a password of only
            // spaces counts as empty.
            val oldPass = binding.oldPassword.getText().toString().trim()
            val newPass = binding.newPassword.getText().toString().trim()
            val confirmPass = binding.confirmNewPassword.getText().toString().trim()
            var matchPass = false

            // A request is sent only when the old password is non-empty and the two new entries
            // match exactly; for example old "abc", new "x1", confirm "x1" passes, while the same
            // with confirm "x2" reaches the last branch. An empty new password with an empty
            // confirmation also passes this check.
            if (oldPass.length > 0 && newPass == confirmPass ){
                matchPass = true
            } else if(oldPass.length == 0) {
                val title = resources.getString(R.string.change_fail_title)
                val content = resources.getString(R.string.change_fail_pass_empty)
                val button = "OK"
                showDialogWarn(title,content,button)
            } else {
                val title = resources.getString(R.string.change_fail_title)
                val content = resources.getString(R.string.change_fail_old_pass_empty)
                val button = "OK"
                showDialogWarn(title,content,button)
            }

            if (matchPass){
                changePass(queue,oldPass,newPass)
            }
        }

    }

    /**
     * Stopping the queue before the superclass call halts dispatch of any change or logout request
     * still waiting.
     */
    override fun onDestroy() {
        queue.stop()
        super.onDestroy()
    }

    private fun changePass(queue :RequestQueue, oldPass: String, newPass: String) {
        // Cleared first so text left by an earlier attempt cannot steer this request's dialogs.
        result = ""
        val jsonBody = JSONObject()
        // The body carries only CurrentPass and NewPass; the confirmation is checked locally and
        // never sent.
        jsonBody.put("CurrentPass",oldPass)
        jsonBody.put("NewPass",newPass)

        try {
            val url: String = Constants.API_CHANGE_PASS()
            val jsonObjectRequest = object : JsonObjectRequest(Request.Method.POST, url, jsonBody,
                { response ->
                    Log.d("API_CHANGE_PASS", "api Response is: " + response)
                },
                { error ->
                    // The server answers with a plain result code, so the outcome arrives here
                    if(result == "-1") {
                        // Reply text -1 maps to the wrong-password warning, 0 to success, and any
                        // other text, including an empty result when no body arrived, to the
                        // generic failure dialog.
                        val title = resources.getString(R.string.change_fail_title)
                        val content = resources.getString(R.string.change_fail_pass_wrong)
                        val button = resources.getString(R.string.common_ok)
                        showDialogWarn(title,content,button)
                    } else if (result == "0"){
                        val title = resources.getString(R.string.common_success)
                        val content = resources.getString(R.string.change_success)
                        val button = resources.getString(R.string.common_ok)
                        // The queue is handed on so the success dialog can run both logouts on it.
                        showDialogSuccess(title,content,button,queue)
                    } else {
                        val title = resources.getString(R.string.change_fail_title)
                        val content = resources.getString(R.string.change_pass_not_match)
                        val button = resources.getString(R.string.common_ok)
                        showDialogWarn(title,content,button)
                    }
                }
            ) {
                // Runs before either listener; it copies the body into result and then lets the
                // standard JSON parsing decide, so a non-JSON body still reaches the error
                // listener with result already set.
                override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                    if (response != null) {
                        Log.d("API_CHANGE_PASS", "regis Response is: "+ String(response?.data!!,Charsets.UTF_8))
                        result = String(response?.data!!,Charsets.UTF_8)
                    }
                    return super.parseNetworkResponse(response)
                }
                override fun getHeaders(): Map<String, String> {
                    val headers = mutableMapOf<String, String>()
                    // Sends the stored app session cookie under the header name from Constants;
                    // logOut uses the same cookie, logOutWeb the web one.
                    headers[Constants.COOKIE_SHOT] = Constants.appCookie
                    return headers
                }

            }
            queue.add(jsonObjectRequest)
        }catch (e: Exception) {
            Log.d("API_CHANGE_PASS", "api Response is: " +e.message)
        }
    }
    private fun showDialogSuccess(title: String, content: String, button: String, queue :RequestQueue) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so the back key cannot dismiss it; only the close icon or the button
        // can.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_warn);

        val close: ImageView =  dialog.findViewById(R.id.popup_close)
        // The close icon only dismisses; logging out happens solely through the button below.
        close.setOnClickListener{
            dialog.dismiss()
        }
        val btn: AppCompatButton =  dialog.findViewById(R.id.popup_btn)
        btn.text = button
        btn.setOnClickListener{
            // Web logout is queued before app logout, each with its own cookie header, and
            // whichever callback runs first clears login data and finishes the activity.
            logOutWeb(queue)
            logOut(queue)
            dialog.dismiss()
        }

        val titleText: TextView = dialog.findViewById(R.id.popup_title)
        titleText.text = title
        val contentText: TextView = dialog.findViewById(R.id.popup_content)
        contentText.text = content

        // A transparent window background lets the dialog_warn layout show without the default
        // dialog frame.
        dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }
    /**
     * Same layout as the success dialog, but both the close icon and the button only dismiss it,
     * leaving the user on this screen to try again.
     */
    private fun showDialogWarn(title: String, content: String, button: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_warn);

        val close: ImageView =  dialog.findViewById(R.id.popup_close)
        close.setOnClickListener{
            dialog.dismiss()
        }
        val btn: AppCompatButton =  dialog.findViewById(R.id.popup_btn)
        btn.text = button
        btn.setOnClickListener{
            dialog.dismiss()
        }

        val titleText: TextView = dialog.findViewById(R.id.popup_title)
        titleText.text = title
        val contentText: TextView = dialog.findViewById(R.id.popup_content)
        contentText.text = content

        dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }
    fun logOut(queue :RequestQueue) {
        // An empty JSON object is posted; the session is identified only by the cookie header.
        val params = JSONObject()
        try {
            val url: String = Constants.API_LOGOUT()
            val jsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(Request.Method.POST, url, params,
                Response.Listener<JSONObject?> { response ->
                    DataMemorial.clearLoginData(this)
                    finish()
                },
                Response.ErrorListener {
                    Log.d("API_CHANGE_PASS", "API_LOGOUT to Login")
                    // The error path does the full local sign-out: login flag off, stored data
                    // cleared, and every WebView cookie removed and flushed to storage.
                    Constants.login = false
                    DataMemorial.clearLoginData(this)
                    CookieManager.getInstance().removeAllCookies(null)
                    CookieManager.getInstance().flush()
                    if(AccessToken.getCurrentAccessToken() != null){
                        // Revoking permissions through the Graph API runs asynchronously; the
                        // local Facebook profile and token are cleared only in its completion
                        // callback, which the SDK calls on success or failure.
                        val graphRequest = GraphRequest(
                            AccessToken.getCurrentAccessToken(),
                            "/me/permissions/",
                            null,
                            HttpMethod.DELETE,
                            object : GraphRequest.Callback {
                                override fun onCompleted(response: GraphResponse) {

                                    Profile.setCurrentProfile(null);
                                    AccessToken.setCurrentAccessToken(null);
                                    LoginManager.getInstance().logOut()
                                }

                            })
                        graphRequest.executeAsync()
                    }
                    // Started immediately, without waiting for the Graph request, and then this
                    // activity finishes.
                    val intent = Intent(baseContext, LoginActivity::class.java)
                    startActivity(intent)
                    finish()
                }) {
                override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                    if (response != null) {
                        Log.d("API_CHANGE_PASS", "API_LOGOUT Response is: "+ String(response?.data!!,Charsets.UTF_8))
                    }
                    return super.parseNetworkResponse(response)
                }
                override fun getHeaders(): Map<String, String> {
                    val headers = mutableMapOf<String, String>()
                    headers[Constants.COOKIE_SHOT] = Constants.appCookie
                    return headers
                }
            }
            queue.add(jsonObjectRequest)
        } catch (e: Exception) {
            Log.d("API_CHANGE_PASS", "api Response is: " +e.message)
        }
    }
    fun logOutWeb( queue: RequestQueue) {
        val params = JSONObject()
        try {
            // Posts to a separate logout URL with the web cookie instead of the app cookie.
            val url: String = Constants.LOGOUT()
            val jsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(Request.Method.POST, url, params,
                Response.Listener<JSONObject?> { response ->
                    DataMemorial.clearLoginData(this)
                    finish()
                },
                Response.ErrorListener {
                    // A failed web logout only clears login data and leaves the screen open, so
                    // closing it relies on logOut's callbacks.
                    DataMemorial.clearLoginData(this)
                }) {
                override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                    if (response != null) {
                        Log.d("API_CHANGE_PASS", "API_LOGOUT web Response is: "+ String(response?.data!!,Charsets.UTF_8))
                    }
                    return super.parseNetworkResponse(response)
                }
                override fun getHeaders(): Map<String, String> {
                    val headers = mutableMapOf<String, String>()
                    headers[Constants.COOKIE_SHOT] = Constants.webCookie
                    return headers
                }
            }
            queue.add(jsonObjectRequest)
        } catch (e: Exception) {
            Log.d("API_CHANGE_PASS", "api Response is: " +e.message)
        }
    }
}
