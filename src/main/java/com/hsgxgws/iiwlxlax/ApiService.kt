/*
 * Declares the HTTP calls as suspend Retrofit methods. There is a GET for the agreement list, a
 * JSON-body POST for feedback, and seven form-encoded POSTs for image effects that all return an
 * ImageResultBean. Because the return types are plain bodies, a network error or a non-2xx reply
 * surfaces as a thrown exception.
 */
package com.hsgxgws.iiwlxlax

import com.nvyetesa.qiisxs.FeedbackBean
import com.nvyetesa.qiisxs.ImageResultBean

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/** The server calls of RetrofitClient. */
interface ApiService {

    /**
     * These paths have no leading slash, so they resolve under the base URL's own path. Retrofit
     * also requires that base URL to end in "/".
     */
    @GET("api/agreement/config")
    suspend fun getAgreementConfig(): AgreementConfigResponse

    @POST("api/feedback")
    suspend fun getFeedback(@Body bean: FeedbackBean): FeedbackResponse

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/selfie_anime")
    suspend fun getSelfieAnime(@FieldMap params: MutableMap<String, Any>): ImageResultBean

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/colourize")
    suspend fun getColourize(@FieldMap params: MutableMap<String, Any>): ImageResultBean

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/image_quality_enhance")
    suspend fun getImageQualityEnhance(@FieldMap params: MutableMap<String, Any>): ImageResultBean

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/style_trans")
    suspend fun getStyleTranse(@FieldMap params: MutableMap<String, Any>): ImageResultBean

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/dehaze")
    suspend fun getDehaze(@FieldMap params: MutableMap<String, Any>): ImageResultBean

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/contrast_enhance")
    suspend fun getContrastEnhance(@FieldMap params: MutableMap<String, Any>): ImageResultBean

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/stretch_restore")
    suspend fun getStretchRestore(@FieldMap params: MutableMap<String, Any>): ImageResultBean
}
