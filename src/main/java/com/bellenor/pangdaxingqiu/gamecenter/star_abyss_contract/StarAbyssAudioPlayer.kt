/*
 * Plays one asset sound at a time through the single MediaPlayer kept in player. playOnce first
 * tears down any current sound, then builds, prepares and starts a new player synchronously, and
 * keeps it only if every step succeeded. When playback ends, the completion listener releases that
 * player itself. stop and release both discard the current player.
 */
package com.bellenor.pangdaxingqiu.gamecenter.star_abyss_contract

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer

class StarAbyssAudioPlayer(
    private val context: Context
) {

    private var player: MediaPlayer? = null

    fun playOnce(assetPath: String) {
        stop()
        // Held outside runCatching so a player created before a failing step, such as prepare, can
        // still be released.
        var createdPlayer: MediaPlayer? = null
        val result = runCatching {
            context.assets.openFd(assetPath).use { assetFd ->
                MediaPlayer().apply {
                    createdPlayer = this
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
                    )
                    setDataSource(assetFd.fileDescriptor, assetFd.startOffset, assetFd.length)
                    isLooping = false
                    // Clears player only if it still refers to this instance, so a newer player is
                    // never dropped.
                    setOnCompletionListener { finishedPlayer ->
                        if (player === finishedPlayer) {
                            player = null
                        }
                        finishedPlayer.release()
                    }
                    prepare()
                    start()
                }
            }
        }
        if (result.isSuccess) {
            player = result.getOrNull()
        } else {
            // 播放失败时释放已创建的播放器
            createdPlayer?.release()
            player = null
        }
    }

    fun stop() {
        player?.let { currentPlayer ->
            runCatching {
                if (currentPlayer.isPlaying) {
                    currentPlayer.stop()
                }
            }
            currentPlayer.release()
        }
        player = null
    }

    fun release() {
        stop()
    }
}
