// Stand-in for the yuyh image selector's ISListConfig (not served by any registry): of the settings, the
// system picker that stands in for the selector's screen follows only multiSelect; look and crop are its own.
package com.yuyh.library.imgsel.config;

public class ISListConfig {

    public final boolean multiSelect;

    private ISListConfig(Builder builder) {
        multiSelect = builder.mMultiSelect;
    }

    public static class Builder {
        private boolean mMultiSelect = true;

        public Builder multiSelect(boolean multiSelect) {
            mMultiSelect = multiSelect;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            return this;
        }

        public Builder btnBgColor(int color) {
            return this;
        }

        public Builder btnTextColor(int color) {
            return this;
        }

        public Builder statusBarColor(int color) {
            return this;
        }

        public Builder title(String title) {
            return this;
        }

        public Builder titleColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            return this;
        }

        /**
         * Ignored here, so the system picker lets any number of images be chosen; the selector
         * stops at maxNum.
         */
        public Builder maxNum(int maxNum) {
            return this;
        }

        public ISListConfig build() {
            return new ISListConfig(this);
        }
    }
}
