/*
 * Shows the result of a finished PK round: our room on the red side and the opponent's room on the
 * blue side. It shows names, covers, both scores, a proportional score bar and a win, lose or tie
 * badge. newInstance packs the round data and room info into arguments, and onCreateDialog unpacks
 * them into fields. Those fields drive setProgress, setWinState and the follow-button painters.
 * For the room's host, the dialog offers a button that sends a new PK invite to the same opponent.
 * Other viewers instead get follow/unfollow buttons for each room, and each button's flag is
 * flipped and the button redrawn when the server answers. Dismissing the dialog notifies an
 * optional callback.
 */
package com.bellenor.pangdaxingqiu.room.dialog.pk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.coorchice.library.SuperTextView;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnToastUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomPkBiz;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImPkEntity;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;

public class HnRoomPkResultDialog extends AppCompatDialogFragment {
    /**
     * Holds the last instance built by newInstance; it is overwritten on every call.
     */
    private static HnRoomPkResultDialog dialog;
    private Activity mActivity;
    @BindView(R.id.mIvRedHead)
    FrescoImageView mIvRedHead;
    @BindView(R.id.mTvRedName)
    TextView mTvRedName;
    @BindView(R.id.mTvRedNum)
    TextView mTvRedNum;
    @BindView(R.id.mTvRedCollect)
    SuperTextView mTvRedCollect;
    @BindView(R.id.mIvRedPkResult)
    ImageView mIvRedPkResult;
    @BindView(R.id.mViewRed)
    View mViewRed;
    @BindView(R.id.mLlRed)
    LinearLayout mLlRed;
    @BindView(R.id.mIvBlueHead)
    FrescoImageView mIvBlueHead;
    @BindView(R.id.mTvBlueName)
    TextView mTvBlueName;
    @BindView(R.id.mTvBlueNum)
    TextView mTvBlueNum;
    @BindView(R.id.mTvBlueCollect)
    SuperTextView mTvBlueCollect;
    @BindView(R.id.mIvBluePkResult)
    ImageView mIvBluePkResult;
    @BindView(R.id.mViewBlue)
    View mViewBlue;
    @BindView(R.id.mLlBlue)
    LinearLayout mLlBlue;
    @BindView(R.id.mTvAgain)
    TextView mTvAgain;

    private Unbinder mUnbinder;
    private HnRoomPkBiz mPkBiz;
    /**
     * Round data from the "data" argument. It provides the opponent's room id, name, cover, score,
     * follow flag and the winner's room id.
     */
    private HnRoomImPkEntity.DataBean mBean;
    /** PK结果对应的 房间ID pk_room_id */
    private String mOtherRoomId;
    /** 关注状态 */
    private String mCollectFlg;


    private OnPkResultDismiss onPkResultDismiss;
    /**
     * User id of the room host. It is null when no host seat user was passed, and then the viewer
     * is treated as a non-host.
     */
    private String mHostId;
    /**
     * Our own room id. setWinState compares the winner id against it, and it is the source room
     * for re-invites and the red follow button.
     */
    private String mMyRoomId;

    /**
     * Releases the ButterKnife bindings made in onCreateDialog so the views are not held after
     * they are destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mUnbinder != null){
            mUnbinder.unbind();
        }
    }

    public static HnRoomPkResultDialog newInstance(HnRoomImPkEntity.DataBean dataBean, String collectFlg,
                                                   TtEnterRoomMessageModel.DBean.RoomSeatBean hostBean, String roomId, String roomName, String roomCover) {
        dialog = new HnRoomPkResultDialog();
        Bundle bundle=new Bundle();
        bundle.putParcelable("data",dataBean);
        bundle.putString("collect_flg",collectFlg);
        // The host id is stored only when a host seat exists and has a user. Otherwise the
        // argument is absent and reads back as null.
        if(hostBean!=null&&hostBean.haveUser()){
            bundle.putString("hostId",hostBean.getUser_id());
        }
        bundle.putString("roomId",roomId);
        bundle.putString("roomName",roomName);
        bundle.putString("roomCover",roomCover);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // All fields are filled from the arguments here rather than in onCreate, so they exist
        // before the views below use them.
        mBean=getArguments().getParcelable("data");
        mCollectFlg=getArguments().getString("collect_flg");
        mHostId=getArguments().getString("hostId");
        mMyRoomId=getArguments().getString("roomId");
        String roomName=getArguments().getString("roomName");
        String roomCover=getArguments().getString("roomCover");
        mBean=getArguments().getParcelable("data");
        // A null "data" argument would fail here, before any view is built.
        mOtherRoomId=mBean.getPk_room_id();

        View view = View.inflate(mActivity, R.layout.dialog_room_pk_result, null);
        // Binding must come before any use of the @BindView fields and click handlers below.
        mUnbinder = ButterKnife.bind(this, view);

        mTvRedName.setText(roomName);
        FrescoExtKt.setControllerDefStatic(mIvRedHead,roomCover);
        mTvBlueName.setText(mBean.getPk_room_name());
        FrescoExtKt.setControllerDefStatic(mIvBlueHead,mBean.getPk_room_cover());

        // Called after binding; setProgress returns early if mTvRedNum is still null.
        setProgress(mBean.getMy_value(),mBean.getPk_value());
        setWinState(mBean.getSuccess_room_id());

        // The host sees only the "again" button. Everyone else sees both follow buttons, painted
        // from the current follow flags.
        if (HnUserControl.getInstance().isMe(mHostId)){//主持
            mTvBlueCollect.setVisibility(View.GONE);
            mTvRedCollect.setVisibility(View.GONE);
            mTvAgain.setVisibility(View.VISIBLE);
        }
        else {
            mTvBlueCollect.setVisibility(View.VISIBLE);
            mTvRedCollect.setVisibility(View.VISIBLE);
            mTvAgain.setVisibility(View.GONE);
            setRedCollectState();
            setBlueCollectState();
        }

        Dialog dialog = new Dialog(mActivity, R.style.PXCenterDialog);
        dialog.setContentView(view);
        Window window  = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 86% of the display width, e.g. 1000 px gives 860 px.
        lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.86);
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * Paints the red follow button from mCollectFlg. "N" gives the follow label and colour; any
     * other value, including null, gives the followed label and colour. It also re-enables the
     * button.
     */
    private void setRedCollectState() {
        if (mTvRedCollect==null){
            return;
        }
        mTvRedCollect.setEnabled(true);
        mTvRedCollect.setText("N".equals(mCollectFlg)?"+ 关注":"已关注");
        mTvRedCollect.setStrokeColor("N".equals(mCollectFlg)?ContextCompat.getColor(getActivity(), R.color.comm_color_follow):ContextCompat.getColor(getActivity(), R.color.comm_color_followed));
        mTvRedCollect.setTextColor("N".equals(mCollectFlg)?ContextCompat.getColor(getActivity(), R.color.comm_color_follow):ContextCompat.getColor(getActivity(), R.color.comm_color_followed));
    }

    /**
     * Paints the blue follow button the same way, using the opponent's follow flag stored on
     * mBean.
     */
    private void setBlueCollectState() {
        if (mTvBlueCollect==null){
            return;
        }
        mTvBlueCollect.setEnabled(true);
        mTvBlueCollect.setText("N".equals(mBean.getPk_room_follow_flg())?"+ 关注":"已关注");
        mTvBlueCollect.setStrokeColor("N".equals(mBean.getPk_room_follow_flg())?ContextCompat.getColor(getActivity(), R.color.comm_color_follow):ContextCompat.getColor(getActivity(), R.color.comm_color_followed));
        mTvBlueCollect.setTextColor("N".equals(mBean.getPk_room_follow_flg())?ContextCompat.getColor(getActivity(), R.color.comm_color_follow):ContextCompat.getColor(getActivity(), R.color.comm_color_followed));
    }


    /**
     * Removes any earlier transaction of this fragment, then shows it under the fixed tag
     * "RoomPkResult", ignoring the passed tag. Exceptions are printed and swallowed.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this).commitAllowingStateLoss();
            super.show(manager, "RoomPkResult");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes both scores as text, then sets layout weights on the red and blue bar views so their
     * widths follow the scores. The ratio between the two is capped at 20:1.
     */
    public void setProgress(String myPk, String otherPk) {
        if (getActivity() == null) {return;}
        if (mTvRedNum == null) {return;}
        mTvRedNum.setText(myPk);
        mTvBlueNum.setText(otherPk);
        // If myPk does not parse, red stays 0 and blue becomes 0. If only otherPk fails, red keeps
        // its value and blue becomes 0.
        float red = 0.0f, blue;
        try {
            red = Float.parseFloat(myPk);
            blue = Float.parseFloat(otherPk);
        } catch (Exception e) {
            blue = 0.0f;
        }

        // Equal 1:1 bars when both scores are zero.
        if (blue==0.0f&&red==0.0f){
            ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 1;
            ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
        }else if (blue< 0&&red<0){//双方都为负值
                // Both scores negative: the larger magnitude gets the smaller bar. E.g. red=-10
                // and blue=-2 give v=5, so red 1 and blue 5. The opposite case mirrors this. Equal
                // values give 1:1.
                if (red<blue){
                    float v = red / blue;
                    if (v>20){//最大分母为20
                        ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 1;
                        ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 20;
                    }else if ((blue / red)>20){//最大分母为20
                        ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 20;
                        ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
                    }else {
                        ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 1;
                        ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight =v ;
                    }

                }else if (red>blue){
                    ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
                    // Mirror case: red=-2 and blue=-10 give v=5, so blue 1 and red 5. A quotient
                    // above 20 is capped at 20:1.
                    float v = blue / red;
                    if (v>20){//最大分母为20
                        ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
                        ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight =20;
                    }else if ((red / blue)>20){//最大分母为20
                        ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 20;
                        ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 1;
                    }else {
                        ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
                        ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight =v ;
                    }
                }else {
                    ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 1;
                    ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight =1;
                }
            }
            else if (blue> 0&&red>0){//双方都为正值

            // Both scores positive: red weight is the quotient. E.g. 300 vs 100 gives red 3 and
            // blue 1; 2500 vs 100 gives v=25, capped to red 20 and blue 1. A quotient below 1/20
            // gives blue 20.
            float v = red / blue;
            if (v>20){//最大分母为20
                ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
                ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 20;
            }else if ((blue / red)>20){//最大分母为20
                ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 20;
                ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 1;
            }else {
                ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
                ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight =v ;
            }
        }else if (blue==0){//对方为0
                // Opponent at zero: a positive red score gets the 20:1 side, and a negative one
                // gives blue the 20:1 side.
                if (red>0){
                    ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 20;
                    ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
                }else {
                    ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 20;
                    ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 1;
                }
        }else if (blue<0){
            // Opponent negative while our score is zero or positive: red takes the 20:1 side.
            if (red>=0){//对方为负数，我方大于对方
                ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
                ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 20;

            }
        }else if (red==0){//对方大于我方
                // Our score at zero with a non-zero opponent: a positive blue score takes the 20:1
                // side.
                if (blue>0){
                    ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 20;
                    ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 1;
                }else {
                    ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 1;
                    ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 20;
                }

        }
        else if (red<0){//我方为负数，对方大于我方
                // Our score negative with the opponent at zero or above: blue takes the 20:1 side.
                if (blue>=0){
                    ((LinearLayout.LayoutParams) mViewBlue.getLayoutParams()).weight = 20;
                    ((LinearLayout.LayoutParams) mViewRed.getLayoutParams()).weight = 1;
                }
        }


    }

    /**
     *
     * @param success_room_id 平局=null 有胜者=胜者房间ID
     */
    private void setWinState(String success_room_id) {
        // A non-empty winner id equal to our room id marks red as the winner. One equal to the
        // opponent's id marks blue. An empty or null id, or one matching neither room, shows a tie
        // on both sides.
        if (!TextUtils.isEmpty(success_room_id)&&success_room_id.equals(mMyRoomId)){//我赢了
            mIvRedPkResult.setImageResource(R.drawable.icon_room_pk_win);
            mLlRed.setBackgroundResource(R.drawable.shape_room_pk_result_win);

            mIvBluePkResult.setImageResource(R.drawable.icon_room_pk_fail);
            mLlBlue.setBackgroundResource(R.drawable.shape_room_pk_result_fail);
        }else if (!TextUtils.isEmpty(success_room_id)&&success_room_id.equals(mOtherRoomId)){//对方赢了
            mIvRedPkResult.setImageResource(R.drawable.icon_room_pk_fail);
            mLlRed.setBackgroundResource(R.drawable.shape_room_pk_result_fail);

            mIvBluePkResult.setImageResource(R.drawable.icon_room_pk_win);
            mLlBlue.setBackgroundResource(R.drawable.shape_room_pk_result_win);
        }else {//平局
            mIvRedPkResult.setImageResource(R.drawable.icon_room_pk_tie);
            mLlRed.setBackgroundResource(R.drawable.shape_room_pk_result_tie);

            mIvBluePkResult.setImageResource(R.drawable.icon_room_pk_tie);
            mLlBlue.setBackgroundResource(R.drawable.shape_room_pk_result_tie);
        }
    }


    @OnClick({R.id.mTvAgain, R.id.mTvBlueCollect, R.id.mTvRedCollect})
    public void onViewClicked(View view) {
        // Each handled id drives a network call. The button's enabled state and the shown flags
        // are updated only in the callbacks.
        switch (view.getId()) {
            case R.id.mTvAgain://再来一次
                if (mPkBiz==null) mPkBiz=new HnRoomPkBiz();
                // Disabled until the invite request answers, so repeated taps do not send
                // duplicate invites.
                mTvAgain.setEnabled(false);
                mPkBiz.sendPkInvite(mMyRoomId, mOtherRoomId, "select", new BaseRequestStateListener(){

                    @Override
                    public void requesting() {

                    }

                    @Override
                    public void requestSuccess(String type, String msg, Object data) {
                        // Skips the UI update if the activity is gone or finishing, or the views
                        // are unbound. On success the dialog also closes.
                        if (mPkBiz==null||mActivity==null||mActivity.isFinishing()||mTvAgain==null){
                            return;
                        }
                        mTvAgain.setEnabled(true);
                        HnToastUtils.showCenterToast("已发送PK邀请");
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void requestFail(String type, int errCode, String errMsg) {
                        if (mPkBiz==null||mActivity==null||mActivity.isFinishing()||mTvAgain==null){
                            return;
                        }
                        mTvAgain.setEnabled(true);
                        HnToastUtils.showCenterToast(errMsg);
                    }
                });
                break;
            case R.id.mTvRedCollect://红方关注/取关
                // The current flag is passed to the request as is. The red button is not disabled
                // while the request runs.
                HnUserControl.getInstance().setCollectRoom(mCollectFlg, mMyRoomId, new HnUserControl.OnUserFollowListener() {
                    @Override
                    public void onSuccess(String id, String isFollowed, Object obj) {
                        if (getActivity() == null) { return; }
                        // The stored flag becomes "N" when the callback reports "Y", and "Y"
                        // otherwise; the button is then repainted from it.
                        mCollectFlg="Y".equals(isFollowed)?"N":"Y";
                        setRedCollectState();
                    }

                    @Override
                    public void onError(int followType, String msg) {
                        if (getActivity() == null) { return; }
                        HnToastUtils.showCenterToast(msg);
                        mTvRedCollect.setEnabled(true);
                    }
                });
                break;
            case R.id.mTvBlueCollect://蓝方关注/取关
                // With no round data there is no opponent flag to send, so the tap is ignored.
                if (mBean==null)return;
                mTvBlueCollect.setEnabled(false);
                HnUserControl.getInstance().setCollectRoom(mBean.getPk_room_follow_flg(), mOtherRoomId, new HnUserControl.OnUserFollowListener() {
                    @Override
                    public void onSuccess(String id, String isFollowed, Object obj) {
                        if (getActivity() == null) { return; }
                        // The flag is written back into mBean because setBlueCollectState reads
                        // the opponent's state from there.
                        mBean.setPk_room_follow_flg("Y".equals(isFollowed)?"N":"Y");
                        setBlueCollectState();
                    }

                    @Override
                    public void onError(int followType, String msg) {
                        if (getActivity() == null) { return; }
                        mTvBlueCollect.setEnabled(true);
                        HnToastUtils.showCenterToast(msg);
                    }
                });
                break;
        }
    }

    /**
     * The callback runs after the fragment's own dismiss handling, for every dismissal, including
     * after a successful re-invite.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onPkResultDismiss!=null){
            onPkResultDismiss.dismiss();
        }
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public HnRoomPkResultDialog setOnPkResultDismiss(OnPkResultDismiss onPkResultDismiss) {
        this.onPkResultDismiss = onPkResultDismiss;
        return this;
    }

    public interface OnPkResultDismiss{
        void dismiss();
    }
}
