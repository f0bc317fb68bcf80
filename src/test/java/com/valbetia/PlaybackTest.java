/*
 * Drives licensed playback end to end under Robolectric: a signed-in account taps an album's
 * play-all, the test pumps the main looper and forwards each started-service intent to one
 * KukePlayerService controller, then checks the recorded commands, the shadow MediaPlayer state
 * and the app's shared LiveData. setUp clears process-wide singletons so each test starts as a new
 * process would, and installs hooks that record every MediaPlayer created. The helpers (run,
 * deliver, buffered, member, playing) are also called by PlayerScreenTest through an instance of
 * this class, so they must keep working when JUnit does not call them itself.
 */
package com.valbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valbetia.AppHost.toast;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.app.AlarmManager;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.valbetia.Utils.GlobalConstant;
import com.valbetia.Utils.GreenDaoHelper;
import com.valbetia.Utils.SharedUtils;
import com.valbetia.Utils.PlayListData;
import com.valbetia.activity.AlbumDetailsActivity;
import com.valbetia.activity.LatePlayActivity;
import com.valbetia.activity.MemberActivity;
import com.valbetia.activity.SettingActivity;
import com.valbetia.player.KukePlayerService;
import com.valbetia.widget.dialog.NoMemberDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Licensed playback: album "play all" -> play/authenticate -> track address -> the caching proxy
 * -> KukePlayerService and its MediaPlayer; the refusal a non-member sees; the Hi-Res gate; the
 * Wi-Fi-only setting.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /**
     * Shared password for every test account; member() signs in with it twice.
     */
    static final String PASSWORD = "secret123";

    /**
     * Starts activities, settles the looper and reads toasts and dialogs; there is one per test
     * instance, so PlayerScreenTest reaches it through its PlaybackTest field.
     */
    final AppHost host = new AppHost();
    /**
     * Null until a KukePlayerService intent is first delivered; deliverServices builds it from
     * that intent and reuses it for every later command, so the service is created once per test.
     */
    ServiceController<KukePlayerService> service;
    /**
     * Every KukePlayerService intent in the order delivered; lastPlay scans it backwards and tests
     * read its last entry for seek positions.
     */
    final List<Intent> commands = new ArrayList<>();
    /**
     * Filled by the create listener in setUp in step with mediaPlayers, so the same index gives a
     * player and its shadow.
     */
    final List<ShadowMediaPlayer> players = new ArrayList<>();
    final List<MediaPlayer> mediaPlayers = new ArrayList<>();
    /**
     * Incremented before each startCommand, so the service sees start ids 1, 2, 3 and so on.
     */
    private int startId;

    @Before
    public void setUp() throws Exception {
        AppHost.server();
        // a new process: the queue and the database are opened again from this run's files
        resetStatic(PlayListData.class, "instance");
        resetStatic(GreenDaoHelper.class, "instance");
        // and no network listener of an earlier run's screens is left in utilcode's receiver
        Class<?> receiver = Class.forName("com.blankj.utilcode.util.NetworkUtils$NetworkChangedReceiver");
        // The receiver is reached through its private static getInstance, invoked with a null
        // target, and its private listener set is then cleared in place.
        java.lang.reflect.Method instance = receiver.getDeclaredMethod("getInstance");
        instance.setAccessible(true);
        Field listeners = receiver.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        ((java.util.Set<?>) listeners.get(instance.invoke(null))).clear();
        // KKApplication's LiveData is static and outlives each test, so the player status and
        // Hi-Res flag are put back to a fixed start; later assertions expect the player to move
        // the status to 2, 3 or 4.
        KKApplication.playerStatus.setValue(1);
        KKApplication.liveIsHires.setValue(false);
        // Empties the music cache so no track cached by an earlier test is replayed from a file;
        // recentlyPlayedListsCachedTracks relies on the cache holding only what its own read put
        // there.
        FileUtils.deleteAllInDir(GlobalConstant.MUSIC_CACHE_DIR);
        // Robolectric's MediaPlayer: every source is a 3-minute stream that prepares at once
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        // Records each MediaPlayer and its shadow as the service creates it; tests take the last
        // one as the current player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            mediaPlayers.add(player);
            players.add(shadow);
        });
    }

    /**
     * Sets a private static field to null so the next getInstance builds the singleton again;
     * throws if the class has no such field.
     */
    static void resetStatic(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Lets the app run, handing the services it starts to KukePlayerService as Android does. */
    void run(int seconds) {
        // One pass per simulated second: the looper advances one second, then any service start it
        // produced is handed over, so a chain of start, callback and further start needs several
        // passes; tests use run(3) after a play tap.
        for (int i = 0; i < seconds; i++) {
            host.settle(1);
            deliverServices();
        }
    }

    void deliverServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        // Drains the started-service queue; intents for other services are taken off the queue and
        // dropped, not delivered.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (!KukePlayerService.class.getName().equals(next.getComponent().getClassName())) {
                continue;
            }
            commands.add(next);
            // The first intent both builds and creates the service; each intent, the first
            // included, then goes through onStartCommand.
            if (service == null) {
                service = Robolectric.buildService(KukePlayerService.class, next).create();
            }
            service.withIntent(next).startCommand(0, ++startId);
        }
    }

    /**
     * The stream reports how much of it is buffered, as a network MediaPlayer does (Robolectric's
     * reports nothing): the player's own buffering listener hears it.
     */
    void buffered(int percent) throws Exception {
        // The service's player field is read reflectively, cast to the buffering listener and
        // called with the most recently created MediaPlayer, as if the stream had reported this
        // percentage; run(1) lets the callbacks it posts execute.
        Field f = KukePlayerService.class.getDeclaredField("mKukePlayer");
        f.setAccessible(true);
        ((MediaPlayer.OnBufferingUpdateListener) f.get(service.get()))
                .onBufferingUpdate(mediaPlayers.get(mediaPlayers.size() - 1), percent);
        run(1);
    }

    /** The last "play this address" command the service got, or null. */
    Intent lastPlay() {
        // Scans newest first so a later track change wins; commands without Media_Option read as 0
        // and are skipped.
        for (int i = commands.size() - 1; i >= 0; i--) {
            if (commands.get(i).getIntExtra("Media_Option", 0) == 1) {
                return commands.get(i);
            }
        }
        return null;
    }

    /**
     * Signs in, sets a membership end 30 days ahead (86400000 ms a day times 30) on the server,
     * and the Hi-Res end too when asked; returns the phone number.
     */
    static String member(String phone, boolean hires) {
        AppHost.signIn(phone, PASSWORD);
        long later = System.currentTimeMillis() + 86400000L * 30;
        AppHost.server().setMemberUntil(phone, later);
        if (hires) {
            AppHost.server().setHiresUntil(phone, later);
        }
        // signed in again, so the app holds the dates the server now gives
        AppHost.signIn(phone, PASSWORD);
        return phone;
    }

    /**
     * Starts the album screen for a catalogue id and delivers any service start its creation
     * caused, before the test taps anything.
     */
    AlbumDetailsActivity openAlbum(String catalogueId) {
        Activity a = host.start(AppHost.intentFor("com.valbetia.activity.AlbumDetailsActivity")
                .putExtra("catalogueId", catalogueId));
        deliverServices();
        return (AlbumDetailsActivity) a;
    }

    /**
     * Reads the whole body at an address through java.net.URL; try-with-resources closes the
     * stream even when reading fails.
     */
    static byte[] read(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /**
     * A member's play-all must reach the service with a loopback proxy address tagged with the
     * first track, make that track current and, once fully buffered, leave the shadow player
     * STARTED on exactly that source.
     */
    @Test
    public void memberPlaysAlbumThroughProxyAndService() throws Exception {
        member("13909090001", false);
        openAlbum("VB1001").mBinding.playAllTv.performClick();
        run(3);

        Intent play = lastPlay();
        assertNotNull("the service is told to play", play);
        String address = play.getStringExtra("musicUrl");
        // The address must point at the local proxy rather than a remote file, and carry the first
        // track's tag.
        assertTrue(address, address.startsWith("http://127.0.0.1:") && address.contains("tag=T10001"));
        assertEquals("T10001", PlayListData.getInstance().getCurrentTrack().getTrackId());
        // Robolectric never reports buffering, so 100 percent is injected; only after it does the
        // status become 2.
        buffered(100);
        assertEquals(Integer.valueOf(2), KKApplication.playerStatus.getValue());
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(address), player.getDataSource());

        // the decoder's read through the proxy gets the licensed audio
        byte[] audio = read(address);
        // A WAV file begins with the ASCII bytes RIFF, so this checks that audio came back through
        // the proxy rather than some other body.
        assertEquals("RIFF", new String(audio, 0, 4, "US-ASCII"));
    }

    @Test
    public void nonMemberIsRefusedAndSentToMembership() {
        // Signed in without any membership date set on the server, so the account is not a member.
        AppHost.signIn("13909090002", PASSWORD);
        openAlbum("VB1001").mBinding.playAllTv.performClick();
        run(3);

        // The refusal must stop the flow before any play command reaches the service.
        assertNull("nothing plays", lastPlay());
        Dialog refusal = AppHost.dialog();
        assertTrue(String.valueOf(refusal), refusal instanceof NoMemberDialog);
        // The dialog's open button must lead to the membership screen.
        refusal.findViewById(R.id.open_iv).performClick();
        run(2);
        assertTrue(host.top() instanceof MemberActivity);
    }

    /**
     * With Hi-Res membership the first album's address carries the Hi-Res tag and file name and
     * liveIsHires turns true; the flag follows the chosen stream, so the next album without Hi-Res
     * files clears it again.
     */
    @Test
    public void hiresStreamOnlyForHiresMemberAndHiresTrack() {
        member("13909090003", true);
        // VB1001 has Hi-Res files: the Hi-Res address and its own cache name
        openAlbum("VB1001").mBinding.playAllTv.performClick();
        run(3);
        String address = lastPlay().getStringExtra("musicUrl");
        assertTrue(address, address.contains("tag=T10001-Hires") && address.contains("hires.wav"));
        assertTrue(KKApplication.liveIsHires.getValue());

        // VB1002 has none: the standard stream
        openAlbum("VB1002").mBinding.playAllTv.performClick();
        run(3);
        address = lastPlay().getStringExtra("musicUrl");
        assertFalse(address, address.contains("Hires") || address.contains("hires.wav"));
        assertFalse(KKApplication.liveIsHires.getValue());
    }

    @Test
    public void wifiOnlySettingRefusesMobileData() {
        member("13909090004", false);
        // The switch is marked pressed before the click, as a finger would leave it; the setting
        // must be saved at once.
        SettingActivity settings = (SettingActivity) host.start(AppHost.intentFor("com.valbetia.activity.SettingActivity"));
        settings.mBinding.playSwitch.setPressed(true);
        settings.mBinding.playSwitch.performClick();
        assertTrue(SharedUtils.getOnlyWifiPlay());

        // home listens to the network; the phone moves to 4G
        host.start(AppHost.intentFor("com.valbetia.activity.HomeActivity"));
        // Mobile type with the LTE subtype is the 4G case; the app-wide flag must flip before play
        // is tried.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertTrue(KKApplication.getInstance().isMobileNetwork);
        openAlbum("VB1001").mBinding.playAllTv.performClick();
        run(3);
        assertNull("no play on mobile data", lastPlay());
        // The refusal appears only as a toast, compared verbatim.
        assertEquals("您已关闭3G/4G播放功能，请到设置中开启，或连接wifi", toast());

        // back on Wi-Fi the same tap plays
        network(ConnectivityManager.TYPE_WIFI, 0);
        assertFalse(KKApplication.getInstance().isMobileNetwork);
        ((AlbumDetailsActivity) host.top()).mBinding.playAllTv.performClick();
        run(3);
        assertNotNull(lastPlay());
    }

    /**
     * Replaces the active network in the shadow ConnectivityManager, then announces the change
     * with CONNECTIVITY_ACTION through deliver so registered listeners react; Wi-Fi passes subtype
     * 0.
     */
    void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subtype, true, NetworkInfo.State.CONNECTED));
        deliver(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Plays album VB1001 for a member until the stream is buffered and playing. */
    void playing(String phone) throws Exception {
        // After this returns the first track of VB1001 is playing (status 2) and the service
        // exists, which later steps and PlayerScreenTest rely on.
        member(phone, false);
        openAlbum("VB1001").mBinding.playAllTv.performClick();
        run(3);
        buffered(100);
        assertEquals(Integer.valueOf(2), KKApplication.playerStatus.getValue());
    }

    void broadcast(String action) {
        deliver(new Intent(action));
    }

    /**
     * Hands a broadcast to the receivers that would get it: the registered ones matching it, or
     * the manifest receiver it names, as the system does. (Robolectric's own dispatch needs
     * Guava's failureaccess classes, which the build's Guava leaves out.)
     */
    void deliver(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // A component names a manifest receiver, so a new instance is built with its
            // no-argument constructor; otherwise every registered receiver whose filter matches
            // gets the intent.
            if (intent.getComponent() != null) {
                ((BroadcastReceiver) Class.forName(intent.getComponent().getClassName())
                        .getDeclaredConstructor().newInstance()).onReceive(app, intent);
            } else {
                for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(intent)) {
                    r.onReceive(app, intent);
                }
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError so the test fails at once instead of
            // skipping the broadcast.
            throw new AssertionError(e);
        }
        // Two seconds let whatever the receivers started settle, service commands included.
        run(2);
    }

    @Test
    public void notificationAndHeadsetControlPlayback() throws Exception {
        // The foreground notification's remote view is inflated to check it shows the track title;
        // each control broadcast is then sent and the resulting status or command checked in turn.
        playing("13909090005");
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        View content = shown.contentView.apply(RuntimeEnvironment.getApplication(), null);
        String title = PlayListData.getInstance().getCurrentTrack().getTitle();
        assertTrue(AppHost.texts(content).toString(), AppHost.texts(content).contains(title));

        // Headset noise must pause (3), and the notification's play/pause action must then resume
        // (2).
        broadcast(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        assertEquals("unplugged headset pauses", Integer.valueOf(3), KKApplication.playerStatus.getValue());
        broadcast(GlobalConstant.MUSIC_INTENT_ACTION_CLICK_PAUSE);
        assertEquals("play button resumes", Integer.valueOf(2), KKApplication.playerStatus.getValue());

        // Next moves the queue to T10002 and issues a new play command; previous goes back to
        // T10001.
        broadcast(GlobalConstant.MUSIC_INTENT_ACTION_CLICK_NEXT);
        assertEquals("T10002", PlayListData.getInstance().getCurrentTrack().getTrackId());
        assertTrue(lastPlay().getStringExtra("musicUrl").contains("tag=T10002"));
        broadcast(GlobalConstant.MUSIC_INTENT_ACTION_CLICK_LAST);
        assertTrue(lastPlay().getStringExtra("musicUrl").contains("tag=T10001"));

        // Close must stop (4) and take the service out of the foreground.
        broadcast(GlobalConstant.MUSIC_INTENT_ACTION_CLICK_CLOSE);
        assertEquals(Integer.valueOf(4), KKApplication.playerStatus.getValue());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void playbackResumesAfterAnAnsweredCall() throws Exception {
        playing("13909090022");
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing must pause; off-hook then idle are set together before the next settle,
        // modelling an answered call, and must resume.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        run(1);
        assertEquals("a ringing call pauses", Integer.valueOf(3), KKApplication.playerStatus.getValue());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        run(1);
        assertEquals("hanging up resumes", Integer.valueOf(2), KKApplication.playerStatus.getValue());
    }

    @Test
    public void sleepTimerStopsPlayback() throws Exception {
        playing("13909090006");
        SettingActivity settings = (SettingActivity) host.start(AppHost.intentFor("com.valbetia.activity.SettingActivity"));
        // Turning the timer on shows the seek bar; its progress is set directly and
        // onStopTrackingTouch called by hand, since setProgress does not end a drag.
        settings.mBinding.timingSwitch.performClick();
        SeekBar bar = settings.mBinding.timingCtv.findViewById(R.id.close_time_seekbar);
        bar.setProgress(22);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("15分钟", SharedUtils.getStopPlayTime());
        assertEquals("15分钟", settings.mBinding.timingTv.getText().toString());

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // Minutes until the alarm, floored by integer division; the 14 to 15 window allows for
        // time passing since it was set, so 14 minutes 59 seconds still passes as 14.
        long inMinutes = (alarm.getTriggerAtMs() - System.currentTimeMillis()) / 60000;
        assertTrue("in " + inMinutes, inMinutes >= 14 && inMinutes <= 15);

        // The alarm's saved intent is delivered as if it had fired; playback must stop and the
        // setting return to off.
        deliver(shadowOf(alarm.operation).getSavedIntent());
        assertEquals("stopped", Integer.valueOf(4), KKApplication.playerStatus.getValue());
        assertEquals("off", SharedUtils.getStopPlayTime());

        // turning the timer off cancels a set alarm
        settings.mBinding.timingSwitch.performClick();
        settings.mBinding.timingSwitch.performClick();
        // A new timer at progress 40 schedules an alarm; peek leaves it in the list, and the
        // following switch click must remove it and reset the setting.
        bar.setProgress(40);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        settings.mBinding.timingSwitch.performClick();
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        assertEquals("off", SharedUtils.getStopPlayTime());
    }

    @Test
    public void recentlyPlayedListsCachedTracks() throws Exception {
        playing("13909090007");
        // Reading the proxy address downloads the whole track, which is what makes it a cached
        // track for the recent list.
        read(lastPlay().getStringExtra("musicUrl"));
        run(1);

        LatePlayActivity late = (LatePlayActivity) host.start(AppHost.intentFor("com.valbetia.activity.LatePlayActivity"));
        RecyclerView list = late.mBinding.recyclerView;
        String title = PlayListData.getInstance().getCurrentTrack().getTitle();
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains(title));

        // played again from the cached file
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first row replays that track, and the command's address must be a file: URL
        // rather than the proxy.
        run(3);
        assertTrue(lastPlay().getStringExtra("musicUrl"), lastPlay().getStringExtra("musicUrl").startsWith("file:"));

        // This tap sequence on the title's right button and the two bottom tabs must empty the
        // cache table in the database and drop the row from the list.
        late.mBinding.title.titleRightTv.performClick();
        late.mBinding.bottomLayout.bottomTabLeftTv.performClick();
        late.mBinding.bottomLayout.bottomTabRightTv.performClick();
        host.settle(1);
        assertTrue(GreenDaoHelper.getInstance().getCacheTrackList().isEmpty());
        assertFalse(AppHost.texts(list).contains(title));
    }
}
