/*
 * Shows asset images with a favourite badge in two modes, chosen by the Context type. Inside
 * FullscreenImage, each item is a full-height page fit to the screen. Anywhere else, each item is
 * a tappable thumbnail that opens FullscreenImage at its position. The badge reads FavoritesStore
 * on every bind. A FavoritesChangeListener registered on the store's preferences lets favourite
 * changes made on other screens refresh the badges.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribenix.black_men_hairstyles.FullscreenImage;
import com.pribenix.black_men_hairstyles.R;

import java.util.ArrayList;

import favorites.FavoritesStore;
import helpers.ImageItem;

/**
 * Asset images with a favourite badge: thumbnails that open FullscreenImage in a grid, full-size
 * pages inside FullscreenImage's pager.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

    public final Context context;
    /**
     * A raw list whose elements must be ImageItem, because onBindViewHolder casts each one.
     */
    public final ArrayList items;
    public final FavoritesStore store;
    /**
     * SharedPreferences holds change listeners only weakly. Keeping this field stops the listener
     * from being collected while the adapter lives.
     */
    public final FavoritesChangeListener listener;

    public ImageAdapter(final Context context, final ArrayList items) {
        this.context = context;
        this.items = items;
        // FavoritesStore ignores the second argument.
        store = new FavoritesStore(context, 18);
        listener = new FavoritesChangeListener(this);
        store.register(listener);
    }

    @NonNull
    @Override
    public final Holder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        final Holder holder = new Holder(view);
        // Page mode and grid mode are told apart only by the Context type. Only grid items get a
        // click listener, so pages in the viewer do not reopen it.
        if (context instanceof FullscreenImage) {
            // ViewPager2 pages must fill the pager.
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            view.setOnClickListener(holder);
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull final Holder holder, final int position) {
        final ImageItem item = (ImageItem) items.get(position);
        Glide.with(context).load("file:///android_asset/" + item.path).into(holder.image);
        // Looked up at every bind, so a rebind after a favourites change shows the current state.
        // GONE takes up no space when the image is not a favourite.
        holder.badge.setVisibility(store.has(item.path) ? View.VISIBLE : View.GONE);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView image;
        public final View badge;

        public Holder(final View view) {
            super(view);
            image = view.findViewById(R.id.image);
            badge = view.findViewById(R.id.favorite_badge);
        }

        @Override
        public final void onClick(final View view) {
            final Intent intent = new Intent(context, FullscreenImage.class);
            intent.putExtra("imageList", items);
            // The position when tapped lets FullscreenImage open at the image that was tapped,
            // within the same list.
            intent.putExtra("position", getBindingAdapterPosition());
            context.startActivity(intent);
        }
    }
}
