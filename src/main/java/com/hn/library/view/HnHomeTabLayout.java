/*
 * A bottom tab that holds a name label, an icon and a message badge, all inflated from one layout.
 * Each constructor stores an inflater and then calls initView, which finds the three children. The
 * setters null-check each child before changing it. selectTab shows the icon with the given
 * resource, while selectTabSelect only sets the label's selected state and hides the icon.
 */
package com.hn.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.library.R;
import com.hn.library.utils.HnDimenUtil;

/**
 * 首页底部Tab
 */
public class HnHomeTabLayout extends RelativeLayout {

    private TextView mTvTabName;
    private ImageView mIvMsgNum, mIvTab;

    /**
     * Must be assigned before initView runs, because initView inflates with it.
     */
    private LayoutInflater mInflater;

    public HnHomeTabLayout(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    public HnHomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    public HnHomeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    public void initView(){
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes a
        // single child of this RelativeLayout with the layout params taken from its XML root.
        View parentView = mInflater.inflate(R.layout.layout_home_bottom_tab,this,false);
        mTvTabName = parentView.findViewById(R.id.mTvTabName);
        mIvMsgNum = parentView.findViewById(R.id.mIvMsgNum);
        mIvTab = parentView.findViewById(R.id.mIvTab);
        addView(parentView);
    }

    public void setTabName(int resInt){
        if (mTvTabName != null) {
            mTvTabName.setText(resInt);
        }
    }

    public void showHaveMsg(boolean isVisible){
        if (mIvMsgNum != null) {
            mIvMsgNum.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * 图标改为36dp大小，水平居中，顶部间距1dp
     */
    public void changeIcon(boolean isChange){
        // Passing false leaves the icon unchanged and never restores its earlier size.
        if (mIvTab != null && isChange) {
            // New params replace the icon's existing ones entirely, so rules and margins from the
            // XML are dropped. Example: 36dp on a 3x density screen becomes 108 px.
            LayoutParams layoutParams = new LayoutParams(HnDimenUtil.dp2px(getContext(), 36), HnDimenUtil.dp2px(getContext(), 36));
            layoutParams.addRule(CENTER_HORIZONTAL);
            layoutParams.topMargin = HnDimenUtil.dp2px(getContext(), 1);
            mIvTab.setLayoutParams(layoutParams);
        }
    }

    public void selectTab(boolean isSelect, int selectIcon){
        if (mTvTabName != null) {
            mTvTabName.setSelected(isSelect);
        }
        if (mIvTab != null) {
            mIvTab.setVisibility(VISIBLE);
            // The icon is applied whatever isSelect is, so the caller picks the selected or normal
            // icon itself.
            mIvTab.setImageResource(selectIcon);
        }
    }

    public void selectTabSelect(boolean isSelect, int normalIcon, String message){
        if (mTvTabName != null) {
            mTvTabName.setSelected(isSelect);
        }
        if (mIvTab != null) {
            // INVISIBLE keeps the icon's space, so the label does not shift.
            mIvTab.setVisibility(INVISIBLE);
        }
    }
}
