/*
 * Shows home's row of asset images, one ImageView per item. One adapter instance is the click
 * listener for every row. A row's position is stored in its view tag when it is bound and read
 * back on click. The click opens FullscreenImage with the whole list and that position, so the
 * viewer can page through the same images.
 */
package adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribenix.black_men_hairstyles.FullscreenImage;
import com.pribenix.black_men_hairstyles.HomeActivityPRIBENIX;
import com.pribenix.black_men_hairstyles.R;

import java.util.ArrayList;

import helpers.ImageItem;

/** Home's strip of asset images; a tap opens the strip in the full-screen viewer at that image. */
public class HomeImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public final HomeActivityPRIBENIX activity;
    public final ArrayList<ImageItem> images;

    public HomeImageAdapter(HomeActivityPRIBENIX activity, ArrayList<ImageItem> images) {
        this.activity = activity;
        this.images = images;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated layout's root must itself be an ImageView, because onBindViewHolder casts
        // itemView to one.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_image, parent, false);
        view.setOnClickListener(this);
        // No custom holder class is needed: the bare itemView is all binding touches.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The tag is set again on every bind, so a recycled view always carries its current
        // position for onClick.
        holder.itemView.setTag(position);
        Glide.with(activity).load("file:///android_asset/" + images.get(position).path).into((ImageView) holder.itemView);
    }

    @Override
    public final int getItemCount() {
        return images.size();
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, FullscreenImage.class);
        // The list goes as a Serializable extra, so ImageItem must be serializable.
        intent.putExtra("imageList", images);
        // The tag was stored as an int and autoboxed, so this unboxes it. A view tapped before any
        // bind would have a null tag.
        intent.putExtra("position", (int) view.getTag());
        activity.startActivity(intent);
    }
}
