package com.VALLETIA.MSPC.Static;

/** Addresses that are not part of the form flow. */
public class Globals {

	/** Version check: this address, the package name and "/" with the version of this build. */
	public static String APP_VERSION = "https://mspc.example/Api/Polio/version/";
}
