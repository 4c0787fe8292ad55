/*
 * Shows the child items of one collection in a two-column grid, taking the collection id from the
 * launching intent or, when there is none, from the cached player's status. loadData requests the
 * collection. The CollectionFetched handler then sets the title and requests the collection's
 * galleries. The CollectionGalleriesFetched handler fills the adapter from the gallery list in
 * PhotoShelterDataManager. Tapping an item opens PhotoShelterGalleryActivity with the item's list
 * position, or a new instance of this activity for a child collection.
 */
package com.daldalor.tennis_app.activities.photoshelter;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.activities.BaseActivity;
import com.daldalor.fan_engine.databinding.ActivityPhotoShelterCollectionBinding;
import com.daldalor.fan_engine.interfaces.RecyclerViewClickListener;
import com.daldalor.fan_engine.managers.AppStringManager;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.api.models.PlayerPortalAuthInfo;
import com.daldalor.tennis_app.photoshelter.PhotoShelterDataManager;
import com.daldalor.tennis_app.photoshelter.PhotoShelterEvents;
import com.daldalor.tennis_app.photoshelter.adapters.PhotoShelterGalleryAdapter;
import com.daldalor.tennis_app.photoshelter.models.ChildGallery;
import com.daldalor.tennis_app.photoshelter.models.Collection;
import com.daldalor.tennis_app.services.PhotoShelterService;
import com.daldalor.tennis_app.services.TennisService;
import com.squareup.otto.Subscribe;

public class PhotoShelterCollectionActivity extends BaseActivity {

    ActivityPhotoShelterCollectionBinding layout;
    public static final String GALLERY_POSITION = "gallery_position";
    public static final String EXTRA_COLLECTION_ID = "extra_collection";
    /**
     * Fallback collection id, used when the status lookup in getDefaultCollectionId does not
     * produce one.
     */
    private final static String DEFAULT_COLLECTION_ID = "C0000KrlLO393riE";
    /**
     * Static, so it is shared by every instance of this activity. It is written in onCreate and
     * onResume and read later by onCollectionFetched when it requests the galleries.
     */
    public static String COLLECTION_ID = "";

    RecyclerView recyclerView;
    PhotoShelterGalleryAdapter adapter;
    GridLayoutManager gridLayoutManager;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        layout = DataBindingUtil.setContentView(this, R.layout.activity_photo_shelter_collection);
        title = layout.title;
        Intent intent = getIntent();
        // The default is computed first, and an EXTRA_COLLECTION_ID extra then replaces it, so a
        // child collection opened from this screen uses its own id.
        COLLECTION_ID = getDefaultCollectionId();
        if (intent != null && intent.hasExtra(EXTRA_COLLECTION_ID)) {
            COLLECTION_ID = intent.getStringExtra(EXTRA_COLLECTION_ID);
        }
        loadData();
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back));
    }

    @Subscribe
    public void onCollectionFetched(PhotoShelterEvents.CollectionFetched event){
        // Reads the collection from the PhotoShelterDataManager singleton rather than from the
        // event. The galleries are requested only after the collection arrives, so the grid fills
        // in two steps.
        Collection collection = PhotoShelterDataManager.getInstance().getCollection();
        title.setText(collection.name);
        PhotoShelterService photoShelterService = new PhotoShelterService();
        photoShelterService.getCollectionGalleries(COLLECTION_ID, "name");
    }

    @Subscribe
    public void onCollectionGalleriesFetched(PhotoShelterEvents.CollectionGalleriesFetched event){
        layout.progressBar.setVisibility(View.GONE);
        adapter.setGalleries(PhotoShelterDataManager.getInstance().getGalleryList());
        adapter.notifyDataSetChanged();
        // An empty gallery list shows the no-data view instead of an empty grid.
        if(PhotoShelterDataManager.getInstance().getGalleryList().size() == 0){
            layout.noData.setVisibility(View.VISIBLE);
        } else {
            layout.noData.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        Intent intent = getIntent();
        // The id is recomputed from this instance's own intent because a nested instance may have
        // overwritten the shared static id while it was in front.
        COLLECTION_ID = getDefaultCollectionId();
        if (intent != null && intent.hasExtra(EXTRA_COLLECTION_ID)) {
            COLLECTION_ID = intent.getStringExtra(EXTRA_COLLECTION_ID);
        }
        loadData();
    }

    /**
     * Each call builds a fresh adapter and layout manager. The grid stays empty until the next
     * CollectionGalleriesFetched event fills it.
     */
    private void loadData() {
        PhotoShelterService photoShelterService = new PhotoShelterService();
        photoShelterService.getCollection(COLLECTION_ID, null);
        adapter = new PhotoShelterGalleryAdapter(this);
        gridLayoutManager = new GridLayoutManager(PhotoShelterCollectionActivity.this, 2);
        recyclerView = layout.data;
        adapter.setClickListener(new RecyclerViewClickListener() {
            @Override
            public void onItemClicked(int position) {
                // The position indexes the shared gallery list, which is the same list the adapter
                // was given. PhotoShelterGalleryActivity later reads its gallery from that list by
                // the same position.
                if(PhotoShelterDataManager.getInstance().getGalleryList().get(position).type == ChildGallery.ChildType.GALLERY){
                    Intent intent = new Intent(getApplicationContext(), PhotoShelterGalleryActivity.class);
                    intent.putExtra(GALLERY_POSITION, position);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), PhotoShelterCollectionActivity.class);
                    // A child collection is opened by its collectionId, which re-enters this
                    // activity's onCreate with the extra set.
                    intent.putExtra(EXTRA_COLLECTION_ID, PhotoShelterDataManager.getInstance().getGalleryList().get(position).collectionId);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Statuses "M" and "T" map to ids looked up in AppStringManager under the keys "rogers.pp.m"
     * and "rogers.pp.t". No cached player, a null or empty status, any other status, or an
     * exception from the lookup all give DEFAULT_COLLECTION_ID. For example, status "T" returns
     * the string stored under "rogers.pp.t".
     */
    private String getDefaultCollectionId(){
        PlayerPortalAuthInfo playerInfo = TennisService.getInstance().getCachedPlayerPortalAuthInfo();
        if(playerInfo != null){
            if(playerInfo.status == null || playerInfo.status == ""){
                return DEFAULT_COLLECTION_ID;
            }
            try {
                switch (playerInfo.status) {
                    case "M":
                        return AppStringManager.INSTANCE.getString("rogers.pp.m");
                    case "T":
                        return AppStringManager.INSTANCE.getString("rogers.pp.t");
                }
            } catch (Resources.NotFoundException | NullPointerException e){
                // After the exception is logged, control falls through to the default return
                // below.
                e.printStackTrace();
            }
        }
        return DEFAULT_COLLECTION_ID;
    }
}
