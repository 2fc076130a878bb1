/*
 * Holds permission groups for run-time requests and checks whether each is granted, through one
 * lazily created shared instance.
 */
package com.VALLETIA.MSPC.support;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/** The run-time permissions SplashScreen asks for, one group at a time. */
public class PermissionSupport {

	public static final String[] READ_PHONE_STATE_PERMS = { Manifest.permission.READ_PHONE_STATE };
	public static final String[] WRITE_EXTERNAL_STORAGE_PERMS = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
	/**
	 * Location is requested as fine and coarse together, while canAccessLocation checks only fine.
	 */
	public static final String[] LOCATION_PERMS = { Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };

	private static PermissionSupport instance;

	/**
	 * The instance is created on the first call; later calls return the same object.
	 */
	public static PermissionSupport getInstance() {
		if (instance == null) {
			instance = new PermissionSupport();
		}
		return instance;
	}

	public boolean isMarshMallow() {
		// True from API 23, where permissions are granted at run time.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	public boolean canReadIMEI(Activity activity) {
		return has(activity, Manifest.permission.READ_PHONE_STATE);
	}

	public boolean canWriteExternalStorage(Activity activity) {
		return has(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	public boolean canAccessLocation(Activity activity) {
		return has(activity, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	private boolean has(Activity activity, String permission) {
		// Activity.checkSelfPermission exists only from API 23, so these checks belong behind
		// isMarshMallow.
		return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
