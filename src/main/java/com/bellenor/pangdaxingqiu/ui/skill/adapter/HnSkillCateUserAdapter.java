/*
 * Shows technicians in a paged list with online and quick-response badges, title, starting price,
 * avatar, name, intro, age and gender tag, level icon and an optional voice intro. One playback
 * state, mPlayVoiceUserId and mIvAnimAnim, is shared by all rows, so at most one clip plays and
 * animates at a time. Tapping the playing row stops it; tapping another row switches to that row's
 * clip. Tapping the row body opens the user's home page.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.base.BaseActivity;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.fresco.FrescoConfig;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.DateUtils;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.model.HnSkillUserListModel;
import com.seldarel.model.HnUserMessageDetailModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.List;

public class HnSkillCateUserAdapter extends BaseQuickAdapter<HnSkillUserListModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {
    public HnSkillCateUserAdapter(@Nullable List<HnSkillUserListModel.DBean.ListBean> data, boolean isVip) {
        super(R.layout.adpater_skill_all_cate_hs2, data);

    }

    /**
     * Wave icon of the row whose clip is playing. It is reset to the static play icon whenever
     * playback stops or switches.
     */
    private ImageView mIvAnimAnim;
    /**
     * User id of the clip now playing, or null when nothing plays. It is compared with the tapped
     * row to tell a stop from a switch.
     */
    private String mPlayVoiceUserId;

    @Override
    protected void convert(BaseViewHolder helper, HnSkillUserListModel.DBean.ListBean item) {

        helper.setGone(R.id.mSpTvOnline, !"Y".equals(item.getUser_online_flg()));
        helper.setGone(R.id.mTvTime, !"Y".equals(item.getTechnician_five_response()));

        helper.setText(R.id.tvSkillName, item.getTechnician_title());
        // %1s is a string placeholder with minimum width 1, so the currency name goes in first,
        // followed by the fixed suffix.
        helper.setText(R.id.mTvCoinName, String.format("%1s起", HnAppConfigUtil.getDiamondName()));
        helper.setText(R.id.mTvSkillPrice, item.getMin_price());


        helper.setVisible(R.id.mIvHead, true);
        helper.setGone( R.id.mIvImgGifSkill,true);


        FrescoImageView mIvHead = helper.getView(R.id.mIvHead);
        FrescoExtKt.setControllerDefUrl(mIvHead,item.getUser_avatar());

        helper.setText(R.id.mTvName,item.getUser_nickname());
        helper.setText(R.id.mTvTechIntro,item.getTechnician_intro());

        helper.setText(R.id.mTvSexAndAge,""+ DateUtils.getAge(item.getUser_birth()+""));

        // Only "male" leaves the tag unselected; any other value, null included, selects it.
        if("male".equals(item.getUser_gender())){
            helper.getView(R.id.mTvSexAndAge).setSelected(false);
        }else {
            helper.getView(R.id.mTvSexAndAge).setSelected(true);
        }
        ImageView mIvLv = helper.getView(R.id.mIvLv);
        HnLevelUtil.setSkillLevel(mIvLv, item.getUser_gender(), item.getTechnician_level());
        //只有语音介绍是网络地址时才显示语音条
        if (TextUtils.isEmpty(item.getTechnician_voice_intro()) || !item.getTechnician_voice_intro().startsWith("http")) {
            helper.setGone(R.id.rlVoice,true);
        }else {
            helper.setGone(R.id.rlVoice,false);
        }
        helper.setText(R.id.mTvLong,item.getTechnician_voice_duration()+"''");



        // A new listener is set on every bind and captures the current item and helper, so a
        // recycled row never acts on a stale item.
        helper.getView(R.id.rlVoice).setOnClickListener(view -> {
            // A stored call flag blocks playback while a voice call is active. If the key is
            // missing, playback goes on.
            if (Hawk.contains("is_in_call_voice")) {
                boolean is_in_call_voice = (boolean) Hawk.get("is_in_call_voice");
                if (is_in_call_voice) {
                    HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
                    return;
                }
            }

            // The previous row's animation is reset and the player released before anything else,
            // so every tap first stops any clip.
            if (mIvAnimAnim != null) {
                mIvAnimAnim.setImageResource(R.drawable.icon_skill_voice_play_new);
            }
            mIvAnimAnim = null;
            MediaManager.pause();
            MediaManager.release();
            // A second tap on the same user means stop: the id is cleared and nothing restarts. A
            // blank or non-http intro returns after the stop and leaves nothing playing.
            if (!TextUtils.isEmpty(mPlayVoiceUserId) && mPlayVoiceUserId.equals(item.getUser_id())) {
                mPlayVoiceUserId = null;
            } else {
                if (TextUtils.isEmpty(item.getTechnician_voice_intro()) || !item.getTechnician_voice_intro().startsWith("http")) {
                    return;
                }
                mPlayVoiceUserId = item.getUser_id();
                mIvAnimAnim = helper.getView(R.id.mIvAnim);
                FrescoConfig.getGlideGif(getContext(),mIvAnimAnim, R.drawable.icon_white_wave_gif_big_new);
                MediaManager.playSound(item.getTechnician_voice_intro(), mediaPlayer -> setPlayingStop());
            }
        });


        helper.getView(R.id.mRlClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnUserHomeActivity.luncher(getContext(),item.getUser_id(),item.getTechnician_id());
            }
        });

    }

    /**
     * Releases the player, clears the playing id and restores the playing row's icon. It also runs
     * when a clip ends on its own.
     */
    public void setPlayingStop() {
        MediaManager.pause();
        MediaManager.release();
        mPlayVoiceUserId = null;
        if (mIvAnimAnim != null) {
            mIvAnimAnim.setImageResource(R.drawable.icon_skill_voice_play_new);
        }
        mIvAnimAnim = null;
    }

    /**
     * Posts the target user id as a multipart request to the user index endpoint. On a response
     * with data, it builds a chat-friend bean from the returned profile and opens chat. The
     * context must be a BaseActivity, or the cast throws.
     */
    private void getUserMessageDetail(String userId, String technicianCity) {

        HnHashMap params = new HnHashMap();

        params.put("to_user_id", userId);
        OkGo.<HnUserMessageDetailModel>post(NetConstant.setHttpUrl("/user/user/index"))
                .params(params)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserMessageDetailModel>() {
            @Override
            public void onRequestSuccess(HnUserMessageDetailModel mode, String strJson) {
                // A null model or empty data ends the call with no toast; only a failed request
                // shows one.
                if (null == mode || null == mode.getD()) {
                    return;
                }

                HnUserMessageDetailModel.DBean d = mode.getD();
                HnChatFriendMsgBean hnChatFriendMsgBean = new HnChatFriendMsgBean(
                        d.getUser_id(),
                        d.getUser_avatar(),
                        d.getUser_nickname(),
                        d.getUser_frame_source(),
                        d.getUser_bubble_info());

                HnChatActivity.luncher((BaseActivity) getContext(), hnChatFriendMsgBean, false);

            }

            @Override
            public void onRequestFailure(int error, String errorMsg) {
                HnToastUtils.showToastShort("无法打开");
            }

        });
    }

    @Override
    public int getDefItemCount() {
        return super.getDefItemCount();
    }
}
