/*
 * Shows a full-screen, two-step guide overlay. onCreateDialog inflates and binds the layout,
 * starts at step 1 and sizes both steps from guide positions stored in Hawk under
 * "guide_live_room_location", where map key 1 describes step 1 and key 2 describes step 2. It then
 * deletes that entry, so the stored positions are read once. Tapping the root moves from step 1 to
 * step 2, and the next tap writes LIVE_ROOM_FIRST_LIVE as false and dismisses. The back key is
 * consumed and outside touches don't cancel, so the dialog closes only through that tap sequence.
 */
package com.bellenor.pangdaxingqiu.ui.guild.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hn.library.base.BaseActivity;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.orhanobut.hawk.Hawk;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.bean.HnGuideModel;

import java.util.Map;

public class HnGuideHomeMainDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    @BindView(R.id.rlGuideRoot)
    RelativeLayout rlGuideRoot;
    @BindView(R.id.llStep1)
    LinearLayout llStep1;
    @BindView(R.id.rlGuide1)
    RelativeLayout rlGuide1;
    @BindView(R.id.ivGuide1)
    ImageView ivGuide1;
    @BindView(R.id.rlStep1Top)
    RelativeLayout rlStep1Top;
    @BindView(R.id.llStep1Content)
    LinearLayout llStep1Content;
    @BindView(R.id.llStep2)
    LinearLayout llStep2;
    @BindView(R.id.vTop2)
    View vTop2;
    @BindView(R.id.ivGuide2)
    ImageView ivGuide2;
    @BindView(R.id.rlGuide2Start)
    RelativeLayout rlGuide2Start;
    @BindView(R.id.rlStep2Top)
    RelativeLayout rlStep2Top;
    /**
     * Set in onCreate and used in onCreateDialog as the inflation and Dialog context, so it
     * depends on onCreate running first.
     */
    private BaseActivity mActivity;

    public interface OnClickListener {
        void itemClick();
    }

    /**
     * 初始化本Fragment
     */

    public static HnGuideHomeMainDialog newInstance() {
        return new HnGuideHomeMainDialog();
    }

    /**
     * Stored by the chainable setOnClickListener.
     */
    private OnClickListener listener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_guide_home_main, null);
        ButterKnife.bind(this, view);
        // A single root listener drives both steps by checking which step is visible. A tap while
        // step 2 shows writes the flag and dismisses.
        rlGuideRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llStep1.getVisibility() == View.VISIBLE) {
                    llStep1.setVisibility(View.GONE);
                    llStep2.setVisibility(View.VISIBLE);
                } else {
                    if (llStep2.getVisibility() == View.VISIBLE) {
                        Hawk.put("LIVE_ROOM_FIRST_LIVE",false);
                        dismissAllowingStateLoss();
                    }
                }
            }
        });
        // Visibility is reset each time the dialog is created, so a recreated dialog restarts at
        // step 1.
        if (llStep1 != null)
            llStep1.setVisibility(View.VISIBLE);
        if (llStep2 != null)
            llStep2.setVisibility(View.GONE);
        initUI();
        // Built on the PXTransDialog style, with the inflated view as its content.
        Dialog dialog = new Dialog(mActivity, R.style.PXTransDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Routes key events to onKey, which swallows the back key.
        dialog.setOnKeyListener(this);
        return dialog;
    }

    private void initUI() {
        // Without the stored entry, every view keeps the size given by the layout XML.
        if (Hawk.contains("guide_live_room_location")) {
            Map<Integer, HnGuideModel> map = Hawk.get("guide_live_room_location");
            // A null map or one with at most one entry requests dismissal. The lookups below still
            // run and skip each step whose entry is missing.
            if (null == map || map.size() <= 1) {
                dismissAllowingStateLoss();
            }
            HnGuideModel guideModel = null == map ? null : map.get(1);
            HnGuideModel guideModel2 = null == map ? null : map.get(2);
            if (null != guideModel) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlStep1Top.getLayoutParams();
                // The spacer height is the target's y position minus the status bar height. For
                // example, y 300 with a 60 px status bar gives 240.
                params.height = guideModel.getPosition()[1] - HnUiUtils.getStatusBarHeight(mActivity);
                rlStep1Top.setLayoutParams(params);
                LinearLayout.LayoutParams content1Params = (LinearLayout.LayoutParams) llStep1Content.getLayoutParams();
                // Heights over 100 are halved and smaller ones are used as they are: 160 gives 80,
                // while 80 stays 80.
                if (guideModel.getHeight() > 100) {
                    content1Params.height = guideModel.getHeight() / 2;
                } else {
                    content1Params.height = guideModel.getHeight();
                }
                llStep1Content.setLayoutParams(content1Params);
                LinearLayout.LayoutParams rlGuide1Params = (LinearLayout.LayoutParams) rlGuide1.getLayoutParams();
                // A quarter of the target width minus 4dp. For example, width 1080 at density 3
                // gives 270 − 12 = 258.
                rlGuide1Params.width = (int) (guideModel.getWidth() / 4 - HnUtils.dp2px(getResources(), 4.0F));
                rlGuide1.setLayoutParams(rlGuide1Params);
                LinearLayout.LayoutParams ivGuide1Params = (LinearLayout.LayoutParams) ivGuide1.getLayoutParams();
                // An eighth of the width minus 4dp: with the same 1080 at density 3 this gives 135
                // − 12 = 123.
                ivGuide1Params.leftMargin = (int) (guideModel.getWidth() / 8 - HnUtils.dp2px(getResources(), 4.0F));
                ivGuide1.setLayoutParams(ivGuide1Params);
            }
            if (null != guideModel2) {
                LinearLayout.LayoutParams rlGuide2Params = (LinearLayout.LayoutParams) rlGuide2Start.getLayoutParams();
                // The leading block is as wide as the target's x position, so whatever follows it
                // starts at the target's left edge.
                rlGuide2Params.width = guideModel2.getPosition()[0];
                rlGuide2Params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                rlGuide2Start.setLayoutParams(rlGuide2Params);
                LinearLayout.LayoutParams top2Params = (LinearLayout.LayoutParams) vTop2.getLayoutParams();
                // vTop2 takes exactly the size of the step-2 target.
                top2Params.width = guideModel2.getWidth();
                top2Params.height = guideModel2.getHeight();
                vTop2.setLayoutParams(top2Params);
                RelativeLayout.LayoutParams ivGuide2Params = (RelativeLayout.LayoutParams) ivGuide2.getLayoutParams();
                // The margin puts the image at the target's horizontal center: x 500 and width 200
                // give 600.
                ivGuide2Params.leftMargin = guideModel2.getPosition()[0] + guideModel2.getWidth() / 2;
                ivGuide2.setLayoutParams(ivGuide2Params);
                LinearLayout.LayoutParams rlStep2Params = (LinearLayout.LayoutParams) rlStep2Top.getLayoutParams();
                rlStep2Params.height = guideModel2.getPosition()[1] - HnUiUtils.getStatusBarHeight(mActivity);
                rlStep2Top.setLayoutParams(rlStep2Params);
            }
            // Deleting the entry means a later showing falls back to the layout's default sizes
            // unless new positions are stored.
            Hawk.delete("guide_live_room_location");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The window is stretched to full screen in onStart, where the dialog's window
                // exists, so the overlay covers everything.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * 显示方法
     *
     * @param fm  FragmentManager 管理者
     * @param tag 标记
     */
    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            // Any existing transaction for this fragment is removed first. The tag argument is
            // replaced by "homeGuide", and exceptions from either call are printed instead of
            // thrown.
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(fm, "homeGuide");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public HnGuideHomeMainDialog setOnClickListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it cannot close the guide. Other keys get
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
