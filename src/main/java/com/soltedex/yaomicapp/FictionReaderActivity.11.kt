package com.soltedex.yaomicapp

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Window
import android.webkit.JavascriptInterface
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.VolleyError

class FictionReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {

    private lateinit var floatingLike: ImageButton
    private lateinit var floatingComment: ImageButton
    private lateinit var ficPrevChapter: ImageButton

    /**
     * Written from the JavaScript bridge thread, which is not the main thread, so the write must
     * be visible to other threads.
     */
    @Volatile
    private var toHide = false

    private fun onGuestZipResponse(request: ChapterRequest, response: String) {
        // A response for a request that is no longer active is dropped without loading.
        if (!isActive(request)) {
            return
        }
        loadData(request)
    }

    private fun onGuestZipError(request: ChapterRequest, error: VolleyError) {
        // Logged before the active check, so failures of superseded requests still reach the log.
        Log.d("zipfic", "Response is: ${error.message}")
        if (!isActive(request)) {
            return
        }
        showReaderLoadError()
    }

    private fun showDialogSuccess(tabTitle: String, dialogMsg: String, btnTitle: String) {
        val dialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Back presses and outside taps cannot dismiss it, so the close icon and the button
            // are the only exits.
            setCancelable(false)
            setContentView(R.layout.dialog_warn)
        }
        val icon: ImageView = dialog.findViewById(R.id.popup_close)
        icon.setOnClickListener { dialog.dismiss() }
        val btnBuy: AppCompatButton = dialog.findViewById(R.id.popup_btn)
        btnBuy.text = btnTitle
        btnBuy.setOnClickListener {
            // Unlike the close icon, the button also finishes the activity.
            dialog.dismiss()
            finish()
        }

        val tvTitle: TextView = dialog.findViewById(R.id.popup_title)
        tvTitle.text = tabTitle
        val popup_content: TextView = dialog.findViewById(R.id.popup_content)
        popup_content.text = dialogMsg

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.show()
    }

    private data class FictionReaderTheme(
        val pageBackground: String,
        val bodyText: String,
        val headerBackground: String,
        val headerTitle: String,
        val headerSubtitle: String,
        val headerIcon: String,
        val cardBackground: String,
        val cardText: String,
        val cardMuted: String,
        val cardAccent: String,
        val cardButtonBackground: String,
        val cardButtonText: String,
        val cardBorder: String,
        val fadeStart: String,
        val fadeMid: String,
        val dark: Boolean
    )

    // Maps a stored theme mode onto one of the three reader themes (1, 2 or 3).
    private fun normalizeThemeMode(themeMode: Int): Int {
        /**
         * For example, 3 becomes 2, 4 becomes 3, and 0 or any unknown value becomes 1.
         */
        return when (themeMode) {
            2, 3 -> 2
            4 -> 3
            else -> 1
        }
    }

    /**
     * WebView calls these methods on its own background thread, so anything touching views or the
     * activity is posted with runOnUiThread.
     */
    inner class EndChapterBridge {
        @JavascriptInterface
        fun preventChromeToggle() {
            toHide = false
        }

        @JavascriptInterface
        fun primary() {
            runOnUiThread { handleEndChapterPrimaryClick() }
        }

        @JavascriptInterface
        fun backHome() {
            runOnUiThread { finish() }
        }

        @JavascriptInterface
        fun share() {
            runOnUiThread { shareCurrentSeason() }
        }

        @JavascriptInterface
        fun like() {
            runOnUiThread { floatingLike.performClick() }
        }

        @JavascriptInterface
        fun comment() {
            runOnUiThread { floatingComment.performClick() }
        }

        @JavascriptInterface
        fun previous() {
            runOnUiThread { ficPrevChapter.performClick() }
        }
    }

    /**
     * generation takes part in equality, so two requests for the same season and chapter still
     * differ when their generations differ.
     */
    private data class ChapterRequest(
        val seasonId: String,
        val chapterId: Int,
        val generation: Int
    )

}
