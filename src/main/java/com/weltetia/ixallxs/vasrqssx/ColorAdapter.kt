/*
 * Binds ColorBean items to a card coloured from colorStr, with a selection mark shown or hidden by
 * isSelect. It also converts dp to px with the screen density.
 */
package com.weltetia.ixallxs.vasrqssx

import android.content.Context
import android.graphics.Color

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantavio.photo.wmzjzzz.R

class ColorAdapter : BaseQuickAdapter<ColorBean, BaseViewHolder>(R.layout.cvogo_kpuyk) {
    /**
     * colorStr must be a string Color.parseColor accepts, such as #RRGGBB or #AARRGGBB, and
     * isSelect must be non-null. Otherwise binding throws.
     */
    override fun convert(holder: BaseViewHolder, item: ColorBean) {
        holder.getView<CardView>(R.id.xpcp_hcozrz_qtwvz)
            .setCardBackgroundColor(Color.parseColor(item.colorStr))
        // BaseViewHolder.setVisible hides with INVISIBLE, so the cell keeps its size whether or
        // not the item is selected.
        holder.setVisible(R.id.gdgooi_tfijvsm_xnyo, item.isSelect!!)

    }

    /**
     * Adds 0.5 so that truncating to Int rounds to nearest. For example, 10 dp at density 2.0
     * gives 20.5, which truncates to 20.
     */
    fun dip2px(context: Context, dpValue: Int): Float {
        val scale = context.resources.displayMetrics.density
        // The result is a Float; the rounding only takes effect once a caller truncates it.
        return dpValue * scale + 0.5f
    }
}
