/*
 * Fetches a list of apps as JSON and reports it to the calling Context, which must implement
 * AppListCallback. loadAppList builds the URL from AppConfig.serviceUrl, the given path and
 * AppConfig.appId, then queues a Volley GET. On success it caches the raw JSON under "exit_json"
 * or "splash_json", depending on isExit. It also copies privacy_link and ac_link into AppConfig's
 * static fields and passes the parsed "data" array to the callback. Failure paths call back with a
 * null list and the same isExit flag, so the receiver can tell which list failed.
 */
package kdm.app.world.callvoicechanger.a_splash.loaders;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import kdm.app.world.callvoicechanger.a_splash.utils.AppConfig;
import kdm.app.world.callvoicechanger.a_splash.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListLoader {
    /**
     * This field is assigned by casting the Context inside each listener. A Context that does not
     * implement AppListCallback throws a ClassCastException at that point.
     */
    AppListCallback callback;

    public interface AppListCallback {
        void onAppsLoaded(ArrayList<AppInfo> appList, boolean isExit);
    }

    /**
     * Maps each array element to an AppInfo from its application_name, application_link and
     * icon_link strings. An empty array gives an empty list. If any element is not an object or
     * lacks one of these keys, the whole result becomes null rather than a partial list.
     */
    public ArrayList<AppInfo> parseAppList(JSONArray response){
        ArrayList<AppInfo> appInfos = new ArrayList<>();

        try {
            for (int i= 0;i<response.length();i++){
                AppInfo app = new AppInfo();
                app.setAppName(response.getJSONObject(i).getString("application_name"));
                app.setAppLink(response.getJSONObject(i).getString("application_link"));
                app.setIconLink(response.getJSONObject(i).getString("icon_link"));
                appInfos.add(app);
            }
        } catch (Exception e) {
            appInfos=null;
        }

        return appInfos;
    }


    public void loadAppList(final Context context, String path,final boolean isExit){
        try {
            // A new request queue is created on every call.
            RequestQueue queue = Volley.newRequestQueue(context);
            // For example, with path "apps" and appId "567", the URL is serviceUrl followed by
            // "apps/567".
            String url = AppConfig.serviceUrl + path + "/" + AppConfig.appId;

            // GET request
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url, new JSONObject(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("reponse v splash",response.toString());

                        if(response!=null){
                            // The raw response is cached before any key is read, so it is stored
                            // even if the keys read below are missing. Splash and exit lists are
                            // kept under separate preference keys.
                            if (isExit) { AppConfig.savePreference(context,"exit_json",response.toString());
                            }
                            else {
                                AppConfig.savePreference(context,"splash_json",response.toString());
                            }
                            //Privacy Policy Link
                            AppConfig.privacyLink=response.getString("privacy_link");
                            // getString throws when a key is absent, which sends control to the
                            // catch and a null callback, even though the JSON is already cached.
                            // If only ac_link is missing, privacyLink has already been updated.
                            AppConfig.acLink=response.getString("ac_link");

                            // getJSONArray throws rather than returning null when "data" is
                            // absent, so that case reaches the catch instead of the null check
                            // below.
                            JSONArray responseArray = response.getJSONArray("data");

                            if(responseArray!=null){
                                callback = (AppListCallback)context;
                                // parseAppList returns null for a malformed element, and that null
                                // reaches the callback just like the other failures.
                                callback.onAppsLoaded(parseAppList(responseArray),isExit);
                            }
                        }
                        else{
                            //On Error
                            callback = (AppListCallback)context;
                            callback.onAppsLoaded(null,isExit);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        //On Error
                        callback = (AppListCallback)context;
                        callback.onAppsLoaded(null,isExit);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error","Error: " + error.getMessage());
                    //On Error
                    callback = (AppListCallback)context;
                    // Volley network and HTTP errors arrive here.
                    callback.onAppsLoaded(null,isExit);
                }
            });
            // add it to the RequestQueue
            queue.add(jsonObjReq);

        } catch (Exception e) {
            e.printStackTrace();
            //On Error
            callback = (AppListCallback)context;
            // Covers failures thrown synchronously while building or queuing the request.
            callback.onAppsLoaded(null,isExit);
        }
    }
}
