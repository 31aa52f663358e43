/*
 * A camera screen built on CameraX shows a preview, takes a photo and sends it on for cutout
 * processing. Once the preview view is attached, startCamera binds the preview, capture and
 * analysis use cases to this activity, and toggleCamera rebinds them for the other lens. The
 * shutter runs takePicture, then saveImage, then startHuoshan. startHuoshan compresses the file
 * with Luban, uploads it as Base64 through CutOutClient and opens YTETWJAJKO with the returned
 * image. Two listeners keep the capture rotation in step with the device: an orientation listener
 * and a display listener. Both write imageCapture.targetRotation, so whichever fires last wins.
 */
package com.weltetia.ixallxs.hvbiwux.nvbhfj

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.OrientationEventListener
import android.view.Surface
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat

import com.lantavio.photo.wmzjzzz.R
import com.twrwuia.olxjjejx.ImageUtils
import com.twrwuia.olxjjejx.ClickUtils
import com.twrwuia.olxjjejx.CameraSpUtils
import com.twrwuia.olxjjejx.Base64Utils
import com.twrwuia.olxjjejx.SpUtils
import com.weltetia.ixallxs.gxbnwwa.BaseActivity
import com.weltetia.ixallxs.hvbiwux.YTETWJAJKO
import com.weltetia.ixallxs.hvbiwux.CutOutClient
import com.weltetia.ixallxs.hvbiwux.ImageRotateUtils
import com.weltetia.ixallxs.hvbiwux.CutOutCallback
import com.weltetia.ixallxs.hvbiwux.muythjs.BgColorBean
import com.weltetia.ixallxs.hvbiwux.muythjs.SizeBean
import com.weltetia.ixallxs.hvbiwux.sspaok.ShootTipsDialog
import com.weltetia.ixallxs.hvbiwux.sspaok.LoadingDialog
import com.weltetia.ixallxs.hvbiwux.sspaok.MakeFailDialog
import com.weltetia.ixallxs.hvbiwux.woqpaskd.YTETWJAJKA
import com.ytexja.jxjakxs.checkPermisssion
import com.ytexja.jxjakxs.loadInter
import com.ytexja.jxjakxs.permissionCarme
import com.ytexja.jxjakxs.permissionExternal

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates

import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnCompressListener

import org.jetbrains.anko.internals.AnkoInternals

@Suppress("DEPRECATION")
class YTETWJAJKN : BaseActivity() {
   override fun initJkData() {
   }

   override fun setJkLayoutId(): Int {
      return R.layout.udoty_uhsmw
   }
   /**
    * Stays null until startCamera's listener builds it, and is replaced on each rebind; the flash
    * toggle and both rotation listeners use ?. so they do nothing before that point.
    */
   internal var imageCapture: ImageCapture? = null
   private lateinit var cameraExecutor: ExecutorService
   private var preview: Preview? = null
   private var cameraProvider: ProcessCameraProvider? = null
   private var mFailDialog: MakeFailDialog? = null
   private var mLoadingDialog: LoadingDialog? = null
   internal var tipDialog: ShootTipsDialog? = null
   /**
    * Starts on the front lens; startCamera binds to it and toggleCamera flips it, and takePicture
    * and saveImage branch on it to decide mirroring.
    */
   private var lensFacing = CameraSelector.DEFAULT_FRONT_CAMERA
   private var savedUri: Uri? = null

   /**
    * Stays -1 until the preview view's post block records its display, so onDisplayChanged ignores
    * every display until then.
    */
   private var displayId: Int = -1

   private val displayManager by lazy {
      getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
   }

   /**
    * Turns the sensor angle into the opposite Surface rotation so saved photos match how the
    * device is held, e.g. an orientation of 90 degrees gives ROTATION_270, and 0–44 or 315–359
    * give ROTATION_0.
    */
   private val orientationEventListener by lazy {
      object : OrientationEventListener(this) {
         override fun onOrientationChanged(orientation: Int) {
            if (orientation == ORIENTATION_UNKNOWN) {
               return
            }
            var rotation = Surface.ROTATION_0
            if(orientation in 45 until 135){
               rotation= Surface.ROTATION_270
            }else if (orientation in 135 until 225){
               rotation= Surface.ROTATION_180
            }else if (orientation in 225 until 315){
               rotation= Surface.ROTATION_90
            }
            imageCapture?.targetRotation = rotation
         }
      }
   }

   /**
    * Delegates.observable fires after every assignment but not for its initial value, so the icon
    * is set only once flashMode is assigned. The callback looks up the view, so assignments need
    * the layout inflated.
    */
   var flashMode:Int by Delegates.observable(ImageCapture.FLASH_MODE_OFF){_, _, newValue ->
      findViewById<ImageView>(R.id.lfwc_brvf).setImageResource(if (newValue == ImageCapture.FLASH_MODE_ON) R.mipmap.kfzm_xmmqfa else R.mipmap.rvppn_iqpemd_yifh)
   }

   /**
    * Sets both "isFirst" preference flags to true each time the activity pauses.
    */
   override fun onPause() {
      super.onPause()
      SpUtils.set("isFirst", true)
      SpUtils.set("isFirst1", true)
   }


   /**
    * Resolved on first use as the ImageUtils root path plus the app_name string; takePicture
    * creates it when missing.
    */
   protected val outputDirectory by lazy { "${ImageUtils.getRootPath().path}/${this@YTETWJAJKN.resources.getString(R.string.app_name)}"  }
   override fun initJkView(savedInstanceState: Bundle?) {

      // The back button passes finish through loadInter, so leaving the screen depends on that
      // callback being run.
      findViewById<TextView>(R.id.eglzx_lcige_xddum).setOnClickListener {
         loadInter(this) {
            finish()
         }
      }
      // A single background thread that both the frame analyzer and the photo-saved callbacks run
      // on; it is shut down in onDestroy.
      cameraExecutor = Executors.newSingleThreadExecutor()
      displayManager.registerDisplayListener(displayListener, null)
      // The first assignment fires the observable, which is what sets the flash icon; it must come
      // after the layout is inflated.
      flashMode = ImageCapture.FLASH_MODE_OFF

      // Deferred with post until the preview view is laid out, because display is not available
      // before attachment and startCamera reads its metrics and rotation.
      findViewById<PreviewView>(R.id.oocr_bimtdvc).post {
         // Keep track of the display in which this view is attached
         displayId = findViewById<PreviewView>(R.id.oocr_bimtdvc).display.displayId

         // Set up the camera and its use cases
         startCamera()


      }

      findViewById<ImageView>(R.id.lfwc_brvf).setOnClickListener {
         checkPermisssion(this,permissionCarme,1) {
            loadInter(this) {
               // Flips between OFF and ON only; the observable updates the icon and the new mode
               // is pushed to the current capture use case, and startCamera also reads flashMode
               // when it rebuilds.
               if(flashMode == ImageCapture.FLASH_MODE_OFF){
                  flashMode = ImageCapture.FLASH_MODE_ON
               }else {
                  flashMode = ImageCapture.FLASH_MODE_OFF
               }
               imageCapture?.setFlashMode(flashMode)

            }
         }
      }
      // Switching lenses requires the camera permission, then goes through loadInter before
      // rebinding.
      ClickUtils.doubleClick(findViewById<TextView>(R.id.nhto_kxfied),object : ClickUtils.OnEvent{
         override fun onEventClick() {
            checkPermisssion(this@YTETWJAJKN,permissionCarme,1) {
               loadInter(this@YTETWJAJKN) {
                  toggleCamera()
               }
            }
         }

      })
      ClickUtils.doubleClick(findViewById<ImageView>(R.id.kpyk_zctiuy),object : ClickUtils.OnEvent{
         override fun onEventClick() {
            loadInter(this@YTETWJAJKN) {
               if(tipDialog==null){
                  tipDialog = ShootTipsDialog(this@YTETWJAJKN)
               }
               tipDialog!!.show()
            }
         }

      })

      // Both extras are optional; without them the circle colour and size label keep their layout
      // defaults.
      val colorExtra = intent.getParcelableExtra<BgColorBean>("colorBean")
      if(colorExtra!=null){
         findViewById<YTETWJAJKA>(R.id.buftua_bwkizas_yassp).setCircleColor(colorExtra.color.toString())
      }
      val sizeExtra = intent.getParcelableExtra<SizeBean>("size")
      if(sizeExtra!=null){
         findViewById<TextView>(R.id.egupp_rtyjjll_aoxyul).text= "${sizeExtra.title}(${sizeExtra.desc})"
      }
      // The shutter needs the camera permission (request 1) and then the external storage
      // permission (request 2), nested so takePicture runs only after both callbacks fire.
      ClickUtils.doubleClick(findViewById<ImageView>(R.id.zfkjsq_daqkr),object : ClickUtils.OnEvent{
         override fun onEventClick() {
            checkPermisssion(this@YTETWJAJKN,permissionCarme,1) {
               checkPermisssion(this@YTETWJAJKN,permissionExternal,2) {
                  takePicture()
               }
            }
         }

      })
      // Opens the album screen with request code 999, forwarding the same colour and size extras;
      // onActivityResult closes this screen when that screen returns RESULT_OK.
      ClickUtils.doubleClick(findViewById<TextView>(R.id.fwndnq_xwjovhi),object : ClickUtils.OnEvent{
         override fun onEventClick() {
            checkPermisssion(this@YTETWJAJKN,permissionExternal,2) {
               loadInter(this@YTETWJAJKN) {
                  val albumIntent = Intent(this@YTETWJAJKN, YTETWJAJKM::class.java)
                  albumIntent.putExtra("colorBean",intent.getParcelableExtra<Parcelable>("colorBean"))
                  albumIntent.putExtra("size",intent.getParcelableExtra<Parcelable>("size"))
                  startActivityForResult(albumIntent, 999)
               }
            }
         }

      })


   }

   /**
    * Only onDisplayChanged acts; it updates the capture rotation for the display the preview is on
    * and returns Unit when the view lookup yields null.
    */
   private val displayListener = object : DisplayManager.DisplayListener {
      override fun onDisplayAdded(displayId: Int) = Unit
      override fun onDisplayRemoved(displayId: Int) = Unit
      override fun onDisplayChanged(displayId: Int) = findViewById<PreviewView>(R.id.oocr_bimtdvc)?.let { view ->
         if (displayId == this@YTETWJAJKN.displayId) {
            Log.d("ComicCameraActivity", "Rotation changed: ${view.display.rotation}")
            imageCapture?.targetRotation = view.display.rotation
         }

      } ?: Unit

   }
   /**
    * The orientation listener is enabled on every start and disabled only in onDestroy.
    */
   override fun onStart() {
      super.onStart()
      orientationEventListener.enable()
   }
   /**
    * Called once the preview is attached and again from toggleCamera; each call unbinds everything
    * and binds a fresh preview, capture and analysis use case set for the current lensFacing.
    */
   private fun startCamera() {
      val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
      // The listener runs on the main executor, so it can touch views and bind to the lifecycle
      // directly.
      cameraProviderFuture.addListener({

         try {
            // On an interrupted or failed provider future a toast is shown and no use cases are
            // bound, leaving imageCapture as it was.
            cameraProvider = cameraProviderFuture.get()
         } catch (e: InterruptedException) {
            Toast.makeText(this, "Error starting camera", Toast.LENGTH_SHORT).show()
            return@addListener
         } catch (e: ExecutionException) {
            Toast.makeText(this, "Error starting camera", Toast.LENGTH_SHORT).show()
            return@addListener
         }

         // Get screen metrics
         val metrics = DisplayMetrics().also {
            findViewById<PreviewView>(R.id.oocr_bimtdvc).display.getRealMetrics(it)
         }

         // Aspect ratio closest to the screen's; the use cases below use a fixed resolution instead
         val screenAspectRatio = aspectRatio(metrics.widthPixels, metrics.heightPixels)

         // Current display rotation
         val rotation = findViewById<PreviewView>(R.id.oocr_bimtdvc).display.rotation

         // Shadows the field with a non-null local; it only throws if the provider is still null
         // after the successful get above.
         val cameraProvider = cameraProvider ?: throw IllegalStateException("Camera initialization failed.")

         // All three use cases request a 1080x1920 resolution and the current display rotation;
         // the new capture use case carries the current flashMode, so a flash choice survives a
         // lens switch.
         preview = Preview.Builder()
            .setTargetResolution(Size(1080, 1920))
            // Set initial target rotation
            .setTargetRotation(rotation).build()


         // The image capture use case
         imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .setFlashMode(flashMode)
            .setTargetRotation(rotation)
            .setTargetResolution(Size(1080, 1920)).build()

         // The image analysis use case
         val imageAnalyzer = ImageAnalysis.Builder()
            .setTargetResolution(Size(1080, 1920))
            // Set initial target rotation
            .setTargetRotation(rotation).build()
         imageAnalyzer.setAnalyzer(cameraExecutor) { image ->
            // The frame's rotation is read but not used
            val rotationDegrees = image.imageInfo.rotationDegrees
         }

         // Must unbind the use-cases before rebinding them
         cameraProvider.unbindAll()

         // A bind failure, such as the selected lens being absent, is only logged, which leaves
         // the preview blank.
         try {
            // Bind the use cases to this activity's lifecycle
            cameraProvider.bindToLifecycle(this, lensFacing, preview, imageCapture, imageAnalyzer)

            // Attach the viewfinder's surface provider to preview use case
            preview?.setSurfaceProvider(findViewById<PreviewView>(R.id.oocr_bimtdvc).surfaceProvider)
         } catch (exc: Exception) {
            Log.e("ComicCameraActivity", "Failed to bind use cases", exc)
         }

      }, ContextCompat.getMainExecutor(this))
   }

   /**
    * Throws IllegalStateException if the shutter is pressed before startCamera has built
    * imageCapture.
    */
   internal fun takePicture() {
      // Get a stable reference of the modifiable image capture use case
      val imageCapture = imageCapture ?: throw IllegalStateException("Camera initialization failed.")

      // Metadata controlling horizontal mirroring, following the "camera_mirror" setting
      val metadata = ImageCapture.Metadata().apply {
         // With default settings the back lens is not reversed ("camera_mirror" defaults to true,
         // negated to false), while the front lens is reversed because its default is false.
         if(lensFacing == CameraSelector.DEFAULT_BACK_CAMERA){
            isReversedHorizontal = !CameraSpUtils.getInstance().getBoolean("camera_mirror",true)
         }else{
            isReversedHorizontal = !CameraSpUtils.getInstance().getBoolean("camera_mirror",false)
         }
      }

      // Create the output file
      if (!File(outputDirectory).exists())
         File(outputDirectory).mkdirs()

      // Named by the current millisecond time, so two shots in the same millisecond would target
      // the same file.
      val file = File(outputDirectory, "${System.currentTimeMillis()}.png")
      val outputOptions = ImageCapture.OutputFileOptions.Builder(file)
         .setMetadata(metadata)
         .build()

      // Set up image capture listener, which is triggered after photo has been taken
      imageCapture.takePicture(outputOptions, cameraExecutor, object : ImageCapture.OnImageSavedCallback {
         // Runs on cameraExecutor, so the failure dialog is posted to the UI thread.
         override fun onError(exc: ImageCaptureException) {
            Log.e("ComicCameraActivity", "Photo capture failed: ${exc.message}")
            exc.printStackTrace()
            runOnUiThread { showFial() }
         }

         override fun onImageSaved(output: ImageCapture.OutputFileResults) {
            savedUri = output.savedUri
            // Falls back to a file Uri of the target file when CameraX reports no saved Uri.
            if (savedUri == null) {
               savedUri = Uri.fromFile(file)
            }
            runOnUiThread {
               saveImage(savedUri)
            }
         }
      })
   }

   /**
    * Post-processes the saved photo, registers it with the media store and scanner, and then
    * starts the upload; it is reached on the UI thread, so the bitmap decode and re-encode below
    * block the main thread.
    */
   private fun saveImage(savedUri: Uri?) {
      val fileByUri = ImageUtils.getPath(this,savedUri)
      val manufacturer = Build.MANUFACTURER.uppercase()
      // OPPO and VIVO on Android 10+ keep the captured file as it is
      if(!(manufacturer=="OPPO" && Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) && !(manufacturer=="VIVO" && Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q)){
         // This branch applies only to one manufacturer on Android 9+: for the back lens it
         // applies the EXIF rotation, then mirrors horizontally; front-lens shots are left
         // untouched here.
         if(manufacturer=="XIAOMI" && Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            var bitmap = BitmapFactory.decodeFile(fileByUri)
            if(lensFacing == CameraSelector.DEFAULT_BACK_CAMERA){
               val degree = ImageRotateUtils.readPictureDegree(fileByUri)
               if (degree != 0) //旋转照片角度
                  bitmap = ImageRotateUtils.rotateBitmap(bitmap, degree)
               // A scale of (-1, 1) mirrors left to right; createBitmap with this matrix produces
               // the flipped copy that overwrites the original file.
               val matrix = Matrix().apply {
                  postScale(-1f, 1f)

               }
               bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                  bitmap.width, bitmap.height, matrix, true)


               if (!File(fileByUri).exists()) {
                  File(fileByUri).mkdirs()
               }
               val file = File(fileByUri)
               try {
                  val out = FileOutputStream(file)
                  // PNG is lossless, so the quality argument 90 has no effect; the stream is
                  // flushed and closed only when compression reports success.
                  if (bitmap!!.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                     out.flush()
                     out.close()
                  }
               } catch (e: Exception) {
               }

            }
         }else if(lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA){
            // For all other manufacturers, front-lens shots are mirrored and rewritten over the
            // same path.
            var bitmap = BitmapFactory.decodeFile(fileByUri)
            val matrix = Matrix().apply {
               postScale(-1f, 1f)

            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
               bitmap.width, bitmap.height, matrix, true)
            if (!File(fileByUri).exists()) {
               File(fileByUri).mkdirs()
            }
            val file = File(fileByUri)
            try {
               val out = FileOutputStream(file)
               if (bitmap!!.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                  out.flush()
                  out.close()
               }
            } catch (e: Exception) {
            }

         }
      }
      // Register the image in the media store, except on OPPO and XIAOMI with Android 10+
      if(!(manufacturer=="OPPO" && Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) && !(manufacturer=="XIAOMI" && Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q)){
         // Builds a row pointing at the file path with type image/jpeg.
         val values = ContentValues()
         values.put(MediaStore.Images.Media.DATA, fileByUri)
         values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
         // Android 10 and later refuse a given DATA; the scan broadcast below then registers the file.
         try {
            contentResolver.insert(
               MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
               values
            )
         } catch (e: IllegalArgumentException) {
         }
      }

      // The scanner broadcast runs for every manufacturer, so the file is indexed even when the
      // insert above is skipped or rejected.
      val intent = Intent(
         Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://" + fileByUri)
      )
      sendBroadcast(intent)
      startHuoshan(fileByUri)
   }
   /**
    * Shows the loading dialog, then the Luban callbacks and the CutOutClient callback both dismiss
    * it on the UI thread, either moving on to YTETWJAJKO or showing the failure dialog.
    */
   private fun startHuoshan(fileByUri: String) {
      loading()
      // The compressed copy, not the original capture, is what gets encoded and uploaded.
      Luban.compress(this, ImageUtils.getFileByPath(fileByUri)).setMaxSize(5 * 1024).putGear(4)
         .launch(object : OnCompressListener {
            override fun onStart() {
            }

            override fun onSuccess(file: File?) {
               // NO_WRAP keeps the Base64 text on one line with no newline characters.
               val base64 = Base64.encodeToString(ImageUtils.readFileByBytes(file?.absolutePath), Base64.NO_WRAP)
               // Only the Base64 payload and the numbers 6 and 0 are passed; the string arguments
               // are empty.
               CutOutClient().loadHS(6,base64,"","",0,"",object : CutOutCallback{
                  override fun finish(data: String) {
                     runOnUiThread {
                        dismissLoading()
                        // The response is Base64 text; it is decoded to bytes and saved through
                        // ImageUtils, and the returned path becomes the "path" extra.
                        val decode = Base64Utils.decode(data)
                        val saveByte = ImageUtils.saveByte(decode, this@YTETWJAJKN)
                        // Forwards the original colour and size extras alongside the new path,
                        // then finishes so back navigation skips the camera.
                        AnkoInternals.internalStartActivity(this@YTETWJAJKN, YTETWJAJKO::class.java, arrayOf(Pair("colorBean",intent.getParcelableExtra<Parcelable>("colorBean")),Pair("size",intent.getParcelableExtra<Parcelable>("size")),Pair("path", saveByte)))
                        finish()
                     }
                  }

                  override fun error() {
                     runOnUiThread {
                        dismissLoading()
                        showFial()

                     }
                  }

               })
            }

            // A compression failure ends the same way as an upload failure: loading hidden,
            // failure dialog shown.
            override fun onError(e: Throwable?) {
               runOnUiThread {
                  dismissLoading()
                  showFial()

               }
            }

         })

   }
   /**
    * Reuses one dialog instance and skips show while the activity is finishing or destroyed.
    */
   private fun loading() {
      if (mLoadingDialog == null) {
         mLoadingDialog = LoadingDialog(
            this
         )
      }
      if (!isFinishing && !isDestroyed) mLoadingDialog!!.show()
   }

   /**
    * Safe to call when no dialog was ever created or it is already hidden.
    */
   internal fun dismissLoading() {
      if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
         mLoadingDialog!!.dismiss()
      }
   }

   /**
    * Created lazily and reused, with the same finishing or destroyed guard as loading.
    */
   internal fun showFial() {
      if (mFailDialog == null) {
         mFailDialog = MakeFailDialog(
            this
         )
      }
      if (!isFinishing && !isDestroyed) mFailDialog!!.show()
   }

   /**
    * Any value other than the back selector, including the initial front one, switches to the back
    * lens; startCamera then unbinds and rebinds everything.
    */
   fun toggleCamera() {
      lensFacing = if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) {
         CameraSelector.DEFAULT_FRONT_CAMERA
      } else {
         CameraSelector.DEFAULT_BACK_CAMERA
      }

      startCamera()
   }

   /**
    *  Picks the aspect ratio (4:3 or 16:9) closest to the given dimensions.
    *
    *  @param width - preview width
    *  @param height - preview height
    *  @return suitable aspect ratio
    */
   private fun aspectRatio(width: Int, height: Int): Int {
      // Uses long side over short side so orientation does not matter, e.g. 2340x1080 gives about
      // 2.17, nearer 16:9 (1.78) than 4:3 (1.33).
      val previewRatio = max(width, height).toDouble() / min(width, height)
      // A ratio exactly midway between the two picks 4:3, because ties use <=.
      if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) {
         return AspectRatio.RATIO_4_3
      }
      return AspectRatio.RATIO_16_9
   }
   /**
    * Stops the background executor and both rotation listeners that were started in initJkView and
    * onStart.
    */
   override fun onDestroy() {
      super.onDestroy()
      cameraExecutor.shutdown()
      displayManager.unregisterDisplayListener(displayListener)
      orientationEventListener.disable()
   }

   override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      super.onActivityResult(requestCode, resultCode, data)
      // Only a RESULT_OK from the album screen closes this one; cancelling returns to the camera.
      if(requestCode == 999){
         if(resultCode == Activity.RESULT_OK){
            finish()
         }
      }
   }
}
