package host;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

// Stand-in for the device's audio service, which SoundPool hands its loads to: Robolectric's own
// SoundPool shadow has no load(AssetFileDescriptor, int), so each sound would get id 0 and never be
// reported loaded. This one gives each load a new id and, as the device does once it has decoded
// the sound, reports it to the load-complete listener on the main looper: status 0 when the bytes
// at the descriptor begin an Ogg stream, a failure status otherwise. Played sounds are still
// recorded by Robolectric's shadow.
@Implements(SoundPool.class)
public class ShadowAssetSoundPool extends ShadowSoundPool {
    private static final byte[] OGG = "OggS".getBytes(StandardCharsets.US_ASCII);
    private int loads;

    @Implementation
    protected int load(AssetFileDescriptor afd, int priority) {
        String source = "asset load " + (++loads);
        int id = load(source, priority);
        boolean decoded = beginsOgg(afd);
        new Handler(Looper.getMainLooper()).post(() -> notifyPathLoaded(source, decoded));
        return id;
    }

    // Reads the first bytes and leaves the descriptor open: it stays the app's, as on a device.
    private static boolean beginsOgg(AssetFileDescriptor afd) {
        try {
            InputStream in = afd.createInputStream();
            byte[] head = new byte[OGG.length];
            return in.read(head) == head.length && Arrays.equals(head, OGG);
        } catch (IOException e) {
            return false;
        }
    }
}
