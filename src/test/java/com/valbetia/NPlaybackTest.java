package com.valbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.valbetia.activity.HomepageActivity;
import com.valbetia.bean.AlbumInfo;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.bean.MusicInfo;
import com.valbetia.db.KukeDBManager;
import com.valbetia.fragment.RecordsDetailFragment;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.service.KKBroadcastReceiver;
import com.valbetia.utils.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The middle version's playback, downloads, recent plays and wallet: the right to play or download
 * is the stand-in server's (only this test makes a user paid), the player plays through N's local
 * play server on localhost:5000, which fetches from the stand-in server and caches.
 */
@RunWith(RobolectricTestRunner.class)
// N's local play server binds localhost:5000 once per JVM, at the first application's start: the
// playback test runs first, while the server it plays through is that of its own application.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NPlaybackTest {

    private final AppHost host = new AppHost();
    /** The services started so far, one each, as Android keeps them. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    /** The bytes the device's player read from each http source (the proxy URLs). */
    private final Map<String, Integer> streamed = new HashMap<>();

    @Before
    public void server() {
        AppHost.server();
        // Robolectric keeps N's statics (its KukeDBManager) from test to test: each test starts with no
        // downloaded or cached tracks.
        List<String> downloaded = new ArrayList<>();
        for (MusicInfo m : db().getDownloadlist()) downloaded.add(m.getLcode());
        db().deleteDownloadFile(downloaded);
        db().clearCacheListDBInfos();
        // The media player is a device: it reads an http source to its end, as a decoder streaming it would.
        ShadowMediaPlayer.setMediaInfoProvider(this::mediaInfo);
    }

    @After
    public void closeScreens() {
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
        host.settle(1);
    }

    private ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String s = sourceOf(source);
        if (s != null && s.startsWith("http")) {
            int n = 0;
            try (InputStream in = new URL(s).openStream()) {
                byte[] b = new byte[8192];
                for (int r; (r = in.read(b)) > 0; ) n += r;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            streamed.put(s, n);
        }
        return new ShadowMediaPlayer.MediaInfo(30_000, 10);
    }

    private static String sourceOf(DataSource source) {
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            Object v = f.get(source);
            return v == null ? null : v.toString();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Lets the app run for the seconds given, handing every started service its intents as Android does. */
    private void run(int seconds) {
        Application app = RuntimeEnvironment.getApplication();
        for (int s = 0; s < seconds * 2; s++) {
            Intent i;
            while ((i = shadowOf(app).getNextStartedService()) != null) {
                final Intent intent = i;
                ServiceController<? extends Service> c = services.computeIfAbsent(intent.getComponent().getClassName(), k -> {
                    try {
                        return Robolectric.buildService(Class.forName(k).asSubclass(Service.class), intent).create();
                    } catch (ClassNotFoundException e) {
                        throw new IllegalArgumentException(e);
                    }
                });
                c.withIntent(intent).startCommand(0, ++startId);
            }
            host.settle(1);
        }
    }

    private static ValbeTiaApplication app() {
        return ValbeTiaApplication.getApplication();
    }

    private static KukeDBManager db() {
        return app().getKukeDBManager();
    }

    /** The home screen with an album's page opened on it, as the catalogue rows open it. */
    private HomepageActivity albumPage(String itemcode) {
        HomepageActivity home = (HomepageActivity) host.start(AppHost.intentFor("com.valbetia.activity.HomepageActivity"));
        AlbumInfo album = new AlbumInfo();
        album.setItemcode(itemcode);
        Bundle b = new Bundle();
        b.putParcelable("albumInfo", album);
        home.replaceFragment(home.getSupportFragmentManager().getFragments().get(0), RecordsDetailFragment.newInstance(b));
        run(2);
        return home;
    }

    private static String lcode() {
        return ValbeTiaApplication.getCurrentPlayingMusicLcode();
    }

    /**
     * An unpaid user is refused with the app's message and nothing plays; once paid (test code),
     * play all plays the album's first track through the local play server, which caches it (file and
     * CacheList); next, a row of the play list, the sleep timer's end (pause) and a lost network follow.
     */
    @Test
    public void checksTheRightToPlayThenPlaysThroughTheLocalServer() {
        String phone = "13900006001";
        host.nSignIn(phone, "secret12", true);
        HomepageActivity home = albumPage("VB1002");

        host.tapOnce(home.findViewById(R.id.album_palyall), 0);
        run(3);
        assertEquals(home.getString(R.string.play_permission_fail), AppHost.toast());
        assertEquals("stopped", 10, ValbeTiaApplication.mediaPlayerStatus);
        assertTrue("nothing streamed", streamed.isEmpty());

        AppHost.server().setMemberUntil(phone, System.currentTimeMillis() + 86_400_000L);
        host.tapOnce(home.findViewById(R.id.album_palyall), 0);
        run(3);
        assertEquals(3, app().getPlayingList().size());
        assertEquals("T10008", lcode());
        // (the local play server listens on 5000 in this JVM only if no other app JVM holds the port)
        assertEquals("playing; streamed " + streamed + "; cached " + new File(FileUtil.getMusicCachePath(app(), "T10008")).length(),
                12, ValbeTiaApplication.mediaPlayerStatus);
        String proxied = streamed.keySet().iterator().next();
        assertTrue(proxied, proxied.startsWith("http://localhost:5000/kukeproxy?") && proxied.contains("lcode=T10008"));
        File cached = new File(FileUtil.getMusicCachePath(app(), "T10008"));
        assertEquals("cached what it served", (long) streamed.get(proxied), cached.length());
        assertEquals(cached.getAbsolutePath(), db().checkMusicLocalPath("T10008"));

        host.tapOnce(home.findViewById(R.id.homepage_music_next_layout), 0);
        run(3);
        assertEquals("T10009", lcode());
        assertEquals(12, ValbeTiaApplication.mediaPlayerStatus);

        Activity list = host.start(AppHost.intentFor("com.valbetia.activity.PlayerListActivity"));
        ListView lv = list.findViewById(R.id.playerlist_lv);
        assertEquals(3, lv.getAdapter().getCount());
        assertTrue(AppHost.texts(list.getWindow().getDecorView()).contains(list.getString(R.string.playerlist_title, 3)));
        lv.performItemClick(null, 2, 2);
        run(3);
        assertEquals("T10010", lcode());
        assertEquals(12, ValbeTiaApplication.mediaPlayerStatus);
        assertEquals("each track played is cached", 3, db().getCacheMusicList().size());

        // the sleep timer's alarm ends playback
        Application a = RuntimeEnvironment.getApplication();
        a.sendBroadcast(new Intent(a, KKBroadcastReceiver.class).setAction(KKBroadcastReceiver.NOTIFICATION_STOP_PLAY));
        run(2);
        assertEquals("paused", 13, ValbeTiaApplication.mediaPlayerStatus);

        // the network goes: the app knows, says so, and a play is refused
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        run(1);
        assertFalse(app().isNetworkConnect);
        assertEquals(a.getString(R.string.network_connect_fail), AppHost.toast());
    }

    /** A track of the stand-in catalogue as N's lists hold it. */
    private static MusicInfo track(String lcode, String itemcode, String title) {
        MusicInfo m = new MusicInfo();
        m.setLcode(lcode);
        m.setItemcode(itemcode);
        m.setTitle(title);
        m.setWorkId("W1");
        return m;
    }

    /** Clicks a row of a plain list (or, unless childId is 0, a view in it), as a finger on the row does. */
    private static void clickListRow(ListView lv, int position, int childId) {
        View row = lv.getAdapter().getView(position, null, lv);
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }

    /** The user centre tab of N's home, with one of its entries opened. */
    private HomepageActivity userCentre(int entry) {
        HomepageActivity home = (HomepageActivity) host.start(AppHost.intentFor("com.valbetia.activity.HomepageActivity"));
        home.findViewById(R.id.wode_layout).performClick();
        run(1);
        home.findViewById(entry).performClick();
        run(1);
        return home;
    }

    /** A ringing call pauses playback; hanging up after answering it resumes. */
    @Test
    public void playbackResumesAfterAnAnsweredCall() {
        String phone = "13900006021";
        host.nSignIn(phone, "secret12", true);
        AppHost.server().setMemberUntil(phone, System.currentTimeMillis() + 86_400_000L);
        HomepageActivity home = albumPage("VB1002");
        host.tapOnce(home.findViewById(R.id.album_palyall), 0);
        run(3);
        assertEquals(12, ValbeTiaApplication.mediaPlayerStatus);

        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals("a ringing call pauses", 13, ValbeTiaApplication.mediaPlayerStatus);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals("hanging up resumes", 12, ValbeTiaApplication.mediaPlayerStatus);
    }

    /**
     * Recently played lists the tracks the player cached (CacheList), and its editor deletes the
     * chosen ones, rows and files; deleting with nothing chosen is refused.
     */
    @Test
    public void recentlyPlayedListsTheCacheAndDeletesChosenTracks() throws Exception {
        String[][] played = {{"T10011", "VB1003", "Nocturne one"}, {"T10012", "VB1003", "Nocturne two"}, {"T10017", "VB1004", "Overture"}};
        for (String[] t : played) {
            // as the local play server leaves a finished track: its file in the cache and its row
            File f = new File(FileUtil.getMusicCachePath(app(), t[0]));
            java.nio.file.Files.write(f.toPath(), new byte[1000 + t[0].hashCode() % 100]);
            MusicInfo m = track(t[0], t[1], t[2]);
            m.setLength((int) f.length());
            db().addMusicToCacheDB(m);
        }
        HomepageActivity home = userCentre(R.id.rl_usercenter_lastplay);
        ListView lv = home.findViewById(R.id.lastplay_lv);
        assertEquals(3, lv.getAdapter().getCount());
        // the latest played first
        assertTrue(AppHost.texts(lv.getAdapter().getView(0, null, lv)).get(0).startsWith("Overture"));
        assertTrue(AppHost.texts(lv.getAdapter().getView(2, null, lv)).get(0).startsWith("Nocturne one"));

        home.findViewById(R.id.include_editor).performClick();
        run(1);
        Activity editor = host.top();
        assertEquals("com.valbetia.activity.UserLastPlayEditorActivity", editor.getClass().getName());
        editor.findViewById(R.id.includebottom_delete).performClick();
        assertEquals(editor.getString(R.string.delete_list_null), AppHost.lastToast());

        ListView elv = editor.findViewById(R.id.lastplayeditor_lv);
        clickListRow(elv, 0, 0);
        clickListRow(elv, 2, R.id.item_lastplayeditorselectedimg);
        editor.findViewById(R.id.includebottom_delete).performClick();
        run(1);
        assertEquals(1, elv.getAdapter().getCount());
        List<MusicInfo> left = db().getCacheMusicList();
        assertEquals(1, left.size());
        assertEquals("T10012", left.get(0).getLcode());
        assertFalse(new File(FileUtil.getMusicCachePath(app(), "T10011")).exists());
        assertFalse(new File(FileUtil.getMusicCachePath(app(), "T10017")).exists());
        assertTrue(new File(FileUtil.getMusicCachePath(app(), "T10012")).exists());
    }

    /** FileDownloader's download service, bound as Android binds it (the library runs it in its own process there). */
    private void bindDownloadService() {
        Application a = RuntimeEnvironment.getApplication();
        Intent i = new Intent(a, com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class);
        ServiceController<com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService> c =
                Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class, i).create();
        services.put(i.getComponent().getClassName(), c);
        shadowOf(a).setComponentNameAndServiceForBindService(i.getComponent(), c.get().onBind(i));
        // the device's storage has room (FileDownloader checks the free space before it writes)
        org.robolectric.shadows.ShadowStatFs.registerStats(new File(FileUtil.getMusicDownloadPath(a, "x")).getParentFile(), 1_000_000, 500_000, 500_000);
    }

    /** The keyword of the user's latest order, as the order list (kuke/userCenter/userBill) gives it. */
    private String latestOrder() {
        com.valbetia.bean.ReturnUserOrderInfo r = host.answer(cb ->
                KukeNetworkManager.getOrderList(app().userInfo.getUid(), app().userInfo.getSsoid(), 1, cb));
        return r.getData().getResultList().get(0).getKeyword();
    }

    /**
     * Downloading an album an unpaid user hasn't bought offers the payment ways; the balance is
     * too small to choose and Alipay ends unpaid, so nothing downloads. Once test code marks the order
     * paid, the download downloads every track and the cover into FileUtil's paths and records them.
     */
    @Test
    public void downloadOffersPaymentThenDownloadsTheBoughtAlbum() {
        String phone = "13900006005";
        host.nSignIn(phone, "secret12", true);
        bindDownloadService();
        HomepageActivity home = albumPage("VB1006");

        home.findViewById(R.id.album_download).performClick();
        run(2);
        android.app.Dialog pay = AppHost.dialog();
        assertNotNull("payment ways offered", pay);
        assertTrue(AppHost.texts(pay.getWindow().getDecorView()).contains(home.getString(R.string.dialogpay_residualamountinsufficient)));
        assertFalse("a balance too small can't be chosen", pay.findViewById(R.id.user_money_layout).hasOnClickListeners());
        pay.findViewById(R.id.dialogpay_alipay).performClick();
        run(3);
        assertEquals(home.getString(R.string.pay_waiting), AppHost.toast());
        assertTrue("nothing downloaded", db().getDownloadedlist().isEmpty());

        AppHost.server().setOrderPaid(phone, latestOrder());
        home.findViewById(R.id.album_download).performClick();
        run(12);
        List<MusicInfo> done = db().getDownloadedlist();
        List<String> lcodes = new ArrayList<>();
        for (MusicInfo m : done) {
            lcodes.add(m.getLcode());
            File f = new File(FileUtil.getMusicDownloadPath(app(), m.getLcode()));
            assertTrue(f.getPath(), f.length() > 44);
        }
        java.util.Collections.sort(lcodes);
        assertEquals(java.util.Arrays.asList("T10028", "T10029", "T10030", "T10031"), lcodes);
        assertTrue("cover", new File(FileUtil.getMusicCoverPath(app(), "VB1006")).length() > 0);
    }

    /**
     * Downloaded music lists the downloaded tracks (DownloadMusic); its editor adds the chosen
     * ones to the user's folder on the server, and deletes the chosen ones, rows and files; with
     * nothing chosen, both are refused.
     */
    @Test
    public void downloadedMusicListsAddsToFolderAndDeletes() throws Exception {
        host.nSignIn("13900006007", "secret12", true);
        String[][] got = {{"T10021", "VB1005", "Allegro"}, {"T10022", "VB1005", "Andante"}, {"T10028", "VB1006", "Largo"}};
        for (String[] t : got) {
            // as ValbeTiaApplication.downloadMusic leaves a finished download: its row and its file
            db().addMusicToDownloadDB(track(t[0], t[1], t[2]));
            java.nio.file.Files.write(new File(FileUtil.getMusicDownloadPath(app(), t[0])).toPath(), new byte[2000]);
            db().updateMusicToDownloadDB(t[0]);
        }
        String uid = app().userInfo.getUid(), ssoid = app().userInfo.getSsoid();
        host.answer(cb -> KukeNetworkManager.createFolder(uid, ssoid, "Road trip", 1, "", cb));

        HomepageActivity home = userCentre(R.id.rl_usercenter_localmusic);
        ListView lv = home.findViewById(R.id.localmusic_lv);
        assertEquals(3, lv.getAdapter().getCount());
        home.findViewById(R.id.include_editor).performClick();
        run(1);
        Activity editor = host.top();
        assertEquals("com.valbetia.activity.UserLocalMusicEditorActivity", editor.getClass().getName());
        editor.findViewById(R.id.includebottom_addfolder).performClick();
        assertEquals(editor.getString(R.string.delete_list_null), AppHost.lastToast());

        ListView elv = editor.findViewById(R.id.localmusiceditor_lv);
        int allegro = -1, largo = -1;
        for (int i = 0; i < 3; i++) {
            String lc = ((MusicInfo) elv.getAdapter().getItem(i)).getLcode();
            if (lc.equals("T10021")) allegro = i;
            if (lc.equals("T10028")) largo = i;
        }
        clickListRow(elv, allegro, 0);
        clickListRow(elv, largo, 0);
        editor.findViewById(R.id.includebottom_addfolder).performClick();
        run(2);
        Activity folders = host.top();
        assertEquals("com.valbetia.activity.FolderListActivity", folders.getClass().getName());
        ListView flv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) folders.findViewById(R.id.folder_lv)).getRefreshableView();
        flv.performItemClick(null, 1, 1);
        run(2);
        assertEquals(folders.getString(R.string.add_success), AppHost.toast());
        com.valbetia.bean.ReturnFolderListInfo fl = host.answer(cb -> KukeNetworkManager.getMusicFolderList(uid, ssoid, 1, "createTime", 1, cb));
        int folderId = fl.getData().getResultList().get(0).getId();
        com.valbetia.bean.ReturnMusicFolderDetailInfo in = host.answer(cb -> KukeNetworkManager.getMusicFolderDetail(uid, ssoid, folderId, 1, cb));
        List<String> inFolder = new ArrayList<>();
        for (MusicInfo m : in.getData().getResultList()) inFolder.add(m.getLcode());
        java.util.Collections.sort(inFolder);
        assertEquals(java.util.Arrays.asList("T10021", "T10028"), inFolder);

        // back on the editor, the same choice is deleted
        assertEquals(editor, host.top());
        editor.findViewById(R.id.includebottom_delete).performClick();
        run(1);
        assertEquals(1, elv.getAdapter().getCount());
        assertEquals("T10022", db().getDownloadedlist().get(0).getLcode());
        assertEquals(1, db().getDownloadedlist().size());
        assertFalse(new File(FileUtil.getMusicDownloadPath(app(), "T10021")).exists());
        assertFalse(new File(FileUtil.getMusicDownloadPath(app(), "T10028")).exists());
    }

    /**
     * A downloaded track's row, reused from a waiting track's row, keeps no download button of
     * the waiting track: a tap on it starts nothing.
     */
    @Test
    public void downloadedMusicRowReusedFromAWaitingOneStartsNoDownload() throws Exception {
        host.nSignIn("13900006008", "secret12", true);
        db().addMusicToDownloadDB(track("T10022", "VB1005", "Andante"));
        db().addMusicToDownloadDB(track("T10021", "VB1005", "Allegro"));
        java.nio.file.Files.write(new File(FileUtil.getMusicDownloadPath(app(), "T10021")).toPath(), new byte[2000]);
        db().updateMusicToDownloadDB("T10021");

        HomepageActivity home = userCentre(R.id.rl_usercenter_localmusic);
        ListView lv = home.findViewById(R.id.localmusic_lv);
        assertEquals(2, lv.getAdapter().getCount());
        int waiting = "T10022".equals(((MusicInfo) lv.getAdapter().getItem(0)).getLcode()) ? 0 : 1;
        View row = lv.getAdapter().getView(waiting, null, lv);
        row = lv.getAdapter().getView(1 - waiting, row, lv);
        assertFalse(row.findViewById(R.id.item_downloadbtn).performClick());
    }

    /**
     * Membership plans come from the server and paying for one ends unpaid (Alipay's stand-in
     * doesn't pay), as does a top-up (an empty or non-numeric amount is refused first); membership and
     * balance stay as they were; the order list holds both orders and cancels the chosen one.
     */
    @Test
    public void walletPaymentsEndUnpaidAndOrdersCancel() {
        host.nSignIn("13900006013", "secret12", true);
        String uid = app().userInfo.getUid(), ssoid = app().userInfo.getSsoid();
        HomepageActivity home = userCentre(R.id.usercenter_picture);
        home.findViewById(R.id.myaccount_continuepay).performClick();
        run(2);
        android.widget.GridView plans = home.findViewById(R.id.myaccountcontinuepay_gv);
        com.valbetia.bean.ReturnVipInfo vip = host.answer(cb -> KukeNetworkManager.getVipList(uid, ssoid, cb));
        List<com.valbetia.bean.KukeVipInfo> offered = vip.getData().getAudioPro();
        assertTrue(offered.size() > 1);
        assertEquals(offered.size(), plans.getAdapter().getCount());
        plans.performItemClick(null, 1, 1);
        run(2);
        android.app.Dialog pay = AppHost.dialog();
        assertNotNull("payment ways", pay);
        pay.findViewById(R.id.dialogpay_alipay).performClick();
        run(3);
        assertEquals(home.getString(R.string.pay_waiting), AppHost.toast());

        home.onBackPressed();
        run(1);
        home.findViewById(R.id.myaccount_topup).performClick();
        run(1);
        android.widget.EditText amount = home.findViewById(R.id.myaccounttopup_inputmoney);
        home.findViewById(R.id.myaccount_confirm).performClick();
        assertEquals(home.getString(R.string.input_not_null), AppHost.lastToast());
        amount.setText("3o");
        home.findViewById(R.id.myaccount_confirm).performClick();
        assertEquals(home.getString(R.string.please_input_num), AppHost.lastToast());
        amount.setText("30");
        home.findViewById(R.id.myaccount_confirm).performClick();
        run(1);
        AppHost.dialog().findViewById(R.id.dialog_pay_third_alipay).performClick();
        run(3);
        assertEquals(home.getString(R.string.pay_waiting), AppHost.toast());

        com.valbetia.bean.ReturnUserMoneyInfo money = host.answer(cb -> KukeNetworkManager.getUserMoney(uid, ssoid, cb));
        assertEquals("0.00", money.getData().getRemain_money());
        com.valbetia.bean.ReturnUserAccountWithMoneyInfo me = host.answer(cb -> KukeNetworkManager.getUserInfo(uid, ssoid, cb));
        assertTrue("no membership", me.getData().getAudio_date() == null || me.getData().getAudio_date().isEmpty());

        home.onBackPressed();
        home.onBackPressed();
        run(1);
        home.findViewById(R.id.rl_usercenter_userorder).performClick();
        run(2);
        ListView orders = ((com.handmark.pulltorefresh.library.PullToRefreshListView) home.findViewById(R.id.order_lv)).getRefreshableView();
        android.widget.ListAdapter rows = orders.getAdapter();
        assertEquals(2 + orders.getHeaderViewsCount() + orders.getFooterViewsCount(), rows.getCount());
        int topUp = -1;
        List<String> items = new ArrayList<>();
        for (int i = orders.getHeaderViewsCount(); i < rows.getCount() - orders.getFooterViewsCount(); i++) {
            com.valbetia.bean.OrderInfo o = (com.valbetia.bean.OrderInfo) rows.getItem(i);
            items.add(o.getItem_id() + " " + o.getCost_price());
            if (o.getItem_name().equals("账户充值")) topUp = i;
        }
        assertTrue(items.toString(), items.contains(offered.get(1).getId() + " " + offered.get(1).getPrice()) && items.contains("500 30"));
        clickListRow(orders, topUp, R.id.userorder_cancel);
        run(2);
        assertEquals(1 + orders.getHeaderViewsCount() + orders.getFooterViewsCount(), orders.getAdapter().getCount());
        com.valbetia.bean.ReturnUserOrderInfo left = host.answer(cb -> KukeNetworkManager.getOrderList(uid, ssoid, 1, cb));
        assertEquals(1, left.getData().getResultList().size());
        assertEquals(offered.get(1).getId(), left.getData().getResultList().get(0).getItem_id());
    }
}
