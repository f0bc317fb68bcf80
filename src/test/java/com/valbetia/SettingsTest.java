/*
 * Drives the settings, help, feedback, correction and share screens through AppHost and checks
 * what each step leaves behind: stored preferences, deleted files, database rows, toasts, the
 * loaded web URL or the activity on top. Screens that need a user are opened after AppHost.signIn,
 * each test with its own account. playerWithTrack gives the player one current track before it
 * starts. tap, touch and waitFor reproduce a switch tap, a finger touch and a bounded wait.
 */
package com.valbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valbetia.AppHost.lastToast;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;

import com.blankj.utilcode.util.FileIOUtils;
import com.bumptech.glide.Glide;
import com.valbetia.Utils.GlobalConstant;
import com.valbetia.Utils.GreenDaoHelper;
import com.valbetia.Utils.PlayListData;
import com.valbetia.Utils.SharedUtils;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.activity.CorrectActivity;
import com.valbetia.activity.FeedBackActivity;
import com.valbetia.activity.FeedBackTypeActivity;
import com.valbetia.activity.HelpActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.activity.PlayerActivity;
import com.valbetia.activity.ProblemFeedbackActivity;
import com.valbetia.activity.SettingActivity;
import com.valbetia.activity.WebViewActivity;
import com.valbetia.bean.CacheTrack;
import com.valbetia.bean.PlayTrack;
import com.valbetia.databinding.ActivityCorrectBinding;
import com.valbetia.databinding.ActivityFeedBackBinding;
import com.valbetia.databinding.ActivityPlayerBinding;
import com.valbetia.databinding.ActivityProblemFeedbackBinding;
import com.valbetia.databinding.ActivitySettingBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;

import network.RetrofitClient;

/** Settings, help, feedback, title correction and share, each from its screen through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final AppHost host = new AppHost();

    @Before
    public void server() {
        AppHost.server();
    }

    @Test
    public void settingsKeepChoicesAndClearCaches() {
        // Seeds one audio file, one cache-track row and one Glide image file, so each clear row
        // has something to delete.
        File audio = new File(GlobalConstant.MUSIC_CACHE_DIR, "T10001.mp3");
        FileIOUtils.writeFileFromString(audio, "audio bytes");
        GreenDaoHelper.getInstance().addCacheTrack(new CacheTrack("T10001", "VB1001", "Prelude", "", "f", "1", "", "",
                "W5001", 0, false, 1L, 0, "00:02:21"));
        File image = new File(Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()), "cover.0");
        FileIOUtils.writeFileFromString(image, "image bytes");

        SettingActivity screen = (SettingActivity) host.start(AppHost.intentFor("com.valbetia.activity.SettingActivity"));
        ActivitySettingBinding v = screen.mBinding;
        // Checked means mobile data is allowed, so tapping the switch turns Wi-Fi-only playback
        // on.
        assertTrue("mobile data allowed at first", v.playSwitch.isChecked());
        tap(v.playSwitch);
        assertTrue("Wi-Fi only kept", SharedUtils.getOnlyWifiPlay());
        tap(v.recommendSwitch);
        assertTrue("recommend albums kept", SharedUtils.getRecommendAlbum());

        v.albumLanguageRl.performClick();
        host.settle(1);
        Dialog picker = AppHost.dialog();
        assertNotNull("language picker shows", picker);
        View wheel = picker.findViewById(R.id.picker);
        // A touch 2 px above the wheel's bottom edge picks the entry below the current one. The
        // asserts expect mode 1 and its label.
        touch(wheel, wheel.getHeight() - 2f);
        host.settle(1);
        assertEquals(1, SharedUtils.getAlbumLanguageMode());
        assertEquals("英文优先", v.languageTv.getText().toString());
        // Closing the picker here means the dialog found after the clear-music click is its
        // confirmation.
        picker.dismiss();

        tap(v.timingSwitch);
        assertEquals("sleep timer choice shows", View.VISIBLE, v.timingCtv.getVisibility());

        v.clearMusicRl.performClick();
        host.settle(1);
        // Clearing music needs this confirmation. It deletes the cached file and empties the
        // cache-track table.
        AppHost.dialog().findViewById(R.id.confirm_tv).performClick();
        assertFalse(audio.exists());
        assertTrue("recent plays cleared", GreenDaoHelper.getInstance().getCacheTrackList().isEmpty());

        // This row asks for no confirmation and no settle is needed before checking, so the image
        // is already gone when the click returns.
        v.clearOtherRl.performClick();
        assertFalse(image.exists());
    }

    @Test
    public void settingsPagesOpenAndLoginRowsAskForLogin() {
        // Saving a null user signs out, so the feedback row sends the user to login instead of the
        // feedback screen.
        UserLiveData.getInstance().saveUserInfo(null);
        SettingActivity screen = (SettingActivity) host.start(AppHost.intentFor("com.valbetia.activity.SettingActivity"));
        ActivitySettingBinding v = screen.mBinding;
        // Each label and expected path suffix is kept in the same order as the views array below.
        // Adding a row means adding to both.
        String[][] rows = {{"about", "/help/H4.html"}, {"copyright", "/help/H5.html"}, {"charges", "/help/H6.html"},
                {"agreement", "/app/agreement.html"}, {"privacy", "/app/privacy.html"}};
        View[] views = {v.aboutRl, v.copyrightRl, v.chargesDetailRl, v.userAgreementRl, v.privacyPolicyRl};
        for (int i = 0; i < views.length; i++) {
            views[i].performClick();
            host.settle(1);
            Activity page = host.top();
            assertTrue(rows[i][0], page instanceof WebViewActivity);
            String url = shadowOf(((WebViewActivity) page).mBinding.webView).getLastLoadedUrl();
            // Only the path suffix is compared, so the server's host and scheme do not matter.
            assertTrue(rows[i][0] + ": " + url, url != null && url.endsWith(rows[i][1]));
            // Finishing the page and settling brings the settings screen back on top before the
            // next row is clicked.
            page.finish();
            host.settle(1);
        }

        v.feedBackRl.performClick();
        host.settle(1);
        assertTrue("feedback needs login", host.top() instanceof LoginActivity);
    }

    @Test
    public void helpArticlesOpenInWebView() {
        HelpActivity help = (HelpActivity) host.start(AppHost.intentFor("com.valbetia.activity.HelpActivity"));
        // waitFor gives up silently after five tries, so a list that never reaches three rows
        // fails in the checks that follow.
        waitFor(() -> help.mBinding.recyclerView.getChildCount() == 3);
        List<String> texts = AppHost.texts(help.mBinding.recyclerView);
        assertTrue(texts.toString(), texts.contains("How do I change my password?"));
        // The second help row opens article H2.
        help.mBinding.recyclerView.getChildAt(1).performClick();
        host.settle(2);
        assertTrue(host.top() instanceof WebViewActivity);
        WebView web = ((WebViewActivity) host.top()).mBinding.webView;
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/help/H2.html"));
    }

    @Test
    public void feedbackIsSentAndShowsInHistory() {
        AppHost.signIn("13800001201", "secret12");
        FeedBackActivity history = (FeedBackActivity) host.start(AppHost.intentFor("com.valbetia.activity.FeedBackActivity"));
        ActivityFeedBackBinding v = history.mBinding;
        // The title's right button opens a dialog. Its user-feedback entry leads to the type list,
        // and the third type, at index 2, opens the form with the label asserted below.
        v.title.titleRightTv.performClick();
        host.settle(1);
        AppHost.dialog().findViewById(R.id.user_feedback_tv).performClick();
        host.settle(1);
        assertTrue(host.top() instanceof FeedBackTypeActivity);
        ((FeedBackTypeActivity) host.top()).mBinding.recyclerView.getChildAt(2).performClick();
        host.settle(1);
        ProblemFeedbackActivity form = (ProblemFeedbackActivity) host.top();
        ActivityProblemFeedbackBinding f = form.mBinding;
        assertEquals("您提交的是播放问题", f.problemTypeTv.getText().toString());

        f.title.titleRightTv.performClick();
        host.settle(1);
        // With an empty text the form shows a toast and stays on top.
        assertEquals("empty text refused", "请输入内容", lastToast());
        assertTrue(host.top() == form);

        f.problemEt.setText("The third track skips.");
        f.title.titleRightTv.performClick();
        host.settle(2);
        // Sending finishes the form and returns to the same history instance, so the binding taken
        // before is still the one showing. Its first entry holds the new text, and the second
        // holds a date that starts with today in yyyy-MM-dd.
        assertTrue(host.top() instanceof FeedBackActivity);
        List<String> shown = AppHost.texts(v.recyclerView);
        assertEquals("The third track skips.", shown.get(0));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
        assertTrue("sent today: " + shown, shown.get(1).startsWith(today));
    }

    @Test
    public void correctionFromPlayerIsSent() {
        AppHost.signIn("13800001202", "secret12");
        PlayerActivity player = playerWithTrack();
        player.mBinding.correctTv.performClick();
        host.settle(1);
        CorrectActivity correct = (CorrectActivity) host.top();
        ActivityCorrectBinding c = correct.mBinding;
        // The correction form opens filled with the current track's title.
        assertEquals("Prelude", c.eTitleTv.getText().toString());

        // Confirming an unchanged title is refused at once with a toast, so no settle is needed.
        c.confirmTv.performClick();
        assertEquals("unchanged title refused", getString(R.string.please_input_correct_content), lastToast());
        c.editText.setText("前奏曲");
        c.confirmTv.performClick();
        host.settle(2);
        assertTrue(correct.isFinishing());
        assertEquals(getString(R.string.correct) + "申请已提交", lastToast());
    }

    @Test
    public void shareFromPlayerChecksMonthlyQuotaFirst() {
        AppHost.signIn("13800001203", "secret12");
        PlayerActivity player = playerWithTrack();
        ActivityPlayerBinding p = player.mBinding;
        // WeChat and Moments go to the served WeChat SDK (no WeChat here); QQ and Weibo to their
        // stand-ins, which never complete.
        int[] targets = {R.id.share_wechat_tv, R.id.share_moments_tv, R.id.share_qq_tv, R.id.share_weibo_tv};
        // answers follows the order of targets. A null entry means the toast is not checked for
        // that target.
        String[] answers = {null, null, getString(R.string.user_share_fail), "Weibo sign-in is not available"};
        for (int i = 0; i < targets.length; i++) {
            // The sheet is opened again in each round because tapping any target dismisses it.
            // settle(2) gives the monthly-count check time to answer before the sheet appears.
            p.shareIv.performClick();
            host.settle(2);
            Dialog share = AppHost.dialog();
            assertNotNull("share sheet after the monthly check", share);
            share.findViewById(targets[i]).performClick();
            host.settle(1);
            assertFalse(share.isShowing());
            if (answers[i] != null) {
                assertEquals(answers[i], lastToast());
            }
        }
        // The WeChat targets leave "share" in KKApplication.wxCode.
        assertEquals("WeChat share handed to its SDK", "share", KKApplication.wxCode);
    }

    @Test
    public void shareRefusedWhenMonthlyQuotaIsUsed() {
        AppHost.signIn("13800001204", "secret12");
        // Each successful answer uses one of this account's shares for the month. The loop ends at
        // the first refusal, so the player's own check below is refused too.
        while (RetrofitClient.getInstance().getApiService().getMonthTimes("T10001").blockingFirst().isSuccess()) {
            // the user shares until the server's monthly quota is used up
        }
        PlayerActivity player = playerWithTrack();
        player.mBinding.shareIv.performClick();
        host.settle(2);
        assertEquals("本月分享次数已用完", lastToast());
        // The refusal shows only a toast and opens no share sheet.
        assertNull("no share sheet", AppHost.dialog());
    }

    // ---- helpers -------------------------------------------------------------------------

    private PlayerActivity playerWithTrack() {
        PlayTrack track = new PlayTrack("T10001", "VB1001", "Prelude", "", "T10001", "1", "", "", "W5001", 0, 1, "00:02:21");
        // Registers a one-track list, at index 0, with PlayListData before the player starts, so
        // the player opens on this track.
        PlayListData.getInstance().getCurrentTrack(Collections.singletonList(track), 0);
        return (PlayerActivity) host.start(AppHost.intentFor("com.valbetia.activity.PlayerActivity"));
    }

    /** A finger tap on a switch: pressed while it toggles, as the user's touch is. */
    private static void tap(Switch s) {
        s.setPressed(true);
        s.performClick();
        s.setPressed(false);
    }

    private static void touch(View view, float y) {
        long t = SystemClock.uptimeMillis();
        // The down and up events fall at the same point, the view's horizontal middle at height y,
        // 50 ms apart. This makes a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, y, 0));
    }

    /** Lets the app run, a second at a time, until the condition holds (at most 5 s). */
    private void waitFor(java.util.function.BooleanSupplier condition) {
        // The condition is checked before each settle, so a condition that already holds costs no
        // wait, and five settles are the most it waits.
        for (int i = 0; i < 5 && !condition.getAsBoolean(); i++) {
            host.settle(1);
        }
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
