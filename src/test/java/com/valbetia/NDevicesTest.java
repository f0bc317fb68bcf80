/*
 * Exercises the DLNA casting and DuerOS speaker pairing screens with no device nearby, using
 * Robolectric shadows to supply a Wi-Fi connection on the loopback address, permissions and
 * Bluetooth state. The casting test creates the services that the application's startup requested,
 * hands the UPnP binder to the application's connection, and checks that the device list offers
 * only the phone and that the HTTP service serves the current file. The DuerOS tests check that a
 * user disconnect cancels pending reconnects, and they walk the user-centre, search and activation
 * screens through their no-speaker and no-sign-in outcomes. Teardown finishes all activities.
 */
package com.valbetia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.DuerSDK;
import com.baidu.duer.smartmate.proxy.ConnectionStatus;
import com.blankj.utilcode.util.ActivityUtils;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.activity.PlayerActivity;
import com.valbetia.activity.Dueros.DuerosActivateActivity;
import com.valbetia.activity.Dueros.DuerosFindDeviceActivity;
import com.valbetia.adapter.DLNADeviceListAdapter;
import com.valbetia.bean.DlnaDeviceAndPhoneInfo;
import com.valbetia.bean.ReturnUserInfo;
import com.valbetia.dlna.SimpleHttpService;
import com.valbetia.dlna.WireUpnpService;
import com.valbetia.dlna.util.MiniHttpServer;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.DialogUtil;
import com.valbetia.utils.FileUtil;
import com.valbetia.utils.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The middle version's device parts with no device near: DLNA casting and DuerOS speaker pairing. */
@RunWith(RobolectricTestRunner.class)
public class NDevicesTest {

    /**
     * JUnit creates a new instance of the class, and so a new AppHost, for each test.
     */
    private final AppHost host = new AppHost();

    @Before
    public void server() {
        AppHost.server();
    }

    @After
    public void closeScreens() {
        ActivityUtils.finishAllActivities();
        host.settle(1);
    }

    private static ValbeTiaApplication app() {
        return ValbeTiaApplication.getApplication();
    }

    /** This phone is on Wi-Fi "KukeHome" with this machine's loopback address. */
    private static void onWifi() {
        // The loopback address makes the HTTP service's URL point at this machine; setting the
        // connection info on the application's WifiManager makes later reads of the connection
        // return this WifiInfo.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(wifi).setSSID("KukeHome");
        shadowOf(wifi).setBSSID("02:00:00:00:00:01");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    private static String text(Dialog d) {
        // Reads the message of a platform alert dialog from its standard android.R.id.message
        // view.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static void confirm(Dialog d) {
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] fetch(String url, int expectedCode) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The timeouts make a missing server fail within 5 s instead of blocking the test.
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        assertEquals(url, expectedCode, c.getResponseCode());
        // For a non-200 code the body is not read, since getInputStream throws for error statuses;
        // only the code is checked.
        if (expectedCode != 200) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            // Copies the whole body into memory.
            in.transferTo(out);
        }
        return out.toByteArray();
    }

    // ---- DLNA casting ----

    @Test
    public void castingFindsNoRendererSoPlaybackStaysOnThePhoneWhileTheFileIsServedOverHttp() throws Exception {
        // The Wi-Fi is set before the services are created here.
        onWifi();
        // Android creates the services the app's init started and bound.
        Application a = RuntimeEnvironment.getApplication();
        ServiceController<SimpleHttpService> http = null;
        Intent next;
        // getNextStartedService removes each intent it returns, so the loop drains everything the
        // application started, in order.
        while ((next = shadowOf(a).getNextStartedService()) != null) {
            if (next.getComponent().getClassName().equals(SimpleHttpService.class.getName())) {
                // Only create() runs, so the HTTP service goes through onCreate and no start
                // command is delivered.
                http = Robolectric.buildService(SimpleHttpService.class, next).create();
            } else if (next.getComponent().getClassName().equals(WireUpnpService.class.getName())) {
                ServiceController<WireUpnpService> upnp = Robolectric.buildService(WireUpnpService.class, next).create();
                for (ServiceConnection c : shadowOf(a).getBoundServiceConnections()) {
                    // The connections the application bound are inner classes of
                    // ValbeTiaApplication; those receive the UPnP service's binder, as the system
                    // would when a bind completes.
                    if (c.getClass().getEnclosingClass() == ValbeTiaApplication.class) {
                        c.onServiceConnected(new ComponentName(a, WireUpnpService.class), upnp.get().onBind(next));
                    }
                }
            }
        }
        // Checked before the try, since the finally block calls http.destroy() and needs the
        // service to exist.
        assertNotNull("the app's init starts the HTTP service", http);
        try {
            // The static is filled by the application's connection callback, so it is non-null
            // only if the hand-off above reached it.
            assertNotNull("the app's init binds the UPnP service", PlayerActivity.upnpService);
            // A search with no renderer on the network is expected to leave the device list
            // holding only the phone.
            PlayerActivity.upnpService.getControlPoint().search();
            host.settle(2);

            // The device list: this phone, and no renderer answered the search.
            List<DlnaDeviceAndPhoneInfo> devices = new ArrayList<>();
            DlnaDeviceAndPhoneInfo phone = new DlnaDeviceAndPhoneInfo();
            phone.setPhone(true);
            devices.add(phone);
            PlayerActivity player = (PlayerActivity) host.start(AppHost.intentFor(PlayerActivity.class.getName()));
            // A one-slot array lets the listener lambda record the pick, since lambdas can only
            // capture effectively final locals.
            DlnaDeviceAndPhoneInfo[] picked = new DlnaDeviceAndPhoneInfo[1];
            Dialog list = DialogUtil.showDlnaDeviceListDialog(player, devices, new DLNADeviceListAdapter(player, devices),
                    (dialog, device) -> picked[0] = device);
            ListView lv = list.findViewById(R.id.dialog_lv_dlna_device);
            assertEquals(1, lv.getAdapter().getCount());
            // The row is built directly from the adapter rather than taken from the list's
            // laid-out children.
            View row = lv.getAdapter().getView(0, null, lv);
            assertEquals(List.of("我的手机"), AppHost.texts(row));
            // The chosen mark is visible on the phone row because the phone is the current player.
            assertEquals("this phone plays", View.VISIBLE, row.findViewById(R.id.iv_dlna_device_choosed).getVisibility());
            lv.performItemClick(row, 0, 0);
            assertTrue(picked[0].isPhone());
            // Picking the phone closes the dialog, clears the player's dialog flag and keeps
            // playback on the phone with no renderer selected.
            assertTrue(!list.isShowing() && !player.showDlnaDialog);
            assertTrue(app().isPhonePlay);
            assertNull(app().mCurrentDmrDevice);

            // The HTTP service on this machine: nothing playing yet, then the playing file.
            String url = SimpleHttpService.getWifiIpAddr();
            assertEquals("http://127.0.0.1:5566/WifiLamp", url);
            // With no file set the server answers 404.
            fetch(url, 404);
            // The file is written where downloads for track T10001 are kept; its parent folders
            // are created first.
            File track = new File(FileUtil.getMusicDownloadPath(app(), "T10001"));
            track.getParentFile().mkdirs();
            byte[] bytes = "RIFF-prelude-T10001".getBytes("UTF-8");
            try (FileOutputStream out = new FileOutputStream(track)) {
                out.write(bytes);
            }
            MiniHttpServer.curFilePath = track.getPath(); // what checkDlnaMusic hands the server for a renderer
            assertArrayEquals(bytes, fetch(url, 200));
        } finally {
            // The static path is cleared and the service destroyed even if an assertion fails, so
            // later tests do not find the file still being served.
            MiniHttpServer.curFilePath = null;
            http.destroy();
        }
    }

    // ---- DuerOS ----

    @Test
    public void aSpeakerIsNotReconnectedAfterTheUserDisconnects() {
        DuerDevice speaker = DuerSDK.getDuerDevice("speaker-18", "client-18");
        // Allows up to three reconnect attempts, so a retry is due after the drop below.
        speaker.setMaxReconnectTimes(3);
        // The link drops and a reconnect is due in 2 s; the user disconnects before that.
        speaker.onDisconnected();
        speaker.disconnect();
        // Runs the main looper 5 s ahead, past the 2 s retry delay, so a retry that survived the
        // disconnect would already have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ConnectionStatus.DISCONNECTED, speaker.getLastConnectionStatus());
        // A connect that fails (no speaker here) queues a retry; the user disconnects before it.
        speaker.connect(app());
        // Lets the failing connect finish and queue its retry before the disconnect.
        shadowOf(Looper.getMainLooper()).idle();
        speaker.disconnect();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ConnectionStatus.DISCONNECTED, speaker.getLastConnectionStatus());
    }

    @Test
    public void duerosShowsTheBaiduLoginStateAndTheSearchFindsNoSpeaker() throws Exception {
        String phone = "13900001801";
        // Signs the number in on the server, then logs in through the app's network call to get
        // the user data the screens need.
        AppHost.signIn(phone, "secret18");
        ReturnUserInfo[] login = new ReturnUserInfo[1];
        KukeNetworkManager.kukeLogin(phone, "secret18", 1, new Callback<ReturnUserInfo>() {
            @Override
            public void onResponse(Call<ReturnUserInfo> call, Response<ReturnUserInfo> response) {
                login[0] = response.body();
            }

            @Override
            public void onFailure(Call<ReturnUserInfo> call, Throwable t) {
            }
        });
        // Settles up to 100 times until the callback fills the slot.
        for (int i = 0; i < 100 && login[0] == null; i++) {
            host.settle(1);
        }
        SharePreferenceUtil.saveUserInfo(app(), login[0].getData(), 1); // as N's login keeps the user
        // Reloads the user from preferences so the application sees the signed-in user.
        app().userInfo = SharePreferenceUtil.getUserInfo(app());

        // The user centre's DuerOS entry: not signed in to Baidu, no speaker bound.
        HomepageActivity home = (HomepageActivity) host.start(AppHost.intentFor(HomepageActivity.class.getName()));
        // Switches the home screen to the user-centre tab, then opens its DuerOS entry.
        home.findViewById(R.id.wode_layout).performClick();
        host.settle(1);
        home.findViewById(R.id.rl_usercenter_dueros).performClick();
        host.settle(1);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_login_baidu).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_baidu_info).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_bind_device).getVisibility());
        assertEquals("the help shows on the first visit", View.VISIBLE, home.findViewById(R.id.rl_dueros_help).getVisibility());
        // Back closes the help panel that the first visit showed.
        home.onBackPressed();

        // Binding a speaker first asks for the Baidu sign-in.
        home.findViewById(R.id.rl_bind_device).performClick();
        // Binding before the DuerOS account sign-in shows the statement dialog first.
        Dialog statement = AppHost.dialog();
        assertEquals(home.getString(R.string.baidu_statement), text(statement));
        confirm(statement);

        // Signing in: the statement must be agreed to; then Baidu's sign-in can't be reached here.
        home.findViewById(R.id.rl_login_baidu).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_baidu_statement).getVisibility());
        // Pressing next without the box ticked only shows a toast.
        home.findViewById(R.id.btn_baidu_statement_next).performClick();
        assertEquals(home.getString(R.string.please_agree_statement), AppHost.lastToast());
        ((CheckBox) home.findViewById(R.id.cb_baidu_statement)).setChecked(true);
        home.findViewById(R.id.btn_baidu_statement_next).performClick();
        host.settle(1);
        // The sign-in cannot be reached here, so the screen stays signed out.
        assertEquals("Baidu sign-in is not available", AppHost.lastToast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_login_baidu).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_baidu_info).getVisibility());

        // The pairing guide, then the search: location permission, Bluetooth, then no speaker answers.
        host.start(AppHost.intentFor("com.valbetia.activity.Dueros.DuerosBindHelpActivity"))
                .findViewById(R.id.btn_bind_dueros_guide_next).performClick();
        host.settle(1);
        DuerosFindDeviceActivity find = (DuerosFindDeviceActivity) host.top();
        // The first tap asks for location through a dialog, and confirming it sends the permission
        // request.
        find.findViewById(R.id.btn_find_device_guide).performClick();
        assertEquals(find.getString(R.string.location_alert_info), text(AppHost.dialog()));
        confirm(AppHost.dialog());
        ShadowActivity.PermissionsRequest asked = shadowOf(find).getLastRequestedPermission();
        // The grant is recorded in the shadow, and the activity's result callback is then called
        // by hand with GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        find.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Bluetooth is off", find.getString(R.string.blue_tooth_alert_info), text(AppHost.dialog()));
        confirm(AppHost.dialog());
        // With Bluetooth on, the same button runs the search, which finds no speaker.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        find.findViewById(R.id.btn_find_device_guide).performClick();
        host.settle(1);
        assertEquals(View.VISIBLE, find.findViewById(R.id.ll_dueros_device_find_null).getVisibility());
        assertTrue(AppHost.texts(find.findViewById(R.id.ll_dueros_device_find_null)).contains(find.getString(R.string.dueros_find_device_null)));
        // Refreshing searches again and shows the same empty panel.
        find.findViewById(R.id.btn_dueros_device_find_null_refresh).performClick();
        host.settle(1);
        assertEquals(View.VISIBLE, find.findViewById(R.id.ll_dueros_device_find_null).getVisibility());

        // Activation (Wi-Fi provisioning) on the home network: the password is needed, and no speaker is there.
        onWifi();
        Activity activate = host.start(AppHost.intentFor(DuerosActivateActivity.class.getName()));
        assertEquals("KukeHome", ((TextView) activate.findViewById(R.id.tv_wifi_name)).getText().toString());
        // With the password field empty, next only shows a toast.
        activate.findViewById(R.id.btn_activate_devcie_next).performClick();
        assertEquals(activate.getString(R.string.please_input_wifi_pwd), AppHost.lastToast());
        ((EditText) activate.findViewById(R.id.et_wifi_pwd)).setText("home-pass-1");
        // With a password, provisioning finds no speaker, and the device info area stays
        // invisible.
        activate.findViewById(R.id.btn_activate_devcie_next).performClick();
        assertEquals(activate.getString(R.string.dueros_find_device_null), AppHost.lastToast());
        assertEquals(View.INVISIBLE, activate.findViewById(R.id.rl_find_device_info).getVisibility());
    }
}
