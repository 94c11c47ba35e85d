package com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioPlaybackConfiguration;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Environment;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.IntSupplier;
import java.util.function.Supplier;
import java.util.stream.Collectors;

// What the tests do to a screen as a player would (wait, touch strings, slide across them), and the
// opening and recording, which go the same way on each screen.
public final class Screens {
    /** The eight chord buttons, in the menu's order. */
    private static final int[] CHORDS = {R.id.am, R.id.bm, R.id.c, R.id.dm, R.id.e, R.id.em, R.id.f, R.id.g};

    /**
     * Static helpers only, so this class is never instantiated.
     */
    private Screens() {
    }

    /** Runs the main looper for the given seconds: the 2 s sound-loading timer, the load reports, the recording timer. */
    public static void waitSeconds(int seconds) {
        // This moves Robolectric's clock forward and runs everything on the main looper that comes
        // due in that time.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** The sound ids played so far, in order, as Robolectric's SoundPool shadow recorded them. */
    private static List<Integer> played(SoundPool pool) {
        // playedSounds is a private field of the shadow, read by reflection. This helper depends
        // on that field's name.
        List<ShadowSoundPool.Playback> playbacks = ReflectionHelpers.getField(Shadow.extract(pool), "playedSounds");
        return playbacks.stream().map(playback -> playback.soundId).collect(Collectors.toList());
    }

    /** The sound ids played after the first `before` ones. */
    private static List<Integer> playedSince(SoundPool pool, int before) {
        List<Integer> all = played(pool);
        // This is a view of the list, not a copy. before must not exceed the number played.
        return all.subList(before, all.size());
    }

    /** A finger put down on the middle of the string's height, x pixels from the left, then lifted: the sounds it played going down. */
    public static List<Integer> pluck(Activity activity, SoundPool pool, View string, float x) {
        int[] at = new int[2];
        string.getLocationInWindow(at);
        // The finger lands at the string's vertical middle in window coordinates, whatever the
        // string's height.
        float y = at[1] + string.getHeight() / 2f;
        int before = played(pool).size();
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        // Sounds are counted between down and up, so anything played on lifting is left out.
        List<Integer> down = playedSince(pool, before);
        touch(activity, MotionEvent.ACTION_UP, x, y);
        return down;
    }

    /** Fingers slid from the top of the screen to its bottom at x, then lifted: the sounds they played sliding.
     *  With two, the first stays at the top while the second slides. */
    public static List<Integer> strum(Activity activity, SoundPool pool, float x, int fingers) {
        View root = activity.findViewById(R.id.Guitar_layout);
        int[] at = new int[2];
        root.getLocationInWindow(at);
        // The slide stays inside the layout: from 2 px below its top to 1 px above its bottom. For
        // example, at y 0 with height 720, moves go to 2, 12, … 712, which is 72 moves.
        int top = at[1] + 2, bottom = at[1] + root.getHeight() - 1, before = played(pool).size();
        touch(activity, MotionEvent.ACTION_DOWN, x, top);
        if (fingers == 2)
            touch(activity, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, top, top);
        for (int y = top; y < bottom; y += 10) {
            if (fingers == 2)
                touch(activity, MotionEvent.ACTION_MOVE, x, top, y);
            else
                touch(activity, MotionEvent.ACTION_MOVE, x, y);
        }
        // Sounds are read before any finger lifts, so lifting cannot add to them.
        List<Integer> slid = playedSince(pool, before);
        if (fingers == 2)
            touch(activity, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, top, bottom);
        touch(activity, MotionEvent.ACTION_UP, x, fingers == 2 ? top : bottom);
        return slid;
    }

    /** Opening: landscape, no action bar, strings stacked and the screen covered, then uncovered once
     *  the six open-string sounds have loaded, each with its own id. */
    public static void assertOpens(AppCompatActivity activity, View cover, View string5, View string6, Supplier<List<Integer>> openStrings) {
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(string6.getY() > string5.getY());
        assertEquals(View.VISIBLE, cover.getVisibility());

        waitSeconds(2);

        assertEquals(View.GONE, cover.getVisibility());
        // There must be six distinct ids, with none left at 0, the int default of a field never
        // given a loaded sound.
        assertEquals(6, new HashSet<>(openStrings.get()).size());
        assertFalse(openStrings.get().contains(0));
    }

    /** Recording, the same on each screen: start, the elapsed time counting, stop. */
    public static void assertRecords(Activity activity, ImageView button, TextView timer, Supplier<MediaRecorder> recorder) {
        button.performClick();
        ShadowMediaRecorder microphone = shadowOf(recorder.get());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, microphone.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, microphone.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.MPEG_4, microphone.getOutputFormat());
        assertEquals(MediaRecorder.AudioEncoder.AAC, microphone.getAudioEncoder());
        File output = new File(microphone.getOutputPath());
        assertEquals("Real Guitar", output.getParentFile().getName());
        assertTrue(output.getParentFile().isDirectory());
        // The 14 digits read as yyyyMMddHHmmss. The afternoon test cuts the hour out of them by
        // position.
        assertTrue(output.getName(), output.getName().matches("Real Guitar_\\d{14}\\.m4a"));
        assertEquals("Recording Started", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.img__recordi_starte, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, timer.getVisibility());

        // The start tick only arms the marker, so after 3 s of one-second ticks the text shows
        // "00:03".
        waitSeconds(3);
        assertEquals("00:03", timer.getText().toString());

        button.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, microphone.getState());
        assertEquals("Recording Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_recording_stopped, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, timer.getVisibility());
        // The reset to "00:00" is checked after two more seconds, not at the moment of the stop.
        waitSeconds(2);
        assertEquals("00:00", timer.getText().toString());
    }

    /** Leaving the screen while recording: the recording stopped and saved, its timer stopped, the sounds freed. */
    public static void assertLeavingSavesTheRecording(ActivityController<?> screen, ImageView button, TextView timer, Supplier<MediaRecorder> recorder, SoundPool pool) {
        button.performClick();
        waitSeconds(2);
        ShadowMediaRecorder microphone = shadowOf(recorder.get());
        String shown = timer.getText().toString();

        // The full teardown runs while recording, and it alone must release the recorder.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, microphone.getState());
        waitSeconds(2);
        // The text must not change after destroy, which shows the timer stopped with the screen.
        assertEquals(shown, timer.getText().toString());
        // mState is a private field of SoundPool, read by reflection. A released state shows the
        // screen freed its pool.
        assertEquals(AudioPlaybackConfiguration.PLAYER_STATE_RELEASED, (int) ReflectionHelpers.getField(pool, "mState"));
    }

    /** A recording that can't start, here as a file stands where the recordings' folder should be: the player
     *  is told, the recorder is freed, and once the folder can be made a tap records. */
    public static void assertAFailedStartIsShownAndFreesTheRecorder(ImageView button, TextView timer, Supplier<MediaRecorder> recorder) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Real Guitar");
        // A plain file where the folder goes makes creating the folder fail. It must be newly
        // made, or the test proves nothing.
        assertTrue(folder.createNewFile());
        button.performClick();
        assertEquals("Recording Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder.get()).getState());
        assertEquals(View.GONE, timer.getVisibility());

        // Once the file is gone the folder can be made, so a failed start must not leave the
        // button stuck.
        assertTrue(folder.delete());
        button.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder.get()).getState());
    }

    /** A stop, or leaving the screen, at once after a start, before any sound has come in: the recorder fails to
     *  stop, the player is told and the recorder is freed, with no crash. */
    public static void assertAStopAtOnceFailsWithoutACrash(ActivityController<?> screen, ImageView button, TextView timer, Supplier<MediaRecorder> recorder) {
        button.performClick();
        // No looper time passes between the taps, so the stop comes before any sound has come in.
        button.performClick();
        assertEquals("Recording Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder.get()).getState());
        assertEquals(R.drawable.ic_recording_stopped, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, timer.getVisibility());

        // A start followed at once by teardown must also release the recorder without a crash.
        button.performClick();
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder.get()).getState());
    }

    /** A recording started in the afternoon is named by the hour of the 24-hour clock, so that it takes no
     *  name of one started twelve hours before. */
    public static void assertAnAfternoonRecordingIsNamedByItsHour(ImageView button, Supplier<MediaRecorder> recorder) {
        TimeZone zone = TimeZone.getDefault();
        // The zone offset puts the local hour at 18 and is kept between -12 and +11 hours. For
        // example, at UTC hour 10 the offset is +8. At UTC hour 2, 16 becomes -8, giving 18 the
        // day before.
        int utcHour = (int) (System.currentTimeMillis() / 3_600_000 % 24), offset = (18 - utcHour + 24) % 24;
        TimeZone.setDefault(new SimpleTimeZone((offset > 11 ? offset - 24 : offset) * 3_600_000, "afternoon"));
        try {
            // The hour is read both before and after the tap, so a tap that crosses an hour
            // boundary still passes.
            String before = new SimpleDateFormat("HH").format(new Date());
            button.performClick();
            String after = new SimpleDateFormat("HH").format(new Date());
            // This takes characters 20 to 22 of the name, the HH after "Real Guitar_" and the
            // date.
            String hour = new File(shadowOf(recorder.get()).getOutputPath()).getName().substring("Real Guitar_yyyyMMdd".length(), "Real Guitar_yyyyMMddHH".length());
            assertTrue(hour, hour.equals(before) || hour.equals(after));
        } finally {
            // The default zone is JVM-wide, so it is restored even on failure, or it would leak
            // into later tests.
            TimeZone.setDefault(zone);
        }
    }

    /** Loading sounds, at opening and on picking each chord, leaves none of their asset files open. Robolectric's
     *  asset manager keeps a descriptor of its own for each one opened, so each load may add that one, not two. */
    public static void assertLoadingLeavesNoSoundFileOpen(Activity activity, IntSupplier loaded) {
        // /proc/self/fd lists this process's open descriptors, so this check needs a system with
        // /proc, such as Linux.
        int open = new File("/proc/self/fd").list().length;
        waitSeconds(2);
        for (int chord : CHORDS) {
            activity.findViewById(chord).performClick();
            waitSeconds(1);
        }
        int added = new File("/proc/self/fd").list().length - open;
        // Each load may leave at most the asset manager's own descriptor, so more descriptors than
        // loads means a file left open.
        assertTrue(added + " descriptors added by " + loaded.getAsInt() + " loads", added <= loaded.getAsInt());
    }

    /** On a screen under 870 pixels wide, as the tests' is, the Am button takes the size that the screen's density gives. */
    public static void assertTheAmButtonIsResizedOnANarrowScreen(Activity activity) {
        int densityDpi = activity.getResources().getDisplayMetrics().densityDpi;
        assertTrue(activity.getResources().getDisplayMetrics().widthPixels < 870);
        View am = activity.findViewById(R.id.am);
        // For example, at 160 dpi the button is (int) 66.46 = 66 wide and (int) 41.14 = 41 high.
        assertEquals((int) (densityDpi / 6.5 * 2.7), am.getWidth());
        assertEquals((int) (densityDpi / 10.5 * 2.7), am.getHeight());
    }

    /** The chord buttons and the record button each show their word over them, the chords in a colour apart
     *  from the strings', and a tap on a word reaches its button: here Dm is picked. */
    public static void assertButtonsShowTheirWords(Activity activity, ImageView string, ImageView record, IntSupplier dmPicked) {
        waitSeconds(2);
        ViewGroup root = activity.findViewById(R.id.Guitar_layout);
        String[] words = {"Am", "Bm", "C", "Dm", "E", "Em", "F", "G"};
        for (int i = 0; i < CHORDS.length; i++)
            assertEquals(words[i], wordOver(root, activity.findViewById(CHORDS[i])).getText().toString());
        assertEquals("REC", wordOver(root, record).getText().toString());
        ImageView am = activity.findViewById(R.id.am);
        // Both drawables must be GradientDrawables, or the casts throw.
        assertNotEquals(((GradientDrawable) string.getDrawable()).getColor().getDefaultColor(),
                ((GradientDrawable) am.getDrawable()).getColor().getDefaultColor());

        int[] at = new int[2];
        TextView dm = wordOver(root, activity.findViewById(R.id.dm));
        dm.getLocationInWindow(at);
        // The tap goes at the word's centre, so it must pass through the text to the button
        // beneath.
        float x = at[0] + dm.getWidth() / 2f, y = at[1] + dm.getHeight() / 2f;
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
        waitSeconds(1);
        assertEquals(1, dmPicked.getAsInt());
    }

    /** The text drawn over the button, in its bounds. */
    private static TextView wordOver(ViewGroup root, View button) {
        // Only later children are searched, since a word drawn over the button comes after it. A
        // match needs exactly the same bounds.
        for (int i = root.indexOfChild(button) + 1; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && child.getLeft() == button.getLeft() && child.getTop() == button.getTop()
                    && child.getRight() == button.getRight() && child.getBottom() == button.getBottom())
                return (TextView) child;
        }
        throw new AssertionError("no word over " + button);
    }

    /** A touch event with a finger at each y, all at x, dispatched to the window. */
    private static void touch(Activity activity, int action, float x, float... ys) {
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[ys.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[ys.length];
        for (int i = 0; i < ys.length; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indices, which the pointer index shifted into the actions in
            // strum relies on.
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = x;
            at[i].y = ys[i];
        }
        long now = SystemClock.uptimeMillis();
        // Meta and button states are 0, precision is 1, and there is no device id, edge flags or
        // flags. Only the source marks it as a touchscreen.
        MotionEvent event = MotionEvent.obtain(now, now, action, ys.length, fingers, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        // The event goes through the whole view tree from the top, as a real touch would.
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool, so it must not be used after this.
        event.recycle();
    }
}
