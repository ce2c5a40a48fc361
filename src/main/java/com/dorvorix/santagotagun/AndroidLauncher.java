/*
 * Android entry activity that builds the Play Games helper and the billing helper, wraps them in
 * an AndroidPlatformSpecific, and starts the shared MainGame with it through libGDX. After
 * start-up it requests the first interstitial on the UI thread and passes the device ANDROID_ID to
 * Settings.uniquifySeed. Once billing setup succeeds, it checks the store inventory for the
 * ad-removal purchase. Lifecycle calls are forwarded to GameHelper, and activity results go to
 * IabHelper first and to GameHelper only if billing does not claim them.
 */
package com.dorvorix.santagotagun;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.dorvorix.blobbles.Debug;
import com.dorvorix.blobbles.MainGame;
import com.dorvorix.santagotagun.util.IabHelper;
import com.dorvorix.santagotagun.util.IabResult;
import com.dorvorix.santagotagun.util.Inventory;
import com.google.example.games.basegameutils.GameHelper;

public class AndroidLauncher extends AndroidApplication {
    MainGame game;
    AndroidPlatformSpecific platformSpecific;
    GameHelper gameHelper;
    IabHelper iabHelper;

    public final static String SKU_DISABLE_ADS = "disable_ads";
    public final static String SKU_BUY_COINS = "buy_coins";

    /**
     * Request code that AndroidPlatformSpecific passes to launchPurchaseFlow for both the coin
     * purchase and the ad-removal purchase.
     */
    public final static int BUY_COINS = 10001;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useCompass = false;
        config.useAccelerometer = false;

        gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
        gameHelper.enableDebugLog(Debug.DEBUG);
        // With zero automatic attempts, no sign-in is tried at start;
        // AndroidPlatformSpecific.showLeaderboard begins a user-initiated sign-in when the board
        // is requested.
        gameHelper.setMaxAutoSignInAttempts(0);

        iabHelper = new IabHelper(this, getString(R.string.license_key));
        iabHelper.enableDebugLogging(Debug.DEBUG);

        platformSpecific = new AndroidPlatformSpecific(this, gameHelper, iabHelper);
        game = new MainGame(platformSpecific);
        initialize(game, config);

        // The game is built after platformSpecific because its constructor takes it, so the
        // back-reference is set here; the purchase callbacks and showAd paths call into game
        // through it.
        platformSpecific.setGame(game);

        // The interstitial is created and its first request made on the UI thread rather than the
        // libGDX thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                platformSpecific.loadAd();
            }
        });

        String uid = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        com.dorvorix.blobbles.Settings.uniquifySeed(uid);

        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // iabHelper is nulled in onDestroy, so a setup result that arrives after the
                // activity is destroyed is ignored.
                if(result.isSuccess() && iabHelper != null) {
                    Debug.d("In-app Billing set is ok");
                    // Once a disableAds value is stored, true or false, the inventory is no longer
                    // queried at launch.
                    if(!com.dorvorix.blobbles.Settings.contains("disableAds")) {
                        Debug.d("Check for disabling ads");
                        iabHelper.queryInventoryAsync(true, new IabHelper.QueryInventoryFinishedListener() {
                            @Override
                            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                if(!result.isSuccess()) {
                                    Debug.d("Check for disabling ads failure: " + result);
                                } else {
                                    boolean disableAds = inv.hasPurchase(SKU_DISABLE_ADS);
                                    Debug.d("Ads disabled: " + disableAds);
                                    // The result is stored either way, so this query runs only
                                    // until one check succeeds; the game is then told via
                                    // toggleAdsButton.
                                    com.dorvorix.blobbles.Settings.putBoolean("disableAds", disableAds);
                                    com.dorvorix.blobbles.Settings.flush();
                                    game.toggleAdsButton();
                                }
                            }
                        });
                    }
                } else {
                    Debug.d("In-app Billing setup failed: " + result);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        gameHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        gameHelper.onStop();
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        Debug.d("onActivityResult " + request + ", " + response + ", " + data);
        // handleActivityResult returns true for results that belong to a billing purchase flow;
        // only other results reach the default handler and GameHelper.
        if (!iabHelper.handleActivityResult(request, response, data)) {
            super.onActivityResult(request, response, data);
            gameHelper.onActivityResult(request, response, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling after dispose is what the null check in the billing setup listener relies on.
        if (iabHelper != null) iabHelper.dispose();
        iabHelper = null;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void showAd() {}

    @SuppressWarnings("UnusedDeclaration")
    public void loadAd() {}
}
