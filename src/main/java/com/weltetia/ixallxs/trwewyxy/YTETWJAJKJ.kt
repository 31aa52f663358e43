/*
 * Shows a legal agreement page or a given web page in a WebView, and sets the header text from the
 * page title. The extras "url", "title" and "type" arrive in onCreate and are read into the fields
 * before initViewsAndEvents picks what to load. Agreement URLs are cached in SpUtils under the
 * same keys that mUrl uses. When a cached URL is missing, getAgreementList fetches the list from
 * the server, stores each URL and then calls loadWebView. Opening the user or privacy agreement
 * also sets an MMKV flag and may report a consent click through BasisTask.
 */
package com.weltetia.ixallxs.trwewyxy

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.androidx.basis.BasisTask
import com.androidx.utils.PlateInsideActivityUtil
import com.androidx.utils.PlateMmkvUtils
import com.gyf.immersionbar.ImmersionBar
import com.hsgxgws.iiwlxlax.RetrofitClient
import com.nsyetxfa.usxsid.ConsentUtils
import com.twrwuia.olxjjejx.StatusBarUtils
import com.twrwuia.olxjjejx.ChannelUtils
import com.twrwuia.olxjjejx.SpUtils

import com.lantavio.photo.wmzjzzz.R

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class YTETWJAJKJ : AppCompatActivity() {
    private var mInitTitle: String? = null
    /**
     * Type 0 always fetches the agreement list before loading anything. Any other value first
     * tries the SpUtils cache for mUrl, or loads mUrl directly.
     */
    private var mType: Int = 0                              // 0:XXX服务协议 1:普通跳转
    /**
     * Holds either an agreement key such as "privacy_agreement" or a literal URL, but only when
     * mType is not 0.
     */
    private var mUrl: String? = null                            // 地址

    @SuppressLint("SetJavaScriptEnabled")
    override fun onResume() {
        super.onResume()
        // resumeTimers restarts JavaScript timers for every WebView in the process, and onResume
        // resumes this view.
        findViewById<WebView>(R.id.odrpbqr_ryzaz).resumeTimers()
        findViewById<WebView>(R.id.odrpbqr_ryzaz).onResume()
    }


    protected fun getBundleExtras(extras: Bundle) {
        // A missing extra gives an empty string, so the later isNullOrEmpty checks treat a missing
        // value like a blank one.
        mUrl = extras.getString("url", "")
        mInitTitle = extras.getString("title", "")
        mType = extras.getInt("type", 0)
    }


    fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.ivbrzk_latl_jpko).init()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes the page instead of going back through the WebView history. super still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  // 按返回键关闭页面
            finish()
        }
        return super.onKeyDown(keyCode, event)

    }

    val webChomrClient = object : WebChromeClient() {  // 该类的帮助类似于页面监听处理
        // 获得网页标题
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // The page's own title replaces the header text. The !! throws if the layout lacks
            // this TextView.
            findViewById<TextView>(R.id.cpmkm_njwia)!!.text = title
        }
    }

    /**
     * Setting any WebViewClient, even an empty one, keeps link navigation inside this WebView
     * instead of handing it to another app.
     */
    val webClien = object : WebViewClient() {
    }


    override fun onPause() {
        super.onPause()
        // These three flags are set to true every time the page goes to the background, whatever
        // was shown.
        SpUtils.set("isFirst",true)
        SpUtils.set("isFirst1",true)
        SpUtils.set("isFirst4",true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initJkData, because every later step looks views up with
        // findViewById.
        setContentView(setJkLayoutId())
        try {
            // Any exception thrown while locking the orientation is swallowed so the page still
            // opens.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }

        // Registers this activity with the shared list. onDestroy removes it again.
        PlateInsideActivityUtil.getInstance().addActivity(this@YTETWJAJKJ)
        initImmersionBar()
        initJkData()

    }




    protected fun initViewsAndEvents() {
        StatusBarUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.hywc_affekgl))
        StatusBarUtils.darkMode(this, true)
        // The WebView must be configured before any loadUrl below, or the settings and clients
        // would not apply to the first load.
        initWebView()
        when (mType) {
            0 -> {
                getAgreementList()
            }
            else -> {
                when(mUrl){
                    "user_agreement" -> {
                        // Opening the user agreement sets the MMKV boolean keyed by the
                        // ctmsat_ubshca string resource.
                        PlateMmkvUtils.set(this@YTETWJAJKJ.getString(com.androidx.provider.R.string.ctmsat_ubshca), true)
                        val channel = ChannelUtils.getChannel(this@YTETWJAJKJ)
                        // For example, channel "xiaomi_lm" reports the click even if ConsentUtils
                        // says there is no consent yet.
                        if (channel.endsWith("lm") || ConsentUtils.isAgree()) { // lm渠道或用户已同意时上报点击同意
                            BasisTask.uploadClickPriAgree()
                        }
                        // A cached URL loads at once. Otherwise the fetch runs, and loadWebView
                        // loads the URL after the cache is filled.
                        if(SpUtils.getString("user_agreement").isNullOrEmpty()){
                            getAgreementList()
                        }else{
                            findViewById<WebView>(R.id.odrpbqr_ryzaz)?.loadUrl(SpUtils.getString("user_agreement"))
                        }
                    }
                    "detailed_list_agreement" ->{
                        if(SpUtils.getString("detailed_list_agreement").isNullOrEmpty()){
                            getAgreementList()
                        }else{
                            findViewById<WebView>(R.id.odrpbqr_ryzaz)?.loadUrl(SpUtils.getString("detailed_list_agreement"))
                        }
                    }
                    "privacy_agreement" -> {
                        PlateMmkvUtils.set(this@YTETWJAJKJ.getString(com.androidx.provider.R.string.ctmsat_ubshca), true)
                        val channel = ChannelUtils.getChannel(this@YTETWJAJKJ)
                        if (channel.endsWith("lm") || ConsentUtils.isAgree()) { // lm渠道或用户已同意时上报点击同意
                            BasisTask.uploadClickPriAgree()
                        }
                        if(SpUtils.getString("privacy_agreement").isNullOrEmpty()){
                            getAgreementList()
                        }else{
                            findViewById<WebView>(R.id.odrpbqr_ryzaz)?.loadUrl(SpUtils.getString("privacy_agreement"))
                        }
                    }
                    "sdk_list_agreement" ->{
                        if(SpUtils.getString("sdk_list_agreement").isNullOrEmpty()){
                            getAgreementList()
                        }else{
                            findViewById<WebView>(R.id.odrpbqr_ryzaz)?.loadUrl(SpUtils.getString("sdk_list_agreement"))
                        }
                    }
                    else ->{
                        // For a non-agreement mUrl, an empty value falls back to the error URL and
                        // any other value loads as given.
                        if (mUrl.isNullOrEmpty()) {
                            findViewById<WebView>(R.id.odrpbqr_ryzaz)?.loadUrl("https://error/")
                        } else {
                            findViewById<WebView>(R.id.odrpbqr_ryzaz)?.loadUrl(mUrl!!)
                        }
                    }
                }
            }
        }
        // The close button listener is attached only after the load has been started.
        initLisenter()
    }

    // 获取协议URL
    private fun getAgreementList() {
        // lifecycleScope cancels this request when the activity is destroyed.
        lifecycleScope.launch {
            try {
                val response = RetrofitClient(1)
                    .getService()
                    .getAgreementConfig()
                // Only code 200 with data updates the cache. Any other response still reaches
                // loadWebView with whatever is already cached.
                if (response.code == 200 && response.data != null) {
                    // Null items and unknown protocol types are skipped. If two items share a
                    // type, the later one overwrites the earlier.
                    response.data!!.forEach { item ->
                        if (item?.protocolType == 1) {
                            // 隐私政策协议
                            SpUtils.set("privacy_agreement", item.protocolUrl)
                        }
                        if (item?.protocolType == 2) {
                            // 用户协议
                            SpUtils.set("user_agreement", item.protocolUrl)
                        }
                        if (item?.protocolType == 7) {
                            // SDK服务协议与第三方个人信息共享清单
                            SpUtils.set("sdk_list_agreement", item.protocolUrl)
                        }
                        if (item?.protocolType == 8) {
                            // 已收集的敏感权限清单
                            SpUtils.set("detailed_list_agreement", item.protocolUrl)
                        }
                    }
                }
                // Runs whether or not any URL was stored, so the page always shows something, even
                // if it is only the error URL.
                loadWebView()
            } catch (e: Exception) {
                // 页面关闭时请求被取消，不再加载
                if (e !is CancellationException) loadWebView()
            }
        }
    }
    // 加载WebView
    private fun loadWebView() {
        // Example: with mType 0 and mUrl "privacy_agreement", an item of protocolType 1 is stored
        // first and then read back here.
        var mShowUrl = when (mUrl) {
            "user_agreement" -> {
                PlateMmkvUtils.set(this@YTETWJAJKJ.getString(com.androidx.provider.R.string.ctmsat_ubshca), true)
                val channel = ChannelUtils.getChannel(this@YTETWJAJKJ)
                // lm渠道或用户已同意时上报点击同意；类型1在打开页面时已上报
                if (mType == 0 && (channel.endsWith("lm") || ConsentUtils.isAgree())) {
                    BasisTask.uploadClickPriAgree()
                }
                SpUtils.getString("user_agreement")
            }

            "detailed_list_agreement" -> {
                SpUtils.getString("detailed_list_agreement")
            }

            "privacy_agreement" -> {
                PlateMmkvUtils.set(this@YTETWJAJKJ.getString(com.androidx.provider.R.string.ctmsat_ubshca), true)
                val channel = ChannelUtils.getChannel(this@YTETWJAJKJ)
                // lm渠道或用户已同意时上报点击同意；类型1在打开页面时已上报
                if (mType == 0 && (channel.endsWith("lm") || ConsentUtils.isAgree())) {
                    BasisTask.uploadClickPriAgree()
                }
                SpUtils.getString("privacy_agreement")
            }
            "sdk_list_agreement" -> {
                SpUtils.getString("sdk_list_agreement")
            }
            else -> null
        }
        // Null and empty values both fall back to the same error URL.
        if (mShowUrl.isNullOrEmpty()) {
            mShowUrl = "https://error/"
        }
        findViewById<WebView>(R.id.odrpbqr_ryzaz)?.loadUrl(mShowUrl)
    }


    // WebView配置
    private fun initWebView() {
        findViewById<WebView>(R.id.odrpbqr_ryzaz).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.odrpbqr_ryzaz).settings.domStorageEnabled = true
        findViewById<WebView>(R.id.odrpbqr_ryzaz).webViewClient = webClien
        findViewById<WebView>(R.id.odrpbqr_ryzaz).webChromeClient = webChomrClient //设置Web视图
        findViewById<WebView>(R.id.odrpbqr_ryzaz).settings.javaScriptCanOpenWindowsAutomatically = true // 支持通过JS打开新窗口
        // No caching, plus clearing the cache, form data, history and cookies, means each opening
        // starts without saved web state.
        findViewById<WebView>(R.id.odrpbqr_ryzaz).settings.cacheMode = WebSettings.LOAD_NO_CACHE
        findViewById<WebView>(R.id.odrpbqr_ryzaz).clearCache(true)
        findViewById<WebView>(R.id.odrpbqr_ryzaz).clearFormData()
        findViewById<WebView>(R.id.odrpbqr_ryzaz).clearHistory()
        // Passing a null callback ignores the async result. flush writes the cookie store to disk.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        findViewById<WebView>(R.id.odrpbqr_ryzaz).settings.setSupportZoom(true)
        findViewById<WebView>(R.id.odrpbqr_ryzaz).settings.useWideViewPort = true
        // SINGLE_COLUMN together with the wide viewport fits text to the screen width. The default
        // font size is 12.
        findViewById<WebView>(R.id.odrpbqr_ryzaz).settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        findViewById<WebView>(R.id.odrpbqr_ryzaz).settings.displayZoomControls = true
        findViewById<WebView>(R.id.odrpbqr_ryzaz).settings.defaultFontSize = 12
        // 仅可调试的构建开启网页调试
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
            && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // Page scripts see this activity as the object "android". From API 17, only methods
        // annotated with @JavascriptInterface can be called.
        findViewById<WebView>(R.id.odrpbqr_ryzaz).addJavascriptInterface(this, "android");
    }





    private fun initJkData() {
        val bundle = intent.extras
        // With no extras, the fields keep their defaults: type 0, and a null mUrl that resolves to
        // the error URL.
        if (bundle != null) {
            getBundleExtras(bundle)
        }
        // Must follow getBundleExtras, since the branch in initViewsAndEvents depends on mType and
        // mUrl.
        initViewsAndEvents()
    }

    fun initLisenter() {
        // The close icon finishes the page, just like the Back key.
        findViewById<ImageView>(R.id.ntrb_qyfx).setOnClickListener { v ->
            finish()

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the entry added in onCreate.
        PlateInsideActivityUtil.getInstance().finishActivity(this@YTETWJAJKJ)
        try {
            // Child views are removed before destroy. Any exception from a missing or
            // already-destroyed view is ignored.
            findViewById<WebView>(R.id.odrpbqr_ryzaz)!!.removeAllViews()
            findViewById<WebView>(R.id.odrpbqr_ryzaz)!!.destroy()
        } catch (e: Exception) {
        }
    }


    /**
     * Layout used by setContentView in onCreate.
     */
    private fun setJkLayoutId(): Int {
        return R.layout.wishwuw_quydry_glnn
    }


}
