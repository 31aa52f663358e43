/*
 * Shows a list of picked pictures, loading each string item with Glide as a path or URL into a
 * center-cropped image. It reports taps on each row's delete view to the listener set through
 * setOnDeleteButtonListener. The adapter never removes the item itself; the listener receives the
 * position and decides.
 */
package com.lantavio.photo.wmzjzzz.ui.camera.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantavio.photo.wmzjzzz.R
import com.twrwuia.olxjjejx.ClickUtils

class QTCheckedPicAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.ywalapj_xcenwu_flbkj) {
    private var listener: OnDeleteButtonListener? = null
    override fun convert(holder: BaseViewHolder, item: String) {
        val options = RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.aomvgsr_pajcw_bjixu)
            .error(R.mipmap.aomvgsr_pajcw_bjixu)
        Glide.with(context).load(item).apply(options)
            .into((holder.getView<ImageView>(R.id.qreyqw_rqvr_tnzn)))
        // The position is read when the click happens, not at bind time, so it follows later
        // moves; it can be RecyclerView's NO_POSITION (-1) if the row is already gone.
        ClickUtils.doubleClick(holder.getView(R.id.rnwsyai_exoid_icblf), object : ClickUtils.OnEvent {
            override fun onEventClick() =
                if (listener == null) Unit else listener!!.delete(holder.adapterPosition)
        })
    }

    fun interface OnDeleteButtonListener {
        fun delete(position: Int)
    }

    fun setOnDeleteButtonListener(listener: OnDeleteButtonListener?) {
        this.listener = listener
    }
}
