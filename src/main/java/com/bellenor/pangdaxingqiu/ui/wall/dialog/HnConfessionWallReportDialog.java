/*
 * Bottom-sheet dialog that lists fixed report reasons for a wall post. Tapping any reason except
 * the last sends a report through HnWallBiz, using the post id passed to newInstance. Tapping the
 * last reason calls the caller's listener with an empty string and closes. HnWallBiz answers
 * through the BaseRequestStateListener callbacks: a WallReport success shows a toast and
 * dismisses, and any failure shows the error text. The reason list, adapter and biz object are all
 * built in onCreateDialog, so the callbacks and click handling depend on it having run.
 */
package com.bellenor.pangdaxingqiu.ui.wall.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.bellenor.pangdaxingqiu.biz.HnWallBiz;

import java.util.ArrayList;
import java.util.List;

public class HnConfessionWallReportDialog extends AppCompatDialogFragment implements BaseRequestStateListener {


    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    private Unbinder mUnbinder;
    /**
     * Report reasons shown in the list, with positions matching adapter positions. onCreateDialog
     * appends the five reasons each time it runs on this instance.
     */
    private List<String> mData = new ArrayList<>();
    private BaseActivity mActivity;
    private CommRecyclerAdapter mAdapter;
    private OnItemClickListener listener;
    /**
     * Static reference to the instance most recently made by newInstance; setOnItemClickListener
     * returns this field rather than its receiver.
     */
    private static HnConfessionWallReportDialog dialog;
    private HnWallBiz mWallBiz;
    private String mWallId;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // mUnbinder stays null until onCreateDialog binds the views.
        if (mUnbinder != null){
            mUnbinder.unbind();
        }

    }

    /**
     * The post id travels in the fragment arguments under "wallId", so it is kept when the
     * framework recreates the fragment; onCreateDialog reads it back.
     */
    public static HnConfessionWallReportDialog newInstance(String wallId){
        dialog = new HnConfessionWallReportDialog();
        Bundle bundle = new Bundle();
        bundle.putString("wallId",wallId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity or this cast throws; it is used as the Context for
        // inflation, for the dialog and for HnWallBiz.
        mActivity = (BaseActivity) getActivity();

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Arguments exist only when the dialog was made by newInstance; if the key is missing,
        // getString leaves mWallId null.
        mWallId = getArguments().getString("wallId");
        mWallBiz = new HnWallBiz(mActivity);
        mWallBiz.setListener(this);
        View view=View.inflate(mActivity, com.bellenor.pangdaxingqiu.R.layout.dialog_confession_wall_report,null);
        // Binding fills mRecycler, so it must happen before the RecyclerView setup below.
        mUnbinder = ButterKnife.bind(this,view);
        // Five fixed reasons in display order. The last one, meaning other, must stay last because
        // the click handler tests for position size() - 1.
        mData.add("政治敏感");
        mData.add("色情低俗");
        mData.add("广告骚扰");
        mData.add("人身攻击");
        mData.add("其他");
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity,RecyclerView.VERTICAL,false));
        mAdapter = new CommRecyclerAdapter() {

            @Override
            protected void onBindView(BaseViewHolder baseViewHolder, int i) {
                // A position past the end of the list binds nothing.
                if(i >= mData.size()){
                    return;
                }
                baseViewHolder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvContent,mData.get(i));
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int i) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_confession_wall_report;
            }
        };
        mRecycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new com.hn.library.base.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                if (i>=mData.size()){
                    return;
                }
                // With five reasons, positions 0 to 3 call report with that reason's text and
                // mWallId. Position 4 sends no report: it only notifies the listener with "" and
                // closes the dialog.
                if (i == mData.size()-1){
                    if (listener != null){
                        listener.sureClick("");
                    }
                    dismiss();
                }else {
                    mWallBiz.report(mData.get(i),mWallId);
                }
            }
        });
        getData();
        Dialog dialog=new Dialog(mActivity,com.bellenor.pangdaxingqiu.R.style.PXBottomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Anchors the dialog to the screen bottom; below, its width is set to the full display
        // width in pixels.
        window.setGravity(Gravity.BOTTOM);
        /*dialog的宽高属性*/
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);
        return dialog;
    }



    /**
     * Because the static field is returned, chaining yields the instance most recently created by
     * newInstance.
     */
    public HnConfessionWallReportDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return dialog;
    }

    private void getData() {
    }

    @OnClick(com.bellenor.pangdaxingqiu.R.id.mTvCancel)
    public void onViewClicked(View view) {
        // dismissAllowingStateLoss lets cancel close the dialog even after the host has saved its
        // state.
        if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvCancel){
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void requestSuccess(String type, String response, Object obj) {
        // Both fields are set in onCreate and onCreateDialog, so callbacks that arrive before then
        // are skipped.
        if (mActivity != null && mWallBiz != null){
            // Only a WallReport success closes the dialog; other request types are ignored.
            if ("WallReport".equals(type)){
                HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.report_success));
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestFail(String requestKey, int status, String error) {
        if (mActivity != null && mWallBiz != null){
            // The error text is shown for any failed request, whatever its key, and the dialog
            // stays open so another reason can be picked.
            HnToastUtils.showToastShort(error);
        }
    }

    public interface OnItemClickListener {
        /**
         * 确定点击
         *
         * @param content 输入的内容
         */
        void sureClick(String content);
    }

    /**
     * Commits a removal of this fragment, then shows it under the fixed tag "wallReport", ignoring
     * the tag argument. Any exception is printed and swallowed, so a failed show leaves nothing on
     * screen.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "wallReport");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
