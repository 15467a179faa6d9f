/*
 * Runs the daily sign-in dialog. The static getSignDetail is the once-a-day entry point: it skips
 * the request when the saved "SIGN_DIALOG" date matches today, fetches the sign-in detail, and
 * opens the dialog only when the user has not signed in yet. The dialog binds its views with
 * ButterKnife, shows the day rewards in a four-column grid, and talks to the server through
 * HnSignBiz. Results come back through the BaseRequestStateListener callbacks and are routed by
 * name space. A successful sign-in updates the local state, the grid and the button. It then
 * either opens HnSignBoxOpenDialog, whose dismissal closes this dialog, or shows a toast and
 * closes. Clearing mSignBiz in onDismiss makes late callbacks return early.
 */
package com.bellenor.pangdaxingqiu.ui.user.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.model.HnSignAddModel;
import com.seldarel.model.HnSignDetailModel;
import com.bellenor.pangdaxingqiu.biz.HnSignBiz;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.user.adapter.HnSignDayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :  每日签到
 */
public class HnSignDialog extends DialogFragment implements BaseRequestStateListener {

    /**
     * Assigned in onCreate by casting the host activity, so the host must be a BaseActivity.
     */
    private BaseActivity mActivity;
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;

    private Unbinder mUnbinder;
    private HnSignDayAdapter mAdapter;
    /**
     * Holds the day entries shown in the grid; setMessage appends to it and the span lookup reads
     * it by position.
     */
    private List<HnSignDetailModel.DBean.SigninConfigBean> mData = new ArrayList<>();
    /**
     * Created in onCreateDialog and set to null in onDismiss; the request callbacks check it so
     * they do nothing after the dialog has closed.
     */
    private HnSignBiz mSignBiz;

    /**
     * Comes either from the arguments or from the detail response; while it is null, a tap on the
     * sign button is ignored.
     */
    private HnSignDetailModel.DBean mDbean;

    /**
     * The bean may be null, in which case onCreateDialog fetches the detail itself.
     */
    public static HnSignDialog newInstance(HnSignDetailModel.DBean bean) {
        HnSignDialog dialog = new HnSignDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views injected by ButterKnife so the fragment keeps no references to a
        // destroyed view.
        if (null != mUnbinder)
            mUnbinder.unbind();
    }


    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The listener must be set before getSignDetail can be called below, or the response would
        // not reach requestSuccess.
        mSignBiz = new HnSignBiz(mActivity);
        mSignBiz.setListener(this);
        mDbean = (HnSignDetailModel.DBean) getArguments().getSerializable("bean");
        View view = View.inflate(mActivity, com.bellenor.pangdaxingqiu.R.layout.dialog_sign, null);
        // Binding has to come before initAdapter and setMessage, because they use mRecycler and
        // mTvSign, which are injected here.
        mUnbinder = ButterKnife.bind(this, view);
        // The adapter is created before setMessage so that setMessage can pass it the sign state
        // and refresh it.
        initAdapter();
        if (mDbean == null) {
            mSignBiz.getSignDetail();
        } else {
            setMessage();
        }

        Dialog dialogPersonal = new Dialog(mActivity, com.bellenor.pangdaxingqiu.R.style.PXRightDialog);
        dialogPersonal.setContentView(view);
        // Unlike the box popup, an outside tap does not close this dialog; it closes only through
        // the close button or after signing.
        dialogPersonal.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialogPersonal.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager wm = mActivity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        // Width is 75% of the display, e.g. 1080 px gives 810 px.
        lp.width = (int) (display.getWidth() * 0.75);
        dialogWindow.setAttributes(lp);

        return dialogPersonal;
    }

    private void initAdapter() {
        mAdapter = new HnSignDayAdapter(mData);
        mRecycler.setAdapter(mAdapter);
        // Four columns, where items of type 2 take two columns and all others one. For example,
        // six single days followed by one type-2 item give one row of four and a second row of two
        // singles plus the double item.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions past the end of mData get one column, which guards against the adapter
                // reporting more rows than the list holds.
                if (position >= mData.size()) {
                    return 1;
                } else {
                    if (2 == mData.get(position).getItemType())
                        return 2;
                    else
                        return 1;
                }
            }
        });
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setHasFixedSize(true);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // The tag argument is ignored; "signDialog" is always used, and any exception is only
            // logged.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "signDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({com.bellenor.pangdaxingqiu.R.id.mIvClose, com.bellenor.pangdaxingqiu.R.id.mTvSign})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.bellenor.pangdaxingqiu.R.id.mIvClose) {
            dialogDismiss();
        } else if (id == com.bellenor.pangdaxingqiu.R.id.mTvSign) {
            // Waits until the detail has loaded, then requests a sign-in only when today is not
            // already marked "Y".
            if (null == mDbean) return;
            if (!"Y".equals(mDbean.getToday_is_signin()))
                mSignBiz.addSign();
        }
    }

    private void dialogDismiss() {
        // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
        // state.
        if (getDialog().isShowing())
            dismissAllowingStateLoss();
    }

    /**
     * Appends to mData rather than replacing it, so it must run only once: either from
     * onCreateDialog with a passed bean, or from the detail response.
     */
    private void setMessage() {
        setSignState();
        if (mDbean.getSignin_config() != null) {
            mData.addAll(mDbean.getSignin_config());
            if (null != mAdapter) {
                mAdapter.setTodaySign(mDbean.getToday_is_signin(), mDbean.getUser_signin_serial_total());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * ButterKnife binds this field together with mRecycler in the same bind call, even though it
     * is declared further down.
     */
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvSign)
    TextView mTvSign;

    private void setSignState() {
        // mTvSign is null before binding. Any value other than "Y", including null, counts as not
        // signed, and the signed state disables the button and dims it to half alpha.
        if (null == mTvSign) return;
        if (!"Y".equals(mDbean.getToday_is_signin())) {
            mTvSign.setText(com.bellenor.pangdaxingqiu.R.string.sign);
            mTvSign.setBackgroundResource(com.bellenor.pangdaxingqiu.R.drawable.shape_gradient_main_max);
            mTvSign.setAlpha(1);
        } else {
            mTvSign.setText(com.bellenor.pangdaxingqiu.R.string.signed);
            mTvSign.setEnabled(false);
            mTvSign.setBackgroundResource(com.bellenor.pangdaxingqiu.R.drawable.shape_gradient_main_max);
            mTvSign.setAlpha(0.5f);
        }
    }

    @Override
    public void requestSuccess(String nameSpace, String request, Object bean) {
        // After onDismiss has cleared mSignBiz, a response that arrives late is dropped here.
        if (null == mActivity || null == mSignBiz) return;
        if (mSignBiz.SignDetail.equals(nameSpace)) {
            HnSignDetailModel model = (HnSignDetailModel) bean;
            if (null != model.getD()) {
                mDbean = model.getD();
                setMessage();
            }
        } else if (mSignBiz.SignAdd.equals(nameSpace)) {
            HnSignAddModel model = (HnSignAddModel) bean;
            // The state is updated locally instead of being fetched again, e.g. a streak of 3
            // becomes 4 and today becomes "Y".
            mDbean.setToday_is_signin("Y");
            mDbean.setUser_signin_serial_total(mDbean.getUser_signin_serial_total() + 1);
            if (null != mAdapter) {
                mAdapter.setTodaySign(mDbean.getToday_is_signin(), mDbean.getUser_signin_serial_total());
                mAdapter.notifyDataSetChanged();
            }
            setSignState();
            if (null != model.getD()) {
                // A special reward opens the box popup, and this dialog closes only when that
                // popup is dismissed or cancelled; every other success path shows a toast and
                // closes at once.
                if ("Y".equals(model.getD().getSpecial_goods_flg())) {
                    HnSignBoxOpenDialog.getInstance(model.getD())
                            .setOnDismissDialogListener(new HnSignBoxOpenDialog.OnDismissDialogListener() {
                                @Override
                                public void onDismiss() {
                                    dismissAllowingStateLoss();
                                }
                            })
                            .show(mActivity.getSupportFragmentManager(), "boxOpen");
                } else {
                    HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.sign_success));
                    dismissAllowingStateLoss();
                }
            } else {
                HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.sign_success));
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void requestFail(String nameSpace, int errorCode, String error) {
        if (null == mActivity || null == mSignBiz) return;
        // 10010: the account needs a bound phone number before signing in
        if (10010 == errorCode) {
            // Opens the bind-phone prompt and leaves this dialog open, so the user can sign in
            // again after binding.
            HnBindPhoneHintActivity.luncher(mActivity, HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.sign_need_bind_phone));
        } else {
            // Any other failure shows the server's message as a toast.
            HnToastUtils.showToastShort(error);
        }
    }

    @Override
    public void requesting() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing this makes the guards in requestSuccess and requestFail ignore any request
        // still in flight.
        mSignBiz = null;
    }


    public static void getSignDetail(BaseActivity activity) {
        // The saved value is compared with today's date, which HnDateUtils.dateFormat builds from
        // the current time in seconds passed as a string; a match means the dialog was already
        // shown today, so no request is sent.
        if (!TextUtils.isEmpty(HnPrefUtils.getString("SIGN_DIALOG", ""))) {
            String dataTime = HnDateUtils.dateFormat((System.currentTimeMillis() / 1000) + "");
            if (dataTime.equals(HnPrefUtils.getString("SIGN_DIALOG", ""))) {
                return;
            }
        }
        OkGo.<HnSignDetailModel>post(NetConstant.setHttpUrl("/user/task/signinDetail"))
                .execute(new JsonCallback<HnSignDetailModel>() {
                    @Override
                    public void onRequestSuccess(HnSignDetailModel response, String method) {
                        // The activity may have finished while the request ran, and the dialog
                        // needs its fragment manager.
                        if (null == activity || activity.isFinishing()) return;
                        if (response.getD() != null) {
                            // The date is saved only when the dialog is actually shown, so a "Y"
                            // response or a failure leaves the next call free to request again.
                            if ("N".equals(response.getD().getToday_is_signin())) {
                                String time = HnDateUtils.dateFormat((System.currentTimeMillis() / 1000) + "");
                                HnPrefUtils.setString("SIGN_DIALOG", time);
                                HnSignDialog.newInstance(response.getD()).show(activity.getSupportFragmentManager(), "signDetail");
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorId, String errorMessage) {

                    }
                });
    }


}
