/*
 * Lists saved drawings with a dated thumbnail and handles selection for the drawing gallery.
 * Outside selection mode, a tap opens the drawing in DrawingActivity. A long press turns selection
 * mode on and selects that item. After that, taps toggle items until none remain. Each change
 * redraws every row and reports the count to selectionListener. The activity uses that count and
 * clears the public selection fields itself on back.
 */
package gallery;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.pribenix.black_men_hairstyles.R;
import com.pribenix.black_men_hairstyles.drawing.DrawingActivity;
import com.pribenix.black_men_hairstyles.drawing.DrawingGalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import sketch.DrawingItem;

/** Saved drawings with thumbnail and date; a tap opens one, a long press starts selection. */
public class DrawingGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {
    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    public final DrawingGalleryActivity activity;
    /**
     * A raw list whose elements must be DrawingItem, because binding and clicks cast each one.
     */
    public List items = new ArrayList();
    // Paths of the selected drawings.
    public HashSet selectedItems = new HashSet();
    /**
     * True while at least one drawing is selected, because onClick turns it off once the set
     * empties.
     */
    public boolean selectionMode = false;
    public SelectionListener selectionListener;

    public DrawingGalleryAdapter(DrawingGalleryActivity activity) {
        this.activity = activity;
    }

    /** thumbnail_<ts>.png beside drawing_<ts>.drw. */
    public static File thumbnailOf(String drawingPath) {
        File file = new File(drawingPath);
        return new File(file.getParent(), file.getName().replace("drawing_", "thumbnail_").replace(".drw", ".png"));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawing_gallery_item, parent, false);
        // The adapter is the listener for every row and finds the clicked item from the tag set at
        // bind time.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrawingItem item = (DrawingItem) items.get(position);
        View view = holder.itemView;
        view.setTag(item);
        // The selected state comes from the path set, so a recycled view shows its current item's
        // selection.
        view.setSelected(selectedItems.contains(item.path));
        ((TextView) view.findViewById(R.id.drawingDate)).setText(item.date);
        File thumb = thumbnailOf(item.path);
        // The file's modification time is part of Glide's cache key. A thumbnail saved again under
        // the same name therefore loads fresh instead of from the cache.
        Glide.with(activity).load(thumb).signature(new ObjectKey(thumb.lastModified()))
                .into((ImageView) view.findViewById(R.id.drawingThumb));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onClick(View v) {
        String path = ((DrawingItem) v.getTag()).path;
        if (!selectionMode) {
            activity.startActivity(new Intent(activity, DrawingActivity.class).putExtra("loadPath", path));
            return;
        }
        // remove returns false when the path was not selected, so one tap selects it and the next
        // one deselects it.
        if (!selectedItems.remove(path)) {
            selectedItems.add(path);
        }
        // Deselecting the last drawing ends selection mode, and a later tap opens a drawing again.
        selectionMode = !selectedItems.isEmpty();
        selectionChanged();
    }

    @Override
    public final boolean onLongClick(View v) {
        selectionMode = true;
        selectedItems.add(((DrawingItem) v.getTag()).path);
        selectionChanged();
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }

    /**
     * Redraws every row, because toggling one path can also switch selection mode on or off for
     * all of them. The listener may be null, and then only the rows are redrawn.
     */
    void selectionChanged() {
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedItems.size());
        }
    }
}
