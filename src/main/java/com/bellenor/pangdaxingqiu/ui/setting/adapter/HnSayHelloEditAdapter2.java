/*
 * Binds each greeting entry of the say-hello editor into a chat-bubble row with the current user's
 * avatar, either a text bubble or a voice bubble with its duration, and a status label. Voice
 * playback is driven by each entry's playing flag: convert starts the shared MediaManager player
 * for a row whose flag is set. Rebinding an idle row releases the player only when hasPlayingItem
 * finds no flagged entry. stopVoicePlay clears every flag and rebinds all rows so they return to
 * the idle icon.
 */
package com.bellenor.pangdaxingqiu.ui.setting.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnLogUtils;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.model.HnSkillSayHiModel;
import com.bellenor.pangdaxingqiu.R;

/**
 * 设置 - 内容编辑（ 打招呼 ）
 */

public class HnSayHelloEditAdapter2 extends BaseQuickAdapter<HnSkillSayHiModel.DBean.ListBean, BaseViewHolder> {


    /**
     * Registering tvStatus as a child click view lets the adapter's owner receive taps on the
     * status label through the adapter's child click listener.
     */
    public HnSayHelloEditAdapter2() {
        super(R.layout.adapter_setting_edit_say_hello_item);
        addChildClickViewIds(R.id.tvStatus);
    }






    @Override
    protected void convert(BaseViewHolder helper, HnSkillSayHiModel.DBean.ListBean item) {
//自己的头像
        FrescoExtKt.setControllerDefStatic((FrescoImageView)helper.getView(com.calnotix.chatui.R.id.ivHeader), HnUserControl.getInstance().getUserAvatar());
//内容是语音
        if ("1".equals(item.getCategory())){
            // Category "1" is treated as voice, so the text bubble is hidden and the voice bubble
            // shown; any other category, including null, takes the text branch.
            helper.setGone(R.id.tvContent, true);
            helper.setGone(R.id.rlVoice, false);
            // For example, a duration of 8 is shown as 8”.
            helper.setText(R.id.tvVoice, item.getVoice_duration() + "”");
        }else{
//内容是文字
            helper.setGone(R.id.tvContent, false);
            helper.setGone(R.id.rlVoice, true);
            helper.setText(R.id.tvVoice, "");
        }
        ((TextView)helper.getView(R.id.tvContent)).setText(item.getContent());
        ((TextView)helper.getView(R.id.tvContent)).setBackground(ContextCompat.getDrawable(getContext(), item.getId() == 0 ? R.drawable.shape_chat_right_bg : R.drawable.shape_chat_right_bg_gray));
        ((TextView)helper.getView(R.id.tvContent)).setTextColor(ContextCompat.getColor(getContext(), item.getId() == 0 ? R.color.comm_text_color_white : R.color.comm_text_color_black));



        // The status label is hidden for entries with id 0, the same entries that get the non-gray
        // bubble and white text above.
        helper.setGone(R.id.tvStatus, item.getId() == 0);
        //审核状态：0=审核中 1=删除
        if ("0".equals(item.getStatus())){
            helper.setText(R.id.tvStatus,"审核中");
        }else if ("1".equals(item.getStatus())){
            helper.setText(R.id.tvStatus,"删除");
        }else {
            helper.setText(R.id.tvStatus,"");
        }

        // For a playing voice entry, the content string is passed to MediaManager.playSound as the
        // sound source.
        if (item.isPlaying()) {
            ((ImageView)helper.getView(R.id.iv_voice_tint)).setImageResource(R.drawable.voice_edit_say_hi);
            ((AnimationDrawable)((ImageView)helper.getView(R.id.iv_voice_tint)).getDrawable()).start();

            // Any earlier playback is stopped and released before the new sound starts, so the
            // shared player carries one clip at a time.
            MediaManager.pause();
            HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
            MediaManager.release();

            MediaManager.playSound(item.getContent(), mediaPlayer -> {
                HnLogUtils.e("","播放完成");
                // 播放完成之后恢复动画
                ((ImageView)helper.getView(R.id.iv_voice_tint)).setImageResource(R.drawable.chat_yy3_black);
                // On completion the callback restores the idle icon and releases the player.
                MediaManager.pause();
                HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
                MediaManager.release();
            });
        } else {
            ((ImageView)helper.getView(R.id.iv_voice_tint)).setImageResource(R.drawable.chat_yy3_black);
            // Binding a row that is not playing releases the shared player only when no other row
            // is marked as playing, so a rebind does not stop audio started by another row.
            if (!hasPlayingItem()) {
                MediaManager.pause();
                HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
                MediaManager.release();
            }
        }

    }

    /**
     * Returns true at the first entry whose playing flag is set, and false when none is set or the
     * list is empty.
     */
    private boolean hasPlayingItem() {
        for (HnSkillSayHiModel.DBean.ListBean listBean : getData()) {
            if (listBean.isPlaying()) {
                return true;
            }
        }
        return false;
    }






    /**
     * Stops and releases the shared player, then clears the playing flag of every entry.
     */
    public void stopVoicePlay(){
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
        MediaManager.release();
        for (HnSkillSayHiModel.DBean.ListBean listBean : getData()){
            listBean.setPlaying(false);
        }
        // Rebinding all rows sends each one through the non-playing branch of convert, which
        // resets its icon. With no flagged entry left, that branch releases the player once more.
        notifyDataSetChanged();
    }
}
