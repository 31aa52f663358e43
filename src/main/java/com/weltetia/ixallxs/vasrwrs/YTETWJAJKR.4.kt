package com.weltetia.ixallxs.vasrwrs

import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.camera.view.PreviewView
import com.lantavio.photo.wmzjzzz.R
import com.weltetia.ixallxs.gxbnwwa.YTETWJAJMW
import org.jetbrains.anko.find
import org.jetbrains.anko.imageResource

open class YTETWJAJKR : YTETWJAJMW() {

    private var layoutParams: FrameLayout.LayoutParams? = null
    // 拍照类型(0-6)
    // 1、首尾
    // 2、四宫格专业
    // 3、左右
    // 4、三等分
    // 5、上下
    // 6、六宫格
    private var photographType = 0

    private lateinit var cameraSize: Size

    private var cameraView: View? = null

    // Sizes the camera preview and the split overlay cells for the chosen photograph type
    private fun initCameraView() {
        // Clears the image before any branch runs, so it is cleared even for a type that matches
        // no branch.
        findViewById<ImageView>(R.id.axiua_ohky).imageResource = 0
        // Integer division truncates every cell size: on a 1080x1921 size, height / 2 gives 960,
        // so the cells can fall a pixel short of cameraSize. A type outside 0..6 matches no branch
        // and leaves the preview and overlay unchanged.
        when (photographType) {
            0 -> {
                // Type 0 removes the overlay and inflates none, so the preview fills the whole
                // cameraSize.
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).removeAllViews()

                // The same layoutParams object is mutated and reassigned in every branch. It must
                // be non-null before this runs, because Android rejects null layout params on a
                // view. cameraSize is lateinit and must be set before this method is called.
                layoutParams?.width = cameraSize.width
                layoutParams?.height = cameraSize.height

                findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).layoutParams = layoutParams

                refreshMark()

                findViewById<ImageView>(R.id.axiua_ohky).layoutParams.apply {
                    this.width = cameraSize.width
                    this.height = cameraSize.height
                    // Writing the params back makes the view lay out again; changing width and
                    // height in place alone would not.
                    findViewById<ImageView>(R.id.axiua_ohky).layoutParams = this
                }

            }
            1 -> {
                // Old overlay views are removed before the new layout is added, so overlays do not
                // stack when the type changes.
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).removeAllViews()

                cameraView =
                    LayoutInflater.from(this).inflate(R.layout.ofop_cclnmtb_tnhyxbh, null)
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).addView(cameraView)

                layoutParams?.width = cameraSize.width
                layoutParams?.height = cameraSize.height / 2
                // The preview is sized to one cell of the grid. For example, with 1080x1920 it is
                // 1080x960 here.
                findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).layoutParams = layoutParams


                // LinearLayout.LayoutParams only apply to children of a LinearLayout.
                cameraView?.find<ImageView>(R.id.zjxss_rhhvmv)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width, cameraSize.height / 2)
                cameraView?.find<ImageView>(R.id.rfifdnf_ungzz_vltp)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width, cameraSize.height / 2)
            }
            2 -> {
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).removeAllViews()

                cameraView =
                    LayoutInflater.from(this).inflate(R.layout.cbtmdr_gxlt_veznzr, null)
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).addView(cameraView)

                layoutParams?.width = cameraSize.width / 2
                layoutParams?.height = cameraSize.height / 2

                findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).layoutParams = layoutParams

                cameraView?.find<ImageView>(R.id.jdicczr_fairgg)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 2)

                cameraView?.find<ImageView>(R.id.uewky_yssvmf_txnx)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 2)

                cameraView?.find<ImageView>(R.id.nycl_zzfaip)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 2)

                cameraView?.find<ImageView>(R.id.ywpzej_ukph_uqwqxzy)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 2)
            }
            3 -> {
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).removeAllViews()

                cameraView =
                    LayoutInflater.from(this).inflate(R.layout.ftcwr_jgmoxcc, null)
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).addView(cameraView)

                layoutParams?.width = cameraSize.width / 2
                layoutParams?.height = cameraSize.height
                findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).layoutParams = layoutParams

                cameraView?.find<ImageView>(R.id.bovk_qbvpe)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height)
                cameraView?.find<ImageView>(R.id.bndov_yttfwlo)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height)

            }
            4 -> {

                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).removeAllViews()

                cameraView = LayoutInflater.from(this).inflate(R.layout.jjri_rgcury, null)
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).addView(cameraView)

                // Three full-width strips, each a third of the height: 1920 / 3 gives 640.
                layoutParams?.width = cameraSize.width
                layoutParams?.height = cameraSize.height / 3
                findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).layoutParams = layoutParams

                cameraView?.find<ImageView>(R.id.powvrh_tmmwdur_yuud)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width, cameraSize.height / 3)
                cameraView?.find<ImageView>(R.id.fspju_mzuslp_ofzuam)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width, cameraSize.height / 3)

                cameraView?.find<ImageView>(R.id.voxwyt_ftpr)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width, cameraSize.height / 3)
            }
            5 -> {
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).removeAllViews()

                cameraView = LayoutInflater.from(this).inflate(R.layout.rtesbyc_nqsygc, null)
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).addView(cameraView)

                layoutParams?.width = cameraSize.width
                layoutParams?.height = cameraSize.height / 2
                findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).layoutParams = layoutParams

                // One full-width cell and two half-width cells, all half the height.
                cameraView?.find<ImageView>(R.id.uuco_jgsbpy_btvh)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width, cameraSize.height / 2)
                cameraView?.find<ImageView>(R.id.fazwkn_gbsqv)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 2)

                cameraView?.find<ImageView>(R.id.wbpmk_edqd)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 2)
            }
            6 -> {
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).removeAllViews()

                cameraView = LayoutInflater.from(this).inflate(R.layout.wfaytb_sypno, null)
                findViewById<FrameLayout>(R.id.bfyl_wzfa_bdiawh).addView(cameraView)

                // Six cells, two across and three down: 1080x1920 gives 540x640 each.
                layoutParams?.width = cameraSize.width / 2
                layoutParams?.height = cameraSize.height / 3
                findViewById<PreviewView>(R.id.sqwjez_iujlgs_bqdo).layoutParams = layoutParams

                cameraView?.find<ImageView>(R.id.jpeixs_bbrwr)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 3)
                cameraView?.find<ImageView>(R.id.lxhbber_ttrme_clch)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 3)
                cameraView?.find<ImageView>(R.id.eihlab_igip)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 3)
                cameraView?.find<ImageView>(R.id.jccsyxg_pctjf)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 3)
                cameraView?.find<ImageView>(R.id.ubrriw_bvpno)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 3)
                cameraView?.find<ImageView>(R.id.xpebn_rffg_iiim)?.layoutParams =
                    LinearLayout.LayoutParams(cameraSize.width / 2, cameraSize.height / 3)
            }
        }
    }

}
