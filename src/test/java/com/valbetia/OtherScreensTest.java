/*
 * Robolectric tests that start the app's screens by intent, or host its fragments in a bare
 * activity, then click, type or touch and check texts, list sizes, visibility and which activity
 * is on top. Most tests first sign in through AppHost. After each action they advance the main
 * looper with host.settle so that posted work and activity starts finish before the next
 * assertion. The list helpers below find or lay out a RecyclerView row before clicking it, and
 * waitFor polls for work that runs off the main thread. The @Before step runs ahead of every test
 * and clears a static flag so the order of the tests does not matter.
 */
package com.valbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valbetia.AppHost.lastToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.dlna.DeviceManager;
import com.example.dlna.UpnpService;
import com.valbetia.Utils.SharedUtils;
import com.valbetia.activity.AlbumDetailsActivity;
import com.valbetia.activity.ClassifyArtistActivity;
import com.valbetia.activity.ClassifyHomeActivity;
import com.valbetia.activity.CollectionVideoActivity;
import com.valbetia.activity.CorrectActivity;
import com.valbetia.activity.DeviceInfoActivity;
import com.valbetia.activity.FmPlayerActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.activity.ModifyMailActivity;
import com.valbetia.activity.MusicPeriodActivity;
import com.valbetia.activity.MyAccountActivity;
import com.valbetia.activity.MyDeviceActivity;
import com.valbetia.activity.NameCorrectActivity;
import com.valbetia.activity.SearchActivity;
import com.valbetia.databinding.ActivityFmPlayerBinding;
import com.valbetia.databinding.ActivitySearchBinding;
import com.valbetia.fragment.AppreciateFragment;
import com.valbetia.fragment.FindFragment;
import com.valbetia.fragment.PreferenceFragment;
import com.valbetia.fragment.SearchAlbumFragment;
import com.valbetia.fragment.SearchArtistFragment;
import com.valbetia.fragment.SearchWorksFragment;
import com.valbetia.widget.dialog.AuthorizeDialog;
import com.valbetia.widget.dialog.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The main version's screens that the start does not reach: the Find tab, the category home, the
 * FM player, the older search, my device, the name correction list, and the screens and dialogs
 * that nothing starts. Screens are started by intent as Android starts them; fragments that no
 * screen of the app hosts are put into a plain activity.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets its own AppHost
     * and its own view of the activity stack.
     */
    private final AppHost host = new AppHost();

    /** A plain activity for the fragments that no screen of the app hosts. */
    public static class FragmentHost extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle b) {
            // The theme is set before super.onCreate so the window and the fragment views built
            // afterwards take the app's styles.
            setTheme(R.style.AppTheme);
            super.onCreate(b);
            FrameLayout content = new FrameLayout(this);
            // The container takes the id R.id.find_content so that hostFragment can add any
            // fragment into it by that id, and findTab can search under it for the feed list.
            content.setId(R.id.find_content);
            setContentView(content);
        }
    }

    @Before
    public void server() throws Exception {
        // AppHost.server() is reached before every test, ahead of any sign-in the test makes.
        AppHost.server();
        // ClickUtils' debouncing is one static flag that a posted task clears; a test that ended
        // inside the debounce time leaves it set in this JVM, as a fresh process would not.
        java.lang.reflect.Field enabled = com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener.class.getDeclaredField("mEnabled");
        // The field belongs to a class in another library and is not public, so access is forced
        // open. setBoolean gets a null target because the field is static.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void findTabShowsFeedAndOpensCategoriesSearchAndFm() {
        // With no saved user, the categories icon must send the user to login first, and the first
        // assertion depends on that.
        com.valbetia.Utils.UserLiveData.getInstance().saveUserInfo(null);
        FragmentHost h = hostFragment(new FindFragment());
        h.findViewById(R.id.classify_iv).performClick();
        host.settle(1);
        assertTrue("categories need login", host.top() instanceof LoginActivity);
        // Finishing the login screen and settling brings the hosted Find fragment back on top
        // before the user signs in.
        host.top().finish();
        host.settle(1);

        AppHost.signIn("13800001301", "secret13");
        // The feed is the first RecyclerView found depth-first under the container.
        RecyclerView cards = find(h.findViewById(R.id.find_content), RecyclerView.class);
        assertTrue("featured cards", cards.getAdapter().getItemCount() >= 6);
        assertTrue(texts(h).toString(), texts(h).contains("Hi-Res"));
        h.findViewById(R.id.classify_iv).performClick();
        host.settle(1);
        assertTrue(host.top() instanceof ClassifyHomeActivity);
        host.top().finish();
        host.settle(1);
        h.findViewById(R.id.title).performClick();
        host.settle(1);
        assertTrue(host.top() instanceof SearchActivity);
        host.top().finish();
        host.settle(1);
        // Scrolling first asks the list to bring position 4 into range. row() still lays the list
        // out if no holder is bound there yet.
        cards.scrollToPosition(4);
        clickRow(cards, 4);
        assertTrue("the FM card", host.top() instanceof FmPlayerActivity);
    }

    @Test
    public void categoryHomeListsPeriodsComposersAndTheirAlbums() {
        AppHost.signIn("13800001302", "secret13");
        ClassifyHomeActivity home = (ClassifyHomeActivity) host.start(AppHost.intentFor("com.valbetia.activity.ClassifyHomeActivity"));
        // These labels belong to the first-level category list. The period and composer checks
        // below depend on its rows 3 and 4.
        assertTrue(texts(home).containsAll(List.of("古典音乐", "世界民族", "音乐时期", "艺术家", "中国音乐")));

        clickRow(home.mBinding.firstClassifyRv, 3);
        assertTrue(texts(home).toString(), texts(home).containsAll(List.of("巴洛克", "浪漫主义")));
        clickRow(home.mBinding.normalRv, 0);
        MusicPeriodActivity period = (MusicPeriodActivity) host.top();
        assertTrue(texts(period).toString(), texts(period).containsAll(List.of("音乐时期", "巴洛克", "Velvet Quartets")));
        period.finish();
        host.settle(1);

        // Back here is expected to leave the category home open, because the next click goes to
        // its first-level list again.
        home.onBackPressed();
        clickRow(home.mBinding.firstClassifyRv, 4);
        // The composer list opens at the first index letter, which has no entries.
        assertTrue("no composer under A", texts(home).contains("暂无内容"));
        // The bar has 27 cells from A to #, and counting A as 0, cell 12 is M.
        touchLetter(home.mBinding.slidBar, 12);
        assertTrue(texts(home).toString(), texts(home).containsAll(List.of("莫扎特", "门德尔松")));
        clickRow(home.mBinding.contentRv, 0);
        ClassifyArtistActivity artist = (ClassifyArtistActivity) host.top();
        assertTrue(texts(artist).toString(), texts(artist).containsAll(List.of("Wolfgang Amadeus Mozart", "River Symphonies")));
    }

    @Test
    public void categoryIndexLetterHidesWhenTheListTakesTheTouch() {
        AppHost.signIn("13800001320", "secret13");
        ClassifyHomeActivity home = (ClassifyHomeActivity) host.start(AppHost.intentFor("com.valbetia.activity.ClassifyHomeActivity"));
        clickRow(home.mBinding.firstClassifyRv, 4);
        View bar = home.mBinding.slidBar;
        // y falls in the middle of cell 12 of 27, the same point touchLetter computes for i = 12.
        float x = bar.getWidth() / 2f, y = bar.getHeight() * 12.5f / 27;
        // DOWN alone shows the big index letter. No UP follows, so only a cancel can hide it.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals(View.VISIBLE, home.mBinding.showIndexTv.getVisibility());
        // ACTION_CANCEL is what a view gets when its parent intercepts the gesture. The letter
        // must go INVISIBLE, keeping its layout space, just as it does after a lift.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, x, y, 0));
        assertEquals(View.INVISIBLE, home.mBinding.showIndexTv.getVisibility());
    }

    @Test
    public void fmPlaysRandomWorksForMembersOnly() {
        String phone = "13800001303";
        AppHost.signIn(phone, "secret13");
        FmPlayerActivity fm = (FmPlayerActivity) host.start(AppHost.intentFor("com.valbetia.activity.FmPlayerActivity"));
        ActivityFmPlayerBinding v = fm.mBinding;
        assertFalse("a work's title", v.nameKtv.getText().toString().isEmpty());
        // Opening the player as a non-member loads a title but refuses playback with this toast,
        // so the length stays at 00:00.
        assertEquals("refused without membership", "您还不是会员，开通会员后即可收听", lastToast());
        assertEquals("00:00", v.totalProgressTv.getText().toString());

        // Collecting a work does not need membership.
        v.collectIv.performClick();
        host.settle(1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.collect_success), lastToast());

        // A member's next work plays: ExoPlayer loads the stand-in server's audio over the loopback
        // address and reports its length (the stand-in serves 30 seconds of each track).
        AppHost.server().setMemberUntil(phone, System.currentTimeMillis() + 30L * 86400000L);
        // Membership runs 30 days ahead: 30 × 86,400,000 ms = 2,592,000,000 ms. That is past the
        // int range, hence the long literal. Next then loads a work that is allowed to play.
        v.nextIv.performClick();
        // Audio loads on other threads, so this polls for up to 10 seconds until the total time
        // changes from 00:00.
        waitFor(() -> !"00:00".equals(v.totalProgressTv.getText().toString()), 10);
        assertEquals("00:30", v.totalProgressTv.getText().toString());
    }

    @Test
    public void olderSearchFindsAlbumsWorksAndArtistsOnTheSearchHost() {
        AppHost.signIn("13800001304", "secret13");
        SearchActivity search = (SearchActivity) host.start(AppHost.intentFor("com.valbetia.activity.SearchActivity"));
        ActivitySearchBinding v = search.mBinding;
        v.searchEt.setText("zzzz");
        // Calling onEditorAction with IME_ACTION_SEARCH runs the field's editor listener as the
        // keyboard's search key would. Typing the text alone does not search.
        v.searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle(2);
        // A query that matches nothing shows the empty message rather than an empty list.
        assertTrue("nothing found", texts(search).contains("没有找到相关内容"));

        v.searchEt.setText("Bach");
        v.searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle(2);
        assertTrue(texts(search).toString(), texts(search).contains("Velvet Quartets"));
        // The submitted query is saved in the history kept in SharedUtils.
        assertTrue("kept in the history", SharedUtils.getSearchHistory().contains("Bach"));
        // The works and artist tabs search again for the same query, and each needs a settle for
        // its results.
        v.worksTv.performClick();
        host.settle(2);
        assertTrue(texts(search).toString(), texts(search).containsAll(List.of("哥德堡变奏曲", "作曲家：巴赫")));
        v.artistTv.performClick();
        host.settle(2);
        assertTrue(texts(search).toString(), texts(search).containsAll(List.of("Johann Sebastian Bach", "作曲家")));
        // Row 0 of the artist results opens that artist's page, which lists the album found above.
        clickRow(v.resultRv, 0);
        ClassifyArtistActivity artist = (ClassifyArtistActivity) host.top();
        assertTrue(texts(artist).toString(), texts(artist).contains("Velvet Quartets"));
    }

    @Test
    public void myDeviceSearchesThroughTheUpnpServiceAndFindsNone() {
        AppHost.signIn("13800001305", "secret13");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs its lifecycle. The next line makes any
        // bindService call for that component receive this service's binder, since Robolectric
        // connects no service otherwise.
        UpnpService service = Robolectric.setupService(UpnpService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpnpService.class), service.onBind(null));
        // What the guide's consent does: the app's later setup, which binds the UPnP service.
        SharedUtils.setFirst();
        // initInfo is where the app binds the UPnP service. SharedUtils.setFirst comes first, as
        // the guide's consent would.
        KKApplication.getInstance().initInfo();
        host.settle(1);

        MyDeviceActivity my = (MyDeviceActivity) host.start(AppHost.intentFor("com.valbetia.activity.MyDeviceActivity"));
        assertTrue(texts(my).toString(), texts(my).contains("我的设备"));
        // With no renderer on the local network the device list stays empty, the name row stays
        // GONE and DeviceManager reports no connection.
        assertEquals("no renderer answers", 0, my.mBinding.deviceRv.getAdapter().getItemCount());
        assertEquals(View.GONE, my.mBinding.deviceNameTv.getVisibility());
        assertFalse(DeviceManager.INSTANCE.isConnected());

        DeviceInfoActivity info = (DeviceInfoActivity) host.start(AppHost.intentFor("com.valbetia.activity.DeviceInfoActivity"));
        // With nothing connected, disconnect still closes the info screen.
        info.mBinding.disconnectTv.performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void albumCorrectionListsTheAlbumAndItsRows() {
        AppHost.signIn("13800001306", "secret13");
        // The album page reads the catalogue id from this extra. The correction list then shows it
        // as the album number.
        AlbumDetailsActivity album = (AlbumDetailsActivity) host.start(
                AppHost.intentFor("com.valbetia.activity.AlbumDetailsActivity").putExtra("catalogueId", "VB1001"));
        album.mBinding.correct.performClick();
        host.settle(1);
        NameCorrectActivity names = (NameCorrectActivity) host.top();
        assertTrue(texts(names).toString(), texts(names).containsAll(List.of("专辑号：VB1001", "Velvet Quartets", "Prelude")));

        // The header's correct icon opens the editor with the album title filled in.
        names.findViewById(R.id.correct_iv).performClick();
        host.settle(1);
        assertEquals("Velvet Quartets", ((CorrectActivity) host.top()).mBinding.eTitleTv.getText().toString());
        host.top().finish();
        host.settle(1);
        RecyclerView rows = names.mBinding.recyclerView;
        // Row 2's own correct icon opens the editor for that row's title, Prelude.
        clickChild(rows, 2, R.id.correct_iv);
        assertEquals("Prelude", ((CorrectActivity) host.top()).mBinding.eTitleTv.getText().toString());
    }

    @Test
    public void screensNothingStartsShowWhatTheirCodeGives() {
        // No sign-in happens in this test, because these screens are checked only for what their
        // own code fills in.
        CollectionVideoActivity videos = (CollectionVideoActivity) host.start(AppHost.intentFor("com.valbetia.activity.CollectionVideoActivity"));
        // The video list shows eight entries without any server call.
        assertEquals(8, videos.mBinding.recyclerView.getAdapter().getItemCount());
        // The right title button switches to edit mode: the bottom bar appears and the button
        // reads done.
        videos.mBinding.title.titleRightTv.performClick();
        assertEquals(View.VISIBLE, videos.mBinding.bottomLayout.getRoot().getVisibility());
        assertEquals("完成", videos.mBinding.title.titleRightTv.getText().toString());

        ModifyMailActivity mail = (ModifyMailActivity) host.start(AppHost.intentFor("com.valbetia.activity.ModifyMailActivity"));
        assertTrue(texts(mail).contains("修改邮箱"));
        mail.mBinding.title.backIv.performClick();
        assertTrue(mail.isFinishing());

        // Each hostFragment call builds a fresh host activity, so these fragments never share a
        // container.
        assertTrue(texts(hostFragment(new AppreciateFragment())).containsAll(List.of("名称", "简介")));
        assertTrue(texts(hostFragment(new PreferenceFragment())).contains("王二小"));
        assertTrue(texts(hostFragment(new SearchAlbumFragment())).contains("暂无内容"));
        assertNotNull(find(hostFragment(new SearchArtistFragment()).getWindow().getDecorView(), RecyclerView.class));
        assertNotNull(find(hostFragment(new SearchWorksFragment()).getWindow().getDecorView(), RecyclerView.class));
    }

    @Test
    public void dialogsShowAndAnswer() {
        AppHost.signIn("13800001307", "secret13");
        MyAccountActivity account = (MyAccountActivity) host.start(AppHost.intentFor("com.valbetia.activity.MyAccountActivity"));
        account.mBinding.headerIv.performClick();
        // Tapping the avatar shows a chooser. Item 0 leads on to the camera permission dialog.
        Dialog choose = AppHost.dialog();
        ((android.app.AlertDialog) choose).getListView().performItemClick(null, 0, 0);
        host.settle(1);
        Dialog camera = AppHost.dialog();
        assertNotNull("the camera dialog explains the permission", camera);
        assertTrue(AppHost.texts(camera.getWindow().getDecorView()).contains("拍摄头像需要使用相机，请允许使用相机权限"));
        camera.findViewById(R.id.cancel_tv).performClick();
        assertFalse(camera.isShowing());

        // The builder's method is named creat, and it needs no context.
        LoadingDialog loading = new LoadingDialog.Builder().creat();
        loading.show();
        assertTrue(loading.isShowing());
        loading.cancel();

        // Its confirm quits the app through AppUtils.exitApp, which ends the process (System.exit),
        // so only the outside tap that closes it is made here.
        AuthorizeDialog authorize = new AuthorizeDialog.Builder(account).create();
        // The dialog is built on the account screen.
        authorize.show();
        assertTrue(AppHost.texts(authorize.getWindow().getDecorView()).toString(), authorize.isShowing());
        authorize.cancel();
        assertFalse(authorize.isShowing());
    }

    // ---- helpers -------------------------------------------------------------------------------

    private FragmentHost hostFragment(Fragment fragment) {
        // setup() runs the host through create, start, resume and visible, so its container exists
        // before the transaction.
        FragmentHost h = Robolectric.buildActivity(FragmentHost.class).setup().get();
        // commitNow adds the fragment at once, so its view is in the tree when the looper settles
        // and when the caller reads texts.
        h.getSupportFragmentManager().beginTransaction().add(R.id.find_content, fragment).commitNow();
        host.settle(2);
        return h;
    }

    private static List<String> texts(Activity a) {
        // Texts are read from the whole decor view, so title bars and dialogs drawn in the window
        // count too.
        return AppHost.texts(a.getWindow().getDecorView());
    }

    /** The first view of a class in a view tree. */
    private static <V extends View> V find(View root, Class<V> cls) {
        // The search is depth-first pre-order. The root itself counts, and null comes back when no
        // view in the tree is of the class.
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                V v = find(g.getChildAt(i), cls);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static RecyclerView.ViewHolder row(RecyclerView rv, int i) {
        // A holder exists only for a row that is bound, and a list that has not been laid out yet
        // has none.
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(i);
        if (vh == null) {
            // The list is measured and laid out at an exact 1080 × 4000 px, tall enough to bind
            // the early rows of these lists, and then asked again.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            vh = rv.findViewHolderForAdapterPosition(i);
        }
        // A row that is still missing fails the test and names the index in the message.
        assertNotNull("row " + i, vh);
        return vh;
    }

    /** Clicks row i of a list as a finger would. */
    private void clickRow(RecyclerView rv, int i) {
        row(rv, i).itemView.performClick();
        // Settling twice lets a started activity come up before the caller reads host.top().
        host.settle(2);
    }

    private void clickChild(RecyclerView rv, int i, int childId) {
        // The child is looked up inside the row's own view, so ids repeated in other rows do not
        // match.
        row(rv, i).itemView.findViewById(childId).performClick();
        host.settle(1);
    }

    /** Touches letter i of the index bar (27 cells from A to #) and lifts the finger. */
    private void touchLetter(View bar, int i) {
        // Each of the 27 cells is height / 27 tall and the touch lands mid-cell. For example, with
        // a height of 540 and i = 12, y = 540 × 12.5 / 27 = 250.
        float x = bar.getWidth() / 2f, y = bar.getHeight() * (i + 0.5f) / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 10 ms after DOWN, a full tap that selects the letter and hides the big letter
        // again.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        host.settle(2);
    }

    /** Lets the app run in small steps until the condition holds, for at most the given seconds. */
    private void waitFor(BooleanSupplier condition, int seconds) {
        // The condition is checked before each round, with at most seconds × 10 rounds. If it
        // never holds, the method just returns and the caller's assertion fails.
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            // Each round moves the main looper's clock forward 100 ms and runs whatever falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep gives background threads, such as the player's loader, time
                // to post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so that code running later can still see the
                // interrupt.
                Thread.currentThread().interrupt();
            }
        }
    }
}
