/*
 * Binds each ColorBean to a card, using colorStr as the card background and isSelect to show or
 * hide a marker view; dip2px converts dp to pixels on its own.
 */
package com.weltetia.ixallxs.vasrqssx

import android.content.Context
import android.graphics.Color

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantavio.photo.wmzjzzz.R

class ColorCardAdapter : BaseQuickAdapter<ColorBean, BaseViewHolder>(
    R.layout.zukz_vkas
) {
    override fun convert(holder: BaseViewHolder, item: ColorBean) {
        // Color.parseColor throws on a colorStr it cannot parse.
        holder.getView<CardView>(R.id.xpcp_hcozrz_qtwvz).setCardBackgroundColor(
            Color.parseColor(
                item.colorStr
            )
        )
        // A null isSelect throws here because of the !! operator.
        holder.setVisible(R.id.gdgooi_tfijvsm_xnyo, item.isSelect!!)
    }

    fun dip2px(context: Context, dpValue: Int): Float {
        val scale = context.resources.displayMetrics.density
        // Example: density 2.0 and 10 dp give 10 * 2.0 + 0.5 = 20.5.
        return dpValue * scale + 0.5f
    }
}
