/*
 * Wraps a Kotlin lambda as an RxJava Consumer, passing each value through unchanged.
 */
package com.hn.library.ext

import io.reactivex.functions.Consumer

class FunctionConsumer1(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }
}
