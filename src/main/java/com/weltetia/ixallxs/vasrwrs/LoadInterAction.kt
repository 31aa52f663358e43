/*
 * Callable that calls loadInter with the owner and a SetPhotographTimesAction bound to that same
 * owner.
 */
package com.weltetia.ixallxs.vasrwrs

import com.ytexja.jxjakxs.loadInter

internal class LoadInterAction(
    private val owner: YTETWJAJKR
) : () -> Unit {
    override fun invoke() {
        loadInter(
            owner,
            SetPhotographTimesAction(owner)
        )
    }
}
