/*
 * Robolectric tests that drive the home shell and its entry points through the shared AppHost
 * harness, which starts activities, lets pending work run with settle, and reports the top
 * activity, the showing dialog and the last toast. Each test builds its state first: a signed-in
 * account, a play queue, a latest version on the server or a granted camera permission. It then
 * taps real views and checks which screen or fragment ends up showing. Screens started by other
 * screens, such as the QR scanner, are run by hand, and their result is handed back to home
 * through Robolectric shadows.
 */
package com.valbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valbetia.AppHost.toast;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.PathUtils;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.valbetia.Utils.PlayListData;
import com.valbetia.Utils.SharedUtils;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.activity.AlbumDetailsActivity;
import com.valbetia.activity.HomeActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.activity.PcLoginActivity;
import com.valbetia.activity.PlayerActivity;
import com.valbetia.activity.ScanActivity;
import com.valbetia.bean.PlayTrack;
import com.valbetia.databinding.ActivityLoginBinding;
import com.valbetia.fragment.MineFragment;
import com.valbetia.fragment.MusicHallFragment;
import com.valbetia.fragment.SoundRecordFragment;
import com.valbetia.fragment.SquareFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Collections;

import network.RetrofitClient;

/** Home shell with its tabs and mini player, the update offer, the deep link and the QR scan. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own harness and
     * its own record of started activities.
     */
    private final AppHost host = new AppHost();

    @Before
    public void server() {
        // Runs before every test so the server that later steps configure through the same call
        // exists before any activity asks it for anything.
        AppHost.server();
    }

    private static Fragment fragment(Activity home, String tag) {
        // Gives null when no fragment with that tag has been added yet; the cast fails if the
        // activity is not a HomeActivity.
        return ((HomeActivity) home).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static boolean shown(Activity home, String tag) {
        Fragment f = fragment(home, tag);
        // A tab counts as shown only when its fragment exists, is added and is not hidden, so a
        // tab that was never opened gives false instead of throwing.
        return f != null && f.isAdded() && !f.isHidden();
    }

    @Test
    public void homeSwitchesFourTabsAndShowsMiniPlayer() {
        // The account is signed in before home starts so that the Mine tab, opened later, has a
        // user whose phone number it can show.
        AppHost.signIn("13800001001", "secret1");
        Activity home = host.start(AppHost.intentFor("com.valbetia.activity.HomeActivity"));
        HomeActivity h = (HomeActivity) home;
        assertTrue(shown(home, MusicHallFragment.TAG));
        assertFalse(shown(home, MineFragment.TAG));
        h.mBinding.findRb.performClick();
        assertTrue(shown(home, SquareFragment.TAG));
        assertFalse(shown(home, MusicHallFragment.TAG));
        h.mBinding.soundRecordRb.performClick();
        assertTrue(shown(home, SoundRecordFragment.TAG));
        h.mBinding.mineRb.performClick();
        // The Mine tab is checked only after a settle, because its fragment shows the signed-in
        // user's phone number.
        host.settle(1);
        assertTrue(shown(home, MineFragment.TAG));
        assertTrue(AppHost.texts(fragment(home, MineFragment.TAG).requireView()).contains("13800001001"));

        // mini player: hidden with an empty queue, shows the current track and opens the player
        PlayListData.getInstance().removeAll();
        // The empty queue has to reach the layout before its visibility is read.
        host.settle(1);
        assertEquals(View.GONE, h.mBinding.playLayout.getVisibility());
        PlayTrack track = new PlayTrack("T10001", "VB1001", "Prelude", "", "", "1", "1", "W5001", "W5001", 1, 0, "00:02:21");
        PlayListData.getInstance().setPlayList(Collections.singletonList(track));
        // The queue's first track is asked for before settling; after that the mini player is
        // expected to show its title.
        PlayListData.getInstance().getCurrentTrack(0);
        host.settle(1);
        assertEquals(View.VISIBLE, h.mBinding.playLayout.getVisibility());
        assertTrue(AppHost.texts(h.mBinding.playLayout).contains("Prelude"));
        // The click goes to root_ll inside the mini player layout, not to the layout itself.
        h.mBinding.playLayout.findViewById(R.id.root_ll).performClick();
        host.settle(1);
        assertTrue(host.top() instanceof PlayerActivity);
    }

    /** The downloader's service as Android would create and bind it (in this process). */
    private static void bindDownloadService() {
        // Targets the downloader's separate-process service class, but the service is created in
        // this process.
        ComponentName c = new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        // Robolectric creates the service and onBind is called with an intent for the same
        // component, so the binder is the one the real service would hand out.
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get()
                .onBind(new Intent().setComponent(c));
        // Registers the binder with the shadow application, so a later bindService call for this
        // component connects to this in-process service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(c, binder);
    }

    @Test
    public void updateIsOfferedAndDownloaded() {
        // a later run: the agreement was accepted, which starts the downloader
        SharedUtils.setFirst();
        // With the first-run flag set, initInfo runs as it would after the agreement was accepted,
        // which starts the downloader.
        KKApplication.getInstance().initInfo();
        // Binding is wired before home starts, because the download from the update offer needs
        // the service.
        bindDownloadService();
        host.start(AppHost.intentFor("com.valbetia.activity.HomeActivity"));
        host.settle(1);
        // With the server's latest version equal to the installed one, home shows no dialog at
        // all.
        assertNull("no offer of the version already installed", AppHost.dialog());
        // 1.1 is newer than the installed 1.0.0, though "11" is less than "100"
        AppHost.server().setLatestVersion("1.1");
        host.start(AppHost.intentFor("com.valbetia.activity.HomeActivity"));
        host.settle(1);
        // The offer is found by its dialog text, and it is dismissed so the next start begins with
        // no dialog showing.
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("发现新版本"));
        AppHost.dialog().dismiss();
        AppHost.server().setLatestVersion("1.0.1");
        host.start(AppHost.intentFor("com.valbetia.activity.HomeActivity"));
        host.settle(1);
        // The server goes back to 1.0.0 only after home has already asked, so the dialog checked
        // next comes from the 1.0.1 answer.
        AppHost.server().setLatestVersion("1.0.0");
        Dialog d = AppHost.dialog();
        assertTrue(d instanceof AlertDialog);
        assertTrue(AppHost.texts(d.getWindow().getDecorView()).contains("发现新版本"));
        // The apk is expected in the external app files directory, or in the internal one when
        // PathUtils reports no external path.
        File apk = new File(PathUtils.getExternalAppFilesPath().isEmpty() ? PathUtils.getInternalAppFilesPath() : PathUtils.getExternalAppFilesPath(), "kkmusic.apk");
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Three settles leave time for the download started by the positive button to write the
        // file.
        host.settle(3);
        // A non-empty file is enough to show that the download went through the bound service.
        assertTrue("apk downloaded", apk.length() > 0);
    }

    @Test
    public void deepLinkOpensAlbumAfterLogin() {
        SharedUtils.setFirst();
        KKApplication.getInstance().initInfo();
        AppHost.signIn("13800001002", "secret2");
        // Clearing the stored user info leaves the account on the server but no one signed in, so
        // the link has to pass through login.
        UserLiveData.getInstance().saveUserInfo(null);
        host.start(AppHost.intentFor("com.valbetia.activity.SchemeActivity").setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("valbetia://open?catalogueId=VB1001&trackId=T10001")));
        // Five settles cover the chain from the scheme activity through splash and home to login.
        host.settle(5);
        // cold start: splash, home, then login because the link needs a user
        assertTrue(host.top() instanceof LoginActivity);
        ActivityLoginBinding login = ((LoginActivity) host.top()).mBinding;
        login.inputPhoneEt.setText("13800001002");
        login.inputPasswordEt.setText("secret2");
        login.loginTv.performClick();
        host.settle(3);
        assertTrue(host.top() instanceof AlbumDetailsActivity);
        // The album page must receive both ids from the link's query, so they survive the detour
        // through login.
        assertEquals("VB1001", host.top().getIntent().getStringExtra("catalogueId"));
        assertEquals("T10001", host.top().getIntent().getStringExtra("trackId"));
    }

    /** The scanner's answer for this scan text, handed back to home as Android hands a result back. */
    private void scan(Activity home, String text) {
        // Takes the most recent started-activity intent, which must be home's request to the
        // scanner.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), request.getComponent().getClassName());
        // The scanner is started with the request's extras plus the scan text under RESULT_STRING,
        // and setup runs it through create, start and resume.
        ActivityController<ScanActivity> c = Robolectric.buildActivity(ScanActivity.class, new Intent(request).putExtra(ScanActivity.RESULT_STRING, text)).setup();
        Activity scanner = c.get();
        // With a text supplied, the scanner finishes at once and leaves its result code and data
        // on its shadow.
        assertTrue(scanner.isFinishing());
        c.pause().stop().destroy();
        // Delivers the scanner's result to home against the original request, as Android would
        // after the scanner closes.
        shadowOf(home).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        host.settle(2);
    }

    @Test
    public void scanOfTextWithAPercentSignLeavesHomeShowing() {
        // Camera permission is granted up front so the scan icon opens the scanner instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = host.start(AppHost.intentFor("com.valbetia.activity.HomeActivity"));
        ((HomeActivity) home).mBinding.mineRb.performClick();
        AppHost.signIn("13800001003", "secret3");
        fragment(home, MineFragment.TAG).requireView().findViewById(R.id.scan_iv).performClick();
        // A bare text containing a percent sign must not move the app away from home.
        scan(home, "50% off");
        assertTrue(host.top() instanceof HomeActivity);
    }

    @Test
    public void scanConfirmsPcLoginAndFavouritesAlbum() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = host.start(AppHost.intentFor("com.valbetia.activity.HomeActivity"));
        ((HomeActivity) home).mBinding.mineRb.performClick();
        View scanIv = fragment(home, MineFragment.TAG).requireView().findViewById(R.id.scan_iv);
        // no user: the scanner asks for login first
        scanIv.performClick();
        host.settle(1);
        assertTrue(host.top() instanceof LoginActivity);
        // Login is closed unused so that home is on top again before signing in.
        host.top().finish();
        host.settle(1);

        AppHost.signIn("13800001003", "secret3");
        scanIv.performClick();
        // A QR login link leads to the desktop-login confirmation screen.
        scan(home, "https://www.musicapp.example/qrlogin?product=www&uuid=abc-123");
        assertTrue(host.top() instanceof PcLoginActivity);
        ((PcLoginActivity) host.top()).mBinding.confirmLoginTv.performClick();
        host.settle(2);
        // Confirming shows the success toast and returns to home.
        assertEquals("扫码登录成功", toast());
        assertTrue(host.top() instanceof HomeActivity);

        scanIv.performClick();
        // An album QR opens the album page and favourites the album in the same step.
        scan(home, "https://www.musicapp.example/album?iskkalbumqr=true&item_code=VB1001&name=Velvet&desc=x");
        assertTrue(host.top() instanceof AlbumDetailsActivity);
        assertEquals("收藏成功", toast());
        // Asks the server directly whether the album is now a favourite; "0" would mean it is not.
        assertNotEquals("0", RetrofitClient.getInstance().getApiService().likeAlbumCheck("VB1001").blockingFirst().data);

        // refused: an album the server doesn't have
        host.top().finish();
        host.settle(1);
        scanIv.performClick();
        // An item code the server doesn't know gives the not-found toast instead of an album page.
        scan(home, "https://www.musicapp.example/album?iskkalbumqr=true&item_code=NOPE&name=x&desc=x");
        assertEquals("专辑不存在", toast());
    }
}
