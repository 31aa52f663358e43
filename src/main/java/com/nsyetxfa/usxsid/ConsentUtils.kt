/*
 * Keeps the consent flag in SpUtils under privacy_agree. isAgree is false until agree() runs, and
 * revoke wipes all preference files before it writes false.
 */
package com.nsyetxfa.usxsid

import android.content.Context
import com.twrwuia.olxjjejx.SpUtils
import java.io.File

/**
 * The user's consent to the privacy policy and user agreement.
 */
object ConsentUtils {
    private const val KEY_AGREE = "privacy_agree"

    fun isAgree(): Boolean = SpUtils.getBoolean(KEY_AGREE)

    fun agree() {
        SpUtils.set(KEY_AGREE, true)
    }

    /**
     * Revokes the consent and clears every stored preference file of the app.
     */
    fun revoke(context: Context) {
        // Each xml file in shared_prefs is cleared by name, so "abc.xml" is opened as preferences
        // "abc". If the folder is missing, listFiles returns null and nothing is cleared.
        File(context.applicationInfo.dataDir, "shared_prefs").listFiles()?.forEach { file ->
            if (file.name.endsWith(".xml")) {
                // commit writes synchronously, so each file is empty before the flag below is
                // stored.
                context.getSharedPreferences(file.name.removeSuffix(".xml"), Context.MODE_PRIVATE)
                    .edit().clear().commit()
            }
        }
        SpUtils.set(KEY_AGREE, false)
    }
}
