/*
 * Shows picked pictures in a RecyclerView grid. The item count and view type work out from the
 * list size and selectMax whether an add cell follows the pictures. onBindViewHolder() fills
 * either kind of cell, and the callbacks report add, item and delete taps to the host. Every cell
 * uses one layout, and the kind only switches which children are visible. The setters change
 * nothing on screen by themselves, so the host must notify the adapter after calling them.
 */
package com.dordefen.tribes.pictureselector;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.tribes.R;
import com.dordefen.utils.glide.GlideUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked pictures with an "add" cell after the last one while fewer than selectMax
 * are picked. The list given to setList is kept, not copied, so a delete here also removes the
 * picture from the caller's list.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private Context context;
    private LayoutInflater inflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper bound on pictures; once the list reaches it, the add cell disappears.
     */
    private int selectMax = 9;
    /**
     * Upload progress in percent of the picture in flight; shown on the cells bound while it is
     * between 0 and 100.
     */
    private int progress;
    /**
     * All three listeners may stay null, and each tap checks before calling.
     */
    private onAddPicClickListener addPicClickListener;
    private OnItemClickListener itemClickListener;
    private OnDeleteClickListener deleteClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addPicClickListener = addPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, 3 pictures with selectMax 9 give 4 cells, the last being the add cell; 9
        // pictures give 9 cells and no add cell.
        int size = list == null ? 0 : list.size();
        return size < selectMax ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        int size = list == null ? 0 : list.size();
        // The add cell is always the position just past the last picture. When the list is full,
        // the count stops before that position, so no cell gets this type.
        return position == size ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both kinds share item_grid_image, so a recycled holder may come from either kind, and
        // every bind must reset the visibility of the children.
        return new ViewHolder(inflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.ivPicture.setImageResource(R.drawable.grid_add_pic);
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.ivDelete.setVisibility(View.GONE);
            holder.tvProgress.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addPicClickListener != null) {
                        addPicClickListener.onAddPicClick();
                    }
                }
            });
            // Returns before the picture code, which would index past the end of the list for this
            // position.
            return;
        }
        LocalMedia media = list.get(position);
        // The compressed copy is the one uploaded; fall back to the cropped copy, then the original.
        String path = media.getCompressPath();
        if (TextUtils.isEmpty(path)) {
            path = media.getCutPath();
        }
        if (TextUtils.isEmpty(path)) {
            path = media.getPath();
        }
        holder.tvAdd.setVisibility(View.GONE);
        holder.ivDelete.setVisibility(View.VISIBLE);
        GlideUtil.getInstance().loadImage(context, holder.ivPicture, path, R.drawable.bg_image_default);
        // Both 0 and 100 hide the label, so an unset or finished upload shows no percentage.
        if (progress > 0 && progress < 100) {
            holder.tvProgress.setVisibility(View.VISIBLE);
            holder.tvProgress.setText(progress + "%");
        } else {
            holder.tvProgress.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The holder's current position is read at tap time, because the bound
                    // position goes stale once earlier cells are removed.
                    itemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                // The bounds check skips a holder that is already being removed and any index past
                // the pictures, so the add cell is never deleted.
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Rebinding the cells after the removed one updates their contents now that
                    // each has moved up one place.
                    notifyItemRangeChanged(index, list.size());
                    if (deleteClickListener != null) {
                        // The listener gets the index the picture had before removal; the caller's
                        // list has already lost that picture, since it is the same list.
                        deleteClickListener.onDeleteClick(index);
                    }
                }
            }
        });
    }

    /**
     * Caches the four child views of a cell, so binding avoids repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPicture;
        ImageView ivDelete;
        TextView tvAdd;
        TextView tvProgress;

        ViewHolder(View view) {
            super(view);
            ivPicture = view.findViewById(R.id.grid_image_fiv);
            ivDelete = view.findViewById(R.id.grid_image_del);
            tvAdd = view.findViewById(R.id.grid_image_add_tv);
            tvProgress = view.findViewById(R.id.grid_image_progress_tv);
        }
    }

    /**
     * Called when the add cell is tapped; the host decides how to pick more pictures.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }
}
