/*
 * Runs the app's main screen and the work done at its start. onCreate sends launch extras and deep
 * links on to the season detail screen, sets up push messaging and the saved locale, and links the
 * bottom navigation bar to the navigation controller. For a logged-in user it re-logs in, then
 * loads the profile, device, subscription and daily-login data through one shared Volley queue,
 * and each request carries Constants.appCookie. The server's subscription info is stored in
 * currentSubInfo. A Play Billing client then reads the owned subscriptions, and handlePurchases
 * turns them into new expiry dates that setSubscribe posts back. A new purchase goes through
 * subscribe, initialPurchases and the billing flow, and onPurchasesUpdated acknowledges it before
 * an expiry is reported.
 */
package com.soltedex.yaomicapp

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.View
import android.view.Window
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.NotificationAdapter
import com.soltedex.yaomicapp.databinding.ActivityMain2Binding
import com.soltedex.yaomicapp.model.DailyLoginList
import com.soltedex.yaomicapp.model.DailyLoginListItem
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.noti.NotificationItem
import com.onesignal.OneSignal
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.json.JSONObject

/**
 * Implements PurchasesUpdatedListener so that each BillingClient built in startCheckSub or
 * subscribe, which passes this activity to setListener, reports its purchase results to
 * onPurchasesUpdated.
 */
class MainActivity2 : AppCompatActivity(), PurchasesUpdatedListener {
    /**
     * Created once in onCreate and shared by every request here. Most fetch methods get it as a
     * parameter, but setSubscribe and RegisDeviceId read this field directly, so they must not run
     * before onCreate assigns it.
     */
    lateinit var queue: RequestQueue;
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityMain2Binding
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Parses the plain-string responses of the notification, subscription and daily-login
     * endpoints into model classes.
     */
    val gson = Gson()
    private lateinit var notiRecyclerView: RecyclerView
    /**
     * Replaced with a new adapter each time showNoti builds a dialog.
     */
    private var notiAdapter: NotificationAdapter? = null

    /**
     * Holds the FCM registration token once the asynchronous fetch in onCreate succeeds, and stays
     * null until then. getDeviceList and its error listener only register a device while this is
     * set.
     */
    private var deviceId: String? = null
    private lateinit var mainMember: TextView

    /**
     * Null until startCheckSub or subscribe builds a client. subscribe replaces it with a fresh
     * client whenever the current one is not ready. The purchase callbacks dereference it with !!.
     */
    private var billingClient: BillingClient? = null
    private val loadPaymentDataRequestCode = 991
    private var googlePayButton: View? = null
    private val model: CheckoutViewModel by viewModels()
    /**
     * Filled from the server by getSubScribe. The two-argument handlePurchases uses it to choose
     * where a renewal counts from: the purchase time when it is null, or the server's stored
     * expiry date when that date has passed.
     */
    private var currentSubInfo: SubscribeInfo? = null
    /**
     * Set to true by initialPurchases when the chosen SKU reports a free-trial period. While it is
     * true, an acknowledged purchase gets an expiry one week after the purchase instead of one
     * month or one year.
     */
    private var isPromotion: Boolean = false
    /**
     * The product id last passed to subscribe. After acknowledgement it decides between a monthly
     * and a yearly expiry, whatever SKU the purchase itself lists.
     */
    private var currentProduct =""

    /**
     * The launch routing, push setup and locale check come before the navigation wiring. The
     * account fetches start only for a logged-in user, and only after the re-login chain finishes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forces the light theme for the whole app, whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        binding = ActivityMain2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = Firebase.analytics
        // The single request queue that every network method below uses.
        queue = Volley.newRequestQueue(this)
        firebaseAnalytics.logEvent("Android_MainPage_DidLoad") {}


        // A push notification that carries the extra seasonID opens the season detail screen on
        // top of this one. An intent without extras just logs.
        if(this.intent.extras != null) {
            intent.extras?.let {
                val sId = it.getString("seasonID")
                if (sId != null) {
                    startActivity(Intent(this,SeasonDetailActivity::class.java).also{
                        it.putExtra("seasonId", sId)
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                }
            }
        }else{
            Log.d("firebaseMessage", "main empty intent")
        }


        // The same launch is done for an extra spelled seasonId. This check is separate from the
        // one above and does not depend on it.
        val seasonIdRec = intent.getStringExtra("seasonId")
        if(this.intent.extras != null) {
            if (seasonIdRec != null) {
                startActivity(Intent(this,SeasonDetailActivity::class.java).also{
                    it.putExtra("seasonId", seasonIdRec)
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
        }else{
            Log.d("firebaseMessage", "main empty intent")
        }

        val url = intent.data
        if (url != null){
            Log.d("deeplink", "main empty intent : "+ url)
            val idDeep = url.toString().replace("comicapp://SeasonHeads/","")
            Log.d("deeplink", "id : "+ idDeep)
            startActivity(Intent(this,SeasonDetailActivity::class.java).also{
                it.putExtra("seasonId", idDeep)
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
        // Enable verbose OneSignal logging to debug issues if needed.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
        OneSignal.initWithContext(this);
        // OneSignal Initialization
        OneSignal.setAppId(resources.getString(R.string.ONESIGNAL_APP_ID))
        // firebase token
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.d("firebase", "Fetching FCM registration token failed", task.exception)
                return@OnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result

            // Log token
            Log.d("firebaseToken", token)

            deviceId = token
            if (deviceId != null)
                Constants.deviceID = token
        })


        // If the saved language differs from Constants.language, the locale is applied to the
        // resources and the activity is recreated. Constants.language is updated first, so the
        // recreated instance sees matching values and does not recreate again. The rest of this
        // onCreate still runs in the current instance.
        val l = DataMemorial.readLanguage(this)
        if (l != Constants.language) {
            Constants.language = l
            // code to change language
            // create a locale
            val locale= Locale(Constants.language)
            // reference the current resources
            val resources= resources
            // get the display metrics (this decides how to deal with the resources)
            val dm= resources.displayMetrics
            // get the configuration from the resources
            val conf= resources.configuration
            // update the configuration locale with the
            // new locale
            conf.setLocale(locale)
            // update the configuration
            resources.updateConfiguration(conf,dm)
            // recreate the activity to use the new strings
            this.recreate()
        }


        mainMember = binding.appBarMain.mainMember
        val drawerLayout: DrawerLayout = binding.drawerLayout

        // The four bottom-bar destinations count as top level, so navigating up from them opens
        // the drawer instead of going back. The fallback returns false when nothing is left to
        // navigate up to.
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration.Builder(R.id.nav_home, R.id.nav_profile, R.id.nav_library, R.id.nav_feed)
            .setOpenableLayout(drawerLayout)
            .setFallbackOnNavigateUpListener { false }
            .build()

        // Notifications need a session: a logged-in user gets the fetched list in a dialog, and
        // anyone else is sent to the login screen.
        binding.mainNotiIcon.setOnClickListener {
            if (Constants.checkIsLogin()) {
                getNotification(queue)
            }else{
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }

        val navBottomView: BottomNavigationView = binding.navBottomView

        // Each bottom-bar item navigates to its destination and sets the bell icon and
        // constraintLayout4. Search hides the bell but keeps the space it takes up, and profile
        // hides the constraintLayout4 area entirely. Every item except home also logs an analytics
        // event.
        navBottomView.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.action_home -> {
                    binding.mainNotiIcon.visibility = View.VISIBLE
                    binding.constraintLayout4.visibility = View.VISIBLE
                    navController.navigate(R.id.nav_home)
                }
                R.id.action_feed -> {
                    SendAnalytic("Android_UserLibrary_DidLoad")
                    binding.mainNotiIcon.visibility = View.VISIBLE
                    binding.constraintLayout4.visibility = View.VISIBLE
                    navController.navigate(R.id.nav_feed)
                }
                R.id.action_search -> {
                    SendAnalytic("Android_Search_DidLoad")
                    binding.mainNotiIcon.visibility = View.INVISIBLE
                    binding.constraintLayout4.visibility = View.VISIBLE
                    navController.navigate(R.id.nav_library)
                }
                R.id.action_profile -> {
                    SendAnalytic("Android_UserProfile_DidLoad")
                    binding.mainNotiIcon.visibility = View.VISIBLE
                    binding.constraintLayout4.visibility = View.GONE
                    navController.navigate(R.id.nav_profile)
                }
            }
            // Returning true marks the tapped item as selected in the bar.
            true
        }

        // The four fetches run inside the reLoginWeb callback, which itself runs inside the
        // reLogin callback. The try only covers queueing the two requests. Exceptions thrown later
        // in their response listeners are not caught here.
        if (Constants.checkIsLogin()) {
            RequestFunction.reLogin(this, queue, Constants.user, Constants.pass) {
                RequestFunction.reLoginWeb(this, queue, Constants.user, Constants.pass) {
                    getUserInfo(queue)
                    getDeviceList(queue)
                    try {
                        getSubScribe(queue)
                        getDailyLoginList(queue)
                    } catch (e: Exception) {
                        Log.e("subscriber", e?.message ?: "")
                    }
                }
            }
        }



        mainMember.setOnClickListener {
        }

    }


    /**
     * Logs a parameterless analytics event. Any exception from the analytics call is logged
     * instead of being passed to the navigation listener.
     */
    private fun SendAnalytic(
        header:String
    ){
        try {
            firebaseAnalytics.logEvent(header) {}
        }catch (e:Exception){
            Log.e("firebaseAnalytics",e.message?: "",e)
        }

    }
    /**
     * Shows the notification list in a full-screen dialog that the back key cannot dismiss, so
     * only the close button closes it. An empty array hides the list and shows the no-notification
     * placeholder.
     */
    fun showNoti(queue: RequestQueue,noti:Array<NotificationItem>){
        val dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_noti)

        val closeBtn = dialog.findViewById<ImageButton>(R.id.main_noti_close)
        val rV = dialog.findViewById<RecyclerView>(R.id.main_noti_view)
        val noNoti = dialog.findViewById<ConstraintLayout>(R.id.main_noti_no_noti)

        if(noti.size ==0) {
            rV.visibility = View.GONE

            noNoti.visibility = View.VISIBLE
        }else{
            rV.visibility = View.VISIBLE

            noNoti.visibility = View.GONE
        }
        closeBtn.setOnClickListener {
            dialog.dismiss()
        }


        val linearLayoutManager = LinearLayoutManager(baseContext)
        notiAdapter = NotificationAdapter(noti,queue,baseContext)
        // Tapping an item opens that season's detail screen. It is started from baseContext, which
        // is not an activity, so FLAG_ACTIVITY_NEW_TASK is added.
        notiAdapter?.setOnItemClick{item ->

            val intent = Intent(baseContext, SeasonDetailActivity::class.java)
            intent.putExtra("seasonId", item.seasonId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            baseContext.startActivity(intent)

        }
        rV?.apply {
            layoutManager = linearLayoutManager
            adapter = notiAdapter
            removeItemDecoration(DividerItemDecoration(baseContext,
                DividerItemDecoration.VERTICAL
            ))
            removeItemDecoration(DividerItemDecoration(baseContext,
                DividerItemDecoration.HORIZONTAL
            ))
        }

        // The transparent window background lets the layout's own shapes show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        dialog.show()
    }

    /**
     * Builds a new billing client on every call, and both getNotification and getSubScribe call
     * it. After a successful connection, checkSubSkd reads the subscriptions the user already
     * owns. A failed setup or a disconnect is only logged.
     */
    private fun startCheckSub(){
        //start check sub
        billingClient = BillingClient
            .newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                when(billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        checkSubSkd(billingClient!!, "month_subscribe")
                    }
                    else -> {
                        Log.d("subscribeLog", billingResult.debugMessage)
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.d("subscribeLog", "Cannot connect to server")
            }
        })
    }
    /**
     * Asks the device whether it supports subscriptions, then queries all owned subscription
     * purchases and passes them to handlePurchases along with this client. The SKU parameters
     * built here are not sent with that query.
     */
    private fun checkSubSkd(billingClient: BillingClient,product:String){
        val skuList = ArrayList<String>()
        skuList.add(product)
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        val pp = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        if (pp.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d("googleSub","start query")
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, purchases ->
                // check purchases here
                handlePurchases(billingClient,purchases)
            }
        } else {
            Log.d("googleSub", pp.debugMessage)
        }
    }

    /**
     * Turns owned, auto-renewing subscriptions into an expiry date that is posted with
     * setSubscribe. A SKU whose id contains month_subscribe adds one month, and any other SKU adds
     * one year. plusMonths keeps the day of the month, or moves to the month's last day if that
     * day does not exist. Pending purchases and non-renewing purchases are only logged.
     */
    private fun handlePurchases(billingClient: BillingClient,purchases: List<Purchase>) {
        purchases?.forEach { purchase ->
            purchase.skus.forEach {
                val format = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
                val purchaseDate =  Instant.ofEpochMilli(purchase.purchaseTime)
                        .atZone(ZoneId.systemDefault())
                        .toLocalDateTime()
                // PURCHASED and UNSPECIFIED_STATE are both treated as owned.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                    || purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE
                ) {
                    if (purchase.isAutoRenewing){
                        // Without server data, the new expiry counts from the local purchase time.
                        if (currentSubInfo == null){
                            Log.d("googleSub", "null sub info : " )
                            val dateFormat2 = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")

                            var monthAdd = ""

                            if (it.contains("month_subscribe")){
                                monthAdd =
                                    purchaseDate.plusMonths(1).format(dateFormat2)
                                Log.d("googleSub", "sub to : " + monthAdd)
                                setSubscribe(monthAdd)
                            }else{
                                monthAdd =
                                    purchaseDate.plusYears(1).format(dateFormat2)
                                Log.d("googleSub", "sub to : " + monthAdd)
                                setSubscribe(monthAdd)
                            }

                        }else {
                            // LocalDateTime.parse expects the ISO-8601 local date-time form, so
                            // expireDate must be in that form or this call throws. The expiry is
                            // parsed before the active check, so the check never gets a chance to
                            // skip a bad value.
                            val subDate = LocalDateTime.parse(currentSubInfo!!.expireDate)
                            val isActive = Constants.isStillActive(currentSubInfo!!.expireDate)
                            // While the server's expiry is still in the future, nothing is posted.
                            // Once it has passed, the new expiry counts from the old expiry date,
                            // not from the purchase time.
                            if (isActive) {
                                Log.d("googleSub", "active to : " + currentSubInfo!!.expireDate)
                            } else {
                                // renew
                                val dateFormat2 = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
                                var monthAdd = ""
                                if (it.contains("month_subscribe")) {
                                    monthAdd =
                                        subDate.plusMonths(1).format(dateFormat2)
                                    Log.d("googleSub", "sub to month : " + monthAdd)
                                    setSubscribe(monthAdd)
                                } else {
                                    monthAdd =
                                        subDate.plusYears(1).format(dateFormat2)
                                    Log.d("googleSub", "sub to year : " + monthAdd)
                                    setSubscribe(monthAdd)
                                }
                            }
                        }
                    } else {
                        Log.d("googleSub","one time : "+purchaseDate.format(format) + purchaseDate.format(format))
                    }

                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    Log.d(
                        "googleSub",
                        "pending state " + purchase.originalJson.toString()
                    )
                }
            }
        }

    }

    /**
     * Lets the navigation controller handle Up first, using the top-level set from
     * appBarConfiguration, and falls back to the default activity behaviour.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }
    /**
     * Loads the notification list with query indices 0 to 10, using the session cookie. A response
     * that cannot be parsed as an array shows no dialog. Every successful response, parsed or not,
     * then starts a billing check. A failed request does neither.
     */
    private fun getNotification(queue: RequestQueue) {
        val listener = Response.Listener<String> { response ->
            Log.d("TestApiNoti", "Response is: " + response)
            try {
                val noti = gson.fromJson(response, Array<NotificationItem>::class.java)
                showNoti(queue,noti)
            } catch (e: Exception) {
                e?.message?.let { Log.e("noti", it) }
            }
            startCheckSub()
        }

        // Const Error Listener
        val eL = Response.ErrorListener { error ->
            Log.d("TestApiNoti", "Response is: " + error.message)

        }

        val stringRequest = object : StringRequest(
            Request.Method.GET,
            "https://api.comicapp.example/Notification/GetNotifyList?startIdx=0&endIdx=10",
            listener, eL) {
            // Replaces Volley's default headers with just the session cookie, sent under the
            // header name in Constants.COOKIE_SHOT.
            override fun getHeaders(): MutableMap<String,String>
            {
                val params = LinkedHashMap<String, String>()
                val cookie = Constants.appCookie
                params[Constants.COOKIE_SHOT] = cookie
                return params
            }
        }

        queue.add(stringRequest)
    }

    /**
     * Loads the server's subscription record. The member badge and top logo show the active style
     * while its expiry is still in the future, and the default style otherwise. startCheckSub runs
     * after currentSubInfo is assigned, so the billing check compares owned purchases against this
     * record.
     */
    fun getSubScribe(queue: RequestQueue) {
        // Request a string response from the provided URL.
        val listener = Response.Listener<String> { response ->
            Log.d("TestApiSub", "getSubScribe is: " + response)

            try {
                currentSubInfo = gson.fromJson(response,SubscribeInfo::class.java)
                // An empty body makes Gson return null, so this !! throws. The catch below then
                // logs it, and the badge and logo stay as they were.
                Constants.currentSubInfo = currentSubInfo!!
                // check whether the subscription is still active
                if (currentSubInfo != null && Constants.isStillActive(currentSubInfo!!.expireDate)){
                    Log.d("getSubScribe", "sub " + Constants.isStillActive(currentSubInfo!!.expireDate))
                    mainMember.setBackgroundResource(R.drawable.round_border_green)
                    binding.seasonLogo2.setImageResource(R.drawable.v2_member_top)
                }else{
                    Log.d("getSubScribe", "sub " + Constants.isStillActive(currentSubInfo!!.expireDate))
                    mainMember.setBackgroundResource(R.drawable.round_border_grey)
                    binding.seasonLogo2.setImageResource(R.drawable.yaomic_logo3_resize)
                }
            }catch (e: Exception){
                e?.message?.let { Log.e("getSubScribe", it) }
            }
            startCheckSub()

        }

        // Const Error Listener
        val eL = Response.ErrorListener { error ->
            Log.d("TestApiSub", "getSubScribe is: "+error.message)
        }

        val stringRequest = object : StringRequest(
            Request.Method.GET,
            "https://api.comicapp.example/Account/GetSubscriptionInfo",
            listener, eL) {
            override fun getHeaders(): MutableMap<String,String>
            {
                val params = LinkedHashMap<String, String>()
                val cookie = Constants.appCookie
                params[Constants.COOKIE_SHOT] = cookie
                return params
            }
        }

        queue.add(stringRequest)
    }

    /**
     * Fetches the user's registered devices and registers this device's token when it does not
     * appear in the response. The check is a plain substring search of the raw body text.
     */
    fun getDeviceList(queue: RequestQueue) {
        // Request a string response from the provided URL.
        val listener = Response.Listener<String> { response ->
            Log.d("firebaseToken", "device list Response :" + response)

            if(deviceId != null && !response.contains(deviceId!!)){
                RegisDeviceId()
            }


        }

        // Const Error Listener
        val eL = Response.ErrorListener { error ->
            Log.d("firebaseToken", "device list Response error:" + error.message)
            // An error that carries no message also triggers registration, as long as a token is
            // present.
            if(deviceId != null && error.message ==null){
                RegisDeviceId()

            }
        }

        val stringRequest = object : StringRequest(
            Request.Method.GET,
            "https://api.comicapp.example/Account/GetUserDeviceList",
            listener, eL) {
            override fun getHeaders(): MutableMap<String,String>
            {
                val params = LinkedHashMap<String, String>()
                val cookie = Constants.appCookie
                params[Constants.COOKIE_SHOT] = cookie
                return params
            }
        }

        queue.add(stringRequest)
    }

    /**
     * Registers the stored token as a device of type 1. The id and type go both in the query
     * string and in the JSON body of the POST. A response body that is not valid JSON is routed to
     * the error listener, which does nothing.
     */
    private fun RegisDeviceId() {
        val url = "https://api.comicapp.example/Account/AddUserDevice"
        val jsonBody = JSONObject()
        jsonBody.put("deviceId", deviceId)
        jsonBody.put("deviceType", "1")
        // Formulate the request and handle the response.
        val listener = Response.Listener<JSONObject> { response ->
            Log.d("firebaseToken", "regis device Response :" + response)

        }

        // Const Error Listener
        val eL = Response.ErrorListener { error ->
        }

        val requestUrl = "https://api.comicapp.example/Account/AddUserDevice?deviceId="+deviceId+"&deviceType=1"
        Log.d("firebaseToken", url)
        Log.d("firebaseToken", deviceId+"&deviceType=1")
        val stringRequest = object : JsonObjectRequest(
            Request.Method.POST,
            requestUrl,
            jsonBody,
            listener, eL) {
            override fun getHeaders(): MutableMap<String,String>
            {
                val params = LinkedHashMap<String, String>()
                val cookie = Constants.appCookie
                params[Constants.COOKIE_SHOT] = cookie
                return params
            }

            // Logs the raw body before the default JSON parse, so that a non-JSON reply can still
            // be seen in the log.
            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                if (response != null) {
                    Log.d("firebaseToken", "regis device Response :" + String(response.data))
                }

                return super.parseNetworkResponse(response)
            }
        }
        stringRequest.getUrl();
        queue.add(stringRequest)
    }


    /**
     * Loads the current profile and copies its UserName into Constants.name. getString throws
     * inside the listener if that field is missing. The empty JSON object is still passed as the
     * request body even though the request is a GET.
     */
    fun getUserInfo(queue: RequestQueue) {
        val jsonBody = JSONObject()
        val listener = Response.Listener<JSONObject> { response ->
            Constants.name = response.getString("UserName")
        }

        // Const Error Listener
        val eL = Response.ErrorListener { error ->
            Log.d("USER", "Response is: "+error.message)
        }

        val stringRequest = object : JsonObjectRequest(
            Request.Method.GET,
            "https://api.comicapp.example/Account/GetCurrentUserProfile",
            jsonBody,
            listener, eL) {
            override fun getHeaders(): MutableMap<String,String>
            {
                val params = LinkedHashMap<String, String>()
                val cookie = Constants.appCookie
                params[Constants.COOKIE_SHOT] = cookie
                return params
            }
        }

        queue.add(stringRequest)
    }


    /**
     * Returning true without inflating any menu leaves the options menu empty.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
    }
    /**
     * Receives the billing flow's results. With an OK result and a purchase list, the purchases go
     * straight to handlePurchases. ITEM_ALREADY_OWNED re-queries owned subscriptions and handles
     * those instead. Every other code, including a user cancel, is only logged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Log.d("subscribeLog","--- on purchases" + purchases)
        when {
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                Log.d("subscribeLog", billingResult.debugMessage)
                handlePurchases(purchases)
            }
            billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                billingClient!!.queryPurchasesAsync(
                    BillingClient.SkuType.SUBS) { _, pList ->
                    handlePurchases(pList)
                }
            }
            else -> {
                Log.d("subscribeLog update", billingResult.debugMessage)
                // Handle any other error codes.
            }
        }
    }

    /**
     * Handles the purchases returned to onPurchasesUpdated. Only the SKUs month_subscribe and
     * year_subscribe are processed. An owned purchase that has not been acknowledged is
     * acknowledged first, and an expiry is posted only after that succeeds. An already
     * acknowledged purchase is just logged, so no expiry is posted for it again.
     */
    private fun handlePurchases(purchases: List<Purchase>?) {
        purchases?.forEach { purchase ->
            Log.d("subscribeLog","-----to flow " + purchase)
            purchase.skus.forEach {
                when(it){
                    "month_subscribe","year_subscribe"->{
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                                || purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                            if (!purchase.isAcknowledged) {
                                val acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.purchaseToken)
                                            .build()
                                billingClient!!.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                        Log.d("subscribeLog", "-----to flow "+purchase)
                                        val format = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
                                        val purchaseDate =  Instant.ofEpochMilli(purchase.purchaseTime)
                                                .atZone(ZoneId.systemDefault())
                                                .toLocalDateTime()
                                        try {
                                            // The expiry counts from the local purchase time. A
                                            // free-trial purchase adds one week. Otherwise
                                            // currentProduct chooses one month for month_subscribe
                                            // and one year for anything else.
                                            if(isPromotion){
                                                val weekAdd = purchaseDate.plusWeeks(1)
                                                Log.d("googleSub", "exp date = "+weekAdd.format(format))
                                                setSubscribe(weekAdd.format(format))
                                            }else {
                                                if(currentProduct=="month_subscribe" ) {
                                                    val monthAdd = purchaseDate.plusMonths(1)
                                                    Log.d("googleSub", "exp date = "+monthAdd.format(format))
                                                    setSubscribe(monthAdd.format(format))
                                                }else{
                                                    val yearAdd = purchaseDate.plusYears(1)
                                                    Log.d("googleSub", "exp date = "+yearAdd.format(format))
                                                    setSubscribe(yearAdd.format(format))
                                                }
                                            }


                                        } catch (e: Exception) {
                                            Log.e("SubScribe", "api Response is: " + e.message)
                                        }
                                    }
                                }
                            }else{
                                Log.d("SubScribe", "Acknowledged " + purchase.originalJson)
                            }
                        }else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                            Log.d("SubScribe", "pending state "+ purchase.originalJson)
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts an expiry date to the server with a fixed description and remark and a price of "0",
     * using the session cookie. Both success and error are only logged.
     */
    private fun setSubscribe(date:String){
        val jsonBody = JSONObject()
        jsonBody.put("TransDesc", "Renew your subscription through the Android app.")
        jsonBody.put("Prices", "0")
        jsonBody.put("ExpireDate", date) // date format is "yyyy/MM/dd HH:mm:ss"
        jsonBody.put("Remark", "Auto renew from Android Bill.")

        val listener = Response.Listener<JSONObject> { response ->
            Log.d("SubScribe", "api Response is: " + response)
        }

        // Const Error Listener
        val eL = Response.ErrorListener { error ->
            Log.d("SubScribe", "api Error is: "+error.message)
        }

        val stringRequest = object : JsonObjectRequest(
            Request.Method.POST,
            "https://api.comicapp.example/Account/SetSubscription",
            jsonBody,
            listener, eL) {
            override fun getHeaders(): MutableMap<String,String>
            {
                val params = LinkedHashMap<String, String>()
                val cookie = Constants.appCookie
                params[Constants.COOKIE_SHOT] = cookie
                return params
            }

            // Logs the raw response body before the default JSON parsing.
            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                if (response != null) {
                    Log.d("SubScribe", "api Response is: " + String(response.data))
                }

                return super.parseNetworkResponse(response)
            }
        }

        queue.add(stringRequest)
    }

    /**
     * Offers the two subscription plans in a dialog that only its close icon can dismiss. Each
     * button starts subscribe for its product. The Constants promotion flags choose between the
     * promotional and the regular text and button label for each plan.
     */
    private fun showDialogSubscribe() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_subscribe)
        val closeBtn = dialog.findViewById<ImageView>(R.id.popup_close)
        closeBtn.setOnClickListener {
            dialog.dismiss()
        }
        val monthBtn = dialog.findViewById<AppCompatButton>(R.id.popup_month_btn)
        monthBtn.setOnClickListener {
            subscribe("month_subscribe")
        }
        val yearBtn = dialog.findViewById<AppCompatButton>(R.id.popup_year_btn)
        yearBtn.setOnClickListener {
            subscribe("year_subscribe")
        }

        val monthText = dialog.findViewById<TextView>(R.id.popup_month_text)
        val yearText = dialog.findViewById<TextView>(R.id.popup_year_text)

        if(Constants.IS_MONTH_PROMOTION) {
            monthText.text =resources.getString(R.string.popup_subscribe_month_text_promo)
            monthBtn.text =resources.getString(R.string.popup_subscribe_promo)
        }else{
            monthText.text =resources.getString(R.string.popup_subscribe_month_text)
            monthBtn.text =resources.getString(R.string.popup_subscribe_month_price)
        }
        if(Constants.IS_YEAR_PROMOTION) {
            yearText.text =resources.getString(R.string.popup_subscribe_year_text_promo)
            yearBtn.text =resources.getString(R.string.popup_subscribe_promo)
        }else{
            yearText.text =resources.getString(R.string.popup_subscribe_year_text)
            yearBtn.text =resources.getString(R.string.popup_subscribe_year_price)
        }

        dialog.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        dialog.show()
    }

    /**
     * Records the product first, so that the later acknowledgement picks the right duration. A
     * ready client starts the purchase at once. Otherwise a new client is built and the purchase
     * starts once its setup succeeds. A failed setup or a disconnect is shown to the user in a
     * toast.
     */
    private fun subscribe(product:String){
        currentProduct = product
        if(billingClient!!.isReady){
            initialPurchases(product)
        }else{
            billingClient = BillingClient
                .newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build()
            billingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    when(billingResult.responseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                            initialPurchases(product)
                        }
                        else -> {
                            Log.d("subscribeLog", billingResult.debugMessage)
                            Toast.makeText(applicationContext,resources.getString(R.string.comic_error_reason)+billingResult.debugMessage,Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onBillingServiceDisconnected() {
                    Toast.makeText(applicationContext,resources.getString(R.string.comic_network_error),Toast.LENGTH_SHORT).show()
                }
            })
        }
    }


    /**
     * Checks subscription support, then asks for the SKU's details. An OK result with no details
     * shows "item not found". Otherwise the billing flow starts with the first detail, and its
     * result comes back to onPurchasesUpdated. A non-OK query result does nothing beyond logging.
     */
    private fun initialPurchases(product:String){
        val skuList = ArrayList<String>()
        skuList.add(product)
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        val pp = billingClient!!.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        if (pp.responseCode == BillingClient.BillingResponseCode.OK) {
            billingClient!!.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
                Log.d("subscribeLog","-----to flow " + billingResult)
                val sd = skuDetailsList?.map {
                    Log.d("subscribeLog","-----to flow " + it)
                }
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if(skuDetailsList == null || skuDetailsList.size == 0){
                        Toast.makeText(applicationContext,"item not found",Toast.LENGTH_SHORT).show()
                    }else{
                        // an SKU without a free trial reports an empty trial period
                        if(!skuDetailsList[0]?.freeTrialPeriod.isNullOrEmpty()){
                            // isPromotion is only ever set to true here, so a later purchase
                            // without a trial keeps the weekly expiry if an earlier choice had a
                            // trial.
                            isPromotion = true
                        }
                        val billingFlowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetailsList!![0])
                                .build()
                        billingClient!!.launchBillingFlow(this, billingFlowParams)
                    }
                }
            }
        } else {
            Toast.makeText(applicationContext,"Subscription is not support",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Fetches the daily-login list and claims the last entry. An empty list passes null, and
     * setDailyLogin then posts with no id. A body that cannot be parsed is logged and nothing is
     * posted.
     */
    fun getDailyLoginList(queue: RequestQueue){
        val listener = Response.Listener<String> { response ->
            try{
                val getList = gson.fromJson(response,DailyLoginList::class.java)
                setDailyLogin(queue,getList.lastOrNull());
            }catch (e: Exception){
                Log.d("API_SET_DAILY_LOGIN", "API_SET_DAILY_LOGIN LIST error is: " + response)
            }

        }

        // Const Error Listener
        val eL = Response.ErrorListener { error ->
            Log.d("API_SET_DAILY_LOGIN", "API_SET_DAILY_LOGIN LIST error is: "+error)
        }

        val stringRequest = object : StringRequest(
            Request.Method.GET,
            "https://api.comicapp.example/DailyLogin/GetDailyLoginList",
            listener, eL) {
            override fun getHeaders(): MutableMap<String,String>
            {
                val params = LinkedHashMap<String, String>()
                val cookie = Constants.appCookie
                params[Constants.COOKIE_SHOT] = cookie
                return params
            }
        }

        queue.add(stringRequest)
    }

    // api/DailyLogin/SetUserDailyLogin
    private fun setDailyLogin(queue: RequestQueue,dailyLoginItem :DailyLoginListItem?){
        // The chosen entry's id is sent both in the JSON body and as a query parameter. With a
        // null item, the POST goes out with an empty body and no query string.
        val jsonBody = JSONObject()
        var urlParam = ""
        if (dailyLoginItem!=null) {
            Log.d("API_SET_DAILY_LOGIN", "API_SET_DAILY_LOGIN is: " + dailyLoginItem)
            jsonBody.put("dailyLoginId", dailyLoginItem.dailyLoginId)
            urlParam = "?dailyLoginId="+ dailyLoginItem.dailyLoginId
        }
        val url = "https://api.comicapp.example/DailyLogin/SetUserDailyLogin"+urlParam
        val listener = Response.Listener<JSONObject> { response ->
            Log.d("API_SET_DAILY_LOGIN", "API_SET_DAILY_LOGIN Response is: " + response)
            // A positive result is the number of coins granted, and it replaces [coin] in the
            // bonus text. For example, a body of 5 becomes {"result":5} and the dialog shows the
            // text with 5 in it. A result of 0 or -1 shows nothing.
            if(response.getInt("result") > 0) {
                val alertMes = getString(R.string.login_bonus_text).replace("[coin]",response.getInt("result").toString())
                val okButton = getString(R.string.common_ok)
                showDialogSuccess("Login Bonus", alertMes,okButton)
            }
        }

        // Const Error Listener
        val eL = Response.ErrorListener { error ->
            Log.d("API_SET_DAILY_LOGIN", "API_SET_DAILY_LOGIN error is: "+error)
        }

        val stringRequest = object : JsonObjectRequest(
            Request.Method.POST,
            url,
            jsonBody,
            listener, eL) {
            // wraps the plain numeric body as {"result":<number>}, -1 when it is not a number
            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                // toIntOrNull only accepts an exact integer, so a body such as " 5" with
                // surrounding whitespace, or a JSON object, stays at -1. The rebuilt response
                // keeps only these bytes and drops the server's original status and headers.
                var responseInt = -1
                if (response != null) {
                    Log.d("API_SET_DAILY_LOGIN", "API_SET_DAILY_LOGIN inside Response is: " + String(response.data))
                    if (String(response.data).toIntOrNull() != null){
                        responseInt = Integer.parseInt(String(response.data))
                    }
                }
                val jsonObject = "{\"result\":" + responseInt + "}"
                val netres = NetworkResponse(jsonObject.toByteArray())
                return super.parseNetworkResponse(netres)
            }

            override fun getHeaders(): MutableMap<String,String>
            {
                val params = LinkedHashMap<String, String>()
                val cookie = Constants.appCookie
                params[Constants.COOKIE_SHOT] = cookie
                return params
            }
        }

        queue.add(stringRequest)
    }

    /**
     * Shows a titled message with a single button in a dialog that cannot be cancelled. Both the
     * close icon and the button just dismiss it.
     */
    private fun showDialogSuccess(title:String,content:String,btnEx:String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_warn)
        val closeBtn = dialog.findViewById<ImageView>(R.id.popup_close)
        closeBtn.setOnClickListener {
            dialog.dismiss()
        }
        val swapBtn = dialog.findViewById<AppCompatButton>(R.id.popup_btn)
        swapBtn.text =btnEx
        swapBtn.setOnClickListener {
            dialog.dismiss()
        }
        val titlePopup = dialog.findViewById<TextView>(R.id.popup_title)
        titlePopup.text =title
        val textPopup = dialog.findViewById<TextView>(R.id.popup_content)
        textPopup.text =content

        dialog.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        dialog.show()
    }

}
