/*
 * Static argument checks: requireSet throws IllegalStateException naming the class, and both
 * checkNotNull variants delegate to Objects.requireNonNull and return their argument.
 */
package app.inject;

import java.util.Objects;

public final class Preconditions {
    public static <T> void requireSet(T instance, Class<T> cls) {
        if (instance == null) {
            throw new IllegalStateException(cls.getCanonicalName() + " must be set");
        }
    }

    public static <T> T checkNotNull(T t) {
        return Objects.requireNonNull(t);
    }

    public static <T> T checkNotNullWithMessage(T t, String message) {
        return Objects.requireNonNull(t, message);
    }

}
