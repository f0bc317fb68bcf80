package com.valbetia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.valbetia.Utils.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Every activity of the app's manifest starts by intent, as Android starts it, and inflates its views. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Screens that read their caller's data (a video, a downloaded album, a coupon...): not yet started here. */
    private static final List<String> NEEDS_CALLERS_DATA = java.util.Arrays.asList(
            "com.valbetia.activity.VideosDetailActivity", "com.valbetia.activity.Dueros.BaiduStatementActivity",
            "com.valbetia.ui.activity.CDShelfAlbumInfoActivity", "com.valbetia.ui.activity.CDShelfCacheAlbumInfoActivity",
            "com.valbetia.ui.activity.CouponDetailActivity", "com.valbetia.ui.activity.FMContentActivity",
            "com.valbetia.ui.activity.MusicRoomClassifyManageActivity", "com.valbetia.ui.activity.SearchActivity",
            "com.valbetia.ui.activity.ClassifyIntroductionDialog", "com.valbetia.ui.activity.ShareActivity");

    @Test
    public void everyActivityOfTheManifestStartsAndShowsItsViews() throws Exception {
        AppHost.server();
        // a later run: the agreement was accepted, so the start has set up what the screens use
        SharedUtils.setFirst();
        KKApplication.getInstance().initInfo();
        AppHost.signIn("13900000077", "screens7");
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.valbetia", PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            if (!info.name.startsWith("com.valbetia.") || info.name.startsWith("com.valbetia.wxapi.")
                    || NEEDS_CALLERS_DATA.contains(info.name)) {
                continue;
            }
            try {
                AppHost host = new AppHost();
                Activity shown = host.start(AppHost.intentFor(info.name));
                // an activity may finish itself at once (the deep link with no link): nothing to show
                ViewGroup content = shown == null ? null : shown.findViewById(android.R.id.content);
                if (shown != null && (content == null || content.getChildCount() == 0)) {
                    failed.add(info.name + ": no views");
                }
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        assertEquals(new ArrayList<String>(), failed);
    }
}
