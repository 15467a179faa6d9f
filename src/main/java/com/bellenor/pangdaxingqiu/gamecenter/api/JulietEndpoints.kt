/*
 * Holds the request paths for the v2 Juliet game service as compile-time constants, so they can be
 * used in annotations and string templates.
 */
package com.bellenor.pangdaxingqiu.gamecenter.api

/**
 * v2 伊人接口路径（前缀 /v2/game/soccer）。
 */
object JulietEndpoints {
    /**
     * Every path below is built from this prefix.
     */
    private const val PREFIX = "/v2/game/soccer"
    const val CONFIG = "$PREFIX/config"
    const val INVEST = "$PREFIX/invest"
    const val RECORDS = "$PREFIX/joinList"
    const val RANK = "$PREFIX/rankList"
    const val JOINS = "$PREFIX/getGamejoinList"

    const val INFO = "$PREFIX/info"
    const val OPEN = "$PREFIX/open"
    const val OPEN_RECORDS = "$PREFIX/openLog"
    const val DRAW_INFO = "$PREFIX/getDrawInfo"
    const val CLEAR = "$PREFIX/clear"
    const val CLOSE = "$PREFIX/close"
}
