// Stand-in for the app's backend, which cannot be had: the title page's paths (title, promotions,
// next release, follows, related titles, ratings and reviews, bookmarks). The title detail and the
// fiction chapter zips that "download all" fetches are DiscoveryApi's and ReaderApi's.
// Reply forms are those SeasonDetailActivity parses; a call without a session gets what a guest gets.
package stubserver

class TitleApi(private val store: Store, private val baseUrl: () -> String) {

    fun register(api: Routes) {
        api.get("SeasonBannerPromo/GetBannerList", ::promos)
        api.get("SeasonBannerPromo/GetImage", ::promoImage)
        api.get("ChapterHeads/GetNextReleaseDate", ::nextRelease)
        api.get("TitleHeads/GetFollowCount", ::followCount)
        api.get("TitleHeads/GetFollowStatus") { call -> Reply.text(if (call.user?.Follows?.contains(call.param("titleId")) == true) "1" else "0") }
        api.post("TitleHeads/SetFollow", ::setFollow)
        api.get("SeasonHeads/SearchByTagName", ::seasonsByTagName)
        api.get("SeasonHeads/IsRating") { call -> Reply.text((call.user?.Ratings?.get(call.param("seasonId")) ?: -1).toString()) }
        api.get("SeasonHeads/GetAverageRating", ::averageRating)
        api.post("SeasonReview/SetRatingWithReview", ::rate)
        api.get("SeasonReview/GetReviewList", ::reviews)
        api.get("SeasonReview/GetRatingUserCount") { call -> Reply.json(mapOf("count" to raters(call.param("seasonId")).size)) }
        api.get("Account/GetUserBookmarkAll") { call ->
            Reply.json(call.user?.let { u -> u.Bookmarks.map { views(call).bookmark(u, it) } }.orEmpty())
        }
    }

    private fun views(call: Call) = Views(store, call.user, call.region, baseUrl())

    /** The season's open promotions; titleType -1 takes every type. */
    private fun promos(call: Call): Reply {
        val season = store.season(call.param("seasonId")) ?: return Reply.status(404)
        val type = call.intParam("titleType", -1)
        if (type != -1 && type != store.typeOf(season)) return Reply.json(emptyList<Any>())
        val list = store.data.Promos.filter { it.SeasonId == season.SeasonId && Store.isOpen(it.StartDate, it.EndDate) }
        return Reply.json(list.map { views(call).promo(it, season) })
    }

    private fun promoImage(call: Call): Reply {
        val promo = store.data.Promos.firstOrNull { it.PromoId == call.param("PromoId") } ?: return Reply.status(404)
        val detail = call.intParam("DetailId", -1).takeIf { it in promo.DetailIds } ?: return Reply.status(404)
        return Reply.png(Placeholders.png(Kind.SEASON_PROMO_THUMB, "promo:${promo.PromoId}/$detail"))
    }

    /** The planned next chapter: {ChapterId, ReleaseDate}, the date blank when none is planned. */
    private fun nextRelease(call: Call): Reply {
        val season = store.season(call.param("seasonId")) ?: return Reply.status(404)
        val next = (season.Chapters.maxOfOrNull { it.ChapterId } ?: 0) + 1
        return Reply.json(mapOf("ChapterId" to if (season.NextRelease.isBlank()) 0 else next, "ReleaseDate" to season.NextRelease))
    }

    /** How many users follow the title, bare. */
    private fun followCount(call: Call): Reply {
        val title = store.title(call.param("titleId")) ?: return Reply.status(404)
        return Reply.text(store.data.Users.count { title.TitleId in it.Follows }.toString())
    }

    /** Follows the title, or unfollows it when followed; replies the status before: bare 0 (now followed) or 1, -1 for a guest. */
    private fun setFollow(call: Call): Reply {
        val user = call.user ?: return Reply.text("-1")
        val title = store.title(call.value("titleId")) ?: return Reply.text("-1")
        val was = user.Follows.remove(title.TitleId)
        if (!was) user.Follows += title.TitleId
        return Reply.text(if (was) "1" else "0")
    }

    /** Seasons with the tag, most read first; startIdx and endIdx count from 1, both included. */
    private fun seasonsByTagName(call: Call): Reply {
        val tag = store.data.Tags.firstOrNull { it.TagName.equals(call.param("tagName")?.trim(), ignoreCase = true) }
            ?: return Reply.json(emptyList<Any>())
        val start = call.intParam("startIdx", 1).coerceAtLeast(1)
        val list = store.data.Seasons.filter { tag.TagId in it.TagIds }.sortedByDescending { it.readCount() }
            .drop(start - 1).take((call.intParam("endIdx", 10) - start + 1).coerceAtLeast(0))
        return Reply.json(list.map { views(call).season(it) })
    }

    /** The mean of the users' stars for the season, bare; 0 when nobody rated it. */
    private fun averageRating(call: Call): Reply {
        val ratings = store.data.Users.mapNotNull { it.Ratings[call.param("seasonId")] }
        return Reply.text(if (ratings.isEmpty()) "0" else ratings.average().toString())
    }

    /** The user's stars (1 to 5) and review of the season, replacing any earlier ones: bare 0, or -1. */
    private fun rate(call: Call): Reply {
        val user = call.user ?: return Reply.text("-1")
        val season = store.season(call.value("seasonId")) ?: return Reply.text("-1")
        val rating = call.value("rating")?.toIntOrNull()?.takeIf { it in 1..5 } ?: return Reply.text("-1")
        user.Ratings[season.SeasonId] = rating
        user.Reviews[season.SeasonId] = Review(call.field("ReviewText").orEmpty(), call.field("IsHideUserName") == "true", Store.now())
        return Reply.text("0")
    }

    /** The season's ratings with their reviews, oldest first; items startIdx to endIdx, both included. */
    private fun reviews(call: Call): Reply {
        val season = store.season(call.param("seasonId")) ?: return Reply.status(404)
        val start = call.intParam("startIdx", 0).coerceAtLeast(0)
        val list = raters(season.SeasonId).sortedBy { it.Reviews[season.SeasonId]?.Date.orEmpty() }
            .drop(start).take((call.intParam("endIdx", 5) - start + 1).coerceAtLeast(0))
        return Reply.json(list.map { views(call).review(it, season) })
    }

    private fun raters(seasonId: String?) = store.data.Users.filter { u -> seasonId != null && u.Ratings.containsKey(seasonId) }
}
