/*
 * Shows one web page in a WebView, picked by the "pageType" extra, under a top bar whose logo
 * shows whether the user's subscription is still active. The logo is set on create, again on every
 * resume, and whenever SubscriptionStatusNotifier pushes a new expiry date to the listener. For a
 * logged-in user with a stored web cookie, a re-login runs alongside the page load, and its
 * callback sets the session cookie and reloads the page.
 */
package com.soltedex.yaomicapp

import android.os.Bundle
import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.soltedex.yaomicapp.databinding.ActivitySoloWebview3Binding
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.ui.home.HomeWebViewClient

/** The web page screens started under the older names; they open this one, which reads the same extras. */
typealias SoloWebviewActivity = SoloWebview3Activity
typealias SoloWebview2Activity = SoloWebview3Activity

class SoloWebview3Activity : AppCompatActivity() {
    private lateinit var binding: ActivitySoloWebview3Binding
    /**
     * The notifier may call this from any thread, so the update is moved onto the UI thread and
     * skipped once the screen is closing, since a posted update can still run after that.
     */
    private val subscriptionStatusListener: (String) -> Unit = { updateSubscription ->
        runOnUiThread {
            if (!isFinishing && !isDestroyed) {
                updateSubscriptionTopbar(updateSubscription)
            }
        }
    }
    private lateinit var queue: RequestQueue
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySoloWebview3Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered before the first logo update and removed in onDestroy, so pushes reach only
        // this live screen.
        SubscriptionStatusNotifier.addListener(subscriptionStatusListener)
        updateSubscriptionTopbar()
        applyBlackSystemBars(binding.root)
        queue = Volley.newRequestQueue(this)
        val pageType = intent.getStringExtra("pageType")
        // Read only for the "url", "url-no-head" and "tarot" page types.
        val pageToUrl = intent.getStringExtra("url")
        val url = intent.getStringExtra("url")
        binding.soloWebview.webViewClient = HomeWebViewClient(this, "", null, Firebase.analytics)
        if (Constants.checkIsLogin() && Constants.webCookie != "") {
            // This callback runs after the loadUrl below has started, so the page is reloaded to
            // send the cookie. An empty cookie from the re-login falls back to the stored
            // Constants.webCookie.
            RequestFunction.reLoginWeb(this, queue, Constants.user, Constants.pass) { cookie ->
                val cookieManager = CookieManager.getInstance()
                cookieManager.acceptCookie()
                if (cookie != "") {
                    cookieManager.setCookie(WebUrls.BASE + "/", cookie)
                } else {
                    cookieManager.setCookie(WebUrls.BASE + "/", Constants.webCookie)
                }
                cookieManager.setAcceptThirdPartyCookies(binding.soloWebview, true)
                binding.soloWebview.reload()
                Log.d("HomeCreate", "reload")
            }
        } else {
            Log.d("HomeCreate", "not load")
        }
        binding.soloWebview.settings.javaScriptEnabled = true // js支援
        binding.soloWebview.settings.domStorageEnabled = true
        binding.soloWebview.settings.databaseEnabled = true
        binding.soloWebview.settings.allowFileAccess = true
        binding.soloWebview.settings.allowContentAccess = true
        binding.soloWebview.settings.cacheMode = WebSettings.LOAD_DEFAULT
        binding.soloWebview.settings.userAgentString += " YaomicApp"
        Log.d("HomeCreate", "to web")

        // Any other non-null pageType loads nothing and leaves the screen open with a blank page,
        // and a missing pageType closes it. For the three url types, a missing "url" extra also
        // loads nothing.
        when (pageType) {
            "faq" -> {
                binding.soloWebview.loadUrl(Constants.FAQ_PAGE())
            }
            "terms" -> {
                binding.soloWebview.loadUrl(Constants.TERM_PAGE())
            }
            "policy" -> {
                binding.soloWebview.loadUrl(Constants.POLICY_PAGE())
            }
            "contact" -> {
                binding.soloWebview.loadUrl(Constants.CONTACT_PAGE())
            }
            "url", "url-no-head", "tarot" -> {
                if (pageToUrl != null) {
                    Log.d("toUrl", pageToUrl)
                    binding.soloWebview.loadUrl(pageToUrl)
                }
            }
            null -> finish()
        }
        binding.soloWebBack.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        updateSubscriptionTopbar()
    }

    override fun onDestroy() {
        queue.stop()
        SubscriptionStatusNotifier.removeListener(subscriptionStatusListener)
        super.onDestroy()
    }

    /**
     * A date pushed by the notifier wins. Otherwise the in-memory subscription is used only when
     * an expiry is known, else the cached one, and with neither, null goes to isStillActive. For
     * example, onResume with no in-memory expiry and a cached entry uses that entry's expireDate.
     */
    private fun updateSubscriptionTopbar(confirmedExpiryDate: String? = null) {
        // Use the in-memory subscription only when an expiry date is known, otherwise the cached one
        val expireDate: SubscribeInfo? = Constants.currentSubscriptionExpireDateOrNull()?.let { Constants.currentSubInfo }
            ?: SubscriptionCache.read(this)
        val expiryDate = confirmedExpiryDate ?: expireDate?.expireDate
        binding.seasonLogo2.setImageResource(
            if (Constants.isStillActive(expiryDate)) {
                R.drawable.v2_member_top
            } else {
                R.drawable.yaomic_logo3_resize
            }
        )
    }
}
