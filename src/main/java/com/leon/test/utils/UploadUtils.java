/*
 * Uploads one local image as a multipart form to the server's upload path through HttpUtils. The
 * outcome comes back only as an UploadResultEvent posted on the default EventBus, so callers
 * subscribe to it instead of getting a return value. A success response yields data.url when code
 * is 0; anything else, including a request error, becomes an empty string.
 */
package com.leon.test.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.leon.core.listener.OnHttpListener;
import com.leon.core.utils.HttpUtils;
import com.leon.test.event.UploadResultEvent;
import com.velnevio.xkkmtc.base.AppConfig;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片上传。每次 upload 恰好发一个 UploadResultEvent：成功带服务器地址，失败带空串。
 */
public class UploadUtils {

    private static UploadUtils instance;

    public static UploadUtils getInstance() {
        if (instance == null) {
            synchronized (UploadUtils.class) {
                if (instance == null) {
                    instance = new UploadUtils();
                }
            }
        }
        return instance;
    }

    public void upload(String localPath) {
        File file = new File(localPath);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("image/jpeg")))
                .build();
        Request request = new Request.Builder()
                .url(AppConfig.getHostUrl() + "upload")
                .post(body)
                .build();
        HttpUtils.getInstance().request(request, new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                EventBus.getDefault().post(new UploadResultEvent(parseUrl(result)));
            }

            @Override
            public void onError(Throwable t) {
                EventBus.getDefault().post(new UploadResultEvent(""));
            }
        });
    }

    /**
     * {code:0, data:{url}} 中的 url；其他情况为空串
     */
    private static String parseUrl(String result) {
        try {
            JsonObject root = JsonParser.parseString(result).getAsJsonObject();
            // Non-object JSON, a missing code or data field, or a null url throws a
            // RuntimeException subclass that is caught below, so the result is never null.
            if (root.get("code").getAsInt() == 0) {
                return root.getAsJsonObject("data").get("url").getAsString();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return "";
    }
}
