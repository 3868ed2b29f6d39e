/*
 * Read-only video record: title, summary and live time as text, the oss string, two picture links
 * (videoPic and posPic) and a share link.
 */
package com.pellanor.app.model.bean.tem;

/**
 * A recorded live video (api/stream/chat/findVideoInfo).
 */
public class LiveVideoInfo {
    private String title;
    private String summary;
    /**
     * Kept as text, so no date parsing happens here.
     */
    private String liveTime;
    private String oss;
    private String videoPic;
    private String posPic;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public String getOss() {
        return oss;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public String getPosPic() {
        return posPic;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
