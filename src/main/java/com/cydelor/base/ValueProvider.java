package com.cydelor.base;

/**
 * Supplies a value when it is asked for, e.g. a size known only after layout.
 */
public interface ValueProvider<T> {
    T get();
}
