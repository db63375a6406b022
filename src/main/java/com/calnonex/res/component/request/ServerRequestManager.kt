/*
 * Wraps one lazily built Retrofit client for the resource server. setHost must run before the
 * first request, because the client takes the stored host as its base URL, and it drops the cached
 * client so the next call rebuilds it. Each request method enqueues an asynchronous call and
 * reports to onSuccess or onFail from Retrofit's callback; the usual flow is requestDownloadUrl,
 * then downloadResource with the returned URL. The context arguments are not used.
 */
package com.calnonex.res.component.request

import android.content.Context
import com.calnonex.component.base.component.res.ResourceGroupPage
import com.calnonex.component.base.component.res.ResourceDownloadState
import com.calnonex.component.base.component.res.ResourceGroup
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Talks to the resource server at the host given by setHost: the group list of a type, the
 * download URL of a resource and the resource archive itself.
 */
class ServerRequestManager private constructor() {

    private interface ResourceApi {
        @GET("res/v1/groups")
        fun groupList(@Query("type") type: Int): Call<ResourceGroupPage>

        @GET("res/v1/url")
        fun downloadUrl(@Query("type") type: Int, @Query("name") resName: String): Call<ResponseBody>

        @Streaming
        @GET
        fun download(@Url url: String): Call<ResponseBody>
    }

    companion object {
        private var host: String = ""
        private var api: ResourceApi? = null
        private val instance = ServerRequestManager()

        fun getInstance(): ServerRequestManager = instance

        /**
         * Both synchronized functions lock the companion object, so a host change and a client
         * build never overlap.
         */
        @Synchronized
        fun setHost(host: String) {
            // Retrofit requires a base URL ending in a slash, so a host without one gains it and a
            // host with one is kept as is.
            this.host = if (host.endsWith("/")) host else "$host/"
            api = null
        }

        @Synchronized
        private fun api(): ResourceApi {
            // Returns the cached client, or builds one with a Gson converter for the JSON group
            // page and caches it.
            return api ?: Retrofit.Builder()
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ResourceApi::class.java)
                .also { api = it }
        }
    }

    fun requestResourceGroupList(
        context: Context,
        type: Int,
        onFail: (String) -> Unit,
        onSuccess: (MutableList<ResourceGroup>) -> Unit
    ) {
        api().groupList(type).enqueue(object : Callback<ResourceGroupPage> {
            override fun onResponse(call: Call<ResourceGroupPage>, response: Response<ResourceGroupPage>) {
                val body = response.body()
                // A non-2xx code or an empty body counts as a failure and reports the HTTP code.
                if (response.isSuccessful && body != null) {
                    onSuccess(body.groupList.toMutableList())
                } else {
                    onFail("group list error: ${response.code()}")
                }
            }

            override fun onFailure(call: Call<ResourceGroupPage>, t: Throwable) {
                onFail(t.toString())
            }
        })
    }

    /**
     * onSuccess gets the URL; an empty one means the server has no such resource.
     */
    fun requestDownloadUrl(
        context: Context,
        type: Int,
        resName: String,
        onFail: (String) -> Unit,
        onSuccess: (String?) -> Unit
    ) {
        api().downloadUrl(type, resName).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // string reads the whole body on the callback thread, and trim drops
                    // whitespace around the URL.
                    onSuccess(body.string().trim())
                } else {
                    onFail("download url error: ${response.code()}")
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onFail(t.toString())
            }
        })
    }

    /**
     * onSuccess gets the open response; its body streams the archive.
     */
    fun downloadResource(
        context: Context,
        resName: String,
        url: String,
        onFail: (ResourceDownloadState, String) -> Unit,
        onSuccess: (Response<ResponseBody>) -> Unit
    ) {
        api().download(url).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // A 404 maps to RESOURCE_NOT_EXIST, and every other error code maps to
                // NETWORK_ERROR, as do the I/O failures in onFailure.
                if (response.isSuccessful && response.body() != null) {
                    onSuccess(response)
                } else if (response.code() == 404) {
                    onFail(ResourceDownloadState.RESOURCE_NOT_EXIST, "$resName not exist")
                } else {
                    onFail(ResourceDownloadState.NETWORK_ERROR, "download error: ${response.code()}")
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onFail(ResourceDownloadState.NETWORK_ERROR, t.toString())
            }
        })
    }
}
