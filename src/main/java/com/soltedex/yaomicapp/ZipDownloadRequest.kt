package com.soltedex.yaomicapp

import android.content.Context
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import java.io.File

/**
 * Downloads a fiction chapter's archive with the app cookie and keeps it where
 * DataMemorial.readSaveZipFile finds it. The archive stays locked with its password, pass, which
 * the reader fetches again when it opens the chapter.
 */
class ZipDownloadRequest(
    seasonId: String,
    chapter: Int,
    context: Context,
    pass: String,
    url: String,
    private val listener: Response.Listener<File>,
    errorListener: Response.ErrorListener
) : Request<File>(Method.GET, url, errorListener) {
    private val target = DataMemorial.savedZipFile(context, seasonId, chapter)

    override fun getHeaders(): Map<String, String> =
        mutableMapOf(Constants.COOKIE_SHOT to Constants.appCookie)

    override fun parseNetworkResponse(response: NetworkResponse): Response<File> {
        val part = File(target.path + ".part")
        part.writeBytes(response.data)
        part.renameTo(target)
        return Response.success(target, HttpHeaderParser.parseCacheHeaders(response))
    }

    override fun deliverResponse(response: File) {
        listener.onResponse(response)
    }
}
