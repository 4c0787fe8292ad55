/*
 * Turns media store URIs, gallery result intents, camera URIs, file paths and assets into bitmaps,
 * and writes bitmaps to JPEG files. Media lookups first query the content resolver for row id,
 * file path and MIME type. Images then go through a two-pass sampled decode, downsizeBitmap with
 * calculateInSampleSize, and are rotated by rotateBitmapIfNecessary according to their EXIF
 * orientation. Videos get a MINI_KIND thumbnail looked up by row id instead of being decoded. Most
 * failures are logged and produce null or partly filled results rather than exceptions.
 */
package com.daldalor.fan_engine.utilities;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import daldalor.core.org.apache.commons.StringUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BitmapUtils {
    private static final Logger log = LoggerFactory.getLogger(BitmapUtils.class);
    /**
     * Passed as the requested size to calculateInSampleSize by every loader here; it is a sampling
     * threshold, not a hard cap, so decoded images can stay larger than 512 pixels on an edge.
     */
    public static final int MAX_IMAGE_SIZE = 512;

    //=========================================
    public static MediaContentInfo getContentInfo(Context context, Uri uri) {
        // Resolves a content URI to its file path, video flag and a preview bitmap; a null URI
        // returns a fresh MediaContentInfo without filling any field.
        MediaContentInfo ret = new MediaContentInfo();
        if (uri == null) {
            return ret;
        }
        // Stored before the query so it is set even when the query finds no row.
        ret.mediaUri = uri.toString();   // maybe good for posting
        String[] projection = { MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE};
        ContentResolver resolver = context.getContentResolver();
        // this returns id, content path and mime type
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        try {
        // When the cursor is null or empty, only mediaUri is filled and no bitmap is produced.
        if (cursor != null && cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
            int pathColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int mimeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
            int id = cursor.getInt(idColumn);
            ret.filePath = cursor.getString(pathColumn);
            String mime = cursor.getString(mimeColumn);
            // A case-insensitive substring test on the MIME type, so for example "video/mp4"
            // counts as video and every other type is treated as an image.
            ret.isVideo = StringUtils.containsIgnoreCase(mime, "video");
            // Closed as soon as the values are read so the cursor is not held during decoding; the
            // finally block covers paths that throw before this point.
            cursor.close();

            if (ret.isVideo) {
                ret.bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
            } else {
                try {
                    // Any decode or EXIF failure is only logged, leaving bitmap unset while
                    // filePath and isVideo stay filled.
                    Bitmap originalBitmap = downsizeBitmap(ret.filePath, resolver, BitmapUtils.MAX_IMAGE_SIZE);
                    ret.bitmap = rotateBitmapIfNecessary(ret.filePath, originalBitmap, resolver);   // not needed in normal gallery use but maybe needed when we internalize whole picture process
                } catch (Exception e) {
                    log.error("getContentInfo: Exception: {}" + ret, e);
                }
            }
        }
        } finally {
            closeQuietly(cursor);
        }

        log.trace("getContentInfo: uri:{}, {}", uri, ret);

        return ret;
    }

    //=====================================================
    public static Bitmap getBitmapFromGalleryData(Intent data, Context context, StringBuilder mediaUri) {
        Bitmap ret = null;
        // The picked item's URI comes from the result intent; mediaUri, when not null, receives
        // the file path, but only for videos.
        Uri selectedImageUri = data.getData();

        // but sometimes imageUri is the full file, and sometimes its just the most recent in a list!!!

        // it would be better to use thumbnail one instead, and avoid all the rotation code or possible memory overflows


        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE};
        ContentResolver resolver = context.getContentResolver();
        // this returns id, content path and mime type
        Cursor cursor = resolver.query(selectedImageUri, projection, null, null, null);
        String path = null;
        String mime = null;
        int id = 0;
        try {
        if (cursor != null && cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
            int pathColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int mimeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
            id = cursor.getInt(idColumn);
            path = cursor.getString(pathColumn);
            mime = cursor.getString(mimeColumn);
            log.trace("getBitmapFromGalleryData: id:{}, mime:{}, path:{}", id, mime, path);
            cursor.close();
        }
        } finally {
            closeQuietly(cursor);
        }

        // No row or a null DATA column leaves path empty, and the method returns null.
        if (StringUtils.isEmpty(path)) {
            log.debug("getBitmapFromGalleryData: not found:{}", Utils.intentToString(data));
            return ret;
        }

        // Unlike getContentInfo, these are case-sensitive prefix tests; MIME types matching
        // neither prefix fall through and return null.
        if (mime.startsWith("image")) {
            try {
                Bitmap originalBitmap = downsizeBitmap(path, resolver, BitmapUtils.MAX_IMAGE_SIZE);
                ret = rotateBitmapIfNecessary(path, originalBitmap, resolver);   // not needed in normal gallery use but maybe needed when we internalize whole picture process
            } catch (Exception e) {
                log.error("getBitmapFromGalleryData:", e);
            }
        } else if (mime.startsWith("video")) {
            // id stays 0 when no row was read, so a thumbnail is requested only for a positive row
            // id.
            if (id > 0) {
                if (mediaUri != null) {
                    // Appends rather than replaces, so any text already in the caller's builder is
                    // kept in front of the path.
                    mediaUri.append(path);
                }
                ret = MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
            } else {
                log.debug("getBitmapFromGalleryData: no thumbnail! {}", path);
            }
        }

        return ret;
    }

    //==========================================
    public static Bitmap getBitmapFromCameraURI(Context context, Uri uri, ContentResolver cr) {
        Bitmap ret = null;

        // Declared outside the try so the catch block can recycle a bitmap that was decoded before
        // a later step threw.
        Bitmap originalBitmap = null;
        try {
            // Pixels come from the content URI stream, but EXIF is read from the resolved file
            // path. Without a resolved path the bitmap is returned unrotated. If a step throws,
            // the decoded bitmap is recycled and null is returned.
            originalBitmap = downsizeBitmap(uri, cr, BitmapUtils.MAX_IMAGE_SIZE);
            String realPath = getRealPathFromURI(uri, context);
            ret = (realPath != null) ? rotateBitmapIfNecessary(realPath, originalBitmap, cr) : originalBitmap;
        } catch (Exception e) {
            log.error("getBitmapFromCameraURI: uri:" + uri, e);
            if (originalBitmap != null) {
                originalBitmap.recycle();
            }
        }

        return ret;
    }

    //============================================================
    public static File saveBitmapToFile(Context context, Bitmap bitmap, String userName) {
        // The name is userName plus ".jpg" in the app's private files directory; an existing file
        // with that name is deleted and replaced.
        File imageFile = new File(context.getFilesDir(), userName + ".jpg");
        if (imageFile.exists()) {
            imageFile.delete();
            imageFile = new File(context.getFilesDir(), userName + ".jpg");
        }
        OutputStream outStream = null;
        try {
            outStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream); // saving the Bitmap to a file compressed as a JPEG with quality 100
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            log.error("saveBitmapToFile: Exception {}" + userName, e);
        } finally {
            closeQuietly(outStream);
        }
        // The File is returned even when compressing or writing failed, so the return value alone
        // does not show success.
        return imageFile;
    }


    //======================================================================================
    private static Bitmap downsizeBitmap(Uri imageUri, ContentResolver cr, int maxSize) throws FileNotFoundException {
        // Returns null when the resolver is null; a FileNotFoundException from openInputStream
        // propagates to the caller.
        Bitmap resizedBitmap=null;
        if (cr==null) { return resizedBitmap; }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels, so
        // calculateInSampleSize can pick a factor.
        options.inJustDecodeBounds = true;
        InputStream imageStream = cr.openInputStream(imageUri);
        try {
            BitmapFactory.decodeStream(imageStream, null, options);
        } finally {
            closeQuietly(imageStream);
        }

        options.inSampleSize = calculateInSampleSize(options, maxSize);
        options.inJustDecodeBounds = false;

        // A second stream is needed because the first was consumed by the bounds pass and is
        // already closed.
        InputStream imageStream2 = cr.openInputStream(imageUri);
        try {
            resizedBitmap = BitmapFactory.decodeStream(imageStream2, null, options);
        } finally {
            closeQuietly(imageStream2);
        }

        return resizedBitmap;
    }

    //=========================================================================
    public static Bitmap downsizeBitmap(String imagePath, ContentResolver cr, int maxSize) throws FileNotFoundException {
        Bitmap resizedBitmap=null;
        // The resolver is only checked for null, never read, so a null resolver returns null
        // without touching the file.
        if (cr==null) { return resizedBitmap; }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Same two-pass scheme as the URI overload, but decoding straight from the file path.
        BitmapFactory.decodeFile(imagePath, options);  // this makes no downsized copy of the bitmap but rather a quick filesystem call to get size for sampling computation

        options.inSampleSize = calculateInSampleSize(options, maxSize);
        options.inJustDecodeBounds = false;
        // decodeFile yields null when the path cannot be decoded, and that null is returned as is.
        resizedBitmap = BitmapFactory.decodeFile(imagePath, options);

        return resizedBitmap;
    }

    //==============================================================================
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqSize) {
        // Example with reqSize 512 and a 4000x3000 image: halves are 2000 and 1500; at 1 both
        // exceed 512 so it becomes 2, at 2 (1000, 750) it becomes 4, at 4 (500, 375) the loop
        // stops, giving 4 and a decode of about 1000x750.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // largest power of 2 that keeps both halved edges larger than the requested size
        if (height > reqSize || width > reqSize) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqSize && (halfWidth / inSampleSize) > reqSize) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;

    }


    //=======================================================================================
    public static Bitmap rotateBitmapIfNecessary(String imagePath, Bitmap bitmap, ContentResolver cr) throws IOException {
        // Only the three pure rotations are applied; flip and transpose orientations return the
        // input unchanged, and a null bitmap comes back as null. When a rotated copy is made the
        // input is recycled, so callers must use only the returned bitmap.
        Bitmap rotatedBitmap = null;

        ExifInterface exif = new ExifInterface(imagePath);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        if (bitmap != null && orientation != ExifInterface.ORIENTATION_UNDEFINED && orientation != ExifInterface.ORIENTATION_NORMAL) { // only process if not already the right orientation

            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) { rotatedBitmap = rotateBitmap(bitmap, 180); }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) { rotatedBitmap = rotateBitmap(bitmap, 90); }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) { rotatedBitmap = rotateBitmap(bitmap, 270); }
        } else {
            rotatedBitmap = null;
        }

        if (rotatedBitmap != null) {
            bitmap.recycle(); // free up memory
            return rotatedBitmap;
        } else {
            return bitmap;
        }
    }


    //==========================================================
    private static Bitmap rotateBitmap(Bitmap source, float angle) {
        // Filtering is on; a 90 or 270 degree rotation swaps the dimensions, so 1000x750 becomes
        // 750x1000.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    //======================================================
    private static String getRealPathFromURI(Uri contentUri, Context context) {
        // Looks up the DATA column; returns null when the query yields no row or throws, and
        // getBitmapFromCameraURI then skips rotation.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String realImagepath = cursor.getString(cursor.getColumnIndex(proj[0]));
                cursor.close();
                return realImagepath;
            }
        } catch (Exception e) {
            log.error("getRealPathFromURI: Exception: URI:" + contentUri, e);
        } finally {
            closeQuietly(cursor);
        }

        return null;
    }

    //=======================================================
    private static void closeQuietly(Closeable closeable) {
        // Null-safe close that swallows IOException, used in finally blocks so cleanup never
        // replaces the method's result.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    //=======================================================
    public static Bitmap getBitmapFromAsset(Context context, String strName) {
        // Decodes the named asset at full size, without the sampling applied elsewhere; returns
        // null when the asset cannot be opened.
        AssetManager assetManager = context.getAssets();

        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            log.error("getBitmapFromAssets: " + strName, e);
            bitmap = null;
        } finally {
            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException ignored) {
                }
            }
        }

        return bitmap;
    }
}
