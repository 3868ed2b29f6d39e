/*
 * Holds the current user and a list of relations, each linking a first and a second user both by
 * id and by full User object. Everything is read-only through getters. Only the nested User
 * implements Serializable, so a single User can go into a Bundle or a stream, but a Relations or
 * the outer bean cannot go through Java serialization.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.io.Serializable;
import java.util.List;

/**
 * A family: the current user and the parent/child relations of the first (parent) account.
 */
public class RelationChildrenBean {
    private List<Relations> relations;
    /**
     * Typed as Relations.User, the same class as each relation's firstUser and secondUser, so the
     * current user and relation members can be compared or passed the same way.
     */
    private Relations.User user;

    public List<Relations> getRelations() {
        return relations;
    }

    public Relations.User getUser() {
        return user;
    }

    public static class Relations {
        private long id;
        /**
         * These ids are long while User.getId() returns an int. Comparing firstUserId with a User
         * id widens the int, so equal values match.
         */
        private long firstUserId;
        private long secondUserId;
        private User firstUser;
        private User secondUser;

        public long getId() {
            return id;
        }

        public long getFirstUserId() {
            return firstUserId;
        }

        public long getSecondUserId() {
            return secondUserId;
        }

        public User getFirstUser() {
            return firstUser;
        }

        public User getSecondUser() {
            return secondUser;
        }

        /**
         * Serializable: passed to ChildrenInfoActivity in a Bundle.
         */
        public static class User implements Serializable {
            private int id;
            private String token;
            private String nickname;
            private String realName;
            private String headUrl;
            private String phone;
            /**
             * sex is an int here, unlike UserBean's String sex.
             */
            private int sex;
            private String city;
            private String schoolName;
            private String gradeName;
            private String className;

            public int getId() {
                return id;
            }

            public String getToken() {
                return token;
            }

            public String getNickname() {
                return nickname;
            }

            public String getRealName() {
                return realName;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getPhone() {
                return phone;
            }

            public int getSex() {
                return sex;
            }

            public String getCity() {
                return city;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public String getGradeName() {
                return gradeName;
            }

            public String getClassName() {
                return className;
            }
        }
    }
}
