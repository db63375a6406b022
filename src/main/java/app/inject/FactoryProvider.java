/*
 * Marks a Provider used as a factory; it adds no methods.
 */
package app.inject;

import javax.inject.Provider;

public interface FactoryProvider<T> extends Provider<T> {

}
