/*
 * Lists the device's local music so the user can mark songs as added. Once storage permission is
 * granted, a background HandlerThread loads the music through the biz singleton. The result goes
 * to a main-thread handler, which copies it into mData and marks rows whose file id matches an
 * entry in addData. addData is restored from Hawk under "music_data". Tapping a row toggles its
 * selected flag, updates addData and posts an HnMusicAddBus event with the file and its new state.
 * The loading layout moves from Loading to Success or Empty, and onDestroy quits the background
 * looper.
 */
package com.bellenor.pangdaxingqiu.room.music;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnMediaFileInfo;
import com.dalriro.util.HnGetAllVideoBiz;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HnRoomAddMusicActivity extends BaseActivity {
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private HnGetAllVideoBiz mMusiciInstance;
    /**
     * Rows shown by the adapter; after loading, only mMainHandler replaces its contents, on the
     * main thread.
     */
    private List<HnMediaFileInfo> mData = new ArrayList<>();
    /**
     * Songs already added. It is seeded from Hawk, matched against mData by file id when a list
     * arrives, and changed on every tap.
     */
    private List<HnMediaFileInfo> addData = new ArrayList<>();
    private CommRecyclerAdapter mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.dialog_room_music_add;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setTitle(R.string.add_music);
        mMusiciInstance = HnGetAllVideoBiz.getInstance(HnRoomAddMusicActivity.this);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(HnRoomAddMusicActivity.this, RecyclerView.VERTICAL, false));
        mRecycler.setHasFixedSize(true);
        mHnLoadingLayout.setEmptyText("沒有查找到本地音乐哦~");
        // The scan runs on this dedicated thread so getAllMusic never blocks the UI; mHandler
        // posts work onto its looper.
        mHandlerThread = new HandlerThread("LoadList");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        initAdapter();

        addData.clear();
        // The stored value is cast without a check, so whatever is saved under this key must be a
        // collection of HnMediaFileInfo.
        if (Hawk.get("music_data") != null) {
            addData.addAll((Collection<? extends HnMediaFileInfo>) Hawk.get("music_data"));
        }
    }

    @Override
    public void getInitData() {
        initData();
    }

    /**
     * Shows Empty when mData has no entries and Success otherwise; nothing changes once the
     * activity is finishing.
     */
    private void setEmpty() {
        if (!isFinishing()) {
            if (mHnLoadingLayout != null) {
                if (mData.size() < 1) {
                    mHnLoadingLayout.setStatus(HnLoadingLayout.Empty);
                } else {
                    mHnLoadingLayout.setStatus(HnLoadingLayout.Success);
                }
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so this handler runs on the
     * main looper and may touch views.
     */
    private Handler mMainHandler = new Handler() {     //主线程Handler，用于和子线程交互

        @Override
        public void handleMessage(Message msg) {
            // A scan can finish after the user leaves, so views are left alone once finishing.
            if (isFinishing()) {
                return;
            }
            if (mHnLoadingLayout != null) {
                mHnLoadingLayout.setStatus(HnLoadingLayout.Success);
            }
            // Example: addData holds file id 5 and the scan returns ids 3, 5 and 7; the loops mark
            // only index 1 as selected, so that row shows as added.
            mData.clear();
            mData.addAll((Collection<? extends HnMediaFileInfo>) msg.obj);
            if (addData != null) {
                for (HnMediaFileInfo info : addData) {
                    // 标记已添加的音乐
                    for (int i = 0; i < mData.size(); i++) {
                        if (info.getFileId() == mData.get(i).getFileId()) {
                            mData.get(i).setSelected(true);
                        }
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            // Runs after the unconditional Success above and may overwrite it with Empty when the
            // scan returned nothing.
            setEmpty();
        }

    };

    private void initAdapter() {
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Guards against a bind request for a position beyond the current list.
                if (position >= mData.size()) {
                    return;
                }
                holder.setTextViewText(R.id.mTvNameItem, mData.get(position).getFileName());

                // Both branches set the text and state because holders are recycled; otherwise a
                // reused row would keep the previous song's label.
                if (mData.get(position).isSelected()) {
                    holder.getView(R.id.mTvAdd).setSelected(true);
                    holder.setTextViewText(R.id.mTvAdd, "已添加");
                } else {
                    holder.getView(R.id.mTvAdd).setSelected(false);
                    holder.setTextViewText(R.id.mTvAdd, "添加");
                }
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int layoutId) {
                return R.layout.adapter_room_music_add;
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores clicks on positions outside mData.
                if (position >= mData.size()) {
                    return;
                }

                // 切换状态
                if (!mData.get(position).isSelected()) {
                    addData.add(mData.get(position));
                    mData.get(position).setSelected(true);
                    mAdapter.notifyItemChanged(position);

                    // Subscribers receive the file and true for added, or false in the branch
                    // below for removed.
                    EventBus.getDefault().post(new HnMusicAddBus(mData.get(position), true));
                } else {
                    // Removal matches by equals, not by the file-id comparison used when marking
                    // rows after a load.
                    addData.remove(mData.get(position));
                    mData.get(position).setSelected(false);
                    mAdapter.notifyItemChanged(position);

                    EventBus.getDefault().post(new HnMusicAddBus(mData.get(position), false));
                }
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    private void initData() {
        //权限请求
        HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
            @Override
            public void onGranted() {
                // 获取权限成功，这里直接调用获取media的方法
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // This runs on the background thread, so the Loading state is set
                            // through runOnUiThread rather than directly.
                            if (isFinishing()) {
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mHnLoadingLayout != null) {
                                        mHnLoadingLayout.setStatus(HnLoadingLayout.Loading);
                                    }
                                }
                            });
                            // The scan runs here off the main thread; its collection travels as
                            // the message object to mMainHandler, which casts it back.
                            Collection<? extends HnMediaFileInfo> allVideo = mMusiciInstance.getAllMusic();
                            Message message = new Message();
                            message.obj = allVideo;
                            mMainHandler.sendMessage(message);
                        }
                    });
                }
            }

            @Override
            public void onDenied(String permission) {
                // 获取权限失败，显示空状态
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mHnLoadingLayout != null) {
                            mHnLoadingLayout.setStatus(HnLoadingLayout.Empty);
                        }
                    }
                });
            }

            @Override
            public void rationale(boolean aBoolean) {
            }
        }).checkPermission(HnRoomAddMusicActivity.this, Permission.Group.STORAGE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends the background thread and discards any scan still queued; a
        // scan already running can still send its result, which handleMessage drops once
        // finishing.
        if (mHandlerThread != null) {
            mHandlerThread.getLooper().quit();
            mHandlerThread.quit();
        }
    }
}
