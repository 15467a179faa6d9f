/*
 * Shows the broadcast rule descriptions as a vertical list in a centred dialog. newInstance stores
 * the list in the arguments bundle as a Parcelable list, and onCreateDialog reads it back and
 * gives it to HnSendAllRoomRuleAdapter. Like the send dialog, it reuses one shared static instance
 * whose arguments are replaced on each newInstance call.
 */
package com.bellenor.pangdaxingqiu.room.dialog.allroom;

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

import com.hn.library.base.BaseActivity;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnUtils;
import com.seldarel.model.HnBroadCastConfigModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.adapter.HnSendAllRoomRuleAdapter;

import java.util.ArrayList;

public class HnSendAllRoomRuleDialog extends AppCompatDialogFragment {
    private static HnSendAllRoomRuleDialog sDialog;
    private BaseActivity mActivity;

    /**
     * 获取实例
     */
    public static HnSendAllRoomRuleDialog newInstance(ArrayList<HnBroadCastConfigModel.DBean.DescBean> list) {
        Bundle bundle = new Bundle();
        if(sDialog == null){
            sDialog = new HnSendAllRoomRuleDialog();
        }
        bundle.putParcelableArrayList("desc", list);
        sDialog.setArguments(bundle);
        return sDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is cast to BaseActivity; it supplies the window size and the context
        // for inflating.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_send_all_room_rule, null);
        // Without arguments the dialog is dismissed, but a dialog is still built from the bare
        // inflated view.
        if(getArguments() == null){
            dismissAllowingStateLoss();
        }else{
            view.findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
            RecyclerView recyclerView = view.findViewById(R.id.rvRule);
            recyclerView.setLayoutManager(new HnLinearLayoutManager(mActivity, HnLinearLayoutManager.VERTICAL, false));
            HnSendAllRoomRuleAdapter ruleAdapter = new HnSendAllRoomRuleAdapter();
            recyclerView.setAdapter(ruleAdapter);
            ArrayList<HnBroadCastConfigModel.DBean.DescBean> list = getArguments().getParcelableArrayList("desc");
            // A null or empty list leaves the adapter without data, so the list shows nothing.
            if(list != null && list.size() > 0){
                ruleAdapter.setList(list);
            }
        }
        return initDialog(view);
    }


    private Dialog initDialog(View mView) {
        Dialog mDialog = new Dialog(mActivity, R.style.PXCenterDialog);
        mDialog.setContentView(mView);
        mDialog.setCanceledOnTouchOutside(true);
        final Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth() - HnUtils.dip2px(mActivity, 80);
        // Both sizes come from the screen size: the width minus 80 dp and the height minus 200 dp.
        params.height = mActivity.getWindowManager().getDefaultDisplay().getHeight() - HnUtils.dip2px(mActivity, 200);
        window.setAttributes(params);
        return mDialog;
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removes any earlier transaction for this shared instance before showing it under a
            // fixed tag; the caller's tag is not used, and any exception is only logged.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "sendAllRoomRuleDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
