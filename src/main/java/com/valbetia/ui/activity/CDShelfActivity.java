/*
 * Shows one of four shelf list fragments in a single container, chosen by two flags: downloaded or
 * cached, and album or single track. The four tab buttons call the into methods, which create the
 * needed fragment on first use, swap it in with a new transaction, and set currentFragment and
 * both flags to match. The edit button toggles edit and save on currentFragment, and while editing
 * all four tabs ignore clicks. Back during editing cancels the edit instead of leaving. The screen
 * opens on the cached-album fragment.
 */
package com.valbetia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valbetia.BaseActivity;
import com.valbetia.ValbeTiaApplication;
import com.valbetia.R;
import com.valbetia.ui.fragment.CDFragment;
import com.valbetia.ui.fragment.CDShelfAlbumFragment;
import com.valbetia.ui.fragment.CDShelfCacheAlbumFragment;
import com.valbetia.ui.fragment.CDShelfCacheMusicFragment;
import com.valbetia.ui.fragment.CDShelfMusicFragment;
import com.valbetia.ui.widget.KukeBottomBar;
import com.kuke.util.Log;

/**
 * CD 架界面：在下载/缓存与专辑/单曲之间切换显示的 fragment
 */
public class CDShelfActivity extends BaseActivity {

    /**
     * Bottom bar whose left button opens PlayActivity and whose right button returns to
     * HomePageActivity.
     */
    private KukeBottomBar cdshelf_activity_bottombar;

    /**
     * The edit button's label toggles between "编辑" and "保存". In the other four views the selected
     * tab is painted common_content_blue and its partner common_blue.
     */
    private TextView cdshelf_activity_editbutton, cdshelf_activity_mydownload,
            cdshelf_activity_mycache, cdshelf_activity_album,
            cdshelf_activity_music;

    /**
     * Used only for the first replace in info(). A committed transaction cannot be reused, so every
     * later switch begins a new one.
     */
    private FragmentTransaction transaction;

    /**
     * Together these two flags pick which of the four fragments is shown. The starting values
     * false and true match the cached-album fragment that init and info install.
     */
    private boolean isDownload = false, isAlbum = true;

    /**
     * Receives edit, save and cancel, so it must always be the fragment on screen. Each into
     * method and init reassign it right after choosing the fragment.
     */
    private CDFragment currentFragment;

    /**
     * Created on the first switch and kept, so later switches put the same instance back into the
     * container.
     */
    private CDShelfAlbumFragment albumFragment;
    private CDShelfMusicFragment musicFragment;

    /**
     * cacheAlbumFragment is created in init because info shows it first. cacheMusicFragment stays
     * null until its first visit.
     */
    private CDShelfCacheAlbumFragment cacheAlbumFragment;
    private CDShelfCacheMusicFragment cacheMusicFragment;

    /**
     * True from pressing edit until save or back. While true, tab clicks change nothing.
     */
    private boolean isEdit;

   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cdshelf_activity);

        // init must run before info, because info commits the transaction and fragment that init
        // prepares. Listeners are attached last.
        init();
        info();
        addListener();
    }

    @Override
    public void onBackPressed() {
        // Back during editing calls cancel rather than save, restores the label and keeps the
        // activity open.
        if (isEdit) {
            isEdit = false;
            currentFragment.cancel();
            cdshelf_activity_editbutton.setText("编辑");
        } else {
            super.onBackPressed();
        }
    }

    private void init() {
        cdshelf_activity_bottombar = (KukeBottomBar) findViewById(R.id.cdshelf_activity_bottombar);
        cdshelf_activity_editbutton = (TextView) findViewById(R.id.cdshelf_activity_editbutton);
        cdshelf_activity_mydownload = (TextView) findViewById(R.id.cdshelf_activity_mydownload);
        cdshelf_activity_mycache = (TextView) findViewById(R.id.cdshelf_activity_mycache);
        cdshelf_activity_album = (TextView) findViewById(R.id.cdshelf_activity_album);
        cdshelf_activity_music = (TextView) findViewById(R.id.cdshelf_activity_music);
        // This transaction begun here is used once, by info.
        transaction = getSupportFragmentManager().beginTransaction();

        cacheAlbumFragment = new CDShelfCacheAlbumFragment();
        // If edit is pressed before any tab, this is the fragment that gets edited.
        currentFragment = cacheAlbumFragment;
    }

    private void info() {
        transaction.replace(R.id.cdshelf_activity_fragmentcontent,
                cacheAlbumFragment);
        transaction.commit();
    }

    private void addListener() {

        cdshelf_activity_editbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A second press saves the changes and ends edit mode, so each click flips between
                // the two states.
                if (isEdit) {
                    currentFragment.save();
                    cdshelf_activity_editbutton.setText("编辑");
                    isEdit = false;
                } else {
                    currentFragment.edit();
                    isEdit = true;
                    cdshelf_activity_editbutton.setText("保存");
                }
            }
        });

        cdshelf_activity_album.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Replaces the fragment only when single tracks are showing. For example, with
                // isDownload true and isAlbum false it calls intoAlbum. Already on albums, nothing
                // is replaced, but the colours are still repainted.
                if (!isEdit) {
                    if (isDownload) {
                        if (!isAlbum) {
                            intoAlbum();
                        }
                    } else {
                        if (!isAlbum)
                            intoCacheAlbum();
                    }

                    cdshelf_activity_music.setBackgroundColor(getResources()
                            .getColor(R.color.common_blue));
                    cdshelf_activity_album.setBackgroundColor(getResources()
                            .getColor(R.color.common_content_blue));
                }
            }
        });

        cdshelf_activity_music.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirrors the album tab. For example, with isDownload false and isAlbum true it
                // calls intoCacheMusic.
                if (!isEdit) {
                    if (isDownload) {
                        if (isAlbum) {
                            intoMusic();
                        }
                    } else {
                        if (isAlbum) {
                            intoCacheMusic();
                        }
                    }
                    cdshelf_activity_album.setBackgroundColor(getResources()
                            .getColor(R.color.common_blue));
                    cdshelf_activity_music.setBackgroundColor(getResources()
                            .getColor(R.color.common_content_blue));
                }
            }
        });

        cdshelf_activity_bottombar
                .setOnKKBarClickListener(new KukeBottomBar.onKKBarClickListener() {

                    @Override
                    public void onRightButtonClick(View rightButton) {
                        Intent intent = new Intent();
                        intent.setClass(CDShelfActivity.this,
                                HomePageActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP: if HomePageActivity is already in the task, the
                        // activities above it are finished instead of a new copy being stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void onLeftButtonClick(View leftButton) {
                        Intent intent = new Intent();
                        intent.setClass(CDShelfActivity.this,
                                PlayActivity.class);
                        startActivity(intent);
                    }
                });

        cdshelf_activity_mydownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Acts only when cached content is showing, and keeps the current album or track
                // choice. The tab colours are changed only inside this branch.
                if (!isEdit)
                    if (!isDownload) {
                        if (isAlbum)
                            intoAlbum();
                        else
                            intoMusic();

                        cdshelf_activity_mydownload
                                .setBackgroundResource(R.color.common_content_blue);
                        cdshelf_activity_mycache
                                .setBackgroundResource(R.color.common_blue);

                    }
            }
        });

        cdshelf_activity_mycache.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isEdit) {
                    // Keeps the album or track choice when moving to cached content. Unlike the
                    // download tab, it repaints the colours even when cached content is already
                    // showing.
                    if (isDownload) {
                        if (isAlbum) {
                            intoCacheAlbum();
                        } else {
                            intoCacheMusic();
                        }
                    }
                    cdshelf_activity_mycache
                            .setBackgroundResource(R.color.common_content_blue);
                    cdshelf_activity_mydownload
                            .setBackgroundResource(R.color.common_blue);
                }

            }
        });

    }

    /**
     * All four into methods share one shape: create the fragment if null, replace the container's
     * content, then set currentFragment and both flags to the matching pair. Here that pair is
     * isDownload true and isAlbum true.
     */
    private void intoAlbum() {
        if (albumFragment == null)
            albumFragment = new CDShelfAlbumFragment();
        // Each switch begins its own transaction, because a committed one cannot be committed
        // again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.cdshelf_activity_fragmentcontent, albumFragment)
                .commit();
        currentFragment = albumFragment;
        isDownload = true;
        isAlbum = true;
    }

    private void intoMusic() {
        if (musicFragment == null)
            musicFragment = new CDShelfMusicFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.cdshelf_activity_fragmentcontent, musicFragment)
                .commit();
        currentFragment = musicFragment;
        isDownload = true;
        isAlbum = false;
    }

    private void intoCacheAlbum() {
         // Only this switch writes a log line.
         Log.i("CDShelfActivity", "切换到专辑缓存");
        if (cacheAlbumFragment == null)
            cacheAlbumFragment = new CDShelfCacheAlbumFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.cdshelf_activity_fragmentcontent, cacheAlbumFragment)
                .commit();
        currentFragment = cacheAlbumFragment;
        isDownload = false;
        isAlbum = true;
    }

    /**
     * Sets the pair isDownload false and isAlbum false, the only state reached from the
     * cached-album start through the music tab.
     */
    private void intoCacheMusic() {
        if (cacheMusicFragment == null)
            cacheMusicFragment = new CDShelfCacheMusicFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.cdshelf_activity_fragmentcontent, cacheMusicFragment)
                .commit();
        currentFragment = cacheMusicFragment;
        isDownload = false;
        isAlbum = false;
    }

    /**
     * Base-class callback that opens AccountCenterActivity. It passes true to launchActivity,
     * where onRight passes false.
     */
    @Override
    public void onLeft() {
        Intent intent = new Intent();
        intent.setClass(CDShelfActivity.this, AccountCenterActivity.class);
        launchActivity(intent, true);
    }

    @Override
    public void onRight() {
        Intent intent = new Intent();
        intent.setClass(CDShelfActivity.this, PlayListActivity.class);
        // The nowPlayingIndex extra, set to 0, is added only while the player engine reports
        // playback. Otherwise the extra is absent.
        if (ValbeTiaApplication.getInstance().getPlayerEngineInterface()
                .isPlaying()) {
            intent.putExtra("nowPlayingIndex", 0);
        }
        launchActivity(intent, false);
    }

}
