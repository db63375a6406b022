/*
 * Declares page callbacks from creation to destruction, plus saving and restoring state through a
 * Bundle.
 */
package com.cydelor.justshot.ui.lifecycle;

import android.os.Bundle;

public interface PageLifecycle {

    void onCreate();


    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();


    void restoreState(Bundle state);


    void saveState(Bundle state);
}
