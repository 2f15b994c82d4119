/*
 * The README's start command: runs the app as its host does. It starts the stand-in servers,
 * lets Robolectric launch MainActivity through the app's own Application, runs its main looper
 * through the first screens and saves each screen as a PNG under target/screens/.
 * Run: mvn test -Dtest=AppHost
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talrimex.selfie.generation.MainActivity;

import fr.obtetix.dna.core.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.ApiServer;
import stubs.TwitterServer;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws IOException {
		ApiServer.start();
		TwitterServer.start();
		Host.install();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		String state = "";
		for (int i = 0; i < 100; i++) {
			Host.run(100);
			String opened = Application.getApplication().stateManager.getOpenedState();
			if (!opened.equals(state)) {
				state = opened;
				Host.run(1000);
				screenshot(controller.get(), state);
			}
		}
		controller.pause().stop().destroy();
	}

	/** Saves what the screen shows as target/screens/NAME.png. */
	public static File screenshot(MainActivity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Host.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + name + ": " + file.getAbsolutePath());
		return file;
	}
}
