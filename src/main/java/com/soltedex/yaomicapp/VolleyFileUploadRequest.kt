/*
 * Builds a multipart/form-data body for a Volley request and hands the raw network response to a
 * listener. getBody writes text fields from getParams, then file parts from the overridable
 * getByteData, then the closing delimiter. Every part is opened by the same boundary that
 * getBodyContentType advertises. parseNetworkResponse passes the response through unparsed.
 */
package com.soltedex.yaomicapp

import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException

/**
 * The success listener is kept in responseListener for deliverResponse, while the error listener
 * goes to Volley's base class and is read back in deliverError.
 */
open class VolleyFileUploadRequest(method:Int, url:String, listener: Response.Listener<NetworkResponse>, errorListener: Response.ErrorListener):
    Request<NetworkResponse>(method,url,errorListener) {

    private val twoHyphens ="--"
    private val lineEnd="\r\n"
    /**
     * Fixed once per instance from the clock, so the Content-Type header and every part delimiter
     * share one value.
     */
    private  val boundary ="imageRequest"+System.currentTimeMillis()
    private var responseListener: Response.Listener<NetworkResponse>?=null
    private var headers: MutableMap<String,String>?=null

    init {
        responseListener = listener
    }

    /**
     * While headers is null, Volley's default headers are returned; otherwise callers get a copy,
     * so the stored map can't be changed through the result.
     */
    override fun getHeaders(): Map<String, String> {
        if (headers == null){
            return super.getHeaders()
        }else{
            return headers!!.toMutableMap()
        }
    }

    override fun getBodyContentType(): String {
        return "multipart/form-data;boundary=$boundary"
    }

    override fun getBody(): ByteArray {
        val baos=ByteArrayOutputStream()
        val dos=DataOutputStream(baos)

        try {
            //Добавляем поля
            if (!params.isNullOrEmpty()){
                processParams(dos, params!!,paramsEncoding!!)
            }
            //Добавляем байтовые данные
            val data=getByteData()
            // The cast below holds only when every value is a FileDataPart, since processData
            // reads fileName, type and data from each entry.
            if (data!=null && data.isNotEmpty()){
                @Suppress("UNCHECKED_CAST")
                processData(dos,data as Map<String,FileDataPart>)
            }
            //Закрываем multipart  запрос
            dos.writeBytes(twoHyphens+boundary+twoHyphens+lineEnd)
            return baos.toByteArray()
        }catch (e: IOException){
            e.printStackTrace()
        }
        // Reached only after an IOException: the trace is printed and Volley's default body is
        // sent instead of the partial multipart bytes.
        return super.getBody()
    }

    /**
     * The response goes to the listener unchanged, with a cache entry built from its headers; any
     * exception while doing so becomes a ParseError.
     */
    override fun parseNetworkResponse(response: NetworkResponse): Response<NetworkResponse> {
        return try {
            Response.success(
                response,
                HttpHeaderParser.parseCacheHeaders(response)
            )
        }catch (e: Exception){
            Response.error(ParseError(e))
        }
    }

    override fun deliverResponse(response: NetworkResponse) {
        responseListener?.onResponse(response)
    }

    override fun deliverError(error: VolleyError) {
        errorListener?.onErrorResponse(error)
    }


    @Throws(IOException::class)
    private fun processParams(dataOutputStream: DataOutputStream, params:Map<String,String>, encoding:String) {

        try {
            for ((key,value) in params){
                // Each field is a delimiter line, a Content-Disposition line naming the key, an
                // empty line, then the value in the request encoding followed by CRLF.
                dataOutputStream.writeBytes(twoHyphens+boundary+lineEnd)
                dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"$key\""+lineEnd)
                dataOutputStream.writeBytes(lineEnd)
                dataOutputStream.write((value+lineEnd).toByteArray(charset(encoding)))
            }
        }catch (uee: UnsupportedEncodingException){
            // An unknown encoding name is rethrown unchecked, so it is not caught by getBody's
            // IOException handler.
            throw RuntimeException("Unsupported encoding not supported: $encoding with error: ${uee.message}",uee)
        }
    }

    @Throws(IOException::class)
    private fun processData(dataOutputStream: DataOutputStream,data: Map<String,FileDataPart>){
        for ((key, value) in data){
            dataOutputStream.writeBytes(twoHyphens+boundary+lineEnd)
            // The filename joins fileName and type with a dot, so cover and png give cover.png
            // with Content-Type image/png; a blank type leaves out the Content-Type line.
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"$key\"; filename=\"${value.fileName}.${value.type}\"" +lineEnd)
            if(value.type.trim().isNotEmpty()){
                dataOutputStream.writeBytes("Content-Type: image/${value.type}"+lineEnd)
            }
            dataOutputStream.writeBytes(lineEnd)

            val fileInputStream=ByteArrayInputStream(value.data)

            // Bytes are copied in chunks of at most 1,048,576: 2,500,000 bytes go out as
            // 1,048,576, 1,048,576 and 402,848, then a read returning no bytes ends the loop;
            // empty data writes nothing before the trailing CRLF.
            var bytesAvailable= fileInputStream.available()
            val maxBuffer=1024*1024
            var buffer=ByteArray(minOf(bytesAvailable,maxBuffer))
            var bytesRead= fileInputStream.read(buffer,0,buffer.size)

            while (bytesRead>0){
                dataOutputStream.write(buffer,0,buffer.size)
                bytesAvailable= fileInputStream.available()
                buffer=ByteArray(minOf(bytesAvailable,maxBuffer))
                bytesRead= fileInputStream.read(buffer,0,buffer.size)
            }
            dataOutputStream.writeBytes(lineEnd)
        }
    }

    /**
     * The default null gives a body with only text fields; overrides supply entries that map part
     * names to FileDataPart values.
     */
    @Throws(AuthFailureError::class)
    open fun getByteData(): Map<String, Any>? {
        return null
    }

}
