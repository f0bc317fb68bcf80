package com.valbetia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.valbetia.Utils.SharedUtils;
import com.valbetia.constant.URLConstant;
import com.valbetia.data.AlbumInfo;
import com.valbetia.data.ClassifyDetailInfo;
import com.valbetia.data.CouponInfo;
import com.valbetia.data.FMRecommendInfo;
import com.valbetia.data.MusicInfo;
import com.valbetia.download.DownloadAlbumInfo;
import com.valbetia.net.KukeRetrofitService;
import com.valbetia.ui.activity.ClassifyIntroductionDialog;
import com.valbetia.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;
import java.util.List;

/** Every activity of the app's manifest starts by intent, as Android starts it, and inflates its views. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Shows no views of its own: an empty subclass of N's activity.BaseActivity, which sets none (nothing starts it). */
    private static final String NO_VIEWS_OF_ITS_OWN = "com.valbetia.activity.Dueros.BaiduStatementActivity";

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
                    || info.name.equals(NO_VIEWS_OF_ITS_OWN)) {
                continue;
            }
            try {
                AppHost host = new AppHost();
                Activity shown = host.start(withCallersData(AppHost.intentFor(info.name)));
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

    /** The data a screen's callers pass it, built as they build it (a downloaded or cached album stored as U's download and cache code store it). */
    private static Intent withCallersData(Intent intent) throws Exception {
        AlbumInfo album = new AlbumInfo();
        album.setItemCode("VB1001");
        album.setName("Velvet Quartets");
        switch (intent.getComponent().getShortClassName()) {
            case ".activity.VideosDetailActivity":
                return intent.putExtra("videoinfo", new Retrofit.Builder().baseUrl(URLConstant.BASEURL)
                        .addConverterFactory(GsonConverterFactory.create()).build().create(KukeRetrofitService.class)
                        .getVideoList("", "createTime", 0, 1, 20).execute().body().getData().getData().get(0));
            case ".ui.activity.CDShelfAlbumInfoActivity":
                new FileUtils().saveAlbumInfo(stored(album));
                return intent.putExtra("albumInfo", album);
            case ".ui.activity.CDShelfCacheAlbumInfoActivity":
                FileUtils.saveCacheAlbumInfo(stored(album));
                return intent.putExtra("albumInfo", album);
            case ".ui.activity.CouponDetailActivity":
                CouponInfo coupon = new CouponInfo();
                coupon.setName("新人券");
                coupon.setPrice(5);
                coupon.setEndDate("2030-12-31");
                coupon.setCouponStates(1);
                return intent.putExtra("couponInfo", coupon);
            case ".ui.activity.FMContentActivity":
                FMRecommendInfo fm = new FMRecommendInfo();
                fm.setId("P001");
                fm.setName("Focus and Study");
                fm.setFmType("0");
                return intent.putExtra("FMRecommendInfo", fm).putExtra("id", fm.getId());
            case ".ui.activity.MusicRoomClassifyManageActivity":
                return intent.putExtra("isAlbum", true);
            case ".ui.activity.SearchActivity":
                return intent.putExtra("searchContent", "Bach");
            case ".ui.activity.ClassifyIntroductionDialog":
                ClassifyDetailInfo label = new ClassifyDetailInfo();
                label.setLabelDesc("Meridian Classics");
                label.setContent("Meridian Classics is an independent record label.");
                label.setImagePath("");
                return intent.putExtra("type", ClassifyIntroductionDialog.LABEL).putExtra("classifyDetailInfo", label);
            case ".ui.activity.ShareActivity": // nothing starts it: the extras its onCreate reads
                return intent.putExtra("isMusic", true).putExtra("name", "Prelude").putExtra("source_id", "T10001");
            default:
                return intent;
        }
    }

    /** The album with one downloaded track, as U's download and cache code keep it. */
    private static DownloadAlbumInfo stored(AlbumInfo album) {
        MusicInfo track = new MusicInfo();
        track.setItemCode(album.getItemCode());
        track.setlCode("T10001");
        track.setName("Prelude");
        track.setHasDownload(true);
        track.setIsrc("T10001.mp3");
        DownloadAlbumInfo info = new DownloadAlbumInfo();
        info.setAlbumInfo(album);
        info.setMusicInfoList(new ArrayList<>(java.util.Collections.singletonList(track)));
        return info;
    }
}
