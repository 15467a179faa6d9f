package com.bellenor.pangdaxingqiu.utils

class Selector(private val selector: () -> Unit, private val unSelector: () -> Unit) {
    /**
     * Every assignment runs one callback, even when the value is unchanged.
     */
    var currentState: Boolean = false
        set(value) {
            field = value
            contraryOperation(value)
        }

    private fun contraryOperation(isSelector: Boolean) {
        (if (isSelector) selector else unSelector).invoke()
    }
}
