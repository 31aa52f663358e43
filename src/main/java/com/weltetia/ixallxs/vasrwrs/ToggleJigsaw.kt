/*
 * Switches the activity between jigsaw and normal shooting. It inverts isJigsawed, resets
 * photographTimes to 1, and sets photographType to 1 for jigsaw or 0 otherwise. It then swaps
 * icons and visibility so each mode shows its own controls. It reinitialises the camera view last,
 * so the view is rebuilt with the new state.
 */
package com.weltetia.ixallxs.vasrwrs

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.lantavio.photo.wmzjzzz.R

class ToggleJigsaw(private val activity: YTETWJAJKR) : () -> Unit {

    override fun invoke() {
        activity.apply {
            isJigsawed = !isJigsawed
            photographTimes = 1

            // This icon and the two steps after it apply in both modes, before the branch.
            val drawable: Drawable =
                activity.resources.getDrawable(R.mipmap.ktzajqt_tdhfxr_xpeibqb,null)
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // icon would have empty bounds and not show.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight) //设置大小



            activity.findViewById<TextView>(R.id.musbght_lkpgn_itez).setCompoundDrawables(null, drawable, null, null)
            activity.findViewById<LinearLayout>(R.id.xubgpuj_tyayfh).visibility= View.GONE

            activity.findViewById<TextView>(R.id.tzra_nulvld_qkphy).text= ""

            // The bniqy_yrjw icon goes on kixyhwh_cmrwb_extk in jigsaw mode and on ullwyxe_hduatd
            // in normal mode.
            if (isJigsawed){
                photographType=1


                val drawable2: Drawable =
                    activity.resources.getDrawable(R.mipmap.bapzora_lpgjsl_shgv,null)
                drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight) //设置大小
                activity.findViewById<TextView>(R.id.ullwyxe_hduatd).setCompoundDrawables(null, drawable2, null, null)

                activity.findViewById<TextView>(R.id.musbght_lkpgn_itez).visibility= View.GONE

                val drawable3: Drawable =
                    activity.resources.getDrawable(R.mipmap.bniqy_yrjw,null)
                drawable3.setBounds(0, 0, drawable3.minimumWidth, drawable3.minimumHeight) //设置大小
                activity.findViewById<TextView>(R.id.kixyhwh_cmrwb_extk).setCompoundDrawables(null, drawable3, null, null)

                // Jigsaw mode shows these two views and hides musbght_lkpgn_itez and the three
                // containers below. The else branch reverses each of these visibilities.
                activity.findViewById<TextView>(R.id.kixyhwh_cmrwb_extk).visibility= View.VISIBLE
                activity.findViewById<AppCompatTextView>(R.id.yzxz_zvzermn).visibility= View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).visibility= View.GONE
                activity.findViewById<LinearLayout>(R.id.gigkj_bfceiz).visibility= View.GONE
                activity.findViewById<FrameLayout>(R.id.qcvpie_gopgmu).visibility= View.GONE

            }else{
                photographType=0

                val drawable2: Drawable =
                    activity.resources.getDrawable(R.mipmap.bniqy_yrjw,null)
                drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight) //设置大小
                activity.findViewById<TextView>(R.id.ullwyxe_hduatd).setCompoundDrawables(null, drawable2, null, null)

                activity.findViewById<TextView>(R.id.musbght_lkpgn_itez).visibility= View.VISIBLE

                activity.findViewById<TextView>(R.id.kixyhwh_cmrwb_extk).visibility= View.GONE
                activity.findViewById<AppCompatTextView>(R.id.yzxz_zvzermn).visibility= View.GONE
                activity.findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).visibility= View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.gigkj_bfceiz).visibility= View.VISIBLE
                activity.findViewById<FrameLayout>(R.id.qcvpie_gopgmu).visibility= View.VISIBLE
            }

            //重启cameraView
            initCameraView()
        }
    }
}
