/*
 * Loads a season's bonus-coin chapter list page by page over Volley, caches the outcome per region
 * and season, and answers per-chapter lookups from that cache. load serves a usable cached state,
 * joins a fetch already running in this instance, or starts one. fetchPage chains page requests
 * and finish stores the result, rebuilds the chapter index and notifies every waiting listener.
 */
package com.soltedex.yaomicapp.data

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.model.ChapterBonusCoinCheck
import com.soltedex.yaomicapp.model.ChapterBonusCoinItem
import com.soltedex.yaomicapp.model.ChapterBonusCoinPage
import com.soltedex.yaomicapp.model.ChapterBonusPromotion
import com.soltedex.yaomicapp.model.SeasonBonusQuote

class ChapterBonusRepository(
    private val queue: RequestQueue,
    private val gson: Gson = Gson(),
    private val clockMillis: () -> Long = { System.currentTimeMillis() }
) {
    // Results are shared across instances; pending listeners are per instance.
    private val cache: MutableMap<String, CacheEntry> = sharedCache
    // Keyed by cacheKey; an entry means a fetch is running for that key, and its list holds the
    // listeners finish will call once.
    private val inFlight = mutableMapOf<String, MutableList<(ChapterBonusLoadState) -> Unit>>()
    // Keys whose running fetch must restart from page 1 when it completes, set by a forced load
    // that joined it.
    private val refreshPending = mutableSetOf<String>()
    // Per key, a chapterId-to-item index built from the last Available state; shared across
    // instances like cache.
    private val chapterMap: MutableMap<String, Map<Int, ChapterBonusCoinItem>> = sharedChapterMap

    fun load(seasonId: String, forceRefresh: Boolean = false, listener: (ChapterBonusLoadState) -> Unit) {
        val key = cacheKey(seasonId)
        // A forced load bypasses even a fresh entry; otherwise the listener is called
        // synchronously, before load returns.
        cache[key]?.takeIf { !forceRefresh && isCacheUsable(it) }?.let {
            listener(it.state)
            return
        }
        val pendingListeners = inFlight[key]
        // A load joins the pending fetch and receives the same final state; a forced one makes it
        // fetch again before finishing.
        if (pendingListeners != null) {
            pendingListeners += listener
            if (forceRefresh) refreshPending += key
            return
        }
        // Registering before fetchPage matters: if queue.add throws, finish runs synchronously and
        // removes and notifies this list.
        inFlight[key] = mutableListOf(listener)
        fetchPage(seasonId, page = 1, loaded = emptyList(), promotion = null)
    }

    fun cachedBonus(seasonId: String, chapterId: Int): ChapterBonusCoinItem? =
        chapterMap[cacheKey(seasonId)]?.get(chapterId)

    fun cachedMap(seasonId: String): Map<Int, ChapterBonusCoinItem> =
        chapterMap[cacheKey(seasonId)].orEmpty()

    // Only stored results are dropped; a fetch in flight still writes its result when it finishes.
    fun invalidate(seasonId: String) {
        val key = cacheKey(seasonId)
        cache.remove(key)
        chapterMap.remove(key)
    }

    fun checkBonusCoin(seasonId: String, chapterId: Int, listener: (ChapterBonusCoinCheck?) -> Unit) =
        getAuthenticated(
            url = Constants.API_CHECK_BONUS_COIN(seasonId, chapterId),
            listener = listener
        )

    fun getSeasonBonusQuote(seasonId: String, listener: (SeasonBonusQuote?) -> Unit) =
        getAuthenticated(
            url = Constants.API_GET_SEASON_BONUS_QUOTE(seasonId),
            listener = listener
        )

    private fun fetchPage(
        seasonId: String,
        page: Int,
        loaded: List<ChapterBonusCoinItem>,
        promotion: ChapterBonusPromotion?
    ) {
        val url = Constants.API_GET_BONUS_COIN_LIST(seasonId, page, PAGE_SIZE)
        val request = object : StringRequest(
            Request.Method.GET,
            url,
            Response.Listener { body ->
                val parsed = parsePage(body)
                // Page 1 must positively report an active promotion and carry its object; later
                // pages fail only on an explicit false.
                val schemaLooksMissing = page == 1 &&
                    (parsed == null || parsed.hasActivePromo != true || parsed.promotion == null)
                if (parsed == null ||
                    schemaLooksMissing ||
                    parsed.hasActivePromo == false ||
                    parsed.totalCount == null ||
                    parsed.totalCount < 0 ||
                    parsed.items == null
                ) {
                    finish(seasonId, ChapterBonusLoadState.Unavailable)
                    return@Listener
                }
                val updated = loaded + parsed.items
                val nextPromotion = promotion ?: parsed.promotion
                // Example: totalCount 250 with PAGE_SIZE 100 requests pages 1, 2 and 3, stopping
                // once 250 items are loaded.
                if (updated.size < parsed.totalCount && parsed.totalCount != 0) {
                    fetchPage(seasonId, page + 1, updated, nextPromotion)
                } else {
                    val state = nextPromotion?.let {
                        ChapterBonusLoadState.Available(it, updated)
                    } ?: ChapterBonusLoadState.Unavailable
                    finish(seasonId, state)
                }
            },
            Response.ErrorListener { finish(seasonId, ChapterBonusLoadState.Unavailable) }
        ) {}
        try {
            queue.add(request)
        } catch (_: Exception) {
            finish(seasonId, ChapterBonusLoadState.Unavailable)
        }
    }

    private fun finish(seasonId: String, state: ChapterBonusLoadState) {
        val key = cacheKey(seasonId)
        // A forced load arrived mid-fetch, so this result is dropped uncached and the listeners
        // wait for a fresh page-1 fetch.
        if (refreshPending.remove(key)) {
            fetchPage(seasonId, page = 1, loaded = emptyList(), promotion = null)
            return
        }
        cache[key] = CacheEntry(state, clockMillis())
        if (state is ChapterBonusLoadState.Available) {
            // Items without a chapterId are left out; with duplicate ids the later item wins.
            chapterMap[key] = state.items.mapNotNull { item ->
                item.chapterId?.let { it to item }
            }.toMap()
        } else {
            chapterMap.remove(key)
        }
        // Listeners run after the cache is updated and the key is cleared, so a load made inside
        // one sees the new entry.
        inFlight.remove(key)?.forEach { it(state) }
    }

    private fun <T> getAuthenticated(
        url: String,
        listener: (T?) -> Unit
    ) {
        val request = object : StringRequest(
            Request.Method.GET,
            url,
            Response.Listener { listener(null) },
            Response.ErrorListener { listener(null) }
        ) {
            override fun getHeaders(): MutableMap<String, String> =
                mutableMapOf(Constants.COOKIE_SHOT to Constants.appCookie)

            // The response type is chosen by the endpoint named in the URL.
            @Suppress("UNCHECKED_CAST")
            override fun deliverResponse(response: String) {
                listener(
                    when {
                        // Blank bodies, unknown endpoints and JSON that Gson rejects all yield
                        // null.
                        response.isBlank() -> null
                        url.contains("CheckBonusCoin") ->
                            runCatching { gson.fromJson(response, ChapterBonusCoinCheck::class.java) }.getOrNull() as T?
                        url.contains("GetSeasonBonusQuote") ->
                            runCatching { gson.fromJson(response, SeasonBonusQuote::class.java) }.getOrNull() as T?
                        else -> null
                    }
                )
            }
        }
        try { queue.add(request) } catch (_: Exception) { listener(null) }
    }

    // Prefixing Constants.region keeps each region's results and chapter maps apart.
    private fun cacheKey(seasonId: String) = "${Constants.region}:$seasonId"

    // Available results stay cached; failures are retried after FAILURE_CACHE_MILLIS.
    private fun isCacheUsable(entry: CacheEntry) =
        entry.state is ChapterBonusLoadState.Available ||
            clockMillis() - entry.cachedAt < FAILURE_CACHE_MILLIS

    private data class CacheEntry(val state: ChapterBonusLoadState, val cachedAt: Long)

    companion object {
        /**
         * Process-wide; since inFlight is per instance, two instances can fetch one key and the
         * later finish overwrites it.
         */
        private val sharedCache = LinkedHashMap<String, CacheEntry>()
        private val sharedChapterMap = LinkedHashMap<String, Map<Int, ChapterBonusCoinItem>>()

        const val PAGE_SIZE = 100
        /**
         * Example: an Unavailable entry cached at 10,000 ms is served until 69,999 ms and
         * refetched from 70,000 ms.
         */
        const val FAILURE_CACHE_MILLIS = 60_000L

        /**
         * Ceiling division: 250 items give 3 pages, 200 give 2; a non-positive count or size still
         * gives 1.
         */
        fun pageCount(totalCount: Int, pageSize: Int = PAGE_SIZE): Int =
            if (totalCount <= 0 || pageSize <= 0) 1 else (totalCount + pageSize - 1) / pageSize

        fun parsePage(body: String): ChapterBonusCoinPage? = runCatching {
            Gson().fromJson(body, ChapterBonusCoinPage::class.java)
        }.getOrNull()
    }
}
