/*
 * Drives the search screen through AppHost: open starts it with an empty "key" extra and
 * structType 1, search types a word and fires the field's editor-action listener the way the
 * keyboard's search key does, and results picks the list on the classical tab. chooseType switches
 * the result type through the spinner's popup, and each test then checks tab counts, rows, history
 * or the page a tap opens. Each step is followed by settle calls so the app can handle its
 * responses before anything is checked.
 */
package com.valbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.valbetia.AppHost.clickItem;
import static com.valbetia.AppHost.rows;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetia.Utils.SharedUtils;
import com.valbetia.activity.NewSearchActivity;
import com.valbetia.activity.SingleScrollingActivity;
import com.valbetia.databinding.ActivityNewSearchBinding;
import com.valbetia.fragment.NewSearchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** Search: counts per type, album, work and artist results, history; an empty keyword searches nothing. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own host and the
     * activities it starts.
     */
    private final AppHost host = new AppHost();

    @Before
    public void server() {
        AppHost.server();
    }

    private NewSearchActivity open() {
        Activity a = host.start(AppHost.intentFor("com.valbetia.activity.NewSearchActivity").putExtra("key", "").putExtra("structType", 1));
        // Turns a start that lands on another screen into a clear failure instead of a
        // ClassCastException.
        assertTrue(a instanceof NewSearchActivity);
        return (NewSearchActivity) a;
    }

    private void search(NewSearchActivity a, String word) {
        // The text is set first because the listener reads the field's current text when it fires.
        a.mBinding.searchEt.setText(word);
        // The keyboard's search key, as the IME delivers it to the field's editor-action listener.
        try {
            // Walks private framework fields: TextView.mEditor, then Editor.mInputContentType,
            // then its onEditorActionListener. If a field is missing, getDeclaredField throws and
            // the error is rethrown as an assertion.
            Field fe = android.widget.TextView.class.getDeclaredField("mEditor");
            fe.setAccessible(true);
            Object editor = fe.get(a.mBinding.searchEt);
            Field fi = editor.getClass().getDeclaredField("mInputContentType");
            fi.setAccessible(true);
            // mInputContentType stays null until a listener has been set on the field, so a field
            // without one fails here.
            Object ict = fi.get(editor);
            Field fl = ict.getClass().getDeclaredField("onEditorActionListener");
            fl.setAccessible(true);
            // The mask keeps only the action bits. If the options are IME_ACTION_SEARCH plus
            // IME_FLAG_NO_EXTRACT_UI, masking leaves IME_ACTION_SEARCH and the check passes.
            assertEquals(EditorInfo.IME_ACTION_SEARCH, a.mBinding.searchEt.getImeOptions() & EditorInfo.IME_MASK_ACTION);
            ((android.widget.TextView.OnEditorActionListener) fl.get(ict)).onEditorAction(a.mBinding.searchEt, EditorInfo.IME_ACTION_SEARCH, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        host.settle(2);
    }

    /** The result list of the showing tab (classical music, the first one). */
    private static RecyclerView results(NewSearchActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Each tab has its own NewSearchFragment, told apart by its "labelId" argument.
            // Fragments whose view is not created yet are skipped.
            if (f instanceof NewSearchFragment && "1".equals(f.getArguments().getString("labelId")) && f.getView() != null) {
                return firstList(f.getView());
            }
        }
        throw new AssertionError("no classical results page");
    }

    private static RecyclerView firstList(View v) {
        // Lists with no adapter are passed over, so the search goes on to a populated one. The
        // search is depth-first in child order and returns null when nothing matches.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = firstList(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Opens the type spinner and taps one of its choices (0 albums, 1 works, 2 artists). */
    private void chooseType(ActivityNewSearchBinding b, int index) throws Exception {
        b.spinner.performClick();
        // getDeclaredField looks only at the spinner's own runtime class, so the popup must be
        // declared there.
        Field f = b.spinner.getClass().getDeclaredField("mPopupWindow");
        f.setAccessible(true);
        View content = ((PopupWindow) f.get(b.spinner)).getContentView();
        clickItem(content.findViewById(R.id.recycler_view), index);
        host.settle(2);
    }

    @Test
    public void searchShowsCountsPerTypeAlbumsAndKeepsHistory() {
        NewSearchActivity a = open();
        search(a, "Beethoven");
        assertEquals(View.VISIBLE, a.mBinding.resultLl.getVisibility());
        List<String> tabs = AppHost.texts(a.mBinding.magicIndicator);
        // Each tab's count text sits just before its tab name in the indicator, so the count comes
        // from the index before the classical tab's name.
        assertEquals("(2)", tabs.get(tabs.indexOf("古典音乐") - 1));
        RecyclerView rv = results(a);
        // Two rows, matching the "(2)" count on the tab.
        assertEquals(2, rows(rv));
        assertTrue(AppHost.texts(rv).contains("Candlelight Baroque"));
        assertTrue(SharedUtils.getSearchHistory().contains("Beethoven"));
    }

    @Test
    public void worksAndArtistsResultsOpenTheArtistPage() throws Exception {
        NewSearchActivity a = open();
        search(a, "Beethoven");
        chooseType(a.mBinding, 1);
        RecyclerView works = results(a);
        assertTrue(rows(works) > 0);
        chooseType(a.mBinding, 2);
        RecyclerView artists = results(a);
        assertEquals(1, rows(artists));
        // The single artist row leads to SingleScrollingActivity, whose title must be that
        // artist's name.
        clickItem(artists, 0);
        host.settle(2);
        assertTrue(host.top() instanceof SingleScrollingActivity);
        assertEquals("贝多芬", ((SingleScrollingActivity) host.top()).mBinding.titleTv.getText().toString());
    }

    @Test
    public void emptyKeywordWithoutHintSearchesNothing() {
        NewSearchActivity a = open();
        search(a, "   ");
        // A keyword of spaces only leaves the result area hidden.
        assertEquals(View.GONE, a.mBinding.resultLl.getVisibility());
    }
}
