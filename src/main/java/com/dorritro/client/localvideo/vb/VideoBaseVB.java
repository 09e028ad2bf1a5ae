/*
 * Shared base for the row binders. It resolves list background colors from the theme once at
 * construction, wires every clickable part of a row to one OnVideoItemListener, and applies
 * selection and checkbox visibility to a recycled holder. Subclasses call
 * updateCheckBoxVisibility, updateSelection and bindItemListeners at the end of their own bind
 * methods. They may override updateSelection to add extra selected-state views.
 */
package com.dorritro.client.localvideo.vb;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorritro.framework.multitype.ItemViewBinder;
import com.missutm.bghyu.player.R;

import org.apache.commons.lang3.ArrayUtils;

/**
 * base view binder
 */

public abstract class VideoBaseVB<T, VH extends VideoBaseVB.ViewHolder> extends ItemViewBinder<T, VH> {
    /**
     * Public and read on every click, so replacing or nulling it takes effect for rows that are
     * already bound.
     */
    public OnVideoItemListener listener;
    /**
     * These defaults stay in force when the constructor gets a null context or the theme lookup
     * throws.
     */
    private int backgroundColor = Color.WHITE;
    private int selectedBackgroundColor = 0xFFEEEEEE;

    public VideoBaseVB(Context mContext, OnVideoItemListener listener) {
        this.listener = listener;
        loadBackgroundColors(mContext);
    }

    /**
     * The row, delete, play, rename and detail views all report through onItemClick with the
     * clicked view itself, so the listener tells the actions apart by the view it receives. The
     * position is read when the click happens, not at bind time, so it follows moves. RecyclerView
     * gives NO_POSITION (-1) for a row that is being removed.
     */
    public void bindItemListeners(final ViewHolder holder, T item) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onItemLongClick(view, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so the row's normal click does not fire
                // after it.
                return true;
            }
        });
        holder.deleteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
        holder.playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
        holder.renameVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
        holder.videoDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Both branches set the checkbox and the background every time because holders are reused;
     * skipping one would leave the previous item's state on screen.
     */
    public void updateSelection(VH holder, boolean selected) {
        if (selected) {
            holder.checkBox.setChecked(true);
            holder.container.setBackgroundColor(selectedBackgroundColor);
        } else {
            holder.checkBox.setChecked(false);
            holder.container.setBackgroundColor(backgroundColor);
        }
    }

    public void updateCheckBoxVisibility(VH holder, boolean isShow) {
        if (isShow) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden checkbox takes no space in the row.
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Reads both colors from the current theme, and getColor falls back to the given default when
     * the theme does not define an attribute. indexOf maps each attribute to its slot in the
     * array: 0 for list_background and 1 for list_background_selected.
     */
    private void loadBackgroundColors(Context mContext) {
        if (mContext != null) {
            try {
                final int[] attrs = new int[]{R.attr.list_background, R.attr.list_background_selected};
                TypedArray a = mContext.getTheme().obtainStyledAttributes(attrs);
                backgroundColor = a.getColor(ArrayUtils.indexOf(attrs, R.attr.list_background), Color.WHITE);
                selectedBackgroundColor = a.getColor(ArrayUtils.indexOf(attrs, R.attr.list_background_selected), 0xFFEEEEEE);
                a.recycle();
            } catch (Exception e) {
                backgroundColor = Color.WHITE;
                selectedBackgroundColor = 0xFFEEEEEE;
            }
        }
    }

    /**
     * ButterKnife.bind here looks up the binding by the holder's runtime class, so subclass
     * holders that only call super still get their own fields filled.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_delete_video)
        View deleteVideo;
        @BindView(R.id.ll_play_video)
        View playVideo;
        @BindView(R.id.ll_rename_video)
        View renameVideo;
        @BindView(R.id.ll_video_detail)
        View videoDetail;
        @BindView(R.id.checked_box)
        CheckBox checkBox;
        @BindView(R.id.container)
        View container;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
