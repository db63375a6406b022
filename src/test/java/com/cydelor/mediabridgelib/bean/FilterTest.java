/*
 * Checks that a Filter built from a folder path takes its name from the folder and reads
 * vertex.glsl and fragment.glsl as text. It also checks that a folder without those files leaves
 * the fragment shader null and that FilterLoader returns null for a name it has no mapping for.
 */
package com.cydelor.mediabridgelib.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.cydelor.justshot.filter.FilterLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void filterReadsItsShadersFromItsFolderAndTheLoaderDropsUnmappedOnes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = tmp.newFolder("warm");
        Files.write(new File(dir, "vertex.glsl").toPath(), "void main(){}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "fragment.glsl").toPath(), "uniform float fpercent;".getBytes(StandardCharsets.UTF_8));

        // The name is the folder's last path segment, here warm, not the full temporary path.
        Filter filter = new Filter(context, dir.getPath());
        assertEquals("warm", filter.getName());
        assertEquals("void main(){}", filter.getVertexShader());
        assertEquals("uniform float fpercent;", filter.getFragmentShader());

        assertNull(new Filter(context, tmp.newFolder("empty").getPath()).getFragmentShader());
        assertNull(FilterLoader.getInstance(context).createFilter("NoSuchFilter"));
    }
}
