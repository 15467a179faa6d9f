// Stand-in for SVGAPlayer's SVGACallback (com.opensource.svgaplayer, not served here): the events
// SVGAImageView reports while it plays. Written from the app's callers.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    /** frame: the frame just shown; percentage: (frame + 1) / frames. */
    void onStep(int frame, double percentage);
}
