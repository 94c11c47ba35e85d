/*
 * Turns the screen into a landscape six-string guitar. Touching or sweeping across the string
 * images plays samples from a SoundPool, chord buttons choose which sample set the strings use,
 * and a record button saves microphone audio to an .m4a file. onCreate lays out the strings and
 * starts a two-second timer that loads the six open-string samples. All playing waits on
 * soundsReady, which the load listener sets once six loads succeed. Chords_click keeps at most one
 * chord flag set and loads that chord's samples the first time it is chosen, and onTouch reads
 * those flags to pick each string's sample.
 */
package com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.GS;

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

/**
 * One onTouch serves all six string views and the whole guitar layout, so both direct string
 * touches and sweeps across the layout arrive at the same method.
 */
public class G_Activity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * One Animation instance per string, so a stroke on one string does not restart the animation
     * running on another.
     */
    public Animation animString1, animString2, animString3, animString4, animString5, animString6;
    public ImageView stringView1, stringView2, stringView3, stringView4, stringView5, stringView6;
    /**
     * Int flags used as booleans (0 or 1). Each stringNTouched marks a string already played
     * during a sweep until the pointer leaves its band. At most one chord flag is 1 at a time.
     * soundsReady becomes 1 once loadedSoundCount reaches 6. secondPointerDown is 1 while pointer
     * 1 is being tracked.
     */
    public int string1Touched = 0, string2Touched = 0, string3Touched = 0, string4Touched = 0,
            string5Touched = 0, string6Touched = 0, chordAm = 0, chordBm = 0, chordDm = 0, chordC = 0, chordE = 0,
            chordEm = 0, chordF = 0, chordG = 0, loadedSoundCount, soundsReady = 0,
            panelWidth, stringSpacing, secondPointerDown = 0, recordSeconds;
    public boolean isRecording = false;
    public SoundPool soundPool;
    /**
     * SoundPool sample ids. 0 means not loaded yet, which Chords_click uses as its load-once
     * guard, and -1 means the asset could not be opened.
     */
    public int soundA1, soundA1Sharp, soundA2, soundA2Sharp,
            soundA3, soundA3Sharp, soundAm3, soundAm4,
            soundAm5, soundBm2, soundBm3, soundBm4,
            soundBm5, soundBm6, soundDm4, soundDm5,
            soundDm6, soundC2, soundC3, soundC5, soundE2,
            soundE3, soundE4, soundEm2, soundEm3, soundG1,
            soundG2, soundG6;
    public AssetManager assets;
    /**
     * Display size in pixels; scale is screenWidth divided by a 1920 px reference width.
     */
    public float screenWidth, screenHeight, scale;
    public TextView recordTimerText;
    public ImageView recordButton;
    public MediaRecorder recorder;
    /**
     * -1 is the value the stop branch restores when a recording ends.
     */
    public int recordTickMarker = -1;
    /**
     * Holds the running RecordingTimer so the stop branch and onDestroy can cancel it.
     */
    public CountDownTimer recordCountdown;
    public RelativeLayout loadingLayout;

    /**
     * Toggles the chord whose button id was clicked. A first click sets that chord's flag, clears
     * the other seven flags, sets the opacity of strings 1 and 2, and loads the chord's samples if
     * its first id is still 0. A second click on the same chord only clears its flag. Does nothing
     * until soundsReady is 1. Example: clicking Bm while Am is on clears chordAm, sets chordBm and
     * loads the five Bm samples the first time.
     */
    public void Chords_click(View v) {
        if (soundsReady == 1)
            switch (v.getId()) {
                case R.id.am:
                    if (chordAm == 0) {
                        chordAm = 1;
                        // A dimmed string 1 shows that this chord leaves it silent; onTouch plays
                        // nothing on string 1 for Am, Bm, C or Dm. String 2 is set back to full
                        // opacity in case Dm had dimmed it.
                        stringView1.setAlpha(0.5f);
                        stringView2.setAlpha(1.0f);
                        chordBm = 0;
                        chordDm = 0;
                        chordEm = 0;
                        chordC = 0;
                        chordE = 0;
                        chordF = 0;
                        chordG = 0;
                        // The three loads always happen together, so testing the first id covers
                        // all of them. A failed load returns -1, which is non-zero, so it is not
                        // tried again.
                        if (soundAm3 == 0) {
                            soundAm3 = loadSound("am_3.ogg");
                            soundAm4 = loadSound("am_4.ogg");
                            soundAm5 = loadSound("am_5.ogg");
                        }
                    } else {
                        // Deselecting restores string 1, the only string Am dims.
                        stringView1.setAlpha(1.0f);
                        chordAm = 0;
                    }
                    break;
                case R.id.bm:
                    if (chordBm == 0) {
                        chordBm = 1;
                        stringView1.setAlpha(0.5f);
                        stringView2.setAlpha(1.0f);
                        chordAm = 0;
                        chordDm = 0;
                        chordEm = 0;
                        chordC = 0;
                        chordE = 0;
                        chordF = 0;
                        chordG = 0;
                        // Same load-once guard as Am, here over five samples; Bm is the only chord
                        // with a sample for strings 2 through 6.
                        if (soundBm2 == 0) {
                            soundBm2 = loadSound("bm_2.ogg");
                            soundBm3 = loadSound("bm_3.ogg");
                            soundBm4 = loadSound("bm_4.ogg");
                            soundBm5 = loadSound("bm_5.ogg");
                            soundBm6 = loadSound("bm_6.ogg");
                        }
                    } else {
                        stringView1.setAlpha(1.0f);
                        chordBm = 0;
                    }
                    break;
                case R.id.c:
                    if (chordC == 0) {
                        stringView1.setAlpha(0.5f);
                        stringView2.setAlpha(1.0f);
                        chordC = 1;
                        chordAm = 0;
                        chordBm = 0;
                        chordDm = 0;
                        chordEm = 0;
                        chordE = 0;
                        chordF = 0;
                        chordG = 0;
                        if (soundC2 == 0) {
                            soundC2 = loadSound("c_2.ogg");
                            soundC3 = loadSound("c_3.ogg");
                            soundC5 = loadSound("c_5.ogg");
                        }
                    } else {
                        stringView1.setAlpha(1.0f);
                        chordC = 0;
                    }
                    break;
                case R.id.dm:
                    if (chordDm == 0) {
                        chordDm = 1;
                        stringView1.setAlpha(0.5f);
                        // Dm dims both strings 1 and 2 because onTouch plays neither of them while
                        // Dm is selected.
                        stringView2.setAlpha(0.5f);
                        chordAm = 0;
                        chordBm = 0;
                        chordEm = 0;
                        chordC = 0;
                        chordE = 0;
                        chordF = 0;
                        chordG = 0;
                        if (soundDm4 == 0) {
                            soundDm4 = loadSound("dm_4.ogg");
                            soundDm5 = loadSound("dm_5.ogg");
                            soundDm6 = loadSound("dm_6.ogg");
                        }

                    } else {
                        // Deselecting Dm restores both strings it dimmed.
                        stringView1.setAlpha(1.0f);
                        stringView2.setAlpha(1.0f);
                        chordDm = 0;
                    }
                    break;
                case R.id.e:
                    if (chordE == 0) {
                        // E, Em, F and G set every string to full opacity when selected, so their
                        // deselect branches have no opacity to restore.
                        stringView1.setAlpha(1.0f);
                        stringView2.setAlpha(1.0f);
                        chordE = 1;
                        chordAm = 0;
                        chordBm = 0;
                        chordDm = 0;
                        chordEm = 0;
                        chordC = 0;
                        chordF = 0;
                        chordG = 0;
                        if (soundE2 == 0) {
                            soundE2 = loadSound("e_2.ogg");
                            soundE3 = loadSound("e_3.ogg");
                            soundE4 = loadSound("e_4.ogg");
                        }

                    } else {
                        chordE = 0;
                    }
                    break;
                case R.id.em:
                    if (chordEm == 0) {
                        stringView1.setAlpha(1.0f);
                        stringView2.setAlpha(1.0f);
                        chordEm = 1;
                        chordAm = 0;
                        chordBm = 0;
                        chordDm = 0;
                        chordC = 0;
                        chordE = 0;
                        chordF = 0;
                        chordG = 0;
                        if (soundEm2 == 0) {
                            soundEm2 = loadSound("em_2.ogg");
                            soundEm3 = loadSound("em_3.ogg");
                        }

                    } else {
                        chordEm = 0;
                    }
                    break;
                case R.id.f:
                    // F loads no samples; its strings play sound id 0, which plays nothing
                    if (chordF == 0) {
                        stringView1.setAlpha(1.0f);
                        stringView2.setAlpha(1.0f);
                        chordF = 1;
                        chordAm = 0;
                        chordBm = 0;
                        chordDm = 0;
                        chordEm = 0;
                        chordC = 0;
                        chordE = 0;
                        chordG = 0;

                    } else {
                        chordF = 0;
                    }
                    break;
                case R.id.g:
                    // G is the only chord with its own string 1 sample, loaded together with its
                    // string 2 and 6 samples.
                    if (chordG == 0) {
                        stringView1.setAlpha(1.0f);
                        stringView2.setAlpha(1.0f);
                        chordG = 1;
                        chordAm = 0;
                        chordBm = 0;
                        chordDm = 0;
                        chordEm = 0;
                        chordC = 0;
                        chordE = 0;
                        chordF = 0;
                        if (soundG1 == 0) {
                            soundG1 = loadSound("g_1.ogg");
                            soundG2 = loadSound("g_2.ogg");
                            soundG6 = loadSound("g_6.ogg");
                        }

                    } else {
                        chordG = 0;
                    }
                    break;
            }
    }
    /**
     * Opens a bundled asset by name and hands its descriptor to the SoundPool. Returns the sample
     * id, or -1 if the asset could not be opened. SoundPool loads asynchronously, so the id comes
     * back before the sample is decoded, and completion is reported to the listener set in
     * onCreate.
     */
    public int loadSound(String filename) {
        int index = -1;
        // try-with-resources closes the descriptor as soon as load returns, and also on the
        // IOException path.
        try (AssetFileDescriptor file = this.assets.openFd(filename)) {
            index = soundPool.load(file, 1);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return index;
    }


    /**
     * Builds the screen in order: the views and touch listeners, then the SoundPool and its ready
     * gate, then the delayed open-string loads, then string spacing scaled to the display, and
     * finally the record button. The loading overlay stays up until six sample loads succeed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_g);
        getSupportActionBar().hide();
        // The string layout and the pointer bands in onTouch are computed from the landscape
        // metrics read below.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        loadingLayout = findViewById(R.id.pro1);
        // Shown at once; only the load listener hides it, after six successful loads.
        loadingLayout.setVisibility(View.VISIBLE);
        animString6 = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
        animString5 = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
        animString4 = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
        animString3 = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
        animString2 = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
        animString1 = AnimationUtils.loadAnimation(this, R.anim.touch_string1);

        stringView1 = findViewById(R.id.string_1);
        stringView1.setOnTouchListener(this);

        stringView2 = findViewById(R.id.string_2);
        stringView2.setOnTouchListener(this);

        stringView3 = findViewById(R.id.string_3);
        stringView3.setOnTouchListener(this);

        stringView4 = findViewById(R.id.string_4);
        stringView4.setOnTouchListener(this);

        stringView5 = findViewById(R.id.string_5);
        stringView5.setOnTouchListener(this);

        stringView6 = findViewById(R.id.string_6);
        stringView6.setOnTouchListener(this);

        recordTimerText = findViewById(R.id.text_data_e_);
        recordButton = findViewById(R.id.img_record_e);

        // The whole layout also listens, so a sweep that starts off the string images still
        // reaches onTouch.
        RelativeLayout layout = findViewById(R.id.Guitar_layout);
        layout.setOnTouchListener(this);

        // At most six streams sound at once, one per string.
        soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
        assets = getAssets();

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Status 0 means the sample loaded; failed loads are not counted.
                if (status == 0) {
                    loadedSoundCount++;
                }

                // Six successes open the gate. Later chord loads also pass this test and only
                // repeat the same two assignments. If any of the six open-string loads fails, the
                // count stays below 6. Chord loads are gated on soundsReady, so the overlay then
                // stays up.
                if (loadedSoundCount >= 6) {
                    soundsReady = 1;
                    loadingLayout.setVisibility(View.GONE);
                }

            }
        });

        // Waits 2000 ms, then requests the six open-string samples. onTick is empty, so the 1000
        // ms interval has no visible effect.
        new CountDownTimer(2000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                soundA1 = loadSound("a1.ogg");
                soundA1Sharp = loadSound("a1_sharp.ogg");
                soundA2 = loadSound("a2.ogg");
                soundA2Sharp = loadSound("a2_sharp.ogg");
                soundA3 = loadSound("a3.ogg");
                soundA3Sharp = loadSound("a3_sharp.ogg");
            }
        }.start();
        final Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float density  = getResources().getDisplayMetrics().density;
        // dpHeight divided by screenHeight equals 1 / density, which the spacing formula below
        // relies on.
        float dpHeight = displayMetrics.heightPixels / density;
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // Example: a 1280 px wide screen gives scale 0.667, so panelWidth = (int)(280 * 0.667) =
        // 186.
        scale = this.screenWidth / 1920;
        // Gap above each string. At 321 dpi or below with more than 750 px of height, the gap is
        // 20 + 179 / density; density 2 gives 20 + 89.5 = 109 px. Otherwise, at 170 dpi or below
        // the gap is height / 8.5 (600 px gives 70). Higher densities use height / 14.5 (1440 px
        // gives 99).
        if (getResources().getDisplayMetrics().densityDpi  <= 321 && screenHeight > 750){
            stringSpacing = (int) (20 + (179 * (dpHeight / screenHeight)));
        }

        else{
            if (getResources().getDisplayMetrics().densityDpi  <= 170){
                stringSpacing = (int) (screenHeight / 8.5);
            }
            else {
                stringSpacing = (int) (screenHeight / 14.5);
            }
        }
        panelWidth = (int) (280 * scale);

        RelativeLayout.LayoutParams stringParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams stringParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams stringParams3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);


        RelativeLayout.LayoutParams stringParams4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams stringParams5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams stringParams6 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
                panelWidth,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // String 1 sits stringSpacing below the top of the layout. Each later string is placed
        // BELOW the one before it with the same margin, so the six form an evenly spaced stack.
        // onTouch reads their positions through getY.
        stringParams.setMargins(0, stringSpacing, 0, 0);
        stringParams2.setMargins(0, stringSpacing, 0, 0);
        stringParams2.addRule(RelativeLayout.BELOW, R.id.string_1);
        stringParams3.setMargins(0, stringSpacing, 0, 0);
        stringParams3.addRule(RelativeLayout.BELOW, R.id.string_2);

        stringParams4.setMargins(0, stringSpacing, 0, 0);
        stringParams4.addRule(RelativeLayout.BELOW, R.id.string_3);
        stringParams5.setMargins(0, stringSpacing, 0, 0);
        stringParams5.addRule(RelativeLayout.BELOW, R.id.string_4);
        stringParams6.setMargins(0, stringSpacing, 0, 0);
        stringParams6.addRule(RelativeLayout.BELOW, R.id.string_5);
        panelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        stringView1.setLayoutParams(stringParams);
        stringView2.setLayoutParams(stringParams2);
        stringView3.setLayoutParams(stringParams3);

        stringView4.setLayoutParams(stringParams4);
        stringView5.setLayoutParams(stringParams5);
        stringView6.setLayoutParams(stringParams6);
        // On screens narrower than 870 px, only the Am button is resized, based on densityDpi. At
        // 240 dpi the width is 240 / 6.5 * 2.7 = 99 px and the height is 240 / 10.5 * 2.7 = 61 px.
        // The button is aligned right with a 10 px top margin.
        if (screenWidth < 870) {

            RelativeLayout.LayoutParams buttonSize = new RelativeLayout.LayoutParams(
                    (int) (displayMetrics.densityDpi / 6.5 * 2.7),
                    (int) (displayMetrics.densityDpi / 10.5 * 2.7));
            buttonSize.setMargins(0, 10, 0, 0);
            buttonSize.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            findViewById(R.id.am).setLayoutParams(buttonSize);
        }
        // Toggles recording. isRecording picks the branch: a tap while idle starts a microphone
        // recording and its timer, and the next tap stops it and reports the result.
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isRecording) {
                    try {
                        // Recordings go into a folder named after the app at the external storage
                        // root. mkdir creates only that one level.
                        File sampleDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getResources().getString(R.string.app_name));
                        if (!sampleDir.exists()) {
                            sampleDir.mkdir();
                        }
                        String path =  sampleDir.getPath();
                        // The name carries the app name and the time to the second, so two
                        // recordings started in the same second would share a name.
                        String fileName = getResources().getString(R.string.app_name) + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".m4a";
                        File file = new File(path, fileName);
                        // A new MediaRecorder for every start. It records AAC in an MPEG-4
                        // container at 128 kbps, two channels and 44.1 kHz, which matches the .m4a
                        // name.
                        recorder = new MediaRecorder();
                        recorder.reset();
                        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        recorder.setOutputFile(file.getAbsolutePath());
                        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                        recorder.setAudioEncodingBitRate(128000);
                        recorder.setAudioChannels(2);
                        recorder.setAudioSamplingRate(44100);
                        recorder.prepare();
                        recorder.start();
                        Toast.makeText(G_Activity.this, "Recording Started", Toast.LENGTH_LONG).show();
                        // The timer is given the activity, Long.MAX_VALUE as its length and a 1000
                        // ms tick. It ends only through cancel in the stop branch or in onDestroy.
                        recordCountdown = new RecordingTimer(G_Activity.this, Long.MAX_VALUE, 1000L);
                        recordCountdown.start();
                        // isRecording flips only after every step above has succeeded, so a
                        // failure leaves the button in start mode.
                        isRecording = true;
                        recordButton.setImageResource(R.drawable.img__recordi_starte);
                        recordTimerText.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception from setup lands here. The partly built recorder is
                        // released and isRecording stays false, so the next tap tries a fresh
                        // start.
                        if (recorder != null)
                            recorder.release();
                        Toast.makeText(G_Activity.this, "Recording Failed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Cancels the timer and puts recordTickMarker, recordSeconds and the shown
                    // time back to their starting values before touching the recorder.
                    recordCountdown.cancel();
                    recordTickMarker = -1;
                    recordSeconds = 0;
                    recordTimerText.setText("00:00");
                    isRecording = false;
                    // Assumed to succeed; only a throwing stop changes it.
                    String result = "Recording Saved";
                    try {
                        recorder.stop();
                    } catch (RuntimeException e) {
                        // stopped before any sound was recorded: nothing is saved
                        result = "Recording Failed";
                    }
                    // Released whether or not stop succeeded; the next start builds a new
                    // MediaRecorder.
                    recorder.release();
                    Toast.makeText(G_Activity.this, result, Toast.LENGTH_LONG).show();
                    recordButton.setImageResource(R.drawable.ic_recording_stopped);
                    recordTimerText.setVisibility(View.GONE);
                }
            }
        });
    }

    // leaving the screen stops and saves a recording in progress (a stop before any sound is recorded saves nothing) and frees the sounds
    @Override
    public void onDestroy() {
        // recorder and recordCountdown are only known to be live while isRecording is true, so
        // both are stopped only in that case. The recorder is released even when stop throws.
        if (isRecording) {
            recordCountdown.cancel();
            isRecording = false;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
        }
        // Frees every loaded sample before the activity goes away.
        soundPool.release();
        super.onDestroy();
    }

    /**
     * Plays strings in two ways. First, an event delivered to a string view plays that string's
     * sample for the current chord. Then, for every action except ACTION_DOWN, the Y of pointers 0
     * and 1 is tested against each string's band, and a string plays when a pointer enters it.
     * Always returns false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // get masked (not specific to a pointer) action
        int maskedAction = event.getAction() & MotionEvent.ACTION_MASK;

        // Y position by pointer index for this event; only indexes 0 and 1 are acted on.
        float[] ptrY = new float[10];

        // Direct hit: the id of the view that received the event picks the string, and this runs
        // for every action delivered, not only a down. A chord with no sample for a string falls
        // through to the open-string sample; with G selected, string 3 plays soundA2.
        if (this.soundsReady == 1)
            switch (view.getId()) {
                case R.id.string_1:
                    if (this.chordF == 1) {
                        stringView1.startAnimation(animString1);
                        soundPool.play(0, -1, -1, 1, 0, -1);
                    } else if (chordG == 1) {
                        stringView1.startAnimation(animString1);
                        soundPool.play(soundG1, -1, 1, 1, 0, 1);
                    } else if (chordAm == 0 && chordBm == 0 && chordDm == 0 && chordC == 0) {
                        stringView1.startAnimation(animString1);
                        soundPool.play(soundA1, -1, -1, 1, 0, -1);
                    }
                    break;
                case R.id.string_2:
                    if (chordBm == 1) {
                        soundPool.play(soundBm2, -1, -1, 1, 0, -1);
                        stringView2.startAnimation(animString2);
                    } else if (chordEm == 1) {
                        soundPool.play(soundEm2, 1, 1, 1, 0, 1);
                        stringView2.startAnimation(animString2);
                    } else if (chordC == 1) {
                        soundPool.play(soundC2, 1, 1, 1, 0, 1);
                        stringView2.startAnimation(animString2);
                    } else if (chordE == 1) {
                        soundPool.play(soundE2, 1, 1, 1, 0, 1);
                        stringView2.startAnimation(animString2);
                    } else if (this.chordF == 1) {
                        soundPool.play(0, 1, 1, 1, 0, 1);
                        stringView2.startAnimation(animString2);
                    } else if (chordG == 1) {
                        soundPool.play(soundG2, 1, 1, 1, 0, 1);
                        stringView2.startAnimation(animString2);
                    } else if (chordDm == 0) {
                        soundPool.play(soundA1Sharp, -1, -1, 1, 0, -1);
                        stringView2.startAnimation(animString2);
                    }
                    break;
                case R.id.string_3:
                    // Strings 3 to 6 animate on every touch, even when the chosen id is 0 and
                    // nothing sounds.
                    stringView3.startAnimation(animString3);
                    if (chordAm == 1) {
                        soundPool.play(soundAm3, -1, -1, 1, 0, -1);
                    } else if (chordBm == 1) {
                        soundPool.play(soundBm3, -1, -1, 1, 0, -1);
                    } else if (chordEm == 1) {
                        soundPool.play(soundEm3, -1, -1, 1, 0, -1);
                    } else if (chordC == 1) {
                        soundPool.play(soundC3, -1, -1, 1, 0, -1);
                    } else if (chordE == 1) {
                        soundPool.play(soundE3, -1, -1, 1, 0, -1);
                    } else if (this.chordF == 1) {
                        soundPool.play(0, -1, -1, 1, 0, -1);
                    } else {
                        soundPool.play(soundA2, -1, -1, 1, 0, -1);
                    }
                    break;
                case R.id.string_4:
                    stringView4.startAnimation(animString4);
                    if (chordAm == 1) {
                        soundPool.play(soundAm4, -1, -1, 1, 0, -1);
                    } else if (chordBm == 1) {
                        soundPool.play(soundBm4, 1, -1, 1, 0, -1);
                    } else if (chordDm == 1) {
                        soundPool.play(soundDm4, -1, -1, 1, 0, -1);
                    } else if (chordE == 1) {
                        soundPool.play(soundE4, -1, -1, 1, 0, -1);
                    } else if (this.chordF == 1) {
                        soundPool.play(0, -1, -1, 1, 0, -1);
                    } else {
                        // C, Em and G have no string 4 sample and play the open A2Sharp.
                        soundPool.play(soundA2Sharp, -1, -1, 1, 0, -1);
                    }
                    break;
                case R.id.string_5:
                    stringView5.startAnimation(animString5);
                    if (chordAm == 1) {
                        soundPool.play(soundAm5, -1, -1, 1, 0, -1);
                    } else if (chordBm == 1) {
                        soundPool.play(soundBm5, -1, -1, 1, 0, -1);
                    } else if (chordDm == 1) {
                        soundPool.play(soundDm5, -1, -1, 1, 0, -1);
                    } else if (chordC == 1) {
                        soundPool.play(soundC5, -1, -1, 1, 0, -1);
                    } else if (this.chordF == 1) {
                        soundPool.play(0, -1, -1, 1, 0, -1);
                    } else {
                        soundPool.play(soundA3, -1, -1, 1, 0, -1);
                    }
                    break;
                case R.id.string_6:
                    stringView6.startAnimation(animString6);
                    if (chordBm == 1) {
                        soundPool.play(soundBm6, -1, -1, 1, 0, -1);
                    } else if (chordDm == 1) {
                        soundPool.play(soundDm6, -1, -1, 1, 0, -1);
                    } else if (this.chordF == 1) {
                        soundPool.play(0, -1, -1, 1, 0, -1);
                    } else if (chordG == 1) {
                        soundPool.play(soundG6, -1, -1, 1, 0, -1);
                    } else {
                        soundPool.play(soundA3Sharp, -1, -1, 1, 0, -1);
                    }
                    break;
            }

        // the strings are swept only after the first touch and while the sounds are ready
        if (this.soundsReady != 1 || maskedAction == MotionEvent.ACTION_DOWN)
            return false;

        // Clearing the flag lets pointer 0 be tracked again on later events.
        if (maskedAction == MotionEvent.ACTION_POINTER_UP) { // a pointer went up
            secondPointerDown = 0;
        }

        // getPointerCount counts every pointer currently down.
        int touchCount = event.getPointerCount();
        for (int i = 0; i < touchCount; i++) {
            ptrY[i] = event.getY(i);
            // Pointer 0 is tracked only while no second pointer is flagged. In the first event
            // with two pointers, pointer 0 is still handled, because index 1 sets
            // secondPointerDown only afterwards. From then until a pointer goes up, only pointer 1
            // sweeps.
            if (i == 0 && secondPointerDown == 0) {
                // A string's band runs from 30 px above its getY() to 100 px below it; with getY()
                // = 200 the band is 170 to 300. The string plays once on entering its band, and
                // string1Touched blocks replays until the pointer leaves. The single & evaluates
                // both bounds but gives the same result as && on booleans.
                if ((ptrY[i] >= stringView1.getY()-30) & (ptrY[i] <= stringView1.getY()+100) && string1Touched == 0) {
                    if (this.chordF == 1) {
                        stringView1.startAnimation(animString1);
                        soundPool.play(0, -1, -1, 1, 0, -1);
                    } else if (chordG == 1) {
                        stringView1.startAnimation(animString1);
                        soundPool.play(soundG1, -1, -1, 1, 0, -1);
                    } else if (chordAm == 0 && chordBm == 0 && chordDm == 0 && chordC == 0) {
                        stringView1.startAnimation(animString1);
                        soundPool.play(soundA1, -1, -1, 1, 0, -1);
                    }
                    // Set even when the current chord leaves string 1 silent, so a silent string
                    // is also passed over until the pointer leaves it.
                    string1Touched = 1;
                }
                if ((ptrY[i] >= stringView2.getY() -30) & (ptrY[i] <= stringView2.getY() + 100) && string2Touched == 0) {
                    if (chordBm == 1) {
                        soundPool.play(soundBm2, -1, -1, 1, 0, -1);
                        stringView2.startAnimation(animString2);
                    } else if (chordEm == 1) {
                        soundPool.play(soundEm2, -1, -1, 1, 0, -1);
                        stringView2.startAnimation(animString2);
                    } else if (chordC == 1) {
                        soundPool.play(soundC2, -1, -1, 1, 0, -1);
                        stringView2.startAnimation(animString2);
                    } else if (chordE == 1) {
                        soundPool.play(soundE2, -1, -1, 1, 0, -1);
                        stringView2.startAnimation(animString2);
                    } else if (this.chordF == 1) {
                        soundPool.play(0, -1, -1, 1, 0, -1);
                        stringView2.startAnimation(animString2);
                    } else if (chordG == 1) {
                        soundPool.play(soundG2, -1, -1, 1, 0, -1);
                        stringView2.startAnimation(animString2);
                    } else if (chordDm == 0) {
                        soundPool.play(soundA1Sharp, -1, -1, 1, 0, -1);
                        stringView2.startAnimation(animString2);
                    }
                    string2Touched = 1;
                }
                if ((ptrY[i] >= stringView3.getY() -30) & (ptrY[i] <= stringView3.getY() + 100) && string3Touched == 0) {
                    stringView3.startAnimation(animString3);

                    if (chordAm == 1) {
                        soundPool.play(soundAm3, -1, -1, 1, 0, -1);
                    } else if (chordBm == 1) {
                        soundPool.play(soundBm3, -1, -1, 1, 0, -1);
                    } else if (chordEm == 1) {
                        soundPool.play(soundEm3, -1, -1, 1,  0, -1);
                    } else if (chordC == 1) {
                        soundPool.play(soundC3, -1, -1, 1, 0, -1);
                    } else if (chordE == 1) {
                        soundPool.play(soundE3, -1, -1, 1,  0, -1);
                    } else if (this.chordF == 1) {
                        soundPool.play(0, -1, -1, 1, 0, -1);
                    } else {
                        soundPool.play(soundA2, -1, -1, 1, 0, -1);
                    }
                    string3Touched = 1;
                }
                if ((ptrY[i] >= stringView4.getY() -30) & (ptrY[i] <= stringView4.getY() + 100) && string4Touched == 0) {
                    stringView4.startAnimation(animString4);
                    if (chordAm == 1) {
                        soundPool.play(soundAm4, -1, -1, 1, 0, -1);
                    } else if (chordBm == 1) {
                        soundPool.play(soundBm4, -1, -1, 1, 0, -1);
                    } else if (chordDm == 1) {
                        soundPool.play(soundDm4, -1, -1, 1, 0, -1);
                    } else if (chordE == 1) {
                        soundPool.play(soundE4, -1, -1, 1, 0, -1);
                    } else if (this.chordF == 1) {
                        soundPool.play(0, -1, -1, 1, 0, -1);
                    } else {
                        soundPool.play(soundA2Sharp, -1, -1, 1, 0, -1);
                    }
                    string4Touched = 1;
                }
                if ((ptrY[i] >= stringView5.getY() -30) & (ptrY[i] <= stringView5.getY() + 100) && string5Touched == 0) {
                    stringView5.startAnimation(animString5);
                    if (chordAm == 1) {
                        soundPool.play(soundAm5, -1, -1, 1, 0, -1);
                    } else if (chordBm == 1) {
                        soundPool.play(soundBm5, -1, -1, 1, 0, -1);
                    } else if (chordDm == 1) {
                        soundPool.play(soundDm5, -1, -1, 1, 0, -1);
                    } else if (chordC == 1) {
                        soundPool.play(soundC5, -1, -1, 1, 0, -1);
                    } else if (this.chordF == 1) {
                        soundPool.play(0, -1, -1, 1, 0, -1);
                    } else {
                        soundPool.play(soundA3, -1, -1, 1, 0, -1);
                    }
                    string5Touched = 1;
                }
                if ((ptrY[i] >= stringView6.getY() -30) & (ptrY[i] <= stringView6.getY() + 100) && string6Touched == 0) {
                    stringView6.startAnimation(animString6);
                    if (chordBm == 1) {
                        soundPool.play(soundBm6, -1, -1, 1, 0, -1);
                    } else if (chordDm == 1) {
                        soundPool.play(soundDm6, -1, -1, 1, 0, -1);
                    } else if (this.chordF == 1) {
                        soundPool.play(0, -1, -1, 1, 0, -1);
                    } else if (chordG == 1) {
                        soundPool.play(soundG6, -1, -1, 1, 0, -1);
                    } else {
                        soundPool.play(soundA3Sharp, -1, -1, 1, 0, -1);
                    }
                    string6Touched = 1;
                }
                // && binds before ||, so this reads (touched and above the band) or below the
                // band. Either way the flag ends at 0 exactly when the pointer is outside the
                // band. The flags are shared by both pointers, so each pointer's pass clears a
                // flag whenever that pointer is outside the band.
                if (string1Touched == 1 && ptrY[i] < stringView1.getY() - 30 || ptrY[i] > stringView1.getY() + 100)
                    string1Touched = 0;
                if (string2Touched == 1 && ptrY[i] < stringView2.getY() - 30 || ptrY[i] > stringView2.getY() + 100)
                    string2Touched = 0;
                if (string3Touched == 1 && ptrY[i] < stringView3.getY() - 30 || ptrY[i] > stringView3.getY() + 100)
                    string3Touched = 0;
                if (string4Touched == 1 && ptrY[i] < stringView4.getY() - 30 || ptrY[i] > stringView4.getY() + 100)
                    string4Touched = 0;
                if (string5Touched == 1 && ptrY[i] < stringView5.getY() - 30 || ptrY[i] > stringView5.getY() + 100)
                    string5Touched = 0;
                if (string6Touched == 1 && ptrY[i] < stringView6.getY() - 30 || ptrY[i] > stringView6.getY() + 100)
                    string6Touched = 0;

            }

            // Index 1 is the second pointer. Reaching it sets secondPointerDown, which hides
            // pointer 0 from later events. Its checks mirror pointer 0's and use the same touched
            // flags, so a string already played by one pointer is not replayed by the other while
            // its flag stays set.
            if (i == 1) {
                secondPointerDown = 1;
                if ((ptrY[i] >= stringView1.getY() - 30) & (ptrY[i] <= stringView1.getY() + 100) && string1Touched == 0) {
                    if (this.chordF == 1) {
                        stringView1.startAnimation(animString1);
                        soundPool.play(0, -1, -1, 1, 0, -1);
                    } else if (chordG == 1) {
                        stringView1.startAnimation(animString1);
                        soundPool.play(soundG1, -1, -1, 1, 0, -1);
                    } else if (chordAm == 0 && chordBm == 0 && chordDm == 0 && chordC == 0) {
                        stringView1.startAnimation(animString1);
                        // Same choice of sample as pointer 0 for string 1: silent for Am, Bm, C
                        // and Dm, G1 for G, otherwise the open A1.
                        soundPool.play(soundA1, 1, 1, 1, 0, -1);
                    }
                    string1Touched = 1;
                }
                if ((ptrY[i] >= stringView2.getY() -30) & (ptrY[i] <= stringView2.getY() + 100) && string2Touched == 0) {
                    if (chordBm == 1) {
                        soundPool.play(soundBm2, -1, -1, 1, 0, -1);
                        stringView2.startAnimation(animString2);
                    } else if (chordEm == 1) {
                        soundPool.play(soundEm2, -1, -1, 1, 0, -1);
                        stringView2.startAnimation(animString2);
                    } else if (chordC == 1) {
                        soundPool.play(soundC2, -1, -1, 1, 0, -1);
                        stringView2.startAnimation(animString2);
                    } else if (chordE == 1) {
                        soundPool.play(soundE2, -1, -1, 1, 0, -1);
                        stringView2.startAnimation(animString2);
                    } else if (this.chordF == 1) {
                        soundPool.play(0, -1, -1, 1, 0, -1);
                        stringView2.startAnimation(animString2);
                    } else if (chordG == 1) {
                        soundPool.play(soundG2, -1, -1, 1, 0, -1);
                        stringView2.startAnimation(animString2);
                    } else if (chordDm == 0) {
                        soundPool.play(soundA1Sharp, -1, -1, 1, 0, -1);
                        stringView2.startAnimation(animString2);
                    }
                    string2Touched = 1;
                }
                if ((ptrY[i] >= stringView3.getY() -30) & (ptrY[i] <= stringView3.getY() + 100) && string3Touched == 0) {
                    stringView3.startAnimation(animString3);
                    if (chordAm == 1) {
                        soundPool.play(soundAm3, -1, -1, 1, 0, -1);
                    } else if (chordBm == 1) {
                        soundPool.play(soundBm3, -1, -1, 1, 0, -1);
                    } else if (chordEm == 1) {
                        soundPool.play(soundEm3, -1, -1, 1, 0, -1);
                    } else if (chordC == 1) {
                        soundPool.play(soundC3, -1, -1, 1, 0, -1);
                    } else if (chordE == 1) {
                        soundPool.play(soundE3, -1, -1, 1, 0, -1);
                    } else if (this.chordF == 1) {
                        soundPool.play(0, -1, -1, 1, 0, -1);
                    } else {
                        soundPool.play(soundA2, -1, -1, 1, 0, -1);
                    }
                    string3Touched = 1;
                }
                if ((ptrY[i] >= stringView4.getY() -30) & (ptrY[i] <= stringView4.getY() + 100) && string4Touched == 0) {
                    stringView4.startAnimation(animString4);
                    if (chordAm == 1) {
                        soundPool.play(soundAm4, -1, -1, 1, 0, -1);
                    } else if (chordBm == 1) {
                        soundPool.play(soundBm4, -1, -1, 1, 0, -1);
                    } else if (chordDm == 1) {
                        soundPool.play(soundDm4, -1, -1, 1, 0, -1);
                    } else if (chordE == 1) {
                        soundPool.play(soundE4, -1, -1, 1, 0, -1);
                    } else if (this.chordF == 1) {
                        soundPool.play(0, -1, -1, 1, 0, -1);
                    } else {
                        soundPool.play(soundA2Sharp, -1, -1, 1, 0, -1);
                    }
                    string4Touched = 1;
                }
                if ((ptrY[i] >= stringView5.getY() - 30) & (ptrY[i] <= stringView5.getY() + 100) && string5Touched == 0) {
                    stringView5.startAnimation(animString5);
                    if (chordAm == 1) {
                        soundPool.play(soundAm5, -1, -1, 1, 0, -1);
                    } else if (chordBm == 1) {
                        soundPool.play(soundBm5, -1, -1, 1, 0, -1);
                    } else if (chordDm == 1) {
                        soundPool.play(soundDm5, -1, -1, 1, 0, -1);
                    } else if (chordC == 1) {
                        soundPool.play(soundC5, -1, -1, 1, 0, -1);
                    } else if (this.chordF == 1) {
                        soundPool.play(0, -1, -1, 1, 0, -1);
                    } else {
                        soundPool.play(soundA3, -1, -1, 1, 0, -1);
                    }
                    string5Touched = 1;
                }
                if ((ptrY[i] >= stringView6.getY() -30) & (ptrY[i] <= stringView6.getY() + 100) && string6Touched == 0) {
                    stringView6.startAnimation(animString6);
                    if (chordBm == 1) {
                        soundPool.play(soundBm6, -1, -1, 1, 0, -1);
                    } else if (chordDm == 1) {
                        soundPool.play(soundDm6, -1, -1, 1, 0, -1);
                    } else if (this.chordF == 1) {
                        soundPool.play(0, -1, -1, 1, 0, -1);
                    } else if (chordG == 1) {
                        soundPool.play(soundG6, -1, -1, 1, 0, -1);
                    } else {
                        soundPool.play(soundA3Sharp, -1, -1, 1, 0, -1);
                    }
                    string6Touched = 1;
                }
                // Same reset rule as for pointer 0, tested against pointer 1's Y.
                if (string1Touched == 1 && ptrY[i] < stringView1.getY() - 30 || ptrY[i] > stringView1.getY() + 100)
                    string1Touched = 0;
                if (string2Touched == 1 && ptrY[i] < stringView2.getY() - 30 || ptrY[i] > stringView2.getY() + 100)
                    string2Touched = 0;
                if (string3Touched == 1 && ptrY[i] < stringView3.getY() - 30 || ptrY[i] > stringView3.getY() + 100)
                    string3Touched = 0;
                if (string4Touched == 1 && ptrY[i] < stringView4.getY() - 30 || ptrY[i] > stringView4.getY() + 100)
                    string4Touched = 0;
                if (string5Touched == 1 && ptrY[i] < stringView5.getY() - 30 || ptrY[i] > stringView5.getY() + 100)
                    string5Touched = 0;
                if (string6Touched == 1 && ptrY[i] < stringView6.getY() - 30 || ptrY[i] > stringView6.getY() + 100)
                    string6Touched = 0;
            }

        }
        // The listener never consumes an event, for string views and the layout alike.
        return false;
    }

}
