// Stand-in for SVGAPlayer's SVGACallback (com.opensource.svgaplayer, not served here): the events
// SVGAImageView reports while it plays. Written from the app's callers, some of which override
// only onFinished, so the others do nothing unless overridden.
package com.opensource.svgaplayer;

public interface SVGACallback {
    default void onPause() {
    }

    void onFinished();

    default void onRepeat() {
    }

    /** frame: the frame just shown; percentage: (frame + 1) / frames. */
    default void onStep(int frame, double percentage) {
    }
}
