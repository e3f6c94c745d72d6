// Stand-in for the Aliyun svideo SDK AlivcRecordInputParam (no registry serves it): only what this app calls.
package com.aliyun.svideo.recorder.bean;

/** Settings for a recording: duration limits in ms, race (beauty) mode and mirror flip. */
public class AlivcRecordInputParam {

    private final int minDuration;
    private final int maxDuration;
    private final boolean svideoRace;
    private final boolean useFlip;

    private AlivcRecordInputParam(Builder b) {
        minDuration = b.minDuration;
        maxDuration = b.maxDuration;
        svideoRace = b.svideoRace;
        useFlip = b.useFlip;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public boolean isSvideoRace() {
        return svideoRace;
    }

    public boolean isUseFlip() {
        return useFlip;
    }

    public static class Builder {
        private int minDuration;
        private int maxDuration;
        private boolean svideoRace;
        private boolean useFlip;

        public Builder setMinDuration(int minDuration) {
            this.minDuration = minDuration;
            return this;
        }

        public Builder setMaxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
            return this;
        }

        public Builder setSvideoRace(boolean svideoRace) {
            this.svideoRace = svideoRace;
            return this;
        }

        public Builder setIsUseFlip(boolean useFlip) {
            this.useFlip = useFlip;
            return this;
        }

        public AlivcRecordInputParam build() {
            return new AlivcRecordInputParam(this);
        }
    }
}
