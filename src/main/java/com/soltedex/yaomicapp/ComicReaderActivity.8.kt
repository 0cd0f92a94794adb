package com.soltedex.yaomicapp

import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.ChapterAdapter
import com.soltedex.yaomicapp.model.BookMarkData
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import org.json.JSONObject

class ComicReaderActivity : AppCompatActivity(), PurchasesUpdatedListener {
    private var readerScrollY = 0
    private lateinit var chapterFg: ConstraintLayout
    private var lastChapter: Int = 1
    private var currentChapter: Int = 1
    private var currentSeason: String = "SH202103310000000022"
    private var currentBookMarkData: BookMarkData? = null
    private var currentBookMarkRecords: List<BookMarkData> = emptyList()
    private var currentSubInfo: SubscribeInfo? = null
    private var currentDetail: SeasonDetail? = null
    private lateinit var chapterList: RecyclerView
    private var isLike: Boolean = false
    private lateinit var comicPageNum: TextView
    private val gson = Gson()
    private var canBookMark: Boolean = true
    private var likeCount: Int = 0
    private var commentCount: Int = 0
    private var likeMutationInFlight: Boolean = false
    private var pendingBookmarkScrollY: Int? = null
    private var pendingSubscriptionChapter: Int? = null
    private var seasonDetailReady: Boolean = false
    private var subscriptionResolved: Boolean = false

    private fun setBookMark(queue: RequestQueue, detail: SeasonDetail, chapterHead: ChapterHead) {
        val jsonObject =
            JSONObject().apply {
                put("BookName", detail.seasonName)
                put("ChapterID", chapterHead.chapterId)
                put("Desc1", chapterHead.detail1)
                put("Desc2", chapterHead.detail2)
                // Desc3 carries the scroll offset; onBookMarkLoaded reads it back through
                // bookmarkScrollY when no offset is stored on the device.
                put("Desc3", readerScrollY)
                put("SeasonID", currentSeason)
            }
        // The scroll offset is stored on the device before the request is sent, so a later restore
        // can still find it when the server call fails.
        DataMemorial.saveBookmarkScrollPosition(
            this,
            currentSeason,
            chapterHead.chapterId,
            readerScrollY
        )
        val url =
            Constants.API_SET_MARK()
        val stringRequest = SetBookMarkRequest(jsonObject,
            url,
            { response ->
                Log.d("bookmark", "set is: ${response.trim()}")
                // Success and failure both re-fetch the bookmarks and re-enable canBookMark, so
                // the bookmark control is never left locked after a request.
                getBookMark(queue, currentSeason, currentChapter, false)
                canBookMark = true
            },
            { error ->
                Log.d("bookmark", "Response is: ${error.message}")
                getBookMark(queue, currentSeason, currentChapter, false)
                canBookMark = true
            })

        queue.add(stringRequest)
    }

    private fun removeBookMark(queue: RequestQueue, bookIds: List<Int>) {
        // Only records already loaded for this chapter and listed in bookIds are deleted, each id
        // once.
        val distinctBookIds = Constants.distinctBookmarkIds(
            currentBookMarkRecords.filter { it.bookId in bookIds }
        )
        // With no matching records nothing is sent, but the flag is still reset and the list
        // refreshed so the UI stays consistent.
        if (distinctBookIds.isEmpty()) {
            canBookMark = true
            getBookMark(queue, currentSeason, currentChapter, false)
            return
        }

        // Counts outstanding deletes. With 3 distinct ids, the refresh and re-enable run once,
        // after the third callback, whether each delete succeeded or failed.
        var pendingDeletes = distinctBookIds.size
        fun finishOneRemoval() {
            pendingDeletes--
            if (pendingDeletes == 0) {
                canBookMark = true
                getBookMark(queue, currentSeason, currentChapter, false)
            }
        }

        // Delete every id recorded for this chapter, not just the one that rendered in the list.
        for (bookId in distinctBookIds) {
            val url = Constants.API_REMOVE_BOOK_MARK() + "?bookId=$bookId"
            val stringRequest = RemoveBookMarkRequest(
                url,
                { response ->
                    Log.d("bookmark", "remove $bookId: ${response.trim()}")
                    finishOneRemoval()
                },
                { error ->
                    Log.d("bookmark", "remove $bookId failed: ${error.message}")
                    finishOneRemoval()
                }
            )
            queue.add(stringRequest)
        }
    }

    private fun getLike(queue: RequestQueue, id: String, chapter: Int) {
        if (!Constants.canFetchLikeState(Constants.isLogin())) return

        val url = Constants.API_GET_LIKE() + "?seasonId=" + id + "&chapId=" + chapter
        val stringRequest = GetLikeRequest(url,
            { response ->
                if (id != currentSeason || chapter != currentChapter) return@GetLikeRequest
                Constants.parseToggleResponse(response)?.let { isLike = it }
                renderEngagement()
                getLikeCount(queue, id, chapter)
            },
            { error ->
                Log.d("TestApi", "Response is: ${error.message}")
            })

        queue.add(stringRequest)
    }

    private fun getLikeCount(queue: RequestQueue, id: String, chapter: Int) {
        val url = Constants.API_GET_LIKE_COUNT() + "?seasonId=" + id + "&chapId=" + chapter
        val stringRequest = GetLikeCountRequest(url,
            { response ->
                if (id == currentSeason && chapter == currentChapter) {
                    // " 12 " becomes 12, "-3" becomes 0, and a non-numeric body keeps the previous
                    // count.
                    likeCount = response.trim().toIntOrNull()?.coerceAtLeast(0) ?: likeCount
                    renderEngagement()
                }
            },
            { error ->
                Log.d("Like", "count: ${error.message}")
            })

        queue.add(stringRequest)
    }

    private fun setLike(queue: RequestQueue, id: String, chapter: Int) {
        if (!Constants.canStartLikeMutation(Constants.isLogin(), likeMutationInFlight)) return
        // Set before the request goes out so a second tap cannot start another mutation; both
        // callbacks clear it.
        likeMutationInFlight = true

        val url = Constants.API_SET_LIKE() + "?seasonId=" + id + "&chapId=" + chapter
        val stringRequest = SetLikeRequest(url,
            { response ->
                Log.d("Like", "Response is: ${response.trim()}")
                // The local like state changes only if the reader is still on that chapter, but
                // the flag is cleared and the server state re-fetched either way.
                if (id == currentSeason && chapter == currentChapter) {
                    isLike = Constants.applyLikeResponse(isLike, response)
                    renderEngagement()
                }
                likeMutationInFlight = false
                getLike(queue, id, chapter)
                getLikeCount(queue, id, chapter)
            },
            { error ->
                Log.d("Like", "Response is: ${error.message}")
                likeMutationInFlight = false
                getLike(queue, id, chapter)
                getLikeCount(queue, id, chapter)
            })

        queue.add(stringRequest)
    }

    private fun getMent(queue: RequestQueue, id: String, chapter: Int) {
        val url = Constants.API_GET_CHAP_MENT() + "?seasonId=" + id + "&chapId=" + chapter
        val stringRequest = GetMentRequest(
            url,
            { response ->
                if (id == currentSeason && chapter == currentChapter) {
                    // Unlike the like count, a non-numeric body resets the comment count to 0.
                    commentCount = response.trim().toIntOrNull()?.coerceAtLeast(0) ?: 0
                    renderEngagement()
                }
            },
            { error ->
                Log.d("TestApi", "Response is: ${error.message}")
            })
        queue.add(stringRequest)
    }

    private fun getSubScribe(queue: RequestQueue) {
        val url = Constants.API_GET_SUB_INFO()
        val stringRequest = GetSubScribeStringRequest(
            url,
            { response ->
                try {
                    val data = gson.fromJson(response, SubscribeInfo::class.java)
                    currentSubInfo = data
                    Constants.currentSubInfo = data
                    // Marked resolved before the pending chapter is handled, so code after this
                    // point sees the subscription as known.
                    subscriptionResolved = true
                    SubscriptionCache.save(this, data)
                    updateEndChapterCard()
                    // A chapter deferred until the subscription was known is cleared here and
                    // loaded only once the season detail is ready.
                    pendingSubscriptionChapter?.let {
                        pendingSubscriptionChapter = null
                        if (seasonDetailReady) {
                            loadAuthenticatedChapter(queue, it)
                        }
                    }

                    // The chapter list is rebuilt with the fresh subscription info. Without a
                    // season detail the existing adapter stays.
                    currentDetail?.let { detail ->
                        val layoutManager = LinearLayoutManager(baseContext)
                        val authenticatedAdapter = ChapterAdapter(this, detail.chapterHead, detail.seasonId, queue, false, currentSubInfo, emptyList())

                        authenticatedAdapter.onItemClick = { item ->
                            if (data != null && Constants.isStillActive(data.expireDate)) {
                                currentChapter = item.chapterId
                                comicPageNum.text = "$currentChapter / $lastChapter"
                                checkOrGetFile(queue, currentSeason, currentChapter)
                                setDetail(currentChapter)
                            } else if (item.isOwner) {
                                // Open the chapter without an active subscription
                                // when it has already been purchased.
                                currentChapter = item.chapterId
                                comicPageNum.text = "$currentChapter / $lastChapter"
                                checkOrGetFile(queue, currentSeason, currentChapter)
                                setDetail(currentChapter)
                            } else if (item.keyPrice == 0) {
                                buyChapter(queue, item)
                            } else if (Constants.isLogin()) {
                                showDialogUnlock(item)
                            } else {
                                launchLogin("open_chapter", item.chapterId)
                            }
                            // The chapter panel is hidden on every branch, including the purchase,
                            // dialog and login paths.
                            chapterFg.visibility = View.GONE
                        }
                        chapterList.layoutManager = layoutManager
                        chapterList.adapter = authenticatedAdapter
                    }
                } catch (e: Exception) {
                    e.message?.let { Log.e("Subscribe", it) }
                }
            },
            { error ->
                Log.d("TestApi", "Response is: ${error.message}")
                Toast.makeText(this, getString(R.string.reader_load_error_body), Toast.LENGTH_SHORT).show()
            }
        )
        queue.add(stringRequest)
    }
    companion object {
        private fun onBookMarkLoaded(
            requestedSeason: String,
            activity: ComicReaderActivity,
            requestedChapter: Int,
            shouldScrollToBookmark: Boolean,
            response: String,
        ) {
            // Drop callbacks for routes that changed before delivery.
            if (requestedSeason != activity.currentSeason ||
                requestedChapter != activity.currentChapter
            ) {
                return
            }

            try {
                val items = activity.gson.fromJson(response, Array<BookMarkData>::class.java).toList()
                activity.currentBookMarkRecords =
                    Constants.matchingBookmarks(items, requestedSeason, requestedChapter)
                activity.currentBookMarkData = activity.currentBookMarkRecords.firstOrNull()
                if (shouldScrollToBookmark) {
                    // The offset stored on the device takes precedence, and the server's Desc3 is
                    // only the fallback.
                    activity.pendingBookmarkScrollY =
                        DataMemorial.readBookmarkScrollPosition(activity, requestedSeason, requestedChapter)
                            ?: Constants.bookmarkScrollY(activity.currentBookMarkData?.desc3)
                }
                // The bookmark state is applied before the scroll restore, which runs only if the
                // view is ready.
                activity.checkBookMark(activity.currentBookMarkRecords.isNotEmpty())
                if (shouldScrollToBookmark) {
                    activity.restoreBookmarkPositionIfReady()
                }
                Log.d(
                    "bookmark",
                    "Matched ${activity.currentBookMarkRecords.size} record(s) for $requestedSeason/$requestedChapter"
                )
            } catch (exc: Exception) {
                exc.message?.let { Log.e("bookmark", it) }
            }
        }

        /**
         * On failure the records are cleared, so a following removeBookMark finds nothing to
         * delete and only refreshes.
         */
        private fun onBookMarkFailed(activity: ComicReaderActivity, error: VolleyError) {
            Log.d("bookmark", "Response is: ${error.message}")
            activity.currentBookMarkData = null
            activity.currentBookMarkRecords = emptyList()
            activity.checkBookMark(false)
        }
    }
}
