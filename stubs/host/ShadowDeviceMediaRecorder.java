package host;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

// Stand-in for the device's recorder behind MediaRecorder, where Robolectric's own shadow only keeps
// the settings and never fails. As on a device, prepare() opens the output file, so it fails with an
// IOException when the file can't be made there, and stop() fails with a RuntimeException when no
// audio has been recorded since start(): here, when the clock has not yet run the time of one AAC
// frame (1024 samples at the sampling rate), the least that the encoder writes.
@Implements(MediaRecorder.class)
public class ShadowDeviceMediaRecorder extends ShadowMediaRecorder {
    private static final int AAC_FRAME = 1024;
    private long startedAt;

    @Implementation
    protected void prepare() {
        try {
            new RandomAccessFile(getOutputPath(), "rw").close();
        } catch (IOException e) {
            ShadowDeviceMediaRecorder.<RuntimeException>rethrow(e);
        }
        super.prepare();
    }

    @Implementation
    protected void start() {
        startedAt = SystemClock.uptimeMillis();
        super.start();
    }

    @Implementation
    protected void stop() {
        // Judged by clock alone, unlike a device; at 44100 Hz stop() first succeeds after 24 ms.
        if ((SystemClock.uptimeMillis() - startedAt) * getAudioSamplingRate() < AAC_FRAME * 1000L)
            throw new RuntimeException("stop failed: no audio was recorded");
        super.stop();
    }

    // Throws the checked IOException that MediaRecorder.prepare() declares.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void rethrow(Throwable e) throws E {
        throw (E) e;
    }
}
