/*
 * Shows a bottom dialog with a horizontal list of the room's sound effects, and plays the one the
 * user taps through the shared ZegoMusicPlayer singleton. The list appears from the Hawk cache
 * first, and getSoundEffectData then fetches it from the server; an empty server list or a failed
 * request closes the dialog. A tapped effect plays from a local file when Hawk holds a path to one
 * that exists. Otherwise it plays from its source URL after a storage permission check, and a
 * background download is started. mOnPlaying and mSelectItemPos are shared by the click handler,
 * the play-end listener and the permission callbacks, so a tap is ignored while an effect plays
 * and the highlight clears when playback ends.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnUiUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.orhanobut.hawk.Hawk;
import com.seldarel.model.HnRoomSoundEffectModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HnRoomSoundEffectDialog extends AppCompatDialogFragment {

    @BindView(R.id.llRoot)
    LinearLayout llRoot;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;

    private Activity mActivity;
    private Unbinder mUnbinder;
    private CommRecyclerAdapter mAdapter;
    /**
     * 房间id
     */
    private String mRoomId;
    /**
     * Hawk key for the cached list; the same key followed by a sound effect id is the key for that
     * effect's downloaded file path.
     */
    private final String SoundEffect_Data = "SoundEffect_Data";
    /**
     * True only when no usable cached list was found; in that case the server response fills
     * mData, otherwise the response only refreshes the cache.
     */
    private boolean mGetServerData = false;
    /**
     * 音效数据
     */
    private List<HnRoomSoundEffectModel.DBean.ListBean> mData = new ArrayList<>();
    /**
     * 是否正在播放
     */
    private boolean mOnPlaying = false;
    /**
     * 选中的item
     */
    private int mSelectItemPos = -1;
    /**
     * Time of the last accepted click, read and updated only by showCanClickTouch.
     */
    protected long mClickTime = 0L;
    /**
     * Starts as the "height" argument (0 when the one-argument factory was used) and becomes the
     * window height after the first layout pass.
     */
    private int height = 0;

    /**
     * Debounce: a click within 1000 ms of the last accepted click is rejected and does not move
     * mClickTime. For example, clicks at t, t+600 and t+1100 are accepted, rejected and accepted.
     */
    protected boolean showCanClickTouch() {
        if ((System.currentTimeMillis() - mClickTime) < 1000) {
            return false;
        } else {
            mClickTime = System.currentTimeMillis();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is null when onCreateDialog never ran, so there are no bindings to clear.
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
    }

    /**
     * Holds the instance most recently built by either factory method.
     */
    private static HnRoomSoundEffectDialog dialog;

    public static HnRoomSoundEffectDialog newInstance(String roomId) {
        dialog = new HnRoomSoundEffectDialog();
        Bundle bundle = new Bundle();
        bundle.putString("room_id", roomId);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The given height is added to the measured content height when the window is resized after
     * layout.
     */
    public static HnRoomSoundEffectDialog newInstance(String roomId, int height) {
        dialog = new HnRoomSoundEffectDialog();
        Bundle bundle = new Bundle();
        bundle.putString("room_id", roomId);
        bundle.putInt("height", height);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public Dialog onCreateDialog(@androidx.annotation.Nullable Bundle savedInstanceState) {
        // Arguments are always set by the factories; getInt returns 0 when no "height" was stored.
        mRoomId = getArguments().getString("room_id");
        height = getArguments().getInt("height");
        View view = View.inflate(mActivity, R.layout.dialog_room_sound_effect, null);
        // Binding must come before initAdapter and initData, which use mRecycler and llRoot.
        mUnbinder = ButterKnife.bind(this, view);
        initAdapter();
        initData();
        // 首次布局完成后按内容高度调整窗口高度
        llRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The window height is the extra height plus the measured root height minus 56.
                // For example, 300 + 500 - 56 = 744 pixels. The listener removes itself, so this
                // runs once and height is not added to again.
                height = height + llRoot.getHeight() - 56;
                // The window is resized only when the fragment already has a dialog with a window.
                if (getDialog() != null && getDialog().getWindow() != null) {
                    Window window = getDialog().getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    wlp.height = HnRoomSoundEffectDialog.this.height;
                    window.setAttributes(wlp);
                }
                llRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The window is pinned to the bottom and stretched to the full display width.
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomTraDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(wl);
        return dialog;
    }

    private void initData() {
        // When an effect finishes, the guard against new plays is released and the highlight is
        // cleared. onDismiss removes this listener.
        ZegoMusicPlayer.getInstance().setOnPlayEndListener(new ZegoMusicPlayer.OnPlayEndListener() {
            @Override
            public void onPlayEnd() {
                mOnPlaying = false;
                mSelectItemPos = -1;
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        HnRoomSoundEffectModel.DBean dBean = Hawk.get(SoundEffect_Data);
        // A non-empty cached list is shown at once. The server request still runs with
        // mGetServerData false, so it only updates the cache for the next opening.
        if (dBean != null && dBean.getList() != null && dBean.getList().size() >= 1) {
            mGetServerData = false;
            mData.clear();
            mData.addAll(dBean.getList());
            mAdapter.notifyDataSetChanged();
            getSoundEffectData();
        } else {
            mGetServerData = true;
            getSoundEffectData();
        }
    }

    private void initAdapter() {
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder baseViewHolder, int i) {
                // Rows past the end of mData are left unbound.
                if (i >= mData.size()) {
                    return;
                }
                baseViewHolder.setTextViewText(R.id.mTvName, mData.get(i).getSound_effect_name());
                // Only the row at mSelectItemPos gets the selected background; -1 highlights none.
                if (mSelectItemPos == i) {
                    baseViewHolder.getView(R.id.mTvName).setBackgroundResource(R.drawable.icon_room_sound_effect_bg);
                } else {
                    baseViewHolder.getView(R.id.mTvName).setBackgroundResource(R.drawable.shape_white_max);
                }
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }

            @Override
            protected int getLayoutID(int i) {
                return R.layout.adapter_room_sound_effect;
            }
        };
        mRecycler.setLayoutManager(new HnLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Checks run in order: position range, the 1-second debounce, then whether an
                // effect is already playing.
                if (position < 0) {
                    return;
                }
                if (position >= mData.size()) {
                    return;
                }
                if (!showCanClickTouch()) {
                    return;
                }
                if (mOnPlaying) {
                    return;
                }
                // Set here and reset by the play-end listener or a denied storage permission.
                mOnPlaying = true;
                mSelectItemPos = position;
                mAdapter.notifyDataSetChanged();
                // Path written by downMusic's onFinish under the per-effect key.
                String filePath = Hawk.get(SoundEffect_Data + mData.get(position).getSound_effect_id());
                // With no recorded path, or a recorded file that has been deleted, storage
                // permission is requested. On grant, the download starts and the remote source
                // plays directly, so the local copy is used only on later taps.
                if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                    // The listener is set on a shared singleton, so each such tap replaces the
                    // previous listener.
                    HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                        @Override
                        public void onGranted() {
                            downMusic(mData.get(position).getSound_effect_source(), mData.get(position).getSound_effect_id());
                            ZegoMusicPlayer.getInstance().playSoundEffect(mData.get(position).getSound_effect_source());
                        }

                        @Override
                        public void onDenied(String permission) {
                            // A denial releases the playing guard and the highlight, because the
                            // player will not end anything to reset them.
                            mOnPlaying = false;
                            mSelectItemPos = -1;
                            mAdapter.notifyDataSetChanged();
                            HnCheckPermissionUtil.getInstance()
                                    .showToSettingDialog(getActivity(), permission);
                        }

                        @Override
                        public void rationale(boolean denied) {
                        }
                    }).checkPermission(getActivity(), Permission.Group.STORAGE);
                } else {
                    // A local file is played without any permission check.
                    ZegoMusicPlayer.getInstance().playSoundEffect(filePath);
                }
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The fragment is removed before it is added again, so repeated show calls do not
            // stack it. The caller's tag is replaced by "soundEffect", and any exception is
            // printed and swallowed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "soundEffect");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getSoundEffectData() {
        // Multipart POST with the room id only.
        PostRequest postRequest = (PostRequest) (OkGo.post(NetConstant.setHttpUrl("/live/room/getSoundEffect"))//
                .params("room_id", mRoomId));
        postRequest.isMultipart(true);
        postRequest.execute(new JsonCallback<HnRoomSoundEffectModel>() {
            @Override
            public void onRequestSuccess(HnRoomSoundEffectModel hnRoomImNameAuthBean, String msg) {
                if (hnRoomImNameAuthBean.getD() != null && hnRoomImNameAuthBean.getD().getList() != null && hnRoomImNameAuthBean.getD().getList().size() > 0) {
                    // The cache is written before the attachment check, so a response that arrives
                    // after the dialog closed still refreshes the cache.
                    Hawk.put(SoundEffect_Data, hnRoomImNameAuthBean.getD());
                    if (getActivity() == null) {
                        return;
                    }
                    if (mGetServerData) {
                        mData.clear();
                        mData.addAll(hnRoomImNameAuthBean.getD().getList());
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty or missing list closes the dialog, but only while the fragment is
                    // still attached.
                    if (getActivity() == null || !isAdded()) {
                        return;
                    }
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onRequestFailure(int code, String message) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * A tap on the mSpace view closes the dialog.
     */
    @OnClick(R.id.mSpace)
    public void onViewClicked() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Detaches the play-end listener so the player no longer calls back into this dismissed
        // dialog.
        ZegoMusicPlayer.getInstance().setOnPlayEndListener(null);
    }

    public void downMusic(String downUrl, String soundEffectId) {
        if (TextUtils.isEmpty(downUrl)) {
            return;
        }
        // Sources that do not start with "http" (in any letter case) are not downloaded.
        if (!downUrl.toLowerCase().startsWith("http")) {
            return;
        }
        try {
            // The file name is the text after the last slash, e.g. ".../sounds/clap.mp3" gives
            // "clap.mp3", placed in a soundEffect folder under the app's external files directory.
            String fileName = downUrl.substring(downUrl.lastIndexOf("/") + 1);
            String downloadPath = HnUiUtils.getContext().getExternalFilesDir(null) + "/soundEffect/";
            String fileUrl = downloadPath + fileName;
            File storageDirectory = new File(downloadPath);
            if (!storageDirectory.exists()) {
                storageDirectory.mkdirs();
            }
            if (storageDirectory.exists()) {
                File downFile = new File(fileUrl);
                // Any existing file of that name is deleted and recreated empty before the
                // download starts.
                if (downFile.exists()) {
                    downFile.delete();
                }
                downFile.createNewFile();
                // The download task is tagged with soundEffectId and saved by OkDownload. onFinish
                // records the finished file's absolute path under the per-effect key that the
                // click handler reads.
                OkDownload.request(soundEffectId, OkGo.get(downUrl))//
                        .priority(1)//优先级
                        .extra1(downUrl)//
                        .save()//
                        .register(new DownloadListener(soundEffectId) {
                            @Override
                            public void onStart(Progress progress) {
                            }

                            @Override
                            public void onProgress(Progress progress) {
                            }

                            @Override
                            public void onError(Progress progress) {
                            }

                            @Override
                            public void onFinish(File file, Progress progress) {
                                Hawk.put(SoundEffect_Data + soundEffectId, file.getAbsolutePath());
                            }

                            @Override
                            public void onRemove(Progress progress) {
                            }
                        }).start();
            }
        } catch (Exception err) {
        }
    }

}
