/*
 * Robolectric tests of the G_Activity screen, each on a freshly set-up screen. They drive it
 * through the shared Screens helpers and compare the sound ids the SoundPool shadow saw played
 * with this screen's fields. Beside the checks shared with the other guitar screens, the tests
 * cover picking and dropping a chord, and strings that a chord mutes.
 */
package com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.GS;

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

@RunWith(RobolectricTestRunner.class)
public class G_ActivityTest {
    /**
     * Kept for the tests that end the screen through pause, stop and destroy.
     */
    private ActivityController<G_Activity> screen;
    private G_Activity g;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(G_Activity.class).setup();
        g = screen.get();
    }

    /**
     * Open-string ids for strings 1 to 6, in the order a downward strum plays them; read at each
     * call, after loading has set them.
     */
    private List<Integer> openStrings() {
        return Arrays.asList(g.soundA1, g.soundA1Sharp, g.soundA2, g.soundA2Sharp, g.soundA3, g.soundA3Sharp);
    }

    /**
     * Clicks the view with that layout id, reaching the chord button's click listener.
     */
    private void tapChord(int id) {
        g.findViewById(id).performClick();
    }

    @Test
    public void opensCoveredThenReadyOnceTheOpenStringsLoad() {
        assertOpens(g, g.loadingLayout, g.stringView5, g.stringView6, this::openStrings);
        assertEquals(1, g.soundsReady);
    }

    @Test
    public void touchingAStringPlaysItsSound() {
        // Two seconds of main-looper time let the sounds load first.
        waitSeconds(2);
        assertEquals(Arrays.asList(g.soundA2), pluck(g, g.soundPool, g.stringView3, 50));
        assertNotNull(g.stringView3.getAnimation());
    }

    @Test
    public void aChordIsPickedPlayedAndDropped() {
        waitSeconds(2);
        tapChord(R.id.g);
        // One more second loads the G chord's sounds, bringing loadedSoundCount to 9.
        waitSeconds(1);
        assertEquals(1, g.chordG);
        assertEquals(9, g.loadedSoundCount);
        // With G picked, string 1 plays G's sound for it rather than its open one.
        assertEquals(Arrays.asList(g.soundG1), pluck(g, g.soundPool, g.stringView1, 50));

        // Tapping E drops G; tapping E again drops E, leaving no chord, so string 1 plays its open
        // sound again.
        tapChord(R.id.e);
        assertEquals(0, g.chordG);
        tapChord(R.id.e);
        assertEquals(0, g.chordE);
        assertEquals(Arrays.asList(g.soundA1), pluck(g, g.soundPool, g.stringView1, 50));
    }

    @Test
    public void strummingPlaysEachStringOnce() {
        waitSeconds(2);
        assertEquals(openStrings(), strum(g, g.soundPool, 50, 1));
    }

    @Test
    public void strummingWithASecondFingerPlaysEachStringOnce() {
        waitSeconds(2);
        // With a second finger held at the top, only the sliding one plays, each string once.
        assertEquals(openStrings(), strum(g, g.soundPool, 50, 2));
    }

    @Test
    public void recordsWithTheElapsedTimeShown() {
        // The recorder is read through a supplier since the record button's click sets it.
        assertRecords(g, g.recordButton, g.recordTimerText, () -> g.recorder);
    }

    @Test
    public void theButtonsShowTheirWordsAndATapOnOneReachesIt() {
        // chordDm is read after the tap on Dm's word, and 1 means Dm was picked.
        assertButtonsShowTheirWords(g, g.stringView1, g.recordButton, () -> g.chordDm);
    }

    @Test
    public void leavingWhileRecordingSavesTheRecordingAndFreesTheSounds() {
        assertLeavingSavesTheRecording(screen, g.recordButton, g.recordTimerText, () -> g.recorder, g.soundPool);
    }

    @Test
    public void aRecordingThatCannotStartIsShownAndFreesTheRecorder() throws IOException {
        assertAFailedStartIsShownAndFreesTheRecorder(g.recordButton, g.recordTimerText, () -> g.recorder);
    }

    @Test
    public void stoppingAtOnceAfterStartingFailsWithoutACrash() {
        assertAStopAtOnceFailsWithoutACrash(screen, g.recordButton, g.recordTimerText, () -> g.recorder);
    }

    @Test
    public void anAfternoonRecordingIsNamedByItsHour() {
        assertAnAfternoonRecordingIsNamedByItsHour(g.recordButton, () -> g.recorder);
    }

    @Test
    public void loadingTheSoundsLeavesNoFileOpen() {
        assertLoadingLeavesNoSoundFileOpen(g, () -> g.loadedSoundCount);
    }

    @Test
    public void onANarrowScreenTheAmButtonIsResized() {
        assertTheAmButtonIsResizedOnANarrowScreen(g);
    }

    @Test
    public void nothingPlaysNorIsPickedBeforeTheSoundsAreReady() {
        // Without the wait the sounds aren't ready: nothing plays, and the Am tap leaves chordAm
        // at 0.
        assertEquals(Collections.emptyList(), pluck(g, g.soundPool, g.stringView3, 50));
        assertEquals(Collections.emptyList(), strum(g, g.soundPool, 50, 1));
        tapChord(R.id.am);
        assertEquals(0, g.chordAm);
    }

    @Test
    public void mutedStringsStaySilent() {
        waitSeconds(2);
        tapChord(R.id.am);
        // A string that Am mutes is dimmed, and a pluck on it plays nothing.
        assertEquals(.5f, g.stringView1.getAlpha(), 0);
        assertEquals(Collections.emptyList(), pluck(g, g.soundPool, g.stringView1, 50));

        tapChord(R.id.dm);
        waitSeconds(1);
        // Dm mutes string 2 as well; a strum then plays open string 3 and Dm's sounds for strings
        // 4 to 6.
        assertEquals(.5f, g.stringView2.getAlpha(), 0);
        assertEquals(Collections.emptyList(), pluck(g, g.soundPool, g.stringView2, 50));
        assertEquals(Arrays.asList(g.soundA2, g.soundDm4, g.soundDm5, g.soundDm6), strum(g, g.soundPool, 50, 1));
    }

    @Test
    public void aSoundThatIsNotInTheAssetsIsNotLoaded() {
        waitSeconds(2);
        // An asset that isn't there gives -1, and the sounds already loaded still play.
        assertEquals(-1, g.loadSound("missing.ogg"));
        assertEquals(Arrays.asList(g.soundA2), pluck(g, g.soundPool, g.stringView3, 50));
    }
}
