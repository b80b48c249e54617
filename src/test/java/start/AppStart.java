/*
 * Starts the application's launcher activity under Robolectric with native graphics and lays its
 * window out at a fixed 1080 by 1920 pixels. The window is drawn into a bitmap and saved as a PNG.
 * Then every visible text is printed, walking the view tree depth first; the hint is printed in
 * brackets where the text is empty. It asserts nothing and fails only if launching, layout or
 * writing the file throws.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does (README: mvn test -Dtest=AppStart), writes the window to
 * target/screens/home.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Resolves the launcher entry from the manifest, so the test follows whatever activity is
        // declared there; a null launch intent would throw on getComponent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Drains posted work so the first screen's content is in place before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Measure and layout are forced at exact sizes because no real display lays out the
        // window; without them the root would draw at zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory of the test run.
        File out = new File("target/screens/home.png");
        // Creates target/screens if missing; the result is ignored, since opening the stream fails
        // anyway if the folder is absent.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Started " + activity.getClass().getName() + ", window written to " + out);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden view skips its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Empty text with a null hint prints nothing.
            if (text.length() > 0) System.out.println("  " + text);
            else if (hint != null) System.out.println("  [" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
