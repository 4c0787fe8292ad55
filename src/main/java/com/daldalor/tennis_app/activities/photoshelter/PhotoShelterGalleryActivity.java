/*
 * Lists one gallery's images in a two-column grid and lets the user mark images and save the
 * marked ones to the device. The gallery is picked by the position extra from the gallery list in
 * PhotoShelterDataManager, and its images are requested in onCreate. The images fill the adapter
 * when GalleryImagesFetched arrives. Tapping an image opens PhotoShelterImageView with that
 * position, and that screen reads the same shared image list. Saving first checks write
 * permission; when permission is missing, it is requested and the save resumes from
 * onRequestPermissionsResult.
 */
package com.daldalor.tennis_app.activities.photoshelter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.databinding.ActivityPhotoShelterGalleryBinding;
import com.daldalor.fan_engine.interfaces.RecyclerViewClickListener;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.photoshelter.PhotoShelterDataManager;
import com.daldalor.tennis_app.photoshelter.PhotoShelterEvents;
import com.daldalor.tennis_app.photoshelter.adapters.PhotoShelterGalleryImageAdapter;
import com.daldalor.tennis_app.photoshelter.models.ChildGallery;
import com.daldalor.tennis_app.photoshelter.models.GalleryImage;
import com.daldalor.tennis_app.services.PhotoShelterService;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoShelterGalleryActivity extends BaseActivity {

    private ActivityPhotoShelterGalleryBinding layout;
    private GridLayoutManager gridLayoutManager;
    private PhotoShelterGalleryImageAdapter adapter;
    private ChildGallery childGallery;
    /**
     * Extra key that PhotoShelterImageView reads to find the tapped image in the shared list.
     */
    public static final String IMAGE_POSITION = "image_position";
    Intent intent = null;
    /**
     * Request code that ties the permission request to the check in onRequestPermissionsResult.
     */
    private final int REQUEST_WRITE_PERMISSION = 120;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        layout = DataBindingUtil.setContentView(this, R.layout.activity_photo_shelter_gallery);
        intent = getIntent();
        if(intent != null){
            // A missing extra falls back to position 0, the first gallery in the shared list.
            childGallery = PhotoShelterDataManager.getInstance().getGalleryList().get(intent.getIntExtra(PhotoShelterCollectionActivity.GALLERY_POSITION, 0));
            if(childGallery != null) {
                layout.title.setText(childGallery.name);
            }
        }
        adapter = new PhotoShelterGalleryImageAdapter(getApplicationContext());
        adapter.setRecyclerViewClickListener(new RecyclerViewClickListener() {
            @Override
            public void onItemClicked(int position) {
                Intent intent = new Intent(getApplicationContext(), PhotoShelterImageView.class);
                intent.putExtra(IMAGE_POSITION, position);
                startActivity(intent);
            }
        });
        adapter.setImageSelectionListener(new PhotoShelterGalleryImageAdapter.ImageSelectionListener() {
            @Override
            public void onImageSelectionChanged() {
                // The save-all button follows the adapter's showAllOverlays flag each time the
                // adapter reports a change in selection.
                layout.saveAll.setVisibility(adapter.showAllOverlays ? View.VISIBLE : View.GONE);
            }
        });
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        layout.data.setAdapter(adapter);
        layout.data.setLayoutManager(gridLayoutManager);

        layout.saveAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Without permission the click only asks for it and returns. The save happens
                // later, in onRequestPermissionsResult, and only if the permission is granted.
                if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity() , new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_WRITE_PERMISSION);
                    return;
                } else {
                    saveImagesToPhone();
                }
            }
        });

        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back));
        PhotoShelterService photoShelterService = new PhotoShelterService();
        // The third argument is a JSON string that names the fields to include: link and base for
        // each ImageLink, with image_size 800x600 and f_https_link, plus the gallery's name and
        // gallery_id. PhotoShelterImageView later displays imageLink.link from these results.
        photoShelterService.getGalleryImages(childGallery.galleryId, "name", "{\"ImageLink\" : {\"fields\": \"link,base\",\"params\": {\"image_size\":\"800x600\", \"f_https_link\" : \"t\"}},\"Gallery\" : {\"fields\": \"name,gallery_id\" }}");
    }

    @Subscribe
    public void onGalleryImagesFetched(PhotoShelterEvents.GalleryImagesFetched event){
        layout.progressBar.setVisibility(View.GONE);
        // The adapter receives the image list held by the data manager, so positions in the grid
        // match positions in that list.
        adapter.setGalleryImages(PhotoShelterDataManager.getInstance().getGalleryImages());
        adapter.notifyDataSetChanged();
        if(PhotoShelterDataManager.getInstance().getGalleryImages().size() == 0){
            layout.noData.setVisibility(View.VISIBLE);
        } else {
            layout.noData.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the imageSelected flag on every image and redraws, so the marks disappear once a save
     * has finished.
     */
    private void unSelectAllImages(){
        for(int i=0; i< adapter.getGalleryImages().size(); i++){
            adapter.getGalleryImages().get(i).imageSelected = false;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Saves the checked images to the device's pictures, then clears the selection.
     */
    private void saveImagesToPhone() {
        // Collects the marked images in grid order. When none are marked, the method returns
        // without calling the service or showing a toast.
        List<GalleryImage> selected = new ArrayList<>();
        for (GalleryImage image : adapter.getGalleryImages()) {
            if (image.imageSelected) selected.add(image);
        }
        if (selected.isEmpty()) return;
        new PhotoShelterService().saveImagesToPictures(getApplicationContext(), selected, new PhotoShelterService.ImagesSavedListener() {
            @Override
            public void onImagesSaved(List<File> files) {
                // The toast reports how many files the service passed back, and only then is the
                // selection cleared.
                showToast(getString(R.string.photoshelter_saved, files.size()));
                unSelectAllImages();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQUEST_WRITE_PERMISSION){
            // If the request was denied, or grantResults is empty, nothing is saved and the marks
            // stay as they were.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImagesToPhone();
            }
        }
    }

    @Subscribe
    public void onErrorOccured(PhotoShelterEvents.ErrorOccured event){
        // On an error the spinner is hidden and the no-data view is shown in place of the grid.
        layout.progressBar.setVisibility(View.GONE);
        layout.noData.setVisibility(View.VISIBLE);
    }
}
