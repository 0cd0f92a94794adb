/*
 * Sends the app's password login, provider login, guest login, web-cookie logins and
 * confirmation-email resend through a caller-supplied Volley queue, and turns each reply into a
 * callback, a warning dialog, a toast or a return to LoginActivity. The requests override
 * parseNetworkResponse, which Volley runs before it calls a listener, to save the plain-text body
 * in loginResult or sendResult and the COOKIE header in appCookie or webCookie. The listeners then
 * branch on those saved values. The two reLogin entry points choose password or provider login by
 * Constants.loginType, and a login reply of 1 opens a dialog whose button starts the resend
 * request, which sends appCookie back.
 */
package com.soltedex.yaomicapp

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.soltedex.yaomicapp.Constants.API_EXTERNAL_LOGIN
import com.soltedex.yaomicapp.Constants.API_LOGIN
import com.soltedex.yaomicapp.Constants.API_RESEND_EMAIL
import com.soltedex.yaomicapp.Constants.COOKIE
import com.soltedex.yaomicapp.Constants.COOKIE_SHOT
import com.soltedex.yaomicapp.Constants.LOGIN
import com.soltedex.yaomicapp.Constants.LOGIN_EXTERNAL
import com.soltedex.yaomicapp.Constants.appCookie
import com.soltedex.yaomicapp.Constants.login
import com.soltedex.yaomicapp.Constants.loginType
import com.soltedex.yaomicapp.Constants.thirdPartyKey
import com.soltedex.yaomicapp.Constants.webCookie
import com.soltedex.yaomicapp.dialog.DialogUtils

import org.json.JSONException
import org.json.JSONObject

import java.net.URLEncoder

object RequestFunction {
    /**
     * Compared against -1, 1 and 0, and -2 in loginExternal; any other text, including what is
     * left when no reply was parsed, is treated as a failure.
     */
    var loginResult = ""
    /**
     * Raw text of the latest resend reply; reSentEmail clears it before sending and its error
     * listener maps 0 to success, -1 to an unknown address and anything else to an error.
     */
    var sendResult = ""

    /**
     * Repeats the login the app last used: loginType 0 goes to loginApi with user and pass, and
     * any other value is passed as the provider type to loginExternal with thirdPartyKey, where
     * user and pass play no part.
     */
    fun reLogin(context: Context, queue: RequestQueue, user: String, pass: String, callback: () -> Unit) {
        if (loginType == 0) {
            loginApi(context, queue, user,pass,callback)
        }else{
            loginExternal(context, queue, thirdPartyKey, loginType, callback)
        }
    }

    /**
     * Same loginType split as reLogin, but for the web-cookie requests; callback gets the cookie
     * from the chosen request, or an empty string on failure.
     */
    fun reLoginWeb(context: Context, queue: RequestQueue, user: String, pass: String, callback: (String) -> Unit) {
        if (loginType == 0) {
            loginWeb(queue, user,pass,callback)
        }else{
            loginExternalWeb(queue, thirdPartyKey, loginType, callback)
        }
    }

    //1. Check login
    fun loginApi(context: Context, queue: RequestQueue, user: String, pass: String, callback: () -> Unit) {
        // Credentials are stored in Constants before sending, so they are kept whatever the reply
        // turns out to be.
        Constants.user = user
        Constants.pass = pass
        // Cleared so the error listener cannot act on a reply left by an earlier request.
        loginResult = ""

        val postData = JSONObject()
        postData.put("Email", user)
        postData.put("Password", pass)

        val url = API_LOGIN()

        val jsObjRequest = object : JsonObjectRequest(
            Method.POST, url, postData,
            { response ->
                Log.d("Login", "api Response is: $response")
                val result = response.getString("result")
                // Mapping of the wrapped body: -1 shows the login_email_error warning, 1 opens the
                // confirmation dialog that can resend the email to user, 0 runs callback, and any
                // other text shows the login_no_net warning.
                if (result=="-1") {
                    val title = context.resources.getString(R.string.login_fail_title)
                    val message = context.resources.getString(R.string.login_email_error)
                    DialogUtils.showDialogWarn(title, message ,"OK", context)
                }else if (result=="1") {
                    val title = context.resources.getString(R.string.confirm_email_title)
                    val message = context.resources.getString(R.string.confirm_email_check)
                    showDialogConfirm(title,message ,user, queue, context)
                }else if (result=="0") {
                    callback()
                }else{
                    val title = context.resources.getString(R.string.login_fail_title)
                    val message = context.resources.getString(R.string.login_no_net)
                    DialogUtils.showDialogWarn(title, message ,"OK", context)
                }

            },
            Response.ErrorListener {
                // Applies the same mapping to the raw text saved in loginResult, so a body of 0
                // that fails JSON parsing after wrapping still runs callback. On a connection
                // failure or an HTTP error status Volley never calls parseNetworkResponse, so
                // loginResult stays empty and the login_no_net warning is shown.
                Log.d("login error",loginResult)
                if (loginResult=="-1") {
                    val title = context.resources.getString(R.string.login_fail_title)
                    val message = context.resources.getString(R.string.login_email_error)
                    DialogUtils.showDialogWarn(title, message ,"OK", context)
                }else if (loginResult=="1") {
                    val title = context.resources.getString(R.string.confirm_email_title)
                    val message = context.resources.getString(R.string.confirm_email_check)
                    showDialogConfirm(title,message ,user, queue, context)
                }else if (loginResult=="0") {
                    callback()
                }else{
                    val title = context.resources.getString(R.string.login_fail_title)
                    val message = context.resources.getString(R.string.login_no_net)
                    DialogUtils.showDialogWarn(title, message ,"OK", context)
                }
            }
        ){
            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                if (response != null) {
                    // This is shared by loginApi, loginExternal and getGuestToken. It is cleared
                    // when each of them starts and set only when a response arrives, so after a
                    // network failure it is empty.
                    loginResult = response.data.toString(Charsets.UTF_8)
                    // The cookie header is kept in Constants.appCookie; reSentEmail later sends it
                    // back under COOKIE_SHOT.
                    val headerValue = response.headers?.get(COOKIE)
                    if (headerValue != null) {
                        Log.d("Login","save appCookie")
                        appCookie = headerValue
                    }
                    // Wrap the plain-text body so the listener receives it as {"result": ...}
                    return super.parseNetworkResponse(NetworkResponse("{\"result\":\"${response.data.toString(Charsets.UTF_8)}\"}".toByteArray()))
                }
                // Only a null response reaches here, and it goes to the base parser unchanged.
                Log.d("Login",response.toString())
                return super.parseNetworkResponse(response)
            }
        }
        // The request is only queued; the method returns at once and every outcome arrives later
        // through the listeners.
        queue.add(jsObjRequest)
    }

    /**
     * Builds a non-cancelable dialog from dialog_confirm2, so it closes only through its close
     * icon or one of its two buttons. popup_btn, labelled confirm_email_get_it, just dismisses;
     * popup_btn2, labelled confirm_email_resend, calls reSentEmail for email first and then
     * dismisses.
     */
    private fun showDialogConfirm(title: String, message: String, email: String, queue: RequestQueue, context: Context){
        val resendDialog = Dialog(context)
        resendDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        resendDialog.setCancelable(false)
        resendDialog.setContentView(R.layout.dialog_confirm2)

        val close: ImageView = resendDialog.findViewById(R.id.popup_close)
        close.setOnClickListener {
            resendDialog.dismiss()
        }

        val btnResend: AppCompatButton = resendDialog.findViewById(R.id.popup_btn)
        btnResend.text = context.resources.getString(R.string.confirm_email_get_it)
        btnResend.setOnClickListener {
            resendDialog.dismiss()
        }
        val btnOk: AppCompatButton = resendDialog.findViewById(R.id.popup_btn2)
        btnOk.text = context.resources.getString(R.string.confirm_email_resend)
        btnOk.setOnClickListener {
            reSentEmail(queue, email, context)
            resendDialog.dismiss()
        }
        val lb1: TextView = resendDialog.findViewById(R.id.popup_title)
        lb1.text = title

        val lb2: TextView = resendDialog.findViewById(R.id.popup_content)
        lb2.text = message

        // Removes the default window background so that only the layout's own drawing is visible.
        resendDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        resendDialog.show()
    }

    //2.Resent Email
    private fun reSentEmail(queue: RequestQueue, email: String, context: Context) {
        val postData = JSONObject()
        postData.put("email", email)
        sendResult = ""
        // The address goes both in the JSON body and in the query string; URL encoding keeps
        // characters such as + and @ from being altered in the query.
        val url = API_RESEND_EMAIL()+"?email=${URLEncoder.encode(email, "UTF-8")}"
        val jsObjRequest = object : JsonObjectRequest(
            Method.POST, url, postData,
            { response ->
                Log.d("resend", "Response is: $response")
            },
            Response.ErrorListener {
                // The outcome dialogs appear only here: a plain-text body such as 0 is not a JSON
                // object, so the base parser reports a parse error and this listener reads the
                // text saved in sendResult. A connection failure or HTTP error status leaves
                // sendResult empty and shows confirm_email_error.
                if (sendResult=="0") {
                    val title = context.resources.getString(R.string.common_success)
                    val message = context.resources.getString(R.string.confirm_email_sent)
                    val btn = context.resources.getString(R.string.common_ok)
                    DialogUtils.showDialogWarn(title, message,btn, context)
                }else if (sendResult=="-1") {
                    val title = context.resources.getString(R.string.common_fail)
                    // The address is placed between two string resources:
                    // confirm_email_not_found1, then the email, then confirm_email_not_found2.
                    val message = context.resources.getString(R.string.confirm_email_not_found1)+email+context.resources.getString(R.string.confirm_email_not_found2)
                    val btn = context.resources.getString(R.string.common_ok)
                    DialogUtils.showDialogWarn(title, message,btn, context)
                }else {
                    val title = context.resources.getString(R.string.common_fail)
                    val message = context.resources.getString(R.string.confirm_email_error)
                    val btn = context.resources.getString(R.string.common_ok)
                    DialogUtils.showDialogWarn(title, message,btn, context)
                }
            }
        ){
            // Replaces the request headers with a single COOKIE_SHOT entry carrying appCookie,
            // which holds the COOKIE header from the last login reply that had one.
            override fun getHeaders(): MutableMap<String, String> {
                val params: MutableMap<String, String> = LinkedHashMap()
                params[COOKIE_SHOT] = appCookie
                return params
            }
            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                if (response != null) {
                    sendResult = response.data.toString(Charsets.UTF_8)
                }
                return super.parseNetworkResponse(response)
            }
        }
        queue.add(jsObjRequest)
    }

    /**
     * Posts the same email and password as loginApi, but to LOGIN(), to obtain the cookie stored
     * in webCookie. callback receives that cookie on success and an empty string on any error.
     * Unlike loginApi, it does not touch loginResult.
     */
    fun loginWeb(queue: RequestQueue, user: String, pass: String, callback: (String) -> Unit) {
        Constants.user = user
        Constants.pass = pass

        val postData = JSONObject()
        postData.put("Email", user)
        postData.put("Password", pass)

        val url = LOGIN()

        // Request a JSON object response from the provided URL.
        val jsObjRequest = object : JsonObjectRequest(
            Method.POST, url, postData,
            { response ->
                Log.d("LoginWeb", "web Response is: ${LOGIN()}")
                Log.d("LoginWeb", "web Response is: $response")
                // The cookie field is empty when the reply had no COOKIE header, so callback can
                // receive an empty string even on success.
                callback(response.getString("cookie"))
            },
            Response.ErrorListener {
                Log.d("LoginWeb", "web error is: "+it.message.toString())
                callback("")
            }
        ){
            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                var cookie = ""
                if (response != null) {
                    val headerValue = response.headers?.get(COOKIE)
                    if (headerValue != null) {
                        webCookie = headerValue
                        cookie = headerValue
                    }
                }
                if (response != null) {
                    // Rebuilds the body as an object with result and cookie fields so the success
                    // listener can read the header value from the JSON; a body or cookie
                    // containing a double quote cannot be parsed and ends in the error listener
                    // with callback("").
                    return super.parseNetworkResponse(NetworkResponse("{\"result\":\"${response.data.toString(Charsets.UTF_8)}\",\"cookie\":\"$cookie\"}".toByteArray()))
                }
                return super.parseNetworkResponse(response)
            }
        }
        // Add the request to the RequestQueue.
        queue.add(jsObjRequest)
    }

    // Login External
    fun loginExternal(context: Context, queue: RequestQueue, provideKey: String, provideType: Int, callback: () -> Unit) {
        // Provider login against API_EXTERNAL_LOGIN(): it sends the provider key and type instead
        // of credentials, and the reply is judged from loginResult rather than from the parsed
        // JSON.
        val postData = JSONObject()
        postData.put("ProviderKey", provideKey)
        // ProviderType is sent as a string; for example, loginType 2 becomes "2".
        postData.put("ProviderType", provideType.toString())

        loginResult = ""
        val url = API_EXTERNAL_LOGIN()

        // Request a JSON object response from the provided URL.
        val jsObjRequest = object : JsonObjectRequest(
            Method.POST, url, postData,
            { response ->
                callback()
            },
            Response.ErrorListener {
                // The success listener runs callback for any JSON-object reply, while a plain-text
                // reply fails parsing and arrives here. Here 0 runs callback, -2 sends the user
                // back to LoginActivity, and anything else, including no reply at all, shows only
                // a toast.
                if (loginResult=="0"){
                    callback()
                }else if (loginResult=="-2"){
                    Toast.makeText(context, "Token not found", Toast.LENGTH_SHORT).show()
                    // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, and
                    // CLEAR_TOP removes activities above an existing LoginActivity in the task.
                    val intent = Intent(context, LoginActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    // Constants.login is set to false together with the redirect.
                    login = false
                    context.startActivity(intent)
                }else{
                    Toast.makeText(context, "Error when login : Error in server", Toast.LENGTH_SHORT).show()
                }

            }
        ){
            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                if (response != null) {
                    Log.d("LoginExt","LoginExt Response is: ${response.data.toString(Charsets.UTF_8)}")
                    // The raw body is saved and passed on unwrapped, so, unlike in loginApi, the
                    // base parser sees the server's text itself.
                    loginResult = response.data.toString(Charsets.UTF_8)
                    val headerValue = response.headers?.get(COOKIE)
                    if (headerValue != null) {
                        Log.d("LoginExt","LoginExt appCookie")
                        appCookie = headerValue
                    }
                }
                return super.parseNetworkResponse(response)
            }
        }
        // Add the request to the RequestQueue.
        queue.add(jsObjRequest)
    }

    // Login External (web cookie)
    fun loginExternalWeb(queue: RequestQueue, provideKey: String, provideType: Int, callback: (String) -> Unit) {
        // Provider counterpart of loginWeb: it posts the same ProviderKey and ProviderType as
        // loginExternal to LOGIN_EXTERNAL(), stores the COOKIE header in webCookie, and passes it
        // to callback, or passes an empty string on any error.
        val postData = JSONObject()
        postData.put("ProviderKey", provideKey)
        postData.put("ProviderType", provideType.toString())

        val url = LOGIN_EXTERNAL()

        // Request a JSON object response from the provided URL.
        val jsObjRequest = object : JsonObjectRequest(
            Method.POST, url, postData,
            { response ->
                callback(response.getString("cookie"))
            },
            Response.ErrorListener {
                callback("")
            }
        ){
            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                var cookie = ""
                if (response != null) {
                    val headerValue = response.headers?.get(COOKIE)
                    if (headerValue != null) {
                        webCookie = headerValue
                        cookie = headerValue
                    }
                }
                if (response != null) {
                    // Same result-and-cookie wrapping as in loginWeb, with the same empty cookie
                    // when the header is absent.
                    return super.parseNetworkResponse(NetworkResponse("{\"result\":\"${response.data.toString(Charsets.UTF_8)}\",\"cookie\":\"$cookie\"}".toByteArray()))
                }
                return super.parseNetworkResponse(response)
            }
        }
        // Add the request to the RequestQueue.
        queue.add(jsObjRequest)
    }
    
    
    /**
     * Sends the same request as loginApi to API_LOGIN(), but the body reaches the base parser
     * unwrapped. A JSON-object reply runs callback without any result check, while a plain-text
     * reply fails parsing and the error listener maps loginResult as loginApi does.
     */
    @Throws(JSONException::class)
    fun getGuestToken(context: Context, queue: RequestQueue, user: String, pass: String, callback: () -> Unit) {
        loginResult = ""
        Constants.user = user
        Constants.pass = pass

        val postData = JSONObject()
        postData.put("Email", user)
        postData.put("Password", pass)

        val url = API_LOGIN()
        val jsObjRequest = object : JsonObjectRequest(
            Method.POST, url, postData,
            { response ->
                Log.d("Login","api Response is: $response")
                callback()
            },
            Response.ErrorListener {
                if (loginResult=="-1") {
                    val title = context.resources.getString(R.string.login_fail_title)
                    val message = context.resources.getString(R.string.login_email_error)
                    DialogUtils.showDialogWarn(title, message ,"OK", context)
                }else if (loginResult=="1") {
                    val title = context.resources.getString(R.string.confirm_email_title)
                    val message = context.resources.getString(R.string.confirm_email_check)
                    showDialogConfirm(title,message ,user, queue, context)
                }else if (loginResult=="0") {
                    callback()
                }else{
                    val title = context.resources.getString(R.string.login_fail_title)
                    val message = context.resources.getString(R.string.login_no_net)
                    DialogUtils.showDialogWarn(title, message ,"OK", context)
                }
            }
        ){
            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                if (response != null) {
                    // Saved before parsing so the error listener can still read the text when the
                    // base parser rejects it.
                    loginResult = response.data.toString(Charsets.UTF_8)
                    val headerValue = response.headers?.get(COOKIE)
                    if (headerValue != null) {
                        Log.d("Login","save appCookie")
                        appCookie = headerValue
                    }
                }
                return super.parseNetworkResponse(response)
            }
        }
        queue.add(jsObjRequest)
    }

}
