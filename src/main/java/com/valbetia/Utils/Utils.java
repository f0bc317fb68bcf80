/*
 * Static helpers shared across the app. They choose display text between a source string and a
 * translated string, build cover and playlist image URLs from an image id, and convert several
 * track bean shapes into PlayTrack or CacheTrack. They also parse times, XML values and share
 * URLs, build small styled views, and measure received network traffic. Only two fields carry
 * state between calls. ENGLISH_FIRST is read once at class load and decides the order the title
 * helpers use. isCheckSpeed stops a second speed check from starting while one is pending.
 */
package com.valbetia.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.TrafficStats;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.valbetia.KKApplication;
import com.valbetia.R;
import com.valbetia.bean.CacheTrack;
import com.valbetia.bean.ClipSingleItem;
import com.valbetia.bean.PlayTrack;
import com.valbetia.bean.TracksBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import network.RetrofitClient;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Utils {
    /**
     * Base for the image URLs built below; each builder passes it through ServerRedirect.rewrite
     * at call time instead of appending to it directly.
     */
    private static final String url = "https://image.musicmedia.example/images";
    /**
     * Set while a delayed speed measurement is pending so getAverageSpeed runs only one at a time;
     * it is cleared inside the posted callback.
     */
    private static boolean isCheckSpeed = false;
    /**
     * Read by getTitle, getSubTitle and getNewSubTitle on every call; it is public and not final,
     * so assigning it at runtime changes the text those methods pick afterwards.
     */
    public static boolean ENGLISH_FIRST = false;
    static {
        // Evaluated once when the class loads: album language mode 1 turns the flag on, and any
        // other value leaves it off.
        ENGLISH_FIRST = SharedUtils.getAlbumLanguageMode() == 1;
    }

    /**
     * Resolves a dimension through the application instance, so no Context is needed; the result
     * is an unrounded float in pixels, whereas getDimensionPixelSize returns a rounded int.
     */
    public static float getDimension(int resouceId) {
        return KKApplication.getInstance().getResources().getDimension(resouceId);
    }

    public static int getDimensionPixelSize(int resouceId) {
        return KKApplication.getInstance().getResources().getDimensionPixelSize(resouceId);
    }

    /**
     * Falls back from enText to sourceText to an empty string, so the result is never null; for
     * example ("", "Bach") gives "Bach".
     */
    public static String englishFirst(String enText, String sourceText) {

        String text = "";
        if (TextUtils.isEmpty(enText)) {
            if (TextUtils.isEmpty(sourceText)) {
                text = "";
            } else {
                text = sourceText;
            }
        } else {
            text = enText;
        }
        return text;
    }


    /**
     * 中文优先
     *
     * @param sourceText
     * @param cnText
     * @return
     */
    public static String chineseFirst(String sourceText, String cnText) {

        // Same fallback as englishFirst with the preference reversed: cnText first, then
        // sourceText, then an empty string.
        String text = "";
        if (TextUtils.isEmpty(cnText)) {
            if (TextUtils.isEmpty(sourceText)) {
                text = "";
            } else {
                text = sourceText;
            }
        } else {
            text = cnText;
        }
        return text;
    }

    /**
     * Both branches pass sourceText first, so when ENGLISH_FIRST is true sourceText wins through
     * englishFirst's first parameter, and when it is false enText wins through chineseFirst's
     * second parameter. For example, ("Sinfonie", "Symphony") gives "Sinfonie" in the first case
     * and "Symphony" in the second.
     */
    public static String getTitle(String sourceText, String enText) {
        return ENGLISH_FIRST ? englishFirst(sourceText, enText) : chineseFirst(sourceText, enText);
    }

    /**
     * A subtitle appears only when both texts are non-empty; then isChine true picks enText and
     * false picks sourceText.
     */
    public static String getSubTitle(String sourceText, String enText, boolean isChine) {
        if (onlyOne(sourceText, enText)) {
            return "";
        }
        return isChine ? enText : sourceText;
    }

    /**
     * Returns "" whenever ENGLISH_FIRST is set; otherwise, when both texts exist, the inner
     * ternary always takes sourceText because the flag is false in this branch.
     */
    public static String getNewSubTitle(String sourceText, String enText) {
        if (!ENGLISH_FIRST) {
            if (onlyOne(sourceText, enText)) {
                return "";
            }
            return ENGLISH_FIRST ? enText : sourceText;
        } else {
            return  "";
        }

    }

    /**
     * Picks the text that getTitle did not show: with both texts present it returns enText when
     * ENGLISH_FIRST is set and sourceText otherwise, so title and subtitle never repeat the same
     * string.
     */
    public static String getSubTitle(String sourceText, String enText) {

        if (onlyOne(sourceText, enText)) {
            return "";
        }

        return ENGLISH_FIRST ? enText : sourceText;
    }

    /**
     * True when either text is empty, which means there is no second language to show as a
     * subtitle.
     */
    private static boolean onlyOne(String sourceText, String enText) {
        return TextUtils.isEmpty(sourceText) || TextUtils.isEmpty(enText);
    }

    /**
     * Decodes standard Base64 and then the image bytes; malformed Base64 is caught and printed,
     * and both that case and undecodable image bytes return null.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 歌单URL
     *
     * @return
     */
    public static String getPlayListUrl(String playListId) {
        // Produces the rewritten base followed by /item/app/image/<id>.jpg; a null or empty id
        // yields "" rather than a partial URL.
        StringBuffer url = new StringBuffer();
        if (!TextUtils.isEmpty(playListId)) {
            url.append(network.ServerRedirect.rewrite(Utils.url));
            url.append("/item/app/image");
            url.append("/");
            url.append(playListId);
            url.append(".jpg");
        }
        return url.toString();
    }


    /**
     * 封面--500
     *
     * @param app_image
     * @return
     */
    public static String getCover500(String app_image) {
        StringBuffer url = new StringBuffer();
        if (!TextUtils.isEmpty(app_image)) {
            url.append(network.ServerRedirect.rewrite(Utils.url));
            url.append("/audio/cata500/");
            // The first character of the image id becomes a directory, and slashes in the id
            // become hyphens so it stays one path segment; for example "AB1/2" gives
            // .../cata500/A/AB1-2.jpg.
            url.append(app_image.substring(0, 1));
            url.append("/");
            url.append(app_image.replace("/", "-"));
            url.append(".jpg");
        }
        return url.toString();
    }

    /**
     * 封面--200
     *
     * @param image_200
     * @return
     */
    public static String getCover200(String image_200) {
        // Same path scheme as getCover500, under the cata200 directory.
        StringBuffer url = new StringBuffer();
        if (!TextUtils.isEmpty(image_200)) {
            url.append(network.ServerRedirect.rewrite(Utils.url));
            url.append("/audio/cata200/");
            url.append(image_200.substring(0, 1));
            url.append("/");
            url.append(image_200.replace("/", "-"));
            url.append(".jpg");
        }
        return url.toString();
    }

    /**
     * max： 封面--大图
     *
     * @param cataNumber
     * @return
     */
    public static String getNaxosMax(String cataNumber) {
        // Same directory and hyphen scheme as the cover builders, under /ml/cata/max/ with a .jpg
        // extension.
        StringBuffer url = new StringBuffer();
        if (!TextUtils.isEmpty(cataNumber)) {
            url.append(network.ServerRedirect.rewrite(Utils.url));
            url.append("/ml/cata");
            url.append("/max/");
            url.append(cataNumber.substring(0, 1));
            url.append("/");
            url.append(cataNumber.replace("/", "-"));
            url.append(".jpg");
        }
        return url.toString();
    }

    /**
     * 封面--小图
     *
     * @param cataNumber
     * @return
     */
    public static String getNaxosMin(String cataNumber) {
        // Like getNaxosMax, but under /min/ and with a .gif extension.
        StringBuffer url = new StringBuffer();
        if (!TextUtils.isEmpty(cataNumber)) {
            url.append(network.ServerRedirect.rewrite(Utils.url));
            url.append("/ml/cata");
            url.append("/min/");
            url.append(cataNumber.substring(0, 1));
            url.append("/");
            url.append(cataNumber.replace("/", "-"));
            url.append(".gif");
        }
        return url.toString();
    }

    /**
     * 视频图片
     *
     * @return
     */
    public static String getVideoImageUrl(String id) {

        // Unlike the other image builders, this starts from RetrofitClient.IMAGEBASEURL and does
        // not pass through ServerRedirect.rewrite; an empty id still yields "".
        return TextUtils.isEmpty(id) ? "" : RetrofitClient.IMAGEBASEURL + "/images/video/cata/listimage/" + id + ".jpg";

    }

    /**
     * Appends each non-empty entry followed by splitMarker, then drops one trailing character; for
     * example ["a", "", "b"] with "," gives "a,b". A null or empty list gives "".
     */
    public static String listToString(List<String> list, String splitMarker) {
        if (CollectionUtils.isEmpty(list)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        for (String s : list) {

            if (!TextUtils.isEmpty(s)) {
                sb.append(s);
                sb.append(splitMarker);
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 生成大于等于0 小于total的数，且不等于currentPositon
     *
     * @param total
     * @param currentPositon
     * @return
     */
    public static int getRandomPosition(int total, int currentPositon) {

        // Handles the small totals directly: with one item the only index is 0, and with two the
        // other index is returned without drawing.
        if (total == 1) {
            return 0;
        }

        if (total == 2 && currentPositon == 0) {
            return 1;
        }

        if (total == 2 && currentPositon == 1) {
            return 0;
        }

        // Draws uniformly in [0, total) and recurses when the draw hits currentPositon; with total
        // 5 and current 2, each draw has a one-in-five chance of retrying.
        int p = (int) (Math.random() * total);

        if (currentPositon == p) {
            return getRandomPosition(total, currentPositon);
        }

        return p;
    }

    /**
     * 检查密码
     */
    public static boolean isPasswordSimple(String password) {
        // Checks only the length, accepting 6 through 18 characters inclusive; a null password
        // throws NullPointerException.
        if (password.length() >= 6 && password.length() <= 18) {
            return true;
        }
        return false;
    }

    /**
     * 格式化列表数据
     *
     * @param trackBeans
     * @return
     */
    public static List<PlayTrack> trackListFormat(List<TracksBean> trackBeans) {
        // Returns a fresh list, empty for null or empty input. Each PlayTrack gets 0 as its tenth
        // constructor argument, with hifi and timing taken from the bean.
        List<PlayTrack> tracks = new ArrayList<>();
        if (CollectionUtils.isEmpty(trackBeans)) {
            return tracks;
        }

        PlayTrack track;
        for (TracksBean item : trackBeans) {
            track = new PlayTrack(item.trackId,
                    item.catalogueId,
                    item.trackTitle,
                    item.trackCTitle,
                    item.fileName,
                    item.trackNo,
                    item.origin,
                    item.trackGroupId,
                    item.workId,
                    0, item.hifi, item.timing);
            tracks.add(track);
        }

        return tracks;
    }


    /**
     * 格式化列表数据
     *
     * @param cacheTracks
     * @return
     */
    public static List<PlayTrack> cacheListFormat(List<CacheTrack> cacheTracks) {
        // Same mapping as trackListFormat, reading the cached track through getters instead of
        // fields.
        List<PlayTrack> tracks = new ArrayList<>();
        if (CollectionUtils.isEmpty(cacheTracks)) {
            return tracks;
        }

        PlayTrack track;
        for (CacheTrack item : cacheTracks) {
            track = new PlayTrack(item.getTrackId(),
                    item.getCatalogueId(),
                    item.getTrackTitle(),
                    item.getTrackCTitle(),
                    item.getFileName(),
                    item.getTrackNo(),
                    item.getOrigin(),
                    item.getTrackGroupId(),
                    item.getWorkId(),
                    0, item.getHifi(), item.getTiming());
            tracks.add(track);
        }

        return tracks;
    }

    /**
     * 格式化列表数据
     *
     * @param trackBeans
     * @return
     */
    public static List<PlayTrack> clipListFormat(List<ClipSingleItem> trackBeans) {
        // Track fields come from each item's nested track bean, while hifi comes from the outer
        // ClipSingleItem; a null nested track throws NullPointerException.
        List<PlayTrack> tracks = new ArrayList<>();
        if (CollectionUtils.isEmpty(trackBeans)) {
            return tracks;
        }

        for (ClipSingleItem clipSingleItem : trackBeans) {

            ClipSingleItem.TrackBean item = clipSingleItem.track;

            tracks.add(new PlayTrack(item.trackId,
                    item.catalogueId,
                    item.trackTitle,
                    item.trackCTitle,
                    item.fileName,
                    item.trackNo,
                    item.origin,
                    item.trackGroupId,
                    item.workId,
                    0, clipSingleItem.hifi, item.timing));
        }

        return tracks;
    }

    /**
     * 格式化列表数据
     *
     * @param tracksBean
     * @return
     */
    public static PlayTrack trackBeanFormat(TracksBean tracksBean) {

        // Single-item form of trackListFormat with no null check, so a null bean throws.
        PlayTrack track = new PlayTrack(tracksBean.trackId,
                tracksBean.catalogueId,
                tracksBean.trackTitle,
                tracksBean.trackCTitle,
                tracksBean.fileName,
                tracksBean.trackNo,
                tracksBean.origin,
                tracksBean.trackGroupId,
                tracksBean.workId,
                0,
                tracksBean.hifi,
                tracksBean.timing
        );

        return track;
    }


    /**
     * 格式化列表数据
     *
     * @param item
     * @param timestamp
     * @return
     */
    public static CacheTrack cacheBeanFormat(PlayTrack item, long timestamp) {
        // Maps back into the cache entity stamped with the given timestamp; the constants 0 and
        // false fill the two arguments between workId and the timestamp.
        CacheTrack track = new CacheTrack(item.getTrackId(),
                item.getCatalogueId(),
                item.getTrackTitle(),
                item.getTrackCTitle(),
                item.getFileName(),
                item.getTrackNo(),
                item.getOrigin(),
                item.getTrackGroupId(),
                item.getWorkId(),
                0, false, timestamp, item.getHifi(), item.getTiming());

        return track;
    }

    /**
     * Bitmap 转为 PNG 字节数组
     *
     * @param bitmap
     * @param needRecycle
     * @return
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        // PNG is lossless, so the quality value of 100 does not affect the output. Recycling
        // happens after compress has already written the bytes, and a caller passing needRecycle
        // true must not use the bitmap afterwards.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect; the try only satisfies the declared
        // exception.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 时间转换成数字
     *
     * @param time
     * @return
     */
    public static int stringToInt(String time) {
        // Converts "h:m:s" or "m:s" to milliseconds; for example "1:02:03" gives 3600000 + 120000
        // + 3000 = 3723000, and "5:" splits to one part and gives 5000. Empty text or text without
        // a colon returns 0, and a non-numeric part throws NumberFormatException.
        int value = 0;
        if (TextUtils.isEmpty(time) || !time.contains(":")) {
            return value;
        }

        String[] date = time.split(":");
        if (date.length == 3) {
            value = Integer.parseInt(date[0]) * 60 * 60 * 1000 +
                    Integer.parseInt(date[1]) * 60 * 1000 +
                    Integer.parseInt(date[2]) * 1000;
        } else if (date.length == 2) {
            value = Integer.parseInt(date[0]) * 60 * 1000 +
                    Integer.parseInt(date[1]) * 1000;
        } else if (date.length == 1) {
            value = Integer.parseInt(date[0]) * 1000;
        }

        return value;

    }

    /**
     * 检查url是否有效，请求出错时视为有效
     */
    public static boolean checkUrlExists(String url) {
        // Sends a HEAD request and returns true only for HTTP 200. Redirects are not followed, so
        // a 3xx answer counts as missing. Any exception returns true, such as a bad URL, no
        // network, or a call on Android's main thread. setFollowRedirects is process-wide and also
        // affects later connections elsewhere.
        HttpURLConnection con = null;
        try {
            HttpURLConnection.setFollowRedirects(false);
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("HEAD");
            return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * 获取标签控件
     *
     * @return
     */
    public static TextView getLabelTextView(Context context, String text) {
        // Builds a bordered label for a FlexboxLayout parent: 5dp side padding and right margin,
        // 10sp text applied in pixels, and flex shrink 0 so labels keep their width instead of
        // being squeezed.
        TextView textView = new TextView(context);
        textView.setBackground(context.getResources().getDrawable(R.drawable.pink_border_3));
        textView.setText(text);
        textView.setPadding(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(5), 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.sp2px(10));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ColorUtils.getColor(R.color.text_orange));

        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, SizeUtils.dp2px(5), 0);
        params.setFlexShrink(0);
        textView.setLayoutParams(params);

        return textView;
    }

    /**
     * 获取请求签名
     *
     * @return
     */
    public static String getSign() {
        // Hashes a fixed string joined with the current millisecond time, then appends that same
        // time in decimal after the digest, so the result is the hex digest followed by the
        // timestamp digits.
        long time = System.currentTimeMillis();
        return MD5.hexdigest("SIGN_SECRET_PLACEHOLDER" + time) + time;
    }

    /**
     * 对比列表是否相同
     *
     * @param l1
     * @param l2
     * @return
     */
    public static boolean isEqualList(List<PlayTrack> l1, List<PlayTrack> l2) {
        // Compares track ids position by position, so the same tracks in a different order are
        // unequal; two null lists also return false, and a null track id in l1 throws.
        if (l1 == null || l2 == null) return false;
        if (l1.size() != l2.size()) return false;
        for (int i = 0; i < l1.size(); i++) {
            if (!l1.get(i).getTrackId().equals(l2.get(i).getTrackId())) {
                return false;
            }
        }
        return true;

    }

    /**
     * 解析XML中的值
     *
     * @param xml
     * @return
     */
    public static String parserXml(String xml, String radix) {
        // Visits every start tag and keeps the text of the last one whose name matches radix
        // ignoring case, so later matches overwrite earlier ones. It returns "" when nothing
        // matches; on a parse error it returns whatever value was found before the error.
        String metadata = "";

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(new StringReader(xml));
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xpp.getName().equalsIgnoreCase(radix)) {
                        metadata = xpp.nextText();
                    }
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
            LogUtils.dTag("Dlna", "解析出错：" + e.toString());
        }

        return metadata;
    }

    /***
     * 格式化网址中的key
     * @param url
     * @return
     */
    public static String formatShareUrl(String url) {
        // Escapes characters that would split the share link. A plus after "key=" becomes %2B, and
        // slashes after "album/" become %2F, each only when the marker splits the URL into exactly
        // two parts. For example "a/album/A/1?key=x+y" becomes "a/album/A%2F1?key=x%2By".
        String url1 = url;
        if (url1.contains("+")) {
            String[] urls = url1.split("key=");
            url1 = urls.length == 2 ? urls[0] + "key=" + urls[1].replace("+", "%2B") : url1;

        }

        if (url1.contains("album/")) {
            String[] urls = url1.split("album/");
            url1 = urls.length == 2 ? urls[0] + "album/" + urls[1].replace("/", "%2F") : url1;
        }
        return url1;
    }

    /**
     * 采样率/位深标签
     *
     * @param language
     * @return
     */
    public static String formatBitStr(int language) {
        // Maps 1 to "44.1" and 2 to "96"; any other value leaves the rate empty and gives
        // "KHz/24bit".
        String s = "";
        switch (language) {
            case 1:
                s = "44.1";
                break;
            case 2:
                s = "96";
                break;

        }

        return String.format("%sKHz/24bit", s);
    }

    /**
     * 总接收流量（KB），不支持统计时返回0
     *
     * @return
     */
    private static long getTotalRxBytes(int appUid) {
        // Checks support through the per-uid counter but returns the device-wide received total,
        // divided into KB; an unsupported counter yields 0.
        return TrafficStats.getUidRxBytes(appUid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB;
    }

    /**
     * 某个时间的平均网速
     */
    public static void getAverageSpeed(final int seconds, final int appUid) {
        // Samples the received total now and again after the given seconds through a Handler,
        // which needs a Looper on the calling thread. An average below 500 KB per second, with the
        // app in the foreground and liveIsHires true, shows a toast. For example, 6000 KB over 10
        // seconds gives 600, so no toast appears.
        try {
            if (!isCheckSpeed) {
                isCheckSpeed = true;
                final long rx = getTotalRxBytes(appUid);
                new Handler().postDelayed(() -> {
                    long rxSeconds = (getTotalRxBytes(appUid) - rx) / seconds;
                    LogUtils.d(seconds + "秒的平均网速为：" + rxSeconds + "kb");
                    if (rxSeconds < 500 && AppUtils.isAppForeground() && KKApplication.liveIsHires.getValue()) {
                        ToastUtils.showLong("当前网络不稳定，请耐心等待");
                    }
                    // Cleared only after the delayed sample, so calls made while a measurement is
                    // pending are ignored.
                    isCheckSpeed = false;
                }, seconds * 1000);

            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * textview  直播类型
     *
     * @param liveStatus
     * @param textView
     */
    public static void setLiveStatus(int liveStatus, TextView textView) {
        // Status 0 and 1 use the red background and 2 the gray one; any other value keeps the
        // current background and clears the text.
        String s = "";
        switch (liveStatus) {
            case 0:
                textView.setBackgroundResource(R.drawable.red_special_shape_8);
                s = "未开始";
                break;
            case 1:
                textView.setBackgroundResource(R.drawable.red_special_shape_8);
                s = "· 直播中";
                break;
            case 2:
                textView.setBackgroundResource(R.drawable.gray_special_shape_8);
                s = "回看中";
                break;

        }
        textView.setText(s);
    }

    public static InputFilter getEmojiFilter() {
        return new InputFilter() {

            // Permits Chinese characters, ASCII letters and digits, and a fixed set of ASCII and
            // full-width punctuation and spaces; each filter instance compiles its own Pattern.
            String regex = "^[_\\u4E00-\\u9FA5A-Za-z0-9-/：；（）—@“”…～、？！.。，#%^*+=_|《》¥$&•’…～｀:;()\"~,!'?. ]+$";
            Pattern pattern = Pattern.compile(regex);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Tests the whole inserted text and not dest. Returning "" drops the entire
                // insertion and shows a toast, while null accepts it unchanged; because the
                // pattern is anchored, one disallowed character rejects a whole paste.
                Matcher matcher = pattern.matcher(source);
                if (source.length() > 0 && !matcher.find()) {
                    ToastUtils.showShort("不允许输入该符号");
                    return "";
                }
                return null;
            }
        };
    }

    /**
     * 转换数字有万为单位
     *
     * @param counts
     * @return
     */
    public static String transNumber(Integer counts) {
        // Null gives "0" and counts below 10000 are shown as is. From 10000 up the count is
        // divided by 10000 and formatted with exactly two decimals in the default locale plus the
        // 万 suffix, so 123456 gives "12.35万".
        if (counts == null) return "0";
        if (counts < 10000) {
            return String.valueOf(counts);
        }
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
        String strCounts = numberFormat.format(counts / 10000f) + "万";
        return strCounts;
    }

    public static String getHiresLabel(boolean isHiresPlayList) {

        // Suffix added to names of hi-res playlists; empty otherwise.
        return isHiresPlayList ? "-Hires" : "";
    }
}
