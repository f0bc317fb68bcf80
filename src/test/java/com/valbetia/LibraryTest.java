/*
 * Checks the library features through the real screens: each test signs in as its own phone
 * number, so the folders and favourites one test creates are not seen by another, then clicks
 * through home, detail and list screens and reads back texts, toasts and row counts. Some tests
 * also call the API directly, to seed data or to check what the server holds. The helpers share
 * one AppHost; results between screens are handed over by hand with returnResult, and closeScreens
 * after each test keeps host.top() pointing at the current test's screens.
 */
package com.valbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valbetia.AppHost.clickRow;
import static com.valbetia.AppHost.toast;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.valbetia.Utils.PlayListData;
import com.valbetia.Utils.UserLiveData;
import com.valbetia.activity.ClipDetailActivity;
import com.valbetia.activity.CollectionAlbumActivity;
import com.valbetia.activity.CollectionSongsActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.activity.MyClipActivity;
import com.valbetia.activity.ScanActivity;
import com.valbetia.bean.PlayTrack;
import com.valbetia.bean.SongSheet;

import network.RetrofitClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * My library: folders, favourite albums, favourite playlists and favourite works, all behind
 * login and kept per user by the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private final AppHost host = new AppHost();

    @Before
    public void server() {
        AppHost.server();
    }

    /** Closes this test's screens, so the next test's "top activity" is its own. */
    @After
    public void closeScreens() {
        // Without this, screens left by one test would still be on top when the next test asks
        // host.top().
        ActivityUtils.finishAllActivities();
        host.settle(1);
    }

    /** The library tab of a freshly started home screen. */
    private Activity libraryTab() {
        // Starts HomeActivity by class name and switches to the library radio button; the caller
        // gets home itself, whose views then show the library lists.
        Activity home = host.start(AppHost.intentFor("com.valbetia.activity.HomeActivity"));
        home.findViewById(R.id.sound_record_rb).performClick();
        host.settle(1);
        return home;
    }

    /** Types into the showing InputDialog and confirms it. */
    private void inputAndConfirm(String text) {
        Dialog d = AppHost.dialog();
        assertNotNull("input dialog shows", d);
        ((EditText) d.findViewById(R.id.content_et)).setText(text);
        d.findViewById(R.id.confirm_tv).performClick();
        host.settle(1);
    }

    /** Hands a finished screen's result to the screen that started it for a result, as Android does. */
    private void returnResult(Activity caller, Intent request, Activity finished) {
        // Result code and data are read from the finished screen, so that screen must have set
        // them (here by onBackPressed) before this call.
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        host.settle(1);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> texts(Activity a) {
        // Collects the texts under the activity's whole decor view, so any list row or label can
        // be matched with contains.
        return AppHost.texts(a.getWindow().getDecorView());
    }

    /** The queue holds one track of the catalogue (Prelude of album VB1001), as the player shows it. */
    private static void playing() {
        // The track id T10001 set here is what a folder row click is later checked to load back
        // into the queue.
        PlayTrack prelude = new PlayTrack("T10001", "VB1001", "Prelude", "", "T10001", "1", "1", "W5001", "W5001", 0, 1, "00:02:21");
        // Called with a one-element list and index 0, this loads the queue; the no-argument
        // getCurrentTrack later reads the current track back.
        PlayListData.getInstance().getCurrentTrack(Collections.singletonList(prelude), 0);
    }

    @Test
    public void albumFolderCreatedInLibraryTakesAnAlbumAndListsIt() {
        // A distinct phone number per test keeps each test's folders and favourites apart on the
        // server.
        AppHost.signIn("13900000101", "secret101");
        Activity home = libraryTab();
        home.findViewById(R.id.create_clip_iv).performClick();
        inputAndConfirm("Late night");
        assertTrue(texts(home).contains("Late night"));

        // Opening album VB1001 by its catalogueId extra; its folder button lists the folder just
        // created, as row 0.
        Activity album = host.start(AppHost.intentFor("com.valbetia.activity.AlbumDetailsActivity").putExtra("catalogueId", "VB1001"));
        album.findViewById(R.id.clip_iv).performClick();
        host.settle(1);
        Dialog folders = AppHost.dialog();
        assertTrue(AppHost.texts(folders.getWindow().getDecorView()).contains("Late night"));
        // Row 0 is the only folder, "Late night", so the album goes into it.
        clickRow(folders.getWindow().getDecorView(), R.id.recycler_view, 0, 0);
        host.settle(1);
        assertEquals("添加成功", toast());
        album.finish();
        host.settle(1);

        // The folder's count label now reads 1, and opening it shows the album's title.
        assertTrue(texts(home).contains("数量:1"));
        clickRow(home.getWindow().getDecorView(), R.id.clip_rv, 0, 0);
        host.settle(2);
        assertTrue(host.top() instanceof ClipDetailActivity);
        assertTrue(texts(host.top()).toString(), texts(host.top()).contains("Velvet Quartets"));
    }

    @Test
    public void playerAddsThePlayingTrackToANewFolderWhichPlaysAndRemovesIt() {
        AppHost.signIn("13900000102", "secret102");
        playing();
        Activity player = host.start(AppHost.intentFor("com.valbetia.activity.PlayerActivity"));
        player.findViewById(R.id.add_iv).performClick();
        host.settle(1);
        // The add dialog of the player has its own create button; the new folder then shows in the
        // same dialog without reopening it.
        AppHost.dialog().findViewById(R.id.create_clip_iv).performClick();
        inputAndConfirm("Preludes");
        Dialog folders = AppHost.dialog();
        assertTrue(AppHost.texts(folders.getWindow().getDecorView()).contains("Preludes"));
        clickRow(folders.getWindow().getDecorView(), R.id.recycler_view, 0, 0);
        host.settle(1);
        assertEquals("添加成功", toast());
        player.finish();
        host.settle(1);

        Activity home = libraryTab();
        home.findViewById(R.id.single_clip_tv).performClick();
        // single_clip_tv switches the library to the single-track folders, where "Preludes" is row
        // 0.
        clickRow(home.getWindow().getDecorView(), R.id.clip_rv, 0, 0);
        host.settle(2);
        Activity detail = host.top();
        assertTrue(texts(detail).toString(), texts(detail).contains("Prelude"));
        // The queue is emptied first, so the track id checked below can only come from the folder
        // row click, not from playing().
        PlayListData.getInstance().removeAll();
        clickRow(detail.getWindow().getDecorView(), R.id.recycler_view, 0, 0);
        // Checked before settling, so the queue is loaded by the click itself.
        assertEquals("T10001", PlayListData.getInstance().getCurrentTrack().getTrackId());
        host.settle(1);
        // This user has no membership, so playback is met by the membership dialog, which is
        // dismissed to go on.
        assertTrue("not a member: the membership dialog shows", AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("开通"));
        AppHost.dialog().dismiss();

        // title_right_tv, then the left and right bottom tabs: this sequence is followed by the
        // folder being empty in each test that uses it.
        detail.findViewById(R.id.title_right_tv).performClick();
        detail.findViewById(R.id.bottom_tab_left_tv).performClick();
        detail.findViewById(R.id.bottom_tab_right_tv).performClick();
        host.settle(1);
        // Asks the API directly rather than the screen, so the removal is checked where it is
        // kept.
        assertEquals("the server's folder is empty", 0, RetrofitClient.getInstance().getApiService().getClips("1").blockingFirst().data.get(0).count);
    }

    @Test
    public void myFoldersRenamesAndBatchDeletes() {
        AppHost.signIn("13900000103", "secret103");
        Activity home = libraryTab();
        home.findViewById(R.id.create_clip_iv).performClick();
        inputAndConfirm("Sundays");
        home.findViewById(R.id.create_clip_iv).performClick();
        inputAndConfirm("Mondays");
        // Two folders created, so the label reads "(2)".
        assertEquals("(2)", text(home, R.id.album_clip_num_tv));
        home.findViewById(R.id.edit_clip_iv).performClick();
        host.settle(1);
        // Robolectric does not route activity results back by itself, so the request intent is
        // kept here and handed to returnResult once MyClipActivity finishes.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity mine = host.top();
        assertTrue(mine instanceof MyClipActivity);
        // Unlike the other calls, the last argument here is a view inside the row, R.id.edit_iv,
        // which opens the rename dialog.
        clickRow(mine.getWindow().getDecorView(), R.id.recycler_view, 0, R.id.edit_iv);
        inputAndConfirm("Rainy sundays");
        assertTrue(texts(mine).toString(), texts(mine).contains("Rainy sundays"));

        mine.findViewById(R.id.title_right_tv).performClick();
        mine.findViewById(R.id.bottom_tab_left_tv).performClick();
        mine.findViewById(R.id.bottom_tab_right_tv).performClick();
        host.settle(1);
        // The renamed folder is renamed in place, and the batch delete removes "Mondays" from this
        // screen.
        assertFalse(texts(mine).contains("Mondays"));
        mine.onBackPressed();
        returnResult(home, request, mine);
        // The count goes from "(2)" to "(0)", so both folders, the renamed one included, were
        // deleted and home refreshed from the returned result.
        assertEquals("(0)", text(home, R.id.album_clip_num_tv));
    }

    @Test
    public void folderNameEmptyOrTakenIsRefused() {
        AppHost.signIn("13900000104", "secret104");
        Activity home = libraryTab();
        home.findViewById(R.id.create_clip_iv).performClick();
        // A name of only spaces is refused like an empty one, and the dialog stays up for another
        // try.
        inputAndConfirm("   ");
        assertEquals("请输入内容", toast());
        assertNotNull("dialog stays open", AppHost.dialog());
        AppHost.dialog().findViewById(R.id.cancel_tv).performClick();

        home.findViewById(R.id.create_clip_iv).performClick();
        inputAndConfirm("Twice");
        home.findViewById(R.id.create_clip_iv).performClick();
        // A second folder with a name already used is refused with its own toast.
        inputAndConfirm("Twice");
        assertEquals("该名称已存在", toast());
    }

    @Test
    public void libraryNeedsLogin() {
        // Saving a null user signs out, so each library entry point should send the user to login.
        UserLiveData.getInstance().saveUserInfo(null);
        Activity home = libraryTab();
        // Each of the four buttons opens LoginActivity, which is finished before the next button
        // so home is on top again.
        for (int id : new int[]{R.id.create_clip_iv, R.id.collect_album_rl, R.id.like_work_rl, R.id.edit_song_sheet_iv}) {
            home.findViewById(id).performClick();
            host.settle(1);
            assertTrue(host.top() instanceof LoginActivity);
            host.top().finish();
            host.settle(1);
        }
    }

    @Test
    public void scannedAlbumIsCollectedThenListedAndDeleted() {
        AppHost.signIn("13900000105", "secret105");
        // The camera permission is granted up front so the scan click goes straight to starting
        // ScanActivity, as the next assertion requires.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = host.start(AppHost.intentFor("com.valbetia.activity.HomeActivity"));
        home.findViewById(R.id.mine_rb).performClick();
        host.settle(1);
        home.findViewById(R.id.scan_iv).performClick();
        Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        Bundle result = new Bundle();
        // The scanned text carries item_code VB1002, the album later expected in the list as
        // "Paper Boats".
        result.putString(ScanActivity.RESULT_STRING, "https://m.example/album?iskkalbumqr=true&item_code=VB1002&name=n&desc=d");
        // ScanActivity never runs here; its result is fed to home by hand with RESULT_OK.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtras(result));
        host.settle(2);
        assertEquals("收藏成功", toast());

        Activity list = host.start(AppHost.intentFor("com.valbetia.activity.CollectionAlbumActivity"));
        assertTrue(texts(list).toString(), texts(list).stream().anyMatch(t -> t.contains("Paper Boats")));
        list.findViewById(R.id.title_right_tv).performClick();
        list.findViewById(R.id.bottom_tab_left_tv).performClick();
        list.findViewById(R.id.bottom_tab_right_tv).performClick();
        host.settle(1);
        assertTrue(texts(list).toString(), texts(list).contains("暂无收藏"));
    }

    @Test
    public void likedAlbumsAllDeletedLeaveNoRowsBehind() {
        AppHost.signIn("13900000108", "secret108");
        // Both albums are liked through the API, so the list opens with two rows without any
        // clicking.
        RetrofitClient.getInstance().getApiService().likeAlbumAdd("VB1001").blockingFirst();
        RetrofitClient.getInstance().getApiService().likeAlbumAdd("VB1002").blockingFirst();
        CollectionAlbumActivity list = (CollectionAlbumActivity) host.start(AppHost.intentFor("com.valbetia.activity.CollectionAlbumActivity"));
        assertEquals(2, AppHost.rows(list.mBinding.recyclerView));
        list.findViewById(R.id.title_right_tv).performClick();
        list.findViewById(R.id.bottom_tab_left_tv).performClick();
        list.findViewById(R.id.bottom_tab_right_tv).performClick();
        host.settle(1);
        // Checks the RecyclerView's row count, not only the texts, so no row may linger after the
        // delete.
        assertEquals("the deleted albums leave the list", 0, AppHost.rows(list.mBinding.recyclerView));
    }

    @Test
    public void playlistCollectedShowsInLibraryAndIsDeleted() {
        AppHost.signIn("13900000106", "secret106");
        Activity home = libraryTab();
        // Sheet P001 is passed as a Serializable "bean" extra, the way the details screen reads
        // it.
        SongSheet sheet = new SongSheet("P001", "Focus and Study", "专注学习", "6", "", "0");
        Bundle b = new Bundle();
        b.putSerializable("bean", sheet);
        Activity details = host.start(AppHost.intentFor("com.valbetia.activity.SongSheetDetailsActivity").putExtras(b));
        details.findViewById(R.id.collect_iv).performClick();
        host.settle(1);
        assertEquals("收藏成功", toast());
        details.finish();
        host.settle(1);
        assertTrue(texts(home).toString(), texts(home).contains("Focus and Study"));

        home.findViewById(R.id.edit_song_sheet_iv).performClick();
        host.settle(1);
        // As with folders, the request is kept so the result can reach home after
        // CollectionSongsActivity closes.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity songs = host.top();
        assertTrue(songs instanceof CollectionSongsActivity);
        songs.findViewById(R.id.title_right_tv).performClick();
        songs.findViewById(R.id.bottom_tab_left_tv).performClick();
        songs.findViewById(R.id.bottom_tab_right_tv).performClick();
        host.settle(1);
        assertTrue(texts(songs).toString(), texts(songs).contains("暂无内容"));
        songs.onBackPressed();
        returnResult(home, request, songs);
        // Home drops the playlist once it gets the returned result.
        assertFalse(texts(home).contains("Focus and Study"));
    }

    @Test
    public void workLikedInPlayerIsListedAndDeleted() {
        AppHost.signIn("13900000107", "secret107");
        playing();
        Activity player = host.start(AppHost.intentFor("com.valbetia.activity.PlayerActivity"));
        // The like goes to the work of the playing track, whose title the likes list shows.
        player.findViewById(R.id.collect_iv).performClick();
        host.settle(1);
        assertEquals("收藏成功", toast());
        player.finish();

        Activity likes = host.start(AppHost.intentFor("com.valbetia.activity.LikeWorkActivity"));
        assertTrue(texts(likes).toString(), texts(likes).contains("Velvet Quartets"));
        likes.findViewById(R.id.title_right_tv).performClick();
        likes.findViewById(R.id.bottom_tab_left_tv).performClick();
        likes.findViewById(R.id.bottom_tab_right_tv).performClick();
        host.settle(1);
        assertTrue(texts(likes).toString(), texts(likes).contains("暂无收藏"));
    }
}
