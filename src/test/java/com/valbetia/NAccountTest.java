/*
 * Drives the app's home shell, registration, sign-in, password reset, settings and PC-login
 * screens under Robolectric by clicking real views, then checks toasts, shared preferences and
 * what the server recorded. Each test starts its screens through one AppHost, which also exposes
 * the server whose issued SMS codes and stored feedback the tests read back. Private helpers find
 * tabs by tag, pick the visible top fragment, type into views and hand a finished screen's result
 * to its caller, since Robolectric does not route activity results between activities by itself.
 * After each test every activity is finished.
 */
package com.valbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.valbetia.AppHost.texts;
import static com.valbetia.AppHost.toast;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valbetia.Utils.MD5;
import com.valbetia.activity.HelpDetailActivity;
import com.valbetia.activity.HelpListActivity;
import com.valbetia.activity.HomeActivity;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.activity.KukePCLoginActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.activity.LoginRegGetCodeActivity;
import com.valbetia.activity.LoginRegPactActivity;
import com.valbetia.activity.LoginSetNewPwdActivity;
import com.valbetia.activity.MyAccountActivity;
import com.valbetia.activity.UserSettingsbindingActivity;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.databinding.ActivityLoginBinding;
import com.valbetia.fragment.KukeNewsFragment;
import com.valbetia.fragment.RecordsDetailFragment;
import com.valbetia.fragment.RecordsFragment;
import com.valbetia.fragment.UserCenterFragment;
import com.valbetia.fragment.UserSettingsFeedbackFragment;
import com.valbetia.fragment.UserSettingsFragment;
import com.valbetia.fragment.VideosFragment;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.qrcode.CaptureActivity;
import com.valbetia.utils.FileUtil;
import com.valbetia.utils.SharePreferenceUtil;
import com.valbetia.Utils.UserLiveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import network.RetrofitClient;
import network.api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The middle version's home shell, account, settings and PC login, each from its screens through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NAccountTest {

    /**
     * One host per test instance, because JUnit builds a new instance for every test. Its settle
     * and top calls are used after each click to let queued work and callbacks run and to find the
     * foreground screen.
     */
    private final AppHost host = new AppHost();

    @Before
    public void server() {
        // The returned server is discarded. Only the call's own effect matters before each test
        // starts any screen.
        AppHost.server();
    }

    @After
    public void closeScreens() {
        // Finishes every open activity. Otherwise screens started by one test would still be on
        // the stack when the next test reads host.top().
        ActivityUtils.finishAllActivities();
        // Lets the finish callbacks run before the next test begins.
        host.settle(1);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String str(int id) {
        return app().getString(id);
    }

    /**
     * The main version's API client, used to check the server's view of an account directly,
     * bypassing the screens. Its calls are read synchronously through blockingFirst.
     */
    private static ApiService api() {
        return RetrofitClient.getInstance().getApiService();
    }

    /** N's sign-in as its login screen leaves it: the user centre told to reload. */
    private KukeUserInfo nSignIn(String phone, String password) {
        // The false flag is passed through to AppHost unchanged. The user object comes back so
        // later checks can use its uid and ssoid.
        KukeUserInfo user = host.nSignIn(phone, password, false);
        // This runs after sign-in, so the next time the user centre tab is shown it reloads for
        // this user.
        ValbeTiaApplication.getApplication().changeUserStatus = true;
        return user;
    }

    private static Fragment tab(Activity home, String tag) {
        // Tags used in this class are "news", "record", "video" and "my". It returns null when no
        // fragment has the tag yet, for example a tab that was never opened.
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The fragment on top of the home screen's stack (the page last opened). */
    private static Fragment topFragment(Activity home) {
        // getFragments lists fragments in the manager's order, so walking it from the end finds
        // the most recently added one first.
        List<Fragment> l = ((FragmentActivity) home).getSupportFragmentManager().getFragments();
        // Null entries and hidden fragments are skipped. Hidden tabs stay in the list, and only
        // the visible one counts as the open page. When nothing is visible the result is null.
        for (int i = l.size() - 1; i >= 0; i--) if (l.get(i) != null && l.get(i).isVisible()) return l.get(i);
        return null;
    }

    private static void click(Activity a, int id) {
        // It calls performClick on the view and fails with NullPointerException if the id is not
        // in this activity's layout.
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(View v, int id) {
        // The id is looked up inside the given view, so it works on fragment views and on decor
        // views alike.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Hands a finished screen's result back to the screen that started it for a result, as Android does. */
    private void returnResult(Activity caller, Activity finished) {
        // Precondition: the finished screen must already have called finish. Otherwise there is no
        // result yet to deliver.
        assertTrue(finished.isFinishing());
        // The finished activity's starting intent, result code and result intent go to the
        // caller's onActivityResult, as Android would do when it resumes the caller.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Lets the caller act on the result, for example finishing itself or starting the home
        // screen.
        host.settle(2);
    }

    /** The home screen's scan button on the user centre tab: the scanner stand-in, the typed text confirmed and handed back. */
    private void scan(Activity home, String typed) {
        // The scan button lives on the user centre tab, so that tab must already have been
        // created, as by a click on wode_layout.
        tab(home, "my").getView().findViewById(R.id.title_qr_layout).performClick();
        host.settle(1);
        Activity scanner = host.top();
        assertTrue(scanner instanceof CaptureActivity);
        // The scanner accepts typed text in place of a camera image, and that text is what comes
        // back to the caller.
        type(scanner, R.id.capture_input, typed);
        click(scanner, R.id.capture_confirm);
        host.settle(1);
        // A blank code, such as " ", trims to empty and is refused on the scanner. No result is
        // handed back and the scanner stays on top, which callers then check.
        if (!typed.trim().isEmpty()) returnResult(home, scanner);
    }

    @Test
    public void homeShowsTabsFromServerAndScans() {
        // Camera permission is granted up front so the scan button opens the scanner instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = host.start(AppHost.intentFor("com.valbetia.activity.HomepageActivity"));
        assertTrue(home instanceof HomepageActivity);
        host.settle(2);
        // the four tabs, the news tab first, showing the listen module's albums
        List<String> bar = texts(home.findViewById(R.id.faxian_layout).getRootView());
        // The bottom bar's labels are read from the whole window, reached through any view in it,
        // so the user centre label proves the tab bar is built.
        assertTrue(bar.toString(), bar.contains(str(R.string.homepage_user_center)));
        assertTrue(tab(home, "news") instanceof KukeNewsFragment);
        List<String> news = texts(tab(home, "news").getView());
        // These album titles are expected from the server's listen module data.
        assertTrue(news.toString(), news.contains("Mountain Hall Overtures") && news.contains("Morning Preludes"));
        // nothing played yet: no mini player
        assertEquals(View.GONE, home.findViewById(R.id.rl_seekbar).getVisibility());

        click(home, R.id.changpian_layout);
        host.settle(2);
        assertTrue(tab(home, "record") instanceof RecordsFragment);
        List<String> records = texts(tab(home, "record").getView());
        assertTrue(records.toString(), records.contains("古典音乐") && records.contains("品牌"));
        // Switching tabs hides the earlier fragment rather than removing it, so it can still be
        // found by tag.
        assertTrue(tab(home, "news").isHidden());

        click(home, R.id.shipin_layout);
        host.settle(2);
        assertTrue(tab(home, "video") instanceof VideosFragment);
        List<String> videos = texts(tab(home, "video").getView());
        assertTrue(videos.toString(), videos.toString().contains("歌剧") || videos.toString().contains("Opera"));

        click(home, R.id.wode_layout);
        host.settle(1);
        assertTrue(tab(home, "my") instanceof UserCenterFragment);
        // No one is signed in yet, so the user centre shows its login prompt.
        assertEquals(View.VISIBLE, tab(home, "my").getView().findViewById(R.id.login_layout).getVisibility());

        // the scanner: an empty code is refused, a typed code comes back to home
        scan(home, " ");
        // The blank scan's refusal toast. The scanner is still on top and is reused for the real
        // code below.
        assertEquals(str(R.string.input_not_null), toast());
        Activity scanner = host.top();
        assertTrue(scanner instanceof CaptureActivity);
        type(scanner, R.id.capture_input, "TABLE-42 concert seat");
        click(scanner, R.id.capture_confirm);
        host.settle(1);
        returnResult(home, scanner);
        // The home screen shows the returned text as a toast and stays in front.
        assertEquals("TABLE-42 concert seat", toast());
        assertTrue(host.top() instanceof HomepageActivity);

        // an album of the news tab played: the mini player shows its first track
        nSignIn("13900014006", "pass14006");
        click(home, R.id.faxian_layout);
        host.settle(1);
        ((PullToRefreshListView) tab(home, "news").getView().findViewById(R.id.listen_lv)).getRefreshableView().performItemClick(null, 1, 0);
        host.settle(2);
        Fragment album = topFragment(home);
        assertTrue(String.valueOf(album), album instanceof RecordsDetailFragment);
        // Plays the whole album. After that the mini player shows and names the first track.
        host.tapOnce(album.getView().findViewById(R.id.album_palyall), 3);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_seekbar).getVisibility());
        String playing = ((TextView) home.findViewById(R.id.homepage_playing_music_name)).getText().toString();
        assertTrue(playing, playing.contains("Adagio - Vivace assai"));
    }

    @Test
    public void registerWithServerSmsCodeSignsIn() {
        String phone = "13900014001";
        // Registration starts on the register screen alone, with no caller, so its own result
        // comes from the code screen.
        Activity reg = host.start(AppHost.intentFor("com.valbetia.activity.LoginRegisterActivity"));
        // a harmless mistake first: a password the screen refuses
        type(reg, R.id.register_tel, phone);
        type(reg, R.id.register_pwd, "ab");
        click(reg, R.id.register_register);
        host.settle(1);
        // A two-character password is refused on the screen before any request or code screen.
        assertEquals(str(R.string.pwd_error), toast());
        type(reg, R.id.register_pwd, "nsecret14");
        click(reg, R.id.register_register);
        host.settle(2);
        Activity code = host.top();
        assertTrue(code instanceof LoginRegGetCodeActivity);
        // The SMS code the server issued for this phone. It is read back so the test can enter it,
        // since no message is really sent.
        String issued = AppHost.server().lastCode(phone);
        assertNotNull(issued);

        click(code, R.id.loginreg_getcode_finish);
        host.settle(1);
        assertEquals(str(R.string.input_not_null), toast());
        // Picks a code sure to differ from the issued one. For example, issued "274913" gives
        // "000000", and issued "000000" gives "111111".
        type(code, R.id.getcode_phonecode, issued.equals("000000") ? "111111" : "000000");
        click(code, R.id.loginreg_getcode_finish);
        host.settle(2);
        assertEquals(str(R.string.regist_fail), toast());
        // A failed registration stores no uid.
        assertEquals("", SharePreferenceUtil.getUid(app()));

        type(code, R.id.getcode_phonecode, issued);
        click(code, R.id.loginreg_getcode_finish);
        host.settle(2);
        // The code screen finished after success. Its result lets the register screen move on,
        // leaving the home screen on top.
        returnResult(reg, code);
        assertTrue(host.top() instanceof HomepageActivity);
        String uid = SharePreferenceUtil.getUid(app());
        assertFalse(uid.isEmpty());
        assertFalse(SharePreferenceUtil.getSsoid(app()).isEmpty());
        assertEquals(phone, SharePreferenceUtil.getUphone(app()));
        // The uid stored by N's screens is accepted by the main version's API, so both share one
        // account.
        assertTrue("the main version's calls answer for this user", api().getBindInfo(uid).blockingFirst().isSuccess());
        // the new account signs in with its password
        assertTrue(api().kukeLogin(phone, MD5.hexdigest("nsecret14")).blockingFirst().isSuccess());
        // the user centre shows the signed-in user
        Activity home = host.top();
        click(home, R.id.wode_layout);
        host.settle(1);
        View centre = tab(home, "my").getView();
        assertEquals(phone, text(centre, R.id.usercenter_name));
        // the main version's screens show the same user, and signing out in N signs out of both
        MyAccountActivity account = (MyAccountActivity) host.start(AppHost.intentFor("com.valbetia.activity.MyAccountActivity"));
        // mBinding is read directly to get the phone shown on the main account screen.
        assertEquals(phone, account.mBinding.phoneNumTv.getText().toString());
        account.finish();
        host.settle(1);
        centre.findViewById(R.id.usersettings_exit).performClick();
        host.settle(1);
        // Signing out from N's user centre also clears the main version's live user.
        assertNull(UserLiveData.getInstance().getValue());
    }

    @Test
    public void mainLoginScreenSignsInToNAndOutOfBoth() {
        String phone = "13900014008";
        // Creates the account through AppHost. The live user is then cleared, so the app starts
        // signed out.
        AppHost.signIn(phone, "pass14008");
        UserLiveData.getInstance().saveUserInfo(null);
        Activity home = host.start(AppHost.intentFor("com.valbetia.activity.HomepageActivity"));
        click(home, R.id.wode_layout);
        host.settle(1);
        View centre = tab(home, "my").getView();
        centre.findViewById(R.id.login_tv).performClick();
        host.settle(1);
        // The main login screen is filled in through its binding fields, not by view ids.
        ActivityLoginBinding v = ((LoginActivity) host.top()).mBinding;
        v.inputPhoneEt.setText(phone);
        v.inputPasswordEt.setText("pass14008");
        v.loginTv.performClick();
        host.settle(2);
        // A successful sign-in there opens the main version's home. It is finished to get back to
        // N's home screen.
        assertTrue(host.top() instanceof HomeActivity);
        host.top().finish();
        host.settle(1);
        // N's user centre shows the user, and N's calls with its uid and ssoid answer for them
        assertEquals(phone, text(centre, R.id.usercenter_name));
        // The user N holds in its application object carries a uid and ssoid that the server
        // accepts for the binding query.
        assertEquals(phone, bindings(ValbeTiaApplication.getApplication().userInfo).getPhoneBoundName());
        // signing out on the main version's account screen signs N out too
        ((MyAccountActivity) host.start(AppHost.intentFor("com.valbetia.activity.MyAccountActivity"))).mBinding.loginOutTv.performClick();
        host.settle(1);
        // Signing out on the main account screen clears N's stored uid as well.
        assertEquals("", SharePreferenceUtil.getUid(app()));
        // Leaving the user centre tab and coming back lets it show the signed-out state.
        click(home, R.id.faxian_layout);
        click(home, R.id.wode_layout);
        host.settle(1);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.login_layout).getVisibility());
    }

    @Test
    public void resetPasswordAgreementAndThirdPartySignIn() {
        String phone = "13900014002";
        // The account exists, so the later password reset has a real phone. The live user is
        // cleared so nobody is signed in.
        AppHost.signIn(phone, "oldpass14");
        UserLiveData.getInstance().saveUserInfo(null);
        Activity reg = host.start(AppHost.intentFor("com.valbetia.activity.LoginRegisterActivity"));

        click(reg, R.id.register_pact);
        host.settle(1);
        Activity pact = host.top();
        assertTrue(pact instanceof LoginRegPactActivity);
        assertEquals(str(R.string.regpact_title), ((TextView) pact.findViewById(R.id.include_titlename)).getText().toString());
        // The agreement page is a WebView loaded from the server's base URL.
        assertTrue(shadowOf((WebView) pact.findViewById(R.id.loginregpact_web)).getLastLoadedUrl().startsWith(AppHost.server().getBaseUrl()));
        pact.finish();
        host.settle(1);

        // QQ, WeChat and Weibo: no client or service here, so none completes and nobody is signed in
        click(reg, R.id.register_qq);
        host.settle(1);
        // None of the three third-party buttons can finish here. Each shows its own failure toast,
        // and no uid is stored afterwards.
        assertEquals(str(R.string.qq_login_fail), toast());
        click(reg, R.id.register_weixin);
        host.settle(1);
        assertEquals("您还未安装微信客户端", toast());
        click(reg, R.id.register_weibo);
        host.settle(1);
        assertTrue(toast(), toast().contains("not available"));
        assertEquals("", SharePreferenceUtil.getUid(app()));

        Activity forget = host.start(AppHost.intentFor("com.valbetia.activity.LoginForgetPwdActivity"));
        // A phone the server does not know stops the reset on the first screen.
        type(forget, R.id.forgetpwd_inputcontent, "13900014999");
        click(forget, R.id.forgetpwd_confirm);
        host.settle(2);
        assertEquals(str(R.string.phone_not_exist), toast());
        type(forget, R.id.forgetpwd_inputcontent, phone);
        click(forget, R.id.forgetpwd_confirm);
        host.settle(2);
        Activity setPwd = host.top();
        assertTrue(setPwd instanceof LoginSetNewPwdActivity);
        type(setPwd, R.id.setnewpwd_newpwd, "newpass14");
        type(setPwd, R.id.setnewpwd_confirmpwd, "newpass15");
        click(setPwd, R.id.setnewpwd_confirm);
        host.settle(1);
        // The two new passwords must match before any code is requested.
        assertEquals(str(R.string.setnewpwd_not_same), toast());
        type(setPwd, R.id.setnewpwd_confirmpwd, "newpass14");
        click(setPwd, R.id.setnewpwd_confirm);
        host.settle(2);
        Activity code = host.top();
        assertTrue(code instanceof LoginRegGetCodeActivity);
        String issued = AppHost.server().lastCode(phone);
        // Same scheme as in registration: type a code that surely differs from the issued one.
        type(code, R.id.getcode_phonecode, issued.equals("000000") ? "111111" : "000000");
        click(code, R.id.loginreg_getcode_finish);
        host.settle(2);
        // A wrong code gives some other toast. The success message only appears after the right
        // code.
        assertNotEquals(str(R.string.find_password_success), toast());
        type(code, R.id.getcode_phonecode, issued);
        click(code, R.id.loginreg_getcode_finish);
        host.settle(2);
        assertEquals(str(R.string.find_password_success), toast());
        // Results are passed back in stack order: code to set-password, then set-password to
        // forget. Each step finishes the screen below it.
        returnResult(setPwd, code);
        returnResult(forget, setPwd);
        assertTrue(forget.isFinishing());
        // The reset really changed the server's password: the new one signs in and the old one no
        // longer does.
        assertTrue(api().kukeLogin(phone, MD5.hexdigest("newpass14")).blockingFirst().isSuccess());
        assertFalse(api().kukeLogin(phone, MD5.hexdigest("oldpass14")).blockingFirst().isSuccess());
    }

    /** The settings page, opened from the user centre tab of a fresh home screen. */
    private Fragment settings(Activity home) {
        // Opens the user centre tab first, since the settings row lives in that tab's view.
        click(home, R.id.wode_layout);
        host.settle(1);
        tab(home, "my").getView().findViewById(R.id.rl_usercenter_mysettings).performClick();
        host.settle(2);
        // Settings opens as a fragment on the home screen, so it is found as the visible top
        // fragment, not by tag.
        Fragment f = topFragment(home);
        assertTrue(String.valueOf(f), f instanceof UserSettingsFragment);
        return f;
    }

    @Test
    public void settingsCacheSleepTimerAndLogout() throws Exception {
        String phone = "13900014003";
        // Signed in through N so the settings page and later logout act on this user.
        KukeUserInfo user = nSignIn(phone, "pass14003");
        // 3 KB of cached music
        File cache = new File(FileUtil.getMusicCacheDir(app()));
        // The directory may not exist yet in a fresh test sandbox, and the files below need it.
        cache.mkdirs();
        // Two files of 2048 and 1024 bytes make 3072 bytes. 3072 / 1024 = 3, shown as "3.00KB".
        try (FileOutputStream out = new FileOutputStream(new File(cache, "T10001"))) {
            out.write(new byte[2048]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(cache, "T10002"))) {
            out.write(new byte[1024]);
        }
        Activity home = host.start(AppHost.intentFor("com.valbetia.activity.HomepageActivity"));
        click(home, R.id.wode_layout);
        host.settle(1);
        View centre = tab(home, "my").getView();
        assertEquals(phone, text(centre, R.id.usercenter_name));
        View page = settings(home).getView();
        assertEquals("3.00KB", text(page, R.id.usersettings_cleanmusiccache));
        page.findViewById(R.id.rl_usersettings_cleanmusiccache).performClick();
        host.settle(1);
        Dialog d = AppHost.dialog();
        assertNotNull(d);
        ((androidx.appcompat.app.AlertDialog) d).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        host.settle(1);
        assertEquals("3.00KB", text(page, R.id.usersettings_cleanmusiccache));
        page.findViewById(R.id.rl_usersettings_cleanmusiccache).performClick();
        host.settle(1);
        ((androidx.appcompat.app.AlertDialog) AppHost.dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        host.settle(1);
        // The positive button deletes the cache. The label drops to zero bytes and the folder is
        // really empty.
        assertEquals("0.00B", text(page, R.id.usersettings_cleanmusiccache));
        assertEquals(0, FileUtil.getFolderSize(cache));

        // sleep timer: switch on, pick 30 minutes on the widget
        page.findViewById(R.id.usersettings_timedpowerswitch).performClick();
        host.settle(1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.setting_set_stop_time_item_layout).getVisibility());
        SeekBar bar = page.findViewById(R.id.close_time_seekbar);
        // setProgress alone does not call onStopTrackingTouch, which is where the timer is set.
        // The listener is fetched from the shadow and called by hand, as at the end of a drag.
        bar.setProgress(38);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        host.settle(1);
        // Progress 38 on this widget stores the expected choice, "30分钟".
        assertEquals("30分钟", SharePreferenceUtil.getStopPlayTime());
        assertNotNull(ValbeTiaApplication.getApplication().timer);
        String left = text(page, R.id.setting_set_stop_time_text);
        // The countdown may already have ticked below 30:00, so either leading minute passes.
        assertTrue(left, left.startsWith("29:") || left.startsWith("30:"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // Whole minutes until the alarm, using integer division. An alarm 30 minutes ahead, read a
        // few milliseconds later, gives 1,799,990 / 60000 = 29, so 29 and 30 both pass.
        long minutes = (alarm.triggerAtTime - System.currentTimeMillis()) / 60000;
        assertTrue("alarm in " + minutes + " min", minutes >= 29 && minutes <= 30);
        // and off again
        page.findViewById(R.id.usersettings_timedpowerswitch).performClick();
        host.settle(1);
        // Switching off cancels both the in-app timer and the system alarm.
        assertNull(ValbeTiaApplication.getApplication().timer);
        assertNull(alarms.getNextScheduledAlarm());

        // log out from the user centre: the server ends the session, the tab shows the login prompt
        home.onBackPressed();
        host.settle(1);
        centre.findViewById(R.id.usersettings_exit).performClick();
        host.settle(2);
        assertEquals(str(R.string.user_logout_success), toast());
        assertEquals("", SharePreferenceUtil.getUid(app()));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.login_layout).getVisibility());
        // A one-slot array lets the anonymous callback write a result that the test reads. It
        // stays null if onFailure runs, so a failed request fails the assertion below.
        final Object[] after = new Object[1];
        // Asks the server again with the old uid and ssoid to check that the session really ended
        // there, not just on the device.
        KukeNetworkManager.getAccountBindInfo(user.getUid(), user.getSsoid(), new Callback<com.valbetia.bean.ReturnUserBindInfo>() {
            @Override
            public void onResponse(Call<com.valbetia.bean.ReturnUserBindInfo> call, Response<com.valbetia.bean.ReturnUserBindInfo> response) {
                after[0] = response.body().isFlag();
            }

            @Override
            public void onFailure(Call<com.valbetia.bean.ReturnUserBindInfo> call, Throwable t) {
            }
        });
        // The reply is handled on a later pass of the looper, so it has to be settled before
        // after[0] is read.
        host.settle(1);
        assertEquals("the old session is refused", false, after[0]);
    }

    /** N's boundInit for this user: the server's bindings. */
    private com.valbetia.bean.UserBindInfo bindings(KukeUserInfo user) {
        // Same holder pattern: out[0] stays null if the request fails, and a caller then gets a
        // NullPointerException when reading a flag.
        final com.valbetia.bean.UserBindInfo[] out = new com.valbetia.bean.UserBindInfo[1];
        KukeNetworkManager.getAccountBindInfo(user.getUid(), user.getSsoid(), new Callback<com.valbetia.bean.ReturnUserBindInfo>() {
            @Override
            public void onResponse(Call<com.valbetia.bean.ReturnUserBindInfo> call, Response<com.valbetia.bean.ReturnUserBindInfo> response) {
                out[0] = response.body().getData();
            }

            @Override
            public void onFailure(Call<com.valbetia.bean.ReturnUserBindInfo> call, Throwable t) {
            }
        });
        // Settling lets the callback fill out[0] before it is returned.
        host.settle(1);
        return out[0];
    }

    @Test
    public void bindingsFeedbackAndHelp() {
        String phone = "13900014004";
        // the account has QQ and Weibo linked (through the main version's account screens)
        AppHost.signIn(phone, "pass14004");
        // Linked through the main version's API while signed in, so N's binding screen has two
        // bound accounts to show.
        assertTrue(api().bindQQ("qq-open-14004").blockingFirst().isSuccess());
        assertTrue(api().bindSina("wb-open-14004").blockingFirst().isSuccess());
        KukeUserInfo user = nSignIn(phone, "pass14004");
        Activity home = host.start(AppHost.intentFor("com.valbetia.activity.HomepageActivity"));
        View page = settings(home).getView();

        page.findViewById(R.id.rl_usersettings_settingsbinding).performClick();
        host.settle(1);
        Activity binding = host.top();
        assertTrue(binding instanceof UserSettingsbindingActivity);
        // Bound services show the remove-binding label, and unbound ones show the binding label.
        assertEquals(str(R.string.usersettingsbinding_removebinding), text(binding.getWindow().getDecorView(), R.id.qq_status));
        assertEquals(str(R.string.usersettingsbinding_removebinding), text(binding.getWindow().getDecorView(), R.id.sina_status));
        assertEquals(str(R.string.usersettingsbinding_binding), text(binding.getWindow().getDecorView(), R.id.wechat_status));
        assertEquals(phone, text(binding.getWindow().getDecorView(), R.id.phone_status));
        click(binding, R.id.qq_layout);
        host.settle(2);
        assertEquals(str(R.string.unbind_success), toast());
        assertEquals(str(R.string.usersettingsbinding_binding), text(binding.getWindow().getDecorView(), R.id.qq_status));
        // Each call to bindings makes a new server request. Flags come back as the strings "0" for
        // unbound and "1" for bound.
        assertEquals("0", bindings(user).getQQBoundFlag());
        assertEquals("1", bindings(user).getSINABoundFlag());
        // binding WeChat needs its client, which this device lacks: nothing is bound
        click(binding, R.id.wechat_layout);
        host.settle(1);
        assertEquals("您还未安装微信客户端", toast());
        // After the refused attempt the server still reports this binding as "0".
        assertEquals("0", bindings(user).getWeChatBoundFlag());
        binding.finish();
        host.settle(1);

        // feedback: empty text refused, a contact that is neither phone nor mail refused, then sent
        page.findViewById(R.id.rl_usersettings_userfeedback).performClick();
        host.settle(1);
        Fragment fb = topFragment(home);
        assertTrue(String.valueOf(fb), fb instanceof UserSettingsFeedbackFragment);
        View form = fb.getView();
        ((EditText) form.findViewById(R.id.userfeedback_edtphonenum)).setText(phone);
        form.findViewById(R.id.userfeedback_submit).performClick();
        host.settle(1);
        // The contact alone is not enough. The feedback text must be filled too.
        assertEquals(str(R.string.input_not_null), toast());
        ((EditText) form.findViewById(R.id.userfeedback_edttext)).setText("Track list of VB1001 is cut short");
        ((EditText) form.findViewById(R.id.userfeedback_edtphonenum)).setText("call me");
        form.findViewById(R.id.userfeedback_submit).performClick();
        host.settle(1);
        // A contact that is neither a phone number nor an email address is refused.
        assertEquals(str(R.string.feedback_input_phone_or_email), toast());
        // Counted just before the valid submit, so the refused attempts above cannot affect the
        // expected growth by one.
        int before = AppHost.server().nFeedback().size();
        ((EditText) form.findViewById(R.id.userfeedback_edtphonenum)).setText(phone);
        form.findViewById(R.id.userfeedback_submit).performClick();
        host.settle(2);
        assertEquals(str(R.string.feedback_success), toast());
        List<String[]> kept = AppHost.server().nFeedback();
        assertEquals(before + 1, kept.size());
        // Each stored entry holds the contact at index 0 and the text at index 1. startsWith still
        // passes if the stored text has more after what was typed.
        assertEquals(phone, kept.get(kept.size() - 1)[0]);
        assertTrue(kept.get(kept.size() - 1)[1], kept.get(kept.size() - 1)[1].startsWith("Track list of VB1001 is cut short"));
        // After sending, the feedback page closes and the settings page is on top again.
        assertTrue(topFragment(home) instanceof UserSettingsFragment);

        // help: the server's help topics, one opened
        page.findViewById(R.id.rl_usersettings_help).performClick();
        host.settle(2);
        Activity help = host.top();
        assertTrue(help instanceof HelpListActivity);
        ListView list = help.findViewById(R.id.helplist);
        assertEquals(3, list.getAdapter().getCount());
        // Position 2 is the third of the three topics. Its title and page name are checked on the
        // detail screen.
        list.performItemClick(null, 2, 2);
        host.settle(1);
        Activity detail = host.top();
        assertTrue(detail instanceof HelpDetailActivity);
        assertEquals("How do I change my password?", text(detail.getWindow().getDecorView(), R.id.include_titlename));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.helpdetail_web)).getLastLoadedUrl().endsWith("/help/H3.html"));
    }

    @Test
    public void feedbackWithPercentSignIsSentAsTyped() {
        String phone = "13900014005";
        AppHost.signIn(phone, "pass14005");
        // The account is made through AppHost, then signed in on N's side.
        nSignIn(phone, "pass14005");
        Activity home = host.start(AppHost.intentFor("com.valbetia.activity.HomepageActivity"));
        settings(home).getView().findViewById(R.id.rl_usersettings_userfeedback).performClick();
        host.settle(1);
        View form = topFragment(home).getView();
        ((EditText) form.findViewById(R.id.userfeedback_edttext)).setText("Volume jumps to 100% on VB1001");
        ((EditText) form.findViewById(R.id.userfeedback_edtphonenum)).setText(phone);
        form.findViewById(R.id.userfeedback_submit).performClick();
        host.settle(2);
        assertEquals(str(R.string.feedback_success), toast());
        List<String[]> kept = AppHost.server().nFeedback();
        // The text must arrive with its "%" unchanged, not dropped or treated as an escape or
        // format sign.
        assertTrue(kept.get(kept.size() - 1)[1], kept.get(kept.size() - 1)[1].startsWith("Volume jumps to 100% on VB1001"));
    }

    @Test
    public void pcLoginConfirmedForSignedInUser() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The scanned code carries a uuid query parameter that the PC login screen must receive.
        String code = "https://www.musicapp.example/kuke/qrcode/phoneLogin?uuid=pc-14005";
        Activity home = host.start(AppHost.intentFor("com.valbetia.activity.HomepageActivity"));
        click(home, R.id.wode_layout);
        host.settle(1);
        // signed out: the code asks for a login first
        scan(home, code);
        // While signed out, a login code sends the user to the login screen instead.
        assertTrue(host.top() instanceof LoginActivity);
        host.top().finish();
        host.settle(1);

        KukeUserInfo user = nSignIn("13900014005", "pass14005");
        scan(home, code);
        Activity pc = host.top();
        assertTrue(pc instanceof KukePCLoginActivity);
        // The uuid is taken out of the scanned URL and passed in the intent.
        assertEquals("pc-14005", pc.getIntent().getStringExtra("uuid"));
        click(pc, R.id.kukepclogin_confirm);
        host.settle(2);
        assertEquals(str(R.string.login_pc_success), toast());
        // Confirming sends the request and, on success, closes the screen.
        assertTrue(pc.isFinishing());

        // a session the server has ended is refused
        KukeNetworkManager.kukeLogout(user.getUid(), user.getSsoid(), new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
        host.settle(1);
        scan(home, code);
        pc = host.top();
        assertTrue(pc instanceof KukePCLoginActivity);
        click(pc, R.id.kukepclogin_confirm);
        host.settle(2);
        // The toast asserted here is the one shown when the server rejects the ended session.
        assertEquals("登录已失效，请重新登录", toast());
    }

    @Test
    public void passwordsAndCodesTravelInTheBodyNotTheUrl() throws Exception {
        // A separate Retrofit client is built against the same base URL and interface the app
        // uses, so the requests can be inspected without sending them.
        com.valbetia.net.KukeRetrofitService service = new retrofit2.Retrofit.Builder().baseUrl(com.valbetia.constant.URLConstant.AUTHBASEURL)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build().create(com.valbetia.net.KukeRetrofitService.class);
        // sign-in, register and password reset, as KukeNetworkManager sends them
        for (okhttp3.Request r : new okhttp3.Request[]{service.kukeLogin("13900014010", "pass14010", 1, "android", "m").request(),
                service.regist("13900014010", "pass14010", "274913", "android", "m").request(),
                service.getVerifyMsgForPhone("13900014010", "pass14010", "274913", "android", "m").request()}) {
            String url = r.url().toString();
            // Neither the password nor the SMS code may appear in the URL, where it could end up
            // in server or proxy logs.
            assertFalse(url, url.contains("pass14010") || url.contains("274913"));
            okio.Buffer body = new okio.Buffer();
            // The body is copied into a buffer so its text can be read. This assumes each of these
            // requests has a body.
            r.body().writeTo(body);
            assertTrue(body.readUtf8().contains("pass14010"));
        }
    }

    @Test
    public void registerLeftOnTheCodeScreenStaysOnRegister() {
        String phone = "13900014009";
        Activity reg = host.start(AppHost.intentFor("com.valbetia.activity.LoginRegisterActivity"));
        type(reg, R.id.register_tel, phone);
        type(reg, R.id.register_pwd, "nsecret19");
        click(reg, R.id.register_register);
        host.settle(2);
        Activity code = host.top();
        assertTrue(code instanceof LoginRegGetCodeActivity);
        // back without a code: nobody is registered, so the register screen shows again
        click(code, R.id.getcode_back);
        host.settle(1);
        // The result it hands back must not make the register screen finish.
        returnResult(reg, code);
        assertEquals("", SharePreferenceUtil.getUid(app()));
        assertFalse(reg.isFinishing());
        assertTrue(String.valueOf(host.top()), host.top() == reg);

        // the same back during a password reset: the reset screens stay
        AppHost.signIn(phone, "oldpass19");
        Activity forget = host.start(AppHost.intentFor("com.valbetia.activity.LoginForgetPwdActivity"));
        type(forget, R.id.forgetpwd_inputcontent, phone);
        click(forget, R.id.forgetpwd_confirm);
        host.settle(2);
        Activity setPwd = host.top();
        type(setPwd, R.id.setnewpwd_newpwd, "newpass19");
        type(setPwd, R.id.setnewpwd_confirmpwd, "newpass19");
        click(setPwd, R.id.setnewpwd_confirm);
        host.settle(2);
        code = host.top();
        assertTrue(code instanceof LoginRegGetCodeActivity);
        click(code, R.id.getcode_back);
        host.settle(1);
        // Backing out of the reset's code screen leaves both reset screens open, so the user can
        // try again.
        returnResult(setPwd, code);
        assertFalse(setPwd.isFinishing());
        assertFalse(forget.isFinishing());
    }
}
