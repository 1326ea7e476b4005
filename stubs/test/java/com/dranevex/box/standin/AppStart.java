// The start: runs the app in its host (Robolectric), from the launcher to the main screen, then
// switches to each of its four tabs, printing what each shows and writing a screenshot of each to
// target/app-start-<tab>.png.
package com.dranevex.box.standin;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevex.box.R;
import com.dranevex.box.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Each tab gets 2000 ms of main-Looper time before its label is read. The dump prints non-empty
 * TextView texts depth first, and skips any view that is not VISIBLE together with its whole
 * subtree.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1000dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity main = Host.launch().get();
        TabLayout tabs = main.findViewById(R.id.tab);
        for (int tab : new int[]{0, 1, 2, 3}) {
            tabs.getTabAt(tab).select();
            Host.idle(2000);
            String name = ((TextView) tabs.getTabAt(tab).getCustomView().findViewById(R.id.tab_textview)).getText().toString();
            View root = main.getWindow().getDecorView();
            System.out.println("Main screen, tab " + name + ":");
            print(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            String file = "target/app-start-" + name.toLowerCase() + ".png";
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
