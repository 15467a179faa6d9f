/*
 * Shows the user's photo album as a three-column grid where photos can be added by picking and
 * uploading an image, or selected and deleted. getInitData asks HnEditBiz for the album, and
 * requestSuccess uses the method name to rebuild mData, insert a newly added photo, or drop
 * deleted ones. An entry with an empty image id is the add tile, appended while fewer than nine
 * photos exist. A picked image goes to HnUpLoadPhotoControl, the upload listener passes the
 * returned url to addMinePhotoAlbum, and the reply comes back through requestSuccess. The subtitle
 * button toggles edit mode, and leaving edit mode starts deletion.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.control.TxPictureSelectControl;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUpLoadPhotoControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackSingleListener;
import com.seldarel.model.HnMinePhotoAddModel;
import com.seldarel.model.HnMinePhotoAlbunModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnEditBiz;
import com.bellenor.pangdaxingqiu.ui.user.adapter.HnUploadMineAlbumAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * explain：相册
 */

public class HnUploadMineAlbumActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.empty_img)
    FrescoImageView empty_img;
    @BindView(com.dalriro.R.id.mLoadingLayout)
    HnLoadingLayout mLoadingLayout;

    private HnUploadMineAlbumAdapter mAdapter;
    /**
     * This same list instance is handed to the adapter, so edits made here followed by a notify
     * call redraw the grid; its last entry may be the add tile.
     */
    private List<HnMinePhotoAlbunModel.DBean.ListBean> mData = new ArrayList<>();
    private HnEditBiz mEditBiz;

    /**
     * Rebuilt from the selection each time deletion is confirmed, then joined with commas for one
     * delete request.
     */
    private List<String> mDeleteData = new ArrayList<>();

    private boolean isEdit = false;

    @Override
    public int getContentViewId() {
        return  R.layout.activity_upload_mine_album;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.photo_album);
        setShowSubTitle(true);
        setShowBack(true);
        mEditBiz = new HnEditBiz(this);
        mEditBiz.setListener(this);
        mSubtitle.setText("管理");
        // The first tap enters edit mode and relabels the button; the second tap leaves edit mode
        // and calls deletePhoto, which returns quietly when nothing is selected.
        mSubtitle.setOnClickListener(v->{
            //点击了右上角按钮
            isEdit = !isEdit;
            mAdapter.setEdit(isEdit);
            mSubtitle.setText(isEdit ? "删除" : "管理");
            if(!isEdit){
                //点击的是删除
                deletePhoto();
            }
        });

        initAdapter();
        initListener();

        mLoadingLayout.setEmptyText("暂无照片");
        // The loading state stays up until a response arrives, because showEmptyView switches it
        // to Success.
        mLoadingLayout.setLoadViewState(HnLoadingLayout.Loading, mLoadingLayout);
        mLoadingLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getInitData();
            }
        });
    }

    private void initAdapter() {
        // Three columns, so a full album of nine fills three rows.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mRecycler.setHasFixedSize(true);
        mAdapter = new HnUploadMineAlbumAdapter(mData);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Guards against a position left over from a stale layout after mData has shrunk.
                if (position >= mData.size()) {
                    return;
                }
                // Only the add tile reacts to a plain tap; tapping a real photo does nothing here.
                if(TextUtils.isEmpty(mData.get(position).getUser_image_id())){
                    //说明是添加的
                    checkPhoto();
                }
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (position >= mData.size()) {
                return;
            }
            // Flips the entry's select flag, and notifyItemChanged redraws just that cell.
            if(view.getId() == R.id.mIvSelect){
                //选择按钮
                mData.get(position).setSelect(!mData.get(position).isSelect());
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    private void initListener() {
        //图片上传成功监听
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String url, Object flg, int isTxUpload) {
                if (isFinishing()) {
                    return;
                }
                // done closes the progress shown before the upload started; the reply to
                // addMinePhotoAlbum arrives in requestSuccess under MinePhotoAlbumAdd.
                done();
                //提交保存相册
                mEditBiz.addMinePhotoAlbum(url);
            }

            @Override
            public void uploadError(int code, String msg) {
                if (isFinishing())
                    return;
                done();
                HnToastUtils.showToastShort(msg);
            }

            @Override
            public void uploadProgress(int progress) {

            }
        });
    }

    @Override
    public void getInitData() {
        // The result is handled in requestSuccess or requestFail under MinePhotoAlbum.
        mEditBiz.getMinePhotoAlbum();
    }

    /**
     * 添加图片
     */
    private void checkPhoto() {
        // The picker opens only from onGranted, after the storage permission group is granted.
        HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
            @Override
            public void onGranted() {
                if (isFinishing())
                    return;
                // Fewer than nine entries means there is room; for example five photos plus the
                // add tile make six entries.
                if(mData.size() < 9){
                    TxPictureSelectControl.getInstance().selectPictureImage(HnUploadMineAlbumActivity.this, false, true, true, false, new OnResultCallbackSingleListener() {
                        @Override
                        public void onResult(LocalMedia localMedia) {
                            // Only a compressed path is uploaded; getTenSign starts the upload and
                            // its outcome reaches the listener set in initListener.
                            if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                                showDoing("", null);
                                HnUpLoadPhotoControl.getTenSign(localMedia.getCompressPath() ,1);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }else{
                    //看一下最后一张是否是添加图标 ， 没有的话 弹出提示 ， 需要删除对应数据
                    HnMinePhotoAlbunModel.DBean.ListBean listBean = mData.get(mData.size() -1);
                    // With nine entries, an empty id on the last one means eight photos plus the
                    // add tile, so one more is allowed; nine real photos show the limit toast.
                    if(TextUtils.isEmpty(listBean.getUser_image_id())){
                        //有添加图标
                        TxPictureSelectControl.getInstance().selectPictureImage(HnUploadMineAlbumActivity.this, false, true, true, false, new OnResultCallbackSingleListener() {
                            @Override
                            public void onResult(LocalMedia localMedia) {
                                if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                                    showDoing("", null);
                                    HnUpLoadPhotoControl.getTenSign(localMedia.getCompressPath() ,1);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }else{
                        //没有添加图标
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.upload_photo_max_hint));
                    }

                }
            }

            @Override
            public void onDenied(String permission) {
                if (isFinishing())
                    return;
            }

            @Override
            public void rationale(boolean ignore) {}
        }).checkPermission(this, Permission.Group.STORAGE);
    }

    /**
     * 提交数据
     */
    private void deletePhoto() {
        // An empty list has nothing to delete.
        if(mData.size() < 1){
            return;
        }
        // Scanning first means the confirm dialog appears only when at least one entry is
        // selected.
        boolean hasSelect = false;
        for (HnMinePhotoAlbunModel.DBean.ListBean bean : mData){
            if(bean.isSelect()){
                //是选中的
                hasSelect = true;
                break;
            }
        }
        if(!hasSelect){
            return;
        }
        //删除
        CommDialog.newInstance(this)
                .setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void rightClick() {
                        // Runs on confirm; for selected ids "12" and "15" the request carries
                        // "12,15".
                        mDeleteData.clear();
                        for (HnMinePhotoAlbunModel.DBean.ListBean bean : mData){
                            if(bean.isSelect()){
                                mDeleteData.add(bean.getUser_image_id());
                            }
                        }
                        if(mDeleteData.size() < 1){
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.choose_delete_photo));
                            return;
                        }
                        mEditBiz.deleteMinePhotoAlbum(TextUtils.join(",", mDeleteData) , -1);
                    }

                    @Override
                    public void leftClick() {

                    }
                })
                .setContent(HnUiUtils.getString(R.string.sure_delete_choose_photo))
                .showDialog();
    }

    @Override
    public void requesting() {
        showDoing("", null);
    }


    @Override
    public void requestSuccess(String methodName, String msg, Object object) {
        if(isFinishing() || mEditBiz == null)
            return;
        done();
        // The method name identifies which request this reply belongs to.
        if(mEditBiz.MinePhotoAlbum.equals(methodName)){
            //获取相册列表
            HnMinePhotoAlbunModel albunModel = (HnMinePhotoAlbunModel) object;
            // A null list leaves mData as it was, but the empty view is still refreshed.
            if(albunModel.getD().getList() != null){
                mData.clear();
                mData.addAll(albunModel.getD().getList());
                // For example four photos become five entries with the add tile last, while nine
                // photos get no tile.
                if(mData.size() < 9){
                    mData.add(mData.size() , new HnMinePhotoAlbunModel.DBean.ListBean());
                }
                if(mAdapter != null){
                    mAdapter.notifyDataSetChanged();
                }
            }
            showEmptyView();
        }else if(mEditBiz.MinePhotoAlbumAdd.equals(methodName)){
            //添加相册
            try {
                HnMinePhotoAddModel addModel = (HnMinePhotoAddModel) object;
                //添加到最后一条（添加图标）之前
                mData.add(mData.size() - 1 , new HnMinePhotoAlbunModel.DBean.ListBean(addModel.getD().getUser_image_id() ,addModel.getD().getUser_image_url() , addModel.getD().getUser_image_check_flg() ,false));
                if(mData.size() > 9){
                    //超出上限，去掉最后一条
                    mData.remove(mData.size() - 1);
                }
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                showEmptyView();
            }catch (Exception e){}
        }else if(mEditBiz.MinePhotoAlbumDelete.equals(methodName)){
            //删除相册
            boolean hasAddImg = false;
            // Walking backwards keeps unvisited indices stable during removal. After a removal,
            // index i holds the entry that followed; otherwise it holds the kept entry. Either way
            // every remaining entry gets checked for an empty id.
            for (int i = mData.size() - 1 ; i >= 0 ; i --){
                if(mData.get(i).isSelect()){
                    mData.remove(i);
                }
                if(i < mData.size()){
                    if(TextUtils.isEmpty(mData.get(i).getUser_image_id())){
                        hasAddImg = true;
                    }
                }
            }
            // For example deleting two of nine photos leaves seven and no tile, so a tile is
            // appended, giving eight entries.
            if(!hasAddImg){
                mData.add(mData.size() , new HnMinePhotoAlbunModel.DBean.ListBean());
            }
            // The local list is updated from the select flags, not from data in the reply.
            mAdapter.notifyDataSetChanged();
            showEmptyView();
        }
    }

    @Override
    public void requestFail(String methodName, int code, String msg) {
        if(isFinishing() || mEditBiz == null)
            return;
        done();
        // A failed album load still ends the loading state; any other failure shows the server
        // message.
        if(mEditBiz.MinePhotoAlbum.equals(methodName)){
            //获取相册不成功
            showEmptyView();
        }else{
            HnToastUtils.showToastShort(msg);
        }
    }

    /**
     * 检测缺省提示
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        // An empty list hides the grid and shows the placeholder image; otherwise the grid is
        // shown and the placeholder hidden.
        if (mData == null || mData.size() < 1) {
            mRecycler.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.VISIBLE);
            FrescoExtKt.setControllerDefRes(empty_img, R.drawable.icon_def_empty);
        } else {
            if (mRecycler.getVisibility() != View.VISIBLE) {
                mRecycler.setVisibility(View.VISIBLE);
            }
            llEmptyView.setVisibility(View.GONE);
        }
        setNetwork(mLoadingLayout);
    }
}
