/*
 * Runs one word-scramble game: the "level" intent extra picks a word list and its parallel image
 * list, which are shuffled together, and the word at `position` is shown as a picture. The
 * uppercased word is split into single letters twice: one copy is shuffled into draggable tiles
 * (AddButton), the other stays in order as drop slots (Add_Line). Touching a tile records its
 * letter and index in btnString/btnId and starts a drag. A slot's drop listener reads those
 * fields, places the letter only on its own matching slot and appends it to `child`. When `child`
 * is as long as the word, a two-second timer shows the banner and then loads the next word, the
 * same way next, previous and shuffle rebuild the rows.
 */
package com.dorsarex.scramblewords;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorsarex.scramblewords.Classes.GlobalVariable;
import com.dorsarex.scramblewords.Classes.Interstitial_Ads;

import java.util.Locale;
import java.util.Random;

public class PlayActivity extends AppCompatActivity {

    //**Define variables Declaration**
    String[] Random_StringArray;
    /**
     * Letters of the current word in reading order; index i is the letter expected in slot i, and
     * the drop listener checks against it.
     */
    String[] Blank_StringArray;
    /**
     * Words of the chosen level, shuffled once in onCreate in step with imagearray so that index
     * `position` names both a word and its picture.
     */
    String[] titlearray;
    /**
     * Drawable resource ids parallel to titlearray; the two arrays must keep the same length and
     * order.
     */
    int[] imagearray;

    /**
     * Only the nine strings "one" to "nine" select word and image arrays in onCreate.
     */
    String level;
    /**
     * Letters placed so far, concatenated in drop order. It is reset to "" on every word change,
     * it is compared by length to the title to detect a win, and shuffling is allowed only while
     * it is empty.
     */
    String child = "";
    /**
     * Index into titlearray and imagearray. It starts at 0 and wraps at both ends.
     */
    int position;
    /**
     * Display width in pixels; each tile and slot is one twelfth of it, e.g. 1080 px gives 90 px
     * cells.
     */
    int screenWidth;
    DisplayMetrics displayMetrics;
    GlobalVariable gb;
    private TextToSpeech textToSpeech;
    /**
     * Index of the last touched tile, because each tile's id is its index in buttonRandom; the
     * drop listener uses it to hide or re-show that tile.
     */
    int btnId;
    /**
     * Letter of the last touched tile, set on touch and compared with the slot's letter on drop.
     */
    String btnString;
    Interstitial_Ads interAds;
    /**
     * Both arrays are replaced on every rebuild, so indices into them are only valid for the
     * current word.
     */
    Button[] buttonblank, buttonRandom;
    ImageView main_image, img_complete;
    LinearLayout LlayoutBlank, Llayoutrandom;
    /**
     * Used both as the drag clip's label and as its text; slots check only the clip's MIME type,
     * not this value.
     */
    private static final String BUTTON_VIEW_TAG = "DRAG BUTTON";
    Button btn_next, btn_prev, btn_shuffle, btn_sound, btn_help, btn_back;
    TextView txt_title;
    RelativeLayout relative_blank, relative_random, relative_complete;
    /**
     * The most recent win timer; it stays set after it finishes, so cancelCompleteTimer can be
     * called at any time after the first win.
     */
    CountDownTimer completeTimer;

    //Shuffle the word array
    public static void shuffleArray(String[] ar) {
        Random rnd = new Random();
        for (int i = 0; i < ar.length; i++) {
            int index = rnd.nextInt(ar.length);
            String a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }

    //Shuffle the Image array
    public static void shuffleArrayimg(String[] ar, int[] ang) {
        Random rnd = new Random();
        for (int i = 0; i < ar.length; i++) {
            int index = rnd.nextInt(ar.length);

            String a = ar[index];
            int b = ang[index];

            ar[index] = ar[i];
            ang[index] = ang[i];

            ar[i] = a;
            ang[i] = b;
        }
    }

    /**
     * Sets up the views, picks the level's data, builds the first word and wires every button; the
     * first word is at index 0 of the freshly shuffled arrays.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, which is why the title bar
        // and fullscreen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play);
        //**INITOALIZE VARIABLE/FIND VIEWS**
        Llayoutrandom = findViewById(R.id.layout_randominner);
        LlayoutBlank = findViewById(R.id.layout_answerinner);
        relative_complete = findViewById(R.id.relative_complete);
        img_complete = findViewById(R.id.img_complete);
        gb = new GlobalVariable();
        interAds = new Interstitial_Ads();
        btn_back = findViewById(R.id.btn_back);
        btn_next = findViewById(R.id.btn_next);
        btn_prev = findViewById(R.id.btn_prev);
        btn_shuffle = findViewById(R.id.btn_shuffle);
        btn_help = findViewById(R.id.btn_help);
        btn_sound = findViewById(R.id.btn_sound);
        txt_title = findViewById(R.id.txt_title);
        relative_random = findViewById(R.id.layout_randomouter);
        relative_blank = findViewById(R.id.layout_answerouter);
        main_image = findViewById(R.id.main_image);
        level = getIntent().getStringExtra("level");
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Read once here; the tile and slot widths in AddButton and Add_Line depend on it.
        screenWidth = displayMetrics.widthPixels;

        //*GET SOUND VALUE FOR PLAY ON OFF*
        MainActivity.pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        // The editor is stored on MainActivity's static field alongside pref, so both activities
        // share the same preferences handle.
        MainActivity.editor = MainActivity.pref.edit();
        // The mute flag lives in a static field of MainActivity, and every sound check in this
        // class reads it; it defaults to false, meaning sound on.
        MainActivity.soundOff = MainActivity.pref.getBoolean("key_name", false);

        //**ONCLICK LEVEL FOR GET ARRAY**
        if (level.equals("one")) {
            titlearray = gb.level1;
            imagearray = gb.level1img;
        } else if (level.equals("two")) {
            titlearray = gb.level2;
            imagearray = gb.level2img;
        } else if (level.equals("three")) {
            titlearray = gb.level3;
            imagearray = gb.level3img;
        } else if (level.equals("four")) {
            titlearray = gb.level4;
            imagearray = gb.level4img;
        } else if (level.equals("five")) {
            titlearray = gb.level5;
            imagearray = gb.level5img;
        } else if (level.equals("six")) {
            titlearray = gb.level6;
            imagearray = gb.level6img;
        } else if (level.equals("seven")) {
            titlearray = gb.level7;
            imagearray = gb.level7img;
        } else if (level.equals("eight")) {
            titlearray = gb.level8;
            imagearray = gb.level8img;
        } else if (level.equals("nine")) {
            titlearray = gb.level9;
            imagearray = gb.level9img;
        }
        //**SET PADDING FOR RELATIVE BLANK**
        setPAdding(relative_blank, 20, 0, 20, 0);

        //*SHUFFLE WORD AND IMAGE ARRAY*
        shuffleArrayimg(titlearray, imagearray);

        //*SET DEFAULT VALUE FOR TITLE AND IMAGE
        txt_title.setText(titlearray[position].toUpperCase());
        // `position` is still 0 here, so the first word shown is whatever the shuffle put first.
        main_image.setImageResource(imagearray[position]);
        Animation anim_item3 = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fadein);
        main_image.startAnimation(anim_item3);

        //**GET STRING VALUE LETTER WISE
        String title = txt_title.getText().toString();
        // The lookahead splits before every character except at the start, giving one-character
        // strings: "CAT" becomes ["C", "A", "T"]. The text is read back from the view, so the
        // letters are already uppercase.
        Random_StringArray = title.trim().split("(?!^)");
        // A second split rather than a copy of the reference, so shuffling Random_StringArray
        // cannot reorder the slots.
        Blank_StringArray = title.trim().split("(?!^)");

        //**SHUFFLE STRING ARRAY
        shuffleArray(Random_StringArray);

        //**CALL METHOD FOR LETTER WISE ADD STRING VALUE TO BUTTON
        AddButton(Random_StringArray);

        //**CALL METHOD FOR LETTER WISE ADD STRING VALUE TO BLANK LINE
        Add_Line(Blank_StringArray);

        //--RELATIVE RANDOM LAYOUT PADDING--
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relative_random.setLayoutParams(params);
        final float scale = getBaseContext().getResources().getDisplayMetrics().density;
        // 10 dp converted with the display density: at density 2.0 this is 20 px on each side.
        int padding = (int) (10f * scale);
        relative_random.setPadding(padding, 0, padding, 0);
        relative_random.requestLayout();

        //**SET DEFAULT LANGUAGE FOR TTS**
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            // Runs once the engine reports its status; until then textToSpeech exists but the
            // language and rate set here are not yet applied.
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // A speech rate of 0.4 is slower than the default 1.0, so words and letters
                    // are spoken slowly.
                    int result = textToSpeech.setLanguage(Locale.US);
                    textToSpeech.setSpeechRate(0.4f);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "The Language is not supported!");
                    } else {
                        Log.i("TTS", "Language Supported.");
                    }
                    Log.i("TTS", "Initialization success.");
                } else {
                    Toast.makeText(getApplicationContext(), "TTS Initialization failed!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //BACK BUTTON CLICK
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim_item1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                btn_back.startAnimation(anim_item1);
                // Routed through onBackPressed so the interstitial check below runs for this
                // button too.
                onBackPressed();
            }
        });

        // NEXT BUTTON CLICK
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim_item1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                btn_next.startAnimation(anim_item1);
                // Plays or stops the click sound depending on the mute flag.
                soundOnOff();
                // A win timer still running would advance once more when it finishes.
                cancelCompleteTimer();
                // Hides a revealed hint so the next word is not shown as text.
                txt_title.setVisibility(View.GONE);
                child = "";
                position++;
                // Wraps forward: with 5 words, position 4 becomes 5 and is reset to 0.
                if (position == titlearray.length) {
                    position = 0;
                }
                txt_title.setText(titlearray[position].toUpperCase());
                main_image.setImageResource(imagearray[position]);
                Animation anim_item3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                main_image.startAnimation(anim_item3);
                String title = txt_title.getText().toString();
                Random_StringArray = title.trim().split("(?!^)");
                Blank_StringArray = title.trim().split("(?!^)");
                // The slots are built from the ordered array before the tile array is shuffled;
                // AddButton then draws the shuffled letters.
                Add_Line(Blank_StringArray);
                shuffleArray(Random_StringArray);
                AddButton(Random_StringArray);
            }
        });

        //PREVIOUS BUTTON CLICK
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim_item1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                btn_prev.startAnimation(anim_item1);
                soundOnOff();
                // Cancelling here stops a pending win timer from advancing a second time once it
                // finishes.
                cancelCompleteTimer();
                txt_title.setVisibility(View.GONE);
                child = "";
                // Wraps backward: at 0, position becomes the length and the decrement lands on the
                // last index.
                if (position == 0) {
                    position = titlearray.length;
                }
                position--;
                txt_title.setText(titlearray[position].toUpperCase());
                main_image.setImageResource(imagearray[position]);
                Animation anim_item3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                main_image.startAnimation(anim_item3);
                String title = txt_title.getText().toString();
                Random_StringArray = title.trim().split("(?!^)");
                Blank_StringArray = title.trim().split("(?!^)");
                Add_Line(Blank_StringArray);
                shuffleArray(Random_StringArray);
                AddButton(Random_StringArray);
            }
        });


        //**SOUND BUTTON CLICK**
        btn_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim_item1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                btn_sound.startAnimation(anim_item1);
                // Speaks the current word even while its text is hidden; this button is not gated
                // by the mute flag.
                speekout();
            }
        });

        //**HELP BUTTON CLICK**
        btn_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim_item1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                btn_help.startAnimation(anim_item1);
                soundOnOff();
                // The help button toggles the word's text as a hint, and the next touch on any
                // tile hides it again.
                if (txt_title.getVisibility() == View.VISIBLE) {
                    txt_title.setVisibility(View.GONE);
                } else {
                    txt_title.setVisibility(View.VISIBLE);
                }
            }
        });

        //**SHUFFLE BUTTON CLICK**
        btn_shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim_item1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_rippleeffect);
                btn_shuffle.startAnimation(anim_item1);
                soundOnOff();
                // Only while no letter is placed: rebuilding the tiles makes all of them visible
                // again while the slots keep their letters, so `child` would no longer match the
                // tiles.
                if (child.equals("")) {
                    txt_title.setVisibility(View.GONE);
                    shuffleArray(Random_StringArray);
                    AddButton(Random_StringArray);
                }
            }
        });
    }


    //**METHOD SET PADDING TO RELATIVE BLANK VIEW**
    private void setPAdding(View view, int left, int top, int right, int bottom) {
        // Converts dp to pixels by multiplying by density and truncating, e.g. 20 dp at density
        // 2.0 is 40 px.
        final float scale = getBaseContext().getResources().getDisplayMetrics().density;
        // convert the DP into pixel
        int leftPx = (int) (left * scale);
        int topPx = (int) (top * scale);
        int rightPx = (int) (right * scale);
        int bottomPx = (int) (bottom * scale);
        // set view padding
        view.setPadding(leftPx, topPx, rightPx, bottomPx);
        // request layout
        view.requestLayout();
    }

    //**METHOD FOR TTS DEFAULT SPEEK**
    public void speekout() {
        // QUEUE_FLUSH drops anything being spoken, so repeated presses restart the word instead of
        // queuing it.
        textToSpeech.speak(txt_title.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
    }

    //**METHOD FOR ON/OFF SOUND FOR BUTTON CLICK**
    public void soundOnOff() {
        // soundOff true means the player is muted, so the button sound is stopped. The preference
        // defaults to false, which means sound on.
        if (MainActivity.soundOff) {
            // With mute on, the shared click player is stopped instead of started.
            MainActivity.mplyerbutton.stop();
        } else {
            MainActivity.mplyerbutton.start();
        }
    }

    //**METHOD FOR ADD STRING TO RANDOM BUTTON
    public void AddButton(String[] Random_StringArray) {
        // One tile per letter, in the order of the array passed in.
        final int count = Random_StringArray.length;
        final int width = screenWidth / 12;
        // Clears the previous word's tiles before building new ones.
        if (Llayoutrandom.getChildCount() > 0) {
            Llayoutrandom.removeAllViews();
        }
        // Tile ids are their indices here, which is what lets btnId index this array.
        buttonRandom = new Button[count];
        for (int i = 0; i <= count - 1; i++) {
            buttonRandom[i] = new Button(this);
            LinearLayout ball = new LinearLayout(this);

            //Set Layout And Padding
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.weight = 1.0f;
            // A fixed width of screenWidth / 12 on every wrapper.
            layoutParams2.width = width;

            //Set Layout And Padding
            ball.setLayoutParams(layoutParams2);
            ball.setOrientation(LinearLayout.VERTICAL);
            buttonRandom[i].setText(Random_StringArray[i]);
            // Text size 0 keeps the letter in the button as data but shows only the letter image
            // that add_OptionsButton sets.
            buttonRandom[i].setTextSize(0);
            buttonRandom[i].setId(i);
            // Raw pixel padding, not converted from dp.
            ball.setPadding(5, 10, 5, 10);
            // Final copies so each touch listener reports its own tile's id and letter.
            final int btnIda = buttonRandom[i].getId();
            final String btnstringa = buttonRandom[i].getText().toString();
            add_OptionsButton(Random_StringArray[i], buttonRandom[i]);
            ball.addView(buttonRandom[i]);
            Llayoutrandom.addView(ball);
            Animation anim_item3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
            // Restarts the fade-in on the whole row once per tile added.
            Llayoutrandom.startAnimation(anim_item3);

            // SET EVENTS
            buttonRandom[i].setTag(BUTTON_VIEW_TAG);
            // Fires on every touch event on the tile, sets the shared drag fields and starts a new
            // drag each time, and returns true to consume the event.
            buttonRandom[i].setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    txt_title.setVisibility(View.GONE);
                    btnString = btnstringa;
                    btnId = btnIda;
                    // A true soundOff flag means muted. The letter is spoken only when sound is on,
                    // and an empty speak flushes any queued speech.
                    if (!MainActivity.soundOff) {
                        // QUEUE_FLUSH makes each touched letter interrupt the previous one.
                        textToSpeech.speak(btnString, TextToSpeech.QUEUE_FLUSH, null);
                    } else {
                        textToSpeech.speak("", TextToSpeech.QUEUE_FLUSH, null);
                    }
                    // The clip is declared text/plain so that the slots' DRAG_STARTED check
                    // accepts it.
                    ClipData data = new ClipData(
                            v.getTag().toString(),
                            new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN},
                            new ClipData.Item((CharSequence) v.getTag()));

                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                    // The tile itself is passed as local state, and the flags are 0.
                    v.startDrag(data, shadowBuilder, v, 0);

                    return true;
                }
            });
        }
    }

    //**METHOD FOR ADD STRING TO LINE AND CHECK COMPLETE WORD**
    @SuppressLint({"ResourceType", "NewApi"})
    public void Add_Line(String[] letters) {
        // One slot per letter of the ordered word.
        final int count = letters.length;
        final int width = screenWidth / 12;
        // Clears the previous word's slots.
        if (LlayoutBlank.getChildCount() > 0) {
            LlayoutBlank.removeAllViews();
        }

        buttonblank = new Button[count];
        for (int i = 0; i < letters.length; i++) {
            LinearLayout ball = new LinearLayout(this);

            buttonblank[i] = new Button(this);

            //Set Layout And Padding
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.weight = 1.0f;
            layoutParams2.width = width;

            //Set Layout And Padding
            ball.setLayoutParams(layoutParams2);
            // The wrapper draws the slot border while the button stays transparent, so an empty
            // slot shows only its border until a letter image is set.
            ball.setBackgroundResource(R.drawable.bottombtnborder);
            buttonblank[i].setFocusable(false);

            // Slot ids are their indices too, so id1 below is this slot's position in the word.
            buttonblank[i].setId(i);
            buttonblank[i].setText(letters[i]);
            buttonblank[i].setTextSize(0);
            ball.setPadding(5, 7, 5, 5);
            // Captured so the drop listener knows which slot it belongs to.
            final int id1 = buttonblank[i].getId();

            buttonblank[i].setBackgroundColor(Color.TRANSPARENT);
            ball.addView(buttonblank[i]);
            // This params object is already attached to the wrapper, so the bottom margin is still
            // applied at the next layout.
            layoutParams2.setMargins(0, 0, 0, 5);

            buttonblank[i].setOnDragListener(new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    switch (event.getAction()) {
                        // Returning false for anything not text/plain means this slot receives no
                        // further events for that drag.
                        case DragEvent.ACTION_DRAG_STARTED:
                            // check for getClipDesription
                            if (event.getClipDescription().hasMimeType(
                                    ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                                return true;
                            } else {
                                return false;
                            }

                        case DragEvent.ACTION_DRAG_ENTERED:
                            v.invalidate();
                            return true;
                        case DragEvent.ACTION_DRAG_LOCATION:
                            return true;
                        case DragEvent.ACTION_DRAG_EXITED:
                            v.getBackground().clearColorFilter();
                            v.invalidate();
                            return true;
                        // Every slot handles its own drop, but the letter-and-index test lets only
                        // one slot index, this slot's own, place a letter.
                        case DragEvent.ACTION_DROP:

                            v.getBackground().clearColorFilter();
                            v.invalidate();
                            int i;
                            // Checks the dropped tile against each slot in order.
                            for (i = 0; i <= Blank_StringArray.length - 1; i++) {

                                // Compares the dragged tile's letter image with slot i's
                                // background. An unfilled slot is transparent, so it differs; a
                                // slot already showing the same letter's image takes the else
                                // branch, which only re-shows the tile.
                                if (!buttonRandom[btnId].getBackground().getConstantState().equals(buttonblank[i].getBackground().getConstantState())) {

                                    // Places the letter only if it equals slot i's letter and slot
                                    // i is the slot dropped on. Trace for "BOOK" with slot 1
                                    // filled, dropping an O on slot 2: i=0 differs and is skipped,
                                    // i=1 shows the same image so the tile stays visible, i=2
                                    // matches and is filled.
                                    if (btnString.equals(Blank_StringArray[i]) && id1 == i) {
                                        // Shows the letter image on the slot; because this
                                        // background is now the same as the tile's, the same tile
                                        // letter is treated as already placed on later checks.
                                        add_OptionsButton(Blank_StringArray[i], buttonblank[i]);
                                        // Placements can only match their own slot, so `child`
                                        // grows one correct letter per successful drop.
                                        child += Blank_StringArray[i];
                                        // INVISIBLE rather than GONE keeps the tile's space, so
                                        // the remaining tiles do not shift.
                                        buttonRandom[btnId].setVisibility(View.INVISIBLE);

                                        //CHECK LENGTH OF LETTER AND DISPLAY COMPLETE
                                        if (child.length() == txt_title.getText().length()) {
                                            // Duration and interval are both 2000 ms, so there is
                                            // one tick as the timer starts, which shows the banner
                                            // and speaks the word, and onFinish follows about two
                                            // seconds later.
                                            completeTimer = new CountDownTimer(2000, 2000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    relative_complete.setVisibility(View.VISIBLE);
                                                    // The winning word is spoken only when sound is on;
                                                    // otherwise an empty QUEUE_FLUSH speak cancels any
                                                    // queued speech.
                                                    if (!MainActivity.soundOff) {
                                                        speekout();
                                                    } else {
                                                        textToSpeech.speak("", TextToSpeech.QUEUE_FLUSH, null);

                                                    }
                                                    Animation anim_item3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                                                    img_complete.startAnimation(anim_item3);
                                                }

                                                @Override
                                                public void onFinish() {
                                                    // Repeats the next-button advance: hides the banner
                                                    // and hint, resets `child`, wraps `position` and
                                                    // rebuilds both rows.
                                                    relative_complete.setVisibility(View.GONE);
                                                    txt_title.setVisibility(View.GONE);
                                                    child = "";
                                                    position++;
                                                    if (position == titlearray.length) {
                                                        position = 0;
                                                    }
                                                    txt_title.setText(titlearray[position].toUpperCase());
                                                    main_image.setImageResource(imagearray[position]);
                                                    Animation anim_item3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                                                    main_image.startAnimation(anim_item3);
                                                    String title = txt_title.getText().toString();
                                                    Random_StringArray = title.trim().split("(?!^)");
                                                    Blank_StringArray = title.trim().split("(?!^)");
                                                    Add_Line(Blank_StringArray);
                                                    shuffleArray(Random_StringArray);
                                                    AddButton(Random_StringArray);
                                                }
                                            }.start();

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                }
                                            }, 2000);
                                            relative_complete.setVisibility(View.GONE);
                                        }
                                        // Placed: a later slot with the same letter must not bring the tile back.
                                        break;
                                    }
                                } else {
                                    // Reached when slot i already shows the dragged letter's
                                    // image; the tile is made visible, and the loop keeps looking
                                    // for a free matching slot.
                                    buttonRandom[btnId].setVisibility(View.VISIBLE);

                                }
                            }
                            // A drop always reports handled, whether or not a letter was placed.
                            return true;
                        // Delivered to every slot that accepted the drag, whether or not it got
                        // the drop.
                        case DragEvent.ACTION_DRAG_ENDED:
                            v.getBackground().clearColorFilter();
                            v.invalidate();
                            return true;
                        default:
                            Log.e("DragDrop Example", "Unknown action type received by OnDragListener.");
                            break;
                    }
                    // Reached only from the default branch; every named action returns earlier.
                    return false;
                }
            });
            // Each slot wrapper joins the row only after its listener is attached.
            LlayoutBlank.addView(ball);
        }
    }


    //**SET IMAGES FOR WORDS**
    public void add_OptionsButton(String btnString, Button button) {
        // Maps a single uppercase letter A to Z to its image. Any other string leaves the
        // background unchanged, transparent for a slot and the default for a tile, and the drop
        // check at the constant-state comparison relies on these images.
        if (btnString.equals("A")) {
            button.setBackgroundResource(R.drawable.aa);
        } else if (btnString.equals("B")) {
            button.setBackgroundResource(R.drawable.bb);
        } else if (btnString.equals("C")) {
            button.setBackgroundResource(R.drawable.cc);
        } else if (btnString.equals("D")) {
            button.setBackgroundResource(R.drawable.dd);
        } else if (btnString.equals("E")) {
            button.setBackgroundResource(R.drawable.ee);
        } else if (btnString.equals("F")) {
            button.setBackgroundResource(R.drawable.ff);
        } else if (btnString.equals("G")) {
            button.setBackgroundResource(R.drawable.gg);
        } else if (btnString.equals("H")) {
            button.setBackgroundResource(R.drawable.hh);
        } else if (btnString.equals("I")) {
            button.setBackgroundResource(R.drawable.ii);
        } else if (btnString.equals("J")) {
            button.setBackgroundResource(R.drawable.jj);
        } else if (btnString.equals("K")) {
            button.setBackgroundResource(R.drawable.kk);
        } else if (btnString.equals("L")) {
            button.setBackgroundResource(R.drawable.ll);
        } else if (btnString.equals("M")) {
            button.setBackgroundResource(R.drawable.mm);
        } else if (btnString.equals("N")) {
            button.setBackgroundResource(R.drawable.nn);
        } else if (btnString.equals("O")) {
            button.setBackgroundResource(R.drawable.oo);
        } else if (btnString.equals("P")) {
            button.setBackgroundResource(R.drawable.pp);
        } else if (btnString.equals("Q")) {
            button.setBackgroundResource(R.drawable.qq);
        } else if (btnString.equals("R")) {
            button.setBackgroundResource(R.drawable.rr);
        } else if (btnString.equals("S")) {
            button.setBackgroundResource(R.drawable.ss);
        } else if (btnString.equals("T")) {
            button.setBackgroundResource(R.drawable.tt);
        } else if (btnString.equals("U")) {
            button.setBackgroundResource(R.drawable.uu);
        } else if (btnString.equals("V")) {
            button.setBackgroundResource(R.drawable.vv);
        } else if (btnString.equals("W")) {
            button.setBackgroundResource(R.drawable.ww);
        } else if (btnString.equals("X")) {
            button.setBackgroundResource(R.drawable.xx);
        } else if (btnString.equals("Y")) {
            button.setBackgroundResource(R.drawable.yy);
        } else if (btnString.equals("Z")) {
            button.setBackgroundResource(R.drawable.zz);
        }

    }

    //**A WIN TIMER CANCELLED BEFORE IT FINISHES TAKES ITS BANNER DOWN
    void cancelCompleteTimer() {
        // Hides the banner along with the cancel, since a cancelled timer never reaches the
        // onFinish that would otherwise hide it.
        if (completeTimer != null) {
            completeTimer.cancel();
            relative_complete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled first so a pending onFinish cannot rebuild views after the activity is
        // destroyed, then the speech engine is shut down.
        cancelCompleteTimer();
        textToSpeech.shutdown();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The activity is finished first; the interstitial is shown only when MainActivity.apintr
        // is not empty.
        super.onBackPressed();
        //Show Interstitial ads from Ads Id.
        if (!MainActivity.apintr.equals("")) {
            interAds.ShowIAd();
        }
    }
}//END OF CLASS
