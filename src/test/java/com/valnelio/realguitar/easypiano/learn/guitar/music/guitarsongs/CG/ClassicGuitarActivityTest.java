/*
 * Robolectric tests of the classic guitar screen, each on a freshly set-up screen. The tests idle
 * the main looper through waitSeconds so the timed sound loading runs. They then pluck or strum
 * through the shared Screens helpers, which report the sound ids the SoundPool shadow saw played,
 * and compare these with this screen's sound fields. Checks that go the same on all three guitar
 * screens are handed to Screens along with this screen's views and fields.
 */
package com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.CG;

import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.assertAFailedStartIsShownAndFreesTheRecorder;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.assertAStopAtOnceFailsWithoutACrash;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.assertAnAfternoonRecordingIsNamedByItsHour;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.assertLoadingLeavesNoSoundFileOpen;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.assertTheAmButtonIsResizedOnANarrowScreen;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.assertButtonsShowTheirWords;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.assertLeavingSavesTheRecording;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.assertOpens;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.assertRecords;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.pluck;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.strum;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.waitSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The runner gives each test a simulated Android in the JVM, with shadows that record what was
 * played and recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassicGuitarActivityTest {
    /**
     * Kept beside the activity for the leaving tests, which drive it through pause, stop and
     * destroy.
     */
    private ActivityController<ClassicGuitarActivity> screen;
    private ClassicGuitarActivity classic;

    @Before
    public void open() {
        // setup takes the screen through create, start and resume to visible, so no state carries
        // over between tests.
        screen = Robolectric.buildActivity(ClassicGuitarActivity.class).setup();
        classic = screen.get();
    }

    /**
     * Open-string ids in string order 1 to 6, the order a top-to-bottom strum plays them; read at
     * each call, so the values are the ones loading has set.
     */
    private List<Integer> openStrings() {
        return Arrays.asList(classic.g2Sound, classic.g2SharpSound, classic.g3Sound, classic.g3SharpSound, classic.g4Sound, classic.g4SharpSound);
    }

    /**
     * Clicks the view with that layout id, so the chord button's own click listener runs.
     */
    private void tapChord(int id) {
        classic.findViewById(id).performClick();
    }

    @Test
    public void opensCoveredThenReadyOnceTheOpenStringsLoad() {
        assertOpens(classic, classic.loadingLayout, classic.string5View, classic.string6View, this::openStrings);
        assertEquals(1, classic.soundsReady);
    }

    @Test
    public void touchingAStringPlaysItsSound() {
        // Two seconds let the loading timer and the load reports run; before that, touches play
        // nothing.
        waitSeconds(2);
        assertEquals(Arrays.asList(classic.g3Sound), pluck(classic, classic.soundPool, classic.string3View, 50));
        assertNotNull(classic.string3View.getAnimation());
    }

    @Test
    public void aChordIsPickedPlayedAndDropped() {
        waitSeconds(2);
        tapChord(R.id.am);
        // A further second for the chord's own sounds to load.
        waitSeconds(1);
        assertEquals(1, classic.amActive);
        assertEquals(.5f, classic.string1View.getAlpha(), 0);
        // loadedSoundCount reaches 9 once Am has loaded.
        assertEquals(9, classic.loadedSoundCount);
        // With Am picked, string 3 plays Am's sound for it instead of its open one.
        assertEquals(Arrays.asList(classic.amSound3), pluck(classic, classic.soundPool, classic.string3View, 50));

        // Picking another chord drops Am; tapping that chord again drops it too, leaving none, so
        // string 1 is back to full alpha and string 3 plays its open sound.
        tapChord(R.id.bm);
        assertEquals(0, classic.amActive);
        tapChord(R.id.bm);
        assertEquals(0, classic.bmActive);
        assertEquals(1f, classic.string1View.getAlpha(), 0);
        assertEquals(Arrays.asList(classic.g3Sound), pluck(classic, classic.soundPool, classic.string3View, 50));
    }

    @Test
    public void strummingPlaysEachStringOnce() {
        waitSeconds(2);
        assertEquals(openStrings(), strum(classic, classic.soundPool, 50, 1));
    }

    @Test
    public void strummingWithASecondFingerPlaysEachStringOnce() {
        waitSeconds(2);
        // The first finger stays at the top while the second slides; only the slide plays, still
        // once per string.
        assertEquals(openStrings(), strum(classic, classic.soundPool, 50, 2));
    }

    @Test
    public void recordsWithTheElapsedTimeShown() {
        // Suppliers are passed because the recorder field is read only after the record button's
        // click.
        assertRecords(classic, classic.recordButton, classic.recordTimerView, () -> classic.recorder);
    }

    @Test
    public void theButtonsShowTheirWordsAndATapOnOneReachesIt() {
        assertButtonsShowTheirWords(classic, classic.string1View, classic.recordButton, () -> classic.dmActive);
    }

    @Test
    public void leavingWhileRecordingSavesTheRecordingAndFreesTheSounds() {
        assertLeavingSavesTheRecording(screen, classic.recordButton, classic.recordTimerView, () -> classic.recorder, classic.soundPool);
    }

    @Test
    public void aRecordingThatCannotStartIsShownAndFreesTheRecorder() throws IOException {
        assertAFailedStartIsShownAndFreesTheRecorder(classic.recordButton, classic.recordTimerView, () -> classic.recorder);
    }

    @Test
    public void stoppingAtOnceAfterStartingFailsWithoutACrash() {
        assertAStopAtOnceFailsWithoutACrash(screen, classic.recordButton, classic.recordTimerView, () -> classic.recorder);
    }

    @Test
    public void anAfternoonRecordingIsNamedByItsHour() {
        assertAnAfternoonRecordingIsNamedByItsHour(classic.recordButton, () -> classic.recorder);
    }

    @Test
    public void loadingTheSoundsLeavesNoFileOpen() {
        assertLoadingLeavesNoSoundFileOpen(classic, () -> classic.loadedSoundCount);
    }

    @Test
    public void onANarrowScreenTheAmButtonIsResized() {
        assertTheAmButtonIsResizedOnANarrowScreen(classic);
    }

    @Test
    public void nothingPlaysNorIsPickedBeforeTheSoundsAreReady() {
        // No wait here: before the sounds are ready, a pluck, a strum and a chord tap all do
        // nothing.
        assertEquals(Collections.emptyList(), pluck(classic, classic.soundPool, classic.string3View, 50));
        assertEquals(Collections.emptyList(), strum(classic, classic.soundPool, 50, 1));
        tapChord(R.id.am);
        assertEquals(0, classic.amActive);
    }

    @Test
    public void mutedStringsFallThroughToString2OrStaySilent() {
        waitSeconds(2);
        tapChord(R.id.am);
        // With Am, string 1 is muted: a pluck on it plays string 2's open sound and animates
        // string 2.
        assertEquals(Arrays.asList(classic.g2SharpSound), pluck(classic, classic.soundPool, classic.string1View, 50));
        assertNotNull(classic.string2View.getAnimation());

        tapChord(R.id.dm);
        waitSeconds(1);
        // Dm dims string 2 as well; plucks on strings 1 and 2 play nothing, and a strum plays open
        // string 3 then Dm's sounds for strings 4 to 6.
        assertEquals(.5f, classic.string2View.getAlpha(), 0);
        assertEquals(Collections.emptyList(), pluck(classic, classic.soundPool, classic.string1View, 50));
        assertEquals(Collections.emptyList(), pluck(classic, classic.soundPool, classic.string2View, 50));
        assertEquals(Arrays.asList(classic.g3Sound, classic.dmSound4, classic.dmSound5, classic.dmSound6),
                strum(classic, classic.soundPool, 50, 1));
    }

    @Test
    public void aSoundThatIsNotInTheAssetsIsNotLoaded() {
        waitSeconds(2);
        // loadSound gives -1 for an asset that isn't there, and the failed load leaves the loaded
        // sounds playing.
        assertEquals(-1, classic.loadSound("missing.ogg"));
        assertEquals(Arrays.asList(classic.g3Sound), pluck(classic, classic.soundPool, classic.string3View, 50));
    }
}
