/*
 * Robolectric test that walks the PhotoShelter screens from a collection's gallery list to one
 * gallery's images and then to the single-image viewer, following each intent the shadow records.
 * The lists are RecyclerViews, so laidOut advances the main looper before every view-holder
 * lookup. Saved photos are checked as files in the public Pictures directory: by name, by non-zero
 * length and by their JPEG start bytes.
 */
package com.daldalor.tennis_app.activities.photoshelter;

import static com.daldalor.tennis_app.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.photoshelter.PhotoShelterDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;

/** PhotoShelter photos: a collection's galleries, a gallery's images saved to the phone, one image in the viewer. */
@RunWith(RobolectricTestRunner.class)
public class PhotoShelterCollectionActivityTest {

    /** Lets a list lay out what its adapter now holds (a frame later on the main looper's clock). */
    private static RecyclerView laidOut(RecyclerView list) {
        // idleFor moves the main looper's clock forward 20 ms so queued frame callbacks run and
        // the list binds view holders for its current items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list;
    }

    /**
     * A file passes only if it is non-empty and starts with 0xFF 0xD8, the JPEG start-of-image
     * marker; the length check short-circuits, so an empty file is never read.
     */
    private static boolean isJpeg(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return file.length() > 0 && in.read() == 0xFF && in.read() == 0xD8;
        }
    }

    @Test
    public void browsesAGalleryAndSavesItsPhotos() throws IOException {
        // the portal's Photos button is a Rogers one (see the README): the screen is opened by its own intent
        PhotoShelterCollectionActivity collection = Robolectric.buildActivity(PhotoShelterCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoShelterCollectionActivity.class)
                        .putExtra(PhotoShelterCollectionActivity.EXTRA_COLLECTION_ID, "C0000KrlLO393riE")).setup().get();
        RecyclerView galleries = collection.findViewById(R.id.data);
        // Because laidOut is called inside the polled lambda, each poll also lets the list lay out
        // the items loaded so far.
        assertTrue(await(() -> laidOut(galleries).getAdapter().getItemCount() == 3, 10));
        assertEquals("Volvo Car Open 2020", ((TextView) collection.findViewById(R.id.title)).getText().toString());
        // The gallery order is not assumed. The position is found by name and stays -1 if no
        // gallery matches, which makes the view-holder lookup below return null.
        int round16 = -1;
        for (int i = 0; i < 3; i++) {
            if ("Round of 16".equals(PhotoShelterDataManager.getInstance().getGalleryList().get(i).name)) round16 = i;
        }
        // Clicking the cell starts the gallery activity; its intent is read next and used to build
        // that screen.
        laidOut(galleries).findViewHolderForAdapterPosition(round16).itemView.performClick();
        Intent open = shadowOf(collection).getNextStartedActivity();
        assertEquals(PhotoShelterGalleryActivity.class.getName(), open.getComponent().getClassName());

        PhotoShelterGalleryActivity gallery = Robolectric.buildActivity(PhotoShelterGalleryActivity.class, open).setup().get();
        RecyclerView images = gallery.findViewById(R.id.data);
        assertTrue(await(() -> laidOut(images).getAdapter().getItemCount() == 2, 10));
        assertEquals("Round of 16", ((TextView) gallery.findViewById(R.id.title)).getText().toString());

        // a long press shows the check boxes; one chosen image is saved with "save all"
        laidOut(images).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((CheckBox) laidOut(images).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageChecked)).setChecked(true);
        // Save all is expected to be visible once the long press has shown the check boxes and one
        // image is checked.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.saveAll).getVisibility());
        // The shadow application grants the storage write permission before the tap, so the
        // gallery's permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gallery.findViewById(R.id.saveAll).performClick();
        // The toast is compared with the saved-count string formatted with 1, matching the single
        // checked image; polling covers the asynchronous save.
        assertTrue(await(() -> gallery.getString(R.string.photoshelter_saved, 1).equals(ShadowToast.getTextOfLatestToast()), 10));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(isJpeg(new File(pictures, "r16_001.jpg")));

        // the viewer shows the second image and saves it
        laidOut(images).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The intent recorded by tapping the second cell opens the viewer.
        PhotoShelterImageView viewer = Robolectric.buildActivity(PhotoShelterImageView.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        // The viewer's title shows the image's file name once it has loaded.
        assertTrue(await(() -> "r16_002.jpg".equals(((TextView) viewer.findViewById(R.id.title)).getText().toString()), 10));
        viewer.findViewById(R.id.saveToPhone).performClick();
        // The save finishes asynchronously, so the test waits for a non-empty file before checking
        // its bytes.
        assertTrue(await(() -> new File(pictures, "r16_002.jpg").length() > 0, 10));
        assertTrue(isJpeg(new File(pictures, "r16_002.jpg")));
    }
}
