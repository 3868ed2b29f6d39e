package com.pellanor.app.live;

import com.pellanor.app.SnzApplication;
import com.pellanor.app.TestServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class DebugPush {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        TestServer.start(Paths.get("src/test/resources/live/live.json")); final java.net.ProxySelector d = java.net.ProxySelector.getDefault(); java.net.ProxySelector.setDefault(new java.net.ProxySelector(){ public java.util.List<java.net.Proxy> select(java.net.URI u){ java.util.List<java.net.Proxy> l = d.select(u); System.out.println("NET " + u + " -> " + l); return l;} public void connectFailed(java.net.URI u, java.net.SocketAddress a, java.io.IOException e){ System.out.println("FAILED " + u + " " + e);} });
        System.out.println("STEP getInstance");
        com.umeng.message.PushAgent a = com.umeng.message.PushAgent.getInstance(SnzApplication.getInstance());
        Thread.sleep(8000);
        System.out.println("STEP onAppStart");
        a.onAppStart();
        TestServer.waitFor(() -> false);
        Thread.sleep(8000);
        TestServer.waitFor(() -> false);
        System.out.println("TOKEN " + com.pellanor.app.model.utils.SharePreferenceUtil.getData(SnzApplication.getInstance(), "deviceToken", "deviceToken", ""));
        for (Thread t : Thread.getAllStackTraces().keySet()) System.out.println("THREAD " + t.getName());
    }
}
