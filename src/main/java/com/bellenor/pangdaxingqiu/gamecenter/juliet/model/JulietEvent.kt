/*
 * Sealed hierarchy of round events keyed by roundId; a when over it needs only these four cases.
 */
package com.bellenor.pangdaxingqiu.gamecenter.juliet.model

/**
 * 事件类型定义
 */
sealed class JulietEvent {
    data class Open(val roundId: Int) : JulietEvent()
    data class Update(val roundId: Int) : JulietEvent()
    data class End(val roundId: Int) : JulietEvent()
    data class OpenResult(val roundId: Int, val symbol: String) : JulietEvent()
}
