/*
 * Drives MainActivity under Robolectric the way Android and its start page do: lifecycle steps
 * through an ActivityController, timed work by idling the main looper, and plugin calls as prompts
 * to the web view's WebChromeClient. Results are read from the static fields of the ad SDK stubs.
 * That state outlives each test, and the tests rely on Chartboost and MobileCore clearing theirs
 * when the activity starts them up. exec works only after setup, since it needs the web view and
 * its chrome client.
 */
package com.fentalia.saiyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.chartboost.phonegap.ChartboostPlugin;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Model.CBError;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import org.apache.cordova.engine.SystemWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** The app's jobs, driven the way Android and the start page's JavaScript drive them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own controller, and
     * nothing runs on the activity until the test calls create or setup.
     */
    private final ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class);

    private static void oneSecondLater() {
        // Runs the main-looper tasks due within one second of fake time; firstStart shows the
        // interstitials are cached only after this, so the caching is posted with a delay of at
        // most a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** cordova.exec as cordova.js sends it over the prompt bridge; returns the encoded callback. */
    private String exec(String action) {
        WebView web = app.get().findViewById(100);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // An empty message with gap_init: asks Cordova's bridge for its secret, which every gap:
        // call must carry first.
        String secret = prompt(chrome, web, "", "gap_init:0");
        // The message is the JSON argument list, and the default value names secret, service,
        // action and callback id cb1; the reply holds the queued results that the tests search for
        // cb1.
        return prompt(chrome, web, "[]", "gap:[" + secret + ",\"ChartboostPlugin\",\"" + action + "\",\"cb1\"]");
    }

    private static String prompt(WebChromeClient chrome, WebView web, String message, String defaultValue) {
        // onJsPrompt answers by calling confirm on this result, which getStringResult reads back;
        // the receiver does nothing because no page is waiting.
        JsPromptResult result = new JsPromptResult(r -> {});
        chrome.onJsPrompt(web, "file:///android_asset/www/index.html", message, defaultValue, result);
        return result.getStringResult();
    }

    @Test
    public void launch() {
        MainActivity activity = app.setup().get();
        assertEquals(activity.getString(R.string.chart_app_id), Chartboost.appId);
        assertEquals(activity.getString(R.string.chart_app_sign), Chartboost.appSignature);
        assertEquals(activity.getString(R.string.start_dev_id), StartAppSDK.devId);
        assertEquals(activity.getString(R.string.start_app_id), StartAppSDK.appId);
        assertEquals(activity.getString(R.string.core_dev_id), MobileCore.devId);
        assertEquals(MobileCore.LOG_TYPE.PRODUCTION, MobileCore.logType);
        assertEquals(Arrays.asList(MobileCore.AD_UNITS.STICKEEZ, MobileCore.AD_UNITS.INTERSTITIAL), MobileCore.adUnits);
        // In the stub, showAd succeeds only after loadAd saw StartAppSDK.appId set, so this also
        // shows StartApp was initialised before its ad was loaded.
        assertTrue(activity.getStartAppAd().shown);
        SystemWebView web = activity.findViewById(100);
        assertEquals("file:///android_asset/www/index.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getCordovaWebView().getPluginManager().getPlugin("ChartboostPlugin") instanceof ChartboostPlugin);
    }

    @Test
    public void firstStart() {
        app.setup();
        // Nothing is cached during setup itself; both locations appear only after the delayed work
        // runs.
        assertTrue(Chartboost.cached.isEmpty());
        oneSecondLater();
        assertTrue(Chartboost.hasInterstitial("Level Complete") && Chartboost.hasInterstitial("Main Menu"));

        // restart ends with onStart, hence the expected state; each location counted once shows a
        // restart must not leave it cached twice.
        app.pause().stop().restart();
        oneSecondLater();
        assertEquals("start", Chartboost.activityState);
        assertEquals(1, Collections.frequency(Chartboost.cached, "Main Menu"));
        assertEquals(1, Collections.frequency(Chartboost.cached, "Level Complete"));
    }

    @Test
    public void homeScreenAdFallsBackToStartApp() {
        MainActivity activity = app.create().get();
        activity.closeAd();
        // A failed Main Menu load must not put the StartApp ad up straight away.
        Chartboost.delegate.didFailToLoadInterstitial("Main Menu", CBError.CBImpressionError.NO_AD_FOUND);
        assertFalse(activity.getStartAppAd().shown);

        // With showChartboost set, start is expected to show the StartApp ad in its place and
        // clear the flag.
        activity.showChartboost = true;
        app.start();
        assertTrue(activity.getStartAppAd().shown);
        assertFalse(activity.showChartboost);
    }

    @Test
    public void resumeAndPause() {
        StartAppAd ad = app.setup().get().getStartAppAd();
        assertEquals(MobileCore.EStickeezPosition.MIDDLE_LEFT, MobileCore.stickee);
        assertEquals("resume", Chartboost.activityState);
        app.pause();
        assertTrue(ad.paused);
        assertNull(MobileCore.stickee);
        assertEquals("pause", Chartboost.activityState);
        app.resume();
        assertFalse(ad.paused);
        assertEquals(MobileCore.EStickeezPosition.MIDDLE_LEFT, MobileCore.stickee);
    }

    @Test
    public void backButton() {
        MainActivity activity = app.setup().get();
        oneSecondLater();
        exec("showInterstitial1");
        // The first back press closes the Chartboost interstitial, and the launch StartApp ad is
        // off screen too, but the activity stays; only the second press finishes it.
        activity.onBackPressed();
        assertNull(Chartboost.shown);
        assertFalse(activity.getStartAppAd().shown);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stopAndDestroy() {
        app.setup().pause().stop();
        assertEquals("stop", Chartboost.activityState);
        app.destroy();
        assertEquals("destroy", Chartboost.activityState);
    }

    @Test
    public void saveAndRestoreState() {
        Bundle state = new Bundle();
        // The state is saved while the launch ad is on screen; the fresh activity's ad is closed,
        // then restoring after start must put it back.
        app.setup().saveInstanceState(state);
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).create();
        again.get().closeAd();
        again.start().restoreInstanceState(state);
        assertTrue(again.get().getStartAppAd().shown);
    }

    @Test
    public void otherCodeReachesTheAd() {
        IMainActivity main = app.setup().get();
        StartAppAd ad = main.getStartAppAd();
        assertTrue(ad.shown);
        app.get().closeAd();
        assertFalse(ad.shown);
    }

    @Test
    public void pluginShowsMainMenu() {
        app.setup();
        // Before the delayed caching nothing is ready, so the stub's show fails and the plugin
        // sends an error result for cb1; S01 below marks a success.
        assertTrue(exec("showInterstitial1").contains("F09 cb1 serr"));
        assertNull(Chartboost.shown);

        oneSecondLater();
        assertTrue(exec("showInterstitial1").contains("S01 cb1 sOK"));
        assertEquals("Main Menu", Chartboost.shown);
        assertTrue(Chartboost.hasInterstitial("Main Menu"));
    }

    @Test
    public void pluginShowsLevelComplete() {
        app.setup();
        oneSecondLater();
        assertTrue(exec("showInterstitial2").contains("S01 cb1 sOK"));
        assertEquals("Level Complete", Chartboost.shown);
        // Setup plus one second leaves one Level Complete entry and the stub's show removes it, so
        // this holds only if showing caches the location again.
        assertTrue(Chartboost.hasInterstitial("Level Complete"));
    }

    @Test
    public void pluginRejectsUnknownAction() {
        app.setup();
        // Any action other than showInterstitial1 and showInterstitial2 gets an error result with
        // the message Invalid action.
        assertTrue(exec("showInterstitial3").contains("F09 cb1 sInvalid action"));
    }
}
