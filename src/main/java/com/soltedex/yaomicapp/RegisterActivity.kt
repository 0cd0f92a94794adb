/*
 * Runs a sign-up screen. The register button validates five trimmed fields on the device, then
 * sends a GET to Constants.checkEmailExist and checks CheckMailResult.smtp_check. Only when that
 * is true does register POST the account as JSON. Both requests send the same cookie header, and
 * both store the raw response body in result, which register's ErrorListener reads to choose a
 * message. Code "0" ends in a dialog that finishes the activity; every other outcome leaves the
 * form open, and each dialog dismisses progressDialog as it appears.
 */
package com.soltedex.yaomicapp

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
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
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.soltedex.yaomicapp.databinding.ActivityRegisterBinding
import com.soltedex.yaomicapp.model.CheckMailResult
import org.json.JSONObject
import java.util.LinkedHashMap

class RegisterActivity : AppCompatActivity() {
    /**
     * Raw body of the latest response parsed by either request. It is written on a Volley worker
     * thread inside parseNetworkResponse and read afterwards on the main thread by register's
     * ErrorListener.
     */
    var result: String = ""
    val gson = Gson()
    private lateinit var binding : ActivityRegisterBinding
    private lateinit var progressDialog: ProgressDialog

    /**
     * Created once in onCreate and passed to both getCheckEmail and register, so both requests
     * share one queue, which onDestroy stops.
     */
    private lateinit var queue: RequestQueue
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyBlackSystemBars(binding.root, avoidIme = true)
        queue = Volley.newRequestQueue(this)
        binding.regisBack.setOnClickListener { finish() }
        // Shown when validation passes and hidden again by showDialogWarn, showDialogWarnError or
        // the catch blocks around request setup.
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage(resources.getString(R.string.common_loading))
        binding.regisBtn.setOnClickListener {
            val name = binding.regisDisplayName.text.toString().trim()
            val email = binding.regisEmail.text.toString().trim()
            val confirmEmail = binding.regisConfirmEmail.text.toString().trim()
            val password = binding.regisPass.text.toString().trim()
            val confirmPassword = binding.regisConfirmPass.text.toString().trim()
            // The branches are checked in order, so the first failing rule picks the message. For
            // example, name "Alice" with both emails empty and both passwords "p" passes the name,
            // email and password checks as equal pairs and falls to the fill error.
            if(name.length >= 4 && email != "" && confirmEmail != "" && password != "" && confirmPassword != "" && email == confirmEmail && password == confirmPassword) {
                progressDialog.show()
                // Registration waits for the email check, which calls register only when
                // smtp_check is true.
                getCheckEmail(queue, name, email, password)
            }
            else if(name.length < 4){
                showDialogWarnError(resources.getString(R.string.register_title),resources.getString(R.string.register_display_error),resources.getString(R.string.common_ok))
            }
            else if(email != confirmEmail){
                showDialogWarnError(resources.getString(R.string.register_title),resources.getString(R.string.register_email_error),resources.getString(R.string.common_ok))
            }
            else if(password != confirmPassword){
                showDialogWarnError(resources.getString(R.string.register_title),resources.getString(R.string.register_password_error),resources.getString(R.string.common_ok))
            }
            else{
                showDialogWarnError(resources.getString(R.string.register_title),resources.getString(R.string.register_fill_error),resources.getString(R.string.common_ok))
            }
        }

        binding.regisTerm.setOnClickListener {
            val intent = Intent(this, SoloWebviewActivity::class.java)
            intent.putExtra("pageType", "terms")
            startActivity(intent)
        }

        binding.regisPrivacy.setOnClickListener {
            val intent = Intent(this, SoloWebviewActivity::class.java)
            intent.putExtra("pageType", "policy")
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Stops the queue's dispatcher threads so queued requests are not processed after the
        // activity is gone.
        queue.stop()
        super.onDestroy()
    }

    /**
     * Result dialog whose button also finishes this activity. Like showDialogWarnError, it
     * dismisses progressDialog first.
     */
    private fun showDialogWarn(title: String, content: String, btn: String){
        val dialog = Dialog(this)
        progressDialog.dismiss()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back and outside taps cannot close the dialog, so the close icon or the button must be
        // used.
        dialog.setCancelable(false)

        dialog.setContentView(R.layout.dialog_warn)
        (dialog.findViewById(R.id.popup_close) as ImageView).setOnClickListener { dialog.dismiss() }
        (dialog.findViewById(R.id.popup_btn) as AppCompatButton).let {
            it.text = btn
            // The button finishes the activity, but the close icon only dismisses the dialog and
            // leaves the form open.
            it.setOnClickListener{
                dialog.dismiss()
                finish()
            }
        }
        (dialog.findViewById(R.id.popup_title) as TextView).text = title
        (dialog.findViewById(R.id.popup_content) as TextView).text = content
        // Clears the default window background so only the layout's own drawing shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Same layout and setup as showDialogWarn, but the button only dismisses the dialog. The
     * activity stays open, so the user can correct the fields and try again.
     */
    private fun showDialogWarnError(title: String, content: String, btn: String){
        val dialog = Dialog(this)
        progressDialog.dismiss()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)

        dialog.setContentView(R.layout.dialog_warn)
        (dialog.findViewById(R.id.popup_close) as ImageView).setOnClickListener { dialog.dismiss() }
        (dialog.findViewById(R.id.popup_btn) as AppCompatButton).let {
            it.text = btn
            it.setOnClickListener{
                dialog.dismiss()
            }
        }
        (dialog.findViewById(R.id.popup_title) as TextView).text = title
        (dialog.findViewById(R.id.popup_content) as TextView).text = content
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Called only from getCheckEmail after the address passes the check. Fields arrive trimmed,
     * and the password already equals its confirmation.
     */
    private fun register(queue: RequestQueue, name: String, email: String, pass: String){
        val jsonBody = JSONObject()
        jsonBody.put("Username", name)
        jsonBody.put("Password", pass)
        // The confirmation field repeats pass, because the click handler has already required both
        // entries to match.
        jsonBody.put("ConfirmPassword", pass)
        jsonBody.put("Email", email)
        jsonBody.put("FirstName", "")
        jsonBody.put("LastName", "")
        try {
            // Calling show here again keeps the progress dialog up while the POST runs, until a
            // dialog from the ErrorListener dismisses it.
            progressDialog.show()
            var url = Constants.API_REGIS()
            val stringReq =
                object : JsonObjectRequest(Method.POST, url, jsonBody,
                    Response.Listener { response ->
                        var strResp = response.toString()
                        // The success path only logs, so every user-visible outcome and the
                        // progress dismissal come from the ErrorListener.
                        Log.d("Register", "api Response is: $strResp")
                    },
                    // The server answers with a bare result code, so the outcome is read from result here
                    Response.ErrorListener { error ->
                        Log.d("Register", "api err is: $error")
                        // "0" opens showDialogWarn, which closes the screen. "-1" to "-6" each
                        // have their own message, and any other body reuses the error6 text. If
                        // the POST fails before a body is parsed, result still holds the
                        // email-check body and lands in the else branch.
                        when (result){
                            "0" -> showDialogWarn(resources.getString(R.string.register_title),resources.getString(R.string.register_error0),resources.getString(R.string.common_ok))
                            "-1" -> showDialogWarnError(resources.getString(R.string.register_title),resources.getString(R.string.register_error1),resources.getString(R.string.common_ok))
                            "-2" -> showDialogWarnError(resources.getString(R.string.register_title),resources.getString(R.string.register_error2),resources.getString(R.string.common_ok))
                            "-3" -> showDialogWarnError(resources.getString(R.string.register_title),resources.getString(R.string.register_error3),resources.getString(R.string.common_ok))
                            "-4" -> showDialogWarnError(resources.getString(R.string.register_title),resources.getString(R.string.register_error4),resources.getString(R.string.common_ok))
                            "-5" -> showDialogWarnError(resources.getString(R.string.register_title),resources.getString(R.string.register_error5),resources.getString(R.string.common_ok))
                            "-6" -> showDialogWarnError(resources.getString(R.string.register_title),resources.getString(R.string.register_error6),resources.getString(R.string.common_ok))
                            else -> showDialogWarnError(resources.getString(R.string.register_title),resources.getString(R.string.register_error6),resources.getString(R.string.common_ok))
                        }
                    })
                {
                    override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                        response?.let {
                            Log.d("Register", "api network is: ${String(it.data)}")
                            // result must be set before super parses, because a body that is not a
                            // JSON object makes super return a parse error. That error is what
                            // delivers control to the ErrorListener.
                            result = String(it.data)
                        }
                        return super.parseNetworkResponse(response)
                    }
                    // Builds a new map on each call with only the cookie entry under
                    // Constants.COOKIE_SHOT. Both requests use the identical header.
                    override fun getHeaders(): MutableMap<String, String> {
                        val headers: MutableMap<String, String> =
                            LinkedHashMap()
                        headers[Constants.COOKIE_SHOT] = Constants.appCookie
                        return headers
                    }
                }
            queue.add(stringReq)
        }
        catch (error: Exception){
            // Catches only failures while the request is built or queued. Network and HTTP
            // failures arrive through the ErrorListener instead.
            progressDialog.dismiss()
            Log.d("SetUserName", "api Response is: ${error.message}")
        }
    }

    /**
     * First network step after validation. It decides whether register runs, and otherwise shows a
     * dialog that keeps the form open.
     */
    private fun getCheckEmail(queue: RequestQueue, name: String, email:String, pass: String) {
        try {
            val stringReq =
                object : StringRequest(Method.GET, Constants.checkEmailExist(email),
                    Response.Listener<String> {
                        try {
                            // Gson maps the body onto CheckMailResult. A body that does not parse
                            // throws here and is handled by the catch below.
                            val resData: CheckMailResult = gson.fromJson(it.toString(), CheckMailResult::class.java)
                            val data = resData.smtp_check
                            if (data) {
                                register(queue, name, email, pass)
                            } else {
                                showDialogWarnError(resources.getString(R.string.register_title),resources.getString(R.string.register_email_not_found),resources.getString(R.string.common_ok))
                            }
                        } catch ( e: Exception){
                            // The not-found dialog, and the progress dismissal that comes with it,
                            // appear only when the exception carries a message.
                            e.message?.let {
                                Log.e("subscriber", it)
                                showDialogWarnError(resources.getString(R.string.register_title),resources.getString(R.string.register_email_not_found),resources.getString(R.string.common_ok))
                            }
                        }
                    },
                    Response.ErrorListener { err ->
                        Log.d("Redeem", "get reedeem: $err")
                        // Any transport or HTTP failure of the check shows the generic error6
                        // message rather than the email-not-found text.
                        showDialogWarnError(resources.getString(R.string.register_title),resources.getString(R.string.register_error6),resources.getString(R.string.common_ok))
                    }
                ) {override fun parseNetworkResponse(response: NetworkResponse?): Response<String> {
                    response?.let {
                        Log.d("Redeem", "get reedeem: ${String(it.data)}")
                        // Writes the check body into the shared result field, where it stays until
                        // register's response replaces it.
                        result = String(it.data)
                    }
                    return super.parseNetworkResponse(response)
                }
                override fun getHeaders(): MutableMap<String, String> {
                    val headers: MutableMap<String, String> =
                        LinkedHashMap()
                    headers[Constants.COOKIE_SHOT] = Constants.appCookie
                    return headers
                }}
            queue.add(stringReq)
        }
        catch (error: Exception){
            progressDialog.dismiss()
            Log.d("SetUserName", "api Response is: ${error.message}")
        }
    }
}
