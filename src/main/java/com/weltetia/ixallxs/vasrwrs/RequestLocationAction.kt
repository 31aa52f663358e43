/*
 * Callable that forwards to owner.requestLocation; ShowLocationAction passes it to
 * checkPermisssion.
 */
package com.weltetia.ixallxs.vasrwrs

internal class RequestLocationAction(
    private val owner: YTETWJAJKR
) : () -> Unit {
    override fun invoke() {
        owner.requestLocation()
    }
}
