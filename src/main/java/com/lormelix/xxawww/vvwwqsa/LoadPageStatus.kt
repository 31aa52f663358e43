package com.lormelix.xxawww.vvwwqsa

/**
 * 加载页面的状态(加载中,失败,空,无网络)
 */
enum class LoadPageStatus {
    /**
     * 加载中
     */
    Loading,
    /**
     * 加载失败
     */
    Fail,
    /**
     * 内容为空
     */
    Empty,
    /**
     * 无网络页面
     */
    NoNet,
}
