/*
 * Feeds a ViewPager with heartbeat cards in a single style, filling each page with the card image,
 * sound-type image and duration and starting an SVGA call-button animation loaded from the app
 * assets. With looping on, the pager sees 500 copies of the card list, maps each page to a card by
 * modulo, starts on a page showing card 0 and jumps back to page 0 at the last page. A tap on the
 * voice area plays the card's audio through MediaManager. The adapter tracks the playing card
 * index and its wave view so that a second tap, another card, playback completion or a call to
 * stopPlayingVoice can stop it and reset the wave.
 */
package com.bellenor.pangdaxingqiu.ui.heartbeat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.model.HnHeartbeatCardModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.activity.heartbeat.CustomMainMZBannerView;

import java.util.ArrayList;
import java.util.List;

public class HnMainHeartbeatHomeAdapter extends PagerAdapter {

    /**
     * Copies of the card list seen by the pager when looping; e.g. 3 cards give 1500 pages.
     */
    private final int mLooperCountFactor = 500;
    private boolean canLoop;
    private List<HnHeartbeatCardModel.Card> mDatas;
    private ViewPager mViewPager;
    private boolean isSuper;

    /**
     * Builds its own list from the given cards, so the caller's list can change without affecting
     * the pager until setDatas is used.
     */
    public HnMainHeartbeatHomeAdapter(List<HnHeartbeatCardModel.Card> datas, boolean canLoop, boolean isSuper) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        for (HnHeartbeatCardModel.Card data : datas) {
            mDatas.add(data);
        }

        this.canLoop = canLoop;
        this.isSuper = isSuper;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();

        // Turns a looped page into a card index; e.g. with 3 cards, page 751 shows card 1.
        final int realPosition = position % getRealCount();

        final HnHeartbeatCardModel.Card data = mDatas.get(realPosition);

        final View currentItemView = LayoutInflater.from(context)
                .inflate(R.layout.item_heartbeat_home_list_main, container, false);

        Group group_normal_container = currentItemView.findViewById(R.id.group_normal_container);
        SVGAImageView svga_call_Btn = currentItemView.findViewById(R.id.svga_call_Btn);
        // Each inflated page starts its own copy of the call-button animation.
        playSVGAAnimation(svga_call_Btn);

        FrescoImageView fiv_normal_bg = currentItemView.findViewById(R.id.fiv_normal_bg);
        FrescoImageView fiv_type = currentItemView.findViewById(R.id.fiv_type);

        ConstraintLayout cl_voice_container = currentItemView.findViewById(R.id.cl_voice_container);
        FrescoImageView fiv_voice_wave = currentItemView.findViewById(R.id.fiv_voice_wave);
        TextView tv_long = currentItemView.findViewById(R.id.tv_long);

        // Images are requested at the screen width minus 80dp and 1.5 times as tall.
        float itemWidth = HnDimenUtil.getScreenWidth(context) - HnDimenUtil.dp2px(context, 80);
        int itemHeight = (int) (itemWidth * 1.5f);

        String heartbeat_card_img = data.getHeartbeat_card_img();

        FrescoExtKt.setControllerDefUrl(fiv_normal_bg, heartbeat_card_img, itemWidth, itemHeight);


        FrescoExtKt.setControllerOriginal(fiv_type, data.getHeartbeat_card_sound_img());
        tv_long.setText(data.getHeartbeat_card_duration() + "”");

        cl_voice_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is refused with a toast while the stored preference says a voice call
                // is ongoing.
                if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
                    HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
                    return;
                }

                // Tapping the card that is already playing, on any looped copy of it, stops it
                // instead of restarting.
                if (mPlayingIndex == realPosition) {
                    stopPlayingVoice();
                    mPlayingIndex = -1;
                    return;
                }

                stopPlayingVoice();
                FrescoExtKt.setControllerDefRes(fiv_voice_wave, R.drawable.icon_white_wave_gif_big);
                // On completion this page's wave is reset, and the index is cleared only while it
                // still refers to this card, so a different card marked as playing keeps its
                // index.
                MediaManager.playSound(data.getHeartbeat_card_audio(), mediaPlayer -> {
                    stopPlayingVoice(fiv_voice_wave);
                    if (mPlayingIndex == realPosition) {
                        mPlayingIndex = -1;
                    }
                });

                mPlayingIndex = realPosition;
                // Kept so stopPlayingVoice can later reset the wave of whichever page is playing.
                mPlayingVoiceWave = fiv_voice_wave;
            }
        });

        currentItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPageClickListener != null){
                    mPageClickListener.onPageClick(v, realPosition);
                }
            }
        });
        container.addView(currentItemView);
        return currentItemView;
    }

    //播放svg动画
    private void playSVGAAnimation(SVGAImageView svgAImageView) {
        // The success callback attaches the loaded animation and starts it; both callbacks return
        // null to satisfy the Kotlin function types' Unit result.
        SVGAUtilKt.loadSVGAFromAssets("heartbeat/call_voice_btn.svga", value -> {
            svgAImageView.setVideoItem(value);
            svgAImageView.startAnimation();
            return null;
        }, () -> {
            // A failed load is ignored and leaves the view without an animation.
            return null;
        });
    }

    public void stopPlayingVoice() {
        stopPlayingVoice(mPlayingVoiceWave);
    }

    /**
     * Releases the shared player and shows the static wave again; the view is null before anything
     * has played.
     */
    private void stopPlayingVoice(FrescoImageView fiv_voice_wave) {
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
        MediaManager.release();

        if (fiv_voice_wave != null) {
            FrescoExtKt.setControllerDefRes(fiv_voice_wave, R.drawable.icon_white_wave_gif_big_1);
        }

    }

    private FrescoImageView mPlayingVoiceWave;

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * With looping on, reaching the last page jumps back to page 0 without animation, which relies
     * on mViewPager having been set by setUpViewViewPager.
     */
    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        // 实现无缝轮播
        if (canLoop && mViewPager.getCurrentItem() == getCount() - 1) {
            setCurrentItem(0);
        }
    }

    private void setCurrentItem(int i) {
        try {
            // Any IllegalStateException from the jump is printed and dropped, leaving the current
            // page in place.
            mViewPager.setCurrentItem(i, false);
        } catch (IllegalStateException itselx) {
            itselx.printStackTrace();
        }

    }

    private int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * A value of -1 marks that no card is playing.
     */
    private int mPlayingIndex = -1;

    @Override
    public int getCount() {
        return canLoop ? getRealCount() * mLooperCountFactor : getRealCount();
    }

    /**
     * The pager is stored before the adapter is attached, because the pager can call finishUpdate
     * during setup and finishUpdate reads mViewPager.
     */
    public void setUpViewViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.setAdapter(this);
        mViewPager.getAdapter().notifyDataSetChanged();

        int startIndex = canLoop ? getStartSelectItem() : 0;
        mViewPager.setCurrentItem(startIndex);
    }

    /**
     * Picks a start page in the middle of the looped range that maps to card 0; e.g. 3 cards give
     * 1500 / 2 = 750, and 750 % 3 is 0. Returns 0 when there are no cards.
     */
    private int getStartSelectItem() {
        if (getRealCount() == 0) {
            return 0;
        } else {
            int currentItem = getRealCount() * mLooperCountFactor / 2;
            if (currentItem % getRealCount() == 0) {
                return currentItem;
            }
            while (true) {
                if (currentItem % getRealCount() == 0) {
                    break;
                } else {
                    currentItem++;
                }
            }
            return currentItem;
        }
    }

    /**
     * Replaces the list reference without signalling a change; the pager only sees it after its
     * adapter is notified.
     */
    public void setDatas(List<HnHeartbeatCardModel.Card> datas) {
        mDatas = datas;
    }

    private CustomMainMZBannerView.BannerPageClickListener mPageClickListener;

    public void setPageClickListener(CustomMainMZBannerView.BannerPageClickListener pageClickListener) {
        mPageClickListener = pageClickListener;
    }
}
