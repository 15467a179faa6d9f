/*
 * Holds a voice clip's URL and its duration, both as strings.
 */
package com.bellenor.pangdaxingqiu.ui.mine.activity

data class VoiceSignUpdateModel(
    val voice_url: String,
    val duration: String
)
