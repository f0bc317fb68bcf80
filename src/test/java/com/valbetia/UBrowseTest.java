package com.valbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.valbetia.auth.UserOauth;
import com.valbetia.auth.model.User;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.data.SecondCategoryInfo;
import com.valbetia.data.ThirdCategoryInfo;
import com.valbetia.ui.activity.ClassifyIntroductionDialog;
import com.valbetia.ui.activity.FMContentActivity;
import com.valbetia.ui.activity.FMHomeActivity;
import com.valbetia.ui.activity.HomePageActivity;
import com.valbetia.ui.activity.MusicLibraryActivity;
import com.valbetia.ui.activity.PlayActivity;
import com.valbetia.ui.activity.SubscribeActivity;
import com.valbetia.ui.widget.WaterFallWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The oldest version's browsing (U): the splash with its auto-login, the home page, the music
 * library with subscriptions, FM and search, started by intent and served by the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UBrowseTest {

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

    /** Registers the phone (A's accounts are shared) and keeps it signed in as U's login does. */
    private static User uSignIn(String phone, String password) throws Exception {
        AppHost.signIn(phone, password);
        User user = (User) UserOauth.userLoginByUP(phone, password).getObject();
        AuthTools.SaveUser(user, phone, password);
        return user;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> dialogTexts() {
        Dialog d = AppHost.dialog();
        assertNotNull("a dialog shows", d);
        return AppHost.texts(d.getWindow().getDecorView());
    }

    /** Taps a button of the showing dialog. */
    private void tapDialog(int id) {
        AppHost.dialog().findViewById(id).performClick();
        host.settle(1);
    }

    /** The first showing list under the view. */
    private static AbsListView list(View v) {
        if (v instanceof AbsListView && v.getVisibility() == View.VISIBLE && ((AbsListView) v).getAdapter() != null) {
            return (AbsListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AbsListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    private static AbsListView laidOut(AbsListView l) {
        l.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 1080, 1920);
        return l;
    }

    /** Taps the row at the position of the top screen's first list. */
    private void pickRow(int position) {
        AbsListView l = list(host.top().getWindow().getDecorView());
        l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
        host.settle(2);
    }

    /** Taps the first view under root that shows exactly the text. */
    private static void tapText(View root, String text) {
        View v = find(root, text);
        assertNotNull("shows " + text, v);
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Lets the app run until what shows is as expected (a search answer may queue behind other loads). */
    private List<String> shownWhen(AbsListView l, List<String> expected) {
        for (int i = 0; i < 20 && !AppHost.texts(laidOut(l)).containsAll(expected); i++) {
            host.settle(1);
        }
        return AppHost.texts(l);
    }

    /** Taps the letter in the top screen's A–Z index (the index's id); gives the screen's texts then. */
    private String byLetter(int index, String letter) {
        AbsListView l = host.top().findViewById(index);
        int at = List.of(l.getResources().getStringArray(R.array.letters)).indexOf(letter);
        l.performItemClick(l.getAdapter().getView(at, null, l), at, at);
        host.settle(2);
        return AppHost.texts(host.top().getWindow().getDecorView()).toString();
    }

    private Activity start(String cls) {
        return host.start(AppHost.intentFor("com.valbetia.ui.activity." + cls));
    }

    /** The splash signs a kept user in again (new session, play rights checked) and opens home; a kept wrong password is told to sign in again. */
    @Test
    public void splashSignsTheKeptUserInAndOpensHome() throws Exception {
        User user = uSignIn("13900000511", "secret11");
        AuthTools.SetSSOID("expired-session");
        Activity splash = start("MainActivity");
        boolean shortcut = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            shortcut |= "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction());
        }
        assertTrue("desktop shortcut asked for", shortcut);
        // Not on Wi-Fi here: the splash asks before going on.
        assertTrue(dialogTexts().contains(splash.getString(R.string.wifi_title)));
        tapDialog(R.id.dialog_confirm_btn);
        host.settle(4);
        assertTrue(host.top() instanceof HomePageActivity);
        assertEquals(user.getUid(), ValbeTiaApplication.getUserID());
        assertTrue(AuthTools.checkLogin());
        assertFalse("expired-session".equals(AuthTools.GetSSOID()));
        assertEquals(user.getUnickname(), text(host.top(), R.id.homepage_topbar_login_text));
        assertEquals("FAILED", AuthTools.checkUserPlayStatus());
        assertFalse(AuthTools.checkPlayStatus());

        // The kept password no longer signs in: told so, then home signed out.
        AuthTools.SaveUser(new User(), "13900000511", "not-my-password");
        start("MainActivity");
        assertTrue(dialogTexts().contains("登录失败，请重新登录!"));
        tapDialog(R.id.dialog_btn);
        tapDialog(R.id.dialog_confirm_btn);
        host.settle(4);
        assertTrue(host.top() instanceof HomePageActivity);
        assertFalse(AuthTools.checkLogin());
        assertEquals("登录", text(host.top(), R.id.homepage_topbar_login_text));
    }

    /** The library recreated (a rotation): it shows its one page again, not a second one over the restored. */
    @Test
    public void libraryRecreatedShowsOnePage() {
        ActivityController<MusicLibraryActivity> c = Robolectric.buildActivity(MusicLibraryActivity.class,
                AppHost.intentFor("com.valbetia.ui.activity.MusicLibraryActivity")).setup();
        host.settle(2);
        c.recreate();
        host.settle(2);
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.musiclibrary_activity_fragmentcontent)).getChildCount());
    }

    /** Home shows the server's home items, an item opens its albums, the bottom bar opens the sections (the signed-in ones refused when signed out). */
    @Test
    public void homeShowsServerContentAndBottomBarOpensSections() {
        Activity home = start("HomePageActivity");
        AbsListView content = laidOut(list(home.findViewById(R.id.homepage_contentlist)));
        List<String> shown = AppHost.texts(content);
        assertTrue(shown.toString(), shown.containsAll(List.of("Mountain Hall Overtures", "交响曲", "协奏曲")));
        tapText(content, "协奏曲");
        host.settle(2);
        assertTrue(host.top() instanceof MusicLibraryActivity);
        assertTrue(text(host.top(), R.id.musiclibrary_fragment_albumlist_title).contains("协奏曲"));
        String albums = AppHost.texts(host.top().getWindow().getDecorView()).toString();
        assertTrue(albums, albums.contains("Paper Boats") && albums.contains("Autumn Sonatas") && !albums.contains("Summer Dances"));

        home = start("HomePageActivity");
        home.findViewById(R.id.homepage_bottombar_musicroom).performClick();
        host.settle(1);
        assertTrue(dialogTexts().contains(home.getString(R.string.login_toast)));
        assertTrue(host.top() instanceof HomePageActivity);
        tapDialog(R.id.dialog_cancel_btn);
        home.findViewById(R.id.homepage_bottombar_fm).performClick();
        host.settle(2);
        assertTrue(host.top() instanceof FMHomeActivity);
        home = start("HomePageActivity");
        home.findViewById(R.id.homepage_bottombar_musiclibrary).performClick();
        host.settle(2);
        assertTrue(host.top() instanceof MusicLibraryActivity);
    }

    /** The library's categories, musicians and labels by their A–Z indexes, an introduction, subscribing (signed in only), the subscriptions page and unsubscribing. */
    @Test
    public void librarySubscribesAndSubscriptionsListThem() throws Exception {
        Activity lib = start("MusicLibraryActivity");
        pickRow(2); // 世界音乐: its categories
        List<String> categories = AppHost.texts(laidOut(list(lib.getWindow().getDecorView())));
        assertTrue(categories.toString(), categories.containsAll(List.of("民歌", "舞曲")) && !categories.contains("交响曲"));
        pickRow(1); // 舞曲 (no composers under it): its albums
        String dances = AppHost.texts(lib.getWindow().getDecorView()).toString();
        assertTrue(dances, text(lib, R.id.musiclibrary_fragment_albumlist_title).contains("舞曲") && dances.contains("Carnival Streets"));
        ThirdCategoryInfo folk = new ThirdCategoryInfo(); // 民歌 opened as home opens a world category (extra world 1): albums by letter
        folk.setId("21");
        folk.setClassName("民歌");
        host.start(AppHost.intentFor("com.valbetia.ui.activity.MusicLibraryActivity").putExtra("world", 1).putExtra("fragmentType", 1)
                .putExtra("type", "music_class").putExtra("classifyInfo", folk));
        String g = byLetter(R.id.musiclibrary_fragment_albumlist_special_letterlist, "G");
        assertTrue(g, g.contains("Green Hills Reels") && !g.contains("Court Garden") && !g.contains("Desert Strings"));
        start("MusicLibraryActivity");
        pickRow(5); // 音乐家 under K
        String k = byLetter(R.id.musiclibrary_fragment_musician_letterlist, "K");
        assertTrue(k, k.contains("Kofi Mensah") && !k.contains("Tchaikovsky") && !k.contains("Mira Okafor"));
        lib = start("MusicLibraryActivity");
        pickRow(6); // 唱片厂牌 under N, then under M, and the first label's albums
        String n = byLetter(R.id.musiclibrary_fragment_label_letterlist, "N");
        assertTrue(n, n.contains("Nordlys Editions") && !n.contains("Meridian Classics") && !n.contains("Blue Lantern Records"));
        byLetter(R.id.musiclibrary_fragment_label_letterlist, "M");
        pickRow(0);
        assertEquals("Meridian Classics", text(lib, R.id.musiclibrary_fragment_albumlist_title).trim());
        lib.findViewById(R.id.musiclibrary_fragment_albumlist_subscription).performClick();
        host.settle(1);
        assertTrue("signed out: asked to sign in", dialogTexts().contains(lib.getString(R.string.login_toast)));
        tapDialog(R.id.dialog_cancel_btn);

        uSignIn("13900000512", "secret12");
        for (int top : new int[] {6, 5}) { // a label (under M), then a musician (under A)
            lib = start("MusicLibraryActivity");
            pickRow(top);
            if (top == 6) {
                byLetter(R.id.musiclibrary_fragment_label_letterlist, "M");
            }
            pickRow(0);
            lib.findViewById(R.id.musiclibrary_fragment_albumlist_subscription).performClick();
            host.settle(2);
            assertEquals(lib.getString(R.string.subscribe_unsubscribe), text(lib, R.id.musiclibrary_fragment_albumlist_subscription));
        }
        String musician = text(lib, R.id.musiclibrary_fragment_albumlist_title).trim();
        lib.findViewById(R.id.musiclibrary_fragment_albumlist_img).performClick();
        host.settle(1);
        assertTrue(host.top() instanceof ClassifyIntroductionDialog);
        assertEquals(musician, text(host.top(), R.id.classify_introduction_dialog_name));

        SubscribeActivity subs = (SubscribeActivity) start("SubscribeActivity");
        ViewGroup grid = subs.findViewById(R.id.subscribe_gridview);
        ListAdapter adapter = ((WaterFallWidget) grid).getAdapter();
        assertEquals(2, adapter.getCount());
        String shown = AppHost.texts(adapter.getView(0, null, grid)).toString() + AppHost.texts(adapter.getView(1, null, grid));
        assertTrue(shown, shown.contains("Meridian Classics") && shown.contains(musician));
        int label = AppHost.texts(adapter.getView(0, null, grid)).contains("Meridian Classics") ? 0 : 1;
        adapter.getView(label, null, grid).findViewById(R.id.subscribe_unsubscribe_btn).performClick();
        host.settle(1);
        tapDialog(R.id.dialog_confirm_btn);
        host.settle(1);
        subs = (SubscribeActivity) start("SubscribeActivity");
        grid = subs.findViewById(R.id.subscribe_gridview);
        adapter = ((WaterFallWidget) grid).getAdapter();
        assertEquals(1, adapter.getCount());
        assertTrue(AppHost.texts(adapter.getView(0, null, grid)).contains(musician));
    }

    /** A category's third level (its composers), as a category with composers opens it, and a composer opens its albums. */
    @Test
    public void libraryComposerOfACategoryOpensItsAlbums() {
        MusicLibraryActivity lib = (MusicLibraryActivity) start("MusicLibraryActivity");
        SecondCategoryInfo symphony = new SecondCategoryInfo();
        symphony.setId("11");
        lib.intoThird(symphony);
        host.settle(2);
        AbsListView composers = laidOut(list(lib.getSupportFragmentManager().findFragmentById(R.id.musiclibrary_activity_fragmentcontent).getView()));
        String first = AppHost.texts(composers.getAdapter().getView(0, null, composers)).get(0);
        composers.performItemClick(composers.getAdapter().getView(0, null, composers), 0, 0);
        host.settle(2);
        assertTrue(first, text(lib, R.id.musiclibrary_fragment_albumlist_title).contains(first));
    }

    /** FM lists the stations newest first with their sizes, a station's tracks and a channel's albums; playing is refused for a user who hasn't paid, and plays once paid; the tabs sort by subscriptions and listens. */
    @Test
    public void fmListsStationsAndRefusesPlayingUnpaid() throws Exception {
        uSignIn("13900000513", "secret13");
        Activity fm = start("FMHomeActivity");
        AbsListView rows = laidOut(list(fm.findViewById(R.id.fm_gridview)));
        assertEquals(List.of("Jazz Club", "9首单曲   约61分钟", "World Journeys", "8首单曲   约44分钟"), AppHost.texts(rows.getChildAt(0)));
        rows.getChildAt(0).findViewById(R.id.fm_gridview_layout_left).performClick();
        host.settle(2);
        Activity station = host.top();
        assertTrue(station instanceof FMContentActivity);
        assertEquals("FM标题:Jazz Club", text(station, R.id.fm_album_name_text));
        assertEquals("9首单曲   约61分钟", text(station, R.id.total_number_of_music));
        station.findViewById(R.id.fm_play_area).performClick();
        host.settle(1);
        assertTrue(dialogTexts().contains(station.getString(R.string.play_status_fail)));
        assertTrue(host.top() instanceof FMContentActivity);

        // Paid (set by test code only): the splash checks the rights again, and the station plays.
        AppHost.server().setMemberUntil("13900000513", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        start("MainActivity");
        tapDialog(R.id.dialog_confirm_btn);
        host.settle(4);
        assertTrue(AuthTools.checkPlayStatus());
        station = host.start(AppHost.intentFor("com.valbetia.ui.activity.FMContentActivity").putExtra("id", "P001"));
        station.findViewById(R.id.fm_play_area).performClick();
        host.settle(3);
        assertTrue(host.top().getClass().getSimpleName(), host.top() instanceof PlayActivity);
        assertEquals(6, ValbeTiaApplication.getInstance().fetchPlaylist().size());
        ValbeTiaApplication.getInstance().getPlayerEngineInterface().stop();

        fm = start("FMHomeActivity");
        rows = laidOut(list(fm.findViewById(R.id.fm_gridview)));
        View audiobooks = find(rows, "Audiobooks");
        assertNotNull(audiobooks);
        ((View) audiobooks.getParent()).performClick();
        host.settle(2);
        assertTrue(host.top() instanceof MusicLibraryActivity);
        assertEquals("Audiobooks", text(host.top(), R.id.musiclibrary_fragment_albumlist_title).trim());
        assertTrue(AppHost.texts(host.top().getWindow().getDecorView()).toString().contains("Aesop's Fables"));

        // Subscribed to Piano by Night, Focus and Study opened once more (twice in all): the most subscribed, then the most listened.
        host.start(AppHost.intentFor("com.valbetia.ui.activity.FMContentActivity").putExtra("id", "P003"))
                .findViewById(R.id.fm_subscribe_layout).performClick();
        host.start(AppHost.intentFor("com.valbetia.ui.activity.FMContentActivity").putExtra("id", "P001"));
        fm = start("FMHomeActivity");
        fm.findViewById(R.id.fm_most_subscribe_btn).performClick();
        AppHost.drainAsyncTasks();
        host.settle(2);
        assertEquals("Piano by Night", AppHost.texts(laidOut(list(fm.findViewById(R.id.fm_gridview))).getChildAt(0)).get(0));
        fm.findViewById(R.id.fm_most_listen_btn).performClick();
        AppHost.drainAsyncTasks();
        host.settle(2);
        assertEquals("Focus and Study", AppHost.texts(laidOut(list(fm.findViewById(R.id.fm_gridview))).getChildAt(0)).get(0));
    }

    /** A station the server no longer has: its page tells of the failed load, and a tap on subscribe then does nothing. */
    @Test
    public void fmStationGoneSubscribeTapDoesNotFail() throws Exception {
        uSignIn("13900000514", "secret14");
        Activity station = host.start(AppHost.intentFor("com.valbetia.ui.activity.FMContentActivity").putExtra("id", "P999"));
        assertTrue(dialogTexts().contains(station.getString(R.string.internet_error)));
        tapDialog(R.id.dialog_btn);
        station.findViewById(R.id.fm_subscribe_layout).performClick();
        host.settle(1);
        assertTrue(host.top() == station && !station.isFinishing());
    }

    /** Search by keyword per type (tracks, albums, musicians, FM); a keyword without match; the empty keyword is refused. */
    @Test
    public void searchFindsByKeywordPerType() {
        Activity s = host.start(AppHost.intentFor("com.valbetia.ui.activity.SearchActivity").putExtra("searchContent", ""));
        EditText field = s.findViewById(R.id.search_name_edit_text);
        AbsListView results = (AbsListView) s.findViewById(R.id.search_result_listview);
        s.findViewById(R.id.search_btn).performClick();
        host.settle(1);
        assertTrue(dialogTexts().contains("请输入搜索内容"));
        tapDialog(R.id.dialog_btn);

        field.setText("Beethoven");
        s.findViewById(R.id.search_btn).performClick(); // tracks first
        assertTrue(shownWhen(results, List.of("Allegro con brio", "Andante con moto", "Scherzo")).containsAll(List.of("Allegro con brio", "Andante con moto", "Scherzo")));
        s.findViewById(R.id.search_album_btn).performClick();
        assertTrue(shownWhen(results, List.of("Candlelight Baroque", "Glass Harbor Suites")).containsAll(List.of("Candlelight Baroque", "Glass Harbor Suites")));
        s.findViewById(R.id.search_musiciams_btn).performClick();
        assertTrue(shownWhen(results, List.of("贝多芬")).contains("贝多芬"));
        s.findViewById(R.id.search_fm_btn).performClick();
        host.settle(2);
        assertEquals(View.VISIBLE, s.findViewById(R.id.search_result_null).getVisibility());

        field.setText("Focus");
        s.findViewById(R.id.search_btn).performClick(); // FM stays chosen
        assertTrue(shownWhen(results, List.of("Focus and Study")).contains("Focus and Study"));
        assertEquals(View.VISIBLE, results.getVisibility());
        pickRow(0);
        assertTrue(host.top() instanceof FMContentActivity);
        assertEquals("FM标题:Focus and Study", text(host.top(), R.id.fm_album_name_text));

        host.top().finish();
        host.settle(1);
        field.setText("Zzyzx");
        s.findViewById(R.id.search_album_btn).performClick();
        host.settle(2);
        assertEquals(View.VISIBLE, s.findViewById(R.id.search_result_null).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }

    /** A picture fetched for one view, as the lists fetch covers: what it shows once loaded. */
    private android.graphics.Bitmap picture(String url) {
        android.widget.ImageView v = new android.widget.ImageView(RuntimeEnvironment.getApplication());
        android.graphics.Bitmap b = ValbeTiaApplication.getInstance().imageLoader.loadDrawable(url, v, 200, 200, (d, view, u) -> { });
        AppHost.drainAsyncTasks();
        host.settle(1);
        return b != null && b != BaseActivity.defaultBitmap ? b : ((android.graphics.drawable.BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /** The label's and the musician's default pictures share a file name in different folders: each shows its own, also once the other is kept on the device. */
    @Test
    public void picturesOfTheSameNameInOtherFoldersShowTheirOwn() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 1_000_000, 500_000, 500_000);
        int label = picture(URLConstant.DEFAULTLABELURL).getPixel(32, 32);
        int musician = picture(URLConstant.DEFAULTMUSICIANURL).getPixel(32, 32);
        int apart = Math.abs(android.graphics.Color.red(label) - android.graphics.Color.red(musician))
                + Math.abs(android.graphics.Color.green(label) - android.graphics.Color.green(musician))
                + Math.abs(android.graphics.Color.blue(label) - android.graphics.Color.blue(musician));
        assertTrue("the musician's own picture, not the label's: " + apart, apart > 30);
    }
}
