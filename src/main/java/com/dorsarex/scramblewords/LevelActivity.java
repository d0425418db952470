/*
 * Shows a level picker of nine buttons. Each press plays the shared click sound, runs a ripple
 * animation and opens PlayActivity with a "level" extra naming the button, from "one" to "nine".
 * The sound setting and the click player are static members of MainActivity, so this screen
 * expects MainActivity to have created that player first. A Handler checks for a network every
 * three seconds and attaches a banner ad once one is found. onBackPressed and onDestroy clear that
 * handler so no check runs after the screen is gone.
 */
package com.dorsarex.scramblewords;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dorsarex.scramblewords.Classes.GlobleFun;
import com.dorsarex.scramblewords.Classes.Interstitial_Ads;

public class LevelActivity extends AppCompatActivity {

    Button btn_back, one, two, three, four, five, six, seven, eight, nine;
    LinearLayout linear1, linear2;
    TextView select_title;

    /**
     * adView stays null until a network check succeeds, which is what onDestroy tests before
     * destroying it.
     */
    AdView adView;
    RelativeLayout adMobViewPlay;
    Interstitial_Ads interAds;
    /**
     * Drives the network check; its queue is cleared on success, on back and on destroy.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
//request for remove notification tray bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_level);
//Init Id
        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        four = findViewById(R.id.four);
        six = findViewById(R.id.six);
        five = findViewById(R.id.five);
        seven = findViewById(R.id.seven);
        eight = findViewById(R.id.eight);
        nine = findViewById(R.id.nine);
        btn_back = findViewById(R.id.btn_back);
        linear2 = findViewById(R.id.linear2);
        linear1 = findViewById(R.id.linear1);
        select_title = findViewById(R.id.select_title);

//Set Stroke on Text
        adMobViewPlay = findViewById(R.id.adMobViewPlay);
        select_title.getPaint().setStyle(Paint.Style.STROKE);


//Check Sound Pref
        MainActivity.pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        MainActivity.editor = MainActivity.pref.edit();
        MainActivity.soundOff = MainActivity.pref.getBoolean("key_name", false);

//Google Ads Init, retried until a network connection is available
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (GlobleFun.isNetworkConnectionAvailable(getApplicationContext())) {
                        adView = new AdView(getApplicationContext());
                        adView.setAdSize(AdSize.BANNER);
                        adView.setAdUnitId(MainActivity.apban);
                        adMobViewPlay.addView(adView);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                        interAds = new Interstitial_Ads();
                        // Drops any pending copy of this runnable so the banner is added only
                        // once.
                        handler.removeCallbacksAndMessages(null);
                    } else {
                        // Reposting the same Runnable keeps one check pending at a time. For
                        // example, if the network only appears about 7 seconds after onCreate,
                        // checks run at roughly 3, 6 and 9 seconds, and the banner is added at the
                        // third.
                        handler.postDelayed(this, 3000);
                    }
                } catch (Exception e) {
                    Log.e("Exception : ", e.toString());
                }
            }
        }, 3000);

//When press on back button
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Sound
                soundOnOff();
                // Goes through the override below, so the pending ad check is cleared as well.
                onBackPressed();
            }
        });
//When press on one  button
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//RippleEffect
                Animation RippleEffect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                one.startAnimation(RippleEffect);
//Sound
                soundOnOff();
//Intent
                Intent intent = new Intent(getApplicationContext(), PlayActivity.class);
                // PlayActivity receives the level as this word, not as a number; the other eight
                // buttons differ only in the word they send.
                intent.putExtra("level", "one");
                startActivity(intent);
            }
        });
//When press on two  button
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//RippleEffect
                Animation RippleEffect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                two.startAnimation(RippleEffect);
//Sound
                soundOnOff();
//Intent
                Intent intent = new Intent(getApplicationContext(), PlayActivity.class);
                intent.putExtra("level", "two");
                startActivity(intent);
            }
        });
//When press on three  button
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//RippleEffect
                Animation RippleEffect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                three.startAnimation(RippleEffect);
//Sound
                soundOnOff();
//Intent
                Intent intent = new Intent(getApplicationContext(), PlayActivity.class);
                intent.putExtra("level", "three");
                startActivity(intent);
            }
        });
//When press on four  button
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//RippleEffect
                Animation RippleEffect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                four.startAnimation(RippleEffect);
//Sound
                soundOnOff();
//Intent
                Intent intent = new Intent(getApplicationContext(), PlayActivity.class);
                intent.putExtra("level", "four");
                startActivity(intent);
            }
        });
//When press on five  button
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//RippleEffect
                Animation RippleEffect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                five.startAnimation(RippleEffect);
//Sound
                soundOnOff();
//Intent
                Intent intent = new Intent(getApplicationContext(), PlayActivity.class);
                intent.putExtra("level", "five");
                startActivity(intent);
            }
        });
//When press on six  button
        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//RippleEffect
                Animation RippleEffect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                six.startAnimation(RippleEffect);
//Sound
                soundOnOff();
//Intent
                Intent intent = new Intent(getApplicationContext(), PlayActivity.class);
                intent.putExtra("level", "six");
                startActivity(intent);
            }
        });
//When press on seven  button
        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//RippleEffect
                Animation RippleEffect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                seven.startAnimation(RippleEffect);
//Sound
                soundOnOff();
//Intent
                Intent intent = new Intent(getApplicationContext(), PlayActivity.class);
                intent.putExtra("level", "seven");
                // Only this button adds FLAG_ACTIVITY_NEW_TASK; the others start PlayActivity with
                // no flags.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
//When press on eight  button
        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//RippleEffect
                Animation RippleEffect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                eight.startAnimation(RippleEffect);
//Sound
                soundOnOff();
//Intent
                Intent intent = new Intent(getApplicationContext(), PlayActivity.class);
                intent.putExtra("level", "eight");
                startActivity(intent);
            }
        });
//When press on nine  button
        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//Sound
                soundOnOff();
//RippleEffect
                Animation RippleEffect = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                // Unlike the other buttons, nine plays the sound before starting the ripple.
                nine.startAnimation(RippleEffect);
//Intent
                Intent intent = new Intent(getApplicationContext(), PlayActivity.class);
                intent.putExtra("level", "nine");
                startActivity(intent);
            }
        });
    }


    //When press back button
    @Override
    public void onBackPressed() {
        // super finishes this screen; clearing the handler afterwards keeps a pending ad check
        // from adding a banner to the finishing screen.
        super.onBackPressed();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        // Ends the retries and the banner with the screen, however it is left.
        handler.removeCallbacksAndMessages(null);
        // adView is null when no network check ever succeeded, so only a banner that was actually
        // built is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    //sound Function
    public void soundOnOff() {
        // Reads the static flag and player that MainActivity sets up. mplyerbutton must be
        // non-null, so this screen depends on MainActivity's onCreate having run. With sound off,
        // the player is stopped instead of started.
        if (MainActivity.soundOff) {
            MainActivity.mplyerbutton.stop();
        } else {
            MainActivity.mplyerbutton.start();
        }
    }
}
