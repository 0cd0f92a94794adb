/*
 * Routes link taps inside a home WebView, either opening native screens or letting the page load.
 * shouldOverrideUrlLoading checks the URL in a fixed order: login URLs, the profile URL, network
 * availability, then known path prefixes. Comment and site links load in place, and anything else
 * is blocked. A chapter link starts a chain of three Volley requests, each with the app cookie
 * header: season detail, then subscription info, then title detail. Depending on the answers, it
 * opens the fiction reader, the comic reader or the season detail screen. Every instance posts its
 * requests to one shared, lazily created request queue.
 */
package com.soltedex.yaomicapp.ui.home

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.soltedex.yaomicapp.CharacterViewActivity
import com.soltedex.yaomicapp.ComicReaderActivity
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.Constants.API_GET_SUB_INFO
import com.soltedex.yaomicapp.Constants.API_GET_TITLE_DETAIL
import com.soltedex.yaomicapp.Constants.API_SEASON_DETAIL
import com.soltedex.yaomicapp.Constants.AUTHOR_DETAIL
import com.soltedex.yaomicapp.Constants.BACK_TO_LOGIN
import com.soltedex.yaomicapp.Constants.BACK_TO_LOGIN2
import com.soltedex.yaomicapp.Constants.BASE_URL
import com.soltedex.yaomicapp.Constants.BASE_URL_RAW
import com.soltedex.yaomicapp.Constants.CHAR_DETAIL
import com.soltedex.yaomicapp.Constants.CHAR_PAGE
import com.soltedex.yaomicapp.Constants.COIN_REDIRECT
import com.soltedex.yaomicapp.Constants.COOKIE_SHOT
import com.soltedex.yaomicapp.Constants.GET_CHAPTER
import com.soltedex.yaomicapp.Constants.GET_CHAR_IMAGE
import com.soltedex.yaomicapp.Constants.GET_SEASON
import com.soltedex.yaomicapp.Constants.LOGIN
import com.soltedex.yaomicapp.Constants.PROFILE
import com.soltedex.yaomicapp.Constants.appCookie
import com.soltedex.yaomicapp.Constants.isLogin
import com.soltedex.yaomicapp.Constants.isNetworkAvailable
import com.soltedex.yaomicapp.Constants.isStillActive
import com.soltedex.yaomicapp.Constants.pass
import com.soltedex.yaomicapp.Constants.user
import com.soltedex.yaomicapp.FictionReaderActivity
import com.soltedex.yaomicapp.LoginActivity
import com.soltedex.yaomicapp.PurchaseActivity
import com.soltedex.yaomicapp.R
import com.soltedex.yaomicapp.RequestFunction
import com.soltedex.yaomicapp.SeasonDetailActivity
import com.soltedex.yaomicapp.SettingActivity
import com.soltedex.yaomicapp.SoloWebview2Activity
import com.soltedex.yaomicapp.SoloWebview3Activity
import com.soltedex.yaomicapp.YmAnalytics
import com.soltedex.yaomicapp.dialog.DialogUtils
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.TitleDetail
import java.util.LinkedHashMap

/**
 * The context starts every screen with FLAG_ACTIVITY_NEW_TASK, so it need not be an Activity.
 * pageName only decides whether a season tap is logged to YmAnalytics. noNet is the optional
 * offline overlay that onPageFinished hides.
 */
class HomeWebViewClient(private val context: Context, private val pageName: String, private val noNet: ConstraintLayout?,
    private val firebaseAnalytics: FirebaseAnalytics?): WebViewClient() {
    /**
     * Turns the JSON bodies of the season, subscription and title responses into SeasonDetail,
     * SubscribeInfo and TitleDetail.
     */
    val gson = Gson()
    /**
     * All client instances share one Volley queue, and every request below goes through it.
     */
    val queue: RequestQueue = sharedQueue(context)

    private companion object {
        @Volatile
        private var shared: RequestQueue? = null

        fun sharedQueue(context: Context): RequestQueue =
            shared ?: synchronized(this) {
                // Passing the application context means the long-lived shared queue holds no
                // reference to the caller's activity.
                shared ?: Volley.newRequestQueue(context.applicationContext).also { shared = it }
            }
    }

    /**
     * This only hides the offline overlay when a page finishes with the network up. Nothing here
     * makes it visible again.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        Log.d("webUrl load","${url}")
        super.onPageFinished(view, url)
        //check network
        if (isNetworkAvailable(context)) {
            //hide no net layout
            noNet?.visibility =  View.GONE
        }
    }

    //strip region segments from url
    fun removeRegion(base: String): String{
        var result = base.replace("/EN", "")
        result = result.replace("/VN", "")
        result = result.replace("/ID", "")
        return result
    }

    /**
     * Collapses a doubled region code into one, for example "/VN/VN/Home" becomes "/VN/Home". Each
     * replace is a single left-to-right pass, so "/EN/EN/EN" becomes "/EN/EN".
     */
    fun removeDuplicate(base: String): String{
        var result = base.replace("/EN/EN", "/EN")
        result = result.replace("/VN/VN", "/VN")
        result = result.replace("/ID/ID", "/ID")
        result = result.replace("/TH/TH", "/TH")
        return result
    }

    /**
     * Returning true stops the WebView from loading the URL, and false lets it load in place. A
     * null request turns into the text "null" through the string template, and that text matches
     * none of the prefixes below.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Log.d("webUrl start","${request?.url}")
        val url = "${request?.url}"

        // Both back-to-login URLs are handled alike. A logged-out user gets the login screen. A
        // logged-in user is signed in again in the background with the stored credentials, then
        // the WebView steps back to the page that asked for login. True is returned at once,
        // before that callback runs.
        if(url == BACK_TO_LOGIN() || url == BACK_TO_LOGIN2()) {
            if(!isLogin()) {
                val intent = Intent(context, LoginActivity::class.java)
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                context?.startActivity(intent)
            } else {
                // The callback runs later, when reLoginWeb hands back a cookie. Without a WebView
                // to step back in, it falls back to the login screen.
                RequestFunction.reLoginWeb(context, queue, user, pass) { cookie ->
                    //save token
                    Constants.webCookie = cookie
                    Log.d("webUrl start to region", BACK_TO_LOGIN2())

                    //go back to previous page
                    if (view != null) {
                        view.goBack()
                    } else {
                        val intent = Intent(context, LoginActivity::class.java)
                        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                        context?.startActivity(intent)
                    }
                }
            }
            return true
        }
        // Same flow as the back-to-login URLs, for the plain login URL.
        if(url == LOGIN()) {
            if(!isLogin()) {
                val intent = Intent(context, LoginActivity::class.java)
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                context?.startActivity(intent)
            } else {
                RequestFunction.reLoginWeb(context, queue, user, pass) { cookie ->
                    //save token
                    Constants.webCookie = cookie

                    //go back to previous page
                    if (view != null) {
                        view.goBack()
                    } else {
                        val intent = Intent(context, LoginActivity::class.java)
                        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                        context?.startActivity(intent)
                    }
                }
            }
            return true
        }
        // An exact match on the bare base URL also needs login. FLAG_ACTIVITY_CLEAR_TOP closes any
        // activities above a LoginActivity already in the task instead of stacking another one.
        if(url == BASE_URL_RAW) {
            if(!isLogin()) {
                val intent = Intent(context, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context?.startActivity(intent)
            } else {
                RequestFunction.reLoginWeb(
                    context,
                    queue,
                    user,
                    pass
                ) { cookie ->
                    if (view != null) {
                        view.goBack()
                    } else {
                        val intent = Intent(context, LoginActivity::class.java)
                        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                        context?.startActivity(intent)
                    }
                }
            }
            return true
        }
        // Settings opens whether or not the user is logged in.
        if(url == PROFILE()) {
            val intent = Intent(context, SettingActivity::class.java)
            intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
            return true
        }
        // This check comes after the login and profile branches, so those still work offline. When
        // offline, every later route is blocked and shows a warning dialog instead.
        if(!isNetworkAvailable(context)) {
            val noNetText = context.resources.getString(R.string.network_text)
            val noNetString2 = context.resources.getString(R.string.network_text2)
            DialogUtils.showDialogWarn(noNetText, noNetString2, "OK", context)
            return true
        }

        //load season in app
        if(url != null) {
            // The season id is whatever follows the prefix, for example prefix + "123" gives
            // "123". An empty id opens nothing, but the URL is still consumed.
            if(url.startsWith(GET_SEASON())) {
                val seasonId = url.replace(GET_SEASON(), "")
                if (seasonId.isNotEmpty()) {
                    //log ym event
                    if(pageName.isNotBlank()) {
                        // The promotion event is logged only when the client was built with a
                        // non-blank pageName.
                        YmAnalytics.selectPromotion(seasonId)
                    }

                    //start activity
                    val intentDetail = Intent(context, SeasonDetailActivity::class.java)
                    intentDetail.putExtra("seasonId", seasonId)
                    intentDetail.addFlags(FLAG_ACTIVITY_NEW_TASK)
                    context?.startActivity(intentDetail)
                }
                return true
            }

            //load manga chapter
            if(url.startsWith(GET_CHAPTER())){
                // For the remainder "seasonId=12?chapId=5&x=1", the text before the first "&" is
                // "seasonId=12?chapId=5". Splitting that on "?" gives seasonId "12" and chapId
                // "5".
                if(url.contains("?chapId=")) {
                    val sId = url.replace(GET_CHAPTER(),"").split("&")[0].split("?")
                    val seasonId = sId[0].replace("seasonId=","")
                    val chapId = sId[1].replace("chapId=","")

                    if (seasonId.isNotEmpty()) {
                        getSeasonDetail(queue, seasonId, chapId)
                    } else {
                        val text1 = context.resources.getString(R.string.favorite_header)
                        val text2 = context.resources.getString(R.string.favorite_not_found)
                        DialogUtils.showDialogWarn(text1, text2, "OK", context)
                    }
                } else {
                    // For the remainder "12&chapId=5", the first piece is the raw season id "12"
                    // and the second gives chapId "5".
                    val sIdcId = url.replace(GET_CHAPTER(),"").split("&")
                    val seasonId = sIdcId[0]
                    val chapId = sIdcId[1].replace("chapId=","")
                    if (seasonId.isNotEmpty()) {
                        getSeasonDetail(queue, seasonId, chapId)
                    } else {
                        val text1 = context.resources.getString(R.string.favorite_header)
                        val text2 = context.resources.getString(R.string.favorite_not_found)
                        DialogUtils.showDialogWarn(text1, text2, "OK", context)
                    }
                }

                return true
            }

            //load char image
            if(url.startsWith(GET_CHAR_IMAGE())){
                // The remainder is expected as "seasonId=1&charId=2&imgId=3", giving the three ids
                // in that order.
                val arr = url.replace(GET_CHAR_IMAGE(),"").split("&")
                val seasonId = arr[0].replace("seasonId=","")
                val charId = arr[1].replace("charId=","")
                val imgId = arr[2].replace("imgId=","")

                val intent = Intent(context, CharacterViewActivity::class.java)
                intent.putExtra("seasonId", seasonId)
                intent.putExtra("charId", charId)
                intent.putExtra("imgId", imgId)
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                context?.startActivity(intent)

                return true
            }

            //load char page
            if(url.startsWith(CHAR_PAGE())){
                // The full character page URL is handed over unchanged and opens in a separate
                // WebView activity.
                val intent = Intent(context, SoloWebview3Activity::class.java)
                intent.putExtra("pageType", "url")
                intent.putExtra("url", url)

                intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                context?.startActivity(intent)
                return true
            }

            //redirect coin page
            if(url.startsWith(COIN_REDIRECT())){
                // Logged-in users go to the purchase screen. Everyone else lands on settings
                // instead.
                if(isLogin()) {
                    val intent = Intent(context, PurchaseActivity::class.java)
                    intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                    context?.startActivity(intent)
                } else {

                    val intent = Intent(context, SettingActivity::class.java)
                    intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                    context?.startActivity(intent)
                }
                return true
            }

            //load char detail without head
            if (url.contains("/CharacterDetail?") || url.startsWith(removeRegion(CHAR_DETAIL()))) {
                if(isLogin()) {
                    val intent = Intent(context, SoloWebview2Activity::class.java)
                    intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("pageType", "url-no-head")
                    // A URL on the raw base has that prefix swapped for BASE_URL(), so the
                    // headless activity always receives the BASE_URL() form.
                    if(url.startsWith(BASE_URL())) {
                        intent.putExtra("url", url)
                    } else {
                        intent.putExtra("url", url.replace(BASE_URL_RAW, BASE_URL()))
                    }
                    context?.startActivity(intent)
                } else {
                    val intent = Intent(context, LoginActivity::class.java)
                    intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                    context?.startActivity(intent)
                }
                return true
            }
            //load author page without head
            if(url.startsWith(AUTHOR_DETAIL())) {
                val intent = Intent(context, SoloWebview2Activity::class.java)
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("pageType", "url-no-head")
                intent.putExtra("url", url)
                context?.startActivity(intent)
                return true
            }
            //open chapter comment in this webview
            else if (url.contains("WebHome/ChapterComment")) {
                Log.d("webUrl", "WEBVIEW_CHAP_MENT")
                return false
            }
            //open char detail comment in this webview
            else if (url.contains("WebHome/CharacterComment")) {
                Log.d("webUrl", "WEBVIEW_CHAR_MENT")
                return false
            }

            //keep site links in this webview
            else if(url.contains("https://www.comics-site.example/")) {
                return false
            }

            //block other links
            else {
                // Any other URL is only logged and never loaded.
                Log.d("webUrl end", url)
                return true
            }
        }
        return false
    }

    //season helper
    @Deprecated("Deprecated in Java")
    private fun getSeasonDetail(queue: RequestQueue, seasonId: String, chapter: String) {
        // First step of the chapter chain. It fetches the season to learn its titleId, then hands
        // over to getSubScribe. A null body or a failed request shows the not-found dialog.
        try {
            val seasonUrl = API_SEASON_DETAIL() + "?seasonId=" + seasonId

            // Each response callback runs after the request completes, not inside this try.
            val postRequest: StringRequest = object :
                StringRequest(Request.Method.GET, seasonUrl,
                    Response.Listener { response ->
                        val seasonDetail: SeasonDetail? = gson.fromJson(response, SeasonDetail::class.java)
                        // Gson returns null for an empty body, which falls into this branch.
                        if(seasonDetail != null) {
                            getSubScribe(queue, seasonDetail.titleId, seasonId, chapter)
                        } else {
                            Log.d("toFavChap", "season is null")
                            val text1 = context.resources.getString(R.string.favorite_header)
                            val text2 = context.resources.getString(R.string.favorite_not_found)
                            DialogUtils.showDialogWarn(text1, text2, "OK", context)
                        }
                    },  Response.ErrorListener {
                            // error
                            Log.d("toFavChap", "Response is: ${it.message}")
                            val text1 = context.resources.getString(R.string.favorite_header)
                            val text2 = context.resources.getString(R.string.favorite_not_found)
                            DialogUtils.showDialogWarn(text1, text2, "OK", context)
                        }
                ) {
                    // These headers replace Volley's default headers, so the request carries only
                    // the cookie. appCookie is read when the request is sent, not when it is
                    // built.
                    override fun getHeaders(): MutableMap<String, String> {
                        val params: MutableMap<String, String> = LinkedHashMap()
                        params[COOKIE_SHOT] = appCookie
                        return params
                    }
                }
            // Add the request to the RequestQueue.
            queue.add(postRequest)
        } catch (e: java.lang.Exception) {
            // This catches only failures while building or queuing the request. Exceptions thrown
            // later in the response listener are not caught here.
            Log.d("toFavChap", "Response is: ${e.message}")
            val text1 = context.resources.getString(R.string.favorite_header)
            val text2 = context.resources.getString(R.string.favorite_not_found)
            DialogUtils.showDialogWarn(text1, text2, "OK", context)
        }

    }

    /**
     * Last step of the chapter chain. It reads the title type to choose which reader opens the
     * chapter.
     */
    private fun getTitleDetail(queue: RequestQueue, id: String, seasonId: String, chapter: String) {
        // A chapter id that is not a number falls back to chapter 1, for example "5" gives 5 and
        // "" gives 1. The readers receive it as an Int extra.
        val chapI = chapter.toIntOrNull() ?: 1
        val url = API_GET_TITLE_DETAIL() + "?titleId=" + id

        val postRequest = object : StringRequest(Method.GET, url,
            Response.Listener { response ->
                val titleDetail = gson.fromJson(response, TitleDetail::class.java)
                if (titleDetail != null) {
                    // Type 0 opens the fiction reader. Every other type value opens the comic
                    // reader with the same extras.
                    when(titleDetail.type) {
                        0 -> {
                            val intent = Intent(context, FictionReaderActivity::class.java)
                            intent?.putExtra("seasonId",seasonId)
                            intent?.putExtra("chapId",chapI)
                            intent?.addFlags(FLAG_ACTIVITY_NEW_TASK)
                            context?.startActivity(intent)
                        }
                        else -> {
                            val intent = Intent(context, ComicReaderActivity::class.java)
                            intent?.putExtra("seasonId",seasonId)
                            intent?.putExtra("chapId",chapI)
                            intent?.addFlags(FLAG_ACTIVITY_NEW_TASK)
                            context?.startActivity(intent)
                        }
                    }
                } else {
                    // A null result, such as from an empty body, shows the not-found dialog
                    // instead of opening a reader.
                    Log.d("toFavChap", "title is null")
                    val text1 = context.resources.getString(R.string.favorite_header)
                    val text2 = context.resources.getString(R.string.favorite_not_found)
                    DialogUtils.showDialogWarn(text1, text2, "OK", context)
                }
            },  Response.ErrorListener {
                    // error
                    Log.d("toFavChap", "Response is: ${it.message}")
                    val text1 = context.resources.getString(R.string.favorite_header)
                    val text2 = context.resources.getString(R.string.favorite_not_found)
                    DialogUtils.showDialogWarn(text1, text2, "OK", context)
                }
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                val params: MutableMap<String, String> = LinkedHashMap()
                params[COOKIE_SHOT] = appCookie
                return params
            }
        }
        queue.add(postRequest)
    }

    /**
     * Second step of the chapter chain. The URL has no query, so the subscription looked up
     * depends on the cookie header. With an active subscription the chapter opens directly. In
     * every other case the user lands on the season detail screen.
     */
    private fun getSubScribe(queue: RequestQueue, titleId: String, seasonId: String, chapter: String) {
        val subUrl = API_GET_SUB_INFO()
        val postRequest: StringRequest = object : StringRequest(Method.GET,
            subUrl,
            Response.Listener { response ->
                try {
                    val sub = gson.fromJson(response, SubscribeInfo::class.java)

                    // The chain continues only when the parsed info is present and isStillActive
                    // accepts its expireDate.
                    if(sub != null && isStillActive(sub.expireDate)) {
                        getTitleDetail(queue, titleId, seasonId, chapter)
                    } else  {
                        val intentDetail = Intent(context, SeasonDetailActivity::class.java)
                        intentDetail.putExtra("seasonId", seasonId)
                        intentDetail.addFlags(FLAG_ACTIVITY_NEW_TASK)
                        context?.startActivity(intentDetail)
                    }
                } catch (e: Exception) {
                    // Parse or runtime errors in this listener are logged and treated like an
                    // expired subscription.
                    e.message?.let { Log.e("Subscribe", it) }
                    val intentDetail = Intent(context, SeasonDetailActivity::class.java)
                    intentDetail.putExtra("seasonId", seasonId)
                    intentDetail.addFlags(FLAG_ACTIVITY_NEW_TASK)
                    context?.startActivity(intentDetail)
                }
            },  Response.ErrorListener {
                    // error
                    Log.d("TestApi", "Response is: ${it.message}")

                    // A failed request also falls back to the season detail screen rather than
                    // showing an error dialog.
                    val intentDetail = Intent(context, SeasonDetailActivity::class.java)
                    intentDetail.putExtra("seasonId", seasonId)
                    intentDetail.addFlags(FLAG_ACTIVITY_NEW_TASK)
                    context?.startActivity(intentDetail)
                }
        ) {
            // Sends only the app cookie, which is what identifies the subscriber for this lookup.
            override fun getHeaders(): MutableMap<String, String> {
                val params: MutableMap<String, String> = LinkedHashMap()
                params[COOKIE_SHOT] = appCookie
                return params
            }
        }
        queue.add(postRequest)
    }
}
