package com.soltedex.yaomicapp

import android.app.ProgressDialog
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.soltedex.yaomicapp.data.ChapterBonusLoadState
import com.soltedex.yaomicapp.data.ChapterBonusPolicy
import com.soltedex.yaomicapp.data.ChapterBonusRepository
import com.soltedex.yaomicapp.model.ChapterBonusCoinItem
import com.soltedex.yaomicapp.model.ChapterBonusPromotion
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import java.time.Instant
import org.json.JSONObject

class FictionReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {
    private lateinit var progressDialog: ProgressDialog   // loading dialog
    private var lastChapter = 0                           // last chapter
    private var toTop       = false                       // if it scrolls to the top
    private var currentSeason: String = ""                // current season
    private var currentChapter = 0                        // current chapter
    private var content: String = ""                      // chapter contents
    private var readerScrollY = 0                         // last applied WebView scroll position
    private var pendingBookmarkScrollY: Int? = null
    private val fontSizeLabels: IntArray
    /**
     * Index into fontSizeLabels. It must stay within that array's bounds because the render reads
     * it directly.
     */
    private var fontStepIndex = 1
    private var currentSubInfo: SubscribeInfo? = null
    private var currentDetail: SeasonDetail? = null
    private var chapterBonusPromotion: ChapterBonusPromotion? = null
    private var chapterBonusItems: List<ChapterBonusCoinItem> = emptyList()
    private var directUnlockInFlight = false
    private lateinit var chapterBonusRepository: ChapterBonusRepository
    private lateinit var ficWebView: WebView
    private lateinit var ficNextChapter: ImageButton
    private lateinit var ficPageNum: TextView
    private lateinit var queue: RequestQueue
    private var chapterMarkup: String = ""
    private var readyToChangeChapter = false

    private fun renderFictionContent(resetToTop: Boolean) {
        // With no chapter loaded yet, the WebView keeps what it already shows.
        if (chapterMarkup.isBlank()) return
        val theme = readerTheme()
        // The intro block is left out entirely when offline.
        val introHtml = if (Constants.isNetworkAvailable(this)) licenseIntroHtml() else ""
        // Chapter markup carries inline black text. Swapping it for the theme colour keeps it
        // readable on dark backgrounds.
        val themedMarkup = chapterMarkup.replace("color:#000000", "color:" + theme.bodyText)
        content = appendEndChapterHtml(
            "<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "<link rel=\"stylesheet\" href=\"https://fonts.googleapis.com/css?family=Sofia\">" +
                "<style>" +
                    "html,body { margin:0; padding:0; background:" + theme.pageBackground +
                    "; color:" + theme.bodyText + "; }" +
                    "p { font-family: Sofia; padding-bottom:24px; text-indent:32px; color:" + theme.bodyText + "; }" +
                    "div { text-align:left; line-height:32px; margin:0px 16px 0px 16px; font-family:BaiJamjuree;" +
                    " font-style:normal; font-weight:normal; font-size:16px; color:" + theme.bodyText +
                    "; user-select:none; -webkit-user-select:none; -moz-user-select:none; -ms-user-select:none; }" +
                    ".reader-chapter-content, .reader-chapter-content * { font-size:" +
                    fontSizeLabels[fontStepIndex] + "pt !important; }" +
                    "@font-face { font-family:BaiJamjuree; src:url(\"file:///android_asset/fonts/BaiJamjuree.ttf\"); }" +
                    "@font-face { font-family:Leelawadee; src:url(\"file:///android_asset/fonts/leelawad.ttf\"); }" +
                "</style>" +
                "</head>" +
                "<body>" +
                introHtml +
                "<div class=\"reader-chapter-content\">$themedMarkup</div>" +
                "</body>" +
                "</html>"
        )
        Log.d("fiction", content)
        // Read the scroll position before loadDataWithBaseURL replaces the page. This value is
        // kept when neither a bookmark nor a reset applies.
        val previousScrollY = ficWebView.scrollY
        val bookmarkScrollY = pendingBookmarkScrollY
        // Marks whether this render has no bookmark to restore. It is decided before the load,
        // because the delayed scroll below clears the bookmark.
        toTop = bookmarkScrollY == null
        // Fixed at 100 so that system text scaling does not multiply the pt size set in the CSS.
        ficWebView.settings.textZoom = 100
        ficWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
        // Scrolling right after the load would act on a page not yet laid out, so it waits 900 ms.
        // The activity may close in that time, hence the isFinishing/isDestroyed check.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isFinishing && !isDestroyed) {
                // Priority order: a pending bookmark wins over resetToTop, and resetToTop wins
                // over keeping the old position.
                val targetY = when {
                    bookmarkScrollY != null -> bookmarkScrollY
                    resetToTop -> 0
                    else -> previousScrollY
                }
                ficWebView.scrollTo(0, targetY)
                readerScrollY = targetY
                // The bookmark is cleared only once it has been applied, so a render that never
                // reaches this point keeps it for the next render.
                if (bookmarkScrollY != null) {
                    pendingBookmarkScrollY = null
                }
                renderChrome()
                updateEndChapterChromeVisibility()
            }
        }, 900)
    }

    private fun showReaderLoadError() {
        progressDialog.dismiss()
        // Re-enables chapter changes so a failed load does not lock navigation.
        readyToChangeChapter = true
        showDialogSuccess(
            getString(R.string.reader_load_error_title),
            getString(R.string.reader_load_error_body),
            getString(R.string.reader_back)
        )
    }

    private fun handleEndChapterPrimaryClick() {
        // Only the chapter numbered exactly current + 1 counts. If there is none, the click does
        // nothing.
        val nextChapter = currentDetail?.chapterHead?.firstOrNull { it.chapterId == currentChapter + 1 }
        if (nextChapter != null) {
            val hasAccess = currentSubInfo?.let { Constants.isStillActive(it.expireDate) } == true
            // Buying directly applies only to a priced chapter the user does not own and without
            // an active subscription. Every other case goes through the normal next-chapter
            // button.
            if (!nextChapter.isOwner && nextChapter.keyPrice > 0 && !hasAccess) {
                unlockNextChapterDirect(nextChapter)
            } else {
                ficNextChapter.performClick()
            }
        }
    }

    private fun setEndChapterUnlockBusy(isBusy: Boolean) {
        // May run before the WebView is set up. The script itself does nothing when the end-card
        // button is missing.
        if (!::ficWebView.isInitialized) return
        ficWebView.evaluateJavascript(
            "(function(){var button=document.getElementById('eoc-primary');" +
                "if(!button)return;" +
                "button.disabled=$isBusy;" +
                "button.classList.toggle('busy',$isBusy);" +
            "})()",
            null
        )
    }

    private fun unlockNextChapterDirect(nextChapter: ChapterHead) {
        // Stops a second tap from sending a duplicate purchase while one is pending.
        if (directUnlockInFlight) return
        if (!Constants.isLogin()) {
            launchLogin("open_chapter", nextChapter.chapterId)
            return
        }
        if (!Constants.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.error_no_internet_body), Toast.LENGTH_SHORT).show()
            return
        }

        directUnlockInFlight = true
        setEndChapterUnlockBusy(true)
        // Read before the request, because the cashback calculation compares this balance with the
        // one the server returns.
        val previousBalance = Constants.getCurrentCoinBalance()
        val bonusCoins = bonusForChapter(nextChapter)
        val params = JSONObject().apply {
            put("seasonId", nextChapter.seasonId)
            put("chapId", nextChapter.chapterId)
        }
        val url = Constants.API_BUY_CHAPTER() +
            "?seasonId=${nextChapter.seasonId}&chapId=${nextChapter.chapterId}"

        val request = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { response ->
            val newBalance = response.trim().toIntOrNull()
            // A successful response must be a plain non-negative integer, the new balance.
            // Anything else goes to the unlock dialog rather than being treated as a purchase.
            if (newBalance == null || newBalance < 0) {
                fallbackDirectUnlock(nextChapter, "Unexpected BuyChapter response: $response")
            } else {
                directUnlockInFlight = false
                setEndChapterUnlockBusy(false)
                YmAnalytics.spendVirtualCurrency(
                    nextChapter.keyPrice,
                    "${nextChapter.seasonId}:${nextChapter.chapterId}",
                    "chapter",
                    nextChapter.seasonId,
                    nextChapter.chapterId,
                    YmAnalytics.contentType(0),
                    "reader_end_card"
                )
                Constants.setCurrentCoinBalance(newBalance)
                // Without a bonus or a known earlier balance, the cashback is reported as 0.
                val cashback = if (bonusCoins > 0 && previousBalance != null) {
                    ChapterBonusPolicy.calculateCashback(previousBalance, nextChapter.keyPrice, newBalance)
                } else {
                    0
                }
                ReaderCoinToast.show(this, nextChapter.keyPrice, newBalance, cashback)
                // The cached bonus data for this season is invalidated, and the forced reload then
                // fetches fresh data.
                chapterBonusRepository.invalidate(nextChapter.seasonId)
                loadChapterBonus(force = true)
                openChapterAfterDirectUnlock(nextChapter)
            }
        }, Response.ErrorListener { error ->
            if (!Constants.isNetworkAvailable(this)) {
                directUnlockInFlight = false
                setEndChapterUnlockBusy(false)
                Toast.makeText(this, getString(R.string.error_no_internet_body), Toast.LENGTH_SHORT).show()
            } else {
                fallbackDirectUnlock(nextChapter, "BuyChapter failed: ${error.message}")
            }
        }) {
            override fun getBodyContentType(): String = "application/json; charset=utf-8"

            override fun getBody(): ByteArray = params.toString().toByteArray(Charsets.UTF_8)
        }
        request.tag = "direct-unlock-${nextChapter.seasonId}-${nextChapter.chapterId}"
        queue.add(request)
    }

    /**
     * The in-flight flag and the busy button are reset before the dialog, so the user can retry.
     */
    private fun fallbackDirectUnlock(nextChapter: ChapterHead, logMessage: String) {
        Log.d("BuyChapter", logMessage)
        directUnlockInFlight = false
        setEndChapterUnlockBusy(false)
        if (Constants.isLogin()) {
            showDialogUnlock(nextChapter)
        } else {
            launchLogin("open_chapter", nextChapter.chapterId)
        }
    }

    private fun openChapterAfterDirectUnlock(nextChapter: ChapterHead) {
        // Chapter changes stay blocked until the new chapter finishes loading or
        // showReaderLoadError re-enables them.
        readyToChangeChapter = false
        progressDialog.show()
        currentChapter = nextChapter.chapterId
        setDetail(currentChapter)
        ficPageNum.text = "$currentChapter / $lastChapter"
        checkOrGetFile(queue, currentSeason, currentChapter)
    }

    private fun loadChapterBonus(force: Boolean = false) {
        chapterBonusRepository.load(currentSeason, force) { state ->
            when (state) {
                is ChapterBonusLoadState.Available -> {
                    chapterBonusPromotion = state.promotion
                    chapterBonusItems = state.items
                }
                ChapterBonusLoadState.Unavailable -> {
                    chapterBonusPromotion = null
                    chapterBonusItems = emptyList()
                }
            }
            // The bonus state may arrive before any chapter is loaded. When it arrives later, the
            // page is redrawn and keeps the current scroll position.
            if (chapterMarkup.isNotBlank()) {
                renderFictionContent(resetToTop = false)
            }
        }
    }

    private fun bonusForChapter(chapterHead: ChapterHead): Int {
        // Items with a null chapterId never match any chapter.
        val item = chapterBonusItems.firstOrNull { it.chapterId != null && it.chapterId == chapterHead.chapterId }
            ?: return 0
        val hasAccess = currentSubInfo?.let { Constants.isStillActive(it.expireDate) } == true
        if (!ChapterBonusPolicy.eligible(chapterBonusPromotion, item, chapterHead.isOwner, hasAccess, Instant.now())) {
            return 0
        }
        // An eligible item with no bonusKey yields 0.
        return item.bonusKey ?: 0
    }

    private fun licenseIntroHtml(): String {
        val theme = readerTheme()
        val outlineColor = if (theme.isDark) "rgba(255,255,255,.36)" else "rgba(74,74,74,.45)"
        val badgeBg = if (theme.isDark) "rgba(174,163,255,.18)" else "#EDE9FF"
        val badgeText = if (theme.isDark) "#C9BFFF" else "#6B5FE0"
        val hintColor = if (theme.isDark) "rgba(255,255,255,.40)" else "rgba(0,0,0,.40)"
        val characterIndex = LicenseIntro.characterIndex(currentSeason, currentChapter)
        val drawableName = LicenseIntro.drawableName(characterIndex)
        // Text placed into HTML is escaped, so markup characters are shown as text.
        val speech = escapeHtml(LicenseIntro.speech(this, characterIndex))
        // The hint appears after 3 s only if the page is still at the top. The first scroll hides
        // it for good.
        return """
            <div class="license-intro" id="license-intro">
              <div class="license-bubble">$speech</div>
              <img class="license-character" src="file:///android_res/drawable/$drawableName.png" />
              <div class="license-badge">✓ ${escapeHtml(getString(R.string.reader_license_badge))}</div>
              <div class="license-hint" id="license-intro-hint"><span>${escapeHtml(getString(R.string.reader_license_hint))}</span><span class="license-arrow">↓</span></div>
            </div>
            <script>
              (function(){
                var hint=document.getElementById('license-intro-hint');
                function hide(){if(hint)hint.classList.add('hidden');}
                window.addEventListener('scroll',hide,{passive:true});
                setTimeout(function(){if(hint&&window.scrollY===0)hint.classList.add('visible');},3000);
              })();
            </script>
            <style>
              .license-intro{box-sizing:border-box;min-height:430px;height:58vh;padding:24px 20px 112px;text-align:center;border-bottom:1px solid ${outlineColor};background:transparent;font-family:BaiJamjuree,sans-serif;}
              .license-bubble{position:relative;max-width:320px;margin:0 auto;padding:12px 16px;background:#FFFFFF;border:1px solid #4A4A4A;border-radius:16px;color:#202027;font-size:18px;line-height:1.45;}
              .license-bubble:after{content:'';position:absolute;left:calc(50% - 10px);bottom:-10px;border-left:10px solid transparent;border-right:10px solid transparent;border-top:10px solid #4A4A4A;}
              .license-bubble:before{content:'';position:absolute;z-index:1;left:calc(50% - 9px);bottom:-8px;border-left:9px solid transparent;border-right:9px solid transparent;border-top:9px solid #FFFFFF;}
              .license-character{display:block;width:224px;height:224px;object-fit:contain;margin:24px auto 0;}
              .license-badge{display:inline-block;margin-top:12px;padding:5px 14px;border-radius:18px;background:$badgeBg;color:$badgeText;font-size:14px;font-weight:700;}
              .license-hint{display:flex;flex-direction:column;align-items:center;margin-top:20px;color:$hintColor;font-size:15px;opacity:0;transition:opacity .25s ease;}
              .license-hint.visible{opacity:1;}
              .license-hint.hidden{display:none;}
              .license-arrow{font-size:28px;line-height:1.1;animation:license-bounce .65s ease-in-out infinite alternate;}
              @keyframes license-bounce{from{transform:translateY(0)}to{transform:translateY(6px)}}
            </style>
        """.trimIndent()
    }

}
