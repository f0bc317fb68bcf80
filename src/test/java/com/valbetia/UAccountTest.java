/*
 * Robolectric tests of the U screens in com.valbetia.ui.activity, each started by class name
 * through AppHost and driven by tapping its views: settings, feedback, information pages, login
 * and registration, the account centre, the music room's classes and favourites, coupons and
 * orders. uSignIn signs a user in as U's own login does, so later screens find a saved user and
 * user id. Results are read from the dialog texts, the last toast, the bound list rows, shared
 * preferences, or from the server through the API and SOAP clients. U's screens do their work on
 * AsyncTask, so each test's background work is drained before the next test begins.
 */
package com.valbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetia.auth.UserOauth;
import com.valbetia.auth.model.User;
import com.valbetia.auth.util.AuthTools;
import com.valbetia.bean.ItemFeedBack;
import com.valbetia.download.AlbumCacheDBUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import network.RetrofitClient;

/** The oldest version's (U) music room, account, coupons and orders, settings and info screens, each from its screen. */
@RunWith(RobolectricTestRunner.class)
public class UAccountTest {

    /**
     * A new harness for each test, because JUnit makes a fresh test instance per method.
     */
    private final AppHost host = new AppHost();

    @Before
    public void server() {
        // Runs before every test so the server used by sign-in, favourites and coupons exists
        // before anything asks it.
        AppHost.server();
    }

    /** U's pages and covers share AsyncTask's one background thread: a test's covers finish before the next test. */
    @After
    public void backgroundDone() {
        AppHost.drainAsyncTasks();
    }

    /**
     * Starts a U screen by its simple class name; when extras are given, they are copied from the
     * given intent onto the new one, and null means no extras.
     */
    private Activity start(String name, Intent extras) {
        Intent i = AppHost.intentFor("com.valbetia.ui.activity." + name);
        if (extras != null) i.putExtras(extras);
        return host.start(i);
    }

    private Activity start(String name) {
        return start(name, null);
    }

    /**
     * Reads a string resource from the application, so expected texts follow the resources and
     * aren't copied into the test.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A user of the shared accounts, signed in as U's login does (UserOauth, then AuthTools.SaveUser). */
    private static User uSignIn(String phone, String password) throws Exception {
        // AppHost.signIn comes first; U's own UserOauth login with the same phone and password
        // must then return a user with a non-empty uid before that user is saved.
        AppHost.signIn(phone, password);
        User user = (User) UserOauth.userLoginByUP(phone, password).getObject();
        assertFalse(user.getUid().isEmpty());
        AuthTools.SaveUser(user, phone, password);
        return user;
    }

    /** The texts of the showing dialog, or an empty list. */
    private static List<String> dialogTexts() {
        Dialog d = AppHost.dialog();
        // No dialog gives an empty list, so callers that read get(0) fail on an index error when
        // no dialog appeared.
        return d == null ? java.util.Collections.emptyList() : AppHost.texts(d.getWindow().getDecorView());
    }

    /** Closes the showing dialog with its one button (DialogUtils.info). */
    private void dismissInfo() {
        // Needs a showing dialog with a dialog_btn, and settles so the dialog's close reaches the
        // screen under it.
        AppHost.dialog().findViewById(R.id.dialog_btn).performClick();
        host.settle(1);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a row of a ListView as a person's tap does. */
    private static void clickListRow(ListView lv, int position) {
        ListAdapter a = lv.getAdapter();
        // A fresh row view is built from the adapter and passed with its position and id, so the
        // list's item-click listener runs as it would after a tap.
        lv.performItemClick(a.getView(position, null, lv), position, a.getItemId(position));
    }

    @Test
    public void cacheClearedAndFeedbackKept() throws Exception {
        uSignIn("13900001301", "pass1301");
        Context app = RuntimeEnvironment.getApplication();
        // Image cache under the external files directory, and music cache under internal files;
        // both are filled so the clear step has files in both places.
        java.io.File images = new java.io.File(app.getExternalFilesDir(null) + "/kuke/cache/");
        java.io.File music = new java.io.File(app.getFilesDir(), "kuke/" + GloablContanst.MusicCachingPath);
        images.mkdirs();
        music.mkdirs();
        for (String n : new String[]{"a.jpg", "b.jpg"}) new java.io.FileOutputStream(new java.io.File(images, n)).close();
        // An empty file is enough; only whether it is still there is checked.
        new java.io.FileOutputStream(new java.io.File(music, "VB1001_full_wm_192.mp3")).close();
        AlbumCacheDBUtils cache = AlbumCacheDBUtils.getInstance(app);
        // Two albums are recorded in the album cache database so the clear step must empty it too.
        cache.addAlbum("VB1001");
        cache.addAlbum("VB1002");
        Activity set = start("SettingActivity");
        set.findViewById(R.id.clear_cache_btn).performClick();
        // Clearing happens only after the confirm button of the dialog.
        AppHost.dialog().findViewById(R.id.dialog_confirm_btn).performClick();
        host.settle(1);
        // The image directory is removed as a whole, while the music directory is kept but
        // emptied.
        assertFalse(images.exists());
        assertEquals(0, music.list().length);
        assertTrue(cache.getCacheAlbums().isEmpty());

        Activity fb = start("FeedbackActivity");
        // Submitting with nothing typed is refused with the fail text.
        fb.findViewById(R.id.feedback_activity_submit).performClick();
        assertEquals(string(R.string.feedback_fail), dialogTexts().get(0));
        dismissInfo();
        type(fb, R.id.feedback_activity_suggest, "The FM list is too short.");
        // An address without the usual form is refused before anything is sent.
        type(fb, R.id.feedback_activity_email, "not-an-address");
        fb.findViewById(R.id.feedback_activity_submit).performClick();
        assertEquals(string(R.string.input_correct_email), dialogTexts().get(0));
        dismissInfo();
        type(fb, R.id.feedback_activity_email, "u1301@example.com");
        fb.findViewById(R.id.feedback_activity_submit).performClick();
        host.settle(1);
        assertEquals(string(R.string.feedback_success), dialogTexts().get(0));
        dismissInfo();
        // The screen closes itself once the success dialog is dismissed.
        assertTrue(fb.isFinishing());
        // The server is asked for the stored feedback, and exactly the one submitted text must be
        // there.
        List<ItemFeedBack> kept = RetrofitClient.getInstance().getApiService().getFeedBack("1").blockingFirst().data.getData();
        assertEquals(1, kept.size());
        assertEquals("The FM list is too short.", kept.get(0).getContent());
    }

    @Test
    public void wifiReminderFollowsItsStoredState() {
        // The preferences file the reminder switch uses; mode 0 is private.
        android.content.SharedPreferences wifi = RuntimeEnvironment.getApplication().getSharedPreferences("wifiInfo", 0);
        // Each start makes a new settings screen, so the second tap starts from the value the
        // first one stored.
        start("SettingActivity").findViewById(R.id.wifi_remind_btn).performClick();
        assertEquals("on by default, so a tap turns it off", 0, wifi.getInt("wifiWake", 1));
        start("SettingActivity").findViewById(R.id.wifi_remind_btn).performClick();
        // Tapping again turns the stored value from 0 back to 1.
        assertEquals(1, wifi.getInt("wifiWake", 1));
    }

    @Test
    public void infoScreensShowTheirContent() throws Exception {
        uSignIn("13900001302", "pass1302");
        Activity about = start("AboutKukeActivity");
        about.findViewById(R.id.account_copyright_btn).performClick();
        host.settle(1);
        // The texts are joined with "|" so that a failing assertion prints everything on the page.
        String shown = String.join("|", AppHost.texts(host.top().getWindow().getDecorView()));
        assertTrue(shown, shown.contains("本应用中的音乐"));
        host.top().finish();
        host.settle(1);
        about.findViewById(R.id.account_connect_us_btn).performClick();
        host.settle(1);
        assertTrue(AppHost.texts(host.top().getWindow().getDecorView()).contains("如有问题或建议，欢迎与我们联系。"));

        Activity agreement = start("UserAgreementActivity");
        assertTrue(AppHost.texts(agreement.getWindow().getDecorView()).contains(string(R.string.long_text_test)));
        // The register screen's agreement link opens DisplayInfoActivity showing the same long
        // text as the agreement screen.
        Activity register = start("RegisterActivity");
        register.findViewById(R.id.register_text).performClick();
        host.settle(1);
        assertEquals("DisplayInfoActivity", host.top().getClass().getSimpleName());
        assertEquals(string(R.string.long_text_test), text(host.top(), R.id.display_area_tv));

        Activity centre = start("AccountCenterActivity");
        centre.findViewById(R.id.account_my_score_btn).performClick();
        host.settle(1);
        Activity score = host.top();
        // The score comes from the server's record for this user.
        assertEquals("我的积分：6000", text(score, R.id.score_number));
        ListView lv = (ListView) score.findViewById(R.id.score_coupon_listview);
        // The click goes to a freshly bound row view, so the row's own click listener opens the
        // detail screen, not the list's item listener.
        lv.getAdapter().getView(0, null, lv).performClick();
        host.settle(1);
        assertEquals("ScoreItemDetailActivity", host.top().getClass().getSimpleName());
        assertEquals("面值：5元", text(host.top(), R.id.score_coupon_price));
    }

    @Test
    public void signInRegisterAndAccount() throws Exception {
        AppHost.signIn("13900001101", "pass1101");
        Activity login = start("LoginActivity");
        // The third-party sign-in can't finish in the test, so U reports the auth failure as a
        // toast.
        login.findViewById(R.id.weibologin_btn).performClick();
        host.settle(1);
        assertEquals("Sina sign-in not completed", string(R.string.auth_fail), AppHost.lastToast());
        type(login, R.id.login_mail_et, "13900001101");
        type(login, R.id.login_password_et, "wrong1101");
        login.findViewById(R.id.login_btn).performClick();
        host.settle(1);
        // A wrong password shows the failure dialog and leaves the user id empty.
        assertEquals("登录失败请重试！", dialogTexts().get(0));
        assertEquals("", ValbeTiaApplication.getUserID());
        dismissInfo();
        type(login, R.id.login_password_et, "pass1101");
        login.findViewById(R.id.login_btn).performClick();
        // A successful login needs a longer settle before the screen finishes.
        host.settle(5);
        assertTrue(login.isFinishing());
        // The user id U keeps must be the uid that UserOauth returns for the same credentials.
        assertEquals(((User) UserOauth.userLoginByUP("13900001101", "pass1101").getObject()).getUid(), ValbeTiaApplication.getUserID());
        assertTrue(AuthTools.checkLogin());

        // A new account by e-mail: refused while a field is missing or the password too short, then made and signed in.
        AuthTools.SaveUser(new User(), "", "");
        Activity reg = start("RegisterActivity");
        reg.findViewById(R.id.register_complete_btn).performClick();
        // Submitting with every field empty is refused first.
        assertEquals(string(R.string.all_not_null), dialogTexts().get(0));
        dismissInfo();
        type(reg, R.id.register_mail_et, "u1102@example.com");
        type(reg, R.id.register_nick_name_et, "listener1102");
        // A three-character password is refused as too short while the other fields are valid.
        type(reg, R.id.register_password_et, "p11");
        reg.findViewById(R.id.register_complete_btn).performClick();
        assertEquals(string(R.string.input_correct_password), dialogTexts().get(0));
        dismissInfo();
        type(reg, R.id.register_password_et, "pass1102");
        reg.findViewById(R.id.register_complete_btn).performClick();
        // Registration goes on to sign the new user in and open HomePageActivity, which takes
        // several settles.
        host.settle(6);
        assertEquals("HomePageActivity", host.top().getClass().getSimpleName());
        // The nickname is kept in the user_info preferences under unickname.
        assertEquals("listener1102", RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).getString("unickname", ""));

        Activity centre = start("AccountCenterActivity");
        assertEquals("注销当前用户", text(centre, R.id.account_sign_out));
        centre.findViewById(R.id.account_my_account_btn).performClick();
        host.settle(1);
        Activity detail = host.top();
        assertEquals("listener1102", text(detail, R.id.user_name));
        // A new account has a zero balance and an empty membership time.
        assertEquals("0.00", text(detail, R.id.account_balance));
        assertEquals("no membership", "", text(detail, R.id.account_time));
        detail.finish();
        host.settle(1);
        centre.findViewById(R.id.account_basci_info_btn).performClick();
        host.settle(1);
        Activity basic = host.top();
        basic.findViewById(R.id.user_sex).performClick();
        // The sex picker is a dialog, and its choice shows at once on the basic info screen.
        AppHost.dialog().findViewById(R.id.femail_btn).performClick();
        assertEquals("女", text(basic, R.id.user_sex));
        basic.finish();
        host.settle(1);

        android.os.Bundle b = new android.os.Bundle();
        b.putBoolean("isMusic", false);
        b.putString("name", "Goldberg Variations");
        b.putString("source_id", "VB1001");
        Activity share = start("ShareActivity", new Intent().putExtras(b));
        // Forty-six digits, one over the 45-character limit, so the share is refused by a dialog.
        type(share, R.id.share_content, "0123456789012345678901234567890123456789012345");
        share.findViewById(R.id.share_comple_btn).performClick();
        assertEquals("字数超过45个，请修改！", dialogTexts().get(0));
        share.finish();
        host.settle(1);

        centre.findViewById(R.id.account_sign_out).performClick();
        // Signing out needs the confirm button; afterwards the id is empty and checkLogin reports
        // no login.
        AppHost.dialog().findViewById(R.id.dialog_confirm_btn).performClick();
        host.settle(1);
        assertEquals("注销成功", AppHost.lastToast());
        assertEquals("", ValbeTiaApplication.getUserID());
        assertFalse(AuthTools.checkLogin());
    }

    /** A favourite album kept as U's album page keeps it (MUSICLIBRARYFAVORITE). */
    private static void favouriteAlbum(String itemCode) throws Exception {
        favourite("1", itemCode);
    }

    /** A favourite kept as U's album page (type 1) or track rows (type 2) keep it (MUSICLIBRARYFAVORITE). */
    private static void favourite(String type, String sourceId) throws Exception {
        // The form needs the current user id, so a user must be signed in before a favourite is
        // kept.
        java.util.Map<String, String> form = new java.util.HashMap<>();
        form.put("type", type);
        form.put("sourceid", sourceId);
        form.put("userid", ValbeTiaApplication.getUserID());
        form.put("desc", "");
        // Posted over SOAP to the favourite endpoint; an answer containing the quoted ok counts as
        // stored.
        assertTrue(com.kuke.soap.SoapClient.execute(URLConstant.URL + URLConstant.MUSICLIBRARYFAVORITE, form).contains("\"ok\""));
    }

    /** The texts of a list's rows, as its adapter binds them. */
    private static List<String> rowTexts(android.widget.AbsListView lv) {
        return rowTexts(lv.getAdapter(), lv);
    }

    /**
     * Each row is bound afresh with no recycled view, and its texts are joined with spaces, so a
     * row with name "Baroque" and count 0 reads "Baroque 专辑数量 : 0".
     */
    private static List<String> rowTexts(ListAdapter a, android.view.ViewGroup parent) {
        List<String> out = new java.util.ArrayList<>();
        for (int n = 0; n < a.getCount(); n++) out.add(String.join(" ", AppHost.texts(a.getView(n, null, parent))));
        return out;
    }

    /** The album names a music room album list shows. */
    private static List<String> albumRows(Activity room) {
        com.valbetia.ui.widget.WaterFallWidget w = (com.valbetia.ui.widget.WaterFallWidget) room.findViewById(R.id.musicroom_album_fragment_list);
        ListAdapter a = w.getAdapter();
        // The list may be wrapped in a HeaderViewListAdapter; the wrapped adapter is read so
        // header and footer rows are not counted as albums.
        return rowTexts(a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a, w);
    }

    /** Taps the check box of an album row in edit mode. */
    private static void tickAlbum(Activity room, int row) {
        com.valbetia.ui.widget.WaterFallWidget w = (com.valbetia.ui.widget.WaterFallWidget) room.findViewById(R.id.musicroom_album_fragment_list);
        // The check box is clicked on a freshly built row, so the tick must be kept by the
        // adapter, not by a view on screen.
        w.getAdapter().getView(row, null, w).findViewById(R.id.musicroom_album_fragment_item_delete).performClick();
    }

    /** Picks a class from the music room's class drop-down. */
    private void pickClass(Activity room, int row) {
        room.findViewById(R.id.musicroom_activity_classify).performClick();
        // The class drop-down is a PopupWindow, found through the application's shadow as the
        // latest one shown.
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickListRow((ListView) pop.getContentView().findViewById(R.id.pop_classify_list), row);
        // Rows 1 and 2 are the classes in the order they were added, as the assertions below show;
        // two settles let the room reload its albums.
        host.settle(2);
    }

    @Test
    public void favouritesByClass() throws Exception {
        uSignIn("13900000901", "pass0901");
        // Three favourites made over SOAP, so the room has albums to sort into classes.
        for (String a : new String[]{"VB1001", "VB1002", "VB1003"}) favouriteAlbum(a);

        // Classes: an empty name refused; three added, one deleted.
        Bundle albums = new Bundle();
        albums.putBoolean("isAlbum", true);
        Activity manage = start("MusicRoomClassifyManageActivity", new Intent().putExtras(albums));
        // Adding with an empty name is refused with the manage error text.
        manage.findViewById(R.id.musicroom_classify_manage_add).performClick();
        assertEquals(string(R.string.musicroom_classify_manage_error), dialogTexts().get(0));
        dismissInfo();
        for (String name : new String[]{"Baroque", "Opera", "Spare"}) {
            type(manage, R.id.musicroom_classify_manage_edit, name);
            manage.findViewById(R.id.musicroom_classify_manage_add).performClick();
            host.settle(1);
        }
        ListView classes = (ListView) manage.findViewById(R.id.musicroom_classify_manage_list);
        assertEquals(List.of("Baroque 专辑数量 : 0", "Opera 专辑数量 : 0", "Spare 专辑数量 : 0"), rowTexts(classes));
        // A long press on the last row puts the list into delete mode, and then the delete button
        // of a freshly bound row removes that class.
        classes.getOnItemLongClickListener().onItemLongClick(classes, null, 2, 0);
        classes.getAdapter().getView(2, null, classes).findViewById(R.id.musicroom_classify_manage_activity_item_delete).performClick();
        host.settle(1);
        assertEquals(List.of("Baroque 专辑数量 : 0", "Opera 专辑数量 : 0"), rowTexts(classes));
        manage.finish();
        host.settle(1);

        // The room lists the three favourites; two of them go into Baroque.
        Activity room = start("MusicRoomActivity");
        List<String> shown = albumRows(room);
        assertEquals(3, shown.size());
        // Edit mode shows the check boxes; the first two albums are ticked and sent to a class.
        room.findViewById(R.id.musicroom_activity_editbutton).performClick();
        tickAlbum(room, 0);
        tickAlbum(room, 1);
        room.findViewById(R.id.musicroom_activity_classify_add).performClick();
        Dialog pick = AppHost.dialog();
        ListView pickList = (ListView) pick.findViewById(R.id.dialog_selectclassify_list);
        // Only the two remaining classes are offered, in the order they were added; row 0 picks
        // Baroque.
        assertEquals(List.of("Baroque", "Opera"), rowTexts(pickList));
        clickListRow(pickList, 0);
        pick.findViewById(R.id.dialog_selectclassify_ok).performClick();
        host.settle(1);
        assertEquals(string(R.string.musicroom_addtoclassify_toast), AppHost.lastToast());
        System.out.println("room rows " + shown);

        // Row 1 of the drop-down is Baroque, which now holds the first two favourites in their
        // room order.
        pickClass(room, 1);
        assertEquals("Baroque", text(room, R.id.musicroom_activity_classify_name));
        assertEquals(List.of(shown.get(0), shown.get(1)), albumRows(room));

        // Move the second from Baroque to Opera: add it to Opera, then take it out of Baroque.
        pickClass(room, 2);
        // Opera starts with no albums.
        assertEquals(List.of(), albumRows(room));
        // The manage button on a class opens the add-to-class screen for that class; the second
        // favourite is picked and added.
        room.findViewById(R.id.musicroom_activity_classify_manage).performClick();
        host.settle(1);
        Activity add = host.top();
        assertEquals("MusicRoomAddToClassifyActivity", add.getClass().getSimpleName());
        ListView favs = (ListView) add.findViewById(R.id.musicroom_add_classify_list);
        clickListRow(favs, 1);
        add.findViewById(R.id.musicroom_add_classify_add).performClick();
        host.settle(1);
        // The add screen closes itself after adding, and Opera then lists just the second album.
        assertTrue(add.isFinishing());
        assertEquals(List.of(shown.get(1)), albumRows(room));

        pickClass(room, 1);
        // With Baroque showing, the second row is ticked in edit mode, and leaving edit mode takes
        // it out of the class.
        room.findViewById(R.id.musicroom_activity_editbutton).performClick();
        tickAlbum(room, 1);
        room.findViewById(R.id.musicroom_activity_editbutton).performClick();
        host.settle(1);
        assertEquals(List.of(shown.get(0)), albumRows(room));
        pickClass(room, 2);
        // Taking the album out of Baroque leaves it in Opera, so the move needs both steps.
        assertEquals(List.of(shown.get(1)), albumRows(room));
    }

    /** Adding favourites to a class: past 20 favourite albums the list's footer loads the next page; past 20 favourite tracks all are listed. */
    @Test
    public void addToClassListsFavouritesPastTwenty() throws Exception {
        uSignIn("13900000902", "pass0902");
        // Twenty album codes VB1001 to VB1020 and then VW2001, twenty-one favourites in all.
        for (int n = 1; n <= 21; n++) favouriteAlbum(n <= 20 ? String.format("VB10%02d", n) : "VW2001");
        Bundle albums = new Bundle();
        albums.putBoolean("isAlbum", true);
        Activity add = start("MusicRoomAddToClassifyActivity", new Intent().putExtras(albums));
        ListView favs = (ListView) add.findViewById(R.id.musicroom_add_classify_list);
        // The first page holds twenty rows, counted on the wrapped adapter without the footer.
        assertEquals(20, rowTexts(((android.widget.HeaderViewListAdapter) favs.getAdapter()).getWrappedAdapter(), favs).size());
        android.view.View more = favs.findViewById(R.id.load_more);
        assertTrue("the list offers more", more != null && more.isShown());
        clickListRow(favs, 20); // the footer row, past the last album: nothing is picked
        // Clicking the footer position must leave the adapter's selection empty.
        assertTrue(((com.valbetia.ui.adapter.MusicRoom_AddToClassify_Album_Adapter) ((android.widget.HeaderViewListAdapter) favs.getAdapter()).getWrappedAdapter()).getSelectData().isEmpty());
        more.performClick();
        // The next page loads on AsyncTask, so that work is drained before the row count is read
        // again.
        AppHost.drainAsyncTasks();
        host.settle(1);
        // After the footer's load, all twenty-one albums are listed.
        assertEquals(21, rowTexts(((android.widget.HeaderViewListAdapter) favs.getAdapter()).getWrappedAdapter(), favs).size());

        // past 20 favourite tracks, every one of them is offered
        for (int n = 1; n <= 21; n++) favourite("2", String.format("T100%02d", n));
        // Started without isAlbum, the add screen lists favourite tracks, and all twenty-one show
        // on one page.
        Activity addTracks = start("MusicRoomAddToClassifyActivity");
        ListView tracks = (ListView) addTracks.findViewById(R.id.musicroom_add_classify_list);
        assertEquals(21, rowTexts(((android.widget.HeaderViewListAdapter) tracks.getAdapter()).getWrappedAdapter(), tracks).size());
    }

    /** From the account screen: renewal plan picked (with the first bound coupon if asked), order created; the pay screen. */
    private Activity orderRenewal(Activity detail, int plan, boolean coupon) {
        // The renewal dialog offers plans by button id; tapping one opens the order screen.
        detail.findViewById(R.id.account_renewal_btn).performClick();
        AppHost.dialog().findViewById(plan).performClick();
        host.settle(1);
        Activity create = host.top();
        assertEquals("OrderCreateActivity", create.getClass().getSimpleName());
        if (coupon) {
            create.findViewById(R.id.order_use_coupon_btn).performClick();
            host.settle(1);
            Activity picker = host.top();
            // The first coupon row is picked and the picker's result is delivered to the order
            // screen by hand, as Android would when the picker closes.
            clickListRow((ListView) picker.findViewById(R.id.coupon_listview), 0);
            shadowOf(create).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            host.settle(1);
        }
        create.findViewById(R.id.order_middle_summit_btn).performClick();
        // With a coupon, placing the order asks for confirmation first.
        if (coupon) AppHost.dialog().findViewById(R.id.dialog_confirm_btn).performClick();
        host.settle(1);
        Activity pay = host.top();
        assertEquals("OrderPayActivity", pay.getClass().getSimpleName());
        // The pay screen's amount must equal the order screen's, so the server agrees with the
        // price shown.
        assertEquals("the server's amount is the order screen's", text(create, R.id.order_pay_money), text(pay, R.id.order_pay_money));
        return pay;
    }

    @Test
    public void couponsAndOrdersStayUnpaid() throws Exception {
        uSignIn("13900001201", "pass1201");
        // Two coupons the server knows by key, worth 10 and 5.
        AppHost.server().addUCoupon("K1201-A", "Ten off", 10, "0");
        AppHost.server().addUCoupon("K1201-B", "Five off", 5, "0");
        Activity coupons = start("CouponActivity");
        // A key the server doesn't have is refused with the add-fail text.
        type(coupons, R.id.coupon_no_edit_text, "K9999-X");
        coupons.findViewById(R.id.coupon_add_btn).performClick();
        host.settle(1);
        assertEquals(string(R.string.coupon_add_fail), dialogTexts().get(0));
        dismissInfo();
        for (String key : new String[]{"K1201-A", "K1201-B"}) {
            type(coupons, R.id.coupon_no_edit_text, key);
            coupons.findViewById(R.id.coupon_add_btn).performClick();
            host.settle(1);
        }
        ListView list = (ListView) coupons.findViewById(R.id.coupon_listview);
        List<String> rows = rowTexts(list);
        System.out.println("coupons " + rows);
        assertEquals(rows.toString(), 2, rows.size());
        // Row 1 is the five-yuan coupon; its detail shows name and price.
        clickListRow(list, 1);
        host.settle(1);
        assertEquals("Five off(5.0元)", text(host.top(), R.id.coupon_detail_price));
        host.top().finish();
        coupons.finish();
        host.settle(1);

        // Play rights before any order, read again at the end to show that no unpaid order changed
        // them.
        String before = UserOauth.userPlayAudio();
        Activity detail = start("AccountDetailInfoActivity");
        // Six- and three-month orders are created and left unpaid.
        for (int plan : new int[]{R.id.six_month_price, R.id.three_month_price}) orderRenewal(detail, plan, false).finish();
        host.settle(1);
        Activity pay = orderRenewal(detail, R.id.twele_month_price, true);
        assertEquals("138.00元", text(pay, R.id.order_pay_money)); // 148 less the ten-yuan coupon
        // The order number is the displayed text with the order_num label removed.
        String yearly = text(pay, R.id.order_pay_num).replace(string(R.string.order_num), "");
        // Paying asks for the payment plug-in to be installed, and nothing is paid.
        pay.findViewById(R.id.order_pay_middle_summit_btn).performClick();
        host.settle(1);
        assertEquals(string(R.string.order_install_upp), dialogTexts().get(0));
        AppHost.dialog().findViewById(R.id.dialog_confirm_btn).performClick();
        host.settle(1);
        pay.findViewById(R.id.order_use_score_btn).performClick();
        host.settle(1);
        // Paying with score fails because the balance is not enough.
        assertEquals(string(R.string.user_balance_not_enough), text(pay, R.id.order_score_display_text));
        pay.finish();
        host.settle(1);
        List<String> numbers = new ArrayList<>(List.of(yearly));
        for (int n = 0; n < 2; n++) { // the second monthly order while the first is unpaid
            pay = orderRenewal(detail, R.id.monthly_price, false);
            String number = text(pay, R.id.order_pay_num).replace(string(R.string.order_num), "");
            // Every order number starts with ODR and none repeats, so two unpaid monthly orders
            // stay separate.
            assertTrue(number, number.startsWith("ODR") && !numbers.contains(number));
            numbers.add(number);
            pay.findViewById(R.id.order_pay_middle_summit_btn).performClick();
            host.settle(1);
            assertEquals(string(R.string.order_install_upp), dialogTexts().get(0));
            AppHost.dialog().findViewById(R.id.dialog_confirm_btn).performClick();
            pay.finish();
            host.settle(1);
        }
        assertEquals("FAILED", before);
        assertEquals("play rights unchanged", before, UserOauth.userPlayAudio());
        // The membership time is still empty after five unpaid orders.
        assertEquals("", text(detail, R.id.account_time));

        Activity orders = start("MyOrderActivity");
        ListView ol = (ListView) orders.findViewById(R.id.my_order_list);
        List<String> shown = rowTexts(ol);
        System.out.println("orders " + shown);
        // Five orders: two monthly, the yearly one, and the six- and three-month ones; the newest
        // are listed first.
        assertEquals(5, shown.size());
        for (int row = 0; row < 2; row++) assertTrue(shown.get(row).startsWith("Monthly membership") && shown.get(row).endsWith("未支付 支付"));
        assertTrue(shown.get(2).startsWith("Yearly membership") && shown.get(2).contains("138.00") && shown.get(2).endsWith("未支付 支付"));
        // A long press on the first row offers cancelling that order; after confirming, every row
        // moves up by one.
        ol.getOnItemLongClickListener().onItemLongClick(ol, null, 0, 0);
        AppHost.dialog().findViewById(R.id.dialog_confirm_btn).performClick();
        host.settle(1);
        assertEquals("取消订单成功", AppHost.lastToast());
        assertEquals(shown.subList(1, 5), rowTexts(ol));
        // Row 1 is now the yearly order, and its pay button opens the pay screen for that same
        // order number.
        ol.getAdapter().getView(1, null, ol).findViewById(R.id.my_order_item_button).performClick();
        host.settle(1);
        assertEquals(string(R.string.order_num) + yearly, text(host.top(), R.id.order_pay_num));
    }
}
