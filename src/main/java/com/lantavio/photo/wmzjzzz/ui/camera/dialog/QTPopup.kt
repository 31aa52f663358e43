/*
 * Shows a drop-down popup offering six choices as checked text views, numbered 1 to 6 in field
 * order. The layout is inflated and wired in the constructor, so setDefaultCheck works right after
 * construction. Each click dismisses the popup and then passes that choice's number to the
 * callback, which must be set beforehand or the click is lost. showPopupWindow places the popup
 * over its anchor and ignores calls while it is already showing.
 */
package com.lantavio.photo.wmzjzzz.ui.camera.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.lantavio.photo.wmzjzzz.R

class QTPopup(ctx : Context) : PopupWindow(ctx) {

    private var popupView: View? = null
    private var callBack: CallBack? = null
    /**
     * These six views map to types 1 to 6 in the click handlers and in setDefaultCheck.
     */
    private var popupJigsawOne: CheckedTextView? = null
    private var popupJigsawTwo: CheckedTextView? = null
    private var popupJigsawThree: CheckedTextView? = null
    private var popupJigsawFour: CheckedTextView? = null
    private var popupJigsawFive: CheckedTextView? = null
    private var popupJigsawSix: CheckedTextView? = null


    init {
        // Running setup from the constructor means every view field is filled before any public
        // method can be called.
        init(ctx)
    }

    private fun init(context: Context){
        val mInflater = LayoutInflater.from(context)
        popupView = mInflater.inflate(R.layout.qeuh_cgoekp_wuqc, null, false)

        contentView = popupView

        //设置 弹出窗口 动画
        animationStyle = android.R.style.Animation_Dialog
        //设置 弹出窗口 宽
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置 弹出窗口 高
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置 弹出窗口 可触
        isTouchable = true
        // Focusable plus outside-touchable lets a tap outside the popup or a back press close it.
        isFocusable = true
        isOutsideTouchable = true
        // A background drawable is set because PopupWindow relies on one to handle outside touches
        // on some platform versions.
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.hayk_njnolks))

        // The !! throws at construction if the inflated layout lacks any of the six ids.
        popupJigsawOne = popupView?.let { it.findViewById<CheckedTextView>(R.id.komzpe_yegod)!! }
        popupJigsawTwo = popupView?.let { it.findViewById<CheckedTextView>(R.id.uhnx_unaxwo)!! }
        popupJigsawThree = popupView?.let { it.findViewById<CheckedTextView>(R.id.utqn_bjyk_afymmd)!! }
        popupJigsawFour = popupView?.let { it.findViewById<CheckedTextView>(R.id.gkbym_mzxozes)!! }
        popupJigsawFive = popupView?.let { it.findViewById<CheckedTextView>(R.id.kzlbv_vyczgkn_qzxratk)!! }
        popupJigsawSix = popupView?.let { it.findViewById<CheckedTextView>(R.id.vkxrocr_joqd)!! }

        popupJigsawOne?.setOnClickListener {
            // The popup is dismissed before the callback runs, so the callback sees it closed and
            // may show it again.
            dismiss()
            callBack?.onClick(1)
        }
        popupJigsawTwo?.setOnClickListener {
            dismiss()
            callBack?.onClick(2)
        }
        popupJigsawThree?.setOnClickListener {
            dismiss()
            callBack?.onClick(3)
        }
        popupJigsawFour?.setOnClickListener {
            dismiss()
            callBack?.onClick(4)
        }
        popupJigsawFive?.setOnClickListener {
            dismiss()
            callBack?.onClick(5)
        }
        popupJigsawSix?.setOnClickListener {
            dismiss()
            callBack?.onClick(6)
        }

    }

    interface CallBack {
        fun onClick(type : Int)
    }

    fun setCallBack(callBack : CallBack) {
        this.callBack = callBack
    }

    fun showPopupWindow(parent : View) {
        // Guards against showing the same window twice, which PopupWindow does not allow.
        if (!isShowing) {
            // Offsets shift the popup 10 px left and move it up by the anchor height plus 10, e.g.
            // a 100 px anchor gives a y offset of -110, so the popup starts 10 px above the
            // anchor's top instead of below it.
            showAsDropDown(parent, -10, - parent.height - 10)
        }
    }

    /**
     * Leaves exactly one view checked for types 1 to 6, and any other value leaves all states
     * unchanged.
     */
    fun setDefaultCheck(type : Int) {
        when (type) {
            1 -> {
                popupJigsawOne?.isChecked = true
                popupJigsawTwo?.isChecked = false
                popupJigsawThree?.isChecked = false
                popupJigsawFour?.isChecked = false
                popupJigsawFive?.isChecked = false
                popupJigsawSix?.isChecked = false
            }
            2 -> {
                popupJigsawOne?.isChecked = false
                popupJigsawTwo?.isChecked = true
                popupJigsawThree?.isChecked = false
                popupJigsawFour?.isChecked = false
                popupJigsawFive?.isChecked = false
                popupJigsawSix?.isChecked = false
            }
            3 -> {
                popupJigsawOne?.isChecked = false
                popupJigsawTwo?.isChecked = false
                popupJigsawThree?.isChecked = true
                popupJigsawFour?.isChecked = false
                popupJigsawFive?.isChecked = false
                popupJigsawSix?.isChecked = false
            }
            4 -> {
                popupJigsawOne?.isChecked = false
                popupJigsawTwo?.isChecked = false
                popupJigsawThree?.isChecked = false
                popupJigsawFour?.isChecked = true
                popupJigsawFive?.isChecked = false
                popupJigsawSix?.isChecked = false
            }
            5 -> {
                popupJigsawOne?.isChecked = false
                popupJigsawTwo?.isChecked = false
                popupJigsawThree?.isChecked = false
                popupJigsawFour?.isChecked = false
                popupJigsawFive?.isChecked = true
                popupJigsawSix?.isChecked = false
            }
            6 -> {
                popupJigsawOne?.isChecked = false
                popupJigsawTwo?.isChecked = false
                popupJigsawThree?.isChecked = false
                popupJigsawFour?.isChecked = false
                popupJigsawFive?.isChecked = false
                popupJigsawSix?.isChecked = true
            }
        }

    }
}
