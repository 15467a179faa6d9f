/*
 * Grid page for one emoji category. initView reads the category ID and builds a four-column grid
 * over mData. fetchData shows the Hawk cache at once and stops there if the cache is under an hour
 * old; otherwise it posts to the server and, on a usable reply, stores the list and its time and
 * then shows it. A tap hands the GIF URL and expression ID to the parent ChatEmotionFragment.
 */
package com.calnotix.chatui.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnotix.chatui.R;
import com.calnotix.chatui.enity.EmojiCateEnity;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.config.NetConstant;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板里一个分类的贴图页：取 /live/room/getExpression 的该分类贴图（缓存一小时），点一张就发出去。
 */
public class ChatEmotionItemFragment extends HnViewPagerBaseFragment {
    /**
     * Backing list that the adapter reads directly; show() replaces its contents and then notifies
     * the adapter.
     */
    private final List<EmojiCateEnity.DBean.ListBean> mData = new ArrayList<>();
    private CommRecyclerAdapter mAdapter;
    private String mCategoryId;

    /**
     * The category ID goes into the arguments so it is still there when the fragment is recreated.
     */
    public static ChatEmotionItemFragment newInstance(String categoryId) {
        ChatEmotionItemFragment fragment = new ChatEmotionItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_id", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_chat_emotion_item;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No arguments gives an empty ID; a bundle without the key gives null, which then appears
        // as null in the cache keys and the request.
        mCategoryId = getArguments() == null ? "" : getArguments().getString("category_id");
        RecyclerView recycler = mRootView.findViewById(R.id.mRecycler);
        // Four thumbnails per row.
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // The thumbnail uses the static image; the GIF is used only when sending.
                FrescoExtKt.setControllerDefUrl((FrescoImageView) holder.getView(R.id.mIvImg), mData.get(position).getExpression_image());
            }

            @Override
            protected int getLayoutID(int position) {
                return R.layout.adapter_chat_emotion_item;
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        };
        mAdapter.setOnItemClickListener(position -> {
            // Ignores positions past the end of the list and taps when the parent is not a
            // ChatEmotionFragment.
            if (position >= mData.size() || !(getParentFragment() instanceof ChatEmotionFragment)) return;
            EmojiCateEnity.DBean.ListBean bean = mData.get(position);
            ((ChatEmotionFragment) getParentFragment()).sendEmotion(bean.getExpression_gif_image(), bean.getExpression_id());
        });
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void fetchData() {
        // Cache keys are per category: the shared prefix plus the category ID, with a matching key
        // that holds the time.
        String key = ChatEmotionFragment.Emotion_Cache_Data_Item + mCategoryId;
        EmojiCateEnity.DBean cache = Hawk.get(key);
        // 0 when never stored, so the age check fails and a cached list is refreshed.
        long time = Hawk.get(ChatEmotionFragment.Emotion_Cache_Data_Item_Time + mCategoryId, 0L);
        if (cache != null && cache.getList() != null) {
            show(cache.getList());
            // Fresh for one hour (3,600,000 ms): data cached 30 minutes ago sends no request,
            // while data from 90 minutes ago is shown and then refreshed.
            if (System.currentTimeMillis() - time < 60 * 60 * 1000) return;
        }
        // category_id is sent as a request parameter of the POST.
        OkGo.<EmojiCateEnity>post(NetConstant.setHttpUrl("/live/room/getExpression"))
                .params("category_id", mCategoryId)
                .execute(new JsonCallback<EmojiCateEnity>() {
                    @Override
                    public void onRequestSuccess(EmojiCateEnity data, String message) {
                        // A null payload or list keeps whatever is shown and leaves the cache
                        // unchanged.
                        if (data.getD() == null || data.getD().getList() == null) return;
                        Hawk.put(key, data.getD());
                        // The time is written right after the data, so the next call within an
                        // hour is served from the cache.
                        Hawk.put(ChatEmotionFragment.Emotion_Cache_Data_Item_Time + mCategoryId, System.currentTimeMillis());
                        show(data.getD().getList());
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                    }
                });
    }

    private void show(List<EmojiCateEnity.DBean.ListBean> list) {
        // Clears before adding, so a refresh after the cached list was shown does not duplicate
        // items.
        mData.clear();
        mData.addAll(list);
        // mAdapter is null if show() runs before initView.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }
}
