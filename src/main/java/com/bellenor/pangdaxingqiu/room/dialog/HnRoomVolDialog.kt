/*
 * Shows a bottom dialog with two sliders, one for music playback volume and one for capture
 * volume. Each slider starts from a value stored through HnPrefUtils, defaulting to 50. When the
 * user releases a thumb, its left progress is sent, doubled, to the matching audio object and
 * saved under the same key, so the next opening restores it.
 */
package com.bellenor.pangdaxingqiu.room.dialog

import android.view.View
import com.hn.library.utils.HnPrefUtils
import com.hn.library.view.seekbar.OnRangeChangedListener
import com.hn.library.view.seekbar.RangeSeekBar
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.room.TtZegoInit
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer

class HnRoomVolDialog:BaseDialogFragment {

    companion object {
        /**
         * Sets up the builder with bottom display, height 216 and the dialog_room_vol layout, then
         * passes it to the builder constructor.
         */
        fun getInstance():HnRoomVolDialog{
            val dialogBuilder = DialogBuilder().setShowBottomEnable(true)
                .setHeight(216)
                .setResId(R.layout.dialog_room_vol)
            return HnRoomVolDialog(dialogBuilder)
        }
    }


    constructor()
    constructor(dialogBuilder: DialogBuilder):super(dialogBuilder)

    override fun initView(view: View?) {
        view?.let { view ->
            view.findViewById<RangeSeekBar>(R.id.sbMusic)?.let { seekBar ->
                seekBar.setProgress(HnPrefUtils.getInt("music_sound_index", 50))
                // Only the release callback acts, so volume and storage update once per drag
                // rather than on every move; releasing at 40 sends 80 and stores 40.
                seekBar.setOnRangeChangedListener(object :OnRangeChangedListener{
                    override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {}
                    override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
                    override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                        // Any exception here is ignored; if it comes before setInt, the slider
                        // stays moved but the stored value keeps its old number.
                        try {
                            val progress = view?.leftSeekBar!!.progress
                            // The player volume is twice the slider value
                            ZegoMusicPlayer.getInstance()?.setMusicVolume(progress.toInt()*2)
                            // Storing the raw slider value rather than the doubled one keeps the
                            // setProgress call above on the same scale.
                            HnPrefUtils.setInt("music_sound_index", progress.toInt())
                        }catch (_:Exception){}
                    }

                })


            }
            // Same pattern for capture volume, kept under its own key "music_sound".
            view.findViewById<RangeSeekBar>(R.id.sbPeople)?.let { seekBar ->
                seekBar.setProgress(HnPrefUtils.getInt("music_sound", 50))
                seekBar.setOnRangeChangedListener(object :OnRangeChangedListener{
                    override fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {}
                    override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
                    override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                        try {
                            val progress = view?.leftSeekBar!!.progress;
                            // The capture volume is twice the slider value
                            TtZegoInit.getInstance()?.zegoAudioRoom?.setCaptureVolume(progress.toInt()*2)
                            HnPrefUtils.setInt("music_sound", progress.toInt())
                        }catch (_:Exception){}
                    }

                })

            }

        }

    }
}
