/*
 * Runs the home screen: a play button to the level picker, a floating menu with a sound toggle,
 * privacy, share and rate entries, and an exit dialog. It owns the static state other screens
 * read: the "MyPref" preferences, the soundOff flag, the shared click MediaPlayer and the ad unit
 * ids apban and apintr. Once a network is found, checked every three seconds, GetAppDetails
 * fetches those ids over Volley and only then builds the banner and interstitial. Both the back
 * key and the exit icon lead to onBackPressed, which may show the interstitial and then asks
 * before finishing.
 */
package com.dorsarex.scramblewords;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dorsarex.scramblewords.Classes.GlobleFun;
import com.dorsarex.scramblewords.Classes.Interstitial_Ads;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    ImageView btn_play, fabmenu, privacy, shareapp, rateus, soundon, soundof, exit;
    RelativeLayout relative_sound;

//Shared Preferences
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    /**
     * true means sound off. It is stored under "key_name", where a missing key reads as false,
     * that is, sound on.
     */
    public static boolean soundOff = false;

//Sound
    public static MediaPlayer mplyerbutton;

//Float Button Animation
    Animation open, close;
    /**
     * Whether the floating menu is expanded; fabonoff flips it and the privacy click resets it to
     * false.
     */
    boolean isOpen = false;
//Google Ads
    AdView adView;
    /**
     * Empty until GetAppDetails parses the server reply; onBackPressed treats an empty apintr as
     * no interstitial to show.
     */
    public static String apban = "";
    public static String apintr = "";
    Interstitial_Ads interAds;
    /**
     * Cast to RelativeLayout when the banner is added, so the layout's adMobView must be one.
     */
    View adContainer;
//For retrying until an Internet connection is available
    Handler handler;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
//request for remove notification tray bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

//init Layout Id
        btn_play = findViewById(R.id.btn_play);
        fabmenu = findViewById(R.id.fabmenu);
        relative_sound = findViewById(R.id.relative_sound);
        privacy = findViewById(R.id.privacy);
        shareapp = findViewById(R.id.shareapp);
        rateus = findViewById(R.id.rateus);
        soundon = findViewById(R.id.soundon);
        soundof = findViewById(R.id.soundof);
        exit = findViewById(R.id.exit);
        adContainer = findViewById(R.id.adMobView);


//for fab menu
        isOpen = false;
//Get SharedPref
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        soundOff = pref.getBoolean("key_name", false);
//Sound Init, releasing the player of an earlier home screen
        if (mplyerbutton != null) {
            mplyerbutton.release();
        }
        mplyerbutton = MediaPlayer.create(this, R.raw.msc_colorbutton);
//Set Sound tag wise
        if (!soundOff) {
            soundof.setVisibility(View.GONE);
            soundon.setVisibility(View.VISIBLE);
        } else {
            soundof.setVisibility(View.VISIBLE);
            soundon.setVisibility(View.GONE);
        }

//Google Ads
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (GlobleFun.isNetworkConnectionAvailable(getApplicationContext())) {
                        // Only the fetch starts here; the banner appears later, in the response
                        // callback.
                        GetAppDetails();
                        handler.removeCallbacksAndMessages(null);
                    } else {
                        handler.postDelayed(this,3000);
                    }
                } catch (Exception e) {
                    Log.e("Exception : ", e.toString());
                }

            }
        },3000);



//Start_Play
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//Intent
                Intent intent = new Intent(getApplicationContext(), LevelActivity.class);
                startActivity(intent);
            }
        });
//Fab Button
        fabmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mediastartstop();
                fabonoff();
            }
        });
//Sound
        soundon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Save sound setting
                editor.putBoolean("key_name", true);
                editor.commit();
                soundOff = true;
                soundof.setVisibility(View.VISIBLE);
                soundon.setVisibility(View.INVISIBLE);

                fabonoff();
            }
        });
//Sound
        soundof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Save sound setting
                editor.putBoolean("key_name", false);
                editor.commit();
                soundOff = false;
                // Clicks stopped the player while sound was off; a new one is ready to start.
                mplyerbutton.release();
                mplyerbutton = MediaPlayer.create(getApplicationContext(), R.raw.msc_colorbutton);

                soundof.setVisibility(View.INVISIBLE);
                soundon.setVisibility(View.VISIBLE);
                fabonoff();
            }
        });
//Privacy
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy screen and collapses the menu the same way fabonoff's close
                // branch does, but without the click sound.
                Intent intent = new Intent(getApplicationContext(), PrivacyActivity.class);
                startActivity(intent);

                close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
                relative_sound.setAnimation(close);
                privacy.setAnimation(close);
                shareapp.setAnimation(close);
                rateus.setAnimation(close);
                relative_sound.setVisibility(View.INVISIBLE);
                privacy.setVisibility(View.INVISIBLE);
                shareapp.setVisibility(View.INVISIBLE);
                rateus.setVisibility(View.INVISIBLE);
                soundon.setVisibility(View.INVISIBLE);
                isOpen = false;
            }
        });
//ShareApp
        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon is only clickable while the menu is open, so fabonoff here closes the
                // menu.
                fabonoff();
                //Share String
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "2131623963");
                    String text = "\nLet me recommend you to Download this application\n\n";
                    // The text carries the store page for this app's package name, read at run
                    // time.
                    text = text + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                    i.putExtra(Intent.EXTRA_TEXT, text);
                    // Any exception while building or launching the chooser is caught, and nothing
                    // is shown.
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {

                }

            }
        });
//Rate us
        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabonoff();
                // market: URIs need a store app to handle them; with none, startActivity throws
                // ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "App Not Available", Toast.LENGTH_LONG).show();
                }
            }
        });
//Exit
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mediastartstop();
                onBackPressed();
            }
        });


    }
    //Get WebService
    public void GetAppDetails() {
        // Fetches a JSON array whose first object holds the banner and interstitial ids. A new
        // request queue is made on each call; the check in onCreate calls this once.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest("http://appconfig.example/Offline/offline-app-api.php?aid=11",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // An empty array or a missing key throws JSONException, which is
                            // caught with no ads built.
                            JSONObject jsonObject = response.getJSONObject(0);
                            String ban = jsonObject.getString("apban");
                            // apintr is stored as soon as it is read, while apban is assigned only
                            // after both reads succeed.
                            apintr = jsonObject.getString("apintr");
                            apban = ban;
                            /**
                             * Add google admob to layout
                             */
                            adView = new AdView(getApplicationContext());
                            adView.setAdSize(AdSize.BANNER);
                            adView.setAdUnitId(apban);
                            ((RelativeLayout) adContainer).addView(adView);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adView.loadAd(adRequest);

                            // Loads the interstitial with the application context; onBackPressed
                            // calls ShowIAd only once apintr is non-empty.
                            interAds = new Interstitial_Ads();
                            interAds.LoadIAd(getApplicationContext());
                        } catch (JSONException e) {
                        }
                    }
                }, new Response.ErrorListener() {
            // A failed request does nothing, and the network check has already cleared its queue,
            // so this screen makes no new fetch.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(jsonArrayRequest);
    }

//fabmenu
    public void fabonoff() {
        // Toggles the menu. Closing hides the four entries and soundon; opening shows them. The
        // click sound is triggered here and again inside each branch.
        Mediastartstop();
        if (isOpen) {
            Mediastartstop();
            close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
            relative_sound.setAnimation(close);
            privacy.setAnimation(close);
            shareapp.setAnimation(close);
            rateus.setAnimation(close);

            relative_sound.setVisibility(View.INVISIBLE);
            privacy.setVisibility(View.INVISIBLE);
            shareapp.setVisibility(View.INVISIBLE);
            rateus.setVisibility(View.INVISIBLE);
            soundon.setVisibility(View.INVISIBLE);
            isOpen = false;
        } else {
            Mediastartstop();
            open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            relative_sound.setAnimation(open);
            privacy.setAnimation(open);
            shareapp.setAnimation(open);
            rateus.setAnimation(open);
            relative_sound.setVisibility(View.VISIBLE);
            privacy.setVisibility(View.VISIBLE);
            shareapp.setVisibility(View.VISIBLE);
            rateus.setVisibility(View.VISIBLE);
            // soundon is shown only while sound is on.
            soundon.setVisibility(soundOff ? View.INVISIBLE : View.VISIBLE);
            isOpen = true;
        }
    }
//Sound
    public void Mediastartstop() {
        // Stops the shared player when sound is off and starts it otherwise; mplyerbutton is the
        // player created in onCreate or by the sound-on click.
        if (soundOff) {
            mplyerbutton.stop();
        } else {
            mplyerbutton.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends any pending network check; adView is null unless GetAppDetails got a valid reply.
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

//on Back button When press
    @Override
    public void onBackPressed() {
        Dialog dialogs;
        // The network check is cleared as soon as back is pressed, so if the dialog is then
        // dismissed with No, this screen makes no further ad fetch.
        handler.removeCallbacksAndMessages(null);
        // An empty apintr means no server reply has been parsed yet, so the interstitial is
        // skipped.
        if(!apintr.equals(""))
        {
            Interstitial_Ads.ShowIAd();
        }
        // A new dialog is built on each press. Yes dismisses it and finishes this screen, while No
        // only dismisses it. super.onBackPressed is never called, so leaving always goes through
        // this dialog.
        dialogs = new Dialog(this);
        dialogs.setContentView(R.layout.exit_dialog);
        dialogs.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ImageView No_Text = dialogs.findViewById(R.id.no_txt);
        ImageView Yes_Text = dialogs.findViewById(R.id.yes_txt);
        No_Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogs.dismiss();
            }
        });
        Yes_Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogs.dismiss();
                finish();
            }
        });
        dialogs.show();
    }
}
