package com.VALLETIA.MSPC;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.VALLETIA.MSPC.ViewControllers.DashBoardViewController;
import com.VALLETIA.MSPC.ViewControllers.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (mvn test -Pstart): the server stand-in and the launcher activity under Robolectric,
 * the host doing only the phone's part (permissions granted, a registered device id, a location
 * provider with a fix). Prints each screen reached with its texts and writes target/dashboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.phone(System.getProperty("device", Host.UCMO));
		SplashScreen splash = Host.launch();
		print(splash);
		DashBoardViewController dashboard = (DashBoardViewController) Host.open(Host.waitForStart(splash));
		Host.fix(31.5820, 74.3294);
		print(dashboard);
		View root = dashboard.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/dashboard.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/dashboard.png");
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		System.out.print(Host.texts(activity.getWindow().getDecorView()));
	}
}
