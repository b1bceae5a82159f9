// Stand-in for the GSYVideoPlayer manager (a renderer): tracks the player that is playing and releases it.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static StandardGSYVideoPlayer current;

    /** Called by a player when it starts; a player already playing is released first. */
    public static void setCurrentPlayer(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    /**
     * Only resets the recorded state, since this stub holds no media to free as the library's
     * manager does.
     */
    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
