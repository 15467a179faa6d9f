/*
 * Describes one crash file; it is Serializable so it can travel in a Bundle.
 */
package com.bellenor.pangdaxingqiu.ui.test

import java.io.Serializable

data class TestCrashModel(
        val crash_id: Int,
        val crash_url: String,
        val crash_name: String,
        val crash_size: String
) : Serializable
