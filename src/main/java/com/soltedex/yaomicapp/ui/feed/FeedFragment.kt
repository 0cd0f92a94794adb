/*
 * Shows the user's web shelf in a WebView inside a fragment and keeps the no-network and login
 * prompts in step with the current state. onCreateView inflates the binding, enables JavaScript
 * and DOM storage, and installs HomeWebViewClient. showShelf then runs on every onResume and
 * whenever the recheck button is pressed. The binding is held only between onCreateView and
 * onDestroyView.
 */
package com.soltedex.yaomicapp.ui.feed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.LoginActivity
import com.soltedex.yaomicapp.databinding.FragmentFeedBinding
import com.soltedex.yaomicapp.ui.home.HomeWebViewClient

/**
 * The Library tab: the signed-in user's shelf, a web shell page shown in a WebView whose links
 * HomeWebViewClient routes into the app. Guests get a login prompt; offline, the no-network view.
 */
class FeedFragment : Fragment() {
    private var _binding: FragmentFeedBinding? = null
    /**
     * Valid only while the view exists; reading it after onDestroyView throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFeedBinding.inflate(inflater, container, false)
        binding.fictionWebview.settings.javaScriptEnabled = true
        binding.fictionWebview.settings.domStorageEnabled = true
        binding.fictionWebview.webViewClient =
            HomeWebViewClient(requireActivity(), "library", binding.feedNoNet, Firebase.analytics)
        binding.feedToLoginBtn.setOnClickListener {
            startActivity(Intent(context, LoginActivity::class.java))
        }
        binding.feedRecheck.setOnClickListener { showShelf() }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on each return to the screen, so after signing in through LoginActivity the
        // user comes back to a visible shelf.
        if (_binding != null) showShelf()
    }

    private fun showShelf() {
        val online = Constants.isNetworkAvailable(requireActivity())
        binding.feedNoNet.visibility = if (online) View.GONE else View.VISIBLE
        val loggedIn = Constants.checkIsLogin() && Constants.webCookie != ""
        binding.feedToLogin.visibility = if (loggedIn) View.GONE else View.VISIBLE
        // Loads only while the WebView has no page yet, so later resumes keep the current page.
        // The cookie is set before loadUrl so the first request already carries the web session.
        if (online && loggedIn && binding.fictionWebview.url == null) {
            CookieManager.getInstance().setCookie(Constants.BASE_URL_RAW, Constants.webCookie)
            binding.fictionWebview.loadUrl(Constants.LIBRARY())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
