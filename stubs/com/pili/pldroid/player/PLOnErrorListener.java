// Stand-in for a Pili player listener (no registry serves the SDK).
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
