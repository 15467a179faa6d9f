/*
 * Shows the signed-in user's daily sign-in calendar, beginner and daily task lists and point
 * balance, and lets the user sign in, claim task rewards or jump to the screen where a task is
 * done. Every network call except the post-permission check goes through an HnSignBiz created in
 * onCreateNew with this activity as its listener. Its outcome comes back through requesting,
 * requestSuccess and requestFail, which switch on the API name. The task-detail response is kept
 * in mBean and copied into three lists that the adapters render. Sign-in and reward responses then
 * patch those lists and the balance in place instead of reloading.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnConstants;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnSignAddModel;
import com.seldarel.model.HnSignDetailModel;
import com.seldarel.model.HnTaskDetailModel;
import com.seldarel.model.HnTaskGetRewardModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSignBiz;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityPublishActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnVoicePublishActivty;
import com.bellenor.pangdaxingqiu.ui.mine.dailog.HnPointExchangeDialog;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameStateActivity;
import com.bellenor.pangdaxingqiu.ui.user.adapter.HnTaskAdapter;
import com.bellenor.pangdaxingqiu.ui.user.adapter.HnTaskCenterSignDayAdapter;
import com.bellenor.pangdaxingqiu.ui.user.dialog.HnShareDialog;
import com.bellenor.pangdaxingqiu.ui.user.dialog.HnSignBoxOpenDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.dialog.HnRecordSoundDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements BaseRequestStateListener so HnSignBiz can report each request's start, success and
 * failure back to this screen.
 */
public class HnMineSignAndTaskActivity extends BaseActivity  implements BaseRequestStateListener {
    /**
     * Avatar and optional avatar frame in the header, filled from the cached user in onCreateNew.
     */
    @BindView(R.id.mIvHead)
    FrescoImageView mIvHead;
    @BindView(R.id.mIvHeadWear)
    FrescoImageView mIvHeadWear;
    @BindView(R.id.mViewTop)
    View mViewTop;

    @BindView(R.id.mFlExchange)
    FrameLayout mFlExchange;
    @BindView(R.id.mTvSign)
    TextView mTvSign;
    @BindView(R.id.mTvNewUser)
    TextView mTvNewUser;
    @BindView(R.id.mTvOneDay)
    TextView mTvOneDay;
    /**
     * The sign-in grid is bound to an id from the shared library's R class, not the app's own R.
     */
    @BindView(com.hn.library.R.id.mRecycler)
    HnMeaRecyclerView mRecyclerSign;
    @BindView(R.id.mRecyclerTaskNew)
    HnMeaRecyclerView mRecyclerTaskNew;
    @BindView(R.id.mRecyclerTaskDay)
    HnMeaRecyclerView mRecyclerTaskDay;
    @BindView(R.id.mTvIntegralNum)
    TextView mTvIntegralNum;

    private HnTaskCenterSignDayAdapter mSignAdapter;

    /**
     * Backing list owned by mSignAdapter; it is cleared and refilled in place so the adapter keeps
     * the same list instance.
     */
    private List<HnSignDetailModel.DBean.SigninConfigBean> mSignData = new ArrayList<>();
    private HnTaskAdapter mNewTaskAdapter;
    /**
     * Beginner tasks still on display; entries are removed by index when their reward is claimed,
     * so adapter positions must match this list.
     */
    private List<HnTaskDetailModel.DBean.TaskListBean> mNewTaskData = new ArrayList<>();
    private HnTaskAdapter mDayTaskAdapter;
    private List<HnTaskDetailModel.DBean.TaskListBean> mDayTaskData = new ArrayList<>();
    private HnSignBiz mSignBiz;
    /**
     * Latest task-detail payload; it stays null until the first successful TaskDetail response,
     * and the click handlers return early while it is null.
     */
    private HnTaskDetailModel.DBean mBean;

    /**
     * Share SDK handles; mShareAction is passed to the share dialog, and the API object gets
     * results in onActivityResult and is released in onDestroy.
     */
    private UMShareAPI mShareAPI = null;
    private ShareAction mShareAction;

    /**
     * Starts this screen from any activity, with no extras.
     */
    public static void luncher(Activity activity) {
        activity.startActivity(new Intent(activity,HnMineSignAndTaskActivity.class));
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_mine_sign_and_task;
    }

    /**
     * The biz and its listener are set before any request can be made, and adapters exist before
     * listeners are attached to them.
     */
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setImmersionStatue();
        addRelateStatusBar(mViewTop);
        setShowTitleBar(false);
        mSignBiz = new HnSignBiz(this);
        mSignBiz.setListener(this);

        mShareAPI = UMShareAPI.get(this);
        mShareAction = new ShareAction(this);

        // The avatar comes from the cached user control, not from the task-detail response.
        FrescoExtKt.setControllerDefStatic(mIvHead, HnUserControl.getInstance().getUserAvatar());

        // The frame view is shown only when a cached user with a non-empty frame source exists;
        // otherwise it is made invisible, so it still takes up its space.
        if (HnUserControl.getInstance().getUserInfo()!=null&&!TextUtils.isEmpty(HnUserControl.getInstance().getUserInfo().getUser_frame_source())){
            mIvHeadWear.setVisibility(View.VISIBLE);
            FrescoExtKt.setControllerHeadWear(mIvHeadWear, HnUserControl.getInstance().getUserInfo().getUser_frame_source());
        }else {
            mIvHeadWear.setVisibility(View.INVISIBLE);
        }


        // initAdapter must run first because initListener calls methods on the adapters it
        // creates.
        initAdapter();
        initListener();
    }

    private void initListener() {
        mNewTaskAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Guards against a click on a position past the end of the list, for example while
                // an item is being removed after a reward claim.
                if (position >= mNewTaskData.size()) return;
                taskItemClick(true, position);
            }
        });
        mDayTaskAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (position >= mDayTaskData.size()) return;
                taskItemClick(false, position);
            }
        });
        mSignAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Sign-in clicks are ignored until task detail has loaded, and after onDestroy has
                // cleared the biz.
                if (mBean == null || null == mSignBiz) return;

                // Only the cell right after the signed streak can sign in, and only if today is
                // not signed yet; with a streak of 3 only the cell at index 3 (the fourth) reacts,
                // and it stops reacting once today becomes "Y".
                if(position != mBean.getUser_signin_serial_total() || "Y".equals(mBean.getToday_is_signin()) ) return;

                mSignBiz.addSign();
            }
        });
    }

    private void initAdapter() {
        mSignAdapter = new HnTaskCenterSignDayAdapter(mSignData);
        mRecyclerSign.setAdapter(mSignAdapter);
        // The sign-in calendar uses seven columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        mRecyclerSign.setLayoutManager(gridLayoutManager);
        mRecyclerSign.setNestedScrollingEnabled(true);
        mRecyclerSign.setHasFixedSize(true);

        mNewTaskAdapter = new HnTaskAdapter(mNewTaskData);
        mRecyclerTaskNew.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerTaskNew.setHasFixedSize(true);
        mRecyclerTaskNew.setNestedScrollingEnabled(true);
        mRecyclerTaskNew.setAdapter(mNewTaskAdapter);
        // Adds 8dp below every task row; the daily list below gets the same spacing.
        mRecyclerTaskNew.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = HnDimenUtil.dp2px(HnUiUtils.getContext(), 8);
            }
        });

        mDayTaskAdapter = new HnTaskAdapter(mDayTaskData);
        mRecyclerTaskDay.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerTaskDay.setHasFixedSize(true);
        mRecyclerTaskDay.setNestedScrollingEnabled(true);
        mRecyclerTaskDay.setAdapter(mDayTaskAdapter);
        mRecyclerTaskDay.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = HnDimenUtil.dp2px(HnUiUtils.getContext(), 8);
            }
        });
    }

    /**
     * Dispatches a task tap: a "C" reward flag claims the reward through the biz, and an "N" flag
     * sends the user to wherever the task is done. Any other flag does nothing.
     */
    private void taskItemClick(boolean newTask, int position) {
        HnTaskDetailModel.DBean.TaskListBean taskListBean = newTask ? mNewTaskData.get(position) : mDayTaskData.get(position);
        if (taskListBean == null || TextUtils.isEmpty(taskListBean.getTask_id())) {
            return;

        }

        if ("C".equals(taskListBean.getReward_flg())) {//领取奖励
            // The position and list type travel with the request so the success callback can
            // remove the right row.
            mSignBiz.getTaskReward(taskListBean.getTask_id(), position, newTask);

        } else if ("N".equals(taskListBean.getReward_flg())) {
            // Any task flag with this prefix opens recharge before the switch is reached.
            if (taskListBean.getTask_flg().startsWith("task_daily_recharge_")) {
                openActivity(HnRechargeCoinActivity.class);
                return;
            }
            switch (taskListBean.getTask_flg()) {
                case "task_once_set_voice":
                    // While the stored room float-service entry exists, the voice setting is
                    // blocked and a toast is shown instead.
                    if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.exit_room_can_change_sound_sign));
                        return;
                    }
                    // Task detail is reloaded when the recording dialog is dismissed, so the
                    // task's status is updated.
                    HnRecordSoundDialog.newInstance()
                            .setOnDismissListener(new HnRecordSoundDialog.OnDismissListener() {
                                @Override
                                public void onDismiss(String url, String time) {
                                    getInitData();
                                }
                            })
                            .show(getSupportFragmentManager(), "");
                    break;
                case "task_once_has_pass_posts"://发表状态
                    openActivity(HnCommunityActivity.class);
                    break;
                case "task_daily_room_send_chat": //房间发公屏

                    // Asks the home screen to switch to tab 0 through EventBus, then closes this
                    // screen so that tab is visible.
                    EventBus.getDefault().post(new EventBusBean(0, HnConstants.EventBus.Home_Change_Tab, null));
                    finish();

                    break;
                case "task_once_bind_phone":
                    openActivity(HnBindPhoneActivity.class);
                    break;

                case "task_daily_recharge_times"://充值
                    openActivity(HnRechargeCoinActivity.class);
                    break;
                case "task_once_set_image"://设置相册
                    // The album screen is started for a result with request code 11001;
                    // onActivityResult only forwards results to the share SDK.
                    startActivityForResult(new Intent(this, HnUploadMineAlbumActivity.class), 11001);
                    break;
                case "task_once_certification"://实名认证

                    // Users whose certification flag is "Y", "R" or "C" see the certification
                    // state screen; all others, including when no user is cached, go to the form.
                    if (HnUserControl.getInstance().getUserInfo() != null && ("Y".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg()) ||"R".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())|| "C".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())) ) {
                        openActivity(HnRealNameStateActivity.class);
                    } else {
                        openActivity(HnRealNameActivity.class);
                    }
                    break;
                case "task_daily_chat_user_number"://去聊天
                    // Same as the tab-0 cases above, but switches the home screen to tab 2.
                    EventBus.getDefault().post(new EventBusBean(2, HnConstants.EventBus.Home_Change_Tab, null));
                    finish();

                    break;
                case "task_daily_get_score_gift"://礼物红包
                    EventBus.getDefault().post(new EventBusBean(0, HnConstants.EventBus.Home_Change_Tab, null));
                    finish();
                    break;
                case "task_daily_room_buy_gift"://去送礼
                    EventBus.getDefault().post(new EventBusBean(0, HnConstants.EventBus.Home_Change_Tab, null));
                    finish();
                    break;

                case "task_daily_online_minute"://在线时长
                    finish();

                    break;
                case "task_daily_share_times"://分享
                    // Sharing needs the share payload from task detail; without it the tap is
                    // ignored.
                    if (mBean == null || mBean.getShare() == null) return;
                    HnShareDialog.newInstance(mShareAction, mBean.getShare().getTitle(), mBean.getShare().getContent(), mBean.getShare().getImage(), mBean.getShare().getUrl(), "download").show(getSupportFragmentManager(), "share");
                    break;
                case "task_once_collect_room"://房间
                    EventBus.getDefault().post(new EventBusBean(0, HnConstants.EventBus.Home_Change_Tab, null));
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks the server whether the user may publish; on success it opens the voice or the text
     * publisher, chosen by isVoice.
     */
    public synchronized void getCommunityPublishPermission(final boolean isVoice) {
        showDoing("", null);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/shortposts/checkRule"))
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel responseModel, String msg) {
                        // The response may arrive after the screen started finishing, so the UI is
                        // left alone in that case.
                        if (isFinishing()) return;
                        done();
                        if (isVoice) {
                            openActivity(HnVoicePublishActivty.class);
                        } else {
                            openActivity(HnCommunityPublishActivity.class);
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (isFinishing()) return;
                        done();
                        // Error code 10010 leads to the bind-phone hint screen; any other failure
                        // shows the server message.
                        if (10010 == code) {
                            //需要绑定手机号
                            HnBindPhoneHintActivity.luncher(HnMineSignAndTaskActivity.this);


                        } else {
                            HnToastUtils.showCenterToast(msg);
                        }
                    }
                });
    }


    /**
     * Loads task detail through the biz; the result is handled by requestSuccess under the
     * TaskDetail API name.
     */
    @Override
    public void getInitData() {
        if (mSignBiz != null) {
            mSignBiz.getTaskDetail();
        }
    }

    /**
     * Makes the first onResume skip the refresh and every later resume reload task detail.
     */
    private boolean isFrist = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes follow visits to task screens, so reloading brings task statuses and
        // points up to date.
        if (isFrist) {
            isFrist = false;
        } else {
            if (mSignBiz != null) {
                mSignBiz.getTaskDetail();
            }
        }
        // A fresh random string on each resume pairs this page-start event with the page-end event
        // sent in onPause.
        random= HnTracking.INSTANCE.getRandomStr();

        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getMINE_TASK(),random);

    }

    @Override
    protected void onPause() {
        super.onPause();
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getMINE_TASK(),random);
    }

    /**
     * Handles the fixed header buttons: point detail, back and point exchange.
     */
    @OnClick({R.id.mFlExchange, R.id.mIvFinish,R.id.mTvIntegralDetail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvIntegralDetail:
                openActivity(HnMineIntegralDetailActivity.class);
                break;
            case R.id.mIvFinish://返回
                finish();
                break;
            case R.id.mFlExchange://兑换
                // Exchange opens only when task detail has a non-empty exchange list.
                if(mBean != null && mBean.getExchange_star() != null && !mBean.getExchange_star().isEmpty()) {
                    HnPointExchangeDialog.newInstance(mBean.getExchange_star(), mBean.getExchange_rule())
                            .setOnUpdateListener(new HnPointExchangeDialog.OnUpdateListener() {
                                @Override
                                public void update(long integral) {
                                    // The dialog reports the points spent and the shown balance is
                                    // lowered by that amount.
                                    updateIntegral(integral);
                                }
                            })
                            .show(getSupportFragmentManager(), "");
                }
                break;
        }
    }

    /**
     * Shows the progress indicator for each biz request, unless the screen is finishing.
     */
    @Override
    public void requesting() {
        if (isFinishing()) return;
        showDoing("", null);
    }

    /**
     * Each response is matched to its request by API name; late responses are dropped once the
     * screen is finishing or destroyed.
     */
    @Override
    public void requestSuccess(String apiName, String returnMsg, Object bean) {
        if (isFinishing()) return;
        if (null == mSignBiz) return;
        done();

        if (mSignBiz.TaskDetail.equals(apiName)) {
            HnTaskDetailModel hnTaskDetailModel = (HnTaskDetailModel) bean;
            // A response with no data body closes the screen after a toast.
            if (hnTaskDetailModel.getD() == null) {
                HnToastUtils.showToastShort(HnUiUtils.getString(R.string.now_not_open));
                finish();
            } else {
                mBean = hnTaskDetailModel.getD();
                setMessgae();
            }
        } else if (mSignBiz.TaskGetReward.equals(apiName)) {
            // The response carries back the position and list type sent with the claim request.
            HnTaskGetRewardModel hnTaskRewardModel = (HnTaskGetRewardModel) bean;
            // Example: claiming the daily task at position 2 of five removes that row, leaving
            // four; the bounds check skips removal if the list has shrunk since.
            int pos = hnTaskRewardModel.getD().getPos();
            if (hnTaskRewardModel.getD().isNewUserTask()) {
                if (pos < mNewTaskData.size()) {
                    mNewTaskData.remove(pos);
                    mNewTaskAdapter.notifyDataSetChanged();
                }

                // When the last beginner task is claimed, its header and list are hidden.
                if (mNewTaskData.size() == 0) {
                    mRecyclerTaskNew.setVisibility(View.GONE);
                    mTvNewUser.setVisibility(View.GONE);
                }
            } else {
                if (pos < mDayTaskData.size()) {
                    mDayTaskData.remove(pos);
                    mDayTaskAdapter.notifyDataSetChanged();
                }

                if (mDayTaskData.size() == 0) {
                    mRecyclerTaskDay.setVisibility(View.GONE);
                    mTvOneDay.setVisibility(View.GONE);
                }
            }

            // The new balance from the server replaces the cached score and the shown number.
            HnUserControl.getInstance().setUserScore(hnTaskRewardModel.getD().getUser_score());
            if (mTvIntegralNum != null) {
                mTvIntegralNum.setText(hnTaskRewardModel.getD().getUser_score()+"");
            }
            HnToastUtils.showToastShort("恭喜你获得" +hnTaskRewardModel.getD().getScore()+"积分");
        } else if (mSignBiz.SignAdd.equals(apiName)) {
            // Applies the sign-in locally instead of reloading: today is marked "Y" and the streak
            // grows by one, so a streak of 3 becomes 4 and the next calendar cell becomes the
            // active one.
            HnSignAddModel hnSignAddModel = (HnSignAddModel) bean;
            //更新数据
            mBean.setToday_is_signin("Y");
            mBean.setUser_signin_serial_total(mBean.getUser_signin_serial_total() + 1);
            mSignAdapter.setTodaySign(mBean.getToday_is_signin(), mBean.getUser_signin_serial_total());
            mSignAdapter.notifyDataSetChanged();

            if (hnSignAddModel.getD() != null) {
                HnUserControl.getInstance().setUserScore(hnSignAddModel.getD().getUser_score());
                if (mTvIntegralNum != null) {
                    mTvIntegralNum.setText(hnSignAddModel.getD().getUser_score()+"");
                }
                // A "Y" special-goods flag opens the box dialog in place of the plain success
                // toast.
                if ("Y".equals(hnSignAddModel.getD().getSpecial_goods_flg())) {
                    HnSignBoxOpenDialog.getInstance(hnSignAddModel.getD())
                            .setOnDismissDialogListener(new HnSignBoxOpenDialog.OnDismissDialogListener() {
                                @Override
                                public void onDismiss() {
                                }
                            }).show(getSupportFragmentManager(), "boxOpen");
                } else {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.sign_success));
                }
            } else {
                HnToastUtils.showToastShort(HnUiUtils.getString(R.string.sign_success));
            }
        }
    }

    /**
     * Subtracts spent points from the displayed balance; shown "500" minus 200 gives "300". The
     * shown text is parsed as an Integer.
     */
    private void updateIntegral(long integral) {
        if (mTvIntegralNum != null) {
            Integer currentIntegral = Integer.valueOf(mTvIntegralNum.getText().toString());
            mTvIntegralNum.setText(String.valueOf(currentIntegral - integral));
        }
    }

    /**
     * Copies mBean into the header, calendar and both task lists; each section is hidden when its
     * list is null or empty.
     */
    private void setMessgae() {

        if (isFinishing()) return;
        // The balance is shown from the payload, replacing any locally adjusted number.
        mTvIntegralNum.setText(mBean.getUser_score()+"");

        //签到数据
        if (mBean.getSignin_config() == null || mBean.getSignin_config().size() < 1) {
            mTvSign.setVisibility(View.GONE);
            mRecyclerSign.setVisibility(View.GONE);
        } else {
            mTvSign.setVisibility(View.VISIBLE);
            mRecyclerSign.setVisibility(View.VISIBLE);
            // Refilling in place keeps the adapter's list reference valid.
            mSignData.clear();
            mSignData.addAll(mBean.getSignin_config());
            if (mSignAdapter != null) {
                // The adapter needs today's sign-in flag and the streak length to mark cells.
                mSignAdapter.setTodaySign(mBean.getToday_is_signin(),mBean.getUser_signin_serial_total());
                mSignAdapter.notifyDataSetChanged();
            }
        }

        //新手任务
        if (mBean.getOnce_task_list() == null || mBean.getOnce_task_list().size() < 1) {
            mTvNewUser.setVisibility(View.GONE);
            mRecyclerTaskNew.setVisibility(View.GONE);
        } else {
            mTvNewUser.setVisibility(View.VISIBLE);
            mRecyclerTaskNew.setVisibility(View.VISIBLE);
            mNewTaskData.clear();
            mNewTaskData.addAll(mBean.getOnce_task_list());

            // Walks backwards so each removal doesn't shift the entries not yet checked; [Y, N, Y]
            // loses index 2, then index 0, leaving [N].
            for (int i = mNewTaskData.size() - 1; i >= 0; i--) {
                if ("Y".equals(mNewTaskData.get(i).getReward_flg())) {

                    mNewTaskData.remove(i);
                }
            }
            if (mNewTaskAdapter != null) {
                mNewTaskAdapter.notifyDataSetChanged();
            }

            // If every beginner task was already rewarded, the section is hidden even though the
            // server list was not empty.
            if (mNewTaskData.size() == 0) {
                mTvNewUser.setVisibility(View.GONE);
                mRecyclerTaskNew.setVisibility(View.GONE);
            }
        }

        //每日任务
        if (mBean.getDaily_task_list() == null || mBean.getDaily_task_list().size() < 1) {
            mTvOneDay.setVisibility(View.GONE);
            mRecyclerTaskDay.setVisibility(View.GONE);
        } else {
            mTvOneDay.setVisibility(View.VISIBLE);
            mRecyclerTaskDay.setVisibility(View.VISIBLE);
            mDayTaskData.clear();
            mDayTaskData.addAll(mBean.getDaily_task_list());


            // Same backward removal of "Y" entries as for the beginner tasks.
            for (int i = mDayTaskData.size() - 1; i >= 0; i--) {
                if ("Y".equals(mDayTaskData.get(i).getReward_flg())) {
                    mDayTaskData.remove(i);
                }
            }

            if (mDayTaskAdapter != null) {
                mDayTaskAdapter.notifyDataSetChanged();
            }

            if (mDayTaskData.size() == 0) {
                mTvOneDay.setVisibility(View.GONE);
                mRecyclerTaskDay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Failed biz requests clear the progress indicator; code 10010 opens the bind-phone hint with
     * a sign-in message, and any other code shows the server message.
     */
    @Override
    public void requestFail(String apiName, int ret, String msg) {
        if (isFinishing()) return;
        if (null == mSignBiz) return;
        done();
        if (10010 == ret) {
            //需要绑定手机号
            HnBindPhoneHintActivity.luncher(this, HnUiUtils.getString(R.string.sign_need_bind_phone));

        } else {
            HnToastUtils.showToastShort(msg);
        }
    }

    /**
     * Releases the share SDK held by this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the biz makes any callback that arrives later return early in requestSuccess
        // and requestFail.
        mSignBiz = null;
        UMShareAPI.get(this).release();
    }

    /**
     * Results are forwarded to the share SDK so share flows started from the share dialog can
     * complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
