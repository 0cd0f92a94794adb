// Stand-in for the app's backend, which cannot be had: the data it serves and the state it keeps.
// Seed data comes from stubs/server/data.json; everything users change lives in memory.
package stubserver

import com.google.gson.Gson
import java.io.File
import java.security.SecureRandom
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

// ---- seed data, read from the data file (every field has a default, so Gson keeps them) ----

class SeedData(
    /** Whether AppSettings/GetGoogleEnabled offers Google sign-in. */
    val GoogleEnabled: Boolean = true,
    val Users: MutableList<User> = mutableListOf(),
    val Authors: List<Author> = emptyList(),
    val Tags: List<Tag> = emptyList(),
    val Categories: List<Category> = emptyList(),
    val Titles: List<Title> = emptyList(),
    val Seasons: List<Season> = emptyList(),
    val Banners: List<Banner> = emptyList(),
    val KeyPacks: List<KeyPack> = emptyList(),
    val TicketPacks: List<TicketPack> = emptyList(),
    val Notifications: List<Notification> = emptyList(),
    val DailyLogins: List<DailyLogin> = emptyList(),
    val InAppMessages: List<InAppMessage> = emptyList(),
    val MiniGames: List<MiniGame> = emptyList(),
    val BonusPromotions: List<BonusPromotion> = emptyList(),
    val Promos: List<Promo> = emptyList(),
    val PromoCodes: List<PromoCode> = emptyList(),
    val PlayOrders: List<PlayOrder> = emptyList(),
)

class User(
    val Email: String = "",
    var Password: String = "",
    var UserName: String = "",
    val Uid: String = "",
    val FirstName: String = "",
    val LastName: String = "",
    val Confirmed: Boolean = true,
    var Coins: Int = 0,
    var StatusMessage: String = "",
    val CreateDate: String = "",
    val Achievements: MutableList<String> = mutableListOf(),
    var Subscription: Subscription? = null,
    val OwnedChapters: MutableList<ChapterRef> = mutableListOf(),
    val OwnedCharacterImages: MutableList<CharImageRef> = mutableListOf(),
    val Reads: MutableList<Read> = mutableListOf(),
    val Ratings: MutableMap<String, Int> = mutableMapOf(),
    val Devices: MutableList<Device> = mutableListOf(),
    /** Title ids the user follows. */
    val Follows: MutableSet<String> = mutableSetOf(),
    /** The text of the user's rating, by season id (the stars are in Ratings). */
    val Reviews: MutableMap<String, Review> = mutableMapOf(),
    val Bookmarks: MutableList<Bookmark> = mutableListOf(),
    /** Google (2) and Facebook (1) accounts that sign in as this user. */
    val Logins: MutableList<ExternalLogin> = mutableListOf(),
    val LikedChapters: MutableList<ChapterRef> = mutableListOf(),
) {
    fun owns(seasonId: String, chapterId: Int) =
        OwnedChapters.any { it.SeasonId == seasonId && it.ChapterId == chapterId }
}

class ExternalLogin(val ProviderType: String = "", val ProviderKey: String = "")
class Subscription(val ExpireDate: String = "", val TransactionId: String = "", val KeyPackId: String = "")
class ChapterRef(val SeasonId: String = "", val ChapterId: Int = 0)
class CharImageRef(val SeasonId: String = "", val CharId: Int = 0, val ImageId: Int = 0)
class Read(val SeasonId: String = "", val ChapterId: Int = 0, val Date: String = "")
class Review(val Text: String = "", val HideName: Boolean = false, val Date: String = "")
/** A reader bookmark; Desc3 holds the scroll position. */
class Bookmark(
    val BookId: Int = 0, val SeasonId: String = "", val ChapterId: Int = 0, val BookName: String = "",
    val Desc1: String = "", val Desc2: String = "", val Desc3: String = "", val CreateDate: String = Store.now(),
)
class Device(val DeviceId: String = "", val DeviceType: Int = 1, val CreateDate: String = "")
class Author(val AuthorId: String = "", val Name1: String = "", val Name2: String = "", val GenderId: Int = 0)
class Tag(val TagId: Int = 0, val TagName: String = "", val TagDetail: String = "")
class Category(val CategoryId: Int = 0, val CategoryName: String = "")
class Title(val TitleId: String = "", val TitleName: String = "", val Type: Int = 1, val AuthorId: String = "", val Detail1: String = "")

class Season(
    val SeasonId: String = "",
    val TitleId: String = "",
    val SeasonName: String = "",
    val Status: Int = 0,
    val Featured: Boolean = false,
    val IsRateAdultOnly: Boolean = false,
    val ShortStory1: String = "",
    val ShortStory2: String = "",
    val TagIds: List<Int> = emptyList(),
    val CategoryIds: List<Int> = emptyList(),
    val CreateDate: String = "",
    /** When the next chapter comes out; blank when none is planned. */
    val NextRelease: String = "",
    val Chapters: List<Chapter> = emptyList(),
    val Characters: List<Character> = emptyList(),
) {
    fun chapter(id: Int) = Chapters.firstOrNull { it.ChapterId == id }
    fun character(id: Int) = Characters.firstOrNull { it.CharId == id }
    fun latestChapter() = Chapters.maxByOrNull { it.ReleaseDate }
    fun updateDate() = latestChapter()?.ReleaseDate ?: CreateDate
    fun readCount() = Chapters.sumOf { it.ViewCount }
}

class Chapter(
    val ChapterId: Int = 0,
    val ChapterName: String = "",
    val KeyPrice: Int = 0,
    val PageCount: Int = 1,
    val ReleaseDate: String = "",
    val ShortStory: String = "",
    var ViewCount: Int = 0,
    var LikeCount: Int = 0,
    /** Comments on the chapter (its web comment page). */
    val ReplyCount: Int = 0,
)

class Character(
    val CharId: Int = 0,
    val NickName: String = "",
    val FirstName: String = "",
    val LastName: String = "",
    val GenderId: Int = 0,
    val CharTypeId: Int = 1,
    val Occupation: String = "",
    var Likes: Int = 0,
    val CommentCount: Int = 0,
    val Images: List<CharImage> = emptyList(),
)

class CharImage(val ImageId: Int = 0, val Title: String = "", val KeyPrice: Int = 0)

class Banner(
    val BannerId: String = "",
    val BannerType: Int = 0,
    val SeasonId: String = "",
    val BannerDesc1: String = "",
    val BannerDesc2: String = "",
    val BannerDesc3: String = "",
    val BeginDate: String = "",
    val EndDate: String = "",
)

class KeyPack(
    val KeyPackId: String = "", val PackName: String = "", val KeyAmount: Int = 0,
    val PackDetail1: String = "", val PackDetail2: String = "", val Price: Double = 0.0,
)

class TicketPack(
    val SubPackId: String = "", val PackName: String = "", val PackDetail1: String = "", val PackDetail2: String = "",
    val Price: Double = 0.0, val KeysPrice: Int = 0, val DaysAmount: Int = 0,
)

/** Email "" addresses every signed-in user. */
class Notification(
    val NotifyId: Int = 0, val Email: String = "", val SeasonId: String = "", val ChapterId: Int = 0,
    val Header: String = "", val Message: String = "", val Date: String = "",
)

/** Rewards[n] is the coin reward of a user's (n+1)-th check-in in this campaign, cycling. */
class DailyLogin(
    val DailyLoginId: String = "", val Name: String = "", val Desc1: String = "", val Desc2: String = "",
    val StartDate: String = "", val EndDate: String = "", val Rewards: List<Int> = emptyList(),
)

/** Platform 0 = every platform, 2 = Android. */
class InAppMessage(
    val InAppId: String = "", val Message: String = "", val ActionUrl: String = "", val Platform: Int = 0,
    val StartDate: String = "", val EndDate: String = "",
)

/** Url is a path on this server. */
class MiniGame(
    val MiniGameId: String = "", val Title: String = "", val Desc1: String = "", val Desc2: String = "",
    val Url: String = "", val StartDate: String = "", val EndDate: String = "",
)

/** A cashback campaign: buying one of its chapters gives BonusKey coins back while it runs. */
class BonusPromotion(
    val PromoId: String = "", val PromoName: String = "", val Description: String = "",
    val StartDate: String = "", val EndDate: String = "", val Items: List<BonusItem> = emptyList(),
)
class BonusItem(val SeasonId: String = "", val ChapterId: Int = 0, val BonusKey: Int = 0)

/** A season's promotion: the title page shows one image for each of its details. */
class Promo(
    val PromoId: String = "", val SeasonId: String = "", val PromoName: String = "", val DetailIds: List<Int> = emptyList(),
    val StartDate: String = "", val EndDate: String = "",
)

/** A code that gives KeyAmount coins once per user while it is open. */
class PromoCode(
    val CodeId: String = "", val Code: String = "", val Title: String = "", val KeyAmount: Int = 0,
    val StartDate: String = "", val EndDate: String = "",
)

/**
 * Google Play's record of a purchase, which the stand-in cannot ask Play for: the purchase token
 * Play gave the buyer and its product. A subscription's record has its ExpiryTime.
 */
class PlayOrder(val PurchaseToken: String = "", val ProductId: String = "", val ExpiryTime: String = "")

// ---- state kept in memory ----

/** One line of a user's coin history (Account/GetUserTrans); TransType 15 is cashback. */
class Trans(
    val email: String, val type: Int, val desc: String, val amount: Int, val remain: Int, val isAdd: Boolean,
    val ref1: String = "", val ref2: String = "", val packId: String = "", val price: Double = 0.0,
    val date: String = Store.now(), val id: String = "",
)

class Session(val id: String, val email: String, val web: Boolean)
/** A Play purchase the user showed (Account/GetAndroidReceipt); delivered once its coins or subscription are given. */
class Receipt(val email: String, val order: PlayOrder, var delivered: Boolean = false)
class Redemption(val email: String, val code: PromoCode, val date: String, val transId: String)
class GuestToken(val token: String, val deviceId: String, val date: String)
class DailyClaim(val email: String, val campaignId: String, val date: LocalDate, val coins: Int)
data class CharacterLike(val email: String, val seasonId: String, val charId: Int)

/** All data and state; callers hold its monitor (the server does, per request). */
class Store(val data: SeedData) {
    val sessions = mutableMapOf<String, Session>()
    val guestTokens = mutableMapOf<String, GuestToken>()
    val dailyClaims = mutableListOf<DailyClaim>()
    /** In-app message ids each viewer (device) has seen. */
    val inAppViews = mutableMapOf<String, MutableSet<String>>()
    val trans = mutableListOf<Trans>()
    /** Search points per season id: one each time a user opens the title from search. */
    val searchPoints = mutableMapOf<String, Int>()
    /** By purchase token. */
    val receipts = mutableMapOf<String, Receipt>()
    val redemptions = mutableListOf<Redemption>()
    /** Each fiction chapter's zip password, by "seasonId/chapterId", made on first request. */
    val zipPasswords = mutableMapOf<String, String>()
    /** Uploaded profile images by e-mail (lower case). */
    val profileImages = mutableMapOf<String, ByteArray>()
    val characterLikes = mutableSetOf<CharacterLike>()

    private val random = SecureRandom()

    fun user(email: String?) = data.Users.firstOrNull { it.Email.equals(email, ignoreCase = true) }
    fun userNamed(name: String?) = data.Users.firstOrNull { it.UserName.equals(name?.trim(), ignoreCase = true) }
    fun externalUser(type: String?, key: String?) =
        data.Users.firstOrNull { u -> u.Logins.any { it.ProviderType == type && it.ProviderKey == key } }
    fun season(id: String?) = data.Seasons.firstOrNull { it.SeasonId.equals(id, ignoreCase = true) }
    fun title(id: String?) = data.Titles.firstOrNull { it.TitleId == id }
    fun author(id: String?) = data.Authors.firstOrNull { it.AuthorId == id }
    fun tag(id: Int) = data.Tags.firstOrNull { it.TagId == id }
    fun category(id: Int) = data.Categories.firstOrNull { it.CategoryId == id }
    fun titleOf(season: Season) = title(season.TitleId)
    /** 0 fiction, 1 comic. */
    fun typeOf(season: Season) = titleOf(season)?.Type ?: 1

    fun newId(): String = ByteArray(16).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    fun openSession(user: User, web: Boolean): Session =
        Session(newId(), user.Email, web).also { sessions[it.id] = it }

    fun character(seasonId: String?, charId: Int): Pair<Season, Character>? =
        season(seasonId)?.let { season -> season.character(charId)?.let { season to it } }

    /** The character images the user owns, with their season and character. */
    fun ownedImages(user: User): List<Triple<Season, Character, CharImage>> = user.OwnedCharacterImages.mapNotNull { ref ->
        val (season, character) = character(ref.SeasonId, ref.CharId) ?: return@mapNotNull null
        character.Images.firstOrNull { it.ImageId == ref.ImageId }?.let { Triple(season, character, it) }
    }

    /** Type 1 comic, 0 fiction, null every type. */
    fun seasonsOf(tag: Tag, type: Int?) =
        data.Seasons.filter { tag.TagId in it.TagIds && (type == null || typeOf(it) == type) }

    /** Tags by how much their titles of that type are read; unread ones are left out. */
    fun popularTags(type: Int?): List<Tag> = data.Tags
        .map { tag -> tag to seasonsOf(tag, type).sumOf { it.readCount() } }
        .filter { it.second > 0 }
        .sortedByDescending { it.second }
        .map { it.first }

    /** Every chapter of the type's seasons, newest first. */
    fun latestChapters(type: Int?): List<Pair<Season, Chapter>> = data.Seasons
        .filter { type == null || typeOf(it) == type }
        .flatMap { s -> s.Chapters.map { s to it } }
        .sortedWith(compareByDescending<Pair<Season, Chapter>> { it.second.ReleaseDate }.thenByDescending { it.second.ChapterId })

    fun charactersByLikes(): List<Pair<Season, Character>> =
        data.Seasons.flatMap { s -> s.Characters.map { s to it } }.sortedByDescending { it.second.Likes }

    /** Coins [amount] in (isAdd) or out of the user's balance, written to their history. */
    fun move(user: User, amount: Int, isAdd: Boolean, type: Int, desc: String, ref1: String = "", ref2: String = "", packId: String = "", price: Double = 0.0) {
        user.Coins += if (isAdd) amount else -amount
        trans += Trans(user.Email, type, desc, amount, user.Coins, isAdd, ref1, ref2, packId, price, id = newId())
    }

    /** The open cashback campaign's bonus for a chapter, if any. */
    fun bonus(seasonId: String, chapterId: Int): Pair<BonusPromotion, BonusItem>? = data.BonusPromotions
        .filter { isOpen(it.StartDate, it.EndDate) }
        .firstNotNullOfOrNull { p -> p.Items.firstOrNull { it.SeasonId == seasonId && it.ChapterId == chapterId }?.let { p to it } }

    /**
     * Buys the chapters for the user: all or nothing. Replies the balance left, or -4 when the
     * coins do not cover the price. Cashback of an open campaign is paid back after the purchase.
     */
    fun buy(user: User, season: Season, chapters: List<Chapter>): Int {
        val toBuy = chapters.filter { !user.owns(season.SeasonId, it.ChapterId) }
        if (toBuy.sumOf { it.KeyPrice } > user.Coins) return -4
        toBuy.forEach { c ->
            if (c.KeyPrice > 0) move(user, c.KeyPrice, false, 2, "Unlock chapter", season.SeasonId, c.ChapterId.toString())
            user.OwnedChapters += ChapterRef(season.SeasonId, c.ChapterId)
            bonus(season.SeasonId, c.ChapterId)?.takeIf { c.KeyPrice > 0 }?.let { (_, item) ->
                move(user, item.BonusKey, true, 15, "Cashback chapter", season.SeasonId, c.ChapterId.toString())
            }
        }
        return user.Coins
    }

    /** Sum of every user's rating of the season. */
    fun ratingSum(season: Season) = data.Users.sumOf { it.Ratings[season.SeasonId] ?: 0 }

    companion object {
        val DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

        fun now(): String = LocalDateTime.now().format(DATE_TIME)

        fun parseDateTime(s: String): LocalDateTime? = runCatching { LocalDateTime.parse(s, DATE_TIME) }.getOrNull()

        /** Open when now lies between the two dates; a blank or unreadable date leaves that side open. */
        fun isOpen(start: String, end: String, at: LocalDateTime = LocalDateTime.now()): Boolean {
            val from = parseDateTime(start)
            val to = parseDateTime(end)
            return (from == null || !at.isBefore(from)) && (to == null || !at.isAfter(to))
        }

        fun load(file: File): Store = Store(Gson().fromJson(file.readText(), SeedData::class.java))
    }
}
