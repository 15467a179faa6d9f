/*
 * Types a string into an editable text view one character at a time. setTextString splits the text
 * into single-character strings and builds a linear ValueAnimator over their indices.
 * startFadeInAnimation clears the shown text and runs that animator, and each frame appends every
 * character up to the animated index. The animator, the character array, the buffer and
 * currentIndex are shared state, so setTextString must first be given non-empty text before start
 * or stop has any effect.
 */
package com.bellenor.pangdaxingqiu.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatEditText;

public class HaveAnimationText extends AppCompatEditText {

    private StringBuffer stringBuffer=new StringBuffer();
    /**
     * Index of the last character already appended; -1 means none, and startFadeInAnimation resets
     * it to -1.
     */
    private int currentIndex=-1;
    /**
     * Milliseconds per character, so the total run is textCount times this; for example, 5
     * characters take 1000 ms.
     */
    private int duration=200;
    private ValueAnimator textAnimation;
    private int textCount;
    private String[] arr;
    public HaveAnimationText(Context context) {
        this(context, null);
    }

    public HaveAnimationText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initAnimation() {
        // Cancels the previous animator so the old run stops updating the text before a new string
        // takes over.
        if(textAnimation!=null){
            textAnimation.cancel();
        }
        textAnimation = ValueAnimator.ofInt(0,textCount-1);
        textAnimation.setDuration(textCount*duration);
        textAnimation.setInterpolator(new LinearInterpolator());
        textAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (int) animator.getAnimatedValue();
                if (currentIndex!=value){
                    // Frames can skip indices, so every character after the last appended one up
                    // to the new value is added; a jump from 0 to 2 appends arr[1] and arr[2].
                    for (int i = currentIndex + 1; i <= value; i++) {
                        stringBuffer.append(arr[i]);
                    }
                    currentIndex = value;
                    if (currentIndex==textCount-1&&textAnimationListener!=null){
                        textAnimationListener.animationFinish();
                    }
                    setText(stringBuffer.toString());
                }
            }
        });
    }
    public HaveAnimationText setTextString(String textString) {
        // Empty text keeps the previous animator and characters unchanged.
        if(!textString.isEmpty()) {
            textCount=textString.length();
            arr = new String[textCount];
            for (int i = 0; i < textCount; i++) {
                arr[i] = textString.substring(i, i + 1);
            }
            initAnimation();
        }
        return this;
    }

    public HaveAnimationText startFadeInAnimation() {
        if(textAnimation!=null){
            stringBuffer.setLength(0);
            currentIndex=-1;
            textAnimation.start();
        }

        return this;
    }

    public HaveAnimationText stopFadeInAnimation() {
        if(textAnimation!=null) {
            textAnimation.end();
        }
        return this;
    }

    private TextAnimationListener textAnimationListener;
    public HaveAnimationText setTextAnimationListener(TextAnimationListener textAnimationListener) {
        this.textAnimationListener = textAnimationListener;
        return this;
    }

    public interface TextAnimationListener{
        void animationFinish();
    }

}
