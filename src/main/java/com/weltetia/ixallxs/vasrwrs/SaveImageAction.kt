/*
 * Saves the image at owner.savedUri together with a layout chosen by owner.photographType. Type 0
 * looks its view up directly in the owner. Types 1 through 6 each look up a different LinearLayout
 * inside owner.cameraView. Every branch passes the same savedUri, so only the layout argument
 * differs between types.
 */
package com.weltetia.ixallxs.vasrwrs

import android.widget.LinearLayout
import com.lantavio.photo.wmzjzzz.R

internal class SaveImageAction(
    private val owner: YTETWJAJKR
) : () -> Unit {
    override fun invoke() {
        // A photographType outside 0..6 matches no branch, so nothing is saved and no error is
        // raised.
        when (owner.photographType) {
            0 -> {
                // Type 0 passes whatever the owner's findViewById returns, with no null check at
                // this point.
                owner.saveImage(owner.savedUri, (owner).findViewById(R.id.cinkzs_jwez))
            }
            1 -> {
                // For types 1 to 6, the !! throws a NullPointerException when cameraView is null
                // or the id is absent from it.
                owner.saveImage(
                    owner.savedUri,
                    owner.cameraView?.findViewById<LinearLayout>(R.id.smcox_cbvb_gkhtlsi)!!
                )
            }
            2 -> {
                owner.saveImage(
                    owner.savedUri,
                    owner.cameraView?.findViewById<LinearLayout>(R.id.dsbolye_uhvrirr)!!
                )
            }
            3 -> {
                owner.saveImage(
                    owner.savedUri,
                    owner.cameraView?.findViewById<LinearLayout>(R.id.xtzbaqp_dgkqkyh)!!
                )
            }
            4 -> {
                owner.saveImage(
                    owner.savedUri,
                    owner.cameraView?.findViewById<LinearLayout>(R.id.rthwgva_myhwtro)!!
                )
            }
            5 -> {
                owner.saveImage(
                    owner.savedUri,
                    owner.cameraView?.findViewById<LinearLayout>(R.id.uqnxc_kxfp_ewaah)!!
                )
            }
            6 -> {
                owner.saveImage(
                    owner.savedUri,
                    owner.cameraView?.findViewById<LinearLayout>(R.id.ozied_ggajv)!!
                )
            }
        }
    }
}
