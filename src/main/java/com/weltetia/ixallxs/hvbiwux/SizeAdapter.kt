/*
 * Binds each SizeBean to a row that shows desc, title and titlePx, and uses one of two mipmap
 * images to mark whether the item is selected.
 */
package com.weltetia.ixallxs.hvbiwux

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantavio.photo.wmzjzzz.R
import com.weltetia.ixallxs.hvbiwux.muythjs.SizeBean

/**
 * 适配器
 */
class SizeAdapter : BaseQuickAdapter<SizeBean, BaseViewHolder>(R.layout.ljjzmic_kioc) {
    override fun convert(holder: BaseViewHolder, item: SizeBean) {
        // The image is set in both branches, so a recycled row never keeps the previous item's
        // selection image.
        if (item.seletor) {
            holder.getView<AppCompatImageView>(R.id.skmcq_uxzaz_gsna)
                .setImageResource(R.mipmap.yltzro_nzvza)
        } else {
            holder.getView<AppCompatImageView>(R.id.skmcq_uxzaz_gsna)
                .setImageResource(R.mipmap.whxfyyg_vgnzu)
        }
        holder.setText(R.id.vkvlm_qbecztj_pqhbhzn, item.desc)
        holder.setText(R.id.urqqnxe_bphonu_wbgalpg, item.title)
        holder.setText(R.id.xixfbp_mxwrus, item.titlePx)
    }
}
