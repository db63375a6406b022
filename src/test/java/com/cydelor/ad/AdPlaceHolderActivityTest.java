/*
 * Loads an app-open ad for slot 921 against the test ad server, then starts AdPlaceHolderActivity.
 * It checks that the activity finishes and that slot 921's status afterwards is loading or loaded
 * again. The status strings from getOpAppADStatus are the test's only view into the manager's
 * state.
 */
package com.cydelor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cydelor.ad.open.AppOpenAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdPlaceHolderActivityTest {

    /** The ad placeholder screen shows the loaded app-open ad and closes with it, preloading the next. */
    @Test
    public void placeholderShowsTheOpenAdAndFinishesWhenItCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdServerFiles.initSdk(app);
        AtomicInteger loaded = new AtomicInteger();
        AppAdManger.getInstance().loadOpenAds(app, 921, new AppOpenAdListener() {
            @Override public void onAdShow() { }
            @Override public void onAdClose() { }
            @Override public void onAdLoadSuccess() { loaded.incrementAndGet(); }
            @Override public void onAdLoadFail() { }
        });
        // waitFor returns silently after its timeout, so the status assert that follows is what
        // fails if no load success came.
        AdServerFiles.waitFor(() -> loaded.get() > 0);
        assertEquals("LOADSUCCESS", AppAdManger.getInstance().getOpAppADStatus(921));

        // setup() drives the activity through create, start and resume before the wait for it to
        // finish.
        ActivityController<AdPlaceHolderActivity> screen = Robolectric.buildActivity(AdPlaceHolderActivity.class).setup();
        AdServerFiles.waitFor(() -> screen.get().isFinishing());
        assertTrue(screen.get().isFinishing());
        // the next open ad is already loading or loaded
        String status = AppAdManger.getInstance().getOpAppADStatus(921);
        assertTrue(status, status.equals("LOADING") || status.equals("LOADSUCCESS"));
    }
}
