/*
 * Reads text and bitmaps from URLs, APK assets and app-private files, and sends requests carrying
 * the account id and auth token headers. Instance methods need the Context given to the
 * constructor. The static Volley poster and the nested Retrofit factory get their context and
 * header values from FanEngine and the managers instead. Most text readers catch failures and
 * return whatever they read, while the bitmap and stream methods pass IOException to the caller.
 */
package com.daldalor.fan_engine;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import daldalor.core.GsonFactory;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daldalor.fan_engine.managers.AccountManager;
import com.daldalor.fan_engine.managers.UserManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLStreamHandler;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FileContentReader
{
    Context appContext;
    private URLStreamHandler urlStreamHandler;
    private static RequestQueue sharedRequestQueue;

    public FileContentReader(Context context)
    {
        this.appContext = context;
    }

    /**
     * Any status other than 200 becomes an IOException that is caught below, so errors give an
     * empty string. Lines are joined with \n, including one after the last line.
     */
    public String getContentFromUrl(String url)
    {
        StringBuilder buf = new StringBuilder();
        try
        {
            // open
            URL obj = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
            try
            {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                {
                    throw new IOException(conn.getResponseMessage());
                }
                InputStream is = conn.getInputStream();
                try (BufferedReader in = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8"))))
                {
                    String buffer = null;
                    while ((buffer = in.readLine()) != null)
                    {
                        buf.append(buffer).append("\n");
                    }
                }
            }
            finally
            {
                conn.disconnect();
            }
        }
        catch (StackOverflowError | Exception e)
        {
            // Errors as well as exceptions are caught and printed, so nothing leaves this method.
            // The result is whatever was read before the failure.
            e.printStackTrace();
        }
        catch (Error e)
        {
            e.printStackTrace();
        }

        return buf.toString();
    }

    /**
     * Only creates the URLConnection object; URL.openConnection does not contact the server.
     * Errors such as a malformed URL are printed.
     */
    public void openConnnection(final String url)
    {
        try
        {
            // open
            URL obj = new URL(url);
            obj.openConnection();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads from the APK assets, not from app-private storage. A missing asset is printed and
     * gives an empty string.
     */
    public String getContentFromFile(final String fileName)
    {
        StringBuilder buf = new StringBuilder();
        try
        {
            // open
            InputStream is = appContext.getAssets().open(fileName);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8"))))
            {
                String buffer = null;
                while ((buffer = in.readLine()) != null)
                {
                    buf.append(buffer).append("\n");
                }
            }
        }
        catch (Exception | Error e)
        {
            e.printStackTrace();
        }
        return buf.toString();
    }

    /**
     * Leaves the stream open; the String overload closes it. A read error stops reading and
     * returns the lines read so far.
     */
    public String getFromInputStream(final FileInputStream is)
    {
        StringBuilder content = new StringBuilder();
        BufferedReader in = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
        String buffer = null;
        try
        {
            while ((buffer = in.readLine()) != null)
            {
                content.append(buffer).append("\n");
            }
        }
        catch (IOException e)
        {
            Log.e("__file_content_reader__", "The file cannot be closed");
        }
        return content.toString();
    }

    /**
     * Returns null when no file of this name exists in the app's private files directory.
     * Otherwise it reads it through the stream overload and always closes the stream.
     */
    public String getFromInputStream(final String name) throws FileNotFoundException
    {
        if (fileExists(name))
        {
            FileInputStream is = appContext.openFileInput(name);
            try
            {
                return getFromInputStream(is);
            }
            finally
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                    Log.e("__file_content_reader__", "The file cannot be closed");
                }
            }
        }
        return null;
    }

    /**
     * getFileStreamPath resolves the name inside the app's private files directory, the same place
     * openFileInput reads from.
     */
    public Boolean fileExists(final String file)
    {
        return appContext.getFileStreamPath(file).exists();
    }

    /**
     * Decodes an asset, not a private file, and scales it to the given width. aspectRatio is
     * passed as createScaledBitmap's filter flag.
     */
    public Bitmap getBitmapFromFile(final String filename, final int width, final int maxHeight, final Boolean aspectRatio) throws IOException
    {
        Bitmap content;
        try (InputStream is = getInputStreamFromAssetFile(filename))
        {
            content = BitmapFactory.decodeStream(is);
        }
        // Height keeps the image's width/height ratio. For example, a 300x200 image at width 150
        // gives height 100.
        int height = (int) Math.round((double) width * content.getHeight() / content.getWidth());
        return Bitmap.createScaledBitmap(content, width, height, aspectRatio);
    }

    /**
     * HTTP errors thrown by getInputStreamFromUrl reach the caller, and the stream is closed after
     * decoding.
     */
    public Bitmap getBitmapFromUrl(final String url) throws IOException
    {
        try (InputStream is = getInputStreamFromUrl(url))
        {
            return BitmapFactory.decodeStream(is);
        }
    }

    /**
     * Status 400 and above throws, and a 301 is followed recursively through its Location header.
     * Otherwise URL.openStream opens a separate connection for the body. ClassCastException can
     * arise when the URL is not HTTP.
     */
    public InputStream getInputStreamFromUrl(final String url) throws IOException, ClassCastException
    {
        URL remote = new URL(url);
        HttpURLConnection con = ((HttpURLConnection) remote.openConnection());
        con.setInstanceFollowRedirects(true);
        if (con.getResponseCode() >= 400)
        {
            throw new IOException();
        }
        if (con.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM)
        {
            return getInputStreamFromUrl(con.getHeaderField("Location"));
        }
        return remote.openStream();
    }

    public InputStream getInputStreamFromAssetFile(String file) throws IOException
    {
        AssetManager assetManager = appContext.getAssets();
        InputStream imageStream = assetManager.open(file);
        return imageStream;
    }

    /**
     * Sends the JSON as the POST body. Volley asks for the headers when it sends the request, so
     * the account id and auth token are read at that moment, while Accept-Language is fixed to
     * English.
     */
    public static void postWithVolley(final String json){
        final String JSON = json;
        StringRequest req = new StringRequest(com.android.volley.Request.Method.POST, "https://gaming-dev.example/entries", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("rally_response", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("rally_response_error", GsonFactory.toJson(error));
            }
        })
        {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return JSON.getBytes();
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                headers.put("X-Daldalor", AccountManager.getInstance().getAccountId());
                headers.put("Authorization", "Token token=" + UserManager.getInstance().getServerAuthToken());
                headers.put("Accept-Language", "en");
                return headers;
            }
        };
        // One request queue is created on first use and shared. Responses and errors are only logged.
        RequestQueue requestQueue;
        synchronized (FileContentReader.class)
        {
            if (sharedRequestQueue == null)
            {
                sharedRequestQueue = Volley.newRequestQueue(FanEngine.getContext());
            }
            requestQueue = sharedRequestQueue;
        }
        requestQueue.add(req);
    }

    /**
     * Keeps a single Retrofit client, built for the most recently requested base URL.
     */
    public static class RetrofitFactoryForUrl
    {
        private static final Object LOCK = new Object[0];
        /**
         * The base URL the cached client was built for.
         */
        static String baseUrl;
        /**
         * Replaced each time the client is rebuilt.
         */
        public static Interceptor interceptor;
        private static Retrofit retrofitIntance;
        private static RetrofitFactoryForUrl instance = new RetrofitFactoryForUrl();
        private RetrofitFactoryForUrl(){}

        static RetrofitFactoryForUrl getInstance()
        {
            return instance;
        }

        /**
         * Under LOCK, builds a new OkHttp client and Retrofit only when none exists or the URL
         * differs from the cached one, then returns the cached client. Alternating between two
         * base URLs rebuilds on each switch, since only one client is kept.
         */
        public static Retrofit getRetrofitIntance(String baseUrl)
        {
            synchronized (LOCK)
            {
                if (retrofitIntance == null || baseUrl != RetrofitFactoryForUrl.baseUrl)
                {
                    final OkHttpClient.Builder okHttpClient = new OkHttpClient().newBuilder();

                    final AccountManager accountManager = AccountManager.getInstance();

                    //add connection timeout here
                    okHttpClient.connectTimeout(25, TimeUnit.SECONDS);

                    // Runs on every request. header() replaces any X-Daldalor or Accept-Language
                    // the caller set, while Authorization is added only when a token exists. The
                    // token is read per request, so a new login applies without rebuilding the
                    // client.
                    interceptor = new Interceptor(){

                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException
                        {
                            Request original = chain.request();
                            Request.Builder builder = original.newBuilder();

                            builder.header("X-Daldalor", accountManager.getAccountId());

                            String authToken = UserManager.getInstance().getServerAuthToken();
                            // Logs only whether a token exists, never its value.
                            Log.v("current_streak","authToken: " + (authToken != null ? "present" : "null"));
                            if (authToken != null)
                            {
                                builder.addHeader("Authorization", "Token token=" + authToken);
                            }
                            builder.header("Accept-Language", Locale.getDefault().getLanguage());
                            return chain.proceed(builder.build());
                        }
                    };

                    okHttpClient.addInterceptor(interceptor);

                    retrofitIntance = new Retrofit.Builder().baseUrl(baseUrl)
                                                            .client(okHttpClient.build())
                                                            .addConverterFactory(GsonConverterFactory.create(GsonFactory.newInstance()))
                                                            .build();
                    // Recorded only after the build succeeds, so a failed build leaves the
                    // previous client and URL in place.
                    RetrofitFactoryForUrl.baseUrl = baseUrl;
                }
                return retrofitIntance;
            }
        }
    }

}
