/*
 * Converts UI page numbers into the page numbering each backend expects.
 */
package com.bellenor.pangdaxingqiu.gamecenter.api

/**
 * 把界面页码换算为各接口的页码。
 */
object GameCenterPageMapping {

    @JvmStatic
    fun starRanking(uiPage: Int): Int = uiPage.coerceAtLeast(1)

    /**
     * Zero-based: UI page 0 or 1 gives 0, and page 3 gives 2.
     */
    @JvmStatic
    fun starRecords(uiPage: Int): Int = (uiPage.coerceAtLeast(1) - 1)

    @JvmStatic
    fun juliet(uiPage: Int): Int = uiPage.coerceAtLeast(1)
}
