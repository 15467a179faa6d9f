/*
 * Shows whether the user's real-name verification passed, was rejected or is under review, with
 * the name and ID number partly masked. onCreateNew sets the title and puts the loading layout
 * into Loading. getInitData, which also reruns from onNewIntent, posts to the certification
 * endpoint. On success the layout switches to Success and the returned data goes to setMessage; on
 * failure it switches to Empty. setMessage picks the screen state from the certification flag, and
 * for any unknown flag it opens the submission form and closes itself. The commit button, visible
 * only after a rejection, opens the same form.
 */
package com.bellenor.pangdaxingqiu.ui.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.config.NetConstant;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnUiUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.model.HnRealNameStateModel;
import com.bellenor.pangdaxingqiu.R;

/*
 * 实名认证
 * */
public class HnRealNameStateActivity extends BaseActivity {
    @BindView(R.id.mIvState)
    ImageView mIvState;
    @BindView(com.daliwangluo.voiceapp.R.id.mLoading)
    HnLoadingLayout mLoadLayout;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvContent)
    TextView mTvContent;
    @BindView(R.id.mTvRealName)
    TextView mTvRealName;
    @BindView(R.id.mTvCardId)
    TextView mTvCardId;
    @BindView(R.id.mTvCommit)
    TextView mTvCommit;

    /**
     * Starts this screen with a plain intent and no extras.
     */
    public static void luncher(Context context) {
        Intent intent = new Intent(context, HnRealNameStateActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_real_name_state;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.real_name_authentication);
        setShowBack(true);
        mLoadLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_real_name));
        // The layout stays in Loading until one of the request callbacks changes its status.
        mLoadLayout.setStatus(HnLoadingLayout.Loading);
    }

    @Override
    public void getInitData() {
        getRealNameMessage();
    }

    @OnClick({R.id.mTvCommit, com.daliwangluo.voiceapp.R.id.mLoading})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvCommit:
                openActivity(HnRealNameActivity.class);
                break;
            case com.daliwangluo.voiceapp.R.id.mLoading:
                // A click on the loading layout is caught but does nothing.
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent re-queries the status. The screen shown before is replaced only once the
        // response arrives.
        getInitData();
    }

    /**
     * 获取实名认证状态接口
     */
    public void getRealNameMessage() {
        JsonCallback<HnRealNameStateModel> jsonCallback = new JsonCallback<HnRealNameStateModel>() {
            @Override
            public void onRequestSuccess(HnRealNameStateModel hnUserModel, String msg) {
                // The response can arrive after the activity started finishing or after unbinding
                // nulled the layout, so the UI is touched only while both checks pass.
                if (!isFinishing() && mLoadLayout != null) {
                    mLoadLayout.setStatus(HnLoadingLayout.Success);
                    setMessage(hnUserModel.getD());
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (!isFinishing() && mLoadLayout != null) {
                    mLoadLayout.setStatus(HnLoadingLayout.Empty);
                }
            }
        };
        // The request is posted without parameters and is typed to the status model.
        OkGo.<HnRealNameStateModel>post(NetConstant.setHttpUrl("/user/profile/certification"))
                .execute(jsonCallback);

    }

    private void setMessage(HnRealNameStateModel.DBean realNameBean) {
        // A response with no data is shown the same as a failed request.
        if (realNameBean==null){
            mLoadLayout.setStatus(HnLoadingLayout.Empty);
        }else {
            // Every character except the first and last is replaced with '*', one position per
            // pass. Each pass rebuilds from the already masked name, so the masks accumulate. For
            // example, a three-character name keeps characters 0 and 2 and becomes X*Y. A
            // two-character name runs zero passes and is shown unchanged. The masked value is also
            // written back into the bean.
            if (!TextUtils.isEmpty(realNameBean.getReal_name()) && realNameBean.getReal_name().length() > 1) {
                for (int i = 1; i < realNameBean.getReal_name().length() - 1; i++) {
                    StringBuilder stringBuilder = new StringBuilder(realNameBean.getReal_name());
                    stringBuilder.replace(i, i + 1, "*");
                    realNameBean.setReal_name(stringBuilder.toString());
                }
                mTvRealName.setText(realNameBean.getReal_name());

            } else {
                mTvRealName.setText(realNameBean.getReal_name());
            }
            // Numbers longer than seven characters keep their first four and last character, and
            // every position from 4 to length minus 2 becomes '*'. For example, ABCD12345678 (12
            // characters) masks positions 4 to 10 and shows ABCD*******8. Numbers of eight or
            // fewer characters are shown in full.
            if (!TextUtils.isEmpty(realNameBean.getId_number()) && realNameBean.getId_number().length() > 7) {
                for (int i = 4; i < realNameBean.getId_number().length() - 1; i++) {
                    StringBuilder stringBuilder = new StringBuilder(realNameBean.getId_number());
                    stringBuilder.replace(i, i + 1, "*");
                    realNameBean.setId_number(stringBuilder.toString());
                }
                mTvCardId.setText(realNameBean.getId_number());

            } else {
                mTvCardId.setText(realNameBean.getId_number());
            }


            // Passed: the remark line is made INVISIBLE, so it still takes up its space, and
            // resubmission is hidden.
            if ("Y".equals(realNameBean.getUser_certification_flg())) {
                mTvTitle.setText("实名认证成功");
                mTvContent.setVisibility(View.INVISIBLE);
                mTvCommit.setVisibility(View.GONE);
                mIvState.setImageResource(R.drawable.iocn_real_name_pass);
            } else if ("R".equals(realNameBean.getUser_certification_flg())) {
                mTvTitle.setText("实名认证不通过，请重新提交");
                mTvContent.setText(realNameBean.getRemark());
                mTvContent.setVisibility(View.VISIBLE);
                mTvCommit.setVisibility(View.VISIBLE);
                mIvState.setImageResource(R.drawable.iocn_real_name_no_pass);
            } else if ("C".equals(realNameBean.getUser_certification_flg())) {
                mTvTitle.setText("实名认证审核中");
                mTvContent.setText(realNameBean.getRemark());
                mTvContent.setVisibility(View.VISIBLE);
                mTvCommit.setVisibility(View.GONE);
                mIvState.setImageResource(R.drawable.iocn_real_name_applying);
            } else {
                //未认证
                openActivity(HnRealNameActivity.class);
                // Any other flag, null included, opens the submission form and finishes this
                // screen so it does not stay in the back stack.
                finish();
            }
        }
    }
}
