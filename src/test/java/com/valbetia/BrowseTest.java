/*
 * Robolectric tests that drive the browsing screens through an AppHost: before each test the stub
 * server is started or reused, a user is sometimes signed in, an activity is started by intent and
 * settled, and then its lists and visible texts are read or a tap is followed to the new top
 * activity. Helpers find a fragment's view by tag, the list on the visible pager page, and the
 * first BaseQuickAdapter list under a view. AppHost.follow creates and destroys activities but
 * does not hand results back, so deliverResult does that by hand where a test needs it.
 */
package com.valbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.valbetia.AppHost.clickItem;
import static com.valbetia.AppHost.rows;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetia.activity.AlbumDetailsActivity;
import com.valbetia.activity.AlbumInfoActivity;
import com.valbetia.activity.AppreciateActivity;
import com.valbetia.activity.ClassicSortActivity;
import com.valbetia.activity.ClassifyBrandActivity;
import com.valbetia.activity.ClassifySettingActivity;
import com.valbetia.activity.HiresLabelActivity;
import com.valbetia.activity.HomeActivity;
import com.valbetia.activity.LetterActivity;
import com.valbetia.activity.RankingActivity;
import com.valbetia.activity.SelectMusicalActivity;
import com.valbetia.activity.SingleScrollingActivity;
import com.valbetia.activity.SongSheetActivity;
import com.valbetia.activity.SongSheetDetailsActivity;
import com.valbetia.activity.VideoDetailActivity;
import com.valbetia.activity.VideoLabelActivity;
import com.valbetia.activity.WebViewActivity;
import com.valbetia.activity.WorldLetterActivity;
import com.valbetia.activity.WorldMoreActivity;
import com.valbetia.Utils.GreenDaoHelper;
import com.valbetia.bean.LabelBean;
import com.valbetia.bean.SortType;
import com.valbetia.databinding.ActivityAlbumDetailsBinding;
import com.valbetia.fragment.MusicHallFragment;
import com.valbetia.fragment.SquareFragment;

import network.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Browse jobs: music hall, square, rankings, playlists, sorts, Hi-Res, A–Z, artist/label pages, world, tabs, album, videos, articles. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * JUnit builds a new test instance per test method, so each test starts with an empty activity
     * stack; every start() and every activity followed after a tap is pushed here, and host.top()
     * is the latest one still alive.
     */
    private final AppHost host = new AppHost();

    @Before
    public void server() {
        // Points utilcode at this test's new application and clears the saved user, so a test
        // without signIn runs signed out; the server itself lives for the whole JVM, so accounts
        // made by earlier tests remain and signIn simply logs them in.
        AppHost.server();
    }

    private static int count(View root, int id) {
        // A missing id gives null here and a NullPointerException on the next line.
        RecyclerView rv = root.findViewById(id);
        // A list whose adapter is not set yet counts as 0 rows; otherwise rows() casts the adapter
        // to BaseQuickAdapter and counts its data, leaving out header and load-more footer.
        return rv.getAdapter() == null ? 0 : rows(rv);
    }

    private static View fragmentView(Activity a, String tag) {
        // The tag must match the one the activity used when adding the fragment; assertNotNull
        // then fails with the tag as its message.
        Fragment f = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        // May be null if the fragment has no view yet.
        return f.getView();
    }


    /** The list shown in the first page of a pager's fragments that holds a RecyclerView with this id. */
    private static RecyclerView list(Activity a, int id) {
        // Takes the first fragment, in the manager's order, that is added, has a view holding the
        // id, and has the user-visible hint set; pager pages that are not current have that hint
        // cleared, while a fragment outside a pager keeps the default true and would also match.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && f.getView() != null && f.getView().findViewById(id) != null && f.getUserVisibleHint()) {
                // The id may name a container rather than the list itself, so firstList searches
                // below it.
                return firstList(f.getView().findViewById(id));
            }
        }
        // Fails the test with the id when no page qualifies, for example before the pager has
        // built its pages.
        throw new AssertionError("no visible page with list " + id);
    }

    private static RecyclerView firstList(View v) {
        // Only a RecyclerView backed by BaseQuickAdapter counts, since rows() casts to that type;
        // any other RecyclerView is passed over, but its children are still searched because it is
        // a ViewGroup.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            // Depth-first, children in index order, so the outermost matching list nearest the top
            // of the tree wins.
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = firstList(g.getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        // Null when nothing matches; callers pass the result straight on, so a missing list shows
        // up as a NullPointerException.
        return null;
    }

    /** Hands a finished child's result to its parent, as the activity manager does. */
    private static void deliverResult(Activity parent, Activity child) {
        org.robolectric.shadows.ShadowActivity c = org.robolectric.Shadows.shadowOf(child);
        // The child's own starting intent identifies which start-for-result request of the parent
        // is answered; the result code and data are read from the child's shadow, which still
        // holds them after the child has been destroyed.
        org.robolectric.Shadows.shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
    }

    @Test
    public void musicHallShowsModulesAndHidesOrgVideosFromOthers() {
        // Signed in before HomeActivity starts so the screens read a saved user; this first
        // account has no organisation.
        AppHost.signIn("13800000801", "secret801");
        Activity home = host.start(AppHost.intentFor("com.valbetia.activity.HomeActivity"));
        // start() already settles 3 seconds; the extra 2 let the hall's later loads finish.
        host.settle(2);
        assertTrue(home instanceof HomeActivity);
        View hall = fragmentView(home, MusicHallFragment.TAG);
        assertEquals(5, count(hall, R.id.recycler_view));
        List<String> texts = AppHost.texts(hall);
        assertTrue(texts.toString(), texts.contains("Classical"));
        // Without an organisation on the account, the video block stays hidden.
        assertEquals("video block is for org users only", View.GONE, hall.findViewById(R.id.video_rl).getVisibility());
        // the search bar rolls the suggestions; a tap searches for the one shown
        android.widget.TextView suggestion = hall.findViewById(R.id.search_rl).findViewById(R.id.title_tv);
        assertFalse(suggestion.getText().toString().isEmpty());
        ((View) suggestion.getParent()).performClick();
        // The settle runs follow(), which creates the activity the tap started so that top() can
        // see it.
        host.settle(1);
        assertTrue(host.top() instanceof com.valbetia.activity.NewSearchActivity);

        AppHost.server().setOrganisation("13800000801", "ORG01", "Valbetia Conservatory");
        // Logging in again after the server change saves a user taken from the new login answer,
        // which now carries the organisation.
        AppHost.signIn("13800000801", "secret801");
        // A second HomeActivity is pushed on top of the first; only the new one's hall is checked.
        Activity orgHome = host.start(AppHost.intentFor("com.valbetia.activity.HomeActivity"));
        host.settle(2);
        View orgHall = fragmentView(orgHome, MusicHallFragment.TAG);
        assertEquals(View.VISIBLE, orgHall.findViewById(R.id.video_rl).getVisibility());
        assertEquals(6, count(orgHall, R.id.video_rv));
    }

    @Test
    public void squareFillsHotRankingPlaylistsHiresSortsVideosArticles() {
        // No signIn here, so the square is checked as seen while signed out.
        Activity home = host.start(AppHost.intentFor("com.valbetia.activity.HomeActivity"));
        host.settle(2);
        View sq = fragmentView(home, SquareFragment.TAG);
        assertEquals(6, count(sq, R.id.hot_rv));
        assertEquals(5, count(sq, R.id.ranking_rv));
        assertEquals(3, count(sq, R.id.song_sheet_rv));
        assertEquals(6, count(sq, R.id.like_rv));
        // The Hi-Res row is only required to be non-empty, not a fixed count.
        assertTrue(count(sq, R.id.hires_rv) > 0);
        assertEquals(5, count(sq, R.id.sort_rv));
        assertEquals(6, count(sq, R.id.video_rv));
        assertEquals(2, count(sq, R.id.appreciate_rv));
    }

    @Test
    public void albumPageShowsTracksAndOpensIntro() {
        AppHost.signIn("13800000802", "secret802");
        // The album page reads its id from the extra "catalogueId".
        Activity a = host.start(AppHost.intentFor("com.valbetia.activity.AlbumDetailsActivity").putExtra("catalogueId", "VB1001"));
        assertTrue(a instanceof AlbumDetailsActivity);
        ActivityAlbumDetailsBinding b = ((AlbumDetailsActivity) a).mBinding;
        assertEquals("Velvet Quartets", b.albumNameTv.getText().toString());
        assertTrue(rows(b.albumRv) > 4);
        assertTrue(AppHost.texts(b.albumRv).toString(), AppHost.texts(b.albumRv).contains("Prelude"));
        assertEquals("Meridian Classics", b.brandNameTv.getText().toString());
        // Each second of settle is four rounds of looper, sleep and follow(), enough for the intro
        // page to be created.
        b.synopsisTv.performClick();
        host.settle(1);
        assertTrue(host.top() instanceof AlbumInfoActivity);
        // The decor view covers the whole window, so the name and label may appear anywhere on the
        // intro page.
        List<String> info = AppHost.texts(host.top().getWindow().getDecorView());
        assertTrue(info.toString(), info.contains("Velvet Quartets"));
        assertTrue(info.toString(), info.contains("Meridian Classics"));
    }

    @Test
    public void albumPageOfUnknownIdShowsEmptyState() {
        // Started signed out with an id the server does not know.
        Activity a = host.start(AppHost.intentFor("com.valbetia.activity.AlbumDetailsActivity").putExtra("catalogueId", "NOPE"));
        ActivityAlbumDetailsBinding b = ((AlbumDetailsActivity) a).mBinding;
        assertEquals(0, rows(b.albumRv));
        assertFalse(AppHost.texts(a.getWindow().getDecorView()).contains("Velvet Quartets"));
    }

    @Test
    public void rankingListsAllRankedAlbumsAndOpensOne() {
        // The ranking page takes its id under "catalogue_id", with an underscore, unlike the album
        // page.
        Activity a = host.start(AppHost.intentFor("com.valbetia.activity.RankingActivity").putExtra("catalogue_id", "VW2006"));
        assertTrue(a instanceof RankingActivity);
        RecyclerView rv = ((RankingActivity) a).mBinding.recyclerView;
        assertEquals(36, rows(rv));
        // clickItem measures the list at 1080 wide and up to 4000 tall and lays it out, so row 0
        // has a view holder to click.
        clickItem(rv, 0);
        host.settle(2);
        assertTrue(host.top() instanceof AlbumDetailsActivity);
    }

    @Test
    public void playlistsOpenToTheirTracks() {
        AppHost.signIn("13800000803", "secret803");
        Activity a = host.start(AppHost.intentFor("com.valbetia.activity.SongSheetActivity"));
        RecyclerView rv = ((SongSheetActivity) a).mBinding.recyclerView;
        assertEquals(8, rows(rv));
        clickItem(rv, 0);
        host.settle(2);
        assertTrue(host.top() instanceof SongSheetDetailsActivity);
        SongSheetDetailsActivity d = (SongSheetDetailsActivity) host.top();
        assertEquals(6, rows(d.mBinding.albumRv));
        assertEquals("A playlist: Focus and Study.", d.mBinding.synopsisTv.getText().toString());
    }

    @Test
    public void classicSortShowsAlbumsOfTheChosenWorkCategory() {
        // The sort types are fetched straight from the API, blocking, so the activity gets the
        // same list it would receive from the square.
        List<SortType> sorts = RetrofitClient.getInstance().getApiService().getSortType().blockingFirst().data;
        Activity a = host.start(AppHost.intentFor("com.valbetia.activity.ClassicSortActivity")
                .putExtra("beanList", (Serializable) new ArrayList<>(sorts)).putExtra("index", 2));
        assertTrue(a instanceof ClassicSortActivity);
        assertEquals(2, ((ClassicSortActivity) a).mBinding.viewPager.getCurrentItem());
        // list() finds the list on the page the pager shows, which the previous assertion fixed as
        // tab 2.
        RecyclerView rv = list(a, R.id.recycler_view);
        assertTrue(rows(rv) > 0);
    }

    @Test
    public void hiresZoneShowsCategoryTabsAndAlbums() {
        Activity a = host.start(AppHost.intentFor("com.valbetia.activity.HiresLabelActivity"));
        assertTrue(a instanceof HiresLabelActivity);
        // The Hi-Res pager has three tabs; the visible one must show albums.
        assertEquals(3, ((HiresLabelActivity) a).mBinding.viewPager.getAdapter().getCount());
        assertTrue(rows(list(a, R.id.recycler_view)) > 0);
    }

    @Test
    public void composersAtoZOpenAnArtistPageWithAlbums() {
        Activity a = host.start(AppHost.intentFor("com.valbetia.activity.LetterActivity").putExtra("target", 15).putExtra("structType", 1));
        assertTrue(a instanceof LetterActivity);
        // content_rv may be a container, so list() returns the first BaseQuickAdapter list found
        // inside it.
        RecyclerView letters = list(a, R.id.content_rv);
        assertTrue(rows(letters) > 3);
        List<String> texts = AppHost.texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Johann Sebastian Bach"));
        // Row 0 opens an artist page, which must list albums and show a non-empty title.
        clickItem(letters, 0);
        host.settle(2);
        assertTrue(host.top() instanceof SingleScrollingActivity);
        SingleScrollingActivity page = (SingleScrollingActivity) host.top();
        assertTrue(rows(page.mBinding.recyclerView) > 0);
        assertFalse(page.mBinding.titleTv.getText().toString().isEmpty());
    }

    @Test
    public void labelsAtoZOpenALabelPage() {
        // The same letter screen with target 16 opens label pages.
        Activity a = host.start(AppHost.intentFor("com.valbetia.activity.LetterActivity").putExtra("target", 16).putExtra("structType", 1));
        RecyclerView letters = list(a, R.id.content_rv);
        assertTrue(rows(letters) > 0);
        clickItem(letters, 0);
        host.settle(2);
        SingleScrollingActivity page = (SingleScrollingActivity) host.top();
        assertTrue(rows(page.mBinding.recyclerView) > 0);
        assertFalse(page.mBinding.titleTv.getText().toString().isEmpty());
    }

    @Test
    public void artistPageOfUnknownIdShowsNoAlbums() {
        Activity a = host.start(AppHost.intentFor("com.valbetia.activity.SingleScrollingActivity")
                .putExtra("target", 15).putExtra("resourceId", "99999").putExtra("structType", 1));
        SingleScrollingActivity page = (SingleScrollingActivity) a;
        assertEquals(0, rows(page.mBinding.recyclerView));
    }

    @Test
    public void labelAlbumsFromTheAlbumPage() {
        Activity a = host.start(AppHost.intentFor("com.valbetia.activity.AlbumDetailsActivity").putExtra("catalogueId", "VB1001"));
        ((AlbumDetailsActivity) a).mBinding.brandNameTv.performClick();
        host.settle(2);
        assertTrue(host.top() instanceof ClassifyBrandActivity);
        ClassifyBrandActivity brand = (ClassifyBrandActivity) host.top();
        assertEquals("Meridian Classics", brand.mBinding.brandNameTv.getText().toString());
        assertTrue(rows(brand.mBinding.recyclerView) > 0);
    }

    @Test
    public void worldBrowsingByCategoryAndCountry() {
        Activity a = host.start(AppHost.intentFor("com.valbetia.activity.WorldMoreActivity")
                .putExtra("structType", 2).putExtra("title", "World").putExtra("labelId", "-1"));
        assertTrue(a instanceof WorldMoreActivity);
        WorldMoreActivity w = (WorldMoreActivity) a;
        assertTrue(w.mBinding.viewPager.getAdapter().getCount() > 0);
        assertTrue(rows(list(a, R.id.recycler_view)) > 0);
        w.mBinding.classifyIv.performClick();
        host.settle(2);
        assertTrue(host.top() instanceof WorldLetterActivity);
        WorldLetterActivity letters = (WorldLetterActivity) host.top();
        assertTrue(rows(letters.mBinding.contentRv) > 0);
        // Choosing row 0 in the letter list starts another WorldMoreActivity on top, which must
        // load its own visible page.
        clickItem(letters.mBinding.contentRv, 0);
        host.settle(2);
        assertTrue(host.top() instanceof WorldMoreActivity);
        WorldMoreActivity country = (WorldMoreActivity) host.top();
        assertTrue(rows(list(country, R.id.recycler_view)) > 0);
    }

    @Test
    public void instrumentTabsChosenInSettingsAreKept() {
        Activity a = host.start(AppHost.intentFor("com.valbetia.activity.WorldMoreActivity")
                .putExtra("target", 14).putExtra("structType", 3).putExtra("title", "Instruments").putExtra("labelId", "-1"));
        WorldMoreActivity w = (WorldMoreActivity) a;
        assertTrue(w.mBinding.viewPager.getAdapter().getCount() > 0);
        assertTrue(rows(list(a, R.id.recycler_view)) > 0);
        w.mBinding.classifyIv.performClick();
        host.settle(2);
        ClassifySettingActivity setting = (ClassifySettingActivity) host.top();
        setting.mBinding.addMusicalRl.performClick();
        host.settle(2);
        SelectMusicalActivity select = (SelectMusicalActivity) host.top();
        List<String> classes = AppHost.texts(select.mBinding.recyclerViewLeft);
        // The left column must list each class under both of the names checked here.
        assertTrue(classes.toString(), classes.contains("Keyboard") && classes.contains("键盘乐器"));
        RecyclerView right = select.mBinding.recyclerViewRight;
        List<LabelBean> offered = ((com.chad.library.adapter.base.BaseQuickAdapter<LabelBean, ?>) right.getAdapter()).getData();
        int pick = 0;
        // Skips labels already marked common, so the pick is one not yet among the tabs.
        while (pick < offered.size() && offered.get(pick).isCommon) {
            pick++;
        }
        assertTrue("an instrument not yet in the tabs", pick < offered.size());
        String chosen = offered.get(pick).getId();
        // Selects the row, then confirm finishes the select screen with its result.
        clickItem(right, pick);
        select.mBinding.confirmTv.performClick();
        // The settle lets follow() destroy the finished select screen and resume settings, but
        // delivers no result, hence the next line.
        host.settle(1);
        deliverResult(setting, select);
        // Backing out of settings ends it; after the settle its result is handed to the world
        // page.
        setting.onBackPressed();
        host.settle(1);
        deliverResult(w, setting);
        host.settle(1);
        // Exactly the one chosen label must be kept in the cache under this key.
        List<LabelBean> kept = GreenDaoHelper.getInstance().getCacheLabel(LabelBean.MUSICAL + 3);
        assertEquals(1, kept.size());
        assertEquals(chosen, kept.get(0).getId());
    }

    @Test
    public void videosByStyleOpenADetailWithParts() {
        Activity a = host.start(AppHost.intentFor("com.valbetia.activity.VideoLabelActivity"));
        assertTrue(a instanceof VideoLabelActivity);
        // The visible style page's list; row 0 opens a video detail.
        RecyclerView rv = list(a, R.id.recycler_view);
        assertTrue(rows(rv) > 0);
        clickItem(rv, 0);
        host.settle(2);
        assertTrue(host.top() instanceof VideoDetailActivity);
        VideoDetailActivity d = (VideoDetailActivity) host.top();
        assertEquals("The Magic Flute (Stage Production)", d.mBinding.subTitleTv.getText().toString());
        // The detail lists three parts for this video.
        assertEquals(3, rows(d.mBinding.recyclerView));
    }

    @Test
    public void videoOfUnknownIdShowsNothing() {
        // An unknown id must leave the part list empty.
        VideoDetailActivity d = (VideoDetailActivity) host.start(AppHost.intentFor("com.valbetia.activity.VideoDetailActivity").putExtra("catalogueId", "NOPE"));
        assertEquals(0, rows(d.mBinding.recyclerView));
    }

    @Test
    public void articlesOpenInTheWebPage() {
        Activity a = host.start(AppHost.intentFor("com.valbetia.activity.AppreciateActivity"));
        assertTrue(a instanceof AppreciateActivity);
        RecyclerView rv = ((AppreciateActivity) a).mBinding.recyclerView;
        // rows() counts data only, six articles on the first page.
        assertEquals(6, rows(rv));
        // the footer says when every page is in
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        host.settle(2);
        List<String> footer = AppHost.texts(rv);
        // The footer must show its end-of-list text once every page has loaded.
        assertTrue(footer.toString(), footer.contains("没有更多了"));
        clickItem(rv, 0);
        host.settle(2);
        assertTrue(host.top() instanceof WebViewActivity);
        String url = org.robolectric.Shadows.shadowOf(((WebViewActivity) host.top()).mBinding.webView).getLastLoadedUrl();
        // Only the path end is checked, since the base URL is the server's port chosen at start.
        assertTrue(url, url.endsWith("/article/A001.html"));
    }

    @Test
    public void hiresPageAddedWithoutAPagerLoadsWhenShown() {
        // A bare host activity built outside AppHost's stack; follow() never tracks it, but settle
        // still runs its main-looper work.
        OtherScreensTest.FragmentHost h = org.robolectric.Robolectric.buildActivity(OtherScreensTest.FragmentHost.class).setup().get();
        Fragment shown = com.valbetia.fragment.HiresLabelFragment.newInstance("HR1");
        Fragment hidden = com.valbetia.fragment.HiresLabelFragment.newInstance("HR2");
        // Both pages go into the same container and the second is hidden in the same transaction;
        // commitNow applies it at once.
        h.getSupportFragmentManager().beginTransaction().add(R.id.find_content, shown)
                .add(R.id.find_content, hidden).hide(hidden).commitNow();
        host.settle(2);
        // The shown page has loaded its albums within the settle.
        assertTrue(rows(firstList(shown.getView())) > 0);
        // a hidden page loads only once it is shown
        assertEquals(0, rows(firstList(hidden.getView())));
        // Swapping visibility must make the second page load its own data on the next settle.
        h.getSupportFragmentManager().beginTransaction().hide(shown).show(hidden).commitNow();
        host.settle(2);
        assertTrue(rows(firstList(hidden.getView())) > 0);
    }
}
