/*
 * A ViewFlipper that shows a queue of gift announcements one row at a time, sliding each row in
 * from a direction chosen by XML attributes. The queue lives in messages. Callers add beans with
 * addWithData and begin playback with startWith or startWithList, and both post start to the UI
 * thread. start shows the head item and, when more than one item is queued, begins flipping. Each
 * time a row finishes entering, the head is dropped and a row is filled for the next item; once
 * one item or none remains, flipping stops and the queue is emptied. Rows are reused from existing
 * children, so at most three are ever created.
 */
package com.bellenor.pangdaxingqiu.room.view.giftMarquee;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {

    private static final int DIRECTION_BOTTOM_TO_TOP = 0;
    private static final int DIRECTION_TOP_TO_BOTTOM = 1;
    private static final int DIRECTION_RIGHT_TO_LEFT = 2;
    private static final int DIRECTION_LEFT_TO_RIGHT = 3;

    private OnItemClickListener onItemClickListener;

    /**
     * Milliseconds between flips; styleable index 4 overrides it.
     */
    private int interval = 3000;//展示的时间间隔
    /**
     * True only when attribute index 0 is present; otherwise each animation keeps the duration
     * from its own resource.
     */
    private boolean hasSetAnimDuration = false;
    private int animDuration = 1000;//动画时间

    private int direction = DIRECTION_BOTTOM_TO_TOP;//方向
    private int inAnimResId = R.anim.anim_bottom_in;//进入动画id
    private int outAnimResId = R.anim.anim_top_out;//出去动画id

    private List<HnGiftMarqueeBean> messages;//消息内容

    /**
     * Set when an in-animation starts and cleared when it ends. An animation that starts while
     * this is still set is cancelled, so two entries never overlap.
     */
    private boolean isAnimStart = false;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        messages = new ArrayList<>();
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by raw index into MarqueeViewStyle: 4 is the interval, 0 the
        // animation duration and 1 the direction.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);
        interval = typedArray.getInteger(4, interval);
        hasSetAnimDuration = typedArray.hasValue(0);
        animDuration = typedArray.getInteger(0, animDuration);
        // A missing direction, or a value matching none of the four constants, leaves the
        // bottom-in/top-out pair.
        if (typedArray.hasValue(1)) {
            direction = typedArray.getInt(1, direction);
            switch (direction) {
                case DIRECTION_BOTTOM_TO_TOP:
                    inAnimResId = R.anim.anim_bottom_in;
                    outAnimResId = R.anim.anim_top_out;
                    break;
                case DIRECTION_TOP_TO_BOTTOM:
                    inAnimResId = R.anim.anim_top_in;
                    outAnimResId = R.anim.anim_bottom_out;
                    break;
                case DIRECTION_RIGHT_TO_LEFT:
                    inAnimResId = R.anim.anim_right_in;
                    outAnimResId = R.anim.anim_left_out;
                    break;
                case DIRECTION_LEFT_TO_RIGHT:
                    inAnimResId = R.anim.anim_left_in;
                    outAnimResId = R.anim.anim_right_out;
                    break;
            }
        } else {
            inAnimResId = R.anim.anim_bottom_in;
            outAnimResId = R.anim.anim_top_out;
        }
        typedArray.recycle();

        // Applied once here, so later changes to interval have no effect.
        setFlipInterval(interval);


    }

    public void startWithList(List<HnGiftMarqueeBean> messages) {
        startWithList(messages, inAnimResId, outAnimResId);
    }

    /**
     * Only queues the bean; playback does not begin until startWith or startWithList is called.
     */
    public void addWithData(HnGiftMarqueeBean giftMarqueeBean) {
        if (messages != null) messages.add(giftMarqueeBean);
    }

    /**
     * Skipped while flipping, so beans added during playback are picked up by the running
     * animation-end chain instead of restarting the current row.
     */
    public void startWith() {
        if (!isFlipping()) postStart(inAnimResId, outAnimResId);
    }

    /**
     * A null or empty list is ignored and the current queue is kept. Otherwise the caller's list
     * becomes the queue itself, so the removals made during playback shrink that same list.
     */
    public void startWithList(List<HnGiftMarqueeBean> messages, int inAnimResId, int outAnimResId) {
        if (messages == null || messages.size() < 1) return;
        setMessages(messages);
        postStart(inAnimResId, outAnimResId);
    }

    private void postStart(final int inAnimResId, final int outAnimResId) {
        // Deferring start to the message queue lets it run after any pending layout of this view.
        post(new Runnable() {
            @Override
            public void run() {
                start(inAnimResId, outAnimResId);
            }
        });
    }

    private void start(int inAnimResId, int outAnimResId) {
        // Clears old rows and animations so every run begins with a single row for the head item.
        removeAllViews();
        clearAnimation();
        // With an empty queue the flipper is left with no rows, so calling startWith on an empty
        // queue clears the marquee.
        if (messages == null || messages.isEmpty()) return;
        View view = createTextView(messages.get(0));
        addView(view);

        // With one item no animations are set here and flipping never starts, so that row simply
        // stays on screen.
        if (messages.size() > 1) {
            setInAndOutAnimation(inAnimResId, outAnimResId);
            startFlipping();
        }
        if (getInAnimation() != null) {
            getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (isAnimStart) animation.cancel();
                    isAnimStart = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // More than one item is left: the shown head is dropped and the next row is
                    // prepared for the following flip. Otherwise this was the last item, so
                    // flipping stops and the queue ends up empty while that row stays visible.
                    if (messages.size() > 1) {
                        messages.remove(0);
                        View newView = createTextView(messages.get(0));
                        // A reused row already belongs to this flipper; adding a view that has a
                        // parent would throw an IllegalStateException.
                        if (newView.getParent() == null) addView(newView);
                    } else {
                        stopFlipping();
                        if (messages.size() == 1) messages.remove(0);
                    }
                    isAnimStart = false;
                }
            });
        }
    }

    private View createTextView(HnGiftMarqueeBean giftMarqueeBean) {
        View giftView;
        // Picks the child after the displayed one, modulo 3. While child 0 is shown, index 1 is
        // tried and a new row is inflated if it doesn't exist yet. While child 2 is shown, index 0
        // is reused. New rows are only ever added at index count, which is at most 2.
        View preView = getChildAt((getDisplayedChild() + 1) % 3);
        if (preView == null) {
            giftView = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_gift_marquee, null);
        } else {
            giftView = preView;
        }

        // A row inflated with no parent has no layout params yet; a reused row gets its width
        // reset to wrap content.
        if (giftView.getLayoutParams() != null)
            giftView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
        ((TextView) giftView.findViewById(R.id.mTvSendName)).setText(giftMarqueeBean.getSendName());
        ((TextView) giftView.findViewById(R.id.mTvIncomeName)).setText(giftMarqueeBean.getIncomeName());
        ((TextView) giftView.findViewById(R.id.mTvGiftName)).setText(giftMarqueeBean.getGiftName());
        ((TextView) giftView.findViewById(R.id.mTvGiftNum)).setText("(" + giftMarqueeBean.getGiftCoin() + HnAppConfigUtil.getmConfihBean().getCoin_name() + ") x" + giftMarqueeBean.getGiftNum());
        FrescoImageView frescoImageView = giftView.findViewById(R.id.mIvGift);
        FrescoExtKt.setControllerOriginal(frescoImageView, giftMarqueeBean.getGiftLogo());


        // The tag holds the bean's identity hash, which getPosition reads back.
        giftView.setTag(giftMarqueeBean.hashCode());

        return giftView;
    }

    /**
     * Casts the current row's tag, which createTextView set from the bean's hashCode.
     */
    public int getPosition() {
        return (int) getCurrentView().getTag();
    }

    public List<HnGiftMarqueeBean> getMessages() {
        return messages;
    }

    public void setMessages(List<HnGiftMarqueeBean> messages) {
        this.messages = messages;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void setInAndOutAnimation(int inAnimResId, int outAnimResId) {
        Animation inAnim = AnimationUtils.loadAnimation(getContext(), inAnimResId);
        // Overrides the resource's duration only when the XML attribute was set.
        if (hasSetAnimDuration) inAnim.setDuration(animDuration);
        setInAnimation(inAnim);
        Animation outAnim = AnimationUtils.loadAnimation(getContext(), outAnimResId);
        if (hasSetAnimDuration) outAnim.setDuration(animDuration);
        setOutAnimation(outAnim);

    }


    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

}
