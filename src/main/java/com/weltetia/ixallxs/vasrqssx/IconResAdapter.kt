/*
 * Shows a list of drawable resource IDs, setting each Int item directly as the image of one view
 * in its row layout.
 */
package com.weltetia.ixallxs.vasrqssx

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantavio.photo.wmzjzzz.R

class IconResAdapter : BaseQuickAdapter<Int, BaseViewHolder>(
    R.layout.hxaht_lzwhju
) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(R.id.scdybi_sjjcbjy,item)
    }
}
