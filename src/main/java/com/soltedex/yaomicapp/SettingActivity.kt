/*
 * Builds the settings and profile screen: each tab opens another screen, and when a stored login
 * exists, the screen logs in again and then loads the profile, subscription and coin count with
 * Volley GET requests that carry a cookie header. Profile and subscription replies are parsed with
 * Gson into currentUserInfo and currentSubInfo, which the tab handlers and the name label read
 * later. The isBack flag, set whenever a sub-screen is opened, makes onResume refresh the profile
 * and coins once on return. Logout goes through a confirm dialog that posts two logout requests,
 * and image upload runs from a picker result into a multipart POST.
 */
package com.soltedex.yaomicapp

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.webkit.CookieManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.volley.NetworkResponse
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.google.gson.Gson
import com.soltedex.yaomicapp.databinding.ActivitySettingBinding
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.UserInfo
import kotlin.text.Charsets
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.json.JSONObject

class SettingActivity : AppCompatActivity() {

    /**
     * Created in onCreate; every view reference below is copied from it, so none of them may be
     * read before onCreate has run.
     */
    private lateinit var binding: ActivitySettingBinding
    /**
     * One Volley queue serves every request on this screen and is stopped in onDestroy, so replies
     * still pending at that point are not delivered.
     */
    private lateinit var queue: RequestQueue
    /**
     * Built with an interceptor that adds the cookie header to every request it sends, and with
     * the cache from Constants.httpCache.
     */
    private lateinit var client: OkHttpClient
    private val IMAGE_PICK_CODE = 999
    var isUploadSuccess : String = ""

    private lateinit var profileCoinNum: TextView
    private lateinit var profileDisplayName: TextView
    private lateinit var profileLoginLayout: ConstraintLayout
    private lateinit var profileCoinTab: ConstraintLayout
    private lateinit var profileDisplayTab: ConstraintLayout
    private lateinit var profileStatusTab: ConstraintLayout
    private lateinit var profileSecurityTab: ConstraintLayout
    private lateinit var profileLogoutTab: ConstraintLayout

    private var currentSubInfo: SubscribeInfo? = null
    private var currentUserInfo: UserInfo? = null
    /**
     * Set to true just before opening a screen whose result may change the profile, coins or
     * login, and consumed by onResume.
     */
    private var isBack = false
    /**
     * Wires every tab, then picks one of two layouts: logged-in users get the account tabs and a
     * data refresh, and everyone else sees only the login layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyBlackSystemBars(binding.root)
        queue = Volley.newRequestQueue(this)

        // The interceptor copies each outgoing request and adds Constants.COOKIE_SHOT with the
        // current Constants.appCookie, so the cookie value is read at send time, not at build
        // time.
        client = OkHttpClient()
            .newBuilder()
            .addInterceptor(Interceptor { chain ->
                val request =
                    chain.request().newBuilder().addHeader(Constants.COOKIE_SHOT, Constants.appCookie)
                        .build()
                return@Interceptor chain.proceed(request)
            })
            .cache(
                Constants.httpCache(this)
            )
            .build()

        profileCoinNum = binding.profileCoinNum
        profileDisplayName = binding.profileDisplayName
        profileLoginLayout = binding.profileLoginLayout

        profileCoinTab = binding.profileCoinTab
        profileDisplayTab = binding.profileDisplayTab
        profileStatusTab = binding.profileStatusTab
        profileSecurityTab = binding.profileSecurityTab
        profileLogoutTab = binding.profileLogoutTab

        binding.profileLanguageTab.setOnClickListener {
            startActivity(Intent(this , LanguageActivity::class.java))
        }

        binding.profileRegionTab.setOnClickListener{
            startActivity(Intent(this , RegionActivity::class.java))
        }

        binding.profileBack.setOnClickListener{
            finish()
        }

        // Setting isBack before leaving means that a successful login on the next screen is picked
        // up by onResume on return.
        binding.profileLogin.setOnClickListener{
            isBack = true
            startActivity(Intent(this,LoginActivity::class.java))
        }

        profileLogoutTab.setOnClickListener{
            val title = resources.getString(R.string.profile_logout_header)
            val content = resources.getString(R.string.profile_logout_content)
            showDialogConfirm(title,content,queue)
        }

        binding.profileFaqTab.setOnClickListener{
            isBack = true
            val intent = Intent(this,SoloWebviewActivity::class.java)
            intent.putExtra("pageType","faq")
            startActivity(intent)
        }

        binding.profileAboutTab.setOnClickListener{
            isBack = true
            startActivity(Intent(this,AboutActivity::class.java))
        }

        binding.profileRedeemTab.setOnClickListener{
            isBack = true
            startActivity(Intent(this,RedeemActivity::class.java))
        }

        // The three loaders run only inside the reLogin callback, so they are sent after the
        // session has been renewed with the stored user and pass, not in parallel with it.
        if ( Constants.checkIsLogin()){
            RequestFunction.reLogin(this,queue, Constants.user, Constants.pass) {
                getUserProfile(queue)
                getSubScribe(queue)
                getCurrentKey(queue)
            }

            profileCoinTab.setOnClickListener {
                isBack = true
                startActivity(Intent(this,PurchaseActivity::class.java))
            }
            // currentUserInfo is filled asynchronously, so a tap before the profile reply arrives
            // sends a null displayName extra.
            profileDisplayTab.setOnClickListener{
                isBack = true
                val intent = Intent(this,DisplayNameSettingActivity::class.java)
                intent.putExtra("displayName",currentUserInfo?.userName)
                startActivity(intent)
            }

            profileStatusTab.setOnClickListener{
                isBack = true
                val intent = Intent(this,StatusMessageSettingActivity::class.java)
                intent.putExtra("statusMessage",currentUserInfo?.statusMessage)
                startActivity(intent)
            }
            profileSecurityTab.setOnClickListener{
                isBack = true
                startActivity(Intent(this,ChangePasswordActivity::class.java))
            }

        } else {
            profileCoinTab.visibility = View.GONE
            profileDisplayTab.visibility = View.GONE
            profileStatusTab.visibility = View.GONE
            profileSecurityTab.visibility = View.GONE
            profileLogoutTab.visibility = View.GONE
            profileLoginLayout.visibility = View.VISIBLE
        }

    }

    /**
     * Stopping the queue before super.onDestroy keeps queued replies from reaching views of a
     * destroyed activity.
     */
    override fun onDestroy() {
        queue.stop()
        super.onDestroy()
    }

    /**
     * Does nothing while currentUserInfo is null, so the label keeps its layout text until a
     * profile has parsed.
     */
    private fun setUserInfo(){
        currentUserInfo?.let {
            profileDisplayName.text = it.userName
        }
    }

    /**
     * Fetches subscription data, stores it in this activity, in Constants and in
     * SubscriptionCache, and only logs whether it is still active; no view is changed here.
     */
    private fun getSubScribe(queue: RequestQueue){
        val url = Constants.API_GET_SUB_INFO()

        val stringRequest = object : StringRequest(Method.GET, url,
            Response.Listener<String> { response ->
                try{
                    // A reply that Gson cannot parse throws into the catch below, which logs the
                    // raw body instead.
                    currentSubInfo = gson.fromJson(response ,SubscribeInfo::class.java)
                    Constants.currentSubInfo = currentSubInfo

                    // Save subscription info to local cache
                    SubscriptionCache.save(this@SettingActivity, currentSubInfo!!)

                    currentSubInfo?.let {
                        // Constants.isStillActive decides from expireDate alone; the log line is
                        // written only when it returns true.
                        if (Constants.isStillActive(it.expireDate)){
                            Log.d("subscribe" , "true")
                        }
                    }
                } catch (e:Exception){
                    Log.d("subscribe" , response)
                }

            },
            Response.ErrorListener { error ->
                Log.d("TestApi", "Response is: ${error.message}")
            }
        ){
            // Overriding getHeaders replaces Volley's default headers with just the cookie, as in
            // the other requests of this screen.
            override fun getHeaders(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params[Constants.COOKIE_SHOT] = Constants.appCookie
                return params
            }
        }

        queue.add(stringRequest)
    }

    /**
     * Loads the user profile into currentUserInfo and refreshes the display name; uploadImage also
     * calls it after a successful upload, so the label reflects server-side changes.
     */
    private fun getUserProfile(queue: RequestQueue){
        val url = Constants.API_GET_PROFILE()

        val stringRequest = object : StringRequest(Method.GET, url,
            Response.Listener<String> { response ->
                try{
                    val info = gson.fromJson(response, UserInfo::class.java)

                    currentUserInfo = info
                    setUserInfo()


                } catch (e:java.lang.Exception){
                    e.message?.let { Log.e("subscriber", it) }
                }
            },
            Response.ErrorListener { error ->
                Log.d("TestApi", "Response is: ${error.message}")
            }
        ){
            override fun getHeaders(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params[Constants.COOKIE_SHOT] = Constants.appCookie
                return params
            }
        }

        queue.add(stringRequest)

    }

    /**
     * Fetches the coin count as a plain-text body and shows it unchanged.
     */
    private fun getCurrentKey(queue: RequestQueue){
        val url = Constants.API_GET_COIN()

        val stringRequest = object : StringRequest(Method.GET, url,
            Response.Listener<String> { response ->

                try{
                    // Only bodies that parse as an Int are shown: "120" is displayed, while "12.5"
                    // or an error text leaves the previous number on screen.
                    if (response.toIntOrNull() != null){
                        profileCoinNum.text = response
                    }
                } catch (e:Exception){
                    e.message?.let { Log.e("key", it) }
                }


            },
            Response.ErrorListener { error ->
                Log.d("TestApi", "Response is: ${error.message}")
            }
        ){
            override fun getHeaders(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params[Constants.COOKIE_SHOT] = Constants.appCookie
                return params
            }
        }

        queue.add(stringRequest)
    }

    /**
     * Builds a custom confirm dialog; it is not cancelable, so back presses and outside taps do
     * nothing and only the three buttons close it.
     */
    private fun showDialogConfirm(title: String , content: String,queue: RequestQueue){
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_confirm)

        val popupClose = dialog.findViewById<ImageView>(R.id.popup_close)
        popupClose.setOnClickListener {
            dialog.dismiss()
        }

        val popupOk = dialog.findViewById<AppCompatButton>(R.id.popup_btn)
        // OK queues the web logout first and the app logout second on the same queue, then
        // dismisses; both requests clear the stored login data whatever their outcome.
        popupOk.setOnClickListener{
            logOutWeb(queue)
            logOut(queue)
            dialog.dismiss()
        }

        val popupCancel = dialog.findViewById<AppCompatButton>(R.id.popup_btn2)
        popupCancel.setOnClickListener{
            dialog.dismiss()
        }

        val popupTitle = dialog.findViewById<TextView>(R.id.popup_title)
        popupTitle.text = title

        val popupcontent = dialog.findViewById<TextView>(R.id.popup_content)
        popupcontent.text = content

        // A transparent window background lets the rounded shape of dialog_confirm show instead of
        // the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

    }

    /**
     * Posts an empty JSON body to the logout API. Success and error run the same local cleanup
     * (clear login data and WebView cookies, revoke the Facebook session if present, keep region
     * and language) and restart at MainActivity; only the error path also sets
     * Constants.isFromLogout.
     */
    fun logOut(queue: RequestQueue) {

        val json = JSONObject()

        try{
            val url = Constants.API_LOGOUT()
            val listener =
                Response.Listener<JSONObject> { response ->
                    val region = Constants.region
                    DataMemorial.clearLoginData(this)
                    Constants.login = false

                    //remove WebView cookies
                    val cookieManager = CookieManager.getInstance()
                    // Passing null means no callback is wanted; flush then writes the cookie
                    // removal to persistent storage right away.
                    cookieManager.removeAllCookies(null)
                    cookieManager.flush()

                    //CheckToken
                    if (AccessToken.getCurrentAccessToken() != null) {
                        GraphRequest(
                            AccessToken.getCurrentAccessToken(),
                            "/me/permissions/",
                            null,
                            HttpMethod.DELETE,
                            GraphRequest.Callback {
                                Profile.setCurrentProfile(null)
                                AccessToken.setCurrentAccessToken(null)
                                LoginManager.getInstance().logOut()

                            }).executeAsync()
                    }

                    DataMemorial.saveRegion(this,region)
                    DataMemorial.saveLanguage(this,Constants.language)
                    val intent = Intent(this, MainActivity::class.java)
                    // CLEAR_TASK together with NEW_TASK starts MainActivity as the root of a fresh
                    // task, removing this screen and everything under it from the back stack.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

            // Any failure, including an unreachable server, still logs the user out locally, so
            // logout can't be blocked by the network.
            val errorListener = Response.ErrorListener { _ ->
                val region = Constants.region

                DataMemorial.clearLoginData(this)
                Constants.login = false
                Constants.isFromLogout = true

                //remove WebView cookies
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookies(null)
                cookieManager.flush()

                //CheckToken
                if (AccessToken.getCurrentAccessToken() != null) {
                    GraphRequest(
                        AccessToken.getCurrentAccessToken(),
                        "/me/permissions/",
                        null,
                        HttpMethod.DELETE,
                        GraphRequest.Callback {
                            Profile.setCurrentProfile(null)
                            AccessToken.setCurrentAccessToken(null)
                            LoginManager.getInstance().logOut()

                        }).executeAsync()
                }

                DataMemorial.saveRegion(this,region)
                DataMemorial.saveLanguage(this,Constants.language)
                val intent = Intent(this, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }

            val jsonObjectRequest =
                object : JsonObjectRequest(
                    Method.POST, url, json, listener, errorListener
                ) {

                    // Logs the raw body as UTF-8 and then delegates; if the body is not JSON,
                    // Volley reports a parse error to errorListener, which runs the same cleanup.
                    override fun parseNetworkResponse(response: NetworkResponse?): com.android.volley.Response<JSONObject> {
                        if (response != null) {
                            val responseData = String(response.data, Charsets.UTF_8)
                            Log.d("API_LOGOUT", "API_LOGOUT Response is: $responseData")
                        }
                        return super.parseNetworkResponse(response)
                    }

                    override fun getHeaders(): MutableMap<String, String> {
                        val params: MutableMap<String, String> = HashMap()
                        params.put(Constants.COOKIE_SHOT, Constants.appCookie)
                        return params
                    }
                }

            queue.add(jsonObjectRequest)
        } catch(e:Exception){
            Log.d("API_LOGOUT","api Response is: ${e.message}")
        }
    }

    /**
     * Posts to the web logout URL with the web cookie rather than the app cookie; on success or
     * error it clears the stored login data and finishes this activity.
     */
    fun logOutWeb(queue: RequestQueue) {

        val json = JSONObject()

        try{
            val url = Constants.LOGOUT()
            val listener =
                Response.Listener<JSONObject> { _ ->
                    DataMemorial.clearLoginData(this)
                    finish()
                }

            val errorListener = Response.ErrorListener { _ ->

                DataMemorial.clearLoginData(this)
                finish()
            }

            val jsonObjectRequest =
                object : JsonObjectRequest(
                    Method.POST, url, json, listener, errorListener
                ) {

                    override fun parseNetworkResponse(response: NetworkResponse?): com.android.volley.Response<JSONObject> {
                        if (response != null) {
                            val responseData = String(response.data, Charsets.UTF_8)
                            Log.d("API_LOGOUT", "API_LOGOUT web Response is: $responseData")
                        }
                        return super.parseNetworkResponse(response)
                    }

                    override fun getHeaders(): MutableMap<String, String> {
                        val params: MutableMap<String, String> = HashMap()
                        // Unlike every other request here, this one sends Constants.webCookie
                        // under the same header name.
                        params.put(Constants.COOKIE_SHOT, Constants.webCookie)
                        return params
                    }
                }

            queue.add(jsonObjectRequest)
        } catch(e:Exception){
            Log.d("API_LOGOUT","api Response is: ${e.message}")
        }
    }

    /**
     * Property initialisers run at construction, so gson exists before any request callback can
     * use it.
     */
    val gson = Gson()
    /**
     * Registered as a property initialiser so that registration happens before the activity is
     * started, as the Activity Result API requires.
     */
    private val getResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                // A cancelled pick or a result without a URI ends here without uploading anything.
                val uri = it.data?.data ?: return@registerForActivityResult
                // Reads the whole image into memory; a stream that cannot be opened, a null stream
                // or a read error all give null, and then nothing is uploaded.
                val imageData = runCatching { contentResolver.openInputStream(uri)?.use {
                    it.buffered().readBytes()
                } }.getOrNull() ?: return@registerForActivityResult

                uploadImage(queue, imageData)
            }
        }

    /**
     * Wraps an image-only ACTION_PICK in a chooser; the picked image flows through getResult into
     * uploadImage.
     */
    fun selectToUpload() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_PICK
        getResult.launch(Intent.createChooser(intent, "Select Image"))
    }

    /**
     * Shows a progress dialog, sends the image as one multipart part, and closes the dialog on any
     * reply or error.
     */
    private fun uploadImage(queue: RequestQueue, imageData: ByteArray) {

        val dialog = ProgressDialog(this)
        dialog.setMessage("Uploading, please wait...")
        dialog.show()

        try {

            val url = Constants.API_UPLOAD_USER_IMAGE()
            val listener =
                Response.Listener<NetworkResponse> { response ->
                    if (response != null) {
                        dialog.dismiss()
                        Log.d("Upload", "Upload is: ${String(response.data, Charsets.UTF_8)}")

                        // Only a body that is exactly "true" counts as success and triggers a
                        // profile reload; any other body, for example "false" or a JSON error,
                        // shows the error toast.
                        if (String(response.data, Charsets.UTF_8) == "true") {
                            Toast.makeText(this, "Uploaded Successful", Toast.LENGTH_LONG).show()
                            getUserProfile(queue)
                        } else {
                            Toast.makeText(this, "Some error occurred!", Toast.LENGTH_LONG).show()
                        }

                    }
                }

            val errorListener = Response.ErrorListener {
                dialog.dismiss()
                Log.d("Upload", "Upload error is: ${it.message}")
            }

            val volleyMultipartRequest: VolleyFileUploadRequest =
                object : VolleyFileUploadRequest(
                    Method.POST, url, listener, errorListener
                ) {
                    // Supplies the single multipart part under the form key "file", built from the
                    // picked bytes with "image" and "png".
                    override fun getByteData(): Map<String, FileDataPart> {
                        val params: MutableMap<String, FileDataPart> = HashMap()
                        params["file"] = FileDataPart("image", imageData!!, "png")
                        return params
                    }

                    // Logs the size of the body built by the superclass and then returns a body
                    // built by the superclass.
                    override fun getBody(): ByteArray {
                        Log.d("Upload", "body length :${super.getBody().size}")
                        return super.getBody()

                    }

                    override fun getHeaders(): MutableMap<String, String> {
                        val params = HashMap<String, String>()
                        params[Constants.COOKIE_SHOT] = Constants.appCookie
                        return params
                    }

                }
            queue.add(volleyMultipartRequest)
        } catch (e: Exception) {
            Log.d("UploadImage", "api Response is: ${e.message}")
        }
    }

    /**
     * Runs on every resume but refreshes only after a sub-screen was opened; clearing isBack first
     * limits this to one refresh per return, and the first resume after onCreate skips it because
     * isBack starts false.
     */
    override fun onResume() {
        super.onResume()
        if (isBack){
            isBack = false
            if (Constants.checkIsLogin()){
                // Unlike onCreate, this refresh does not reload subscription info; only the
                // profile and coin count are fetched after reLogin.
                RequestFunction.reLogin(this,queue, Constants.user, Constants.pass) {
                    getUserProfile(queue)
                    getCurrentKey(queue)
                }
            }
        }
    }

}
