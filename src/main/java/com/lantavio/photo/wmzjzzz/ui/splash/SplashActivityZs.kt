/*
 * Chooses between a consent dialog and the home screen from the flag in ConsentUtils. The home
 * screen keeps two fragments in one container and switches them with a TabLayout by showing one
 * and hiding the other. Revoking consent wipes stored preferences, stops the service and closes
 * the task, so the next launch goes through the consent dialog again.
 */
package com.lantavio.photo.wmzjzzz.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.brivelia.duxjxsa.PrivacyRevokeDialog
import com.evviro.uywtxjax.YTETWJAJLF
import com.google.android.material.tabs.TabLayout
import com.lantavio.photo.wmzjzzz.R
import com.nsyetxfa.usxsid.ConsentUtils
import com.weltetia.ixallxs.gxbnwwa.BaseActivity
import com.weltetia.ixallxs.hvbiwux.SizeSelectFragment
import com.weltetia.ixallxs.kxjhshx.YTETWJAJKI
import com.weltetia.ixallxs.trwewyxy.WebUtils
import com.weltetia.ixallxs.vasrqssx.EditToolsFragment
import com.ytexja.jxjakxs.click

/**
 * Launcher: asks for consent until it is given, then starts the notification service and shows
 * the home (ID-photo tab, edit-tools tab, feedback / agreements / privacy revoke row).
 */
class SplashActivityZs : BaseActivity() {

    override fun setJkLayoutId(): Int = R.layout.splash_home

    /**
     * This runs on every creation, including after a configuration change. A user who declines
     * never reaches showHome.
     */
    override fun initJkView(savedInstanceState: Bundle?) {
        if (ConsentUtils.isAgree()) {
            showHome()
        } else {
            showConsent()
        }
    }

    override fun initJkData() {
    }

    private fun showConsent() {
        // The dialog is not cancelable, so back or an outside touch cannot dismiss it. Declining
        // stores nothing, so the same question comes back on the next launch.
        AlertDialog.Builder(this)
            .setTitle(R.string.splash_consent_title)
            .setMessage(R.string.splash_consent_message)
            .setCancelable(false)
            .setPositiveButton(R.string.splash_agree) { _, _ ->
                ConsentUtils.agree()
                // showHome runs straight after the flag is written, without recreating the
                // activity.
                showHome()
            }
            .setNegativeButton(R.string.splash_disagree) { _, _ ->
                finishAffinity()
            }
            .show()
    }

    private fun showHome() {
        // startForegroundService lets the service start from here on 8.0 and later. Android then
        // requires that service to call startForeground shortly after it starts.
        ContextCompat.startForegroundService(this, Intent(this, YTETWJAJLF::class.java))
        findViewById<View>(R.id.home_root).visibility = View.VISIBLE

        val fm = supportFragmentManager
        // After a recreation the FragmentManager restores both fragments under their tags, so they
        // are found here rather than created twice. New instances are made only on the first
        // showing.
        val idPhoto = fm.findFragmentByTag(TAG_ID_PHOTO) ?: SizeSelectFragment()
        val edit = fm.findFragmentByTag(TAG_EDIT) ?: EditToolsFragment()
        // The transaction runs only when idPhoto is not attached, which stops duplicate fragments
        // in the container. edit starts hidden, and commitNow applies this at once so that
        // isHidden below reads the settled state.
        if (!idPhoto.isAdded) {
            fm.beginTransaction()
                .add(R.id.home_container, idPhoto, TAG_ID_PHOTO)
                .add(R.id.home_container, edit, TAG_EDIT)
                .hide(edit)
                .commitNow()
        }
        val tabs = findViewById<TabLayout>(R.id.home_tabs)
        tabs.addTab(tabs.newTab().setText(R.string.home_tab_id_photo))
        tabs.addTab(tabs.newTab().setText(R.string.home_tab_edit))
        // This selects the tab that matches the visible fragment; for example, if edit was showing
        // before a recreation, tab 1 is selected. The tabs are added and selected before the
        // listener is attached, so this selection starts no transaction.
        tabs.getTabAt(if (edit.isHidden) 0 else 1)?.select()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 maps to idPhoto and any other position maps to edit, so this listener
                // serves exactly two tabs.
                val show = if (tab.position == 0) idPhoto else edit
                val hide = if (tab.position == 0) edit else idPhoto
                fm.beginTransaction().show(show).hide(hide).commit()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        findViewById<TextView>(R.id.home_feedback).click {
            startActivity(Intent(this@SplashActivityZs, YTETWJAJKI::class.java))
        }
        findViewById<TextView>(R.id.home_user_agreement).click {
            WebUtils.showWeb(this@SplashActivityZs, "user_agreement", getString(R.string.home_user_agreement), 1)
        }
        findViewById<TextView>(R.id.home_privacy_policy).click {
            WebUtils.showWeb(this@SplashActivityZs, "privacy_agreement", getString(R.string.home_privacy_policy), 1)
        }
        findViewById<TextView>(R.id.home_privacy_revoke).click {
            // A confirmed revoke clears every preference file and stops the service before
            // finishAffinity closes the task's activities.
            val dialog = PrivacyRevokeDialog(this@SplashActivityZs)
            dialog.setSureListen(object : PrivacyRevokeDialog.OnClickListen {
                override fun onClickSure() {
                    ConsentUtils.revoke(this@SplashActivityZs)
                    stopService(Intent(this@SplashActivityZs, YTETWJAJLF::class.java))
                    finishAffinity()
                }
            })
            dialog.show()
        }
    }

    companion object {
        /**
         * These tags are what the lookups in showHome find after a recreation, so the add and the
         * lookup must use the same strings.
         */
        private const val TAG_ID_PHOTO = "home_id_photo"
        private const val TAG_EDIT = "home_edit"
    }
}
