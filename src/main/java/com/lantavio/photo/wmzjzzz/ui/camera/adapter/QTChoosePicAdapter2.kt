/*
 * Picker adapter that takes check state from each item's isChecked flag rather than from a
 * separate map. Type 1 rows show a center-cropped thumbnail and a check icon, and type 2 rows
 * collapse to zero height. Taps on the thumbnail arrive as child clicks, so flipping isChecked and
 * rebinding the row is up to the listener.
 */
package com.lantavio.photo.wmzjzzz.ui.camera.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantavio.photo.wmzjzzz.R
import com.nvyetesa.qiisxs.ChoosePicBean

class QTChoosePicAdapter2(data: MutableList<ChoosePicBean>?, intentType: Int) :
    BaseMultiItemQuickAdapter<ChoosePicBean, BaseViewHolder>(data) {
    /**
     * Replaced in init by the constructor argument.
     */
    private var intentType = 3

    init {
        addItemType(1, R.layout.ondigad_qzit)
        addItemType(2, R.layout.txyjfo_mclxw_oipnt)

        // Only the thumbnail is registered, so taps on the check icon alone are not reported as
        // child clicks.
        addChildClickViewIds(R.id.zztx_rtxax_lacjpk)

        this.intentType = intentType
    }

    override fun convert(holder: BaseViewHolder, item: ChoosePicBean) {
        when (holder.itemViewType) {
            1 -> {
                val mImageView: ImageView = holder.getView(R.id.zztx_rtxax_lacjpk)
                val mCheckBox: ImageView = holder.getView(R.id.oqxoi_bwugdmr_mhplcmz)

                Glide.with(context).load(item.url).apply(
                    RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.aomvgsr_pajcw_bjixu)
                        .error(R.mipmap.aomvgsr_pajcw_bjixu)
                ).into(mImageView)

                // The icon reflects the flag only at bind time; a later change needs a rebind to
                // show.
                if (item.isChecked) {
                    mCheckBox.setImageResource(R.mipmap.zkwlrfh_wchca)
                } else {
                    mCheckBox.setImageResource(R.mipmap.jwrhs_vvpkgws_azfei)
                }
            }

            2 -> {
                val layout: FrameLayout = holder.getView(R.id.nvcp_hfbyb_ufevxmq)
                val layoutParams: ViewGroup.LayoutParams = layout.layoutParams
                // Height 0 hides the row but keeps its slot in the positions.
                layoutParams.height = 0
                layout.setLayoutParams(layoutParams)
            }
        }
    }
}
