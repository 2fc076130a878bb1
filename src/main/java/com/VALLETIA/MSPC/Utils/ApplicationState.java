package com.VALLETIA.MSPC.Utils;

import android.app.Application;
import android.graphics.Typeface;

/** The application: loads the font every screen sets before any screen shows. */
public class ApplicationState extends Application {

	public static class Fonts {
		public static Typeface Lato_Reg;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Fonts.Lato_Reg = Typeface.createFromAsset(getAssets(), "fonts/Lato_Reg.ttf");
	}
}
