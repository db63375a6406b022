/*
 * Checks the collage catalogue read from the app's assets: three templates, their cell counts,
 * aspect-scaled and raw cell rectangles, shared cover bitmaps and icons. It also checks that the
 * repository exposes only one visible collage. Native graphics mode is on, so bitmaps and
 * drawables are real objects.
 */
package com.melnetor.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.RectF;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTemplateManagerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each class keeps its singleton in a field of its own type; nulling it makes getInstance
        // rebuild from assets, so tests share no state. Field.set with a null target works only on
        // static fields.
        for (Class<?> c : new Class<?>[]{CollageTemplateManager.class, CollageRepository.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    @Test
    public void catalogueReadsTheEncodedTemplatesFromAssets() {
        List<CollageTemplate> templates = CollageTemplateManager.getInstance(app).getTemplates();
        assertEquals(3, templates.size());
        assertEquals(1, templates.get(0).getCellCount());
        assertEquals(4, templates.get(2).getCellCount());

        CollageTemplate two = templates.get(1);
        assertEquals(2.0, two.getAspectRatio(), 0);
        // x is scaled by the aspect ratio, the raw rect stays as written
        assertEquals(new RectF(1, 0, 2, 1), two.getCellRects()[1]);
        assertEquals(new RectF(0.5f, 0, 1, 1), two.getRawCellRects()[1]);
        Bitmap[] covers = two.getCoverBitmaps();
        assertNotNull(covers[0]);
        // Both cells of this template share one cover bitmap instance.
        assertSame(covers[0], covers[1]);
        assertNotNull(two.getIcon(true));
        assertNotNull(two.createStateDrawable());

        List<CollageTemplate> visible = CollageRepository.getInstance(app).getVisibleCollages();
        assertEquals(1, visible.size());
        // The one visible collage is the template stored at collage/c_1.
        assertEquals("collage/c_1", visible.get(0).getPath());
    }
}
