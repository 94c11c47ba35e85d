package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

// The start, standing in for Android's launcher on this machine, where Robolectric hosts the app:
// starts each launcher activity of the manifest, lets the main looper run past the 2 s sound
// loading, and writes a picture of each screen to target/screens/<Activity>.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        for (ResolveInfo launcher : context.getPackageManager().queryIntentActivities(main, 0)) {
            Intent intent = new Intent(main).setClassName(context, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
            // Unlike a device, where starting the next launcher activity would pause and stop the
            // one before it, each activity built here stays resumed, since nothing moves its
            // controller on or destroys it.
            View window = Robolectric.buildActivity(type, intent).setup().get().getWindow().getDecorView();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            File file = new File(screens, type.getSimpleName() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("started " + launcher.activityInfo.name + ": " + file);
        }
    }
}
