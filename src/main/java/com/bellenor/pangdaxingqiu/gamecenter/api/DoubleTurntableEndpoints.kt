/*
 * Holds the request paths for the double turntable calls: home data, draw, doubling progress, rank
 * page and record page.
 */
package com.bellenor.pangdaxingqiu.gamecenter.api

/**
 * 双转盘玩法接口路径。
 */
object DoubleTurntableEndpoints {

    const val INDEX = "/v2/game/doubleturntable/index"
    const val DRAW = "/v2/game/doubleturntable/draw"
    const val DOUBLING_PROGRESS = "/v2/game/doubleturntable/doublingProgress"
    const val RANK = "/v2/game/doubleturntable/rank"
    const val RECORD = "/v2/game/doubleturntable/record"
}
