/*
 * Drives the catalogue screens of HomepageActivity through Robolectric and checks them against the
 * answers read back from KukeNetworkManager. Each test opens the records tab and moves through it
 * by tapping rows and texts on the fragment that is on top, then compares the texts that are
 * shown. Where the user can favourite, subscribe or fill folders, the test reads the user's lists
 * back through KukeNetworkManager. The helpers find the topmost visible fragment, lay it out at a
 * fixed size so that list rows exist, and locate rows by the texts they show rather than by
 * position. Setup points the application static at each test's fresh, signed-out Application, and
 * teardown finishes every activity so no screen carries over into the next test.
 */
package com.valbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valbetia.activity.AlbumMusicListEditorActivity;
import com.valbetia.activity.CreateFolderActivity;
import com.valbetia.activity.FolderListActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.bean.FolderInfo;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.bean.MusicInfo;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.bean.ReturnFolderListInfo;
import com.valbetia.bean.ReturnMusicFolderDetailInfo;
import com.valbetia.bean.ReturnUserAlbumInfo;
import com.valbetia.bean.ReturnUserArtistInfo;
import com.valbetia.bean.ReturnUserBrandInfo;
import com.valbetia.bean.UserMusicianInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.widget.LetterIndexView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The middle version's catalogue (the records tab of HomepageActivity and its type pages), its
 * album page with favourites and folders, and its search, through the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NCatalogueTest {

    /**
     * JUnit builds a new instance of the class for each test, so each test gets its own AppHost.
     */
    private final AppHost host = new AppHost();

    @Before
    public void server() throws Exception {
        AppHost.server();
        // N keeps its first Application in a static (one per process on a device); each test here
        // has a new one, signed out: point N at it.
        Field f = ValbeTiaApplication.class.getDeclaredField("application");
        // The field is static, so null is passed as the target; setAccessible lets the write go
        // through whatever the field's access modifier is.
        f.setAccessible(true);
        f.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void closeScreens() {
        // Finishes whatever the test left open, including editor, folder and login screens started
        // on top of the home screen, then settles once.
        ActivityUtils.finishAllActivities();
        host.settle(1);
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** HomepageActivity started by intent, switched to the records tab. */
    private Activity recordsTab() {
        // The activity is started by class name through an intent; clicking the records tab's
        // layout switches the home screen to the catalogue before any page is read.
        Activity home = host.start(AppHost.intentFor("com.valbetia.activity.HomepageActivity"));
        home.findViewById(R.id.changpian_layout).performClick();
        host.settle(2);
        return home;
    }

    /** The page on top of the home screen's frame: the last shown fragment's view, laid out. */
    private static View page(Activity home) {
        // Walks the fragment list from the end, so the most recently added fragment that is
        // attached, not hidden and has a view is the one returned. The null check covers empty
        // slots in the support FragmentManager's list. The view is laid out before it is returned
        // so that its lists have child rows.
        List<Fragment> fs = ((FragmentActivity) home).getSupportFragmentManager().getFragments();
        for (int i = fs.size() - 1; i >= 0; i--) {
            Fragment f = fs.get(i);
            if (f != null && f.isAdded() && !f.isHidden() && f.getView() != null) {
                layout(f.getView());
                return f.getView();
            }
        }
        // Reached when no fragment qualifies, for example before the first tab has shown anything.
        throw new AssertionError("no page");
    }

    private static void layout(View v) {
        // ListView creates its child row views only during layout, so without this getChildCount
        // stays zero. The exact 1080 by 6000 size lets a whole page of rows exist at once.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
    }

    private static ListView list(View root, int id) {
        View v = root.findViewById(id);
        // A PullToRefreshListView wraps a plain ListView, and getRefreshableView returns the inner
        // one; any other view is cast directly and must already be a ListView.
        ListView lv = v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
        layout(lv);
        return lv;
    }

    /** The texts of each row of a list. */
    private static List<List<String>> rows(ListView lv) {
        // Reads only the child views that exist after layout, so rows scrolled out of the
        // 6000-pixel height are not included. Children with no text at all, such as an empty
        // header or footer view, are dropped, so every returned row has at least one text.
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            List<String> t = AppHost.texts(lv.getChildAt(i));
            if (!t.isEmpty()) out.add(t);
        }
        return out;
    }

    /** The first text of each row. */
    private static List<String> firsts(ListView lv) {
        List<String> out = new ArrayList<>();
        // Safe to call get(0) because rows never returns an empty row.
        for (List<String> r : rows(lv)) out.add(r.get(0));
        return out;
    }

    /** Taps the list row that shows the text. */
    private void tapRow(ListView lv, String text) {
        for (int i = 0; i < lv.getChildCount(); i++) {
            View r = lv.getChildAt(i);
            if (AppHost.texts(r).contains(text)) {
                // Child i of a ListView shows adapter position firstVisible + i, with header views
                // counted. For example, a match at child 2 with the first visible position at 3 is
                // clicked as position 5, and its id is taken from the adapter.
                int pos = lv.getFirstVisiblePosition() + i;
                lv.performItemClick(r, pos, lv.getAdapter().getItemId(pos));
                host.settle(1);
                return;
            }
        }
        // The message lists the rows' texts so a failed lookup shows what was on screen.
        throw new AssertionError("no row " + text + " in " + rows(lv));
    }

    /** The row of a list that shows the text. */
    private static View row(ListView lv, String text) {
        // Returns the first child whose texts contain the text, so with duplicates the upper row
        // wins.
        for (int i = 0; i < lv.getChildCount(); i++)
            if (AppHost.texts(lv.getChildAt(i)).contains(text)) return lv.getChildAt(i);
        throw new AssertionError("no row " + text + " in " + rows(lv));
    }

    /** Taps the text (or the nearest view holding it that takes taps). */
    private void tap(View root, String text) {
        TextView t = find(root, text);
        assertNotNull("shows " + text, t);
        View v = t;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        host.settle(1);
    }

    private static TextView find(View v, String text) {
        // Skips INVISIBLE and GONE subtrees, so a text on a hidden panel is never matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Compares the trimmed text for equality, not containment; the search is depth-first in
        // child order, so the first match in drawing order is returned.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Touches a letter of the A–Z index, as a finger does. */
    private void touchLetter(View page, String letter) {
        LetterIndexView index = page.findViewById(R.id.recordsindexright_lv);
        // Lays the index out 60 wide and 27 × 40 = 1080 tall, which matches the 1080 used below,
        // so each of the 27 symbols gets an equal band.
        index.layout(0, 0, 60, 27 * 40);
        // Aims at the middle of the letter's band. For "F" (index 5) with no padding, y = 5.5 ×
        // 1080 / 27 = 220.
        float y = index.getPaddingTop() + ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter) + 0.5f) * (1080 - index.getPaddingTop() - index.getPaddingBottom()) / 27f;
        long t = SystemClock.uptimeMillis();
        // A down then an up 50 ms later at x = 30, the middle of the 60-pixel width, reads as a
        // single tap on the index.
        index.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, y, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 30, y, 0));
        host.settle(1);
    }

    private void back(Activity home) {
        // Back closes the page on top of the home screen, one step per call.
        home.onBackPressed();
        host.settle(1);
    }

    private static List<String> texts(Activity a) {
        return AppHost.texts(a.getWindow().getDecorView());
    }

    // ---- catalogue ----------------------------------------------------------------------

    @Test
    public void moduleTreesListTypesAndTheirAlbums() {
        Activity home = recordsTab();
        // The six modules of the records list, in server order.
        assertEquals(Arrays.asList("古典音乐", "爵士乐", "音乐家", "品牌", "乐器", "民族音乐"), firsts(list(page(home), R.id.records_lv)));

        tapRow(list(page(home), R.id.records_lv), "爵士乐");
        // Each type row shows the type's name followed by the titles of its albums.
        List<List<String>> types = rows(list(page(home), R.id.recordstype_lv));
        assertEquals(Arrays.asList(
                Arrays.asList("摇摆乐", "Late Night Standards", "Swing Street"),
                Arrays.asList("比波普", "Blue Corner Sessions", "After Hours Bop"),
                Arrays.asList("抒情", "Rainy Avenue Ballads")), types);
        // Opening a type leaves its album titles as the last texts on its page.
        tap(page(home), "摇摆乐");
        List<String> shown = AppHost.texts(page(home));
        assertEquals("the type's albums, newest first", Arrays.asList("Swing Street", "Late Night Standards"),
                shown.subList(shown.size() - 2, shown.size()));
        // The first back leaves the type's album page and the second leaves the type list,
        // returning to the module list.
        back(home);
        back(home);

        tapRow(list(page(home), R.id.records_lv), "乐器");
        assertTrue(AppHost.texts(page(home)).contains("钢琴"));
        // An instrument group opens a list of its instruments, and tapping one of those opens its
        // albums.
        tap(page(home), "弦乐器");
        List<String> strings = firsts(list(page(home), R.id.recordstypecontent_lv));
        assertEquals(Arrays.asList("小提琴", "大提琴", "吉他"), strings);
        tap(page(home), "大提琴");
        shown = AppHost.texts(page(home));
        assertEquals("the instrument's albums", Arrays.asList("River Symphonies", "Cathedral Echoes"), shown.subList(shown.size() - 2, shown.size()));
        back(home);
        back(home);

        // A culture's page has its own A–Z index over its albums.
        tapRow(list(page(home), R.id.records_lv), "民族音乐");
        tap(page(home), "哈当厄民族音乐");
        // The index belongs to the culture's page, so touchLetter works on that page's own
        // LetterIndexView.
        touchLetter(page(home), "F");
        shown = AppHost.texts(page(home));
        assertEquals("Fjord Fiddles", shown.get(shown.size() - 1));
    }

    @Test
    public void labelsFromAToZAndSubscribeWhenSignedIn() {
        // Signs in before the tab opens, so the label page starts out knowing the user; u's uid
        // and ssoid are used later to read subscriptions back.
        KukeUserInfo u = host.nSignIn("13900034101", "pw13900034101", true);
        Activity home = recordsTab();
        tapRow(list(page(home), R.id.records_lv), "品牌");
        // The first letter that has labels is chosen: B.
        assertEquals(Arrays.asList("Blue Lantern Records"), firsts(list(page(home), R.id.brand_list)));
        touchLetter(page(home), "N");
        assertEquals(Arrays.asList("Nordlys Editions"), firsts(list(page(home), R.id.brand_list)));
        touchLetter(page(home), "A"); // no label starts with A: nothing changes
        assertEquals(Arrays.asList("Nordlys Editions"), firsts(list(page(home), R.id.brand_list)));

        // A label opens through the inner item view of its row, not through a list item click.
        row(list(page(home), R.id.brand_list), "Nordlys Editions").findViewById(R.id.item_recordstype).performClick();
        host.settle(2);
        List<String> shown = AppHost.texts(page(home));
        // The label's page lists each of its albums, and none from another label.
        for (String a : Arrays.asList("Carnival Streets", "Cathedral Echoes", "Court Garden", "Desert Strings", "Evening at the Keyboard",
                "Fjord Fiddles", "Green Hills Reels", "Lantern Serenades", "Monsoon Ragas", "Northern Light Concertos", "Starlit Variations"))
            assertTrue(a, shown.contains(a));
        assertFalse(shown.contains("Swing Street"));

        // The first tap subscribes, and the server's first page of subscribed labels then holds
        // just this one.
        host.tapOnce(page(home).findViewById(R.id.include_subscription), 2);
        assertEquals("收藏成功", AppHost.lastToast());
        ReturnUserBrandInfo labels = host.answer(cb -> KukeNetworkManager.getSubscribeBrand(u.getUid(), u.getSsoid(), 1, cb));
        assertEquals(1, labels.getData().getResultList().size());
        assertEquals("Nordlys Editions", labels.getData().getResultList().get(0).getDisplayName());

        // A second tap on the same control removes the subscription; the test accepts either a
        // null or an empty list as "none".
        host.tapOnce(page(home).findViewById(R.id.include_subscription), 2);
        assertEquals("已取消收藏", AppHost.lastToast());
        labels = host.answer(cb -> KukeNetworkManager.getSubscribeBrand(u.getUid(), u.getSsoid(), 1, cb));
        assertTrue(labels.getData().getResultList() == null || labels.getData().getResultList().isEmpty());
    }

    @Test
    public void musiciansFromAToZAndSubscribeOnlyWhenSignedIn() {
        Activity home = recordsTab();
        tapRow(list(page(home), R.id.records_lv), "音乐家");
        // Opens the composer listing inside the musicians module.
        tap(page(home), "作曲家");
        // Before any letter is touched, the first letter that has composers is shown.
        assertEquals(Arrays.asList("Bach", "Beethoven", "Brahms"), lastNames(list(page(home), R.id.musician_list)));
        touchLetter(page(home), "M");
        List<String> m = lastNames(list(page(home), R.id.musician_list));
        assertEquals(Arrays.asList("Mendelssohn", "Mozart"), m);
        // The full name is matched against the row, while lastNames compared only the surname.
        row(list(page(home), R.id.musician_list), "Wolfgang Amadeus Mozart").findViewById(R.id.item_recordstype).performClick();
        host.settle(2);
        List<String> shown = AppHost.texts(page(home));
        assertTrue(shown.containsAll(Arrays.asList("River Symphonies", "Open Windows", "Northern Light Concertos")));

        // Signed out, subscribing asks for sign-in.
        host.tapOnce(page(home).findViewById(R.id.include_subscription), 2);
        // The login screen is started on top of the home screen, and finishing it returns to the
        // musician page that is still open.
        assertTrue("login asked: " + host.top(), host.top() instanceof LoginActivity);
        host.top().finish();
        host.settle(1);

        // The user signs in while the musician page stays open, and the same control then
        // subscribes without the page being reopened.
        KukeUserInfo u = host.nSignIn("13900034102", "pw13900034102", true);
        host.tapOnce(page(home).findViewById(R.id.include_subscription), 2);
        assertEquals("收藏成功", AppHost.lastToast());
        ReturnUserArtistInfo artists = host.answer(cb -> KukeNetworkManager.getSubscribeArtist(u.getUid(), u.getSsoid(), 1, cb));
        List<String> names = new ArrayList<>();
        for (UserMusicianInfo a : artists.getData().getResultList()) names.add(a.getFullName());
        assertEquals(Arrays.asList("Wolfgang Amadeus Mozart"), names);
        // The second tap toggles the subscription off again.
        host.tapOnce(page(home).findViewById(R.id.include_subscription), 2);
        artists = host.answer(cb -> KukeNetworkManager.getSubscribeArtist(u.getUid(), u.getSsoid(), 1, cb));
        assertTrue(artists.getData().getResultList() == null || artists.getData().getResultList().isEmpty());
    }

    private static List<String> lastNames(ListView lv) {
        List<String> out = new ArrayList<>();
        // The greedy regex drops everything up to and including the last space: "Wolfgang Amadeus
        // Mozart" becomes "Mozart", and a name with no space is left unchanged.
        for (List<String> r : rows(lv)) out.add(r.get(0).replaceAll(".* ", ""));
        return out;
    }

    // ---- album page -----------------------------------------------------------------------

    @Test
    public void albumPageFavouritesAndAddsChosenTracksToFolders() {
        KukeUserInfo u = host.nSignIn("13900034103", "pw13900034103", true);
        Activity home = recordsTab();
        tapRow(list(page(home), R.id.records_lv), "乐器");
        // Tapping the album's title on the instrument page opens its album page.
        tap(page(home), "Velvet Quartets");
        View album = page(home);
        List<String> shown = AppHost.texts(album);
        // The title is the second text of the page.
        assertEquals("Velvet Quartets", shown.get(1));
        List<String> titles = new ArrayList<>();
        // Filters the page's texts down to the known track titles while keeping their order, so
        // other texts between them do not affect the check.
        for (String t : shown) if (Arrays.asList("Prelude", "Allemande", "Courante", "Sarabande", "Aria", "Variation 1", "Variation 2").contains(t)) titles.add(t);
        assertEquals("the album's tracks in order", Arrays.asList("Prelude", "Allemande", "Courante", "Sarabande", "Aria", "Variation 1", "Variation 2"), titles);

        // Favouriting is a toggle on the same view, and VB1001 is the item code the server gives
        // this album.
        host.tapOnce(album.findViewById(R.id.album_collect), 2);
        assertEquals("收藏成功", AppHost.lastToast());
        ReturnUserAlbumInfo favs = host.answer(cb -> KukeNetworkManager.getFavoriteAlbum(u.getUid(), u.getSsoid(), 1, cb));
        assertEquals("VB1001", favs.getData().getResultList().get(0).getItemcode());
        host.tapOnce(album.findViewById(R.id.album_collect), 2);
        favs = host.answer(cb -> KukeNetworkManager.getFavoriteAlbum(u.getUid(), u.getSsoid(), 1, cb));
        assertTrue(favs.getData().getResultList() == null || favs.getData().getResultList().isEmpty());

        // The track editor: nothing chosen is refused; two chosen tracks go to a new folder.
        album.findViewById(R.id.album_menu).performClick();
        host.settle(1);
        Activity editor = host.top();
        assertTrue(editor instanceof AlbumMusicListEditorActivity);
        // The toast is read with no settle in between, so the refusal happens within the click
        // itself.
        editor.findViewById(R.id.musicbottom_addfolder).performClick();
        assertEquals("请选择要删除的内容", AppHost.lastToast());
        ListView tracks = list(editor.getWindow().getDecorView(), R.id.albummusiceditor_lv);
        // The titles are read before the clicks, in the order they are chosen (first row, then
        // third), because that is the order the folder is expected to keep.
        List<String> chosen = Arrays.asList(AppHost.texts(tracks.getChildAt(0)).get(0), AppHost.texts(tracks.getChildAt(2)).get(0));
        // Clicking an editor row toggles whether it is chosen.
        tracks.getChildAt(0).performClick();
        tracks.getChildAt(2).performClick();
        editor.findViewById(R.id.musicbottom_addfolder).performClick();
        host.settle(2);
        Activity folders = host.top();
        assertTrue(folders instanceof FolderListActivity);
        folders.findViewById(R.id.folder_addtofolder).performClick();
        host.settle(1);
        Activity create = host.top();
        assertTrue(create instanceof CreateFolderActivity);
        // An empty name is refused before any request is sent.
        create.findViewById(R.id.createfolder_confirm_btn).performClick();
        assertEquals("请输入文件夹名称", AppHost.lastToast());
        ((EditText) create.findViewById(R.id.dialogaddfoldersave_edt)).setText("Night tracks");
        create.findViewById(R.id.createfolder_confirm_btn).performClick();
        host.settle(1);
        assertEquals("创建并添加到文件夹成功", AppHost.lastToast());
        // Delivers CreateFolderActivity's result code to FolderListActivity, as the system would
        // when the created folder screen returns; the settle afterwards lets the folder list
        // react.
        shadowOf(folders).receiveResult(new Intent(folders, CreateFolderActivity.class), shadowOf(create).getResultCode(), null);
        host.settle(1);

        // Reads the user's folders back, ordered by the "createTime" argument, and takes the first
        // entry as the folder just created.
        ReturnFolderListInfo list = host.answer(cb -> KukeNetworkManager.getMusicFolderList(u.getUid(), u.getSsoid(), 1, "createTime", 0, cb));
        FolderInfo folder = list.getData().getResultList().get(0);
        assertEquals("Night tracks", folder.getFoldername());
        assertEquals(chosen, folderTracks(u, folder));

        // A third track goes to the existing folder.
        editor = host.top();
        assertTrue(editor instanceof AlbumMusicListEditorActivity);
        tracks = list(editor.getWindow().getDecorView(), R.id.albummusiceditor_lv);
        tracks.getChildAt(0).performClick(); // unchoose
        tracks.getChildAt(2).performClick(); // unchoose
        tracks.getChildAt(1).performClick();
        String third = AppHost.texts(tracks.getChildAt(1)).get(0);
        editor.findViewById(R.id.musicbottom_addfolder).performClick();
        host.settle(2);
        folders = host.top();
        // Tapping an existing folder adds the chosen track to it straight away.
        tapRow(list(folders.getWindow().getDecorView(), R.id.folder_lv), "Night tracks");
        assertEquals("添加成功", AppHost.lastToast());
        // The new track is appended after the two already there.
        assertEquals(Arrays.asList(chosen.get(0), chosen.get(1), third), folderTracks(u, folder));
    }

    /** Adding to an album folder lists every page of the user's album folders as the list scrolls. */
    @Test
    public void addToAlbumFolderLoadsEveryPageOnScroll() {
        KukeUserInfo u = host.nSignIn("13900034104", "pw13900034104", true);
        // Creates 25 album folders (type 2) directly on the server, each holding VB1001, which is
        // more than one page holds.
        for (int i = 1; i <= 25; i++) {
            String name = "Box " + i;
            assertTrue(name, host.<ReturnCreateFolderInfo>answer(cb -> KukeNetworkManager.createFolder(u.getUid(), u.getSsoid(), name, 2, "VB1001", cb)).isFlag());
        }
        // Opens the folder picker for albums (type 2) to add VB1002, as the album page would.
        Activity folders = host.start(AppHost.intentFor("com.valbetia.activity.FolderListActivity").putExtra("type", 2).putExtra("codeList", "VB1002"));
        ListView lv = ((PullToRefreshListView) folders.findViewById(R.id.folder_lv)).getRefreshableView();
        // Only adapter rows count, so header and footer views are subtracted; the first page holds
        // 20 folders.
        assertEquals(20, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        // Selecting the last row of the first page scrolls to it, which lets the list ask for the
        // next page; 20 + 5 = 25 rows follow.
        lv.setSelection(19);
        host.settle(2);
        assertEquals("the second page joins the first", 25, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
    }

    @Test
    public void albumFavouritedBeforeItsPageOpensIsRemovedWithOneTap() {
        KukeUserInfo u = host.nSignIn("13900034105", "pw13900034105", true);
        // The favourite is added through the server before the page exists, so the page must read
        // the album's state when it opens for a single tap to remove it.
        host.answer(cb -> KukeNetworkManager.getAddFavourite(u.getUid(), "VB1001", u.getSsoid(), 1, cb));
        Activity home = recordsTab();
        tapRow(list(page(home), R.id.records_lv), "乐器");
        tap(page(home), "Velvet Quartets");
        host.tapOnce(page(home).findViewById(R.id.album_collect), 2);
        ReturnUserAlbumInfo favs = host.answer(cb -> KukeNetworkManager.getFavoriteAlbum(u.getUid(), u.getSsoid(), 1, cb));
        assertTrue(favs.getData().getResultList() == null || favs.getData().getResultList().isEmpty());
    }

    private List<String> folderTracks(KukeUserInfo u, FolderInfo folder) {
        // Reads page 1 of the folder's detail and returns the track titles in server order.
        ReturnMusicFolderDetailInfo d = host.answer(cb -> KukeNetworkManager.getMusicFolderDetail(u.getUid(), u.getSsoid(), folder.getId(), 1, cb));
        List<String> out = new ArrayList<>();
        for (MusicInfo m : d.getData().getResultList()) out.add(m.getTitle());
        return out;
    }

    // ---- search ------------------------------------------------------------------------------

    @Test
    public void searchHistoryKeywordShowsItsOwnResults() {
        Activity home = recordsTab();
        // The search opens from the title bar's search layout as a page on top of the home screen.
        page(home).findViewById(R.id.title_search_layout).performClick();
        host.settle(1);
        View search = page(home);
        EditText input = search.findViewById(R.id.include_search_edittext);
        input.setText("Mozart");
        search.findViewById(R.id.include_search).performClick();
        host.settle(2);
        // The Mozart results are kept to compare with the results reached through the history
        // later.
        List<String> mozart = firsts(list(page(home), R.id.searchresult_lv));
        host.settle(2); // the second page, which the tall list asks for, comes in before the next search
        input.setText("Swing");
        search.findViewById(R.id.include_search).performClick();
        host.settle(2);
        // The new keyword replaces the earlier results.
        assertEquals(Arrays.asList("Paper Moon Stroll", "Corner Light"), firsts(list(page(home), R.id.searchresult_lv)));

        // An empty field shows the history; its earlier keyword shows that keyword's tracks again.
        input.setText("");
        // Clearing the field switches the page back to the history list.
        host.settle(1);
        tapRow(list(page(home), R.id.search_historylv), "Mozart");
        host.settle(2);
        // Picking the earlier keyword from the history shows the same first rows as the original
        // search.
        assertEquals(mozart, firsts(list(page(home), R.id.searchresult_lv)));
    }

    @Test
    public void searchFindsTracksArtistsAndAlbumsByKeyword() {
        Activity home = recordsTab();
        page(home).findViewById(R.id.title_search_layout).performClick();
        host.settle(1);
        View search = page(home);
        EditText input = search.findViewById(R.id.include_search_edittext);

        // A keyword of only spaces counts as empty, so the result area does not become visible.
        input.setText("   ");
        search.findViewById(R.id.include_search).performClick();
        host.settle(1);
        assertFalse("an empty keyword searches nothing", search.findViewById(R.id.search_result_rl).getVisibility() == View.VISIBLE);

        input.setText("Mozart");
        search.findViewById(R.id.include_search).performClick();
        host.settle(2);
        assertEquals(20, rows(list(page(home), R.id.searchresult_lv)).size()); // the first page of Mozart's tracks
        // The artist tab shows the same keyword's artists.
        search.findViewById(R.id.searchresult_artisttype_rl).performClick();
        host.settle(2);
        assertEquals(Arrays.asList("莫扎特"), firsts(list(page(home), R.id.searchresult_lv)));
        // The album tab lists the same albums as Mozart's page in the musicians module.
        search.findViewById(R.id.searchresult_albumtype_rl).performClick();
        host.settle(2);
        assertEquals(Arrays.asList("River Symphonies", "Open Windows", "Northern Light Concertos"), firsts(list(page(home), R.id.searchresult_lv)));

        input.setText("Swing");
        search.findViewById(R.id.include_search).performClick();
        host.settle(2);
        // A new search shows the track results again even though the album tab was the last one
        // chosen.
        assertEquals(Arrays.asList("Paper Moon Stroll", "Corner Light"), firsts(list(page(home), R.id.searchresult_lv)));
        search.findViewById(R.id.searchresult_albumtype_rl).performClick();
        host.settle(2);
        assertEquals(Arrays.asList("Swing Street"), firsts(list(page(home), R.id.searchresult_lv)));

        input.setText("Zzyzx");
        search.findViewById(R.id.include_search).performClick();
        host.settle(2);
        // An unknown keyword leaves the result list empty and raises a toast.
        assertTrue(rows(list(page(home), R.id.searchresult_lv)).isEmpty());
        assertEquals("未搜索到相关内容", AppHost.lastToast());
    }
}
