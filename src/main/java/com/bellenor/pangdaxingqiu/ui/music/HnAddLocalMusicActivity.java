/*
 * Screen where the user picks local music files. After a storage permission check, it scans the
 * device through HnGetAllVideoBiz on a worker thread and lists the results with check marks. A
 * selection list starts from what Hawk holds under "music_data". Scan results reach the main
 * thread through mMainHandler, which rebuilds the list and re-marks entries already selected. Each
 * tap toggles an item, updates the selection and posts an HnMusicAddBus event with the item and
 * its new state, while HnMusicEventBusBean events append .mp3 or .flac files.
 */
package com.bellenor.pangdaxingqiu.ui.music;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnMediaFileInfo;
import com.dalriro.util.HnGetAllVideoBiz;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.music.HnMusicAddBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnAddLocalMusicActivity extends BaseActivity {

    @BindView(R.id.tvAdd)
    TextView tvAdd;

    /**
     * Rows shown in the list. Each scan replaces them, and addMusic appends to them.
     */
    private List<HnMediaFileInfo> mData = new ArrayList<>();
    /**
     * The current selection. The add button only closes the screen while this list is non-empty.
     */
    private List<HnMediaFileInfo> addData = new ArrayList<>();
    private HnGetAllVideoBiz mMusiciInstance;
    private CommRecyclerAdapter mAdapter;
    /**
     * Worker thread whose looper backs mHandler, so the scan job runs off the main thread.
     * onDestroy quits it.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;


    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mHnLoadingLayout;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_local_music;
    }

    /**
     * This is created during construction with no looper argument, so it binds to the main
     * thread's looper. The worker's message lands here, and every list change happens on the UI
     * thread.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A scan can finish after the screen starts closing. Returning here avoids touching
            // views that are going away.
            if (isFinishing()) {
                return;
            }
            if (mHnLoadingLayout != null) {
                mHnLoadingLayout.setStatus(HnLoadingLayout.Success);
            }
            mData.clear();
            // The list is rebuilt from getAllMusic(), not from msg.obj, the value the worker
            // attached.
            mData.addAll(mMusiciInstance.getAllMusic());

            // Entries already in the selection get their check mark back, matched by getFileId().
            // For example, a saved item with id 7 marks the scanned row with id 7 as selected.
            if (addData!=null){
                for (HnMediaFileInfo file: addData) {
                    for (int i = 0; i < mData.size(); i++) {
                        if (file.getFileId() == mData.get(i).getFileId()){
                            mData.get(i).setSelected(true);
                        }
                    }
                }
            }
            // A full refresh is needed because the whole list was replaced. setEmpty then shows
            // the empty view when no rows came back.
            mAdapter.notifyDataSetChanged();
            setEmpty();
        }
    };
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The guard keeps EventBus from throwing on a second registration of the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setShowBack(true);
        setSwipeBackEnable(false);
        setTitle("添加本地音乐");
        setShowSubTitle(true);
        // The subtitle acts as a rescan button, running the same permission check and scan as the
        // first load.
        if (mSubtitle != null) {
            mSubtitle.setText("扫描本地");
            mSubtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        }
        mMusiciInstance = HnGetAllVideoBiz.getInstance(this);
        //创建默认的线性LayoutManager
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, 1, false));
        mRecycler.setHasFixedSize(true);
        mHnLoadingLayout.setEmptyText("没有查找到本地音乐哦~");
        //建立一个工作线程
        mHandlerThread = new HandlerThread("LoadList");
        mHandlerThread.start();
        //使用工作线程的loop初始化Handler
        mHandler = new Handler(mHandlerThread.getLooper());

        // The adapter must exist before any scan result arrives, since mMainHandler calls
        // notifyDataSetChanged on it.
        initAdapter();

        addData.clear();
        // The stored value is cast unchecked to a collection of HnMediaFileInfo. If nothing is
        // stored, the selection starts empty.
        if (Hawk.get("music_data") != null) {
            addData.addAll((Collection<HnMediaFileInfo>) Hawk.get("music_data"));
        }

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addData==null){
                    return;
                }
                // With nothing selected the tap does nothing. Otherwise it only closes the screen,
                // since each choice was already announced through an HnMusicAddBus event.
                if (addData.size() <= 0) {
                    return;
                }
                finish();
            }
        });

        checkAddBtnStatus();
    }

    /**
     * Marks the add button active or inactive by swapping its background. It runs at start and
     * after every toggle, because a tap can move the selection size between zero and one.
     */
    private void checkAddBtnStatus() {
        if (addData==null){
            return;
        }
        if (addData.size()<=0){
            tvAdd.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_btn_unselect));
        }else {
            tvAdd.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_btn_select));
        }
    }

    /**
     * Delivered on the main thread, so it can change mData and the adapter directly. The extension
     * test lowercases the name, so "Song.MP3" passes while "clip.wav" is logged and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void addMusic(HnMusicEventBusBean bean) {
        if (bean == null) {
            return;
        }
        //不是.mp3或.flac后缀的不处理
        if (!bean.getFileName().toLowerCase().endsWith(".mp3") && !bean.getFileName().toLowerCase().endsWith(".flac")) {
            HnLogUtils.e(bean.getPath() + " 不是音乐类型");
            return;
        }
        // The path is turned into a media record through HnGetAllVideoBiz. When that yields null,
        // only a toast is shown and the list is left unchanged.
        HnMediaFileInfo item = HnGetAllVideoBiz.getInstance(this).getMediaFileInfoByPath(this, bean.getPath());
        if (item == null) {
            HnToastUtils.showCenterToast("获取音乐信息失败");
        } else {
            // A new file is added unselected, so it stays out of addData until tapped.
            item.setSelected(false);
            mData.add(item);
            HnToastUtils.showCenterToast("完成下载：" + bean.getFileName());
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void getInitData() {
        initData();
    }
    /**
     * Picks the Empty or Success state from the row count. It does nothing while the screen is
     * closing or the layout is unbound.
     */
    private void setEmpty() {
        if (isFinishing()) {
            return;
        }
        if (mHnLoadingLayout == null) {
            return;
        }
        if (mData.size() < 1) {
            mHnLoadingLayout.setStatus(HnLoadingLayout.Empty);
        } else {
            mHnLoadingLayout.setStatus(HnLoadingLayout.Success);
        }
    }


    private void initAdapter() {
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // The guard skips a position past the end of mData without touching the holder.
                if (position >= mData.size()) {
                    return;
                }
                holder.setTextViewText(R.id.mTvNameItem, mData.get(position).getFileName());
                ImageView ivCheck=(ImageView) holder.getView(R.id.ivCheck);
                if(mData.get(position).isSelected()){
                    ivCheck.setImageDrawable(ContextCompat.getDrawable(HnAddLocalMusicActivity.this,R.drawable.icon_checked_grenn));
                }else {
                    ivCheck.setImageDrawable(ContextCompat.getDrawable(HnAddLocalMusicActivity.this,R.drawable.icon_unchecked_grenn));
                }

            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_room_music_add_local;
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mData.size()) {
                    return;
                }
                // Tapping toggles the row. An unselected row is added to addData and announced
                // with true; a selected one is removed and announced with false. Only that row is
                // redrawn.
                if(!mData.get(position).isSelected()){
                    addData.add(mData.get(position));
                    mData.get(position).setSelected(true);
                    mAdapter.notifyItemChanged(position);
                    EventBus.getDefault().post(new HnMusicAddBus(mData.get(position),true));
                }else {
                    addData.remove(mData.get(position));
                    mData.get(position).setSelected(false);
                    mAdapter.notifyItemChanged(position);
                    EventBus.getDefault().post(new HnMusicAddBus(mData.get(position),false));
                }


                checkAddBtnStatus();

            }
        });

        mRecycler.setAdapter(mAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //申请权限
        HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
            // The scan runs only when mHandler exists. While it is still null, a grant does
            // nothing.
            @Override
            public void onGranted() {
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // This runnable runs on the worker thread. It stops early if the
                            // screen is closing, then switches to the UI thread just to show the
                            // loading state before the long scan.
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
                            //耗时操作
                            ArrayList<HnMediaFileInfo> data = mMusiciInstance.getAllVideo();
                            // The result goes back through mMainHandler so the list update happens
                            // on the main thread.
                            Message message = new Message();
                            message.obj = data;
                            mMainHandler.sendMessage(message);
                        }
                    });
                }
            }

            // When storage access is denied, the list shows the empty state instead of loading.
            @Override
            public void onDenied(String permission) {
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
            public void rationale(boolean value) {
            }
        }).checkPermission(this, Permission.Group.STORAGE);


    }

    /**
     * An HnMusicEventBusBean is posted every time the screen stops. This activity is still
     * registered at that point, so its own addMusic receives the event too.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().post(new HnMusicEventBusBean(true, "", ""));
    }

    /**
     * Unregistering stops further event delivery. Quitting the looper ends the worker thread and
     * discards any scan job not yet started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mHandlerThread != null) {
            mHandlerThread.getLooper().quit();
            mHandlerThread.quit();
        }
    }
}
