/*
 * Callback contract for the ear-call flow, with countdown, order and finish events for the calling
 * and the called sides.
 */
package com.bellenor.pangdaxingqiu.ui.home

interface OnEarCallListener {

    fun onCallingHaveOrder(size: Int) //正在呼叫时，收到订单
    fun onCallingComplete(num: Int) //正在呼叫时，倒计时结束
    fun onCallingCountDown(total: Long, current: Long) //正在呼叫时，倒计时
    fun onCalledComplete() //被叫
    fun onCalledCountDown(total: Long, current: Long)
    fun onCallFinish()
}
