package start;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvalia.icon.view.activity.ActivityLaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import backend.IconBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this host: Robolectric plays the phone. It starts the backend stand-in, points
 * NetAddress at it, launches ActivityLaunch as a first launch does (MyApplication from the manifest),
 * prints what the screen shows and writes it to target/start.png. It plays no user.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The backend is started and the app pointed at it before the activity is built, so
        // requests made during startup reach it.
        IconBackend.start().pointApp();
        Activity activity = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
        // Runs the tasks already due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        System.out.println("== " + activity.getClass().getSimpleName());
        print(screen);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            View window = dialog.getWindow().getDecorView();
            System.out.println("== dialog");
            print(window);
            // Each dialog first gets a black wash at alpha 0x99, which is 153 of 255, about 60%.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog: a 600px-wide dialog on the 720px-wide screen (360dp at xhdpi)
            // starts at x = 60.
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    private static void print(View view) {
        // Hidden subtrees are skipped entirely, and empty texts are not printed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
