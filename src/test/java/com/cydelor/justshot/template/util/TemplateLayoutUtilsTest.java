/*
 * Checks that TemplateLayoutUtils.countEditableMedia reads a layout file written through
 * XorStreamCopier and counts only the layers whose type is media and whose editable flag is 1. It
 * also checks that an empty path counts as zero.
 */
package com.cydelor.justshot.template.util;

import static org.junit.Assert.assertEquals;

import com.cydelor.app.XorStreamCopier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class TemplateLayoutUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void countsEditableMediaLayersOfAnEncryptedLayout() throws Exception {
        // Four layers are defined: a and d are editable media, b is media with editable 0, and c
        // is editable but of type image, so only a and d make up the expected count of 2.
        String layout = "{\"aspect_ratio\":\"9:16\",\"canvas_size\":\"{1080, 1920}\",\"version\":2.0,\"layers\":["
                + "{\"id\":\"a\",\"type\":\"media\",\"editable\":1,\"constraints\":[0,0,0,0],\"refs\":[]},"
                + "{\"id\":\"b\",\"type\":\"media\",\"editable\":0,\"constraints\":[0,0,0,0],\"refs\":[]},"
                + "{\"id\":\"c\",\"type\":\"image\",\"editable\":1,\"constraints\":[0,0,0,0],"
                + "\"refs\":[{\"id\":\"a\",\"type\":\"image\"}],\"actions\":[{\"type\":\"bokeh\",\"bokehType\":1}]},"
                + "{\"id\":\"d\",\"type\":\"media\",\"editable\":1,\"constraints\":[0,0,0,0],\"refs\":[]}]}";
        File file = folder.newFile("layout.json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The JSON is stored through XorStreamCopier rather than as plain text, so the count
            // of 2 only comes out if the reader undoes that transform.
            new XorStreamCopier().transfer(new ByteArrayInputStream(layout.getBytes(StandardCharsets.UTF_8)), out);
        }
        assertEquals(2, TemplateLayoutUtils.countEditableMedia(RuntimeEnvironment.getApplication(), file.getAbsolutePath()));
        // An empty path yields 0 rather than throwing.
        assertEquals(0, TemplateLayoutUtils.countEditableMedia(RuntimeEnvironment.getApplication(), ""));
    }
}
