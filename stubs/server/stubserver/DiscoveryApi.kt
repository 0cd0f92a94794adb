// Stand-in for the app's backend, which cannot be had: search (the web API's rank, tag and text
// search and the author list), the search points that opening a title records, the title detail
// the web shell's chapter links read, and the plain HTML pages the app's WebViews load (shelf,
// author, character, see-all, own character images, tag search, comment, supporter, mini game and
// help pages). Links in the pages take the forms that the app's HomeWebViewClient routes.
package stubserver

import java.net.URLDecoder

class DiscoveryApi(private val store: Store, private val baseUrl: () -> String) {

    fun register(api: Routes, web: Routes) {
        web.post("WebHome/GetSeasonRankList", ::rankList)
        web.post("WebHome/GetSeasonTagsList") { call -> Reply.json(store.data.Tags.map { views(call).tag(it) }) }
        web.post("WebHome/TextSearch", ::textSearch)
        api.get("TitleHeads/GetAuthorList", ::authors)
        api.post("SeasonHeads/AddSeasonSearchRankPoint", ::addSearchPoint)
        api.get("TitleHeads/GetTitleDetail") { call ->
            store.title(call.param("titleId"))?.let { Reply.json(views(call).title(it)) } ?: Reply.status(404)
        }

        // Web shell pages, under each region's folder (/webnew/EN/…).
        for (folder in listOf("EN", "VN", "ID", "TH")) {
            web.get("$folder/WebHome/HomeProfileShelf", ::shelfPage)
            web.get("$folder/WebHome/AuthorDetail", ::authorPage)
            web.get("$folder/WebHome/CharacterDetail", ::characterPage)
            web.get("$folder/WebHome/HomeSeeAll/{id}", ::seeAllPage)
            web.get("$folder/WebHome/HomeProfileCharacterList", ::ownImagesPage)
            web.get("$folder/WebHome/HomeSearch", ::searchPage)
            web.get("$folder/WebHome/ChapterComment", ::chapterCommentPage)
            web.get("$folder/WebHome/CharacterComment", ::characterCommentPage)
            web.get("$folder/WebHome/CharacterImageSupporter", ::supportersPage)
        }
        api.get("tarot", ::miniGamePage)
        // Help pages on the site host (WebUrls): ?lang= picks nothing here, the texts are English.
        mapOf("faqs" to "FAQ", "terms" to "Terms of use", "privacy-policy" to "Privacy policy", "contact" to "Contact")
            .forEach { (path, title) -> api.get(path) { html(title, "<p>$title of the Yaomic stand-in server.</p>") } }
    }

    private fun views(call: Call) = Views(store, call.user, call.region, baseUrl())

    /** A value of the form-urlencoded body. */
    private fun form(call: Call, name: String): String? = call.body.split('&')
        .firstOrNull { it.substringBefore('=').equals(name, ignoreCase = true) }
        ?.let { URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8) }

    /** Seasons by the search points their openings from search earned, then by reads. */
    private fun rankList(call: Call): Reply = Reply.json(store.data.Seasons
        .sortedWith(compareByDescending<Season> { store.searchPoints[it.SeasonId] ?: 0 }.thenByDescending { it.readCount() })
        .map { views(call).searchSeason(it) })

    /**
     * inpValue matched without case against what inpType names: 1 season or title name, 2 the
     * same among comics, 3 among fiction, 4 tag, 5 category (genre), 6 character, 7 author
     * ({author: […], data: their seasons}).
     */
    private fun textSearch(call: Call): Reply {
        val text = form(call, "inpValue").orEmpty().trim()
        if (text.isEmpty()) return Reply.json(emptyList<Any>())
        fun has(value: String?) = value?.contains(text, ignoreCase = true) == true
        val seasons = store.data.Seasons
        val found = when (val type = form(call, "inpType")?.toIntOrNull()) {
            6 -> return Reply.json(seasons.flatMap { s ->
                s.Characters.filter { has(it.NickName) || has("${it.FirstName} ${it.LastName}") }.map { views(call).character(s, it) }
            })
            7 -> {
                val authors = store.data.Authors.filter { has(it.Name1) || has(it.Name2) }
                val ids = authors.map { it.AuthorId }
                return Reply.json(mapOf(
                    "author" to authors.map { views(call).searchAuthor(it) },
                    "data" to seasons.filter { store.titleOf(it)?.AuthorId in ids }.map { views(call).searchSeason(it) },
                ))
            }
            else -> seasonsFound(text, type)
        }
        return Reply.json(found.map { views(call).searchSeason(it) })
    }

    /** The seasons [text] finds as search [type] 1-5 names it (any other: 1). */
    private fun seasonsFound(text: String, type: Int?): List<Season> {
        fun has(value: String?) = value?.contains(text, ignoreCase = true) == true
        fun named(s: Season) = has(s.SeasonName) || has(store.titleOf(s)?.TitleName)
        val seasons = store.data.Seasons
        return when (type) {
            2 -> seasons.filter { store.typeOf(it) == 1 && named(it) }
            3 -> seasons.filter { store.typeOf(it) == 0 && named(it) }
            4 -> seasons.filter { s -> s.TagIds.any { has(store.tag(it)?.TagName) } }
            5 -> seasons.filter { s -> s.CategoryIds.any { has(store.category(it)?.CategoryName) } }
            else -> seasons.filter(::named)
        }
    }

    private fun authors(call: Call): Reply {
        val list = store.data.Authors.drop(call.intParam("offset", 0).coerceAtLeast(0)).take(call.intParam("limit", 20))
        return Reply.json(list.map { views(call).searchAuthor(it) })
    }

    /** One search point for the season (query or body seasonId); replies its new count. */
    private fun addSearchPoint(call: Call): Reply {
        val season = store.season(call.value("seasonId")) ?: return Reply.status(404)
        val points = store.searchPoints.merge(season.SeasonId, 1, Int::plus)
        return Reply.json(mapOf("SeasonId" to season.SeasonId, "SeasonSearchRank" to points))
    }

    // ---- pages ----

    private fun html(title: String, body: String) = Reply(200, "text/html; charset=utf-8",
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${esc(title)}</title></head><body><h1>${esc(title)}</h1>$body</body></html>"
            .toByteArray())

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    /** Links to the seasons' title pages; [up] leads from the page to the region folder. */
    private fun seasonLinks(seasons: List<Season>, up: String = "../") =
        seasons.joinToString("", "<ul>", "</ul>") { "<li><a href=\"${up}WebSeason/GetSeason/${it.SeasonId}\">${esc(it.SeasonName)}</a></li>" }

    private fun imageLink(season: Season, character: Character, image: CharImage) =
        "<li><a href=\"CharacterImage?seasonId=${season.SeasonId}&amp;charId=${character.CharId}&amp;imgId=${image.ImageId}\">${esc(image.Title)}</a></li>"

    /** The user's shelf: the seasons they read, latest first; a guest gets the sign-in link. */
    private fun shelfPage(call: Call): Reply {
        val user = call.user ?: return html("Library", "<a href=\"../WebAccount/SignIn\">Sign in</a>")
        val read = user.Reads.sortedByDescending { it.Date }.map { it.SeasonId }.distinct().mapNotNull(store::season)
        return html("Library", seasonLinks(read))
    }

    private fun authorPage(call: Call): Reply {
        val author = store.author(call.param("id")) ?: return Reply.status(404)
        return html(author.Name1, seasonLinks(store.data.Seasons.filter { store.titleOf(it)?.AuthorId == author.AuthorId }))
    }

    private fun characterPage(call: Call): Reply {
        val (season, character) = store.character(call.param("seasonId"), call.intParam("charId", -1)) ?: return Reply.status(404)
        val images = character.Images.joinToString("") { imageLink(season, character, it) }
        return html(character.NickName, "<p>${esc(character.Occupation)}</p>${seasonLinks(listOf(season))}<ul>$images</ul>")
    }

    /** The home's "more" pages: 1 latest chapters, 3 characters, 6-9 the seasons of the 1st-4th popular tag. */
    private fun seeAllPage(call: Call): Reply {
        val slot = call.arg?.toIntOrNull() ?: return Reply.status(404)
        return when (slot) {
            1 -> html("Latest updates", store.latestChapters(null).joinToString("", "<ul>", "</ul>") { (s, c) ->
                "<li><a href=\"../../WebSeason/GetChapter/${s.SeasonId}&amp;chapId=${c.ChapterId}\">${esc(s.SeasonName)} #${c.ChapterId} ${esc(c.ChapterName)}</a></li>"
            })
            3 -> html("Characters", store.charactersByLikes().joinToString("", "<ul>", "</ul>") { (s, ch) ->
                "<li><a href=\"../CharacterDetail?seasonId=${s.SeasonId}&amp;charId=${ch.CharId}\">${esc(ch.NickName)}</a> (${esc(s.SeasonName)})</li>"
            })
            in 6..9 -> store.popularTags(null).getOrNull(slot - 6)?.let { tag ->
                html(tag.TagName, seasonLinks(store.seasonsOf(tag, null).sortedByDescending { it.updateDate() }, "../../"))
            } ?: Reply.status(404)
            else -> Reply.status(404)
        }
    }

    /** The character images the user owns; a guest gets the sign-in link. */
    private fun ownImagesPage(call: Call): Reply {
        val user = call.user ?: return html("Characters", "<a href=\"../WebAccount/SignIn\">Sign in</a>")
        val images = store.ownedImages(user).joinToString("", "<ul>", "</ul>") { (season, character, image) -> imageLink(season, character, image) }
        return html("Characters", images)
    }

    /** The seasons that `search` finds as the search tab `tabid` does (4: tag). */
    private fun searchPage(call: Call): Reply {
        val text = call.param("search").orEmpty().trim()
        val found = if (text.isEmpty()) emptyList() else seasonsFound(text, call.intParam("tabid", 1))
        return html(text, seasonLinks(found))
    }

    private fun chapterCommentPage(call: Call): Reply {
        val season = store.season(call.param("seasonId")) ?: return Reply.status(404)
        val chapter = season.chapter(call.intParam("chapId", -1)) ?: return Reply.status(404)
        return html("${season.SeasonName} #${chapter.ChapterId}",
            "<p>${esc(chapter.ChapterName)}</p><p>${chapter.ReplyCount} comments</p>${seasonLinks(listOf(season))}")
    }

    private fun characterCommentPage(call: Call): Reply {
        val (season, character) = store.character(call.param("seasonId"), call.intParam("charId", -1)) ?: return Reply.status(404)
        return html(character.NickName, "<p>${character.CommentCount} comments</p>${seasonLinks(listOf(season))}")
    }

    /** A character image and the likes of its character. */
    private fun supportersPage(call: Call): Reply {
        val (season, character) = store.character(call.param("seasonId"), call.intParam("charId", -1)) ?: return Reply.status(404)
        val image = character.Images.firstOrNull { it.ImageId == call.intParam("imgId", -1) } ?: return Reply.status(404)
        return html(image.Title, "<p>${esc(character.NickName)}</p><p>${character.Likes} likes</p>")
    }

    private fun miniGamePage(call: Call): Reply {
        val game = store.data.MiniGames.firstOrNull { it.Url == "/tarot" && Store.isOpen(it.StartDate, it.EndDate) } ?: return Reply.status(404)
        return html(game.Title, "<p>${esc(game.Desc1)}</p>")
    }
}
