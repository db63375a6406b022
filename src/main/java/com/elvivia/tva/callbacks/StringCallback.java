package com.elvivia.tva.callbacks;

/**
 * Result of the advertising-id lookup.
 */
public interface StringCallback<T> {
    void onIdReceived(T id);

    void onIdError(Throwable error);
}
