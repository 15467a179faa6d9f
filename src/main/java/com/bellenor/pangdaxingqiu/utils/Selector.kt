/*
 * Runs one of two callbacks from a boolean: setting true invokes selector, false invokes
 * unSelector, on every call.
 */
package com.bellenor.pangdaxingqiu.utils

class Selector(private val selector: () -> Unit, private val unSelector: () -> Unit) {
    private var currentState: Boolean = false

    fun setCurrentState(value: Boolean) {
        currentState = value
        contraryOperation(value)
    }

    private fun contraryOperation(isSelector: Boolean) {
        (if (isSelector) selector else unSelector).invoke()
    }
}
