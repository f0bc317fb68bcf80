/*
 * Walks the app's first start end to end: launch, settle, check which activity is on top at each
 * hop from guide through login to home, then launch again and expect home at once. One AppHost
 * keeps the screens across both launches, and server() runs before the test so each screen has a
 * server to answer it.
 */
package com.valbetia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.valbetia.Utils.SharedUtils;
import com.valbetia.activity.GuideActivity;
import com.valbetia.activity.HomeActivity;
import com.valbetia.activity.LoginActivity;
import com.valbetia.databinding.ActivityGuideBinding;
import com.valbetia.databinding.ActivityLoginBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: splash, guide with the agreement, login with skip, home; a later run goes straight home. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    private final AppHost host = new AppHost();

    @Before
    public void server() {
        AppHost.server();
    }

    @Test
    public void firstRunGoesThroughGuideAndLoginToHome() {
        host.launch();
        host.settle(4);
        Activity guide = host.top();
        assertTrue(guide instanceof GuideActivity);
        Dialog agreement = AppHost.dialog();
        assertNotNull("agreement dialog shows", agreement);
        // Confirming the agreement must clear SharedUtils.isFirst; the second launch at the end
        // relies on that flag to skip the guide.
        agreement.findViewById(R.id.confirm_tv).performClick();
        assertFalse(SharedUtils.isFirst());

        ActivityGuideBinding guideViews = ((GuideActivity) guide).mBinding;
        // btView is clicked on page index 3, so the pager is moved there and settled before the
        // click.
        guideViews.viewPager.setCurrentItem(3);
        host.settle(1);
        guideViews.btView.performClick();
        host.settle(2);
        assertTrue(host.top() instanceof LoginActivity);
        ActivityLoginBinding loginViews = ((LoginActivity) host.top()).mBinding;
        // jumpTv skips login, so home is reached without signing in.
        loginViews.jumpTv.performClick();
        host.settle(2);
        assertTrue(host.top() instanceof HomeActivity);

        // Same test, same app state: the cleared first-run flag survives into this launch.
        host.launch();
        host.settle(4);
        assertTrue("a later run goes home", host.top() instanceof HomeActivity);
    }
}
