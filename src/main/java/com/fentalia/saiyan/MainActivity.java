/*
 * Hosts the Cordova web app and runs three ad SDKs around it: Chartboost, StartApp and MobileCore.
 * onCreate sets up each SDK, picks the home interstitial, then loads launchUrl. The isInited and
 * showChartboost flags carry that choice to the first onStart, which may show a Chartboost "Home
 * Screen" ad. One second later it caches the "Level Complete" and "Main Menu" ads that
 * ChartboostPlugin shows on request. The lifecycle overrides forward each event to the SDKs, and a
 * failed Chartboost home load falls back to a StartApp overlay.
 */
package com.fentalia.saiyan;

import android.os.Bundle;
import android.os.Handler;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity implements IMainActivity
{
	
	/**
	 * Built with this activity when the field is initialized; the same instance serves loading,
	 * showing and every lifecycle forward below.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Set at the end of the first onStart, so later starts, such as returning to the app, skip the
     * one-time home ad and caching.
     */
    public boolean isInited = false;
    /**
     * Set by showHomeAd during onCreate, then read and cleared by the first onStart.
     */
    public boolean showChartboost = false;

    @Override
    public StartAppAd getStartAppAd() {
        return startAppAd;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.init();
        
        // Ads are set up and chosen before loadUrl starts the web content.
        initAds();
        showHomeAd();
        
        loadUrl(launchUrl);
    }
    
    public void initAds() {
        charboostInit();
        startAppInit();
        mobileCoreInit();
    }
    
    public void startAppInit() {
        // IDs come from string resources, so switching accounts needs no code change.
        String START_DEV_ID = getString(R.string.start_dev_id);
        String START_APP_ID = getString(R.string.start_app_id);

        StartAppSDK.init(this, START_DEV_ID, START_APP_ID, true);
    }

    public void mobileCoreInit() {
        String CORE_DEV_ID = getString(R.string.core_dev_id);

        // Only the STICKEEZ and INTERSTITIAL units are enabled; onResume positions the stickee and
        // onPause hides it.
        MobileCore.init(this, CORE_DEV_ID,
                MobileCore.LOG_TYPE.PRODUCTION,
                MobileCore.AD_UNITS.STICKEEZ,
                MobileCore.AD_UNITS.INTERSTITIAL);
    }

    public void charboostInit() {
        String CHART_APP_ID = getString(R.string.chart_app_id);
        String CHART_APP_SIGN =  getString(R.string.chart_app_sign);

        Chartboost.startWithAppId(this, CHART_APP_ID, CHART_APP_SIGN);

        // Set right after start, so results of the later cacheInterstitial calls reach this
        // delegate.
        Chartboost.setDelegate(new ChartboostDelegate() {
            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                super.didFailToLoadInterstitial(location, error);
                System.out.println("Ad chartboost didFailToLoadInterstitial:" + error.toString() + " location:" + location);

                // Only the home location falls back to a StartApp overlay. Failures for "Main
                // Menu" or "Level Complete" are just printed, and ChartboostPlugin then reports
                // "err" because hasInterstitial is false.
                if (location.equals("Home Screen")) showStartAppIntersitial();
            }
            @Override
            public void didCacheInterstitial(String location) {
                super.didCacheInterstitial(location);
                System.out.println("Ad chartboost didCacheInterstitial:" + location.toString());
            }
        });

        Chartboost.onCreate(this);
    }

    public void showHomeAd() {
        boolean homeAds = (Math.random() < 1.0d);

        // only first ad StartApp
        if (homeAds) {
            // Shows the StartApp overlay and clears the flag, so onStart shows no Chartboost home
            // ad.
            showStartAppIntersitial();
            showChartboost = false;
        } else {
            // Defers the home ad to onStart, which shows the Chartboost "Home Screen"
            // interstitial.
            showChartboost = true;
        }

    }

    private void showMobileCoreIntersitial() {
        CallbackResponse callbackResponse = new CallbackResponse() {
            @Override
            public void onConfirmation(TYPE type) {}
        };

        MobileCore.showInterstitial(this, MobileCore.AD_UNIT_SHOW_TRIGGER.APP_START, callbackResponse);
    }


    private void showStartAppIntersitial() {
        // Loading is asynchronous: the overlay appears only when onReceiveAd fires. On failure
        // nothing is shown and only a message is printed.
        startAppAd.loadAd(StartAppAd.AdMode.OVERLAY, new AdEventListener()
        {
            @Override
            public void onReceiveAd(Ad ad) {
                startAppAd.showAd();
            }
            @Override
            public void onFailedToReceiveAd(Ad ad) {
                System.err.println("onFailedToReceiveAd");
            }
        });
    }

    public void closeAd() {
        startAppAd.close();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);     
    	// StartApp state is stored in the same bundle, after Cordova's.
    	startAppAd.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	// Restores in the reverse order of saving, StartApp first.
    	startAppAd.onRestoreInstanceState(savedInstanceState);
    	super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
	    System.out.println("Ad onStart");
	    super.onStart();

        // Forwarded on every start; the block below runs only on the first one.
        Chartboost.onStart(this);
        if (!isInited) {
            if (showChartboost) {
                Chartboost.showInterstitial("Home Screen");
                showChartboost = false;
            }

            // new Handler() binds to the main looper because onStart runs there. Caching waits
            // 1,000 ms after the first start.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Chartboost.cacheInterstitial("Level Complete");
                    Chartboost.cacheInterstitial("Main Menu");
                }
            }, 1_000);
        }
        // Set outside the if, so each later start skips the block.
        isInited = true;
    }

    @Override
    public void onResume() {
        System.out.println("Ad onResume");
        super.onResume();

        startAppAd.onResume();
        // Set again on each resume, because onPause hides the stickee.
        MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.MIDDLE_LEFT);
        Chartboost.onResume(this);
    }
    
    @Override	
    public void onPause() {
        System.out.println("Ad onPause");
        super.onPause();

        startAppAd.onPause();
        MobileCore.hideStickee();
        Chartboost.onPause(this);
    } 
    
    @Override 	
    public void onBackPressed() { 	
    	System.out.println("Ad onBackPressed");
    	// StartApp always sees the back press first. The activity only handles it when
    	// Chartboost.onBackPressed returns false.
    	startAppAd.onBackPressed();
        if (!Chartboost.onBackPressed())
            super.onBackPressed();
    }

    @Override
    public void onStop() {
        System.out.println("Ad onStop");
        super.onStop();
        Chartboost.onStop(this);
    }

    @Override
    public void onDestroy() {
        System.out.println("Ad onDestroy");
        super.onDestroy();
        Chartboost.onDestroy(this);
    }
}
