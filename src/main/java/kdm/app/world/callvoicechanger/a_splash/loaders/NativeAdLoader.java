/*
 * Fetches ad entries for the app and hands them to the calling Context, which must implement
 * NativeAdCallback. loadNativeAds sends a Volley GET to serviceUrl + path + "/" + appId and caches
 * the raw response under "ads_json". It parses the "data" array only when the response's "status"
 * field is true. parseNativeAds turns each element into an AdData, with the image fields prefixed
 * by AppConfig.imageUrl. Failures call back with null; unlike AppListLoader, the callback carries
 * no flag and the privacy and ac links are left untouched.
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

import kdm.app.world.callvoicechanger.a_splash.ads.AdData;
import kdm.app.world.callvoicechanger.a_splash.utils.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeAdLoader {
    NativeAdCallback callback;

    public interface NativeAdCallback {
        void onNativeAdsLoaded(ArrayList<AdData> appList);
    }

    /**
     * Each element must carry all seven keys read below. A single missing key, or an element that
     * is not an object, turns the whole result into null. An empty array gives an empty list.
     */
    public ArrayList<AdData> parseNativeAds(JSONArray response){
        ArrayList<AdData> appInfos = new ArrayList<>();

        try {
            for (int i= 0;i<response.length();i++){
                AdData app = new AdData();

                app.setTitle(response.getJSONObject(i).getString("application_name"));
                app.setLink(response.getJSONObject(i).getString("application_link"));
                app.setIconLink(response.getJSONObject(i).getString("icon_link"));
                // Only the interstitial, native and banner values are joined to the image base;
                // for example, "banner":"b.png" becomes imageUrl + "b.png". Title, link, icon and
                // description are stored as given.
                app.setInterstitialUrl(AppConfig.imageUrl+response.getJSONObject(i).getString("interstitial"));
                app.setImageUrl(AppConfig.imageUrl+response.getJSONObject(i).getString("native"));
                app.setBannerUrl(AppConfig.imageUrl+response.getJSONObject(i).getString("banner"));
                app.setDescription(response.getJSONObject(i).getString("desc"));

                appInfos.add(app);

            }
        } catch (Exception e) {
            appInfos=null;
        }

        return appInfos;
    }



    public void loadNativeAds(final Context context, String path){
        try {
            RequestQueue queue = Volley.newRequestQueue(context);
            String url = AppConfig.serviceUrl + path + "/" + AppConfig.appId;

            // GET request
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,url, new JSONObject(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("custom native",response.toString());

                        if(response!=null){
                            // The response is cached before the status check, so a response whose
                            // status is false still overwrites the stored ads JSON.
                            AppConfig.savePreference(context,"ads_json",response.toString());
                            // A missing "status" key throws and reaches the catch. A false status
                            // leads to a null callback.
                            if (response.getBoolean("status")) {

                                JSONArray responseArray = response.getJSONArray("data");


                                // getJSONArray throws when "data" is absent, so this null branch
                                // is not how a missing array is reported; the catch handles it.
                                if(responseArray!=null){
                                    callback = (NativeAdCallback)context;
                                    callback.onNativeAdsLoaded(parseNativeAds(responseArray));
                                }
                                else{
                                    //On Error
                                    callback = (NativeAdCallback)context;
                                    callback.onNativeAdsLoaded(null);
                                }
                            }
                            else{
                                //On Error
                                callback = (NativeAdCallback)context;
                                callback.onNativeAdsLoaded(null);
                            }
                        }
                        else{
                            //On Error
                            callback = (NativeAdCallback)context;
                            callback.onNativeAdsLoaded(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        //On Error
                        callback = (NativeAdCallback)context;
                        callback.onNativeAdsLoaded(null);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    //On Error
                    callback = (NativeAdCallback)context;
                    // Volley network and HTTP errors arrive here.
                    callback.onNativeAdsLoaded(null);
                }
            });
            // add it to the RequestQueue
            queue.add(jsonObjReq);

        } catch (Exception e) {
            e.printStackTrace();
            //On Error
            callback = (NativeAdCallback)context;
            // Covers failures thrown synchronously while building or queuing the request.
            callback.onNativeAdsLoaded(null);
        }
    }
}
