/*
 * Shows the built-in emoticon set as a seven-column grid on one pager page. onViewCreated captures
 * the grid. The fetchData hook then runs initEmotion, which derives a cell width from the screen
 * width and collects the keys of EmotionUtils.EMOTION_STATIC_MAP. createEmotionGridView then sets
 * spacing, adapter and click handling, so fetchData depends on onViewCreated having run first.
 */
package com.calnotix.chatui.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;

import com.hn.library.base.HnViewPagerBaseFragment;
import com.calnotix.chatui.R;
import com.calnotix.chatui.adapter.EmotionGridViewAdapter;
import com.calnotix.chatui.util.ChatUiUtils;
import com.calnotix.chatui.util.EmotionUtils;
import com.calnotix.chatui.util.GlobalOnItemClickManagerUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatEmotionDefFragment extends HnViewPagerBaseFragment {

    public static ChatEmotionDefFragment newInstance() {
        return new ChatEmotionDefFragment();
    }

    /**
     * Left empty; the grid is looked up in onViewCreated instead.
     */
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    public int getContentViewId() {
        return R.layout.fragment_chat_emotion_def;
    }

    private GridView mRecycler;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // createEmotionGridView dereferences this field, so it must be set before fetchData builds
        // the grid.
        mRecycler = view.findViewById(R.id.mRecycler);
    }


    @Override
    public void fetchData() {
        initEmotion();
    }

    /**
     * 初始化表情
     */
    private void initEmotion() {
        //获取屏幕的宽度
        WindowManager wm = (WindowManager) getContext()
                                   .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        // 10dp in pixels, reused as side padding and as the gap between cells in both directions.
        int horizontalSpacing = ChatUiUtils.dp2px(getActivity(), 10);

        // Seven columns need six inner gaps plus left and right padding, eight spacings in all;
        // e.g. width 1080 and spacing 27 gives (1080 - 216) / 7 = 123, and integer division drops
        // the 3 leftover pixels.
        int itemWidth = (screenWidth - horizontalSpacing * 8) / 7;

        List<String> staticFacesList = new ArrayList<>();
        // Grid order follows the map's key iteration order.
        for (String key : EmotionUtils.EMOTION_STATIC_MAP.keySet()) {
            staticFacesList.add(key);
        }
        createEmotionGridView(staticFacesList, horizontalSpacing, itemWidth);
    }


    /**
     * @param staticFacesList 表情数据
     * @param horizontalSpacing 左右间距
     * @param itemWidth item大小
     * @description 添加表情GridView
     */
    private void createEmotionGridView(List<String> staticFacesList, int horizontalSpacing, int itemWidth) {
        mRecycler.setSelector(android.R.color.transparent);
        // The 7 divisor used for itemWidth in initEmotion assumes this column count.
        mRecycler.setNumColumns(7);
        mRecycler.setPadding(horizontalSpacing, 0, horizontalSpacing, 0);
        mRecycler.setHorizontalSpacing(horizontalSpacing);
        mRecycler.setVerticalSpacing(horizontalSpacing);
        EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(getActivity(),staticFacesList,itemWidth);
        mRecycler.setAdapter(adapter);
        // Clicks go to the listener held by GlobalOnItemClickManagerUtils for this activity, not
        // to code in this fragment.
        mRecycler.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(getActivity()).getOnItemClickListener());
    }
}
