/*
 * Static helpers shared by the app's screens and tasks. They cover screen size and dp/px
 * conversion, scaling a bitmap to a target height, a point-in-quadrilateral test and
 * point-to-segment distance for GPS fixes, formatting of epoch seconds, a check for a running
 * service, and one boolean flag kept in the "polio" preferences file. The methods keep no state
 * between calls apart from that flag. screenWidth and screenHeight cast their Context to Activity,
 * so they must be given one.
 */
package com.VALLETIA.MSPC.Utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Methods {

    public static int screenWidth(Context context){
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int screenHeight(Context context){
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Multiplies by the display density, so 10 dp on a density-2.0 screen gives 20 px; pxToDp
     * divides by the same factor.
     */
    public static float dpToPx(float dp, Context context){
        float density = context.getResources().getDisplayMetrics().density;
        Log.v("DENSITY",Float.toString(density));
        return dp * density;
    }

    public static float pxToDp(int px, Context context){
        float density = context.getResources().getDisplayMetrics().density;
        return px / density;
    }

    /**
     * Derives the width from the requested height so the aspect ratio is kept. The ratio is always
     * larger side over smaller side, so the branch decides whether to divide or multiply.
     */
    public static Bitmap resizeBitmap(Bitmap bm, float newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        int newheight = (int)newHeight;

        int newwidth;

        float aspectRatio;
        // Portrait: a 100x200 bitmap with newHeight 50 gives ratio 2 and width 50 / 2 = 25.
        // Landscape: 200x100 with newHeight 50 gives width 50 * 2 = 100.
        if (height > width) {
            aspectRatio = (float) height / (float) width;
            newwidth = (int)(newheight / aspectRatio);
        }else{
            aspectRatio = (float) width / (float) height;
            newwidth = (int)(newheight * aspectRatio);
        }

        // resize the bit map
        return Bitmap.createScaledBitmap(bm, newwidth, newheight, false);
    }

    /**
     * The box is split into triangles a-b-c and b-c-d, which share edge b-c, so the quadrilateral
     * is covered only when b-c is its diagonal; the order of the corners matters.
     */
    public static boolean locationWithinBox(Location p,
                                            Location a, Location b, Location c, Location d) {
        if(PointInTriangle(p,a,b,c) || PointInTriangle(p,b,c,d)){
            return true;
        }else{
            return false;
        }
    }

    public static double distanceofPoint(Location point, Location lineStart, Location lineEnd){
        return distanceToSegment(lineStart,lineEnd,point);
    }
    /**
     * Treats longitude as x and latitude as y to find the nearest point on the segment in degree
     * space, then measures the real distance in metres with Location.distanceTo. A zero-length
     * segment falls back to the distance from its start.
     */
    public static double distanceToSegment(Location lineStart, Location lineEnd, Location point) {
        double x = lineEnd.getLongitude() - lineStart.getLongitude();
        double y = lineEnd.getLatitude()- lineStart.getLatitude();
        if ((x == 0) && (y == 0)) {
            return lineStart.distanceTo(point);
        }

        // projection of the point onto the segment, as a fraction of its length
        double u = ((point.getLongitude() - lineStart.getLongitude()) * x + (point.getLatitude() - lineStart.getLatitude()) * y) / (x * x + y * y);
        Location closestPoint;
        // Clamps u to the ends of the segment. With start at (lon 0, lat 0), end at (lon 2, lat 0)
        // and the point at (lon 1, lat 1), u = 2 / 4 = 0.5 and the closest point is (lon 1, lat
        // 0). A point at lon 3 gives u = 1.5, so the end point is used.
        if (u < 0) {
            closestPoint = lineStart;
        } else if (u > 1) {
            closestPoint = lineEnd;
        } else {
            closestPoint = new Location("");
            closestPoint.setLatitude(lineStart.getLatitude() + u * y);
            closestPoint.setLongitude(lineStart.getLongitude() + u * x);
        }
        return closestPoint.distanceTo(point);
    }

    /**
     * Cross product of p1-p3 and p2-p3; its sign tells which side of the line through p2 and p3
     * the point p1 lies on.
     */
    private static float sign(Location p1, Location p2, Location p3) {
        return (float) ((p1.getLongitude() - p3.getLongitude()) * (p2.getLatitude() - p3.getLatitude()) -
                (p2.getLongitude() - p3.getLongitude()) * (p1.getLatitude() - p3.getLatitude()));
    }

    private static boolean PointInTriangle(Location pt, Location v1, Location v2, Location v3) {
        float b1, b2, b3;
        boolean b1s,b2s,b3s;

        b1 = sign(pt, v1, v2);
        b2 = sign(pt, v2, v3);
        b3 = sign(pt, v3, v1);

        // The point is inside when it lies on the same side of all three edges, whichever way the
        // vertices wind; a value of zero counts as non-negative.
        b1s = (b1 < 0.0f);
        b2s = (b2 < 0.0f);
        b3s = (b3 < 0.0f);

        Log.v("B1-Calc",Float.toString(sign(pt, v1, v2)));
        Log.v("B2-Calc",Float.toString(sign(pt, v2, v3)));
        Log.v("B3-Calc",Float.toString(sign(pt, v3, v1)));

        Log.v("B1",Boolean.toString(b1s));
        Log.v("B2",Boolean.toString(b2s));
        Log.v("B3",Boolean.toString(b3s));
        return ((b1s == b2s) && (b2s == b3s));
    }

    /**
     * dateTime is in seconds and is scaled to milliseconds. The pattern uses the device's default
     * time zone, so 0 prints as 01-01-1970 00:00 only where that zone is UTC.
     */
    public static String formattedDateTime(long dateTime) {
        Date myDate = new Date(dateTime*1000);
        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        myFormat.format(myDate);
        return myFormat.format(myDate);
    }

    public static boolean getApplicationStatus(Context context){
        return context.getSharedPreferences("polio",Context.MODE_PRIVATE).getBoolean("application",false);
    }

    public static void changeApplicationStatus(boolean status, Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences("polio",Context.MODE_PRIVATE).edit();
        editor.putBoolean("application",status);
        editor.commit();
    }

    /**
     * Returns the same stored flag as getApplicationStatus, which is false until
     * changeApplicationStatus has stored a value.
     */
    public static boolean isLoginFirstTime(Context context){
        return getApplicationStatus(context);
    }

    public static boolean isMyLocationServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
