package com.cydelor.advanceditor.editbase.base;

/**
 * One row of a resource list: its row type and the data it shows (a filter, a shop resource ...).
 * Two wrappers are equal when both the type and the data are.
 */
public class ItemWrapper<T, D, E> {
    private final T type;
    private final D data;

    public ItemWrapper(T type, D data) {
        this.type = type;
        this.data = data;
    }

    public T getType() {
        return type;
    }

    public D getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemWrapper)) {
            return false;
        }
        ItemWrapper other = (ItemWrapper) o;
        return (type == null ? other.type == null : type.equals(other.type))
                && (data == null ? other.data == null : data.equals(other.data));
    }

    @Override
    public int hashCode() {
        return (type == null ? 0 : type.hashCode()) * 31 + (data == null ? 0 : data.hashCode());
    }
}
