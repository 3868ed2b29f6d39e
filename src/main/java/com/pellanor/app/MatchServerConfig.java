/*
 * Keeps the competition being viewed and its selected round in one process-wide instance, so one
 * screen can set them and later ones can read them back. The instance is created when the class
 * loads, and both values stay null until their setters run.
 */
package com.pellanor.app;

import android.util.Log;

import com.pellanor.app.model.bean.api.getinfo.EventListDetailInfoBean2;

/**
 * 竞赛类
 */
public class MatchServerConfig {
    public static final String TAG = "MatchServerConfig";
    public static final String OSS_AUDIO_DEFAULT_IMG = "https://media.app-site.example/matchList/audioCover.png";

    /**
     * 当前竞赛信息
     */
    private EventListDetailInfoBean2.ActivityinfoBean mBean;

    /**
     * Selected round of the current competition; null until setCurrentRound is called.
     */
    private EventListDetailInfoBean2.ActivityroundsBean mCurrentRound;

    private static MatchServerConfig mInstance= new MatchServerConfig();
    private MatchServerConfig() {
    }
    public static MatchServerConfig getInstance(){
        return mInstance;
    }

    public EventListDetailInfoBean2.ActivityroundsBean getCurrentRound() {
        return mCurrentRound;
    }

    public void setCurrentRound(EventListDetailInfoBean2.ActivityroundsBean currentRoundBean) {
        mCurrentRound = currentRoundBean;
        // The log call invokes toString on the argument, so a null round throws
        // NullPointerException after the field has already been assigned.
        Log.d(TAG, "setCurrentRound: CurrentRoundBean = " + currentRoundBean.toString());
    }

    public void setMatchBean(EventListDetailInfoBean2.ActivityinfoBean bean){
        mBean = bean;
        // As in setCurrentRound, a null bean is stored and then throws here.
        Log.d(TAG, "setMatchBean: ActivityinfoBean = "+bean.toString());
    }

    /**
     * 当前竞赛信息，未设置时为 null
     */
    public EventListDetailInfoBean2.ActivityinfoBean getMatchBean(){
      return mBean == null? null: mBean;
    }
}
