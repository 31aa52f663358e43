/*
 * Binds each BgColorBean to a list row: it sets the title text, shows or removes the selection
 * marker from the seletor flag, and passes the color as a string to the YTETWJAJKA view's
 * setCircleColor.
 */
package com.weltetia.ixallxs.hvbiwux

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantavio.photo.wmzjzzz.R
import com.weltetia.ixallxs.hvbiwux.muythjs.BgColorBean
import com.weltetia.ixallxs.hvbiwux.woqpaskd.YTETWJAJKA

class ColorItemAdapter : BaseQuickAdapter<BgColorBean, BaseViewHolder>(R.layout.vkipe_ivzpysm) {


    override fun convert(holder: BaseViewHolder, item: BgColorBean) {
        holder.setText(R.id.vkvlm_qbecztj_pqhbhzn, item.title)
        // Rows are recycled, so both branches are needed; without the else branch a reused row
        // would keep the previous item's marker.
        if (item.seletor) {
            holder.setVisible(R.id.fdfhlxl_psdqume_yrrn, true)
        } else {
            holder.setGone(R.id.fdfhlxl_psdqume_yrrn, true)
        }
        holder.getView<YTETWJAJKA>(R.id.lzlerj_oegtnug)
            .setCircleColor(item.color.toString())
    }


}
