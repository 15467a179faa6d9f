/*
 * A page of rank rows, plus the total count and the paging values.
 */
package com.bellenor.pangdaxingqiu.gamecenter.model

/**
 * Defaults to the first page, with twenty rows per page.
 */
data class DoubleTurntableRankPage(
    val list: List<DoubleTurntableRank> = listOf(),
    val total: Int = 0,
    val page: Int = 1,
    val pageSize: Int = 20,
)
