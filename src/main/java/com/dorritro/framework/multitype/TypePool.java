package com.dorritro.framework.multitype;

import java.util.List;

/**
 * @apiNote 存储key-value的映射关系，并提供{@code key}或{@code value} 的查询
 */
public interface TypePool {
    /**
     * 将一个类型与它对应的{@link ItemViewBinder 视图绑定器}和对应的{@link Linker 连接器}注册到类型池中。
     *
     * @param clazz   {@code Class<T>}需要注册的类型
     * @param binder  {@code ItemViewBinder<T, ?>}和{@code clazz}对应的数据项视图绑定器
     * @param linker  {@code Linker<T>}和{@code clazz}对应的连接器
     */
    <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder, Linker<T> linker);

    /**
     * 返回指定类型的索引。如果指定类型不在池中，则返回池中第一个是其父类型的已注册类型的索引。
     *
     * @param clazz {@code Class<?>}要查询的类型
     * @return 类型在类型池中的索引。如果索引为{@code -1}, 说明类型不在池中
     */
    int indexOf(Class<?> clazz);

    /**
     * These lists share indices: the type, binder and linker at the same position belong to one
     * registration.
     */
    List<Class<?>> getTypes();

    List<ItemViewBinder<?, ?>> getItemViewBinders();

    /**
     * A linker's getIndex result is read against these same positions.
     */
    List<Linker<?>> getLinkers();
}
