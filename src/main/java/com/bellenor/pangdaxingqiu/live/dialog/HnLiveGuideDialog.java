/*
 * A two-step full-screen guide overlay for the live room. onCreateDialog inflates the layout,
 * binds the views and makes every tap on the root advance the guide. The first tap swaps step 1
 * for step 2, and the second stores the "LIVE_ROOM_FIRST_LIVE" flag as false in Hawk and
 * dismisses. Before the Dialog is built, initUI reads a Hawk map of on-screen target geometry
 * keyed by step number. It sizes spacer and arrow views so each step lines up with its target,
 * then deletes that map. The back key is swallowed and outside taps do not cancel, so tapping
 * through the steps is how the user normally leaves.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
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

public class HnLiveGuideDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * ButterKnife fills these fields through HnLiveGuideDialog_ViewBinding when onCreateDialog
     * calls bind, so they are null before that call.
     */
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
     * Takes no arguments because the layout geometry comes from Hawk, not from a Bundle.
     */
    public static HnLiveGuideDialog newInstance() {
        return new HnLiveGuideDialog();
    }

    private OnClickListener listener;
    /**
     * Set in onCreate, which runs before onCreateDialog, so it is ready as the inflate context and
     * for the status bar height; the cast fails if the host activity is not a BaseActivity.
     */
    private BaseActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = View.inflate(mActivity, R.layout.guide_home_recomend, null);
        ButterKnife.bind(this, rootView);

        rlGuideRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Step visibility is the guide's only state. If neither step is visible, a tap
                // does nothing.
                if (llStep1.getVisibility() == View.VISIBLE) {
                    llStep1.setVisibility(View.GONE);
                    llStep2.setVisibility(View.VISIBLE);
                } else if (llStep2.getVisibility() == View.VISIBLE) {
                    //记录第一次进入聊天室
                    Hawk.put("LIVE_ROOM_FIRST_LIVE", false);
                    dismissAllowingStateLoss();
                }

            }
        });

        // Forces the guide to open on step 1 whatever visibility the layout XML declares.
        if (llStep1 != null) {
            llStep1.setVisibility(View.VISIBLE);
        }
        if (llStep2 != null) {
            llStep2.setVisibility(View.GONE);
        }

        // Runs before the Dialog exists, so its early dismissAllowingStateLoss can fire while the
        // dialog is still being created.
        initUI();

        //下面这些设置一定要调用 Dialog 对象的，不能是 root view 的，否则无效
        final Dialog dialog = new Dialog(mActivity, R.style.PXTransDialog);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(false);//外部点击取消
        dialog.setOnKeyListener(this);//监听返回键
        return dialog;
    }

    /**
     * Each HnGuideModel gives a target's position as [x, y] plus its width and height in pixels.
     * Step 1 uses entry 1 and step 2 uses entry 2.
     */
    private void initUI() {
        // With no stored geometry, the layout keeps its XML sizes and nothing is consumed.
        if (!Hawk.contains("guide_live_room_location")) {
            return;
        }
        Map<Integer, HnGuideModel> map = Hawk.get("guide_live_room_location");
        // A null map or a map with a single entry dismisses the guide. It returns before the
        // delete at the end, so the stored map stays in Hawk.
        if (map == null || map.size() <= 1) {
            dismissAllowingStateLoss();
            return;
        }
        // Either entry can still be null when the map has other keys, for example keys 1 and 3.
        // Each block below is skipped on its own.
        HnGuideModel guideModel1 = map.get(1);
        HnGuideModel guideModel2 = map.get(2);

        if (guideModel1 != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlStep1Top.getLayoutParams();
            // The top spacer is the target's y less the status bar height, so the content starts
            // level with the target. For example, y=300 with a 60 px status bar gives 240 px.
            layoutParams.height = guideModel1.getPosition()[1] - HnUiUtils.getStatusBarHeight(mActivity);
            rlStep1Top.setLayoutParams(layoutParams);

            // The step 1 content block takes the target's height.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)llStep1Content.getLayoutParams();
            if(guideModel1.getHeight() > 100){
                linearParams.height = guideModel1.getHeight();
            } else {
                linearParams.height = guideModel1.getHeight();
            }
            llStep1Content.setLayoutParams(linearParams);

            LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) rlGuide1.getLayoutParams();
            // The highlight block is a quarter of the target width less 4 dp, using integer
            // division. For example, a width of 1082 gives 270 px less 4 dp.
            rlParams.width = (int) (guideModel1.getWidth() / 4 - HnUtils.dp2px(getResources(), 4));
            rlGuide1.setLayoutParams(rlParams);

            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) ivGuide1.getLayoutParams();
            // An eighth of the width is half of that quarter, so the arrow sits about mid-way
            // across the highlight block. A width of 1080 gives 135 px less 4 dp.
            imageParams.leftMargin = (int) (guideModel1.getWidth() / 8 - HnUtils.dp2px(getResources(), 4));
            ivGuide1.setLayoutParams(imageParams);
        }

        if (guideModel2 != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlGuide2Start.getLayoutParams();
            // The blank lead-in is as wide as the target's x, so the highlighted view starts at
            // the target's left edge.
            layoutParams.width = guideModel2.getPosition()[0];
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rlGuide2Start.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams replyLayoutParams = (LinearLayout.LayoutParams) vTop2.getLayoutParams();
            // The step 2 highlight view matches the target's size exactly.
            replyLayoutParams.width = guideModel2.getWidth();
            replyLayoutParams.height = guideModel2.getHeight();
            vTop2.setLayoutParams(replyLayoutParams);

            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) ivGuide2.getLayoutParams();
            // The arrow is placed at the target's horizontal centre. For example, x=200 and
            // width=100 give a 250 px margin.
            imageParams.leftMargin = guideModel2.getPosition()[0] + guideModel2.getWidth() / 2;
            ivGuide2.setLayoutParams(imageParams);

            LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) rlStep2Top.getLayoutParams();
            // Uses the same y-to-height mapping as the step 1 top spacer.
            rlParams.height = guideModel2.getPosition()[1] - HnUiUtils.getStatusBarHeight(mActivity);
            rlStep2Top.setLayoutParams(rlParams);
        }

        // Removing the geometry makes it one-shot. A later show without fresh geometry returns
        // early at the first check.
        Hawk.delete("guide_live_room_location");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretches the window to fill the screen each time the fragment starts, so the
                // overlay covers everything beneath it.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//全屏
            }
        }
    }

    /**
     * Removes this fragment before showing it again under a fixed tag.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // The caller's tag is ignored. Any exception, such as one thrown when state is already
        // saved, is printed and swallowed, so the guide may silently not appear.
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "homeGuide");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public HnLiveGuideDialog setOnClickListener(OnClickListener l) {
        this.listener = l;
        return this;
    }

    public interface OnClickListener {
        void itemClick();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes both down and up events of the back key so the guide cannot be closed with it.
        // All other keys are passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

}
