/*
 * Medal data that offers only getters, with no setters or constructor, so every value is filled
 * from outside this class. Next to its own scalar values it holds two nested settings, one count
 * per level in LevelSetting and two pictures per level in ImageSetting. Both nested classes are
 * Serializable too, because Java serialization of the medal also writes these non-transient fields
 * and would throw NotSerializableException otherwise.
 */
package com.pellanor.app.model.bean.api.request;

import java.io.Serializable;

/**
 * A growth medal with its three levels. Serializable: passed to GrowUpMedalActivity in a Bundle.
 */
public class GrowUpMedalBean implements Serializable {
    private String name;
    private int type;
    private int level;
    private int leftNum;
    private String gainTime;
    private String imageUrl;
    /**
     * Either nested object stays null if it is never filled, and its getter returns it unchanged,
     * so read levels or images only after a null check.
     */
    private LevelSetting levelSetting;
    private ImageSetting imageSetting;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public int getLeftNum() {
        return leftNum;
    }

    public String getGainTime() {
        return gainTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public LevelSetting getLevelSetting() {
        return levelSetting;
    }

    public ImageSetting getImageSetting() {
        return imageSetting;
    }

    /**
     * The count needed for each level.
     */
    public static class LevelSetting implements Serializable {
        /**
         * Counts that are never filled stay at 0.
         */
        private int level1;
        private int level2;
        private int level3;

        public int getLevel1() {
            return level1;
        }

        public int getLevel2() {
            return level2;
        }

        public int getLevel3() {
            return level3;
        }
    }

    /**
     * Six image addresses, a gained and a not-gained one for each of levels one to three; it is
     * Serializable for the same reason as LevelSetting.
     */
    public static class ImageSetting implements Serializable {
        private String level1GainedImage;
        private String level1UnGainImage;
        private String level2GainedImage;
        private String level2UnGainImage;
        private String level3GainedImage;
        private String level3UnGainImage;

        public String getLevel1GainedImage() {
            return level1GainedImage;
        }

        public String getLevel1UnGainImage() {
            return level1UnGainImage;
        }

        public String getLevel2GainedImage() {
            return level2GainedImage;
        }

        public String getLevel2UnGainImage() {
            return level2UnGainImage;
        }

        public String getLevel3GainedImage() {
            return level3GainedImage;
        }

        public String getLevel3UnGainImage() {
            return level3UnGainImage;
        }
    }
}
