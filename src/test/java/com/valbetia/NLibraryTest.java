/*
 * Robolectric tests that drive HomepageActivity's video tab, user-centre lists, folders and
 * editorial pages against the server AppHost.server() provides, reading the lists, toasts and
 * activities that result. Each test first seeds data through KukeNetworkManager calls wrapped in
 * host.answer, then clicks views by id and waits with until or host.settle, because answers arrive
 * on other threads. The list helpers unwrap PullToRefreshListView and HeaderViewListAdapter, so
 * row indexes and texts refer to data rows only, and tapRow adds the header count back. Before
 * each test the application's cached user is reread, and after each test every activity is
 * finished.
 */
package com.valbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valbetia.activity.HomepageActivity;
import com.valbetia.activity.VideosDetailActivity;
import com.valbetia.bean.KukeUserInfo;
import com.valbetia.bean.ReturnCreateFolderInfo;
import com.valbetia.bean.ReturnUserTopicInfo;
import com.valbetia.net.KukeNetworkManager;
import com.valbetia.utils.SharePreferenceUtil;
import com.valbetia.widget.KukeVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The middle version's library (favourites and subscriptions, folders), editorial and
 * videos, driven from HomepageActivity and its user centre through the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NLibraryTest {

    /**
     * Password used for every sign-in in these tests.
     */
    private static final String PW = "secret12";

    /**
     * JUnit builds a new instance for each test method, so each test gets its own AppHost.
     */
    private final AppHost host = new AppHost();

    /**
     * Runs before each test, so a user signed in by an earlier test is not carried over.
     */
    @Before
    public void server() {
        AppHost.server();
        // N keeps the first Application of the JVM as its own (ValbeTiaApplication.init sets it once):
        // start each test signed out, from this test's fresh preferences.
        app().userInfo = SharePreferenceUtil.getUserInfo(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeScreens() {
        // Finishes every activity left open, then lets the app run once more so their teardown
        // callbacks complete before the next test.
        ActivityUtils.finishAllActivities();
        host.settle(1);
    }

    private static ValbeTiaApplication app() {
        // This is the instance the app's own code reads, which is why server() resets its userInfo
        // rather than relying on Robolectric's fresh application.
        return ValbeTiaApplication.getApplication();
    }

    private HomepageActivity home() {
        // Starts the activity by class name through AppHost.intentFor; the cast holds because that
        // name is HomepageActivity.
        return (HomepageActivity) host.start(AppHost.intentFor("com.valbetia.activity.HomepageActivity"));
    }

    /** The fragment now shown on top of HomepageActivity. */
    private static Fragment shown(FragmentActivity a) {
        // The list is scanned from its end, so when several fragments are visible the last one
        // added wins.
        List<Fragment> l = a.getSupportFragmentManager().getFragments();
        for (int i = l.size() - 1; i >= 0; i--) {
            // Null entries are skipped; if no fragment is visible the result is null, and callers
            // calling getView() on it would throw.
            if (l.get(i) != null && l.get(i).isVisible()) return l.get(i);
        }
        return null;
    }

    private static ListView list(View root, int id) {
        View v = root.findViewById(id);
        // The pull-to-refresh widget wraps the real ListView, and getRefreshableView returns it. A
        // missing id yields null, because instanceof fails and null casts to null.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    private static ListAdapter rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        // Header or footer views make ListView wrap its adapter; unwrapping makes index 0 the
        // first data row rather than a header.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The first text of each row a list shows. */
    private static List<String> names(ListView lv) {
        List<String> out = new ArrayList<>();
        ListAdapter a = rows(lv);
        for (int i = 0; i < a.getCount(); i++) {
            // Each row is built with a fresh view (convertView null), so no recycled state from
            // another row leaks in.
            List<String> t = AppHost.texts(a.getView(i, null, lv));
            // A row with no text adds "", which keeps the result's length equal to the row count.
            out.add(t.isEmpty() ? "" : t.get(0));
        }
        return out;
    }

    /** Lets the app run until the condition holds (the stand-in server answers on other threads), for at most 10 s. */
    private void until(BooleanSupplier ok) {
        // Runs at most 10 one-second settles and stops early once ok holds. It returns quietly if
        // ok never holds, leaving the following assertion to fail with the real value.
        for (int i = 0; i < 10 && !ok.getAsBoolean(); i++) host.settle(1);
    }

    /** Asserts what a list shows, once the answer it waits for has come. */
    private void assertRows(List<String> expected, Supplier<ListView> lv) {
        // The supplier is called on every check, so a list view recreated after going back is
        // looked up again; the order of rows matters, because List.equals compares position by
        // position.
        until(() -> expected.equals(names(lv.get())));
        assertEquals(expected, names(lv.get()));
    }

    /** The row of a list that shows the text, or -1. */
    private static int rowOf(ListView lv, String text) {
        ListAdapter a = rows(lv);
        for (int i = 0; i < a.getCount(); i++) {
            // Matches the text anywhere in the row, not only its first text; the index is into the
            // unwrapped adapter.
            if (AppHost.texts(a.getView(i, null, lv)).contains(text)) return i;
        }
        return -1;
    }

    /** Clicks a list's data row as a tap does (header rows counted). */
    private static void tapRow(ListView lv, int row) {
        // Converts a data row to an adapter position, so with one header row 0 becomes position 1.
        int pos = row + lv.getHeaderViewsCount();
        // performItemClick runs the list's OnItemClickListener with that position and id, as a
        // real tap would.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
    }

    /** Taps the row's own view (the editors' rows toggle their choice on a tap). */
    private static void chooseRow(ListView lv, int row) {
        // The row view's own click listener runs, not the list's item listener. A name that is not
        // found gives indexOf -1, and getView then fails.
        rows(lv).getView(row, null, lv).performClick();
    }

    // ---- videos ----

    @Test
    public void videosByStyleAndPlayRefusedUntilPaid() {
        String phone = "13900001201";
        host.nSignIn(phone, PW, false);
        HomepageActivity home = home();
        // Opens the tab whose fragment holds homepage_video_listview; its list starts on the first
        // style.
        home.findViewById(R.id.shipin_layout).performClick();
        host.settle(1);
        View videos = shown(home).getView();
        ListView lv = list(videos, R.id.homepage_video_listview);
        assertRows(List.of("Messiah Live", "The Magic Flute (Stage Production)"), () -> lv);

        // Another style: its videos replace the list.
        RecyclerView styles = videos.findViewById(R.id.homepage_video_reclv);
        // A RecyclerView creates view holders only once it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        styles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        styles.layout(0, 0, 1080, 400);
        assertEquals(List.of("歌剧", "音乐会", "芭蕾"), AppHost.texts(styles));
        ((ViewGroup) styles.findViewHolderForAdapterPosition(1).itemView).getChildAt(0).performClick();
        // Gives the click time to send the request for the second style's videos.
        host.settle(1);
        assertRows(List.of("Baroque Evening at the Hall", "Beethoven Symphony Night"), () -> lv);

        // The second video's page: its title and its parts.
        tapRow(lv, 1);
        // The detail activity starts through the looper, so the test waits for it to reach the
        // top.
        until(() -> host.top() instanceof VideosDetailActivity);
        Activity detail = host.top();
        assertTrue(AppHost.texts(detail.findViewById(R.id.include_titlename)).contains("Beethoven Symphony Night"));
        ListView parts = list(detail.getWindow().getDecorView(), R.id.videosdetail_songslv);
        assertRows(List.of("Allegro con brio", "Andante con moto", "Scherzo"), () -> parts);

        // Playing is refused while the user hasn't paid.
        KukeVideoView player = detail.findViewById(R.id.videosdetail_videoview);
        player.findViewById(R.id.videoPlayImg).performClick();
        until(() -> detail.getString(R.string.video_permission_fail).equals(AppHost.toast()));
        assertEquals(detail.getString(R.string.video_permission_fail), AppHost.lastToast());
        // Null or empty means no media URL was handed to the player.
        assertTrue(player.url == null || player.url.isEmpty());

        // Membership runs until 86_400_000 ms (24 hours) from now, so the same tap is now allowed.
        AppHost.server().setMemberUntil(phone, System.currentTimeMillis() + 86_400_000L);
        player.findViewById(R.id.videoPlayImg).performClick();
        // The URL is set only once the permission answer arrives, so the test waits for it.
        until(() -> player.url != null);
        assertNotNull(player.url);
        assertTrue(player.url, player.url.contains("/kuke/media/V002-1"));
    }

    // ---- favourites and subscriptions ----

    /** One user-centre list: its row, list, editor list and delete button, the type the server keeps, two ids and their names. */
    private static final Object[][] KINDS = {
            {R.id.rl_usercenter_myalbum, R.id.album_lv, R.id.albumeditor_lv, R.id.includebottom_delete, 1, "VB1001", "VB1002", "Velvet Quartets", "Paper Boats"},
            {R.id.rl_usercenter_mysingle, R.id.single_lv, R.id.singleeditor_lv, R.id.includebottom_delete, 2, "T10001", "T10002", "Prelude", "Allemande"},
            {R.id.rl_usercenter_myvideo, R.id.video_lv, R.id.videoeditor_lv, R.id.videoeditor_delete, 3, "V003", "V006", "Swan Lake in Two Acts", "The Nutcracker (Winter Gala)"},
            {R.id.rl_usercenter_mytopic, R.id.topic_lv, R.id.topiceditor_lv, R.id.includebottom_delete, 4, "A002", "A004", "The Sonata, Explained", "Inside the String Quartet"},
            {R.id.rl_usercenter_myartist, R.id.artist_lv, R.id.artisteditor_lv, R.id.artisteditor_delete, 71, "103", "105", "维瓦尔第", "莫扎特"},
            {R.id.rl_usercenter_mybrand, R.id.brand_lv, R.id.brandeditor_lv, R.id.brandeditor_delete, 11, "2", "4", "Cedar Hall Audio", "Blue Lantern Records"},
    };

    private static List<String> sorted(List<String> l) {
        // Copies before sorting, because List.of lists are immutable; used where the server's
        // order is not asserted.
        List<String> c = new ArrayList<>(l);
        Collections.sort(c);
        return c;
    }

    @Test
    public void favouritesAndSubscriptionsListedAndRemoved() {
        KukeUserInfo u = host.nSignIn("13900001091", PW, false);
        // What the user favourited and subscribed to, through N's own calls (album and track pages, labels, artists...).
        for (Object[] k : KINDS) {
            // Column 4 is read back as Integer from the Object row; ids are comma-joined, for
            // example "VB1001,VB1002" with type 1.
            int type = (Integer) k[4];
            String ids = k[5] + "," + k[6];
            ReturnCreateFolderInfo r = host.answer(cb -> {
                // Types 71 and 11 go through getSubscribeAdd, and all other types through
                // getAddFavourite.
                if (type == 71 || type == 11) KukeNetworkManager.getSubscribeAdd(u.getUid(), u.getSsoid(), ids, type, cb);
                else KukeNetworkManager.getAddFavourite(u.getUid(), ids, u.getSsoid(), type, cb);
            });
            // A null r means no answer came; isFlag reports whether the server accepted the ids.
            assertTrue("kept: " + ids, r != null && r.isFlag());
        }
        HomepageActivity home = home();
        // Opens the user-centre tab, whose fragment holds the rows listed in KINDS column 0.
        home.findViewById(R.id.wode_layout).performClick();
        host.settle(1);
        // Refusal of an empty delete is checked only once, on the first kind (the album list).
        boolean emptyTried = false;
        for (Object[] k : KINDS) {
            shown(home).getView().findViewById((Integer) k[0]).performClick();
            host.settle(1);
            View page = shown(home).getView();
            // Waits for both seeded entries before comparing; the sorted comparison ignores server
            // order.
            until(() -> names(list(page, (Integer) k[1])).size() == 2);
            assertEquals(sorted(List.of((String) k[7], (String) k[8])), sorted(names(list(page, (Integer) k[1]))));

            page.findViewById(R.id.include_editor).performClick();
            host.settle(1);
            // The editor opens as its own activity, so it is read from the top of the stack.
            Activity editor = host.top();
            ListView lv = list(editor.getWindow().getDecorView(), (Integer) k[2]);
            if (!emptyTried) {
                // Delete with nothing chosen: refused, nothing sent.
                editor.findViewById((Integer) k[3]).performClick();
                host.settle(1);
                assertEquals(editor.getString(R.string.delete_list_null), AppHost.lastToast());
                emptyTried = true;
            }
            // Chooses the first name (column 7) and deletes it, so only column 8 should remain.
            chooseRow(lv, names(lv).indexOf((String) k[7]));
            editor.findViewById((Integer) k[3]).performClick();
            host.settle(1);
            assertRows(List.of((String) k[8]), () -> lv);
            editor.findViewById(R.id.include_back).performClick();
            host.settle(1);

            // Back on the list, reloaded from the server: only the other one is left.
            assertRows(List.of((String) k[8]), () -> list(shown(home).getView(), (Integer) k[1]));
            // Returns to the user centre, so the next kind's row can be found on its fragment.
            shown(home).getView().findViewById(R.id.include_back).performClick();
            host.settle(1);
        }
    }

    // ---- folders ----

    /** Chooses the named rows in the showing editor, presses its delete button and goes back. */
    private void deleteInEditor(int listId, int deleteId, String... chosen) {
        Activity editor = host.top();
        ListView lv = list(editor.getWindow().getDecorView(), listId);
        // Each name is looked up again before it is chosen; a name that is not shown makes
        // chooseRow fail.
        for (String name : chosen) chooseRow(lv, names(lv).indexOf(name));
        editor.findViewById(deleteId).performClick();
        host.settle(1);
        editor.findViewById(R.id.include_back).performClick();
        host.settle(1);
    }

    @Test
    public void foldersListedOpenedAndEmptied() {
        KukeUserInfo u = host.nSignIn("13900001101", PW, false);
        // Each row is {type, name, comma-joined ids}: one type-1 folder with two tracks, and two
        // type-2 folders with albums.
        String[][] folders = {{"1", "Morning", "T10001,T10002"}, {"2", "Quartets", "VB1001,VB1002"}, {"2", "Spare", "VB1003"}};
        for (String[] f : folders) {
            ReturnCreateFolderInfo r = host.answer(cb -> KukeNetworkManager.createFolder(u.getUid(), u.getSsoid(), f[1], Integer.parseInt(f[0]), f[2], cb));
            assertTrue(f[1], r != null && r.isFlag());
        }
        HomepageActivity home = home();
        home.findViewById(R.id.wode_layout).performClick();
        host.settle(1);
        shown(home).getView().findViewById(R.id.rl_usercenter_myfolder).performClick();
        host.settle(1);
        View folderPage = shown(home).getView();
        ListView folderList = list(folderPage, R.id.folder_lv);
        // The folder page opens on type-1 folders, so only "Morning" is shown.
        assertRows(List.of("Morning"), () -> folderList);

        // A track folder: open it, delete nothing (refused), then one track.
        tapRow(folderList, 0);
        host.settle(1);
        ListView detail = list(shown(home).getView(), R.id.folderdetail_lv);
        assertRows(List.of("Prelude", "Allemande"), () -> detail);
        shown(home).getView().findViewById(R.id.include_editor).performClick();
        host.settle(1);
        // Nothing is chosen yet, so this delete must be refused with the empty-choice toast.
        host.top().findViewById(R.id.includebottom_delete).performClick();
        host.settle(1);
        assertEquals(home.getString(R.string.delete_list_null), AppHost.lastToast());
        deleteInEditor(R.id.folderdetaileditor_lv, R.id.includebottom_delete, "Prelude");
        // The list is looked up again because returning from the editor can give the fragment a
        // new view.
        assertRows(List.of("Allemande"), () -> list(shown(home).getView(), R.id.folderdetail_lv));
        shown(home).getView().findViewById(R.id.include_back).performClick();
        host.settle(1);

        // The album folders: open one and delete an album from it.
        folderPage = shown(home).getView();
        // Switches the same folder list to the type-2 folders; folderList keeps its reference.
        folderPage.findViewById(R.id.folder_album).performClick();
        host.settle(1);
        until(() -> names(folderList).size() == 2);
        assertEquals(sorted(List.of("Quartets", "Spare")), sorted(names(folderList)));
        tapRow(folderList, names(folderList).indexOf("Quartets"));
        host.settle(1);
        assertRows(List.of("Velvet Quartets", "Paper Boats"), () -> list(shown(home).getView(), R.id.folderdetail_lv));
        shown(home).getView().findViewById(R.id.include_editor).performClick();
        host.settle(1);
        deleteInEditor(R.id.folderdetaileditor_lv, R.id.includebottom_delete, "Paper Boats");
        assertRows(List.of("Velvet Quartets"), () -> list(shown(home).getView(), R.id.folderdetail_lv));
        shown(home).getView().findViewById(R.id.include_back).performClick();
        host.settle(1);

        // Delete a whole folder.
        shown(home).getView().findViewById(R.id.include_editor).performClick();
        host.settle(1);
        // Deleting whole folders uses the folder editor's list with folderdetaileditor_delete as
        // its button.
        deleteInEditor(R.id.foldereditor_lv, R.id.folderdetaileditor_delete, "Spare");
        assertRows(List.of("Quartets"), () -> list(shown(home).getView(), R.id.folder_lv));
    }

    @Test
    public void foldersPastOnePageAllListed() {
        KukeUserInfo u = host.nSignIn("13900001102", PW, false);
        for (int i = 1; i <= 21; i++) {
            // Zero-padded names, from "Mix 01" to "Mix 21", so all 21 are distinct.
            String name = String.format("Mix %02d", i);
            ReturnCreateFolderInfo r = host.answer(cb -> KukeNetworkManager.createFolder(u.getUid(), u.getSsoid(), name, 1, "T10001", cb));
            assertTrue(name, r != null && r.isFlag());
        }
        HomepageActivity home = home();
        home.findViewById(R.id.wode_layout).performClick();
        host.settle(1);
        shown(home).getView().findViewById(R.id.rl_usercenter_myfolder).performClick();
        host.settle(1);
        ListView folderList = list(shown(home).getView(), R.id.folder_lv);
        // The first page alone holds at least 20 folders, and the 21st has not loaded yet.
        until(() -> names(folderList).size() >= 20);
        // Scrolled to its end (every row on a tall screen), the list loads its second and last page.
        folderList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        // At 6000 px tall every row is laid out, so the list reaches its end and asks for the next
        // page.
        folderList.layout(0, 0, 1080, 6000);
        until(() -> names(folderList).size() == 21);
        assertEquals(21, names(folderList).size());
    }

    // ---- editorial ----

    @Test
    public void topicAlreadyFavouriteIsRemovedFromItsPage() {
        KukeUserInfo u = host.nSignIn("13900001112", PW, false);
        // Type 4 is the topic favourite type, as in KINDS, here for article A004.
        ReturnCreateFolderInfo added = host.answer(cb -> KukeNetworkManager.getAddFavourite(u.getUid(), "A004", u.getSsoid(), 4, cb));
        assertTrue(added.isFlag());
        ReturnUserTopicInfo mine = host.answer(cb -> KukeNetworkManager.getCollectTopicList(u.getUid(), u.getSsoid(), 1, cb));
        // Opens the page for the favourited topic, passed as the "topicInfo" extra, as a list row
        // would.
        Activity page = host.start(AppHost.intentFor("com.valbetia.activity.TopicWebActivity")
                .putExtra("topicInfo", mine.getData().getResultList().get(0)));
        host.tapOnce(page.findViewById(R.id.include_garnerup), 1);
        until(() -> page.getString(R.string.toast_favouritecancelsuccess).equals(AppHost.toast()));
        assertEquals(page.getString(R.string.toast_favouritecancelsuccess), AppHost.lastToast());
        // Reread from the server, so the removal is checked there and not only by the toast.
        mine = host.answer(cb -> KukeNetworkManager.getCollectTopicList(u.getUid(), u.getSsoid(), 1, cb));
        assertEquals(0, mine.getData().getResultList().size());
    }

    @Test
    public void editorialTabsAndTopicFavourite() {
        // No user is signed in, because server() has reset the cached user.
        HomepageActivity home = home();
        View news = shown(home).getView();
        ViewPager pager = news.findViewById(R.id.kukenews_viewpager);
        assertRows(List.of("Mountain Hall Overtures", "Morning Preludes", "Desert Strings", "Blue Corner Sessions", "Cathedral Echoes",
                "Northern Light Concertos"), () -> list(news, R.id.listen_lv));
        // Page 1 of the pager holds read_lv.
        pager.setCurrentItem(1);
        host.settle(1);
        ListView read = list(news, R.id.read_lv);
        List<String> titles = List.of("How to Listen to a Fugue", "The Sonata, Explained", "Five Nocturnes for Late Evenings",
                "Inside the String Quartet", "The Story of the Four Seasons", "Getting Started with Jazz Standards");
        until(() -> rows(read).getCount() == titles.size());
        assertEquals(titles.size(), rows(read).getCount());
        // Only the count and each title's presence are checked, not the order of the rows.
        for (String t : titles) assertTrue(t, rowOf(read, t) >= 0);
        pager.setCurrentItem(2);
        host.settle(1);
        assertRows(List.of("The Magic Flute (Stage Production)", "Beethoven Symphony Night", "Swan Lake in Two Acts",
                "Baroque Evening at the Hall", "Messiah Live", "The Nutcracker (Winter Gala)"), () -> list(news, R.id.look_verlv));
        // Returns to page 1, so read_lv is the shown page before one of its rows is tapped.
        pager.setCurrentItem(1);
        host.settle(1);

        // Signed out, the favourite button sends the user to sign in.
        int topic = rowOf(read, "Inside the String Quartet");
        tapRow(read, topic);
        host.settle(1);
        Activity page = host.top();
        assertEquals("com.valbetia.activity.TopicWebActivity", page.getClass().getName());
        assertTrue(AppHost.texts(page.findViewById(R.id.include_titlename)).contains("Inside the String Quartet"));
        // The web view must have loaded the topic's article, whose URL ends in A004.html.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.topic_web)).getLastLoadedUrl().endsWith("/article/A004.html"));
        host.tapOnce(page.findViewById(R.id.include_garnerup), 1);
        // Signed out, the favourite tap leaves LoginActivity on top.
        assertEquals("com.valbetia.activity.LoginActivity", host.top().getClass().getName());

        KukeUserInfo u = host.nSignIn("13900001111", PW, false);
        // Restarts the same page after sign-in, so it reads the signed-in user.
        host.start(page.getIntent());
        host.tapOnce(host.top().findViewById(R.id.include_garnerup), 1);
        until(() -> home.getString(R.string.toast_favouriteaddsuccess).equals(AppHost.toast()));
        assertEquals(home.getString(R.string.toast_favouriteaddsuccess), AppHost.lastToast());
        ReturnUserTopicInfo mine = host.answer(cb -> KukeNetworkManager.getCollectTopicList(u.getUid(), u.getSsoid(), 1, cb));
        // Exactly one topic is now kept for this user, namely the one tapped.
        assertEquals(1, mine.getData().getResultList().size());
        assertEquals("Inside the String Quartet", mine.getData().getResultList().get(0).getTitle());
    }
}
