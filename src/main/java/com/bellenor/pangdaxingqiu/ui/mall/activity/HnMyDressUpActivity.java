/*
 * Shows the user's current decorations in seven slots (avatar frame, mount, chat bubble, entrance
 * effect, sound wave, head title, home effect), lets each row open that slot's edit screen, and
 * can reset all slots to default. onCreateNew creates HnMallBiz with this activity as its
 * listener, and onResume refetches the dress-up data every time the screen comes back to the
 * front. requestSuccess routes by method name: a fetch result is stored in mBean, a clear response
 * resets each slot's ornament id in place, and both then call setMessage, which redraws all seven
 * slots from mBean. The subtitle button either opens the personality mall, when entered from a
 * room, or sends the clear request.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.model.HnMyDressUpModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;

/**
 * 我的装扮界面
 */
public class HnMyDressUpActivity extends BaseActivity implements BaseRequestStateListener {

    /**
     * This id comes from a different R class than the rest. Its Loading, Success and Empty states
     * are switched through setLoadViewState.
     */
    @BindView(com.dalriro.R.id.mLoadingLayout)
    HnLoadingLayout mLoadingLayout;
    @BindView(R.id.mIvFrame)
    FrescoImageView mIvFrame;
    @BindView(R.id.mTvFrameName)
    TextView mTvFrameName;
    @BindView(R.id.mIvMount)
    FrescoImageView mIvMount;
    @BindView(R.id.mTvMountName)
    TextView mTvMountName;
    @BindView(R.id.mIvBubble)
    FrescoImageView mIvBubble;
    @BindView(R.id.mTvBubbleName)
    TextView mTvBubbleName;
    @BindView(R.id.mIvEnter)
    FrescoImageView mIvEnter;
    @BindView(R.id.mTvEnterName)
    TextView mTvEnterName;
    @BindView(R.id.mIvSpeak)
    FrescoImageView mIvSpeak;
    @BindView(R.id.mTvSpeakName)
    TextView mTvSpeakName;
    @BindView(R.id.mTvFrameTime)
    TextView mTvFrameTime;
    @BindView(R.id.mTvMountTime)
    TextView mTvMountTime;
    @BindView(R.id.mTvBubbleTime)
    TextView mTvBubbleTime;
    @BindView(R.id.mTvEnterTime)
    TextView mTvEnterTime;
    @BindView(R.id.mTvSpeakTime)
    TextView mTvSpeakTime;
    @BindView(R.id.mIvHeadTitle)
    FrescoImageView mIvHeadTitle;
    @BindView(R.id.mTvHeadTitleName)
    TextView mTvHeadTitleName;
    @BindView(R.id.mTvHeadTitleTime)
    TextView mTvHeadTitleTime;
    @BindView(R.id.mIvHomeEff)
    FrescoImageView mIvHomeEff;
    @BindView(R.id.mTvHomeEffName)
    TextView mTvHomeEffName;
    @BindView(R.id.mTvHomeEffTime)
    TextView mTvHomeEffTime;
    /**
     * mTvUse1, 2, 6 and 7 are made visible only when the frame, mount, head title or home effect
     * slot, in that order, holds a non-zero ornament.
     */
    @BindView(R.id.mTvUse1)
    TextView mTvUse1;
    @BindView(R.id.mTvUse2)
    TextView mTvUse2;
    @BindView(R.id.mTvUse6)
    TextView mTvUse6;
    @BindView(R.id.mTvUse7)
    TextView mTvUse7;

    private boolean mInRoom = false;//是否从房间内进入
    /**
     * mMallBiz is created in onCreateNew and used by the subtitle click, onResume and both
     * response callbacks.
     */
    private HnMallBiz mMallBiz;
    /**
     * Holds the last fetched dress-up data. setMessage reads only this, and a clear response edits
     * it in place rather than refetching.
     */
    private HnMyDressUpModel.DBean mBean;

    /**
     * Does not start this class itself. It forwards to HnMyDressUpNewActivity's companion
     * actionStart with the same room flag.
     */
    public static void luncher(Activity activity, boolean inRoom){
        HnMyDressUpNewActivity.Companion.actionStart(activity, inRoom);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_dress_up;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The extra key "room" must match the one used by whichever launcher starts this activity.
        // A missing extra means outside-room mode.
        mInRoom = getIntent().getBooleanExtra("room", false);
        setTitle(R.string.my_dress_up);
        setShowBack(true);
        setShowSubTitle(true);
        // The subtitle's role follows the room flag: a link to the personality mall inside a room,
        // reset-to-default elsewhere.
        mSubtitle.setText(mInRoom ? R.string.personality_mall : R.string.reset_default);
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInRoom){
                    openActivity(HnPersonalityMallActivity.class);
                }else {
                    // The response comes back through requestSuccess as MallEditUserClear.
                    // mMallBiz is assigned further down in onCreateNew, before any click can be
                    // delivered.
                    mMallBiz.myDressUpClear();
                }
            }
        });

        mMallBiz = new HnMallBiz(this);
        // The listener must be registered before onResume calls getMyMall, or responses would not
        // reach requestSuccess and requestFail.
        mMallBiz.setListener(this);

        mLoadingLayout.setEmptyText(HnUiUtils.getString(R.string.no_data));
        // The page stays in Loading until the first response to onResume's fetch switches it.
        setLoadViewState(HnLoadingLayout.Loading, mLoadingLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume shows changes made on the edit screens opened from
        // onViewClicked once the user returns.
        if (mMallBiz != null) {
            mMallBiz.getMyMall();
        }
    }

    @Override
    public void getInitData() {

    }

    /**
     * Each row opens its slot's editor and passes the room flag to every editor except the
     * home-effect one, which takes only the activity.
     */
    @OnClick({R.id.mRlFrame, R.id.mRlMount, R.id.mRlBubble, R.id.mRlEnter, R.id.mRlSpeak, R.id.mRlHeadTitle,R.id.mRlHomeEff})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRlFrame:
                HnEditHeadAndFrameActivity.luncher(this, mInRoom);
                break;
            case R.id.mRlMount:
                HnEditMountActivity.luncher(this, mInRoom);
                break;
            case R.id.mRlBubble:
                HnEditBubbleActivity.luncher(this, mInRoom);
                break;
            case R.id.mRlEnter:
                HnEditEnterEffectActivity.luncher(this, mInRoom);
                break;
            case R.id.mRlSpeak:
                HnEditSpeakActivity.luncher(this, mInRoom);
                break;
            case R.id.mRlHeadTitle:
                HnEditHeadTitleActivity.luncher(this, mInRoom);
                break;
            case R.id.mRlHomeEff:
                HnEditUserHomeEffActivity.luncher(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestSuccess(String method, String msg, Object t) {
        // Responses that arrive after the activity has started finishing are dropped, so no views
        // are touched then.
        if (isFinishing() || mMallBiz == null) return;
        if (mMallBiz.MallMyDressUp.equals(method)) {
            // The page is set to Success first and replaced by Empty when the payload has no data
            // part. In that case mBean keeps its previous value.
            setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
            HnMyDressUpModel model = (HnMyDressUpModel) t;
            if (model.getD() == null){
                setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);
                return;
            }
            mBean = model.getD();
            setMessage();
        }else if (mMallBiz.MallEditUserClear.equals(method)){
            if (mBean != null && mBean.getUser_avatar_frame() != null){
                mBean.getUser_avatar_frame().setOrnament_id("0");
            }
            if (mBean != null && mBean.getUser_bubble() != null){
                mBean.getUser_bubble().setOrnament_id("0");
            }
            if (mBean != null && mBean.getUser_mount() != null){
                mBean.getUser_mount().setOrnament_id("0");
            }
            if (mBean != null && mBean.getUser_entrance_effects() != null){
                mBean.getUser_entrance_effects().setOrnament_id("0");
            }
            if (mBean != null && mBean.getUser_sound_wave() != null){
                mBean.getUser_sound_wave().setOrnament_id("0");
            }
            if (mBean != null && mBean.getUser_title_id() != null){
                mBean.getUser_title_id().setOrnament_id("0");
            }
            if (mBean != null && mBean.getUser_profile_effects() != null){
                mBean.getUser_profile_effects().setOrnament_id("0");
            }
            setMessage();
        }
    }

    @Override
    public void requestFail(String method, int code, String msg) {
        if (isFinishing() || mMallBiz == null) return;
        // Any failed call, including the clear, shows the server message and switches the page to
        // Empty.
        HnToastUtils.showToastShort(msg);
        setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);
    }

    @Override
    public void requesting() {

    }

    /**
     * Draws each slot in one of two ways, based on its part in mBean. If the part is null or has
     * ornament id "0", the slot is unset. Otherwise it is set and shows its static image, name and
     * expiry line.
     */
    private void setMessage(){
        // With no data, or while finishing, each slot shows its default icon, the "none" text and
        // a hidden expiry line.
        if (isFinishing() || mBean == null){
            FrescoExtKt.setControllerDefRes(mIvFrame, R.drawable.icon_no_set_frame);
            mTvFrameName.setText("无");
            mTvFrameTime.setVisibility(View.INVISIBLE);
            mTvUse1.setVisibility(View.INVISIBLE);
            FrescoExtKt.setControllerDefRes(mIvMount, R.drawable.icon_no_set_frame);
            mTvMountName.setText("无");
            mTvMountTime.setVisibility(View.INVISIBLE);
            mTvUse2.setVisibility(View.INVISIBLE);
            FrescoExtKt.setControllerDefRes(mIvBubble, R.drawable.icon_no_set_bubble);
            mTvBubbleName.setText("无");
            mTvBubbleTime.setVisibility(View.INVISIBLE);

            FrescoExtKt.setControllerDefRes(mIvEnter, R.drawable.icon_no_set_enter);
            mTvEnterName.setText("无");
            mTvEnterTime.setVisibility(View.INVISIBLE);
            FrescoExtKt.setControllerDefRes(mIvSpeak, R.drawable.icon_no_set_speak);
            mTvSpeakName.setText("无");
            mTvSpeakTime.setVisibility(View.INVISIBLE);

            FrescoExtKt.setControllerDefRes(mIvHeadTitle, R.drawable.icon_no_set_frame);
            mTvHeadTitleName.setText("无");
            mTvHeadTitleTime.setVisibility(View.INVISIBLE);

            FrescoExtKt.setControllerDefRes(mIvHomeEff, R.drawable.icon_no_set_frame);
            mTvHomeEffName.setText("无");
            mTvHomeEffTime.setVisibility(View.INVISIBLE);

            return;
        }
        //头像框
        if (mBean.getUser_avatar_frame() == null || "0".equals(mBean.getUser_avatar_frame().getOrnament_id())){
            // An unset frame shows the placeholder icon and also hides the expiry line and
            // mTvUse1.
            FrescoExtKt.setControllerDefRes(mIvFrame, R.drawable.icon_no_set_frame);
            mTvFrameName.setText("无");
            mTvFrameTime.setVisibility(View.INVISIBLE);
            mTvUse1.setVisibility(View.INVISIBLE);
        }else {
            FrescoExtKt.setControllerDefUrl(mIvFrame, mBean.getUser_avatar_frame().getOrnament_static_img());
            mTvFrameName.setText(mBean.getUser_avatar_frame().getOrnament_name());
            mTvFrameTime.setVisibility(View.VISIBLE);
            mTvUse1.setVisibility(View.VISIBLE);
            // An expire time of "-1" means permanent: the permanent text appears in black. Any
            // other value shows the server's show_time followed by the expires-after suffix in
            // red, so a show_time of "X" displays "X后到期".
            if ("-1".equals(mBean.getUser_avatar_frame().getOrnament_expire_time())){
                mTvFrameTime.setText("永久有效");
                mTvFrameTime.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_black_hs));
            }else {
                mTvFrameTime.setText(mBean.getUser_avatar_frame().getShow_time() + "后到期");
                mTvFrameTime.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_red_h));
            }
        }
        //座驾
        if (mBean.getUser_mount() == null || "0".equals(mBean.getUser_mount().getOrnament_id())){
            FrescoExtKt.setControllerDefRes(mIvMount, R.drawable.icon_no_set_frame);
            mTvMountName.setText("无");
            mTvMountTime.setVisibility(View.INVISIBLE);
            mTvUse2.setVisibility(View.INVISIBLE);
        }else {
            FrescoExtKt.setControllerDefUrl(mIvMount, mBean.getUser_mount().getOrnament_static_img());
            mTvMountName.setText(mBean.getUser_mount().getOrnament_name());
            mTvMountTime.setVisibility(View.VISIBLE);
            mTvUse2.setVisibility(View.VISIBLE);
            if ("-1".equals(mBean.getUser_mount().getOrnament_expire_time())){
                mTvMountTime.setText("永久有效");
                mTvMountTime.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_black_hs));
            }else {
                mTvMountTime.setText(mBean.getUser_mount().getShow_time() + "后到期");
                mTvMountTime.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_red_h));
            }
        }
        //聊天气泡
        if (mBean.getUser_bubble() == null || "0".equals(mBean.getUser_bubble().getOrnament_id())){
            // Unlike frame and mount, an unset bubble is drawn as the named default bubble with a
            // visible, black, permanent expiry line instead of hidden text.
            FrescoExtKt.setControllerDefRes(mIvBubble, R.drawable.icon_no_set_bubble);
            mTvBubbleName.setText("默认气泡");
            mTvBubbleTime.setVisibility(View.VISIBLE);
            mTvBubbleTime.setText("永久有效");
            mTvBubbleTime.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_black_hs));
        }else {
            FrescoExtKt.setControllerDefUrl(mIvBubble, mBean.getUser_bubble().getOrnament_static_img());
            mTvBubbleName.setText(mBean.getUser_bubble().getOrnament_name());
            mTvBubbleTime.setVisibility(View.VISIBLE);
            if ("-1".equals(mBean.getUser_bubble().getOrnament_expire_time())){
                mTvBubbleTime.setText("永久有效");
                mTvBubbleTime.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_black_hs));
            }else {
                mTvBubbleTime.setText(mBean.getUser_bubble().getShow_time() + "后到期");
                mTvBubbleTime.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_red_h));
            }
        }
        //入场特效
        if (mBean.getUser_entrance_effects() == null || "0".equals(mBean.getUser_entrance_effects().getOrnament_id())){
            // The entrance effect and the sound wave below follow the same default-item pattern as
            // the bubble.
            FrescoExtKt.setControllerDefRes(mIvEnter, R.drawable.icon_no_set_enter);
            mTvEnterName.setText("默认入场特效");
            mTvEnterTime.setVisibility(View.VISIBLE);
            mTvEnterTime.setText("永久有效");
            mTvEnterTime.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_black_hs));
        }else {
            FrescoExtKt.setControllerDefUrl(mIvEnter, mBean.getUser_entrance_effects().getOrnament_static_img());
            mTvEnterName.setText(mBean.getUser_entrance_effects().getOrnament_name());
            // The set branch changes only the name's visibility here. mTvEnterTime keeps whatever
            // visibility it already had. The sound-wave branch below does the same.
            mTvEnterName.setVisibility(View.VISIBLE);
            if ("-1".equals(mBean.getUser_entrance_effects().getOrnament_expire_time())){
                mTvEnterTime.setText("永久有效");
                mTvEnterTime.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_black_hs));
            }else {
                mTvEnterTime.setText(mBean.getUser_entrance_effects().getShow_time() + "后到期");
                mTvEnterTime.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_red_h));
            }
        }
        //光波
        if (mBean.getUser_sound_wave() == null || "0".equals(mBean.getUser_sound_wave().getOrnament_id())){
            FrescoExtKt.setControllerDefRes(mIvSpeak, R.drawable.icon_no_set_speak);
            mTvSpeakName.setText("默认光波");
            mTvSpeakTime.setVisibility(View.VISIBLE);
            mTvSpeakTime.setText("永久有效");
            mTvSpeakTime.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_black_hs));
        }else {
            FrescoExtKt.setControllerDefUrl(mIvSpeak, mBean.getUser_sound_wave().getOrnament_static_img());
            mTvSpeakName.setText(mBean.getUser_sound_wave().getOrnament_name());
            mTvSpeakName.setVisibility(View.VISIBLE);
            if ("-1".equals(mBean.getUser_sound_wave().getOrnament_expire_time())){
                mTvSpeakTime.setText("永久有效");
                mTvSpeakTime.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_black_hs));
            }else {
                mTvSpeakTime.setText(mBean.getUser_sound_wave().getShow_time() + "后到期");
                mTvSpeakTime.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_red_h));
            }
        }
        //头衔
        if (mBean.getUser_title_id() == null || "0".equals(mBean.getUser_title_id().getOrnament_id())){
            // The head title and home effect go back to the frame and mount pattern: when unset,
            // the name reads "none" and the expiry line and the use label are hidden.
            FrescoExtKt.setControllerDefRes(mIvHeadTitle, R.drawable.icon_no_set_frame);
            mTvHeadTitleName.setText("无");
            mTvHeadTitleTime.setVisibility(View.INVISIBLE);
            mTvUse6.setVisibility(View.INVISIBLE);
        }else {
            // mTvUse6 is shown before the image and texts are filled, so it is visible whichever
            // expiry branch follows.
            mTvUse6.setVisibility(View.VISIBLE);
            FrescoExtKt.setControllerDefUrl(mIvHeadTitle, mBean.getUser_title_id().getOrnament_static_img());
            mTvHeadTitleName.setText(mBean.getUser_title_id().getOrnament_name());
            mTvHeadTitleTime.setVisibility(View.VISIBLE);
            if ("-1".equals(mBean.getUser_title_id().getOrnament_expire_time())){
                mTvHeadTitleTime.setText("永久有效");
                mTvHeadTitleTime.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_black_hs));
            }else {
                mTvHeadTitleTime.setText(mBean.getUser_title_id().getShow_time() + "后到期");
                mTvHeadTitleTime.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_red_h));
            }
        }
        //主页特效
        if (mBean.getUser_profile_effects() == null || "0".equals(mBean.getUser_profile_effects().getOrnament_id())){
            FrescoExtKt.setControllerDefRes(mIvHomeEff, R.drawable.icon_no_set_frame);
            mTvHomeEffName.setText("无");
            mTvHomeEffTime.setVisibility(View.INVISIBLE);
            mTvUse7.setVisibility(View.INVISIBLE);
        }else {
            // mTvUse7 follows the same rule as mTvUse6 above, for the home effect slot.
            mTvUse7.setVisibility(View.VISIBLE);
            FrescoExtKt.setControllerDefUrl(mIvHomeEff, mBean.getUser_profile_effects().getOrnament_static_img());
            mTvHomeEffName.setText(mBean.getUser_profile_effects().getOrnament_name());
            mTvHomeEffTime.setVisibility(View.VISIBLE);
            // This is the same "-1" permanent check and red expiry text as the other slots,
            // applied to the home effect's own show_time.
            if ("-1".equals(mBean.getUser_profile_effects().getOrnament_expire_time())){
                mTvHomeEffTime.setText("永久有效");
                mTvHomeEffTime.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_black_hs));
            }else {
                mTvHomeEffTime.setText(mBean.getUser_profile_effects().getShow_time() + "后到期");
                mTvHomeEffTime.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_red_h));
            }
        }
    }
}
