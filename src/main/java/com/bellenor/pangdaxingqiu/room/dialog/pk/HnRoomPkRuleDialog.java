/*
 * Shows a PK rules image in a centered dialog. newInstance stores the image url in the arguments,
 * and onCreate caches the host activity. onCreateDialog builds a styled dialog sized from the
 * display. onCreateView inflates the layout, wires the close button and has Glide download the url
 * to a file, whose local uri is then set on the image view. onStart resizes the window again once
 * the dialog starts, so its size replaces the one set in initDialog.
 */
package com.bellenor.pangdaxingqiu.room.dialog.pk;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hn.library.base.BaseActivity;
import com.bellenor.pangdaxingqiu.R;

import java.io.File;

/**
 * Describe:PK规则对话框
 */
public class HnRoomPkRuleDialog extends DialogFragment {
    private ImageView ivPkRule;
    private BaseActivity mActivity;
    /**
     * The default is empty; onCreateView overwrites it from the arguments, possibly with null.
     */
    private String url = "";

    public static HnRoomPkRuleDialog newInstance(String url) {
        HnRoomPkRuleDialog fragment = new HnRoomPkRuleDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return initDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
        View view = View.inflate(mActivity, R.layout.dialog_room_pk_rule, null);
        // Close dismisses with state loss allowed, so a tap after the activity has saved its state
        // does not throw.
        view.findViewById(com.daliwangluo.voiceapp.R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        ivPkRule = view.findViewById(R.id.ivPkRule);

        // An empty or null url dismisses the dialog; execution still continues to the load below.
        if (TextUtils.isEmpty(url)) {
            dismissAllowingStateLoss();
        }
        // downloadOnly fetches into Glide's disk cache and hands back the File instead of a
        // decoded image, which setImageURI then decodes.
        Glide.with(mActivity).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                // The download can finish after the dialog has started closing, so the image is
                // only set while the fragment is neither being removed nor detached.
                if (!isRemoving() && !isDetached()) {
                    Uri uri = Uri.fromFile(resource);
                    if (ivPkRule != null) {
                        ivPkRule.setImageURI(uri);
                    }
                }
            }
        });
        return view;
    }

    private Dialog initDialog() {
        Dialog dialog = new Dialog(mActivity, R.style.PXCenterDialog);
        // DialogFragment calls onCreateDialog before onCreateView, so getView is normally still
        // null here; DialogFragment later installs the view from onCreateView as the content.
        if (getView() != null)
            dialog.setContentView(getView());
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // These are 78% of the display width and 68% of its height; for example, 1080x1920 gives
        // 842x1305.
        lp.width = (int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.78);
        lp.height = (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.68);
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                // Applied after the dialog starts: 76% width (820 px of 1080) with the same 68%
                // height, replacing the 78% width from initDialog.
                window.setLayout((int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 0.76), (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.68));
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // As in the other PK dialogs, this removes then shows under the fixed tag "pkRule",
            // ignoring the tag argument. Failures are only printed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "pkRule");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
