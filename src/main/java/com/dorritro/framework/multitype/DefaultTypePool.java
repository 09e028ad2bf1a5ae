/*
 * Keeps three parallel lists in which one index ties a registered class to its binder and linker,
 * and finds the index for an item's class, falling back to a registered supertype.
 */
package com.dorritro.framework.multitype;

import java.util.ArrayList;
import java.util.List;

public class DefaultTypePool implements TypePool {

    private final List<Class<?>> types = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> itemViewBinders = new ArrayList<>();
    private final List<Linker<?>> linkers = new ArrayList<>();

    @Override
    public <T> void register(Class<? extends T> clazz,
                             ItemViewBinder<T, ?> delegate,
                             Linker<T> linker) {
        // All three lists are appended together so their indexes stay aligned; registering a class
        // twice adds a second entry, and the exact match below finds the first one.
        types.add(clazz);
        itemViewBinders.add(delegate);
        linkers.add(linker);
    }

    @Override
    public int indexOf(Class<?> clazz) {
        int index = types.indexOf(clazz);

        if (index == -1) {
            // With Object then CharSequence registered, String has no exact match and gets 0, the
            // first assignable type in registration order; -1 means nothing fits.
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i).isAssignableFrom(clazz)) {
                    return i;
                }
            }
        }

        return index;
    }


    @Override
    public List<Class<?>> getTypes() {
        return types;
    }

    @Override
    public List<ItemViewBinder<?, ?>> getItemViewBinders() {
        return itemViewBinders;
    }

    @Override
    public List<Linker<?>> getLinkers() {
        return linkers;
    }
}
