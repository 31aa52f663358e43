package com.weltetia.ixallxs.hvbiwux

/** Result of YTETWJAJNR.loadHS: data is the Base64 of the cut-out PNG. */
interface YTETWJAJNY {
    fun finish(data: String)
    fun error()
}
