package com.valbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetia.auth.UserOauth;
import com.valbetia.auth.model.User;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.download.AlbumCacheDBUtils;
import com.valbetia.download.DownloadAlbumDBInfo;
import com.valbetia.download.DownloadDBInfo;
import com.valbetia.download.DownloadManager;
import com.valbetia.download.PlayListDBUtils;
import com.valbetia.mediaplayer.PlayerEngImp;
import com.valbetia.service.MediaPlayerService;
import com.valbetia.ui.activity.AlbumInfoActivity;
import com.valbetia.ui.activity.OrderPayActivity;
import com.valbetia.ui.activity.PlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/**
 * The oldest version's (U) album page, player and CD shelf, each from its screen: the album's
 * details, favourite and download (paid by test code only), playing it through MediaPlayerService
 * on the stand-in server's media, and listing and deleting what was downloaded or cached.
 */
@RunWith(RobolectricTestRunner.class)
public class UPlaybackTest {

    private static final long DAY = 86_400_000L;

    private final AppHost host = new AppHost();
    private StubServer server;
    private ServiceController<MediaPlayerService> service;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        // a new process: U's singletons open this run's databases and screens again
        for (Class<?> c : new Class<?>[]{DownloadManager.class, PlayListDBUtils.class, AlbumCacheDBUtils.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    /** A user of the shared accounts, signed in as U's LoginActivity does: the user kept, then the play status. */
    private static User uSignIn(String phone, String password) throws Exception {
        AppHost.signIn(phone, password);
        User user = (User) UserOauth.userLoginByUP(phone, password).getObject();
        assertFalse(user.getUid().isEmpty());
        AuthTools.SaveUser(user, phone, password);
        AuthTools.saveUserPlayStatus(UserOauth.userPlayAudio());
        return user;
    }

    /** Lets the app run, creating MediaPlayerService for the intents that start it, as Android does. */
    private void run(int seconds) {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < seconds; i++) {
            host.settle(1);
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (!MediaPlayerService.class.getName().equals(next.getComponent().getClassName())) continue;
                if (service == null) service = Robolectric.buildService(MediaPlayerService.class, next).create();
                service.withIntent(next).startCommand(0, 1);
            }
        }
    }

    private Activity start(String name, Intent extras) {
        Intent i = AppHost.intentFor("com.valbetia.ui.activity." + name);
        if (extras != null) i.putExtras(extras);
        return host.start(i);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static List<String> dialogTexts() {
        Dialog d = AppHost.dialog();
        return d == null ? Collections.emptyList() : AppHost.texts(d.getWindow().getDecorView());
    }

    private static PlayerEngImp engine() {
        return ((ValbeTiaApplication.IntentPlayerEngine) ValbeTiaApplication.getInstance().getPlayerEngineInterface()).getRealEng();
    }

    private static String playingCode() {
        PlayerEngImp e = engine();
        return e == null || e.mCurrMediaPlayer == null || !e.isPlaying() ? null : e.mCurrMediaPlayer.playlistEntry.getLCode();
    }

    private static void clickListRow(ListView lv, int position) {
        ListAdapter a = lv.getAdapter();
        lv.performItemClick(a.getView(position, null, lv), position, a.getItemId(position));
    }

    /** Hands a finished screen's result to the screen that started it for a result, as Android does. */
    private static void returnResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Opens a track row's options (its image), then taps one of them. */
    private void rowOption(ListView list, int position, int optionId) {
        ListAdapter a = list.getAdapter();
        a.getView(position, null, list).findViewById(R.id.album_info_activity_item_img).performClick();
        host.settle(1);
        a.getView(position, null, list).findViewById(optionId).performClick();
        host.settle(1);
    }

    /** Opens a row's options and reads its collect button's label. */
    private String collectLabel(ListView list, int position) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.album_info_activity_item_img).performClick();
        host.settle(1);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.albuminfo_item_collect_name)).getText().toString();
    }

    private static List<String> column(android.net.Uri uri, String name) {
        List<String> l = new java.util.ArrayList<>();
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{name}, null, null, null)) {
            while (c != null && c.moveToNext()) l.add(c.getString(0));
        }
        return l;
    }

    /** Buys the download of the track in this row: the purchase dialog, the order, then the pay screen (left open). */
    private Activity[] buyRow(Activity album, ListView list, int position) {
        rowOption(list, position, R.id.album_info_activity_item_download);
        AppHost.dialog().findViewById(R.id.dialog_confirm_btn).performClick();
        host.settle(1);
        Activity create = host.top();
        create.findViewById(R.id.order_middle_summit_btn).performClick();
        host.settle(2);
        Activity pay = host.top();
        assertTrue(pay instanceof OrderPayActivity);
        pay.findViewById(R.id.order_pay_middle_summit_btn).performClick();
        host.settle(2);
        return new Activity[]{create, pay};
    }

    /** Buys the track in this row and pays: test code marks the order paid, then the pay screen confirms it and the page downloads. */
    private void paidDownload(String phone, Activity album, ListView list, int position) {
        Activity[] screens = buyRow(album, list, position);
        String order = ((TextView) screens[1].findViewById(R.id.order_pay_num)).getText().toString().replace(string(R.string.order_num), "").trim();
        server.setOrderPaid(phone, order);
        AppHost.dialog().dismiss();
        screens[1].findViewById(R.id.order_pay_middle_summit_btn).performClick();
        host.settle(2);
        assertEquals(string(R.string.pay_success), dialogTexts().get(0));
        AppHost.dialog().findViewById(R.id.dialog_btn).performClick();
        returnResult(screens[1], screens[0]);
        returnResult(screens[0], album);
        host.settle(4);
    }

    @Test
    public void albumPageDetailsFavouriteAndPaidDownload() throws Exception {
        String phone = "13900000601";
        uSignIn(phone, "pass0601");
        Activity album = start("AlbumInfoActivity", new Intent().putExtra("itemCode", "VB1001"));
        String info = ((TextView) album.findViewById(R.id.album_info_activity_infotext)).getText().toString();
        assertTrue(info, info.startsWith("Velvet Quartets") && info.endsWith("共7首单曲"));
        ListView list = album.findViewById(R.id.album_info_activity_list);
        // two works of 4 and 3 tracks: a header row before each work
        assertEquals(9, list.getAdapter().getCount());

        album.findViewById(R.id.album_info_activity_infobutton).performClick();
        host.settle(1);
        Activity intro = host.top();
        List<String> about = AppHost.texts(intro.getWindow().getDecorView());
        assertTrue(about.toString(), about.contains("专辑编号：VB1001") && about.contains("唱片公司：Meridian Classics"));
        intro.finish();
        host.settle(1);

        album.findViewById(R.id.album_info_activity_collect).performClick();
        host.settle(2);
        assertEquals(string(R.string.collect_success), AppHost.lastToast());
        rowOption(list, 3, R.id.album_info_activity_item_collect);
        host.settle(1);
        assertEquals(string(R.string.collect_success), AppHost.lastToast());
        // the server keeps both: the page opened again shows the album and that track (not another) as collected
        Activity again = start("AlbumInfoActivity", new Intent().putExtra("itemCode", "VB1001"));
        assertEquals(string(R.string.musicroom_cancel),
                ((TextView) again.findViewById(R.id.album_info_activity_collect_text)).getText().toString());
        ListView againList = again.findViewById(R.id.album_info_activity_list);
        assertEquals(string(R.string.musicroom_cancel), collectLabel(againList, 3));
        assertEquals(string(R.string.albuminfo_item_collect), collectLabel(againList, 4));
        again.finish();
        host.settle(1);

        // unpaid: the pay screen finds no payment made; leaving it refuses the download
        Activity[] first = buyRow(album, list, 1);
        assertEquals(string(R.string.order_install_upp), dialogTexts().get(0));
        first[1].onBackPressed();
        returnResult(first[1], first[0]);
        returnResult(first[0], album);
        host.settle(2);
        assertEquals("付款失败,请重新支付", AppHost.lastToast());
        assertTrue(column(DownloadAlbumDBInfo.AlbumDBInfo.CONTENT_URI, "albumid").isEmpty());
        assertTrue(column(DownloadDBInfo.DownloadInfo.CONTENT_URI, "internetpath").isEmpty());

        // paid (test code marks the order paid, as the payment provider's notice would): the track is downloaded
        paidDownload(phone, album, list, 2);
        File track = new File(RuntimeEnvironment.getApplication().getFilesDir(), "kuke/VB1001/T10002_full_wm_192.mp3");
        assertTrue(track.length() > 0);
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "kuke/VB1001/T10001_full_wm_192.mp3").exists());
        assertEquals(List.of("VB1001"), column(DownloadAlbumDBInfo.AlbumDBInfo.CONTENT_URI, "albumid"));
    }

    /** A track collected on the album page, then taken out of the favourites elsewhere: back on the page, its row shows it as not collected. */
    @Test
    public void trackUncollectedElsewhereIsShownUncollectedOnReturn() throws Exception {
        uSignIn("13900000611", "pass0611");
        Activity album = start("AlbumInfoActivity", new Intent().putExtra("itemCode", "VB1001"));
        ListView list = album.findViewById(R.id.album_info_activity_list);
        rowOption(list, 3, R.id.album_info_activity_item_collect);
        assertEquals(string(R.string.collect_success), AppHost.lastToast());
        album.findViewById(R.id.album_info_activity_infobutton).performClick();
        host.settle(1);
        // meanwhile the track (row 3: T10003) leaves the favourites, as the music room takes it out
        java.util.Map<String, String> form = new java.util.HashMap<>();
        form.put("type", "2");
        form.put("userid", ValbeTiaApplication.getUserID());
        form.put("sourceid", "T10003");
        form.put("desc", "");
        assertTrue(com.kuke.soap.SoapClient.execute(URLConstant.URL + URLConstant.CANCELFAVORITES, form).contains("ok"));
        host.top().finish();
        host.settle(2);
        assertEquals(string(R.string.albuminfo_item_collect),
                ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.albuminfo_item_collect_name)).getText().toString());
    }

    private static android.widget.GridView grid(Activity shelf) {
        return shelf.findViewById(R.id.cdshelf_album_fragment_gridview);
    }

    /** Taps an album of the shelf's grid. */
    private void openItem(Activity shelf, int position) {
        android.widget.GridView g = grid(shelf);
        g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
        run(2);
    }

    /** Edit, the album's delete button, save. */
    private void deleteItem(Activity shelf, int position) {
        shelf.findViewById(R.id.cdshelf_activity_editbutton).performClick();
        android.widget.GridView g = grid(shelf);
        g.getAdapter().getView(position, null, g).findViewById(R.id.cdshelf_album_fragment_item_delete).performClick();
        shelf.findViewById(R.id.cdshelf_activity_editbutton).performClick();
        run(2);
    }

    private static List<String> shelfTexts(Activity shelf) {
        android.widget.GridView grid = shelf.findViewById(R.id.cdshelf_album_fragment_gridview);
        List<String> l = new java.util.ArrayList<>();
        for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++)
            l.addAll(AppHost.texts(grid.getAdapter().getView(i, null, grid)));
        return l;
    }

    @Test
    public void shelfListsAndDeletesDownloadsAndCache() throws Exception {
        String phone = "13900000801";
        uSignIn(phone, "pass0801");
        server.setMemberUntil(phone, System.currentTimeMillis() + 30 * DAY);
        uSignIn(phone, "pass0801");
        // a track of each of two albums bought and downloaded, another track played (and so cached)
        Activity a1 = start("AlbumInfoActivity", new Intent().putExtra("itemCode", "VB1001"));
        ListView l1 = a1.findViewById(R.id.album_info_activity_list);
        paidDownload(phone, a1, l1, 1);
        Activity a2 = start("AlbumInfoActivity", new Intent().putExtra("itemCode", "VB1002"));
        ListView l2 = a2.findViewById(R.id.album_info_activity_list);
        paidDownload(phone, a2, l2, 1);
        clickListRow(l2, 2);
        run(5);

        Activity shelf = start("CDShelfActivity", null);
        run(2);
        // the cache: the played track's album, then the track
        assertEquals(List.of("Paper BoatsPaper Boats"), shelfTexts(shelf));
        openItem(shelf, 0);
        assertTrue(AppHost.texts(host.top().getWindow().getDecorView()).get(1).endsWith("共1首单曲"));
        host.top().finish();
        run(1);
        shelf.findViewById(R.id.cdshelf_activity_music).performClick();
        run(2);
        List<String> texts = AppHost.texts(shelf.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Adagio e staccatoAdagio e staccato") && !texts.contains("OvertureOverture"));
        // the downloads: the two bought tracks, then their two albums
        shelf.findViewById(R.id.cdshelf_activity_mydownload).performClick();
        run(2);
        texts = AppHost.texts(shelf.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("OvertureOverture", "PreludePrelude")) && !texts.contains("AllemandeAllemande"));
        shelf.findViewById(R.id.cdshelf_activity_album).performClick();
        run(2);
        assertEquals(List.of("Paper BoatsPaper Boats", "Velvet QuartetsVelvet Quartets"), shelfTexts(shelf));
        openItem(shelf, 1);
        assertTrue(AppHost.texts(host.top().getWindow().getDecorView()).get(1).endsWith("共1首单曲"));
        host.top().finish();
        run(1);

        // delete one downloaded album: its files go, the other album stays
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        deleteItem(shelf, 1);
        assertFalse(new File(files, "kuke/VB1001").exists());
        assertTrue(new File(files, "kuke/VB1002/T10008_full_wm_192.mp3").exists());
        assertEquals(List.of("Paper BoatsPaper Boats"), shelfTexts(shelf));
        // and the cached album
        shelf.findViewById(R.id.cdshelf_activity_mycache).performClick();
        run(2);
        deleteItem(shelf, 0);
        assertFalse(new File(files, "kuke/" + GloablContanst.MusicCachingPath + "/VB1002").exists());
        assertTrue(AlbumCacheDBUtils.getInstance(shelf).getCacheAlbums().isEmpty());
        assertEquals(List.of(), shelfTexts(shelf));
        // the shelf opened again lists what is left: the one downloaded album
        Activity again = start("CDShelfActivity", null);
        again.findViewById(R.id.cdshelf_activity_mydownload).performClick();
        run(2);
        assertEquals(List.of("Paper BoatsPaper Boats"), shelfTexts(again));
        assertEquals(List.of("VB1002"), column(DownloadAlbumDBInfo.AlbumDBInfo.CONTENT_URI, "albumid"));
    }

    @Test
    public void playerPlaysTheQueueOnlyForAPaidUser() throws Exception {
        String phone = "13900000701";
        uSignIn(phone, "pass0701");
        Activity album = start("AlbumInfoActivity", new Intent().putExtra("itemCode", "VB1001"));
        album.findViewById(R.id.album_info_activity_playall).performClick();
        run(2);
        assertEquals(string(R.string.play_status_fail), dialogTexts().get(0));
        AppHost.dialog().findViewById(R.id.dialog_btn).performClick();
        assertNull(service);

        server.setMemberUntil(phone, System.currentTimeMillis() + 30 * DAY);
        uSignIn(phone, "pass0701");
        album.findViewById(R.id.album_info_activity_playall).performClick();
        run(4);
        Activity play = host.top();
        assertTrue(play instanceof PlayActivity);
        assertEquals("T10001", playingCode());
        File cached = new File(RuntimeEnvironment.getApplication().getFilesDir(), "kuke/" + GloablContanst.MusicCachingPath + "/VB1001/T10001_full_wm_192.mp3");
        assertTrue(cached.length() > 0);

        play.findViewById(R.id.playactivity_playbutton).performClick();
        run(1);
        assertFalse(engine().isPlaying());
        play.findViewById(R.id.playactivity_playbutton).performClick();
        run(1);
        assertEquals("T10001", playingCode());
        play.findViewById(R.id.playactivity_next).performClick();
        run(3);
        assertEquals("T10002", playingCode());
        play.findViewById(R.id.playactivity_pre).performClick();
        run(3);
        assertEquals("T10001", playingCode());

        Activity queue = start("PlayListActivity", null);
        ListView rows = queue.findViewById(R.id.playlist_activity_list);
        assertEquals(7, rows.getAdapter().getCount());
        assertTrue(AppHost.texts(rows.getAdapter().getView(3, null, rows)).get(0).contains("Sarabande"));
        clickListRow(rows, 3);
        run(3);
        assertEquals("T10004", playingCode());
        assertTrue(host.top() instanceof PlayActivity);
    }

    /**
     * The player screen: a track whose stream ended early and whose cached copy is gone stops with an
     * error; a tap on the cover opens the album page once, and a later track of another album opens
     * none; signed out, the screen is empty and its controls do nothing.
     */
    @Test
    public void playerScreenShowsFailedResumeOpensAlbumOnlyOnTapAndIsEmptySignedOut() throws Exception {
        String phone = "13900000721";
        uSignIn(phone, "pass0721");
        server.setMemberUntil(phone, System.currentTimeMillis() + 30 * DAY);
        uSignIn(phone, "pass0721");
        start("AlbumInfoActivity", new Intent().putExtra("itemCode", "VB1001")).findViewById(R.id.album_info_activity_playall).performClick();
        run(4);
        assertEquals("T10001", playingCode());
        // the stream ends a minute in, and the cached copy it would resume from is gone
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "kuke/" + GloablContanst.MusicCachingPath + "/VB1001/T10001_full_wm_192.mp3").delete();
        ShadowMediaPlayer player = shadowOf(engine().mCurrMediaPlayer);
        player.setCurrentPosition(60000);
        player.invokeCompletionListener();
        run(1);
        assertEquals("Play error !", AppHost.lastToast());
        assertNull(engine().mCurrMediaPlayer);

        // opened from home, with no album: the cover opens the album page once its details arrive
        Activity play = start("PlayActivity", null);
        play.findViewById(R.id.playactivity_album_img).performClick();
        run(2);
        assertTrue(host.top() instanceof AlbumInfoActivity);
        host.top().finish();
        run(1);
        // a track of another album added to the queue, then reached with "previous"
        Activity other = start("AlbumInfoActivity", new Intent().putExtra("itemCode", "VB1002"));
        rowOption(other.findViewById(R.id.album_info_activity_list), 1, R.id.album_info_activity_item_add);
        other.finish();
        run(2);
        play.findViewById(R.id.playactivity_pre).performClick();
        run(3);
        assertEquals("T10008", playingCode());
        assertSame(play, host.top());

        // signed out, the player opened from home shows the way to the library and plays nothing
        Activity centre = start("AccountCenterActivity", null);
        centre.findViewById(R.id.account_sign_out).performClick();
        AppHost.dialog().findViewById(R.id.dialog_confirm_btn).performClick();
        run(1);
        host.top().findViewById(R.id.homepage_topbar_music).performClick();
        run(1);
        Activity empty = host.top();
        assertTrue(empty instanceof PlayActivity);
        assertEquals(string(R.string.into_musiclibrary), ((TextView) empty.findViewById(R.id.playactivity_albuminfo)).getText().toString());
        empty.findViewById(R.id.playactivity_playbutton).performClick();
        run(2);
        assertFalse(engine().isPlaying());
    }

    /** A track added to the queue from a row of its album page: the queue takes it and no database stays open. */
    @Test
    public void trackAddedToTheQueueLeavesNoDatabaseOpen() {
        Activity album = start("AlbumInfoActivity", new Intent().putExtra("itemCode", "VB1001"));
        int open = org.robolectric.shadows.ShadowCloseGuard.getErrors().size();
        rowOption(album.findViewById(R.id.album_info_activity_list), 3, R.id.album_info_activity_item_add);
        run(2);
        assertEquals(1, ValbeTiaApplication.getInstance().fetchPlaylist().size());
        assertEquals(open, org.robolectric.shadows.ShadowCloseGuard.getErrors().size());
    }
}
