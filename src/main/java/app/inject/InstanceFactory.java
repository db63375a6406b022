/*
 * A provider that returns one fixed, non-null object from every get; create rejects null with a
 * NullPointerException.
 */
package app.inject;

public final class InstanceFactory implements FactoryProvider {
    private final Object instance;

    private InstanceFactory(Object instance) {
        this.instance = instance;
    }

    public static <T> FactoryProvider<T> create(T instance) {
        return new InstanceFactory(Preconditions.checkNotNullWithMessage(instance, "instance cannot be null"));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object get() {
       return instance;
    }
}
