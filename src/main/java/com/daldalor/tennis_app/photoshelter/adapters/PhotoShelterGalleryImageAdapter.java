/*
 * Shows gallery images in a grid-style RecyclerView where each row can be checked, and the check
 * state is stored on the GalleryImage itself. A long press on any row switches every row into
 * overlay mode. A long press on a row's overlay switches that mode off again. Each of these
 * changes and every checkbox change calls ImageSelectionListener, so the owner can read
 * getGalleryImages and count the items whose imageSelected is set. Plain clicks are passed on
 * separately through RecyclerViewClickListener.
 */
package com.daldalor.tennis_app.photoshelter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.interfaces.RecyclerViewClickListener;
import com.daldalor.fan_engine.utilities.ImageHelper;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.photoshelter.models.GalleryImage;

import java.util.List;

public class PhotoShelterGalleryImageAdapter extends RecyclerView.Adapter<PhotoShelterGalleryImageAdapter.ViewHolder> {

    private Context context;

    /**
     * Adapter-wide flag read during every bind, so one toggle followed by notifyDataSetChanged
     * shows or hides the overlay frame on all rows together.
     */
    public boolean showAllOverlays = false;

    private List<GalleryImage> galleryImages;
    public void setGalleryImages(List<GalleryImage> galleryImages){
        this.galleryImages = galleryImages;
    }
    public List<GalleryImage> getGalleryImages(){
        return galleryImages;
    }

    private ImageSelectionListener imageSelectionListener;
    public void setImageSelectionListener(ImageSelectionListener listener){
        this.imageSelectionListener = listener;
    }

    private RecyclerViewClickListener recyclerViewClickListener;
    public void setRecyclerViewClickListener(RecyclerViewClickListener recyclerViewClickListener) {
        this.recyclerViewClickListener = recyclerViewClickListener;
    }

    public PhotoShelterGalleryImageAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.include_photo_shelter_image_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Assumes each image has a non-null imageLink; the link string is handed to ImageHelper
        // with the target view.
        ImageHelper.loadImage(context,galleryImages.get(position).imageLink.link,holder.imageView);

        // The old listener is removed first so that setChecked on a recycled holder does not fire
        // a listener bound to a different item. Without this, scrolling would copy check states
        // between images.
        holder.imageChecked.setOnCheckedChangeListener(null);
        holder.imageChecked.setChecked(galleryImages.get(position).imageSelected);

        holder.imageChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Position is captured at bind time. For example, a holder bound at 3 writes to
                // item 3 until it is bound again.
                galleryImages.get(position).imageSelected = isChecked;

                if (imageSelectionListener!=null) imageSelectionListener.onImageSelectionChanged();
            }
        });

        // Overlay visibility is set on every bind, because recycled holders keep whatever
        // visibility they had before.
        if (showAllOverlays){
            holder.frameLayout.setVisibility(View.VISIBLE);
        } else {
            holder.frameLayout.setVisibility(View.GONE);
        }

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Turns overlay mode on for the whole list. notifyDataSetChanged rebinds the
                // visible rows so their frames appear.
                showAllOverlays = true;
                if (imageSelectionListener!=null) imageSelectionListener.onImageSelectionChanged();
                notifyDataSetChanged();
                return true;
            }
        });

        holder.frameLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the overlay frame's long press turns the mode off; the overlay is visible
                // only while the mode is on.
                showAllOverlays = false;
                notifyDataSetChanged();
                if (imageSelectionListener!=null) imageSelectionListener.onImageSelectionChanged();
                return true;
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * The argument is ignored and true is always passed to the superclass.
     */
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return galleryImages == null? 0: galleryImages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        CheckBox imageChecked;

        FrameLayout frameLayout;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time.
                    if (recyclerViewClickListener!=null) recyclerViewClickListener.onItemClicked(getAdapterPosition());
                }
            });

            // The overlay is found by its id in the inflated layout; onBindViewHolder uses it for
            // both visibility and the long press that exits overlay mode.
            frameLayout = view.findViewById(R.id.overlay);

            imageChecked = view.findViewById(R.id.imageChecked);
        }
    }

    /**
     * Called with no arguments; the receiver reads the current state back from the adapter.
     */
    public interface ImageSelectionListener{
        void onImageSelectionChanged();
    }
}
