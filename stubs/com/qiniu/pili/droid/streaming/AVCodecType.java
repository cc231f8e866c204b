// Stand-in for the Pili push-streaming SDK's codec choice (no registry serves the SDK).
package com.qiniu.pili.droid.streaming;

public enum AVCodecType { SW_VIDEO_WITH_SW_AUDIO_CODEC }
