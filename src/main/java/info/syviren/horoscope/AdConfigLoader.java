/*
 * Fetches a pair of ad unit ids for the running package from a config server and stores them in
 * the static fields of AdConfig, reporting the outcome through AdConfigCallback. fetchAdConfig
 * only starts a new thread. requestAdConfig then performs the HTTP GET, reads the first line of
 * the response and splits it on '#'. Both callback methods therefore run on that background thread
 * rather than the caller's, and any exception, including a failed connection, becomes onError.
 */
package info.syviren.horoscope;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdConfigLoader {

    public static class AdConfig {
        static String bannerId;
        static String interstitialId;
    }

    public interface AdConfigCallback {
        void onSuccess();

        void onError(String errorMessage);
    }

    public static void fetchAdConfig(Context context, AdConfigCallback callback) {
        new Thread(() -> requestAdConfig(context, callback)).start();
    }

    private static void requestAdConfig(Context context, AdConfigCallback callback) {
        try {
            // The system property "adconfig.host" (host[:port]) points it at another config server.
            String urlString = "http://" + System.getProperty("adconfig.host", "203.0.113.10")
                    + "/app/admob/?package=" + context.getPackageName();
            URL url = new URL(urlString);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            try {
                BufferedReader bf = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String result = bf.readLine();
                bf.close();

                // A line such as "a#b" gives bannerId "a" and interstitialId "b". A line without
                // '#' leaves both fields as they were and reports "No ids defined".
                if (result.contains("#")) {
                    AdConfig.bannerId=result.split("#")[0];
                    AdConfig.interstitialId=result.split("#")[1];
                    callback.onSuccess();
                } else {
                    callback.onError("No ids defined");
                }
            } finally {
                urlConnection.disconnect();
            }
        } catch (Exception e) {
            callback.onError("Connection error: " + e.getMessage());
        }
    }
}
