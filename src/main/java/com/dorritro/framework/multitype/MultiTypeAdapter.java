/*
 * Lets one RecyclerView show items of several classes. register records a binder per class in a
 * TypePool, and setItems supplies the list. getItemViewType turns each item's class into a number.
 * onCreateViewHolder and onBindViewHolder use that number as an index into the binder list.
 */
package com.dorritro.framework.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter over a {@link TypePool}: an item's view type is the registration index of
 * its class plus its linker's index, and each call goes to the binder of that view type.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<?> items = Collections.emptyList();
    private final TypePool typePool = new DefaultTypePool();

    public <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        typePool.register(clazz, binder, new DefaultLinker<T>());
        // Gives the binder a back-reference to the adapter it was registered with.
        binder.registry = this;
    }

    public void setItems(List<?> items) {
        // The list is kept as passed, not copied, and no change notification is sent here.
        this.items = items;
    }

    public List<?> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        Object item = items.get(position);
        int index = typePool.indexOf(item.getClass());
        // An item whose class has no registered binder fails here instead of producing an invalid
        // view type.
        if (index == -1) {
            throw new IllegalStateException("no ItemViewBinder registered for " + item.getClass().getName());
        }
        Linker<Object> linker = (Linker<Object>) typePool.getLinkers().get(index);
        // For example, a class at index 2 whose linker returns 0 gets view type 2, which binderOf
        // then uses to pick the binder.
        return index + linker.getIndex(item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binderOf(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's own view type, so the binder that created the holder is also the one
        // that binds it.
        binderOf(holder.getItemViewType()).onBindViewHolder(holder, items.get(position));
    }

    @SuppressWarnings("unchecked")
    private ItemViewBinder<Object, RecyclerView.ViewHolder> binderOf(int viewType) {
        return (ItemViewBinder<Object, RecyclerView.ViewHolder>) typePool.getItemViewBinders().get(viewType);
    }
}
