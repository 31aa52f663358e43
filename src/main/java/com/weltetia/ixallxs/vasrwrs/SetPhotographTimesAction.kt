/*
 * Steps the burst count in owner.photographTimes and updates the camera screen to match. Each
 * branch sets the new count, swaps the top drawable on one TextView, and shows or hides a labelled
 * banner row. It also toggles two LinearLayouts and the qcvpie_gopgmu frame. The 5 and 10 states
 * hide those three views and show the banner; the 1 state reverses both.
 */
package com.weltetia.ixallxs.vasrwrs

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.lantavio.photo.wmzjzzz.R

internal class SetPhotographTimesAction(
    private val owner: YTETWJAJKR
) : () -> Unit {
    // Cycles the burst mode 1 -> 5 -> 10 -> 1 photos.
    override fun invoke() {
        // Any count other than 1, 5 or 10 matches no branch, so neither the count nor the views
        // change.
        when (owner.photographTimes) {
            1 -> {
                owner.photographTimes = 5
                // The countdown listener is re-initialised after the new count is stored. This
                // happens in the 5 and 10 branches only; the branch back to 1 skips it.
                owner.initCountDownTimerListener()
                val drawable = owner.resources.getDrawable(R.mipmap.yxsb_iwyer,null)
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first; without bounds the icon would not appear.
                drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
                owner.findViewById<TextView>(R.id.musbght_lkpgn_itez).setCompoundDrawables(null,drawable,null,null)
                owner.findViewById<LinearLayout>(R.id.xubgpuj_tyayfh).visibility = View.VISIBLE
                owner.findViewById<TextView>(R.id.tzra_nulvld_qkphy).text = "5张连拍模式"
                owner.findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).visibility = View.GONE
                owner.findViewById<LinearLayout>(R.id.gigkj_bfceiz).visibility = View.GONE
                // Hiding qcvpie_gopgmu also makes ShowLocationAction show its tip dialog rather
                // than request a location.
                owner.findViewById<FrameLayout>(R.id.qcvpie_gopgmu).visibility = View.GONE
            }
            5 -> {
                owner.photographTimes = 10
                owner.initCountDownTimerListener()
                val drawable = owner.resources.getDrawable(R.mipmap.expf_ituktny,null)
                drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
                owner.findViewById<TextView>(R.id.musbght_lkpgn_itez).setCompoundDrawables(null,drawable,null,null)
                owner.findViewById<LinearLayout>(R.id.xubgpuj_tyayfh).visibility = View.VISIBLE
                owner.findViewById<TextView>(R.id.tzra_nulvld_qkphy).text = "10张连拍模式"
                owner.findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).visibility = View.GONE
                owner.findViewById<LinearLayout>(R.id.gigkj_bfceiz).visibility = View.GONE
                owner.findViewById<FrameLayout>(R.id.qcvpie_gopgmu).visibility = View.GONE
            }
            10 -> {
                owner.photographTimes = 1
                val drawable = owner.resources.getDrawable(R.mipmap.ktzajqt_tdhfxr_xpeibqb,null)
                drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
                owner.findViewById<TextView>(R.id.musbght_lkpgn_itez).setCompoundDrawables(null,drawable,null,null)
                owner.findViewById<LinearLayout>(R.id.xubgpuj_tyayfh).visibility = View.GONE
                // The label is cleared and its row is hidden, which returns the screen to the
                // single-shot layout.
                owner.findViewById<TextView>(R.id.tzra_nulvld_qkphy).text = ""
                owner.findViewById<LinearLayout>(R.id.zzse_rsatz_nndiz).visibility = View.VISIBLE
                owner.findViewById<LinearLayout>(R.id.gigkj_bfceiz).visibility = View.VISIBLE
                owner.findViewById<FrameLayout>(R.id.qcvpie_gopgmu).visibility = View.VISIBLE
            }
        }
    }
}
