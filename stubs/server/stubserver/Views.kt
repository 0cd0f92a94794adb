// Stand-in for the app's backend, which cannot be had: the JSON shapes of its replies.
// Keys are PascalCase as the app's model classes read them. Every field the models type as
// non-null gets a value, so nothing the app reads arrives as null.
package stubserver

/** Builds reply objects for one request: [user] is the session's user (null for a guest). */
class Views(private val store: Store, private val user: User?, private val region: String, private val baseUrl: String) {

    fun gender(id: Int) = obj(
        "GenderDesc1" to when (id) { 1 -> "Male"; 2 -> "Female"; else -> "Other" },
        "GenderDesc2" to null,
        "GenderId" to id,
    )

    fun author(a: Author?) = obj(
        "Address1" to "", "Address2" to "",
        "AuthorId" to (a?.AuthorId ?: ""),
        "BirthDate" to "", "CreateDate" to "", "Detail1" to "", "Detail2" to "",
        "Email" to "", "EmailId" to "",
        "Gender" to gender(a?.GenderId ?: 0),
        "GenderId" to (a?.GenderId ?: 0),
        "Name1" to (a?.Name1 ?: ""),
        "Name2" to (a?.Name2 ?: ""),
        "Remark" to "", "Status" to 1,
    )

    /** TitleDetail and the notification's TitleHead. */
    fun title(t: Title?) = obj(
        "Author" to author(store.author(t?.AuthorId)),
        "AuthorId" to (t?.AuthorId ?: ""),
        "CreateDate" to "", "Remark" to "",
        "SeasonHead" to emptyList<Any>(),
        "Status" to 1,
        "TitleDetail1" to (t?.Detail1 ?: ""),
        "TitleDetail2" to "",
        "TitleId" to (t?.TitleId ?: ""),
        "TitleName" to (t?.TitleName ?: ""),
        "Type" to (t?.Type ?: 1),
        "UpdateDate" to "",
    )

    fun tag(t: Tag) = obj(
        "CreateDate" to "", "TagDetail" to t.TagDetail,
        "TagId" to t.TagId, "TagID" to t.TagId, "TagName" to t.TagName,
    )

    /**
     * A season as SeasonDetail, Season (ChapterHeadX) and SeasonHead read it. With [children] it
     * carries its chapters and characters; nested in a chapter it carries neither.
     */
    fun season(s: Season, children: Boolean = false): Map<String, Any?> {
        val t = store.titleOf(s)
        return obj(
            "ChapterHead" to if (children) s.Chapters.sortedBy { it.ChapterId }.map { chapter(s, it) } else emptyList(),
            "CharacterHead" to if (children) s.Characters.map { character(s, it) } else emptyList(),
            "CreateDate" to s.CreateDate,
            "IsHidden" to false,
            "IsRateAdultOnly" to s.IsRateAdultOnly,
            "RatingSum" to store.ratingSum(s),
            "Remark" to "",
            "SeasonBannerPromoHeads" to emptyList<Any>(),
            "SeasonCategoryList" to s.CategoryIds.mapNotNull { store.category(it) }.map { c ->
                obj(
                    "Category" to obj("CategoryId" to c.CategoryId, "CategoryName" to c.CategoryName, "CreateDate" to "", "Desc1" to "", "Desc2" to ""),
                    "CategoryId" to c.CategoryId, "CreateDate" to s.CreateDate, "Season" to null, "SeasonId" to s.SeasonId,
                )
            },
            "SeasonId" to s.SeasonId,
            "SeasonName" to s.SeasonName,
            "SeasonSearchRank" to (store.searchPoints[s.SeasonId] ?: 0),
            "SeasonTagList" to s.TagIds.mapNotNull { store.tag(it) }.map { tg ->
                obj("Season" to null, "SeasonId" to s.SeasonId, "TagName" to tg.TagName, "Tag" to tag(tg), "TagId" to tg.TagId)
            },
            "ShortStory1" to s.ShortStory1,
            "ShortStory2" to s.ShortStory2,
            "Detail2" to "",
            "Status" to s.Status,
            "Title" to title(t),
            "TitleId" to s.TitleId,
            "UpdateDate" to s.updateDate(),
        )
    }

    /** A chapter as ChapterHead, ChapterHeadX and the notification's ChapterHead read it; IsOwner is the session user's. */
    fun chapter(s: Season, c: Chapter) = obj(
        "ChapterId" to c.ChapterId,
        "ChapterName" to c.ChapterName,
        "ChapterPagesInfo" to emptyList<Any>(),
        "ChapterSubViewLists" to emptyList<Any>(),
        "ChapterTagList" to emptyList<Any>(),
        "CreateDate" to c.ReleaseDate,
        "Detail1" to "", "Detail2" to "",
        "EmailId" to user?.Email,
        "IsHidden" to false,
        "IsOwner" to (user?.owns(s.SeasonId, c.ChapterId) ?: false),
        "KeyPrice" to c.KeyPrice,
        "LanguageCode" to region,
        "LikeCount" to c.LikeCount,
        "Mgval" to 0,
        "PageCount" to c.PageCount,
        "ReplyCount" to c.ReplyCount,
        "ReleaseDate" to c.ReleaseDate,
        "Remark" to "",
        "Season" to season(s),
        "SeasonId" to s.SeasonId,
        "ShortStory" to c.ShortStory,
        "Status" to 1,
        "UpdateDate" to c.ReleaseDate,
        "UserName" to user?.UserName,
        "Title" to (store.titleOf(s)?.TitleName ?: ""),
        "SeasonName" to s.SeasonName,
        "ViewCount" to c.ViewCount,
        "Type" to store.typeOf(s),
    )

    fun character(s: Season, ch: Character) = obj(
        "AbilityList" to "", "BirthDate" to "", "BodyDetail1" to "", "BodyDetail2" to "",
        "CharId" to ch.CharId,
        "CharType" to obj(
            "CharTypeId" to ch.CharTypeId,
            "Desc1" to when (ch.CharTypeId) { 1 -> "Main"; 2 -> "Supporting"; else -> "Guest" },
            "Desc2" to null,
        ),
        "CharTypeId" to ch.CharTypeId,
        "CharacterCommentList" to emptyList<Any>(),
        "CharacterImageList" to ch.Images.map { obj("CharId" to ch.CharId, "ImageId" to it.ImageId, "Title" to it.Title, "KeyPrice" to it.KeyPrice) },
        "CharacterLikeList" to emptyList<Any>(),
        "CreateDate" to s.CreateDate,
        "FavColor" to "", "FavDrink" to "", "FavFood" to "", "FavPet" to "",
        "FirstName" to ch.FirstName,
        "Gender" to gender(ch.GenderId),
        "GenderId" to ch.GenderId,
        "Height" to "",
        "LastName" to ch.LastName,
        "NickName" to ch.NickName,
        "Occupation" to ch.Occupation,
        "Remark" to "",
        "Season" to null,
        "SeasonId" to s.SeasonId,
        "ShoesSize" to "", "SkinColor" to "",
        "Status" to 1,
        "UpdateDate" to s.updateDate(),
        "Weight" to "",
        "SeasonName" to s.SeasonName,
    )

    fun banner(b: Banner, s: Season): Map<String, Any?> {
        val t = store.titleOf(s)
        return obj(
            "bannerId" to b.BannerId,
            "BannerDesc1" to b.BannerDesc1, "BannerDesc2" to b.BannerDesc2, "BannerDesc3" to b.BannerDesc3,
            "BannerUrl" to null,
            "IsShow" to true,
            "CreateDate" to b.BeginDate, "BeginDate" to b.BeginDate, "EndDate" to b.EndDate,
            "StartTime" to "00:00:00", "EndTime" to "23:59:59",
            "BannerType" to b.BannerType,
            "Status" to 1,
            "SeasonID" to s.SeasonId,
            "SeasonName" to s.SeasonName,
            "ShortStory1" to s.ShortStory1,
            "TagNameList" to s.TagIds.mapNotNull { store.tag(it)?.TagName },
            "AuthorID" to (t?.AuthorId ?: ""),
            "AuthorName" to (store.author(t?.AuthorId)?.Name2 ?: ""),
            "TitleType" to store.typeOf(s),
            "TitleID" to s.TitleId,
            "BannerMediaList" to emptyList<Any>(),
        )
    }

    /** ReadingData: [first] and [last] are the user's first and latest reads in the season. */
    fun reading(u: User, s: Season, c: Chapter, first: Read, last: Read) = obj(
        "ChapterHead" to chapter(s, c),
        "ChapterId" to c.ChapterId,
        "TitleType" to store.typeOf(s),
        "CreateDate" to first.Date,
        "Email" to u.Email,
        "EmailId" to u.Email,
        "SeasonId" to s.SeasonId,
        "SeasonName" to s.SeasonName,
        "ChapterName" to c.ChapterName,
        "UpdateDate" to last.Date,
    )

    fun popChapData(t: Tag, seasons: List<Season>) = obj(
        "TagId" to t.TagId,
        "TagName" to t.TagName,
        "SeasonLists" to seasons.map {
            obj("SeasonId" to it.SeasonId, "SeasonName" to it.SeasonName, "ChapterName" to it.latestChapter()?.ChapterName, "Type" to store.typeOf(it))
        },
    )

    fun topSeason(index: Int, s: Season) = obj(
        "Index" to index,
        "SeasonId" to s.SeasonId,
        "AuthorName" to (store.author(store.titleOf(s)?.AuthorId)?.Name2 ?: ""),
        "SeasonName" to s.SeasonName,
        "Type" to store.typeOf(s),
        "ReadCount" to s.readCount(),
    )

    // ---- discovery ----

    /** A season as the search lists read it: with its type (1 comic, 0 fiction) and author. */
    fun searchSeason(s: Season) = season(s) + obj(
        "Type" to store.typeOf(s),
        "AuthorName" to (store.author(store.titleOf(s)?.AuthorId)?.Name2 ?: ""),
    )

    fun searchAuthor(a: Author) = obj("AuthorId" to a.AuthorId, "AuthorName" to a.Name2)

    fun notification(n: Notification, u: User, s: Season): Map<String, Any?> {
        val t = store.titleOf(s)
        val c = s.chapter(n.ChapterId) ?: s.latestChapter()
        return obj(
            "AuthorID" to (t?.AuthorId ?: ""),
            "AuthorInfo" to author(store.author(t?.AuthorId)),
            "CategoryId" to (s.CategoryIds.firstOrNull() ?: 0),
            "ChapterHead" to c?.let { chapter(s, it) },
            "ChapterId" to n.ChapterId,
            "CharacterHead" to obj(),
            "CharacterId" to 0, "CommentId" to 0,
            "Email" to u.Email, "EmailId" to u.Email,
            "FromEmailId" to "",
            "ImageID" to 0,
            "IsRead" to false,
            "NotifyDate" to n.Date,
            "NotifyHeader" to n.Header,
            "NotifyId" to n.NotifyId,
            "NotifyMessage1" to n.Message,
            "NotifyMessage2" to "",
            "Ref1" to "", "Ref2" to "", "Ref3" to "",
            "ReplyId" to 0,
            "SeasonHead" to season(s),
            "SeasonId" to s.SeasonId,
            "TitleHead" to title(t),
            "TitleId" to s.TitleId,
        )
    }

    fun inAppMessage(m: InAppMessage) = obj("InAppId" to m.InAppId, "Message" to m.Message, "ActionUrl" to m.ActionUrl)

    fun dailyLogin(d: DailyLogin) = obj(
        "CreateDate" to d.StartDate,
        "DailyLoginId" to d.DailyLoginId,
        "Desc1" to d.Desc1, "Desc2" to d.Desc2,
        "EndDate" to d.EndDate,
        "MaxLogin" to d.Rewards.size,
        "MstDailyLoginDetails" to d.Rewards.mapIndexed { i, coins ->
            obj(
                "CoinPrices" to coins, "CreateDate" to d.StartDate,
                "DailyLogin" to obj("DailyLoginId" to d.DailyLoginId, "Name" to d.Name),
                "DailyLoginId" to d.DailyLoginId,
                "Desc1" to "Day ${i + 1}", "Desc2" to "", "DetailId" to i + 1, "Name" to "Day ${i + 1}",
                "Remark" to "", "Type" to 0, "UserDailyLoginLists" to emptyList<Any>(),
            )
        },
        "Name" to d.Name,
        "Remark" to "",
        "StartDate" to d.StartDate,
        "Status" to 1,
        "Type" to 0,
    )

    fun miniGame(m: MiniGame) = obj(
        "Desc1" to m.Desc1, "Desc2" to m.Desc2,
        "EndDate" to m.EndDate, "EndTime" to "23:59:59",
        "MiniGameId" to m.MiniGameId,
        "StartDate" to m.StartDate, "StartTime" to "00:00:00",
        "Title" to m.Title,
        "Url" to baseUrl + m.Url,
    )

    /** UserInfo, plus the UserUid that MainActivity reads. */
    fun userInfo(u: User) = obj(
        "CreateDate" to u.CreateDate,
        "EmailId" to u.Email,
        "FirstName" to u.FirstName,
        "Gender" to null,
        "LastName" to u.LastName,
        "StatusMessage" to u.StatusMessage,
        "UserAchievementList" to u.Achievements.mapIndexed { i, name ->
            obj(
                "AchId" to i + 1, "Email" to null, "EmailId" to u.Email,
                "MstAchive" to obj(
                    "AchId" to i + 1, "AchName" to name, "AchType" to 0, "CreateDate" to "", "Desc1" to "", "Desc2" to "",
                    "EndDate" to "", "EndTime" to "", "KeyAmount" to 0, "StartDate" to "", "StartTime" to "", "Status" to 1,
                    "UserAchievement" to emptyList<Any>(),
                ),
                "Remark" to null, "Status" to 1, "UnlockDate" to u.CreateDate,
            )
        },
        "UserInfoDetail" to obj(
            "Address1" to null, "Address2" to null, "BirthDate" to null, "CountryCode" to null,
            "EmailId" to u.Email, "Language" to region, "LastModify" to u.CreateDate, "ProvinceId" to null,
            "ReferenceId" to null, "Remark" to null, "Telephone" to null, "UpdateDate" to u.CreateDate,
        ),
        "UserName" to u.UserName,
        "UserRole" to 1,
        "UserUid" to u.Uid,
    )

    /** SubscribeInfo; a guest or a user who never subscribed gets an inactive one with no dates. */
    fun subscription(u: User?): Map<String, Any?> {
        val sub = u?.Subscription
        return obj(
            "Email" to null,
            "EmailId" to u?.Email,
            "ExpireDate" to sub?.ExpireDate,
            "IsActive" to (sub != null && Store.isOpen("", sub.ExpireDate)),
            "TransactionId" to sub?.TransactionId,
            "UpdateDate" to sub?.let { u.CreateDate },
            "UserKeysTrans" to sub?.takeIf { it.KeyPackId.isNotEmpty() }?.let {
                trans(Trans(u.Email, 0, "ticket", 0, u.Coins, false, packId = it.KeyPackId, date = "", id = it.TransactionId))
            },
        )
    }

    fun device(d: Device) = obj("DeviceId" to d.DeviceId, "DeviceType" to d.DeviceType, "CreateDate" to d.CreateDate)

    /** TotalRead from the user's reads; TotalSupported counts the character images they own. */
    fun totalRead(u: User): Map<String, Any?> {
        val read = u.Reads.map { it.SeasonId to it.ChapterId }.distinct().filter { store.season(it.first) != null }
        fun counts(type: Int?): Map<String, Any?> {
            val of = read.filter { type == null || store.typeOf(store.season(it.first)!!) == type }
            return obj("ChapterCount" to of.size, "SeasonCount" to of.map { it.first }.distinct().size)
        }
        val all = counts(null)
        return obj(
            "ChapterCount" to all["ChapterCount"],
            "ComicData" to counts(1),
            "EmailId" to u.Email,
            "FictionData" to counts(0),
            "SeasonCount" to all["SeasonCount"],
            "TotalSupported" to u.OwnedCharacterImages.size,
            "UserName" to u.UserName,
        )
    }

    fun galleryItem(s: Season, ch: Character, img: CharImage) = obj(
        "CharId" to ch.CharId,
        "CharacterHead" to character(s, ch),
        "CreateDate" to s.CreateDate,
        "NickName" to ch.NickName,
        "Detail1" to "", "Detail2" to "",
        "FileExt" to ".png",
        "FileName" to "${s.SeasonId}-${ch.CharId}-${img.ImageId}.png",
        "FileSize" to 0,
        "Height" to 800,
        "ImageId" to img.ImageId,
        "ImageOrder" to img.ImageId,
        "IsHidden" to false,
        "KeyPrice" to img.KeyPrice,
        "SeasonId" to s.SeasonId,
        "Status" to 1,
        "Title" to img.Title,
        "UserCharImageOwnList" to emptyList<Any>(),
        "Width" to 600,
    )

    // ---- title page ----

    /** SeasonBannerItem: a promotion of the season, one Details entry per image. */
    fun promo(p: Promo, s: Season) = obj(
        "AuthorName" to (store.author(store.titleOf(s)?.AuthorId)?.Name2 ?: ""),
        "BeginDate" to p.StartDate, "CreateDate" to p.StartDate,
        "Desc1" to "", "Desc2" to "", "Desc3" to "",
        "Details" to p.DetailIds.map {
            obj("Desc1" to "", "Desc2" to "", "Desc3" to "", "DetailId" to it, "DetailName" to "${p.PromoName} $it",
                "FileSize" to 0, "Height" to Kind.SEASON_PROMO_THUMB.height, "Width" to Kind.SEASON_PROMO_THUMB.width)
        },
        "EndDate" to p.EndDate,
        "IsShow" to true,
        "PromoId" to p.PromoId, "PromoName" to p.PromoName, "PromoUrl" to "",
        "SeasonId" to s.SeasonId, "SeasonName" to s.SeasonName, "ShortStory1" to s.ShortStory1,
        "Status" to 1,
        "TagNameList" to s.TagIds.mapNotNull { store.tag(it)?.TagName },
        "TitleType" to store.typeOf(s), "Type" to 0,
    )

    /** Review: [u]'s stars for the season with the text they wrote, if any; a hidden name is not sent. */
    fun review(u: User, s: Season): Map<String, Any?> {
        val r = u.Reviews[s.SeasonId] ?: Review()
        return obj(
            "SeasonId" to s.SeasonId, "EmailId" to u.Email,
            "UserName" to if (r.HideName) "" else u.UserName,
            "SeasonName" to s.SeasonName,
            "ReviewText" to r.Text,
            "Rating" to (u.Ratings[s.SeasonId] ?: 0),
            "IsHideUserName" to r.HideName,
            "CreateDate" to r.Date, "UpdateDate" to r.Date, "Remark" to null,
            "UpVoteCount" to 0, "DownVoteCount" to 0,
        )
    }

    fun bookmark(u: User, b: Bookmark) = obj(
        "BookId" to b.BookId, "BookName" to b.BookName, "BookNo" to b.BookId, "ChapterId" to b.ChapterId,
        "CreateDate" to b.CreateDate, "Desc1" to b.Desc1, "Desc2" to b.Desc2, "Desc3" to b.Desc3,
        "Email" to null, "EmailId" to u.Email, "SeasonId" to b.SeasonId, "Status" to 1,
    )

    // ---- paywall ----

    /** KeyPackListItem (the app's model spells KeyAmout so). */
    fun keyPack(p: KeyPack) = obj(
        "CreateDate" to "", "KeyAmout" to p.KeyAmount, "KeyPackId" to p.KeyPackId,
        "PackDetail1" to p.PackDetail1, "PackDetail2" to p.PackDetail2, "PackName" to p.PackName,
        "Price" to p.Price, "Remark" to "", "Status" to 1,
    )

    fun ticketPack(p: TicketPack) = obj(
        "CreateDate" to "", "DaysAmount" to p.DaysAmount, "KeysPrice" to p.KeysPrice,
        "PackDetail1" to p.PackDetail1, "PackDetail2" to p.PackDetail2, "PackName" to p.PackName,
        "Price" to p.Price, "Remark" to "", "Status" to 1, "SubPackId" to p.SubPackId,
    )

    /** A history line as HistoryItem and UserKeysTrans read it. */
    fun trans(t: Trans) = obj(
        "Email" to t.email, "EmailId" to t.email, "IsAdd" to t.isAdd, "KeyCurrent" to t.remain,
        "KeyPackId" to t.packId, "KeyRemain" to t.remain, "KeysAmount" to t.amount, "Prices" to t.price,
        "Ref1" to t.ref1, "Ref2" to t.ref2, "Ref3" to "", "Remark" to "",
        "TransDate" to t.date, "TransDesc" to t.desc, "TransType" to t.type, "TransactionId" to t.id,
        "UserChapterOwnList" to emptyList<Any>(), "UserPromotionRedeem" to emptyList<Any>(),
        "UserSubscriptInfo" to emptyList<Any>(),
    )

    /** RedeemResultItem. */
    fun redemption(r: Redemption) = obj(
        "CodeId" to r.code.CodeId, "Email" to null, "EmailId" to r.email,
        "PromoCode" to obj(
            "Code" to r.code.Code, "CodeAmount" to 1, "CodeDesc1" to r.code.Title, "CodeDesc2" to "", "CodeDesc3" to null,
            "CodeId" to r.code.CodeId, "CodeType" to 0, "CreateBy" to "", "CreateDate" to r.code.StartDate,
            "EndDate" to r.code.EndDate, "IsActive" to Store.isOpen(r.code.StartDate, r.code.EndDate),
            "KeyAmount" to r.code.KeyAmount, "Remain" to 0, "StartDate" to r.code.StartDate, "Title" to r.code.Title,
            "UpdateBy" to null, "UpdateDate" to null, "UserPromotionRedeem" to emptyList<Any>(),
        ),
        "RedeemDate" to r.date,
        "TransactionId" to r.transId,
        "UserKeysTrans" to store.trans.firstOrNull { it.id == r.transId }?.let { trans(it) },
    )

    private fun obj(vararg pairs: Pair<String, Any?>): Map<String, Any?> = linkedMapOf(*pairs)
}
