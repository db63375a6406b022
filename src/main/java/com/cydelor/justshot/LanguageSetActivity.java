/*
 * Lets the user pick the app language from a vertical list and then returns to the camera screen.
 * The list starts on the index LocaleUtil reports as current. Each tap only records the new index,
 * and nothing is stored until the back icon or the back key runs applyLanguageAndExit. That method
 * saves the index through LocaleUtil and reopens CameraActivity in a cleared task. The lifecycle
 * callbacks report their timing to AppStartTrace under this class's name.
 */
package com.cydelor.justshot;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.cydelor.justshot.camera.ui.CameraActivity;
import com.cydelor.justshot.language.LanguageAdapter;
import com.cydelor.support.LocaleUtil;

public class LanguageSetActivity extends BaseActivity {
    /**
     * Index into LocaleUtil.LANGUAGE_NAMES of the choice to apply on exit; setupViews overwrites
     * it with the stored language, and every tap in the list overwrites it again.
     */
    private int selectedLanguageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.cydelor.justshot.LanguageSetActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_languageset);
        setupViews();
    }

    private void setupViews() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apply language settings and exit
                applyLanguageAndExit();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_language);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Read before the adapter is built, so the stored language is both the first check mark
        // and the value applied if the user leaves without tapping.
        selectedLanguageIndex = LocaleUtil.getLanguageIndex(getApplicationContext());
        LanguageAdapter languageAdapter = new LanguageAdapter(getApplicationContext(), LocaleUtil.LANGUAGE_NAMES, selectedLanguageIndex);
        recyclerView.setAdapter(languageAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(LanguageSetActivity.this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(LanguageSetActivity.this, R.drawable.shape_rv_divide);
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(itemDecoration);
        languageAdapter.setOnLanguageSelectedListener(new LanguageAdapter.OnLanguageSelectedListener() {
            @Override
            public void onLanguageSelected(int index) {
                selectedLanguageIndex = index;
            }
        });
    }

    /**
     * Does not call super, so the back key never simply finishes this screen; it always goes
     * through saving the choice and restarting the camera task.
     */
    @Override
    public void onBackPressed() {
        applyLanguageAndExit();
    }

    private void applyLanguageAndExit() {
        // Update language settings
        if (selectedLanguageIndex >= 0 && selectedLanguageIndex < LocaleUtil.LOCALES.size()) {
            // Reached only when the index lies inside LocaleUtil.LOCALES; otherwise the stored
            // language is left as it was, yet the camera is still reopened.
            LocaleUtil.setLanguage(getApplicationContext(), selectedLanguageIndex);
        }
        // Return to camera
        Intent intent = new Intent(LanguageSetActivity.this, CameraActivity.class);
        // CLEAR_TASK together with NEW_TASK discards every activity already in the task, this one
        // included, so the camera screen is built from scratch rather than resumed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.cydelor.justshot.LanguageSetActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.cydelor.justshot.LanguageSetActivity");
        super.onStart();
    }
}
