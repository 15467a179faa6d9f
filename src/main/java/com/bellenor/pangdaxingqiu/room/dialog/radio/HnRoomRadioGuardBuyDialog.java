/*
 * Bottom sheet for buying one of three guard tiers for a radio room's host. It shows the host's
 * avatar and nickname, a tab per tier, and a button labelled with the tier's price and duration.
 * newInstance packs room id, starting level and host data into arguments; onCreateDialog reads
 * them, selects the matching tab and requests the tier prices, whose reply fills the button text.
 * Switching tabs updates mSelectItem and restyles the header, divider colours and perk images.
 * Pressing the button posts a purchase for the selected tier; success updates the balance, tells
 * the listener the bought level and closes the sheet.
 */
package com.bellenor.pangdaxingqiu.room.dialog.radio;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.tab.CommonTabLayout;
import com.hn.library.tab.entity.TabEntity;
import com.hn.library.tab.listener.CustomTabEntity;
import com.hn.library.tab.listener.OnTabSelectListener;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.edit.HnSkinCenterTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.model.HnRadioGuradPirceModel;
import com.seldarel.model.HnRoomRadioGuradMessageModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;

import java.util.ArrayList;

/**
 * 类描述：电台购买守护
 **/
public class HnRoomRadioGuardBuyDialog extends AppCompatDialogFragment {

    private BaseActivity mActivity;
    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(com.daliwangluo.voiceapp.R.id.mSlidTab)
    CommonTabLayout mSlidTab;
    @BindView(R.id.mRlTop)
    RelativeLayout mRlTop;
    @BindView(R.id.mTvRoomName)
    TextView mTvRoomName;
    @BindView(R.id.mViewLineLeft)
    View mViewLineLeft;
    @BindView(R.id.mTvGuradName)
    TextView mTvGuradName;
    @BindView(R.id.mViewLineRight)
    View mViewLineRight;
    @BindView(R.id.mIv1)
    ImageView mIv1;
    @BindView(R.id.mIv2)
    ImageView mIv2;
    @BindView(R.id.mIv3)
    ImageView mIv3;
    @BindView(R.id.mTvOpen)
    HnSkinCenterTextView mTvOpen;

    /**
     * Tab titles in index order: 0 gold, 1 silver, 2 bronze. Every index check below relies on
     * this order.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Selected tab index, 0 to 2. It decides the header styling, the price text and the category
     * sent when buying.
     */
    private int mSelectItem = 0;

    private Unbinder mUnbinder;

    private String mRoomId;
    private String mHostUserId;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;
    /**
     * Tier prices from the guard config request. It is null until that reply arrives, and while it
     * is null the button text stays as the layout sets it.
     */
    private HnRadioGuradPirceModel.DBean mBean;

    private OnRadioGuardBuyClickListener mListener;

    /**
     * Latest instance built by newInstance, kept in a static field.
     */
    private static HnRoomRadioGuardBuyDialog dialog;

    public HnRoomRadioGuardBuyDialog() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            // Clears the bound view fields, which is why setGuradPirce checks mTvOpen before using
            // it.
            mUnbinder.unbind();
        }
    }

    public static HnRoomRadioGuardBuyDialog newInstance(String roomId, int guardLv, TtEnterRoomMessageModel.DBean.RoomSeatBean hostMessage) {
        dialog = new HnRoomRadioGuardBuyDialog();
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putInt("guardLv", guardLv);
        args.putParcelable("hostMessage", hostMessage);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mRoomId = getArguments().getString("roomId");
        mHostMessage = getArguments().getParcelable("hostMessage");
        // The hostMessage argument must be present; its user id becomes the guard target that
        // buyGurad sends.
        mHostUserId = mHostMessage.getUser_id();

        View view = View.inflate(mActivity, R.layout.dialog_room_radio_guard_buy, null);
        mUnbinder = ButterKnife.bind(this, view);

        // Clearing first keeps the list at three entries if this fragment builds its dialog again.
        mTabEntities.clear();
        mTabEntities.add(new TabEntity("黄金守护"));
        mTabEntities.add(new TabEntity("白银守护"));
        mTabEntities.add(new TabEntity("青铜守护"));
        mSlidTab.setTabData(mTabEntities);
        mSlidTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                changeTabMessage(position);
                setCheckTitle(position);
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting reapplies only the tier details, since the title styling has not
                // changed.
                changeTabMessage(position);
            }
        });

        int guardLv=getArguments().getInt("guardLv",-1);
        // Maps guard level to tab index in reverse, because tabs run from gold to bronze. Level 1
        // opens tab 2 (bronze) and level 2 opens tab 1 (silver); 3, the -1 default and any other
        // value open tab 0 (gold).
        switch (guardLv)
        {
            case 1:
                mSelectItem=2;
                mSlidTab.setCurrentTab(2);
                break;
            case 2:
                mSelectItem=1;
                mSlidTab.setCurrentTab(1);
                break;
            default:
                //黄金
                mSelectItem=0;
                mSlidTab.setCurrentTab(0);
                break;
        }
        // Applies the title styling and tier details for the starting tab. Before the prices
        // arrive, changeTabMessage sets the header and images but leaves the button text
        // unchanged.
        setCheckTitle(mSelectItem);
        changeTabMessage(mSelectItem);


        FrescoExtKt.setControllerDefStatic(mIvImg, mHostMessage.getUser_avatar());
        mTvRoomName.setText(mHostMessage.getUser_nickname());

        // The price reply arrives later and reruns changeTabMessage for whichever tab is selected
        // by then.
        getGuradMessage(true);


        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width is set, to the display width; the height comes from the style and layout,
        // and the window sits at the bottom.
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);

        return dialog;
    }

    @OnClick({R.id.mIvImg, R.id.mTvOpen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the open button acts here, buying the tier of the current tab.
            case R.id.mTvOpen:
                buyGurad();
                break;
        }

    }


    /**
     * Enlarges and bolds the title at position and resets every other title, so exactly one title
     * looks selected.
     */
    private void setCheckTitle(int position) {
        for (int i = 0; i < mTabEntities.size(); i++) {
            if (i == position) {
                setTabTextStateTitle(position, true, mSlidTab);
            } else {
                setTabTextStateTitle(i, false, mSlidTab);
            }
        }
    }

    /**
     * 选中 tab 文字状态
     */
    protected void setTabTextStateTitle(int currentTab, boolean isSelect, CommonTabLayout tabLayout) {
        if (tabLayout == null) {
            return;
        }
        TextView textView = tabLayout.getTitleView(currentTab);
        // setTextSize uses scaled pixels here: 16 for the selected title, 12 for the others.
        textView.setTextSize(isSelect ? 16 : 12);
        textView.setTypeface(Typeface.defaultFromStyle(isSelect ? Typeface.BOLD : Typeface.NORMAL));

    }

    private void changeTabMessage(int position) {
        // Stores the new index first, so a later purchase uses the tab the user last saw.
        this.mSelectItem = position;
        if (mSelectItem == 0) {
            //黄金
            mRlTop.setBackgroundResource(R.drawable.icon_radio_gurad_buy_top_lv3);
            mViewLineLeft.setBackgroundColor(0xFFF8C743);
            mViewLineRight.setBackgroundColor(0xFFF8C743);
            mTvGuradName.setText("黄金守护专属特权");

            mIv1.setImageResource(R.drawable.icon_radio_guard_detail_3_1);
            mIv2.setImageResource(R.drawable.icon_radio_guard_detail_3_2);
            mIv3.setImageResource(R.drawable.icon_radio_guard_detail_3_3);

            setGuradPirce(mSelectItem);
        } else if (1 == mSelectItem) {
            //白银
            mRlTop.setBackgroundResource(R.drawable.icon_radio_gurad_buy_top_lv2);
            mViewLineLeft.setBackgroundColor(0xFFAFE1FF);
            mViewLineRight.setBackgroundColor(0xFFAFE1FF);
            mTvGuradName.setText("白银守护专属特权");
            mIv1.setImageResource(R.drawable.icon_radio_guard_detail_2_1);
            mIv2.setImageResource(R.drawable.icon_radio_guard_detail_2_2);
            mIv3.setImageResource(R.drawable.icon_radio_guard_detail_2_3);
            setGuradPirce(mSelectItem);
        } else if (2 == mSelectItem) {
            //青铜
            mRlTop.setBackgroundResource(R.drawable.icon_radio_gurad_buy_top_lv1);
            mViewLineLeft.setBackgroundColor(0xFFDCC0B0);
            mViewLineRight.setBackgroundColor(0xFFDCC0B0);
            mTvGuradName.setText("青铜守护专属特权");
            mIv1.setImageResource(R.drawable.icon_radio_guard_detail_1_1);
            mIv2.setImageResource(R.drawable.icon_radio_guard_detail_1_2);
            mIv3.setImageResource(R.drawable.icon_radio_guard_detail_1_3);

            setGuradPirce(mSelectItem);
        }
    }

    private void setGuradPirce(int position) {


        if (mTvOpen == null) {
            return;
        }
        // Without config data nothing is written; getGuradMessage comes back through
        // changeTabMessage once mBean is set.
        if (mBean == null) {
            return;
        }
        this.mSelectItem = position;

        // For example, a gold price of 100 and 30 days gives the text 100（30天）立即开通.
        if (this.mSelectItem == 0) {
            //黄金
            mTvOpen.setText(mBean.getRadio_room_guard_gold_price() + "（" + mBean.getRadio_room_guard_gold_single_day() + "天）立即开通");
        } else if (1 == mSelectItem) {
            //白银
            mTvOpen.setText(mBean.getRadio_room_guard_silver_price() + "（" + mBean.getRadio_room_guard_silver_single_day() + "天）立即开通");
        } else if (2 == mSelectItem) {
            //青铜
            mTvOpen.setText(mBean.getRadio_room_guard_bronze_price() + "（" + mBean.getRadio_room_guard_bronze_single_day() + "天）立即开通");
        }
    }

    public HnRoomRadioGuardBuyDialog setOnRadioGuardBuyClickListener(OnRadioGuardBuyClickListener listener) {
        this.mListener = listener;
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "roomRadioGuradBuy");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void getGuradMessage(boolean isShowLoading) {
        OkGo.<HnRadioGuradPirceModel>post(NetConstant.setHttpUrl("/room/radio/guardConfig"))
                .execute(new JsonCallback<HnRadioGuradPirceModel>() {
                    @Override
                    public void onRequestSuccess(HnRadioGuradPirceModel bean, String msg) {
                        // The reply can come after the fragment has left its activity; returning
                        // then avoids touching views that are gone.
                        if (getActivity() == null) {
                            return;
                        }
                        if (bean.getD() == null) {
                            // 数据为空
                            return;
                        }
                        mBean = bean.getD();
                        // Reruns the current tab so its price appears as soon as the data is in.
                        changeTabMessage(mSelectItem);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    private void buyGurad() {
        HnHashMap mHashMap = new HnHashMap();
        mHashMap.put("room_id", mRoomId);
        mHashMap.put("guard_user_id", mHostUserId);
        // Index 0 sends gold, 1 sends silver, and anything else sends bronze.
        if (mSelectItem == 0) {
            mHashMap.put("guard_category", "gold");
        } else if (1 == mSelectItem) {
            mHashMap.put("guard_category", "silver");
        } else {
            mHashMap.put("guard_category", "bronze");
        }
        ((PostRequest) ((PostRequest) OkGo.<HnRoomRadioGuradMessageModel>post(NetConstant.setHttpUrl("/room/radio/buyRadioGuard"))
                .params(mHashMap))
                .isMultipart(true))
                .execute(new JsonCallback<HnRoomRadioGuradMessageModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomRadioGuradMessageModel bean, String msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (bean.getD() == null) {
                            // 数据为空
                            return;
                        }
                        // Stores the new balance only when the reply carries one.
                        if (!TextUtils.isEmpty(bean.getD().getUser_coin())) {
                            HnUserControl.getInstance().setUserCoin(bean.getD().getUser_coin());
                        }

                        // The listener gets the level in the success dialog's numbering. Tab 0
                        // reports 3 and tab 1 reports 2. Tab 2 reports 1, but only when the
                        // reply's bronze flag is Y.
                        if (mSelectItem == 0) {
                            //黄金
                            if (mListener != null) {
                                mListener.onClick(3, "黄金");
                            }

                        } else if (1 == mSelectItem) {
                            //白银
                            if (mListener != null) {
                                mListener.onClick(2, "白银");
                            }

                        } else {
                            if ("Y".equals(bean.getD().getBronze_flg())) {
                                //青铜
                                if (mListener != null) {
                                    mListener.onClick(1, "青铜");
                                }
                            }
                        }
                        // Closes in every success case that carries data. This includes bronze
                        // without the Y flag, where the listener is not called.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Code 10027 is handled as a low balance: the toast names the configured
                        // coin and the recharge screen opens. Any other code shows the server's
                        // message.
                        if (10027 == code) {
                            HnToastUtils.showToastShort("您的" + HnAppConfigUtil.getCoinName() + "不足，请充值");
                            HnRechargeCoinActivity.luncher(getActivity());
                        } else {
                            HnToastUtils.showToastShort(msg);
                        }
                    }
                });
    }

    /**
     * Receives the bought level, 1 to 3, and the tier's Chinese name after a successful purchase.
     */
    public interface OnRadioGuardBuyClickListener {
        void onClick(int guard_type, String guard_type_name);
    }
}
