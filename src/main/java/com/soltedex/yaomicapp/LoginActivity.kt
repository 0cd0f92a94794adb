/*
 * Signs a user in by email and password, by Google or by Facebook, and finishes once an app cookie
 * and a web cookie are held in Constants. Email sign-in fires two requests side by side, and each
 * of their callbacks runs checkLogin, which completes only after both cookies are non-empty.
 * Third-party sign-in turns a provider key into loginExternal. Its reply, stored in loginResult,
 * drives loginResultProcess, which either calls registerExternal (whose reply in regisResult loops
 * back through registerResultProcess) or goes on to loginExternalWeb. Replies pass between Volley
 * callbacks through activity fields that parseNetworkResponse sets before the listeners run.
 */
package com.soltedex.yaomicapp

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.navigation.ui.AppBarConfiguration
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.LoginStatusCallback
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.soltedex.yaomicapp.databinding.ActivityLoginBinding
import org.json.JSONException
import org.json.JSONObject

class LoginActivity : AppCompatActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityLoginBinding

    // 1 = facebook, 2 = google, anything else = email
    private var loginType = 0

    /**
     * getGoogleIsEnable changes its visibility, so it must be assigned before that request is
     * queued.
     */
    private lateinit var googleBtn: ImageView

    //    Request
    private lateinit var queue: RequestQueue
    /**
     * Raw reply body of the last external registration, stored in parseNetworkResponse and read by
     * registerResultProcess. It is not cleared between requests.
     */
    var regisResult = ""
    /**
     * Raw reply body of the last external login or web login. loginExternal empties it before each
     * request, so a failed call with no parsed body leaves it "".
     */
    var loginResult = ""

    //    Firebase
    private lateinit var firebaseAuth: FirebaseAuth
    private var firebaseUser: FirebaseUser? = null

    // Facebook
    private var callbackManager: CallbackManager? = null

    //    Key
    var duplicateName = 0
    /**
     * email, nameOfUser and provideKey hold the identity from the last Google or Facebook result.
     * Later register and login calls reuse them without being given them again.
     */
    private var email = ""
    private var nameOfUser = ""
    private var provideKey = ""
    /**
     * Ensures analytics records at most one login or sign-up event per activity instance.
     */
    private var identityEventLogged = false
    /**
     * Both email callbacks call checkLogin, so this stops the second call from saving and
     * navigating a second time.
     */
    private var loginCompletionHandled = false
    /**
     * Set by registerExternal so that checkLogin reports a sign-up instead of a login.
     */
    private var signupCompleted = false

    @SuppressLint("ShowToast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // avoidIme keeps the input fields clear of the soft keyboard while the user types
        // credentials.
        applyBlackSystemBars(binding.root, avoidIme = true)

//      Init button
        googleBtn = binding.signInButton

//        clean all fb login
        try {
            // Revokes the permissions of any current Facebook token. The callback then clears the
            // profile and the token and logs out, so a new Facebook login starts from nothing. Any
            // exception is only logged.
            val request = GraphRequest(
                AccessToken.getCurrentAccessToken(), "/me/permissions/", null,
                HttpMethod.DELETE, {
                    Profile.setCurrentProfile(null)
                    AccessToken.setCurrentAccessToken(null)
                    LoginManager.getInstance().logOut()
                    Log.d("fb_login", "" + it.rawResponse)
                }
            )
            request.executeAsync()
        } catch (e: Exception) {
            Log.e("GoogleLogin", "clear login", e)
        }

//        Init Request
        queue = Volley.newRequestQueue(this)
        // Sent before the already-logged-in check, so it is queued even when the activity closes
        // at once.
        getGoogleIsEnable(queue)

        // A stored session skips the form entirely. None of the listeners below get attached on
        // this path.
        if (Constants.checkIsLogin()) {
            finishAfterLogin()
            return
        }

        binding.loginLoginBtn.setOnClickListener {
            Constants.user = binding.loginEmail.text.toString().trim()
            Constants.pass = binding.loginPassword.text.toString().trim()
            if (Constants.user == "" || Constants.pass == "") {
                val title = resources.getString(R.string.login_fail_title)
                val text = resources.getString(R.string.login_fail)
                showDialogWarn(title, text, "OK")
            } else {
                email = binding.loginEmail.text.toString().trim()
                // The re-login after a restart follows loginType: an earlier Google or Facebook sign-in must not stay in it.
                Constants.loginType = 0
                // Sign-in completes once both cookies are set: those of an earlier session must not count.
                Constants.appCookie = ""
                Constants.webCookie = ""
                // The API and web logins run at the same time on one queue and may finish in
                // either order. Each callback checks whether both cookies are now present.
                RequestFunction.loginApi(
                        this, queue, binding.loginEmail.text.toString().trim(),
                        binding.loginPassword.text.toString().trim()
                ) {
                    checkLogin("api")
                }
                RequestFunction.loginWeb(
                        queue, binding.loginEmail.text.toString().trim(),
                        binding.loginPassword.text.toString().trim()
                ) {
                    checkLogin("web")
                }
            }
        }
        // Both cancel and later simply close the screen without setting a result.
        binding.loginCancel.setOnClickListener {
            finish()
        }
        binding.loginLater.setOnClickListener {
            finish()
        }


//        firebase
        firebaseAuth = FirebaseAuth.getInstance()
        googleBtn.setOnClickListener {
            toGoogle()
        }
//        term
        binding.loginTerm.setOnClickListener {
            val intent = Intent(this, SoloWebviewActivity::class.java)
            intent.putExtra("pageType", "terms")
            startActivity(intent)
        }
//        policy
        binding.loginPolicy.setOnClickListener {
            val intent = Intent(this, SoloWebviewActivity::class.java)
            intent.putExtra("pageType", "policy")
            startActivity(intent)
        }
        // forgot
        binding.loginForget.setOnClickListener {
            startActivity(Intent(this, ForgotPasswordActivity::class.java))
        }
        // Regis
        binding.regisBtn.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }

//        Facebook
        binding.fbLoginButton.setPermissions("public_profile")
        // A new CallbackManager is made and registered on each tap. onActivityResult forwards
        // Facebook's result to it, and it then calls loginCallback.
        binding.fbCustomLogin.setOnClickListener {
            callbackManager = CallbackManager.Factory.create()
            LoginManager.getInstance().registerCallback(callbackManager, loginCallback)
            LoginManager.getInstance().logInWithReadPermissions(
                    this,
                    callbackManager!!,
                    listOf("email")
            )
        }
    }

//-------------------------------From google---------------

    @SuppressLint("LongLogTag")
    private fun toGoogle() {
        // Both the local and the Constants copy are set. Constants.loginType is what
        // saveLoginExternal persists later.
        loginType = 2
        Constants.loginType = 2

        // Asking for an ID token for the server client id plus email and profile makes the
        // returned account carry idToken, email, id and displayName.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.server_client_id))
            .requestEmail()
            .requestProfile()
            .build()
        val googleSignInClient: GoogleSignInClient = GoogleSignIn.getClient(this, gso)
        val signInIntent: Intent = googleSignInClient.signInIntent
        getResult.launch(signInIntent)
    }

    /**
     * This is a property initializer, so registration happens while the activity is constructed.
     * registerForActivityResult has to be called before the activity starts.
     */
    @SuppressLint("LongLogTag")
    private val getResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            val task: Task<GoogleSignInAccount> =
                GoogleSignIn.getSignedInAccountFromIntent(it.data)
            task.addOnCompleteListener { t ->
                try {

                    // getResult throws ApiException when sign-in failed or was cancelled, and the
                    // catch below turns that into an error toast.
                    if (t.getResult(ApiException::class.java) != null) {
                        // loginGoogle replaces this ID token with the account id passed to it as
                        // the key.
                        Constants.thirdPartyKey = t.result.idToken ?: ""
                        // The account id, not the ID token, becomes the provider key sent to the
                        // server.
                        loginGoogle(t.result.email, t.result.id, t.result.displayName)
                    } else {
                        Toast.makeText(this@LoginActivity, "Cannot get token from Google", Toast.LENGTH_SHORT).show()
                        t.exception?.message?.let { it1 -> Log.d("loginExternal", it1) }
                    }
                } catch (e: Exception) {
                    Toast.makeText(this@LoginActivity, "Error when login : " + e.message, Toast.LENGTH_SHORT).show()
                    Log.e("GoogleLogin", e.toString(), e)
                }
            }
        }



    @SuppressLint("LongLogTag")
    private fun loginGoogle(email: String?, token: String?, name: String?) {

        if (email != null && token != null) {
            this.email = email
            this.provideKey = token
            this.nameOfUser = name ?: email

            Log.d("provideKey", "provider key received")

            // The provider key stored here is what saveLoginExternal later persists for a
            // re-login.
            Constants.thirdPartyKey = this.provideKey
            Constants.email = this.email
            this.loginType = 2
            loginExternal(this.provideKey, loginType)
        } else {
            Toast.makeText(this, "Cannot get token from Google", Toast.LENGTH_SHORT).show()
        }
    }

//    ----------------------Facebook-------------

    private fun loginFacebook(email: String?, token: String?, name: String?) {
        if (name != null && token != null) {
            this.email = email ?: "$token@rmail.com"
            this.provideKey = token
            this.nameOfUser = name

            Log.d("fb_login", "provideKey received")

            Constants.thirdPartyKey = this.provideKey
            Constants.email = this.email
            Constants.loginType = 1
            this.loginType = 1
            loginExternal(this.provideKey, loginType)
        } else {
            Toast.makeText(this, "Cannot get token from Google", Toast.LENGTH_SHORT).show()
        }
    }

//    ----------------------Authen--------------

    private fun registerResultProcess() {
        // Reply codes "-2", "-3" and any code not listed retry loginExternal. "-5" does nothing.
        // The other codes show a failure dialog.
        when (regisResult) {
            "-1" -> {
                showDialogWarn("Login Fail", "Error when login", "OK")
            }
            "-2" -> {
                loginExternal(provideKey, loginType)
            }
            "-3" -> {
                loginExternal(provideKey, loginType)
            }
            "-4" -> {
//                exist account email
                if (duplicateName < 3) registerExternal(true)
                else {
                    duplicateName = 0
                    val title = resources.getString(R.string.login_fail_title)
                    showDialogWarn(title, "Duplicate email", "OK")
                }
            }
            "-5" -> {
//                nothing to do
            }
            "-6" -> {
//                Server Offline!
                val title = resources.getString(R.string.login_fail_title)
                showDialogWarn(title, "Server is Offline", "OK")
            }
            "-7" -> {
                val title = resources.getString(R.string.login_fail_title)
                showDialogWarn(title, "Error when login", "OK")
            }
            else -> {
                loginExternal(provideKey, loginType)
            }
        }
    }

    private fun loginResultProcess() {
        // "-2" means no external account exists yet, so one is registered. "" means no reply body
        // was parsed. Any other body counts as success and moves on to the web login.
        when (loginResult) {
            "-1" -> {
                val title = resources.getString(R.string.login_fail_title)
                showDialogWarn(title, "Error in server, please try again", "OK")
            }
            "-2" -> {
                registerExternal( false)
            }
            "" -> {
                val title = resources.getString(R.string.login_fail_title)
                showDialogWarn(title, "Error when login", "OK")
            }
            else -> {
                loginExternalWeb(provideKey, loginType)
            }
        }
    }


//--------------------------Sub work---------
    private fun checkLogin(login: String) {
        // Both cookies must be non-empty. The callback that arrives first only logs the two
        // lengths and waits for the other.
        if (Constants.appCookie != "" && Constants.webCookie != "") {

            if (loginCompletionHandled) {
                return
            }
            loginCompletionHandled = true

            Log.d("Login", "Login complete")
            if (!identityEventLogged) {
                val loginMethod = when (loginType) {
                    1 -> "facebook"
                    2 -> "google"
                    else -> "email"
                }
                if (signupCompleted) {
                    YmAnalytics.signUp(loginMethod)
                } else {
                    YmAnalytics.login(loginMethod)
                }
                identityEventLogged = true
            }
            // Saves the email credentials and both cookies before moving on.
            DataMemorial.saveLogin0(
                    this, Constants.user, Constants.pass, Constants.appCookie,
                    Constants.webCookie
            )
            Constants.login = true
            finishAfterLogin()
        } else {
            Log.d("Login", "$login waiting login :: " + Constants.appCookie.length + " : " + Constants.webCookie.length)
        }
    }

    private fun hasLoginReturnDestination(): Boolean {
        // Only a non-blank caller counts, so a missing or all-space extra takes the MainActivity
        // path.
        return intent.getStringExtra("loginReturnCaller").orEmpty().isNotBlank()
    }

    private fun finishAfterLogin() {
        if (hasLoginReturnDestination()) {
            // Echoes the return extras the caller sent so it can resume where the user was. A
            // missing chapter id or content type comes back as 0.
            val result = Intent().apply {
                putExtra(
                    "loginReturnCaller",
                    intent.getStringExtra("loginReturnCaller")
                )
                putExtra(
                    "loginReturnAction",
                    intent.getStringExtra("loginReturnAction")
                )
                putExtra(
                    "loginReturnSeasonId",
                    intent.getStringExtra("loginReturnSeasonId")
                )
                putExtra(
                    "loginReturnChapterId",
                    intent.getIntExtra("loginReturnChapterId", 0)
                )
                putExtra(
                    "loginReturnContentType",
                    intent.getIntExtra("loginReturnContentType", 0)
                )
            }
            setResult(RESULT_OK, result)
            finish()
            return
        }

        val intent = Intent(this, MainActivity::class.java)
        // Clearing the task also removes this activity, so no finish() call follows here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    fun registerExternal(isDuplicate: Boolean) {
        signupCompleted = true
//         Post params to be sent to the server
        val params = JSONObject()
        // Appends the incremented counter, so the first duplicate retry for "Ann" sends "Ann1".
        if (isDuplicate) {
            this.duplicateName++
            params.put("ProviderName", this.nameOfUser + this.duplicateName) //Can't use same name
        } else {
            params.put("ProviderName", this.nameOfUser)
        }
        params.put("Email", email)
        params.put("ProviderKey", provideKey)
        params.put("ProviderType", loginType.toString())
        Log.d("loginExternal", "register external, ProviderType " + loginType)

        // Success does nothing here. A reply body that is not a JSON object fails parsing and
        // reaches the ErrorListener, which then sees regisResult already set by
        // parseNetworkResponse.
        val request = object : JsonObjectRequest(
            Method.POST, Constants.API_EXTERNAL_REGIS(), params,
            Response.Listener {
            },
            Response.ErrorListener {
                //handle error
                registerResultProcess()
            }) {
            // Runs on a Volley worker thread before either listener, storing the body for
            // registerResultProcess.
            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                response?.let {
                    Log.d("loginExternal", "regis Response is: ${String(it.data)}")
                    this@LoginActivity.regisResult = String(it.data)
                }
                return super.parseNetworkResponse(response)
            }
        }
        queue.add(request)
    }

    fun loginExternal(provideKey: String, provideType: Int) {
//         Post params to be sent to the server
        val params = JSONObject()
        params.put("ProviderKey", provideKey)
        params.put("ProviderType", provideType.toString())

        // Cleared so that a request that fails before any body is parsed reaches the "" branch of
        // loginResultProcess.
        loginResult = ""
        val request = object : JsonObjectRequest(
            Method.POST, Constants.API_EXTERNAL_LOGIN(), params,
            Response.Listener {
                loginResultProcess()
            },
            Response.ErrorListener {
                //handle error
                loginResultProcess()
            }) {
            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                response?.let {
                    Log.d("loginExternal", "login Response is: ${String(it.data)}")
                    this@LoginActivity.loginResult = String(it.data)
                    Log.d("loginExternal", "login cookie : ${it.headers?.keys}")
                    // The app cookie comes from this reply's Constants.COOKIE header. That header
                    // is looked up by exact key.
                    it.headers?.get(Constants.COOKIE)?.let { it1 ->
                        Log.d("loginExternal", "save appCookie")
                        Constants.appCookie = it1
                    }
                }
                return super.parseNetworkResponse(response)
            }
        }
        queue.add(request)
    }

    fun loginExternalWeb(provideKey: String, provideType: Int) {
//         Post params to be sent to the server
        val params = JSONObject()
        params.put("ProviderKey", provideKey)
        params.put("ProviderType", provideType.toString())

        // Cleared so that only a cookie from this reply can pass the check in the ErrorListener.
        Constants.webCookie = ""
        val request = object : JsonObjectRequest(
            Method.POST, Constants.LOGIN_EXTERNAL(), params,
            Response.Listener {
                Log.d("loginExternal", "exWeb Response is: $it")
            },
            Response.ErrorListener {
                //handle error
                if (Constants.webCookie == "") {
                    val title = resources.getString(R.string.login_fail_title)
                    showDialogWarn(title, "Error when login", "OK")
                    return@ErrorListener
                }
                // Persists the email, provider key, login type and both cookies for a later
                // re-login.
                DataMemorial.saveLoginExternal(
                    this@LoginActivity,
                    Constants.email,
                    Constants.thirdPartyKey,
                    Constants.loginType,
                    Constants.appCookie,
                    Constants.webCookie
                )
                val intent = Intent(this@LoginActivity, MainActivity::class.java).apply {
                    // Unlike finishAfterLogin, this path ignores any return caller and always
                    // opens MainActivity, then finishes explicitly.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                this@LoginActivity.startActivity(intent)
                this@LoginActivity.finish()
            }) {
            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                response?.let {
                    Log.d("loginExternal", "exWeb Response is: " + String(it.data))
                    // Also overwrites loginResult with the web reply body.
                    this@LoginActivity.loginResult = String(it.data)
                    Log.d("loginExternal", "exWeb cookie : ${it.headers?.keys}")
                    it.headers?.get(Constants.COOKIE)?.let { it1 ->
                        Log.d("loginExternal", "save webCookie")
                        Constants.webCookie = it1
                    }
                }
                return super.parseNetworkResponse(response)
            }
        }
        queue.add(request)
    }

//    ----------------- Show error -----------------------
    private fun showDialogWarn(title: String, content: String, btnText: String) {
        // The dialog cannot be cancelled, so only the close icon or the button dismisses it.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_warn)

        val buttonOk = dialog.findViewById<ImageView>(R.id.popup_close)
        buttonOk.setOnClickListener {
            dialog.dismiss()
        }
        val closeIcon = dialog.findViewById<AppCompatButton>(R.id.popup_btn)
        closeIcon.text = btnText
        closeIcon.setOnClickListener {
            dialog.dismiss()
        }
        val textTitle = dialog.findViewById<TextView>(R.id.popup_title)
        textTitle.text = title
        val textContent = dialog.findViewById<TextView>(R.id.popup_content)
        textContent.text = content

        val window = dialog.window
        // A transparent window background lets the layout's own shape show instead of the default
        // frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

//    ----------------------- Facebook --------------------

    private val loginCallback = object : FacebookCallback<LoginResult> {
        // Only the access token is used. getFbData reads the profile with it, and the logs record
        // grant details and whether a token arrived without printing either token.
        override fun onSuccess(loginResult: LoginResult) {
            Log.d("fb_login", "Facebook token: ${loginResult.recentlyGrantedPermissions}")
            Log.d("fb_login", "Facebook authenticationToken: ${if (loginResult.authenticationToken != null) "received" else "-"}")
            Log.d("fb_login", "Facebook userId: ${loginResult.accessToken.userId}")
            getFbData(loginResult.accessToken)
        }

        override fun onCancel() {
            Log.d("fb_login", "Facebook onCancel.")
            Toast.makeText(this@LoginActivity, "Facebook onCancel.", Toast.LENGTH_LONG).show()
        }

        override fun onError(error: FacebookException) {
            Log.d("fb_login", "" + error.message)
            Toast.makeText(this@LoginActivity, "Facebook onError. " + error.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * When called with an existing token, it goes straight to getFbData just as a fresh login
     * does.
     */
    private val loginStatus = object : LoginStatusCallback {
        override fun onCompleted(accessToken: AccessToken) {
            Log.d("fb_login", "Facebook token: ${accessToken.userId}")
            getFbData(accessToken)
        }
        override fun onFailure() {
            Log.d("fb_login", "Facebook onFailure.")
            Toast.makeText(this@LoginActivity, "Facebook onFailure. no token", Toast.LENGTH_LONG).show()
        }
        override fun onError(exception: Exception) {
            Log.d("fb_login", "Facebook onError.")
            Toast.makeText(this@LoginActivity, "Facebook onError. " + exception.message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // callbackManager stays null until the Facebook button is tapped, so earlier results do
        // not reach Facebook.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    private fun getFbData(accessToken: AccessToken) {
        val graphRequest = GraphRequest.newMeRequest(
                accessToken,
                GraphRequest.GraphJSONObjectCallback { jsonObject, graphResponse ->
                    val profileJson = graphResponse!!.jsonObject
                    try {
                        profileJson?.let {
                            Log.d("fb_login", profileJson.toString())
                            // Email is missing when the user did not grant it. Name and id are
                            // still read, and getString throws JSONException if either is absent,
                            // which the catch only logs.
                            if (!profileJson.isNull("email")) {
                                val fullName = profileJson.getString("name")
                                val email = profileJson.getString("email")
                                val id = profileJson.getString("id")
                                Toast.makeText(
                                    this@LoginActivity,
                                    "Login as $fullName",
                                    Toast.LENGTH_SHORT
                                ).show()
                                loginFacebook(email, id, fullName)
                            } else {
                                val fullName = profileJson.getString("name")
                                val id = profileJson.getString("id")
                                Toast.makeText(
                                    this@LoginActivity,
                                    "Login as $fullName",
                                    Toast.LENGTH_SHORT
                                ).show()
                                // Passing null email makes loginFacebook build an address from the
                                // id.
                                loginFacebook(null, id, fullName)
                            }
                        } ?: run {
                            Log.d("fb_login", " graph Error")
                        }

                    } catch (e: JSONException) {
                        Log.d("fb_login", " graph exception", e)
                    }
                }
        )
        val bundle = Bundle()
        // Limits the Graph reply to the three fields read in the callback.
        bundle.putString("fields", "id, name, email")
        graphRequest.parameters = bundle
        graphRequest.executeAsync()
    }

    private fun getGoogleIsEnable(queue: RequestQueue) {
        val url: String = Constants.API_IS_GOOGLE_ENABLE()
        val stringRequest = object : StringRequest(Request.Method.GET, url,
                Response.Listener {
                    // Only the exact body "true" shows the button. Any other body hides it while
                    // keeping its space in the layout, and a failed request leaves visibility as
                    // it was.
                    if (it == "true") {
                        googleBtn.visibility = View.VISIBLE
                    } else {
                        googleBtn.visibility = View.INVISIBLE
                    }
                }, Response.ErrorListener {
                    Log.d("purchasesLog", "Response is: ${it.message}")
                }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = mutableMapOf<String, String>()
                // Sends the current app cookie, which is "" before any login in this session.
                headers[Constants.COOKIE_SHOT] = Constants.appCookie
                return headers
            }
        }
        queue.add(stringRequest)
    }

    override fun onDestroy() {
        // Stops the queue's dispatchers so requests still waiting in it are not processed after
        // the activity is gone.
        queue.stop()
        Log.d("Exception error", "OnDestroy")
        super.onDestroy()
    }
}
