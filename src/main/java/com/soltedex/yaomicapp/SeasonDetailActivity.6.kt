package com.soltedex.yaomicapp

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.ChapterAdapter
import com.soltedex.yaomicapp.model.BookMarkData
import com.soltedex.yaomicapp.model.SeasonDetail

/**
 * Shows one season's detail. It loads follow status, bookmarks and rating over Volley, and
 * downloads chapter archives after first fetching each archive's password.
 */
class SeasonDetailActivity : AppCompatActivity(), PurchasesUpdatedListener {
    var currentDetail: SeasonDetail? = null

    private var chapterAdapter: ChapterAdapter? = null
    private lateinit var queue: RequestQueue
    private lateinit var seasonFollow: LinearLayout
    private lateinit var seasonFollowSymbol: ImageView
    private lateinit var seasonFollowText: TextView
    private lateinit var seasonRatingNum: TextView
    private lateinit var seasonStar: LinearLayout
    private lateinit var seasonStarImg: ImageView
    private var allBookmark: List<BookMarkData>? = null

    private val gson = Gson()

    private fun getFollowStatus(queue: RequestQueue, id: String) {
        // The id is appended to the query string without encoding, so it must already be URL-safe.
        val url = Constants.API_GET_FOLLOW_STATUS()+"?titleId=$id"
        val get = StringRequest(Request.Method.GET, url,
            { response ->
                Log.d("getFollowStatus", "Response is: $response")
                // Only an exact body of "1" counts as followed. Unlike the zip password, this body
                // is not trimmed, so "1\n" falls into the else branch and shows the unfollowed
                // style.
                if (response == "1") {
                    isNowFollow = true
                    seasonFollowText.setTextColor(ContextCompat.getColor(baseContext, R.color.new_purple))
                    seasonFollow.setBackgroundResource(R.drawable.round_border_pruple)
                    seasonFollowText.text = resources.getString(R.string.season_followed)
                    seasonFollowSymbol.setImageResource(R.drawable.icon_checked)
                    seasonFollowSymbol.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(baseContext, R.color.new_purple))

                } else {
                    isNowFollow = false
                    seasonFollowText.setTextColor(Color.WHITE)
                    seasonFollow.setBackgroundResource(R.drawable.round_bg_purple)
                    seasonFollowText.text = resources.getString(R.string.season_follow)
                    seasonFollowSymbol.setImageResource(R.drawable.icon_plus)
                    seasonFollowSymbol.imageTintList = ColorStateList.valueOf(Color.WHITE)
                }


            },
            { e -> Log.d("TestApi", "Response is: ${e.message}") })
        queue.add(get)
    }

    private fun getAllBookMark(queue: RequestQueue) {
        val url = Constants.API_ALL_BOOK_MARK()
        val get = AllBookMarkRequest(url,
            { response ->
                try {
                    // allBookmark is assigned only if parsing succeeds. If the body fails to
                    // parse, or Gson returns null (so toList() throws), the previous list is kept
                    // and the error is logged.
                    allBookmark = gson.fromJson(response, Array<BookMarkData>::class.java).toList()
                    allBookmark?.map {
                        Log.d("bookmark", "${it.bookName}:${it.bookId}:${it.seasonId}")
                    }
                    // If the adapter does not exist yet, the list is only stored in allBookmark
                    // and the adapter is not updated here.
                    chapterAdapter?.let {
                        it.updateBookmark(allBookmark)
                    }
                } catch (e: Exception) {
                    e.message?.let {
                        Log.e("bookmark", it)
                    }

                }

            },
            { e -> Log.d("bookmark", "Response is: ${e.message}") })
        queue.add(get)

    }


    /**
     * isNowFollow mirrors the last follow-status response. isNowRating is set once a rating has
     * been submitted from the dialog.
     */
    private var isNowFollow = false
    private var isNowRating = false

    // Fetches the archive password first, then downloads the chapter zip with it.
    private fun getZipPass(queue: RequestQueue, id: String, chapter: Int) {
        val url: String = Constants.API_ZIP_PASS() + "?seasonId=$id&chapId=$chapter"
        // The password is trimmed so surrounding whitespace or a trailing newline in the body is
        // not passed to ZipDownloadRequest.
        val get = StringRequest(Request.Method.GET, url,
            { response ->
                getZip(queue, id, chapter, response.trim())
            },
            { e -> Log.d("TestApi", "Response is: ${e.message}") })
        queue.add(get)
    }

    private fun getZip(queue: RequestQueue, id: String, chapter: Int, pass: String) {
        val url: String = Constants.API_FICTION_ZIP() + "?seasonId=$id&chapId=$chapter"
        val get = ZipDownloadRequest(id, chapter, this, pass, url,
            {
                Toast.makeText(baseContext, "Download chapter $chapter complete", Toast.LENGTH_SHORT).show()
            },
            { e -> Log.d("TestApi", "Response is: ${e.message}") })

        queue.add(get)
    }

    private fun showDialogRate() {
        // Starts at 5, so every star is lit when the dialog opens. Each star listener then sets
        // the value and redraws the other stars to match.
        var selectedRating = 5
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog cannot be cancelled with back or an outside touch. Close, cancel and rate are
        // the only ways to dismiss it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_rating)

        val popupClose = dialog.findViewById<ImageView>(R.id.popup_close)
        popupClose.setOnClickListener { dialog.dismiss() }

        val popupCancel = dialog.findViewById<AppCompatButton>(R.id.popup_cancel)
        popupCancel.setOnClickListener { dialog.dismiss() }

        val comment = dialog.findViewById<EditText>(R.id.text_comment)
        val checkBox = dialog.findViewById<CheckBox>(R.id.checkBox)
        val popupRate = dialog.findViewById<AppCompatButton>(R.id.popup_rate)
        // The button switches to the rated style before setRating has any result. currentDetail
        // must be loaded by now, or !! throws.
        popupRate.setOnClickListener {
            isNowRating = true
            seasonStar.setBackgroundResource(R.drawable.round_border_pruple)
            seasonStarImg.setImageResource(R.drawable.icon_ratting)
            seasonStarImg.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(baseContext, R.color.season_star))
            seasonRatingNum.setTextColor(ContextCompat.getColor(baseContext, R.color.new_purple))
            setRating(queue, currentDetail!!.seasonId, selectedRating, comment.text.toString(), checkBox.isChecked)
            dialog.dismiss()
        }

        val rate01 = dialog.findViewById<ImageView>(R.id.rate_01)
        val rate02 = dialog.findViewById<ImageView>(R.id.rate_02)
        val rate03 = dialog.findViewById<ImageView>(R.id.rate_03)
        val rate04 = dialog.findViewById<ImageView>(R.id.rate_04)
        val rate05 = dialog.findViewById<ImageView>(R.id.rate_05)

        if (selectedRating > 1) rate02.setImageResource(R.drawable.icon_ratting)
        if (selectedRating > 2) rate03.setImageResource(R.drawable.icon_ratting)
        if (selectedRating > 3) rate04.setImageResource(R.drawable.icon_ratting)
        if (selectedRating > 4) rate05.setImageResource(R.drawable.icon_ratting)

        rate01.setOnClickListener {
            selectedRating = 1
            rate02.setImageResource(R.drawable.icon_rate2)
            rate03.setImageResource(R.drawable.icon_rate2)
            rate04.setImageResource(R.drawable.icon_rate2)
            rate05.setImageResource(R.drawable.icon_rate2)
        }

        rate02.setOnClickListener {
            selectedRating = 2
            rate01.setImageResource(R.drawable.icon_ratting)
            rate02.setImageResource(R.drawable.icon_ratting)
            rate03.setImageResource(R.drawable.icon_rate2)
            rate04.setImageResource(R.drawable.icon_rate2)
            rate05.setImageResource(R.drawable.icon_rate2)
        }
        rate03.setOnClickListener {
            selectedRating = 3

            rate01.setImageResource(R.drawable.icon_ratting)
            rate02.setImageResource(R.drawable.icon_ratting)
            rate03.setImageResource(R.drawable.icon_ratting)
            rate04.setImageResource(R.drawable.icon_rate2)
            rate05.setImageResource(R.drawable.icon_rate2)
        }
        rate04.setOnClickListener {
            selectedRating = 4
            rate01.setImageResource(R.drawable.icon_ratting)
            rate02.setImageResource(R.drawable.icon_ratting)
            rate03.setImageResource(R.drawable.icon_ratting)
            rate04.setImageResource(R.drawable.icon_ratting)
            rate05.setImageResource(R.drawable.icon_rate2)
        }
        rate05.setOnClickListener {
            selectedRating = 5
            rate01.setImageResource(R.drawable.icon_ratting)
            rate02.setImageResource(R.drawable.icon_ratting)
            rate03.setImageResource(R.drawable.icon_ratting)
            rate04.setImageResource(R.drawable.icon_ratting)
            rate05.setImageResource(R.drawable.icon_ratting)
        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        // Dialog.show() can throw, for example when the activity window is already gone. The
        // failure is logged instead of crashing.
        try {
            dialog.show()
        } catch (e: Exception) {
            Log.e("Dialog cannot show", e.message ?: "", e)
        }
    }

    private fun ratingLoaded(response: String) {
        try {
            // A non-numeric body makes toFloatOrNull() null, and !! then throws into the catch,
            // leaving the label unchanged. A valid number is shown as the raw text, so "4.50"
            // stays "4.50". A negative value such as "-1" shows "0.0".
            val res = response.toFloatOrNull()!!
            if (res >= 0.0f) {
                seasonRatingNum.text = response
            } else {
                seasonRatingNum.text = "0.0"
            }
        } catch (e: Exception) {
            Log.e("rating", "Response is: ${e.message}")
        }

    }

    private fun ratingFailed(e: VolleyError) {
        Log.d("rating", "Response is: ${e.message}")
    }

}
