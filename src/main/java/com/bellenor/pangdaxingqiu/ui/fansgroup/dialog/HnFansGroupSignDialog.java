/*
 * Shows a bottom dialog with a fan group's sign-in calendar, member count, name and avatar, plus a
 * button that signs in for today or makes up a missed day. onCreateDialog reads the arguments,
 * wires the rank, rule and sign clicks, and asks HnFansGroupBiz for group info with this dialog as
 * its listener. requestSuccess fills the views and sets sign_flg, sign_info and user_coin, which
 * the sign click reads later. A successful sign-in reloads the info and briefly shows a success
 * dialog. onResume reloads the data on every resume except the first one after creation.
 */
package com.bellenor.pangdaxingqiu.ui.fansgroup.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.dialog.CommDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.text.LinearGradientFontSpan;
import com.seldarel.model.HnFansGroupInfoModel;
import com.seldarel.model.HnFansGroupSignModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnFansGroupBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.fansgroup.adapter.HnFansGroupSignAdapter;

public class HnFansGroupSignDialog extends AppCompatDialogFragment implements BaseRequestStateListener {

    private TextView tvTotalNum;
    private TextView tvFansGroupName;
    private TextView tvFansGiftText;
    private TextView tvFansGroupSign;
    private RecyclerView rvFansSign;
    private FrescoImageView ivHeader;
    private ImageView ivRule;
    private HnFansGroupBiz mFansBiz;

    private BaseActivity mActivity;
    private static HnFansGroupSignDialog sDialog;

    private String userId;
    private String desUrl;
    private String hostName;
    private boolean meIsHost;

    private HnFansGroupSignAdapter mAdapter;
    /**
     * 0 means today is signed with nothing to make up, and -1 means no info response has arrived
     * yet. The click handler sends no request for either value.
     */
    private int sign_flg = -1;// 1-补签 , 2-签到
    /**
     * Balance text taken from the info response; it is parsed as a double only when the button is
     * clicked.
     */
    private String user_coin;
    /**
     * Only refreshed when the response also carries group_info.
     */
    private HnFansGroupInfoModel.DBean.SignInInfoBean sign_info;
    /**
     * True from onCreateDialog until the first onResume, so opening the dialog does not fetch the
     * data twice.
     */
    private boolean enter_flg = false;


    public static HnFansGroupSignDialog newInstance(String userId, String desUrl, String hostName, boolean meIsHost) {
        Bundle bundle = new Bundle();
        sDialog = new HnFansGroupSignDialog();
        bundle.putString("userId", userId);
        bundle.putString("desUrl", desUrl);
        bundle.putString("hostName", hostName);
        bundle.putBoolean("meIsHost", meIsHost);
        sDialog.setArguments(bundle);
        return sDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mFansBiz = new HnFansGroupBiz(mActivity);
        mFansBiz.setListener(this);

        // Without arguments userId falls back to "-1", and the empty desUrl keeps the rule icon
        // inert.
        if (getArguments() == null) {
            userId = "-1";
            desUrl = "";
            hostName = "";
            meIsHost = false;
        } else {
            userId = getArguments().getString("userId");
            desUrl = getArguments().getString("desUrl");
            hostName = getArguments().getString("hostName");
            meIsHost = getArguments().getBoolean("meIsHost", false);
        }

        View view = View.inflate(mActivity, R.layout.dialog_fans_group_sign, null);

        initView(view);

        initSignRv();

        SpannableString specialName = new SpannableString("粉丝团专属特权");
        specialName.setSpan(new LinearGradientFontSpan(0), 0, specialName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFansGiftText.setText(specialName);

        if (tvTotalNum != null) {
            ExtKt.onClick(tvTotalNum, 1000, view1 -> {
                HnFansGroupRankDialog.newInstance(userId, meIsHost)
                        .show(getFragmentManager(), "");
                return null;
            });
        }

        if (ivRule != null) {
            ExtKt.onClick(ivRule, 1000, view1 -> {
                // The rule dialog opens only when a description URL was supplied.
                if (!TextUtils.isEmpty(desUrl)) {
                    HnFansGroupRuleDialog.newInstance(desUrl)
                            .show(getFragmentManager(), "");
                }
                return null;
            });
        }

        // Set just before the initial load so the onResume that follows skips its reload.
        enter_flg = true;
        getData(userId);

        if (tvFansGroupSign != null) {
            ExtKt.onClick(tvFansGroupSign, 1000, view1 -> {

                // Clicks before the first info response are ignored, because sign_info is still
                // null.
                if (mActivity != null && sign_info != null && mFansBiz != null) {
                    // This progress indicator is closed by done() in the insufficient-balance and
                    // missing-data branches. After a sign request it is closed by requestSuccess
                    // or requestFail.
                    mActivity.showDoing("", null);

                    if (!TextUtils.isEmpty(user_coin) && !TextUtils.isEmpty(sign_info.getSign_in_coin())) {
                        if (mFansBiz == null || sign_info == null) return null;

                        // Both strings must be numeric, otherwise parseDouble throws
                        // NumberFormatException.
                        double userBalance = Double.parseDouble(user_coin);
                        double money = Double.parseDouble(sign_info.getSign_in_coin());
                        // A cost of 0 or less skips the balance check; false requests a makeup
                        // sign-in and true requests today's.
                        if(money <= 0){
                            if (1 == sign_flg) {
                                mFansBiz.signFansGroup(userId, false);
                            } else if (2 == sign_flg) {
                                mFansBiz.signFansGroup(userId, true);
                            }

                        }else{
                            // Example: balance "5" and cost "10" gives 5 < 10, so the prompt reads
                            // "签到需要10.0钻石…", with the double printed with its decimal. Its right
                            // button opens the recharge screen and its left button does nothing.
                            if (userBalance < money) {
                                mActivity.done();
                                CommDialog.newInstance(mActivity)
                                        .setClickListen(new CommDialog.TwoSelDialog() {
                                            @Override
                                            public void rightClick() {
                                                if (mActivity != null) {
                                                    HnRechargeCoinActivity.luncher(mActivity);
                                                }
                                            }

                                            @Override
                                            public void leftClick() {

                                            }
                                        })
                                        .setContent((1 == sign_flg ? "补签" : "签到") + "需要" + money + "钻石，当前余额不足")
                                        .setCanceledOnOutside(true)
                                        .setRightText("去充值")
                                        .show();
                            } else {
                                // Example: balance 20 and cost 10 are enough, so the request for
                                // the current mode is sent.
                                if (1 == sign_flg) {
                                    mFansBiz.signFansGroup(userId, false);
                                } else if (2 == sign_flg) {
                                    mFansBiz.signFansGroup(userId, true);
                                }
                            }
                        }
                    } else {
                        mActivity.done();
                    }

                }

                return null;
            });
        }

        return initDialog(view);
    }

    /**
     * Shows progress and requests the group info. The progress is closed in requestSuccess or
     * requestFail once the response arrives.
     */
    private void getData(String userId) {
        if (mActivity != null) {
            mActivity.showDoing("", null);
        }
        if (mFansBiz != null) {
            mFansBiz.getFansGroupInfo(userId, 1, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Later resumes, for example on returning from the recharge screen, reload the data so the
        // balance and button state are current.
        if (enter_flg) {
            enter_flg = false;
        } else {
            if (!TextUtils.isEmpty(userId)) {
                getData(userId);
            }
        }
    }

    private void initSignRv() {
        mAdapter = new HnFansGroupSignAdapter();
        rvFansSign.setAdapter(mAdapter);

        // Four columns, where items of type 2 span two. Example with seven days: days 1–4 fill row
        // one, days 5–6 take two cells, and the last day spans the remaining two, giving 4+2+2
        // cells in two full rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions past the data list get a single column, which avoids an index error.
                if (position >= mAdapter.getData().size()) {
                    return 1;
                } else {
                    if (2 == mAdapter.getData().get(position).getItemType()) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            }
        });
        rvFansSign.setLayoutManager(gridLayoutManager);
    }

    private void updateSignRvData(HnFansGroupInfoModel.DBean.SignInInfoBean sign_in_info) {
        if (rvFansSign != null && mActivity != null && sign_in_info != null) {
            // Only the last entry is marked type 2, which getSpanSize reads back through
            // getItemType to widen it.
            for (int i = 0; i < sign_in_info.getList().size(); i++) {
                if (i == sign_in_info.getList().size() - 1) {
                    sign_in_info.getList().get(i).setType_of_item(2);
                } else {
                    sign_in_info.getList().get(i).setType_of_item(1);
                }
            }

            // today_index must be an integer string, otherwise parseInt throws. checkHasRepairSign
            // later compares against this value.
            mAdapter.setToday(Integer.parseInt(sign_in_info.getToday_index()));
            mAdapter.setList(sign_in_info.getList());
        }
    }


    private void initView(View view) {
        tvTotalNum = view.findViewById(R.id.tvTotalNum);
        tvFansGroupName = view.findViewById(R.id.tvFansGroupName);
        tvFansGiftText = view.findViewById(R.id.tvFansGiftText);
        tvFansGroupSign = view.findViewById(R.id.tvFansGroupSign);
        rvFansSign = view.findViewById(R.id.rvFansSign);
        ivHeader = view.findViewById(com.calnotix.chatui.R.id.ivHeader);
        ivRule = view.findViewById(R.id.ivRule);
    }

    /**
     * Same window setup as the rule dialog: anchored to the bottom, the full display width and 490
     * dp high.
     */
    private Dialog initDialog(View view) {
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = HnUtils.dip2px(mActivity, 490);

        window.setAttributes(lp);

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            // Drops any earlier add of this instance first. The caller's tag is replaced by a
            // fixed one, and exceptions are only printed.
            ft.remove(this).commitAllowingStateLoss();
            super.show(manager, "signFansGroupDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String actionName, String response, Object obj) {
        // Responses that arrive after the activity is finishing are ignored.
        if (mActivity != null && !mActivity.isFinishing() && mFansBiz != null) {
            mActivity.done();
            if ("FansGroupInfo".equals(actionName)) {
                HnFansGroupInfoModel model = (HnFansGroupInfoModel) obj;
                // A missing payload shows a generic error toast and closes the dialog.
                if (model == null || model.getD() == null) {
                    HnToastUtils.showBottomToast("程序出错啦，请稍后再试~");
                    dismissAllowingStateLoss();
                    return;
                }

                if (model.getD().getGroup_info() != null) {
                    if (tvTotalNum != null) {
                        // Appending an empty string turns the count into text for setText.
                        tvTotalNum.setText(model.getD().getGroup_info().getFans_total_number() + "");
                    }
                    if (tvFansGroupName != null) {
                        // A host name passed in takes precedence over the group name from the
                        // server.
                        if (!TextUtils.isEmpty(hostName)) {
                            tvFansGroupName.setText(hostName + "的粉丝团");
                        } else {
                            tvFansGroupName.setText(model.getD().getGroup_info().getGroup_name());
                        }
                    }
                    if (mActivity != null) {
                        if (ivHeader != null) {
                            FrescoExtKt.setControllerDefStatic(ivHeader, model.getD().getGroup_info().getUser_avatar());
                        }
                    }

                    // A response with sign_in_info but no group_info leaves the earlier sign_info
                    // in place.
                    sign_info = model.getD().getSign_in_info();
                }

                if (model.getD().getSign_in_info() != null) {
                    updateSignRvData(model.getD().getSign_in_info());
                    if (tvFansGroupSign != null) {
                        // "Y" means today is already signed. In that case the button switches to
                        // makeup mode, showing its cost, if an earlier day is unsigned; otherwise
                        // it is disabled as signed. Any other value enables plain sign-in.
                        if ("Y".equals(model.getD().getSign_in_info().getToday_sign_flg())) {
                            // This reads the adapter list that updateSignRvData has just set, so
                            // that call must come first.
                            if (checkHasRepairSign()) {
                                sign_flg = 1;
                                tvFansGroupSign.setEnabled(true);
                                tvFansGroupSign.setText("补签（" + model.getD().getSign_in_info().getSign_in_coin() + "）");
                            } else {
                                sign_flg = 0;
                                tvFansGroupSign.setEnabled(false);
                                tvFansGroupSign.setText("已签到");
                            }
                        } else {
                            sign_flg = 2;
                            tvFansGroupSign.setEnabled(true);
                            tvFansGroupSign.setText("签到");
                        }


                        // user_coin is only updated when the sign button exists.
                        user_coin = model.getD().getUser_coin();
                    }
                }
            } else if ("FansGroupSign".equals(actionName)) {
                HnFansGroupSignModel model = (HnFansGroupSignModel) obj;
                if (model == null || model.getD() == null) return;

                if (tvFansGroupSign != null) {
                    // The button stays disabled until the reload below sets its new state.
                    tvFansGroupSign.setEnabled(false);
                }

                getData(userId);
                showSignSuccessDialog(model.getD());

            }
        }
    }

    /**
     * Looks for an unsigned day before today, treating today as 1-based. Example: today = 3 checks
     * indices 0 and 1; if day 2 is not "Y" the result is true. Index 2 onwards stops the scan.
     */
    private boolean checkHasRepairSign() {
        boolean hasRepairSign = false;
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                HnFansGroupInfoModel.DBean.SignInInfoBean.ListBean listBean = mAdapter.getData().get(i);
                if (i + 1 < mAdapter.getToday()) {
                    if (!"Y".equals(listBean.getSign_in_flg())) {
                        hasRepairSign = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return hasRepairSign;
    }

    private void showSignSuccessDialog(HnFansGroupSignModel.DBean d) {
        if (d != null && tvFansGroupSign != null) {
            HnFansGroupSignSuccessDialog dialog = HnFansGroupSignSuccessDialog.newInstance(d.getGift_logo(), d.getGift_name(), d.getGift_number() + "");
            dialog.show(getFragmentManager(), "");

            // The success dialog closes itself after 2000 ms. dismissAllowingStateLoss lets it
            // close even after the state has been saved.
            tvFansGroupSign.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismissAllowingStateLoss();
                }
            }, 2000);
        }
    }

    @Override
    public void requestFail(String actionName, int code, String msg) {
        if (mActivity != null && !mActivity.isFinishing() && mFansBiz != null) {
            mActivity.done();
            if ("FansGroupSign".equals(actionName)) {
                // Server code 10027 gets a recharge prompt carrying the server's message; other
                // sign failures only show a toast.
                if (code == 10027) {
                    CommDialog.newInstance(mActivity)
                            .setClickListen(new CommDialog.TwoSelDialog() {
                                @Override
                                public void rightClick() {
                                    if (mActivity != null) {
                                        HnRechargeCoinActivity.luncher(mActivity);
                                    }
                                }

                                @Override
                                public void leftClick() {

                                }
                            })
                            .setContent(msg)
                            .setCanceledOnOutside(true)
                            .setRightText("去充值")
                            .show();
                } else {
                    if (!TextUtils.isEmpty(msg)) {
                        HnToastUtils.showBottomToast(msg);
                    }
                }
            } else {
                // A failed info fetch only shows a toast, and the dialog stays open.
                if (!TextUtils.isEmpty(msg)) {
                    HnToastUtils.showBottomToast(msg);
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener, if set, is told after every dismissal, whatever caused it.
        if (listener != null) {
            listener.dismiss();
        }
    }

    private OnDismissEvent listener;

    /**
     * Returns this so it can be chained after newInstance.
     */
    public HnFansGroupSignDialog setListener(OnDismissEvent l) {
        listener = l;
        return this;
    }

    public interface OnDismissEvent {
        void dismiss();
    }
}
