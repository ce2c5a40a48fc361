/*
 * Connects the shared game to Android services: Play Games leaderboards through GameHelper, in-app
 * purchases through IabHelper, and interstitial ads. State persists in Settings under the keys
 * disableAds, money and lastAd. setGame must run before any purchase completes, because the
 * callbacks call game. A coin purchase runs buyCoins, then onIabPurchaseFinished, then
 * consumeAsync, and finally onConsumeFinished credits coins. A leaderboard request made while
 * signed out sets needToShowLeaderboard, so onSignInSucceeded can finish the request.
 */
package com.dorvorix.santagotagun;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.dorvorix.blobbles.Debug;
import com.dorvorix.blobbles.MainGame;
import com.dorvorix.blobbles.PlatformSpecific;
import com.dorvorix.blobbles.Settings;
import com.dorvorix.santagotagun.util.IabHelper;
import com.dorvorix.santagotagun.util.IabResult;
import com.dorvorix.santagotagun.util.Purchase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

public class AndroidPlatformSpecific implements PlatformSpecific, GameHelper.GameHelperListener, IabHelper.OnIabPurchaseFinishedListener, IabHelper.OnConsumeFinishedListener {
    Context context;
    /**
     * Set when the board is requested while signed out; onSignInSucceeded reads it to reopen the
     * board after sign-in.
     */
    boolean needToShowLeaderboard = false;

    GameHelper gameHelper;
    IabHelper iabHelper;

    MainGame game;

    InterstitialAd interstitial;
    /**
     * True only from onAdLoaded until the next request in loadAd; showAd requires it before
     * showing.
     */
    boolean adReady = false;

    public AndroidPlatformSpecific(Context context, GameHelper gameHelper, IabHelper iabHelper) {
        this.context = context;
        this.gameHelper = gameHelper;
        this.iabHelper = iabHelper;
        // Registers this object so GameHelper calls onSignInSucceeded and onSignInFailed.
        gameHelper.setup(this);
    }

    public void setGame(MainGame game) {
        this.game = game;
    }

    @Override
    public String getVersion() {
        // Stays empty if the package info lookup throws NameNotFoundException.
        String version = "";
        try {
            version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {}
        return version;
    }

    @Override
    public void callRateIntent() {
        // Tries the store app's market URI first; if no activity handles it, the web store page
        // for the same package opens instead.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
        rateIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()))
                            .addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                      Intent.FLAG_ACTIVITY_NO_HISTORY |
                                      Intent.FLAG_ACTIVITY_NEW_DOCUMENT));

        }
    }

    @Override
    public void submitLeaderboardScore(int score) {
        // Scores are dropped while signed out; onSignInSucceeded later submits the stored high
        // score.
        if(gameHelper.isSignedIn()) {
            Debug.d("submit score to leaderboard: " + score);
            Games.Leaderboards.submitScore(gameHelper.getApiClient(), context.getString(R.string.leaderboard_id), score);
        }
    }

    @Override
    public void showLeaderboard() {
        // Three outcomes: without Play services a toast appears (checkPlayServices may also show a
        // fix dialog); when signed in the board opens; otherwise a sign-in starts. While a
        // connection is already in progress, nothing happens.
        if(!checkPlayServices()) {
            Toast.makeText(context, R.string.common_google_play_services_unknown_issue, Toast.LENGTH_SHORT).show();
        } else if(gameHelper.isSignedIn()) {
            ((Activity) context).startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), context.getString(R.string.leaderboard_id)), 0);
            needToShowLeaderboard = false;
        } else if(!gameHelper.isConnecting()) {
            needToShowLeaderboard = true;
            gameHelper.beginUserInitiatedSignIn();
        }
    }

    public void setGameHelper(GameHelper gameHelper) {
        this.gameHelper = gameHelper;
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
        if(needToShowLeaderboard) {
            // The locally stored best is submitted before the board opens; showLeaderboard then
            // takes the signed-in branch and clears the flag.
            submitLeaderboardScore(com.dorvorix.blobbles.Settings.getInteger("highscore_1.5", 0));
            showLeaderboard();
        }
    }

    @Override
    public void buyCoins() {
        iabHelper.launchPurchaseFlow((Activity)context, AndroidLauncher.SKU_BUY_COINS, AndroidLauncher.BUY_COINS, this);
    }

    @Override
    public void buyDisableAds() {
        iabHelper.launchPurchaseFlow((Activity)context, AndroidLauncher.SKU_DISABLE_ADS, AndroidLauncher.BUY_COINS, this);
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase info) {
        Debug.d("onIabPurchasFinished: " + result.getResponse() + " " + result.getMessage());
        // info is read only on success. Coins are consumed so the item can be bought again and
        // credited in onConsumeFinished. The ad removal is not consumed and is recorded locally at
        // once.
        if(!result.isFailure()) {
            if (info.getSku().equals(AndroidLauncher.SKU_BUY_COINS)) {
                Debug.d("consuming buy coins item...");
                iabHelper.consumeAsync(info, this);
            }
            if (info.getSku().equals(AndroidLauncher.SKU_DISABLE_ADS)) {
                com.dorvorix.blobbles.Settings.putBoolean("disableAds", true);
                com.dorvorix.blobbles.Settings.flush();
                game.toggleAdsButton();
            }
        }
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        if(!result.isFailure() && purchase.getSku().equals(AndroidLauncher.SKU_BUY_COINS)) {
            // Each consumed coin purchase adds 250 to the stored balance, e.g. 100 becomes 350.
            com.dorvorix.blobbles.Settings.putInteger("money", com.dorvorix.blobbles.Settings.getInteger("money", 0)+250);
            com.dorvorix.blobbles.Settings.flush();
            game.refreshMoney();
            Debug.d("bought money");
        }
    }

    @Override
    public void showAd() {
        if(!com.dorvorix.blobbles.Settings.getBoolean("disableAds", false)) {
            // lastAd paces ads. A missing key fails the > 0 test, so the else branch stores -3 + 2
            // = -1, and the next call stores 1. With an ad ready, the following call shows and
            // drops it to 0; the else branch then sets 2, and the next two ready calls show,
            // leaving 1 and then 0. In steady state two of every three calls show an ad, and while
            // no ad is ready the counter rises by 2 per call.
            if (com.dorvorix.blobbles.Settings.getInteger("lastAd", 0) > 0 && interstitial != null && adReady) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Debug.d("show ad");
                        interstitial.show();
                    }
                });
                // The counter drops as soon as the show is posted to the UI thread, not when the
                // ad actually appears.
                com.dorvorix.blobbles.Settings.putInteger("lastAd", com.dorvorix.blobbles.Settings.getInteger("lastAd", 0) - 1);
                com.dorvorix.blobbles.Settings.flush();
            } else {
                com.dorvorix.blobbles.Settings.putInteger("lastAd", com.dorvorix.blobbles.Settings.getInteger("lastAd", -3) + 2);
                com.dorvorix.blobbles.Settings.flush();
            }
        }
    }

    public void loadAd() {
        if(!com.dorvorix.blobbles.Settings.getBoolean("disableAds", false)) {
            Debug.d("load ad");
            // The ad object and its listener are created once and reused for every later request.
            if (interstitial == null) {
                interstitial = new InterstitialAd(context);
                String adUnit = "ca-app-pub-0000000000000000/0000000000";
                interstitial.setAdUnitId(adUnit);

                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Debug.d("loaded ad");
                        adReady = true;
                    }

                    @Override
                    public void onAdClosed() {
                        // Each closed ad starts the next request, so a fresh ad loads for a later
                        // showAd call.
                        loadAd();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // adReady stays false, so showAd keeps skipping and counting up until a
                        // later loadAd succeeds.
                        Debug.d("failed to load ad: " + errorCode);
                    }
                });
            }
            AdRequest.Builder adRequest = new AdRequest.Builder();
            String[] keywords = new String[] { "christmas", "xmas", "game" };
            for (String keyword : keywords) {
                adRequest.addKeyword(keyword);
            }
            // Cleared before each request so showAd waits for onAdLoaded of the new ad.
            adReady = false;
            interstitial.loadAd(adRequest.build());
        }
    }

    private boolean checkPlayServices() {
        // Any non-success result returns false; a user-recoverable one also shows the Play
        // services error dialog with request code 9000.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity)context, 9000).show();
            }
            return false;
        }
        return true;
    }
}
