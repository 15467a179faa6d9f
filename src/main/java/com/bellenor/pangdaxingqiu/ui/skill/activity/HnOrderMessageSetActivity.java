/*
 * Shows a pull-to-refresh list of the user's skills, where each row switches whether
 * order-dispatch messages for that skill are received, plus a footer switch for system push
 * notices about dispatched orders. Row data comes through HnSkillBiz, which reports back into
 * requestSuccess and requestFail keyed by API name. "SkillMineManager" replaces the list and the
 * footer flag, and "OrderMessageSet" flips one row's flag. The footer switch posts straight to the
 * profile update endpoint. Each onResume rechecks notification permission into openNotify, which
 * decides whether turning the footer switch on asks the user first.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.dialog.CommDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnNotificationUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.image.HnImageView;
import com.lzy.okgo.OkGo;
import com.seldarel.model.HnMineSkillModel;
import com.seldarel.model.HnUserInfoEditModel;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.ui.chat.dialog.HnOpenNotificationDialog;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnOrderMessageSetAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as HnSkillBiz's listener in onCreateNew, so every skill request made through
 * mSkillBiz answers in requesting, requestSuccess or requestFail below.
 */
public class HnOrderMessageSetActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;

    private HnOrderMessageSetAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by a
     * notify call rather than replaced.
     */
    private List<HnMineSkillModel.DBean.ListBean> mData = new ArrayList<>();
    /**
     * Result of the last notification permission check; stays false until the first check reports
     * that permission is granted.
     */
    private boolean openNotify = false;
    private HnSkillBiz mSkillBiz;
    /**
     * "Y" or "N" for the footer switch; holds "N" until a list load or a successful update sets
     * it.
     */
    private String mSysOpen = "N";
    /**
     * Taken from the inflated footer rather than bound, so it is set in initListener and is null
     * before that.
     */
    private HnImageView mIvSysOpen;

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(com.bellenor.pangdaxingqiu.R.string.order_message_setting);
        setShowBack(true);
        mSkillBiz = new HnSkillBiz(this);
        mSkillBiz.setListener(this);
        initListener();
    }

    private void initListener() {
        // REFRESH mode allows only pull-down refresh; the list is loaded in one request with no
        // paging.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> {
            getInitData();
        });
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getInitData();
            }
        });

        mRecycler.setBackgroundColor(ContextCompat.getColor(this, com.bellenor.pangdaxingqiu.R.color.main_color));
        HnLinearLayoutManager linearLayout = new HnLinearLayoutManager(this, HnLinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayout);
        // The adapter reads mData directly, so requestSuccess must call notifyDataSetChanged or
        // notifyItemChanged after changing it.
        mAdapter = new HnOrderMessageSetAdapter(mData);
        mRecycler.setAdapter(mAdapter);
        View footer = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.layout_footer_order_message_set, null);
        mIvSysOpen = footer.findViewById(com.bellenor.pangdaxingqiu.R.id.mIvSysOpen);
        // At this point mSysOpen is still "N", so the switch shows off until the server value
        // arrives in requestSuccess.
        mIvSysOpen.setSelected("Y".equals(mSysOpen));
        mIvSysOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning off is sent at once. Turning on is sent at once only if permission is
                // known to be granted; otherwise a dialog appears, and both of its buttons send
                // "Y". The right button also runs a permission check that prompts the user.
                if ("Y".equals(mSysOpen)) {
                    setSystemNotify("N");
                } else {
                    if (openNotify) {
                        setSystemNotify("Y");
                    } else {
                        CommDialog.newInstance(HnOrderMessageSetActivity.this)
                                .setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {
                                        setSystemNotify("Y");
                                    }

                                    @Override
                                    public void rightClick() {
                                        setCheckNotification(true);
                                        setSystemNotify("Y");
                                    }
                                })
                                .setContent("接收派单通知需要开启通知权限哦~")
                                .showDialog();
                    }
                }
            }
        });
        // Footer clicks are handled by the switch's own listener, so the item-child listener below
        // only needs positions that fall inside mData.
        mAdapter.addFooterView(footer);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (position >= mData.size()) {
                return;
            }
            if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mIvOpen) {
                // Receiving "Y" sends "N". Otherwise the row sends "Y" directly only when the
                // skill itself is open; for a closed skill, only the dialog's right button sends
                // "Y", and the left button does nothing.
                if ("Y".equals(mData.get(position).getTechnician_receive_flg())) {
                    mSkillBiz.setOrderMessage(mData.get(position).getTechnician_id(), "N", position);
                } else {
                    if ("Y".equals(mData.get(position).getTechnician_open_flg())) {
                        mSkillBiz.setOrderMessage(mData.get(position).getTechnician_id(), "Y", position);
                    } else {
                        CommDialog.newInstance(this)
                                .setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void rightClick() {
                                        // Reads mData at position when the dialog button is
                                        // pressed, not when the row was tapped, so a refresh in
                                        // between can target a different skill.
                                        mSkillBiz.setOrderMessage(mData.get(position).getTechnician_id(), "Y", position);
                                    }

                                    @Override
                                    public void leftClick() {

                                    }
                                })
                                .setContent("是否在技能管理内开启技能并在派单中心接收此技能派单消息")
                                .showDialog();
                    }

                }
            }
        });
    }

    /**
     * 设置接收派单系统推送通知消息
     */
    private void setSystemNotify(String flg) {
        // The flag is sent as a multipart form field. The local switch changes only after the
        // server accepts it, so a failed request shows a toast and leaves mSysOpen and the switch
        // as they were.
        HnHashMap hnHashMap = new HnHashMap();
        hnHashMap.put("receive_order_demand_notice_flg", flg);
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params(hnHashMap)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserInfoEditModel>() {
                    @Override
                    public void onRequestSuccess(HnUserInfoEditModel result, String msg) {
                        // The response can arrive after the screen is closing; this guard stops
                        // view updates then.
                        if (isFinishing() || mIvSysOpen == null) {
                            return;
                        }
                        mSysOpen = flg;
                        mIvSysOpen.setSelected("Y".equals(mSysOpen));
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (isFinishing() || mIvSysOpen == null) {
                            return;
                        }
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    /**
     * With isApply false the check is silent, only updating openNotify. With isApply true a denial
     * or rationale shows a dialog whose button opens the notification settings. rationale leaves
     * openNotify unchanged.
     */
    private void setCheckNotification(boolean isApply) {
        HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
            @Override
            public void onGranted() {
                openNotify = true;
            }

            @Override
            public void onDenied(String message) {
                openNotify = false;
                if (isApply) {
                    HnOpenNotificationDialog.getInstance().setOnDialogCLickListener(() -> HnNotificationUtil.toSetting(HnOrderMessageSetActivity.this)).show(getFragmentManager(), "notify");
                }
            }

            @Override
            public void rationale(boolean isShow) {
                if (isApply) {
                    HnOpenNotificationDialog.getInstance().setOnDialogCLickListener(() -> HnNotificationUtil.toSetting(HnOrderMessageSetActivity.this)).show(getFragmentManager(), "notify");
                }
            }
        }).checkNotificationPermissions(this, isApply);
    }


    @Override
    public void getInitData() {
        mSkillBiz.getMySkillManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from the system settings screen updates
        // openNotify before the footer switch is tapped again.
        setCheckNotification(false);
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String apiName, String positionText, Object t) {
        if (isFinishing() || mSkillBiz == null) {
            return;
        }
        done();
        if ("SkillMineManager".equals(apiName)) {
            closeRefresh(mRefresh);
            HnMineSkillModel model = (HnMineSkillModel) t;
            // The rows are replaced only when the response carries a list, so a response without
            // one keeps the old rows. If the response has no flag, mSysOpen becomes null and the
            // switch shows off.
            if (model != null && model.getD() != null && model.getD().getList() != null) {
                mData.clear();
                mData.addAll(model.getD().getList());
            }
            if (model != null && model.getD() != null) {
                mSysOpen = model.getD().getUser_receive_order_demand_notice_flg();
            }
            mAdapter.notifyDataSetChanged();
            if (mIvSysOpen != null) {
                mIvSysOpen.setSelected("Y".equals(mSysOpen));
            }
            setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        } else if ("OrderMessageSet".equals(apiName)) {
            // positionText carries the row position given to setOrderMessage.
            int position = Integer.parseInt(positionText);
            // Guards against a position left stale when a refresh shrank the list between the
            // request and its answer.
            if (position >= mData.size()) {
                return;
            }
            // The row's flag is flipped locally instead of read from the response, which matches
            // the value that was sent. For example, "Y" becomes "N" after a request that sent "N".
            mData.get(position).setTechnician_receive_flg("Y".equals(mData.get(position).getTechnician_receive_flg()) ? "N" : "Y");
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void requestFail(String apiName, int code, String msg) {
        if (isFinishing() || mSkillBiz == null) {
            return;
        }
        done();
        // Only list-load failures get a toast and end the refresh. A failed OrderMessageSet
        // request leaves the row as it was, with no message.
        if ("SkillMineManager".equals(apiName)) {
            HnToastUtils.showToastShort(msg);
            closeRefresh(mRefresh);
            setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        }
    }
}
