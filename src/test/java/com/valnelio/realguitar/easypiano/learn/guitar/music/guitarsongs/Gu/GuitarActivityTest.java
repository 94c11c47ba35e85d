/*
 * Robolectric tests of the GuitarActivity screen, each on a freshly set-up screen. They touch its
 * strings and chord buttons through the shared Screens helpers and compare the sound ids the
 * SoundPool shadow saw played with this screen's fields. Besides the checks shared with the other
 * guitar screens, the tests cover the pressed look of a picked chord, the back key, and touches
 * over the chord menu.
 */
package com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Gu;

import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.assertAFailedStartIsShownAndFreesTheRecorder;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.assertAStopAtOnceFailsWithoutACrash;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.assertAnAfternoonRecordingIsNamedByItsHour;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.assertLoadingLeavesNoSoundFileOpen;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.assertButtonsShowTheirWords;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.assertLeavingSavesTheRecording;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.assertOpens;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.assertRecords;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.pluck;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.strum;
import static com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Screens.waitSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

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
public class GuitarActivityTest {
    /**
     * Kept so tests can end the screen through pause, stop and destroy.
     */
    private ActivityController<GuitarActivity> screen;
    private GuitarActivity guitar;

    @Before
    public void open() {
        // setup creates, starts and resumes the screen and makes it visible, so each test starts
        // with no chord picked and the sounds still loading.
        screen = Robolectric.buildActivity(GuitarActivity.class).setup();
        guitar = screen.get();
    }

    /**
     * Open-string ids for strings 1 to 6, in the order a downward strum plays them, read at each
     * call so the loaded values are seen.
     */
    private List<Integer> openStrings() {
        return Arrays.asList(guitar.e1Sound, guitar.a1Sound, guitar.d2Sound, guitar.g2Sound, guitar.b2Sound, guitar.e3Sound);
    }

    @Test
    public void opensCoveredThenReadyOnceTheOpenStringsLoad() {
        assertOpens(guitar, guitar.loadingLayout, guitar.string5View, guitar.string6View, this::openStrings);
        assertEquals(1, guitar.soundsReady);
    }

    @Test
    public void touchingAStringPlaysItsSound() {
        // Two seconds let the sounds load before any touch.
        waitSeconds(2);
        assertEquals(Arrays.asList(guitar.d2Sound), pluck(guitar, guitar.soundPool, guitar.string3View, 50));
        assertNotNull(guitar.string3View.getAnimation());
    }

    @Test
    public void aChordIsPickedPlayedAndDropped() {
        waitSeconds(2);
        // Chord buttons are fields here and are clicked directly.
        guitar.amChord.performClick();
        waitSeconds(1);
        assertEquals(1, guitar.amSelected);
        // A picked chord is shown scaled to 0.8 across, and the string it mutes is dimmed to half
        // alpha.
        assertEquals(.8f, guitar.amChord.getScaleX(), 0);
        assertEquals(.5f, guitar.string1View.getAlpha(), 0);
        // loadedSoundCount reaches 9 once Am's sounds have loaded in the second waited.
        assertEquals(9, guitar.loadedSoundCount);
        assertEquals(Arrays.asList(guitar.amSound3), pluck(guitar, guitar.soundPool, guitar.string3View, 50));

        // Bm drops Am and puts its scale back to 1; a second tap drops Bm, leaving no chord, so
        // string 1 is bright and string 3 plays its open sound.
        guitar.bmChord.performClick();
        assertEquals(0, guitar.amSelected);
        assertEquals(1f, guitar.amChord.getScaleX(), 0);
        guitar.bmChord.performClick();
        assertEquals(0, guitar.bmSelected);
        assertEquals(1f, guitar.string1View.getAlpha(), 0);
        assertEquals(Arrays.asList(guitar.d2Sound), pluck(guitar, guitar.soundPool, guitar.string3View, 50));
    }

    @Test
    public void strummingPlaysEachStringOnce() {
        waitSeconds(2);
        assertEquals(openStrings(), strum(guitar, guitar.soundPool, 50, 1));
    }

    @Test
    public void strummingWithASecondFingerPlaysEachStringOnce() {
        waitSeconds(2);
        // The second finger slides while the first stays at the top, and each string still plays
        // only once.
        assertEquals(openStrings(), strum(guitar, guitar.soundPool, 50, 2));
    }

    @Test
    public void recordsWithTheElapsedTimeShown() {
        // The recorder comes through a supplier since the record button's click sets it.
        assertRecords(guitar, guitar.recordButton, guitar.timerText, () -> guitar.recorder);
    }

    @Test
    public void theButtonsShowTheirWordsAndATapOnOneReachesIt() {
        // dmSelected is read after the tap on Dm's word.
        assertButtonsShowTheirWords(guitar, guitar.string1View, guitar.recordButton, () -> guitar.dmSelected);
    }

    @Test
    public void leavingWhileRecordingSavesTheRecordingAndFreesTheSounds() {
        assertLeavingSavesTheRecording(screen, guitar.recordButton, guitar.timerText, () -> guitar.recorder, guitar.soundPool);
    }

    @Test
    public void aRecordingThatCannotStartIsShownAndFreesTheRecorder() throws IOException {
        assertAFailedStartIsShownAndFreesTheRecorder(guitar.recordButton, guitar.timerText, () -> guitar.recorder);
    }

    @Test
    public void stoppingAtOnceAfterStartingFailsWithoutACrash() {
        assertAStopAtOnceFailsWithoutACrash(screen, guitar.recordButton, guitar.timerText, () -> guitar.recorder);
    }

    @Test
    public void anAfternoonRecordingIsNamedByItsHour() {
        assertAnAfternoonRecordingIsNamedByItsHour(guitar.recordButton, () -> guitar.recorder);
    }

    @Test
    public void loadingTheSoundsLeavesNoFileOpen() {
        assertLoadingLeavesNoSoundFileOpen(guitar, () -> guitar.loadedSoundCount);
    }

    @Test
    public void theBackKeyFinishesIt() {
        // Both halves of the key press go through dispatchKeyEvent, as a real press would.
        guitar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        guitar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(guitar.isFinishing());
    }

    @Test
    public void nothingPlaysNorIsPickedBeforeTheSoundsAreReady() {
        // With no wait the sounds aren't ready: plucks and strums play nothing, and an Am tap
        // doesn't pick it.
        assertEquals(Collections.emptyList(), pluck(guitar, guitar.soundPool, guitar.string3View, 50));
        assertEquals(Collections.emptyList(), strum(guitar, guitar.soundPool, 50, 1));
        guitar.amChord.performClick();
        assertEquals(0, guitar.amSelected);
    }

    @Test
    public void mutedStringsFallThroughToString2OrStaySilent() {
        waitSeconds(2);
        guitar.amChord.performClick();
        // Am mutes string 1, so a pluck there plays string 2's open sound and animates string 2.
        assertEquals(Arrays.asList(guitar.a1Sound), pluck(guitar, guitar.soundPool, guitar.string1View, 50));
        assertNotNull(guitar.string2View.getAnimation());

        guitar.dmChord.performClick();
        waitSeconds(1);
        // With Dm, string 2 is dimmed too; plucks on strings 1 and 2 play nothing, and a strum
        // gives open string 3, then Dm's sounds for strings 4 to 6.
        assertEquals(.5f, guitar.string2View.getAlpha(), 0);
        assertEquals(Collections.emptyList(), pluck(guitar, guitar.soundPool, guitar.string1View, 50));
        assertEquals(Collections.emptyList(), pluck(guitar, guitar.soundPool, guitar.string2View, 50));
        assertEquals(Arrays.asList(guitar.d2Sound, guitar.dmSound4, guitar.dmSound5, guitar.dmSound6),
                strum(guitar, guitar.soundPool, 50, 1));
    }

    @Test
    public void touchesOverTheChordMenuAreIgnored() {
        waitSeconds(2);
        // x lies 5 pixels right of the chord menu's left edge; touches there play nothing, whether
        // a pluck on string 6's row or a full strum.
        float overMenu = guitar.chordsMenu.getX() + 5;
        assertEquals(Collections.emptyList(), pluck(guitar, guitar.soundPool, guitar.string6View, overMenu));
        assertEquals(Collections.emptyList(), strum(guitar, guitar.soundPool, overMenu, 1));
    }

    @Test
    public void aSoundThatIsNotInTheAssetsIsNotLoaded() {
        waitSeconds(2);
        // loadSound gives -1 for a missing asset, and the sounds loaded before still play.
        assertEquals(-1, guitar.loadSound("missing.ogg"));
        assertEquals(Arrays.asList(guitar.d2Sound), pluck(guitar, guitar.soundPool, guitar.string3View, 50));
    }
}
