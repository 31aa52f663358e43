/*
 * Mutable colour entry whose nullable selection flag defaults to false.
 */
package com.weltetia.ixallxs.vasrqssx

class ColorBean(

    /**
     * 选中还是未选中
     */
    var isSelect: Boolean? = false,

    /**
     * 16进制 颜色
     */
    var colorStr: String? = null
)
