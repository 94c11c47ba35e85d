/*
 * Updates the recording clock of whichever of three guitar screens started it, reading and writing
 * a tick marker, a seconds count and a text view that each screen holds as its own fields.
 */
package unnamed;

import android.app.Activity;
import android.os.CountDownTimer;

import com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.CG.ClassicGuitarActivity;
import com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.GS.G_Activity;
import com.valnelio.realguitar.easypiano.learn.guitar.music.guitarsongs.Gu.GuitarActivity;

// Shows the elapsed time of a recording, mm:ss, in the recording screen's timer text.
// CountDownTimer ticks once at start: that tick only sets the screen's tick marker.
public class RecordingTimer extends CountDownTimer {
    /**
     * The screen whose fields are updated; its runtime type picks the branch in onTick.
     */
    private final Activity activity;

    public RecordingTimer(Activity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity instanceof GuitarActivity) {
            GuitarActivity guitar = (GuitarActivity) activity;
            // A marker of -1 makes this tick only set it to 0; later ticks, while the marker is
            // not -1, add one to the seconds first, so the clock shows 00:01, 00:02 and so on.
            if (guitar.timerTick == -1)
                guitar.timerTick = 0;
            else
                guitar.timerText.setText(elapsed(++guitar.timerSeconds));
        } else if (activity instanceof ClassicGuitarActivity) {
            ClassicGuitarActivity classic = (ClassicGuitarActivity) activity;
            if (classic.recordTickMarker == -1)
                classic.recordTickMarker = 0;
            else
                classic.recordTimerView.setText(elapsed(++classic.recordSeconds));
        } else if (activity instanceof G_Activity) {
            G_Activity g = (G_Activity) activity;
            if (g.recordTickMarker == -1)
                g.recordTickMarker = 0;
            else
                g.recordTimerText.setText(elapsed(++g.recordSeconds));
        }
    }

    @Override
    public void onFinish() {
    }

    /**
     * Minutes are not wrapped into hours: 125 gives 02:05 and 3600 gives 60:00.
     */
    private static String elapsed(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
