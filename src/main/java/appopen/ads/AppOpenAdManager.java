package appopen.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import common.Logger;

import info.syviren.daily.horoscope.R;
import info.syviren.horoscope.LoadingActivity;
import info.syviren.horoscope.ads.MyApplication;

import preferences.BillingUtils;

import java.util.Date;

/**
 * Handles the loading and showing of app open ads.
 */
public class AppOpenAdManager implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

  /**
   * Keep track of the application instance.
   */
  private final MyApplication application;
  /**
   * When false, the next attempt to show an ad is skipped.
   */
  public static boolean showAd = true;
  /**
   * The currently loaded app open ad, if any.
   */
  private AppOpenAd appOpenAd = null;
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;
  /**
   * Maintain a reference to the currently displayed activity
   */
  private Activity currentActivity;
  private static String adUnitId;
  /**
   * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
   */
  private long loadTime = 0;
  /**
   * Keep track of if an app open ad is showing to prevent overlapping app open ad shows.
   */
  private boolean isShowingAd = false;
  /**
   * Keep track if the app has been in the background (an ad is shown on return)
   */
  private boolean inBackground;

  public AppOpenAdManager(MyApplication application) {

    // Runs before any ad is fetched, so the premium check in fetchAd below sees the billing state.
    BillingUtils.init(application);
    // Starts as true so the first non-loading activity to resume after launch tries to show an ad.
    this.inBackground=true;
    this.application = application;
    this.application.registerActivityLifecycleCallbacks(this);

    adUnitId = this.application.getString(R.string.appOpenAdmobId);
    // Registers this manager as a process lifecycle observer so onStop() is called when the process
    // goes to the background.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    // Preloads an ad so one may be ready by the first resume; skipped for premium users.
    fetchAd();

  }

  /**
   * Creates and returns ad request.
   */
  private AdRequest createAdRequest() {
    return new AdRequest.Builder().build();
  }

  /**
   * Checks whether the ad was loaded less than the given number of hours ago.
   */
  private boolean wasLoadedWithinHours(long hours) {
    // Elapsed milliseconds since the last load; with loadTime still 0 this is the whole epoch
    // time, so nothing counts as recent before a load.
    long dateDifference = (new Date()).getTime() - this.loadTime;
    long numMilliSecondsPerHour = 3600000;
    // For example, 4 hours gives 14,400,000 ms as the limit.
    return (dateDifference < (numMilliSecondsPerHour * hours));
  }

  /**
   * The process went to the background.
   */
  @Override
  public void onStop(LifecycleOwner owner) {
    Logger.log("XXX", "onStop: "+owner.toString());
    // The next resume of a non-loading activity will try to show an ad.
    inBackground=true;
  }

  /**
   * The process came to the foreground.
   */
  @Override
  public void onStart(LifecycleOwner owner) {

    Logger.log("XXX", "onStart: "+owner.toString());

  }

  /**
   * Request an ad
   */
  public void fetchAd() {
    // Never replaces a still-valid ad, so repeated calls do not discard a loaded one.
    if (BillingUtils.isPremium() || isAdAvailable()) {
      Logger.log("XXX", "fetchAd: Premium user or ad already available, not fetching.");
      return;
    }
    this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        Logger.log("XXX", "onAdFailedToLoad:"+loadAdError.toString());
      }

      @Override
      public void onAdLoaded(AppOpenAd ad) {
        // The load time is stored along with the ad so isAdAvailable can reject it after 4 hours.
        appOpenAd = ad;
        loadTime = (new Date()).getTime();

        Logger.log("XXX", "onOpenAppAdLoaded");
      }
    };

    AdRequest request = createAdRequest();

    AppOpenAd.load(this.application, adUnitId, request, this.loadCallback);

    Logger.log("XXX", "fetchAd: Ad request sent.");
  }


  /**
   * Checks if an ad is loaded and was loaded less than 4 hours ago.
   */
  public boolean isAdAvailable() {

    // An ad older than 4 hours counts as unavailable even when it is still held.
    boolean isAvailable = appOpenAd != null && wasLoadedWithinHours(4);
    Logger.log("XXX", "isAdAvailable: "+isAvailable);
    return isAvailable;
  }

  /**
   * Show the ad if one isn't already showing.
   */
  public void showAdIfAvailable() {
    Logger.log("XXX", "showAdIfAvailable: Attempting to show ad.");

    // A false flag suppresses a single attempt and then resets itself, so the skip applies to one
    // resume only.
    if (!showAd) {
      Logger.log("XXX", "showAdIfAvailable: _showAd is false, not showing ad.");
      showAd = true;
      return;
    }
    if (BillingUtils.isPremium()) {
      Logger.log("XXX", "showAdIfAvailable: User is premium, not showing ad.");
      return;
    }


    // Any blocked attempt also starts a fetch; fetchAd returns at once if a valid ad is already
    // held.
    if (isShowingAd || !isAdAvailable() || currentActivity instanceof LoadingActivity) {
      Logger.log("XXX", "showAdIfAvailable: Ad not available or current activity is LoadingActivity, fetching new ad.");
      fetchAd();
      return;
    }

    FullScreenContentCallback fullScreenContentCallback =
        new FullScreenContentCallback() {
          @Override
          public void onAdDismissedFullScreenContent() {
            // A shown ad is not reused; clearing it lets fetchAd load a fresh one.
            appOpenAd = null;
            isShowingAd = false;

            fetchAd();

            Logger.log("XXX", "onAdDismissedFullScreenContent: Ad dismissed.");
          }

          @Override
          public void onAdFailedToShowFullScreenContent(AdError adError) {
            // The failed ad stays in appOpenAd, so it may be tried again while still under 4 hours
            // old.
            isShowingAd = false;

            Logger.log("XXX", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
          }

          @Override
          public void onAdShowedFullScreenContent() {
            Logger.log("XXX", "onAdShowedFullScreenContent: Ad showed.");
          }
        };

    // Set before showing so a resume during the ad cannot start a second one.
    isShowingAd = true;

    Logger.log("XXX", "showAdIfAvailable: Showing ad.");
    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
    appOpenAd.show(currentActivity);

  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    Logger.log("XXX", "onActivityCreated: "+activity.getLocalClassName());
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    Logger.log("XXX", "onActivityDestroyed: "+activity.getLocalClassName());
    // Cleared for any destroyed activity, not only the current one.
    currentActivity = null;
  }

  @Override
  public void onActivityPaused(Activity activity) {

    Logger.log("XXX", "onActivityPaused: "+activity.getLocalClassName());
  }

  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = activity;

    Logger.log("XXX", "onActivityResumed: "+activity.getLocalClassName());

    // The flag is kept while a LoadingActivity is in front, so the first activity after it gets
    // the ad.
    if (inBackground) {
      if (!(activity instanceof LoadingActivity)) {
        showAdIfAvailable();
        // Cleared only after an attempt, whether or not an ad was actually shown.
        inBackground = false;
      }
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    Logger.log("XXX", "onActivitySaveInstanceState: "+activity.getLocalClassName());
  }

  @Override
  public void onActivityStarted(Activity activity) {
    currentActivity = activity;

    Logger.log("XXX", "onActivityStarted: "+activity.getLocalClassName());
  }

  @Override
  public void onActivityStopped(Activity activity) {

    Logger.log("XXX", "onActivityStopped: "+activity.getLocalClassName());
    // Only the activity being tracked is cleared, since the next activity may already have
    // started.
    if (currentActivity == activity) {
      currentActivity = null;
    }
  }
}
