/*
 * Maps every item to binder index 0, ignoring the item.
 */
package com.dorritro.framework.multitype;

final class DefaultLinker<T> implements Linker<T> {
    @Override
    public int getIndex(T item) {
        return 0;
    }
}
