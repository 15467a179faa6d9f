package com.bellenor.pangdaxingqiu.gamecenter.juliet

/**
 * Whole values print without ".0": 5.0 gives "5", 2.5 stays "2.5".
 */
private fun formatJulietRecordCoin(value: Double): String =
    if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
