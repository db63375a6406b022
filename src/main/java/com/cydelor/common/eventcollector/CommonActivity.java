/*
 * Base FragmentActivity that forwards create, resume and pause to EventCollector, each after the
 * framework super call; a subclass keeps this reporting as long as its overrides call super.
 */
package com.cydelor.common.eventcollector;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class CommonActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventCollector.onActivityCreate(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventCollector.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventCollector.onActivityResume(this);
    }

}
