/*
 * Shows a chosen picture, sends it for one of several server-side image transformations, saves the
 * returned image and lets the user carry it on to a result page. The picture address and a numeric
 * type arrive in the launching Intent. initJkView shows the picture under a playing Lottie
 * animation, and initJkData compresses the file with Luban, Base64-encodes it and routes it by
 * type to one request method. Each request method runs in a main-thread coroutine, decodes the
 * returned Base64 image, saves it as a bitmap into savePath and swaps the animation for the result
 * controls through updateUi. The confirm tap only acts once savePath is set, then opens the next
 * page by type and closes this one.
 */
package com.weltetia.ixallxs.vasrwrs

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.hsgxgws.iiwlxlax.RetrofitClient
import com.lantavio.photo.wmzjzzz.R
import com.nvyetesa.qiisxs.ImageResultBean
import com.twrwuia.olxjjejx.ImageUtils
import com.twrwuia.olxjjejx.StatusBarUtils
import com.twrwuia.olxjjejx.ToastUtils
import com.twrwuia.olxjjejx.ClickUtils
import com.twrwuia.olxjjejx.Base64Utils
import com.twrwuia.olxjjejx.SpUtils
import com.weltetia.ixallxs.gxbnwwa.BaseActivity

import java.io.File
import java.net.UnknownHostException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnCompressListener

/**
 * Class: 图像合成页面
 */
class PictureHcECBaseActivity : BaseActivity() {

    /**
     * Handler bound to the looper of the thread that creates the page; onDestroy removes every
     * callback and message queued on it.
     */
    private val mHandler = Handler()

    /**
     * Job of the most recent request. Each request method overwrites it, so onDestroy cancels only
     * the latest one. The coroutine scope is not tied to the page, so that cancel is what stops a
     * pending request after the page closes.
     */
    var lanuch: Job? = null

    //图像合成的类型
    var type =1
    /**
     * Copy of the picture address shown in the preview, set by toCreateComicImage.
     */
    var mImageUri: String ? = null

    /**
     * Picture address from the launching Intent; initJkData compresses this file, and type 5
     * passes it on as firstImage.
     */
    var iamgeUris :String ? =null

    /**
     * Last response from whichever request method ran; each call overwrites it.
     */
    var imageResult :ImageResultBean ? =null
    /**
     * Local path of the saved result bitmap. It stays null until a request succeeds, and
     * toPictureComposition does nothing while it is null.
     */
    var savePath :String ? = null
    //UI初始化
    override fun initJkView(savedInstanceState: Bundle?) {

        val paddingLayout: LinearLayout = findViewById<LinearLayout>(R.id.zvvtrlk_qhjf)

        StatusBarUtils.setPaddingSmart(this, paddingLayout)

        // Falls back to 1 when the Intent has no type extra, which initJkData routes to the selfie
        // anime request.
        type = intent.getIntExtra("type",1)

        iamgeUris = intent?.getStringExtra("imageUri")

        //创建漫画化
        intent?.getStringExtra("imageUri")?.let { toCreateComicImage(it) }

        // Taps before a result is saved do nothing, because toPictureComposition needs a non-null
        // savePath.
        val confirmLayout = findViewById<LinearLayout>(R.id.ouxhyur_wlcck_uwjsi)
        ClickUtils.doubleClick(confirmLayout, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                toPictureComposition()

            }
        })

        val backImage =  findViewById<ImageView>(R.id.ivqq_spqmnxe)
        // Closing the page runs onDestroy, which cancels any request still in flight.
        backImage.setOnClickListener {
            finish()
        }

    }

    /**
     * Opens the next page for the saved result. For example, with type 3 and savePath set,
     * ResultCameraECBaseActivity gets only savePath. With type 5 it opens ImgEnhanceECBaseActivity
     * and also passes the original picture address as firstImage.
     */
    private fun  toPictureComposition(){
        savePath?.let { savePath ->
            when(type){
                1,
                2 ,
                3 ,
                4 ->{
                    val intent = Intent(this, ResultCameraECBaseActivity::class.java)
                    intent.putExtra("savePath", savePath)
                    startActivity(intent)
                }

                5 ->{
                    val intent = Intent(this,  ImgEnhanceECBaseActivity::class.java)
                    intent.putExtra("savePath", savePath)
                    intent.putExtra("firstImage",iamgeUris)
                    startActivity(intent)
                }
            }
            // Runs for every type once savePath is set, including values with no branch, so an
            // unknown type just closes the page.
            finish()
        }
    }

    /**
     * Compresses the picture with Luban before upload, passing 4 to putGear. The listener decides
     * what follows: a failure ends the page, and a success builds the request.
     */
    override fun initJkData() {

        Luban.compress(
            this,
            ImageUtils.getFileByPath(iamgeUris)
        ).putGear(4)
            .launch(object : OnCompressListener {
            override fun onStart() {}
            // On a compression failure no request is sent: the page tells so and closes.
            override fun onError(e: Throwable) {
                dismissProgressDialog()
                ToastUtils.showShort("图像识别失败，请重新选择图片")
                finish()
            }

            override fun onSuccess(file: File?) {
                // Reads the compressed output, not the original file, so the upload is the reduced
                // image.
                val imageBytes =ImageUtils.readFileByBytes(file?.absolutePath)
                var image = Base64Utils.encode(imageBytes)
                // The type picks the request: 1 selfie anime, 2 colourize, 3 image quality
                // enhance, 4 style transfer with option "cartoon", 5 dehaze. Any other value sends
                // nothing, and the animation keeps playing.
                when (type) {
                    1 ->{
                        val params: MutableMap<String, Any> = mutableMapOf<String, Any>()
                        // Every request carries the Base64 image and the stored login_token as
                        // access_token. Only the style transfer request adds an option.
                        params["image"] = image!!
                        params["access_token"] = SpUtils.getString("login_token")
                        getSelfieAnime(params)
                    }
                    4 ->{
                        val params: MutableMap<String, Any> = mutableMapOf<String, Any>()
                        params["image"] = image!!
                        params["option"] = "cartoon"
                        params["access_token"] = SpUtils.getString("login_token")
                        getStyleTranse(params)
                    }
                    3 ->{
                        val params: MutableMap<String, Any> = mutableMapOf<String, Any>()
                        params["image"] = image!!
                        params["access_token"] = SpUtils.getString("login_token")
                        getImageQualityEnhance(params)
                    }
                    5 ->{
                        val params: MutableMap<String, Any> = mutableMapOf<String, Any>()
                        params["image"] = image!!
                        params["access_token"] = SpUtils.getString("login_token")
                        getDehaze(params)
                    }
                    2 ->{
                        val params: MutableMap<String, Any> = mutableMapOf<String, Any>()
                        params["image"] = image!!
                        params["access_token"] = SpUtils.getString("login_token")
                        getColourize(params)
                    }
                }
            }
        })
    }

    //风格转换
    fun getStyleTranse(params: MutableMap<String, Any>){
        // The scope uses Dispatchers.Main, so handling the response, saving the bitmap and
        // updating the UI all happen on the main thread after the service call returns.
        lanuch = CoroutineScope(Dispatchers.Main).launch {
            // Catch order matters. CancellationException is itself an Exception, and
            // UnknownHostException is too, so either one placed after the generic clause would
            // fall into the recognition-failed branch.
            try {
                val service =
                    RetrofitClient(3)
                        .getService()
                imageResult = service.getStyleTranse(params)
                imageResult!!.let {
                    // A log_id of 18 closes the page with no message and nothing saved. Any other
                    // value is taken as success, and its image field is decoded.
                    if (it.log_id != 18L) {
                        var imageResource = Base64Utils.decode(it.image)
                        // The returned path becomes savePath, which enables the confirm step.
                        // updateUi comes after it, so the result controls only appear once the
                        // path exists.
                        savePath  = ImageUtils.saveBitmap(
                            ImageUtils.bytes2Bitmap(
                                imageResource
                            ), this@PictureHcECBaseActivity)
                        updateUi()

                    } else {
                        finish()
                    }
                }
            } catch (e: CancellationException) {
                // The page was left (onDestroy): no failure to show.
                throw e
            }catch (e: UnknownHostException) {
                // A failed host lookup gets the network message and closes the page.
                ToastUtils.showShort("请检查网络")
                finish()
            } catch (e: Exception) {
                // Anything else thrown inside the try block shows the recognition-failed message
                // and closes the page.
                ToastUtils.showShort("图像识别失败，请重新选择图片")
                finish()
            }
        }
    }

    //人像动漫化
    fun getSelfieAnime(params: MutableMap<String, Any>){
        // Same request, save and close handling as getStyleTranse, against getSelfieAnime, with
        // only image and access_token in params.
        lanuch = CoroutineScope(Dispatchers.Main).launch {
            try {
                val service =
                    RetrofitClient(3)
                        .getService()
                imageResult = service.getSelfieAnime(params)
                imageResult!!.let {
                    if (it.log_id != 18L) {
                        var imageResource = Base64Utils.decode(it.image)
                        savePath  = ImageUtils.saveBitmap(ImageUtils.bytes2Bitmap(imageResource), this@PictureHcECBaseActivity)
                        updateUi()
                    } else {
                        finish()
                    }
                }
            } catch (e: CancellationException) {
                // The page was left (onDestroy): no failure to show.
                throw e
            }catch (e: UnknownHostException) {
                ToastUtils.showShort("请检查网络")
                finish()
            } catch (e: Exception) {
                ToastUtils.showShort("图像识别失败，请重新选择图片")
                finish()
            }
        }
    }

    //图像上色
    fun getColourize(params: MutableMap<String, Any>){
        // Same flow as the other request methods, calling getColourize; initJkData sends type 2
        // here.
        lanuch = CoroutineScope(Dispatchers.Main).launch {
            try {
                val service =
                    RetrofitClient(3)
                        .getService()
                imageResult = service.getColourize(params)
                imageResult!!.let {
                    if (it.log_id != 18L) {
                        var imageResource = Base64Utils.decode(it.image)
                        savePath  = ImageUtils.saveBitmap(ImageUtils.bytes2Bitmap(imageResource), this@PictureHcECBaseActivity)
                       updateUi()
                    } else {
                        finish()
                    }
                }
            } catch (e: CancellationException) {
                // The page was left (onDestroy): no failure to show.
                throw e
            }catch (e: UnknownHostException) {
                ToastUtils.showShort("请检查网络")
                finish()
            } catch (e: Exception) {
                ToastUtils.showShort("图像识别失败，请重新选择图片")
                finish()
            }
        }
    }

    //图像去雾
    fun getDehaze(params: MutableMap<String, Any>){
        // Same flow, calling getDehaze; initJkData sends type 5 here, whose result later goes to
        // ImgEnhanceECBaseActivity.
        lanuch = CoroutineScope(Dispatchers.Main).launch {
            try {
                val service =
                    RetrofitClient(3)
                        .getService()
                imageResult = service.getDehaze(params)
                imageResult!!.let {
                    if (it.log_id != 18L) {
                        var imageResource = Base64Utils.decode(it.image)
                        savePath  = ImageUtils.saveBitmap(ImageUtils.bytes2Bitmap(imageResource), this@PictureHcECBaseActivity)
                        updateUi()
                    } else {
                        finish()
                    }
                }
            } catch (e: CancellationException) {
                // The page was left (onDestroy): no failure to show.
                throw e
            }catch (e: UnknownHostException) {
                ToastUtils.showShort("请检查网络")
                finish()
            } catch (e: Exception) {
                ToastUtils.showShort("图像识别失败，请重新选择图片")
                finish()
            }
        }
    }
    //图像对比度增强
    fun getContrastEnhance(params: MutableMap<String, Any>){
        // Same request, save and close handling as the other methods, calling getContrastEnhance.
        lanuch = CoroutineScope(Dispatchers.Main).launch {
            try {
                val service =
                    RetrofitClient(3)
                        .getService()
                imageResult = service.getContrastEnhance(params)
                imageResult!!.let {
                    if (it.log_id != 18L) {
                        var imageResource = Base64Utils.decode(it.image)
                        savePath  = ImageUtils.saveBitmap(ImageUtils.bytes2Bitmap(imageResource), this@PictureHcECBaseActivity)
                        updateUi()
                    } else {
                        finish()
                    }
                }
            } catch (e: CancellationException) {
                // The page was left (onDestroy): no failure to show.
                throw e
            }catch (e: UnknownHostException) {
                ToastUtils.showShort("请检查网络")
                finish()
            } catch (e: Exception) {
                ToastUtils.showShort("图像识别失败，请重新选择图片")
                finish()
            }
        }
    }

    /**
     * Same request, save and close handling as the other methods, calling getStretchRestore.
     */
    fun getStretchRestore(params: MutableMap<String, Any>){
        lanuch = CoroutineScope(Dispatchers.Main).launch {
            try {
                val service =
                    RetrofitClient(3)
                        .getService()
                imageResult = service.getStretchRestore(params)
                imageResult!!.let {
                    if (it.log_id != 18L) {
                        var imageResource = Base64Utils.decode(it.image)
                        savePath  = ImageUtils.saveBitmap(ImageUtils.bytes2Bitmap(imageResource), this@PictureHcECBaseActivity)
                        updateUi()
                    } else {
                        finish()
                    }
                }
            } catch (e: CancellationException) {
                // The page was left (onDestroy): no failure to show.
                throw e
            }catch (e: UnknownHostException) {
                ToastUtils.showShort("请检查网络")
                finish()
            } catch (e: Exception) {
                ToastUtils.showShort("图像识别失败，请重新选择图片")
                finish()
            }
        }
    }

    /**
     * Same flow, calling getImageQualityEnhance; initJkData sends type 3 here.
     */
    fun getImageQualityEnhance(params: MutableMap<String, Any>){
        lanuch = CoroutineScope(Dispatchers.Main).launch {
            try {
                val service =
                    RetrofitClient(3)
                        .getService()
                imageResult = service.getImageQualityEnhance(params)
                imageResult!!.let {
                    if (it.log_id != 18L) {
                        var imageResource = Base64Utils.decode(it.image)
                        savePath  = ImageUtils.saveBitmap(ImageUtils.bytes2Bitmap(imageResource), this@PictureHcECBaseActivity)
                        updateUi()
                    } else {
                        finish()
                    }
                }
            } catch (e: CancellationException) {
                // The page was left (onDestroy): no failure to show.
                throw e
            }catch (e: UnknownHostException) {
                ToastUtils.showShort("请检查网络")
                finish()
            } catch (e: Exception) {
                ToastUtils.showShort("图像识别失败，请重新选择图片")
                finish()
            }
        }
    }

    /**
     * 显示所选图片并播放动画
     */
    private fun toCreateComicImage(imageUri: String) {
        // Stores the address and loads it into the preview with Glide. The animation from the
        // xjsm.json asset plays until updateUi pauses and hides it, or onDestroy cancels it.
        mImageUri = imageUri

        Glide.with(this).load(imageUri).into( findViewById<ImageView>(R.id.kvnv_santrb))
        findViewById<LottieAnimationView>(R.id.thgxs_sccoxf_wvwoyyx).setAnimation("xjsm.json")
        findViewById<LottieAnimationView>(R.id.thgxs_sccoxf_wvwoyyx).playAnimation()
    }

    /**
     * Called only after savePath is assigned. It stops and hides the animation and hides the text
     * view shown during processing. Then it reveals the layout shown once a result is ready.
     */
    fun updateUi(){
        findViewById<LottieAnimationView>(R.id.thgxs_sccoxf_wvwoyyx).pauseAnimation()
        findViewById<LottieAnimationView>(R.id.thgxs_sccoxf_wvwoyyx).visibility =View.GONE
        findViewById<TextView>(R.id.vdqys_dybsth_qmqv).visibility = View.GONE
        findViewById<LinearLayout>(R.id.wspqbm_rebncz).visibility =View.VISIBLE
    }


    /**
     * Tears down in this order: stop the animation, cancel the latest request job, then drop
     * queued handler work. Cancelling the job makes a pending request end in its
     * CancellationException clause, not in toasts or finish.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<LottieAnimationView>(R.id.thgxs_sccoxf_wvwoyyx).cancelAnimation()
        lanuch?.cancel()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Layout resource inflated for this page; every view id looked up in this class must exist in
     * it.
     */
    override fun setJkLayoutId(): Int  = R.layout.bbwv_sokot

}
