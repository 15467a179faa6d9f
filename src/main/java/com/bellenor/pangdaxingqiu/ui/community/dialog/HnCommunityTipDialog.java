/*
 * Bottom-sheet dialog for choosing up to three tags: it starts from the tags passed to
 * getInstance, loads history and recommended tags through HnCommunityBiz, and lets the user
 * search, pick or create tags and clear history. Each request reports back to requestSuccess or
 * requestFail, which route the response by request ID and by the type code sent with it, fill the
 * matching list and show or hide its section. Five lists back five flow-layout RecyclerViews; the
 * other adapters mark an item selected when it is in the selected list, so selection changes are
 * followed by notify calls on them. On dismiss the listener gets the selection only if the add
 * button closed the dialog.
 */
package com.bellenor.pangdaxingqiu.ui.community.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.dialog.BaseFullBottomSheetFragment;
import com.hn.library.dialog.CommDialog;
import com.hn.library.recycler.FlowLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.recycler.HnSpacesFlowDecoration;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnEditText;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.seldarel.model.HnCommunityTipModel;
import com.bellenor.pangdaxingqiu.biz.HnCommunityBiz;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HnCommunityTipDialog extends BaseFullBottomSheetFragment implements BaseRequestStateListener {

    @BindView(R.id.mEtSearch)
    HnEditText mEtSearch;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvSelectTip)
    TextView mTvSelectTip;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRecyclerSelect)
    HnMeaRecyclerView mRecyclerSelect;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvHistoryTip)
    RelativeLayout mTvHistoryTip;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRecyclerHistory)
    HnMeaRecyclerView mRecyclerHistory;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvRecommTip)
    TextView mTvRecommTip;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRecyclerRecomm)
    HnMeaRecyclerView mRecyclerRecomm;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvMoreTip)
    TextView mTvMoreTip;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRecyclerMore)
    HnMeaRecyclerView mRecyclerMore;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvCreateTip)
    TextView mTvCreateTip;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRecyclerCreate)
    HnMeaRecyclerView mRecyclerCreate;


    /**
     * Released in onDestroyView; ButterKnife then nulls the bound views, which the null checks in
     * the visibility setters rely on.
     */
    private Unbinder mUnbinder;


    /**
     * Tags currently chosen, capped at three by the click handlers; seeded from the "data"
     * argument and handed to the listener on dismiss.
     */
    private List<String> mSelectData = new ArrayList<>();
    private List<String> mHistoryData = new ArrayList<>();
    private List<String> mRecommData = new ArrayList<>();
    private List<String> mMoreData = new ArrayList<>();
    private List<String> mCreateData = new ArrayList<>();

    /**
     * One adapter per list above; the four lists other than the selected one read mSelectData
     * while binding to decide each chip's selected state.
     */
    private CommRecyclerAdapter mSelectAdapter;
    private CommRecyclerAdapter mHistoryAdapter;
    private CommRecyclerAdapter mRecommAdapter;
    private CommRecyclerAdapter mMoreAdapter;
    private CommRecyclerAdapter mCreateAdapter;

    /**
     * Type codes passed to getCommunityTip; the same value comes back as the type argument of
     * requestSuccess and picks the switch branch that handles the list.
     */
    private final String TIP_History = "3";
    private final String TIP_Recommed = "0";
    private final String TIP_More = "1";
    private final String TIP_All = "2";


    /**
     * Last trimmed search text; the TIP_All branch compares it against the results to decide
     * whether to offer it as a new tag.
     */
    private String mSearchKey;

    private HnCommunityBiz mCommunityBiz;
    /**
     * Set only by the add button, so onDismiss passes the selection on that path and null on every
     * other way of closing.
     */
    private boolean mAddTip = false;

    /**
     * The selection is stored under the "data" key that onViewCreated reads back; passing null is
     * allowed because that read is null-checked.
     */
    public static HnCommunityTipDialog getInstance(ArrayList<String> selectTip) {
        HnCommunityTipDialog fragment = new HnCommunityTipDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("data", selectTip);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.bellenor.pangdaxingqiu.R.layout.dialog_community_tip, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        setTopOffset(300);
        // The cast requires the host activity to be a BaseActivity, or it throws
        // ClassCastException; this dialog registers itself to receive every request result.
        mCommunityBiz = new HnCommunityBiz((BaseActivity) getActivity());
        mCommunityBiz.setBaseRequestStateListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared first so a recreated view does not add the argument tags a second time.
        mSelectData.clear();
        if (getArguments().getStringArrayList("data") != null)
            mSelectData.addAll(getArguments().getStringArrayList("data"));
        // The keyboard search action sends a search at once, without waiting for the debounced
        // text watcher below; blank input shows a hint and still returns true to consume the
        // action.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                HnSystemUtils.hideSoftInput(mEtSearch);
                mSearchKey = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(mSearchKey)) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.search_tip_hint));
                    return true;
                }
                mCommunityBiz.getCommunityTip(TIP_All, mSearchKey);
                return true;
            }
            return false;
        });
        // RxTextView.textChanges emits the current text on subscribe as well as on every edit;
        // debounce waits for 300 ms of quiet, so typing "abc" quickly sends one search for "abc".
        // Because observeOn posts to the main thread, accept runs only after this method has
        // returned and the adapters from initAdapter exist.
        RxTextView.textChanges(mEtSearch).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // Empty text, including the initial emission when the dialog opens, restores the
                // default view: history and recommended sections (each shown only if it has data),
                // no search results and no create offer.
                if (TextUtils.isEmpty(charSequence)) {
                    setHistoryVisibility(true);
                    setRecommVisibility(true);
                    setMoreVisibility(false);
                    mCreateData.clear();
                    mCreateAdapter.notifyDataSetChanged();
                    setCreateVisibility();
                    return;
                }
                mSearchKey = charSequence.toString().trim();
                mCommunityBiz.getCommunityTip(TIP_All, mSearchKey);
            }
        });
        // Rejects a whole insertion if any character in it is not a letter or digit: returning ""
        // drops the inserted text, null keeps it unchanged. Typing "a" passes, while pasting "a b"
        // inserts nothing because of the space.
        mEtSearch.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        }});
        // initAdapter must run before initListener, which attaches click listeners to the adapters
        // it creates.
        initAdapter();
        initListener();
        setSelectVisibility();
        // The two initial loads are independent; each response is routed by its type code in
        // requestSuccess.
        mCommunityBiz.getCommunityTip(TIP_History, null);
        mCommunityBiz.getCommunityTip(TIP_Recommed, null);
    }

    /**
     * The history, recommended and search-result handlers share one rule: ignore stale positions,
     * refuse a fourth tag with a toast, ignore a tag already chosen, otherwise append it and
     * refresh the selected section and the highlight in the other lists.
     */
    private void initListener() {
        mHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mHistoryData.size())
                    return;
                // The limit check comes before the duplicate check, so tapping an already-chosen
                // tag when three are selected still shows the limit toast.
                if (mSelectData.size() >= 3) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.max_select_three_tip));
                    return;
                }
                if (mSelectData.contains(mHistoryData.get(position)))
                    return;
                mSelectData.add(mHistoryData.get(position));
                mSelectAdapter.notifyDataSetChanged();

                mHistoryAdapter.notifyDataSetChanged();
                mRecommAdapter.notifyDataSetChanged();
                setSelectVisibility();
            }
        });
        mRecommAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mRecommData.size())
                    return;
                if (mSelectData.size() >= 3) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.max_select_three_tip));
                    return;
                }
                if (mSelectData.contains(mRecommData.get(position)))
                    return;
                mSelectData.add(mRecommData.get(position));
                mSelectAdapter.notifyDataSetChanged();
                mHistoryAdapter.notifyDataSetChanged();
                mRecommAdapter.notifyDataSetChanged();
                setSelectVisibility();
            }
        });
        mMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mMoreData.size())
                    return;
                if (mSelectData.size() >= 3) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.max_select_three_tip));
                    return;
                }
                if (mSelectData.contains(mMoreData.get(position)))
                    return;
                mSelectData.add(mMoreData.get(position));
                mSelectAdapter.notifyDataSetChanged();
                mHistoryAdapter.notifyDataSetChanged();
                mRecommAdapter.notifyDataSetChanged();
                setSelectVisibility();
            }
        });
        // Tapping the create chip only sends the add request; the tag joins the selection later,
        // in the Commnunity_Add_Tip branch of requestSuccess.
        mCreateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mCreateData.size())
                    return;
                mCommunityBiz.addCommunityTip(mCreateData.get(position));
            }
        });
    }

    /**
     * Builds five adapters on the same chip layout, each reading its own list; every onBindView
     * skips positions beyond the list size.
     */
    private void initAdapter() {
        mSelectAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mSelectData.size())
                    return;
                holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvSelectTip, "#" + mSelectData.get(position));
                holder.getView(com.bellenor.pangdaxingqiu.R.id.mIvSelectTipClose).setVisibility(View.VISIBLE);
                holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvSelectTip).setSelected(true);
                // Removing a chip drops the entry at the position this holder was bound with, then
                // redraws all lists so the removed tag loses its highlight; the header and list
                // are hidden once nothing is left.
                holder.getView(com.bellenor.pangdaxingqiu.R.id.mIvSelectTipClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSelectData.remove(position);
                        mSelectAdapter.notifyDataSetChanged();
                        mHistoryAdapter.notifyDataSetChanged();
                        mMoreAdapter.notifyDataSetChanged();
                        mRecommAdapter.notifyDataSetChanged();
                        if (mSelectData.size() == 0) {
                            mTvSelectTip.setVisibility(View.GONE);
                            mRecyclerSelect.setVisibility(View.GONE);
                        }

                    }
                });
            }

            @Override
            public int getItemCount() {
                return mSelectData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_community_publish_tip;
            }
        };
        // Every section uses the same FlowLayoutManager and the same spacing, 12 dp and 16 dp
        // converted to pixels for the current screen.
        mRecyclerSelect.addItemDecoration(new HnSpacesFlowDecoration(HnDimenUtil.dp2px(getActivity(), 12), HnDimenUtil.dp2px(getActivity(), 16)));
        mRecyclerSelect.setLayoutManager(new FlowLayoutManager());
        mRecyclerSelect.setAdapter(mSelectAdapter);
        mRecyclerSelect.setHasFixedSize(true);

        mHistoryAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mHistoryData.size())
                    return;
                holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvSelectTip, "#" + mHistoryData.get(position));
                // The highlight is recomputed on every bind from mSelectData, which is why
                // selection changes call notifyDataSetChanged on this adapter.
                if (mSelectData.contains(mHistoryData.get(position)))
                    holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvSelectTip).setSelected(true);
                else
                    holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvSelectTip).setSelected(false);
            }

            @Override
            public int getItemCount() {
                return mHistoryData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_community_publish_tip;
            }
        };
        mRecyclerHistory.addItemDecoration(new HnSpacesFlowDecoration(HnDimenUtil.dp2px(getActivity(), 12), HnDimenUtil.dp2px(getActivity(), 16)));
        mRecyclerHistory.setLayoutManager(new FlowLayoutManager());
        mRecyclerHistory.setAdapter(mHistoryAdapter);
        mRecyclerHistory.setHasFixedSize(true);


        mRecommAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mRecommData.size())
                    return;
                holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvSelectTip, "#" + mRecommData.get(position));
                if (mSelectData.contains(mRecommData.get(position)))
                    holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvSelectTip).setSelected(true);
                else
                    holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvSelectTip).setSelected(false);

            }

            @Override
            public int getItemCount() {
                return mRecommData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_community_publish_tip;
            }
        };
        mRecyclerRecomm.addItemDecoration(new HnSpacesFlowDecoration(HnDimenUtil.dp2px(getActivity(), 12), HnDimenUtil.dp2px(getActivity(), 16)));
        mRecyclerRecomm.setLayoutManager(new FlowLayoutManager());
        mRecyclerRecomm.setAdapter(mRecommAdapter);
        mRecyclerRecomm.setHasFixedSize(true);


        mMoreAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mMoreData.size())
                    return;
                holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvSelectTip, "#" + mMoreData.get(position));
                if (mSelectData.contains(mMoreData.get(position)))
                    holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvSelectTip).setSelected(true);
                else
                    holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvSelectTip).setSelected(false);
            }

            @Override
            public int getItemCount() {
                return mMoreData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_community_publish_tip;
            }
        };
        mRecyclerMore.addItemDecoration(new HnSpacesFlowDecoration(HnDimenUtil.dp2px(getActivity(), 12), HnDimenUtil.dp2px(getActivity(), 16)));
        mRecyclerMore.setLayoutManager(new FlowLayoutManager());
        mRecyclerMore.setAdapter(mMoreAdapter);
        mRecyclerMore.setHasFixedSize(true);


        mCreateAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mCreateData.size())
                    return;
                holder.setTextViewText(com.bellenor.pangdaxingqiu.R.id.mTvSelectTip, "#" + mCreateData.get(position));
                // Create chips are always drawn selected, regardless of mSelectData.
                holder.getView(com.bellenor.pangdaxingqiu.R.id.mTvSelectTip).setSelected(true);
            }

            @Override
            public int getItemCount() {
                return mCreateData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return com.bellenor.pangdaxingqiu.R.layout.adapter_community_publish_tip;
            }
        };
        mRecyclerCreate.addItemDecoration(new HnSpacesFlowDecoration(HnDimenUtil.dp2px(getActivity(), 12), HnDimenUtil.dp2px(getActivity(), 16)));
        mRecyclerCreate.setLayoutManager(new FlowLayoutManager());
        mRecyclerCreate.setAdapter(mCreateAdapter);
        mRecyclerCreate.setHasFixedSize(true);
    }

    /**
     * Optional; when null, onDismiss reports nothing.
     */
    private OnSuccessClickListener mListener;

    /**
     * Returns this so the call can be chained after getInstance.
     */
    public HnCommunityTipDialog setOnSuccessClickListener(OnSuccessClickListener listener) {
        mListener = listener;
        return this;
    }


    @OnClick({com.bellenor.pangdaxingqiu.R.id.mIvClose, com.bellenor.pangdaxingqiu.R.id.mIvDeleteHistory, com.bellenor.pangdaxingqiu.R.id.mTvAdd})
    public void onViewClicked(View view) {
        if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mIvClose) {
            dismissAllowingStateLoss();
        } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mIvDeleteHistory) {
            // Asks for confirmation first; only the right button sends the delete request, and
            // history is cleared locally only when that request succeeds.
            CommDialog.newInstance(getActivity()).setClickListen(new CommDialog.TwoSelDialog() {
                @Override
                public void leftClick() {
                }

                @Override
                public void rightClick() {
                    mCommunityBiz.deleteCommunityTip();
                }
            }).setContent("是否删除历史标签").showDialog();
        } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvAdd) {
            // The flag must be set before dismissing, because onDismiss reads it to decide whether
            // to pass the selection.
            mAddTip = true;
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, also the close button and swipe-down, so listeners must handle
        // a null list meaning nothing was confirmed.
        if (mListener != null)
            mListener.sureClick(mAddTip ? mSelectData : null);
    }

    @Override
    public void requestSuccess(String requestID, String type, Object obj) {
        // Results that arrive after the dialog has left its activity are ignored.
        if (getActivity() == null || mCommunityBiz == null)
            return;
        if (mCommunityBiz.Commnunity_Tip.equals(requestID)) {
            HnCommunityTipModel response = (HnCommunityTipModel) obj;
            switch (type) {
                case TIP_History:
                    // An empty history result hides the section but leaves any previous entries in
                    // mHistoryData.
                    if (response.getD().getList() == null || response.getD().getList().size() == 0) {
                        setHistoryVisibility(false);
                        break;
                    }
                    mHistoryData.clear();
                    mHistoryData.addAll(response.getD().getList());
                    mHistoryAdapter.notifyDataSetChanged();
                    setHistoryVisibility(true);
                    break;
                case TIP_Recommed:
                    if (response.getD().getList() == null || response.getD().getList().size() == 0) {
                        setRecommVisibility(false);
                        break;
                    }
                    mRecommData.clear();
                    mRecommData.addAll(response.getD().getList());
                    mRecommAdapter.notifyDataSetChanged();
                    setRecommVisibility(true);
                    break;
                // A search hides the history and recommended sections and replaces the results. If
                // the exact search text is not among them it becomes the single create offer:
                // searching "cat" with results ["cats"] offers "cat", while results ["cat"] offer
                // nothing.
                case TIP_All:
                    setRecommVisibility(false);
                    setHistoryVisibility(false);
                    mMoreData.clear();
                    if (response.getD().getList() == null || response.getD().getList().size() == 0) {
                        setMoreVisibility(false);
                    } else {
                        mMoreData.addAll(response.getD().getList());
                        setMoreVisibility(true);
                    }
                    mMoreAdapter.notifyDataSetChanged();
                    mCreateData.clear();
                    if (!mMoreData.contains(mSearchKey)) {
                        mCreateData.add(mSearchKey);
                        mCreateAdapter.notifyDataSetChanged();
                    }
                    setCreateVisibility();
                    break;
            }
        } else if (mCommunityBiz.Commnunity_Add_Tip.equals(requestID)) {
            // For an add request the code treats type as the new tag's text: it leaves the create
            // list and is appended to the selection if fewer than three are chosen. The success
            // toast appears either way.
            mCreateData.remove(type);
            mCreateAdapter.notifyDataSetChanged();
            setCreateVisibility();
            if (mSelectData.size() < 3) {
                mSelectData.add(type);
                mSelectAdapter.notifyDataSetChanged();
                setSelectVisibility();
                mHistoryAdapter.notifyDataSetChanged();
                mRecommAdapter.notifyDataSetChanged();
                mMoreAdapter.notifyDataSetChanged();
            }
            HnToastUtils.showCenterToast("创建成功");
        } else if (mCommunityBiz.Commnunity_Delete_Tip.equals(requestID)) {
            // A successful delete empties history locally and hides the section without fetching
            // it again.
            mHistoryData.clear();
            mHistoryAdapter.notifyDataSetChanged();
            setHistoryVisibility(false);
        }
    }

    @Override
    public void requestFail(String requestID, int errCode, String errMsg) {
        if (getActivity() == null || mCommunityBiz == null)
            return;
        // Every failure shows the server's error message; a failed tag request may also hide one
        // section, depending on the switch.
        if (mCommunityBiz.Commnunity_Tip.equals(requestID)) {
            switch (requestID) {
                case TIP_Recommed:
                    setRecommVisibility(false);
                    break;
                case TIP_All:
                    setMoreVisibility(false);
                    break;
                case TIP_History:
                    setHistoryVisibility(false);
                    break;
            }
            HnToastUtils.showCenterToast(errMsg);
        } else if (mCommunityBiz.Commnunity_Add_Tip.equals(requestID)) {
            HnToastUtils.showCenterToast(errMsg);
        } else
            HnToastUtils.showCenterToast(errMsg);
    }

    @Override
    public void requesting() {

    }

    /**
     * A request to show is turned into hide when the list is empty, so a header never appears over
     * an empty section; the null check makes late calls after unbind do nothing.
     */
    private void setHistoryVisibility(boolean visibility) {
        if (mTvHistoryTip == null)
            return;
        if (visibility && mHistoryData.size() == 0)
            visibility = false;
        mTvHistoryTip.setVisibility(visibility ? View.VISIBLE : View.GONE);
        mRecyclerHistory.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    private void setRecommVisibility(boolean visibility) {
        if (mTvRecommTip == null)
            return;
        if (visibility && mRecommData.size() == 0)
            visibility = false;
        mTvRecommTip.setVisibility(visibility ? View.VISIBLE : View.GONE);
        mRecyclerRecomm.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Visibility follows the list size alone, so callers pass no flag.
     */
    private void setSelectVisibility() {
        if (mTvSelectTip == null)
            return;
        mTvSelectTip.setVisibility(mSelectData.size() > 0 ? View.VISIBLE : View.GONE);
        mRecyclerSelect.setVisibility(mSelectData.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike the history and recommended setters, this one applies the flag without checking
     * whether mMoreData is empty.
     */
    private void setMoreVisibility(boolean visibility) {
        if (mTvMoreTip == null)
            return;
        mTvMoreTip.setVisibility(visibility ? View.VISIBLE : View.GONE);
        mRecyclerMore.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the create header and list exactly when a create offer exists.
     */
    private void setCreateVisibility() {
        if (mTvCreateTip == null)
            return;
        mTvCreateTip.setVisibility(mCreateData.size() > 0 ? View.VISIBLE : View.GONE);
        mRecyclerCreate.setVisibility(mCreateData.size() > 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    /**
     * Receives the chosen tags when the dialog was closed with the add button, otherwise null.
     */
    public interface OnSuccessClickListener {
        void sureClick(List<String> tip);
    }

    /**
     * Removes this fragment from the manager before showing it again, committing with state loss
     * allowed; any exception from either step is printed and the dialog is not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
