/*
 * Sends a picture to the cut-out endpoint and returns the result. loadHS builds the JSON request
 * on the caller's thread, then posts it on a new thread and reads the reply there. The reply's
 * image string goes to finish only when both the HTTP status and the body's code field are 200 and
 * the image is non-empty. Every other outcome, including any exception, ends in error.
 */
package com.weltetia.ixallxs.hvbiwux

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.lantavio.photo.wmzjzzz.R
import com.ywtwgxa.usywty.YTETWJAJKF

import java.net.HttpURLConnection
import java.net.URL

/**
 * Portrait cut-out client: posts the picture to the cut-out server and calls back (on a worker
 * thread) with the Base64 PNG whose background is transparent.
 */
class CutOutClient {

    fun loadHS(
        type: Int,
        imageBase64: String,
        imageUrl: String,
        option: String,
        returnForeground: Int,
        token: String,
        callback: CutOutCallback
    ) {
        // The endpoint path is appended to this string as is, so the server_base_url resource must
        // end with a slash.
        val baseUrl = YTETWJAJKF.CONTEXT.getString(R.string.server_base_url)
        val request = JsonObject().apply {
            addProperty("type", type)
            addProperty("image", imageBase64)
            addProperty("image_url", imageUrl)
            addProperty("option", option)
            addProperty("return_foreground", returnForeground)
            addProperty("token", token)
        }
        // The callback runs on this thread, so UI work in it must be moved to the main thread.
        Thread {
            var image: String? = null
            try {
                val connection = URL(baseUrl + "api/portrait/cutout").openConnection() as HttpURLConnection
                // The timeouts are in milliseconds: 15 s to connect and 60 s to read, since the
                // server processes the picture before answering.
                connection.connectTimeout = 15000
                connection.readTimeout = 60000
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.outputStream.use { it.write(request.toString().toByteArray(Charsets.UTF_8)) }
                if (connection.responseCode == 200) {
                    val body = connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
                    // A body that is not a JSON object makes Gson throw; the catch below then
                    // turns that into error.
                    val reply = Gson().fromJson(body, JsonObject::class.java)
                    if (reply?.get("code")?.asInt == 200) {
                        image = reply.get("image")?.asString
                    }
                }
                connection.disconnect()
            } catch (e: Exception) {
                image = null
            }
            val result = image
            // An empty image string is treated like a missing one.
            if (result.isNullOrEmpty()) callback.error() else callback.finish(result)
        }.start()
    }
}
