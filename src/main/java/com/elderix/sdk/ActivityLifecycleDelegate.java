/*
 * Forwards an Activity's lifecycle callbacks to one ActivityLifecycleListener. The listener is
 * chosen in onCreate: an ExtrasAdapter when the launching intent's extras pass
 * ExtrasChecker.isSupported, otherwise a DefaultAdapter given the saved state. The started flag
 * makes the adapter's onStart run on the first onResume after creation and again after each
 * onPause. onResume registers the current adapter with AdManager as the active one, and onDestroy
 * clears it. onNewIntent may swap the adapter. Failures in onCreate, onResume, onPause, onStop and
 * onNewIntent go to handleError.
 */
package com.elderix.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elderix.sdk.core.AdManager;
import com.elderix.sdk.ui.activity.DefaultAdapter;
import com.elderix.sdk.ui.activity.ExtrasAdapter;
import com.elderix.sdk.util.ExtrasChecker;
import com.elderix.sdk.util.Logger;

public class ActivityLifecycleDelegate {
    /**
     * True once onStart has been forwarded; onPause resets it, so the next onResume forwards
     * onStart again before onResume.
     */
    private boolean started = false;
    /**
     * Null until onCreate picks an adapter, and null again after onDestroy; every forwarding call
     * checks for null first.
     */
    private ActivityLifecycleListener adapter = null;
    private Activity activity = null;

    public ActivityLifecycleDelegate(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        try {
            Bundle extras = this.activity.getIntent().getExtras();
            // Supported intent extras take priority over saved state, and the saved Bundle is then
            // ignored.
            if(ExtrasChecker.isSupported(extras)) {

                this.adapter = new ExtrasAdapter(this.activity);

                this.adapter.onCreate(extras);
            } else  {
                this.adapter = new DefaultAdapter(this.activity);

                this.adapter.onCreate(savedInstanceState);
            }
        } catch (Exception ex) {
            Logger.error(ex);
            this.handleError(ex);
        }

    }

    public void onResume() {
        try {
            // The adapter's onStart is tied to resume rather than to the Activity's own onStart,
            // and always runs before the adapter's onResume.
            if(!this.started) {
                if(this.adapter != null) {
                    this.adapter.onStart();
                }

                this.started = true;
            }

            if(this.adapter != null) {
                this.adapter.onResume();
            }

            // Runs even when adapter is null, so AdManager's active adapter can be set to null
            // here.
            AdManager.getInstance(this.activity).setActiveAdapter(this.adapter);
        } catch (Exception e) {
            Logger.error(e);
            this.handleError(e);
        }

    }

    public void onPause() {
        try {
            if(this.adapter != null) {
                this.adapter.onPause();
            }

            this.started = false;
        } catch (Exception e) {
            this.handleError(e);
        }

    }

    public void onStop() {
        try {
            if(this.adapter != null) {
                this.adapter.onStop();
            }
        } catch (Exception e) {
            this.handleError(e);
        }

    }

    public void onDestroy() {
        try {
            if(this.adapter != null) {
                this.adapter.onDestroy();
                // Cleared so that later callbacks and handleError do nothing for this adapter.
                this.adapter = null;
            }

            AdManager.getInstance(this.activity).setActiveAdapter(null);
        } catch (Exception e) {
        }

    }

    public void onSaveInstanceState(Bundle outState) {
        try {
            if(this.adapter != null) {
                this.adapter.onSaveInstanceState(outState);
            }
        } catch (Exception e) {
        }

    }

    public void onConfigurationChanged(Configuration newConfig) {
        try {
            if(this.adapter != null) {
                this.adapter.onConfigurationChanged(newConfig);
            }
        } catch (Exception e) {
        }

    }

    public void onBackPressed() {
        try {
            if(this.adapter != null) {
                // A back press is forwarded to the adapter's onRestart.
                this.adapter.onRestart();
            }
        } catch (Exception e) {
        }

    }

    public void onNewIntent(Intent intent) {
        try {
            boolean supported = ExtrasChecker.isSupported(intent.getExtras());
            // True when the current adapter is already an ExtrasAdapter; a supported intent then
            // keeps it and its state instead of building a new one.
            boolean isMRAID = this.adapter instanceof ExtrasAdapter;
            if(supported) {
                if(!isMRAID) {
                    if(this.adapter != null) {
                        this.adapter.onDestroy();
                    }
                    this.adapter = new ExtrasAdapter(this.activity);
                    this.adapter.onCreate(intent.getExtras());
                }
            } else if(AdManager.getInstance(this.activity.getApplicationContext()).isReady()) {
                if(this.adapter != null) {
                    this.adapter.onDestroy();
                }
                this.adapter = new DefaultAdapter(this.activity);
                this.adapter.onCreate(null);
            }
        } catch (Exception e) {
            this.handleError(e);
        }

    }

    /**
     * Acts only when an adapter exists: it logs the cause and calls the adapter's onLowMemory,
     * swallowing any exception from that call.
     */
    private void handleError(Throwable cause) {
        if(this.adapter != null) {
            try {
                Logger.error(cause);
                this.adapter.onLowMemory();
            } catch (Exception e) {
            }
        }
    }
}
