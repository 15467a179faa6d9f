/*
 * Shows the account cancellation notices fetched from /user/profile/writtenOffInfo and, once they
 * have loaded, lets the cancel button open a confirmation dialog. Confirming posts to
 * /user/profile/writtenOff. On success the IM session is logged out, cached data is cleared, the
 * settings and main screens are finished, and the success screen is opened before this one
 * finishes. The list adapter reads mData directly for both its count and its rows.
 */
package com.bellenor.pangdaxingqiu.ui.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.config.HnConstants;
import com.hn.library.config.NetConstant;
import com.hn.library.dialog.CommDialog;
import com.hn.library.im.TCLoginMgr;
import com.hn.library.manager.HnAppManager;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnAllAppModel;
import com.bellenor.pangdaxingqiu.HnMainActivity;

import java.util.ArrayList;
import java.util.List;

// 注销账号
public class HnCancelAccountActivity extends BaseActivity {
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    private CommRecyclerAdapter mAdapter;
    /**
     * Notice entries read by index from the adapter, so they are refilled in place with clear and
     * addAll, followed by a notify.
     */
    private List<HnAllAppModel.DBean.MessageBean> mData = new ArrayList<>();
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvCancelAccount)
    TextView mTvCancelAccount;

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_cancel_account;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(com.bellenor.pangdaxingqiu.R.string.cancel_account);
        setShowBack(true);
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Skips positions past the current data.
                if (position >= mData.size()) {
                    return;
                }
                TextView mTvTitle = holder.getView(com.calnotix.chatui.R.id.tvTitle);
                TextView mTvContent = holder.getView(com.bellenor.pangdaxingqiu.R.id.tvContent);
                mTvTitle.setText(mData.get(position).getTitle());
                mTvContent.setText(mData.get(position).getContent());
            }

            @Override
            public int getItemCount() {
                // The item count follows mData, so the list is empty until the notices load.
                return mData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_all_app;
            }
        };
        mRecycler.setLayoutManager(new HnLinearLayoutManager(HnCancelAccountActivity.this));
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void getInitData() {
        getAppData();
    }

    private void getAppData() {
        OkGo.<HnAllAppModel>post(NetConstant.setHttpUrl("/user/profile/writtenOffInfo")).execute(new JsonCallback<HnAllAppModel>() {
            @Override
            public void onRequestSuccess(HnAllAppModel bean, String message) {
                if (isFinishing()) {
                    return;
                }
                // The click listener is installed only when a message list arrives, so until then
                // the cancel button does nothing.
                if (bean.getD().getMessage() != null) {
                    mData.clear();
                    mData.addAll(bean.getD().getMessage());
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    if (mTvCancelAccount != null) {
                        mTvCancelAccount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The right button confirms and starts the cancellation; the left
                                // button does nothing beyond what the dialog itself does.
                                CommDialog.newInstance(HnCancelAccountActivity.this).setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void rightClick() {
                                        cancelAccount();
                                    }

                                    @Override
                                    public void leftClick() {

                                    }
                                }).setContent(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.cancel_account_can_not_login)).showDialog();
                            }
                        });
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (isFinishing()) {
                    return;
                }
                HnToastUtils.showCenterToast(message);
            }
        });
    }

    private void cancelAccount() {
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/profile/writtenOff")).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel baseResponse, String message) {
                if (isFinishing()) {
                    return;
                }
                // Session state is torn down first. The screens behind are then finished so that
                // back cannot return to them. Finally the success screen replaces this one.
                TCLoginMgr.getInstance().imLogout();

                HnConstants.clearCacheData();
                HnAppManager.getInstance().finishActivity(HnSettingActivity.class);
                HnAppManager.getInstance().finishActivity(HnMainActivity.class);
                openActivity(HnCancelAccountSuccessActivity.class);
                finish();
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (isFinishing()) {
                    return;
                }
                // On failure only a short toast is shown, and the user stays on this screen with
                // the account untouched.
                HnToastUtils.showToastShort(message);
            }
        });
    }
}
