/*
 * Lets the user choose male or female and saves the choice to the server's profile-update endpoint
 * before opening HnFirstEditMessageActivity. onCreateNew reads the "isLogin" extra to decide
 * whether a back button shows. It then turns the cached user sex into mSex and the selected state
 * of the two text views. Clicks keep mSex and the selection in step. The start button does nothing
 * while mSex is 0; otherwise it disables itself and calls selectSex, whose callbacks re-enable it,
 * close the progress dialog, and either cache the returned gender and avatar and move on, or
 * report the error.
 */
package com.bellenor.pangdaxingqiu.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnServiceErrorUtil;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.model.HnUserInfoEditModel;
import com.bellenor.pangdaxingqiu.R;

//选择性别
public class HnSelectSexActivity extends BaseActivity {

    @BindView(R.id.mIvMan)
    TextView mIvMan;
    @BindView(R.id.mIvWoMan)
    TextView mIvWoMan;
    @BindView(R.id.mIvStart)
    ImageView mIvStart;
    @BindView(R.id.mLlCenter)
    LinearLayout mLlCenter;

    /**
     * 0 means nothing chosen, 1 male, 2 female; the start click turns 0 away, and selectSex
     * depends on that because it sends every value other than 1 as female.
     */
    private int mSex = 0;

    /**
     * Starts this screen, passing isLogin as an extra that onCreateNew reads to decide whether the
     * back button shows.
     */
    public static void luncher(Activity activity, boolean mIsLogin) {
        activity.startActivity(new Intent(activity, HnSelectSexActivity.class).putExtra("isLogin", mIsLogin));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_sex;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setToolLineVisibility(false);
        // The default of true means a launch without the extra still shows the back button.
        boolean mIsLogin = getIntent().getBooleanExtra("isLogin", true);
        if (mIsLogin) {
            setShowBack(true);
        } else {
            setShowBack(false);
        }
        //查询性别信息进行初始化填充
        mSex = HnUserControl.getInstance().getUserSex();
        // Any cached value other than 1 or 2 falls to the last branch; a cached 3, for example,
        // becomes 0 with neither view selected, so the user must pick before starting.
        if (1 == mSex) {
            mSex = 1;//男
            mIvMan.setSelected(true);
            mIvWoMan.setSelected(false);
        } else if (2 == mSex) {
            mSex = 2;//女
            mIvMan.setSelected(false);
            mIvWoMan.setSelected(true);
        } else {
            mSex = 0;//未选择
            mIvMan.setSelected(false);
            mIvWoMan.setSelected(false);
        }
    }

    @Override
    public void getInitData() {

    }

    @OnClick({R.id.mIvMan, R.id.mIvWoMan, R.id.mIvStart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvMan:
                mSex = 1;//男
                mIvMan.setSelected(true);
                mIvWoMan.setSelected(false);
                break;
            case R.id.mIvWoMan:
                mSex = 2;//女
                mIvMan.setSelected(false);
                mIvWoMan.setSelected(true);
                break;
            case R.id.mIvStart://开始
                if (mSex == 0) {
                    HnToastUtils.showCenterToast("请选择性别");
                    return;
                }
                // Disabled so repeated taps cannot send a second request while one is pending;
                // both callbacks enable it again.
                mIvStart.setEnabled(false);
                selectSex(mSex);
                break;
        }
    }

    //选择性别
    private void selectSex(int mSex) {
        HnHashMap mHashMap = new HnHashMap();
        // Only 1 maps to "male", so with 0 blocked in onViewClicked, a 2 sends "female".
        mHashMap.put("user_gender", ((1 == mSex) ? "male" : "female"));
        // The progress dialog is closed by done() in each callback.
        showDoing("请稍等...", null);
        OkGo.<HnUserInfoEditModel>post(NetConstant.setHttpUrl("/user/profile/update"))
                .params(mHashMap)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserInfoEditModel>() {
                    @Override
                    public void onRequestSuccess(HnUserInfoEditModel model, String msg) {
                        // When the activity is already closing, the callback returns at once, so
                        // the button is not re-enabled and done() is not called.
                        if (HnSelectSexActivity.this.isFinishing()) {
                            return;
                        }
                        if (null != mIvStart) {
                            mIvStart.setEnabled(true);
                        }
                        done();
                        // Gender and avatar are copied from the response's data object into the
                        // cached user info so later screens read the server's values.
                        HnUserControl.getInstance().getUserInfo().setUser_gender(model.getD().getUser_gender());
                        HnUserControl.getInstance().getUserInfo().setUser_avatar(model.getD().getUser_avatar());
                        // The next screen opens and this one finishes, so pressing back there does
                        // not return here.
                        openActivity(HnFirstEditMessageActivity.class);
                        finish();
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (HnSelectSexActivity.this.isFinishing()) {
                            return;
                        }
                        if (null != mIvStart) {
                            mIvStart.setEnabled(true);
                        }
                        done();
                        // An invalid-token code shows a fail dialog whose confirmation finishes
                        // this screen; any other failure only toasts the message and leaves the
                        // screen open for another try.
                        if (HnServiceErrorUtil.isAccessTokenInvalid(code)) {//token过期重新登录
                            setTipDialog(msg, HnTipDialog.ICON_TYPE_FAIL, () -> {
                                if (HnSelectSexActivity.this.isFinishing()) {
                                    return;
                                }
                                finish();
                            });
                            return;
                        }
                        HnToastUtils.showCenterToast(msg);
                    }
                });
    }

}
