package com.VALLETIA.MSPC;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.VALLETIA.MSPC.Model.UserProfile;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.ViewControllers.DashBoardViewController;
import com.VALLETIA.MSPC.ViewControllers.SplashScreen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import campaignserver.CampaignServer;

/** The phone's and the user's part in tests and in the start: what Robolectric's host leaves to us. */
public class Host {

	public static final String UCMO = "356938035643801", AI = "356938035643802", VACCINATOR = "356938035643803",
			DDOH = "356938035643804", PEO = "356938035643806", UNKNOWN = "000000000000000";

	/** Starts the server stand-in and gives the phone a device id, network and a location provider. */
	public static void phone(String deviceId) throws Exception {
		CampaignServer.start();
		CampaignServer.clear();
		CampaignServer.currentVersion = "1.2.7";
		Constants.USER_PROFILE = new UserProfile();
		DashBoardViewController.myLocation = null;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
	}

	/**
	 * The system's part Robolectric leaves out, made global in robolectric.properties:
	 * Activity.showDialog(id, args) runs the framework's own code, which creates the dialog with
	 * onCreateDialog(id, args) (Robolectric's shadow calls only onCreateDialog(id)).
	 */
	@Implements(Activity.class)
	public static class ManagedDialogs extends ShadowActivity {
		@ForType(Activity.class)
		interface Framework {
			@Direct
			boolean showDialog(int id, android.os.Bundle args);
		}

		@Implementation
		@Override
		protected boolean showDialog(int id, android.os.Bundle args) {
			return reflector(Framework.class, realActivity).showDialog(id, args);
		}
	}

	/** The phone's media store, as far as a camera request needs it: a scanned file keeps its address. */
	public static class MediaScanner extends android.content.ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, android.content.ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, android.content.ContentValues v, String s, String[] a) {
			return 0;
		}

		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(arg)));
			return out;
		}
	}

	public static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/** How many listeners the screens keep registered with this provider. */
	public static int listeners(String provider) {
		return shadowOf(locationManager()).getLocationUpdateListeners(provider).size();
	}

	/** A network fix at the given place. */
	public static void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
		shadowOf(locationManager()).simulateLocation(location);
		idle();
	}

	public static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	public static void online() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** The camera's part: answers the screen's capture request by writing a picture where it asked. */
	public static void takePhoto(Activity activity) throws Exception {
		ShadowActivity.IntentForResult request;
		do {
			request = shadowOf(activity).getNextStartedActivityForResult();
		} while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction()));
		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(30, 120, 200));
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
		idle();
	}

	/** Runs the launcher activity, granting each permission group it asks for. */
	public static SplashScreen launch() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		ShadowActivity shadow = shadowOf(splash);
		ShadowActivity.PermissionsRequest handled = null;
		for (ShadowActivity.PermissionsRequest request; (request = shadow.getLastRequestedPermission()) != handled;) {
			handled = request;
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
			int[] granted = new int[request.requestedPermissions.length];
			// The system's answer ends the request it had open, as on a phone.
			ReflectionHelpers.setField(Activity.class, splash, "mHasCurrentPermissionsRequest", false);
			splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
		}
		return splash;
	}

	/** Launches and waits for the dashboard, which it starts and returns. */
	public static DashBoardViewController launchToDashboard() {
		SplashScreen splash = launch();
		Intent next = waitForStart(splash);
		return (DashBoardViewController) open(next);
	}

	/** Waits for the activity to start another (the system's permission screen aside), and returns that intent. */
	public static Intent waitForStart(Activity activity) {
		final Intent[] started = new Intent[1];
		waitUntil(() -> {
			started[0] = shadowOf(activity).getNextStartedActivity();
			return started[0] != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started[0].getAction());
		});
		return started[0];
	}

	/** Starts the activity an intent names, as the system would. */
	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper and waits for background work until the condition holds (20 s at most). */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for an alert that is showing and different from the given one (a loading dialog is none). */
	public static AlertDialog waitForAlert(AlertDialog previous) {
		waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d != previous && d.isShowing() && !(d instanceof android.app.ProgressDialog);
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static String message(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	public static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/** Clicks a view as a user would, then runs what the click posted (the screens delay 500 ms). */
	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	/** The records the phone keeps to send later, with their images. */
	public static java.util.List<com.VALLETIA.MSPC.Model.UnsentRec> unsentRecords() {
		com.VALLETIA.MSPC.Database.UnsentDataDataSource source =
				new com.VALLETIA.MSPC.Database.UnsentDataDataSource(RuntimeEnvironment.getApplication());
		source.open();
		java.util.List<com.VALLETIA.MSPC.Model.UnsentRec> records = source.getAllRecords();
		source.close();
		return records;
	}

	/** Taps the nth view (from 0) whose text is the label, as a user would. */
	public static void tap(Activity activity, String label, int nth) {
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(v -> !label.contentEquals(((TextView) v).getText()));
		found.get(nth).performClick();
		idle();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The texts a user sees on the screen, one line each. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0) {
			return "";
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
