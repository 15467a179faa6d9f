package com.bellenor.pangdaxingqiu.activity.user

/**
 * Immutable holder of a voice URL and its duration, both kept as plain strings.
 */
data class VoiceSignUpdateModel(
    val voice_url: String,
    val duration: String
)
