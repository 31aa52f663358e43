/*
 * Carries the cut-out result; with CutOutClient exactly one method is called per request, on a
 * worker thread.
 */
package com.weltetia.ixallxs.hvbiwux

/** Result of CutOutClient.loadHS: data is the Base64 of the cut-out PNG. */
interface CutOutCallback {
    fun finish(data: String)
    fun error()
}
