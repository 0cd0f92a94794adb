// Stand-in for the app's backend, which cannot be had: the endpoints of the comic and fiction
// readers. Chapter content (comic pages, fiction zips and their passwords) comes with the session
// or, for a guest, with a guest token; a priced chapter only to a user who owns it or holds an
// active subscription, never to a guest. Bookmarks and likes are the session user's.
package stubserver

class ReaderApi(private val store: Store, private val baseUrl: () -> String) {

    fun register(api: Routes) {
        api.get("ChapterHeads/GetComicPageImage") { content(it, guest = false, ::page) }
        api.get("ChapterHeads/GetComicPageImageGuest") { content(it, guest = true, ::page) }
        api.get("TitleHeads/GetZipPass") { content(it, guest = false, ::zipPass) }
        api.get("TitleHeads/GetZipPassGuest") { content(it, guest = true, ::zipPass) }
        api.get("TitleHeads/GetFictionZipFileAndroid") { content(it, guest = false, ::zip) }
        api.get("TitleHeads/GetFictionZipFileAndroidGuest") { content(it, guest = true, ::zip) }
        api.get("Account/GetUserBookmark", ::bookmarks)
        api.post("Account/SetUserBookMark", ::setBookmark)
        api.post("Account/RemoveUserBookMark", ::removeBookmark)
        api.get("ChapterHeads/GetIsLikeChapter", ::isLiked)
        api.post("ChapterHeads/SetLikeChapter", ::setLike)
        api.get("ChapterHeads/GetChapterLikeCount") { call -> chapterOf(call)?.let { Reply.text(it.second.LikeCount.toString()) } ?: Reply.status(404) }
        api.get("ChapterHeads/GetChapterCommentCount") { call -> chapterOf(call)?.let { Reply.text(it.second.ReplyCount.toString()) } ?: Reply.status(404) }
    }

    private fun views(call: Call) = Views(store, call.user, call.region, baseUrl())

    /** The season and chapter that seasonId and chapId (query or body) name. */
    private fun chapterOf(call: Call): Pair<Season, Chapter>? {
        val season = store.season(call.value("seasonId")) ?: return null
        return season.chapter(call.value("chapId")?.trim()?.toIntOrNull() ?: -1)?.let { season to it }
    }

    /**
     * Runs [serve] when the caller may read the chapter: 404 for an unknown chapter, 401 without
     * a session (or, on a guest path, a token this server gave), 403 for a priced chapter that a
     * guest asks for or that the user neither owns nor reads with an active subscription.
     */
    private fun content(call: Call, guest: Boolean, serve: (Call, Season, Chapter) -> Reply): Reply {
        val (season, chapter) = chapterOf(call) ?: return Reply.status(404)
        val user = call.user
        if (if (guest) call.param("token") !in store.guestTokens else user == null) return Reply.status(401)
        val subscribed = user?.Subscription?.let { Store.isOpen("", it.ExpireDate) } == true
        val allowed = chapter.KeyPrice <= 0 || !guest && user != null && (user.owns(season.SeasonId, chapter.ChapterId) || subscribed)
        return if (allowed) serve(call, season, chapter) else Reply.status(403)
    }

    /** Page pageNo (1..PageCount) of a comic chapter. */
    private fun page(call: Call, season: Season, chapter: Chapter): Reply {
        val pageNo = call.intParam("pageNo", -1)
        if (pageNo !in 1..chapter.PageCount) return Reply.status(404)
        return Reply.png(Placeholders.png(Kind.COMIC_PAGE, "page:${season.SeasonId}/${chapter.ChapterId}/$pageNo"))
    }

    private fun zipPass(call: Call, season: Season, chapter: Chapter): Reply =
        Reply.text(ChapterZip.password(store, season, chapter))

    private fun zip(call: Call, season: Season, chapter: Chapter): Reply =
        Reply(200, "application/zip", ChapterZip.build(store, season, chapter))

    /** The user's bookmarks in the season, in the chapter when chapId is given; a guest has none. */
    private fun bookmarks(call: Call): Reply {
        val user = call.user ?: return Reply.json(emptyList<Any>())
        val chapterId = call.param("chapId")?.toIntOrNull()
        val list = user.Bookmarks.filter {
            it.SeasonId.equals(call.param("seasonId"), ignoreCase = true) && (chapterId == null || it.ChapterId == chapterId)
        }
        return Reply.json(list.map { views(call).bookmark(user, it) })
    }

    /** Body {BookName, ChapterID, Desc1, Desc2, Desc3, SeasonID}: bare 0, or -1 for a guest or an unknown chapter. */
    private fun setBookmark(call: Call): Reply {
        val user = call.user ?: return Reply.text("-1")
        val season = store.season(call.field("SeasonID")) ?: return Reply.text("-1")
        val chapter = season.chapter(call.field("ChapterID")?.toIntOrNull() ?: -1) ?: return Reply.text("-1")
        user.Bookmarks += Bookmark(
            (store.data.Users.flatMap { it.Bookmarks }.maxOfOrNull { it.BookId } ?: 0) + 1, season.SeasonId, chapter.ChapterId,
            call.field("BookName") ?: season.SeasonName, call.field("Desc1").orEmpty(), call.field("Desc2").orEmpty(), call.field("Desc3").orEmpty(),
        )
        return Reply.text("0")
    }

    /** Removes the user's bookmark bookId: bare 0, or -1 when they have none by that id. */
    private fun removeBookmark(call: Call): Reply {
        val user = call.user ?: return Reply.text("-1")
        val id = call.value("bookId")?.toIntOrNull()
        return Reply.text(if (user.Bookmarks.removeIf { it.BookId == id }) "0" else "-1")
    }

    private fun isLiked(call: Call): Reply {
        val (season, chapter) = chapterOf(call) ?: return Reply.status(404)
        val liked = call.user?.LikedChapters?.any { it.SeasonId == season.SeasonId && it.ChapterId == chapter.ChapterId } == true
        return Reply.text(if (liked) "1" else "0")
    }

    /** Turns the user's like of the chapter over: bare 1 when it is now liked, 0 when not; -1 for a guest. */
    private fun setLike(call: Call): Reply {
        val user = call.user ?: return Reply.text("-1")
        val (season, chapter) = chapterOf(call) ?: return Reply.status(404)
        val unliked = user.LikedChapters.removeIf { it.SeasonId == season.SeasonId && it.ChapterId == chapter.ChapterId }
        if (!unliked) user.LikedChapters += ChapterRef(season.SeasonId, chapter.ChapterId)
        chapter.LikeCount += if (unliked) -1 else 1
        return Reply.text(if (unliked) "0" else "1")
    }
}
