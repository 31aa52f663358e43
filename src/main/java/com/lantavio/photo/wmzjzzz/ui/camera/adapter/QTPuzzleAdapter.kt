/*
 * Shows each template preview, given as a string path or URL, as one center-cropped image per row,
 * with the same drawable shown while loading and on failure.
 */
package com.lantavio.photo.wmzjzzz.ui.camera.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantavio.photo.wmzjzzz.R

/**
 * 拼图模版适配器
 */
class QTPuzzleAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.bfllgkx_gcmlzmm_csjqfp, null) {
    /**
     * Loading into the holder's view replaces any earlier request on it, so recycled rows do not
     * show stale images.
     */
    override fun convert(helper: BaseViewHolder, item: String) {
        Glide
            .with(context)
            .load(item)
            .apply(
                RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.aomvgsr_pajcw_bjixu)
                    .error(R.mipmap.aomvgsr_pajcw_bjixu)
            )
            .into(helper.getView<ImageView>(R.id.rnou_gfmfsss_leimq))
    }
}
