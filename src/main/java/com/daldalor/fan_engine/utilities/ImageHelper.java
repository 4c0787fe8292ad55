/*
 * Loads images into ImageViews through Glide, builds circular and initials avatars, grabs video
 * frames, animates views and starts camera, gallery and video-recording screens for results. The
 * main loadImage chain funnels each overload into the RequestManager version, which picks a
 * placeholder path for empty URIs and a disk-cache strategy, and adds a fallback that reads the
 * stream directly when Glide fails. CircleTransform is shared by the round-image loaders and by
 * the fallback, and its border settings are part of its cache key. The request-code constants and
 * the static resourceUri tie the launch methods to the caller's activity-result handling.
 */
package com.daldalor.fan_engine.utilities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import daldalor.core.org.apache.commons.StringUtils;

import com.daldalor.fan_engine.FanEngine;
import com.daldalor.fan_engine.FileContentReader;
import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.activities.posting.RecordVideoActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageHelper {
    private static final Logger log = LoggerFactory.getLogger(ImageHelper.class);

    public static void loadImage(Context context, int resource_id, ImageView view) {
        // A null context falls back to the application-wide context from FanEngine, so the load is
        // not bound to any activity or fragment lifecycle.
        if(context == null ) context = FanEngine.getContext();
        Glide.with(context).load(resource_id).into(view);
    }

    public static void loadImage(Context context, String uri, ImageView view) {
        loadImage(context, uri, view, 0, null, null);
    }

    public static void loadImage(Context context, String uri, ImageView view, int placeholderId) {
        loadImage(context, uri, view, placeholderId, null, null);
    }

    public static void loadImage(Context context, String uri, ImageView view, int placeholderId, final BitmapTransformation transform, Bitmap placeHolderBitmap) {
        if(context == null ) context = FanEngine.getContext();
        loadImage(Glide.with(context), uri, view, placeholderId, transform, placeHolderBitmap);
    }

    /**
     * All String-based overloads end here; a null view means the image is only preloaded into
     * Glide's caches.
     */
    public static void loadImage(RequestManager requestManager, String uri, ImageView view, int placeholderId, final BitmapTransformation transform, Bitmap placeHolderBitmap) {

        RequestOptions options = new RequestOptions();

        // The transform is applied only on the Glide paths; the direct-stream fallback below does
        // its own circle crop.
        if( transform != null ) options.transform(transform);

        // With no URI, a nonzero placeholder resource is shown if there is a view; with
        // placeholderId 0 the given bitmap is loaded instead, even if it is null. A nonzero id
        // with a null view leaves the builder null and the method returns without loading
        // anything.
        if (StringUtils.isEmpty(uri)) {
            RequestBuilder<Drawable> requestBuilder = null;
            if (placeholderId != 0 && view != null) {
                requestBuilder = requestManager.load(placeholderId);
            }
            if (placeholderId == 0) {
                requestBuilder = requestManager.load(placeHolderBitmap);
            }

            if (requestBuilder == null) return;
            requestBuilder.apply(options);
            requestBuilder.into(view);
            return;
        }

        RequestBuilder<Drawable> requestBuilder = requestManager.load(uri);

        // The listener watches only for failure; both callbacks return false so Glide still runs
        // its normal placeholder and error handling on the view.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                // Fall back to reading the image directly when Glide fails
                new AsyncTask() {
                    protected Object doInBackground(Object[] params) {
                        try (InputStream in = new FileContentReader(FanEngine.getContext()).getInputStreamFromUrl(uri)) {
                            // A ClassCastException is caught alongside IOException; either one
                            // makes doInBackground return null, and the view is left as Glide set
                            // it.
                            return BitmapDrawable.createFromStream(in, "image");
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Object oDrawable) {
                        super.onPostExecute(oDrawable);
                        if (oDrawable != null && view != null) {
                            BitmapPool pool = Glide.get(view.getContext()).getBitmapPool();
                            // Any non-null transform leads to a fresh CircleTransform with the
                            // default border width and no border colour, not the instance the
                            // caller passed.
                            if (transform != null) {
                                CircleTransform transform = new CircleTransform();
                                final Bitmap bitmap = transform.circleCrop(pool, ((BitmapDrawable) oDrawable).getBitmap());
                                view.setImageBitmap(bitmap);
                            } else {
                                view.setImageDrawable((Drawable) oDrawable);
                            }
                        }
                    }
                }.execute();

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });


        // ALL is kept only when there is a view, the URI has no ".gif" and it starts with "http"
        // in any case. For example, a jpg over http into a view uses ALL, while a local file path,
        // any gif or a preload without a view uses AUTOMATIC.
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
        if(view != null && !uri.contains(".gif")) {
            if(!StringUtils.startsWithIgnoreCase(uri, "http")) {
                diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
            }
        }else{
            diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
        }

        options.diskCacheStrategy(diskCacheStrategy);
        // Placeholder id 0 means none here, so no placeholder or error drawable is set.
        if (placeholderId != 0){
            options.placeholder(placeholderId);
            options.error(placeholderId);
        }
        requestBuilder.apply(options);


        if(view != null) {
            requestBuilder.into(view);
        } else {
            requestBuilder.preload();
        }

    }

    public static void loadRoundImage(Context context, String uri, ImageView view, int placeholderId) {
        loadRoundImage(context, uri, view, placeholderId, true);
    }

    /**
     * addBorder picks a 2-pixel white border; false gives colour 0, and CircleTransform draws no
     * border for colour 0.
     */
    public static void loadRoundImage(Context context, String uri, ImageView view, int placeholderId, boolean addBorder){
        loadRoundImage(context, uri, view, placeholderId, addBorder ? Color.WHITE : 0, addBorder? 2 : 0);
    }

    public static void loadRoundImage(Context context, String uri, ImageView view, int placeholderId, int borderColor, int borderSize){
        CircleTransform transformer = new CircleTransform();
        transformer.setBorderColor(borderColor);
        transformer.setBorderWidth(borderSize);
        loadImage(context, uri, view, placeholderId, transformer, null);
    }

    /**
     * Same border rules as the boolean overload, plus a placeholder bitmap that loadImage shows
     * only when the URI is empty and placeholderId is 0.
     */
    public static void loadRoundImage(Context context, String uri, ImageView view, int placeholderId, boolean addBorder, Bitmap placeholderBitmap){
        if(context == null ) context = FanEngine.getContext();
        int borderSize = addBorder ? 2 : 0;
        int borderColor = addBorder ? Color.WHITE : 0;
        final CircleTransform transform = new CircleTransform();
        transform.setBorderColor(borderColor);
        transform.setBorderWidth(borderSize);
        loadImage(context, uri, view, placeholderId, transform, placeholderBitmap);
    }


    /**
     * The initials bitmap is cropped to a circle up front and passed as the placeholder bitmap, so
     * with an empty URI and placeholderId 0 the initials avatar is what appears.
     */
    public static void loadRoundImageInitials(Context context, String uri, ImageView view, int placeholderId, boolean addBorder, String initials, boolean bold, int width, int height, int fontSize, int fontColor, int bgColor){
        Bitmap bitmap = createBitMapFromText(context, initials, bold, width ,height , fontSize, fontColor, bgColor) ;
        BitmapPool pool = Glide.get(context).getBitmapPool();

        CircleTransform transform = new CircleTransform();
        bitmap = transform.circleCrop(pool, bitmap);
        loadRoundImage(context, uri, view, placeholderId, addBorder, bitmap );
    }

    /**
     * Unlike loadImage, this method treats -1, not 0, as "no placeholder", skips the memory cache
     * and keeps only the original data on disk.
     */
    public static void loadImageBackground(final Context context, String uri, final ImageView view, final int placeholderId){
        if(context == null){
            return;
        }

        if(uri != null) {
            final RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(uri);
            DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DATA;


            RequestOptions options = new RequestOptions();
            options.skipMemoryCache(true);
            options.diskCacheStrategy(diskCacheStrategy);
            if(placeholderId != -1) {
                options.placeholder(placeholderId);
                options.error(placeholderId);
            }

            requestBuilder.apply(options);

            requestBuilder.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Setting the placeholder directly and returning true stops Glide from
                    // applying its own error drawable on top.
                    if(placeholderId != -1 && view != null) {
                        view.setImageDrawable(ContextCompat.getDrawable(context, placeholderId));
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource source, boolean isFirstResource) {
                    // For network results the fade animations run and false lets Glide put the
                    // image into the view; fadein starts right after fadeout and replaces it.
                    if (source.equals(DataSource.REMOTE)) {
                        if (view != null) {
                            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadeout));
                            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fadein));
                        }
                        return false;
                    } else {
                        requestBuilder.transition(new DrawableTransitionOptions().crossFade(0));

                        try {
                            view.setImageDrawable(resource);
                        } catch (Error | Exception e) {
                            e.printStackTrace();
                            try {

                                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                                if (bitmapDrawable != null) {
                                    // The retry cuts a view-sized piece from the top-left corner
                                    // when the view is laid out and no wider than the bitmap. For
                                    // example, a 300x200 view over a 1000x800 bitmap gets the
                                    // 300x200 corner; if the view is taller than the bitmap,
                                    // createBitmap throws and the outer catch logs it.
                                    if (view.getWidth() <= bitmapDrawable.getBitmap().getWidth() && view.getWidth() > 0) {
                                        Bitmap b = Bitmap.createBitmap(bitmapDrawable.getBitmap(), 0, 0, view.getWidth(), view.getHeight());
                                        view.setImageBitmap(b);
                                    } else {
                                        view.setImageDrawable(resource);
                                    }
                                }
                            } catch (Exception iee) {
                                iee.printStackTrace();
                            }
                        }
                    }
                    return true;
                }
            });


            requestBuilder.into(view);
        }

    }

    /**
     * Returns null when there is no context; text is drawn centred on a filled background of the
     * given pixel size.
     */
    public static Bitmap createBitMapFromText(Context context, String text, boolean bold, int  width, int height, int fontSize, int color,  int backgroundColor){
        if(context == null ) {
            return null;
        }

        float density = context.getResources().getDisplayMetrics().density;
        Bitmap myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(myBitmap);


        myCanvas.drawColor(backgroundColor);

        // Text
        Paint myPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        myPaint.setColor(color);
        // fontSize is in density-independent units: 16 at density 2.0 becomes a 32-pixel text
        // size.
        myPaint.setTextSize((int)(fontSize * density));
        myPaint.setFakeBoldText(bold);

        Rect bounds = new Rect();
        myPaint.getTextBounds(text, 0, text.length(), bounds);

        // Integer division centres the text box: width 100 with text bounds 40 wide gives x 30.
        // The y value is the baseline, placed half the text height below the middle.
        myCanvas.drawText(text, width/2 - bounds.width() / 2, height / 2 + bounds.height() / 2, myPaint);

        return myBitmap;
    }

    public static Bitmap getFrameFromVideo(String videoPath) {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        Bitmap frame = null;
        try {
            mediaMetadataRetriever =new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            //  Create a bitmap of one of the first frames of the video.
            frame = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
        }
        catch (Exception | Error e) {
            e.printStackTrace();
        }
        finally {
            if (mediaMetadataRetriever != null) {
                try {
                    // release is declared to throw IOException, so it needs its own catch inside
                    // finally.
                    mediaMetadataRetriever.release();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //  Return what ever frame was generated.
        return frame;
    }

    public enum AnimationDirection{
        HORIZONTAL,
        VERTICAL,
        OBLIQUE,
    }

    public static void animateView(final WindowManager windowManager, final View view, final  AnimationDirection direction, final boolean top){
        if(view == null){
            return;
        }

        final AnimationDirection finalDirection = direction == null ?  ImageHelper.AnimationDirection.HORIZONTAL : direction;

        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);

        ObjectAnimator animator;
        float values[];
        float initial[];

        // A view that is not laid out yet reports width 0, so 80 pixels is used instead.
        float width = view.getWidth() != 0 ? view.getWidth() : 80;

        // The travel distance is screen width minus four view widths: on a 1080-pixel-wide screen
        // with a 100-pixel view that is 680.
        initial =  new float[]{size.x - width*4};
        values =  new float[]{top ? 0F : size.x - width*4};

        // When top is true the view starts at that offset and moves back to 0; otherwise it starts
        // at 0 and moves out to the offset.
        view.setX(top ? initial[0] : 0F);
        animator = ObjectAnimator.ofFloat(view, "translationX",  values);

        startAnimation(animator, 2000, values[0]);
    }


    /**
     * With a single float value the animator runs from the property's current value to it; repeat
     * count -1 with REVERSE makes it go back and forth without end.
     */
    private static void startAnimation(final ObjectAnimator animator, int duration, float value){
        animator.setFloatValues(value);
        animator.setDuration(duration);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
    }

    /**
     * Crops a bitmap to a centred circle with an optional stroke border; colour 0 means no border,
     * whatever the width.
     */
    public static class CircleTransform extends BitmapTransformation {

        private int borderColor = 0;
        private int borderWidth = 2;

        public void setBorderColor(int borderColor) {
            this.borderColor = borderColor;
        }

        public void setBorderWidth(int borderWidth) {
            this.borderWidth = borderWidth;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            return circleCrop(pool, source);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            int size = 0;
            int x = 0;
            int y = 0;


            int width;
            int height;

            width = source.getWidth();
            height = source.getHeight();

            // With a border, the usable area shrinks by the border width on each side before the
            // square is chosen.
            if(borderColor != 0) {
                width -= borderWidth*2;
                height -= borderWidth*2;
            }
            // Example: a 100x80 source with a 2-pixel border gives 96x76, so size 76, x 10 and y
            // 0, and the result is a 76x76 bitmap.
            size = Math.min(width, height);
            x = (width - size) / 2;
            y = (height - size) / 2;

            Bitmap source2 = Bitmap.createBitmap(source, x, y, size, size);

            // The result bitmap is taken from Glide's pool when possible and created fresh only if
            // the pool returns nothing.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source2, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            // The clamped shader paints the square crop only inside the circle, leaving the
            // corners transparent.
            canvas.drawCircle(r, r, r, paint);

            if(borderColor != 0) {
                Paint linepaint = new Paint();
                linepaint.setColor(borderColor);
                linepaint.setStyle(Paint.Style.STROKE);
                linepaint.setAntiAlias(true);
                linepaint.setStrokeWidth(borderWidth);
                // The border stroke is centred on the same circle as the image, so only the inner
                // half of the stroke stays inside the bitmap.
                canvas.drawCircle(r, r, r, linepaint);
            }


            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // Colour and width are part of the key so that circles with different borders are
            // cached as separate entries.
            messageDigest.update((getClass().getName() + "." + borderColor + "." + borderWidth).getBytes());
        }
    }


    //********* Gallery request ********** */


    public static final int IMAGE_HELPER_CAPTURE_IMAGE_CAMERA_REQUEST = 1001;
    /**
     * Distinct request codes let the result handler tell camera, gallery and recording results
     * apart.
     */
    public static final int IMAGE_HELPER_CAPTURE_IMAGE_GALLERY_REQUEST = 2001;
    public static final int IMAGE_HELPER_CAPTURE_VIDEO_CAMERA_REQUEST = 3001;
    public static final int IMAGE_HELPER_CAPTURE_VIDEO_GALLERY_REQUEST = 4001;
    public static final int CAPTURE_VIDEO_CAMERA_REQUEST = 5001;



    /**
     * Set by each takePicture call to the MediaStore entry the camera app is told to write into; a
     * later call replaces it.
     */
    public static Uri resourceUri;

    /**
     * An empty row is inserted into external images first so the camera has a target URI. When a
     * fragment is given, its context makes the insert and the result goes to the fragment;
     * activity is used only when fragment is null.
     */
    public static void takePicture(final Activity activity, Fragment fragment) {
        final ContentValues values = new ContentValues();

        if(fragment != null){
            resourceUri = fragment.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            resourceUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        log.debug("takePhoto: {}",resourceUri);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, resourceUri);
        if(fragment != null){
            fragment.startActivityForResult(intent, IMAGE_HELPER_CAPTURE_IMAGE_CAMERA_REQUEST);
            return;
        }
        activity.startActivityForResult(intent, IMAGE_HELPER_CAPTURE_IMAGE_CAMERA_REQUEST);
    }

    /**
     * Like the other launchers, the result goes to the fragment when one is given, otherwise to
     * the activity.
     */
    public static void pickPictureFromGallery(Activity activity, Fragment fragment){
        Intent getIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if(fragment != null){

            fragment.startActivityForResult(getIntent, IMAGE_HELPER_CAPTURE_IMAGE_GALLERY_REQUEST);
            return;
        }
        activity.startActivityForResult(getIntent, IMAGE_HELPER_CAPTURE_IMAGE_GALLERY_REQUEST);
    }

    public static void pickVideoFromGallery(Activity activity, Fragment fragment){
        Intent getIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        if(fragment != null){

            fragment.startActivityForResult(getIntent, IMAGE_HELPER_CAPTURE_VIDEO_GALLERY_REQUEST);
            return;
        }
        activity.startActivityForResult(getIntent, IMAGE_HELPER_CAPTURE_VIDEO_GALLERY_REQUEST);
    }

    /**
     * Opens the app's own RecordVideoActivity rather than a system camera intent.
     */
    public static void captureVideo(Activity activity, Fragment fragment){
        if(fragment != null){
            fragment.startActivityForResult(new Intent(fragment.getContext(), RecordVideoActivity.class), CAPTURE_VIDEO_CAMERA_REQUEST);
            return;
        }
        activity.startActivityForResult(new Intent(activity, RecordVideoActivity.class), CAPTURE_VIDEO_CAMERA_REQUEST);
    }

    private static String getMimeTypeFromUrl(String url){
        // A URL with no extension yields an empty extension, for which the lookup below returns
        // null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if(extension != null){
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return null;
    }

    public static boolean isImage(String url){
        if(url == null || url.isEmpty()){
            return false;
        }
        // A missing type becomes the empty string so the match simply fails.
        String type = getMimeTypeFromUrl(url) != null ? getMimeTypeFromUrl(url) : "";

        // matches needs the whole string to fit, so any type that begins with "image", such as
        // image/png for photo.png, is accepted.
        return type.matches("image(.*)");
    }

    /**
     * The URI image is loaded with submit(), so no Glide target is involved and both callbacks set
     * the view themselves. If that load fails, a frame from the local video file is shown instead.
     */
    public static void loadImageAsVideoThumbnail(final Context context, String uri, final ImageView view, final String localPathVide) {
        if(context == null ) {
            return;
        }

        if(uri != null) {
            final RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(uri);
            DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DATA;
            RequestOptions options = new RequestOptions();
            options.skipMemoryCache(true);
            options.diskCacheStrategy(diskCacheStrategy);

            requestBuilder.apply(options);

            requestBuilder.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // The frame is extracted in the callback's thread and only the view update is
                    // posted, so the UI thread does not decode the video.
                    final Bitmap bitmap = ImageHelper.getFrameFromVideo(localPathVide);
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });

                    // Returning true in both callbacks marks the result as handled, since there is
                    // no target for Glide to update.
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource source, boolean isFirstResource) {
                    requestBuilder.transition(new DrawableTransitionOptions().crossFade(0));

                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                view.setImageDrawable(resource);
                            } catch (Error | Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return true;
                }
            });
            requestBuilder.submit();
        }
    }

}
