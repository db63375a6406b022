/*
 * Builds an Intent for one item of type T.
 */
package com.melnetor.gallery;

import android.content.Intent;

public interface IntentFactory<T> {
	Intent createIntent(T info);
}
