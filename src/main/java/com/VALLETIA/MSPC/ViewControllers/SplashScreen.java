/*
 * Runs the app's start-up flow: it asks for the phone-state, storage and location permission
 * groups one at a time, then sets up shared state and loads the cached user profile from
 * preferences. It then checks that a location provider is on and, if no designation is cached,
 * fetches the profile from the server by device id and saves it. Once the user counts as
 * registered, it asks the server about the installed version; the answer arrives in
 * onPostExecution and either opens the store page or opens the dashboard after a two-second timer.
 * The static prefs, userProfile and CURRENT_IMEI and the shared Constants.USER_PROFILE are filled
 * here for the rest of the app, so setup steps must run in the order checkMyPermisions uses.
 */
package com.VALLETIA.MSPC.ViewControllers;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.VALLETIA.MSPC.CustomLibraries.Network;
import com.VALLETIA.MSPC.CustomLibraries.UIHelper;
import com.VALLETIA.MSPC.HTTPSRequest.RestClient;
import com.VALLETIA.MSPC.Interfaces.OnDialogButtonClickListener;
import com.VALLETIA.MSPC.Model.AppVersionObject;
import com.VALLETIA.MSPC.Model.UserProfile;
import com.VALLETIA.MSPC.R;
import com.VALLETIA.MSPC.Static.Constants;
import com.VALLETIA.MSPC.Static.Globals;
import com.VALLETIA.MSPC.Utils.Dialogs;
import com.VALLETIA.MSPC.communications.DoInBackground;
import com.VALLETIA.MSPC.communications.NetworkUtil;
import com.VALLETIA.MSPC.support.PermissionSupport;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives two kinds of callbacks: DoInBackground results for the version check, which uses
 * request code 201, and the version-mismatch dialog's button clicks.
 */
public class SplashScreen extends Activity implements DoInBackground.OnPostExecutionListener, OnDialogButtonClickListener {
    /**
     * Assigned in inti; readingFromPreferences and storingInPreferences use it, so both must run
     * after inti.
     */
    public static SharedPreferences prefs;
    /**
     * Stays empty until inti copies the telephony device id into it.
     */
    public static String CURRENT_IMEI = "";
    public static float minFontSizeHeading = 18.0f;
    public static float minFontSizeBody = 10f;
    public static float mediamfontSizeHeading = 22.5f;
    public static float mediamfontSizeBody = 12.5f;
    public static float maxFontSizeHeading = 28.0f;
    public static float maxFontSizeBody = 15f;

    /**
     * Assigned in checkMyPermisions, on Android M and later only once phone-state access is
     * granted. inti, afterLocationSetting and storingInPreferences all call getDeviceId on it, so
     * they depend on that assignment having happened.
     */
    @SuppressLint("HardwareIds")
    private TelephonyManager mngr;

    /**
     * Written on a worker thread and read in the runnable that thread posts to the UI thread. If
     * the request throws, it keeps its previous value, which starts as the empty string.
     */
    private String serverResponse = "";
    private RestClient restClient;
    public static UserProfile userProfile;
    /**
     * Starts true and is loaded from preferences with true as the default. It becomes false when
     * the server returns no usable designation, and storingInPreferences persists it.
     */
    private Boolean isRegisterUser = true;
    private String onlineAppVersionName_ = null;
    /**
     * Set in checkMyPermisions; callThread reads its versionName, so the version check depends on
     * that lookup having succeeded.
     */
    private PackageInfo pInfo = null;
    /**
     * Replaced by each showLoading call; hideLoading cancels whichever dialog it holds at that
     * moment.
     */
    private ProgressDialog pDialogTh = null;

    /**
     * All other setup is started from checkMyPermisions, possibly after several permission round
     * trips through onRequestPermissionsResult.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        checkMyPermisions();

    }

    /**
     * Reads the profile that readingFromPreferences loaded, so it must run after that. On a first
     * launch the cached designation is "", its length is 0, and the profile is fetched by device
     * id. With a designation cached, a registered user goes on to the version check, and any other
     * user gets an alert.
     */
    @SuppressLint("HardwareIds")
    private void afterLocationSetting() {
        if (Constants.USER_PROFILE.getDesignation().length() == 0) {
            getUserProfile(mngr.getDeviceId());
        } else if (isRegisterUser) {
            callThread();
        } else {
            // The alert's OK button closes the splash.
            dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.user_not_registered_msg), SplashScreen.this, false);
        }
    }

    /**
     * Needs mngr to be assigned already, because it reads the device id into CURRENT_IMEI.
     */
    @SuppressLint("HardwareIds")
    private void inti() {
        Constants.TEMP_IMG_PATH = UIHelper.getInstance().getAppStorageLocation(Constants.APP_STORAGE_PATH, Constants.TEMP_IMAGE_FILE);
        prefs = getSharedPreferences("com.VALLETIA.MSPC", MODE_PRIVATE);
        restClient = RestClient.getInstance();
        userProfile = new UserProfile();
        CURRENT_IMEI = mngr.getDeviceId();
    }

    /**
     * Online, the installed version goes to the server and the answer is handled in
     * onPostExecution. Offline, the check is skipped.
     */
    private void callThread() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Request code 201 is the one onPostExecution checks for. The installed version name
            // is sent as the last path segment.
            callGetMethod(Globals.APP_VERSION + getPackageName() + "/" + pInfo.versionName, 201);
        } else {
            // With no network, the dashboard opens after the timer delay, without any version
            // check.
            callTimer();
        }
    }

    /**
     * Copies each cached profile field into the shared Constants.USER_PROFILE using the same keys
     * that storingInPreferences writes. Missing keys become "" or false, so an empty designation
     * after a fresh install sends afterLocationSetting to the server lookup.
     */
    private void readingFromPreferences() {
        Constants.USER_PROFILE.setMessage(prefs.getString(Constants.PrefParams.MESSAGE, ""));
        Constants.USER_PROFILE.setStatus(prefs.getBoolean(Constants.PrefParams.STATUS, false));
        Constants.USER_PROFILE.setEmployee_id(prefs.getString(Constants.PrefParams.EMPLOYEE_ID, ""));
        Constants.USER_PROFILE.setDistrict_Name(prefs.getString(Constants.PrefParams.DISTRICT_NAME, ""));
        Constants.USER_PROFILE.setTehsil_Name(prefs.getString(Constants.PrefParams.TEHSIL_NAME, ""));
        Constants.USER_PROFILE.setUC_Name(prefs.getString(Constants.PrefParams.UC_NAME, ""));
        Constants.USER_PROFILE.setDesignation(prefs.getString(Constants.PrefParams.DESIGNATION, ""));
        Constants.USER_PROFILE.setCompaign_id(prefs.getString(Constants.PrefParams.COMPAIGN_ID, ""));
        Constants.USER_PROFILE.setUC_number(prefs.getString(Constants.PrefParams.UC_NUMBER, ""));
        Constants.USER_PROFILE.setActual_Designation(prefs.getString(Constants.PrefParams.ACTUAL_DESIGNATION, ""));
        // An absent key counts as registered, so a user is treated as unregistered only once false
        // has been stored.
        isRegisterUser = prefs.getBoolean(Constants.PrefParams.IS_REGISTER_USER, true);
    }

    /**
     * Sets no font sizes. Only the HDPI (240 dpi) and XHDPI (320 dpi) buckets are logged; any
     * other density logs nothing.
     */
    private void initalizFonts() {
        // Logs the screen density bucket
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int density = metrics.densityDpi;

        switch (density) {
            case DisplayMetrics.DENSITY_HIGH:
                Log.v("MSPC", "Density HDPI = " + DisplayMetrics.DENSITY_HIGH);

                break;
            case DisplayMetrics.DENSITY_XHIGH:
                Log.v("MSPC", "Density XHDPI  = " + DisplayMetrics.DENSITY_XHIGH);
                break;
        }
    }

    //*********************************************
    // get Location provider
    //*********************************************
    private void checkLocationSetting() {
        boolean gps_enabled = false;
        boolean network_enabled = false;
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // A provider that cannot be queried leaves its flag false, so it counts as disabled.
        try {
            gps_enabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // Only when both providers are off. The splash finishes at once, so after turning location
        // on the user has to start the app again for setup to continue.
        if (!gps_enabled && !network_enabled) {
            // no provider enabled: open the location settings
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
            finish();
        } else {
            afterLocationSetting();

        }
    }

    /**
     * Both buttons end the splash: the positive one first opens the location settings screen, and
     * the negative one just closes it.
     */
    private void dialogBoxLocation(String title, String msg, Context activity, boolean flag) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setPositiveButton(activity.getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
                finish();
            }
        });
        dialog.setNegativeButton(activity.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SplashScreen.this.finish();
                    }
                });
        dialog.show();
    }


    /**
     * The request runs on a new thread, and the loading dialog and the result handling are posted
     * to the UI thread. A usable answer needs a JSON object with status true and a designation
     * that is neither empty nor the text "null". In that case the profile is parsed, shared
     * through Constants.USER_PROFILE, saved to preferences, and the version check follows.
     */
    public void getUserProfile(final String imei) {


        if (Network.getInstance().isInternetConnected(SplashScreen.this)) {

            Thread thread = new Thread() {
                @Override
                public void run() {
                    showLoading();
                    try {
                        // A thrown exception is only printed, leaving serverResponse unchanged for
                        // the check below.
                        serverResponse = restClient.getRequest(Constants.URL + imei);
                        Log.v("MSPC", "User Profile = " + serverResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A response that is not a JSON object is shown as-is as the alert
                            // text; an empty one (a failed request) as try_again_ur.
                            if (serverResponse.startsWith("{")) {
                                // Null when status is missing or not a boolean;
                                // Boolean.TRUE.equals treats null as not registered.
                                Boolean status = getStatusFromJson(serverResponse);
                                String designation = getDesignationFromJson(serverResponse);

                                // Example: a response with status true and Designation "null"
                                // falls to the not-registered branch, as does one with status
                                // false.
                                if (Boolean.TRUE.equals(status) && designation != null && !designation.isEmpty() && !designation.equals("null")) {
                                    isRegisterUser = true;
                                    userProfile = Network.getInstance().parseJSONForProfile(serverResponse);
                                    Constants.USER_PROFILE = userProfile;
                                    // isRegisterUser is set to true first, so the saved flag is
                                    // true.
                                    storingInPreferences(userProfile);
                                    callThread();
                                } else {
                                    // Held in memory only; this branch does not call
                                    // storingInPreferences, so the flag is not saved here.
                                    isRegisterUser = false;
                                    dialogBoxInUIthread(getResources().getString(R.string.user_not_register), getResources().getString(R.string.user_not_registered_msg), SplashScreen.this, false);
                                }

                            } else {
                                dialogBoxInUIthread(getResources().getString(R.string.alert), serverResponse.length() > 0 ? serverResponse : getResources().getString(R.string.try_again_ur), SplashScreen.this, false);
                            }
                        }
                    });

                    // Posted after the result runnable, so the loading dialog closes only once the
                    // response has been handled.
                    hideLoading();
                }
            };

            thread.start();

        } else {
            // The OK button closes the splash, just as it does when the flag is false.
            dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.no_internet_connection), SplashScreen.this, true);
        }

    }

    /**
     * Same acceptance rules as getUserProfile, but the request runs on the calling thread through
     * httpRequest and shows no loading dialog. There is no check for a leading brace, so a body
     * that is not JSON gives null status and designation and leads to the not-registered alert.
     */
    public void getUserProfile2(final String imei) {

        if (Network.getInstance().isInternetConnected(SplashScreen.this)) {

            serverResponse = restClient.httpRequest(Constants.URL + imei, this, new HashMap<String, String>());
            Boolean status = getStatusFromJson(serverResponse);
            String designation = getDesignationFromJson(serverResponse);

            if (Boolean.TRUE.equals(status) && designation != null && !designation.isEmpty() && !designation.equals("null")) {
                isRegisterUser = true;
                userProfile = Network.getInstance().parseJSONForProfile(serverResponse);
                Constants.USER_PROFILE = userProfile;
                storingInPreferences(userProfile);
                callThread();
            } else {
                isRegisterUser = false;
                dialogBoxInUIthread(getResources().getString(R.string.user_not_register), getResources().getString(R.string.user_not_registered_msg), SplashScreen.this, false);

            }


        } else {
            dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.no_internet_connection), SplashScreen.this, true);
        }

    }

    /**
     * A usable profile is saved to the shared field and to preferences, but both outcomes end in
     * the not-registered alert, whose OK closes the splash. isRegisterUser is left as it is, so
     * that current value is what gets saved.
     */
    public void getTempUserProfile(final String imei) {


        if (Network.getInstance().isInternetConnected(SplashScreen.this)) {

            Thread thread = new Thread() {
                @Override
                public void run() {
                    showLoading();
                    try {
                        serverResponse = restClient.getRequest(Constants.URL + imei);
                        Log.v("MSPC", "User Profile = " + serverResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Boolean status = getStatusFromJson(serverResponse);
                            String designation = getDesignationFromJson(serverResponse);
                            if (Boolean.TRUE.equals(status) && designation != null && !designation.isEmpty() && !designation.equals("null")) {
                                userProfile = Network.getInstance().parseJSONForProfile(serverResponse);
                                Constants.USER_PROFILE = userProfile;
                                storingInPreferences(userProfile);
                                dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.user_not_registered_msg), SplashScreen.this, false);
                            } else {
                                dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.user_not_registered_msg), SplashScreen.this, true);
                            }
                        }
                    });

                    hideLoading();
                }
            };

            thread.start();

        } else {
            dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.no_internet_connection), SplashScreen.this, true);
        }

    }

    /**
     * Returns null rather than false when the text is not a JSON object or has no boolean status;
     * callers compare with Boolean.TRUE to cover that case.
     */
    private Boolean getStatusFromJson(String jsonStr) {
        try {
            return new JSONObject(jsonStr).getBoolean("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null on a parse error or a missing key. getString turns a JSON null value into the
     * text "null", which is why callers reject that string too.
     */
    private String getDesignationFromJson(String jsonStr) {
        try {
            return new JSONObject(jsonStr).getString("Designation");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creation is posted to the UI thread so worker threads can call it. ProgressDialog.show
     * creates the dialog as cancelable and already showing; setCancelable(false) then stops the
     * user from dismissing it.
     */
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pDialogTh = ProgressDialog.show(SplashScreen.this, "", getResources().getString(R.string.loading), true, true);
                pDialogTh.setCancelable(false);
                if (!pDialogTh.isShowing()) {
                    pDialogTh.show();
                }
            }
        });

    }

    /**
     * Reads pDialogTh, so it depends on an earlier showLoading having run on the UI thread.
     */
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            public void run() {

                if (pDialogTh.isShowing()) {
                    pDialogTh.cancel();
                }
            }
        });

    }

    /**
     * Each field goes through its own editor and apply; apply updates the in-memory preferences at
     * once and writes to disk in the background. The stored isRegisterUser and device id come from
     * fields, so callers set the flag first and mngr must already be assigned.
     */
    @SuppressLint("HardwareIds")
    private void storingInPreferences(UserProfile userProfile) {

        // Save user profile in preferences
        prefs.edit().putString(Constants.PrefParams.MESSAGE, userProfile.getMessage()).apply();
        prefs.edit().putBoolean(Constants.PrefParams.STATUS, userProfile.getStatus()).apply();
        prefs.edit().putString(Constants.PrefParams.EMPLOYEE_ID, userProfile.getEmployee_id()).apply();
        prefs.edit().putString(Constants.PrefParams.DISTRICT_NAME, userProfile.getDistrict_Name()).apply();
        prefs.edit().putString(Constants.PrefParams.TEHSIL_NAME, userProfile.getTehsil_Name()).apply();
        prefs.edit().putString(Constants.PrefParams.UC_NAME, userProfile.getUC_Name()).apply();
        prefs.edit().putString(Constants.PrefParams.DESIGNATION, userProfile.getDesignation()).apply();
        prefs.edit().putString(Constants.PrefParams.COMPAIGN_ID, userProfile.getCompaign_id()).apply();
        prefs.edit().putString(Constants.PrefParams.UC_NUMBER, userProfile.getUC_number()).apply();
        prefs.edit().putString(Constants.PrefParams.ACTUAL_DESIGNATION, userProfile.getActual_Designation()).apply();
        prefs.edit().putBoolean(Constants.PrefParams.IS_REGISTER_USER, isRegisterUser).apply();

        prefs.edit().putString(Constants.PrefParams.IMEI, mngr.getDeviceId()).apply();
    }

    /**
     * Posted to the UI thread so it can be called from any thread. Making the dialog
     * non-cancelable leaves OK as the only way out, and OK finishes the splash whichever completed
     * value is passed.
     */
    private void dialogBoxInUIthread(final String title, final String msg, final Context activity, final boolean completed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setCancelable(false);
                builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        if (completed) {
                            SplashScreen.this.finish();
                        } else {
                            SplashScreen.this.finish();
                        }

                    }
                });
                builder.show();
            }
        });

    }

    /**
     * The store lookup runs only when Network reports no connection and checkApplicationUpdate_
     * returns true. It then reads the package name, asks for the store's version, opens the store
     * page for this package and closes the splash.
     */
    private void checkApplicationUpdate() {

        if (!Network.getInstance().isInternetConnected(SplashScreen.this)) {
            if (Network.getInstance().checkApplicationUpdate_(this)) {
                try {
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    // Get the play store version
                    onlineAppVersionName_ = Network.getInstance().httpRequestGetPlayStoreVersion("https://play.google.com/store/apps/details?id=" + pInfo.packageName);

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.v("MSPC", "https://play.google.com/store/apps/details?id=" + pInfo.packageName);

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pInfo.packageName)));
                finish();

            }
        }
    }

    /**
     * Each call asks for at most one missing group, in the order phone state, storage, location.
     * Once all three are granted, setup runs in a fixed order: telephony manager, inti, package
     * info, density log, cached profile, location check. Before Android M these permissions are
     * granted at install time, so setup runs straight away.
     */
    @SuppressLint("HardwareIds")
    @TargetApi(Build.VERSION_CODES.M)
    private void checkMyPermisions() {

        if (PermissionSupport.getInstance().isMarshMallow()) {
            if (!PermissionSupport.getInstance().canReadIMEI(SplashScreen.this)) {
                // Permissions are requested one group at a time. Codes 6, 5 and 4 all re-enter
                // checkMyPermisions from onRequestPermissionsResult, so the chain moves on to the
                // next group, and a denied group is asked for again unless it was refused for good.
                requestPermissions(PermissionSupport.READ_PHONE_STATE_PERMS, 6);
            } else if (!PermissionSupport.getInstance().canWriteExternalStorage(SplashScreen.this)) {
                requestPermissions(PermissionSupport.WRITE_EXTERNAL_STORAGE_PERMS, 5);
            } else if (!PermissionSupport.getInstance().canAccessLocation(SplashScreen.this)) {
                requestPermissions(PermissionSupport.LOCATION_PERMS, 4);
            } else {

                // mngr is assigned only here and in the pre-M branch, after phone-state access is
                // known to be granted.
                mngr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
                Log.v("MSPC", "IMEI/UDID No = " + mngr.getDeviceId());

                // Must follow the mngr assignment, because inti reads the device id.
                inti();

                try {
                    // callThread later reads versionName from pInfo; if this lookup fails, pInfo
                    // stays null.
                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    String version = pInfo.versionName;
                    int verCode = pInfo.versionCode;
                    Log.v("MSPC", "versionName + " + pInfo.versionName + " Version Code = " + pInfo.versionCode);

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Function call to initalizing Fonts
                initalizFonts();
                // Function call to reading inputs from preferences
                readingFromPreferences();

                // Function to check location setting
                checkLocationSetting();

            }
        } else {

            // Same setup order as the granted branch above, with no runtime permission requests.
            mngr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
            Log.v("MSPC", "IMEI/UDID No = " + mngr.getDeviceId());
            inti();

            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String version = pInfo.versionName;
                int verCode = pInfo.versionCode;
                Log.v("MSPC", "versionName + " + pInfo.versionName + " Version Code = " + pInfo.versionCode);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Function call to initalizing Fonts
            initalizFonts();
            // Function call to reading inputs from preferences
            readingFromPreferences();

            // Function to check location setting
            checkLocationSetting();
        }
    }

    /**
     * For codes 4, 5 and 6, a grant, or a denial that may still be asked again, re-enters
     * checkMyPermisions to continue the chain. Only the first permission of each group decides. An
     * empty result array, as from an interrupted request, skips the finish check and asks again.
     * Other request codes are ignored.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.v("MSPC", "on Request Permission Result");
        // A group refused with "don't ask again" is answered at once without a dialog, so asking
        // for it again would loop: the splash closes instead.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED && !shouldShowRequestPermissionRationale(permissions[0])) {
            finish();
            return;
        }
        switch (requestCode) {
            case 4: {
                checkMyPermisions();
                break;
            }
            case 5: {
                checkMyPermisions();
                break;
            }
            case 6: {
                checkMyPermisions();
                break;
            }
        }
    }

    /**
     * Opens the given URL in a new task without finishing the splash.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The task runs on the Timer's own thread rather than the UI thread. It opens the dashboard
     * with a slide transition and closes the splash.
     */
    private void callTimer() {
        final java.util.Timer timer = new java.util.Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreen.this, DashBoardViewController.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
                // Its only task done, the timer's thread ends.
                timer.cancel();
            }
        };
        // 2000 ms, so the splash stays on screen for two seconds before the dashboard opens.
        timer.schedule(task, 2000);
    }

    /**
     * Sends a GET with an empty JSON body. Since this activity is passed as the listener, the
     * result comes back to onPostExecution with the same request code.
     */
    public void callGetMethod(String url, int requestCode) {
        DoInBackground task = new DoInBackground(this, requestCode, url, DoInBackground.MethodType.GET, new JSONObject(), "", false, this, true);
        task.execute();
    }

    @Override
    public void onPostExecution(String result, int requestCode) {
        if (requestCode == 201) {
            // Gson returns null for a null or empty result and throws on a body that is not JSON.
            // A failed check, or any response code but 103, opens the dashboard after the timer
            // delay, as when offline.
            AppVersionObject appVersionObject = null;
            try {
                appVersionObject = new Gson().fromJson(result, AppVersionObject.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // Only a non-empty response code is looked at. For example, "103" shows the
            // version-mismatch alert, while "100", "101", "102" or any other code opens the
            // dashboard after the delay.
            if (appVersionObject != null && appVersionObject.getResponse_code() != null && appVersionObject.getResponse_code().length() > 0) {
                switch (appVersionObject.getResponse_code()) {
                    case "100":
                        startActivity();
                        break;

                    case "101":
                        startActivity();
                        break;

                    case "102":
                        startActivity();
                        break;

                    case "103":
                        // Request code 1 with this activity as listener, so the positive button
                        // reaches onDialogPositiveButtonClick, which opens the store page.
                        Dialogs.showPositiveAlert(SplashScreen.this, getResources().getString(R.string.version_miss_match), getString(R.string.ok), this, 1, getString(R.string.app_name));
                        break;

                    default:
                        startActivity();
                        break;
                }
            } else {
                startActivity();
            }
        }
    }

    /**
     * This no-argument overload only starts the delayed dashboard launch; the Intent overloads of
     * startActivity used elsewhere are Activity's own.
     */
    private void startActivity() {
        callTimer();
    }

    /**
     * Reached from the version-mismatch alert; the request code is not checked. It reads the
     * package name again, opens that package's store page and closes the splash, leaving any
     * update to the store.
     */
    @Override
    public void onDialogPositiveButtonClick(int requestCode) {
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pInfo.packageName)));
        finish();
    }

    /**
     * No action is taken for a negative click.
     */
    @Override
    public void onDialogNegativeButtonClick(int requestCode) {

    }
}
