/*
 * Lets the user pick a size option and a background color, then opens YTETWJAJKN with both.
 * initJkView builds the nine-item size list, binds it to SizeAdapter and wires three click
 * targets. Each target passes its action as a lambda to loadInter or loadFull. The selected size
 * is held in the shared sizes list through its seletor flag. The color is held in colorBean, which
 * the color dialog replaces. The "isFirst1" preference is set true in initJkView and cleared in
 * onResume, so the native ad loads once per view setup.
 */
package com.weltetia.ixallxs.hvbiwux

import android.graphics.Paint
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.lantavio.photo.wmzjzzz.R
import com.twrwuia.olxjjejx.StatusBarUtils
import com.twrwuia.olxjjejx.ClickUtils
import com.twrwuia.olxjjejx.SpUtils
import com.weltetia.ixallxs.gxbnwwa.BaseFragment
import com.weltetia.ixallxs.hvbiwux.muythjs.BgColorBean
import com.weltetia.ixallxs.hvbiwux.muythjs.SizeBean
import com.weltetia.ixallxs.hvbiwux.nvbhfj.YTETWJAJKN
import com.weltetia.ixallxs.hvbiwux.sspaok.SelectBgColorDialog
import com.weltetia.ixallxs.hvbiwux.woqpaskd.YTETWJAJKA
import com.weltetia.ixallxs.trwewyxy.WebUtils
import com.ytexja.jxjakxs.loadFull
import com.ytexja.jxjakxs.loadGGNative
import com.ytexja.jxjakxs.loadInter
import org.jetbrains.anko.internals.AnkoInternals

class SizeSelectFragment : BaseFragment() {

    override fun setJkLayoutResId(): Int {
        return R.layout.qcinvsn_farc
    }

    private val mSizeAdapter: SizeAdapter by lazy { SizeAdapter() }
    private var sizes = mutableListOf<SizeBean>()

    private var mSelectorBgDialog: SelectBgColorDialog? = null

    /**
     * Default background color, marked selected. It is replaced whenever the dialog reports a
     * choice, and it is sent to YTETWJAJKN as the "colorBean" extra.
     */
    private var colorBean: BgColorBean = BgColorBean("#DDE1E7", "灰白", true)


    override fun initJkView() {
        // Arms the one-time native ad load that onResume checks.
        SpUtils.set("isFirst1", true)

        StatusBarUtils.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.rtclzw_txxk_svlhbh))
        // Assigning flags replaces every existing paint flag with underline alone.
        requireView().findViewById<AppCompatTextView>(R.id.rigsg_cduv).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        ClickUtils.doubleClick(requireView().findViewById<AppCompatTextView>(R.id.rigsg_cduv), object :
            ClickUtils.OnEvent {

            override fun onEventClick() {
                loadInter(requireActivity()) {
                    WebUtils.showWeb(
                        requireActivity(),
                        "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                        "备案", 1
                    )

                }
            }

        })

        initSizes()
        requireView().findViewById<RecyclerView>(R.id.rbng_kfldm_uhgnpc).adapter = mSizeAdapter
        mSizeAdapter.setList(sizes)
        mSizeAdapter.setOnItemClickListener { adapter, view, position ->


            loadInter(requireActivity()) {
                // Clears every seletor flag and then sets the tapped one, so exactly one size is
                // selected. For example, tapping position 3 selects 二寸 and shows "二寸(35*49mm)".
                for (i in 0 until sizes.size) {
                    sizes[i].seletor = false
                }
                sizes[position].seletor = true

                // Rebinds all rows, because up to two rows changed: the old selection and the new
                // one.
                mSizeAdapter.notifyDataSetChanged()

                chooseText(sizes[position].title + "(" + sizes[position].desc + ")")
            }
        }
        ClickUtils.doubleClick(requireView().findViewById<TextView>(R.id.kehefno_ehsoot_ckviciy),
            object :

                ClickUtils.OnEvent {

                override fun onEventClick() {


                    loadFull(requireActivity()) {
                        // The "size" extra is the first selected SizeBean, or null if none is
                        // selected. Before any tap, 小一寸 is the selected entry.
                        AnkoInternals.internalStartActivity(
                            requireActivity(), YTETWJAJKN::class.java,
                            arrayOf<Pair<String, Any?>>(
                                "colorBean" to colorBean,
                                "size" to sizes.firstOrNull {
                                    it.seletor
                                }
                            )
                        )
                    }

                }

            })
        ClickUtils.doubleClick(requireView().findViewById<YTETWJAJKA>(R.id.vortk_jqrej), object :
            ClickUtils.OnEvent {

            override fun onEventClick() {

                loadInter(requireActivity()) {
                    // The dialog is created once and reused on later clicks.
                    if (mSelectorBgDialog == null) {
                        mSelectorBgDialog = SelectBgColorDialog(requireActivity())
                    }
                    // Skips showing when the activity is finishing or destroyed, because its
                    // window can no longer host the dialog.
                    if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
                        mSelectorBgDialog!!.show()
                        // The listener is set again on each show. It stores the chosen color and
                        // repaints the swatch.
                        mSelectorBgDialog!!.setOnSelectColorListener(object :

                            SelectBgColorDialog.OnSelectColorListener {
                            override fun selectorColor(colorbean: BgColorBean) {

                                colorBean = colorbean
                                requireView().findViewById<YTETWJAJKA>(R.id.vortk_jqrej)
                                    .setCircleColor(colorbean.color.toString())
                            }
                        })
                    }
                }
            }

        })
        // Paints the swatch from the current colorBean, so after the view is recreated it shows
        // the last chosen color instead of the default.
        requireView().findViewById<YTETWJAJKA>(R.id.vortk_jqrej)
            .setCircleColor(colorBean.color.toString())


    }

    /**
     * Shows the given text in the summary TextView. The size click passes "title(desc)".
     */
    fun chooseText(str: String) {
        requireView().findViewById<TextView>(R.id.vkkgesx_vvfiv_otiw).text = str

    }

    private fun initSizes() {
        // A recreated view calls this again, so the list starts empty each time.
        sizes.clear()
        // 添加数据
        sizes.add(SizeBean(295, 413, "一寸", "25*35mm", "295*413px", false))
        // Only this entry starts selected, so it is the default size.
        sizes.add(SizeBean(260, 378, "小一寸", "22*32mm", "260*378px", true))
        sizes.add(SizeBean(390, 567, "大一寸", "33*48mm", "390*567px", false))
        sizes.add(SizeBean(413, 579, "二寸", "35*49mm", "413*579px", false))
        sizes.add(SizeBean(413, 531, "小二寸", "33*48mm", "413*531px", false))
        sizes.add(SizeBean(413, 626, "大二寸", "35*53mm", "413*626px", false))
        sizes.add(SizeBean(650, 992, "三寸", "55*84mm", "650*992px", false))
        sizes.add(SizeBean(898, 1205, "四寸", "76*102mm", "898*1205px", false))
        sizes.add(SizeBean(1051, 1500, "五寸", "88*127mm", "1051*1500px", false))

    }

    override fun initJkData() {

    }


    override fun onResume() {
        super.onResume()

        // the native ad is loaded only on the first resume after the view is set up
        if (SpUtils.getBoolean("isFirst1")) {
            SpUtils.set("isFirst1", false)
            loadGGNative(requireActivity(), requireView().findViewById<FrameLayout>(R.id.juyhtls_qxbmuy))
        }
    }


}
