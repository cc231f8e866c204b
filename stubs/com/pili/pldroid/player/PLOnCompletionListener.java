// Stand-in for a Pili player listener (no registry serves the SDK).
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
