/*
 * Shows daily recommended rooms in a horizontal list that moves one room at a time, with indicator
 * marks below it and a button that enters the selected room. The rooms arrive as a Parcelable
 * intent extra. onCreate saves today's date, builds both adapters, then fills their shared lists
 * from the extra. A missing extra or an empty list finishes the activity at once. A scroll
 * listener snaps to a room after each user drag and moves the indicator to match; mCurrentPosition
 * links that snapping to the enter button.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.ext.ExtKt;
import com.hn.library.ext.RecyclerViewExtKt;
import com.hn.library.manager.HnAppManager;
import com.hn.library.statusbar.StatusBarCompat;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.seldarel.event.EventBusBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomRecommendDailyBean;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnIndicatorAdapter;
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnRecommondRoomDailyAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HnRoomRecommondDailyActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView rvRecommondRoom, rvIndicator;
    /**
     * Rooms shown by mAdapter, refilled in place by initData.
     */
    private List<HnRoomRecommendDailyBean.DBean.ListBean> mList = new ArrayList<>();
    /**
     * Index of the selected room, starting at 0 to match the first indicator mark; written by
     * scrollToPosition and read by the enter button.
     */
    private int mCurrentPosition = 0;
    private HnRecommondRoomDailyAdapter mAdapter;
    private HnIndicatorAdapter mIndicatorAdapter;
    /**
     * One flag per room, true only at the selected index; initData keeps it the same length as
     * mList.
     */
    private List<Boolean> mIndicatorList = new ArrayList<>();

    //方向 向左滑动为true
    private boolean isScrollToLeft = false;
    //是否设置滑动状态
    private boolean isScrollStateSetting = false;


    /**
     * The bean travels under the key "bean", which onCreate reads back with getParcelableExtra.
     */
    public static void actionStart(Context activity, HnRoomRecommendDailyBean bean) {
        activity.startActivity(new Intent(activity, HnRoomRecommondDailyActivity.class)
                .putExtra("bean", bean));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_recommond_daily);

        // The date is formatted from seconds since the epoch and saved before any other check, so
        // it is stored even when a missing bean finishes the activity below.
        HnPrefUtils.setString("ROOM_RECOMMEND_DAILY_DIALOG",
                HnDateUtils.dateFormat(System.currentTimeMillis() / 1000 + ""));

        // Registered with the app-wide manager here and removed again in onDestroy.
        HnAppManager.getInstance().addActivity(this);
        StatusBarCompat.translucentStatusBar(this, true);

        rvRecommondRoom = findViewById(R.id.rvRecommondRoom);
        rvIndicator = findViewById(R.id.rvIndicator);
        findViewById(R.id.mIvClose).setOnClickListener(this);
        findViewById(R.id.viewClose).setOnClickListener(this);
        // mLl gets the listener, but onClick sends its id to the default case, so clicks on it do
        // nothing.
        findViewById(R.id.mLl).setOnClickListener(this);

        //初始化适配器
        initRv();
        //初始化指示器
        initRvIndicator();

        // Both adapters already exist at this point, so the notify calls in initData reach them.
        HnRoomRecommendDailyBean bean = getIntent().getParcelableExtra("bean");
        if (bean == null) {
            finish();
            return;
        }

        initData(bean);
        initListener();
    }


    private void initListener() {

        // mCurrentPosition is read at click time, so this enters whichever room the last snap
        // selected.
        ExtKt.onClick(findViewById(R.id.mTvEnterRoom), 1000, v -> {
            // The index is checked against the list bounds before use.
            if (mCurrentPosition >= 0 && mCurrentPosition < mList.size()) {
                HnRoomEnterActivity.actionStart(this,
                        HnTrackingConstant.Companion.getENTER_ROOM_HOME_DIALOG(), mList.get(mCurrentPosition).getRoom_id(),
                        false, "", "", false);
            }

            return null;
        });
    }

    private void initData(HnRoomRecommendDailyBean bean) {

        // Finishes on a null bean, null payload, null list or empty list, so the code after this
        // can count on at least one room.
        if (bean == null || bean.getD() == null
                || bean.getD().getList() == null
                || bean.getD().getList().size() <= 0) {

            finish();
            return;
        }

        if (mList.size() > 0) {
            mList.clear();
        }
        // The lists are cleared and refilled rather than reassigned, because these same list
        // objects were passed to the adapters' constructors.
        mList.addAll(bean.getD().getList());

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if (mIndicatorList.size() > 0) {
            mIndicatorList.clear();
        }

        // Builds one flag per room with only index 0 selected; 3 rooms give true, false, false.
        for (int i = 0; i < mList.size(); i++) {
            boolean isSelect = i == 0;
            mIndicatorList.add(isSelect);
        }
        if (mIndicatorAdapter != null) {
            mIndicatorAdapter.notifyDataSetChanged();
        }
    }

    private void initRvIndicator() {
        mIndicatorAdapter = new HnIndicatorAdapter(mIndicatorList);
        rvIndicator.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvIndicator.setAdapter(mIndicatorAdapter);
    }

    private void initRv() {
        mAdapter = new HnRecommondRoomDailyAdapter(mList);
        rvRecommondRoom.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvRecommondRoom.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:

                        // Each settle, whether from a fling or from the smoothScrollToPosition
                        // call in scrollToPosition, is followed by one IDLE that is used up here
                        // and clears the flag. Only an IDLE reached straight from a drag therefore
                        // triggers a snap. Without this, the snap's own scroll would cause another
                        // snap and step forward again.
                        if (isScrollStateSetting) {
                            isScrollStateSetting = false;
                            return;
                        }
                        HnLogUtils.e("HnRoomRecommondDailyActivity", "SCROLL_STATE_IDLE");
                        scrollToPosition();

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:

                        HnLogUtils.e("HnRoomRecommondDailyActivity", "SCROLL_STATE_DRAGGING");

                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isScrollStateSetting = true;

                        HnLogUtils.e("HnRoomRecommondDailyActivity", "SCROLL_STATE_SETTLING");
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Holds the sign of the latest scroll delta; a negative dx means the content moved
                // toward earlier items.
                isScrollToLeft = dx < 0;
            }
        });

        RecyclerViewExtKt.setMaxFlingVelocity(rvRecommondRoom, 0);

        rvRecommondRoom.setAdapter(mAdapter);
    }

    /**
     * 滑动到指定位置
     */
    private void scrollToPosition() {
        RecyclerView.LayoutManager layoutManager = rvRecommondRoom.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {

            // This is -1 when no item is visible; the leftward branch below raises it to 0.
            mCurrentPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

            HnLogUtils.e("HnRoomRecommondDailyActivity", "mCurrentPosition：" + mCurrentPosition);

            try {
                // After a leftward drag, the partly visible earlier room stays selected. Otherwise
                // the next room is selected, capped at the last index. With 5 rooms and room 2
                // first visible, a leftward drag keeps 2 and any other drag picks 3.
                if (isScrollToLeft) {
                    if (mCurrentPosition < 0) {
                        mCurrentPosition = 0;
                    }
                } else {
                    if (mCurrentPosition < mList.size() - 1) {
                        // This stops at the last index: from index 4 of 5 rooms it stays 4.
                        mCurrentPosition = mCurrentPosition + 1;
                    } else {
                        mCurrentPosition = mList.size() - 1;
                    }
                }

                rvRecommondRoom.smoothScrollToPosition(mCurrentPosition);

                if (mIndicatorList.size() > 0) {

                    // An index past the end of the indicator list leaves the marks unchanged.
                    if (mCurrentPosition >= mIndicatorList.size()) {
                        return;
                    }

                    // Every mark is rewritten, so only the current index is true.
                    for (int i = 0; i < mIndicatorList.size(); i++) {
                        mIndicatorList.set(i, i == mCurrentPosition);
                    }
                    if (mIndicatorAdapter != null) {
                        mIndicatorAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //返回或销毁时，都发通知
        EventBus.getDefault().post(new EventBusBean(0, "tourist_first_recommend_room", ""));
        // Removes the entry that onCreate added with addActivity.
        HnAppManager.getInstance().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back returns false without calling super.onKeyDown, so the superclass's back
                // handling is skipped and the screen closes only through the close views.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewClose:
            case R.id.mIvClose:
                // Both close targets just finish; onDestroy then posts the event.
                finish();
                break;
            case R.id.mTvExchange:

                if (mCurrentPosition + 1 < mList.size() - 1) {
                    rvRecommondRoom.smoothScrollToPosition(mCurrentPosition + 1);
                } else {
                    mCurrentPosition = 0;
                    rvRecommondRoom.scrollToPosition(0);
                }
                break;
            default:
                break;
        }
    }
}
