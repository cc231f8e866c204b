// Stand-in for the Pili push-streaming SDK's state listener (no registry serves the SDK).
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
