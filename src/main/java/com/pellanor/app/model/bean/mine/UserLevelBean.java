/*
 * Read-only experience points plus a nested level known only by its id; experience reads 0 and
 * userLevel null when absent.
 */
package com.pellanor.app.model.bean.mine;

/**
 * The user's level and experience.
 */
public class UserLevelBean {
    private int experience;
    private UserLevel userLevel;

    public int getExperience() {
        return experience;
    }

    public UserLevel getUserLevel() {
        return userLevel;
    }

    public static class UserLevel {
        private int id;

        public int getId() {
            return id;
        }
    }
}
