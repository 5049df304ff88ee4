/*
 * Lists image folders in a RecyclerView. Each row shows the folder name with its image count and
 * loads the first image from the app assets as a cover. Holders listen for their own clicks and
 * look up the folder by binding position. They then start GridActivity with a copy of that
 * folder's images and its name as extras.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribenix.black_men_hairstyles.GridActivity;
import com.pribenix.black_men_hairstyles.R;

import java.util.ArrayList;
import java.util.List;

import model.ImageFolder;

/** The gallery's folders, each with its first image as cover; a tap opens the folder's grid. */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {

    public final Context context;
    public final List<ImageFolder> folders;

    // The id is not used.
    public FolderAdapter(final Context context, final List<ImageFolder> folders, final int id) {
        this.context = context;
        this.folders = folders;
    }

    @NonNull
    @Override
    public final Holder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull final Holder holder, final int position) {
        final ImageFolder folder = folders.get(position);
        // For example, a folder named "Fades" with 12 images reads "Fades (12)".
        holder.name.setText(folder.name + " (" + folder.images.size() + ")");
        // Each folder needs at least one image, because the first one is used as the cover.
        Glide.with(context).load("file:///android_asset/" + folder.images.get(0).path).into(holder.cover);
    }

    @Override
    public final int getItemCount() {
        return folders.size();
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView cover;
        public final TextView name;

        public Holder(final View view) {
            super(view);
            cover = view.findViewById(R.id.folder_cover);
            name = view.findViewById(R.id.folder_name);
            // The holder is its own click listener. It reads the position at click time, so clicks
            // stay right after rows move.
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(final View view) {
            // Uses the position at the time of the click, not at bind time, so the folder matches
            // what the row shows now.
            final ImageFolder folder = folders.get(getBindingAdapterPosition());
            final Intent intent = new Intent(context, GridActivity.class);
            // Copied into a new ArrayList because the extra needs a Serializable list type; its
            // items must be serializable too.
            intent.putExtra("imageList", new ArrayList<>(folder.images));
            intent.putExtra("folderName", folder.name);
            context.startActivity(intent);
        }
    }
}
