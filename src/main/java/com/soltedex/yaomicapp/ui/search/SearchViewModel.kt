/*
 * Drives a multi-tab search screen: each new query is trimmed and one network request per tab is
 * fired, and each response is turned into list rows stored in a per-tab state map exposed as
 * LiveData. All requests go through one Volley queue owned by this view model and stopped in
 * onCleared. endpoint picks the URL, method, form params and cookie for a tab and query, and parse
 * turns loosely shaped JSON into title, author, tag-chip or character rows with headers. Responses
 * for a superseded query are dropped by comparing against lastQuery. Title rows that arrive
 * without category text trigger a detail request whose result patches the row in place.
 */
package com.soltedex.yaomicapp.ui.search

import android.app.Application
import android.net.Uri
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.soltedex.yaomicapp.Constants
import com.soltedex.yaomicapp.R
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

class SearchViewModel(application: Application) : AndroidViewModel(application) {
    private val queue: RequestQueue = Volley.newRequestQueue(application)
    private val _query = MutableLiveData("")
    val query: LiveData<String> = _query
    /**
     * Every tab starts present with a default SearchTabState, so observers can look up any tab
     * before its first load finishes.
     */
    private val _states = MutableLiveData(SearchTabType.entries.associateWith { SearchTabState() })
    val states: LiveData<Map<SearchTabType, SearchTabState>> = _states
    /**
     * Holds "TAB:seasonId" keys already sent for category details; entries are never removed, so
     * each season is fetched at most once per tab while this view model lives.
     */
    private val categoryDetailRequests = mutableSetOf<String>()
    /**
     * Last accepted trimmed query, read by response callbacks to discard stale results; it starts
     * empty, so an initial setQuery("") or setQuery("  ") loads nothing.
     */
    private var lastQuery = ""

    fun setQuery(value: String) {
        // Trimming before the comparison makes " cat" and "cat" the same query, so neither
        // triggers a reload after the other.
        val next = value.trim()
        if (next != lastQuery) {
            lastQuery = next
            _query.value = next
            SearchTabType.entries.forEach { load(it, next) }
        }
    }

    /**
     * A retry reuses lastQuery, so it hits the same endpoint with the same text that produced the
     * error.
     */
    fun refresh(tab: SearchTabType) = load(tab, lastQuery)

    fun addSeasonSearchRankPoint(seasonId: String) {
        // Blank ids are ignored; otherwise the id is sent both in the URL and in the JSON body,
        // and the outcome is only logged.
        if (seasonId.isBlank()) return
        val url = Constants.API_URL() + "SeasonHeads/AddSeasonSearchRankPoint?seasonId=" + Uri.encode(seasonId)
        val body = JSONObject().put("seasonId", seasonId)
        val req = object : JsonObjectRequest(Method.POST, url, body,
            Response.Listener { Log.d(TAG, "rank point added: $seasonId") },
            Response.ErrorListener { Log.d(TAG, "rank point failed: ${it.message}") }) {
            override fun getHeaders(): MutableMap<String, String> =
                mutableMapOf<String, String>().apply { put(Constants.COOKIE_SHOT, Constants.appCookie) }
        }
        queue.add(req)
    }

    private fun load(tab: SearchTabType, query: String) {
        // The loading state replaces any earlier items or error, so the tab shows only loading
        // until this request resolves.
        setState(tab, SearchTabState(loading = true))
        val endpoint = endpoint(tab, query)
        // endpoint returns null only for a blank query on tabs with no default list, such as
        // CATEGORY or CHARACTER.
        if (endpoint == null) {
            setState(tab, SearchTabState(items = if (query.isBlank()) emptyList() else listOf(SearchListItem.Message(searchString(R.string.search_no_result)))))
            return
        }
        val req = object : StringRequest(endpoint.method, endpoint.url,
            Response.Listener { response ->
                if (query != lastQuery) return@Listener
                try {
                    val items = parse(tab, query, response)
                    setState(tab, SearchTabState(items = items))
                    // Runs after setState because it reads the freshly stored rows back from
                    // _states.
                    hydrateMissingCategories(tab)
                } catch (e: Exception) {
                    Log.e(TAG, "parse failed: ${e.message}", e)
                    // Any exception from parse, such as malformed JSON, becomes the generic error
                    // text instead of a crash.
                    setState(tab, SearchTabState(error = genericErrorText()))
                }
            },
            Response.ErrorListener {
                if (query != lastQuery) return@ErrorListener
                Log.d(TAG, "search failed: ${it.message}")
                // Only NoConnectionError gets the no-internet text; timeouts and server errors get
                // the generic text.
                setState(tab, SearchTabState(error = if (it is NoConnectionError) noInternetText() else genericErrorText()))
            }) {
            override fun getHeaders(): MutableMap<String, String> =
                mutableMapOf<String, String>().apply { put(Constants.COOKIE_SHOT, endpoint.cookie) }
            // Volley form-encodes these params into the body of POST requests; the GET author-list
            // endpoint carries an empty map.
            override fun getParams(): MutableMap<String, String> = endpoint.params.toMutableMap()
        }
        queue.add(req)
    }

    private fun endpoint(tab: SearchTabType, query: String): SearchEndpoint? {
        // A blank query on ALL, COMIC or FICTION loads the default season list with inpType "0".
        if (query.isBlank() && tab in listOf(SearchTabType.ALL, SearchTabType.COMIC, SearchTabType.FICTION)) {
            return webEndpoint(Constants.SEARCH_SEASON_RANK_LIST(), mapOf("inpType" to "0"))
        }
        if (query.isBlank() && tab == SearchTabType.AUTHOR) {
            // The blank-query author list is the one GET request here and carries the app cookie
            // instead of the web cookie.
            return SearchEndpoint(Request.Method.GET, Constants.SEARCH_AUTHOR_LIST(), emptyMap(), Constants.appCookie)
        }
        if (query.isBlank() && tab == SearchTabType.TAG) {
            return webEndpoint(Constants.SEARCH_SEASON_TAGS_LIST(), mapOf("inpType" to "0"))
        }
        if (query.isBlank()) return null
        // Every non-blank query uses the same text-search URL; the tab is told apart only by
        // inpType, e.g. CHARACTER sends "6".
        return webEndpoint(Constants.SEARCH_TEXT(), mapOf("inpValue" to query, "inpType" to getWebCategoryIndex(tab).toString()))
    }

    private fun parse(tab: SearchTabType, query: String, body: String): List<SearchListItem> {
        val trimmed = body.trim()
        // root is set only for object bodies; array bodies leave it null, so parseAuthors falls
        // back to the extracted array.
        val root = if (trimmed.startsWith("{")) JSONObject(trimmed) else null
        val array = when {
            root != null -> extractArray(root)
            else -> extractArray(body)
        }
        val items = when (tab) {
            SearchTabType.AUTHOR -> parseAuthors(root, array, query)
            // A blank-query TAG tab shows tag chips, while a tag search with text returns title
            // rows.
            SearchTabType.TAG -> if (query.isBlank()) parseTags(array) else parseTitles(array, tab, query)
            SearchTabType.CHARACTER -> parseCharacters(array, query)
            else -> parseTitles(array, tab, query)
        }
        val withHeader = withSearchHeaders(items, tab, query)
        // withSearchHeaders returns an empty list unchanged, so a response with no usable rows
        // becomes a single no-result message.
        return withHeader.ifEmpty { listOf(SearchListItem.Message(searchString(R.string.search_no_result))) }
    }

    private fun parseTitles(array: JSONArray, tab: SearchTabType, query: String): List<SearchListItem> {
        val titles = mutableListOf<SearchTitleItem>()
        for (i in 0 until array.length()) {
            // Entries that are not JSON objects are skipped.
            val o = array.optJSONObject(i) ?: continue
            val seasonId = o.firstString("SeasonID", "SeasonId", "seasonId", "Id")
            val titleId = o.firstString("TitleId", "titleId")
            val name = o.firstString("SeasonName", "TitleName", "Name", "name")
            val author = o.firstString("AuthorName", "Author", "authorName")
            // An explicit numeric type wins; otherwise the season type name maps "comic" to 1,
            // "fiction" to 0 and anything else to -1.
            val rawType = o.firstInt("Type", "type", "ContentType") ?: o.seasonTypeName()
            // Structured category arrays are tried first, then any of the flat string keys, the
            // first non-blank value winning.
            val category = o.categoryText()
                .ifBlank { o.firstString("CategoryNames", "CategoryNameList", "CategoryName", "CategoriesName", "CategoriesNames", "SeasonCategoryName", "SeasonCategoryNames", "SeasonCategories", "SeasonCategory", "Category", "Categories", "TagNames", "Tags", "Genre", "Genres") }
            val update = o.firstString("ShortStory1", "Description", "Detail", "Remark")
            val date = o.firstString("UpdateDateStr", "UpdateDate", "UpdatedDate", "CreateDate")
            val item = SearchTitleItem(seasonId, titleId, name, author, rawType, category, update, date, query.isNotBlank())
            // Type filtering applies only with a query: COMIC keeps type 1 and FICTION keeps type
            // 0, while blank-query lists are kept whole.
            if (query.isNotBlank()) {
                if (tab == SearchTabType.COMIC && item.type != 1) continue
                if (tab == SearchTabType.FICTION && item.type != 0) continue
            }
            titles.add(item)
        }
        return titles.map { SearchListItem.Title(it) }
    }

    private fun parseAuthors(root: JSONObject?, arrayIn: JSONArray, query: String): List<SearchListItem> {
        // An object body's "author" array is preferred; otherwise the generic extracted array is
        // used.
        val array = root?.optJSONArray("author") ?: arrayIn
        val authors = mutableListOf<SearchAuthorItem>()
        for (i in 0 until array.length()) {
            val o = array.optJSONObject(i) ?: continue
            authors.add(SearchAuthorItem(o.firstString("AuthorId", "AuthorID", "authorId", "Id"), o.firstString("AuthorName", "Name2", "Name1", "Name", "name")))
        }
        if (query.isBlank()) {
            // The blank-query header carries the author count, e.g. 12 authors give "<author
            // title> (12)".
            val title = "${searchString(SearchTabType.AUTHOR.titleRes)} (${authors.size})"
            return listOf(SearchListItem.Header(title)) + authors.map { SearchListItem.Author(it) }
        }
        // With a query, only the first two authors are shown, followed by a results header and the
        // title rows.
        val authorItems = authors.take(2).map { SearchListItem.Author(it) }
        // Parsing these as ALL skips the COMIC and FICTION type filters; a missing "data" array or
        // a null root yields no titles.
        val titles = root?.optJSONArray("data")?.let { parseTitles(it, SearchTabType.ALL, query) }.orEmpty()
        return listOf(SearchListItem.Header(searchString(SearchTabType.AUTHOR.titleRes))) + authorItems +
            listOf(SearchListItem.Header(searchString(R.string.search_result_header))) + titles
    }

    private fun parseTags(array: JSONArray): List<SearchListItem> {
        val values = mutableListOf<SearchListItem.TagChip>()
        for (i in 0 until array.length()) {
            val o = array.optJSONObject(i) ?: continue
            val name = o.firstString("TagName", "Name", "name")
            // Blank names are dropped before the five-item limit, so the result is the first five
            // named tags, each prefixed with "#".
            if (name.isNotBlank()) values.add(SearchListItem.TagChip("#$name"))
        }
        return values.take(5)
    }

    private fun parseCharacters(array: JSONArray, query: String): List<SearchListItem> {
        val rows = mutableListOf<SearchListItem>()
        for (i in 0 until array.length()) {
            val o = array.optJSONObject(i) ?: continue
            // A missing or null character id becomes 0.
            rows.add(SearchListItem.Character(SearchCharacterItem(o.firstString("SeasonID", "SeasonId", "seasonId"), o.firstInt("CharID", "CharId", "charId", "Id") ?: 0, o.firstString("CharacterName", "NickName", "FirstName", "Name", "name"), o.firstString("SeasonName", "From", "TitleName"))))
        }
        // With a query the header counts the rows, e.g. three characters give "<result header>
        // (3)"; because the list already starts with a header, withSearchHeaders leaves it
        // unchanged.
        val title = if (query.isBlank()) searchString(SearchTabType.CHARACTER.titleRes) else "${searchString(R.string.search_result_header)} (${rows.size})"
        return listOf(SearchListItem.Header(title)) + rows
    }

    /**
     * A top-level array is returned as is; otherwise the first array found under the listed keys
     * is used, and an empty array if none matches.
     */
    private fun extractArray(body: String): JSONArray {
        val trimmed = body.trim()
        if (trimmed.startsWith("[")) return JSONArray(trimmed)
        // Text that is not valid JSON throws here, and load reports it as the generic error.
        val root = JSONObject(trimmed)
        return listOf("Data", "Result", "Items", "Seasons", "Authors", "Tags", "Characters", "rows")
            .firstNotNullOfOrNull { root.optJSONArray(it) } ?: JSONArray()
    }
    private fun extractArray(root: JSONObject): JSONArray =
        root.optJSONArray("data") ?: root.optJSONArray("Data") ?: extractArray(root.toString())

    private fun setState(tab: SearchTabType, state: SearchTabState) {
        // A new map is built and assigned so LiveData emits a fresh instance; Volley delivers
        // callbacks on the main thread, where setting value is allowed.
        val next = _states.value.orEmpty().toMutableMap()
        next[tab] = state
        _states.value = next
    }

    // Loads season details for result titles that arrived without category text.
    private fun hydrateMissingCategories(tab: SearchTabType) {
        // Reads whatever rows are stored now, which may belong to a newer response than the one
        // that triggered this call.
        val state = _states.value?.get(tab) ?: return
        state.items.forEach { row ->
            val title = (row as? SearchListItem.Title)?.item
            if (title?.showDetails == true && title.metaText.isBlank() && title.seasonId.isNotBlank()) {
                val key = "${tab.name}:${title.seasonId}"
                // add returns false for a key already present, so repeated loads of the same
                // results do not refetch details.
                if (categoryDetailRequests.add(key)) {
                    val url = Constants.API_SEASON_DETAIL() + "?seasonId=" + Uri.encode(title.seasonId)
                    val req = object : StringRequest(Method.GET, url,
                        Response.Listener {
                            // A body that fails to parse yields "" and leaves the row unchanged.
                            val metaText = runCatching { JSONObject(it).categoryText() }.getOrDefault("")
                            // The row is matched by seasonId in the tab's current rows, so rows
                            // from a different query without that id are left untouched.
                            if (metaText.isNotBlank()) applyCategory(tab, title.seasonId, metaText)
                        },
                        Response.ErrorListener { Log.d(TAG, "category hydrate failed: ${it.message}") }) {
                        override fun getHeaders(): MutableMap<String, String> =
                            mutableMapOf<String, String>().apply { put(Constants.COOKIE_SHOT, Constants.appCookie) }
                    }
                    queue.add(req)
                }
            }
        }
    }

    private fun applyCategory(tab: SearchTabType, seasonId: String, metaText: String) {
        val state = _states.value?.get(tab) ?: return
        val updated = state.items.map { row ->
            val current = (row as? SearchListItem.Title)?.item ?: return@map row
            // Only rows whose category text is still blank are filled, so text set earlier is
            // never overwritten.
            if (current.seasonId == seasonId && current.metaText.isBlank()) {
                SearchListItem.Title(current.copy(metaText = metaText))
            } else row
        }
        // copy keeps the loading and error fields of the current state and replaces only the rows.
        setState(tab, state.copy(items = updated))
    }

    private fun JSONObject.firstString(vararg keys: String): String =
        keys.firstNotNullOfOrNull { key -> optString(key).takeIf { it.isNotBlank() && it != "null" } }.orEmpty()

    private fun JSONObject.firstInt(vararg keys: String): Int? =
        keys.firstNotNullOfOrNull { key -> if (has(key) && !isNull(key)) optInt(key) else null }

    private fun JSONObject.categoryText(): String {
        // The first array found under any listed spelling is used; if none exists the result is
        // "".
        val array = optJSONArray("SeasonCategoryList")
            ?: optJSONArray("seasonCategoryList")
            ?: optJSONArray("Categories")
            ?: optJSONArray("categories")
            ?: optJSONArray("CategoryList")
            ?: optJSONArray("categoryList")
            ?: optJSONArray("SeasonCategories")
            ?: optJSONArray("seasonCategories")
            ?: return ""
        val values = mutableListOf<String>()
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i)
            // Object entries prefer a name from a nested "Category" object, then the entry's own
            // fields; plain string entries are used directly, e.g.
            // [{"Category":{"Name":"Action"}},"Drama"] gives "Action / Drama".
            val name = if (item != null) {
                val category = item.optJSONObject("Category")
                val fromCategory = category?.firstString("CategoryName", "Name", "name", "Desc1", "Desc2").orEmpty()
                fromCategory.ifBlank { item.firstString("CategoryName", "Name", "name", "Desc1", "Desc2") }
            } else {
                array.optString(i).takeIf { it.isNotBlank() && it != "null" }
            }
            if (name != null) values.add(name)
        }
        // Blank names are filtered out before joining with " / ".
        return values.filter { it.isNotBlank() }.joinToString(" / ")
    }

    /**
     * Matching is case-insensitive under the root locale, so "Comic" and "COMIC" both give 1.
     */
    private fun JSONObject.seasonTypeName(): Int = when (firstString("SeasonTypeName", "SeasonType").lowercase(Locale.ROOT)) {
        "comic" -> 1
        "fiction" -> 0
        else -> -1
    }

    private fun webEndpoint(url: String, params: Map<String, String>): SearchEndpoint {
        // Every web endpoint is a POST with the web cookie, and the region, uppercased, is added
        // as the Lang param.
        val locale = Constants.region.uppercase(Locale.ROOT)
        return SearchEndpoint(Request.Method.POST, url, params + ("Lang" to locale), Constants.webCookie)
    }

    private fun withSearchHeaders(items: List<SearchListItem>, tab: SearchTabType, query: String): List<SearchListItem> {
        // Lists that already start with a header, as author and character results do, are returned
        // unchanged.
        if (items.isEmpty() || items.first() is SearchListItem.Header) return items
        val title = when {
            query.isBlank() && tab in listOf(SearchTabType.ALL, SearchTabType.COMIC, SearchTabType.FICTION) -> searchString(R.string.search_recommended)
            query.isBlank() && tab == SearchTabType.TAG -> searchString(R.string.search_recommended_tag)
            // The count excludes header rows, e.g. four titles give "<result header> (4)".
            query.isNotBlank() -> "${searchString(R.string.search_result_header)} (${items.count { it !is SearchListItem.Header }})"
            else -> return items
        }
        return listOf(SearchListItem.Header(title)) + items
    }

    private fun searchString(resId: Int): String = getApplication<Application>().getString(resId)
    /**
     * Title and body are joined with a newline into one error string.
     */
    private fun genericErrorText(): String = "${searchString(R.string.error_generic_title)}\n${searchString(R.string.error_generic_body)}"
    private fun noInternetText(): String = "${searchString(R.string.error_no_internet_title)}\n${searchString(R.string.error_no_internet_body)}"

    /**
     * The when is exhaustive, so adding a tab type requires a new mapping here; the number is sent
     * as inpType for text searches.
     */
    private fun getWebCategoryIndex(tab: SearchTabType): Int = when (tab) {
        SearchTabType.ALL -> 1
        SearchTabType.COMIC -> 2
        SearchTabType.FICTION -> 3
        SearchTabType.CATEGORY -> 5
        SearchTabType.TAG -> 4
        SearchTabType.CHARACTER -> 6
        SearchTabType.AUTHOR -> 7
    }

    private data class SearchEndpoint(val method: Int, val url: String, val params: Map<String, String>, val cookie: String)
    override fun onCleared() {
        /**
         * Stopping the queue halts its dispatchers, so no queued request is processed after the
         * view model is cleared.
         */
        queue.stop()
        super.onCleared()
    }

    companion object { private const val TAG = "NativeSearch" }
}
