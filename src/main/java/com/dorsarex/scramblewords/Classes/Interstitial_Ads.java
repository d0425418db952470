package com.dorsarex.scramblewords.Classes;

import android.content.Context;

import com.dorsarex.scramblewords.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The full-screen ad: loaded once the ad config has set MainActivity.apintr, shown from any screen.
 */
public class Interstitial_Ads {

    static InterstitialAd interstitialAd;

    //Load the interstitial for the configured unit id
    public void LoadIAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(MainActivity.apintr);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    //Show it once it is loaded
    public static void ShowIAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
