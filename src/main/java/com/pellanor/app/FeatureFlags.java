/*
 * Compile-time switches that turn app features on or off. Interface fields are implicitly public
 * static final, and javac inlines boolean constants into the code that reads them, so a changed
 * value takes effect only once that code is recompiled.
 */
package com.pellanor.app;

/**
 * 功能开关类
 */
public interface FeatureFlags {
    /**
     * 是否处于开发阶段
     */
    boolean DEVELOPING = true;

    /**
     * 是否启用阿里登录方式
     */
    boolean ALI_LOGIN = true;

    /**
     * 是否跳转到我的页面的新个人信息页面
     */
    boolean NEW_USER_INFO = true;

    /**
     * 是否跳转到新的版本
     */
    boolean NEW_VERSION = true;

    // 是否启用新的课程界面，false 则使用旧版课程界面
    boolean NEW_COURSE = true;

    /**
     * 是否开启直播功能
     */
    boolean OPEN_LIVE = false;

    /**
     * 是否包含竞赛的一些东西
     */
    boolean MATCH_EXIT = false;

    /**
     * 新闻模块添加比赛和活动的窗口
     */
    boolean NEWS_MATCH_AND_ACTIVITY = false;

    /**
     * 竞赛活动报名 是否使用新的 活动接口
     */
    boolean USE_NEW_EVENT = true;

    /**
     * 比赛报名页面，是否编辑身份证号
     */
    boolean MATCH_SIGN_EDIT_ID_CARD = true;

    /**
     * 是否使用推荐的优选课程
     */
    boolean FEATURED_COURSE = true;

//    Web连接内跳转竞赛
    boolean TOPIC_WEB = true;

//游戏PK
    boolean GAME_PK = false;



    /**
     * This flag has no doc comment, so its effect is defined only by the code that tests it.
     */
    boolean SHARE_TO_WX_MINI_PROGRAM = true;

    /**
     * 消息提醒设置
     */
    boolean MESSAGE_SETTING = true;

    /**
     * 机构栏目
     */
    boolean ORGANIZATION_PAGE = true;
}
