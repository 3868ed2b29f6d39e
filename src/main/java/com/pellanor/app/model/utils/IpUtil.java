/*
 * Fetches the device's public IP address as plain text with a blocking GET request, so it must not
 * run on Android's main thread. The base address comes from the snz.api.url system property when
 * set, otherwise a default lookup service, and "ip" is appended to it.
 */
package com.pellanor.app.model.utils;

import com.pellanor.app.new215.LogNewUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class IpUtil {
    public static String getPublicIP() {
        HttpURLConnection con = null;
        BufferedReader buffer = null;
        String resultBuffer = null;
        try {
            // snz.api.url (runs and tests) points the lookup at the API stand-in
            URL url = new URL(System.getProperty("snz.api.url", "http://ipinfo.io/") + "ip");
            con = (HttpURLConnection) url.openConnection();  //创建请求连接对象
            con.setRequestMethod("GET");  //设置网络请求模式为GET
            con.connect();
            InputStreamReader inputStreamReader = new InputStreamReader(con.getInputStream());
            buffer = new BufferedReader(inputStreamReader);
            StringBuffer sbf = new StringBuffer();
            String line = null;
            // Lines are joined with no separator, so a trailing newline in the response is
            // dropped.
            while ((line = buffer.readLine()) != null) {
                sbf.append(line);
            }
            resultBuffer = sbf.toString();
        } catch (Exception e) {
            LogNewUtils.e("trace++getPublicIP,e" + e.toString());
            e.printStackTrace();
            // Any failure, including an HTTP error status that makes getInputStream throw, returns
            // null. The finally block still disconnects and closes the reader.
            return null;
        } finally {
            if (con != null) {
                con.disconnect();
            }
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return resultBuffer;
    }
}
