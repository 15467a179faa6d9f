/*
 * Bottom sheet that shows a room's seat emojis as a swipeable grid, eight per page in four
 * columns, with a page indicator. On dialog creation it draws any cached list stored in Hawk under
 * "emoji_list_data" and always requests a fresh list from the server. A successful response
 * refreshes the cache but redraws only when nothing was cached, and a failed request closes the
 * sheet. The fragment is registered with EventBus from onCreate to onDestroy; an HnEmojiEvent
 * closes the sheet and hands the event to HnEmojiDownManager.
 */
package com.bellenor.pangdaxingqiu.room.dialog.mic;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hn.library.base.BaseActivity;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.view.indicator.CirclePageIndicator;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;
import com.seldarel.event.HnEmojiEvent;
import com.seldarel.model.HnRoomMicEmjioModel;
import com.dalriro.manager.HnEmojiDownManager;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.adapter.HnMicEmojiAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnRoomMicEmojiDialog extends AppCompatDialogFragment {
    private static HnRoomMicEmojiDialog dialog;
    private Unbinder mUnbinder;
    private BaseActivity mActivity;
    /**
     * True when no cached list was drawn, so the server response must fill the pager; false when
     * the cache is already on screen.
     */
    private boolean mGetServerData = false;
    /**
     * Shared by setPaging, which fills it, and ViewPagerAdapter, which reads one inner list per
     * page position.
     */
    private List<List<HnRoomMicEmjioModel.DBean.ListBean>> mPageLists = new ArrayList<>();
    private ViewPagerAdapter mPagerAdapter;
    private OnClickItemListener mListener;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mIndicator)
    CirclePageIndicator mIndicator;
    private String mRoomId;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public static HnRoomMicEmojiDialog newInstance(String mRoomId) {
        dialog = new HnRoomMicEmojiDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", mRoomId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
        // The guard prevents a duplicate-registration error from EventBus if this runs again for
        // the same object.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mRoomId = getArguments().getString("roomId");
        View layout = View.inflate(mActivity, R.layout.dialog_room_mic_emoji, null);
        mUnbinder = ButterKnife.bind(this, layout);
        // This key is shared with getData, which writes the latest server result under it.
        HnRoomMicEmjioModel.DBean bean = Hawk.get("emoji_list_data");
        if (bean == null || bean.getList() == null || bean.getList().size() < 1) {
            mGetServerData = true;
            getData();
        } else {
            mGetServerData = false;
            setViewPagetAdapter(bean.getList());
            // With a cache present the request still runs, but only to refresh the cache for the
            // next opening; the pages already drawn are not replaced.
            getData();
        }
        final Dialog dialog = new Dialog(mActivity, R.style.PXBottomTraDialog);
        dialog.setContentView(layout);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        ViewGroup.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes((android.view.WindowManager.LayoutParams) lp);
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing the fragment first allows the same instance to be shown again. Unlike the
            // host sheet, this keeps the caller's tag.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        OkGo.<HnRoomMicEmjioModel>post(NetConstant.setHttpUrl("/live/room/seatEmoticon")).execute(new JsonCallback<HnRoomMicEmjioModel>() {
            @Override
            public void onRequestSuccess(HnRoomMicEmjioModel hnRoomMicEmjioModel, String msg) {
                // A null activity means the fragment is detached, so the callback leaves the cache
                // and views untouched.
                if (getActivity() == null) {
                    return;
                } else {
                    // The cache is updated on every success, whichever branch onCreateDialog took.
                    Hawk.put("emoji_list_data", hnRoomMicEmjioModel.getD());
                    if (mGetServerData) {
                        setViewPagetAdapter(hnRoomMicEmjioModel.getD().getList());
                    }
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (getActivity() == null) {
                    return;
                } else {
                    // A failure closes the sheet even when cached pages are already showing.
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    public void setViewPagetAdapter(List<HnRoomMicEmjioModel.DBean.ListBean> list) {
        // This returns early when the fragment is hidden or not attached, so a late response
        // cannot touch the pager.
        if (isHidden() || !isAdded()) {
            return;
        }
        // The page list is cleared before re-paging so a second call does not append duplicate
        // pages.
        mPageLists.clear();
        setPaging(list);
        // A new adapter is created on every call instead of notifying the old one, and the
        // indicator is then re-pointed at the pager.
        mPagerAdapter = new ViewPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mIndicator.setViewPager(mViewPager);
        mIndicator.notifyDataSetChanged();
    }

    public void setPaging(List<HnRoomMicEmjioModel.DBean.ListBean> list) {
        // For a null or empty list the method returns before the fallback below, leaving the pager
        // with zero pages.
        if (list == null || list.size() <= 0) return;

        // Pages are ceil(size / 8). For example, 19 items give 19/8 = 2 with remainder 3, so 3
        // pages: items 0–7, 8–15 and 16–18.
        int pageCount = list.size() / 8;

        int mRestSize = list.size() % 8;

        if (mRestSize != 0) {
            pageCount++;
        }

        for (int i = 0; i < pageCount; i++) {
            mPageLists.add(i, new ArrayList<>());
            // Math.min caps the last page at the list end, so a partial page never runs past size.
            mPageLists.get(i).addAll(list.subList(i * 8, Math.min(i * 8 + 8, list.size())));
        }

        if (mPageLists.size() == 0) {
            mPageLists.add(new ArrayList<>());
        }
    }

    /**
     * Builds one RecyclerView grid per page from the matching inner list of mPageLists.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private WeakReference<ViewGroup> pageContainer;

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            pageContainer = new WeakReference<>(container);
            RecyclerView rv = (RecyclerView) LayoutInflater.from(container.getContext()).inflate(
                    R.layout.fragment_gift_list, null);
            // Four columns, so a full page of eight items shows two rows.
            rv.setLayoutManager(new GridLayoutManager(mActivity, 4));
            rv.setHasFixedSize(true);
            // Each page's adapter gets the room id and only that page's slice of items.
            HnMicEmojiAdapter mAdapter = new HnMicEmojiAdapter(mRoomId, mPageLists.get(position));
            rv.setAdapter(mAdapter);
            container.addView(rv);
            // The RecyclerView itself is the page key, which is what isViewFromObject compares
            // against.
            return rv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This removes the same RecyclerView that instantiateItem added.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            if (mPageLists != null) {
                return mPageLists.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public HnRoomMicEmojiDialog setOnClickItemListener(OnClickItemListener mListener) {
        this.mListener = mListener;
        return dialog;
    }

    public interface OnClickItemListener {
        void itemClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disMissDiaolg(HnEmojiEvent event) {
        dismissAllowingStateLoss();
        HnEmojiDownManager.getInstance().isNeedDownloadEmoji(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate, so events stop once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
