/*
 * OkHttp interceptor that answers requests from bundled asset files instead of the network. The
 * request's encoded URL path, prefixed with mockData, names the asset, and that asset's text is
 * returned as a 200 JSON response. chain.proceed is never called, so the request is not sent.
 */
package com.daldalor.fan_engine.api.mock

import android.content.Context
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody

class MockInterceptor(val mContext: Context) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val rawEndpoint = chain.request().url().encodedPath()
        val assetsPath = "mockData$rawEndpoint"
        // For a path of /feeds the asset read is mockData/feeds; AssetManager.open throws an
        // IOException when no such asset exists.
        val inputStream = mContext.assets.open(assetsPath)
        val responseString = parseStream(inputStream)

        return Response.Builder()
            .body(ResponseBody.create(MEDIA_JSON, responseString))
            .request(chain.request())
            .protocol(Protocol.HTTP_2)
            .code(200)
            .message("test")
            .build()
    }

    @Throws(IOException::class)
    private fun parseStream(inputStream: InputStream): String {
        val builder = StringBuilder()
        val reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
        // Lines are joined without their line breaks; whitespace between JSON tokens carries no
        // meaning.
        var line = reader.readLine()
        while (line != null) {
            builder.append(line)
            line = reader.readLine()
        }
        reader.close()
        return builder.toString()
    }

    companion object {
        val MEDIA_JSON: MediaType = MediaType.parse("application/json")!!
    }
}
