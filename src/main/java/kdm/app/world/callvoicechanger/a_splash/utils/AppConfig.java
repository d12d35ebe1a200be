/*
 * Static settings and preference helpers shared by the WebView screen, the loaders and the token
 * task. The service base address, the image base address and appId build the request URLs, while
 * privacyLink and acLink are filled from loader responses and read by WebActivity. String and
 * boolean values are stored in a private SharedPreferences file named after the app_name string
 * resource and written with commit. Static fields last only for the process, so after a restart
 * they hold their defaults until the loaders run again.
 */
package kdm.app.world.callvoicechanger.a_splash.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.a_splash.model.AppInfo;

public class AppConfig {
    /**
     * Both lists start empty rather than null.
     */
    public static ArrayList<AppInfo> appList= new ArrayList<>();
    public static ArrayList<AppInfo> exitAppList= new ArrayList<>();
    private static AppConfig instance;
    public static String appName;


    public static boolean enabled=false;


    /**********************
     * WebService URLs
     **********************/
    public static String appLinkPath = "/app_link/kdm_app_world_native";

    public static String serviceUrl="https://apps-service.example/store/service/";
    public static String imageUrl="https://apps-service.example/store/images/";
    public static String appId="567";

    public static String privacyLink;
    public static String acLink;



    /**
     * Each call refreshes the static appName from resources, and the instance is created on the
     * first call. Every member is static, so the instance carries no state of its own.
     */
    public static AppConfig getInstance(Context context) {
        appName=context.getString(R.string.app_name);

        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }


    //******************************
    //String Preference
    //*******************************

    public static void savePreference(Context ctx, String key, String value){
        // The file name comes from the app_name resource, so a different app name means a
        // different, empty preference file. commit writes synchronously on the calling thread;
        // TokenTask calls the boolean variant from its background thread.
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getPreference(Context ctx, String key){

        if(ctx!=null){
            SharedPreferences sharedPreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), Context.MODE_PRIVATE);
            // A missing key and a null context both yield an empty string, so callers cannot tell
            // a value that was never saved from one saved as empty.
            return sharedPreferences.getString(key,"");
        }
        else{
            return "";
        }

    }


    //******************************
    //Boolean Preference
    //*******************************

    public static void saveBooleanPreference(Context ctx, String key, boolean value){
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBooleanPreference(Context ctx, String key){

        if(ctx!=null){
            SharedPreferences sharedPreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), Context.MODE_PRIVATE);
            // A missing key yields false; for example, "token" reads false until TokenTask stores
            // a true status.
            return sharedPreferences.getBoolean(key,false);
        }
        else{
            return false;
        }

    }

    public static Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Only an active network that is connected counts, so a network that is still connecting
        // gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
