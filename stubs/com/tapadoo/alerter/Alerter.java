// Stand-in for Alerter (com.tapadoo.alerter, not served here): a banner laid over the top of an
// activity's window - title and text, or a custom layout - that plays an optional sound, can
// vibrate, reports onShow, and hides itself after its duration (default 3 s), then reports onHide.
// A new alert in the same activity hides the one showing first. Vibration needs
// android.permission.VIBRATE in the manifest.
package com.tapadoo.alerter;

import android.app.Activity;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class Alerter {
    private final Activity activity;
    private final FrameLayout alert;
    private final View layoutContainer;
    private TextView title;
    private TextView text;
    private Uri sound;
    private boolean vibrate;
    private long duration = 3000;
    private OnShowAlertListener onShow;
    private OnHideAlertListener onHide;
    private boolean hidden;
    private final Runnable hideRunnable = this::hide;

    private Alerter(Activity activity, int layoutId) {
        this.activity = activity;
        alert = new FrameLayout(activity);
        alert.setTag(this);
        alert.setBackgroundColor(0xff2b7cd3);
        alert.setClickable(true);
        if (layoutId != 0) {
            layoutContainer = LayoutInflater.from(activity).inflate(layoutId, alert, false);
            alert.addView(layoutContainer);
        } else {
            layoutContainer = null;
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            title = new TextView(activity);
            text = new TextView(activity);
            title.setTextColor(0xffffffff);
            text.setTextColor(0xffffffff);
            title.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
            box.addView(title);
            box.addView(text);
            alert.addView(box);
        }
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity, 0);
    }

    public static Alerter create(Activity activity, int layoutId) {
        return new Alerter(activity, layoutId);
    }

    /** 自定义布局时为其根视图，否则为 null */
    public View getLayoutContainer() {
        return layoutContainer;
    }

    public Alerter setTitle(CharSequence value) {
        if (title != null) {
            title.setText(value);
            title.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public Alerter setText(CharSequence value) {
        if (text != null) {
            text.setText(value);
            text.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        alert.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        return this;
    }

    public Alerter setSound(Uri uri) {
        sound = uri;
        return this;
    }

    public Alerter enableVibration(boolean enable) {
        vibrate = enable;
        return this;
    }

    public Alerter setDuration(long millis) {
        duration = millis;
        return this;
    }

    public Alerter setOnClickListener(View.OnClickListener listener) {
        alert.setOnClickListener(listener);
        return this;
    }

    public Alerter setOnShowListener(OnShowAlertListener listener) {
        onShow = listener;
        return this;
    }

    public Alerter setOnHideListener(OnHideAlertListener listener) {
        onHide = listener;
        return this;
    }

    public Alerter show() {
        if (activity.isFinishing()) {
            return this;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            Object showing = decor.getChildAt(i).getTag();
            if (showing instanceof Alerter) {
                ((Alerter) showing).hide();
            }
        }
        // This stub adds the banner at once with no animation. Alerter slides it in from the top
        // and animates it out again when it hides.
        decor.addView(alert, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        if (sound != null) {
            Ringtone ringtone = RingtoneManager.getRingtone(activity, sound);
            if (ringtone != null) {
                ringtone.play();
            }
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        }
        if (onShow != null) {
            onShow.onShow();
        }
        alert.postDelayed(hideRunnable, duration);
        return this;
    }

    /** 移除横幅并回调 onHide（只一次） */
    public void hide() {
        if (hidden) {
            return;
        }
        hidden = true;
        alert.removeCallbacks(hideRunnable);
        ViewGroup parent = (ViewGroup) alert.getParent();
        if (parent != null) {
            parent.removeView(alert);
        }
        if (onHide != null) {
            onHide.onHide();
        }
    }
}
