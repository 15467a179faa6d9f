/*
 * Bottom sheet offered to a viewer who has not joined a fans group, showing the group header,
 * member total, a fixed grid of four perks and a join button priced in diamonds. newInstance
 * reuses one static instance and stores the group bean, host flag, balance, rule URL and host name
 * as arguments, which onCreateDialog copies into fields each time it builds the view. Clicking
 * join compares the balance with the price and either calls HnFansGroupBiz.joinFansGroup or offers
 * a recharge. The fragment is the biz's request listener: a join success closes the dialog and
 * hands the result to OnJoinFansGroupListener, and a failure may offer a recharge or show a toast.
 * The rule icon and member total open the rule and rank dialogs.
 */
package com.bellenor.pangdaxingqiu.ui.fansgroup.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.dialog.CommDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.text.LinearGradientFontSpan;
import com.seldarel.model.HnFansGroupInfoModel;
import com.seldarel.model.HnFansGroupJoinModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnFansGroupBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 用户没加入粉丝团dialog
 */
public class HnFansGroupUserNotJoinDialog extends AppCompatDialogFragment implements BaseRequestStateListener {


    private BaseActivity mActivity;
    private HnFansGroupBiz mFansBiz;
    /**
     * Null when the "bean" argument is absent; in that case the header, join text and member total
     * keep their layout defaults, and the join and rank clicks do nothing.
     */
    private HnFansGroupInfoModel.DBean.GroupInfoBean group_info; // 粉丝团信息
    private boolean meIsHost;  // 自己是否是主播
    /**
     * Kept as text and parsed into a double only on the join click; it defaults to "0.0" when the
     * argument is missing.
     */
    private String user_coin;     //用户钻石
    private String fans_group_desc_url;     //粉丝团规则
    private OnJoinFansGroupListener onJoinFansGroupListener;
    private String hostName;        // 主播昵称

    /**
     * Returns one shared instance, created when none is held. Every call replaces all five
     * arguments with a new bundle.
     */
    public static HnFansGroupUserNotJoinDialog newInstance(HnFansGroupInfoModel.DBean.GroupInfoBean bean, boolean meIsHost, String user_coin, String fans_group_desc_url, String hostName) {
        Bundle bundle = new Bundle();
        if (sDialog == null) {
            sDialog = new HnFansGroupUserNotJoinDialog();
        }
        bundle.putParcelable("bean", bean);
        bundle.putBoolean("meIsHost", meIsHost);
        bundle.putString("user_coin", user_coin);
        bundle.putString("hostName", hostName);
        bundle.putString("fans_group_desc_url", fans_group_desc_url);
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
        // A new biz is created and bound on every build, so request callbacks come back to
        // requestSuccess and requestFail of this fragment.
        mFansBiz = new HnFansGroupBiz(mActivity);
        mFansBiz.setListener(this);
        // Arguments are read again on each build, so values set by a later newInstance call appear
        // the next time the dialog is created.
        if (getArguments() != null) {
            group_info = getArguments().getParcelable("bean");
            meIsHost = getArguments().getBoolean("meIsHost");
            user_coin = getArguments().getString("user_coin", "0.0");
            hostName = getArguments().getString("hostName", "");
            fans_group_desc_url = getArguments().getString("fans_group_desc_url", "");
        }
        View view = View.inflate(mActivity, R.layout.dialog_fans_group_user_not_join, null);
        TextView tvFansGiftText = view.findViewById(R.id.tvFansGiftText);
        TextView tvTotalNum = view.findViewById(R.id.tvTotalNum);
        TextView tvJoinFansGroup = view.findViewById(R.id.tvJoinFansGroup);
        ImageView ivRule = view.findViewById(R.id.ivRule);
        if (ivRule != null) {
            ExtKt.onClick(ivRule, 1000L, (Function1<View, Unit>) v -> {
                // With an empty rule URL the click does nothing.
                if (!TextUtils.isEmpty(fans_group_desc_url)) {
                    HnFansGroupRuleDialog.newInstance(fans_group_desc_url).show(getFragmentManager(), "");
                }
                return null;
            });
        }
        initRvFansGift(view.findViewById(R.id.rvFansGift));
        SpannableString ss = new SpannableString("粉丝团专属特权");
        // One gradient span covers the whole label, from 0 to its length.
        ss.setSpan(new LinearGradientFontSpan(0), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFansGiftText.setText(ss);
        if (group_info != null) {
            tvJoinFansGroup.setText("加入粉丝团（" + group_info.getJoin_need_coin() + "）");
            // A host never sees the join button; any other user sees it unless my_exists_flg is
            // exactly "Y".
            if (meIsHost) {
                ExtKt.visible(tvJoinFansGroup, false);
            } else {
                ExtKt.visible(tvJoinFansGroup, !"Y".equals(group_info.getMy_exists_flg()));
            }
            tvTotalNum.setText(group_info.getFans_total_number() + "");
            // A host name "Ann" gives "Ann的粉丝团"; with an empty host name the group's own name is
            // used.
            if (!TextUtils.isEmpty(hostName)) {
                ((TextView) view.findViewById(R.id.tvFansGroupName)).setText(hostName + "的粉丝团");
            } else {
                ((TextView) view.findViewById(R.id.tvFansGroupName)).setText(group_info.getGroup_name());
            }
            if (mActivity != null) {
                FrescoExtKt.setControllerDefStatic((FrescoImageView) view.findViewById(R.id.ivHeader), group_info.getUser_avatar());
            }
        }
        if (tvJoinFansGroup != null) {
            ExtKt.onClick(tvJoinFansGroup, 1000L, (Function1<View, Unit>) v -> {
                // The click has no effect unless the activity, a non-empty balance, the group bean
                // and a non-empty price are all present.
                if (mActivity != null && !TextUtils.isEmpty(user_coin) && group_info != null && !TextUtils.isEmpty(group_info.getJoin_need_coin())) {
                    if (mFansBiz != null) {
                        double my_coin = Double.parseDouble(user_coin);
                        double need_coin = Double.parseDouble(group_info.getJoin_need_coin());
                        // A price of 0 or less joins at once; a balance of 50 against a price of
                        // 100 opens the recharge prompt reading "加入粉丝团需100.0钻石…"; a balance of 100
                        // against 100 joins, because the check uses a strict less-than.
                        if (need_coin <= 0) {
                            mFansBiz.joinFansGroup(group_info.getUser_id());
                        } else if (my_coin < need_coin) {
                            CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                                @Override
                                public void rightClick() {
                                    if (mActivity != null) {
                                        HnRechargeCoinActivity.luncher(mActivity);
                                        // After the recharge screen opens this sheet closes, while
                                        // the left button only closes the prompt.
                                        dismissAllowingStateLoss();
                                    }
                                }

                                @Override
                                public void leftClick() {
                                }
                            }).setContent("加入粉丝团需" + need_coin + "钻石，当前余额不足").setCanceledOnOutside(true).setRightText("去充值").show();
                        } else {
                            mFansBiz.joinFansGroup(group_info.getUser_id());
                        }
                    }
                }
                return null;
            });
        }
        if (tvTotalNum != null) {
            ExtKt.onClick(tvTotalNum, 1000L, (Function1<View, Unit>) v -> {
                if (group_info != null) {
                    // The rank dialog gets the group owner's user id and the host flag, so it can
                    // tell whether a host is viewing.
                    HnFansGroupRankDialog.newInstance(group_info.getUser_id(), meIsHost).show(getFragmentManager(), "");
                }
                return null;
            });
        }
        return initDialog(view);
    }

    /**
     * Builds a single row of four fixed perks: four columns and an item count of 4. Position 0
     * loads its icon through Glide into an ImageView, and positions 1 to 3 use the Fresco helper
     * on a FrescoImageView.
     */
    private void initRvFansGift(RecyclerView rvFansGift) {
        if (mActivity != null) {
            if (rvFansGift != null) {
                rvFansGift.setLayoutManager(new GridLayoutManager(mActivity, 4));
                rvFansGift.setAdapter(new CommRecyclerAdapter() {
                    @Override
                    public int getItemCount() {
                        return 4;
                    }

                    @Override
                    protected int getLayoutID(int position) {
                        return R.layout.adapter_fans_group_no_join_gift;
                    }

                    @Override
                    protected void onBindView(BaseViewHolder holder, int position) {
                        // Binding is skipped when no activity was captured, so the cells stay
                        // empty.
                        if (mActivity == null) {
                            return;
                        }
                        switch (position) {
                            case 0:
                                Glide.with(HnUiUtils.getContext()).load(R.drawable.icon_fans_group_gift_1).into((ImageView) holder.getView(R.id.ivGift));
                                ((TextView) holder.getView(R.id.tvGiftName)).setText("粉丝铭牌");
                                break;
                            case 1:
                                FrescoExtKt.setControllerDefRes((FrescoImageView) holder.getView(R.id.ivGift), R.drawable.icon_fans_group_gift_2);
                                ((TextView) holder.getView(R.id.tvGiftName)).setText("陪伴礼包");
                                break;
                            case 2:
                                FrescoExtKt.setControllerDefRes((FrescoImageView) holder.getView(R.id.ivGift), R.drawable.icon_fans_group_gift_3);
                                ((TextView) holder.getView(R.id.tvGiftName)).setText("进房特效");
                                break;
                            case 3:
                                FrescoExtKt.setControllerDefRes((FrescoImageView) holder.getView(R.id.ivGift), R.drawable.icon_fans_group_gift_4);
                                ((TextView) holder.getView(R.id.tvGiftName)).setText("粉团礼物");
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }


    private Dialog initDialog(View view) {
        // Width matches the full display and height is a fixed 382dp, anchored to the bottom edge;
        // an outside touch cancels it.
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomTraDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        attributes.height = HnUtils.dip2px(mActivity, 382);
        window.setAttributes(attributes);
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Same pattern as elsewhere: remove any earlier add of this fragment, show it under a
            // fixed tag, and print and swallow failures.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "noJoinFansGroupDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void requesting() {
    }

    @Override
    public void requestSuccess(String tag, String message, Object obj) {
        // Callbacks that arrive once the activity is gone or finishing are ignored.
        if (mActivity == null || mActivity.isFinishing() || mFansBiz == null) {
            return;
        }
        if ("FansGroupJoin".equals(tag)) {
            HnFansGroupJoinModel groupJoinModel = (HnFansGroupJoinModel) obj;
            // The sheet closes and the listener is told only when the response model and its D
            // part are both present; otherwise nothing changes.
            if (groupJoinModel != null && groupJoinModel.getD() != null) {
                dismissAllowingStateLoss();
                if (this.onJoinFansGroupListener != null) {
                    this.onJoinFansGroupListener.joinSuccess(groupJoinModel.getD());
                }
            }
        }
    }

    @Override
    public void requestFail(String tag, int requestCode, String message) {
        if (mActivity == null || mActivity.isFinishing() || mFansBiz == null) {
            return;
        }
        if ("FansGroupJoin".equals(tag)) {
            // For a join failure only code 10027 reacts, showing the server message with a
            // recharge button; other join failure codes are silent.
            if (requestCode == 10027) {
                CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void rightClick() {
                        if (mActivity != null) {
                            HnRechargeCoinActivity.luncher(mActivity);
                        }
                    }

                    @Override
                    public void leftClick() {
                    }
                }).setContent(message).setCanceledOnOutside(true).setRightText("去充值").show();
            }
        } else {
            // Failures under any other tag show the server message as a bottom toast when it is
            // not empty.
            if (!TextUtils.isEmpty(message)) {
                HnToastUtils.showBottomToast(message);
            }
        }
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Unlike the sign-in card, this always forwards dismissal to the listener, including after
        // a successful join.
        super.onDismiss(dialog);
        if (this.onJoinFansGroupListener != null) {
            this.onJoinFansGroupListener.onDismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sDialog == this) {
            sDialog = null;
        }
    }

    /**
     * Returns this, so it can be chained after newInstance and before show.
     */
    public HnFansGroupUserNotJoinDialog setOnJoinFansGroupListener(OnJoinFansGroupListener onJoinFansGroupListener) {
        this.onJoinFansGroupListener = onJoinFansGroupListener;
        return this;
    }

    /**
     * joinSuccess gets the D part of the join response; onDismiss runs on every dismissal.
     */
    public interface OnJoinFansGroupListener {
        void joinSuccess(HnFansGroupJoinModel.DBean dBean);

        void onDismiss();
    }

    /**
     * This is the single instance that newInstance reuses across calls until it is destroyed.
     */
    private static HnFansGroupUserNotJoinDialog sDialog;
}
