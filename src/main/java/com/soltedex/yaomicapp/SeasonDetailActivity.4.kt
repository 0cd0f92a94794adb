package com.soltedex.yaomicapp

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.soltedex.yaomicapp.adapter.ChapterAdapter
import com.soltedex.yaomicapp.adapter.CharacterAdapter
import com.soltedex.yaomicapp.adapter.TagsSeasonAdapter
import com.soltedex.yaomicapp.databinding.ActivitySeasonDetailBinding
import com.soltedex.yaomicapp.model.BookMarkData
import com.soltedex.yaomicapp.model.ChapterHead
import com.soltedex.yaomicapp.model.SeasonBanner
import com.soltedex.yaomicapp.model.SeasonDetail
import com.soltedex.yaomicapp.model.SubscribeInfo
import com.soltedex.yaomicapp.model.TitleDetail
import org.imaginativeworld.whynotimagecarousel.ImageCarousel
import org.imaginativeworld.whynotimagecarousel.listener.CarouselListener
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem
import org.imaginativeworld.whynotimagecarousel.model.CarouselType

class SeasonDetailActivity : AppCompatActivity(), PurchasesUpdatedListener {
    private val gson = Gson()

    private lateinit var binding: ActivitySeasonDetailBinding
    private lateinit var queue: RequestQueue
    private lateinit var seasonDownload: TextView
    private lateinit var seasonTitle: TextView
    private lateinit var statusText: TextView
    private lateinit var seasonShotStory: TextView
    private lateinit var seasonTags: TextView
    private lateinit var seasonTagList: RecyclerView
    private lateinit var seasonCharTitle: ConstraintLayout
    private lateinit var coverSlide: ImageCarousel
    private lateinit var chapterAdapter: ChapterAdapter
    private lateinit var charList: RecyclerView

    private lateinit var chapterList: RecyclerView
    private var retryDetail = 0
    private var pendingChapterToOpen: ChapterHead? = null
    private var currentTitle: TitleDetail? = null
    var currentDetail: SeasonDetail? = null
    private var currentSubInfo: SubscribeInfo? = null
    private var allBookmark = mutableListOf<BookMarkData>()

    /**
     * Loads the season once and fills the chapter, character and tag lists. It gives up and closes
     * the screen after three attempts, and does nothing once currentDetail is set.
     */
    private fun getSeasonDetail(queue: RequestQueue, id: String) {
        if (retryDetail < 3) {
            retryDetail++
            if (currentDetail == null) {
                try {
                    val url =
                        (Constants.API_SEASON_DETAIL() + "?seasonId=" + id)
                    val stringRequest = object : StringRequest(Request.Method.GET, url, {
                        val data = gson.fromJson(it, SeasonDetail::class.java)
                        Log.d("seasonId detail", "Response is: $it")
                        if (data == null) {
                            // A null body uses two attempts, this one and the one at entry. Count
                            // 0 goes to 1 on entry, then 2 here, then 3 in the nested call, so a
                            // second null response ends in finish().
                            retryDetail++
                            getSeasonDetail(queue, id)
                        } else {
                            Log.d(
                                "seasonId detail",
                                "sum view is: " + data.chapterHead.sumOf { e -> e.viewCount })
                            // Total views across chapters, e.g. counts 120 and 80 show 200.
                            val sumView = data.chapterHead.sumOf { e -> e.viewCount }
                            binding.seasonReadedNum.text = sumView.toString()
                            currentDetail = data
                            Log.d("currentSubInfo", currentSubInfo.toString())
                            val layoutManage = LinearLayoutManager(this.baseContext)
                            // This receives currentSubInfo as it stands when the response arrives,
                            // which may still be null.
                            chapterAdapter = ChapterAdapter(
                                this,
                                data.chapterHead,
                                id,
                                queue,
                                true,
                                currentSubInfo,
                                allBookmark
                            )
                            chapterAdapter.onItemClick = { chapter ->
                                openChapterFromDetail(chapter)
                            }
                            chapterList.layoutManager = layoutManage
                            chapterList.adapter = chapterAdapter
                            loadChapterBonus(id)
                            setupQuickReadCta(data)
                            // With no chapters the empty text shows, sorting is disabled and
                            // dimmed to 0.4, and download is hidden.
                            binding.chapterEmptyText.visibility =
                                if (data.chapterHead.isEmpty()) View.VISIBLE else View.GONE
                            binding.seasonSortChapter.isEnabled = data.chapterHead.isNotEmpty()
                            binding.seasonSortChapter.alpha = if (data.chapterHead.isEmpty()) 0.4f else 1.0f
                            if (data.chapterHead.isEmpty()) {
                                seasonDownload.visibility = View.GONE
                            }
                            chapterList.removeItemDecoration(
                                DividerItemDecoration(
                                    this.baseContext,
                                    1
                                )
                            )
                            chapterList.removeItemDecoration(
                                DividerItemDecoration(
                                    this.baseContext,
                                    0
                                )
                            )

                            val charManager =LinearLayoutManager(this.baseContext, RecyclerView.HORIZONTAL, false);
                            val charAdapter = CharacterAdapter(data.characterHead, this.baseContext);
                            charAdapter.onItemClick = {
                                // click item listener in here.
                                if (Constants.checkIsLogin()) {
                                    val intent = Intent(this, SoloWebview2Activity::class.java).apply {
                                        putExtra("pageType", "url-no-head")
                                        putExtra("url", Constants.CHAR_DETAIL() + "?seasonId=" + it.seasonId + "&charId=" + it.charId)
                                    }
                                    startActivity(intent)
                                }
                            };
                            charList.layoutManager = charManager
                            charList.adapter = charAdapter;
                            // The character header is only hidden here, never shown again, so it
                            // relies on the layout's default visibility.
                            if (data.characterHead.isEmpty()) {
                                seasonCharTitle.visibility = View.GONE
                            }

                            val layoutManageTagList = LinearLayoutManager(this.baseContext, RecyclerView.HORIZONTAL, false)
                            val tagAdapter = TagsSeasonAdapter(data.seasonTagList, this.baseContext)
                            Log.d("Tags",data.seasonTagList.toString())
                            tagAdapter.onItemClick = {
                                // click item listener in here.
                                val intent = Intent(this.baseContext, SoloWebview2Activity::class.java)
                                intent.putExtra("pageType", "url");
                                intent.putExtra("url", Constants.SEARCH_PAGE() + it.tag.tagName + "&tabid=4");
                                // Needed because the start goes through baseContext rather than
                                // the activity, and a non-activity context requires a new task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                baseContext.startActivity(intent);
                            }


                            seasonTagList.layoutManager = layoutManageTagList
                            seasonTagList.adapter = tagAdapter;


                            seasonTagList.removeItemDecoration(
                                DividerItemDecoration(
                                    this.baseContext,
                                    0
                                )
                            )

                            setDetail(data)
                            getTitleDetail(queue, data.titleId)
                            getFollow(queue, data.titleId)
                            // Reset only after a full success, so later calls start with a fresh
                            // limit. They still return early while currentDetail is set.
                            retryDetail = 0
                        }

                    }, {

                        // A network error only logs. It does not retry, and the attempts already
                        // used stay counted.
                        Log.d("TestApi", "Response is: ${it.message}")

                    }) {}


                    // Add the request to the RequestQueue.
                    queue.add(stringRequest)
                } catch (e: Exception) {
                    // An exception while building or queueing the request retries at once and
                    // counts toward the same limit of three.
                    getSeasonDetail(queue, id)
                }
            }

        } else {
            finish()
        }

    }



    /**
     * Shows the adult dialog when the season is adult-only. It also fills the text fields and
     * starts the cover, next-release, related and rating requests.
     */
    private fun setDetail(seasonDetail: SeasonDetail) {
        if (seasonDetail.isRateAdultOnly) {
            showDialogAdult()
        }
        Constants.isFirstTimeReadComic = true
        getCoverBanner(queue, seasonDetail)
        getNextRelease(queue,seasonDetail)
        seasonTitle.text = seasonDetail.seasonName
        // Status 1 is hiatus and 2 is ended. Any other value, including unknown ones, shows as on
        // air.
        when(seasonDetail.status){
            1 -> {
                statusText.text = this.resources.getString(R.string.status_on_hiatus)
                statusText.setTextColor(ContextCompat.getColor(this.baseContext, R.color.purchase_item_hot))
            }
            2 -> {
                statusText.text = this.resources.getString(R.string.status_end)
                statusText.setTextColor(ContextCompat.getColor(this.baseContext, R.color.status_end))
            }
            else -> {
                statusText.text = this.resources.getString(R.string.status_on_air)
                statusText.setTextColor(ContextCompat.getColor(this.baseContext, R.color.status_on_air))
            }
        }
        //short story will going show two shortStory1 and shortStory2;
        var traceShortStory = seasonDetail.shortStory1 + " " + seasonDetail.shortStory2
        // String concatenation renders a null part as the text "null", which this strips. Any
        // literal "null" inside real story text is removed too.
        seasonShotStory.setText(traceShortStory.replace("null", ""))
        val categoryList = mutableListOf<String>()
        seasonDetail.seasonCategoryList.forEach(){
            categoryList.add(it.category.categoryName)
        }
        seasonTags.text = categoryList.joinToString (separator = " / ")
       val listTag = mutableListOf<String>()
        seasonDetail.seasonTagList.forEach({
            listTag.add(it.tag.tagName)
        })

        val tagArray = listTag as MutableList<String?>

        var getRelatedTag = "";
        // Related seasons are looked up by the first tag only, and skipped when the season has no
        // tags.
        if(tagArray.size > 0) {
            getRelatedTag = tagArray[0].toString();
            getRelated(queue, seasonDetail.seasonId, getRelatedTag);

        }
        getAverageRating(queue, seasonDetail.seasonId)



    }

    private fun getTitleDetail(queue: RequestQueue, id: String) {
        val url = Constants.API_GET_TITLE_DETAIL() + "?titleId=" + id

        // Request a string response from the provided URL.
        val stringRequest = object : StringRequest(Request.Method.GET, url, {
            val data = gson.fromJson(it, TitleDetail::class.java)
            currentTitle = data
            // Opens a chapter that was requested before the title arrived. The field is cleared
            // first, so that chapter is opened from here once.
            pendingChapterToOpen?.let { chapter ->
                pendingChapterToOpen = null
                openChapterFromDetail(chapter)
            }
            setTitleDetail(data);
        }, {
            Log.d("TestApi", "Response is: ${it.message}")

        }) {}

        // Add the request to the RequestQueue.
        queue.add(stringRequest)
    }

    /**
     * Builds the cover carousel. The season cover always comes first, followed by one slide per
     * promo detail.
     */
    private fun getCoverBanner(queue: RequestQueue, seasonDetail: SeasonDetail) {
        val url = Constants.API_SEASON_COVER() + "?seasonId=" + seasonDetail.seasonId + "&titleType=-1"

        // Request a string response from the provided URL.
        val stringRequest = object : StringRequest(Request.Method.GET, url, {
            val data: SeasonBanner? = gson.fromJson(it, SeasonBanner::class.java)
            Log.d("season cover", "Response is: $it")
            // With two promos of three details each, the carousel holds 1 + 6 = 7 slides.
            val coverList = ArrayList<CarouselItem>();
            coverList.add(
                CarouselItem(
                    imageUrl = Constants.getSeasonImageUrl(Constants.API_GET_SEASON_COVER(), seasonDetail.seasonId),
                    caption = ""
                )
            )

            // Get banner Url from here.
            data!!.forEach {
                it.details.forEach { detail ->
                    coverList.add(
                        CarouselItem(
                            imageUrl = Constants.getCoverBannerUrl(it.promoId, detail.detailId),
                            caption = ""
                        )
                    )
                }
            }
            // Handle carousel

            coverSlide.setData(coverList)
            coverSlide.setCarouselType(CarouselType.SHOWCASE)

            // Image carousel listener

            coverSlide.setCarouselListener(object : CarouselListener {
                override fun onLongClick(position: Int, dataObject: CarouselItem) {

                }
            })
        }, {
            Log.d("TestApi", "Response is: ${it.message}")
        }) {}

        // Add the request to the RequestQueue.
        queue.add(stringRequest)
    }

}
