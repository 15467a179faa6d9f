/*
 * Feeds a ViewPager with heartbeat cards, inflating one page per position and giving it either the
 * super or the normal card styling depending on the flag passed in. When looping is on, the pager
 * sees 500 copies of the card list and each page maps back to a card by modulo. The pager starts
 * on a page that shows card 0 and jumps back to page 0 when the last page is reached. Tapping a
 * card's voice area plays that card's audio through MediaManager. The adapter keeps the playing
 * card index and that page's wave and play-icon views, so a second tap, another card or an outside
 * call to stopPlayingVoice can stop playback and reset those views, while other taps on the page
 * go to a page click listener with the card index.
 */
package com.bellenor.pangdaxingqiu.ui.heartbeat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.model.HnHeartbeatCardModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.activity.heartbeat.CustomMZBannerView;

import java.util.ArrayList;
import java.util.List;

public class HnHeartbeatHomeAdapter extends PagerAdapter {

    /**
     * Number of copies of the card list exposed to the pager when looping; e.g. 4 cards give 2000
     * pages.
     */
    private final int mLooperCountFactor = 500;
    private boolean canLoop;
    private List<HnHeartbeatCardModel.Card> mDatas;
    private ViewPager mViewPager;
    private boolean isSuper;

    /**
     * Copies the given cards into the adapter's own list, so later changes to the caller's list do
     * not reach the pager; setDatas, by contrast, keeps the passed list itself.
     */
    public HnHeartbeatHomeAdapter(List<HnHeartbeatCardModel.Card> datas, boolean canLoop, boolean isSuper) {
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
        // The key object for each page is its inflated view, because instantiateItem returns that
        // view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();

        // Maps the looped page index back to a card; e.g. page 1002 with 4 cards shows card 2.
        final int realPosition = position % getRealCount();

        final HnHeartbeatCardModel.Card data = mDatas.get(realPosition);

        final View currentItemView = LayoutInflater.from(context)
                .inflate(R.layout.item_heartbeat_home_list, container, false);

        Group group_super_container = currentItemView.findViewById(R.id.group_super_container);
        Group group_normal_container = currentItemView.findViewById(R.id.group_normal_container);

        FrescoImageView fiv_super_bg = currentItemView.findViewById(R.id.fiv_super_bg);
        FrescoImageView fiv_normal_bg = currentItemView.findViewById(R.id.fiv_normal_bg);
        FrescoImageView fiv_type = currentItemView.findViewById(R.id.fiv_type);
        TextView tv_introduction = currentItemView.findViewById(R.id.tv_introduction);

        ConstraintLayout cl_voice_container = currentItemView.findViewById(R.id.cl_voice_container);
        ImageView iv_voice_play = currentItemView.findViewById(R.id.iv_voice_play);
        FrescoImageView fiv_voice_wave = currentItemView.findViewById(R.id.fiv_voice_wave);
        TextView tv_long = currentItemView.findViewById(R.id.tv_long);

        // The image is requested at the screen width less 80dp and 1.5 times that height; e.g. if
        // 80dp is 240px on a 1080px screen, the size is 840 by 1260.
        float itemWidth = HnDimenUtil.getScreenWidth(context) - HnDimenUtil.dp2px(context, 80);
        int itemHeight = (int) (itemWidth * 1.5f);

        String heartbeat_card_img = data.getHeartbeat_card_img();
        // The flag picks which group of views is visible and which background view receives the
        // card image; the other group is made INVISIBLE, so it still takes up its space in the
        // layout.
        if (isSuper) {
            group_normal_container.setVisibility(View.INVISIBLE);
            group_super_container.setVisibility(View.VISIBLE);

            FrescoExtKt.setControllerDefUrl(fiv_super_bg, heartbeat_card_img, itemWidth, itemHeight);

            cl_voice_container.setBackgroundResource(R.drawable.heartbeat_voice_super_bg);
        } else {
            group_normal_container.setVisibility(View.VISIBLE);
            group_super_container.setVisibility(View.INVISIBLE);

            FrescoExtKt.setControllerDefUrl(fiv_normal_bg, heartbeat_card_img, itemWidth, itemHeight);

            cl_voice_container.setBackgroundResource(R.drawable.heartbeat_voice_normal_bg);
        }

        tv_introduction.setText(data.getHeartbeat_card_word());
        FrescoExtKt.setControllerOriginal(fiv_type, data.getHeartbeat_card_sound_img());
        tv_long.setText(data.getHeartbeat_card_duration() + "”");

        cl_voice_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is played while the stored preference marks a voice call as ongoing; a
                // centered toast is shown instead.
                if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
                    HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
                    return;
                }

                // This compares card indexes, not pages, so tapping the same card on any looped
                // copy of it stops playback.
                if (mPlayingIndex == realPosition) {
                    stopPlayingVoice();
                    mPlayingIndex = -1;
                    return;
                }

                // Earlier playback is released and its views reset before this card's animated
                // wave, pause icon and sound start; the completion callback then resets this
                // page's own views.
                stopPlayingVoice();
                FrescoExtKt.setControllerDefRes(fiv_voice_wave, R.drawable.icon_white_wave_gif_big);
                iv_voice_play.setImageResource(R.drawable.icon_skill_voice_pause);
                MediaManager.playSound(data.getHeartbeat_card_audio(), mediaPlayer ->
                        stopPlayingVoice(fiv_voice_wave, iv_voice_play));

                // These fields let stopPlayingVoice reach the playing page's views later,
                // including when it is called from outside the adapter.
                mPlayingIndex = realPosition;
                mPlayingVoiceWave = fiv_voice_wave;
                mPlayingVoicePlay = iv_voice_play;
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

    public void stopPlayingVoice() {
        stopPlayingVoice(mPlayingVoiceWave, mPlayingVoicePlay);
    }

    /**
     * Pauses and releases the shared player, then puts the given views back to the static wave and
     * play icon; either view may be null when nothing has played yet.
     */
    private void stopPlayingVoice(FrescoImageView fiv_voice_wave, ImageView iv_voice_play) {
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
        MediaManager.release();

        if (fiv_voice_wave != null) {
            FrescoExtKt.setControllerDefRes(fiv_voice_wave, R.drawable.icon_white_wave_gif_big_1);
        }
        if (iv_voice_play != null) {
            iv_voice_play.setImageResource(R.drawable.icon_skill_voice_play);
        }
    }

    private FrescoImageView mPlayingVoiceWave;
    private ImageView mPlayingVoicePlay;

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * When looping, landing on the last page makes the pager jump to page 0 without animation;
     * mViewPager must already be set by setUpViewViewPager before the pager updates.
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
            // An IllegalStateException from the jump is printed and swallowed, so the pager stays
            // on its current page.
            mViewPager.setCurrentItem(i, false);
        } catch (IllegalStateException itselx) {
            itselx.printStackTrace();
        }

    }

    private int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * A value of -1 means no card is playing.
     */
    private int mPlayingIndex = -1;

    @Override
    public int getCount() {
        return canLoop ? getRealCount() * mLooperCountFactor : getRealCount();
    }

    /**
     * mViewPager is assigned before setAdapter so that finishUpdate, which the pager may call
     * during setup, can already use it.
     */
    public void setUpViewViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.setAdapter(this);
        mViewPager.getAdapter().notifyDataSetChanged();

        int startIndex = canLoop ? getStartSelectItem() : 0;
        mViewPager.setCurrentItem(startIndex);
    }

    /**
     * Starts halfway through the looped range and moves forward to a multiple of the card count so
     * the first page shown is card 0; e.g. 4 cards give 2000 / 2 = 1000, and 1000 % 4 is 0. With
     * no cards it returns 0.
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
     * The list is kept by reference and no change is signalled here; the pager only picks up the
     * new cards once its adapter is notified.
     */
    public void setDatas(List<HnHeartbeatCardModel.Card> datas) {
        mDatas = datas;
    }

    private CustomMZBannerView.BannerPageClickListener mPageClickListener;

    public void setPageClickListener(CustomMZBannerView.BannerPageClickListener pageClickListener) {
        mPageClickListener = pageClickListener;
    }
}
