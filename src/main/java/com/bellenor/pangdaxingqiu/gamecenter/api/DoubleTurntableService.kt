package com.bellenor.pangdaxingqiu.gamecenter.api

import com.bellenor.pangdaxingqiu.gamecenter.GameCenter
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableDraw
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableIndex
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableProgress
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableRankPage
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableRecordPage

/**
 * 双转盘接口契约。
 *
 * 接口清单：
 *  - index：首页数据
 *  - draw：抽奖
 *  - doublingProgress：翻倍进度
 *  - rank：排行榜（分页）
 *  - record：我的中奖记录（分页）
 *
 * 所有方法都通过回调返回结果。
 */
interface DoubleTurntableService {

    /** 首页数据 */
    fun loadIndex(callback: GameCenter.Callback<DoubleTurntableIndex>)

    /**
     * 抽奖，`count` 为抽奖次数。
     */
    fun draw(
        count: Int,
        callback: GameCenter.Callback<DoubleTurntableDraw>
    )

    /** 翻倍进度 */
    fun loadProgress(callback: GameCenter.Callback<DoubleTurntableProgress>)

    /** 排行榜（分页） */
    fun loadRank(
        page: Int,
        pageSize: Int,
        callback: GameCenter.Callback<DoubleTurntableRankPage>
    )

    /** 我的中奖记录（分页） */
    fun loadRecords(
        page: Int,
        pageSize: Int,
        callback: GameCenter.Callback<DoubleTurntableRecordPage>
    )
}
