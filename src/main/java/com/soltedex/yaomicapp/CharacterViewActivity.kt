/*
 * Shows one character image picked by ids passed in the intent, with its title, like count and
 * comment count, and lets the user like it, open the comment and supporter web pages, and save a
 * copy with text stamped on it. onCreate reads seasonId, charId and imgId and finishes at once if
 * any is missing. Otherwise it waits for reLogin to call back, then loads the image through
 * Picasso and sends four Volley requests whose responses fill the views. The download button
 * fetches the image again, scales it with resizeBitMap, stamps it with mark and writes it through
 * MediaStore on Q and later, or to the app's external Pictures folder below Q. The saved file name
 * comes from currentCharInfo, which only the profile response sets, so a download needs that
 * response to have arrived first.
 */
package com.soltedex.yaomicapp

import android.Manifest
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.soltedex.yaomicapp.databinding.ActivityCharacterViewBinding
import com.soltedex.yaomicapp.model.CharInfo
import com.ravikoradiya.zoomableimageview.ZoomableImageView
import com.squareup.picasso.LruCache
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

import okhttp3.OkHttpClient

import org.json.JSONObject

/**
 * Holds the view references, the Volley queue and the download Picasso for one screen; the queue
 * and the download Picasso are released in onDestroy.
 */
class CharacterViewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCharacterViewBinding


    /**
     * Parser for the profile response in getCharProfile.
     */
    val gson = Gson()
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var zoomableImageView: ZoomableImageView
    private lateinit var charLikeNum: TextView
    private lateinit var charMentNum: TextView
    private lateinit var charDownLoad: ImageButton
    private lateinit var charMentBtn: ImageButton
    private lateinit var charSupport: TextView
    private lateinit var charLikeBtn: ImageButton
    private lateinit var charTitle: TextView
    private lateinit var charSubTitle: TextView

    /**
     * Set only when the profile response parses. Reading it before then throws, and the download's
     * catch reports that error to the user.
     */
    lateinit var currentCharInfo: CharInfo

    // Picasso holds a Target only weakly, so the download's target is kept here until its image arrives.
    private var downloadTarget: Target? = null

    // One Picasso instance for all downloads from this screen, shut down in onDestroy.
    private var downloadPicasso: Picasso? = null


    // Like API 的回應值(0或1)
    var setLikeResult = ""

    /**
     * Created in onCreate and used by every request on this screen, including the like toggle.
     */
    private lateinit var queue: RequestQueue
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCharacterViewBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        applyBlackSystemBars(view)

        val context = this
        queue = Volley.newRequestQueue(context)

        binding.charBack.setOnClickListener {
            this.finish()
        }

        firebaseAnalytics = Firebase.analytics

        zoomableImageView = binding.ivZoomable

        charLikeNum = binding.charLikeNum
        charMentNum = binding.charMentNum

        charTitle = binding.charTitle
        charSubTitle = binding.charSubChapter

        charDownLoad = binding.charDownload

        charLikeBtn = binding.charLikeBtn
        charMentBtn = binding.charMentBtn

        charSupport = binding.charSupporter

        val getSeasonId = intent.getStringExtra("seasonId")
        val getCharId = intent.getStringExtra("charId")
        val getImgId = intent.getStringExtra("imgId")
        Log.d("getGallery", "$getSeasonId/$getCharId/$getImgId")

        // Each request made through this client, for the displayed image and for downloads, gets
        // the app cookie header before it is sent. Responses may come from the shared HTTP cache.
        val client = OkHttpClient().newBuilder()
            .addInterceptor { chain ->
                val request = chain.request()
                val newRequest =
                    request.newBuilder()
                        .addHeader(Constants.COOKIE_SHOT, Constants.appCookie)
                        .build()
                chain.proceed(newRequest)
            }
            .cache(Constants.httpCache(this)).build()

        // All three ids are needed for every image and API URL below. If any is missing, the user
        // sees an error and finish() ends the screen, although the click listeners below are still
        // registered.
        if ((getSeasonId == null) || (getCharId == null) || (getImgId == null)) {
            Toast.makeText(context, resources.getString(R.string.charview_error), Toast.LENGTH_LONG)
                .show()
            finish()
        } else {

            // Analytics
            YmAnalytics.characterOpen(getSeasonId, getCharId)

            // The image load and the four requests run only when reLogin calls back with the
            // stored user and pass.
            RequestFunction.reLogin(context, queue, Constants.user, Constants.pass) {
                // This instance only serves the displayed image and is not kept in a field.
                // Downloads use downloadPicasso.
                val picasso: Picasso =
                    Picasso.Builder(context).downloader(OkHttp3Downloader(client))
                        .memoryCache(LruCache(context))
                        .build()

                // The ids go into the query string as given, without encoding.
                picasso.load(Constants.API_GET_CHAR_IMAGE() + "?seasonId=" + getSeasonId + "&charId=" + getCharId + "&imgId=" + getImgId)
                    .into(zoomableImageView)

                // The four requests share the queue with no ordering between their responses, and
                // each response updates only its own views.
                getCharProfile(queue, getSeasonId, getCharId, getImgId)
                getMent(queue, getSeasonId, getCharId)
                getLike(queue, getSeasonId, getCharId)
                getIsLike(queue, getSeasonId, getCharId)

            }
        }

        charDownLoad.setOnClickListener {
            Log.d("CharImage", "Download Click")

            // Below Q, writing needs WRITE_EXTERNAL_STORAGE. This branch only requests the
            // permission and does not start a download.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
            ) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100
                )
            } else {
                // This catch covers only the posting of the block. Exceptions inside the posted
                // block and the target are handled by the target's own catch.
                try {
                    Handler(Looper.getMainLooper()).post {
                        // Reuses the instance built on the first download click, so repeated
                        // downloads share one memory cache and one instance for onDestroy to shut
                        // down.
                        val picasso: Picasso = downloadPicasso ?:
                            Picasso.Builder(context).downloader(OkHttp3Downloader(client))
                                .memoryCache(LruCache(context))
                                .build().also { downloadPicasso = it }

                        // The URL matches the displayed image, but this Picasso keeps its own
                        // memory cache, so the first download requests the image again through the
                        // HTTP client.
                        picasso.load(Constants.API_GET_CHAR_IMAGE() + "?seasonId=" + getSeasonId + "&charId=" + getCharId + "&imgId=" + getImgId)
                            .into(object : Target {
                                // Runs when Picasso delivers the bitmap. It scales and stamps the
                                // bitmap, saves it, and reports the outcome in a dialog.
                                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                                    try {
                                        var markBitmap: Bitmap? = null

                                        if (bitmap != null) {
                                            // Example: a 4096x3000 bitmap becomes 2048x1500 before
                                            // the two text lines are drawn near its bottom edge.
                                            markBitmap =
                                                mark(resizeBitMap(bitmap), "Sponsored by ${Constants.name}", false)
                                        }

                                        // mark returns null when the source bitmap has no config.
                                        // In that case nothing is saved and no dialog appears.
                                        if (markBitmap != null) {

                                            // On Q and later the image goes through MediaStore
                                            // into Download/yaomic without a storage permission.
                                            // Earlier versions write a file directly.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                val contentValues = ContentValues()
                                                // The display name is the character's nickname, an
                                                // underscore and the image id. This needs
                                                // currentCharInfo to be set by the profile response.
                                                contentValues.put(
                                                    MediaStore.MediaColumns.DISPLAY_NAME,
                                                    currentCharInfo.nickName + "_" + getImgId
                                                )
                                                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                                                contentValues.put(
                                                    MediaStore.MediaColumns.RELATIVE_PATH,
                                                    Environment.DIRECTORY_DOWNLOADS + "/yaomic"
                                                )
                                                //insert image
                                                val resolver = baseContext.contentResolver
                                                // insert returns null when the row cannot be
                                                // created, which leads to the error-path dialog
                                                // below.
                                                val imgUri =
                                                    resolver.insert(
                                                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                                                        contentValues
                                                    )

                                                if (imgUri != null) {
                                                    val imgOutputStream = resolver.openOutputStream(imgUri)
                                                    // The JPEG is written and the stream closed before
                                                    // the row is updated.
                                                    saveImageToStream(markBitmap, imgOutputStream)
                                                    // Clears the pending flag after writing so other
                                                    // apps can see the finished entry.
                                                    contentValues.put(MediaStore.Images.Media.IS_PENDING, false)
                                                    resolver.update(imgUri, contentValues, null, null)

                                                    showDialogWarn(
                                                        resources.getString(R.string.popup_download),
                                                        resources.getString(R.string.charview_download),
                                                        resources.getString(R.string.common_ok)
                                                    )
                                                } else {
                                                    showDialogWarn(
                                                        resources.getString(R.string.popup_download),
                                                        resources.getString(R.string.charview_error_path),
                                                        resources.getString(R.string.common_ok)
                                                    )
                                                }
                                            } else {
                                                // Below Q the image goes into a yaomic subfolder of
                                                // the app's own external Pictures folder, created on
                                                // first use.
                                                val mediaStorageDir = File(
                                                    baseContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                                                        .toString() + "/yaomic"
                                                )

                                                if (!mediaStorageDir.exists()) {
                                                    mediaStorageDir.mkdirs()
                                                }

                                                val outPutFileName = currentCharInfo.nickName + "_" + getImgId + ".jpeg"
                                                val outPutFile = File(mediaStorageDir, outPutFileName)

                                                // An existing file with the same name is not
                                                // overwritten. The user is told the file exists and
                                                // the method returns.
                                                if (outPutFile.isFile) {
                                                    showDialogWarn(
                                                        resources.getString(R.string.popup_download),
                                                        resources.getString(R.string.charview_exist),
                                                        resources.getString(R.string.common_ok)
                                                    )
                                                    return
                                                } else {
                                                    saveImageToStream(markBitmap, FileOutputStream(outPutFile))

                                                    val contentValues = ContentValues()
                                                    // Registers the file's absolute path with the media
                                                    // provider so it is indexed as an image.
                                                    contentValues.put(MediaStore.Images.Media.DATA, outPutFile.absolutePath)

                                                    // This check runs after the file has been written.
                                                    // If the permission is denied now, a request is made
                                                    // and the file stays on disk without a MediaStore
                                                    // entry.
                                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                                        val checkSLFPermission = ContextCompat.checkSelfPermission(
                                                            this@CharacterViewActivity,
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                        )

                                                        if (checkSLFPermission == PackageManager.PERMISSION_DENIED) {
                                                            ActivityCompat.requestPermissions(
                                                                this@CharacterViewActivity,
                                                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                                                100
                                                            )
                                                            return
                                                        }
                                                    }
                                                    baseContext.contentResolver.insert(
                                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
                                                    )
                                                    showDialogWarn(
                                                        resources.getString(R.string.popup_download),
                                                        resources.getString(R.string.charview_download),
                                                        resources.getString(R.string.common_ok)
                                                    )
                                                }
                                            }
                                        }
                                    } catch (e: Exception) {
                                        // Any exception in the save path is logged and shown both
                                        // as a dialog and as a toast with its message. This
                                        // includes an unset currentCharInfo and a MediaStore
                                        // failure.
                                        Log.e("CharImage", "Error when download : ${e.message}", e)
                                        showDialogWarn(
                                            resources.getString(R.string.popup_download),
                                            resources.getString(R.string.charview_error_reason) + e.message,
                                            resources.getString(R.string.common_ok)
                                        )
                                        Toast.makeText(
                                            this@CharacterViewActivity,
                                            resources.getString(R.string.charview_error_reason) + e.message,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }

                                // A failed load gives the user no feedback.
                                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                                }

                                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                                }
                            }.also { downloadTarget = it })
                    }
                } catch (e: Exception) {
                    Log.e("CharImage", "Error when download : ${e.message}", e)
                    Toast.makeText(
                        this,
                        resources.getString(R.string.charview_error_reason) + e.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        charMentBtn.setOnClickListener {
            // The comment page gets only the season and character ids. The supporter page below
            // also gets the image id and a different pageType.
            val yaomicWeb = Intent(this, SoloWebview2Activity::class.java)
                .putExtra("pageType", "url")
                .putExtra(
                    "url",
                    Constants.WEBVIEW_CHAR_MENT() + "?seasonId=" + getSeasonId + "&charId=" + getCharId
                )
            startActivity(yaomicWeb)
        }

        charSupport.setOnClickListener {
            val yaomicWeb = Intent(this, SoloWebview2Activity::class.java)
                .putExtra("pageType", "url-no-head")
                .putExtra(
                    "url",
                    Constants.WEBVIEW_CHAR_SUP() + "?seasonId=" + getSeasonId + "&charId=" + getCharId + "&imgId=" + getImgId
                )
            startActivity(yaomicWeb)
        }

        charLikeBtn.setOnClickListener {
            Log.d("CharImage", "Like Click")

            // The ids are nullable here, so the like request is sent only when both exist.
            if ((getSeasonId != null) && (getCharId != null)) {
                setLike(queue, getSeasonId, getCharId)
            }
        }
    }

    /**
     * Sends a like toggle for the character. The button and the count are then updated from the
     * reply, by one of the two listeners below.
     */
    private fun setLike(
        queue: RequestQueue, seasonId: String, charId: String
    ) {
        val jsonBody = JSONObject()
        jsonBody.put("seasonId", seasonId)
        // charId is sent as a number in the body, so it must be integer text, or toInt throws
        // NumberFormatException. Both ids also go into the query string.
        jsonBody.put("charId", charId.toInt())

        val getUrlParam =
            Constants.API_SET_LIKE_CHAR() + "?seasonId=" + seasonId + "&charId=" + charId

        // Cleared before each request, so a failure with no body leaves the button and the count
        // unchanged in the error listener.
        setLikeResult = ""

        val stringRequest = object : JsonObjectRequest(
            Request.Method.POST,
            getUrlParam,
            jsonBody,
            Response.Listener { response ->
                Log.d("Like", "Response is: $response")

                // A body that parses as a JSON object reaches this listener, and the count is
                // fetched again rather than adjusted locally.
                getLike(queue, seasonId, charId)
            },
            Response.ErrorListener { error ->
                Log.d("Like", "Response is: ${error.message}")
                // A plain 1 or 0 body is not a JSON object, so parsing fails and Volley calls this
                // listener with setLikeResult already filled by parseNetworkResponse. A 1 shows
                // the icon getIsLike uses for liked and adds one to the shown count, so 12 becomes
                // 13. A 0 shows the other icon and subtracts one. The count text must be an
                // integer for toInt to succeed.
                if (setLikeResult == "1") {
                    charLikeBtn.setImageResource(R.drawable.icon_like)
                    charLikeNum.text = (charLikeNum.text.toString().toInt() + 1).toString()
                } else if (setLikeResult == "0") {
                    charLikeBtn.setImageResource(R.drawable.v2_icon_love)
                    charLikeNum.text = (charLikeNum.text.toString().toInt() - 1).toString()
                }
            }) {
            // The same cookie header as every other request on this screen.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = mutableMapOf<String, String>()
                headers[Constants.COOKIE_SHOT] = Constants.appCookie
                return headers
            }

            // Keep the raw response body so the error listener can update the like state
            override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                if (response != null) {
                    // Runs on a Volley worker thread before the response is delivered. It stores
                    // the body as UTF-8 text, whatever it contains, and then lets the parent class
                    // parse it.
                    setLikeResult = response.data.toString(Charsets.UTF_8)
                }
                return super.parseNetworkResponse(response)
            }
        }
        queue.add(stringRequest)
    }

    /**
     * Scales a bitmap whose shorter side exceeds 2048 so that its longer side becomes 2048,
     * keeping the aspect ratio. Any other bitmap is returned as the same object.
     */
    fun resizeBitMap(nBitmap: Bitmap): Bitmap {

        val width: Int = nBitmap.width
        val height: Int = nBitmap.height

        Log.d("CharImage", "origin size : $width : $height")

        val nSize: Int = width.coerceAtMost(height)

        var resizeWidth = 2048
        var resizeHeight = 2048

        // Only the shorter side is tested, so a 5000x1000 image is returned unchanged.
        if (nSize > 2048) {
            if (width > height) {
                // Example: 4096x3000 gives a scale of 0.732..., a height of 2048 * 0.732 = 1500
                // and a result of 2048x1500.
                val scaleSize = height.toDouble() / width.toDouble()
                val scaledHeight = 2048 * scaleSize
                resizeHeight = scaledHeight.toInt()
                Log.d("CharImage", "size : $resizeWidth : $scaledHeight : $scaleSize")

                return Bitmap.createScaledBitmap(nBitmap, resizeWidth, resizeHeight, false)
            } else {
                // Example: 3000x4096 gives a width of 3000 / 4096 * 2048 = 1500 and a result of
                // 1500x2048. A square 3000x3000 image also comes here and becomes 2048x2048. toInt
                // drops fractional pixels.
                val scaledWidth = width.toDouble() / height.toDouble() * 2048
                resizeWidth = scaledWidth.toInt()

                Log.d(
                    "CharImage", "size : $scaledWidth : $resizeHeight : ${height.toDouble() / width.toDouble()}"
                )

                return Bitmap.createScaledBitmap(nBitmap, resizeWidth, resizeHeight, false)
            }
        }

        return nBitmap
    }

    /**
     * Copies src into a new bitmap of the same size and config, then draws two centred lines of
     * text near the bottom. Returns null when src has no config.
     */
    fun mark(src: Bitmap, watermark: String, underline: Boolean): Bitmap? {

        val w: Int = src.width
        val h: Int = src.height

        if (src.config != null) {
            val result: Bitmap = Bitmap.createBitmap(w, h, src.config!!)
            val canvas = Canvas(result)
            canvas.drawBitmap(src, 0F, 0F, null)
            val paint: Paint = Paint()
            paint.color = Color.BLACK
            // An alpha of 150 out of 255 keeps the black text partly see-through.
            paint.alpha = 150
            paint.isFakeBoldText = true
            // The text size is a fixed 32 pixels, so the text covers a smaller share of a
            // 2048-wide image than of a narrow one.
            paint.textSize = 32F
            paint.isAntiAlias = true
            paint.isUnderlineText = underline
            paint.textAlign = Paint.Align.CENTER
            // With Align.CENTER, x is the horizontal centre of the text. The baselines sit 100 and
            // 50 pixels above the bottom edge, so on an image under 100 pixels tall the first line
            // falls above the top.
            canvas.drawText(watermark, w / 2F, h.toFloat() - 100F, paint)
            canvas.drawText(
                "Copyright @ 2021 Example Studio Co,Ltd All right reserved",
                w / 2F,
                h.toFloat() - 50F,
                paint
            )

            return result
        } else {
            return null
        }
    }

    /**
     * Opens a system chooser to send the image at uri to another app that accepts image types.
     */
    fun shareFile(uri: Uri) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "image/*"

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivities(arrayOf(Intent.createChooser(shareIntent, "Share with")))
    }

    /**
     * Requests the permission only when it is currently denied. The result arrives through
     * the activity's permission callback with requestCode.
     */
    fun checkPermission(permission: String, requestCode: Int) {

        val checkSLFPermission = ContextCompat.checkSelfPermission(this, permission)

        if (checkSLFPermission == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(
                this, arrayOf(permission), requestCode
            )
        }
    }

    /**
     * Writes bitmap as a JPEG at quality 100 and then closes the stream. A null stream writes
     * nothing. Errors are logged here and not passed to the caller.
     */
    fun saveImageToStream(bitmap: Bitmap, outputStream: OutputStream?) {
        if (outputStream != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.close()
            } catch (e: Exception) {
                Log.e("Save Image", e.message, e)
                e.printStackTrace()
            }
        }
    }

    /**
     * Fetches the character's profile, keeps it in currentCharInfo, and shows the nickname and the
     * title of the current image.
     */
    private fun getCharProfile(
        queue: RequestQueue, season: String, charId: String, img: String
    ) {
        val getUrlParam =
            Constants.API_GET_CHAR_INFO() + "?seasonId=" + season + "&charId=" + charId + "&imgId=" + img

        val stringRequest = object : StringRequest(Request.Method.GET, getUrlParam, { response ->
            try {
                // currentCharInfo is assigned before the title and image lookup, so a failure
                // after parsing still leaves it set for downloads. imageId is compared through its
                // string form, so a numeric id 7 matches img "7".
                val charProfle = gson.fromJson(response, CharInfo::class.java)

                currentCharInfo = charProfle

                charTitle.text = charProfle.nickName


                // The image shown, matched by its id. If no entry matches, the subtitle keeps its
                // layout text.
                val charImg = charProfle.characterImageList.firstOrNull {l -> "${l.imageId}" == img }

                // Analytics
                YmAnalytics.characterImageOpen(season, charId, img)

                if (charImg != null) {
                    charSubTitle.text = charImg.title
                }
            } catch (e: Exception) {
                // Errors are logged only when they carry a message, and the views keep their
                // current text.
                e.message?.let { Log.e("subscriber", it) }
            }
        }, { error ->
            Log.d("CharImage", "Response is: ${error.message}")
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = mutableMapOf<String, String>()
                headers[Constants.COOKIE_SHOT] = Constants.appCookie
                return headers
            }
        }

        queue.add(stringRequest)

    }

    // API Request
    private fun getMent(
        queue: RequestQueue, seasonId: String, charId: String
    ) {
        val getUrlParam =
            Constants.API_GET_CHAR_MENT() + "?seasonId=" + seasonId + "&charId=" + charId

        // Shows the raw body text as the comment count.
        val stringRequest = object : StringRequest(Request.Method.GET, getUrlParam, { response ->
            charMentNum.text = response
        }, { error ->
            Log.d("TestApi", "Response is: ${error.message}")
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = mutableMapOf<String, String>()
                headers[Constants.COOKIE_SHOT] = Constants.appCookie
                return headers
            }
        }

        queue.add(stringRequest)
    }

    private fun getLike(
        queue: RequestQueue, seasonId: String, charId: String
    ) {
        val getUrlParam =
            Constants.API_GET_CHAR_LIKE() + "?seasonId=" + seasonId + "&charId=" + charId

        // Shows the raw body text as the like count. setLike's error listener later does
        // arithmetic on this text.
        val stringRequest = object : StringRequest(Request.Method.GET, getUrlParam, { response ->
            charLikeNum.text = response
        }, { error ->
            Log.d("TestApi", "Response is: ${error.message}")
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = mutableMapOf<String, String>()
                headers[Constants.COOKIE_SHOT] = Constants.appCookie
                return headers
            }
        }

        queue.add(stringRequest)
    }

    private fun getIsLike(
        queue: RequestQueue, seasonId: String, charId: String
    ) {
        val getUrlParam =
            Constants.API_GET_CHAR_IS_LIKE() + "?seasonId=" + seasonId + "&charId=" + charId

        // Only a body of exactly 1 shows the liked icon. A 0, an empty body or any other text
        // shows the other icon.
        val stringRequest = object : StringRequest(Request.Method.GET, getUrlParam, { response ->
            when (response) {
                "1" -> {
                    charLikeBtn.setImageResource(R.drawable.icon_like)
                }
                else -> {
                    charLikeBtn.setImageResource(R.drawable.v2_icon_love)
                }
            }

        }, { error ->
            Log.d("TestApi", "Response is: ${error.message}")
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = mutableMapOf<String, String>()
                headers[Constants.COOKIE_SHOT] = Constants.appCookie
                return headers
            }
        }

        queue.add(stringRequest)
    }

    /**
     * Stops the shared queue and shuts down the download Picasso so that neither outlives the
     * screen, then clears the field.
     */
    override fun onDestroy() {
        queue.stop()
        downloadPicasso?.shutdown()
        downloadPicasso = null
        super.onDestroy()
    }

    // Dialog
    fun showDialogWarn(titleText: String, content: String, btnText: String) {
        // Builds a new dialog from dialog_warn on each call. Because it is not cancelable, only
        // its button closes it.
        val dialog = Dialog(this)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_warn)

        val title = dialog.findViewById<TextView>(R.id.popup_title)
        val contentView = dialog.findViewById<TextView>(R.id.popup_content)
        title.text = titleText
        contentView.text = content

        val ok: Button = dialog.findViewById<Button>(R.id.popup_btn) as Button
        ok.text = btnText
        ok.setOnClickListener {
            dialog.dismiss()
        }

        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.show()

    }

}
