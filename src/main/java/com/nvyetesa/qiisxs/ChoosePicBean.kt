/*
 * itemType comes from MultiItemEntity and lets a multi-type adapter choose the row layout.
 * isChecked starts false.
 */
package com.nvyetesa.qiisxs

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A picture of the album grid: its file path, the row type and whether it is picked.
 */
class ChoosePicBean(var url: String, override val itemType: Int) : MultiItemEntity {
    var isChecked: Boolean = false
}
