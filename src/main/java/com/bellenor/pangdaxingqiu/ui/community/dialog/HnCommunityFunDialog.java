/*
 * A bottom dialog that lists the actions allowed on one community post: follow or unfollow the
 * author, collect or uncollect, delete, report, and the master-only hot toggles and delete. A
 * factory stores the post id, author id, list position, screen type and flags in the arguments.
 * onCreateDialog reads them, attaches the adapter and asks HnCommunityBiz for the post's follow
 * and collect state. requestSuccess and requestFail pick their branch by request key: they either
 * rebuild the rows in mData or react to the result of an action. Deletes and uncollects are
 * reported through OnItemClickListener, and each row's integer type decides what a click does.
 */
package com.bellenor.pangdaxingqiu.ui.community.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnCommunityFunModel;
import com.seldarel.model.HnCommunityPopModel;
import com.seldarel.model.HnFollowModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnCommunityBiz;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HnCommunityFunDialog extends AppCompatDialogFragment implements View.OnClickListener, BaseRequestStateListener {
    private RecyclerView mRecycler;
    private BaseActivity mActivity;
    private CommRecyclerAdapter mAdapter;
    /**
     * Rows of the menu, rebuilt on every state response. A row's index is sent along with a
     * collect request and returned as the result, so rows must not shift while that request is
     * pending.
     */
    private List<HnCommunityPopModel> mData = new ArrayList<>();
    private HnCommunityBiz mCommunityBiz;
    /**
     * isSelect "Y" makes a master see the cancel-hot row (type 6) instead of the set-hot row (type
     * 5). It is null when the instance comes from a factory that does not store it.
     */
    private String mPostId, mUserId, isSelect;
    private int mPostItemPosition;//被点击的帖子在列表中的位置
    private String mType = "CommunityListAndDetail";
    /**
     * Every newInstance call sets this to the instance it creates. setOnItemClickListener returns
     * this field rather than this.
     */
    private static HnCommunityFunDialog dialog;
    private OnItemClickListener listener;
    /**
     * When false, no follow row is built. It reads as true if the argument is absent.
     */
    private boolean mNeedFollow = true;

    /**
     * Stores needFollow as true and no isSelect, so a master is shown the set-hot row.
     */
    public static HnCommunityFunDialog newInstance(String type, String userId, String postId, int postItemPosition) {
        dialog = new HnCommunityFunDialog();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("mPostId", postId);
        bundle.putInt("mPostItemPosition", postItemPosition);
        bundle.putString("mUserId", userId);
        bundle.putBoolean("needFollow", true);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Same as the first factory, but the caller chooses whether the follow row may appear.
     */
    public static HnCommunityFunDialog newInstance(String type, String userId, String postId, int postItemPosition, boolean needFollow) {
        dialog = new HnCommunityFunDialog();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("mPostId", postId);
        bundle.putInt("mPostItemPosition", postItemPosition);
        bundle.putString("mUserId", userId);
        bundle.putBoolean("needFollow", needFollow);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Also stores isSelect, which decides which hot row a master sees.
     */
    public static HnCommunityFunDialog newInstance(String type, String userId, String postId, int postItemPosition, boolean needFollow, String isSelect) {
        dialog = new HnCommunityFunDialog();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("mPostId", postId);
        bundle.putInt("mPostItemPosition", postItemPosition);
        bundle.putString("mUserId", userId);
        bundle.putString("isSelect", isSelect);
        bundle.putBoolean("needFollow", needFollow);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity; any other host makes this cast throw
        // ClassCastException.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View ContentView = View.inflate(mActivity, R.layout.popwind_community, null);
        ContentView.findViewById(R.id.mTvCancel).setOnClickListener(this);
        // The listener is registered before the state request below is sent, so that request's
        // answer reaches requestSuccess or requestFail of this dialog.
        mCommunityBiz = new HnCommunityBiz(mActivity);
        mCommunityBiz.setBaseRequestStateListener(this);


        mType = getArguments().getString("type");
        mNeedFollow=getArguments().getBoolean("needFollow",true);
        mPostId = getArguments().getString("mPostId");
        mUserId = getArguments().getString("mUserId");
        isSelect = getArguments().getString("isSelect");
        // -1 is used only if the position argument is missing, which none of the three factories
        // allow.
        mPostItemPosition = getArguments().getInt("mPostItemPosition", -1);
        mRecycler = ContentView.findViewById(com.hn.library.R.id.mRecycler);
        if (mData == null)
            mData = new ArrayList<>();
        // The list starts empty and stays empty until the state request answers. A dialog
        // recreated on this instance does not show rows from before.
        mData.clear();
        initAdapter();

        // The answer arrives under the key "Commnunity_FunDialog" and fills mData.
        mCommunityBiz.getCommunityFunDialog(mPostId);
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(ContentView);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window spans the full display width and is pinned to the bottom by the gravity
        // above.
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvCancel:
                // The state-loss variant does not throw if the host has already saved its state.
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void requesting() {

    }

    /**
     * 请求回调
     *
     * @param webUrl  请求地址
     * @param modelId 区分请求
     * @param results 成功返回值
     */
    @Override
    public void requestSuccess(String type, String postsId, Object results) {
        // Responses that arrive after detaching or while hidden are dropped, so no tip or list
        // update runs on a dead screen.
        if (getActivity() == null || mCommunityBiz == null || isHidden())
            return;
        // These type keys must match the request keys used by HnCommunityBiz character for
        // character, including the "Commnunity" spelling.
        if ("Commnunity_FunDialog".equals(type)) {
            HnCommunityFunModel model = (HnCommunityFunModel) results;
            mData.clear();
            // Without data only the report row is shown. Example: a non-mine type, needFollow
            // true, is_follow "N", is_collect "Y" and a non-master user give three rows: follow
            // (4, "N"), collected (3, "Y"), report (1).
            if (model.getD() == null) {
                mData.add(new HnCommunityPopModel("举报", 0, 1));
            } else {
                // The follow row is left out on the "CommunityMine" screen and whenever
                // mNeedFollow is false.
                if (!"CommunityMine".equals(mType) && mNeedFollow) {
                    if ("Y".equals(model.getD().getIs_follow())) {
                        mData.add(new HnCommunityPopModel("取消关注", 0, 4, "Y"));
                    } else {
                        mData.add(new HnCommunityPopModel("关注", 0, 4, "N"));
                    }
                }
                if ("Y".equals(model.getD().getIs_collect())) { //如果已经被收藏
                    mData.add(new HnCommunityPopModel("已收藏", 0, 3, "Y"));
                } else {
                    mData.add(new HnCommunityPopModel("收藏", 0, 3, "N"));
                }

                // Exactly one of delete (2) or report (1) is added, depending on whether the type
                // is "CommunityMine".
                if ("CommunityMine".equals(mType)) {//我的中部显示删除
                    mData.add(new HnCommunityPopModel("删除", 0, 2));
                }

                if (!"CommunityMine".equals(mType)) {//非我的显示举报
                    mData.add(new HnCommunityPopModel("举报", 0, 1));
                }

                // A master gets two extra rows: one hot toggle and a delete of type 7, which needs
                // no confirmation. On "CommunityMine" this gives two delete rows.
                if (HnUserControl.getInstance().meIsMaster()) {
                    if ("Y".equals(isSelect)) {
                        mData.add(new HnCommunityPopModel("取消热门", 0, 6));
                    } else {
                        mData.add(new HnCommunityPopModel("上热门", 0, 5));
                    }
                    mData.add(new HnCommunityPopModel("删除", 0, 7));
                }
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if ("Commnunity_Delete".equals(type)) {
            // An empty post id means the response is ignored: no tip, no listener call, no
            // dismiss.
            if (TextUtils.isEmpty(postsId))
                return;
            // results must be a decimal integer string, otherwise parseInt throws here before the
            // tip is shown.
            int position = Integer.parseInt(results.toString());
            mActivity.setTipDialog("删除成功", HnTipDialog.ICON_TYPE_SUCCESS);
            // The tip is always shown, the listener is told and the dialog closes. The delete row
            // is removed from mData when one is found.
            int row = -1;
            // Only the first row of type 2 or 7 is taken. If both exist, the earlier one is
            // removed.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getType() == 2 || mData.get(i).getType() == 7) {
                    row = i;
                    break;
                }
            }
            if (row >= 0) {
                mData.remove(row);
                if (mAdapter != null) {
                    mAdapter.notifyItemRemoved(row);
                }
            }
            if (listener != null) {
                // The listener always gets type 2, whichever delete row started the request.
                listener.itemClick(2, mPostId, mPostItemPosition);
            }
            dismiss();
        } else if ("Commnunity_Collect".equals(type)) {
            if (TextUtils.isEmpty(postsId))
                return;
            // pos is the row index that was passed to setCommunityCollect. Example: the collect
            // row at index 1 in "N" state, once it succeeds, becomes "Y" with the collected label,
            // shows the collected tip and closes.
            int pos = Integer.parseInt(results.toString());
            // An index outside mData does nothing, so no tip is shown and the dialog stays open.
            if (pos < mData.size() && pos >= 0) {
                // The row flips relative to its current flag. Only the uncollect direction tells
                // the listener, with type 3.
                if (!"Y".equals(mData.get(pos).getIsAdd())) {
                    mData.get(pos).setIsAdd("Y");
                    mData.get(pos).setName("已收藏");
                } else {
                    mData.get(pos).setIsAdd("N");
                    mData.get(pos).setName("收藏");
                    if (listener != null) {
                        listener.itemClick(3, mPostId, mPostItemPosition);
                    }
                }

                mActivity.setTipDialog("Y".equals(mData.get(pos).getIsAdd()) ? "已收藏" : "已取消收藏", HnTipDialog.ICON_TYPE_SUCCESS);

                dismiss();
            }
        } else if ("CommunityCancelRecommend".equals(type)) {
            if (mActivity == null)
                return;
            // The host is cast to HnCommunityDetailActivity and its isSelect is flipped. If the
            // host has another type, the empty catch swallows the exception, and the dialog stays
            // open with no toast.
            try {
                if ("Y".equals(isSelect)) {
                    ((HnCommunityDetailActivity) mActivity).setIsSelect("N");
                } else {
                    ((HnCommunityDetailActivity) mActivity).setIsSelect("Y");
                }
                dismissAllowingStateLoss();
                HnToastUtils.showBottomToast("设置成功");
            } catch (Exception e) {

            }

        }
    }

    /**
     * 请求失败回调
     *
     * @param webUrl  请求地址
     * @param modelId 区分请求
     * @param msg     返回信息
     */
    @Override
    public void requestFail(String type, int code, String msg) {
        // The same guard as on success, so failures after detaching show nothing.
        if (getActivity() == null || mCommunityBiz == null || isHidden())
            return;
        if ("Commnunity_FunDialog".equals(type)) {
            // If the state fetch fails, only the report row is offered.
            mData.clear();
            mData.add(new HnCommunityPopModel("举报", 0, 1));
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if ("Commnunity_Delete".equals(type)) {
            // A failed delete or collect leaves the rows and the dialog as they were.
            mActivity.setTipDialog("删除失败", HnTipDialog.ICON_TYPE_FAIL);
        } else if ("Commnunity_Collect".equals(type)) {
            mActivity.setTipDialog("操作失败，请重试", HnTipDialog.ICON_TYPE_FAIL);
        } else if ("CommunityCancelRecommend".equals(type)) {
            HnToastUtils.showBottomToast("设置失败");
        }
    }

    /**
     * 点击事件回调
     */
    public interface OnItemClickListener {
        /**
         * @param type 点击操作类型
         * @param id   操作帖子的id
         * @param postItemPosition 被点击的帖子在列表中的位置
         */
        void itemClick(int type, String id, int postItemPosition);
    }

    /**
     * Returns the static instance, which is the one from the latest newInstance call, not
     * necessarily this.
     */
    public HnCommunityFunDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return dialog;
    }

    public void show(FragmentManager manager, String tag) {
        try {
            // Any earlier transaction holding this fragment is removed first. Exceptions from
            // either step are printed, not thrown.
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each row shows its name, and a click on it runs the action chosen by the row's type.
     */
    private void initAdapter() {
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, final int position) {
                // Skips positions past the end, which can happen when a rebind runs while mData is
                // being rebuilt.
                if (getActivity() == null || position >= mData.size())
                    return;
                HnSkinTextView mTvName = (HnSkinTextView) holder.getView(R.id.mTvName);
                mTvName.setText(mData.get(position).getName());
                mTvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click uses the position captured at bind time. It re-checks bounds
                        // because mData may have shrunk since then.
                        if (getActivity() == null || position >= mData.size() || mCommunityBiz == null)
                            return;
                        //删除
                        if (7 == mData.get(position).getType()) {
                            // A type 7 delete is sent at once, with no confirmation, unlike type
                            // 2. Its result comes back under "Commnunity_Delete".
                            mCommunityBiz.getCommunityDelete(mPostId, mPostItemPosition);
                        } else if (5 == mData.get(position).getType()){//上热门
                            // The flag is "N" for set-hot and "Y" for cancel-hot. The result is
                            // handled under "CommunityCancelRecommend".
                            mCommunityBiz.masterCancelRecommend(mPostId, "N");
                        } else if (6 == mData.get(position).getType()){//取消热门
                            mCommunityBiz.masterCancelRecommend(mPostId, "Y");
                        } else if (2 == mData.get(position).getType()) {//删除
                            // Asks for confirmation first. The left button does nothing, and only
                            // the right button sends the delete.
                            CommDialog.newInstance(getActivity()).setClickListen(new CommDialog.TwoSelDialog() {
                                @Override
                                public void leftClick() {
                                }

                                @Override
                                public void rightClick() {
                                    if (getActivity() == null || mCommunityBiz == null) {
                                        return;
                                    }
                                    mCommunityBiz.getCommunityDelete(mPostId, mPostItemPosition);
                                }
                            }).setContent(HnUiUtils.getString(R.string.community_delete)).show();
                        } else if (1 == mData.get(position).getType()) {//举报
                            // The report dialog is shown through the activity's framework
                            // FragmentManager. Its callback shows msg as a tip and closes this
                            // dialog only on success.
                            HnCommunityReportDialog.getInstance(mPostId)
                                    .setOnDialogCLickListener((msg, success) -> {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        mActivity.setTipDialog(msg, success ? HnTipDialog.ICON_TYPE_SUCCESS : HnTipDialog.ICON_TYPE_INFO);
                                        if (success) {
                                            dismiss();
                                        }
                                    }).show(mActivity.getFragmentManager(), "report");
                        } else if (3 == mData.get(position).getType()) {//收藏
                            // Collecting is sent straight away, while uncollecting needs
                            // confirmation. The row position goes with the request so
                            // requestSuccess can find the row again.
                            if (!"Y".equals(mData.get(position).getIsAdd())) {
                                mCommunityBiz.setCommunityCollect(mPostId, "Y", position);
                            } else {
                                CommDialog.newInstance(getActivity()).setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {
                                    }

                                    @Override
                                    public void rightClick() {
                                        mCommunityBiz.setCommunityCollect(mPostId, "N", position);
                                    }
                                }).setContent(HnUiUtils.getString(R.string.community_cancle_collect)).show();
                            }
                        } else if (4 == mData.get(position).getType()) {//关注
                            // A row not yet in the "Y" state follows the author by passing "N" to
                            // setFollowState. The unfollow path below passes "Y".
                            if (!"Y".equals(mData.get(position).getIsAdd())) {
                                HnUserControl.getInstance().setFollowState(mUserId, "N", new HnUserControl.OnUserFollowListener() {
                                    @Override
                                    public void onSuccess(String userId, String state, Object o) {
                                        if (getActivity() != null && mCommunityBiz != null) {
                                            mActivity.setTipDialog("已关注成功", HnTipDialog.ICON_TYPE_SUCCESS);
                                            // The row is changed without notifying the adapter,
                                            // because the dialog is dismissed right after.
                                            mData.get(position).setIsAdd("Y");
                                            mData.get(position).setName("取消关注");
                                        }
                                        // A state of "N" marks the follow response that carries
                                        // the room collect flag. In that case o must be an
                                        // HnFollowModel.
                                        if (getActivity() == null || mCommunityBiz == null)
                                            return;
                                        if ("N".equals(state)) {
                                            HnFollowModel data = (HnFollowModel) o;
                                            HnUserControl.getInstance().setCollectRoom(mActivity, data.getD().getRoom_collect_flg(), data.getD().getRoom_id());
                                        }
                                        // Dismisses only while the activity is still attached.
                                        dismiss();
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        // A failed follow keeps the dialog open with a retry tip.
                                        if (getActivity() == null || mCommunityBiz == null)
                                            return;
                                        mActivity.setTipDialog("操作失败，请重试", HnTipDialog.ICON_TYPE_FAIL);
                                    }
                                });
                            } else {
                                // Unfollowing needs confirmation, and the left button does
                                // nothing.
                                CommDialog.newInstance(getActivity()).setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {
                                    }

                                    @Override
                                    public void rightClick() {
                                        HnUserControl.getInstance().setFollowState(mUserId, "Y", new HnUserControl.OnUserFollowListener() {
                                            @Override
                                            public void onSuccess(String userId, String state, Object o) {
                                                // The row update, the tip and the dismiss run only
                                                // while the activity and biz are still present.
                                                if (getActivity() != null && mCommunityBiz != null) {
                                                    mData.get(position).setIsAdd("N");
                                                    mData.get(position).setName("关注");
                                                    mActivity.setTipDialog("已取消关注", HnTipDialog.ICON_TYPE_SUCCESS);
                                                    dismiss();
                                                }
                                            }

                                            @Override
                                            public void onError(int code, String msg) {
                                                // A failed unfollow keeps the dialog open and the
                                                // row unchanged.
                                                if (getActivity() == null || mCommunityBiz == null)
                                                    return;
                                                mActivity.setTipDialog("操作失败，请重试", HnTipDialog.ICON_TYPE_FAIL);
                                            }
                                        });
                                    }
                                }).setContent(HnUiUtils.getString(R.string.cancle_focus_cannot_receive_live_msg)).show();
                            }
                        }
                    }
                });
            }

            @Override
            protected int getLayoutID(int viewType) {
                // Every row uses the same item layout, so viewType is not used.
                return R.layout.bbs_adapter_community_pop;
            }

            @Override
            public int getItemCount() {
                // The count follows mData directly, so any change to mData needs a notify call to
                // show.
                return mData.size();
            }
        };
        // Rows are stacked vertically in the order requestSuccess adds them.
        mRecycler.setLayoutManager(new HnLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);
    }
}
