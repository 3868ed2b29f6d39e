/*
 * Shared holder for one pending jump callback. A caller stores a NextCallback with
 * setNextCallback, and a later resultCallback runs it if one is set. Each new setNextCallback
 * replaces the earlier one, and the callback stays stored after it runs.
 */
package com.pellanor.app.new215.data;

public class WechatJumpManage {
    private static WechatJumpManage wechatJumpManage;
    public static WechatJumpManage getInstance() {
        if (wechatJumpManage == null) {
            synchronized (WechatJumpManage.class) {
                wechatJumpManage = new WechatJumpManage();
            }
        }
        return wechatJumpManage;
    }

    private WechatJumpManage() {

    }

    private NextCallback callbacks;
    public interface NextCallback{ void jump(); }
    public void setNextCallback(NextCallback callbacks) { this.callbacks = callbacks;}

    /**
     * @description 调用已设置的回调进行下一步跳转
     */
    public void resultCallback() {
        if (callbacks != null) {
            callbacks.jump();
        }
    }
}
