/*
 * Shows a list of rule entries in a popup half the screen wide, placed beside an anchor view. The
 * constructor inflates the layout and hands the adapter the list field. setText refills that list
 * later and refreshes the adapter. Focus and outside-touch settings let a tap outside close the
 * popup.
 */
package com.bellenor.pangdaxingqiu.ui.chat.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnUiUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.chat.adapter.HnMostRichRuleAdapter;
import com.bellenor.pangdaxingqiu.ui.chat.model.HnMostRichModel;

import java.util.ArrayList;
import java.util.List;

public class HnMostRichQuestionPop extends PopupWindow {

    private Context mContext;
    private HnMostRichRuleAdapter mAdapter;
    private List<HnMostRichModel.DBean.RuleBean> mList = new ArrayList<>();

    public HnMostRichQuestionPop(Context context) {
        super(context);
        mContext = context;
        View view = View.inflate(context, R.layout.pop_rich_question, null);
        initRv(view.findViewById(R.id.rvRule));
        setContentView(view);
        // Width is half the screen width, and the height follows the content. For example, a
        // 1080-pixel screen gives a 540-pixel popup.
        setWidth(HnSystemUtils.getScreenW(mContext) / 2);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }

    private void initRv(RecyclerView mRv) {
        // The adapter is built only once, around the list field, so later calls to setText can
        // refill that same list.
        if (mAdapter == null) {
            mAdapter = new HnMostRichRuleAdapter(mList);
        }
        if (mRv != null) {
            mRv.setLayoutManager(new LinearLayoutManager(mRv.getContext()));
            mRv.setAdapter(mAdapter);
        }
    }

    /**
     * 控制popUpwindow的显示位置
     */
    public void showUp(View view) {
        // The horizontal offset is half the screen minus 16 pixels, so a 1080-pixel screen gives
        // 524. The vertical offset is 8dp converted to pixels.
        int xOff = HnSystemUtils.getScreenW(mContext) / 2 - 16;
        showAsDropDown(view, xOff, HnDimenUtil.dp2px(HnUiUtils.getContext(), 8));
    }

    /**
     * The list is cleared and refilled in place rather than reassigned, and then the adapter is
     * told that everything changed. If the adapter were null, the call would do nothing.
     */
    public void setText(List<HnMostRichModel.DBean.RuleBean> list) {
        if (mAdapter != null) {
            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }
}
