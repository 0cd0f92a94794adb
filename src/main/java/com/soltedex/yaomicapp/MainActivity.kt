/*
 * Hosts the main screen: a pager whose pages 0 to 3 are switched only by a custom tab bar, plus a
 * draggable floating button, a notification dialog and a subscription badge in the top bar.
 * onCreate restores the saved session, forwards any season id or deep link to
 * SeasonDetailActivity, prepares push tokens, region and language, and builds the tabs. For
 * logged-in users it chains two re-logins before loading user info, devices, subscription and the
 * daily login reward. onResume refreshes the badge and, each behind its own flags, retries
 * subscription sync, the daily login and an in-app message popup. Boolean in-flight and done
 * fields on the activity keep these network flows from overlapping or repeating within one
 * activity instance.
 */
package com.soltedex.yaomicapp

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.MainViewPagerAdapter
import com.soltedex.yaomicapp.adapter.NotificationAdapter
import com.soltedex.yaomicapp.data.InAppMessageRepository
import com.soltedex.yaomicapp.databinding.ActivityMainBinding
import com.soltedex.yaomicapp.model.ActiveMiniGame
import com.soltedex.yaomicapp.model.DailyLoginList
import com.soltedex.yaomicapp.model.DailyLoginListItem
import com.soltedex.yaomicapp.model.InAppMessage
import com.soltedex.yaomicapp.model.InAppMessageParser
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.noti.NotificationItem
import com.onesignal.OneSignal
import org.json.JSONObject
import java.util.Locale
import java.util.TimeZone

/**
 * Implements PurchasesUpdatedListener so billing results reach onPurchasesUpdated; onDestroy
 * unregisters this activity from BillingManager.
 */
class MainActivity : AppCompatActivity(), PurchasesUpdatedListener {
    /**
     * One Gson instance parses every response body in this activity: notifications, subscription
     * info, mini games and daily login lists.
     */
    val gson = Gson()
    /**
     * Created in onCreate and stopped in onDestroy; every request method here, and the in-app
     * message repository, adds to this same queue.
     */
    private lateinit var queue: RequestQueue
    private val loadPaymentDataRequestCode = 991

    private lateinit var binding: ActivityMainBinding
    private val model: CheckoutViewModel by viewModels()

    /**
     * The floating layout holds the pulsing button and its close button. Its visibility is decided
     * by region and page, and is also toggled while the keyboard is up.
     */
    private lateinit var floatLayout: ConstraintLayout
    private lateinit var fabButton: ImageView
    private lateinit var closeButton: ImageButton

    private lateinit var notiRecyclerView: RecyclerView
    /**
     * Replaced with a new adapter each time showNoti opens the dialog.
     */
    private var notiAdapter: NotificationAdapter? = null

    private lateinit var inAppMessageRepository: InAppMessageRepository
    /**
     * Ids of in-app messages marked viewed by this activity instance. They are excluded from later
     * selection, and the set guards against calling markViewed twice for one id.
     */
    private val inAppMessageMarkedThisLaunch = mutableSetOf<String>()
    private var floatingContainer: FrameLayout? = null
    private var googlePayButton: View? = null
    private var currentSubInfo: SubscribeInfo? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Push token used for device registration: first the saved value, then replaced by a freshly
     * fetched FCM token when one arrives. getDeviceList compares it against the server's list.
     */
    private var deviceId : String? = null
    /**
     * Becomes true only after both reLogin and reLoginWeb have called back; until then
     * maybeRunDailyLogin does nothing.
     */
    private var homeReady = false
    /**
     * True when the launch intent carries a season id under either key spelling or a data URI; the
     * in-app message popup is then never shown for this instance.
     */
    private var launchHasNavigation = false
    /**
     * Set at the end of onCreate, so the onResume that follows it may already fetch an in-app
     * message.
     */
    private var inAppHomeReady = false
    /**
     * Set while a fetch of in-app messages is pending, so repeated onResume calls do not start a
     * second one.
     */
    private var inAppMessageFetchInFlight = false
    /**
     * Once true, no further in-app message is fetched or shown until the activity is recreated.
     */
    private var inAppMessageShownThisLaunch = false
    /**
     * Remembers whether the floating button was visible when the keyboard opened, so it comes back
     * only if it had been showing.
     */
    private var restoreFloatingAfterKeyboard = false
    /**
     * Daily login state: attempts is capped at 3 requests per instance. Terminal becomes true
     * after a reward, after a negative result other than -1, or after the third failed attempt.
     * The two in-flight flags cover the list request and the claim request separately.
     */
    private var dailyLoginAttempts = 0
    private var dailyLoginMetadata: DailyLoginListItem? = null
    private var dailyLoginRequestInFlight = false
    private var dailyLoginListRequestInFlight = false
    private var dailyLoginTerminal = false
    /**
     * Throttle for startCheckSub: a sync must not be running, and 15 minutes must have passed
     * since the last successful sync. The initial 0 lets the first check through.
     */
    private var subscriptionSyncInProgress = false
    private var lastSubscriptionSyncAt = 0L
    /**
     * May be invoked off the main thread, so it hops to the UI thread and skips the update once
     * the activity is finishing or destroyed, since it touches binding views. Added in onCreate
     * and removed in onDestroy.
     */
    private val subscriptionStatusListener: (String) -> Unit = { expireDate ->
        runOnUiThread {
            if (!isFinishing && !isDestroyed) {
                updateSubscriptionTopbarFromLocalState(expireDate)
            }
        }
    }

    /**
     * Binds one tab's views to the pager page it selects; the page number does not have to match
     * the tab's position in the bar.
     */
    private data class MainTabItem(
        val page: Int,
        val container: LinearLayout,
        val icon: ImageView,
        val label: TextView,
        @DrawableRes val iconRes: Int,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The saved session comes back before anything asks whether the user is logged in.
        if (!Constants.checkIsLogin() && DataMemorial.readIsLogin(this)) DataMemorial.restoreLogin(this)
        /**
         * Registered before any subscription work starts, so status changes pushed later still
         * reach the top bar badge.
         */
        SubscriptionStatusNotifier.addListener(subscriptionStatusListener)
        YmAnalytics.initialize(this)

        queue = Volley.newRequestQueue(this)
        /**
         * The repository reuses the activity's queue, so stopping the queue in onDestroy also
         * stops its requests.
         */
        inAppMessageRepository = InAppMessageRepository(this, queue)
        /**
         * Both spellings of the season key and any data URI count as a navigation launch, which
         * later suppresses the in-app popup.
         */
        launchHasNavigation = intent.getStringExtra("seasonID") != null ||
            intent.getStringExtra("seasonId") != null ||
            intent.data != null
        floatLayout = binding.floating
        fabButton = binding.fabButton
        closeButton = binding.fabCloseButton
        /**
         * Runs after floatLayout is assigned, because the keyboard callback reads and changes its
         * visibility.
         */
        setupKeyboardAwareBottomChrome()

        /**
         * A push payload with a "seasonID" extra opens that season's detail screen on top of the
         * main screen.
         */
        if(intent.extras != null){
            val season_id = intent.extras!!.getString("seasonID")
            season_id?.let{
                val intent2 = Intent(this, SeasonDetailActivity::class.java)
                intent2.putExtra("seasonId", season_id)
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent2)
            }
        }else{
            Log.d("firebaseMessage", "main empty intent")
        }

        /**
         * The same forwarding for the "seasonId" key spelling.
         */
        var seasonId = intent.getStringExtra("seasonId")
        if(intent.extras != null){

            seasonId?.let{
                val intent2 = Intent(this, SeasonDetailActivity::class.java)
                intent2.putExtra("seasonId", seasonId)
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent2)
            }
        }else{
            Log.d("firebaseMessage", "main empty intent")

        }

        if(intent.data != null){
            Log.d("deeplink", "main empty intent : " + intent.data)
            val aID = intent.data.toString().replace("yaomic://SeasonHeads/","")
            Log.d("deeplink", "id : " + aID)

            val intent2 = Intent(this, SeasonDetailActivity::class.java)
            intent2.putExtra("seasonId", aID)
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent2)

        }

        /**
         * Verbose logcat output from OneSignal, with no visual alerts for its log messages.
         */
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)

        OneSignal.initWithContext(this)

        OneSignal.setAppId(resources.getString(R.string.ONESIGNAL_APP_ID))

        /**
         * The guest device id used by Constants is separate from the notification token kept in
         * deviceId.
         */
        Constants.deviceID = DataMemorial.getOrCreateGuestDeviceId(this)
        deviceId = DataMemorial.readNotificationDeviceId(this)

        /**
         * The token is fetched only when the saved value calls for it. On success a non-blank,
         * trimmed token replaces deviceId and is saved. A failed task or an empty token keeps the
         * previous value.
         */
        if (DataMemorial.shouldRequestNotificationToken(deviceId)) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        Log.d("firebase", "Fetching FCM registration token failed", task.exception)
                        return@OnCompleteListener
                    }

                    val token = task.result?.trim()
                    if (!token.isNullOrEmpty()) {
                        deviceId = token
                        DataMemorial.saveNotificationDeviceId(this, token)
                    }
                })
        }


        /**
         * On first run the region is inferred from the device and saved as both region and
         * language, then applied. Later runs restore the saved language through AppLocale.restore.
         */
        var region = DataMemorial.readRegion(this)
        if(region != null){
            Constants.region = region
            Constants.language = AppLocale.restore(this)
        }else{
            region = inferUserRegion()
            Constants.region = region
            DataMemorial.saveRegion(this, region)
            DataMemorial.saveLanguage(this,region)
            AppLocale.apply(region)
        }

        /**
         * The floating mini-game button is kept only for the Thai region value;
         * shouldShowFloatingForPage applies the same rule on every page change.
         */
        if(Constants.region != Constants.language_th){
            floatLayout.visibility = View.GONE
        }


        val pager = binding.mainViewPager
        pager.adapter = MainViewPagerAdapter(this)
        /**
         * Swiping is disabled, so pages change only through the tab bar.
         */
        pager.isUserInputEnabled = false
        /**
         * Logged-in users get the notification list; anyone else is sent to the login screen.
         */
        binding.mainNotiIcon.setOnClickListener {
            if(Constants.checkIsLogin()){
                getNotification(queue)
            }

            else{
                val intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
            }

        }

        setupMainTabBar()
        /**
         * Sets the starting tab state without animation so the bar does not visibly resize on
         * launch.
         */
        updateMainTabBar(pager.currentItem, animate = false)

        /**
         * Page 0 and 1 show the notification icon and constraintLayout4. Page 2 hides the icon but
         * keeps its space (INVISIBLE). Page 3 keeps the icon but removes constraintLayout4 from
         * layout (GONE).
         */
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateMainTabBar(position)

                // 调整 UI 状态
                when (position) {
                    0, 1 -> {
                        binding.mainNotiIcon.visibility = View.VISIBLE
                        binding.constraintLayout4.visibility = View.VISIBLE
                    }
                    2 -> {
                        binding.mainNotiIcon.visibility = View.INVISIBLE
                        binding.constraintLayout4.visibility = View.VISIBLE
                    }
                    3 -> {
                        binding.mainNotiIcon.visibility = View.VISIBLE
                        binding.constraintLayout4.visibility = View.GONE
                    }
                }
                updateFloatingVisibilityForPage(position)
            }
        })
        /**
         * Applies the floating-button rule to the starting page as well.
         */
        updateFloatingVisibilityForPage(pager.currentItem)

        setupFloatingButton()

        /**
         * The badge is drawn from cached or in-memory state first; the network refresh comes later
         * through getSubScribe.
         */
        updateSubscriptionTopbarFromLocalState()
        inAppHomeReady = true
        /**
         * The web re-login runs only after the first re-login calls back, and the follow-up loads
         * run only after both. The try/catch covers exceptions thrown while queuing these
         * requests, not errors inside their later responses.
         */
        if(Constants.checkIsLogin()){
            RequestFunction.reLogin(this, queue, Constants.user, Constants.pass){
                RequestFunction.reLoginWeb(this, queue, Constants.user, Constants.pass){
                    homeReady = true
                    getUserInfo(queue)
                    getDeviceList(queue)

                    try {
                        getSubScribe(queue)
                        maybeRunDailyLogin()
                    } catch (e: java.lang.Exception){
                        Log.e("subscriber", e.message ?: "")
                    }

                }
            }
        }
    }

    /**
     * The list order is the visual order home, library, profile, search, but profile selects page
     * 3 and search page 2. The list is rebuilt on each call from the same binding views.
     */
    private fun mainTabItems(): List<MainTabItem> {
        return listOf(
            MainTabItem(0, binding.navTabHome, binding.navIconHome, binding.navLabelHome, R.drawable.ic_tab_home_outline),
            MainTabItem(1, binding.navTabLibrary, binding.navIconLibrary, binding.navLabelLibrary, R.drawable.ic_tab_library_outline),
            MainTabItem(3, binding.navTabProfile, binding.navIconProfile, binding.navLabelProfile, R.drawable.ic_tab_profile_outline),
            MainTabItem(2, binding.navTabSearch, binding.navIconSearch, binding.navLabelSearch, R.drawable.ic_tab_search_outline),
        )
    }

    private fun setupMainTabBar() {
        mainTabItems().forEach { tab ->
            tab.container.setOnClickListener {
                // Tapping the current tab does nothing. Otherwise the page changes and the
                // floating button is updated at once, without waiting for the page callback.
                if (binding.mainViewPager.currentItem != tab.page) {
                    binding.mainViewPager.currentItem = tab.page
                    updateFloatingVisibilityForPage(tab.page)
                }
            }
        }
    }

    /**
     * For each tab it sets or clears the active background, the tint of icon and label, and the
     * layout weight. The selected tab gets 1.5 and the others 1 each, so with four tabs the
     * selected one takes 1.5 of 4.5 weight, a third of the distributed space.
     */
    private fun updateMainTabBar(position: Int, animate: Boolean = true) {
        val activeColor = getColor(R.color.tab_active_tint)
        val inactiveColor = getColor(R.color.tab_inactive_tint)

        mainTabItems().forEach { tab ->
            val selected = tab.page == position
            tab.container.background = if (selected) {
                ContextCompat.getDrawable(this, R.drawable.bg_main_tab_active)
            } else {
                null
            }
            // Every tab keeps the same outline drawable, and only the tint marks selection.
            tab.icon.setImageResource(tab.iconRes)
            tab.icon.setColorFilter(if (selected) activeColor else inactiveColor)
            tab.label.setTextColor(if (selected) activeColor else inactiveColor)
            animateMainTabWeight(tab.container, if (selected) 1.5f else 1f, animate)
        }
    }

    /**
     * Without animation the weight is set at once, as on first layout. With animation the weight
     * goes from its current value to the target over 280 ms, and the layout params are reassigned
     * on every frame so the row lays out again.
     */
    private fun animateMainTabWeight(tab: LinearLayout, targetWeight: Float, animate: Boolean) {
        val params = tab.layoutParams as LinearLayout.LayoutParams
        if (!animate) {
            params.weight = targetWeight
            tab.layoutParams = params
            return
        }

        ValueAnimator.ofFloat(params.weight, targetWeight).apply {
            duration = 280
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                val updated = tab.layoutParams as LinearLayout.LayoutParams
                updated.weight = animator.animatedValue as Float
                tab.layoutParams = updated
            }
            start()
        }
    }

    /**
     * The callback receives whether the keyboard is shown. The bottom background and the floating
     * button are hidden while it is up, so they do not sit above the keyboard.
     */
    private fun setupKeyboardAwareBottomChrome() {
        applyBlackSystemBars(
            binding.root,
            { imeVisible ->
                if (imeVisible) {
                    // Records the visibility before hiding, so the button returns only if it was
                    // showing and the current page still allows it.
                    restoreFloatingAfterKeyboard = floatLayout.visibility == View.VISIBLE
                    binding.bgBottm.visibility = View.GONE
                    if (restoreFloatingAfterKeyboard) {
                        floatLayout.visibility = View.GONE
                    }
                } else {
                    binding.bgBottm.visibility = View.VISIBLE
                    if (restoreFloatingAfterKeyboard && shouldShowFloatingForPage(binding.mainViewPager.currentItem)) {
                        floatLayout.visibility = View.VISIBLE
                    }
                    restoreFloatingAfterKeyboard = false
                }
            },
        )
    }

    /**
     * A tap opens the mini game, the close button hides the floating layout, and dragging moves
     * it; the pulse runs from setup onward.
     */
    private fun setupFloatingButton() {
        fabButton.setOnClickListener {
            onFabClick()
        }

        closeButton.setOnClickListener {
            // The button stays hidden until a later page change or keyboard close runs the
            // visibility rule again.
            floatLayout.visibility = View.GONE
        }

        // Touches are read on the button, but the whole floating layout is moved.
        enableDragging(fabButton, floatLayout)
        addPulseAnimation(fabButton)
    }

    /**
     * The floating button is shown only for the Thai region, and only on the home page 0.
     */
    private fun shouldShowFloatingForPage(position: Int): Boolean {
        return Constants.region == Constants.language_th && position == 0
    }

    private fun updateFloatingVisibilityForPage(position: Int) {
        floatLayout.visibility = if (shouldShowFloatingForPage(position)) View.VISIBLE else View.GONE
    }

    /**
     * The threshold is in raw pixels. DOWN returns false so the button's own touch handling still
     * runs and a plain tap stays a click. A MOVE beyond 10 px on either axis moves the layout and
     * is consumed, and an UP after such a drag is consumed so no click fires. For example, a 6 px
     * jitter followed by release still counts as a tap. Other actions, such as CANCEL, are
     * consumed.
     */
    private fun enableDragging(view: View, moveView: View) {
        var dX = 0f
        var dY = 0f
        var downX = 0f
        var downY = 0f
        val threshold = 10

        view.setOnTouchListener { _, event ->
            Log.d("enableDragging", event.action.toString())
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Stores the offset between the layout's position and the finger so the layout
                    // keeps the same grab point. For example, x 100 and rawX 130 give dX -30, so a
                    // finger at 200 puts the layout at 170.
                    dX = moveView.x - event.rawX
                    dY = moveView.y - event.rawY
                    downX = event.rawX
                    downY = event.rawY
                    false // 不消費事件
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveX = Math.abs(event.rawX - downX)
                    val moveY = Math.abs(event.rawY - downY)
                    if (moveX > threshold || moveY > threshold) {
                        moveView.animate()
                            .x(event.rawX + dX)
                            .y(event.rawY + dY)
                            .setDuration(0)
                            .start()
                        true // 只有在明確在拖動時才消費事件
                    } else {
                        false
                    }
                }
                MotionEvent.ACTION_UP -> {
                    val moveX = Math.abs(event.rawX - downX)
                    val moveY = Math.abs(event.rawY - downY)
                    moveX > threshold || moveY > threshold // 只有在明確是拖動時才消費事件
                }
                else -> true
            }
        }
    }



    /**
     * Scales the view between 1.0 and 1.1 and back, 500 ms each way, repeating without end.
     */
    private fun addPulseAnimation(view: View) {
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.1f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.1f)

        val pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY).apply {
            duration = 500
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
        }

        pulseAnimator.start()
    }

    /**
     * Logged-in users fetch the active mini game; anyone else goes to the login screen.
     */
    private fun onFabClick() {
        if (Constants.isLogin()) {
            getActiveMiniGame(queue)
        } else {
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * The response parses into a list-like ActiveMiniGame. The web view opens with pageType
     * "tarot", plus the first entry's url when the list is not empty, so an empty list still opens
     * the screen without a url. A parse failure only logs and opens nothing.
     */
    private fun getActiveMiniGame(queue: RequestQueue) {
        Log.d("API_ACTIVE_TAROT", "Start")
        val url = Constants.API_ACTIVE_TAROT()
        val listener = Response.Listener<String> { response ->
                try {

                Log.d("API_ACTIVE_TAROT response", "API_ACTIVE_TAROT " + response)

                    val activeMiniGames: ActiveMiniGame = gson.fromJson(response, ActiveMiniGame::class.java)
                    val intent = Intent(this, SoloWebview2Activity::class.java)
                intent.putExtra("pageType", "tarot")
                    if (!activeMiniGames.isEmpty()) {
                    intent.putExtra("url", activeMiniGames[0].url)
                    }
                startActivity(intent)
                } catch (e: Exception) {
                    // 处理解析异常
                    Log.d("API_ACTIVE_TAROT response error", "API_ACTIVE_TAROT " + response)
                }
            }
        val errorListener = Response.ErrorListener { error ->
                // 处理错误
                Log.d("API_ACTIVE_TAROT error", "API_ACTIVE_TAROT " + error.message)
            }
        val stringRequest = GetActiveMiniGameStringRequest(url, listener, errorListener)

        queue.add(stringRequest)
    }

    private fun showLoginRequiredDialog() {
        AlertDialog.Builder(this)
            .setTitle("Login Required")
            .setMessage("Please log in before checking your membership status.")
            .setPositiveButton("OK", null)
            .show()
    }

    /**
     * Uses the system configuration rather than the app's, so a locale the app applied itself does
     * not feed back in. The checks run in order Thai, Vietnamese, Indonesian, then English as the
     * fallback, and the first match wins. For example, a device with country US and time zone
     * Asia/Bangkok is treated as Thai.
     */
    fun inferUserRegion(): String {
        val country = Resources.getSystem().configuration.locales[0].country ?: Constants.language_en
        val language = Resources.getSystem().configuration.locales[0].language?.lowercase(Locale.getDefault()) ?: ""
        val timezone = TimeZone.getDefault().id

        Log.d("inferUserRegion regionCode", country)
        Log.d("inferUserRegion languageCode", language)
        Log.d("inferUserRegion timeZone", timezone)

        return when {
            country == "TH" || timezone == "Asia/Bangkok" || language.contains("th") || language.contains("en-th") -> Constants.language_th
            country == "VN" || timezone == "Asia/Ho_Chi_Minh" || language.contains("vi") || language.contains("en-vn") -> Constants.language_vi
            country == "ID" || timezone in listOf("Asia/Jakarta", "Asia/Makassar", "Asia/Jayapura") || language.contains("id") || language.contains("en-id") -> Constants.language_id
            else -> Constants.language_en
        }
    }

    /**
     * The dialog is full screen and not cancelable, so only the close button dismisses it. An
     * empty array shows the no-notification placeholder instead of the list.
     */
    fun showNoti(queue: RequestQueue, noti : Array<NotificationItem>){
        val dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_noti)

        val closeButton = dialog.findViewById<ImageButton>(R.id.main_noti_close)
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.main_noti_view)
        val noNotiDisplay = dialog.findViewById<ConstraintLayout>(R.id.main_noti_no_noti)
        if(noti.isEmpty()){
            recyclerView.visibility = View.GONE
            noNotiDisplay.visibility = View.VISIBLE
        }

        else{
            recyclerView.visibility = View.VISIBLE
            noNotiDisplay.visibility = View.GONE
        }
        closeButton.setOnClickListener {
            dialog.dismiss()
        }

        val layoutManager = LinearLayoutManager(baseContext)
        notiAdapter = NotificationAdapter(noti,queue,baseContext)
        // Item taps start SeasonDetailActivity from baseContext, which is not an Activity context,
        // so FLAG_ACTIVITY_NEW_TASK is needed to start it.
        notiAdapter!!.onItemClick = { item ->
            val intent = Intent(baseContext,SeasonDetailActivity::class.java)
            intent.putExtra("seasonId",item.seasonId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            baseContext.startActivity(intent)
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = notiAdapter
        recyclerView.removeItemDecoration(DividerItemDecoration(baseContext, LinearLayoutManager.VERTICAL))
        recyclerView.removeItemDecoration(DividerItemDecoration(baseContext, LinearLayoutManager.HORIZONTAL))

        // A transparent window background lets the layout's own background define what is visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Runs only when logged in, with no sync already running, and at least 15 minutes (900,000 ms)
     * after the last successful sync. Failures leave the timestamp unchanged, so the next trigger
     * (onResume, a notification load or a subscription load) may retry at once.
     */
    private fun startCheckSub(){
        // 節流：15分鐘內不重複觸發
        if (Constants.checkIsLogin() && !subscriptionSyncInProgress &&
            System.currentTimeMillis() - lastSubscriptionSyncAt >= 15 * 60 * 1000L
        ) {
            subscriptionSyncInProgress = true
            SubscriptionSyncManager.queryAndSync(
                context = this,
                queue = queue,
                origin = SubscriptionSyncOrigin.RESTORE_QUERY
            ) { result ->
                subscriptionSyncInProgress = false
                refreshSubscriptionAfterSuccessfulSync(result)
            }
        }
    }

    /**
     * Only a successful sync stamps the time and refetches subscription info. That fetch calls
     * startCheckSub again, but the fresh timestamp blocks it, so the two do not loop.
     */
    private fun refreshSubscriptionAfterSuccessfulSync(result: SubscriptionSyncResult) {
        if (!result.isSuccess) {
            Log.d("SubscriptionSync", "sync remains retryable: ${result.failureReason}")
            return
        }

        lastSubscriptionSyncAt = System.currentTimeMillis()
        getSubScribe(queue)
    }

    private fun getNotification(queue: RequestQueue) {
        // Requests the window startIdx=0 to endIdx=10 of the user's notifications.
        val url = Constants.API_GET_NOTIFICATION()+"?startIdx=0&endIdx=10"

        val listener = Response.Listener<String> { response ->
                Log.d("TestApiNoti", "Response is: $response")
                try {
                    val noti: Array<NotificationItem> = gson.fromJson(response, Array<NotificationItem>::class.java)
                    showNoti(queue,noti)
                } catch (e: Exception) {
                    e.message?.let { Log.e("noti", it) }
                }
                // Any successful response, even one that fails to parse, also triggers a throttled
                // subscription check; the error path does not.
                startCheckSub()
            }
        val errorListener = Response.ErrorListener { error ->
                Log.d("TestApiNoti", "Response is: ${error.message}")
            }
        val stringRequest = GetNotificationStringRequest(url, listener, errorListener)

        queue.add(stringRequest)

    }
    /**
     * A parsed result goes to this field, to Constants and to SubscriptionCache, and the badge is
     * redrawn. A parse exception skips all of the following steps, and startCheckSub still runs
     * afterwards.
     */
    private fun getSubScribe(queue: RequestQueue) {
        val url = Constants.API_GET_SUB_INFO()
        val listener = Response.Listener<String> { response ->
                Log.d("TestApiSub", "getSubScribe is: $response")
                try {
                    currentSubInfo = gson.fromJson(response, SubscribeInfo::class.java)
                    Constants.currentSubInfo = currentSubInfo
                    SubscriptionCache.save(this, currentSubInfo!!)
                    updateSubscriptionTopbarFromLocalState()
                } catch (e: Exception) {
                    e.message?.let { Log.e("getSubScribe", it) }
                }
                startCheckSub()
            }
        val errorListener = Response.ErrorListener { error ->
                Log.d("TestApiSub", "getSubScribe is: ${error.message}")
            }
        val stringRequest = GetSubScribeStringRequest(url, listener, errorListener)

        queue.add(stringRequest)
    }

    /**
     * Registration is triggered when the known token does not appear anywhere in the raw response
     * text, which is a substring check. It is also triggered on an error that carries no message.
     * With no token known, nothing is registered.
     */
    private fun getDeviceList(queue : RequestQueue){
        val url = Constants.API_GET_DEVICE_ID()
        val listener = Response.Listener<String> { response ->
                Log.d("firebaseToken", "device list Response :" + response )
                if (deviceId != null) {
                    if (!response.toString().contains(deviceId!!)) {
                        RegisDeviceId()
                    }
                }
            }
        val errorListener = Response.ErrorListener { error ->
                Log.d("firebaseToken", "device list Response error:" + error.message )
                if(deviceId != null && error.message == null){
                    RegisDeviceId()
                }
            }
        val stringRequest = GetDeviceListStringRequest(url, listener, errorListener)

        queue.add(stringRequest)

    }

    /**
     * Sends deviceId and deviceType "1" both as a JSON body and as query parameters. Registration
     * errors are ignored without logging.
     */
    private fun RegisDeviceId() {

        val jsonObject = JSONObject()
        jsonObject.put("deviceId", deviceId)
        jsonObject.put("deviceType", "1")
        Log.d("firebaseToken", Constants.API_ADD_DEVICE_ID())
        Log.d("firebaseToken", "${deviceId}&deviceType=1")
        val url = Constants.API_ADD_DEVICE_ID() + "?deviceId=${deviceId}&deviceType=1"
        val listener = Response.Listener<JSONObject> { response ->
                Log.d("firebaseToken", "regis device Response :" + response )
            }
        val errorListener = Response.ErrorListener {
            }
        // 以 deviceId 與 deviceType 作為請求內容
        val request = RegisDeviceIdStringRequest(jsonObject, url, listener, errorListener)
        request.url

        queue.add(request)
    }

    /**
     * getString requires the UserName key in the response. optString turns a missing or blank
     * UserUid into null. Membership is null when no expiry date is known, otherwise whether that
     * date is still active.
     */
    private fun getUserInfo(queue : RequestQueue){
        val url = Constants.API_USER_INFO()

        val jsonObject = JSONObject()

        val listener = Response.Listener<JSONObject> { response ->
                val name = response.getString("UserName")
                Constants.name = name
                val retrievedUserId = response.optString("UserUid").takeIf { it.isNotBlank() }
                val hasVip = Constants.currentSubscriptionExpireDateOrNull()?.let { Constants.isStillActive(it) }
                YmAnalytics.setIdentity(this, userUid = retrievedUserId, isMember = hasVip)
            }
        val errorListener = Response.ErrorListener { error ->
                Log.d("USER", "Response is: ${error.message}")
            }
        val request = GetUserInfoStringRequest(url, jsonObject, listener, errorListener)

        queue.add(request)

    }

    /**
     * Each step is gated on its own. On the first launch the daily login is still blocked here,
     * because homeReady is set only later by the re-login chain, which then calls
     * maybeRunDailyLogin itself.
     */
    override fun onResume() {
        super.onResume()
        updateSubscriptionTopbarFromLocalState()
        Log.d(
            "InAppMessage",
            "resume homeReady=$inAppHomeReady navigation=$launchHasNavigation shown=$inAppMessageShownThisLaunch inFlight=$inAppMessageFetchInFlight",
        )
        startCheckSub()
        maybeRunDailyLogin()
        maybeShowInAppMessage()
    }

    /**
     * The in-memory info is used only when both its expiry date and the object exist; otherwise
     * the cache is read. A date pushed by the status notifier overrides the resolved one.
     * Constants is overwritten only with non-null info, so a cache miss does not clear it.
     */
    private fun updateSubscriptionTopbarFromLocalState(confirmedExpiryDate: String? = null) {
        val memoryExpiry = Constants.currentSubscriptionExpireDateOrNull()
        val resolvedSubInfo = if (memoryExpiry != null && Constants.currentSubInfo != null) {
            Constants.currentSubInfo
        } else {
            SubscriptionCache.read(this)
        }
        val expiryDate = confirmedExpiryDate ?: resolvedSubInfo?.expireDate
        currentSubInfo = resolvedSubInfo
        if (resolvedSubInfo != null) {
            Constants.currentSubInfo = resolvedSubInfo
        }
        binding.seasonLogo2.setImageResource(
            if (Constants.isStillActive(expiryDate)) {
                R.drawable.v2_member_top
            } else {
                R.drawable.yaomic_logo3_resize
            },
        )
    }

    /**
     * Stops queued requests and removes both listeners before the activity is torn down.
     */
    override fun onDestroy() {
        queue.stop()
        SubscriptionStatusNotifier.removeListener(subscriptionStatusListener)
        BillingManager.getInstance(this).unregisterListener(this)
        super.onDestroy()
    }

    /**
     * Shows at most one message per activity instance. The flags block fetching before onCreate
     * finishes, after a navigation launch, after a message was shown, or while a fetch is pending.
     */
    private fun maybeShowInAppMessage() {
        if (!inAppHomeReady ||
            launchHasNavigation ||
            inAppMessageShownThisLaunch ||
            inAppMessageFetchInFlight
        ) {
            Log.d(
                "InAppMessage",
                "skip homeReady=$inAppHomeReady navigation=$launchHasNavigation shown=$inAppMessageShownThisLaunch inFlight=$inAppMessageFetchInFlight",
            )
            return
        }
        if (isFinishing || isDestroyed) {
            Log.d("InAppMessage", "skip finishing=$isFinishing destroyed=$isDestroyed")
            return
        }

        Log.d("InAppMessage", "fetch start region=${Constants.region}")
        inAppMessageFetchInFlight = true
        // The in-flight flag is cleared before the lifecycle check, so a late callback never
        // leaves it stuck. If the image fails to load, the shown flag stays false and a later
        // onResume can try again.
        inAppMessageRepository.fetchMessages { messages ->
            inAppMessageFetchInFlight = false
            if (isFinishing || isDestroyed) {
                Log.d("InAppMessage", "callback ignored finishing=$isFinishing destroyed=$isDestroyed")
                return@fetchMessages
            }

            // Picks the newest renderable message, skipping ids already marked viewed this launch.
            val selected = InAppMessageParser.selectNewest(
                messages = messages,
                excludedIds = inAppMessageMarkedThisLaunch,
            )
            if (selected == null) {
                Log.d("InAppMessage", "no renderable message count=${messages.size}")
            } else {
                Log.d("InAppMessage", "selected id=${selected.inAppId}")
                inAppMessageRepository.loadImage(
                    selected.inAppId,
                    { image -> showInAppMessage(selected, image) },
                    { Log.d("InAppMessage", "image unavailable id=${selected.inAppId}") },
                )
            }
        }
    }

    private fun showInAppMessage(inAppMessage: InAppMessage, image: Bitmap) {
        // Re-checked here because the image arrives asynchronously. The shown flag is set before
        // the dialog is built, so a second image callback cannot open another dialog.
        if (isFinishing || isDestroyed || inAppMessageShownThisLaunch) return

        inAppMessageShownThisLaunch = true
        Log.d("InAppMessage", "show id=${inAppMessage.inAppId}")
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.dialog_in_app_message)

        val card = dialog.findViewById<View>(R.id.in_app_message_card)
        val imageView = dialog.findViewById<ImageView>(R.id.in_app_message_image)
        val actionButton = dialog.findViewById<AppCompatButton>(R.id.in_app_message_button)
        val closeButton = dialog.findViewById<ImageButton>(R.id.in_app_message_close)
        closeButton.imageTintList = null

        // On a 1080x2340 px screen at density 3, with an 800x1000 image: width cap is min(1080-96,
        // 1680) = 984; ratio 0.8; height cap 2340-1122 = 1218; width by height 974; card width
        // min(984, 974) = 974; image height 974/0.8 = 1217.
        val maxCardWidth = (resources.displayMetrics.widthPixels - dp(32)).coerceAtMost(dp(560))
            .coerceAtLeast(dp(1))
        // Ratios are clamped to 0.5 through 1.5 so very tall or very wide images still fit the
        // card; a zero dimension falls back to 0.75.
        val aspectRatio = if (image.width > 0 && image.height > 0) {
            (image.width.toFloat() / image.height.toFloat()).coerceIn(0.5f, 1.5f)
        } else {
            0.75f
        }
        val maxImageHeight = (resources.displayMetrics.heightPixels - dp(374))
            .coerceAtLeast(dp(1))
        val maxWidthByHeight = (maxImageHeight * aspectRatio).toInt().coerceAtLeast(dp(1))
        val cardWidth = minOf(maxCardWidth, maxWidthByHeight)
        val imageHeight = (cardWidth / aspectRatio).toInt().coerceAtLeast(dp(1))

        card.updateLayoutParams {
            width = cardWidth
            height = imageHeight
        }
        imageView.updateLayoutParams {
            width = ConstraintLayout.LayoutParams.MATCH_PARENT
            height = ConstraintLayout.LayoutParams.MATCH_PARENT
        }
        imageView.setImageBitmap(image)
        actionButton.text = inAppMessage.message

        // Set.add returns false for an id already present, so markViewed is sent at most once per
        // id in this instance, however the dialog is closed.
        fun markViewedAndClose() {
            if (inAppMessageMarkedThisLaunch.add(inAppMessage.inAppId)) {
                inAppMessageRepository.markViewed(inAppMessage.inAppId)
            }
            dialog.dismiss()
        }

        // The url is read before closing, and a blank url just closes the dialog. Taps on the
        // image and on the button share this path.
        fun handleAction() {
            val actionUrl = inAppMessage.actionUrl
            markViewedAndClose()
            if (!actionUrl.isNullOrBlank()) {
                openInAppMessageAction(actionUrl)
            }
        }

        imageView.setOnClickListener { handleAction() }
        actionButton.setOnClickListener { handleAction() }
        closeButton.setOnClickListener { markViewedAndClose() }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        // The window width is set after show so the dialog matches the computed card width.
        dialog.window?.setLayout(cardWidth, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun openInAppMessageAction(actionUrl: String) {
        val uri = runCatching { Uri.parse(actionUrl.trim()) }.getOrNull() ?: return
        val scheme = uri.scheme
        when {
            scheme.equals("yaomic", ignoreCase = true) &&
                uri.host.equals("SeasonHeads", ignoreCase = true) -> {
                val seasonId = uri.pathSegments.firstOrNull() ?: return
                if (seasonId.isBlank()) return
                startActivity(Intent(this, SeasonDetailActivity::class.java).apply {
                    putExtra("seasonId", seasonId)
                })
            }
            scheme.equals("https", ignoreCase = true) || scheme.equals("http", ignoreCase = true) -> {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Converts dp to pixels and truncates the result; for example, at density 2.75, dp(32) gives
     * 88.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    /**
     * An OK result with purchases syncs those purchases. ITEM_ALREADY_OWNED falls back to a
     * restore query. Every other code is only logged. A successful sync stamps the throttle time
     * and refetches subscription info.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Log.d("subscribeLog", "--- on purchases" + purchases)
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            Log.d("subscribeLog", billingResult.debugMessage)
            SubscriptionSyncManager.syncPurchases(
                context = this,
                queue = queue,
                purchases = purchases,
                origin = SubscriptionSyncOrigin.PURCHASE_EVENT,
            ) { result ->
                refreshSubscriptionAfterSuccessfulSync(result)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
            // 已購買
            SubscriptionSyncManager.queryAndSync(
                context = this,
                queue = queue,
                origin = SubscriptionSyncOrigin.RESTORE_QUERY
            ) { result ->
                refreshSubscriptionAfterSuccessfulSync(result)
            }
        } else {
            Log.d("subscribeLog update", billingResult.debugMessage)
        }
    }

    private fun initialPurchases(subID : String){
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)

                            .setProductId(subID)
                            .build()
                    )
                )
        if (BillingManager.getInstance(this).isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode
            == BillingClient.BillingResponseCode.OK) {
            BillingManager.getInstance(this).queryProductDetails(queryProductDetailsParams.build()
            ) { billingResult,skullDetailList  ->
                Log.d("subscribeLog", "-----to flow " +billingResult)
                skullDetailList.map {
                    Log.d("subscribeLog", "-----to flow " + it)
                }
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK){
                    if(skullDetailList.size != 0){
                        val productDetailsParamsList =
                            listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(skullDetailList[0])
                                    .build()
                            )
                        val billingParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                        BillingManager.getInstance(this).launchBillingFlow(this, billingParams.build())
                    }
                    else{
                        Toast.makeText(applicationContext, "item not found", Toast.LENGTH_SHORT).show()
                    }

                }
            }
        } else {
            Toast.makeText(applicationContext, "Subscription is not support", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Ignores duplicate calls while a list request is pending. Success and error both go on to
     * claim the reward: the first list entry becomes the dialog text source, and a parse failure
     * or an error leaves it null.
     */
    private fun getDailyLoginList(queue: RequestQueue) {
        if (dailyLoginListRequestInFlight) return

        dailyLoginListRequestInFlight = true
        val url = Constants.API_SET_DAILY_LOGIN_LIST()
        val listener = Response.Listener<String> { response ->
                dailyLoginListRequestInFlight = false
                dailyLoginMetadata = runCatching {
                    gson.fromJson(response, DailyLoginList::class.java).firstOrNull()
                }.getOrNull()
                setDailyLogin(queue)
            }
        val errorListener = Response.ErrorListener { error ->
                dailyLoginListRequestInFlight = false
                Log.d("API_SET_DAILY_LOGIN", "API_SET_DAILY_LOGIN LIST error is: $error")
                dailyLoginMetadata = null
                setDailyLogin(queue)
            }
        val stringRequest = GetDailyLoginListStringRequest(url, listener, errorListener)

        queue.add(stringRequest)
    }

    /**
     * Claims only after the re-login chain, while logged in, with nothing pending or finished, and
     * with fewer than 3 attempts used.
     */
    private fun maybeRunDailyLogin() {
        if (!homeReady ||
            !Constants.checkIsLogin() ||
            dailyLoginTerminal ||
            dailyLoginRequestInFlight ||
            dailyLoginListRequestInFlight ||
            dailyLoginAttempts >= 3
        ) {
            return
        }
        getDailyLoginList(queue)
    }

    /**
     * Re-checked because it runs later, from the list callback. The attempt counter goes up before
     * the request is sent, so at most 3 claim requests are made per activity instance.
     */
    private fun setDailyLogin(queue: RequestQueue) {
        if (dailyLoginRequestInFlight ||
            dailyLoginTerminal ||
            dailyLoginAttempts >= 3 ||
            !Constants.checkIsLogin()
        ) {
            return
        }

        dailyLoginAttempts++
        dailyLoginRequestInFlight = true
        val url = Constants.API_SET_DAILY_LOGIN()
        val listener = Response.Listener<String> { response ->
                handleDailyLoginResult(parseDailyLoginResult(response!!))
            }
        val errorListener = Response.ErrorListener { error ->
                Log.d("API_SET_DAILY_LOGIN", "API_SET_DAILY_LOGIN error is: $error")
                handleDailyLoginResult(null)
            }
        val stringRequest = SetDailyLoginStringRequest(url, listener, errorListener)

        queue.add(stringRequest)
    }

    /**
     * A null or -1 result counts as a failure that can be retried until the third attempt. A
     * result of 0 or more is the new coin balance and shows the reward dialog; for example, 120
     * sets the balance to 120, and the text names 120 when the list gave no desc1. Any other
     * negative value ends the flow with no dialog.
     */
    private fun handleDailyLoginResult(result: Int?) {
        dailyLoginRequestInFlight = false
        when {
            result == null || result == -1 -> {
                if (dailyLoginAttempts >= 3) {
                    dailyLoginTerminal = true
                }
            }
            result >= 0 -> {
                dailyLoginTerminal = true
                Constants.setCurrentCoinBalance(result)
                val title = dailyLoginMetadata?.name?.takeIf { it.isNotBlank() }
                    ?: getString(R.string.daily_login_reward_title)
                val description = dailyLoginMetadata?.desc1?.takeIf { it.isNotBlank() }
                    ?: getString(R.string.daily_login_reward_detail, result)
                showDialogSuccess(title, description, getString(R.string.common_ok))
            }
            else -> {
                dailyLoginTerminal = true
            }
        }
    }

    /**
     * A plain integer body such as "25" gives 25. A JSON body such as {"result":25} also gives 25.
     * Anything else, including JSON without "result", gives null and counts as a failed attempt.
     */
    private fun parseDailyLoginResult(body: String): Int? {
        val trimmed = body.trim()
        trimmed.toIntOrNull()?.let { return it }

        return runCatching {
            val json = JSONObject(trimmed)
            if (json.has("result")) json.getInt("result") else null
        }.getOrNull()
    }

    /**
     * The dialog is not cancelable; both the close icon and the button only dismiss it.
     */
    private fun showDialogSuccess(title: String, content: String, buttonText: String){
        val dialog = Dialog(this)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_warn)

        val closeButton = dialog.findViewById<ImageView>(R.id.popup_close)

        closeButton.setOnClickListener{
            dialog.dismiss()
        }

        val btn = dialog.findViewById<AppCompatButton>(R.id.popup_btn)

        btn.text = buttonText

        btn.setOnClickListener{
            dialog.dismiss()
        }

        val tiText = dialog.findViewById<TextView>(R.id.popup_title)

        tiText.text = title
        val coText = dialog.findViewById<TextView>(R.id.popup_content)

        coText.text = content

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.show()

    }
}
