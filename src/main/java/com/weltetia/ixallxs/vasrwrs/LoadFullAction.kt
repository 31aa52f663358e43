/*
 * Callable that runs loadFull for the owner and hands it a SaveImageAction built on the same
 * owner.
 */
package com.weltetia.ixallxs.vasrwrs

import com.ytexja.jxjakxs.loadFull

internal class LoadFullAction(
    private val owner: YTETWJAJKR
) : () -> Unit {
    override fun invoke() {
        loadFull(
            owner,
            SaveImageAction(owner)
        )
    }
}
