/*
 * Holds a ranking list and the viewer's own entry. MyrankBean extends RanksBean, so it carries
 * nickname, headUrl and num through the inherited getters plus its own rownum. It can be shown by
 * any code that takes a RanksBean.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * A learning ranking with the user's own place (api/user/getCourseRanking and the other rankings).
 */
public class XueXiPaiHangListBean {
    private MyrankBean myrank;
    private List<RanksBean> ranks;

    public MyrankBean getMyrank() {
        return myrank;
    }

    public List<RanksBean> getRanks() {
        return ranks;
    }

    public static class RanksBean {
        private String nickname;
        private String headUrl;
        private int num;

        public String getNickname() {
            return nickname;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getNum() {
            return num;
        }
    }

    public static class MyrankBean extends RanksBean {
        private int rownum;

        public int getRownum() {
            return rownum;
        }
    }
}
