// Stand-in for the app's backend, which cannot be had: the endpoints, one small handler each.
// Paths are those of Constants.kt; reply forms are those the app's callers parse (bare codes,
// numbers, JSON or PNG). A call without a session gets what a guest gets.
package stubserver

import java.time.LocalDate
import java.time.format.DateTimeFormatter

class Api(private val store: Store, private val baseUrl: () -> String) {

    fun register(api: Routes, web: Routes) {
        // ---- session ----
        api.post("Account/LoginSystem") { signIn(it, web = false) }
        web.post("WebAccount/SignInWebApi") { signIn(it, web = true) }
        api.post("Account/LogoutSystem") { signOut(it, web = false) }
        web.post("WebAccount/SignOutWebApi") { signOut(it, web = true) }
        api.post("Account/CreateGuestToken", ::createGuestToken)
        api.post("Account/ExternalLoginSystem") { externalSignIn(it, web = false) }
        web.post("WebAccount/ExternalSignInWebApi") { externalSignIn(it, web = true) }
        api.post("Account/ExternalRegisterNewUser", ::externalRegister)
        api.get("AppSettings/GetGoogleEnabled") { Reply.text(store.data.GoogleEnabled.toString()) }

        // ---- account: register, confirm, passwords ----
        api.post("Account/RegisterNewUser", ::register)
        api.post("Account/ResendConfirmEmail", ::resendConfirmEmail)
        api.post("Account/UserForgotPassword", ::forgotPassword)
        api.post("Account/ChangePassword", ::changePassword)
        // The e-mail checking service (Constants.EMAIL_CHECK_URL) that registration asks first.
        api.get("api/check", ::checkEmail)

        // ---- home ----
        api.get("BannerHeaders/GetBannerInfoList", ::banners)
        api.get("SeasonHeads/GetFeaturedSeasonListHomePage", ::featuredSeasons)
        api.get("SeasonHeads/GetReadingListHomePage", ::readingList)
        api.get("ChapterHeads/GetLatestChapterHomePage", ::latestChapters)
        api.get("CharacterHeads/GetCharactersListHomePage", ::popularCharacters)
        api.get("SeasonHeads/GetPopularTags", ::popularTags)
        api.get("SeasonHeads/GetSeasonTagsHomePage", ::seasonsByTag)
        api.get("SeasonHeads/GetReadingSeasonRank", ::readingRank)

        // ---- discovery: search, title detail, web pages ----
        DiscoveryApi(store, baseUrl).register(api, web)

        // ---- title ----
        api.get("SeasonHeads/GetSeasonDetail", ::seasonDetail)

        // ---- title page ----
        TitleApi(store, baseUrl).register(api)

        // ---- coins ----
        api.post("ChapterHeads/BuyChapter", ::buyChapter)
        api.post("ChapterHeads/BuySeason", ::buySeason)
        api.get("ChapterBonusCoin/GetBonusCoinList", ::bonusCoinList)
        api.get("ChapterBonusCoin/GetSeasonBonusQuote", ::seasonBonusQuote)

        // ---- paywall ----
        PaywallApi(store, ::views).register(api)

        // ---- reader ----
        ReaderApi(store, baseUrl).register(api)

        // ---- notifications, messages, daily login, mini game ----
        api.get("Notification/GetNotifyList", ::notifications)
        api.get("InAppMsg/GetInAppMessageList", ::inAppMessages)
        api.get("InAppMsg/GetInAppMsgImage/{id}", ::inAppMessageImage)
        api.post("InAppMsg/SetInAppMessageView", ::inAppMessageViewed)
        api.get("DailyLogin/GetDailyLoginList", ::dailyLogins)
        api.post("DailyLogin/SetUserDailyLogin", ::claimDailyLogin)
        api.get("MiniGame/GetActiveGameList", ::miniGames)
        api.get("MiniGame/GetButtonImage/{id}", ::miniGameButton)

        // ---- account ----
        api.getOrPost("Account/GetCurrentUserProfile", ::profile)
        api.get("Account/GetSubscriptionInfo") { Reply.json(views(it).subscription(it.user)) }
        api.get("Account/GetCurrentKeys") { Reply.text((it.user?.Coins ?: 0).toString()) }
        api.get("Account/GetUserDeviceList", ::devices)
        api.post("Account/AddUserDevice", ::addDevice)
        api.get("SeasonHeads/GetTotalRead", ::totalRead)
        api.get("CharacterHeads/GetAllOwnCharacterImageList", ::ownCharacterImages)

        // ---- profile and characters ----
        api.post("Account/SetUserName", ::setUserName)
        api.post("Account/SetUserStatusMessage", ::setStatusMessage)
        api.post("Account/UploadUserImage", ::uploadUserImage)
        api.get("CharacterHeads/GetCharacterInfo") { call ->
            characterOf(call)?.let { (season, character) -> Reply.json(views(call).character(season, character)) } ?: Reply.status(404)
        }
        api.get("CharacterHeads/GetCharacterLikeCount") { call -> characterReply(call) { _, ch -> ch.Likes.toString() } }
        api.get("CharacterHeads/GetCharacterCommentCount") { call -> characterReply(call) { _, ch -> ch.CommentCount.toString() } }
        api.get("CharacterHeads/GetIsLikeCharacter") { call -> characterReply(call) { s, ch -> if (likeOf(call, s, ch) in store.characterLikes) "1" else "0" } }
        api.post("CharacterHeads/SetLikeCharacter", ::setLikeCharacter)

        // ---- images ----
        api.get("TitleHeads/GetSeasonCoverImage") { seasonImage(it, Kind.SEASON_COVER) }
        api.get("TitleHeads/GetSeasonCoverTumbImage") { seasonImage(it, Kind.SEASON_THUMB) }
        api.get("TitleHeads/GetSeasonPromoTumbImage") { seasonImage(it, Kind.SEASON_PROMO_THUMB) }
        api.get("TitleHeads/GetChapterCoverImage") { chapterImage(it, Kind.CHAPTER_COVER) }
        api.get("TitleHeads/GetChapterCoverTumbImage") { chapterImage(it, Kind.CHAPTER_THUMB) }
        api.get("CharacterHeads/GetCharacterThumbnailImage", ::characterThumbnail)
        api.get("CharacterHeads/GetCharacterImage", ::characterImage)
        api.get("TitleHeads/GetAuthorImage", ::authorImage)
        api.get("Account/GetCurrentUserProfileImage") { profileImage(it.user, missing = 401) }
        api.get("Account/GetUserProfileImage") { profileImage(store.user(it.param("email")), missing = 404) }
    }

    private fun views(call: Call) = Views(store, call.user, call.region, baseUrl())

    // ---- session ----

    /** Bare 0 and a Set-Cookie when the password matches, 1 when the e-mail is unconfirmed, else -1. */
    private fun signIn(call: Call, web: Boolean): Reply {
        val user = store.user(call.field("Email"))
        return when {
            user == null || user.Password != call.field("Password") -> Reply.text("-1")
            !user.Confirmed -> Reply.text("1")
            else -> {
                val session = store.openSession(user, web)
                Reply.text("0").withHeader("Set-Cookie", "${cookieName(web)}=${session.id}; Path=/; HttpOnly")
            }
        }
    }

    /** Ends the request's session of that kind: bare 0, or -1 when there was none. */
    private fun signOut(call: Call, web: Boolean): Reply {
        val ended = call.sessions.filter { it.web == web }
        ended.forEach { store.sessions.remove(it.id) }
        if (ended.isEmpty()) return Reply.text("-1")
        return Reply.text("0").withHeader("Set-Cookie", "${cookieName(web)}=; Path=/; Max-Age=0")
    }

    private fun cookieName(web: Boolean) = if (web) "WebSession" else "AppSession"

    /**
     * Google (ProviderType 2) or Facebook (1) sign-in by the provider's user key: bare 0 and a
     * session cookie for a known account, -2 for an unknown one (the app then registers it).
     */
    private fun externalSignIn(call: Call, web: Boolean): Reply {
        val key = call.field("ProviderKey")
        if (key.isNullOrBlank()) return Reply.text("-1")
        val user = store.externalUser(call.field("ProviderType"), key) ?: return Reply.text("-2")
        val session = store.openSession(user, web)
        return Reply.text("0").withHeader("Set-Cookie", "${cookieName(web)}=${session.id}; Path=/; HttpOnly")
    }

    /**
     * A new account for a provider's user: 0, or -4 when the name is taken. A provider account
     * whose e-mail is already registered joins that account; one already known is -3.
     */
    private fun externalRegister(call: Call): Reply {
        val type = call.field("ProviderType").orEmpty()
        val key = call.field("ProviderKey").orEmpty()
        val email = call.field("Email").orEmpty().trim()
        val name = call.field("ProviderName").orEmpty().trim()
        if (key.isBlank() || type !in setOf("1", "2") || !validEmail(email)) return Reply.text("-7")
        if (store.externalUser(type, key) != null) return Reply.text("-3")
        store.user(email)?.let { it.Logins += ExternalLogin(type, key); return Reply.text("0") }
        if (name.isEmpty()) return Reply.text("-7")
        if (store.userNamed(name) != null) return Reply.text("-4")
        store.data.Users += User(Email = email, UserName = name, Uid = "U" + store.newId().take(8), CreateDate = Store.now(),
            Logins = mutableListOf(ExternalLogin(type, key)))
        return Reply.text("0")
    }

    /**
     * An e-mail account, to be confirmed before it signs in: 0, or -1 e-mail taken, -2 name taken,
     * -3 e-mail not valid, -4 password under 6 characters or not as confirmed, -5 name under 4 characters.
     */
    private fun register(call: Call): Reply {
        val email = call.field("Email").orEmpty().trim()
        val name = call.field("Username").orEmpty().trim()
        val password = call.field("Password").orEmpty()
        return Reply.text(when {
            !validEmail(email) -> "-3"
            name.length < 4 -> "-5"
            password.length < 6 || password != call.field("ConfirmPassword") -> "-4"
            store.user(email) != null -> "-1"
            store.userNamed(name) != null -> "-2"
            else -> {
                store.data.Users += User(Email = email, Password = password, UserName = name, Uid = "U" + store.newId().take(8),
                    FirstName = call.field("FirstName").orEmpty(), LastName = call.field("LastName").orEmpty(),
                    Confirmed = false, CreateDate = Store.now())
                "0"
            }
        })
    }

    /** Bare 0 when the address has an account to confirm a mail could go to, else -1. */
    private fun resendConfirmEmail(call: Call): Reply =
        Reply.text(if (store.user(call.value("email")) != null) "0" else "-1")

    /** Bare true when a reset mail could go to the address's account, else -1. */
    private fun forgotPassword(call: Call): Reply =
        Reply.text(if (store.user(call.field("Email")?.trim()) != null) "true" else "-1")

    /** The session user's password: 0 once changed, -1 when CurrentPass is wrong, -2 for a new one under 6 characters. */
    private fun changePassword(call: Call): Reply {
        val user = call.user ?: return Reply.status(401)
        val newPass = call.field("NewPass").orEmpty()
        if (user.Password.isEmpty() || user.Password != call.field("CurrentPass")) return Reply.text("-1")
        if (newPass.length < 6) return Reply.text("-2")
        user.Password = newPass
        return Reply.text("0")
    }

    /**
     * What the e-mail checking service answers for an address, worked out from the address alone:
     * a well-formed one whose domain could take mail passes; the reserved .invalid, .test and
     * .example domains have no mail server.
     */
    private fun checkEmail(call: Call): Reply {
        val email = call.param("email").orEmpty().trim()
        val valid = validEmail(email)
        val domain = email.substringAfter('@', "").lowercase()
        val mail = valid && domain.substringAfterLast('.') !in setOf("invalid", "test", "example", "localhost")
        return Reply.json(mapOf(
            "email" to email, "did_you_mean" to "", "user" to email.substringBefore('@'), "domain" to domain,
            "format_valid" to valid, "mx_found" to mail, "smtp_check" to mail, "catch_all" to false, "role" to false,
            "disposable" to false, "free" to (domain in setOf("gmail.com", "yahoo.com", "outlook.com", "hotmail.com")),
            "score" to if (mail) 0.8 else 0.0,
        ))
    }

    private fun validEmail(email: String) = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)

    /** A bare token for the guest content paths (`token=`); 400 without a key or a yyyy/MM/dd date. */
    private fun createGuestToken(call: Call): Reply {
        val date = call.field("InpDate").orEmpty()
        val dateOk = runCatching { LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyy/MM/dd")) }.isSuccess
        if (call.field("Key").isNullOrBlank() || !dateOk) return Reply.status(400)
        val token = GuestToken(store.newId(), call.field("DeviceID").orEmpty(), date)
        store.guestTokens[token.token] = token
        return Reply.text(token.token)
    }

    // ---- home ----

    private fun banners(call: Call): Reply {
        val type = call.intParam("bannerType", 0)
        val list = store.data.Banners
            .filter { it.BannerType == type && Store.isOpen(it.BeginDate, it.EndDate) }
            .mapNotNull { b -> store.season(b.SeasonId)?.let { views(call).banner(b, it) } }
        return Reply.json(list)
    }

    private fun featuredSeasons(call: Call): Reply =
        Reply.json(store.data.Seasons.filter { it.Featured }.sortedByDescending { it.updateDate() }.map { views(call).season(it) })

    /** The user's seasons in progress, latest read first, at the chapter last read. */
    private fun readingList(call: Call): Reply {
        val user = call.user ?: return Reply.json(emptyList<Any>())
        val list = user.Reads.groupBy { it.SeasonId }.mapNotNull { (seasonId, reads) ->
            val season = store.season(seasonId) ?: return@mapNotNull null
            val last = reads.maxBy { it.Date }
            val chapter = season.chapter(last.ChapterId) ?: return@mapNotNull null
            last to views(call).reading(user, season, chapter, reads.minBy { it.Date }, last)
        }.sortedByDescending { it.first.Date }.map { it.second }
        return Reply.json(call.page(list, 10))
    }

    private fun latestChapters(call: Call): Reply {
        val list = store.latestChapters(titleType(call.param("type")))
        return Reply.json(call.page(list, 10).map { (s, c) -> views(call).chapter(s, c) })
    }

    private fun popularCharacters(call: Call): Reply {
        val list = store.charactersByLikes().take(call.intParam("max", 10))
        return Reply.json(list.map { (s, ch) -> views(call).character(s, ch) })
    }

    /** At most `max` tags (the home has 4 tag rows). */
    private fun popularTags(call: Call): Reply {
        val list = store.popularTags(titleType(call.param("type"))).take(call.intParam("max", 4))
        return Reply.json(list.map { views(call).tag(it) })
    }

    /** One row per tag id (tagId=1,2,3), in the order asked, each a window of its seasons. */
    private fun seasonsByTag(call: Call): Reply {
        val type = titleType(call.param("type"))
        val byRead = call.param("sortBy").equals("READ", ignoreCase = true)
        val tags = call.param("tagId").orEmpty().split(',').mapNotNull { it.trim().toIntOrNull()?.let(store::tag) }
        val rows = tags.map { tag ->
            val seasons = store.seasonsOf(tag, type).let { list ->
                if (byRead) list.sortedByDescending { it.readCount() } else list.sortedByDescending { it.updateDate() }
            }
            views(call).popChapData(tag, call.page(seasons, 4))
        }
        return Reply.json(rows)
    }

    /** Seasons by read count (the chapters' views); type 1 comic, 0 fiction. */
    private fun readingRank(call: Call): Reply {
        val type = titleType(call.param("type"))
        val list = store.data.Seasons
            .filter { type == null || store.typeOf(it) == type }
            .sortedByDescending { it.readCount() }
            .take(call.intParam("max", 10))
        return Reply.json(list.mapIndexed { i, s -> views(call).topSeason(i + 1, s) })
    }

    /** COMIC or 1 → 1, FICTION or 0 → 0, anything else → every type. */
    private fun titleType(value: String?): Int? = when (value?.trim()?.uppercase()) {
        "COMIC", "1" -> 1
        "FICTION", "0" -> 0
        else -> null
    }

    // ---- title ----

    private fun seasonDetail(call: Call): Reply {
        val season = store.season(call.param("seasonId")) ?: return Reply.status(404)
        return Reply.json(views(call).season(season, children = true))
    }

    // ---- coins ----

    /** The chapter for the user (seasonId, chapId in the query or body): the balance left, -4 short of coins, -1 else. */
    private fun buyChapter(call: Call): Reply {
        val user = call.user ?: return Reply.text("-1")
        val season = store.season(call.value("seasonId")) ?: return Reply.text("-1")
        val chapter = season.chapter(call.value("chapId")?.toIntOrNull() ?: -1) ?: return Reply.text("-1")
        return Reply.text(store.buy(user, season, listOf(chapter)).toString())
    }

    /** Every chapter of the season the user does not own yet, at once. */
    private fun buySeason(call: Call): Reply {
        val user = call.user ?: return Reply.text("-1")
        val season = store.season(call.value("seasonId")) ?: return Reply.text("-1")
        return Reply.text(store.buy(user, season, season.Chapters).toString())
    }

    /** The season's chapters in an open cashback campaign, page by page (page from 1). */
    private fun bonusCoinList(call: Call): Reply {
        val season = store.season(call.param("seasonID")) ?: return Reply.status(404)
        val bonuses = season.Chapters.mapNotNull { c -> store.bonus(season.SeasonId, c.ChapterId)?.let { c to it } }
        val promotion = bonuses.firstOrNull()?.second?.first
            ?: return Reply.json(mapOf("HasActivePromo" to false, "Promotion" to null, "TotalCount" to 0, "Items" to emptyList<Any>()))
        val size = call.intParam("pageSize", 100).coerceAtLeast(1)
        val items = bonuses.drop((call.intParam("page", 1) - 1).coerceAtLeast(0) * size).take(size).map { (c, b) ->
            mapOf("SeasonId" to season.SeasonId, "ChapterId" to c.ChapterId, "FullKeyPrice" to c.KeyPrice, "BonusKey" to b.second.BonusKey, "HasBonus" to true)
        }
        return Reply.json(mapOf(
            "HasActivePromo" to true,
            "Promotion" to mapOf("PromoId" to promotion.PromoId, "PromoName" to promotion.PromoName, "Description" to promotion.Description,
                "StartDate" to promotion.StartDate, "EndDate" to promotion.EndDate),
            "TotalCount" to bonuses.size,
            "Items" to items,
        ))
    }

    /** What buying the rest of the season would cost the user and pay back. */
    private fun seasonBonusQuote(call: Call): Reply {
        val season = store.season(call.param("seasonID")) ?: return Reply.status(404)
        val open = season.Chapters.filter { it.KeyPrice > 0 && call.user?.owns(season.SeasonId, it.ChapterId) != true }
        return Reply.json(mapOf(
            "ChapterCount" to open.size,
            "TotalFullKeyPrice" to open.sumOf { it.KeyPrice },
            "TotalBonusKey" to open.sumOf { store.bonus(season.SeasonId, it.ChapterId)?.second?.BonusKey ?: 0 },
        ))
    }

    // ---- notifications, messages, daily login, mini game ----

    /** The user's notifications and those for everyone, newest first. */
    private fun notifications(call: Call): Reply {
        val user = call.user ?: return Reply.json(emptyList<Any>())
        val list = store.data.Notifications
            .filter { it.Email.isEmpty() || it.Email.equals(user.Email, ignoreCase = true) }
            .sortedByDescending { it.Date }
            .mapNotNull { n -> store.season(n.SeasonId)?.let { views(call).notification(n, user, it) } }
        return Reply.json(call.page(list, 10))
    }

    /** Open messages for the platform that the viewer (uId) has not marked as seen, newest first. */
    private fun inAppMessages(call: Call): Reply {
        val platform = call.intParam("platform", 2)
        val seen = store.inAppViews[call.param("uId").orEmpty()].orEmpty()
        val list = store.data.InAppMessages
            .filter { (it.Platform == 0 || it.Platform == platform) && Store.isOpen(it.StartDate, it.EndDate) && it.InAppId !in seen }
            .sortedByDescending { it.InAppId.toLongOrNull() ?: 0 }
        return Reply.json(list.map { views(call).inAppMessage(it) })
    }

    private fun inAppMessageImage(call: Call): Reply {
        val message = store.data.InAppMessages.firstOrNull { it.InAppId == call.arg } ?: return Reply.status(404)
        return Reply.png(Placeholders.png(Kind.IN_APP_MESSAGE, "message:" + message.InAppId))
    }

    /** Body {InAppId, DeviceId, PlatFormType}; replies a JSON object, which the app needs to count it done. */
    private fun inAppMessageViewed(call: Call): Reply {
        val id = call.field("InAppId")
        val viewer = call.field("DeviceId")
        if (id.isNullOrBlank() || viewer.isNullOrBlank()) return Reply.status(400)
        if (store.data.InAppMessages.none { it.InAppId == id }) return Reply.status(404)
        store.inAppViews.getOrPut(viewer) { mutableSetOf() }.add(id)
        return Reply.json(mapOf("result" to true))
    }

    private fun dailyLogins(call: Call): Reply =
        Reply.json(openDailyLogins().map { views(call).dailyLogin(it) })

    /**
     * Once per user per day: adds the campaign's next reward and replies the new balance; a
     * second try the same day, a guest or no open campaign gets -1.
     */
    private fun claimDailyLogin(call: Call): Reply {
        val user = call.user ?: return Reply.text("-1")
        val campaign = openDailyLogins().firstOrNull { it.Rewards.isNotEmpty() } ?: return Reply.text("-1")
        val today = LocalDate.now()
        val claims = store.dailyClaims.filter { it.email == user.Email }
        if (claims.any { it.date == today }) return Reply.text("-1")
        val count = claims.count { it.campaignId == campaign.DailyLoginId }
        val coins = campaign.Rewards[count % campaign.Rewards.size]
        store.move(user, coins, true, 12, "Daily login")
        store.dailyClaims += DailyClaim(user.Email, campaign.DailyLoginId, today, coins)
        return Reply.text(user.Coins.toString())
    }

    private fun openDailyLogins() = store.data.DailyLogins.filter { Store.isOpen(it.StartDate, it.EndDate) }

    private fun miniGames(call: Call): Reply {
        val search = call.param("search").orEmpty()
        val list = store.data.MiniGames
            .filter { Store.isOpen(it.StartDate, it.EndDate) && it.Title.contains(search, ignoreCase = true) }
        return Reply.json(call.page(list, 10).map { views(call).miniGame(it) })
    }

    private fun miniGameButton(call: Call): Reply {
        val game = store.data.MiniGames.firstOrNull { it.MiniGameId == call.arg } ?: return Reply.status(404)
        return Reply.png(Placeholders.png(Kind.GAME_BUTTON, "game:" + game.MiniGameId))
    }

    // ---- account ----

    /** UserInfo; a guest has no profile (401). */
    private fun profile(call: Call): Reply {
        val user = call.user ?: return Reply.status(401)
        return Reply.json(views(call).userInfo(user))
    }

    /** A JSON list of the user's devices (the app looks for its id in the text); a guest has none. */
    private fun devices(call: Call): Reply =
        Reply.json(call.user?.Devices.orEmpty().map { views(call).device(it) })

    /** deviceId (query or body) joins the user's devices: bare 0, or -1 for a guest or no id. */
    private fun addDevice(call: Call): Reply {
        val user = call.user ?: return Reply.text("-1")
        val id = call.value("deviceId")?.trim()
        if (id.isNullOrEmpty()) return Reply.text("-1")
        if (user.Devices.none { it.DeviceId == id }) {
            user.Devices += Device(id, call.value("deviceType")?.toIntOrNull() ?: 1, Store.now())
        }
        return Reply.text("0")
    }

    private fun totalRead(call: Call): Reply {
        val user = call.user ?: return Reply.status(401)
        return Reply.json(views(call).totalRead(user))
    }

    private fun ownCharacterImages(call: Call): Reply {
        val owned = call.user?.let(store::ownedImages).orEmpty()
        return Reply.json(owned.map { (season, character, image) -> views(call).galleryItem(season, character, image) })
    }

    // ---- profile and characters ----

    /** userName (query or body): bare 0, or -1 for a guest or a blank name. */
    private fun setUserName(call: Call): Reply {
        val user = call.user ?: return Reply.text("-1")
        val name = call.value("userName")?.trim()
        if (name.isNullOrEmpty()) return Reply.text("-1")
        user.UserName = name
        return Reply.text("0")
    }

    /** statusMsg (query or body), at most 30 characters: bare 0, else -1. */
    private fun setStatusMessage(call: Call): Reply {
        val user = call.user ?: return Reply.text("-1")
        val message = call.value("statusMsg")?.trim() ?: return Reply.text("-1")
        if (message.length > 30) return Reply.text("-1")
        user.StatusMessage = message
        return Reply.text("0")
    }

    /** The multipart part "file" becomes the user's profile image: bare true, else false. */
    private fun uploadUserImage(call: Call): Reply {
        val user = call.user ?: return Reply.text("false")
        val image = call.filePart("file")?.takeIf { it.isNotEmpty() } ?: return Reply.text("false")
        store.profileImages[user.Email.lowercase()] = image
        return Reply.text("true")
    }

    /** The character that seasonId and charId (query or body) name. */
    private fun characterOf(call: Call): Pair<Season, Character>? =
        store.character(call.value("seasonId"), call.value("charId")?.toIntOrNull() ?: -1)

    /** A bare body about the character, or 404. */
    private fun characterReply(call: Call, body: (Season, Character) -> String): Reply =
        characterOf(call)?.let { (season, character) -> Reply.text(body(season, character)) } ?: Reply.status(404)

    private fun likeOf(call: Call, season: Season, character: Character) =
        CharacterLike(call.user?.Email.orEmpty(), season.SeasonId, character.CharId)

    /** Likes the character, or takes the like back: bare 1 liked now, 0 not; -1 for a guest. */
    private fun setLikeCharacter(call: Call): Reply = characterReply(call) { season, character ->
        val like = likeOf(call, season, character)
        when {
            call.user == null -> "-1"
            store.characterLikes.remove(like) -> { character.Likes--; "0" }
            else -> { store.characterLikes += like; character.Likes++; "1" }
        }
    }

    // ---- images ----

    private fun seasonImage(call: Call, kind: Kind): Reply {
        val season = store.season(call.param("seasonId")) ?: return Reply.status(404)
        return Reply.png(Placeholders.png(kind, "season:" + season.SeasonId))
    }

    private fun chapterImage(call: Call, kind: Kind): Reply {
        val season = store.season(call.param("seasonId")) ?: return Reply.status(404)
        val chapter = season.chapter(call.intParam("chapId", -1)) ?: return Reply.status(404)
        return Reply.png(Placeholders.png(kind, "chapter:${season.SeasonId}/${chapter.ChapterId}"))
    }

    /** A character's thumbnail: one per character, whatever imgId asks. */
    private fun characterThumbnail(call: Call): Reply {
        val (season, character) = store.character(call.param("seasonId"), call.intParam("charId", -1)) ?: return Reply.status(404)
        return Reply.png(Placeholders.png(Kind.CHARACTER_THUMB, "character:${season.SeasonId}/${character.CharId}"))
    }

    /** A character image; one priced in coins only for a user who owns it (else 403). */
    private fun characterImage(call: Call): Reply {
        val (season, character) = store.character(call.param("seasonId"), call.intParam("charId", -1)) ?: return Reply.status(404)
        val image = character.Images.firstOrNull { it.ImageId == call.intParam("imgId", 1) } ?: return Reply.status(404)
        val owned = call.user?.OwnedCharacterImages
            ?.any { it.SeasonId == season.SeasonId && it.CharId == character.CharId && it.ImageId == image.ImageId } == true
        if (image.KeyPrice > 0 && !owned) return Reply.status(403)
        return Reply.png(Placeholders.png(Kind.CHARACTER_IMAGE, "character:${season.SeasonId}/${character.CharId}/${image.ImageId}"))
    }

    /** The image the user uploaded, else a placeholder. */
    private fun profileImage(user: User?, missing: Int): Reply = user?.let {
        Reply.png(store.profileImages[it.Email.lowercase()] ?: Placeholders.png(Kind.PROFILE, "user:" + it.Email.lowercase()))
    } ?: Reply.status(missing)

    private fun authorImage(call: Call): Reply {
        val author = store.author(call.param("id")) ?: return Reply.status(404)
        return Reply.png(Placeholders.png(Kind.AUTHOR, "author:" + author.AuthorId))
    }
}
