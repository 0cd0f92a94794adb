/*
 * Fetches and saves onboarding data through one Volley queue and reports every outcome to the
 * caller as a Result. Object endpoints go through enqueueJsonGet, and list endpoints go through
 * enqueueArrayGet, which accepts a bare array or one wrapped under several keys. Saving posts a
 * JSON body. Each request subclass calls back into authHeaders for its headers. The parsing
 * helpers try several spellings of a key and fall back to defaults instead of failing, so only
 * transport errors or unparseable bodies become failures.
 */
package com.soltedex.yaomicapp.ui.onboarding

import android.content.Context
import com.android.volley.toolbox.Volley
import com.soltedex.yaomicapp.Constants
import org.json.JSONArray
import org.json.JSONObject

class OnboardingRepository(context: Context) {

    /**
     * Built from the application context, so the queue does not keep an Activity passed in as
     * context alive.
     */
    private val queue = Volley.newRequestQueue(context.applicationContext)

    fun getStatus(callback: (Result<OnboardingStatus>) -> Unit) {
        // Absent fields fall back to defaults: not done, CONTENT_BOTH, and empty id lists. A
        // sparse response therefore still yields a status.
        enqueueJsonGet(Constants.ONBOARDING_STATUS()) { result ->
            callback(result.map { json ->
                OnboardingStatus(
                    resultCode = resultCode(json),
                    isOnboardingDone = json.optBoolean("IsOnboardingDone", false),
                    preferContentType = json.optInt("PreferContentType", CONTENT_BOTH),
                    preferredMoodIds = optIntArray(json, "PreferredMoodIds"),
                    preferredTagIds = optIntArray(json, "PreferredTagIds")
                )
            })
        }
    }

    fun savePreferences(preferences: OnboardingPreferences, callback: (Result<Int>) -> Unit) {
        // The keys mirror the ones getStatus reads back, so saved preferences round-trip through
        // the status call.
        val body = JSONObject()
            .put("PreferContentType", preferences.preferContentType)
            .put("PreferredMoodIds", JSONArray(preferences.preferredMoodIds))
            .put("PreferredTagIds", JSONArray(preferences.preferredTagIds))

        // On success only the parsed result code is reported. The request's getHeaders calls
        // authHeaders on this repository.
        val request = SavePreferencesRequest(
            body,
            this,
            Constants.ONBOARDING_SAVE_PREFERENCES(),
            { response -> callback(Result.success(resultCode(response))) },
            { error -> callback(Result.failure(error)) }
        )
        queue.add(request)
    }

    fun getPersonalizedFeed(
        page: Int = 1,
        pageSize: Int = 10,
        type: Int = -1,
        callback: (Result<PersonalizedFeed>) -> Unit
    ) {
        // Missing Seasons or non-object entries are dropped. Each field tries alternative keys,
        // for example ContentType, then Type, then -1.
        enqueueJsonGet(Constants.PERSONALIZED_FEED(page, pageSize, type)) { result ->
            callback(result.map { json ->
                val seasons = orEmptyObjects(json.optJSONArray("Seasons")).map { item ->
                    PersonalizedSeason(
                        seasonId = firstString(item, "SeasonId", "SeasonID"),
                        seasonName = firstString(item, "SeasonName", "Name"),
                        coverImageUrl = firstString(item, "CoverImageUrl", "CoverUrl"),
                        contentType = item.optInt("ContentType", item.optInt("Type", -1)),
                        chapterCount = item.optInt("ChapterCount", 0),
                        status = item.optInt("Status", 0),
                        matchedMoodIds = optIntArray(item, "MatchedMoodIds"),
                        matchedTagIds = optIntArray(item, "MatchedTagIds")
                    )
                }

                // Page and PageSize fall back to the requested values when the server omits them,
                // so callers keep their own paging numbers.
                PersonalizedFeed(
                    resultCode = resultCode(json),
                    totalCount = json.optInt("TotalCount", 0),
                    page = json.optInt("Page", page),
                    pageSize = json.optInt("PageSize", pageSize),
                    seasons = seasons
                )
            })
        }
    }

    /**
     * A mood needs an id from MoodTagId, MoodId or Id, or it is skipped. Its name comes from Name
     * or MoodName.
     */
    fun getMoods(callback: (Result<List<OnboardingOption>>) -> Unit) {
        enqueueArrayGet(Constants.MOOD_LIST()) { result ->
            callback(result.map { it.toOptions("MoodTagId", "MoodId", "Id", "Name", "MoodName") })
        }
    }

    fun getTags(callback: (Result<List<OnboardingOption>>) -> Unit) {
        enqueueArrayGet(Constants.SEASON_TAGS_FOR_ONBOARDING()) { result ->
            callback(result.map { it.toOptions("TagID", "TagId", "Id", "TagName", "Name") })
        }
    }

    fun getCategories(callback: (Result<List<OnboardingOption>>) -> Unit) {
        enqueueArrayGet(Constants.SEASON_CATEGORIES_FOR_ONBOARDING()) { result ->
            callback(result.map { it.toOptions("CategoryID", "CategoryId", "Id", "CategoryName", "Name") })
        }
    }

    /**
     * Volley errors, including a body that is not a JSON object, reach the callback as failures
     * unchanged.
     */
    private fun enqueueJsonGet(url: String, callback: (Result<JSONObject>) -> Unit) {
        queue.add(
            JsonGetRequest(
                url,
                this,
                { response -> callback(Result.success(response)) },
                { error -> callback(Result.failure(error)) }
            )
        )
    }

    private fun enqueueArrayGet(url: String, callback: (Result<JSONArray>) -> Unit) {
        queue.add(
            ArrayGetRequest(
                url,
                this,
                { response ->
                    try {
                        callback(Result.success(extractArray(response)))
                    } catch (error: Exception) {
                        callback(Result.failure(error))
                    }
                },
                { error -> callback(Result.failure(error)) }
            )
        )
    }

    fun authHeaders(): MutableMap<String, String> {
        // Builds a new map with a single header on every call and reads Constants at request time,
        // so a changed appCookie applies to later requests.
        return mutableMapOf(Constants.COOKIE_SHOT to Constants.appCookie)
    }

    /**
     * For example, "[1,2]" is parsed directly, {"Tags":[...]} yields the Tags array, an object
     * without any listed key yields an empty array, and non-JSON text throws.
     */
    private fun extractArray(body: String): JSONArray {
        val trimmed = body.trim()
        if (trimmed.startsWith("[")) {
            return JSONArray(trimmed)
        }

        val json = JSONObject(trimmed)
        return when {
            // Keys are checked in this order, so if both Data and Tags are present, Data wins.
            json.optJSONArray("Data") != null -> json.optJSONArray("Data")!!
            json.optJSONArray("Result") != null -> json.optJSONArray("Result")!!
            json.optJSONArray("Items") != null -> json.optJSONArray("Items")!!
            json.optJSONArray("Moods") != null -> json.optJSONArray("Moods")!!
            json.optJSONArray("Tags") != null -> json.optJSONArray("Tags")!!
            json.optJSONArray("Categories") != null -> json.optJSONArray("Categories")!!
            else -> JSONArray()
        }
    }

    private fun orEmptyObjects(array: JSONArray?): List<JSONObject> {
        if (array == null) return emptyList()
        // Entries that are not objects, such as numbers or nulls, are skipped: [{"Id":1}, 5] gives
        // one object.
        return (0 until array.length()).mapNotNull { index -> array.optJSONObject(index) }
    }

    // The first three keys are candidates for the id, the rest for the name.
    private fun JSONArray.toOptions(vararg keys: String): List<OnboardingOption> {
        // This relies on callers passing exactly three id keys first. For example,
        // ("TagID","TagId","Id","TagName","Name") splits into three id keys and two name keys.
        val idKeys = keys.take(3)
        val nameKeys = keys.drop(3)

        return orEmptyObjects(this).mapNotNull { item ->
            val id = idKeys.firstNotNullOfOrNull { key -> item.optNullableInt(key) } ?: return@mapNotNull null
            val name = nameKeys.firstNotNullOfOrNull { key ->
                item.optString(key).takeUnless { value -> value.isNullOrBlank() || value == "null" }
            }.orEmpty()
            OnboardingOption(id = id, name = name)
        }
    }

    private fun firstString(json: JSONObject, vararg keys: String): String {
        // The first non-blank, non-"null" value wins. For example, if SeasonId is missing and
        // SeasonID is "42", the result is "42"; if no key matches, the result is "".
        return keys.firstNotNullOfOrNull { key ->
            json.optString(key).takeUnless { it.isNullOrBlank() || it == "null" }
        }.orEmpty()
    }

    private fun JSONObject.optNullableInt(key: String): Int? {
        // Checking has and isNull separates absent or null from zero, so an id of 0 is kept while
        // a missing one gives null.
        return if (has(key) && !isNull(key)) optInt(key) else null
    }

    private fun resultCode(json: JSONObject): Int {
        // For example, {"result":1} gives 1, a null ResultCode falls through to the next key, and
        // no key at all gives -1.
        return json.optNullableInt("ResultCode")
            ?: json.optNullableInt("resultCode")
            ?: json.optInt("result", -1)
    }

    private fun optIntArray(json: JSONObject, key: String): List<Int> {
        val array = json.optJSONArray(key) ?: return emptyList()
        // Null entries are dropped, while other non-numeric entries become 0 through optInt:
        // [1,null,"x"] gives [1,0].
        return (0 until array.length()).mapNotNull { index ->
            if (array.isNull(index)) null else array.optInt(index)
        }
    }

    companion object {
        /**
         * These are the values for PreferContentType. getStatus uses CONTENT_BOTH when the field
         * is absent.
         */
        const val CONTENT_FICTION = 0
        const val CONTENT_COMIC = 1
        const val CONTENT_BOTH = 2
    }
}
