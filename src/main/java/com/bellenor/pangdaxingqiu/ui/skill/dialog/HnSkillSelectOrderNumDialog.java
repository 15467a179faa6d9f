/*
 * Bottom-sheet picker that shows a five-column grid of numbers from 0 up to the allNum passed to
 * newInstance. The cell equal to finishNum is drawn in the theme colours. Both counts travel
 * through the fragment arguments and are read in onCreateDialog. Tapping any cell reports its
 * position to the listener set through setOnItemClickListener and then closes the dialog.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.bellenor.pangdaxingqiu.R;

/**
 * describe: 技能预约选择数量
 */
public class HnSkillSelectOrderNumDialog extends AppCompatDialogFragment {
    private BaseActivity mActivity;
    private CommRecyclerAdapter mAdapter;

    /**
     * Latest instance from newInstance; setOnItemClickListener returns this shared instance rather
     * than the receiver.
     */
    private static HnSkillSelectOrderNumDialog dialog;

    public static HnSkillSelectOrderNumDialog newInstance(int allNum, int finishNum) {
        dialog = new HnSkillSelectOrderNumDialog();
        //设置参数
        Bundle bundle = new Bundle();
        bundle.putInt("allNum", allNum);
        bundle.putInt("finishNum", finishNum);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    private int mAllNum;

    private int mFinishNum;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Missing arguments default to 0, which gives a single cell labelled 0 that is also
        // highlighted.
        mAllNum = getArguments().getInt("allNum", 0);
        mFinishNum = getArguments().getInt("finishNum", 0);

        View dialogView = View.inflate(mActivity, R.layout.dialog_skill_select_order_num, null);
        // The grid's id comes from the library's resources, not this app's.
        RecyclerView mRecyclerView = dialogView.findViewById(com.hn.library.R.id.mRecycler);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5));
        mAdapter = new CommRecyclerAdapter() {

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                SuperTextView mTvNum = (SuperTextView) holder.getView(R.id.mTvNum);
                // The label is the position itself, so cell values run 0, 1, 2 and so on.
                mTvNum.setText(position + "");

                // Only the cell matching mFinishNum gets the filled theme style. Every other cell
                // is reset to the plain style, which matters because cell views are reused.
                if (mFinishNum == position) {
                    mTvNum.setSolid(ContextCompat.getColor(mActivity, R.color.main_color_theme));
                    mTvNum.setStrokeColor(ContextCompat.getColor(mActivity, R.color.main_color_theme));
                    mTvNum.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_white));
                } else {
                    mTvNum.setSolid(ContextCompat.getColor(mActivity, R.color.main_item_bg));
                    mTvNum.setStrokeColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_black_ss));
                    mTvNum.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_black_hs));
                }
            }

            @Override
            public int getItemCount() {
                // Adds one cell for 0: allNum 4 gives five cells labelled 0 to 4, and finishNum 2
                // highlights the third.
                return mAllNum + 1;
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_select_order_num;
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        // Fully qualified because this class declares its own OnItemClickListener interface.
        mAdapter.setOnItemClickListener(new com.hn.library.base.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The dialog closes on any tap, even when no listener is set.
                if (listener != null) {
                    listener.sureClick(position);
                }
                dismiss();
            }
        });

        Dialog zyDialog = new Dialog(mActivity, R.style.PXBottomDialog);
        zyDialog.setContentView(dialogView);

        Window window = zyDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attr = window.getAttributes();
        // The window spans the full display width and sits at the bottom of the screen.
        attr.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(attr);


        return zyDialog;
    }

    private OnItemClickListener listener;

    public HnSkillSelectOrderNumDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removes this fragment from the manager before showing it under the fixed tag
            // "orderSelectNum"; the caller's tag is ignored and exceptions are only printed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "orderSelectNum");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the tapped position, which equals the number shown in that cell.
     */
    public interface OnItemClickListener {
        void sureClick(int position);
    }

}
