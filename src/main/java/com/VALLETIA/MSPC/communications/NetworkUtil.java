package com.VALLETIA.MSPC.communications;

import android.content.Context;

import com.VALLETIA.MSPC.CustomLibraries.Network;

/** Connectivity as SplashScreen asks for it. */
public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		return Network.getInstance().isInternetConnected(context);
	}
}
