/*
 * Displays a list of Category items in a RecyclerView, one inflated grid cell per item, showing
 * its title and sub text and loading its image with Glide. Tapping a cell hands that cell's
 * Category to the listener supplied at construction. The adapter reads its backing list directly
 * on every count and bind, so setData only swaps the reference that later calls use.
 */
package com.rennodex.glsp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennodex.glsp.model.Category;
import com.rennodex.glsp.utils.PrefUtils;
import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.cytalin.live.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    /**
     * Held by reference rather than copied, so changes the caller makes to this list are picked up
     * the next time a count or bind happens.
     */
    private ArrayList<Category> placelist;
    Context context;
    String apiKey;

    public CategoryAdapter.onSelectedPlaceListener m_onSelectedPlaceListener;

    public CategoryAdapter(ArrayList<Category> placelist, Context context, onSelectedPlaceListener onSelectedPlaceListener) {
        this.placelist = placelist;
        this.context = context;
        this.m_onSelectedPlaceListener = onSelectedPlaceListener;
        apiKey = PrefUtils.readString(context, "youtube_api_key", "");

    }

    @Override
    public CategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_girdview, parent, false);
        return new CategoryAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final Category category = placelist.get(position);
        holder.title.setText(category.getTitle());
        holder.sub.setText(category.getSub());
        // The bound Category is stored as a tag so the click handler below reads whatever item
        // this recycled holder currently shows.
        holder.title.setTag(category);
        holder.sub.setTag(category);

        // A fresh listener replaces the previous one on every bind; it fetches the Category from
        // the title tag at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_onSelectedPlaceListener.onClick((Category) holder.title.getTag());
            }
        });

        // Glide loads the image off the main thread and binds it to the context's lifecycle; the
        // ImageView is filled once loading finishes.
        Glide.with(context).load(category.getImageURL()).into(holder.imageView);

    }


    /**
     * Replaces only the reference; getItemCount and onBindViewHolder use the new list from their
     * next call onward.
     */
    public void setData(ArrayList<Category> placelist) {
        this.placelist = placelist;
    }

    @Override
    public int getItemCount() {
        return placelist.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public YouTubeThumbnailView videoThumbnailImageView;
        public TextView title, sub;
        ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.name);
            sub = view.findViewById(R.id.sub);

            imageView = view.findViewById(R.id.image);

            videoThumbnailImageView = view.findViewById(R.id.video_thumbnail_image_view);

        }
    }


    /**
     * Converts degrees to radians, for example 180 gives Math.PI and 90 gives Math.PI / 2.
     */
    public static double toRad(double Value) {
        return Value * Math.PI / 180;
    }


    /**
     * Callback through which the adapter reports the Category of a tapped cell.
     */
    public interface onSelectedPlaceListener {
        void onClick(Category category);
    }
}
