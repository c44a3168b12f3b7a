/*
 * Binds download entries to rows holding a name, a state text and a delete button. The list passed
 * in is kept, not copied, so size, get and getItemCount read it live. Subclasses choose, through
 * isHidden, which rows collapse and, through onDelete, what the delete button does; remove instead
 * deletes at once through CacheManagerService.
 */
package us.kuaiche.giga.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.renmelix.playtube.R;

import java.util.List;

import us.kuaiche.giga.service.CacheManagerService;

/**
 * Rows of the downloads list: name, state and a delete button. Hidden rows take no space.
 */
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ViewHolder> {
    private final Context context;
    private final List<StreamItem> items;

    public ItemListAdapter(Context context, List<StreamItem> items) {
        // The application context is kept so the adapter holds no activity; remove needs a context
        // for the service's preferences.
        this.context = context.getApplicationContext();
        this.items = items;
    }

    public int size() {
        return items.size();
    }

    public StreamItem get(int position) {
        return items.get(position);
    }

    /**
     * Deletes the download at the position and its file.
     */
    public void remove(int position) {
        CacheManagerService.remove(context, items.get(position));
    }

    protected boolean isHidden(StreamItem item) {
        return false;
    }

    /**
     * Does nothing by default, so the delete button has no effect unless a subclass overrides
     * this.
     */
    protected void onDelete(StreamItem item) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.download_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StreamItem item = items.get(position);
        boolean hidden = isHidden(item);
        // Both are set on every bind because holders are recycled: a holder last used for a hidden
        // row would otherwise stay at zero height.
        holder.itemView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        holder.itemView.getLayoutParams().height = hidden ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.name.setText(item.name);
        // Any state other than finished or running is shown as failed.
        holder.state.setText(item.state == StreamItem.STATE_FINISHED ? R.string.download_finished
                : item.state == StreamItem.STATE_RUNNING ? R.string.download_running
                : R.string.download_failed);
        holder.delete.setOnClickListener(v -> onDelete(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView state;
        final View delete;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.download_name);
            state = itemView.findViewById(R.id.download_state);
            delete = itemView.findViewById(R.id.download_delete);
        }
    }
}
