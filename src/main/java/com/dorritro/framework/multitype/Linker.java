package com.dorritro.framework.multitype;

/**
 * @apiNote 连接数据项与一个或多个 {@link ItemViewBinder 视图}
 */
public interface Linker<T> {
    /**
     * 通过数据项关联到一个{@link ItemViewBinder 视图}.
     *
     * @param item 实体数据项
     * @return {@code ItemViewBinder}在对应{@link TypePool 列表}中对应的位置，不能超过列表边界。
     */
    int getIndex(T item);
}
