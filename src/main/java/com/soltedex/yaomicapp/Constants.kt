/*
 * Builds every region-dependent URL for the web shell and the app API, holds the process-wide
 * session state (login flag, cookies, user fields, subscription snapshot, coin balance), and
 * supplies small pure helpers for dates, toggles, bookmarks and reader UI decisions. Most endpoint
 * functions append a path to BASE_URL(), BASE_URL_RAW or API_URL(), which read region and
 * SERVER_URL on every call, so a change to either applies to the next URL built without rebuilding
 * anything. The currentSubInfo setter snapshots appCookie and region, and
 * currentSubscriptionExpireDateOrNull hands out the expiry only while login is true and both still
 * match, so set the cookie and region before assigning subscription info. Publish dates flow from
 * parseReleaseDate to relativePublishDate, which picks a unit, and then to toRelativePublishDate,
 * which turns that unit into a string resource. State lives in plain vars on the singleton and is
 * shared by every caller.
 */
package com.soltedex.yaomicapp

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.util.Log
import com.soltedex.yaomicapp.model.BookMarkData
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.adapter.SubAdapterItem
import okhttp3.Cache
import java.time.Duration
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField

object Constants {

    var IS_MONTH_PROMOTION = false
    var IS_YEAR_PROMOTION = false
    var loginType = 0
    const val SUB_MONTH = "month_subscribe"
    const val SUB_YEAR = "year_subscribe"

    /**
     * Read by checkIsLogin, isLogin, currentSubscriptionExpireDateOrNull and any caller of
     * canFetchLikeState; while false the subscription expiry getter always returns null.
     */
    var login: Boolean = false
    var isFromLogout: Boolean = false
    var isChangeInReader = false

    /**
     * Compared against language_vi, language_id and language_th to pick path folders, lang query
     * values and the currency code; any other value, including "en" or an empty string, falls into
     * the English branch everywhere. It is also captured by the currentSubInfo setter.
     */
    var region = "en"
    var language = "en"

    /**
     * These are matched by value, so the Indonesian branches fire only when region is "in", not
     * "id". Three of them are vars, and reassigning one changes which region value selects that
     * branch in every function below.
     */
    val language_vi = "vi"
    var language_id = "in"
    var language_en = "en"
    var language_th = "th"

    /** The backend's address; the start and the tests point it at the stand-in server. */
    var SERVER_URL = "https://api.comicreader.example"

    /** Web shell pages; each region uses its own path folder. */
    val BASE_URL_RAW get() = "$SERVER_URL/webnew/"
    /**
     * Because BASE_URL_RAW is a getter, the result follows SERVER_URL at call time. Example:
     * region "vi" gives SERVER_URL + "/webnew/VN/", and region "fr" gives SERVER_URL +
     * "/webnew/EN/".
     */
    fun BASE_URL(): String {
        val code = when (region) {
            language_vi -> "VN"
            language_id -> "ID"
            language_th -> "TH"
            else -> "EN"
        }
        return BASE_URL_RAW + "$code/"
    }
    /**
     * A fixed host that does not follow SERVER_URL, unlike the functions around it.
     */
    const val TAROTH_PAGE = "https://api.comicreader.example/tarot"

    /** Locale-scoped app API base URL. */
    fun API_URL(): String {
        // Thai uses the server root with no folder: region "th" gives SERVER_URL + "/", and
        // unknown regions get "/apien/".
        return when (region) {
            language_vi -> "$SERVER_URL/apivn/"
            language_id -> "$SERVER_URL/apiid/"
            language_th -> "$SERVER_URL/"
            else -> "$SERVER_URL/apien/"
        }
    }

    /**
     * Fixed strings that are not derived from SERVER_URL or region; they match API_URL() only
     * while SERVER_URL keeps its default value.
     */
    const val API_URL_EN = "https://api.comicreader.example/apien/"
    const val API_URL_TH = "https://api.comicreader.example/"
    const val API_URL_VI = "https://api.comicreader.example/apivn/"
    const val API_URL_ID = "https://api.comicreader.example/apiid/"

    /**
     * Maps region to an ISO 4217 currency code, with USD for every region outside the three
     * matched ones.
     */
    fun CURRENCY_SIGN(): String{
        return when(Constants.region) {
            language_vi -> "VND"
            language_id -> "IDR"
            language_th -> "THB"
            else -> {
                "USD"
            }
        }
    }

    fun BACK_TO_LOGIN(): String {
        return BASE_URL() + "WebAccount/SignIn"
    }

    /**
     * removeSuffix drops the folder's trailing slash, so region "th" yields SERVER_URL +
     * "/webnew?lang=TH". Here the region travels as a query value instead of a path folder.
     */
    fun BACK_TO_LOGIN2(): String {
        return BASE_URL_RAW.removeSuffix("/") + when (region) {
            language_vi -> "?lang=VN"
            language_id -> "?lang=ID"
            language_th -> "?lang=TH"
            else -> "?lang=EN"
        }
    }

    /**
     * Account web APIs skip the region folder and pass the region as a lang query value instead.
     * Example: region "in" gives SERVER_URL + "/webnew/WebAccount/SignInWebApi?lang=ID".
     */
    fun LOGIN(): String {
        return BASE_URL_RAW + "WebAccount/SignInWebApi" + when (region) {
            language_vi -> "?lang=VN"
            language_id -> "?lang=ID"
            language_th -> "?lang=TH"
            else -> "?lang=EN"
        }
    }

    /**
     * Built the same way as LOGIN: no region folder, with the region sent as the lang query value.
     */
    fun LOGOUT(): String {
        return BASE_URL_RAW + "WebAccount/SignOutWebApi" + when (region) {
            language_vi -> "?lang=VN"
            language_id -> "?lang=ID"
            language_th -> "?lang=TH"
            else -> "?lang=EN"
        }
    }

    /**
     * Built the same way as LOGIN for the external sign-in endpoint.
     */
    fun LOGIN_EXTERNAL(): String {
        return BASE_URL_RAW + "WebAccount/ExternalSignInWebApi" + when (region) {
            language_vi -> "?lang=VN"
            language_id -> "?lang=ID"
            language_th -> "?lang=TH"
            else -> "?lang=EN"
        }
    }

    /**
     * These pages sit under the region folder. Where the path already carries a query such as
     * menuType=1, any further parameter needs "&" rather than "?".
     */
    fun HOME(): String {
        return BASE_URL() + "WebHome/HomeShelf?menuType=1"
    }

    fun FEED(): String {
        return BASE_URL() + "WebHome/HomeFeed?menuType=1"
    }

    fun LIBRARY(): String {
        return BASE_URL() + "WebHome/HomeProfileShelf"
    }

    fun PROFILE_CHAR_LIST(): String {
        return BASE_URL() + "WebHome/HomeProfileCharacterList"
    }

    fun PROFILE(): String {
        return BASE_URL() + "WebAccount/Profile"
    }

    fun CHAR_PAGE(): String {
        return BASE_URL() + "WebHome/HomeSeeAll"
    }

    /**
     * Ends with "search=", so the caller appends the term directly. No encoding happens here.
     */
    fun SEARCH_PAGE(): String {
        return BASE_URL() + "WebHome/HomeSearch?search="
    }

    /**
     * These three search endpoints use BASE_URL_RAW and so have no region folder, unlike
     * SEARCH_PAGE.
     */
    fun SEARCH_TEXT(): String {
        return BASE_URL_RAW + "WebHome/TextSearch"
    }

    fun SEARCH_SEASON_RANK_LIST(): String {
        return BASE_URL_RAW + "WebHome/GetSeasonRankList"
    }

    fun SEARCH_SEASON_TAGS_LIST(): String {
        return BASE_URL_RAW + "WebHome/GetSeasonTagsList"
    }

    /**
     * Paging is fixed at offset 0 with 20 results; there is no parameter to change it.
     */
    fun SEARCH_AUTHOR_LIST(): String {
        return API_URL() + "TitleHeads/GetAuthorList?offset=0&limit=20"
    }

    // Onboarding / Personalized feed
    fun ONBOARDING_STATUS(): String { return API_URL() + "Onboarding/GetStatus" }
    fun ONBOARDING_SAVE_PREFERENCES(): String { return API_URL() + "Onboarding/SavePreferences" }
    /**
     * With the defaults this yields API_URL() +
     * "Shelf/GetPersonalizedFeed?page=1&pageSize=10&type=-1".
     */
    fun PERSONALIZED_FEED(page: Int = 1, pageSize: Int = 10, type: Int = -1): String {
        return API_URL() + "Shelf/GetPersonalizedFeed?page=$page&pageSize=$pageSize&type=$type"
    }
    fun MOOD_LIST(): String { return API_URL() + "Mood/GetAllMoods" }
    fun SEASON_TAGS_FOR_ONBOARDING(): String { return API_URL() + "SeasonHeads/SearchSeasonTags" }
    fun SEASON_CATEGORIES_FOR_ONBOARDING(): String { return API_URL() + "SeasonHeads/SearchSeasonCategories" }
    fun SEE_ALL_CHAR(): String {
        return BASE_URL() + "WebHome/HomeSeeAll/3"
    }

    fun SEE_ALL_LATEST(): String {
        return BASE_URL() + "WebHome/HomeSeeAll/1"
    }

    /**
     * type is interpolated with toString, so an Int 3 gives "/HomeSeeAll/3", the same as
     * SEE_ALL_CHAR, while a Double 3.0 gives "/HomeSeeAll/3.0".
     */
    fun SEE_ALL_TYPE(type: Number): String {
        return BASE_URL() + "WebHome/HomeSeeAll/$type"
    }

    fun CHAR_DETAIL(): String {
        return BASE_URL() + "WebHome/CharacterDetail"
    }

    fun AUTHOR_DETAIL(): String {
        return BASE_URL() + "WebHome/AuthorDetail"
    }

    /**
     * The lang value and the static pages below are built by WebUrls from the current region.
     */
    fun webLang(): String = WebUrls.webLang(region)

    fun FAQ_PAGE(): String = WebUrls.page("faqs", region)

    fun POLICY_PAGE(): String = WebUrls.page("privacy-policy", region)

    fun TERM_PAGE(): String = WebUrls.page("terms", region)

    fun CONTACT_PAGE(): String = WebUrls.page("contact", region)

    /**
     * GET_SEASON and GET_CHAPTER end in "/", so the caller appends the id as a path segment.
     */
    fun GET_SEASON(): String {
        return BASE_URL() + "WebSeason/GetSeason/"
    }

    fun GET_CHAPTER(): String {
        return BASE_URL() + "WebSeason/GetChapter/"
    }

    /**
     * Ends in "?" so that getCharFullImage can append its query pairs without adding its own
     * separator.
     */
    fun GET_CHAR_IMAGE(): String {
        return BASE_URL() + "WebHome/CharacterImage?"
    }

    /**
     * Produces the same URL as AUTHOR_DETAIL.
     */
    fun TO_AUTHOR(): String {
        return BASE_URL() + "WebHome/AuthorDetail"
    }

    fun COIN_REDIRECT(): String {
        return BASE_URL() + "WebHome/CoinRedirect"
    }

    fun WEBVIEW_CHAR_MENT(): String {
        return BASE_URL() + "WebHome/CharacterComment"
    }

    fun WEBVIEW_CHAP_MENT(): String {
        return BASE_URL() + "WebHome/ChapterComment"
    }

    fun WEBVIEW_CHAR_SUP(): String {
        return BASE_URL() + "WebHome/CharacterImageSupporter"
    }

    /**
     * A fixed host that does not follow SERVER_URL or region.
     */
    fun HEADER_IMAGE(): String {
        return "https://api.comicreader.example/MenuObject/v2_top_event_bg.png"
    }

    fun API_LOGIN(): String {
        return API_URL() + "Account/LoginSystem"
    }

    /**
     * Builds the same path as API_GET_PROFILE.
     */
    fun API_USER_INFO(): String {
        return API_URL() + "Account/GetCurrentUserProfile"
    }

    fun API_FICTION_ZIP(): String {
        return API_URL() + "Titleheads/GetFictionZipFileAndroid"
    }

    fun API_ZIP_PASS(): String {
        return API_URL() + "Titleheads/GetZipPass"
    }

    fun API_COMIC_ZIP(): String {
        return API_URL() + "Titleheads/GetComicZipFile"
    }

    fun API_SEASON_DETAIL(): String {
        return API_URL() + "SeasonHeads/GetSeasonDetail"
    }

    fun API_SEASON_COVER(): String {
        return API_URL() + "SeasonBannerPromo/GetBannerList"
    }

    fun API_SEASON_NEXT_RELEASE(): String {
        return API_URL() + "ChapterHeads/GetNextReleaseDate"
    }

    fun API_SEASON_COVER_BANNER(): String {
        return API_URL() + "SeasonBannerPromo/GetImage"
    }

    fun API_BOOK_MARK(): String {
        return API_URL() + "Account/GetUserBookmark"
    }

    fun API_ALL_BOOK_MARK(): String {
        return API_URL() + "Account/GetUserBookmarkAll"
    }

    fun API_REMOVE_BOOK_MARK(): String {
        return API_URL() + "Account/RemoveUserBookMark"
    }

    fun API_SET_MARK(): String {
        return API_URL() + "Account/SetUserBookMark"
    }

    fun API_SET_LIKE(): String {
        return API_URL() + "ChapterHeads/SetLikeChapter"
    }

    fun API_SET_LIKE_CHAR(): String {
        return API_URL() + "CharacterHeads/SetLikeCharacter"
    }

    fun API_GET_LIKE(): String {
        return API_URL() + "ChapterHeads/GetIsLikeChapter"
    }

    fun API_GET_LIKE_COUNT(): String {
        return API_URL() + "ChapterHeads/GetChapterLikeCount"
    }

    fun API_GET_CHAP_MENT(): String {
        return API_URL() + "ChapterHeads/GetChapterCommentCount"
    }

    fun API_GET_SUB_INFO(): String {
        return API_URL() + "Account/GetSubscriptionInfo"
    }

    fun API_GET_CHAPTER_IMAGE(): String {
        return API_URL() + "TitleHeads/GetChapterCoverImage"
    }

    fun API_GET_CHAPTER_IMAGE_THUMP(): String {
        return API_URL() + "TitleHeads/GetChapterCoverTumbImage"
    }

    fun API_GET_CHAPTER_THUMP(): String {
        return API_URL() + "CharacterHeads/GetCharacterThumbnailImage"
    }

    fun API_GET_CHAR_IMAGE(): String {
        return API_URL() + "CharacterHeads/GetCharacterImage"
    }

    fun API_GET_SEASON_PROMO(): String {
        return API_URL() + "TitleHeads/GetSeasonPromoImage"
    }

    fun API_GET_SEASON_PROMO_THUMP(): String {
        return API_URL() + "TitleHeads/GetSeasonPromoTumbImage"
    }

    fun API_GET_SEASON_COVER(): String {
        return API_URL() + "TitleHeads/GetSeasonCoverImage"
    }

    fun API_GET_SEASON_COVER_THUMP(): String {
        return API_URL() + "TitleHeads/GetSeasonCoverTumbImage"
    }

    fun API_GET_TITLE_DETAIL(): String {
        return API_URL() + "TitleHeads/GetTitleDetail"
    }

    fun API_GET_TITLE_FOLLOW(): String {
        return API_URL() + "TitleHeads/GetFollowCount"
    }

    fun API_GET_RELATED(): String {
        return API_URL() + "SeasonHeads/SearchByTagName"
    }

    fun API_IS_RATING(): String {
        return API_URL() + "SeasonHeads/IsRating"
    }

    fun API_GET_AVERAGE_RATING(): String {
        return API_URL() + "SeasonHeads/GetAverageRating"
    }

    fun API_GET_FOLLOW_STATUS(): String {
        return API_URL() + "TitleHeads/GetFollowStatus"
    }

    fun API_SET_SUBSCRIBE(): String {
        return API_URL() + "Account/SetSubscription"
    }

    fun API_GET_PROFILE(): String {
        return API_URL() + "Account/GetCurrentUserProfile"
    }

    fun API_GET_PROFILE_IMAGE(): String {
        return API_URL() + "Account/GetCurrentUserProfileImage"
    }

    /**
     * Uri.encode percent-escapes the address (for example "@" becomes "%40"), so it arrives intact
     * as a single query value.
     */
    fun API_GET_PROFILE_IMAGE_EMAIL(email: String): String {
        return API_URL() + "Account/GetUserProfileImage?email=" + Uri.encode(email)
    }

    fun API_GET_ACHIEVE(): String {
        return API_URL() + "Account/GetUserAchievements"
    }

    fun API_GET_TOTAL_READ(): String {
        return API_URL() + "SeasonHeads/GetTotalRead"
    }

    fun API_GET_COIN(): String {
        return API_URL() + "Account/GetCurrentKeys"
    }

    fun API_SET_USERNAME(): String {
        return API_URL() + "Account/SetUserName"
    }

    fun API_SET_STATUS_MESSAGE(): String {
        return API_URL() + "Account/SetUserStatusMessage"
    }

    fun API_LOGOUT(): String {
        return API_URL() + "Account/LogoutSystem"
    }

    fun API_CHANGE_PASS(): String {
        return API_URL() + "Account/ChangePassword"
    }

    fun API_TAROT_TOKEN(): String {
        return API_URL() + "Account/CreateUserToken"
    }

    fun API_TAROT(): String {
        return API_URL() + "tarot"
    }

    fun API_GET_PACK_LIST(): String {
        return API_URL() + "KeyPack/GetKeyPackList"
    }

    fun API_GET_TICKET_PACK_LIST(): String {
        return API_URL() + "SubScript/GetSubPackList"
    }

    fun API_BUY_PACK_LIST(): String {
        return API_URL() + "Account/BuyKeyPack"
    }

    fun API_BUY_TICKET_PACK_LIST(): String {
        return API_URL() + "Account/BuySubscriptionByKeys"
    }

    fun API_BUY_CHAPTER(): String {
        return API_URL() + "ChapterHeads/BuyChapter"
    }

    fun API_BUY_SEASON(): String {
        return API_URL() + "ChapterHeads/BuySeason"
    }

    fun API_SET_FOLLOW(): String {
        return API_URL() + "TitleHeads/SetFollow"
    }

    fun API_SET_RATING(): String {
        return API_URL() + "SeasonHeads/SetRating"
    }

    fun API_SET_RATING_REVIEW(): String {
        return API_URL() + "SeasonReview/SetRatingWithReview"
    }

    /**
     * The trailing slash expects the caller to append an id segment.
     */
    fun API_SEASON_HEAD(): String {
        return API_URL() + "SeasonHeads/Info/"
    }

    fun API_EXTERNAL_LOGIN(): String {
        return API_URL() + "Account/ExternalLoginSystem"
    }

    fun API_EXTERNAL_REGIS(): String {
        return API_URL() + "Account/ExternalRegisterNewUser"
    }

    fun API_FORGOT_PASS(): String {
        return API_URL() + "Account/UserForgotPassword"
    }

    fun API_REGIS(): String {
        return API_URL() + "Account/RegisterNewUser"
    }

    fun API_GET_CHAR_INFO(): String {
        return API_URL() + "CharacterHeads/GetCharacterInfo"
    }

    fun API_GET_CHAR_LIKE(): String {
        return API_URL() + "CharacterHeads/GetCharacterLikeCount"
    }

    fun API_GET_CHAR_MENT(): String {
        return API_URL() + "CharacterHeads/GetCharacterCommentCount"
    }

    fun API_GET_CHAR_IS_LIKE(): String {
        return API_URL() + "CharacterHeads/GetIsLikeCharacter"
    }

    fun API_BUY_CHAR(): String {
        return API_URL() + "CharacterHeads/BuyCharacter"
    }

    fun API_UPLOAD_USER_IMAGE(): String {
        return API_URL() + "Account/UploadUserImage"
    }

    fun API_GET_COMIC_IMAGE(): String {
        return API_URL() + "ChapterHeads/GetComicPageImage"
    }

    fun API_RESEND_EMAIL(): String {
        return API_URL() + "Account/ResendConfirmEmail"
    }

    /**
     * The achievement id is fixed in the path; the caller cannot choose another.
     */
    fun API_SET_PURCHASE_ACHIEVEMENT(): String {
        return API_URL() + "Account/SetAchievement?id=1"
    }

    fun API_IS_GOOGLE_ENABLE(): String {
        return API_URL() + "AppSettings/GetGoogleEnabled"
    }

    fun API_ADD_DEVICE_ID(): String {
        return API_URL() + "Account/AddUserDevice"
    }

    fun API_GET_DEVICE_ID(): String {
        return API_URL() + "Account/GetUserDeviceList"
    }

    fun API_GET_NOTIFICATION(): String {
        return API_URL() + "Notification/GetNotifyList"
    }

    fun API_GET_HISTORY(): String {
        return API_URL() + "Account/GetUserTrans"
    }

    fun API_SET_DAILY_LOGIN(): String {
        return API_URL() + "DailyLogin/SetUserDailyLogin"
    }

    fun API_SET_DAILY_LOGIN_LIST(): String {
        return API_URL() + "DailyLogin/GetDailyLoginList"
    }

    /** Active in-app/banner messages for this viewer. */
    fun API_GET_IN_APP_MESSAGE_LIST(viewerId: String): String {
        // viewerId is escaped with Uri.encode. The platform value is fixed.
        return API_URL() + "InAppMsg/GetInAppMessageList?uId=${Uri.encode(viewerId)}&platform=2"
    }

    /** Image URL of an in-app message. */
    fun API_GET_IN_APP_MESSAGE_IMAGE(inAppId: String): String {
        // inAppId is inserted as a path segment without escaping.
        return API_URL() + "InAppMsg/GetInAppMsgImage/$inAppId"
    }

    fun API_SET_IN_APP_MESSAGE_VIEW(): String {
        return API_URL() + "InAppMsg/SetInAppMessageView"
    }

    /**
     * With the defaults, page 1 holds up to 100 entries for the season.
     */
    fun API_GET_BONUS_COIN_LIST(seasonId: String, page: Int = 1, pageSize: Int = 100): String {
        return API_URL() + "ChapterBonusCoin/GetBonusCoinList?seasonID=$seasonId&page=$page&pageSize=$pageSize"
    }

    fun API_CHECK_BONUS_COIN(seasonId: String, chapterId: Int): String {
        return API_URL() + "ChapterBonusCoin/CheckBonusCoin?seasonID=$seasonId&chapterID=$chapterId"
    }

    fun API_GET_SEASON_BONUS_QUOTE(seasonId: String): String {
        return API_URL() + "ChapterBonusCoin/GetSeasonBonusQuote?seasonID=$seasonId"
    }

    fun API_GET_ALL_OWN_GALLERY(): String {
        return API_URL() + "CharacterHeads/GetAllOwnCharacterImageList"
    }

    fun API_GET_BILLING(): String {
        return API_URL() + "Account/GetAndroidReceipt"
    }
    //guest api

    fun API_GUEST_TOKEN(): String {
        return API_URL() + "Account/CreateGuestToken"
    }

    fun API_GUEST_COMIC_ZIP_FILE(): String {
        return API_URL() + "TitleHeads/GetComicZipFileGuest"
    }

    fun API_GUEST_ZIP_PASS(): String {
        return API_URL() + "TitleHeads/GetZipPassGuest"
    }

    fun API_GUEST_FICTION_ZIP_FILE(): String {
        return API_URL() + "TitleHeads/GetFictionZipFileAndroidGuest"
    }

    /**
     * The query values in this group (bannerType, max, startIdx, endIdx) are fixed, so each call
     * returns the same window of results.
     */
    fun API_HOME_BANNER(): String {
        return API_URL() + "BannerHeaders/GetBannerInfoList?bannerType=0"
    }

    fun API_SEASON_LIST(): String {
        return API_URL() + "SeasonHeads/GetFeaturedSeasonListHomePage"
    }

    fun API_POP_CHAR(): String {
        return API_URL() + "CharacterHeads/GetCharactersListHomePage?max=10"
    }

    /**
     * Ends in "seasonId=", and getReviewListUrl appends the id followed by the index range.
     */
    fun API_REVIEW_LIST(): String {
        return API_URL() + "SeasonReview/GetReviewList?seasonId="
    }

    fun API_REVIEW_COUNT(seasonId: String): String {
        return API_URL() + "SeasonReview/GetRatingUserCount?seasonId=" + seasonId
    }

    fun API_LATEST(): String {
        return API_URL() + "ChapterHeads/GetLatestChapterHomePage?startIdx=0&endIdx=11"
    }

    /**
     * Ends in "type=", so the caller appends the type value.
     */
    fun API_TAG_LIST(): String {
        return API_URL() + "SeasonHeads/GetPopularTags?type="
    }

    fun API_POP_TYPE(): String {
        return API_URL() + "SeasonHeads/GetSeasonTagsHomePage"
    }

    fun API_TOP_READ(): String {
        return API_URL() + "SeasonHeads/GetReadingSeasonRank"
    }

    fun API_REDEEM(): String {
        return API_URL() + "PromotionCode/RedeemedCode"
    }

    fun API_REDEEM_LIST(): String {
        return API_URL() + "PromotionCode/GetUserRedeemedList"
    }

    fun API_GET_READING_LIST(): String {
        return API_URL() + "SeasonHeads/GetReadingList"
    }

    fun API_GET_READING_HOME_LIST(): String {
        return API_URL() + "SeasonHeads/GetReadingListHomePage?startIdx=0&endIdx=10"
    }

    fun API_ACTIVE_TAROT(): String {
        return API_URL() + "MiniGame/GetActiveGameList?search=&startIdx=0&endIdx=1"
    }

    fun API_MINI_GAME_IMG(): String {
        return API_URL() + "MiniGame/GetButtonImage/MG2025020001"
    }


    /**
     * These are standard HTTP header names: "Set-Cookie" is read from responses, and "Cookie" is
     * sent on requests.
     */
    val COOKIE = "Set-Cookie"
    val COOKIE_SHOT = "Cookie"
    /**
     * Captured by the currentSubInfo setter, and compared again by
     * currentSubscriptionExpireDateOrNull.
     */
    var appCookie = ""
    var webCookie = ""
    var guestToken = ""

    /**
     * Assigning a value also records the current appCookie and region, and assigning null clears
     * both records. Example: if appCookie is set after this assignment, the stored snapshot no
     * longer matches and the expiry getter returns null.
     */
    var currentSubInfo: SubscribeInfo? = null
        set(value) {
            field = value
            currentSubInfoOwnerCookie = if (value != null) appCookie else null
            currentSubInfoRegion = if (value != null) region else null
        }
    private var currentSubInfoOwnerCookie: String? = null
    private var currentSubInfoRegion: String? = null
    /**
     * Null until setCurrentCoinBalance stores a value, and null again whenever null is passed in.
     */
    private var currentCoinBalance: Int? = null

    fun getCurrentCoinBalance(): Int? = currentCoinBalance

    fun setCurrentCoinBalance(balance: Int?) {
        currentCoinBalance = balance
    }

    // user info
    var user = ""
    var pass = ""
    var name = ""
    var email = ""
    var thirdPartyKey = ""
    var isFirstTimeReadComic = true
    var deviceID = ""

    /**
     * Both functions return the same login flag.
     */
    fun checkIsLogin(): Boolean = login

    fun isLogin(): Boolean = login

    /**
     * Starts as an empty list.
     */
    var subScribeData = listOf<SubAdapterItem>()

    const val INTENT_PAGE_URL = "url"
    const val INTENT_PAGE_TITLE = "title"
    const val INTENT_PAGE_TYPE = "pageType"
    const val INTENT_STATUS_MESSAGE = "statusMessage"
    const val INTENT_DISPLAY_NAME = "displayName"
    const val INTENT_LOGIN_RETURN_CALLER = "loginReturnCaller"
    const val INTENT_LOGIN_RETURN_ACTION = "loginReturnAction"
    const val INTENT_LOGIN_RETURN_SEASON_ID = "loginReturnSeasonId"
    const val INTENT_LOGIN_RETURN_CHAPTER_ID = "loginReturnChapterId"
    const val INTENT_LOGIN_RETURN_CONTENT_TYPE = "loginReturnContentType"
    const val INTENT_SEASON_ID = "seasonId"
    const val INTENT_CHAP_ID = "chapId"
    const val INTENT_CHAR_ID = "charId"
    const val INTENT_IMAGE_ID = "imgId"
    const val INTENT_TITLE_ID = "titleId"
    const val LOGIN_RETURN_TITLE_DETAIL = "title_detail"
    const val LOGIN_RETURN_OPEN_CHAPTER = "open_chapter"
    const val LOGIN_RETURN_LIKE = "like"
    const val LOGIN_RETURN_BOOKMARK = "bookmark"
    const val LOGIN_RETURN_COMMENT = "comment"
    const val LOGIN_RETURN_READER = "reader"

    /** ISO local date with optional `T` time and optional fraction of second. */
    private val releaseDateFormatter: DateTimeFormatter =
        DateTimeFormatterBuilder()
            .append(DateTimeFormatter.ISO_LOCAL_DATE)
            .optionalStart()
            .appendLiteral('T')
            .appendPattern("HH:mm:ss")
            .optionalStart()
            .appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true)
            .optionalEnd()
            .optionalEnd()
            .parseDefaulting(ChronoField.HOUR_OF_DAY, 0)
            .toFormatter()

    /** The e-mail checking service that registration asks; the tests point it at the stand-in. */
    var EMAIL_CHECK_URL = "https://apilayer.net/api/check"

    fun checkEmailExist(email: String): String {
        return "$EMAIL_CHECK_URL?access_key=YOUR_API_KEY&email=$email"
    }

    /**
     * Holds the one shared Cache. It is replaced only when a context with a different cacheDir
     * asks for it.
     */
    private var httpCache: Cache? = null

    /** The image clients' 25 MB disk cache in cacheDir. OkHttp allows one Cache per directory, so all share it. */
    @Synchronized
    fun httpCache(context: Context): Cache =
        httpCache?.takeIf { it.directory == context.cacheDir }
            ?: Cache(context.cacheDir, 25L * 1024 * 1024).also { httpCache = it }

    /**
     * On Android 10 (Q) and later, only the active network's transport decides: cellular, Wi-Fi or
     * Ethernet return true, and any other transport or a missing network returns false. Older
     * versions rely on the deprecated NetworkInfo.isConnected.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val network = cm.activeNetwork

            val capabilities = cm.getNetworkCapabilities(network)
            if (capabilities != null) {
                when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        return true
                    }
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        return true
                    }
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        return true
                    }
                }
            }
        } else {
            @Suppress("DEPRECATION")
            val networkInfo = cm.activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnected) {
                return true
            }
        }

        return false
    }

    fun isStillActive(dateStr: String?): Boolean = SubscriptionExpiry.isActive(dateStr)

    /** Compact display date (`dd/MM/yyyy`). */
    fun toShowDate(dateStr: String?): String {
        // Accepts only the exact "yyyy-MM-ddTHH:mm:ss" shape. A fraction or offset makes the parse
        // throw, which is caught and yields "". Null or empty input also gives "".
        try {
            if (!dateStr.isNullOrEmpty()) {
                val datee = LocalDateTime.parse(
                    dateStr ,
                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
                )

                return datee.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
            } else {
                return ""
            }
        } catch (e: Exception) {
            Log.d("currentUserInfo", e.message.toString())
            return ""
        }
    }

    /** Today / days / weeks / months since the date, else `dd/MM/yyyy`; the fraction part after `.` is cut off. */
    fun toShowDate3sss(dateStr: String?, context: Context): String {
        // The text before the first "." is parsed. With no "." at all, indexOf returns -1,
        // subSequence throws, and the catch returns "". So only values carrying a fraction produce
        // a result.
        try {
            if (!dateStr.isNullOrEmpty()) {
                val datee = LocalDateTime.parse(
                    dateStr.subSequence(0, dateStr.indexOf(".")),
                    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
                )
                val shownDate = datee.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                // Duration.toDays truncates toward zero, so 30 hours count as 1 day. A future date
                // gives 0 or a negative count and falls into the "today" branch.
                val days = Duration.between(datee, LocalDateTime.now()).toDays()
                if (days < 1L) {
                    return context.resources.getString(R.string.today_text)
                }
                if (days <= 7L) {
                    return "$days " + context.resources.getString(R.string.day_text)
                }
                // Covers days 8 to 31 as whole weeks, for example 20 days gives "2" plus the week
                // text.
                if (days <= 31L) {
                    return "${days / 7L} " + context.resources.getString(R.string.week_text)
                }
                // Covers days 32 to 365 as days divided by 30, for example 45 gives 1 and 365
                // gives 12. Past 365 days the absolute dd/MM/yyyy date is shown.
                if (days <= 365L) {
                    return "${days / 30L} " + context.resources.getString(R.string.month_text)
                }
                return shownDate
            } else {
                return ""
            }
        } catch (e: Exception) {
            Log.d("currentUserInfo", e.message.toString())
            return ""
        }
    }

    fun toShowDate2(dateStr: String?): String = formatSubscriptionExpiryDate(dateStr)

    /** Chapter/season subtitle date, relative to now. */
    fun toShowDate3(dateStr: String?, context: Context): String =
        toRelativePublishDate(dateStr, context)

    /**
     * relativePublishDate chooses the unit. Only DAYS, WEEKS and MONTHS carry a meaningful amount,
     * and every result it builds also carries the parsed date.
     */
    enum class RelativeDateUnit {
        JUST_NOW,
        YESTERDAY,
        DAYS,
        WEEKS,
        MONTHS,
        DATE,
    }

    /**
     * amount defaults to 0 and date to null for units that do not need them.
     */
    data class RelativeDateValue(val unit: RelativeDateUnit, val amount: Long = 0, val date: LocalDateTime? = null)

    /** Parses ISO date-times with or without offset, and ISO dates with optional time. */
    private fun parseReleaseDate(dateStr: String): LocalDateTime? {
        /**
         * Blank input returns null. Each runCatching block uses a non-local return, so the first
         * parser that succeeds ends the function and a failure falls through to the next.
         */
        val t = dateStr.trim()
        if (t.isEmpty()) return null
        // Offset names (Z, +07) in API payloads need OffsetDateTime.
        runCatching { return OffsetDateTime.parse(t, DateTimeFormatter.ISO_DATE_TIME).toLocalDateTime() }
        /**
         * Handles date-times without an offset. ISO_DATE_TIME requires a time part, so a date-only
         * string fails here and reaches releaseDateFormatter, which defaults the hour to 0.
         */
        runCatching { return LocalDateTime.parse(t, DateTimeFormatter.ISO_DATE_TIME) }
        return runCatching { LocalDateTime.parse(t, releaseDateFormatter) }.getOrNull()
    }

    /**
     * Returns null for a null or unparseable date. now is a parameter, so the result depends only
     * on the arguments.
     */
    fun relativePublishDate(dateStr: String?, now: LocalDateTime): RelativeDateValue? {
        val published = dateStr?.let { parseReleaseDate(it) } ?: return null

        val diff = java.time.Duration.between(published, now)
        // A future publish time is treated as just now.
        if (diff.isNegative) return RelativeDateValue(RelativeDateUnit.JUST_NOW, date = published)
        val hours = diff.toHours()
        // Less than 24 elapsed hours counts as just now even across midnight: a 23:00 release seen
        // at 10:00 the next day is 11 hours old.
        if (hours < 24L) return RelativeDateValue(RelativeDateUnit.JUST_NOW, date = published)

        // Days are whole elapsed 24-hour periods, so 1 means 24 to 47 hours (YESTERDAY) and 2 to 7
        // keep their count as DAYS.
        val days = diff.toDays()
        return when {
            days == 1L -> RelativeDateValue(RelativeDateUnit.YESTERDAY, date = published)
            days <= 7L -> RelativeDateValue(RelativeDateUnit.DAYS, days, published)
            // Days 8 to 29 become weeks: 8 gives 1 and 29 gives 4.
            days < 30L -> {
                val weeks = (days / 7L).coerceAtLeast(1L)
                RelativeDateValue(RelativeDateUnit.WEEKS, weeks, published)
            }
            // Days 30 to 364 become months of 30 days: 45 gives 1 and 364 gives 12. From 365 days
            // on, the date itself is returned.
            days < 365L -> {
                val months = (days / 30L).coerceAtLeast(1L)
                RelativeDateValue(RelativeDateUnit.MONTHS, months, published)
            }
            else -> RelativeDateValue(RelativeDateUnit.DATE, date = published)
        }
    }

    /**
     * Relative publish date text: no "hours ago" phase, absolute date from 365 days on.
     */
    fun toRelativePublishDate(
        dateStr: String?,
        context: Context,
        now: LocalDateTime = LocalDateTime.now(),
        isNextChapter: Boolean = false,
    ): String {
        // An unparseable or null date yields "". isNextChapter changes only the JUST_NOW text, and
        // that unit also covers future dates.
        val value = relativePublishDate(dateStr, now) ?: return ""
        return when (value.unit) {
            RelativeDateUnit.JUST_NOW ->
                if (isNextChapter) context.getString(R.string.publish_date_next)
                else context.getString(R.string.publish_date_just_now)
            RelativeDateUnit.YESTERDAY -> context.getString(R.string.publish_date_yesterday)
            RelativeDateUnit.DAYS -> context.getString(R.string.publish_date_days_ago, value.amount)
            RelativeDateUnit.WEEKS -> context.getString(R.string.publish_date_weeks_ago, value.amount)
            RelativeDateUnit.MONTHS -> context.getString(R.string.publish_date_months_ago, value.amount)
            // Absolute dates use dd/MM/yyyy, and a missing date falls back to "".
            RelativeDateUnit.DATE -> value.date?.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")).orEmpty()
        }
    }

    /**
     * The trimmed body must be an integer: "1" or " 1\n" gives true, "0" or "2" gives false, and
     * "true" or "" gives null.
     */
    fun parseToggleResponse(raw: String): Boolean? = raw.trim().toIntOrNull()?.let { it == 1 }

    /**
     * True only when no usable token is cached (null, empty or blank) and no request has been made
     * in this process yet.
     */
    fun shouldFetchNotificationToken(cachedToken: String?, requestedThisProcess: Boolean): Boolean =
        cachedToken.isNullOrBlank() && !requestedThisProcess

    /**
     * An unparseable response keeps the current state, while "0" forces false.
     */
    fun applyLikeResponse(currentLiked: Boolean, raw: String): Boolean =
        parseToggleResponse(raw) ?: currentLiked

    /**
     * Both the season id and the chapter id must match. Every match is returned, including
     * duplicates.
     */
    fun matchingBookmarks(bookmarks: List<BookMarkData>, seasonId: String, chapterId: Int): List<BookMarkData> =
        bookmarks.filter { it.seasonId == seasonId && it.chapterId == chapterId }

    /**
     * distinct keeps the first occurrence of each id, preserving the input order.
     */
    fun distinctBookmarkIds(bookmarks: List<BookMarkData>): List<Int> =
        bookmarks.map(BookMarkData::bookId).distinct()

    /** Decodes a stored scroll position; null when missing, non-numeric, negative or not finite. */
    fun bookmarkScrollY(value: Any?): Int? {
        // The value is stringified and trimmed first, so Int, Double and String inputs all work.
        // For example "12.7" gives 12 because toInt truncates, while "-1", "abc" and "NaN" give
        // null.
        val ratio = value?.toString()?.trim()?.toDoubleOrNull()?.takeIf { it.isFinite() && it >= 0.0 }
            ?: return null
        // Clamps before converting, so a value such as 1e12 becomes Int.MAX_VALUE.
        return minOf(ratio, Int.MAX_VALUE.toDouble()).toInt()
    }

    fun canFetchLikeState(isLogin: Boolean): Boolean = isLogin

    /**
     * True only when logged in and no mutation is currently in flight.
     */
    fun canStartLikeMutation(isLogin: Boolean, mutationInFlight: Boolean): Boolean =
        isLogin && !mutationInFlight

    /**
     * A downward scroll of at least minimumDelta pixels hides the reactions, an upward scroll of
     * the same size shows them, and smaller moves keep the current state. Example: 100 to 115
     * returns false, while 100 to 90 (a 10-pixel move) keeps currentlyVisible.
     */
    fun readerReactionsVisibleAfterScroll(
        previousScrollY: Int,
        currentScrollY: Int,
        currentlyVisible: Boolean,
        minimumDelta: Int = 12,
    ): Boolean = when {
        currentScrollY - previousScrollY >= minimumDelta -> false
        previousScrollY - currentScrollY >= minimumDelta -> true
        else -> currentlyVisible
    }

    /**
     * The badge shows only at a price of exactly 0 for a non-owner; a negative price returns
     * false.
     */
    fun shouldShowFreeBadge(keyPrice: Int, isOwner: Boolean): Boolean =
        keyPrice == 0 && !isOwner

    /**
     * Returns the expiry only while logged in and while the cookie and region match the ones
     * captured when currentSubInfo was set. Example: switching region from "en" to "vi" makes this
     * return null until currentSubInfo is assigned again.
     */
    fun currentSubscriptionExpireDateOrNull(): String? {
        val current = currentSubInfo ?: return null
        if (!login || currentSubInfoOwnerCookie != appCookie || currentSubInfoRegion != region) return null
        return current.expireDate
    }

    /** Subscription expiry date for display. */
    fun formatSubscriptionExpiryDate(dateStr: String?): String =
        SubscriptionExpiry.formatDate(dateStr)

    /**
     * The start date is fixed, and the end date is tomorrow's date in device local time, formatted
     * as yyyy-MM-dd.
     */
    fun getHistory(): String {
        val endDate = LocalDateTime.now().plusDays(1)
        val outEndDate = endDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        return  Constants.API_GET_HISTORY() + "?startDate=2020-01-01&endDate=$outEndDate"
    }

    /**
     * Both overloads append their query directly to base, so base must not already contain "?".
     */
    fun getSeasonImageUrl(base: String, id: String, chapter: Int): String {
        return "$base?seasonId=$id&chapId=$chapter"
    }

    fun getSeasonImageUrl(base: String, id: String): String {
        return "$base?seasonId=$id"
    }

    fun getCoverBannerUrl(id: String, index: Int): String {
        return "${API_SEASON_COVER_BANNER()}?PromoId=$id&DetailId=$index"
    }

    /**
     * Example: seasonId "abc" with 0 and 9 gives API_URL() +
     * "SeasonReview/GetReviewList?seasonId=abc&startIdx=0&endIdx=9".
     */
    fun getReviewListUrl(seasonId: String, start: Int, end: Int): String {
        return API_REVIEW_LIST() + seasonId + "&startIdx=$start&endIdx=$end"
    }

    /**
     * The window runs from the local date seven days ago to today's local date, with both ends as
     * yyyy-MM-dd and up to 10 results.
     */
    fun getTopReadUrl(type: Int): String {
        val startDateString = LocalDateTime.now().minusDays(7).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        val endDateString = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        return Constants.API_TOP_READ() + "?startDate=$startDateString&endDate=$endDateString&max=10&type=$type"
    }

    fun getSeasonByType(id: Int): String {
        return Constants.API_POP_TYPE() + "?startIdx=0&endIdx=4&sortBy=UPDATE&tagId=" + id
    }

    /**
     * type is appended right after ids with no separator, so any separator must come with the
     * arguments.
     */
    fun getSeasonByType(ids: String, type: String): String {
        return Constants.API_POP_TYPE() + "?startIdx=0&endIdx=4&sortBy=UPDATE&tagId=$ids$type"
    }

    fun getAuthorImageUrl(id: String): String {
        return API_URL() + "TitleHeads/GetAuthorImage?id=" + id
    }

    /**
     * The share link uses a fixed host, not SERVER_URL.
     */
    fun getShareSeasonUrl(id: String): String {
        return "https://www.comicreader.example/content/$id"
    }

    /**
     * imgId is fixed in the query; getCharFullImage lets the caller choose it.
     */
    fun getCharImage(base: String, id: String, charId: Int): String {
        return "$base?seasonId=$id&charId=$charId&imgId=1"
    }

    /**
     * No "?" is added here because GET_CHAR_IMAGE already ends with one.
     */
    fun getCharFullImage(id: String, charId: Int, imgId: String): String {
        return GET_CHAR_IMAGE() + "seasonId=$id&charId=$charId&imgId=$imgId"
    }

    /**
     * The guest variant below builds the same query and adds the guest token as a further
     * parameter.
     */
    fun getComicPage(id: String, chapterId: Int, page: Int): String {
        return API_GET_COMIC_IMAGE() + "?seasonId=$id&chapId=$chapterId&pageNo=$page"
    }

    fun getGuestComicPage(id: String, chapterId: Int, page: Int, token: String): String{
        return API_URL() + "ChapterHeads/GetComicPageImageGuest?seasonId=$id&chapId=$chapterId&pageNo=$page&token=$token"
    }
}
