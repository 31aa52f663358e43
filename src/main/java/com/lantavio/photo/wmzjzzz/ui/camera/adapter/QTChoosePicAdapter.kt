/*
 * Multi-type adapter for a picture picker. Type 1 rows show a rounded thumbnail and a check icon,
 * type 2 rows collapse to zero height, and type 4 rows bind nothing. Check state is kept in two
 * maps keyed by adapter position, not in the items. homeDisplayType decides which map a row reads:
 * 7 uses chooseTwoPicture, while the listed other values use chooseOnePicture. The maps are read
 * only in convert, so after the set and delete methods callers must notify the adapter to rebind
 * before the icons change.
 */
package com.lantavio.photo.wmzjzzz.ui.camera.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantavio.photo.wmzjzzz.R
import com.nvyetesa.qiisxs.ChoosePicBean
import com.weltetia.ixallxs.vywered.DensityUtils

class QTChoosePicAdapter(context: Context, data: MutableList<ChoosePicBean>?, homeDisplayType: Int) :
    BaseMultiItemQuickAdapter<ChoosePicBean, BaseViewHolder>(data) {
    /**
     * Replaced in init by the constructor argument; any value convert does not list (for example
     * 10) leaves the check icon as last bound.
     */
    private var homeDisplayType = 1

    // 勾选图片列表
    val chooseTwoPicture: MutableMap<Int, Boolean> = LinkedHashMap()
    /**
     * Keys are adapter positions, so inserting or removing list items shifts rows without shifting
     * these keys.
     */
    val chooseOnePicture: MutableMap<Int, Boolean> = LinkedHashMap()

    init {
        addItemType(1, R.layout.egcp_szsqiu_bouu)
        addItemType(2, R.layout.txyjfo_mclxw_oipnt)
        addItemType(4, R.layout.bggkwk_dvck)
        // Taps on these two views reach the adapter's item-child click listener, not the row
        // click.
        addChildClickViewIds(R.id.hmewa_ewmdd_cjpkkp)
        addChildClickViewIds(R.id.igzsgbd_brgvk)


        this.homeDisplayType = homeDisplayType


    }

    override fun convert(holder: BaseViewHolder, item: ChoosePicBean) {
        when (holder.itemViewType) {
            1 -> {


                val options: RequestOptions =
                    RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.aomvgsr_pajcw_bjixu)
                        .error(R.mipmap.aomvgsr_pajcw_bjixu)
                        .transform(RoundedCorners(DensityUtils.dp2px(context,10)))

                Glide.with(context).load(item.url).apply(options)
                    .into((holder.getView<ImageView>(R.id.hmewa_ewmdd_cjpkkp)))

                val mCheckBox: ImageView = holder.getView(R.id.rnwsyai_exoid_icblf)

                when (homeDisplayType) {
                    // With nothing chosen, every row shows the unchecked icon.
                    1, 2, 3, 4, 5, 6, 8, 9, 11, 12, 13, 14, 15 -> if (chooseOnePicture.isEmpty()) {
                        Glide.with(context)
                            .load(context.resources.getDrawable(R.mipmap.jwrhs_vvpkgws_azfei))
                            .into(mCheckBox)
                    } else {
                        val keySet = chooseOnePicture.entries
                        // Each pass tests only this row's position, so the final icon is checked
                        // only when the map holds true for it.
                        for ((key, value) in keySet) {
                            if (chooseOnePicture.containsKey(holder.adapterPosition)) {
                                // Example: with {3=true, 5=false}, row 3 shows checked, while row
                                // 5 (false) and row 4 (absent) show unchecked.
                                if (chooseOnePicture[holder.adapterPosition]!!) {
                                    Glide.with(context)
                                        .load(context.resources.getDrawable(R.mipmap.zkwlrfh_wchca))
                                        .into(mCheckBox)
                                } else {
                                    Glide.with(context)
                                        .load(context.resources.getDrawable(R.mipmap.jwrhs_vvpkgws_azfei))
                                        .into(mCheckBox)
                                }
                            } else {
                                Glide.with(context)
                                    .load(context.resources.getDrawable(R.mipmap.jwrhs_vvpkgws_azfei))
                                    .into(mCheckBox)
                            }
                        }
                    }


                    // Same rules as above, applied to chooseTwoPicture.
                    7 ->
                        if (chooseTwoPicture.isEmpty()) {
                            Glide.with(context)
                                .load(context.resources.getDrawable(R.mipmap.jwrhs_vvpkgws_azfei))
                                .into(mCheckBox)
                        } else {
                            val keySet = chooseTwoPicture.entries
                            for ((key, value) in keySet) {
                                if (chooseTwoPicture.containsKey(holder.adapterPosition)) {
                                    if (chooseTwoPicture[holder.adapterPosition]!!) {
                                        Glide.with(context)
                                            .load(context.resources.getDrawable(R.mipmap.zkwlrfh_wchca))
                                            .into(mCheckBox)
                                    } else {
                                        Glide.with(context)
                                            .load(context.resources.getDrawable(R.mipmap.jwrhs_vvpkgws_azfei))
                                            .into(mCheckBox)
                                    }
                                } else {
                                    Glide.with(context)
                                        .load(context.resources.getDrawable(R.mipmap.jwrhs_vvpkgws_azfei))
                                        .into(mCheckBox)
                                }
                            }
                        }

                }
            }

            2 -> {
                val layout: FrameLayout = holder.getView(R.id.nvcp_hfbyb_ufevxmq)
                val layoutParams: ViewGroup.LayoutParams = layout.layoutParams
                // Height 0 hides the row while keeping it in the data, so it still counts toward
                // positions.
                layoutParams.height = 0
                layout.setLayoutParams(layoutParams)
            }

            4 -> {}
        }
    }

    /**
     * Adds 0.5 as a rounding offset but returns the unrounded Float: 10dp at density 2.75 gives
     * 27.5 + 0.5 = 28.0.
     */
    fun dip2px(context: Context, dpValue: Int): Float {
        val scale: Float = context.getResources().getDisplayMetrics().density
        return dpValue * scale + 0.5f
    }

    /**
     * Storing false still makes the map non-empty, yet that row shows unchecked; nothing is
     * redrawn until the caller notifies.
     */
    fun setChooseTwoPicture(key: Int, value: Boolean) {
        chooseTwoPicture[key] = value
    }

    fun setChooseOnePicture(key: Int, value: Boolean) {
        chooseOnePicture[key] = value

    }

    /**
     * Only chooseTwoPicture has single-key removal; chooseOnePicture entries go away only through
     * deleteAllChoosePicture.
     */
    fun deleteChooseTwoPicture(key: Int) {
        chooseTwoPicture.remove(key)
    }


    /**
     * Every row shows unchecked after the next rebind.
     */
    fun deleteAllChoosePicture() {

        chooseOnePicture.clear()
        chooseTwoPicture.clear()
    }
}
