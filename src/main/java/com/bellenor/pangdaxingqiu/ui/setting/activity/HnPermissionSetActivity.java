/*
 * Lists five fixed permission explanations, each with an icon, a name and a description, and opens
 * this app's system settings page when any row is tapped. The list is built in getInitData through
 * initAdapter, not in onCreateNew. The adapter reads mData directly for its count and its rows.
 */
package com.bellenor.pangdaxingqiu.ui.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.recyclerview.widget.LinearLayoutManager;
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

// 权限设置
public class HnPermissionSetActivity extends BaseActivity {
    @BindView(R.id.mRecycler)
    RecyclerView mRecycler;
    private CommRecyclerAdapter mAdapter;
    private List<HnTabCateBean> mData = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_permission_set;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setMainColorTitleBar();
        setShowBack(true);
    }

    private void initAdapter() {
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Skips positions past the current data.
                if (position >= mData.size())
                    return;
                // getPos supplies a drawable resource id; it is the third constructor argument
                // below.
                holder.setImageResource(com.bellenor.pangdaxingqiu.R.id.mIvImg, mData.get(position).getPos());
                holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvName, mData.get(position).getType());
                holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvContent, mData.get(position).getName());
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_permission_set;
            }
        };
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every row opens the same settings page, whatever its position.
                getAppDetailSettingIntent(HnPermissionSetActivity.this);
            }
        });
        // Clearing first keeps the five entries from being duplicated if initAdapter runs again.
        mData.clear();
        mData.add(new HnTabCateBean("位置", "获取当前位置，提供位置相关的功能匹配。", com.bellenor.pangdaxingqiu.R.drawable.icon_permission_weizhi));
        mData.add(new HnTabCateBean("相机", "访问摄像头以提供拍照或视频等功能。", com.bellenor.pangdaxingqiu.R.drawable.icon_permission_xiangji));
        mData.add(new HnTabCateBean("麦克风", "使用麦克风录音以提供与你消息、音视通话、录入等功能。", com.bellenor.pangdaxingqiu.R.drawable.icon_permission_maikefeng));
        mData.add(new HnTabCateBean("悬浮窗", "最小化房间、语音通话等功能。", com.bellenor.pangdaxingqiu.R.drawable.icon_permission_xuanfuchuan));
        mData.add(new HnTabCateBean("存储", "发送设备上的照片、文件等内容。", com.bellenor.pangdaxingqiu.R.drawable.icon_permission_cunchu));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getInitData() {
        initAdapter();
    }

    /**
     * 跳转到本应用的权限管理页面
     */
    public void getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package scheme URI holding this app's package name, which the app-details
        // settings action uses to pick the app.
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(localIntent);
    }
}
