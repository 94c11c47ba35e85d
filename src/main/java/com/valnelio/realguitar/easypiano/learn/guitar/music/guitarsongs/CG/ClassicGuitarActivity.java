/*
 * Runs a six-string guitar screen: touching the string images plays SoundPool samples picked by
 * the selected chord, and a record button captures microphone audio into an .m4a file. onCreate
 * lays out the strings, starts a delayed load of six base samples and wires the record button. The
 * load-complete listener sets soundsReady once six loads succeed, and until then Chords_click and
 * onTouch do nothing. Chords_click keeps at most one chord flag at 1, loads that chord's samples
 * on first use and dims strings it does not sound. onTouch reads those flags to choose a sample
 * per string, both for the touched view and for pointers whose Y falls inside a string's band, and
 * onDestroy stops any active recording and releases the SoundPool.
 */
package com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.CG;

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
 * Listens for touches on all six string images and on the body layout, and tells them apart in
 * onTouch by view id.
 */
public class ClassicGuitarActivity extends AppCompatActivity implements View.OnTouchListener {
    public ImageView string1View, string2View, string3View, string4View, string5View, string6View;
    public CountDownTimer recordCountDown;
    public ImageView recordButton;
    public TextView recordTimerView;


    /**
     * Each string has its own Animation instance, all from the same resource, so each string's
     * animation runs independently of the others.
     */
    public Animation string6Animation, string5Animation, string4Animation, string3Animation, string2Animation, string1Animation;
    /**
     * scale is screenWidth / 1920 and sizes the side panel; screenWidth is also used to pick the
     * narrow-screen button size.
     */
    public float screenWidth, screenHeight, scale;
    public SoundPool soundPool;
    public RelativeLayout loadingLayout;
    /**
     * SoundPool sample IDs; a chord group's first field still being 0 means that group's files
     * were never requested, which is what Chords_click tests before loading.
     */
    public int g2Sound, g2SharpSound, g3Sound, g3SharpSound, g4Sound, g4SharpSound, amSound3, amSound4, amSound5, bmSound2, bmSound3, bmSound4, bmSound5, bmSound6, cSound2, cSound3, cSound5, dmSound4, dmSound5, dmSound6, eSound2, eSound3, eSound4, emSound2, emSound3, gSound1, gSound2, gSound6;
    public AssetManager assets;
    /**
     * Chord flags holding 0 or 1; Chords_click clears all the others whenever it sets one, so at
     * most one is 1 and all 0 means the base samples are used.
     */
    public int amActive, bmActive, cActive, dmActive, eActive, fActive, emActive, gActive;
    /**
     * Set to 1 when a pointer sweep enters a string's band and cleared when it leaves, so a finger
     * resting on a string does not replay it on every move event.
     */
    public int string1Held, string2Held, string3Held, string4Held, string5Held, string6Held;
    /**
     * soundsReady gates both touch and chord handling; secondPointerDown is 1 once pointer index 1
     * has been seen and blocks pointer 0 checks until a pointer goes up; recordSeconds and
     * recordTickMarker are reset together with the timer text when a recording stops.
     */
    public int soundsReady, secondPointerDown, recordSeconds, recordTickMarker = -1;
    /**
     * panelWidth is scaled from 280 at a 1920-pixel width; stringMarginTop is the gap above each
     * string image.
     */
    public int panelWidth, stringMarginTop;
    /**
     * Counts successful loads from every loadSound call, including later chord samples, not only
     * the first six.
     */
    public int loadedSoundCount;
    /**
     * Created fresh for each recording and released when it stops, fails or the activity is
     * destroyed.
     */
    public MediaRecorder recorder;
    public boolean isRecording = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classic_guitar);
        getSupportActionBar().hide();
        // The string layout below is computed from the display metrics, which assume this
        // landscape orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        loadingLayout = findViewById(R.id.pro2);
        // The loading layout stays visible until the load-complete listener has counted six
        // successful loads.
        loadingLayout.setVisibility(View.VISIBLE);
        //animation
        string6Animation = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
        string5Animation = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
        string4Animation = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
        string3Animation = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
        string2Animation = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
        string1Animation = AnimationUtils.loadAnimation(this, R.anim.touch_string1);
        //string set OnTouchListener
        string1View = findViewById(R.id.string_1);
        string1View.setOnTouchListener(this);
        string2View = findViewById(R.id.string_2);
        string2View.setOnTouchListener(this);
        string3View = findViewById(R.id.string_3);
        string3View.setOnTouchListener(this);
        string4View = findViewById(R.id.string_4);
        string4View.setOnTouchListener(this);
        string5View = findViewById(R.id.string_5);
        string5View.setOnTouchListener(this);
        string6View = findViewById(R.id.string_6);
        string6View.setOnTouchListener(this);
        RelativeLayout bodyView = findViewById(R.id.Guitar_layout);
        // The body layout matches no case in onTouch's first switch, so touches on it reach only
        // the pointer sweep.
        bodyView.setOnTouchListener(this);
        //sound pool
        int maxStreams = 6;
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        assets = this.getAssets();
        // count the loaded sounds and hide the loading layout once six are ready
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Status 0 means the sample loaded; a failed load is not counted, and because
                // chord samples can only be requested after soundsReady is 1, a failure among the
                // first six keeps the loading layout up and all touches ignored.
                if (status == 0) {
                    ++loadedSoundCount;
                }
                // Later chord loads keep raising the count, so this check passes again for each of
                // them and only repeats the same assignments.
                if (loadedSoundCount >= 6) {
                    soundsReady = 1;
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });
        // The six base samples are requested only when this two-second timer finishes, so the
        // loading layout stays at least that long; onTick does nothing.
        new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Each load runs asynchronously and reports through the listener above; the
                // returned IDs are valid for play only after their load completes.
                g2Sound = loadSound("ac_g2.ogg");
                g2SharpSound = loadSound("ac_g2_sharp.ogg");
                g3Sound = loadSound("ac_g3.ogg");
                g3SharpSound = loadSound("ac_g3_sharp.ogg");
                g4Sound = loadSound("ac_g4.ogg");
                g4SharpSound = loadSound("ac_g4_sharp.ogg");
            }
        }.start();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // density converts pixels to dp; densityDpi is kept as a float for the narrow-screen
        // button size below.
        float density = getResources().getDisplayMetrics().density;
        float densityDpi = outMetrics.densityDpi;
        float heightInDp = outMetrics.heightPixels / density;
        screenHeight = outMetrics.heightPixels;
        screenWidth = outMetrics.widthPixels;
        // Example: a 1920-pixel-wide screen gives scale 1.0 and a 960-pixel one gives 0.5.
        scale = (screenWidth / 1920);
        // heightInDp / screenHeight equals 1 / density, so this branch gives 20 + 179 / density:
        // at density 2.0 with 1080 pixels, 20 + 89.5 truncates to 109. Otherwise a density of 170
        // dpi or less uses height / 8.5, and any other screen uses height / 14.5, e.g. 1080 / 14.5
        // = 74.
        if (getResources().getDisplayMetrics().densityDpi <= 321 && screenHeight > 750) {
            stringMarginTop = (int) (20 + heightInDp / screenHeight * 179);
        } else {
            if (getResources().getDisplayMetrics().densityDpi <= 170) {
                stringMarginTop = (int) (screenHeight / 8.5);
            } else {
                stringMarginTop = (int) (screenHeight / 14.5);
            }
        }
        // Example: scale 0.5 gives a 140-pixel panel width.
        panelWidth = (int) (scale * 280);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
                panelWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Every string gets the same top margin, and strings 2 to 6 are placed BELOW the previous
        // one, so the strings stack down the screen with stringMarginTop between each pair.
        params1.setMargins(0, stringMarginTop, 0, 0);
        params2.setMargins(0, stringMarginTop, 0, 0);
        params2.addRule(RelativeLayout.BELOW, R.id.string_1);
        params3.setMargins(0, stringMarginTop, 0, 0);
        params3.addRule(RelativeLayout.BELOW, R.id.string_2);
        params4.setMargins(0, stringMarginTop, 0, 0);
        params4.addRule(RelativeLayout.BELOW, R.id.string_3);
        params5.setMargins(0, stringMarginTop, 0, 0);
        params5.addRule(RelativeLayout.BELOW, R.id.string_4);
        params6.setMargins(0, stringMarginTop, 0, 0);
        params6.addRule(RelativeLayout.BELOW, R.id.string_5);
        params7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        string1View.setLayoutParams(params1);
        string2View.setLayoutParams(params2);
        string3View.setLayoutParams(params3);
        string4View.setLayoutParams(params4);
        string5View.setLayoutParams(params5);
        string6View.setLayoutParams(params6);
        // On screens narrower than 870 pixels the am button is resized from densityDpi: at 240
        // dpi, width = 2.7 * 240 / 6.5 = 99 and height = 240 / 10.5 * 2.7 = 61 after truncation,
        // with a 10-pixel top margin.
        if (screenWidth < 870) {
            int buttonWidth = (int) (2.7 * (densityDpi / 6.5));
            int buttonHeight = (int) (densityDpi / 10.5 * 2.7);
            params7 = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
            params7.setMargins(0, 10, 0, 0);
            params7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            findViewById(R.id.am).setLayoutParams(params7);
        }
        // The timer text is shown only while recording; the button image switches between its
        // started and stopped drawables.
        recordTimerView = findViewById(R.id.text_data_c_);
        recordButton = findViewById(R.id.img_record_c);

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isRecording chooses the action: a click starts a recording when false and stops
                // the current one when true.
                if (!isRecording) {
                    try {
                        // The folder is named after the app string under external storage; mkdir
                        // creates a single level and its result is not checked, so a failure shows
                        // up later when the recorder opens the file.
                        File sampleDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getResources().getString(R.string.app_name));
                        if (!sampleDir.exists()) {
                            sampleDir.mkdir();
                        }

                        String path = sampleDir.getPath();
                        // File names use the app name plus a timestamp down to the second, with
                        // the .m4a extension matching the MPEG-4 container set below.
                        final File file = new File(path, getResources().getString(R.string.app_name) + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".m4a");

                        // Any exception from these configuration steps, prepare or start lands in
                        // the catch below, which releases this recorder.
                        recorder = new MediaRecorder();
                        recorder.reset();
                        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        recorder.setOutputFile(file.getAbsolutePath());
                        recorder.setOutputFormat(
                                MediaRecorder.OutputFormat.MPEG_4
                        );
                        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                        // Records AAC at 128000 bits per second, two channels and 44100 Hz.
                        recorder.setAudioEncodingBitRate(128000);
                        recorder.setAudioChannels(2);
                        recorder.setAudioSamplingRate(44100);
                        recorder.prepare();
                        recorder.start();

                        Toast.makeText(ClassicGuitarActivity.this, "Recording Started", Toast.LENGTH_LONG).show();

                        // RecordingTimer receives this activity, a Long.MAX_VALUE duration and a
                        // 1000 ms interval, so it ticks once a second and does not end on its own;
                        // it is cancelled on stop or in onDestroy.
                        recordCountDown = new RecordingTimer(ClassicGuitarActivity.this, Long.MAX_VALUE, 1000);
                        recordCountDown.start();

                        // Set only after start returned, so a failed start leaves isRecording
                        // false and the next click tries to start again.
                        isRecording = true;

                        recordButton.setImageResource(R.drawable.img__recordi_starte);
                        recordTimerView.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        // On failure the button image and timer view keep their stopped state,
                        // since those lines are skipped.
                        e.printStackTrace();
                        if (recorder != null)
                            recorder.release();
                        Toast.makeText(ClassicGuitarActivity.this, "Recording Failed", Toast.LENGTH_LONG).show();
                    }

                } else {

                    // The tick state and the shown time are reset here so the next recording's
                    // timer starts from 00:00.
                    recordCountDown.cancel();
                    recordTickMarker = -1;
                    recordSeconds = 0;
                    recordTimerView.setText("00:00");

                    // Cleared before stopping, so even a failed stop leaves the button ready to
                    // start a new recording.
                    isRecording = false;

                    String result = "Recording Saved";
                    try {
                        recorder.stop();
                    } catch (RuntimeException e) {
                        // stopped before any sound was recorded: nothing is saved
                        result = "Recording Failed";
                    }
                    // Released whether stop succeeded or not, so each recorder is released exactly
                    // once on this path.
                    recorder.release();
                    Toast.makeText(ClassicGuitarActivity.this, result, Toast.LENGTH_LONG).show();

                    recordButton.setImageResource(R.drawable.ic_recording_stopped);
                    recordTimerView.setVisibility(View.GONE);

                }
            }
        });

    }

    // leaving the screen stops and saves a recording in progress (a stop before any sound is recorded saves nothing) and frees the sounds
    @Override
    public void onDestroy() {
        // The recorder and timer are touched only while recording, since otherwise recorder may be
        // null or already released; the timer is cancelled first so no tick arrives during
        // shutdown.
        if (isRecording) {
            recordCountDown.cancel();
            isRecording = false;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
        }
        // Releasing the pool frees every loaded sample; it happens before super.onDestroy so the
        // pool is never left open after the activity goes away.
        soundPool.release();
        super.onDestroy();
    }

    /**
     * Toggles a chord: clicking an inactive chord makes it the only active one, loads its samples
     * on first use and sets string 1 and 2 opacity; clicking the active chord again turns it off,
     * leaving the base samples in use. Does nothing until soundsReady is 1.
     */
    public void Chords_click(View view) {
        if (soundsReady == 1) {
            switch (view.getId()) {
                case R.id.am:
                    // Am dims string 1 to half opacity, since onTouch plays no Am sample for it,
                    // and restores string 2 in case Dm had dimmed it.
                    if (amActive == 0) {
                        amActive = 1;
                        string1View.setAlpha(0.5f);
                        string2View.setAlpha(1f);
                        bmActive = dmActive = emActive = cActive = eActive = fActive = gActive = 0;
                        //load chord1 sounds
                        if (amSound3 == 0) {
                            amSound3 = loadSound("am_3.ogg");
                            amSound4 = loadSound("am_4.ogg");
                            amSound5 = loadSound("am_5.ogg");
                        }
                    } else {
                        string1View.setAlpha(1f);
                        amActive = 0;
                    }
                    break;
                case R.id.bm:
                    if (bmActive == 0) {
                        bmActive = 1;
                        string1View.setAlpha(0.5f);
                        string2View.setAlpha(1f);
                        amActive = dmActive = emActive = cActive = eActive = fActive = gActive = 0;
                        //load chord2 sounds
                        if (bmSound2 == 0) {
                            bmSound2 = loadSound("bm_2.ogg");
                            bmSound3 = loadSound("bm_3.ogg");
                            bmSound4 = loadSound("bm_4.ogg");
                            bmSound5 = loadSound("bm_5.ogg");
                            bmSound6 = loadSound("bm_6.ogg");
                        }
                    } else {
                        string1View.setAlpha(1f);
                        bmActive = 0;
                    }
                    break;
                // Same as Am and Bm: string 1 dimmed, string 2 restored; only the order of the
                // flag assignment differs.
                case R.id.c:
                    if (cActive == 0) {
                        string1View.setAlpha(0.5f);
                        string2View.setAlpha(1f);
                        cActive = 1;
                        amActive = bmActive = dmActive = emActive = eActive = fActive = gActive = 0;
                        //load chord3 sounds
                        if (cSound2 == 0) {
                            cSound2 = loadSound("c_2.ogg");
                            cSound3 = loadSound("c_3.ogg");
                            cSound5 = loadSound("c_5.ogg");
                        }
                    } else {
                        string1View.setAlpha(1f);
                        cActive = 0;
                    }
                    break;
                case R.id.dm:
                    // Dm dims both string 1 and string 2, and turning it off restores both.
                    if (dmActive == 0) {
                        dmActive = 1;
                        string1View.setAlpha(0.5f);
                        string2View.setAlpha(0.5f);
                        amActive = bmActive = emActive = cActive = eActive = fActive = gActive = 0;
                        //load chord4 sounds
                        if (dmSound4 == 0) {
                            dmSound4 = loadSound("dm_4.ogg");
                            dmSound5 = loadSound("dm_5.ogg");
                            dmSound6 = loadSound("dm_6.ogg");
                        }
                    } else {
                        string1View.setAlpha(1f);
                        string2View.setAlpha(1f);
                        dmActive = 0;
                    }
                    break;
                case R.id.e:
                    // E, Em, F and G show all strings at full opacity; turning them off leaves
                    // opacity as it is because it is already 1.
                    if (eActive == 0) {
                        string1View.setAlpha(1f);
                        string2View.setAlpha(1f);
                        eActive = 1;
                        amActive = bmActive = dmActive = emActive = cActive = fActive = gActive = 0;
                        //load chord5 sounds
                        if (eSound2 == 0) {
                            eSound2 = loadSound("e_2.ogg");
                            eSound3 = loadSound("e_3.ogg");
                            eSound4 = loadSound("e_4.ogg");
                        }
                    } else {
                        eActive = 0;
                    }
                    break;
                case R.id.em:
                    if (emActive == 0) {
                        string1View.setAlpha(1f);
                        string2View.setAlpha(1f);
                        emActive = 1;
                        amActive = bmActive = dmActive = cActive = eActive = fActive = gActive = 0;
                        //load chord6 sounds
                        if (emSound2 == 0) {
                            emSound2 = loadSound("em_2.ogg");
                            emSound3 = loadSound("em_3.ogg");
                        }
                    } else {
                        emActive = 0;
                    }
                    break;
                case R.id.f:
                    // F requests no samples, unlike the other chords.
                    if (fActive == 0) {
                        string1View.setAlpha(1f);
                        string2View.setAlpha(1f);
                        fActive = 1;
                        amActive = bmActive = dmActive = emActive = cActive = eActive = gActive = 0;
                    } else {
                        fActive = 0;
                    }
                    break;
                case R.id.g:
                    if (gActive == 0) {
                        string1View.setAlpha(1f);
                        string2View.setAlpha(1f);
                        gActive = 1;
                        amActive = bmActive = dmActive = emActive = cActive = eActive = fActive = 0;
                        //load chord8 sounds
                        if (gSound1 == 0) {
                            gSound1 = loadSound("g_1.ogg");
                            gSound2 = loadSound("g_2.ogg");
                            gSound6 = loadSound("g_6.ogg");
                        }
                    } else {
                        gActive = 0;
                    }
                    break;
            }
        }
    }

    /**
     * Opens an asset by path and hands its descriptor to SoundPool.load with priority 1, returning
     * the new sample ID, or -1 if the asset cannot be opened.
     */
    public int loadSound(String path) {
        // try-with-resources closes the descriptor as soon as load returns.
        try (AssetFileDescriptor afd = assets.openFd(path)) {
            return soundPool.load(afd, 1);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * First plays the string whose view received the event, then, for every action except
     * ACTION_DOWN, checks each pointer's Y against every string's band. Always returns false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking strips the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match whichever pointer caused them.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Holds the Y of each pointer by index for the sweep below.
        float[] yArray = new float[10];
        if (soundsReady == 1) {
            // Runs for every action delivered to a string view, choosing that string's sample from
            // the active chord flag and falling back to a base sample when no listed chord
            // matches.
            switch (view.getId()) {
                // String 6 has samples for Bm, Dm, F and G; Am, C, E and Em use the base
                // g4SharpSound.
                case R.id.string_6:
                    string6View.startAnimation(string6Animation);
                    if (bmActive == 1) {
                        soundPool.play(bmSound6, -1, -1, 1, 0, -1);
                    } else if (dmActive == 1) {
                        soundPool.play(dmSound6, -1, -1, 1, 0, -1);
                    } else if (fActive == 1) {
                        soundPool.play(0, -1, -1, 1, 0, -1);
                    } else if (gActive == 1) {
                        soundPool.play(gSound6, -1, -1, 1, 0, -1);
                    } else {
                        soundPool.play(g4SharpSound, -1, -1, 1, 0, -1);
                    }
                    break;
                case R.id.string_5:
                    // String 5 has samples for Am, Bm, Dm, C and F; every other case plays
                    // g4Sound.
                    string5View.startAnimation(string5Animation);
                    if (amActive == 1) {
                        soundPool.play(amSound5, -1, -1, 1, 0, -1);
                    } else if (bmActive == 1) {
                        soundPool.play(bmSound5, -1, -1, 1, 0, -1);
                    } else if (dmActive == 1) {
                        soundPool.play(dmSound5, -1, -1, 1, 0, -1);
                    } else if (cActive == 1) {
                        soundPool.play(cSound5, -1, -1, 1, 0, -1);
                    } else if (fActive == 1) {
                        soundPool.play(0, -1, -1, 1, 0, -1);
                    } else {
                        soundPool.play(g4Sound, -1, -1, 1, 0, -1);
                    }
                    break;
                case R.id.string_4:
                    string4View.startAnimation(string4Animation);
                    if (amActive == 1) {
                        soundPool.play(amSound4, -1, -1, 1, 0, -1);
                    } else if (bmActive == 1) {
                        soundPool.play(bmSound4, 1, -1, 1, 0, -1);
                    } else if (dmActive == 1) {
                        soundPool.play(dmSound4, -1, -1, 1, 0, -1);
                    } else if (eActive == 1) {
                        soundPool.play(eSound4, -1, -1, 1, 0, -1);
                    } else if (fActive == 1) {
                        soundPool.play(0, -1, -1, 1, 0, -1);
                    } else {
                        soundPool.play(g3SharpSound, -1, -1, 1, 0, -1);
                    }
                    break;
                case R.id.string_3:
                    // String 3 checks Am, Bm, Em, C, E and F in that order and otherwise plays
                    // g3Sound.
                    string3View.startAnimation(string3Animation);
                    if (amActive == 1) {
                        soundPool.play(amSound3, -1, -1, 1, 0, -1);
                    } else if (bmActive == 1) {
                        soundPool.play(bmSound3, -1, -1, 1, 0, -1);
                    } else if (emActive == 1) {
                        soundPool.play(emSound3, -1, -1, 1, 0, -1);
                    } else if (cActive == 1) {
                        soundPool.play(cSound3, -1, -1, 1, 0, -1);
                    } else if (eActive == 1) {
                        soundPool.play(eSound3, -1, -1, 1, 0, -1);
                    } else if (fActive == 1) {
                        soundPool.play(0, -1, -1, 1, 0, -1);
                    } else {
                        soundPool.play(g3Sound, -1, -1, 1, 0, -1);
                    }
                    break;
                case R.id.string_1:
                    // F and G are tested first; the third test also holds for E and Em, which
                    // therefore play g2Sound here, so only Am, Bm, Dm and C reach the fall-through
                    // below.
                    if (fActive == 1) {
                        string1View.startAnimation(string1Animation);
                        soundPool.play(0, -1, -1, 1, 0, -1);
                        break;
                    } else if (gActive == 1) {
                        string1View.startAnimation(string1Animation);
                        soundPool.play(gSound1, -1, 1, 1, 0, 1);
                        break;
                    } else if (amActive == 0 && bmActive == 0 && dmActive == 0 && cActive == 0) {
                        string1View.startAnimation(string1Animation);
                        soundPool.play(g2Sound, -1, -1, 1, 0, -1);
                        break;
                    }
                    // no sound for string 1 with this chord: the touch is handled as string 2
                case R.id.string_2:
                    // Reached by string 2 touches and by string 1 touches under Am, Bm, Dm or C:
                    // Bm and C play their string 2 samples, Am reaches the dmActive == 0 branch
                    // and plays g2SharpSound, and Dm plays nothing and starts no animation.
                    if (bmActive == 1) {
                        soundPool.play(bmSound2, -1, -1, 1, 0, -1);
                        string2View.startAnimation(string2Animation);
                    } else if (emActive == 1) {
                        soundPool.play(emSound2, 1, 1, 1, 0, 1);
                        string2View.startAnimation(string2Animation);
                    } else if (cActive == 1) {
                        soundPool.play(cSound2, 1, 1, 1, 0, 1);
                        string2View.startAnimation(string2Animation);
                    } else if (eActive == 1) {
                        soundPool.play(eSound2, 1, 1, 1, 0, 1);
                        string2View.startAnimation(string2Animation);
                    } else if (fActive == 1) {
                        soundPool.play(0, 1, 1, 1, 0, 1);
                        string2View.startAnimation(string2Animation);
                    } else if (gActive == 1) {
                        soundPool.play(gSound2, 1, 1, 1, 0, 1);
                        string2View.startAnimation(string2Animation);
                    } else if (dmActive == 0) {
                        soundPool.play(g2SharpSound, -1, -1, 1, 0, -1);
                        string2View.startAnimation(string2Animation);
                    }
                    break;
            }
            // The second stage runs after any view-specific sound, including for the body layout,
            // and skips only ACTION_DOWN.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Clearing the flag lets pointer 0 be checked again on the following events.
                    secondPointerDown = 0;
                    // the pointers are still checked after a pointer goes up
                default:
                    // Only indices 0 and 1 are checked below; further pointers are stored in
                    // yArray but play nothing.
                    int count = event.getPointerCount();
                    for (int s = 0; s < count; s++) {
                        // getY(s) is relative to the view this listener was called for, while a
                        // string view's getY() is its position in its parent, so the two line up
                        // when the event comes from that parent layout.
                        yArray[s] = event.getY(s);
                        // Pointer 0 is checked only while no second pointer has been seen since
                        // the last pointer went up.
                        if (s == 0 && secondPointerDown == 0) {
                            // A string's band runs from 30 above its Y to 100 below it: with a
                            // string at 200, Y from 170 to 300 hits it. The held flag must be 0,
                            // so entering a band plays once until the pointer leaves.
                            if ((yArray[s] >= (string1View.getY() - 30)) & (yArray[s] <= (string1View.getY() + 100)) & string1Held == 0) {
                                if (fActive == 1) {
                                    string1View.startAnimation(string1Animation);
                                    soundPool.play(0, -1, -1, 1, 0, -1);
                                } else if (gActive == 1) {
                                    string1View.startAnimation(string1Animation);
                                    soundPool.play(gSound1, -1, -1, 1, 0, -1);
                                } else if (amActive == 0 && bmActive == 0 && dmActive == 0 && cActive == 0) {
                                    string1View.startAnimation(string1Animation);
                                    soundPool.play(g2Sound, -1, -1, 1, 0, -1);
                                }
                                // The flag is set even when no sample plays, such as string 1
                                // under Am, so the band still counts as entered.
                                string1Held = 1;
                            }
                            if ((yArray[s] >= (string2View.getY() - 30)) & (yArray[s] <= (string2View.getY() + 100)) & string2Held == 0) {
                                if (bmActive == 1) {
                                    soundPool.play(bmSound2, -1, -1, 1, 0, -1);
                                    string2View.startAnimation(string2Animation);
                                } else if (emActive == 1) {
                                    soundPool.play(emSound2, -1, -1, 1, 0, -1);
                                    string2View.startAnimation(string2Animation);
                                } else if (cActive == 1) {
                                    soundPool.play(cSound2, -1, -1, 1, 0, -1);
                                    string2View.startAnimation(string2Animation);
                                } else if (eActive == 1) {
                                    soundPool.play(eSound2, -1, -1, 1, 0, -1);
                                    string2View.startAnimation(string2Animation);
                                } else if (fActive == 1) {
                                    soundPool.play(0, -1, -1, 1, 0, -1);
                                    string2View.startAnimation(string2Animation);
                                } else if (gActive == 1) {
                                    soundPool.play(gSound2, -1, -1, 1, 0, -1);
                                    string2View.startAnimation(string2Animation);
                                } else if (dmActive == 0) {
                                    soundPool.play(g2SharpSound, -1, -1, 1, 0, -1);
                                    string2View.startAnimation(string2Animation);
                                }
                                string2Held = 1;
                            }
                            // Strings 3 to 6 pick samples with the same chord order as the first
                            // switch, and each sets its own held flag.
                            if ((yArray[s] >= (string3View.getY() - 30)) & (yArray[s] <= (string3View.getY() + 100)) & string3Held == 0) {
                                string3View.startAnimation(string3Animation);
                                if (amActive == 1) {
                                    soundPool.play(amSound3, -1, -1, 1, 0, -1);
                                } else if (bmActive == 1) {
                                    soundPool.play(bmSound3, -1, -1, 1, 0, -1);
                                } else if (emActive == 1) {
                                    soundPool.play(emSound3, -1, -1, 1, 0, -1);
                                } else if (cActive == 1) {
                                    soundPool.play(cSound3, -1, -1, 1, 0, -1);
                                } else if (eActive == 1) {
                                    soundPool.play(eSound3, -1, -1, 1, 0, -1);
                                } else if (fActive == 1) {
                                    soundPool.play(0, -1, -1, 1, 0, -1);
                                } else {
                                    soundPool.play(g3Sound, -1, -1, 1, 0, -1);
                                }
                                string3Held = 1;
                            }
                            if ((yArray[s] >= (string4View.getY() - 30)) & (yArray[s] <= (string4View.getY() + 100)) & string4Held == 0) {
                                string4View.startAnimation(string4Animation);
                                if (amActive == 1) {
                                    soundPool.play(amSound4, -1, -1, 1, 0, -1);
                                } else if (bmActive == 1) {
                                    soundPool.play(bmSound4, -1, -1, 1, 0, -1);
                                } else if (dmActive == 1) {
                                    soundPool.play(dmSound4, -1, -1, 1, 0, -1);
                                } else if (eActive == 1) {
                                    soundPool.play(eSound4, -1, -1, 1, 0, -1);
                                } else if (fActive == 1) {
                                    soundPool.play(0, -1, -1, 1, 0, -1);
                                } else {
                                    soundPool.play(g3SharpSound, -1, -1, 1, 0, -1);
                                }
                                string4Held = 1;
                            }
                            if ((yArray[s] >= (string5View.getY() - 30)) & (yArray[s] <= (string5View.getY() + 100)) & string5Held == 0) {
                                string5View.startAnimation(string5Animation);
                                if (amActive == 1) {
                                    soundPool.play(amSound5, -1, -1, 1, 0, -1);
                                } else if (bmActive == 1) {
                                    soundPool.play(bmSound5, -1, -1, 1, 0, -1);
                                } else if (dmActive == 1) {
                                    soundPool.play(dmSound5, -1, -1, 1, 0, -1);
                                } else if (cActive == 1) {
                                    soundPool.play(cSound5, -1, -1, 1, 0, -1);
                                } else if (fActive == 1) {
                                    soundPool.play(0, -1, -1, 1, 0, -1);
                                } else {
                                    soundPool.play(g4Sound, -1, -1, 1, 0, -1);
                                }
                                string5Held = 1;
                            }
                            if ((yArray[s] >= (string6View.getY() - 30)) & (yArray[s] <= (string6View.getY() + 100)) & string6Held == 0) {
                                string6View.startAnimation(string6Animation);
                                if (bmActive == 1) {
                                    soundPool.play(bmSound6, -1, -1, 1, 0, -1);
                                } else if (dmActive == 1) {
                                    soundPool.play(dmSound6, -1, -1, 1, 0, -1);
                                } else if (fActive == 1) {
                                    soundPool.play(0, -1, -1, 1, 0, -1);
                                } else if (gActive == 1) {
                                    soundPool.play(gSound6, -1, -1, 1, 0, -1);
                                } else {
                                    soundPool.play(g4SharpSound, -1, -1, 1, 0, -1);
                                }
                                string6Held = 1;
                            }
                            // A flag is cleared when the string was held and the pointer is above
                            // its band, or whenever the pointer is below the band; example with
                            // the string at 200: Y 150 clears a held flag, Y 320 clears it in any
                            // case.
                            if (((string1Held == 1) & (yArray[s] < (string1View.getY() - 30))) || (yArray[s] > (string1View.getY() + 100))) {
                                string1Held = 0;
                            }
                            if (((string2Held == 1) & (yArray[s] < (string2View.getY() - 30))) || (yArray[s] > (string2View.getY() + 100))) {
                                string2Held = 0;
                            }
                            if (((string3Held == 1) & (yArray[s] < (string3View.getY() - 30))) || (yArray[s] > (string3View.getY() + 100))) {
                                string3Held = 0;
                            }
                            if (((string4Held == 1) & (yArray[s] < (string4View.getY() - 30))) || (yArray[s] > (string4View.getY() + 100))) {
                                string4Held = 0;
                            }
                            if (((string5Held == 1) & (yArray[s] < (string5View.getY() - 30))) || (yArray[s] > (string5View.getY() + 100))) {
                                string5Held = 0;
                            }
                            if (((string6Held == 1) & (yArray[s] < (string6View.getY() - 30))) || (yArray[s] > (string6View.getY() + 100))) {
                                string6Held = 0;
                            }
                        }
                        // Pointer 1 is always checked with the same band and held rules as pointer
                        // 0, sharing the same held flags, so two fingers in one band play it once.
                        if (s == 1) {
                            // Setting this here makes later events skip pointer 0 until an
                            // ACTION_POINTER_UP resets it.
                            secondPointerDown = 1;
                            if ((yArray[s] >= (string1View.getY() - 30)) & (yArray[s] <= (string1View.getY() + 100)) & string1Held == 0) {
                                if (fActive == 1) {
                                    string1View.startAnimation(string1Animation);
                                    soundPool.play(0, -1, -1, 1, 0, -1);
                                } else if (gActive == 1) {
                                    string1View.startAnimation(string1Animation);
                                    soundPool.play(gSound1, -1, -1, 1, 0, -1);
                                } else if (amActive == 0 && bmActive == 0 && dmActive == 0 && cActive == 0) {
                                    string1View.startAnimation(string1Animation);
                                    soundPool.play(g2Sound, 1, 1, 1, 0, -1);
                                }
                                string1Held = 1;
                            }
                            if ((yArray[s] >= (string2View.getY() - 30)) & (yArray[s] <= (string2View.getY() + 100)) & string2Held == 0) {
                                if (bmActive == 1) {
                                    soundPool.play(bmSound2, -1, -1, 1, 0, -1);
                                    string2View.startAnimation(string2Animation);
                                } else if (emActive == 1) {
                                    soundPool.play(emSound2, -1, -1, 1, 0, -1);
                                    string2View.startAnimation(string2Animation);
                                } else if (cActive == 1) {
                                    soundPool.play(cSound2, -1, -1, 1, 0, -1);
                                    string2View.startAnimation(string2Animation);
                                } else if (eActive == 1) {
                                    soundPool.play(eSound2, -1, -1, 1, 0, -1);
                                    string2View.startAnimation(string2Animation);
                                } else if (fActive == 1) {
                                    soundPool.play(0, -1, -1, 1, 0, -1);
                                    string2View.startAnimation(string2Animation);
                                } else if (gActive == 1) {
                                    soundPool.play(gSound2, -1, -1, 1, 0, -1);
                                    string2View.startAnimation(string2Animation);
                                } else if (dmActive == 0) {
                                    soundPool.play(g2SharpSound, -1, -1, 1, 0, -1);
                                    string2View.startAnimation(string2Animation);
                                }
                                string2Held = 1;
                            }
                            if ((yArray[s] >= (string3View.getY() - 30)) & (yArray[s] <= (string3View.getY() + 100)) & string3Held == 0) {
                                string3View.startAnimation(string3Animation);
                                if (amActive == 1) {
                                    soundPool.play(amSound3, -1, -1, 1, 0, -1);
                                } else if (bmActive == 1) {
                                    soundPool.play(bmSound3, -1, -1, 1, 0, -1);
                                } else if (emActive == 1) {
                                    soundPool.play(emSound3, -1, -1, 1, 0, -1);
                                } else if (cActive == 1) {
                                    soundPool.play(cSound3, -1, -1, 1, 0, -1);
                                } else if (eActive == 1) {
                                    soundPool.play(eSound3, -1, -1, 1, 0, -1);
                                } else if (fActive == 1) {
                                    soundPool.play(0, -1, -1, 1, 0, -1);
                                } else {
                                    soundPool.play(g3Sound, -1, -1, 1, 0, -1);
                                }
                                string3Held = 1;
                            }
                            if ((yArray[s] >= (string4View.getY() - 30)) & (yArray[s] <= (string4View.getY() + 100)) & string4Held == 0) {
                                string4View.startAnimation(string4Animation);
                                if (amActive == 1) {
                                    soundPool.play(amSound4, -1, -1, 1, 0, -1);
                                } else if (bmActive == 1) {
                                    soundPool.play(bmSound4, -1, -1, 1, 0, -1);
                                } else if (dmActive == 1) {
                                    soundPool.play(dmSound4, -1, -1, 1, 0, -1);
                                } else if (eActive == 1) {
                                    soundPool.play(eSound4, -1, -1, 1, 0, -1);
                                } else if (fActive == 1) {
                                    soundPool.play(0, -1, -1, 1, 0, -1);
                                } else {
                                    soundPool.play(g3SharpSound, -1, -1, 1, 0, -1);
                                }
                                string4Held = 1;
                            }
                            if ((yArray[s] >= (string5View.getY() - 30)) & (yArray[s] <= (string5View.getY() + 100)) & string5Held == 0) {
                                string5View.startAnimation(string5Animation);
                                if (amActive == 1) {
                                    soundPool.play(amSound5, -1, -1, 1, 0, -1);
                                } else if (bmActive == 1) {
                                    soundPool.play(bmSound5, -1, -1, 1, 0, -1);
                                } else if (dmActive == 1) {
                                    soundPool.play(dmSound5, -1, -1, 1, 0, -1);
                                } else if (cActive == 1) {
                                    soundPool.play(cSound5, -1, -1, 1, 0, -1);
                                } else if (fActive == 1) {
                                    soundPool.play(0, -1, -1, 1, 0, -1);
                                } else {
                                    soundPool.play(g4Sound, -1, -1, 1, 0, -1);
                                }
                                string5Held = 1;
                            }
                            if ((yArray[s] >= (string6View.getY() - 30)) & (yArray[s] <= (string6View.getY() + 100)) & string6Held == 0) {
                                string6View.startAnimation(string6Animation);
                                if (bmActive == 1) {
                                    soundPool.play(bmSound6, -1, -1, 1, 0, -1);
                                } else if (dmActive == 1) {
                                    soundPool.play(dmSound6, -1, -1, 1, 0, -1);
                                } else if (fActive == 1) {
                                    soundPool.play(0, -1, -1, 1, 0, -1);
                                } else if (gActive == 1) {
                                    soundPool.play(gSound6, -1, -1, 1, 0, -1);
                                } else {
                                    soundPool.play(g4SharpSound, -1, -1, 1, 0, -1);
                                }
                                string6Held = 1;
                            }
                            // Pointer 1 clears held flags by the same rules, so one finger leaving
                            // a band can clear a string the other finger still rests on.
                            if (((string1Held == 1) & (yArray[s] < (string1View.getY() - 30))) || (yArray[s] > (string1View.getY() + 100))) {
                                string1Held = 0;
                            }
                            if (((string2Held == 1) & (yArray[s] < (string2View.getY() - 30))) || (yArray[s] > (string2View.getY() + 100))) {
                                string2Held = 0;
                            }
                            if (((string3Held == 1) & (yArray[s] < (string3View.getY() - 30))) || (yArray[s] > (string3View.getY() + 100))) {
                                string3Held = 0;
                            }
                            if (((string4Held == 1) & (yArray[s] < (string4View.getY() - 30))) || (yArray[s] > (string4View.getY() + 100))) {
                                string4Held = 0;
                            }
                            if (((string5Held == 1) & (yArray[s] < (string5View.getY() - 30))) || (yArray[s] > (string5View.getY() + 100))) {
                                string5Held = 0;
                            }
                            if (((string6Held == 1) & (yArray[s] < (string6View.getY() - 30))) || (yArray[s] > (string6View.getY() + 100))) {
                                string6Held = 0;
                            }
                        }
                    }
                    break;
            }
        }
        // Returning false leaves the event unconsumed by this listener, so the view's own touch
        // handling still runs.
        return false;
    }
}
