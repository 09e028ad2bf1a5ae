/*
 * Base class for turning one item type into a RecyclerView row: subclasses must create the
 * ViewHolder and bind an item to it, while the other hooks do nothing by default.
 */
package com.dorritro.framework.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * @apiNote 用于绑定列表中的每一项.
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {
    MultiTypeAdapter registry;

    public ItemViewBinder() {
    }

    protected abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onBindViewHolder(VH holder, T item);

    /**
     * Ignores payloads and does a full rebind by default.
     */
    protected void onBindViewHolder(VH holder, T item, List<Object> payloads) {
        onBindViewHolder(holder, item);
    }

    protected void onViewAttachedToWindow(VH holder) {
    }

    protected boolean onFailedToRecycleView(VH holder) {
        return false;
    }

    protected void onViewRecycled(VH holder) {
    }

    protected void onViewDetachedFromWindow(VH holder) {
    }
}
