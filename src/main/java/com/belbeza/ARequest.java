/*
 * Sends form-encoded POST requests built from an ARequestObject and turns each reply into a
 * callback. request queues work on a fixed thread pool. doPost (or the synchronous doPost1) builds
 * the URL from the base address chosen by ISDUBUG plus the request's method name, lets the
 * request's ParseData fill an ARequestResult, and posts it to the one shared ARequestHandler. That
 * handler's message code then selects onSuccess, onFail or onError. formUpload sends a hand-built
 * multipart body and reports to a handler passed in by the caller, while download copies a URL's
 * body into external storage.
 */
package com.belbeza;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.App;
import com.github.cytetec.library.R;
import com.github.cytetec.library.utils.NetWorkUtil;
import com.github.cytetec.library.utils.ResourceUtil;
import com.belbeza.bean.BaseBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ARequest {
    /**
     * Message codes shared by this class, ARequestHandler's switch and ParseData, which stores one
     * of them in result.status; doPost forwards that status unchanged as msg.what.
     */
    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAIL = 1;
    public static final int REQUEST_ERROR = 2;
    public static boolean ISDUBUG = true;//是否开启debug模式(true是测试环境,false是正式环境)
    /**
     * Created on first use by doPost1 and reused afterwards, so its 12-second socket timeout is
     * set again on every call.
     */
    private static HttpClient client;
    public static String DEBUG_URL = "http://203.0.113.25:48080/";//测试
    public static String RELEASE_URL = "http://203.0.113.25:48080/";//正式URL
    public static String IMG_URL="http://203.0.113.25:18080";
    /**
     * The no-argument Handler constructor binds this instance to the Looper of the thread that
     * first initialises this class, so callbacks run there; that first use must happen on a thread
     * with a Looper, normally the main thread, or construction throws.
     */
    private static ARequestHandler handler = new ARequestHandler();
    /**
     * Up to six submitted tasks run at once; further ones wait in the pool's unbounded queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(6);

    /**
     * 设置对象请求
     *
     * @param request
     */
    public static void request(final ARequestObject request) {
        // The network check and the call to doPost run on a pool thread, so request returns at
        // once and the outcome only arrives later through the handler.
        executor.submit(new Runnable() {
            public void run() {
                try {
                    // With no network nothing is sent: a REQUEST_FAIL message carrying the
                    // localized net_err text goes straight to the handler, so the caller gets
                    // onFail with its flag.
                    if (!NetWorkUtil.isNetWorkOK(App.getInstance())){
                        Message msg = Message.obtain();
                        ARequestResult result = new ARequestResult();
                        result.flag = request.getFlag();
                        result.callback = request.getCallback();
                        msg.what = REQUEST_FAIL;
                        result.errMsg = ResourceUtil.resToStr(App.getInstance(), R.string.net_err);
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }else{
                        doPost(request);
                    }
                } catch (Exception e) {
                    // An exception thrown while checking or starting the request is only printed;
                    // no message is sent, so the callback is never called for it.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 新的网络访问
     *
     * @param flag       请求标记
     * @param clazz      返回结果转换的类对象
     * @param callback   请求的回调接口
     * @param requestUrl 请求的地址
     * @param params     请求的参数
     */
    public static void request(int flag, Class<?> clazz, ARequestCallback callback, String requestUrl, final HashMap<String, String> params) {
        // The network check from the other overload is skipped here.
        final ARequestObject request = new ARequestObject();
        request.setCallback(callback);
        request.setClazz(clazz);
        request.setFlag(flag);
        request.setMethod(requestUrl);
        request.setParams(params);
        // Uses the shared MyParseDate instance from BaseRequest, the same strategy createRequest
        // sets.
        request.setParseData(BaseRequest.parseDate);
        executor.submit(new Runnable() {
            public void run() {
                try {
                    doPost(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * okhttputils请求
     *
     * @param request
     * @throws Exception
     */
    public static void doPost(ARequestObject request) throws Exception {
        final int flag = request.getFlag();
        //设置请求地址
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url((ISDUBUG ? DEBUG_URL + request.getMethod() : RELEASE_URL + request.getMethod()));
        //设置请求参数
        postFormBuilder.params(request.getParams());
        RequestCall requestCall = postFormBuilder.build();
        // The message and result are made before the call starts and filled in by whichever
        // callback fires, so both outcomes carry the request's flag and callback.
        final Message msg = Message.obtain();
        final ARequestResult result = new ARequestResult();
        result.flag = flag;
        result.callback = request.getCallback();
        // The outcome is handled in onError or onResponse rather than returned from doPost.
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                msg.what = REQUEST_ERROR;
                // errCode holds the id argument of onError turned into text, unlike doPost1, which
                // stores the HTTP status code.
                result.errCode = "" + id;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(String response, int id) {
                // ParseData must set result.status to one of the three codes; the handler's switch
                // ignores any other value, so the callback would not be called.
                request.getParseData().ParseData(result, response, request.getClazz());
                msg.what = result.status;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * Httpclient请求
     *
     * @param request
     * @throws Exception
     */
    public static void doPost1(ARequestObject request) throws Exception {
        // This variant blocks the calling thread for the whole exchange and sends its message from
        // that thread; the body is the params as UTF-8 url-encoded pairs.
        HttpPost post = new HttpPost((ISDUBUG ? DEBUG_URL + request.getMethod() : RELEASE_URL + request.getMethod()));
        post.setEntity(new UrlEncodedFormEntity(getParams(request), HTTP.UTF_8));
        client = client == null ? new DefaultHttpClient() : client;
        client.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 12000);
        HttpResponse response = client.execute(post);
        Message msg = Message.obtain();
        ARequestResult result = new ARequestResult();
        result.flag = request.getFlag();
        result.callback = request.getCallback();
        int statusCode = response.getStatusLine().getStatusCode();
        // Only a 200 reply is parsed; any other status becomes REQUEST_ERROR with the code as
        // text, so 404 gives errCode "404". A thrown exception such as a timeout escapes to the
        // caller and no message is sent.
        if (statusCode == HttpStatus.SC_OK) {
            String responseBody = EntityUtils.toString(response.getEntity());
            request.getParseData().ParseData(result, responseBody, request.getClazz());
            msg.what = result.status;
        } else {
            msg.what = REQUEST_ERROR;
            result.errCode = "" + statusCode;
        }
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /**
     * Copies each params entry into a name/value pair; null params throw NullPointerException
     * here, and HashMap iteration order decides the field order in the body.
     */
    private static List<NameValuePair> getParams(ARequestObject request) throws JSONException {
        List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
        for (String key : request.getParams().keySet()) {
            valuePairs.add(new BasicNameValuePair(key, request.getParams().get(key)));
        }
        return valuePairs;
    }


    /**
     * 上传文件
     *
     * @param path        请求的地址
     * @param stringMap   字符串参数
     * @param fileMap     上传文件参数
     * @param encode      未使用，参数固定按UTF-8编码
     * @param msg_handler 消息返回的handler
     * @return
     */
    public static String formUpload(String path, Map<String, String> stringMap,
                                    Map<String, String> fileMap, String encode, android.os.Handler msg_handler) {
        // res stays empty unless the whole reply body is read, and it is returned whichever
        // message is sent.
        String res = "";
        HttpURLConnection conn = null;
        // The same fixed boundary goes in the Content-Type header and before each part; multipart
        // requires that it not occur inside any field value or file.
        String BOUNDARY = "---------------------------123821742118716"; // boundary就是request头和上传文件内容的分隔符
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = new DataOutputStream(conn.getOutputStream());
            // text
            if (stringMap != null) {
                StringBuffer strBuf = new StringBuffer();
                Iterator<Entry<String, String>> iter = stringMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Entry<String, String> entry = iter.next();
                    String inputName = entry.getKey();
                    String inputValue = entry.getValue();
                    // Null values are skipped, so such fields are absent from the form rather than
                    // sent empty.
                    if (inputValue == null)
                        continue;
                    // Each part begins with CRLF, "--" and the boundary, then its headers and a
                    // blank line, then its content; the closing delimiter after the last part adds
                    // a trailing "--".
                    strBuf.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
                    strBuf.append("Content-Disposition: form-data; name=\"" + inputName + "\"\r\n\r\n");
                    strBuf.append(inputValue);
                }
                // The text parts are written as UTF-8.
                out.write(strBuf.toString().getBytes("UTF-8"));
                System.out.println(strBuf.toString());
            }
            // file
            if (fileMap != null) {
                Iterator<Entry<String, String>> iter = fileMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Entry<String, String> entry = iter.next();
                    String inputName = entry.getKey();
                    String inputValue = entry.getValue();
                    if (inputValue == null) {
                        continue;
                    }
                    // Only the last path component is sent as filename, so a value of
                    // /sdcard/a/b.jpg is sent as b.jpg, and every file is labelled image/jpeg
                    // whatever its type.
                    File file = new File(inputValue);
                    String filename = file.getName();
                    StringBuffer strBuf = new StringBuffer();
                    strBuf.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
                    strBuf.append("Content-Disposition: form-data; name=\"" + inputName + "\"; filename=\"" + filename + "\"\r\n");
                    strBuf.append("Content-Type:image/jpeg ; charset:utf-8" + "\r\n\r\n");
                    // File headers use the platform default charset, unlike the text parts, and
                    // the file is streamed in 1 KB chunks rather than loaded whole.
                    out.write(strBuf.toString().getBytes());
                    DataInputStream in = new DataInputStream(new FileInputStream(file));
                    int bytes = 0;
                    byte[] bufferOut = new byte[1024];
                    while ((bytes = in.read(bufferOut)) != -1) {
                        out.write(bufferOut, 0, bytes);
                    }
                    in.close();
                }
            }
            byte[] endData = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();
            out.write(endData);
            out.flush();
            out.close();
            StringBuffer strBuf = new StringBuffer();
            // The reply is read before the status is checked; HttpURLConnection throws from
            // getInputStream for statuses such as 404 or 500, which then reach the catch block as
            // REQUEST_ERROR with the exception message. Each line gets a trailing newline, so a
            // non-empty res ends with "\n".
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                strBuf.append(line).append("\n");
            }
            res = strBuf.toString();
            reader.close();
            // Message codes: 0 success with the raw body, 1 server-reported failure with its
            // message, 2 non-200 status or an exception.
            Message msg = msg_handler.obtainMessage();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // A 200 reply must be JSON with a boolean "ok"; a body that isn't JSON or lacks
                // that key throws JSONException, and the catch block sends REQUEST_ERROR instead.
                JSONObject jsonObject = new JSONObject(res);
                boolean OK = jsonObject.getBoolean("ok");
                if (!OK) {
                    msg.what = REQUEST_FAIL;
                    msg.obj = jsonObject.getString("message");
                    msg.sendToTarget();
                } else {
                    msg.obj = JsonParser.parseJsonObject(BaseBean.class, res);
                    msg.obj = res.toString();
                    msg.what = REQUEST_SUCCESS;
                    msg.sendToTarget();
                }
            } else {
                msg.what = REQUEST_ERROR;
                msg.obj = "" + conn.getResponseCode();
                msg.sendToTarget();
            }
        } catch (Exception e) {
            System.out.println("发送POST请求出错。" + path);
            e.printStackTrace();
            // msg_handler must be non-null: both paths post to it, and a null handler makes
            // obtainMessage throw out of the method after finally runs.
            Message msg = msg_handler.obtainMessage();
            msg.what = REQUEST_ERROR;
            msg.obj = "" + e.getMessage();
            msg.sendToTarget();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return res;
    }

    //file download; returns whether the whole file came
    public static boolean download(String surl, String fileName) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            URL url = new URL(surl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setDoOutput(false);
            // Only the storage root is created, so a fileName with subfolders works only if they
            // already exist; otherwise opening the file throws and false is returned.
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            // The output file is created or truncated before the status is checked, so a non-200
            // reply returns false and leaves an empty file.
            outputStream = new FileOutputStream(file);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                // true comes only after the read loop reaches end of stream, and finally then
                // closes both streams; an exception mid-copy returns false and keeps whatever part
                // was written.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return false;
    }
}
