// Stand-in for the Qiniu RTC SDK's local track and its builder (no registry serves the SDK).
package com.qiniu.droid.rtc;

public class QNTrackInfo {
    private final QNSourceType sourceType;

    private QNTrackInfo(QNSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public QNTrackKind getTrackKind() {
        return sourceType == QNSourceType.AUDIO ? QNTrackKind.AUDIO : QNTrackKind.VIDEO;
    }

    @Override
    public String toString() {
        return sourceType + " track";
    }

    public static class Builder {
        private QNSourceType sourceType;

        public Builder setSourceType(QNSourceType sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder setVideoEncodeFormat(QNVideoFormat format) {
            return this;
        }

        public Builder setBitrate(int bitrate) {
            return this;
        }

        public Builder setMaster(boolean master) {
            return this;
        }

        public QNTrackInfo create() {
            return new QNTrackInfo(sourceType);
        }
    }
}
