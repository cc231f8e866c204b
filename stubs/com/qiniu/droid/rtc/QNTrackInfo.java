// Stand-in for the Qiniu RTC SDK's local track and its builder (no registry serves the SDK).
package com.qiniu.droid.rtc;

public class QNTrackInfo {
    private final QNSourceType sourceType;
    private final int bitrate;

    private QNTrackInfo(QNSourceType sourceType, int bitrate) {
        this.sourceType = sourceType;
        this.bitrate = bitrate;
    }

    public QNTrackKind getTrackKind() {
        return sourceType == QNSourceType.AUDIO ? QNTrackKind.AUDIO : QNTrackKind.VIDEO;
    }

    @Override
    public String toString() {
        return sourceType + " track at " + bitrate + " bps";
    }

    public static class Builder {
        private QNSourceType sourceType;
        private int bitrate;

        public Builder setSourceType(QNSourceType sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        /**
         * The format is ignored and never reaches the track, which keeps only source type and
         * bitrate; setMaster below is ignored too.
         */
        public Builder setVideoEncodeFormat(QNVideoFormat format) {
            return this;
        }

        public Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Builder setMaster(boolean master) {
            return this;
        }

        public QNTrackInfo create() {
            return new QNTrackInfo(sourceType, bitrate);
        }
    }
}
