/*
 * Bottom dialog for editing a room topic, capped at 500 characters, that reports a new value on
 * confirm. newInstance stores the current topic, and onCreateDialog reads it and builds the view.
 * initView fills the field and the counter and wires cancel, confirm and a text watcher. The
 * watcher keeps the counter current, trims input past the cap and colors the confirm button to
 * show whether confirm would act. Confirm dismisses the dialog and calls the listener only when
 * the text is non-empty and differs from the starting topic.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.hn.library.base.BaseActivity;
import com.bellenor.pangdaxingqiu.R;

/**
 * 直播间设置话题
 */
public class HnLiveRoomSetTopicDialog extends AppCompatDialogFragment {

    /**
     * Most recent result of newInstance; setOnItemClickListener returns this field.
     */
    private static HnLiveRoomSetTopicDialog dialog;

    private BaseActivity mActivity;

    /**
     * Upper limit on topic length, enforced in afterTextChanged.
     */
    private final int MAX_INPUT_SIZE = 500;

    private String topic;

    public static HnLiveRoomSetTopicDialog newInstance(String topic) {
        dialog = new HnLiveRoomSetTopicDialog();
        Bundle args = new Bundle();
        args.putString("topic", topic);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            topic = getArguments().getString("topic");
        }
        View view = View.inflate(mActivity, R.layout.dialog_live_room_set_message_topic, null);
        initView(view);
        return initDialog(view);
    }

    /**
     * 设置样式
     */
    private Dialog initDialog(View view) {
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);
        return dialog;
    }

    private void initView(View view) {
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvSure = view.findViewById(R.id.tvSure);
        EditText mEtContent = view.findViewById(R.id.mEtContent);
        TextView mTvNum = view.findViewById(R.id.mTvNum);

        // The counter is set only for a non-empty topic; otherwise it keeps the layout's text
        // until the first edit.
        if (!TextUtils.isEmpty(topic)) {
            mEtContent.setText(topic);
            mTvNum.setText(topic.length() + "/" + MAX_INPUT_SIZE + "字");
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input and an unchanged topic are both ignored, so the dialog stays open
                // and no callback is made.
                if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                    return;
                }
                if (mEtContent.getText().toString().equals(topic)) {
                    return;
                }
                dismissAllowingStateLoss();
                if (listener != null)
                    listener.onSureClick(mEtContent.getText().toString());
            }
        });

        mEtContent.addTextChangedListener(new TextWatcher() {

            // Latest full text seen by onTextChanged, read in afterTextChanged.
            CharSequence changedText = null;
            int editStart = 0;
            int editEnd = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changedText = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = mEtContent.getSelectionStart();
                editEnd = mEtContent.getSelectionEnd();
                // The counter updates only while the text is within the cap, so it never shows
                // more than 500.
                if (changedText != null && changedText.length() <= MAX_INPUT_SIZE) {
                    mTvNum.setText(changedText.length() + "/" + MAX_INPUT_SIZE);
                }
                if (changedText != null) {
                    if (changedText.length() > MAX_INPUT_SIZE) {
                        // Removes the character before the cursor plus any selected text; typing a
                        // 501st character at the end leaves 500. setText then runs this watcher
                        // again on the shortened text, and the cursor is set from the saved start.
                        s.delete(editStart - 1, editEnd);
                        int tempSelection = editStart;
                        mEtContent.setText(s);
                        mEtContent.setSelection(tempSelection);
                    }
                }
                // Same test as the confirm handler, so the darker color means confirm will act.
                if (!TextUtils.isEmpty(s) && !s.toString().equals(topic)) {
                    tvSure.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_black));
                } else {
                    tvSure.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_black_s));
                }
            }
        });
    }

    private OnItemClickListener listener;

    public HnLiveRoomSetTopicDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing this fragment first lets show be called again on an instance that was
            // already added; any exception is printed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnItemClickListener {
        /**
         * 确定
         *
         * @param topic 话题
         */
        void onSureClick(String topic);

    }
}
