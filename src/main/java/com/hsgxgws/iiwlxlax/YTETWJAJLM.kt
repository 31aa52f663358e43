package com.hsgxgws.iiwlxlax

import com.nvyetesa.qiisxs.YTETWJAJLR
import com.nvyetesa.qiisxs.YTETWJAJLS

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/** The server calls of YTETWJAJLL. */
interface YTETWJAJLM {

    @GET("api/agreement/config")
    suspend fun getAgreementConfig(): YTETWJAJLN

    @POST("api/feedback")
    suspend fun getFeedback(@Body bean: YTETWJAJLR): YTETWJAJLP

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/selfie_anime")
    suspend fun getSelfieAnime(@FieldMap params: MutableMap<String, Any>): YTETWJAJLS

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/colourize")
    suspend fun getColourize(@FieldMap params: MutableMap<String, Any>): YTETWJAJLS

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/image_quality_enhance")
    suspend fun getTXWSFD(@FieldMap params: MutableMap<String, Any>): YTETWJAJLS

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/style_trans")
    suspend fun getStyleTranse(@FieldMap params: MutableMap<String, Any>): YTETWJAJLS

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/dehaze")
    suspend fun getDehaze(@FieldMap params: MutableMap<String, Any>): YTETWJAJLS

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/contrast_enhance")
    suspend fun getContrastEnhance(@FieldMap params: MutableMap<String, Any>): YTETWJAJLS

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/stretch_restore")
    suspend fun getTXLSHF(@FieldMap params: MutableMap<String, Any>): YTETWJAJLS
}
