package com.cydelor.justshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cydelor.app.MmkvHelper;
import com.cydelor.justshot.camera.ui.CameraActivity;
import com.cydelor.support.LocaleUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageSetActivityTest {

    private static RecyclerView laidOut(LanguageSetActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_language);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void pickPlusBackStoresAppliesAndRestartsCamera() {
        Context app = RuntimeEnvironment.getApplication();
        LanguageSetActivity activity = Robolectric.buildActivity(LanguageSetActivity.class).setup().get();
        RecyclerView list = laidOut(activity);
        assertEquals(LocaleUtil.LANGUAGE_NAMES.size(), list.getAdapter().getItemCount());
        // "Auto" is the current choice and carries the tick
        assertNotNull(((ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_language)).getDrawable());
        assertNull(((ImageView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_language)).getDrawable());

        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // Español
        laidOut(activity);
        assertNotNull(((ImageView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_language)).getDrawable());
        activity.onBackPressed();

        assertEquals(2, LocaleUtil.getLanguageIndex(app));
        assertEquals("es", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());

        // the next start migrates the legacy preferences again: the choice must survive it
        MmkvHelper.migrateLegacyPrefs(app);
        assertEquals(2, LocaleUtil.getLanguageIndex(app));
        assertEquals("es", LocaleUtil.getLocale(app).getLanguage());
    }

    @Test
    public void backArrowWithoutPickKeepsFollowingTheSystem() {
        LanguageSetActivity activity = Robolectric.buildActivity(LanguageSetActivity.class).setup().get();
        activity.findViewById(R.id.iv_back).performClick();
        assertEquals(0, LocaleUtil.getLanguageIndex(activity));
        assertEquals(CameraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
