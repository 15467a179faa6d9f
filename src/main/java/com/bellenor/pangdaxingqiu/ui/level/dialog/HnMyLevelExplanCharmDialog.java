/*
 * Shows the rule text passed to newInstance in a dialog with the PXDialog style, and closes it
 * when the confirm view is tapped.
 */
package com.bellenor.pangdaxingqiu.ui.level.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.bellenor.pangdaxingqiu.R;

/**
 * 财富/魅力值规则说明弹窗，显示传入的规则文字（如“1个钻石=1点财富值”）。
 */
public class HnMyLevelExplanCharmDialog extends AppCompatDialogFragment {

    /**
     * The text is stored under the "rule" key, which onCreateDialog reads back, so instances must
     * come from this method and not from the bare constructor.
     */
    public static HnMyLevelExplanCharmDialog newInstance(String rule) {
        HnMyLevelExplanCharmDialog dialog = new HnMyLevelExplanCharmDialog();
        Bundle args = new Bundle();
        args.putString("rule", rule);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_my_level_explan_user, null);
        ((TextView) view.findViewById(R.id.mTvRule)).setText(getArguments().getString("rule"));
        // Dismissing with state loss allowed avoids an exception when the tap arrives after the
        // host has saved its state.
        view.findViewById(R.id.mTvKnow).setOnClickListener(v -> dismissAllowingStateLoss());
        Dialog dialog = new Dialog(getActivity(), R.style.PXDialog);
        dialog.setContentView(view);
        return dialog;
    }
}
