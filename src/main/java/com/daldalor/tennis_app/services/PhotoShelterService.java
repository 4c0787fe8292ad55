/*
 * Fetches PhotoShelter collections, child galleries and gallery images, stores each result in
 * PhotoShelterDataManager and announces it on the event bus, and saves images to the device.
 * Collection and gallery calls go through Retrofit callbacks. The gallery-image call sends the
 * built request itself and parses the body by hand, then hands its result back to the main thread
 * through handler. fetchImage depends on getGalleryImages having filled the stored image list
 * first. saveImagesToPictures downloads on its own thread and reports to a listener instead of the
 * bus.
 */
package com.daldalor.tennis_app.services;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import daldalor.core.GsonFactory;

import com.daldalor.fan_engine.api.core.ApiResponse;
import com.daldalor.fan_engine.api.core.RetrofitCallback;
import com.daldalor.fan_engine.api.core.RetrofitFactory;
import com.daldalor.fan_engine.api.core.RetrofitResponse;
import com.daldalor.fan_engine.api.events.RetrofitErrorEvent;
import com.daldalor.fan_engine.services.BaseService;
import com.daldalor.tennis_app.api.endpoints.PhotoShelterEndpoints;
import com.daldalor.tennis_app.photoshelter.PhotoShelterDataManager;
import com.daldalor.tennis_app.photoshelter.PhotoShelterEvents;
import com.daldalor.tennis_app.photoshelter.models.ChildGallery;
import com.daldalor.tennis_app.photoshelter.models.Collection;
import com.daldalor.tennis_app.photoshelter.models.GalleryImage;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PhotoShelter collections, galleries and images (/psapi/v3/...), asked of the app's own server
 * (the base URL of RetrofitFactory). Each result is stored in PhotoShelterDataManager and then
 * posted as a PhotoShelterEvents event; every failure posts ErrorOccured.
 */
public class PhotoShelterService extends BaseService {
    private static final Logger log = LoggerFactory.getLogger(PhotoShelterService.class);

    /**
     * Placeholder: the app's PhotoShelter key is not known.
     */
    private static final String API_KEY = "photoshelter-api-key";

    private final PhotoShelterEndpoints api = RetrofitFactory.getInstance().create(PhotoShelterEndpoints.class);
    /**
     * Main-looper handler through which the OkHttp callbacks and the save thread hand their
     * results and errors back to the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The answer's data is the collection as a JSON string.
     */
    public void getCollection(String collectionId, String fields) {
        api.getCollection(collectionId, API_KEY, fields).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<String>>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                // A null response, null data or a JSON string that parses to null all end as an
                // error event, and nothing is stored.
                Collection collection = response != null && response.data != null ? GsonFactory.fromJson(response.data, Collection.class) : null;
                if (collection == null) {
                    bus.post(new PhotoShelterEvents.ErrorOccured("no collection " + collectionId));
                    return;
                }
                PhotoShelterDataManager.getInstance().setCollection(collection);
                bus.post(new PhotoShelterEvents.CollectionFetched(collection));
            }

            @Override
            public void onFailure(RetrofitErrorEvent errorEvent) {
                bus.post(new PhotoShelterEvents.ErrorOccured(errorEvent.getErrorMessage()));
            }
        }));
    }

    /**
     * The children endpoint takes no fields, so fields is not sent.
     */
    public void getCollectionGalleries(String collectionId, String fields) {
        api.getCollectionGalleries(collectionId, API_KEY).enqueue(new RetrofitCallback<>(new RetrofitResponse<ApiResponse<Collection>>() {
            @Override
            public void onSuccess(ApiResponse<Collection> response) {
                // A missing response, data or children list becomes an empty list, so listeners
                // get an empty gallery list rather than an error, and the earlier list is
                // replaced.
                List<ChildGallery> galleries = response != null && response.data != null && response.data.children != null
                        ? response.data.children : new ArrayList<ChildGallery>();
                PhotoShelterDataManager.getInstance().setGalleryList(galleries);
                bus.post(new PhotoShelterEvents.CollectionGalleriesFetched(galleries));
            }

            @Override
            public void onFailure(RetrofitErrorEvent errorEvent) {
                bus.post(new PhotoShelterEvents.ErrorOccured(errorEvent.getErrorMessage()));
            }
        }));
    }

    /**
     * Asks getGalleryImages' address (only its request: Gson has no converter for getImages'
     * ResponseBody), whose body is read here as {"data": {"GalleryImage": [image, ...]}}. extend
     * (which links of each image to include) is added to its query as "extend".
     */
    public void getGalleryImages(String galleryId, String fields, String extend) {
        // request() only builds the call's HTTP request without running it; the request is then
        // sent through the shared call factory.
        Request request = api.getGalleryImages(galleryId, API_KEY, fields).request();
        if (extend != null) {
            // A null extend leaves the url as Retrofit built it; otherwise one extend parameter is
            // appended to the existing query.
            request = request.newBuilder().url(request.url().newBuilder().addQueryParameter("extend", extend).build()).build();
        }
        RetrofitFactory.getInstance().callFactory().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and can be called once; this runs on an OkHttp
                // worker thread, not the main thread.
                String body = response.body() != null ? response.body().string() : null;
                // An HTTP error code or a missing body posts an error: for example, a 404 becomes
                // "gallery images: HTTP 404".
                if (!response.isSuccessful() || body == null) {
                    postError("gallery images: HTTP " + response.code());
                    return;
                }
                Type type = TypeToken.getParameterized(List.class, GalleryImage.class).getType();
                final List<GalleryImage> galleryImages;
                try {
                    // A body that is not a JSON object throws and is caught below. A missing data
                    // or GalleryImage key yields null, which later becomes an empty list.
                    JsonElement data = JsonParser.parseString(body).getAsJsonObject().get("data");
                    JsonElement imageList = data != null && data.isJsonObject() ? data.getAsJsonObject().get("GalleryImage") : null;
                    galleryImages = imageList != null ? GsonFactory.getInstance().<List<GalleryImage>>fromJson(imageList, type) : null;
                } catch (RuntimeException e) {
                    postError(e.getMessage());
                    return;
                }
                // Storing and posting run on the main thread, as postError's posts do.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<GalleryImage> images = galleryImages != null ? galleryImages : new ArrayList<GalleryImage>();
                        PhotoShelterDataManager.getInstance().setGalleryImages(images);
                        bus.post(new PhotoShelterEvents.GalleryImagesFetched(images));
                    }
                });
            }
        });
    }

    /**
     * The endpoints have no single-image call: the image is taken from the gallery images already
     * fetched. The event is posted later on the main thread, as a network answer would be.
     */
    public void fetchImage(final String imageId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Searches the images stored by the last getGalleryImages, and the first image
                // with the id wins. An empty list, an id from another gallery or a null id ends in
                // ErrorOccured.
                for (GalleryImage image : PhotoShelterDataManager.getInstance().getGalleryImages()) {
                    if (image.imageId != null && image.imageId.equals(imageId)) {
                        PhotoShelterDataManager.getInstance().setImage(image);
                        bus.post(new PhotoShelterEvents.ImageFetched(image));
                        return;
                    }
                }
                bus.post(new PhotoShelterEvents.ErrorOccured("no image " + imageId));
            }
        });
    }

    /**
     * Downloads each image's full-size link (base, else link) into the device's public Pictures
     * folder, named by its file name, and adds it to the media store. Runs off the main thread; the
     * listener hears the files saved on the main thread.
     */
    public void saveImagesToPictures(final Context context, final List<GalleryImage> images, final ImagesSavedListener listener) {
        // A new thread per call. Its downloads run one after another, each blocking on execute().
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> saved = new ArrayList<>();
                File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                pictures.mkdirs();
                for (GalleryImage image : images) {
                    if (image.imageLink == null) continue;
                    String url = image.imageLink.base != null ? image.imageLink.base : image.imageLink.link;
                    if (url == null) continue;
                    // Without a file name the id is used, so id abc becomes abc.jpg. An existing
                    // file of the same name is overwritten.
                    String name = image.fileName != null ? image.fileName : image.imageId + ".jpg";
                    File file = new File(pictures, name);
                    // try-with-resources closes each response, also on the continue path.
                    // IllegalArgumentException is caught because building a Request from a
                    // malformed url throws it.
                    try (Response response = RetrofitFactory.getInstance().callFactory().newCall(new Request.Builder().url(url).build()).execute()) {
                        if (!response.isSuccessful() || response.body() == null) {
                            log.warn("PhotoShelter save {}: HTTP {}", url, response.code());
                            continue;
                        }
                        FileUtils.copyInputStreamToFile(response.body().byteStream(), file);
                        saved.add(file);
                    } catch (IOException | IllegalArgumentException e) {
                        log.warn("PhotoShelter save {}: {}", url, e.getMessage());
                    }
                }
                // Only saved files are scanned; the scan adds them to the media store so other
                // apps can list them.
                if (!saved.isEmpty()) {
                    String[] paths = new String[saved.size()];
                    for (int i = 0; i < paths.length; i++) paths[i] = saved.get(i).getAbsolutePath();
                    MediaScannerConnection.scanFile(context, paths, null, null);
                }
                // The listener is called even when no file was saved, with an empty list.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onImagesSaved(saved);
                    }
                });
            }
        }).start();
    }

    public interface ImagesSavedListener {
        void onImagesSaved(List<File> files);
    }

    /**
     * Logs at once on the calling thread, then posts the error event on the main thread.
     */
    private void postError(final String message) {
        log.warn("PhotoShelter error: {}", message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                bus.post(new PhotoShelterEvents.ErrorOccured(message));
            }
        });
    }
}
