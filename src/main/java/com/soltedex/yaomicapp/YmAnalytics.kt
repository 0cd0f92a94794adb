/*
 * Reports user actions as Firebase Analytics events and keeps the analytics user identity in step
 * with login. Each public event method packs its fields through bundle(), which drops null values,
 * and logs the result through event(). setIdentity stores the user uid in private
 * SharedPreferences so that initialize can reapply it on later launches, next to the login_state
 * and is_member user properties. chapterComplete also forwards to ReadMilestone, but only after
 * attachContext has stored a context.
 */
package com.soltedex.yaomicapp

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * Firebase Analytics 事件上报（字段用 snake_case）。
 */
object YmAnalytics {
    private const val PREFS = "ym_analytics"
    private const val USER_UID = "user_uid"

    @Volatile
    private var appContext: Context? = null

    fun attachContext(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * The stored uid is reapplied only when Constants.isLogin() is true and the uid is not blank,
     * while login_state follows isLogin alone; logged in with no stored uid leaves the user id
     * unset but sets member.
     */
    fun initialize(context: Context) {
        attachContext(context)
        val analytics = Firebase.analytics
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val uid = prefs.getString(USER_UID, null)
        if (Constants.isLogin() && !uid.isNullOrBlank()) {
            analytics.setUserId(uid)
        }
        setLoginState(analytics, Constants.isLogin())
    }

    fun setIdentity(context: Context, userUid: String?, isMember: Boolean?) {
        val analytics = Firebase.analytics
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // A null or blank uid removes the stored value and clears the Firebase user id;
        // login_state below checks only for null, so an empty string still gives member.
        if (!userUid.isNullOrBlank()) {
            prefs.edit().putString(USER_UID, userUid).apply()
            analytics.setUserId(userUid)
        } else {
            prefs.edit().remove(USER_UID).apply()
            analytics.setUserId(null)
        }
        setLoginState(analytics, userUid != null)
        // is_member is sent only when both values are present; otherwise it is cleared by setting
        // it to null.
        if (userUid != null && isMember != null) {
            analytics.setUserProperty("is_member", isMember.toString())
        } else {
            analytics.setUserProperty("is_member", null)
        }
    }

    /**
     * Removes the stored uid, clears the user id and is_member, and sets login_state to guest.
     */
    fun clearIdentity(context: Context) {
        setIdentity(context, null, null)
    }

    fun login(method: String) {
        event("login", bundle("method" to method))
    }

    fun signUp(method: String) {
        event("sign_up", bundle("method" to method))
    }

    /**
     * chapter_id goes out as a string while locked stays a Boolean, because bundle() picks the put
     * method from the runtime type.
     */
    fun chapterOpen(contentId: String, chapterId: Int, contentType: String, locked: Boolean) {
        event(
            "chapter_open",
            bundle(
                "content_id" to contentId,
                "chapter_id" to chapterId.toString(),
                "content_type" to contentType,
                "locked" to locked,
            ),
        )
    }

    fun chapterComplete(contentId: String, chapterId: Int, contentType: String) {
        event(
            "chapter_complete",
            bundle(
                "content_id" to contentId,
                "chapter_id" to chapterId.toString(),
                "content_type" to contentType,
            ),
        )
        // Skipped when attachContext has not run, and only the event is logged then.
        appContext?.let { ReadMilestone.onChapterComplete(it, contentId, chapterId, contentType) }
    }

    /**
     * unique_chapters_count is always sent as the constant 3.
     */
    internal fun readThreeChapters(contentId: String, chapterId: Int, contentType: String) {
        event(
            "read_3_chapters",
            bundle(
                "unique_chapters_count" to 3,
                "content_id" to contentId,
                "chapter_id" to chapterId.toString(),
                "content_type" to contentType,
            ),
        )
    }

    /**
     * A null season, chapter or content type is left out of the event rather than sent as an empty
     * value.
     */
    fun paywallView(
        seasonId: String?,
        chapterId: Int? = null,
        paywallType: String,
        contentType: String?,
    ) {
        event(
            "paywall_view",
            bundle(
                "season_id" to seasonId,
                "chapter_id" to chapterId?.toString(),
                "paywall_type" to paywallType,
                "content_type" to contentType,
            ),
        )
    }

    fun paywallTopupClick(
        seasonId: String?,
        chapterId: Int? = null,
        paywallType: String,
        contentType: String?,
    ) {
        event(
            "paywall_topup_click",
            bundle(
                "season_id" to seasonId,
                "chapter_id" to chapterId?.toString(),
                "paywall_type" to paywallType,
                "content_type" to contentType,
            ),
        )
    }

    fun spendVirtualCurrency(
        value: Int,
        itemId: String,
        unlockType: String,
        contentId: String? = null,
        chapterId: Int? = null,
        contentType: String? = null,
        unlockSource: String? = null,
    ) {
        // value becomes a Double so bundle() stores it with putDouble; virtual_currency_name is
        // always coins, and the optional fields are dropped when null.
        event(
            "spend_virtual_currency",
            bundle(
                "value" to value.toDouble(),
                "virtual_currency_name" to "coins",
                "item_id" to itemId,
                "unlock_type" to unlockType,
                "content_id" to contentId,
                "chapter_id" to chapterId?.toString(),
                "content_type" to contentType,
                "unlock_source" to unlockSource,
            ),
        )
    }

    fun rateTitle(contentId: String, rating: Int) {
        event(
            "rate_title",
            bundle(
                "content_id" to contentId,
                "rating" to rating,
            ),
        )
    }

    fun reviewSubmit(contentId: String, anonymous: Boolean) {
        event(
            "review_submit",
            bundle(
                "content_id" to contentId,
                "anonymous" to anonymous,
            ),
        )
    }

    fun characterOpen(contentId: String, characterId: String) {
        event(
            "character_open",
            bundle(
                "content_id" to contentId,
                "character_id" to characterId,
            ),
        )
    }

    fun characterImageOpen(contentId: String, characterId: String, imageId: String) {
        event(
            "character_image_open",
            bundle(
                "content_id" to contentId,
                "character_id" to characterId,
                "image_id" to imageId,
            ),
        )
    }

    /**
     * creative_slot is fixed to home_banner for every promotion.
     */
    fun selectPromotion(promotionId: String) {
        event(
            "select_promotion",
            bundle(
                "promotion_id" to promotionId,
                "creative_slot" to "home_banner",
            ),
        )
    }

    fun beginCheckout(
        priceMicros: Long,
        currency: String,
        topupSource: String,
        itemId: String,
        itemName: String,
        itemCategory: String = "coin_pack",
    ) {
        // The micros price is converted once and used both as the event value and as the single
        // item's price, with quantity 1.
        val value = CheckoutValue.microsToValue(priceMicros)
        val item = bundle(
            "item_id" to itemId,
            "item_name" to itemName,
            "item_category" to itemCategory,
            "price" to value,
            "quantity" to 1,
        )
        // The item bundle goes in as a one-element Parcelable array under items, which bundle()
        // can't build, so it is added afterwards with also.
        event(
            "begin_checkout",
            bundle(
                "value" to value,
                "currency" to currency,
                "payment_channel" to "google_play",
                "topup_source" to topupSource,
            ).also { b -> b.putParcelableArray("items", arrayOf<Parcelable>(item)) },
        )
    }

    /**
     * titleType 1 maps to comic; every other value, including 0, maps to fiction.
     */
    fun contentType(titleType: Int): String =
        if (titleType == 1) "comic" else "fiction"

    private fun setLoginState(analytics: FirebaseAnalytics, isLogin: Boolean) {
        analytics.setUserProperty("login_state", if (isLogin) "member" else "guest")
    }

    private fun event(name: String, params: Bundle) {
        Firebase.analytics.logEvent(name, params)
    }

    /**
     * Null values are skipped. String, Int, Boolean and Double use their typed put methods, and
     * anything else, such as a Long, is stored as its toString() text; chapter_id to null adds no
     * key.
     */
    private fun bundle(vararg pairs: Pair<String, Any?>): Bundle {
        val b = Bundle()
        for ((key, value) in pairs) {
            when (value) {
                null -> Unit
                is String -> b.putString(key, value)
                is Int -> b.putInt(key, value)
                is Boolean -> b.putBoolean(key, value)
                is Double -> b.putDouble(key, value)
                else -> b.putString(key, value.toString())
            }
        }
        return b
    }
}
