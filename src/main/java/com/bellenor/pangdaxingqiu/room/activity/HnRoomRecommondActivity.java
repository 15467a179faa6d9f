/*
 * Deprecated full-screen picker that shows recommended rooms, passed in through the Intent, as a
 * horizontal list. The user can enter the current room, step to the next one, or close.
 * mCurrentPosition is updated by the scroll listener and the exchange button, and it chooses which
 * room the enter button opens. Closing, or launching with no rooms, posts a
 * "tourist_first_recommend_room" EventBus event and finishes. The back key is swallowed, so the
 * close button is the exit path.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.manager.HnAppManager;
import com.hn.library.statusbar.StatusBarCompat;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnLoginTargetModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnExitRecommondRoomAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class HnRoomRecommondActivity extends AppCompatActivity implements View.OnClickListener {

    private androidx.recyclerview.widget.RecyclerView rvRecommondRoom;
    private List<HnLoginTargetModel.DBean.TargetInfoBean.ListBean> mList = new ArrayList<>();
    private HnExitRecommondRoomAdapter mAdapter;
    private View mView;
    /**
     * Index into mList of the room treated as current, taken from the first visible item.
     */
    private int mCurrentPosition = 0;

    public static void luncher(Context context, ArrayList<HnLoginTargetModel.DBean.TargetInfoBean.ListBean> bean) {
        Intent intent = new Intent(context, com.bellenor.pangdaxingqiu.room.activity.HnRoomRecommondActivity.class);
        intent.putParcelableArrayListExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_exit_recommond);
        // Registered with HnAppManager here and removed again in onDestroy.
        HnAppManager.getInstance().addActivity(this);
        StatusBarCompat.translucentStatusBar(this, true);
        rvRecommondRoom = findViewById(R.id.rvRecommondRoom);
        mView = findViewById(R.id.mView);
        findViewById(R.id.mIvClose).setOnClickListener(this);
        findViewById(R.id.mTvEnterRoom).setOnClickListener(this);
        findViewById(R.id.mTvExchange).setOnClickListener(this);

        ArrayList<HnLoginTargetModel.DBean.TargetInfoBean.ListBean> bean = getIntent().getParcelableArrayListExtra("bean");
        // With a missing or empty list, initRv is never called and the screen finishes at once
        // after posting the event.
        if (bean != null && bean.size() > 0) {
            mList.clear();
            mList.addAll(bean);
            initRv();
            // Returning true consumes every touch on mView, so touches don't reach the views
            // beneath it.
            mView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else {
            EventBus.getDefault().post(new EventBusBean(0, "tourist_first_recommend_room", ""));
            finish();
        }


    }

    private void initRv() {
        mAdapter = new HnExitRecommondRoomAdapter(mList);
        rvRecommondRoom.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvRecommondRoom.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState当前滚动状态
                //SCROLL_STATE_IDLE：空闲状态     已经停止滑动
//SCROLL_STATE_DRAGGING：正在被外部拖拽,一般为用户正在用手指滚动
//SCROLL_STATE_SETTLING：自动滚动
                if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE || newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING) {
                    androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = rvRecommondRoom.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        mCurrentPosition = position;

                    }
                }
            }

            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dx ：X轴的移动距离
                //dy ： Y轴的移动距离
            }
        });
        rvRecommondRoom.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HnAppManager.getInstance().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Skips the default back handling, so the back key does not close this screen.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvClose:
                EventBus.getDefault().post(new EventBusBean(0, "tourist_first_recommend_room", ""));
                finish();
                break;
            case R.id.mTvEnterRoom:
                // Opens whichever room mCurrentPosition points at.
                HnRoomEnterActivity.luncher(this,mList.get(mCurrentPosition).getRoom_id(),false,"","",true);
                break;
            case R.id.mTvExchange:
                // With 3 rooms: at 0 or 1 it smooth-scrolls to the next item and the scroll
                // listener updates the index. At 2, the last item, it sets the index to 0 directly
                // and jumps back without animation.
                if (mCurrentPosition < mList.size() - 1) {
                    rvRecommondRoom.smoothScrollToPosition(mCurrentPosition + 1);
                } else {
                    mCurrentPosition = 0;
                    rvRecommondRoom.scrollToPosition(0);
                }
                break;
        }
    }
}
