/*
 * Every getService call builds a fresh OkHttp client and a Retrofit ApiService that uses Gson for
 * bodies. The base URL comes from R.string.server_base_url.
 */
package com.hsgxgws.iiwlxlax

import com.lantavio.photo.wmzjzzz.R
import com.ywtwgxa.usywty.YTETWJAJKF

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit client. type 1 = config server (agreements, feedback), type 3 = image-effect server.
 * Both use the base URL of the setting R.string.server_base_url.
 */
class RetrofitClient(private val type: Int) {

    /**
     * Nothing is cached, so each call gets a new client with its own connection pool. Any type
     * other than 3 gets the 15 s read timeout.
     */
    fun getService(): ApiService {
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            // Image effects take longer than the small config calls.
            .readTimeout(if (type == 3) 60L else 15L, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .baseUrl(YTETWJAJKF.CONTEXT.getString(R.string.server_base_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
