/*
 * Builds a stream URL for each track and uploads the whole play list to a renderer as an M3U text
 * file. getDlnaUrl appends the track id to a fixed base URL and adds the hi-res query only when
 * both the helper's flag and the track allow it; getTrackId reverses that by cutting out the text
 * between the base and the last "?". An upload stores the hi-res flag, renders each track as an
 * #EXTINF entry, and posts the text as a multipart form with OkHttp. The outcome reaches the
 * OnUploadListener on OkHttp's callback thread.
 */
package com.example.dlna;

import android.text.TextUtils;

import com.example.dlna.bean.DeviceTrack;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadDeviceHelper {
    private static final String Tag = UploadDeviceHelper.class.getSimpleName();
    /**
     * getTrackId relies on every URL starting with exactly this prefix.
     */
    private static final String DlnaBaseUrl = "http://music.vendor.example/music/";
    /**
     * Overwritten by each upload call, so it also affects later getDlnaUrl calls.
     */
    private boolean mHires;

    public UploadDeviceHelper(boolean mHires) {
        this.mHires = mHires;
    }

    public String getDlnaUrl(DeviceTrack deviceTrack) {
        if (mHires && deviceTrack.isSupportHires()) {
            return String.format("%s%s?uid=%s&snid=%s&type=hifi", DlnaBaseUrl, deviceTrack.getTrackId(),
                    "5", "5");
        } else {
            return String.format("%s%s?uid=%s&snid=%s", DlnaBaseUrl, deviceTrack.getTrackId(),
                    "5", "5");
        }
    }
    
    /**
     * Example: the base followed by "123?uid=5&snid=5" gives "123". A null input, or one whose
     * last "?" comes before the base length (including no "?" at all), throws inside the try block
     * and returns "".
     */
    public static String getTrackId(String dlnaUrl) {
        String result = "";
        try {
            result = dlnaUrl.substring(DlnaBaseUrl.length(),dlnaUrl.lastIndexOf("?"));
        }catch (Exception e){}
        return result;
    }

    /**
     * 上传播放列表和当前位置
     *
     * @param uploadUrl 播放列表上传地址
     * @param tracks 播放列表信息
     * @param listener 上传结束回调
     */
    public void uploadPlayListAndPlayPosition(String uploadUrl, List<DeviceTrack> tracks, boolean mHires,OnUploadListener listener) {

        // An empty or null URL returns without calling the listener, so the caller hears no result
        // at all.
        if (TextUtils.isEmpty(uploadUrl)) {
            return;
        }
        this.mHires = mHires;
        uploadM3u8(uploadUrl, tracks, listener);
    }

    /**
     * 上传m3u8播放列表
     */
    private void uploadM3u8(String uploadUrl, List<DeviceTrack> tracks, final OnUploadListener listener) {
        final String m3u8 = genM3u8File(tracks);
        DlnaUtils.LogD(Tag,m3u8);
        post(uploadUrl, m3u8, new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onUploadFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                if (code == 200) {
                    // Reading the body as a string consumes it and closes the response; the
                    // content itself is not used.
                    response.body().string();
                    DlnaUtils.LogD(Tag, "m3u8\u6587\u4ef6\u4e0a\u4f20\u6210\u529f");
                    listener.onUploadSuccess();
                } else {
                    String bodyString = "Http status code : " + code;
                    // The failure path closes the response explicitly, because its body is never
                    // read.
                    response.close();
                    listener.onUploadFailure(new Exception(bodyString));
                }
            }
        });
    }

    /**
     * tracks must not be null; an empty list gives only the "#EXTM3U" header line.
     */
    private String genM3u8File(List<DeviceTrack> tracks) {
        StringBuilder str = new StringBuilder();
        str.append("#EXTM3U\n");
        for (DeviceTrack item : tracks) {
            String track = genKukeTrack(item);
            str.append(track);
        }
        return str.toString();
    }
    
    private String genKukeTrack(DeviceTrack item) {
        String url = getDlnaUrl(item);
        String title = item.getTitle();
        String artist = item.getArtist();
        // Duration is the track's timing in seconds from DlnaUtils.parseSecond, or "0" when no
        // timing is set.
        String duration = TextUtils.isEmpty(item.getTiming()) ? "0" : "" + DlnaUtils.parseSecond(item.getTiming());
        // replace changes every occurrence of "https" in the URL, not only the scheme.
        String location = url.replace("https", "http");
        // Example: duration 215, artist A and title T give "#EXTINF:215,A - T", then the URL on
        // its own line, then a blank line.
        return String.format("#EXTINF:%s,%s - %s\n%s\n\n", duration, artist, title, location);
    }

    private static void post(String uploadUrl, String str, Callback callback) {
        // A new client is created for each upload.
        OkHttpClient client = new OkHttpClient();//创建OkHttpClient对象
        final MultipartBody build = new MultipartBody.Builder()
                .setType(MultipartBody.FORM) //表单格式
                .addFormDataPart("type","playlist")  // 添加一个type,固定为playlist
                .addFormDataPart("file", "playlist.m3u8",
                        RequestBody.create(MediaType.parse("file/*"), str))
                .build();
        //利用client对象发起请求
        Call call = client.newCall(new Request.Builder().url(uploadUrl).post(build).build());
        // enqueue returns at once; the request runs on OkHttp's own threads and ends in exactly
        // one of the two Callback methods.
        call.enqueue(callback);
    }
    
    public interface OnUploadListener {
        void onUploadSuccess();

        void onUploadFailure(Exception e);
    }

}
