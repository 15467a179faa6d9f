/*
 * Shows one interactive game's name and description in a bottom sheet, with a button that asks the
 * server, through HnRoomGameBiz.gameIWantToPlay, to play it in the given room. newInstance puts
 * the room id, the Parcelable game entry and the host flag into the arguments; onCreateView reads
 * them back, builds the view and wires the buttons. Whether the request succeeds or fails, the
 * dialog shows the server text as a toast, dismisses itself and posts HnRoomGameEventBusModel(3),
 * which HnRoomGameListDialog handles by closing too. The window is sized when the dialog is
 * created and resized again in onResume.
 */
package com.bellenor.pangdaxingqiu.room.dialog.game;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.ext.ExtKt;
import com.hn.library.utils.HnToastUtils;
import com.seldarel.event.HnRoomGameEventBusModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomGameBiz;
import com.bellenor.pangdaxingqiu.room.model.HnRoomGameMethodModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

/**
 * 我要玩对话框
 */
public class HnRoomGameDetailDialog extends AppCompatDialogFragment implements BaseRequestStateListener {

    /**
     * Overwritten by every newInstance call, so it refers only to the most recently created
     * instance.
     */
    private static HnRoomGameDetailDialog dialog;
    private BaseActivity mActivity;
    private HnRoomGameMethodModel.DBean.ListBean listBean;

    private HnRoomGameBiz mGameBiz;
    private String mRoomId;
    private boolean isHost;

    public static HnRoomGameDetailDialog newInstance(String roomId, HnRoomGameMethodModel.DBean.ListBean listBean, boolean isHost) {
        dialog = new HnRoomGameDetailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putParcelable("listBean", listBean);
        bundle.putBoolean("isHost", isHost);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here rather than in onCreate; if none were set, the fields keep their
        // defaults and the title and content stay as laid out.
        if (getArguments() != null) {
            listBean = getArguments().getParcelable("listBean");
            mRoomId = getArguments().getString("roomId");
            isHost = getArguments().getBoolean("isHost");
        }

        mGameBiz = new HnRoomGameBiz();

        View view = View.inflate(mActivity, R.layout.dialog_room_game_detail, null);

        // Dismissing with state loss allowed means a close tap after the activity has saved its
        // state does not throw.
        view.findViewById(com.daliwangluo.voiceapp.R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        ExtKt.onClick(view.findViewById(R.id.tvIWantPlayIt), 1000L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                // The room id plus the selected game's id identify the play request, and the
                // answer arrives through the anonymous listener below, not through the fragment's
                // own listener methods.
                mGameBiz.gameIWantToPlay(mRoomId, listBean.getRoom_game_id(), new BaseRequestStateListener() {
                    @Override
                    public void requestSuccess(String requestCode, String responseData, Object object) {
                        // The response can arrive after the dialog or activity has gone, so it
                        // returns early rather than toasting or dismissing a fragment that is no
                        // longer attached.
                        if (mActivity == null || mActivity.isFinishing() || !isAdded()) {
                            return;
                        }

                        // On success the response text is shown only when non-empty; the failure
                        // path always toasts.
                        if(!TextUtils.isEmpty(responseData)){
                            HnToastUtils.showCenterToast(responseData);
                        }

                        // Closes this detail dialog; the event posted next closes the list dialog
                        // that opened it.
                        dismissAllowingStateLoss();

                        // 3: close the game dialogs
                        EventBus.getDefault().post(new HnRoomGameEventBusModel(3));
                    }

                    @Override
                    public void requestFail(String requestCode, int errorCode, String responseString) {
                        if (mActivity == null || mActivity.isFinishing() || !isAdded()) {
                            return;
                        }
                        // Failure takes the same close path as success, so the user returns to the
                        // room either way.
                        HnToastUtils.showCenterToast(responseString);

                        dismissAllowingStateLoss();

                        EventBus.getDefault().post(new HnRoomGameEventBusModel(3));
                    }

                    @Override
                    public void requesting() {

                    }
                });
                return null;
            }
        });

        TextView tvContent = view.findViewById(R.id.tvContent);

        // Lets long game descriptions scroll inside the TextView itself.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        if (listBean != null) {
            tvContent.setText(listBean.getRoom_game_detail());
            ((TextView)view.findViewById(R.id.tVtitle)).setText(listBean.getRoom_game_name());
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateDialog, so this layout is the one that stays: full display
        // width and 60% of display height. For example, a display 1920 px tall gives 1152 px
        // instead of the 960 px set in initDialog.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(mActivity.getWindowManager().getDefaultDisplay().getWidth(), (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.6));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return initDialog();
    }

    private Dialog initDialog() {
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        // getView() is null until onCreateView has returned; in that case DialogFragment puts the
        // fragment's view into the dialog itself.
        if (getView() != null)
            dialog.setContentView(getView());
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.5);
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // Unlike the red packet dialogs, this passes on the caller's tag.
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These fragment-level callbacks are empty; the play request reports through its own anonymous
     * listener.
     */
    @Override
    public void requestSuccess(String requestCode, String responseString, Object object) {

    }

    @Override
    public void requestFail(String requestCode, int errorCode, String responseString) {

    }

    @Override
    public void requesting() {

    }
}
