package com.VALLETIA.MSPC.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import com.VALLETIA.MSPC.CustomLibraries.DateAndTimeHelper;
import com.VALLETIA.MSPC.Database.UnsentDataDataSource;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.ViewControllers.SplashScreen;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks where the campaign worker is while the intra-campaign day runs. Started from
 * DayAndAreaSelectionViewController, it listens to the GPS and network providers and keeps each
 * position as a LatLongData row (screen_id LAT_LONG_SCREEN_ID, user, phone, day, area, time);
 * SyncLatLongDataInBackground uploads those rows later. Updates arrive on a background thread,
 * so the database writes stay off the UI thread.
 */
public class LocationTrackingService extends Service implements LocationListener {

	/** At most one position per provider each minute, and only after 10 metres of movement. */
	private static final long MIN_TIME_MS = 60 * 1000;
	private static final float MIN_DISTANCE_M = 10;

	private LocationManager locationManager;
	private HandlerThread thread;
	private boolean tracking = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The screen starts the service each time the user continues; listening starts only once.
		if (!tracking) {
			startTracking();
		}
		return START_STICKY;
	}

	private void startTracking() {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) {
			return;
		}
		thread = new HandlerThread("LocationTrackingService");
		thread.start();
		tracking |= listen(LocationManager.GPS_PROVIDER);
		tracking |= listen(LocationManager.NETWORK_PROVIDER);
		if (!tracking) {
			Log.v("MSPC", "LocationTrackingService: no location provider could be used");
			thread.quit();
			thread = null;
		}
	}

	/** Asks the provider for updates; false when the phone lacks it or the permission is missing. */
	private boolean listen(String provider) {
		try {
			if (locationManager.getProvider(provider) == null) {
				return false;
			}
			locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, thread.getLooper());
			return true;
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onDestroy() {
		if (locationManager != null) {
			try {
				locationManager.removeUpdates(this);
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
		if (thread != null) {
			thread.quit();
			thread = null;
		}
		tracking = false;
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			savePosition(location, System.currentTimeMillis());
		}
	}

	/** Stores one position as the json that SyncLatLongDataInBackground later posts. */
	private void savePosition(Location location, long timeMs) {
		UnsentDataDataSource unSentDataDS = new UnsentDataDataSource(this);
		try {
			JSONObject json = new JSONObject();
			json.put("screen_id", Constants.LAT_LONG_SCREEN_ID);
			json.put("user_id", Constants.USER_PROFILE.getEmployee_id());
			json.put("imei_number", SplashScreen.CURRENT_IMEI);
			json.put("latitude", location.getLatitude());
			json.put("longitude", location.getLongitude());
			json.put("day", Constants.SELECTED_DAY);
			json.put("area", Constants.SELECTED_AREA);
			json.put("date_created", DateAndTimeHelper.getInstance().formattedDateTime(timeMs / 1000));

			unSentDataDS.open();
			unSentDataDS.SaveLatLongData(json.toString(), 0);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			// A database that cannot be opened must not stop the tracking.
			e.printStackTrace();
		} finally {
			unSentDataDS.close();
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
