/*
 * Lists five fixed notification categories, each with a name and a description, in a vertical
 * list. Tapping any row opens the system app details settings page for this app. The rows are
 * built in initAdapter, which getInitData calls.
 */
package com.bellenor.pangdaxingqiu.ui.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.seldarel.bean.HnTabCateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知设置
 */
public class TxNotificationPermissionSetActivity extends BaseActivity {

    /**
     * The id comes from com.hn.library.R, which is the R imported here.
     */
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;

    private CommRecyclerAdapter mAdapter;
    private List<HnTabCateBean> mData = new ArrayList<>();

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setMainColorTitleBar();
        setShowBack(true);
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_notification_permission_set;
    }

    private void initAdapter() {
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // A position beyond the list is skipped.
                if (position >= mData.size()) return;
                // getType goes into mTvName, and getName goes into mTvContent.
                holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvName, mData.get(position).getType());
                holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvContent, mData.get(position).getName());

            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int layoutType) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_notifitcation_permission_set;
            }
        };
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this,RecyclerView.VERTICAL, false));
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
        // Every row opens the same page; the position is not used.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                getAppDetailSettingIntent(TxNotificationPermissionSetActivity.this);
            }
        });
        // The data is added after setAdapter, so notifyDataSetChanged is needed for the rows to
        // appear.
        mData.clear();
        mData.add(new HnTabCateBean("新消息系统通知", "关闭后将无法接收到系统通知以及公告", 0));
        mData.add(new HnTabCateBean("互动消息", "关闭后将无法接收到接收到点赞、评论等通知", 0));
        mData.add(new HnTabCateBean("私聊消息", "关闭后将无法接收到好友给您发送的消息通知", 0));
        mData.add(new HnTabCateBean("语音通话提醒", "关闭后将无法接收到好友给您发起的语音通话提醒", 0));
        mData.add(new HnTabCateBean("派单消息", "关闭后达人将无法接收到派单通知", 0));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getInitData() {
        initAdapter();
    }
    /**
     * Builds an APPLICATION_DETAILS_SETTINGS intent whose data is a package URI for this app.
     * FLAG_ACTIVITY_NEW_TASK lets it start from a context that is not an activity.
     */
    public void getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(localIntent);
    }
}
