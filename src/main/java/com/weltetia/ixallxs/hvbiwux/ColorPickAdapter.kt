/*
 * Binds each BgColorBean to a color swatch row with no title: the seletor flag shows or removes
 * the marker, and the color is passed as a string to setCircleColor.
 */
package com.weltetia.ixallxs.hvbiwux

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantavio.photo.wmzjzzz.R
import com.weltetia.ixallxs.hvbiwux.muythjs.BgColorBean
import com.weltetia.ixallxs.hvbiwux.woqpaskd.YTETWJAJKA

class ColorPickAdapter : BaseQuickAdapter<BgColorBean, BaseViewHolder>(R.layout.vgvx_dqvdfb_uasvmyp) {

    override fun convert(holder: BaseViewHolder, item: BgColorBean) {

        // The else branch resets recycled rows so they don't keep a stale marker.
        if (item.seletor) {
            holder.setVisible(R.id.zeqvk_wkbjvv_jznf, true)
        } else {
            holder.setGone(R.id.zeqvk_wkbjvv_jznf, true)
        }
        holder.getView<YTETWJAJKA>(R.id.lzlerj_oegtnug)
            .setCircleColor(item.color.toString())
    }


}
