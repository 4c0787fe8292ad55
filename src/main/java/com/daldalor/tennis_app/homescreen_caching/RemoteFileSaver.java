/*
 * Caches remote files that a WebView requests in the app's files directory and serves them back
 * from disk. getWebResourceResponseFromRequest looks for a local copy first. If none exists, it
 * starts a background save and returns null so the WebView loads from the network. save downloads
 * a file to a name built from the URL's hash and stores the server's content length in preferences
 * only after the copy finishes. getLocalFileInputStream serves a file only when its on-disk size
 * matches that stored value. init must supply the Context first; until then every method returns
 * null or does nothing.
 */
package com.daldalor.tennis_app.homescreen_caching;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.utilities.PreferenceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class RemoteFileSaver {

    /**
     * Shared by all the static methods, which check it for null, and also used as the lock for
     * downloads.
     */
    private static Context context;
    private HashMap<String, Integer> files = new HashMap<>();
    private static final String FILE_SAVED_KEY = "homescreen_file_";

    private static RemoteFileSaver instance = new RemoteFileSaver();

    private RemoteFileSaver() {
    }

    public static RemoteFileSaver init(Context context) {
        RemoteFileSaver.context = context;
        return instance;
    }

    public static void save(final String url, String extension) throws MalformedURLException {

        if (url == null || context == null) return;

        // Locking on the shared context lets only one download write at a time; the background
        // task takes the same lock, which Java allows the same thread to enter again.
        synchronized (context) {

            InputStream is = null;
            HttpURLConnection urlConnection = null;
            File file = null;
            int contentSize = 0;

            // The cache name is the URL's hashCode as a decimal string, and it can be negative.
            String filename = String.valueOf(url.hashCode());

            if (StringUtils.isEmpty(filename)) return;

            try {
                URL urlLink = new URL(url);
                urlConnection = (HttpURLConnection) urlLink.openConnection();

                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    is = urlConnection.getInputStream();
                    contentSize = urlConnection.getContentLength();

                    if (is != null)
                        if (extension == null)
                            file = new File(context.getFilesDir() + "/" + filename);
                        else
                            file = new File(context.getFilesDir() + "/" + filename + "." + extension);


                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            } catch (Error err) {
                err.printStackTrace();
                return;
            }

            if (file != null && is != null) {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    // Copies one byte at a time until read returns -1 at end of stream.
                    int data = is.read();
                    while (data != -1) {
                        fos.write(data);
                        data = is.read();
                    }
                    // remember the expected size so partially written files can be detected
                    addToSP(contentSize, filename);
                    fos.close();
                    is.close();
                } catch (Exception e) {
                    // Removes the partly written file on failure; because addToSP comes after the
                    // copy loop, a failed copy never records a size.
                    file.delete();
                    return;
                } finally {
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException ignored) {
                    }
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                    urlConnection.disconnect();
                }
            }

        }
    }

    public static InputStream getLocalFileInputStream(final String url, String extension) throws FileNotFoundException {
        if (url == null || context == null)
            return null;

        String filename = String.valueOf(url.hashCode());
        // The path has no extension, so it matches files written by save with a null extension,
        // which is what getWebResourceResponseFromRequest uses.
        String path = context.getFilesDir() + "/" + filename;
        FileInputStream fis;
        int fisSize, spVal;

        try {
            File f = new File(path);
            fis = new FileInputStream(f);
            // For a local file, available() gives the remaining byte count, which here is the
            // whole file size.
            fisSize = fis.available();
            spVal = fileSaved(filename);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // check if file is fully saved
        if (fisSize != spVal) {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        return fis;
    }

    public static WebResourceResponse getWebResourceResponseFromRequest(final WebResourceRequest request) throws IOException {
        if (request == null || context == null)
            return null;

        // check if file exists locally
        String url = request.getUrl().toString();
        // A null stream means the file is missing or does not match the recorded size; both cases
        // lead to a fresh download.
        InputStream is = getLocalFileInputStream(url, null);

        // if does not, save file and return null
        if (is == null) {
            // The download runs off the calling thread, and the method returns null at once so the
            // WebView fetches the resource itself this time.
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] objs) {
                    synchronized (context) {
                        try {
                            save(request.getUrl().toString(), null);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }
            }.execute();
            return null;
        }

        // file exists in local storage, so we return it
        String encoding = "UTF-8";
        String accept = request.getRequestHeaders().get("Accept");
        // The MIME type is the first Accept entry without its parameters; for
        // "text/html,application/xhtml+xml;q=0.9" it is "text/html", and a missing Accept header
        // gives null.
        String mime = accept == null ? null : accept.split(",")[0].split(";")[0];
        if (mime != null && mime.contains("image")) {
            mime = "image/*";
        }
        Map<String, String> responseHeader = new HashMap<String, String>();
        // allow cross-origin access to the cached file
        responseHeader.put("Access-Control-Allow-Origin", "*");
        // Request headers are copied after the CORS header, so a request header with the same name
        // replaces it.
        responseHeader.putAll(request.getRequestHeaders());
        // Cached files are always answered as 200 OK with UTF-8 encoding; the WebView takes over
        // the stream.
        WebResourceResponse webResourceResponse = new WebResourceResponse(
                mime,
                encoding,
                200,
                "OK",
                responseHeader,
                is
        );
        return webResourceResponse;
    }

    /**
     * The key ends with the hashed filename that callers pass, so it pairs with the name of the
     * file on disk.
     */
    private static void addToSP(int size, String url) {
        PreferenceUtils.setPreference(FILE_SAVED_KEY + url, size);
    }

    private static int fileSaved(String url) {
        // Returns 0 when no size has been recorded for that file.
        return PreferenceUtils.getPreferenceInt(FILE_SAVED_KEY + url, 0);
    }
}
