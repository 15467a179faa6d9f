/*
 * A TextView that sends touches landing on a QMUITouchableSpan to that span and leaves all other
 * touches to normal TextView or parent handling. ACTION_DOWN finds the span under the finger and
 * marks it pressed. The rest of that gesture stays with the span until ACTION_UP clicks it, if the
 * finger is still over it, or ACTION_CANCEL drops it. mPressedSpan carries the span across these
 * events, and its pressed flag drives the colour change on redraw.
 */
package com.hn.library.view.spantext;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 含 QMUITouchableSpan 的文字：点到文字片段才由片段处理（按下变色、点击回调），
 * 点到其它地方照常交给自身/父布局（列表条目点击不受影响）
 */
public class QMUISpanTouchFixTextView extends AppCompatTextView {

    /**
     * When true, touches outside any span return false so the parent receives them.
     */
    private boolean mNeedForceEventToParent;
    private QMUITouchableSpan mPressedSpan;

    public QMUISpanTouchFixTextView(Context context) {
        super(context);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 不用系统 LinkMovementMethod（它会吞掉整个 TextView 的点击），改由本类自己分发 */
    public void setMovementMethodDefault() {
        setMovementMethod(null);
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
    }

    /** 没点到文字片段时不消费事件，让父布局处理 */
    public void setNeedForceEventToParent(boolean needForceEventToParent) {
        mNeedForceEventToParent = needForceEventToParent;
        setFocusable(!needForceEventToParent);
        setClickable(!needForceEventToParent);
        setLongClickable(!needForceEventToParent);
    }

    /**
     * Returns the first QMUITouchableSpan at the character under the touch. It returns null when
     * the text has no spans or is not laid out yet.
     */
    private QMUITouchableSpan findSpan(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (!(text instanceof Spanned) || layout == null) {
            return null;
        }
        // Converts view coordinates to layout coordinates by removing padding and adding scroll.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        // Touches beyond either end of the line's text return null. Without this,
        // getOffsetForHorizontal would snap them to the nearest character and could hit a span at
        // the end of the line.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        QMUITouchableSpan[] spans = ((Spanned) text).getSpans(off, off, QMUITouchableSpan.class);
        return spans.length == 0 ? null : spans[0];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mPressedSpan = findSpan(event);
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(true);
                // Redraws so the span repaints with its pressed colours.
                invalidate();
                return true;
            }
        } else if (mPressedSpan != null) {
            if (action == MotionEvent.ACTION_UP) {
                QMUITouchableSpan span = mPressedSpan;
                span.setPressed(false);
                mPressedSpan = null;
                invalidate();
                // Clicks only if the finger lifts over the same span it pressed; sliding off drops
                // the click.
                if (span == findSpan(event)) {
                    span.onClick(this);
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
                invalidate();
            }
            // Every event of a gesture that started on a span is consumed, moves included.
            return true;
        }
        if (mNeedForceEventToParent) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Spannable text is stored as SPANNABLE so it stays Spanned and findSpan can read its
        // spans.
        super.setText(text, text instanceof Spannable ? BufferType.SPANNABLE : type);
    }
}
