/*
 * Binds skill-provider rows with avatar, skill icon, online badge, age, gender styling, skill and
 * voice type, intro and an optional voice clip. Playback is tracked adapter-wide in two fields.
 * Each tap stops the current clip and resets the last animated icon. It then either toggles off
 * when the same user is tapped again or starts the tapped user's clip. Clip completion, or a host
 * call, goes through setPlayingStop.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.fresco.FrescoConfig;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.utils.DateUtils;
import com.hn.library.utils.HnToastUtils;
import com.orhanobut.hawk.Hawk;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.model.HnSkillUserListModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 * @describe 技能用户列表适配器
 */

public class HnSkillUserChildAdapter extends BaseQuickAdapter<HnSkillUserListModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Wave icon of the row now playing; set back to the static play icon whenever playback stops
     * or switches.
     */
    private ImageView mIvAnimAnim ;
    private String mPlayVoiceUserId ; //当前正在播放语音的用户id
    public HnSkillUserChildAdapter(List<HnSkillUserListModel.DBean.ListBean> data) {
        super(R.layout.adpater_skill_user_child,data);
    }



    @Override
    protected void convert(BaseViewHolder holder, HnSkillUserListModel.DBean.ListBean item) {
        FrescoExtKt.setControllerDefUrl(holder.getView(R.id.mIvHead),item.getUser_avatar());
        FrescoExtKt.setControllerDefUrl(holder.getView(R.id.mIvSkillIcon),item.getSkill_icon());
        holder.setVisible(R.id.mSpTvOnline,"Y".equals(item.getUser_online_flg()));
        holder.setText(R.id.mTvSexAndAge,String.valueOf(DateUtils.getAge(item.getUser_birth())));
        // Selected only for "female", letting the badge's state style it; any other value, null
        // included, leaves it unselected.
        holder.getView(R.id.mTvSexAndAge).setSelected("female".equals(item.getUser_gender()));
        holder.setText(R.id.tvSkillName,item.getSkill_name());
        holder.setText(R.id.mTvName,item.getUser_nickname());
        holder.setText(R.id.tvSkillYS,item.getUser_sound_type());
        holder.setText(R.id.mTvTechIntro,item.getUser_intro());
        // The voice row shows only for a non-empty intro starting with "http"; a duration of 15
        // displays as 15''.
        if (!TextUtils.isEmpty(item.getTechnician_voice_intro()) && item.getTechnician_voice_intro().startsWith("http")){
            holder.setGone(R.id.rlVoice,false);
            holder.setText(R.id.mTvLong,item.getTechnician_voice_duration()+"''");
        }else{
            holder.setGone(R.id.rlVoice,true);
        }
        holder.getView(R.id.rlVoice).setOnClickListener(view -> {
            // While the stored call flag is true the tap only shows a toast and leaves any clip
            // playing.
            if (Hawk.contains("is_in_call_voice") && (Boolean) Hawk.get("is_in_call_voice")){
                HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
                return;
            }
            if (mIvAnimAnim != null)mIvAnimAnim.setImageResource(R.drawable.icon_skill_voice_play_new);
            mIvAnimAnim=null;
            MediaManager.pause();
            MediaManager.release();

            // By here any clip is stopped, so a second tap on the playing user just clears the id,
            // acting as a toggle-off.
            if (!TextUtils.isEmpty(mPlayVoiceUserId) && mPlayVoiceUserId.equals(item.getUser_id())){
                mPlayVoiceUserId = null;
            }else {
                if (!TextUtils.isEmpty(item.getTechnician_voice_intro()) && item.getTechnician_voice_intro().startsWith("http")){
                    mPlayVoiceUserId=item.getUser_id();
                    mIvAnimAnim = holder.getView(R.id.mIvAnim);
                    FrescoConfig.getGlideGif(getContext(),mIvAnimAnim,R.drawable.icon_white_wave_gif_big_new);
                    MediaManager.playSound(item.getTechnician_voice_intro(), mediaPlayer -> {
                        setPlayingStop();
                    });
                }
            }
        });
    }

    /**
     * Stops and releases the player, clears the playing user and resets the icon; with nothing
     * playing it only clears already-empty state.
     */
    public void setPlayingStop(){
        MediaManager.pause();
        MediaManager.release();
        mPlayVoiceUserId = null;
        if (mIvAnimAnim != null)mIvAnimAnim.setImageResource(R.drawable.icon_skill_voice_play_new);
        mIvAnimAnim=null;
    }

    @Override
    public int getDefItemCount() {
        return super.getDefItemCount();
    }
}
