/*
 * Shows a full-width bottom dialog with two seek bars, one for the user's voice level and one for
 * the music level. newInstance stores both starting values as arguments, onCreateDialog reads them
 * and presets the bars, and each bar reports its value to the listener when the finger lifts. One
 * static instance is shared by every newInstance call until onDestroy clears it. show removes this
 * fragment from the manager before adding it again, so the same object can be shown repeatedly.
 */
package com.bellenor.pangdaxingqiu.ui.music.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hn.library.base.BaseActivity;
import com.hn.library.progressbar.seek.BubbleSeekBar;
import com.bellenor.pangdaxingqiu.R;

public class HnMusicVoiceDialog extends AppCompatDialogFragment {
    /**
     * Shared instance handed out by newInstance; cleared in onDestroy, and only while it still
     * refers to the destroyed object.
     */
    private static HnMusicVoiceDialog dialog;
    private BaseActivity mActivity;
    private BubbleSeekBar sbUserVoice;
    private BubbleSeekBar sbMusicVoice;
    private OnSeekChangeListener onSeekChangeListener;
    private int userVoice;
    private int musicVoice;

    /**
     * Every call returns the same static instance until it is destroyed and replaces its arguments,
     * so the latest values win. A listener set on an earlier call stays attached until then.
     */
    public static HnMusicVoiceDialog newInstance(int musicVoice, int userVoice) {
        if (dialog == null) {
            dialog = new HnMusicVoiceDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("musicVoice", musicVoice);
        bundle.putInt("userVoice", userVoice);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateDialog, so mActivity is set before the layout is inflated
        // with it; the host activity must be a BaseActivity or the cast fails.
        mActivity = (BaseActivity) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.dialog_music_voice, null);
        sbUserVoice = view.findViewById(R.id.sbUserVoice);
        sbMusicVoice = view.findViewById(R.id.sbMusicVoice);
        // Reads the keys newInstance writes; a key that is absent reads as 0.
        musicVoice = getArguments().getInt("musicVoice");
        userVoice = getArguments().getInt("userVoice");
        initSeekBar();
        return initDialog(view);
    }

    /**
     * Only the action-up callback forwards a value, so the listener gets one call per finished
     * drag rather than one per step, and the int progress is widened to float by the interface.
     */
    private void initSeekBar() {
        sbUserVoice.setProgress(userVoice);
        sbUserVoice.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                if (onSeekChangeListener != null) {
                    onSeekChangeListener.onUserVoiceSet(i);
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
        sbMusicVoice.setProgress(musicVoice);
        sbMusicVoice.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                if (onSeekChangeListener != null) {
                    onSeekChangeListener.onMusicVoiceSet(i);
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compares against this object so that a different instance stored in the static field is
        // left in place.
        if (dialog == this) {
            dialog = null;
        }
    }

    private Dialog initDialog(View v) {
        // The dialog is pinned to the bottom and its width is set to the activity's display width
        // in pixels, so it spans the screen.
        Dialog dialog = new Dialog(mActivity, R.style.PXBottomDialog);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, @Nullable String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            // Removing first, in its own transaction, lets an already added instance be shown
            // again; commitAllowingStateLoss avoids the state-saved exception, and any other
            // exception is printed and swallowed, so the dialog simply does not appear.
            ft.remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this for chaining after newInstance; the listener is read at drag end, so setting it
     * after show still takes effect.
     */
    public HnMusicVoiceDialog setOnSeekChangeListener(OnSeekChangeListener onSeekChangeListener) {
        this.onSeekChangeListener = onSeekChangeListener;
        return this;
    }

    public interface OnSeekChangeListener {
        void onUserVoiceSet(float userVoice);

        void onMusicVoiceSet(float musicVoice);
    }
}
