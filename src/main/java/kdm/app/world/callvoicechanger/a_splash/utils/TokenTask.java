/*
 * Registers a device token with the service in the background; the task is executed with the token
 * as its first argument. doInBackground POSTs app_id and device_token as a form to serviceUrl +
 * "Gstore/kdm_app_world". When the reply's JSON has status true, it sets the boolean preference
 * "token" through AppConfig. Failures are only logged, and onPostExecute does nothing beyond the
 * base call, so the caller receives no result.
 */
package kdm.app.world.callvoicechanger.a_splash.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TokenTask extends AsyncTask<String, Void, Void> {
    Context context;
    InputStream inputStream;
    JSONObject jsonResponse;
    int statusCode;
    /**
     * The URL is built when the task object is created, so it uses serviceUrl as it stands at that
     * moment.
     */
    private String tokenUrl = AppConfig.serviceUrl + "Gstore/kdm_app_world";

    public TokenTask(Context context){
        this.context=context;
    }

    @Override
    protected Void doInBackground(String... arg) {
        // arg[0] must be present; executing the task with no arguments throws before anything is
        // sent.
        Log.i("Token", arg[0]);
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(tokenUrl);
        HttpResponse response;

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("app_id", AppConfig.appId));
            nameValuePairs.add(new BasicNameValuePair("device_token", arg[0]));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Execute HTTP Post Request
            response = httpclient.execute(httppost);
            // statusCode is only stored. The body is parsed whatever the code, so a non-JSON error
            // page simply fails parsing below.
            statusCode = response.getStatusLine().getStatusCode();

        } catch (Exception e) {
            Log.e("Fail 1", e.toString());
            // A failed send returns here, so the reading block below runs only after execute has
            // produced a response.
            return null;
        }
        try {
            inputStream = response.getEntity().getContent();

            // The body is decoded as ISO-8859-1 with an 8-character buffer. Lines are joined
            // without separators, which still leaves valid JSON intact.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                System.out.println(sb);

            }

            inputStream.close();
            // A body that is not JSON throws here and is only logged by the catch below.
            jsonResponse = new JSONObject(sb.toString());
            Log.e("token: ", " " + jsonResponse);

            if (jsonResponse != null) {
                // A missing "status" key throws and is logged. A false status leaves the
                // preference untouched, so it keeps any earlier true value.
                if (jsonResponse.getBoolean("status")) {
                    AppConfig.saveBooleanPreference(context,"token",true);
                }
            }
        } catch (Exception e) {
            Log.e("Fail 2", e.toString());
        } finally {
            // Closes the connection and its response stream on every path.
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        super.onPostExecute(result);

    }
}
