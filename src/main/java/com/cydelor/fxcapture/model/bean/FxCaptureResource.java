/*
 * Gson data model of a resource's config.json. It holds the config-wide version, orientation and
 * ratio plus a list of clips. Each clip names its effect folder, prompt, indicator images, course
 * video, tip text, camera and duration. Field names serve as the JSON keys.
 */
package com.cydelor.fxcapture.model.bean;

import android.text.TextUtils;

import java.util.List;

public class FxCaptureResource {
    private List<ClipsBean> clips;
    private int version;
    /**
     * A value of 0 gives the presenter's landscape layout and a rotation of 270; any other value
     * gives portrait and a rotation of 0.
     */
    private int orientation;
    private String ratio;

    public List<ClipsBean> getClips() {
        return clips;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getRatio() {
        return ratio;
    }

    public int getVersion() {
        return version;
    }

    public void setClips(List<ClipsBean> clips) {
        this.clips = clips;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public static class ClipsBean {
        /**
         * The presenter uses this as a millisecond delay for the automatic stop of recording when
         * the player reports no duration.
         */
        private long duration;
        /**
         * A folder relative to the resource root; it holds bgm.m4a and is used as the effect path
         * while recording.
         */
        private String effect;
        private String prompt;
        private String indicator;
        private String course;
        private String preindicator;
        private String text;
        private String cameraid;

        /**
         * Falls back to indicator when preindicator is null or empty, so a clip with only an
         * indicator shows the same image before and during recording.
         */
        public String getAvailableIndicator() {
            if (TextUtils.isEmpty(preindicator)) {
                return indicator;
            }
            return preindicator;
        }

        public String getCameraid() {
            return cameraid;
        }

        public String getCourse() {
            return course;
        }

        public long getDuration() {
            return duration;
        }

        public String getEffect() {
            return effect;
        }

        public String getIndicator() {
            return indicator;
        }

        public String getPreindicator() {
            return preindicator;
        }

        public String getPrompt() {
            return prompt;
        }

        public String getText() {
            return text;
        }

        public void setCameraid(String cameraid) {
            this.cameraid = cameraid;
        }

        public void setCourse(String course) {
            this.course = course;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setEffect(String effect) {
            this.effect = effect;
        }

        public void setIndicator(String indicator) {
            this.indicator = indicator;
        }

        public void setPreindicator(String preindicator) {
            this.preindicator = preindicator;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
