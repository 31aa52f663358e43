package com.twrwuia.olxjjejx

object YTETWJAJPR {

    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
}
