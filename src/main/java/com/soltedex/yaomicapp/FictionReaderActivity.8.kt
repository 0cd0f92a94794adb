package com.soltedex.yaomicapp

import android.app.ProgressDialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.ChapterAdapter
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import kotlin.math.abs

class FictionReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {
    private val gson = Gson()
    private val fontZoomSteps: IntArray

    private var seasonDetailReady = false
    private var pendingLoginChapterLoad = false
    private var pendingGuestChapterLoad = false
    private var pendingGuestChapterRequest: ChapterRequest? = null

    private lateinit var ficReadBook: ImageButton
    private lateinit var ficReadLike: ImageButton
    private var zipPass: String? = null
    private lateinit var ficReadTitle: TextView
    private lateinit var ficReadTitle2: TextView
    private lateinit var ficReadChapter: TextView
    private lateinit var ficPageNum: TextView
    private lateinit var ficPrevChapter: ImageButton
    private lateinit var ficNextChapter: ImageButton
    private lateinit var floatingLike: ImageButton
    private lateinit var chapterFg: ConstraintLayout
    private lateinit var chapterList: RecyclerView
    private lateinit var progressDialog: ProgressDialog


    private var lastChapter = 0
    private var currentChapter = 0
    private var likeCount = 0


    private var currentSubInfo: SubscribeInfo? = null

    private var currentSeason: String? = null
    private var currentChapterHead: ChapterHead? = null
    private var currentDetail: SeasonDetail? = null


    // Index of the zoom step closest to the given value, or 0 when there are no steps.
    private fun nearestFontStep(value: Int): Int =
        fontZoomSteps.indices.minByOrNull { abs(fontZoomSteps[it] - value) } ?: 0

    /**
     * The result is truncated toward zero. For example, 10.dp() at density 2.75 gives 27.
     */
    private fun Int.dp(): Int =
        (this * resources.displayMetrics.density).toInt()

    /**
     * The active state pairs the filled icon with a white tint. The inactive state uses a fixed
     * dark tint on the light header background.
     */
    private fun checkBookMark(isBook: Boolean) {
        if (isBook) {
            ficReadBook.setImageResource(R.drawable.reader_bookmark_filled)
            ficReadBook.background =
                ContextCompat.getDrawable(this, R.drawable.bg_reader_bookmark_active)
            ficReadBook.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(this.baseContext, R.color.white)
            )
        } else {
            ficReadBook.setImageResource(R.drawable.reader_bookmark)
            ficReadBook.background =
                ContextCompat.getDrawable(this, R.drawable.bg_reader_header_button_light)
            ficReadBook.imageTintList = ColorStateList.valueOf(
                Color.parseColor("#3A3A42")
            )
        }
    }

    /**
     * The floating button stays white-tinted in both states. Only its icon and background change.
     */
    private fun checkLike(isLike: Boolean) {
        if (isLike) {
            ficReadLike.setImageResource(R.drawable.icon_like)
            floatingLike.background =
                ContextCompat.getDrawable(this, R.drawable.bg_reader_like_active)
            floatingLike.setImageResource(R.drawable.reader_like_filled)
        } else {
            ficReadLike.setImageResource(R.drawable.v2_icon_love)
            floatingLike.background =
                ContextCompat.getDrawable(this, R.drawable.bg_reader_floating_button)
            floatingLike.setImageResource(R.drawable.reader_like)
        }
        floatingLike.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
    }

    private fun setDetail(chapterId: Int) {
        DataMemorial.saveLastReadChapter(this, currentSeason, chapterId)
        // The total is the number of chapter heads. For example, chapter 3 of a season with 12
        // heads shows "3 / 12".
        ficPageNum.text = "$chapterId / ${currentDetail!!.chapterHead.size}"
        val matchedChapter = currentDetail!!.chapterHead.firstOrNull {
            it.chapterId == chapterId
        }
        // When no chapter matches the id, the previous chapter head, name and likeCount are kept.
        if (matchedChapter != null) {
            currentChapterHead = matchedChapter
            ficReadChapter.text = matchedChapter.chapterName
            likeCount = matchedChapter.likeCount
        }
        // chapterHead must hold at least one chapter, since last() throws on an empty list.
        lastChapter = currentDetail!!.chapterHead.last().chapterId

        ficReadTitle.text = currentDetail!!.seasonName
        ficReadTitle2.text = currentDetail!!.seasonName
        renderEngagement()

        // Visibility follows currentChapter, not the chapterId argument. The first-chapter test
        // runs before the last-chapter test.
        if (currentChapter == 1) {
            ficPrevChapter.visibility = View.INVISIBLE
            ficNextChapter.visibility = View.VISIBLE
        } else if (currentChapter == lastChapter) {
            ficNextChapter.visibility = View.INVISIBLE
            ficPrevChapter.visibility = View.VISIBLE
        } else {
            ficPrevChapter.visibility = View.VISIBLE
            ficNextChapter.visibility = View.VISIBLE
        }
    }

    // ✅ ยิง seasonId, chapId ไปใน query param แล้วแตกไฟล์ zip ด้วยรหัสผ่าน
    private fun getZip(queue: RequestQueue, request: ChapterRequest, pass: String) {
        val url = Constants.API_FICTION_ZIP() + "?seasonId=${request.seasonId}&chapId=${request.chapterId}"

        val stringRequest = object : StringRequest(
            Method.GET, url,
            Response.Listener {
                // Checked again on the main thread, because the reader may switch chapters while
                // extraction runs.
                if (isActive(request)) {
                    loadData(request)
                }
            },
            Response.ErrorListener { err ->
                Log.d("TestApi", "Response is: ${err.message}")
                if (isActive(request)) {
                    showReaderLoadError()
                }
            }
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                return mutableMapOf(
                    Constants.COOKIE_SHOT to Constants.appCookie,
                )
            }

            override fun parseNetworkResponse(
                response: NetworkResponse
            ): Response<String> {
                // This runs on Volley's worker thread before any listener. Checking here skips
                // extracting an archive for a chapter the reader has already left. The error it
                // returns goes to the ErrorListener, whose own isActive check keeps it silent.
                if (!isActive(request)) {
                    return Response.error(
                        ParseError(IllegalStateException("stale chapter request"))
                    )
                }
                // extractDownloadedZip returns the failure, or null on success. Only on null does
                // the response fall through to the normal string parse, so the Listener fires only
                // after the files are on disk.
                return extractDownloadedZip(
                    response = response,
                    archiveName = chapterArchive(request),
                    destinationName = chapterDirectory(request).name,
                    pass = pass
                )?.let { error ->
                    Log.e("FileDownload", "fiction zip extraction failed", error)
                    Response.error(ParseError(error))
                } ?: super.parseNetworkResponse(response)
            }
        }

        queue.add(stringRequest)
    }

    // ✅ ยิง seasonId, chapId ไปใน query param
    private fun getZipPass(queue: RequestQueue, request: ChapterRequest) {
        progressDialog.show()
        val url = Constants.API_ZIP_PASS() + "?seasonId=${request.seasonId}&chapId=${request.chapterId}"

        val stringRequest = object : StringRequest(
            Method.GET, url,
            Response.Listener<String> { response ->
                if (!isActive(request)) return@Listener
                // Trimmed so a trailing newline or space in the response body is not taken as part
                // of the password.
                zipPass = response.trim()
                getZip(queue, request, zipPass!!)
            },
            Response.ErrorListener { err ->
                Log.d("TestApi", "Response is: ${err.message}")
                if (isActive(request)) {
                    showReaderLoadError()
                }
            }
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                return mutableMapOf(
                    Constants.COOKIE_SHOT to Constants.appCookie,
                )
            }
        }

        queue.add(stringRequest)
    }

    private fun checkOrGetFile(
        queue: RequestQueue,
        id: String,
        chapter: Int,
    ) {
        // Each load starts a new ChapterRequest. Every callback below compares against it with
        // isActive, so late responses for an earlier chapter are dropped.
        val request = beginChapterRequest(id, chapter)
        getZipPass(queue, request)
    }

    private fun getSeasonDetail(queue: RequestQueue, id: String, chapter: Int) {
        val url = Constants.API_SEASON_DETAIL() + "?seasonId=${id}"
        val stringRequest = object : StringRequest(
            Method.GET, url,
            Response.Listener<String> { response ->
                currentDetail = gson.fromJson(response, SeasonDetail::class.java)
                loadChapterBonus()
                getTitleDetail(queue, currentDetail!!.titleId)
                setDetail(chapter)
                // Set only after setDetail has filled currentDetail. The deferred loads flushed
                // below depend on that data, so they must run after this point.
                seasonDetailReady = true
                // Only guests trigger getMent from here.
                if (!Constants.isLogin()) {
                    getMent(queue, currentSeason, chapter)
                }
                if (pendingLoginChapterLoad) {
                    pendingLoginChapterLoad = false
                    loadAuthenticatedChapter(queue, currentChapter)
                }
                if (pendingGuestChapterLoad) {
                    pendingGuestChapterLoad = false
                    // The stored request is cleared before use so it runs at most once. It is
                    // skipped if a newer chapter request has started in the meantime.
                    pendingGuestChapterRequest?.let { request ->
                        pendingGuestChapterRequest = null
                        if (isActive(request)) {
                            getGuestZipPass(queue, request)
                        }
                    }
                }

                if (currentDetail != null && !Constants.isLogin()) {
                    val layoutManager = LinearLayoutManager(this.baseContext)
                    // สำหรับผู้ที่ยังไม่ได้ login ไม่โชว์บุ๊กมาร์ก
                    val adapterDetail =
                        ChapterAdapter(
                            this,
                            currentDetail!!.chapterHead,
                            currentDetail!!.seasonId,
                            queue,
                            false,
                            currentSubInfo,
                            emptyList()
                        )
                    // Guests can open chapters with keyPrice 0 directly. Any priced chapter sends
                    // them to login, carrying the chapter id.
                    adapterDetail.onItemClick = { item ->
                        if (item.keyPrice == 0) {
                            currentChapter = item.chapterId
                            // This label is written at once for immediate feedback. setDetail
                            // below overwrites it using the chapter-head count.
                            ficPageNum.text = "${item.chapterId} / $lastChapter"
                            getGuestFictionToken(queue)
                            setDetail(currentChapter)
                        } else {
                            launchLogin("open_chapter", item.chapterId)
                        }
                        chapterFg.visibility = View.GONE
                    }
                    chapterList.layoutManager = layoutManager
                    chapterList.adapter = adapterDetail
                }

            },
            Response.ErrorListener { err ->
                Log.d("TestApi", "Response is: ${err.message}")
            }
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                return mutableMapOf(
                    Constants.COOKIE_SHOT to Constants.appCookie,
                )
            }
        }

        queue.add(stringRequest)
    }

    private fun getTitleDetail(queue: RequestQueue, id: String) {
        val url = Constants.API_GET_TITLE_DETAIL() + "?titleId=${id}"
        val stringRequest = object : StringRequest(
            Method.GET, url,
            Response.Listener<String> { response -> titleDetailLoaded(this, response) },
            Response.ErrorListener { err -> titleDetailFailed(err) }
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                return mutableMapOf(
                    Constants.COOKIE_SHOT to Constants.appCookie,
                )
            }
        }

        queue.add(stringRequest)
    }
}
