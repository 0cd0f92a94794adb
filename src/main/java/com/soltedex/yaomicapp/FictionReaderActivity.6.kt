package com.soltedex.yaomicapp

import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.PurchasesUpdatedListener
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import org.json.JSONTokener

class FictionReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {

    private lateinit var ficWebView: WebView
    private lateinit var floatingReactions: View
    private lateinit var floatingTop: ImageButton
    private lateinit var autoScroll: ReaderAutoScrollController
    private var currentDetail: SeasonDetail? = null
    private var currentSubInfo: SubscribeInfo? = null
    private var currentChapter: Int = 0
    private var activeChapterRequest: ChapterRequest? = null
    private var chapterCompleteLogged = false
    private var chromeVisible = false
    private var chapterListOpen = false
    private var readerScrollY = 0
    private var likeCount = 0
    private var commentCount = 0
    private var reactionsVisibleForScroll = false
    private var chapterMarkup = ""
    private var endChapterVisible = false

    private fun appendEndChapterHtml(html: String): String {
        val detail = currentDetail ?: return html
        val theme = readerTheme()
        // The next chapter is found by chapterId == currentChapter + 1, not by list position, so a
        // gap in ids means no next chapter.
        val nextChapter = detail.chapterHead.firstOrNull { it.chapterId == currentChapter + 1 }
        // A missing subscription counts as inactive. A free (keyPrice 0) or owned next chapter is
        // never locked.
        val isLocked = nextChapter != null &&
            !nextChapter.isOwner &&
            nextChapter.keyPrice > 0 &&
            currentSubInfo?.let { Constants.isStillActive(it.expireDate) } != true
        // Cashback is 0 when there is no next chapter, so no badge is shown.
        val cashbackPoints = nextChapter?.let { bonusForChapter(it) } ?: 0
        // A next chapter takes precedence. Without one, status 2 chooses the "all caught up"
        // wording.
        val headline = when {
            nextChapter != null -> getString(R.string.chapter_number, nextChapter.chapterId)
            detail.status == 2 -> getString(R.string.you_are_all_caught_up)
            else -> getString(R.string.you_are_up_to_date)
        }
        val subtitle = when {
            nextChapter == null && detail.status == 2 -> getString(R.string.thanks_following_to_end)
            nextChapter == null -> getString(R.string.new_chapters_coming_soon)
            isLocked -> getString(R.string.waiting_for_you)
            else -> getString(R.string.ready_to_read)
        }
        // Reactions are left out offline, matching renderChrome, which hides the floating
        // reactions without network.
        val reactionsHtml = if (!Constants.isNetworkAvailable(this)) {
            ""
        } else {
            """
            <div class="eoc-reactions">
              <button ontouchstart="YaomicEndChapter.preventChromeToggle()" onclick="YaomicEndChapter.like()">♡ <span id="eoc-like-count">$likeCount</span></button>
              <button ontouchstart="YaomicEndChapter.preventChromeToggle()" onclick="YaomicEndChapter.comment()">◌ <span id="eoc-comment-count">$commentCount</span></button>
              <button ontouchstart="YaomicEndChapter.preventChromeToggle()" onclick="YaomicEndChapter.share()">↥<span>${escapeHtml(getString(R.string.reader_invite_friends))}</span></button>
            </div>
            """.trimIndent()
        }
        val nextCard = nextChapter?.let { next ->
                """
                <div class="eoc-teaser">
                  <img class="eoc-cover" src="${Constants.getSeasonImageUrl(Constants.API_GET_CHAPTER_IMAGE(), detail.seasonId, next.chapterId)}" />
                  <div class="eoc-copy">
                    <div class="eoc-eyebrow">${escapeHtml(getString(R.string.end_next_chapter))}</div>
                    <div class="eoc-title">${escapeHtml(formatEndChapterTitle(next.chapterId, next.chapterName))}</div>
                    
                  </div>
                </div>
                """.trimIndent()
            }.orEmpty()
        val action = nextChapter?.let { next ->
                val actionLabel = if (isLocked) {
                    val cashback = if (cashbackPoints > 0) {
                        """<span class="eoc-cashback">${escapeHtml(getString(R.string.reader_cashback_badge, cashbackPoints))}</span>"""
                    } else ""
                    """<span class="eoc-label">${escapeHtml(getString(R.string.unlock_next_chapter))} <span class="eoc-price">${next.keyPrice}</span></span>$cashback"""
                } else {
                    """<span class="eoc-label">${escapeHtml(getString(R.string.reading_text))} →</span>"""
                }
                """<button id="eoc-primary" class="eoc-primary ${if (isLocked) "locked" else "unlocked"}" ontouchstart="YaomicEndChapter.preventChromeToggle()" onclick="YaomicEndChapter.primary()">$actionLabel<span class="eoc-spinner"></span></button>"""
            }.orEmpty()
        // The button appears when any chapter has a lower id, not only currentChapter - 1.
        val previousButton = if (detail.chapterHead.any { it.chapterId < currentChapter }) {
            """<button class="eoc-previous" ontouchstart="YaomicEndChapter.preventChromeToggle()" onclick="YaomicEndChapter.previous()">‹ ${escapeHtml(getString(R.string.reader_prev_chapter))}</button>"""
        } else {
            ""
        }
        val style = """
            <style>
            body{margin:0;}
            .eoc-fade{height:96px;background:linear-gradient(to bottom,${theme.fadeStart},${theme.fadeMid},${theme.cardBackground});margin:40px 0 0;}
            .eoc-card{background:${theme.cardBackground};color:${theme.cardText};margin:0;padding:24px 20px 28px;text-align:center;font-family:BaiJamjuree, sans-serif;}
            .eoc-headline{color:${theme.cardText};font-size:28px;font-weight:700;margin-top:0;}
            .eoc-badge{display:inline-block;padding:5px 14px;border-radius:18px;background:#2B243B;color:#BDB4FF;font-size:13px;font-weight:700;margin-bottom:4px;}
            .eoc-subtitle{color:#AEA3FF;font-size:16px;font-weight:700;}
            .eoc-teaser{display:flex;align-items:center;gap:12px;text-align:left;background:${theme.cardButtonBackground};border:1px solid ${theme.cardBorder};border-radius:10px;margin-top:18px;padding:10px;}
            .eoc-cover{width:74px;height:96px;object-fit:cover;border-radius:6px;flex:0 0 auto;}
            .eoc-copy{flex:1;min-width:0;color:${theme.cardText};display:flex;flex-direction:column;justify-content:center;}
            .eoc-eyebrow{color:${theme.cardAccent};font-size:13px;font-weight:700;}
            .eoc-title{color:${theme.cardText};font-size:17px;font-weight:700;margin-top:4px;}
            .eoc-synopsis{color:${theme.cardMuted};font-size:13px;line-height:1.35;margin-top:5px;display:-webkit-box;-webkit-line-clamp:3;-webkit-box-orient:vertical;overflow:hidden;}
            .eoc-primary{width:100%;height:48px;border:0;border-radius:24px;color:white;font-size:15px;font-weight:700;margin-top:18px;}
            .eoc-primary{position:relative;}
            .eoc-primary.locked{background:linear-gradient(90deg,#AEA3FF,#8F82EB);}
            .eoc-primary.unlocked{background:${theme.cardAccent};}
            .eoc-primary.busy{opacity:.72;}
            .eoc-primary.busy .eoc-label{display:none;}
            .eoc-spinner{display:none;width:18px;height:18px;border:2px solid rgba(255,255,255,.75);border-top-color:transparent;border-radius:50%;vertical-align:middle;animation:eoc-spin .8s linear infinite;}
            .eoc-primary.busy .eoc-spinner{display:inline-block;}
            @keyframes eoc-spin{to{transform:rotate(360deg);}}
            .eoc-price:before{content:' ';display:inline-block;width:10px;height:10px;background:#FFD35B;border-radius:50%;margin:0 5px 0 10px;}
            .eoc-cashback{position:absolute;right:2px;top:-10px;padding:2px 6px;border:1px solid white;border-radius:10px;background:#1EA85F;color:white;font-size:10px;line-height:1.2;}
            .eoc-reactions{display:flex;justify-content:center;gap:10px;margin:0 0 18px;}
            .eoc-reactions button{width:58px;height:58px;border-radius:29px;border:1px solid ${theme.cardBorder};background:${theme.cardButtonBackground};color:${theme.cardButtonText};font-size:22px;}
            .eoc-reactions span{display:block;font-size:12px;font-weight:700;}
            .eoc-previous{width:100%;height:44px;border-radius:22px;border:1px solid ${theme.cardBorder};background:transparent;color:${theme.cardMuted};font-size:15px;font-weight:700;margin-top:12px;}
            .eoc-secondary{margin-top:18px;color:${theme.cardMuted};font-size:13px;}
            .eoc-secondary span{padding:8px;}
            .eoc-copyline{margin-top:10px;color:${theme.cardMuted};font-size:11px;opacity:.65;}
            </style>"""
        val footer = """
            <div class="eoc-fade"></div>
            <div class="eoc-card" data-chapter="${escapeHtml(activeChapterRequest?.let { "${it.seasonId}|${it.chapterId}" }.orEmpty())}">
              $reactionsHtml
              <div class="eoc-badge">${escapeHtml(getString(R.string.chapter_finished, currentChapter))}</div>
              <div class="eoc-headline">${escapeHtml(headline)}</div>
              <div class="eoc-subtitle">${escapeHtml(subtitle)}</div>
              $nextCard
              $action
              $previousButton
              <div class="eoc-secondary"><span ontouchstart="YaomicEndChapter.preventChromeToggle()" onclick="YaomicEndChapter.backHome()">${escapeHtml(getString(R.string.back_to_home))}</span></div>
              <div class="eoc-copyline">${escapeHtml(getString(R.string.licensed_work_thanks))}</div>
            </div>
        """
        // Only an exact lowercase "</body>" matches, and every occurrence gets the footer. Without
        // one, the html is returned with no end card.
        return html.replace(
            "</body>",
            (style + footer).trimIndent() + "</body>",
            ignoreCase = false
        )
    }

    /**
     * "&" is replaced first so the entities added by later replacements are not escaped again.
     */
    private fun escapeHtml(value: String): String {
        return value.replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&#39;")
    }

    private fun formatEndChapterTitle(chapterId: Int, chapterName: String?): String {
        val chapterTitle = getString(R.string.chapter_number, chapterId)
        val name = chapterName.orEmpty().trim()
        // A null or blank name falls back to the numbered chapter title.
        return if (name.isBlank()) chapterTitle else name
    }

    private fun setFloatingControlsVisible(visible: Boolean) {
        chromeVisible = visible
        // Showing the chrome forces scroll-based visibility back on. Hiding it leaves that flag
        // unchanged.
        if (visible) reactionsVisibleForScroll = true
        renderChrome()
    }

    private fun renderChrome() {
        // Reactions stay hidden while the chapter list is open, auto-scroll runs, the device is
        // offline, or the end card is showing.
        val reactionVisible = chromeVisible &&
            !chapterListOpen &&
            !autoScroll.isRunning &&
            Constants.isNetworkAvailable(this) &&
            !endChapterVisible
        floatingReactions.visibility = if (reactionVisible && reactionsVisibleForScroll) View.VISIBLE else View.GONE
        // The back-to-top button also needs more than 500px of scroll.
        floatingTop.visibility = if (reactionVisible && reactionsVisibleForScroll && readerScrollY > 500) View.VISIBLE else View.GONE
    }

    private fun updateReaderReactionsForScroll(previousScrollY: Int, currentScrollY: Int) {
        reactionsVisibleForScroll = Constants.readerReactionsVisibleAfterScroll(
            previousScrollY,
            currentScrollY,
            reactionsVisibleForScroll
        )
    }

    private fun updateEndChapterChromeVisibility() {
        val contentHeightPx = (ficWebView.contentHeight * ficWebView.scale).toInt()
        val viewportBottom = ficWebView.scrollY + ficWebView.height
        val thresholdPx = maxOf(ficWebView.height, (180f * resources.displayMetrics.density).toInt())
        // This is a provisional estimate, replaced below by the card's real on-screen state.
        // contentHeight is in CSS pixels, so it is multiplied by scale. Example: view height
        // 2000px at density 3 gives max(2000, 540) = 2000px, so anything within one screen of the
        // bottom counts.
        endChapterVisible = contentHeightPx > 0 && viewportBottom >= contentHeightPx - thresholdPx
        // Returns the card's "seasonId|chapterId" key while the end card is on screen, false otherwise.
        ficWebView.evaluateJavascript(
            "(function(){var card=document.querySelector('.eoc-card');if(!card){return false;}" +
                "var rect=card.getBoundingClientRect();" +
                "return (rect.top<window.innerHeight&&rect.bottom>0)?(card.getAttribute('data-chapter')||''):false;})()"
        ) { result ->
            val visible = result != null && result != "false" && result != "null"
            // chapterCompleteLogged limits logging to once per chapter. Blank chapterMarkup means
            // there is no chapter content to count as read.
            if (visible && !chapterCompleteLogged && chapterMarkup.isNotBlank()) {
                // The evaluateJavascript result arrives JSON-encoded, so a string comes back
                // wrapped in quotes. JSONTokener unwraps it, and any non-string value or parse
                // failure becomes an empty key.
                val key = runCatching { JSONTokener(result).nextValue() as? String }.getOrNull().orEmpty()
                // The last '|' is used, so a seasonId that itself contains '|' still splits
                // correctly. Requiring split > 0 rejects keys with an empty seasonId or no
                // separator, such as the empty key written when no request was active.
                val split = key.lastIndexOf('|')
                val seasonId = if (split > 0) key.substring(0, split) else ""
                val chapterId = if (split > 0) key.substring(split + 1).toIntOrNull() else null
                val active = activeChapterRequest
                // The card's key must match the request that is active now. A card still on screen
                // from an earlier chapter therefore never logs completion for the newly requested
                // one.
                if (active != null && chapterId != null && active.seasonId == seasonId && active.chapterId == chapterId) {
                    chapterCompleteLogged = true
                    YmAnalytics.chapterComplete(
                        currentDetail?.seasonId ?: seasonId,
                        chapterId,
                        YmAnalytics.contentType(0),
                    )
                }
            }
            // renderChrome runs only when visibility actually flips, not on every scroll callback.
            if (endChapterVisible != visible) {
                endChapterVisible = visible
                renderChrome()
            }
        }
    }
}
