/*
 * Gives every PageLifecycle callback an empty body, so a subclass overrides only the callbacks it
 * needs. Here restoreState and saveState leave the Bundle untouched.
 */
package com.cydelor.justshot.ui.lifecycle;

import android.os.Bundle;

/**
 * Description: 生命周期适配器，默认空实现
 */
public class EmptyPageLifecycle implements PageLifecycle {


    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void restoreState(Bundle state) {

    }

    @Override
    public void saveState(Bundle state) {

    }
}
