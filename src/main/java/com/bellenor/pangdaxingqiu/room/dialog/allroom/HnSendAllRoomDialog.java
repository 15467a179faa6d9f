/*
 * Builds a centred dialog for sending a server-wide broadcast with a text field limited to 30
 * characters, a diamond price and an optional coupon toggle. onCreateDialog inflates the view and
 * creates the HnBroadCastBiz, onResume asks it for the broadcast config, and requestSuccess loads
 * the price bounds, step, balance and coupon, then calls bindEvent to wire the price and send
 * controls. Holding plus or minus starts a single-thread scheduler that posts a message every 100
 * ms to MyHandler, which moves the price within its bounds. Releasing the button, reaching a bound
 * or calling dismiss shuts the scheduler down. newInstance hands out one shared static instance,
 * which onDestroy clears.
 */
package com.bellenor.pangdaxingqiu.room.dialog.allroom;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.dialog.CommDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.seldarel.model.HnBroadCastConfigModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnBroadCastBiz;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 全服房间通告页面
 **/
public class HnSendAllRoomDialog extends AppCompatDialogFragment implements BaseRequestStateListener {
    /**
     * Shared instance reused by newInstance; reset to null only when that same instance is
     * destroyed.
     */
    private static HnSendAllRoomDialog sDialog;
    /**
     * 加减号点击的时候每次的变化砖石数目
     */
    private long addOrSubNum = 100;
    /**
     * 全服广播的默认值
     */
    private long mCurrentPrice = 0;
    /**
     * 全服广播价格上限
     */
    private long limit = 0;
    /**
     * 全服广播价格下限
     */
    private long mMinPrice = 0;

    private BaseActivity mActivity;
    private HnBroadCastBiz mBiz;
    private ImageView ivReduce, ivAdd;
    private TextView tvSend, tvTitle, tvCoinNum,tvToRecharge, tvCoupon;
    private EditText mEdContent;
    private String roomId;
    /**
     * Receives the repeating step messages posted from the scheduler thread, so price changes and
     * view updates happen on the handler's looper.
     */
    private MyHandler myHandler = new MyHandler(this);

    /**
     * 一次请求成功
     */
    @Override
    public void requestSuccess(String requestName, String info, Object t) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (mBiz == null) {
            return;
        }
        // Reached only while the activity is alive and the biz exists; both request names pass
        // through here before branching.
        mActivity.done();
        if ("BroadCastConfig".equals(requestName)) {
            HnBroadCastConfigModel mModel = (HnBroadCastConfigModel) t;
            if (mModel == null || mModel.getD() == null) {
                return;
            }
            if(tvTitle != null){
                // Clicks on the title are throttled to one per second and open the rules dialog
                // with the config's description list.
                ExtKt.onClick(tvTitle, 1000, o -> {
                    HnSendAllRoomRuleDialog.newInstance(mModel.getD().getDesc()).show(getFragmentManager(), "");
                    return null;
                });
            }
            // Bounds, current price and step come from the config as decimal strings parsed to
            // long. setCoinText runs before the step is updated, since the step only matters once
            // buttons are pressed.
            mMinPrice = Long.parseLong(mModel.getD().getUnit_price());
            mCurrentPrice = Long.parseLong(mModel.getD().getCurrent_price());
            limit = Long.parseLong(mModel.getD().getLimit());
            setCoinText();
            addOrSubNum = Long.parseLong(mModel.getD().getIncr());
            if (tvToRecharge != null) {
                tvToRecharge.setText(mModel.getD().getUser_coin() + "");
            }
            try {
                // The coupon line stays visible only for a positive count. A count that does not
                // parse leaves its visibility unchanged, because the exception is swallowed.
                if (!TextUtils.isEmpty(mModel.getD().getBroadcast_coupon())) {
                    int coupon = Integer.parseInt(mModel.getD().getBroadcast_coupon());
                    if (coupon > 0) {
                        tvCoupon.setVisibility(View.VISIBLE);
                        tvCoupon.setText("使用广播券 " + coupon + "/" + mModel.getD().getTotal_broadcast_coupon());
                    } else {
                        tvCoupon.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
            // Price and send controls are wired only after the config has arrived, so steps never
            // use the default step of 100 and zero bounds.
            bindEvent();
        } else if ("BroadCastSend".equals(requestName)) {
            dismissAllowingStateLoss();
            HnToastUtils.showBottomToast("发送成功");
        }
    }

    /**
     * 一次请求失败
     */
    @Override
    public void requestFail(String requestName, int code, String failReason) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (mBiz == null) {
            return;
        }
        mActivity.done();
        if ("BroadCastSend".equals(requestName)) {
            // Code 10027 on a send opens a confirm dialog whose right button opens the recharge
            // screen; other failures show failReason as a toast.
            if (10027 == code) {
                CommDialog.newInstance(mActivity).setContent(failReason).setRightText("去充值")
                        .setLeftText("取消").setClickTwoListener(new CommDialog.TwoSelDialog() {
                    @Override
                    public void rightClick() {
                        if (mActivity != null) {
                            HnRechargeCoinActivity.luncher(mActivity);
                        }
                    }

                    @Override
                    public void leftClick() {

                    }
                }).show();
            } else {
                if (!TextUtils.isEmpty(failReason)) {
                    HnToastUtils.showBottomToast(failReason);
                }
            }
        }
        // This toast runs for every failed request with a non-empty reason, including the send
        // branch above.
        if (!TextUtils.isEmpty(failReason)) {
            HnToastUtils.showBottomToast(failReason);
        }
    }

    /**
     * 获取实例
     */
    public static HnSendAllRoomDialog newInstance(String roomId) {
        Bundle bundle = new Bundle();
        if (sDialog == null) {
            sDialog = new HnSendAllRoomDialog();
        }
        bundle.putString("roomId", roomId);
        sDialog.setArguments(bundle);
        return sDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is cast to BaseActivity, so the dialog must be shown from a
        // BaseActivity.
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sDialog == this) {
            sDialog = null;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A missing roomId becomes an empty string. The arguments bundle must exist, which
        // newInstance ensures.
        roomId = getArguments().getString("roomId", "");
        mBiz = new HnBroadCastBiz(mActivity);
        mBiz.setListener(this);
        View view = View.inflate(mActivity, R.layout.dialog_send_all_room, null);
        tvCoupon = view.findViewById(R.id.tvCoupon);
        tvCoinNum = view.findViewById(R.id.tvCoinNum);
        tvToRecharge = view.findViewById(R.id.tvToRecharge);
        if (tvToRecharge != null) {
            // Recharge clicks are throttled to one per second.
            ExtKt.onClick(tvToRecharge, 1000, o -> {
                if (mActivity != null) {
                    HnRechargeCoinActivity.luncher(mActivity);
                }
                return null;
            });
        }
        tvTitle = view.findViewById(com.calnotix.chatui.R.id.tvTitle);
        TextView mTvNum = view.findViewById(R.id.mTvNum);
        mEdContent = view.findViewById(R.id.mEdContent);
        mEdContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returns true for Enter key events so that Enter is consumed; other editor actions
            // fall through to the default handling.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //注意此处为“==”而不是“.equals”哦
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        // Starts as "0/30" for an empty field.
        mTvNum.setText(mEdContent.getText().toString().length() + "/" + MAX_COUNT);
        initEditListener(mEdContent, mTvNum);
        mEdContent.requestFocus();
        HnSystemUtils.showKeyBoard(mEdContent);

        ivAdd = view.findViewById(R.id.ivAdd);
        tvSend = view.findViewById(R.id.tvSend);
        ivReduce = view.findViewById(R.id.ivReduce);
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        if (tvCoupon != null) {
            // Each click flips the coupon's selected state, which the send click passes on as the
            // use-coupon flag.
            ExtKt.onClick(tvCoupon, 500, o -> {
                tvCoupon.setSelected(!tvCoupon.isSelected());
                return null;
            });
        }
        // View fields are only looked up here; listeners on plus, minus and send are attached
        // later by bindEvent.
        return initDialog(view);
    }

    private void bindEvent() {
        if (ivReduce != null) {
            // Returning true consumes the whole gesture, so UP and CANCEL reach this listener and
            // end the repeat that DOWN started.
            ivReduce.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        updateAddOrSubtract(v.getId());
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        stopAddOrSubtract();
                    }
                    return true;
                }
            });
        }
        if (ivAdd != null) {
            ivAdd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        updateAddOrSubtract(v.getId());
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        stopAddOrSubtract();
                    }
                    return true;
                }
            });
        }
        if (tvSend != null) {
            ExtKt.onClick(tvSend, 1000, o -> {
                if (mBiz != null) {
                    if (mEdContent != null) {
                        String content = mEdContent.getText().toString();
                        // The message needs at least 5 characters; the upper limit of 30 is
                        // enforced by the text watcher.
                        if (TextUtils.isEmpty(content) || content.length() < 5) {
                            HnToastUtils.showBottomToast("最少输入5个字哦");
                            return null;
                        }
                        // The price goes to the server as the decimal string of mCurrentPrice,
                        // along with the room and the coupon flag.
                        mBiz.sendBroadCast(content, mCurrentPrice + "", roomId, tvCoupon.isSelected());
                    }
                }
                return null;
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBiz != null) {
            // Runs on every resume, so the config and balance are fetched again each time the
            // dialog returns to the foreground.
            mBiz.getBroadCastConfig();
        }
    }


    /**
     * Non-null only while a plus or minus button is being held.
     */
    private ScheduledExecutorService scheduledExecutor;

    /**
     * 减号或者加号处理
     */
    private void updateAddOrSubtract(final int id) {
        // Shuts down any earlier scheduler first, so at most one repeat runs at a time.
        stopAddOrSubtract();
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = id;
                myHandler.sendMessage(message);
            }
            //两次run 之间间隔的时间
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    //销毁线程
    private void stopAddOrSubtract() {
        if (scheduledExecutor != null) {
            // shutdownNow stops any further runs, but a message already posted may still be
            // handled afterwards.
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
    }

    private static class MyHandler extends Handler {
        /**
         * Held weakly so that pending messages do not keep the dialog alive.
         */
        final WeakReference<HnSendAllRoomDialog> dialogWeakReference;

        MyHandler(HnSendAllRoomDialog dialog) {
            super();
            dialogWeakReference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message message) {
            HnSendAllRoomDialog mDialog = dialogWeakReference.get();
            switch (message.what) {
                case R.id.ivReduce:
                    // Minus acts only while the price is above 0 and clamps to the minimum. For
                    // example, with price 300, step 100 and minimum 250, the price drops to 200,
                    // is raised to 250, the minimum toast shows and the repeat stops.
                    if (mDialog.mCurrentPrice > 0) {
                        mDialog.mCurrentPrice -= mDialog.addOrSubNum;
                        if (mDialog.mCurrentPrice < mDialog.mMinPrice) {
                            mDialog.mCurrentPrice = mDialog.mMinPrice;
                            HnToastUtils.showBottomToast("全服广播最低" + mDialog.mCurrentPrice + "钻石");
                            mDialog.stopAddOrSubtract();
                        }
                        mDialog.setCoinText();
                    }
                    break;
                case R.id.ivAdd:
                    mDialog.mCurrentPrice += mDialog.addOrSubNum;
                    // A limit of 0 or less means no upper bound. For example, with limit 1000,
                    // price 950 and step 100, the price reaches 1050, is clamped to 1000, and the
                    // repeat stops.
                    if (mDialog.limit > 0 && mDialog.mCurrentPrice > mDialog.limit) {
                        mDialog.mCurrentPrice = mDialog.limit;
                        HnToastUtils.showBottomToast("全服广播最高" + mDialog.limit + "钻石");
                        mDialog.stopAddOrSubtract();
                    }
                    mDialog.setCoinText();
                    break;

            }
        }
    }

    private void setCoinText() {
        if (tvCoinNum != null) {
            // Negative prices are shown and kept as 0.
            if (mCurrentPrice < 0) {
                mCurrentPrice = 0;
            }
            tvCoinNum.setText(mCurrentPrice + "");
        }
    }

    private Dialog initDialog(View mView) {
        Dialog mDialog = new Dialog(mActivity, R.style.PXCenterDialog);
        mDialog.setContentView(mView);
        mDialog.setCanceledOnTouchOutside(true);
        final Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is centred and as wide as the screen minus 80 dp.
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth() - HnUtils.dip2px(mActivity, 80);

        window.setAttributes(params);
        return mDialog;
    }

    @Override
    public void requesting() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the repeat so that no steps keep arriving after the dialog closes.
        stopAddOrSubtract();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removes this fragment from the manager before showing it again. The caller's tag is
            // ignored in favour of a fixed one, and any exception is only logged.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "sendAllRoomDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final int MAX_COUNT = 30;

    /**
     * 初始化字符串输入监听器
     */
    private void initEditListener(final EditText mEdContent, final TextView mTvNum) {
        if (mEdContent == null || mTvNum == null) {
            return;
        }
        mEdContent.addTextChangedListener(new TextWatcher() {
            // Captures the full text after each change, read in afterTextChanged to measure its
            // length.
            private CharSequence temp;// 监听前的文本
            private int editStart = 0; // 光标开始位置
            private int editEnd = 0; // 光标结束位置

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The caret range is read after the edit so the character just typed can be
                // removed.
                editStart = mEdContent.getSelectionStart();
                editEnd = mEdContent.getSelectionEnd();
                if (mTvNum != null) {
                    // The counter updates only up to 30; an over-long text keeps the old count
                    // until it is trimmed.
                    if (temp.length() <= MAX_COUNT) {
                        mTvNum.setText(temp.length() + "/" + MAX_COUNT);
                    }
                }
                if (temp.length() > MAX_COUNT) {
                    try {
                        // Removes the character before the caret. For example, typing a 31st
                        // character at the end with the caret at 31 deletes the range 30 to 31.
                        // setText then runs this watcher again on the trimmed text.
                        s.delete(editStart - 1, editEnd);
                        int tempSelection = editStart;
                        mEdContent.setText(s);
                        mEdContent.setSelection(tempSelection);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
