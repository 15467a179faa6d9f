/*
 * Holds one shared Zego media player for the app, created from the audio room when this object is
 * first accessed. If the room is null at that moment, the player stays null and playback calls do
 * nothing. playFromFile loads a local file and starts it once loading succeeds. PlayerEventHandler
 * tracks whether audio is playing and reports when a track ends. setListener must be called before
 * any load failure or track end arrives, since the listener is lateinit.
 */
package com.bellenor.pangdaxingqiu.ui.music

import com.seldarel.model.HnMusicListUserModel
import com.bellenor.pangdaxingqiu.room.TtZegoInit
import im.zego.zegoexpress.ZegoMediaPlayer
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler
import im.zego.zegoexpress.constants.ZegoMediaPlayerState

object HnMusicPlayerController {

    private lateinit var listener: OnPlayStatusChangeListener

    private var mMusicPlayer: ZegoMediaPlayer? = null

    private var mCurrentPlayPos = 0
    private var mPlayStatus = false

    init {
        mMusicPlayer = if (TtZegoInit.getInstance().zegoAudioRoom != null) TtZegoInit.getInstance().zegoAudioRoom.createMediaPlayer() else null
        mMusicPlayer?.apply {
            muteLocal(false)
            enableAux(true)
            setEventHandler(PlayerEventHandler())
        }
        // Starts at -2 and is replaced only after a load succeeds.
        mCurrentPlayPos = -2
    }


    fun playFromFile(position: Int, listBean: HnMusicListUserModel.DBean.ListBean) {
        if (listBean.local_path.isNullOrEmpty()) {
            return
        }
        // The position is recorded only when loading returns error code 0. Any other code goes to
        // the listener as an error message.
        mMusicPlayer?.loadResource(listBean.local_path) { errorCode ->
            if (errorCode == 0) {
                mMusicPlayer?.start()
                mCurrentPlayPos = position
            } else {
                listener.onPlayError("资源加载失败，请稍后再试~")
            }
        }
    }

    class PlayerEventHandler : IZegoMediaPlayerEventHandler() {
        override fun onMediaPlayerStateUpdate(
            mediaPlayer: ZegoMediaPlayer?,
            state: ZegoMediaPlayerState?,
            errorCode: Int
        ) {
            if (errorCode == 0) {
                // True only in PLAYING; every other state, including pause and end, sets it false.
                // Updates that carry a non-zero error code are ignored entirely.
                mPlayStatus = state == ZegoMediaPlayerState.PLAYING
                if (state == ZegoMediaPlayerState.PLAY_ENDED) {
                    listener.onPlayEnd()
                }
            }
        }
    }

    fun setListener(listener: OnPlayStatusChangeListener) {
        this.listener = listener
    }

    interface OnPlayStatusChangeListener {
        fun onPlayError(msg: String)
        fun onPlayEnd()
    }
}
