// Stand-in for a Pili player listener (no registry serves the SDK).
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
