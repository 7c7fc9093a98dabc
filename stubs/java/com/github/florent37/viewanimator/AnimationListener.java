package com.github.florent37.viewanimator;

/** Callbacks of a ViewAnimator run. */
public interface AnimationListener {

    /** Called once the animations have ended. */
    interface Stop {
        void onStop();
    }
}
