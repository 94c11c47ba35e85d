/*
 * Runs a landscape six-string guitar screen: the strings are image views whose touches play
 * SoundPool samples, a right-aligned menu of chord buttons picks which sample each string plays,
 * and a button records the microphone to an m4a file. onCreate lays out the strings from the
 * display metrics, wires the listeners and loads the six open-string samples after a two-second
 * delay; their load callbacks raise soundsReady, which gates both Chords_click and onTouch.
 * Chords_click keeps at most one chord flag set and loads that chord's samples on first use, and
 * onTouch reads those flags to choose a sample per string. The pressed flags are shared by the
 * non-down handling of the first two pointers and stop a resting finger from replaying a string.
 */
package com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Gu;

import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.RecordingTimer;

public class GuitarActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * One flag per string, 0 or 1. The non-down branch of onTouch sets a flag to 1 once a pointer
     * enters that string's band and clears it when a handled pointer is outside the band, so a
     * finger held on a string sounds once; the ACTION_DOWN branch neither reads nor sets them.
     */
    public int string1Pressed = 0, string2Pressed = 0, string3Pressed = 0, string4Pressed = 0, string5Pressed = 0, string6Pressed = 0;
    // pressed indicates weather a guitar string has been just touched or not


    public SoundPool soundPool;
    /**
     * SoundPool sample ids for the open strings, one per string view in order (e1Sound for string1
     * through e3Sound for string6); 0 until the delayed loads in onCreate store them, or -1 if the
     * asset could not be opened.
     */
    public int e1Sound, a1Sound, d2Sound, g2Sound, b2Sound, e3Sound;
    /**
     * Chord sample ids; the digit is the string view whose touch plays it, so fSound1 sounds on
     * string1 and gSound6 on string6. Each chord has fields only for the strings on which onTouch
     * plays a chord sample for it, and all stay 0 until the chord is first picked in Chords_click.
     */
    public int gSound1, gSound2, gSound6;
    public int cSound2, cSound3, cSound5;
    public int eSound2, eSound3, eSound4;
    public int emSound2, emSound3;
    public int amSound3, amSound4, amSound5;
    public int fSound1, fSound2, fSound3, fSound4, fSound5, fSound6;
    public int dmSound4, dmSound5, dmSound6;
    public int bmSound2, bmSound3, bmSound4, bmSound5, bmSound6;
    /**
     * Chord selection flags, 0 or 1. After any Chords_click at most one is 1, and all 0 means the
     * open samples are played. onTouch tests them in a fixed if-else order per string, so this
     * single-selection rule is what makes each string's choice unambiguous.
     */
    public int amSelected = 0, bmSelected = 0, dmSelected = 0, eSelected = 0, emSelected = 0, cSelected = 0;
    public int fSelected = 0, gSelected = 0;
    /**
     * Set to 1 by the load callback once six samples have loaded; until then Chords_click and
     * onTouch do nothing. Nothing in this class sets it back to 0.
     */
    public int soundsReady = 0;
    /**
     * Source of every sample file opened by loadSound.
     */
    public AssetManager assets;
    /**
     * Counts successful SoundPool loads of any sample, chord samples included; only reaching six
     * matters.
     */
    public int loadedSoundCount;
    public ImageView string1View, string2View, string3View, string4View, string5View, string6View;
    public ImageView chordsMenu,bmChord, amChord, cChord, dmChord, emChord, eChord, fChord, gChord;
    /**
     * Each string view gets its own instance of the same resource animation, so the six can run
     * independently.
     */
    public Animation string6Animation, string5Animation, string4Animation, string3Animation, string2Animation, string1Animation;
    /**
     * Raw pixel size of the display, and scale, the ratio of the width to 1920 pixels; only
     * menuWidth is derived from scale.
     */
    public float screenWidth, screenHeight, scale;
    /**
     * Pixel width of the chord menu, 280 scaled: 280 on a 1920-wide screen, 186 on a 1280-wide
     * one.
     */
    public int menuWidth;
    /**
     * Set to 1 whenever a second pointer is handled in onTouch; while 1, the first pointer is
     * skipped in non-down handling. Any ACTION_POINTER_UP resets it to 0.
     */
    public int multiTouch = 0;
    /**
     * Overlay shown from onCreate until six samples have loaded.
     */
    public RelativeLayout loadingLayout;

    /**
     * Created fresh for each recording and released when it stops, when starting fails, or in
     * onDestroy; null before the first record tap.
     */
    public MediaRecorder recorder;
    public ImageView recordButton;
    /**
     * True only between a successful start and the next stop tap or onDestroy; the record button's
     * click branches on it.
     */
    public boolean isRecording = false;
    /**
     * Created per recording with the activity, a duration of Long.MAX_VALUE ms and a one-second
     * interval, so it runs until cancelled; cancelled on stop and in onDestroy.
     */
    public CountDownTimer recordCountdown;
    public TextView timerText;
    /**
     * Elapsed-time state for the recording display; the stop branch puts timerSeconds back to 0
     * and timerTick back to -1, their starting values.
     */
    public int timerSeconds;
    public int timerTick = -1;



    /**
     * Handles a tap on a chord button, told apart by view id. It first returns the selected chord
     * button to full size, then toggles the tapped chord: selecting shrinks it to 0.8, sets
     * string1 and string2 alpha for that chord, clears the other seven flags and loads its samples
     * on first use; tapping the selected chord again clears its flag, and since the scale was
     * reset first, the button ends at full size. Example: with Am selected, tapping C restores
     * Am's size, shrinks C, keeps string1 at half alpha and leaves only cSelected set.
     */
    public void Chords_click(View view) {

        // Taps before the open-string samples are ready are ignored, so no chord can be selected
        // during loading.
        if (soundsReady == 1) {
            // reset the scale of the currently selected chord
            if (amSelected == 1) {
                amChord.setScaleX(1f);
                amChord.setScaleY(1f);
            }
            if (bmSelected == 1) {
                bmChord.setScaleX(1f);
                bmChord.setScaleY(1f);
            }
            if (dmSelected == 1) {
                dmChord.setScaleX(1f);
                dmChord.setScaleY(1f);
            }
            if (emSelected == 1) {
                emChord.setScaleX(1f);
                emChord.setScaleY(1f);
            }
            if (cSelected == 1) {
                cChord.setScaleX(1f);
                cChord.setScaleY(1f);
            }
            if (eSelected == 1) {
                eChord.setScaleX(1f);
                eChord.setScaleY(1f);
            }
            if (fSelected == 1) {
                fChord.setScaleX(1f);
                fChord.setScaleY(1f);
            }
            if (gSelected == 1) {
                gChord.setScaleX(1f);
                gChord.setScaleY(1f);
            }
            // and then toggle the touched chord button, changing its scale etc.

            switch (view.getId()) {
                // Every select branch sets both string1 and string2 alpha, so switching straight
                // from a chord that dimmed them restores the right look without a deselect in
                // between.
                case R.id.em:
                    if (emSelected == 0) {
                        emChord.setScaleX(.8f);
                        emChord.setScaleY(.8f);
                        string1View.setAlpha(1f);
                        string2View.setAlpha(1f);
                        emSelected = 1;
                        amSelected = 0;
                        bmSelected = 0;
                        dmSelected = 0;
                        eSelected = 0;
                        cSelected = 0;
                        fSelected = 0;
                        gSelected = 0;
                        // A zero id means this chord's samples were never requested; the first
                        // field stands for the whole group. A failed load stores -1, which is
                        // nonzero, so it is not requested again.
                        if (emSound2 == 0) {
                            emSound2 = loadSound("em_2.ogg");
                            emSound3 = loadSound("em_3.ogg");
                        }
                    } else
                        emSelected = 0;
                    break;

                case R.id.c:
                    if (cSelected == 0) {
                        cChord.setScaleX(.8f);
                        cChord.setScaleY(.8f);
                        // Half alpha on string1 matches onTouch, where string1 has no sample of
                        // its own for C, Am, Bm or Dm.
                        string1View.setAlpha(.5f);
                        string2View.setAlpha(1f);
                        cSelected = 1;
                        amSelected = 0;
                        bmSelected = 0;
                        dmSelected = 0;
                        emSelected = 0;
                        eSelected = 0;
                        fSelected = 0;
                        gSelected = 0;
                        if (cSound2 == 0) {
                            cSound2 = loadSound("c_2.ogg");
                            cSound3 = loadSound("c_3.ogg");
                            cSound5 = loadSound("c_5.ogg");
                        }
                    } else {
                        // Deselecting C restores string1; chords that never dim a string (Em, G,
                        // F, E) leave alpha untouched when deselected.
                        string1View.setAlpha(1f);
                        cSelected = 0;
                    }
                    break;

                case R.id.g:
                    if (gSelected == 0) {
                        gChord.setScaleX(.8f);
                        gChord.setScaleY(.8f);
                        string1View.setAlpha(1f);
                        string2View.setAlpha(1f);
                        gSelected = 1;
                        amSelected = 0;
                        bmSelected = 0;
                        dmSelected = 0;
                        emSelected = 0;
                        cSelected = 0;
                        eSelected = 0;
                        fSelected = 0;
                        if (gSound1 == 0) {
                            gSound1 = loadSound("g_1.ogg");
                            gSound2 = loadSound("g_2.ogg");
                            gSound6 = loadSound("g_6.ogg");
                        }
                    } else
                        gSelected = 0;
                    break;


                case R.id.f:
                    if (fSelected == 0) {
                        fChord.setScaleX(.8f);
                        fChord.setScaleY(.8f);
                        string1View.setAlpha(1f);
                        string2View.setAlpha(1f);
                        fSelected = 1;
                        amSelected = 0;
                        bmSelected = 0;
                        dmSelected = 0;
                        emSelected = 0;
                        cSelected = 0;
                        eSelected = 0;
                        gSelected = 0;
                        // F is the only chord with a sample for all six strings, so six files are
                        // loaded here.
                        if (fSound1 == 0) {
                            fSound1 = loadSound("f_1.ogg");
                            fSound2 = loadSound("f_2.ogg");
                            fSound3 = loadSound("f_3.ogg");
                            fSound4 = loadSound("f_4.ogg");
                            fSound5 = loadSound("f_5.ogg");
                            fSound6 = loadSound("f_6.ogg");
                        }
                    } else
                        fSelected = 0;
                    break;


                case R.id.e:
                    if (eSelected == 0) {
                        eChord.setScaleX(.8f);
                        eChord.setScaleY(.8f);
                        string1View.setAlpha(1f);
                        string2View.setAlpha(1f);
                        eSelected = 1;
                        amSelected = 0;
                        bmSelected = 0;
                        dmSelected = 0;
                        emSelected = 0;
                        cSelected = 0;
                        fSelected = 0;
                        gSelected = 0;
                        if (eSound2 == 0) {
                            eSound2 = loadSound("e_2.ogg");
                            eSound3 = loadSound("e_3.ogg");
                            eSound4 = loadSound("e_4.ogg");
                        }
                    } else
                        eSelected = 0;
                    break;


                case R.id.dm:
                    if (dmSelected == 0) {
                        dmChord.setScaleX(.8f);
                        dmChord.setScaleY(.8f);
                        dmSelected = 1;
                        // Dm dims both top strings because string1 and string2 make no sound for
                        // Dm in onTouch.
                        string1View.setAlpha(.5f);
                        string2View.setAlpha(.5f);
                        amSelected = 0;
                        bmSelected = 0;
                        emSelected = 0;
                        cSelected = 0;
                        eSelected = 0;
                        fSelected = 0;
                        gSelected = 0;
                        if (dmSound4 == 0) {
                            dmSound4 = loadSound("dm_4.ogg");
                            dmSound5 = loadSound("dm_5.ogg");
                            dmSound6 = loadSound("dm_6.ogg");
                        }
                    } else {
                        // Both strings return to full alpha since Dm was the chord that dimmed
                        // them.
                        string1View.setAlpha(1f);
                        string2View.setAlpha(1f);
                        dmSelected = 0;
                    }
                    break;


                case R.id.bm:
                    if (bmSelected == 0) {
                        bmChord.setScaleX(.8f);
                        bmChord.setScaleY(.8f);
                        bmSelected = 1;
                        string1View.setAlpha(.5f);
                        string2View.setAlpha(1f);
                        amSelected = 0;
                        dmSelected = 0;
                        emSelected = 0;
                        cSelected = 0;
                        eSelected = 0;
                        fSelected = 0;
                        gSelected = 0;
                        if (bmSound2 == 0) {
                            bmSound2 = loadSound("bm_2.ogg");
                            bmSound3 = loadSound("bm_3.ogg");
                            bmSound4 = loadSound("bm_4.ogg");
                            bmSound5 = loadSound("bm_5.ogg");
                            bmSound6 = loadSound("bm_6.ogg");
                        }
                    } else {
                        string1View.setAlpha(1f);
                        bmSelected = 0;
                    }
                    break;

                case R.id.am:
                    if (amSelected == 0) {
                        amChord.setScaleX(.8f);
                        amChord.setScaleY(.8f);
                        amSelected = 1;
                        string1View.setAlpha(.5f);
                        string2View.setAlpha(1f);
                        bmSelected = 0;
                        dmSelected = 0;
                        emSelected = 0;
                        cSelected = 0;
                        eSelected = 0;
                        fSelected = 0;
                        gSelected = 0;
                        if (amSound3 == 0) {
                            amSound3 = loadSound("am_3.ogg");
                            amSound4 = loadSound("am_4.ogg");
                            amSound5 = loadSound("am_5.ogg");
                        }
                    } else {
                        // Am dims only string1, so only string1 is restored.
                        string1View.setAlpha(1f);
                        amSelected = 0;
                    }
                    break;

            }


        }

    }

    /**
     * Opens the named asset and passes its descriptor to soundPool with priority 1, returning the
     * new sample id. Loading finishes asynchronously: the id comes back at once, but the sample
     * plays only after the load callback, which also counts toward soundsReady. Returns -1, and no
     * callback follows, when the asset cannot be opened.
     */
    public int loadSound(String path) {

        int id;
        // try-with-resources closes the descriptor after load has been called, on both the normal
        // and the exception path.
        try (AssetFileDescriptor afd = assets.openFd(path)) {
            id = soundPool.load(afd, 1);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return id;

    }

    @Override
    public void onBackPressed() {
        // Back closes the screen; onDestroy then stops any recording and frees the sounds.
        finish();
    }

    // leaving the screen stops and saves a recording in progress (a stop before any sound is recorded saves nothing) and frees the sounds
    @Override
    public void onDestroy() {
        if (isRecording) {
            // Only cancel ends the recording timer, whose duration is Long.MAX_VALUE.
            recordCountdown.cancel();
            isRecording = false;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // Released whether or not stop succeeded, so the microphone is freed either way.
            recorder.release();
        }
        // Frees every loaded sample; the pool cannot play after this.
        soundPool.release();
        super.onDestroy();
    }

    /**
     * Builds the screen in a fixed order: content view and view lookups first, then the load
     * listener before the delayed loads are scheduled, then the string and menu layout from the
     * display metrics, and last the record button's click handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guitar);
        // Hides the action bar so the strings get the full height.
        getSupportActionBar().hide();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        loadingLayout = findViewById(R.id.pro);
        loadingLayout.setVisibility(View.VISIBLE);




        timerText = findViewById(R.id.text_data_);
        recordButton = findViewById(R.id.img_record);


        // variable definitions
        // animations
        string6Animation = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
        string5Animation = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
        string4Animation = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
        string3Animation = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
        string2Animation = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
        string1Animation = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
        // strings
        string1View = findViewById(R.id.string1);
        // Each string view and the whole layout share this activity's onTouch, which tells them
        // apart by view id.
        string1View.setOnTouchListener(this);
        string2View = findViewById(R.id.string2);
        string2View.setOnTouchListener(this);
        string3View = findViewById(R.id.string3);
        string3View.setOnTouchListener(this);
        string4View = findViewById(R.id.string4);
        string4View.setOnTouchListener(this);
        string5View = findViewById(R.id.string5);
        string5View.setOnTouchListener(this);
        string6View = findViewById(R.id.string6);
        string6View.setOnTouchListener(this);

        // different parts of chord menu
        chordsMenu = findViewById(R.id.chords_menu);
        amChord = findViewById(R.id.am);
        bmChord = findViewById(R.id.bm);
        dmChord = findViewById(R.id.dm);
        emChord = findViewById(R.id.em);
        cChord = findViewById(R.id.c);
        eChord = findViewById(R.id.e);
        fChord = findViewById(R.id.f);
        gChord = findViewById(R.id.g);


        // whole layout
        RelativeLayout bodyView = findViewById(R.id.Guitar_layout);
        bodyView.setOnTouchListener(this);

        // initialize soundpool
        soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
        assets = this.getAssets();
        // count the loaded sounds and hide the progress layout
        // once the six open-string sounds are loaded
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // status 0 means the sample loaded. Failed loads are not counted, so if any
                // open-string sample fails, the overlay stays visible and soundsReady stays 0.
                if (status == 0) {
                    loadedSoundCount++;
                }

                // Six is the number of open-string samples; later chord loads also pass this test
                // and set the same state again.
                if (loadedSoundCount >= 6) {

                    soundsReady = 1;

                    loadingLayout.setVisibility(View.GONE);

                }
            }
        });
        // Calls onFinish once after 2000 ms; the 1000 ms ticks do nothing. The loads therefore
        // start about two seconds after onCreate, with the listener above already registered.
        new CountDownTimer(2000, 1000) {
            // load the open-string sounds after a short delay
            public void onTick(long l) {

            }


            public void onFinish() {
                // Each id is stored before its load finishes; Chords_click and onTouch only use
                // the ids once soundsReady is 1.
                e1Sound = loadSound("e1_1.ogg");
                a1Sound = loadSound("a1_2.ogg");
                d2Sound = loadSound("d2_3.ogg");
                g2Sound = loadSound("g2_4.ogg");
                b2Sound = loadSound("b2_5.ogg");
                e3Sound = loadSound("e3_6.ogg");
            }
        }.start();

        //finding screenWidth
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Density in dots per inch, used below only to size the Am button on narrow screens.
        float densityDpi = metrics.densityDpi;

        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        // Height in density-independent pixels, e.g. 1080 / 2.0 = 540.
        float heightInDp = screenHeight / getResources().getDisplayMetrics().density;

        // Ratio to a 1920-pixel width, e.g. 1280 / 1920 = 0.667.
        scale = screenWidth / 1920;
        int marginTop;
        // determine position of guitar strings
        if (getResources().getDisplayMetrics().densityDpi <= 321 && screenHeight > 750) {
            // heightInDp / screenHeight is 1 / density, so this is 179 / density + 20; at density
            // 2.0 that is 89.5 + 20 = 109 after truncation. Reached only with densityDpi at most
            // 321 and a height over 750 pixels.
            marginTop = (int) (heightInDp / screenHeight * 179 + 20);
        } else if (getResources().getDisplayMetrics().densityDpi <= 170) {
            // Low-density screens that fail the first test get one 8.5th of the height, e.g. 720 /
            // 8.5 = 84.
            marginTop = (int) (screenHeight / 8.5);
        } else {
            // All remaining screens, e.g. densityDpi 480 with height 1080: 1080 / 14.5 = 74.
            marginTop = (int) (screenHeight / 14.5);
        }
        // Menu width in pixels, e.g. 280 × 0.667 = 186 on a 1280-wide screen.
        menuWidth = (int) (280 * scale);
        // Every string spans the width and gets the same top margin; from string2 on each sits
        // below the previous one, so each string starts marginTop pixels below the bottom edge of
        // the string above.
        RelativeLayout.LayoutParams string1_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams string2_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams string3_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams string4_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams string5_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams string6_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Aligned right, so once laid out the menu's left edge is at about screenWidth -
        // menuWidth; onTouch ignores touches to the right of it, e.g. x over 1640 on a 1920-wide
        // screen.
        RelativeLayout.LayoutParams menuLayout = new RelativeLayout.LayoutParams(menuWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        string1_layout.setMargins(0, marginTop, 0, 0);
        string2_layout.setMargins(0, marginTop, 0, 0);
        string2_layout.addRule(RelativeLayout.BELOW, R.id.string1);
        string3_layout.setMargins(0, marginTop, 0, 0);
        string3_layout.addRule(RelativeLayout.BELOW, R.id.string2);
        string4_layout.setMargins(0, marginTop, 0, 0);
        string4_layout.addRule(RelativeLayout.BELOW, R.id.string3);
        string5_layout.setMargins(0, marginTop, 0, 0);
        string5_layout.addRule(RelativeLayout.BELOW, R.id.string4);
        string6_layout.setMargins(0, marginTop, 0, 0);
        string6_layout.addRule(RelativeLayout.BELOW, R.id.string5);
        menuLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);


        // Setting the params replaces any size and position the layout resource gave the strings
        // and the menu.
        string1View.setLayoutParams(string1_layout);
        string2View.setLayoutParams(string2_layout);
        string3View.setLayoutParams(string3_layout);
        string4View.setLayoutParams(string4_layout);
        string5View.setLayoutParams(string5_layout);
        string6View.setLayoutParams(string6_layout);
        chordsMenu.setLayoutParams(menuLayout);

        // Narrow screens only: the Am button alone gets a size from dpi, e.g. at 240 dpi 240 / 6.5
        // × 2.7 = 99 by 240 / 10.5 × 2.7 = 61 pixels, 10 pixels from the top and aligned right.
        if (screenWidth < 870) {
            int buttonWidth = (int) ((densityDpi / 6.5) * 2.7);
            int buttonHeight = (int) ((densityDpi / 10.5) * 2.7);
            RelativeLayout.LayoutParams buttonSize = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
            buttonSize.setMargins(0, 10, 0, 0);
            buttonSize.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            amChord.setLayoutParams(buttonSize);
        }



        // Toggles recording on isRecording: the first tap builds a recorder for a new file and
        // starts the timer; the next tap stops and releases it and reports whether anything was
        // saved.
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isRecording == false) {
                    try {

                        // Folder named after the app at the root of external storage; mkdir
                        // creates just this one level.
                        File filepath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getResources().getString(R.string.app_name));
                        if (!filepath.exists()) {
                            filepath.mkdir();
                        }

                        String path = filepath.getPath();

                        // The name is the app name, an underscore and the local time as
                        // yyyyMMddHHmmss, so two recordings started within the same second get the
                        // same name.
                        File file = new File(path, getResources().getString(R.string.app_name) + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".m4a");

                        // reset on a new recorder leaves it in its initial state; MediaRecorder
                        // needs the audio source set before the output format, and the encoder
                        // after it.
                        recorder = new MediaRecorder();
                        recorder.reset();
                        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        recorder.setOutputFile(file.getAbsolutePath());
                        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                        recorder.setAudioEncodingBitRate(128000);
                        recorder.setAudioChannels(2);
                        recorder.setAudioSamplingRate(44100);
                        // prepare must succeed before start; either can throw, which lands in the
                        // catch with isRecording still false.
                        recorder.prepare();
                        recorder.start();

                        Toast.makeText(GuitarActivity.this, "Recording Started", Toast.LENGTH_LONG).show();

                        // Long.MAX_VALUE ms makes the countdown effectively endless, so only
                        // cancel ends it.
                        recordCountdown = new RecordingTimer(GuitarActivity.this, Long.MAX_VALUE, 1000);
                        recordCountdown.start();

                        // Set only after start and the timer succeeded, so any failure above
                        // leaves the button in its start state.
                        isRecording = true;

                        recordButton.setImageResource(R.drawable.img__recordi_starte);
                        timerText.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        // Releases the recorder if one exists and reports failure; isRecording
                        // stays false, so the next tap tries again.
                        e.printStackTrace();
                        if (recorder != null)
                            recorder.release();
                        Toast.makeText(GuitarActivity.this, "Recording Failed", Toast.LENGTH_LONG).show();
                    }

                } else {

                    // Stops the timer and returns the elapsed-time fields and the label to their
                    // starting values before the recorder stops.
                    recordCountdown.cancel();
                    timerTick = -1;
                    timerSeconds = 0;
                    timerText.setText("00:00");

                    isRecording = false;

                    String result = "Recording Saved";
                    try {
                        recorder.stop();
                    } catch (RuntimeException e) {
                        // stopped before any sound was recorded: nothing is saved
                        result = "Recording Failed";
                    }
                    // Released on both outcomes; the next recording creates a new recorder.
                    recorder.release();

                    Toast.makeText(GuitarActivity.this, result, Toast.LENGTH_LONG).show();

                    // Button and label return to the not-recording state whether or not a file was
                    // saved.
                    recordButton.setImageResource(R.drawable.ic_recording_stopped);
                    timerText.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Shared touch handler for the six string views and the whole layout, active only once
     * soundsReady is 1. ACTION_DOWN plays the sample of the string view that got the touch; every
     * other action (moves, extra pointers going down or up, the last pointer lifting) checks the
     * first two pointers and plays each string whose band contains the pointer's y, guarded by the
     * pressed flags. Pointers with x past the chord menu's left edge are ignored, and the method
     * always returns false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        int action = motionEvent.getAction();
        // Masking drops the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
        // whichever pointer caused them.
        final int actionCode = action & MotionEvent.ACTION_MASK;
        // Per-call scratch for pointer coordinates with room for ten pointers; only indices 0 and
        // 1 affect sound.
        float[] otherTouchTop = new float[10];
        float[] otherTouchLeft = new float[10];

        // x of the first pointer, used only to reject an ACTION_DOWN over the chord menu.
        float touchX0 = motionEvent.getX(0);
        int numTouches = motionEvent.getPointerCount();

        if (soundsReady == 1) {
            switch (actionCode) {
                case MotionEvent.ACTION_DOWN:
                    // A first touch past the menu's left edge is left to the chord buttons.
                    if (touchX0 > chordsMenu.getX())
                        break;


                    // The string comes from the view that got the touch, not from the touch y; the
                    // layout's own id matches no case, so a first touch between strings plays
                    // nothing here.
                    switch (view.getId()) {
                        case R.id.string1:

                            // string1 order: F, then G, then the open sample unless Am, Bm, Dm or
                            // C is selected, so Em and E use the open string1 sample.
                            if (fSelected == 1) {
                                string1View.startAnimation(string1Animation);
                                soundPool.play(fSound1, 1, 1, 1, 0, 1);
                                break;
                            }

                            else if(gSelected == 1)
                            {
                                string1View.startAnimation(string1Animation);
                                soundPool.play(gSound1, 1, 1, 1, 0, 1);
                                break;
                            }


                            else if (amSelected == 0 && bmSelected == 0 && dmSelected == 0 && cSelected == 0) {
                                string1View.startAnimation(string1Animation);
                                soundPool.play(e1Sound, 1, 1, 1, 0, 1);
                                break;
                            }

                            // no sound on this string for the selected chord: falls through to string2

                        case R.id.string2:

                            // Checked in order Bm, Em, C, E, F, G, then the open sample unless Dm
                            // is selected; Am uses the open sample and Dm plays nothing on
                            // string2.
                            if(bmSelected == 1)
                            {
                                soundPool.play(bmSound2, 1, 1, 1, 0, 1);
                                string2View.startAnimation(string2Animation);
                            }

                            else if(emSelected == 1)
                            {
                                soundPool.play(emSound2, 1, 1, 1, 0, 1);
                                string2View.startAnimation(string2Animation);
                            }

                            else if(cSelected == 1)
                            {
                                soundPool.play(cSound2, 1, 1, 1, 0, 1);
                                string2View.startAnimation(string2Animation);
                            }

                            else if(eSelected == 1)
                            {
                                soundPool.play(eSound2, 1, 1, 1, 0, 1);
                                string2View.startAnimation(string2Animation);
                            }

                            else if(fSelected == 1)
                            {
                                soundPool.play(fSound2, 1, 1, 1, 0, 1);
                                string2View.startAnimation(string2Animation);
                            }

                            else if(gSelected == 1)
                            {
                                soundPool.play(gSound2, 1, 1, 1, 0, 1);
                                string2View.startAnimation(string2Animation);
                            }

                            else if (dmSelected == 0) {
                                soundPool.play(a1Sound, 1, 1, 1, 0, 1);
                                string2View.startAnimation(string2Animation);
                            }

                            break;

                        case R.id.string3:
                            // Animates for every chord. Am, Bm, Em, C, E and F have string3
                            // samples; Dm and G use the open d2 sample.
                            string3View.startAnimation(string3Animation);
                            if (amSelected == 1)
                                soundPool.play(amSound3, 1, 1, 1, 0, 1);
                            else if (bmSelected == 1)
                                soundPool.play(bmSound3, 1, 1, 1, 0, 1);
                            else if (emSelected == 1)
                                soundPool.play(emSound3, 1, 1, 1, 0, 1);
                            else if (cSelected == 1)
                                soundPool.play(cSound3, 1, 1, 1, 0, 1);
                            else if (eSelected == 1)
                                soundPool.play(eSound3, 1, 1, 1, 0, 1);
                            else if(fSelected == 1)
                                soundPool.play(fSound3, 1, 1, 1, 0, 1);

                            else
                                soundPool.play(d2Sound, 1, 1, 1, 0, 1);
                            break;

                        case R.id.string4:
                            string4View.startAnimation(string4Animation);
                            // Am, Bm, Dm, E and F have string4 samples; Em, C and G use the open
                            // g2 sample.
                            if (amSelected == 1)
                                soundPool.play(amSound4, 1, 1, 1, 0, 1);
                            else if (bmSelected == 1)
                                soundPool.play(bmSound4, 1, 1, 1, 0, 1);
                            else if (dmSelected == 1)
                                soundPool.play(dmSound4, 1, 1, 1, 0, 1);

                            else if (eSelected == 1)
                                soundPool.play(eSound4, 1, 1, 1, 0, 1);

                            else if(fSelected == 1)
                                soundPool.play(fSound4, 1, 1, 1, 0, 1);
                            else
                                soundPool.play(g2Sound, 1, 1, 1, 0, 1);

                            break;
                        case R.id.string5:
                            string5View.startAnimation(string5Animation);
                            // Am, Bm, Dm, C and F have string5 samples; Em, E and G use the open
                            // b2 sample.
                            if (amSelected == 1)
                                soundPool.play(amSound5, 1, 1, 1, 0, 1);
                            else if (bmSelected == 1)
                                soundPool.play(bmSound5, 1, 1, 1, 0, 1);
                            else if (dmSelected == 1)
                                soundPool.play(dmSound5, 1, 1, 1, 0, 1);

                            else if (cSelected == 1)
                                soundPool.play(cSound5, 1, 1, 1, 0, 1);

                            else if(fSelected == 1)
                                soundPool.play(fSound5, 1, 1, 1, 0, 1);
                            else
                                soundPool.play(b2Sound, 1, 1, 1, 0, 1);

                            break;
                        case R.id.string6:
                            string6View.startAnimation(string6Animation);

                            // Bm, Dm, F and G have string6 samples; Am, Em, C and E use the open
                            // e3 sample.
                            if (bmSelected == 1) {
                                soundPool.play(bmSound6, 1, 1, 1, 0, 1);
                            }



                            else if (dmSelected == 1)
                            {
                                soundPool.play(dmSound6, 1, 1, 1, 0, 1);

                            }

                            else if (fSelected == 1)
                            {
                                soundPool.play(fSound6, 1, 1, 1, 0, 1);

                            }

                            else if(gSelected == 1)
                            {
                                soundPool.play(gSound6, 1, 1, 1, 0, 1);

                            }


                            else
                                soundPool.play(e3Sound, 1, 1, 1, 0, 1);


                            break;

                    }
                    break;
                // Every action other than ACTION_DOWN. This path finds strings from each pointer's
                // y, so sliding a finger across several strings sounds each one once.
                default:
                    // Any pointer lifting re-enables first-pointer handling, even when the lifted
                    // pointer is the second one.
                    if(actionCode==MotionEvent.ACTION_POINTER_UP){
                        multiTouch=0;
                    }
                    // Pointer indices 2 and up match neither branch below, so only the first two
                    // pointers can play strings here.
                    for (int finger = 0; finger < numTouches; finger++) {
                        otherTouchTop[finger] = motionEvent.getY(finger);
                        otherTouchLeft[finger] = motionEvent.getX(finger);
                        // ignore touches over the chord menu

                        if (otherTouchLeft[finger] > chordsMenu.getX())
                            continue;

                        // The first pointer is skipped once a second pointer has been handled,
                        // until an ACTION_POINTER_UP clears multiTouch.
                        if (finger == 0 && multiTouch==0) {
                            // A string's band runs from 30 pixels above its y to 100 below, e.g. a
                            // string at y 200 gives 170 to 300. The six band tests are independent
                            // ifs, so a y inside two overlapping bands sounds both strings.
                            if ((otherTouchTop[finger] >= (string1View.getY()) - 30)
                                    & (otherTouchTop[finger] <= (string1View.getY()) + 100)) // if y of touch is near the string
                            {
                                // The flag is set even when no sample was chosen (Am, Bm, Dm or
                                // C), so string1 stays quiet until the pointer leaves its band.
                                if (string1Pressed == 0) { // to prevent continuous buzzing

                                    if (fSelected == 1) {
                                        string1View.startAnimation(string1Animation);
                                        soundPool.play(fSound1, 1, 1, 1, 0, 1);
                                    }

                                    else if(gSelected == 1) {
                                        string1View.startAnimation(string1Animation);
                                        soundPool.play(gSound1, 1, 1, 1, 0, 1);
                                    }

                                    else if (amSelected == 0 && bmSelected == 0 && dmSelected == 0 && cSelected == 0) {
                                        string1View.startAnimation(string1Animation);
                                        soundPool.play(e1Sound, 1, 1, 1, 0, 1);

                                    }
                                    string1Pressed = 1;
                                }
                            }

                            // Same chord order as the ACTION_DOWN string2 case; for Dm nothing
                            // plays, but the flag is still set.
                            if ((otherTouchTop[finger] >= (string2View.getY()) - 30)
                                    & (otherTouchTop[finger] <= (string2View.getY() + 100))) // if y of touch is near the string
                            {
                                if (string2Pressed == 0) // to prevent continuous buzzing
                                {
                                    if (bmSelected == 1) {
                                        soundPool.play(bmSound2, 1, 1, 1, 0, 1);
                                        string2View.startAnimation(string2Animation);
                                    } else if (emSelected == 1) {
                                        soundPool.play(emSound2, 1, 1, 1, 0, 1);
                                        string2View.startAnimation(string2Animation);
                                    } else if (cSelected == 1) {
                                        soundPool.play(cSound2, 1, 1, 1, 0, 1);
                                        string2View.startAnimation(string2Animation);
                                    } else if (eSelected == 1) {
                                        soundPool.play(eSound2, 1, 1, 1, 0, 1);
                                        string2View.startAnimation(string2Animation);
                                    } else if(fSelected == 1)
                                    {
                                        soundPool.play(fSound2, 1, 1, 1, 0, 1);
                                        string2View.startAnimation(string2Animation);
                                    }

                                    else if(gSelected == 1)
                                    {
                                        soundPool.play(gSound2, 1, 1, 1, 0, 1);
                                        string2View.startAnimation(string2Animation);
                                    }



                                    else if (dmSelected == 0) {

                                        soundPool.play(a1Sound, 1, 1, 1, 0, 1);
                                        string2View.startAnimation(string2Animation);
                                    }

                                    string2Pressed = 1;
                                }
                            }

                            // From string3 to string6 the string always animates on entry, with
                            // the same sample choices per chord as on ACTION_DOWN.
                            if ((otherTouchTop[finger] >= (string3View.getY()) - 30)
                                    & (otherTouchTop[finger] <= (string3View.getY()) + 100)) // if y of touch is near the string
                            {
                                if (string3Pressed == 0) // to prevent continuous buzzing
                                {
                                    string3View.startAnimation(string3Animation);
                                    if (amSelected == 1)
                                        soundPool.play(amSound3, 1, 1, 1, 0, 1);
                                    else if (bmSelected == 1)
                                        soundPool.play(bmSound3, 1, 1, 1, 0, 1);
                                    else if (emSelected == 1)
                                        soundPool.play(emSound3, 1, 1, 1, 0, 1);
                                    else if (cSelected == 1)
                                        soundPool.play(cSound3, 1, 1, 1, 0, 1);
                                    else if (eSelected == 1)
                                        soundPool.play(eSound3, 1, 1, 1, 0, 1);
                                    else if(fSelected == 1)
                                        soundPool.play(fSound3, 1, 1, 1, 0, 1);

                                    else
                                        soundPool.play(d2Sound, 1, 1, 1, 0, 1);

                                    string3Pressed = 1;
                                }
                            }

                            if ((otherTouchTop[finger] >= (string4View.getY()) - 30)
                                    & (otherTouchTop[finger] <= (string4View.getY()) + 100)) // if y of touch is near the string
                            {
                                if (string4Pressed == 0) // to prevent continuous buzzing
                                {
                                    string4View.startAnimation(string4Animation);
                                    if (amSelected == 1)
                                        soundPool.play(amSound4, 1, 1, 1, 0, 1);
                                    else if (bmSelected == 1)
                                        soundPool.play(bmSound4, 1, 1, 1, 0, 1);
                                    else if (dmSelected == 1)
                                        soundPool.play(dmSound4, 1, 1, 1, 0, 1);

                                    else if (eSelected == 1)
                                        soundPool.play(eSound4, 1, 1, 1, 0, 1);

                                    else if(fSelected == 1)
                                        soundPool.play(fSound4, 1, 1, 1, 0, 1);

                                    else
                                        soundPool.play(g2Sound, 1, 1, 1, 0, 1);

                                    string4Pressed = 1;
                                }
                            }

                            if ((otherTouchTop[finger] >= (string5View.getY()) - 30)
                                    & (otherTouchTop[finger] <= (string5View.getY()) + 100)) // if y of touch is near the string
                            {
                                if (string5Pressed == 0) // to prevent continuous buzzing
                                {
                                    string5View.startAnimation(string5Animation);
                                    if (amSelected == 1)
                                        soundPool.play(amSound5, 1, 1, 1, 0, 1);
                                    else if (bmSelected == 1)
                                        soundPool.play(bmSound5, 1, 1, 1, 0, 1);
                                    else if (dmSelected == 1)
                                        soundPool.play(dmSound5, 1, 1, 1, 0, 1);
                                    else if (cSelected == 1)
                                        soundPool.play(cSound5, 1, 1, 1, 0, 1);
                                    else if(fSelected == 1)
                                        soundPool.play(fSound5, 1, 1, 1, 0, 1);

                                    else
                                        soundPool.play(b2Sound, 1, 1, 1, 0, 1);

                                    string5Pressed = 1;
                                }
                            }

                            if ((otherTouchTop[finger] >= (string6View.getY()) - 30)
                                    & (otherTouchTop[finger] <= (string6View.getY()) + 100)) // if y of touch is near the string
                            {
                                if (string6Pressed == 0) // to prevent continuous buzzing
                                {
                                    string6View.startAnimation(string6Animation);
                                    if (bmSelected == 1)
                                        soundPool.play(bmSound6, 1, 1, 1, 0, 1);


                                    else if (dmSelected == 1)
                                        soundPool.play(dmSound6, 1, 1, 1, 0, 1);

                                    else if (fSelected == 1)
                                        soundPool.play(fSound6, 1, 1, 1, 0, 1);
                                    else if(gSelected == 1)
                                        soundPool.play(gSound6, 1, 1, 1, 0, 1);
                                    else
                                        soundPool.play(e3Sound, 1, 1, 1, 0, 1);

                                    string6Pressed = 1;
                                }
                            }

                            // The flags are shared by both pointer blocks, so either pointer being
                            // outside a string's band clears that string's flag and lets it sound
                            // again.
                            if (string1Pressed == 1)
                                if (otherTouchTop[finger] < ((string1View.getY()) - 30) || otherTouchTop[finger] > (string1View.getY() + 100))  // touch left the string's range
                                    string1Pressed = 0;
                            if (string2Pressed == 1)
                                if (otherTouchTop[finger] < ((string2View.getY()) - 30) || otherTouchTop[finger] > (string2View.getY() + 100))  // touch left the string's range
                                    string2Pressed = 0;
                            if (string3Pressed == 1)
                                if (otherTouchTop[finger] < ((string3View.getY()) - 30) || otherTouchTop[finger] > (string3View.getY() + 100))  // touch left the string's range
                                    string3Pressed = 0;
                            if (string4Pressed == 1)
                                if (otherTouchTop[finger] < ((string4View.getY()) - 30) || otherTouchTop[finger] > (string4View.getY() + 100))  // touch left the string's range
                                    string4Pressed = 0;
                            if (string5Pressed == 1)
                                if (otherTouchTop[finger] < ((string5View.getY()) - 30) || otherTouchTop[finger] > (string5View.getY() + 100))  // touch left the string's range
                                    string5Pressed = 0;
                            if (string6Pressed == 1)
                                if (otherTouchTop[finger] < ((string6View.getY()) - 30) || otherTouchTop[finger] > (string6View.getY() + 100))  // touch left the string's range
                                    string6Pressed = 0;

                        }

                        // Second pointer: the same band tests and sample choices as the first, run
                        // on every non-down event; it sets multiTouch so the first pointer is
                        // skipped from then on.
                        if (finger == 1) {
                            multiTouch=1;
                            if ((otherTouchTop[finger] >= (string1View.getY()) - 30)
                                    & (otherTouchTop[finger] <= (string1View.getY()) + 100)) // if y of touch is near the string
                            {
                                if (string1Pressed == 0) { // to prevent continuous buzzing

                                    if (fSelected == 1) {
                                        string1View.startAnimation(string1Animation);
                                        soundPool.play(fSound1, 1, 1, 1, 0, 1);
                                    }

                                    else if(gSelected == 1){
                                        string1View.startAnimation(string1Animation);
                                        soundPool.play(gSound1, 1, 1, 1, 0, 1);
                                    }

                                    else if (amSelected == 0 && bmSelected == 0 && dmSelected == 0 && cSelected == 0) {
                                        string1View.startAnimation(string1Animation);
                                        soundPool.play(e1Sound, 1, 1, 1, 0, 1);

                                    }
                                    string1Pressed = 1;
                                }
                            }

                            if ((otherTouchTop[finger] >= (string2View.getY()) - 30)
                                    & (otherTouchTop[finger] <= (string2View.getY() + 100))) // if y of touch is near the string
                            {
                                if (string2Pressed == 0) // to prevent continuous buzzing
                                {
                                    if (bmSelected == 1) {
                                        soundPool.play(bmSound2, 1, 1, 1, 0, 1);
                                        string2View.startAnimation(string2Animation);
                                    } else if (emSelected == 1) {
                                        soundPool.play(emSound2, 1, 1, 1, 0, 1);
                                        string2View.startAnimation(string2Animation);
                                    } else if (cSelected == 1) {
                                        soundPool.play(cSound2, 1, 1, 1, 0, 1);
                                        string2View.startAnimation(string2Animation);
                                    } else if (eSelected == 1) {
                                        soundPool.play(eSound2, 1, 1, 1, 0, 1);
                                        string2View.startAnimation(string2Animation);
                                    }

                                    else if(fSelected == 1)
                                    {
                                        soundPool.play(fSound2, 1, 1, 1, 0, 1);
                                        string2View.startAnimation(string2Animation);
                                    }

                                    else if(gSelected == 1)
                                    {
                                        soundPool.play(gSound2, 1, 1, 1, 0, 1);
                                        string2View.startAnimation(string2Animation);
                                    }


                                    else if (dmSelected == 0) {

                                        soundPool.play(a1Sound, 1, 1, 1, 0, 1);
                                        string2View.startAnimation(string2Animation);
                                    }

                                    string2Pressed = 1;
                                }
                            }

                            if ((otherTouchTop[finger] >= (string3View.getY()) - 30)
                                    & (otherTouchTop[finger] <= (string3View.getY()) + 100)) // if y of touch is near the string
                            {
                                if (string3Pressed == 0) // to prevent continuous buzzing
                                {
                                    string3View.startAnimation(string3Animation);
                                    if (amSelected == 1)
                                        soundPool.play(amSound3, 1, 1, 1, 0, 1);
                                    else if (bmSelected == 1)
                                        soundPool.play(bmSound3, 1, 1, 1, 0, 1);
                                    else if (emSelected == 1)
                                        soundPool.play(emSound3, 1, 1, 1, 0, 1);
                                    else if (cSelected == 1)
                                        soundPool.play(cSound3, 1, 1, 1, 0, 1);
                                    else if (eSelected == 1)
                                        soundPool.play(eSound3, 1, 1, 1, 0, 1);
                                    else if(fSelected == 1)
                                        soundPool.play(fSound3, 1, 1, 1, 0, 1);
                                    else
                                        soundPool.play(d2Sound, 1, 1, 1, 0, 1);

                                    string3Pressed = 1;
                                }
                            }

                            if ((otherTouchTop[finger] >= (string4View.getY()) - 30)
                                    & (otherTouchTop[finger] <= (string4View.getY()) + 100)) // if y of touch is near the string
                            {
                                if (string4Pressed == 0) // to prevent continuous buzzing
                                {
                                    string4View.startAnimation(string4Animation);
                                    if (amSelected == 1)
                                        soundPool.play(amSound4, 1, 1, 1, 0, 1);
                                    else if (bmSelected == 1)
                                        soundPool.play(bmSound4, 1, 1, 1, 0, 1);
                                    else if (dmSelected == 1)
                                        soundPool.play(dmSound4, 1, 1, 1, 0, 1);

                                    else if (eSelected == 1)
                                        soundPool.play(eSound4, 1, 1, 1, 0, 1);

                                    else if(fSelected == 1)
                                        soundPool.play(fSound4, 1, 1, 1, 0, 1);

                                    else
                                        soundPool.play(g2Sound, 1, 1, 1, 0, 1);

                                    string4Pressed = 1;
                                }
                            }

                            if ((otherTouchTop[finger] >= (string5View.getY()) - 30)
                                    & (otherTouchTop[finger] <= (string5View.getY()) + 100)) // if y of touch is near the string
                            {
                                if (string5Pressed == 0) // to prevent continuous buzzing
                                {
                                    string5View.startAnimation(string5Animation);
                                    if (amSelected == 1)
                                        soundPool.play(amSound5, 1, 1, 1, 0, 1);
                                    else if (bmSelected == 1)
                                        soundPool.play(bmSound5, 1, 1, 1, 0, 1);
                                    else if (dmSelected == 1)
                                        soundPool.play(dmSound5, 1, 1, 1, 0, 1);
                                    else if (cSelected == 1)
                                        soundPool.play(cSound5, 1, 1, 1, 0, 1);
                                    else if(fSelected == 1)
                                        soundPool.play(fSound5, 1, 1, 1, 0, 1);

                                    else
                                        soundPool.play(b2Sound, 1, 1, 1, 0, 1);

                                    string5Pressed = 1;
                                }
                            }

                            if ((otherTouchTop[finger] >= (string6View.getY()) - 30)
                                    & (otherTouchTop[finger] <= (string6View.getY()) + 100)) // if y of touch is near the string
                            {
                                if (string6Pressed == 0) // to prevent continuous buzzing
                                {
                                    string6View.startAnimation(string6Animation);
                                    if (bmSelected == 1) {
                                        soundPool.play(bmSound6, 1, 1, 1, 0, 1);
                                    }

                                    else if (dmSelected == 1) {
                                        soundPool.play(dmSound6, 1, 1, 1, 0, 1);

                                    }
                                    else if (fSelected == 1) {
                                        soundPool.play(fSound6, 1, 1, 1, 0, 1);

                                    }
                                    else if(gSelected == 1)
                                    {
                                        soundPool.play(gSound6, 1, 1, 1, 0, 1);

                                    }

                                    else
                                        soundPool.play(e3Sound, 1, 1, 1, 0, 1);
                                    string6Pressed = 1;
                                }
                            }

                            // Same flag clearing as for the first pointer, using the second
                            // pointer's y.
                            if (string1Pressed == 1)
                                if (otherTouchTop[finger] < ((string1View.getY()) - 30) || otherTouchTop[finger] > (string1View.getY() + 100))  // touch left the string's range
                                    string1Pressed = 0;
                            if (string2Pressed == 1)
                                if (otherTouchTop[finger] < ((string2View.getY()) - 30) || otherTouchTop[finger] > (string2View.getY() + 100))  // touch left the string's range
                                    string2Pressed = 0;
                            if (string3Pressed == 1)
                                if (otherTouchTop[finger] < ((string3View.getY()) - 30) || otherTouchTop[finger] > (string3View.getY() + 100))  // touch left the string's range
                                    string3Pressed = 0;
                            if (string4Pressed == 1)
                                if (otherTouchTop[finger] < ((string4View.getY()) - 30) || otherTouchTop[finger] > (string4View.getY() + 100))  // touch left the string's range
                                    string4Pressed = 0;
                            if (string5Pressed == 1)
                                if (otherTouchTop[finger] < ((string5View.getY()) - 30) || otherTouchTop[finger] > (string5View.getY() + 100))  // touch left the string's range
                                    string5Pressed = 0;
                            if (string6Pressed == 1)
                                if (otherTouchTop[finger] < ((string6View.getY()) - 30) || otherTouchTop[finger] > (string6View.getY() + 100))  // touch left the string's range
                                    string6Pressed = 0;

                        }



                    }

                    break;
            }


        }
        // Returning false reports the event as not consumed, so the view's own touch handling runs
        // as well.
        return false;
    }


}
