/*
 * Shows skill search results, one user per row with avatar, keyword-highlighted nickname, skill
 * name, starting price and voice clip length, and plays the row's voice intro on tap. Only one
 * clip plays at a time: mPlayVoiceUserId and mVoicePlaying record whose clip is playing, and
 * mIvVoicePlay and mIvVoiceTint point at the play button and wave animation of the row that shows
 * it. convert repaints each row from that shared state, the row's click handler starts or stops
 * playback through MediaManager, and setPlayingStop ends it from outside the list.
 */
package com.bellenor.pangdaxingqiu.ui.search.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnLogUtils;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.model.HnSkillUserListModel;
import com.bellenor.pangdaxingqiu.R;

import java.util.List;

/**
 * 技能大厅
 */

public class HnSearchSkillAdapter extends BaseQuickAdapter<HnSkillUserListModel.DBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Id of the user whose clip was started last; nothing here clears it, so it only marks a
     * playing clip while mVoicePlaying is true.
     */
    private String mPlayVoiceUserId;
    private boolean mVoicePlaying = false;
    /**
     * Views of the row now showing playback, or null; they must be reset to idle icons before
     * pointing at another row, or two rows would both look as if they play.
     */
    private ImageView mIvVoiceTint, mIvVoicePlay;
    private String keyword = "";

    public HnSearchSkillAdapter(List<HnSkillUserListModel.DBean.ListBean> list) {
        super(R.layout.adapter_search_skill, list);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    @Override
    protected void convert(BaseViewHolder helper, HnSkillUserListModel.DBean.ListBean item) {
        //用户头像
        FrescoExtKt.setControllerDefUrl((FrescoImageView) helper.getView(R.id.mIvHead), item.getTechnician_cover());

        //用户昵称
        helper.setText(R.id.mTvName, item.getUser_nickname());
        // mTvName already holds the plain nickname, so an empty nickname still replaces stale text
        // in a recycled row; on a match it is overwritten with the first occurrence colored, e.g.
        // keyword "li" in "Alice" gives indexOf 1 and end 3.
        if (!TextUtils.isEmpty(item.getUser_nickname())) {
            int indexOf = item.getUser_nickname().indexOf(keyword);
            int lastIndexOf = indexOf + keyword.length();
            if (indexOf > -1 && lastIndexOf > -1) {
                SpannableString mSpanString = new SpannableString(item.getUser_nickname());
                mSpanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6B64")), indexOf, lastIndexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.mTvName, mSpanString);
            } else {
                helper.setText(R.id.mTvName, item.getUser_nickname());
            }
        }
        helper.setText(R.id.mTvSkillName, item.getSkill_name());
        // Price reads as the coin amount, the configured currency name, then "起".
        helper.setText(R.id.mTvPrice, item.getTechnician_coin() + HnAppConfigUtil.getDiamondName() + "起");
        helper.setText(R.id.mTvLong, item.getTechnician_voice_duration() + "''");

        // Recycled views show the state of the item they are now bound to.
        ImageView ivPlay = helper.getView(R.id.mIvVoicePlay);
        ImageView ivAnim = helper.getView(R.id.mIvVoiceAnim);
        // A row is drawn as playing only while a clip plays and its user id equals
        // mPlayVoiceUserId; it then takes over the shared view fields, which keeps the stop icon
        // and animation on the right row after scrolling.
        if (mVoicePlaying && item.getUser_id() != null && item.getUser_id().equals(mPlayVoiceUserId)) {
            mIvVoicePlay = ivPlay;
            mIvVoicePlay.setImageResource(R.drawable.icon_manito_voice_stop);
            mIvVoiceTint = ivAnim;
            mIvVoiceTint.setImageResource(R.drawable.anim_skill_voice_min);
            ((AnimationDrawable) mIvVoiceTint.getDrawable()).start();
        } else {
            // These views belonged to the playing row but now show another user, so the references
            // are dropped to keep a later reset from repainting this unrelated row.
            if (ivPlay == mIvVoicePlay) {
                mIvVoicePlay = null;
            }
            if (ivAnim == mIvVoiceTint) {
                mIvVoiceTint = null;
            }
            ivPlay.setImageResource(R.drawable.icon_manito_voice_play);
            ivAnim.setImageResource(R.drawable.skill_voice_min_00000);
        }


        // Items without a voice intro ignore the tap.
        helper.getView(R.id.mRlSkillVoice).setOnClickListener(view -> {  //播放或停止
            if (TextUtils.isEmpty(item.getTechnician_voice_intro())) {
                return;
            }
            // Tapping the row whose clip is playing stops it: playback is paused and released,
            // both views return to their idle icons and the references are cleared before
            // returning.
            if (!TextUtils.isEmpty(mPlayVoiceUserId) && mPlayVoiceUserId.equals(item.getUser_id())) { // 播放或停止
                if (mVoicePlaying) {
                    mVoicePlaying = !mVoicePlaying;
                    MediaManager.pause();
                    HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
                    MediaManager.release();
                    if (mIvVoiceTint != null) {
                        mIvVoiceTint.setImageResource(R.drawable.skill_voice_min_00000);
                        mIvVoiceTint = null;
                    }
                    if (mIvVoicePlay != null) {
                        mIvVoicePlay.setImageResource(R.drawable.icon_manito_voice_play);
                        mIvVoicePlay = null;
                    }
                    return;
                }
            }

            if (TextUtils.isEmpty(item.getTechnician_voice_intro())) {
                return;
            }

            // Any other tap starts this row's clip: the flag is set, earlier playback is released,
            // the previous row's views are reset before this row's views replace them, and the
            // wave animation starts.
            mVoicePlaying = true;
            MediaManager.pause();
            HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
            MediaManager.release();
            mPlayVoiceUserId = item.getUser_id();
            if (mIvVoiceTint != null) {
                mIvVoiceTint.setImageResource(R.drawable.skill_voice_min_00000);
                mIvVoiceTint = null;
            }
            if (mIvVoicePlay != null) {
                mIvVoicePlay.setImageResource(R.drawable.icon_manito_voice_play);
                mIvVoicePlay = null;
            }
            mIvVoicePlay = helper.getView(R.id.mIvVoicePlay);
            mIvVoicePlay.setImageResource(R.drawable.icon_manito_voice_stop);
            mIvVoiceTint = helper.getView(R.id.mIvVoiceAnim);
            mIvVoiceTint.setImageResource(R.drawable.anim_skill_voice_min);
            AnimationDrawable drawable = (AnimationDrawable) mIvVoiceTint.getDrawable();
            drawable.start();

            // On completion only the flag and icons are reset; the view references stay until a
            // later tap or a rebind of those views replaces them.
            MediaManager.playSound(item.getTechnician_voice_intro(), mediaPlayer -> {
                mVoicePlaying = false;
                if (mIvVoiceTint != null) {
                    mIvVoiceTint.setImageResource(R.drawable.skill_voice_min_00000);
                }
                if (mIvVoicePlay != null) {
                    mIvVoicePlay.setImageResource(R.drawable.icon_manito_voice_play);
                }
            });
        });
    }


    //语音播放暂停
    public void setPlayingStop() {
        // Stops playback no matter which row started it and returns that row to its idle icons.
        // mPlayVoiceUserId is left unchanged; with mVoicePlaying false, a later tap on that row
        // starts the clip again.
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
        MediaManager.release();
        mVoicePlaying = false;
        if (mIvVoiceTint != null) {
            mIvVoiceTint.setImageResource(R.drawable.skill_voice_min_00000);
            mIvVoiceTint = null;
        }

        if (mIvVoicePlay != null) {
            mIvVoicePlay.setImageResource(R.drawable.icon_manito_voice_play);
            mIvVoicePlay = null;
        }
    }
}
