/*
 * Maps the five soldier symbols to a card drawable and a fixed display name; any other symbol gets
 * the first soldier drawable and the name "--". The drawable order is not the symbol order, e.g.
 * htb maps to soldiers_two.
 */
package com.bellenor.pangdaxingqiu.gamecenter.juliet

import com.bellenor.pangdaxingqiu.gamecenter.R

internal object JulietUi {
    fun soldierImage(symbol: String): Int = when (symbol) {
        "htb" -> R.drawable.juliet_soldiers_two
        "tlg" -> R.drawable.juliet_soldiers_one
        "trg" -> R.drawable.juliet_soldiers_three
        "hlb" -> R.drawable.juliet_soldiers_four
        "cg" -> R.drawable.juliet_soldiers_five
        else -> R.drawable.juliet_soldiers_one
    }

    fun soldierName(symbol: String): String = when (symbol) {
        "htb" -> "初级士兵"
        "tlg" -> "低级士兵"
        "trg" -> "中级士兵"
        "hlb" -> "高级士兵"
        "cg" -> "超级士兵"
        else -> "--"
    }
}
