/*
 * Builds the edit-tools screen. initJkView wires four tiles, two cards, two buttons and two small
 * grids to activity launches. Tile and sticker taps go through checkAndRequestPermission, which
 * waits for the checkPermisssion callback and then passes the numeric code through
 * toFunctionalDisplayActivity, toNext and toEditType to start YTETWJAJKQ or YTETWJAJKW. The card,
 * button and watermark taps skip that step and start their activity from inside a loadInter
 * callback. The two data lists are filled in init at construction and handed to the adapters in
 * initJkView, so their contents are fixed before the view exists.
 */
package com.weltetia.ixallxs.vasrqssx

import android.content.Intent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lantavio.photo.wmzjzzz.R
import com.lantavio.photo.wmzjzzz.ui.camera.dialog.WnUseSpecialEffectDialog
import com.twrwuia.olxjjejx.StatusBarUtils
import com.twrwuia.olxjjejx.ClickUtils
import com.weltetia.ixallxs.gxbnwwa.BaseFragment
import com.weltetia.ixallxs.vasrwrs.YTETWJAJKQ
import com.weltetia.ixallxs.vasrwrs.YTETWJAJKR
import com.weltetia.ixallxs.vasrwrs.YTETWJAJKW
import com.ytexja.jxjakxs.checkPermisssion
import com.ytexja.jxjakxs.loadGGNative
import com.ytexja.jxjakxs.loadInter
import com.ytexja.jxjakxs.permissionExternal

class EditToolsFragment : BaseFragment() {
    /**
     * Every id that initJkView looks up through requireView must be part of this layout.
     */
    override fun setJkLayoutResId(): Int {
        return R.layout.doebt_cczr
    }

    /**
     * Mipmap resource ids for the sticker grid, in the order the grid shows them.
     */
    private val stickerDatas: MutableList<Int> = ArrayList()
    /**
     * Entries for the watermark grid, filled in init and passed to editWatermarkAdapter.
     */
    private val watermarkDatas: MutableList<FeatureItem> = ArrayList()
    private val editStickerAdapter = ImageResAdapter()
    private val editWatermarkAdapter = FeatureAdapter()

    override fun initJkView() {
        loadGGNative(
            requireActivity(), requireView().findViewById<FrameLayout>(R.id.midpxb_hvymecg_vrbxns)
        )
        StatusBarUtils.setPaddingSmart(requireActivity(), requireView().findViewById<LinearLayout>(R.id.uovab_xhehpkv_eotek))
        // Each tile passes its own code, and checkAndRequestPermission carries it unchanged to
        // toEditType. Code 10 here ends in YTETWJAJKQ, and the tiles with 11, 13 and 15 end in
        // YTETWJAJKW with that code as "type".
        ClickUtils.doubleClick(requireView().findViewById<FrameLayout>(R.id.nplasq_yztu),
            object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    checkAndRequestPermission(10)
                }

            })
        ClickUtils.doubleClick(requireView().findViewById<FrameLayout>(R.id.flmz_ancovd_yrtdy),
            object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    checkAndRequestPermission(11)
                }

            })
        ClickUtils.doubleClick(requireView().findViewById<FrameLayout>(R.id.svblk_vcibu_olxbo),
            object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    checkAndRequestPermission(13)
                }

            })
        ClickUtils.doubleClick(requireView().findViewById<FrameLayout>(R.id.uijir_pdawhj_zkguok),
            object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    checkAndRequestPermission(15)
                }

            })

        // This tile and the one below both open YTETWJAJKR after an interstitial.
        ClickUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.wxdstvm_roay_ncmoy),
            object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    loadInter(requireActivity()) {
                        // startActivity sits inside the lambda, so the card opens its screen only
                        // when loadInter invokes that lambda.
                        startActivity(Intent(requireActivity(), YTETWJAJKR::class.java))
                    }
                }

            })

        ClickUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.jqrnti_itjcsu_wfhena),
            object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    loadInter(requireActivity()) {
                        startActivity(Intent(requireActivity(), YTETWJAJKR::class.java))
                    }
                }

            })

        ClickUtils.doubleClick(requireView().findViewById<TextView>(R.id.azsocp_ltzc),
            object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    // This button passes edit_more_type 1, and the one below the sticker grid
                    // passes 2, so the value is the only thing that separates the two launches of
                    // StickerWatermarkActivity.
                    loadInter(requireActivity()) {
                        startActivity(
                            Intent(
                                requireActivity(),
                                StickerWatermarkActivity::class.java
                            ).putExtra("edit_more_type", 1)
                        )
                    }
                }
            })
        // Four columns for the four stickers added in init, so they fit in one row.
        val gl = GridLayoutManager(requireActivity(), 4)
        // Four spans with vertical orientation fill rows left to right: the four stickers take one
        // row, and a fifth id would wrap to a second row.
        gl.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.eciue_eapgn_zqdixq).layoutManager = gl
        requireView().findViewById<RecyclerView>(R.id.eciue_eapgn_zqdixq).adapter = editStickerAdapter
        // Position is ignored, so every sticker sends code 14 and the intent carries nothing about
        // which sticker was tapped.
        editStickerAdapter.setOnItemClickListener { adapter, view, position ->
            checkAndRequestPermission(14)
        }

        // The adapter gets the list that init filled, so the grid shows the four mipmap ids in the
        // order they were added.
        editStickerAdapter.setNewInstance(stickerDatas)

        ClickUtils.doubleClick(requireView().findViewById<TextView>(R.id.ubrso_wkqwvba_wupv),
            object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    loadInter(requireActivity()) {
                        startActivity(
                            Intent(
                                requireActivity(),
                                StickerWatermarkActivity::class.java
                            ).putExtra("edit_more_type", 2)
                        )
                    }
                }
            })

        // Three columns for the three watermark entries, so they fit in one row.
        val wl = GridLayoutManager(requireActivity(), 3)
        wl.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rfolxj_ywpha).layoutManager = wl
        requireView().findViewById<RecyclerView>(R.id.rfolxj_ywpha).adapter = editWatermarkAdapter
        // Position is ignored here too, so every watermark item opens YTETWJAJKR after the
        // interstitial.
        editWatermarkAdapter.setOnItemClickListener { adapter, view, position ->
            loadInter(requireActivity()) {
                startActivity(Intent(requireActivity(), YTETWJAJKR::class.java))
            }
        }
        // The three FeatureItem entries from init, in the order they were added.
        editWatermarkAdapter.setNewInstance(watermarkDatas)
    }

    private var useSpecialEffectDialog: WnUseSpecialEffectDialog? = null

    /**
     * This block must stay below the list declarations, because property initializers and init
     * blocks run in source order, and the lists have to exist before they are filled here. Both
     * run at construction, before initJkView hands the lists to the adapters.
     */
    init {
        // The order of these adds is the order of the cells in the sticker grid.
        stickerDatas.add(R.mipmap.xpgqy_iyqcvyd_odbkr)
        stickerDatas.add(R.mipmap.likw_ydoxldw_tbpw)
        stickerDatas.add(R.mipmap.rwyelpq_qrgf)
        stickerDatas.add(R.mipmap.vkhz_pbaph_mtkfkyo)
        // Added in this order, so the grid shows these three left to right in its single row of
        // three.
        watermarkDatas.add(FeatureItem(4, false, "会议记录"))
        watermarkDatas.add(FeatureItem(7, false, "专属日历"))
        watermarkDatas.add(FeatureItem(6, false, "时间水印"))

    }

    override fun initJkData() {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }


    /**
     * Only sticker taps (code 14) show an interstitial through loadInter before navigating. The
     * tile codes 10, 11, 13 and 15 navigate directly inside the checkPermisssion callback.
     */
    private fun checkAndRequestPermission(editType: Int) {
        // permissionExternal and 2 go to checkPermisssion unchanged, and the routing below runs
        // only inside its callback, so no screen opens unless that callback runs.
        checkPermisssion(
            requireActivity(), permissionExternal, 2
        ) {
            // Example: a sticker tap gives 14, so YTETWJAJKW opens with type 14 only after both
            // the permission callback and the loadInter callback have run. A tile tap with 11
            // opens as soon as the permission callback runs.
            if (editType == 14) {
                loadInter(requireActivity()) {
                    toFunctionalDisplayActivity(editType)
                }
            } else {
                toFunctionalDisplayActivity(editType)
            }
        }
    }

    /**
     * 页面跳转
     */
    internal fun toFunctionalDisplayActivity(editType: Int) {
        // Passes the code unchanged through toNext to toEditType, which alone picks the screen
        // from it.
        toNext(editType, false)
    }

    val storagePermissions = arrayOf<String>("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
    private fun toNext(editType: Int, isShowVideo: Boolean) {
        toEditType(editType)
    }

    private fun toEditType(editType: Int) {
        // Code 10 opens YTETWJAJKQ with no extra. Codes 11, 13, 14 and 15 open YTETWJAJKW with the
        // code itself as "type". Any other value opens nothing.
        when (editType) {
            10 -> {
                startActivity(
                    Intent(requireActivity(), YTETWJAJKQ::class.java)
                )
            }
            11 -> {
                startActivity(
                    Intent(requireActivity(), YTETWJAJKW::class.java)
                        .putExtra("type", 11)
                )
            }
            15 -> {
                startActivity(
                    Intent(requireActivity(), YTETWJAJKW::class.java)
                        .putExtra("type", 15)
                )
            }
            13 -> {
                startActivity(
                    Intent(requireActivity(), YTETWJAJKW::class.java)
                        .putExtra("type", 13)
                )
            }
            //点击贴纸进入编辑界面
            14 -> {
                startActivity(
                    Intent(requireActivity(), YTETWJAJKW::class.java)
                        .putExtra("type", 14)
                )
            }
        }
    }
}
