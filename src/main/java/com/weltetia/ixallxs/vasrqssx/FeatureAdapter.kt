/*
 * Binds a FeatureItem row by its type, where types 4, 7 and 6 each put a fixed icon and a fixed
 * label text into the same two views of the shared row layout.
 */
package com.weltetia.ixallxs.vasrqssx

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantavio.photo.wmzjzzz.R

class FeatureAdapter : BaseQuickAdapter<FeatureItem, BaseViewHolder>
    (R.layout.yswqi_lhrm_lznq) {
    override fun convert(holder: BaseViewHolder, item: FeatureItem) {
        // Only these three types are handled; any other type sets neither the icon nor the label.
        when (item.type) {
            4 -> {
                holder.setImageResource(R.id.jkkkoel_iezdpy_vydjq, R.mipmap.xzwur_bhauqdb_cowmhpp)
                holder.setText(R.id.hapfng_myjy, "会议记录")
            }
            7->{
                holder.setImageResource(R.id.jkkkoel_iezdpy_vydjq, R.mipmap.yvupxp_mzhewuc)
                holder.setText(R.id.hapfng_myjy,"专属日历")
            }
            6->{
                holder.setImageResource(R.id.jkkkoel_iezdpy_vydjq, R.mipmap.mkrab_kxyohd_qtaari)
                holder.setText(R.id.hapfng_myjy,"时间水印")
            }
        }
    }

}
