/*
 * A colour grid of three columns for choosing a background. Exactly one BgColorBean in colors is
 * selected, "#DDE1E7" at first. A tap clears every flag, selects the tapped item, redraws, reports
 * the bean to the listener and dismisses the dialog.
 */
package com.weltetia.ixallxs.hvbiwux.sspaok

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brivelia.duxjxsa.BaseDialog
import com.lantavio.photo.wmzjzzz.R
import com.weltetia.ixallxs.hvbiwux.ColorPickAdapter
import com.weltetia.ixallxs.hvbiwux.muythjs.BgColorBean

/**
 * Background colour picker: the same six colours as the format screen, one selected at a time;
 * a tap selects, reports the colour to the listener and closes the dialog.
 */
class SelectBgColorDialog(context: Context) : BaseDialog(context) {
    override val contentViewId: Int = R.layout.idp_dialog_bg_color

    private var listener: OnSelectColorListener? = null
    private val mColorAdapter by lazy { ColorPickAdapter() }
    /**
     * The list belongs to this dialog instance, so a reused dialog shows the last choice as
     * selected.
     */
    private val colors = mutableListOf(
        BgColorBean("#4F98FF", "蓝", false),
        BgColorBean("#FFFFFF", "白", false),
        BgColorBean("#E23838", "红", false),
        BgColorBean("#0C71FF", "深蓝", false),
        BgColorBean("#DDE1E7", "灰白", true),
        BgColorBean("#9ED7FF", "蓝白", false)
    )

    override fun init() {
        val list = findViewById<RecyclerView>(R.id.idp_bg_color_list)
        list.layoutManager = GridLayoutManager(mcontext, 3)
        list.adapter = mColorAdapter
        mColorAdapter.setList(colors)
        mColorAdapter.setOnItemClickListener { _, _, position ->
            for (color in colors) {
                color.seletor = false
            }
            colors[position].seletor = true
            mColorAdapter.notifyDataSetChanged()
            // The listener gets the list's own bean, so changing its fields later also changes
            // this dialog's list. A null listener only skips the report; the dialog still closes.
            listener?.selectorColor(colors[position])
            dismiss()
        }
    }

    interface OnSelectColorListener {
        fun selectorColor(colorbean: BgColorBean)
    }

    /**
     * A later call replaces the previous listener, and null removes it.
     */
    fun setOnSelectColorListener(listener: OnSelectColorListener?) {
        this.listener = listener
    }

    override fun setWidthScale(): Float = 0.9f

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null
}
