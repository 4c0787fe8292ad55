/*
 * Shows one gallery image at full size and saves it to the device. The image is taken by the
 * position extra from the gallery image list in PhotoShelterDataManager, and onCreate then
 * requests its details. When ImageFetched arrives, the file name is shown and copied onto the
 * image, and the image link is loaded into the view. Saving uses the same permission check and
 * saveImagesToPictures call as the gallery screen, with a one-element list.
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

import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.databinding.ActivityPhotoShelterImageViewBinding;
import com.daldalor.fan_engine.utilities.ImageHelper;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.photoshelter.PhotoShelterDataManager;
import com.daldalor.tennis_app.photoshelter.PhotoShelterEvents;
import com.daldalor.tennis_app.photoshelter.models.GalleryImage;
import com.daldalor.tennis_app.services.PhotoShelterService;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class PhotoShelterImageView extends BaseActivity {

    private ActivityPhotoShelterImageViewBinding layout;
    private GalleryImage galleryImage;
    private Intent intent;
    /**
     * Request code used for the permission request and checked in both result callbacks.
     */
    public final int REQUEST_WRITE_PERMISSION = 120;

    /**
     * Static, so these values outlive this screen. They are set only after a save that returns at
     * least one file.
     */
    private static String lastSavedFileName;
    private static String lastSavedImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        layout = DataBindingUtil.setContentView(this, R.layout.activity_photo_shelter_image_view);
        intent = getIntent();
        if(intent != null){
            try {
                // A position outside the list makes get throw. The catch then finishes the
                // activity and returns before galleryImage is used below.
                galleryImage = PhotoShelterDataManager.getInstance().getGalleryImages().get(intent.getIntExtra(PhotoShelterGalleryActivity.IMAGE_POSITION, 0));
            } catch (Exception e){
                e.printStackTrace();
                finish();
                return;
            }
        }
        PhotoShelterService photoShelterService = new PhotoShelterService();
        photoShelterService.fetchImage(galleryImage.imageId);

        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back));
        layout.saveToPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity() , new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_WRITE_PERMISSION);
                    return;
                } else {
                    downloadImage();
                }
            }
        });
    }

    @Subscribe
    public void onImageFetched(PhotoShelterEvents.ImageFetched event){
        layout.progressBar.setVisibility(View.GONE);
        layout.imageScroller.setVisibility(View.VISIBLE);
        layout.title.setText(PhotoShelterDataManager.getInstance().getImage().fileName);
        // galleryImage is the same object held in the data manager's list, so the fetched name
        // stays on it after this screen closes.
        galleryImage.fileName = PhotoShelterDataManager.getInstance().getImage().fileName;
        // The picture is loaded from the link that came with the gallery's image list, not from
        // the fetched image details.
        ImageHelper.loadImage(getApplicationContext(), galleryImage.imageLink.link, layout.image);
    }

    private void downloadImage(){
        new PhotoShelterService().saveImagesToPictures(getApplicationContext(), Collections.singletonList(galleryImage), new PhotoShelterService.ImagesSavedListener() {
            @Override
            public void onImagesSaved(List<File> files) {
                // Guards get(0): the fields are updated only when the service reports at least one
                // saved file.
                if (!files.isEmpty()) {
                    lastSavedFileName = files.get(0).getName();
                    lastSavedImagePath = files.get(0).getAbsolutePath();
                }
                showToast(getString(R.string.photoshelter_saved, files.size()));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result whose request code is REQUEST_WRITE_PERMISSION starts a save;
        // any other result is ignored.
        if(resultCode != RESULT_OK){
            return;
        }
        if(requestCode == REQUEST_WRITE_PERMISSION){
           downloadImage();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted first result saves the image; a denied or empty result does nothing.
        if (requestCode == REQUEST_WRITE_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadImage();
        }
    }

}
