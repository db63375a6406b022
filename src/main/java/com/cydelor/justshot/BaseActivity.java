package com.cydelor.justshot;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.cydelor.common.eventcollector.EventCollector;
import com.cydelor.support.LocaleUtil;

/**
 * Base of the app's own screens: they open in the language chosen in settings and report their
 * lifecycle to the event collector.
 */
public class BaseActivity extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtil.wrapContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventCollector.onActivityCreate(this);
    }

    @Override
    protected void onPause() {
        EventCollector.onActivityPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventCollector.onActivityResume(this);
    }
}
