package cn.com.daldenia.test;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would (README: mvn test -Dtest=AppStart): the manifest's launcher,
 * then the screen it opens once the splash has faded, against the replacement server. Writes that
 * screen to target/start.png and prints its texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		Activity first = startApp();
		// The launcher only shows the splash, so the screen worth picturing is the one it starts.
		Activity screen = launch(next(first));
		View root = screen.getWindow().getDecorView();
		// Native graphics mode is needed for the drawn bitmap to hold real pixels.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + first.getLocalClassName() + ", which opened "
				+ screen.getLocalClassName() + " (picture: target/start.png)");
		printTexts(root);
	}

	private static void printTexts(View view) {
		// Only text the user can see is printed. Hidden or empty TextViews are skipped.
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
