/*
 * Shows a bottom sheet of fifteen watermark styles in a three-column grid and lets the user select
 * at most one. The items are built once in init with every select flag false and handed to the
 * adapter at the end of onCreate. Tapping an item clears every flag, marks the tapped one, reports
 * it to the listener and redraws. The remove button reports onRemoveMode and clears all flags,
 * while the close button only dismisses. Listener calls go through a nullable field, so events
 * before setOnSelectModeListener are dropped.
 */
package com.lantavio.photo.wmzjzzz.ui.camera.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.camera.adapter.QTMarkAdapter
import com.weltetia.ixallxs.vasrqssx.FeatureItem

class MarkDialog  constructor(context: Context) : BottomSheetDialog(context, R.style.aoamxnf_hlvmisa) {

    /**
     * The item objects live as long as this dialog, so their select flags persist across dismiss
     * and reshow of the same instance.
     */
    private val mData = mutableListOf<FeatureItem>()
    private var adapter: QTMarkAdapter? = null
    private var listener: OnSelectModeListener? = null

    init {

        mData.add(FeatureItem(1, false,"经典时间地点"))
        mData.add(FeatureItem(2,false,"电子时钟"))
        mData.add(FeatureItem(3, false, "考勤打卡"))
        mData.add(FeatureItem(4, false, "会议记录"))
        mData.add(FeatureItem(5, false, "假日生活"))
        mData.add(FeatureItem(6, false, "时间水印"))
        mData.add(FeatureItem(7, false, "专属日历"))
        mData.add(FeatureItem(8, false, "爱心地点"))
        mData.add(FeatureItem(9, false, "新闻风"))
        mData.add(FeatureItem(10, false, "地点水印"))
        mData.add(FeatureItem(11, false, "经纬度水印"))
        mData.add(FeatureItem(12, false, "平安喜乐"))
        mData.add(FeatureItem(13, false, "杂志风"))
        mData.add(FeatureItem(14, false, "日记本"))
        mData.add(FeatureItem(15, false, "会议时钟"))


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.tnxzhrk_uyzdex_uomxmt)
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the sheet, so the close button is the only
        // way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        findViewById<ImageView>(R.id.xgpmeqo_scud_ejkdcnx)!!.setOnClickListener {
            listener?.onRemoveMode()
            // Flags are cleared after the listener runs, so the grid shows nothing selected once
            // the mode is removed.
            adapter?.data?.forEach {
                it.select = false
            }
            adapter?.notifyDataSetChanged()
        }
        findViewById<ImageView>(R.id.fupcmg_izyea)!!.setOnClickListener {
            dismiss()
        }





        var manager = GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.ynjlo_rowbgo_keiijnb)!!.layoutManager = manager
        adapter = QTMarkAdapter(context)
        findViewById<RecyclerView>(R.id.ynjlo_rowbgo_keiijnb)!!.adapter = adapter
        // Single selection: all flags are reset before one is set, e.g. tapping position 2 leaves
        // only the item with id 3 selected.
        adapter?.setOnItemClickListener { adapter, view, position ->
            adapter.data.forEach {
                (it as FeatureItem).select = false
            }
            var item = adapter.data.get(position) as FeatureItem
            item.select = true
            listener?.onselectMode(item)
            adapter.notifyDataSetChanged()
        }
        adapter?.setNewInstance(mData)
    }

    interface OnSelectModeListener {

        fun onselectMode(mode: FeatureItem)
        fun onRemoveMode()

    }

    fun setOnSelectModeListener(listener: OnSelectModeListener) {
        this.listener = listener
    }

    /**
     * Redraws after callers change item flags, and does nothing before onCreate has created the
     * adapter.
     */
    fun notifyData() {
        adapter?.notifyDataSetChanged()
    }
}
