/*
 * Caches the first value a delegate provider yields and returns that same object from every later
 * get, using double-checked locking on volatile fields. The static provider method wraps a
 * delegate once, and get calls the delegate at most once per wrapper, then drops it.
 */
package app.inject;

import javax.inject.Provider;

public final class DoubleCheckProvider implements Provider<Object> {
    /**
     * A private sentinel that no delegate can return, so even a null result counts as stored and
     * is cached.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<Object> provider;
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheckProvider(Provider<Object> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    public static <P extends Provider<T>, T> Provider<T> provider(P delegate) {
        Preconditions.checkNotNull(delegate);
        // A delegate that is already a wrapper is returned as is, so wrapping twice adds no second
        // cache.
        if (delegate instanceof DoubleCheckProvider) {
            return (Provider<T>) delegate;
        }
        return (Provider<T>) new DoubleCheckProvider((Provider<Object>) delegate);
    }

    public static Object checkSameInstance(Object result, Object newInstance) {
        if (result != UNINITIALIZED && result != newInstance) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: "
                            + result
                            + " & "
                            + newInstance
                            + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock because another thread may have stored a value between
                // the first check and entering the block.
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    // A delegate that calls back into this get re-enters the reentrant lock and
                    // may store a value first; this throws if that value differs from the outer
                    // result.
                    checkSameInstance(instance, result);
                    instance = result;
                    // Cleared once the value is stored so the delegate can be collected; later
                    // calls skip this block.
                    provider = null;
                }
            }
        }
        return result;
    }
}
