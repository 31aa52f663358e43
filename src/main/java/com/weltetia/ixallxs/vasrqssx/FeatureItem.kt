/*
 * Holds a feature entry whose type doubles as the multi-item view type; left and top start at -1.
 */
package com.weltetia.ixallxs.vasrqssx

import com.chad.library.adapter.base.entity.MultiItemEntity

class FeatureItem(
    var type: Int = 1,
    var select: Boolean = false,
    var title: String = ""
) : MultiItemEntity {
    var left = -1
    var top = -1
    override val itemType: Int
        get() {
            return type
        }
}
