/*
 * Shows whether notifications, the battery-optimization whitelist and the overlay permission are
 * enabled. Each setting is a pair of views where one is visible and the other gone. onResume
 * re-runs all three checks, so the pairs update after the user returns from a settings page opened
 * by onViewClicked. Overlay results that arrive through onActivityResult or
 * onRequestPermissionsResult go to checkRequestResult, which keeps one reusable dialog asking for
 * the overlay permission. A horizontal list shows three fixed images that are passed to
 * HnCommunityLookMaxImageActivity when tapped.
 */
package com.bellenor.pangdaxingqiu.ui.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.config.HnConstants;
import com.hn.library.dialog.CommDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnNotificationUtil;
import com.hn.library.utils.HnUiUtils;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityLookMaxImageActivity;

import java.util.ArrayList;

public class TxMessagePermissionSettingActivity extends BaseActivity {

    /**
     * Filled by TxMessagePermissionSettingActivity_ViewBinding. Each *Open view is the tappable
     * prompt, and its *Opened twin is shown once the check passes.
     */
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNotifyOpen)
    TextView mTvNotifyOpen;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNotifyOpened)
    TextView mTvNotifyOpened;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvWindowOpen)
    TextView mTvWindowOpen;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvWindowOpened)
    TextView mTvWindowOpened;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvWhiteOpen)
    TextView mTvWhiteOpen;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvWhiteOpened)
    TextView mTvWhiteOpened;
    /**
     * The id comes from com.hn.library.R, which is the R imported here; the other views spell out
     * the app's R in full.
     */
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;

    private ArrayList<String> mData = new ArrayList<>();
    private CommRecyclerAdapter mAdapter;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(com.bellenor.pangdaxingqiu.R.string.message_permission_setting);
        setShowBack(true);
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.tx_activity_message_permission_setting;
    }

    @Override
    public void getInitData() {
        // Clearing first keeps the list at three entries if getInitData runs again.
        mData.clear();
        mData.add("https://cdn.example/phoneback/meizu1.png");
        mData.add("https://cdn.example/phoneback/meizu2.png");
        mData.add("https://cdn.example/phoneback/meizu3.png");
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // A position beyond the list is skipped instead of throwing.
                if (position >= mData.size()) return;
                FrescoImageView mFrescoImageView = (FrescoImageView) holder.getView(com.bellenor.pangdaxingqiu.R.id.mIvImg);
                FrescoExtKt.setControllerMax(mFrescoImageView, mData.get(position));
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int layoutType) {
                return com.bellenor.pangdaxingqiu.R.layout.tx_adapter_message_permission_setting;
            }
        };
        // With a fixed size, changes to the adapter do not make the RecyclerView re-measure
        // itself.
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the whole list with start index 0, whichever item was tapped.
                HnCommunityLookMaxImageActivity.luncher(TxMessagePermissionSettingActivity.this, mData, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, including after any settings page opened from here,
        // so all three pairs show the current state.
        super.onResume();
        checkNotificationOpen(false);
        checkWhiteOpen();
        checkWindowOpen();
    }

    /**
     * Registers the listener on the shared HnCheckPermissionUtil and then starts the check,
     * passing isShowDialog through. onGranted shows the enabled view, while onDenied and rationale
     * both show the prompt. The views are null-checked because unbind sets these fields to null.
     */
    private void checkNotificationOpen(boolean isShowDialog) {
        HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
            @Override
            public void onGranted() {
                if (mTvNotifyOpen != null) {
                    mTvNotifyOpen.setVisibility(View.GONE);
                }
                if (mTvNotifyOpened != null) {
                    mTvNotifyOpened.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDenied(String permission) {
                if (mTvNotifyOpen != null) {
                    mTvNotifyOpen.setVisibility(View.VISIBLE);
                }
                if (mTvNotifyOpened != null) {
                    mTvNotifyOpened.setVisibility(View.GONE);
                }
            }

            @Override
            public void rationale(boolean showRationale) {
                if (mTvNotifyOpen != null) {
                    mTvNotifyOpen.setVisibility(View.VISIBLE);
                }
                if (mTvNotifyOpened != null) {
                    mTvNotifyOpened.setVisibility(View.GONE);
                }
            }
        }).checkNotificationPermissions(this, isShowDialog);
    }

    /**
     * Same visible/gone swap, decided by
     * TxWhiteListAndBatterySetting.haveIgnoreBatteryOptimization.
     */
    private void checkWhiteOpen() {
        if (TxWhiteListAndBatterySetting.haveIgnoreBatteryOptimization(this)) {
            if (mTvWhiteOpen != null) {
                mTvWhiteOpen.setVisibility(View.GONE);
            }
            if (mTvWhiteOpened != null) {
                mTvWhiteOpened.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTvWhiteOpen != null) {
                mTvWhiteOpen.setVisibility(View.VISIBLE);
            }
            if (mTvWhiteOpened != null) {
                mTvWhiteOpened.setVisibility(View.GONE);
            }
        }
    }

    private void checkWindowOpen() {
        // checkRequestResult also stores this activity as the context of the shared
        // OverlayPermissionCheck before it tests.
        if (OverlayPermissionCheck.getInstance().checkRequestResult(this)) {
            if (mTvWindowOpen != null) {
                mTvWindowOpen.setVisibility(View.GONE);
            }
            if (mTvWindowOpened != null) {
                mTvWindowOpened.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTvWindowOpen != null) {
                mTvWindowOpen.setVisibility(View.VISIBLE);
            }
            if (mTvWindowOpened != null) {
                mTvWindowOpened.setVisibility(View.GONE);
            }
        }
    }


    @OnClick({com.bellenor.pangdaxingqiu.R.id.mTvNotifyOpen, com.bellenor.pangdaxingqiu.R.id.mTvWhiteOpen,
            com.bellenor.pangdaxingqiu.R.id.mTvWindowOpen, com.bellenor.pangdaxingqiu.R.id.mTvBackOpen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.bellenor.pangdaxingqiu.R.id.mTvNotifyOpen:
                HnNotificationUtil.toSetting(this);
                break;
            case com.bellenor.pangdaxingqiu.R.id.mTvWhiteOpen:
                TxWhiteListAndBatterySetting.openIgnoreBatteryOptimization(this);
                break;
            case com.bellenor.pangdaxingqiu.R.id.mTvWindowOpen:
                OverlayPermissionCheck.getInstance().toOpenOverly(this);
                break;
            case com.bellenor.pangdaxingqiu.R.id.mTvBackOpen:
                // The format string gets the app name as both of its arguments. The right button
                // opens the whitelist settings, and leftClick does nothing here.
                String content = HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.please_open_start_hint);
                content = String.format(content, HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.app_name),
                        HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.app_name));
                CommDialog.newInstance(this)
                        .setContent(content)
                        .setClickTwoListener(new CommDialog.TwoSelDialog() {
                            @Override
                            public void rightClick() {
                                TxWhiteListAndBatterySetting.enterWhiteListSetting(TxMessagePermissionSettingActivity.this);
                            }

                            @Override
                            public void leftClick() {
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result callbacks go to checkRequestResult, which ignores every request code except
        // the two overlay codes used by toOpenOverly.
        checkRequestResult(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        checkRequestResult(requestCode);
    }

    private void checkRequestResult(int requestCode) {

        // Example: the user returns from the overlay page with code Permission_Type_OVERLAY. If
        // the permission is still missing, the dialog is built if needed and shown. If it was
        // granted, any open dialog is closed.
        if (HnConstants.IntegerNum.Permission_Type_ALERT_WINDOW == requestCode || HnConstants.IntegerNum.Permission_Type_OVERLAY == requestCode) {
            if (OverlayPermissionCheck.getInstance().checkRequestResult(this)) {
                if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
                    mPermissionDialog.dismiss();
                }
            } else {
                // Built lazily and kept in mPermissionDialog, so repeated denials reuse one
                // dialog. setCanceledOnOutside(false) keeps outside taps from closing it.
                if (mPermissionDialog == null) {
                    mPermissionDialog = CommDialog.newInstance(this)
                            .setClickListen(new CommDialog.TwoSelDialog() {
                                @Override
                                public void rightClick() {
                                    OverlayPermissionCheck.getInstance().toOpenOverly(TxMessagePermissionSettingActivity.this);
                                }

                                @Override
                                public void leftClick() {
                                }
                            })
                            .setCanceledOnOutside(false)
                            .setContent(com.bellenor.pangdaxingqiu.R.string.open_overlay_can_min_window);
                }
                // A dialog that is already showing is dismissed and then shown again, so each
                // denied result presents it anew.
                if (mPermissionDialog.isShowing()) {
                    mPermissionDialog.dismiss();
                }
                mPermissionDialog.showDialog();
            }
        }
    }

    /**
     * Stays null until the first denied overlay result.
     */
    private CommDialog mPermissionDialog;
}
