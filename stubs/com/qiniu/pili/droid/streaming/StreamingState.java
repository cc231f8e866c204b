// Stand-in for the Pili push-streaming SDK's streaming states (no registry serves the SDK).
package com.qiniu.pili.droid.streaming;

public enum StreamingState { PREPARING, READY, CONNECTING, STREAMING, SHUTDOWN, DISCONNECTED, IOERROR, OPEN_CAMERA_FAIL, TORCH_INFO }
