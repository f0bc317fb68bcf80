/*
 * Tests the now-playing screen and the play queue on top of a PlaybackTest instance, which
 * supplies sign-in, looper pumping, service delivery and the recorded commands and shadow players.
 * Each test starts playback through that helper, opens PlayerActivity or the home screen's mini
 * player, drives its controls and checks PlayListData, SharedUtils and KKApplication state. Visual
 * state is compared by drawing a control into a bitmap, so those tests run in native graphics
 * mode. One test drops the PlayListData singleton to show the queue and current track come back
 * from the database.
 */
package com.valbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetia.Utils.CurrentProgressData;
import com.valbetia.Utils.PlayListData;
import com.valbetia.Utils.SharedUtils;
import com.valbetia.activity.AlbumInfoActivity;
import com.valbetia.activity.HomeActivity;
import com.valbetia.activity.MemberActivity;
import com.valbetia.activity.PlayerActivity;
import com.valbetia.bean.PlayTrack;
import com.valbetia.databinding.ActivityPlayerBinding;
import com.valbetia.widget.PlayLayout;
import com.valbetia.widget.SeekArc;
import com.valbetia.widget.dialog.PlayListDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.List;

/** Now playing (PlayerActivity) and the play queue (mini player, PlayListDialog, restart). */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {

    /** The playback host: signs in, plays, hands commands to the player service. */
    private final PlaybackTest app = new PlaybackTest();

    /**
     * The PlaybackTest instance is not run by JUnit here, so its setUp is called by hand to reset
     * singletons and hook MediaPlayer creation.
     */
    @Before
    public void setUp() throws Exception {
        app.setUp();
    }

    /**
     * Starts the player screen and delivers any service command its creation sent.
     */
    private ActivityPlayerBinding openPlayer() {
        Activity a = app.host.start(AppHost.intentFor("com.valbetia.activity.PlayerActivity"));
        app.deliverServices();
        return ((PlayerActivity) a).mBinding;
    }

    /**
     * Throws if no track is current.
     */
    private static String current() {
        return PlayListData.getInstance().getCurrentTrack().getTrackId();
    }

    /** A finger put on the ring at the bottom (half way round) and lifted. */
    private static void dragToHalf(SeekArc arc) throws Exception {
        // The arc's private rectangle gives the ring's bounds; a down and an up at its bottom
        // centre, 50 ms apart, land half way round, which against the 180000 ms stream from setUp
        // means 90000.
        Field f = SeekArc.class.getDeclaredField("mArcRect");
        f.setAccessible(true);
        RectF ring = (RectF) f.get(arc);
        long t = SystemClock.uptimeMillis();
        arc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ring.centerX(), ring.bottom, 0));
        arc.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, ring.centerX(), ring.bottom, 0));
    }

    /** The colour a control's image shows above its middle (where its state's label is not). */
    private static int colour(View image) {
        // Draws the view into a bitmap of its own size and samples the pixel at half width, one
        // third height; the view must be laid out, since a zero size makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(b));
        return b.getPixel(image.getWidth() / 2, image.getHeight() / 3);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nowPlayingSeeksSkipsLoopsAndOpensQueueAndIntro() throws Exception {
        app.playing("13909090011");
        ActivityPlayerBinding v = openPlayer();
        assertEquals(PlayListData.getInstance().getCurrentTrack().getTitle(), v.nameKtv.getText().toString());

        dragToHalf(v.seekArc);
        app.run(1);
        // Half of 180000 ms is 90000: the last command must carry it and the shadow player must be
        // moved there.
        assertEquals(90000, app.commands.get(app.commands.size() - 1).getIntExtra("seekPosition", 0));
        ShadowMediaPlayer player = app.players.get(app.players.size() - 1);
        assertEquals(90000, player.getCurrentPositionRaw());

        v.nextSongIv.performClick();
        app.run(3);
        assertEquals("T10002", current());
        assertTrue(app.lastPlay().getStringExtra("musicUrl").contains("tag=T10002"));
        assertEquals(PlayListData.getInstance().getCurrentTrack().getTitle(), v.nameKtv.getText().toString());
        v.laseSongIv.performClick();
        app.run(3);
        assertEquals("T10001", current());

        // Each click steps the saved loop style 0, 1, 2 and back to 0 (list, random, single,
        // list), and the three sampled colours must differ pairwise.
        int list = colour(v.loopStyleIv);
        v.loopStyleIv.performClick();
        assertEquals("random", 1, SharedUtils.getPlayerLoopStyle());
        int random = colour(v.loopStyleIv);
        v.loopStyleIv.performClick();
        assertEquals("single", 2, SharedUtils.getPlayerLoopStyle());
        int single = colour(v.loopStyleIv);
        v.loopStyleIv.performClick();
        assertEquals("list", 0, SharedUtils.getPlayerLoopStyle());
        assertTrue("each loop mode looks its own", list != random && random != single && single != list);

        // playing shows pause, paused shows play
        int playing = colour(v.playIv);
        // Pause must set status 3 and change the button's look; the second click resumes so later
        // steps run while playing.
        v.playIv.performClick();
        app.run(1);
        assertEquals(Integer.valueOf(3), KKApplication.playerStatus.getValue());
        assertNotEquals(playing, colour(v.playIv));
        v.playIv.performClick();
        app.run(1);

        // The queue button must open PlayListDialog; it is dismissed so the next tap reaches the
        // screen.
        v.songListIv.performClick();
        app.host.settle(1);
        Dialog queue = AppHost.dialog();
        assertTrue(String.valueOf(queue), queue instanceof PlayListDialog);
        queue.dismiss();

        // The click area over the track must open the album info screen.
        v.clickView.performClick();
        app.run(1);
        assertTrue(String.valueOf(app.host.top()), app.host.top() instanceof AlbumInfoActivity);
    }

    @Test
    public void longTrackShowsItsProgressOnTheArc() throws Exception {
        app.playing("13909090015");
        ActivityPlayerBinding v = openPlayer();
        // 40 of 60 minutes played: two thirds of the ring
        CurrentProgressData.getInstance().setCurrentPosition(40 * 60000, 60 * 60000);
        // 2400000 of 3600000 ms is two thirds; the expected 666 is that fraction in thousandths
        // with the remainder dropped, so rounding up to 667 would fail.
        assertEquals(666, v.seekArc.getProgress());
    }

    @Test
    public void hiresSwitchOnlyForHiresMembersAndHiresTracks() throws Exception {
        // a standard member is offered the Hi-Res membership instead of the switch
        app.playing("13909090012");
        ActivityPlayerBinding v = openPlayer();
        // Without Hi-Res membership the switch is hidden and the membership link shown, and the
        // link must open MemberActivity.
        assertEquals(View.GONE, v.hiresSwitch.getVisibility());
        assertEquals(View.VISIBLE, v.hiresMemberTv.getVisibility());
        v.hiresMemberTv.performClick();
        app.run(1);
        assertTrue(app.host.top() instanceof MemberActivity);
    }

    @Test
    public void hiresMemberSwitchesQualityButNotOnTracksWithoutHires() throws Exception {
        PlaybackTest.member("13909090014", true);
        app.openAlbum("VB1001").mBinding.playAllTv.performClick();
        app.run(3);
        ActivityPlayerBinding v = openPlayer();
        // With Hi-Res membership on a Hi-Res album the switch shows and playback starts on the
        // Hi-Res address.
        assertEquals(View.VISIBLE, v.hiresSwitch.getVisibility());
        assertTrue(app.lastPlay().getStringExtra("musicUrl").contains("tag=T10001-Hires"));

        // to standard quality: saved, and the track plays again from the standard address
        v.hiresSwitch.findViewById(R.id.high_tv).performClick();
        app.run(2);
        assertFalse(SharedUtils.isHires());
        // endsWith rather than contains: the standard address must end right after the plain tag,
        // which also rules out the -Hires suffix.
        assertTrue(app.lastPlay().getStringExtra("musicUrl").endsWith("tag=T10001"));
        // Switching back must save Hi-Res and replay on the Hi-Res address.
        v.hiresSwitch.findViewById(R.id.hires_tv).performClick();
        app.run(2);
        assertTrue(SharedUtils.isHires());
        assertTrue(app.lastPlay().getStringExtra("musicUrl").contains("tag=T10001-Hires"));

        // an album without Hi-Res files refuses the switch
        app.openAlbum("VB1002").mBinding.playAllTv.performClick();
        app.run(3);
        v = openPlayer();
        // Standard then Hi-Res on an album without Hi-Res files: the second tap is refused with a
        // toast and the flag stays false.
        v.hiresSwitch.findViewById(R.id.high_tv).performClick();
        v.hiresSwitch.findViewById(R.id.hires_tv).performClick();
        app.run(1);
        assertEquals("暂无hires资源", AppHost.toast());
        assertFalse(KKApplication.liveIsHires.getValue());
    }

    /**
     * Index of the track in the queue, or -1; callers pass the result straight to row, so a
     * missing id makes that call fail.
     */
    private static int positionOf(String trackId) {
        List<PlayTrack> queue = PlayListData.getInstance().getPlayList();
        for (int i = 0; i < queue.size(); i++) {
            if (trackId.equals(queue.get(i).getTrackId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens PlayListDialog from the mini player's list button and returns its list, failing if
     * some other dialog is showing.
     */
    private RecyclerView openQueue(PlayLayout mini) {
        mini.findViewById(R.id.play_list_image).performClick();
        app.host.settle(1);
        Dialog d = AppHost.dialog();
        assertTrue(String.valueOf(d), d instanceof PlayListDialog);
        return d.findViewById(R.id.recycler_view);
    }

    /** The row at this position, scrolled into view. */
    private View row(RecyclerView rows, int position) {
        // Scrolling and settling make the RecyclerView bind the row;
        // findViewHolderForAdapterPosition gives null for positions not bound.
        rows.scrollToPosition(position);
        app.host.settle(1);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A two-track album: the second and last track is played from the queue, then its row is
     * deleted; the remaining track must become current and be played, with one track left queued.
     */
    @Test
    public void removingThePlayingLastOfTwoTracksPlaysTheOther() throws Exception {
        PlaybackTest.member("13909090016", false);
        app.openAlbum("VJ3001").mBinding.playAllTv.performClick();
        app.run(3);
        List<PlayTrack> queue = PlayListData.getInstance().getPlayList();
        assertEquals(2, queue.size());
        String first = queue.get(0).getTrackId();
        PlayLayout mini = ((HomeActivity) app.host.start(AppHost.intentFor("com.valbetia.activity.HomeActivity")))
                .mBinding.playLayout;
        row(openQueue(mini), 1).performClick();
        app.run(3);
        assertEquals(queue.get(1).getTrackId(), current());

        row(openQueue(mini), 1).findViewById(R.id.delete_iv).performClick();
        app.run(3);
        assertEquals("the other track stays queued", 1, PlayListData.getInstance().getPlayList().size());
        assertEquals(first, current());
        assertTrue(app.lastPlay().getStringExtra("musicUrl").contains("tag=" + first));
        // The queue dialog stays open after a delete, so it is closed here.
        AppHost.dialog().dismiss();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playQueueShowsJumpsRemovesClearsAndComesBackAfterRestart() throws Exception {
        app.playing("13909090013");
        PlayLayout mini = ((HomeActivity) app.host.start(AppHost.intentFor("com.valbetia.activity.HomeActivity")))
                .mBinding.playLayout;
        assertTrue(AppHost.texts(mini).contains(PlayListData.getInstance().getCurrentTrack().getTitle()));
        View playPause = mini.findViewById(R.id.play_image);
        int playing = colour(playPause);
        // Pause then resume on the mini player, compared by colour as on the full screen.
        playPause.performClick();
        app.run(1);
        assertNotEquals("paused looks unlike playing", playing, colour(playPause));
        playPause.performClick();
        app.run(1);

        RecyclerView rows = openQueue(mini);
        int size = PlayListData.getInstance().getPlayList().size();
        // The adapter must list exactly the queue.
        assertEquals(size, rows.getAdapter().getItemCount());
        row(rows, positionOf("T10003")).performClick();
        app.run(3);
        assertEquals("T10003", current());
        assertTrue(app.lastPlay().getStringExtra("musicUrl").contains("tag=T10003"));

        rows = openQueue(mini);
        // Deleting a row that is not playing shortens the queue by one and leaves T10003 current.
        row(rows, positionOf("T10001")).findViewById(R.id.delete_iv).performClick();
        app.run(1);
        assertEquals(size - 1, PlayListData.getInstance().getPlayList().size());
        assertEquals("the playing track stays", "T10003", current());
        AppHost.dialog().dismiss();

        // a new process finds the queue and the current track in the database
        PlaybackTest.resetStatic(PlayListData.class, "instance");
        mini = ((HomeActivity) app.host.start(AppHost.intentFor("com.valbetia.activity.HomeActivity"))).mBinding.playLayout;
        assertEquals(size - 1, PlayListData.getInstance().getPlayList().size());
        assertEquals("T10003", current());
        assertTrue(AppHost.texts(mini).contains(PlayListData.getInstance().getCurrentTrack().getTitle()));

        // Clear-all asks for confirmation in a second dialog; confirming must empty the queue,
        // stop playback (status 4) and hide the mini player.
        openQueue(mini);
        AppHost.dialog().findViewById(R.id.clean_all_iv).performClick();
        app.host.settle(1);
        AppHost.dialog().findViewById(R.id.confirm_tv).performClick();
        app.run(1);
        assertTrue(PlayListData.getInstance().getPlayList().isEmpty());
        assertEquals(Integer.valueOf(4), KKApplication.playerStatus.getValue());
        assertEquals(View.GONE, mini.getVisibility());
    }
}
