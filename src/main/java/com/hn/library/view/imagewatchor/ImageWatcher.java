/*
 * A full-screen black overlay that pages through image URLs in a ViewPager, with one
 * PinchImageView per page. show copies the URLs, installs a fresh adapter, jumps to the clamped
 * start page and fades the overlay in, then tells the index provider and the state listener. A tap
 * on any page, or handleBackPressed while showing, hides the overlay at once and reports the exit
 * state. Images arrive only through the Loader set beforehand; with no loader, pages stay blank.
 * The index view sits above the pager and is refreshed on every page selection.
 */
package com.hn.library.view.imagewatchor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hn.library.view.image.PinchImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看图：左右翻页、双指缩放，单击或返回键退出；显示/退出时回调状态
 */
public class ImageWatcher extends FrameLayout {

    /**
     * State codes passed to OnStateChangedListener: the enter code is sent at the end of show, the
     * exit code after the overlay is hidden.
     */
    public static final int STATE_ENTER_DISPLAYING = 3;
    public static final int STATE_EXIT_HIDING = 4;

    /** 加载一张图，结果交给 LoadCallback */
    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    /** 页码指示 */
    public interface IndexProvider {
        View initialView(Context context);

        void onPageChanged(ImageWatcher imageWatcher, int position, List<String> dataList);
    }

    public interface OnStateChangedListener {
        void onStateChanged(ImageWatcher imageWatcher, int position, String uri, int state);

        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clickView, int position, String uri, float animatedValue, int state);
    }

    private final ViewPager mPager;
    /**
     * A copy of the list given to show. The adapter and the callbacks read this copy, so later
     * changes to the caller's list do not reach the pager.
     */
    private final List<String> mUrls = new ArrayList<>();
    private Loader mLoader;
    private int mErrorImageRes;
    private IndexProvider mIndexProvider;
    private View mIndexView;
    /**
     * Holds at most one listener, because setOnStateChangedListener clears the list before adding.
     */
    private final List<OnStateChangedListener> mStateListeners = new ArrayList<>();

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Keeps the index view in step when the user swipes; show also calls the provider itself
        // for the start page.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mIndexProvider != null) {
                    mIndexProvider.onPageChanged(ImageWatcher.this, position, mUrls);
                }
            }
        });
        // Stays hidden until show is called.
        setVisibility(GONE);
    }

    public void setLoader(Loader loader) {
        mLoader = loader;
    }

    public void setErrorImageRes(int res) {
        mErrorImageRes = res;
    }

    /**
     * Removes any earlier index view. The new one is added after the pager, so it draws on top.
     */
    public void setIndexProvider(IndexProvider provider) {
        mIndexProvider = provider;
        if (mIndexView != null) {
            removeView(mIndexView);
        }
        // initialView is called once per setIndexProvider call; a null provider leaves no index
        // view.
        mIndexView = provider == null ? null : provider.initialView(getContext());
        if (mIndexView != null) {
            addView(mIndexView);
        }
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mStateListeners.clear();
        if (listener != null) {
            mStateListeners.add(listener);
        }
    }

    public int getCurrentPosition() {
        return mPager.getCurrentItem();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /** 从第 position 张开始显示 urls */
    public void show(List<String> urls, int position) {
        mUrls.clear();
        if (urls != null) {
            mUrls.addAll(urls);
        }
        // A new adapter on each show makes the pager rebuild its pages for the new list.
        mPager.setAdapter(new ImagesAdapter());
        // Clamps the start to [0, size-1]. For example, position 7 with 3 URLs gives 2, and -1
        // gives 0; an empty list gives max(0, -1) = 0.
        int start = Math.max(0, Math.min(position, mUrls.size() - 1));
        mPager.setCurrentItem(start, false);
        setVisibility(VISIBLE);
        // Starts fully transparent so the 200 ms animation fades the overlay in.
        setAlpha(0f);
        animate().alpha(1f).setDuration(200).start();
        if (mIndexProvider != null) {
            mIndexProvider.onPageChanged(this, start, mUrls);
        }
        // Sent after the page is set, so listeners get the start position and its URL.
        notifyState(STATE_ENTER_DISPLAYING);
    }

    /** 返回键：正在显示就退出并返回 true */
    public boolean handleBackPressed() {
        if (!isShowing()) {
            return false;
        }
        exit();
        return true;
    }

    private void exit() {
        // Hidden at once, with no fade-out.
        setVisibility(GONE);
        notifyState(STATE_EXIT_HIDING);
    }

    private void notifyState(int state) {
        int pos = getCurrentPosition();
        // uri is null when the list is empty or the current item is outside it.
        String uri = pos >= 0 && pos < mUrls.size() ? mUrls.get(pos) : null;
        // Loops over a copy, so a listener that calls setOnStateChangedListener during the
        // callback cannot break the iteration.
        for (OnStateChangedListener l : new ArrayList<>(mStateListeners)) {
            // Each listener gets one update with value 1f and no click view, then the final state.
            l.onStateChangeUpdate(this, null, pos, uri, 1f, state);
            l.onStateChanged(this, pos, uri, state);
        }
    }

    private class ImagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PinchImageView image = new PinchImageView(container.getContext());
            // A tap anywhere on a page closes the watcher.
            image.setOnClickListener(v -> exit());
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mLoader != null) {
                mLoader.load(container.getContext(), mUrls.get(position), new LoadCallback() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        image.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        image.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Uses the loader's error drawable first, then the configured resource;
                        // with neither, the view keeps whatever it showed before.
                        if (errorDrawable != null) {
                            image.setImageDrawable(errorDrawable);
                        } else if (mErrorImageRes != 0) {
                            image.setImageResource(mErrorImageRes);
                        }
                    }
                });
            }
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
