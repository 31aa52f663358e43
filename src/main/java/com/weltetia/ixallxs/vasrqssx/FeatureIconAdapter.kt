/*
 * Binds a FeatureItem to an icon cell, where its type, 1 through 15, picks one mipmap drawable for
 * the icon view. It inflates the same row layout as FeatureAdapter but sets only the icon view,
 * never the label. The type it switches on is the same value FeatureItem exposes as itemType.
 */
package com.weltetia.ixallxs.vasrqssx

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantavio.photo.wmzjzzz.R

class FeatureIconAdapter : BaseQuickAdapter<FeatureItem, BaseViewHolder>
    (R.layout.yswqi_lhrm_lznq) {
    /**
     * BaseQuickAdapter calls this for every bound position, including holders reused from earlier
     * rows.
     */
    override fun convert(holder: BaseViewHolder, item: FeatureItem) {
        // Each type maps to exactly one drawable; a type outside 1 to 15 matches no branch, so no
        // image is set for it. A new type needs its own branch here with its own drawable.
        when (item.type) {
            1 -> {
                holder.setImageResource(R.id.jkkkoel_iezdpy_vydjq, R.mipmap.kddgx_acqijwq_eypcvs)
            }
            2 -> {
                holder.setImageResource(R.id.jkkkoel_iezdpy_vydjq, R.mipmap.fitm_zpmpexo)
            }
            3 -> {
                holder.setImageResource(R.id.jkkkoel_iezdpy_vydjq, R.mipmap.iursqmz_mxzovp_pdvnuy)
            }
            4 -> {
                holder.setImageResource(R.id.jkkkoel_iezdpy_vydjq, R.mipmap.grfidnf_puhc_fbdjzg)
            }
            5 -> {
                holder.setImageResource(R.id.jkkkoel_iezdpy_vydjq, R.mipmap.qgygi_epcp_xiulu)
            }
            6 -> {
                holder.setImageResource(R.id.jkkkoel_iezdpy_vydjq, R.mipmap.dmwoa_hmhfego)
            }
            7 -> {
                holder.setImageResource(R.id.jkkkoel_iezdpy_vydjq, R.mipmap.wfnu_tgkhytz_ifsjnfu)
            }
            8 -> {
                holder.setImageResource(R.id.jkkkoel_iezdpy_vydjq, R.mipmap.emyccxa_ofjdtyl_biyzt)
            }
            9 -> {
                holder.setImageResource(R.id.jkkkoel_iezdpy_vydjq, R.mipmap.rtuwauf_blwhdad_oibdms)
            }
            10 -> {
                holder.setImageResource(R.id.jkkkoel_iezdpy_vydjq, R.mipmap.dtxyww_djuhx)
            }
            11 -> {
                holder.setImageResource(R.id.jkkkoel_iezdpy_vydjq, R.mipmap.zjieeu_ougms)
            }
            12 -> {
                holder.setImageResource(R.id.jkkkoel_iezdpy_vydjq, R.mipmap.itltyk_iyyliwu)
            }
            13 -> {
                holder.setImageResource(R.id.jkkkoel_iezdpy_vydjq, R.mipmap.edllyc_rqbcysm)
            }
            14 -> {
                holder.setImageResource(R.id.jkkkoel_iezdpy_vydjq, R.mipmap.qeqgccg_nnzqeq)
            }
            15 -> {
                holder.setImageResource(R.id.jkkkoel_iezdpy_vydjq, R.mipmap.hmdpq_yznn_zpbqg)
            }
        }
    }

}
