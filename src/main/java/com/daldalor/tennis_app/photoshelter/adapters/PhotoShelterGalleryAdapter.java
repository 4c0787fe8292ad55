/*
 * Shows a list of child galleries in a RecyclerView, one row per gallery with its name. The list
 * and click listener are set from outside after construction. Clicks report only the row position,
 * so the receiver maps that index back into the same list it passed to setGalleries.
 */
package com.daldalor.tennis_app.photoshelter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalor.fan_engine.interfaces.RecyclerViewClickListener;
import com.daldalor.tennis_app.R;
import com.daldalor.tennis_app.photoshelter.models.ChildGallery;

import java.util.List;

public class PhotoShelterGalleryAdapter extends RecyclerView.Adapter<PhotoShelterGalleryAdapter.ViewHolder> {

    private Context context;
    private List<ChildGallery> galleries;

    private RecyclerViewClickListener clickListener;

    public void setClickListener(RecyclerViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The list is kept by reference and no notify call is made here, so the caller must refresh
     * the RecyclerView after setting or changing it.
     */
    public void setGalleries(List<ChildGallery> galleries) {
        this.galleries = galleries;
    }

    public PhotoShelterGalleryAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.include_gallery_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoShelterGalleryAdapter.ViewHolder holder, int position) {
        // Bind runs only while getItemCount is above zero, which requires a non-null list.
        holder.galleryName.setText(galleries.get(position).name);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return galleries!=null ? galleries.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView galleryName;

        public ViewHolder(View view) {
            super(view);

            galleryName = view.findViewById(R.id.galleryName);

            view.setOnClickListener(new TextView.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it matches the holder's
                    // current place in the adapter, not where it was first bound.
                    if (clickListener!=null) clickListener.onItemClicked(getAdapterPosition());
                }
            });
        }
    }
}
