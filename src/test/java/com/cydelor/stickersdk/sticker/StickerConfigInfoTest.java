/*
 * Parses sticker Config files written to a temporary folder through StickerConfigInfo. The first
 * file has a magic voice setting and two particle elements, one of them anchored to points 30 and
 * 33 with a string offset. The second has only a face count and one filter, and checks the
 * defaults used when optional objects are absent.
 */
package com.cydelor.stickersdk.sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydelor.stickersdk.particle.StickerElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class StickerConfigInfoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsConfigWithAnchoredParticleAtFractionalOffset() throws Exception {
        File config = folder.newFile("Config");
        try (FileWriter writer = new FileWriter(config)) {
            // The offset is given as the string "{0.5, -1.25}", which must parse into the floats
            // 0.5 and -1.25. The second particle has type 1 and no anchors.
            writer.write("{\"magicVoice\": 3, \"filters\": [], \"stickers\": [], \"userPrompts\": {\"preferFrontCam\": 1}, \"elements_particle\": ["
                    + "{\"name\": \"spark\", \"type\": 2, \"anchors\": {\"ulsee\": [30, 33]},"
                    + " \"offset\": {\"ulsee\": \"{0.5, -1.25}\"}},"
                    + "{\"name\": \"snow\", \"type\": 1}]}");
        }
        StickerConfigInfo info = new StickerConfigInfo(RuntimeEnvironment.getApplication(), config.getPath());

        assertEquals(3, info.getMagicVoiceType());
        // A non-empty elements_particle array makes this a particle sticker.
        assertTrue(info.isParticleSticker());
        StickerElement[] particles = info.getParticleInfos();
        assertEquals(2, particles.length);
        assertEquals("spark", particles[0].name);
        assertArrayEquals(new int[]{30, 33}, particles[0].anchorIndices);
        assertArrayEquals(new float[]{0.5f, -1.25f}, particles[0].offsets, 0f);
        // The snow element, type 1 with no anchors, counts as persistent.
        assertTrue(particles[1].isPersistent());
    }

    @Test
    public void readsConfigWithoutOptionalObjects() throws Exception {
        File config = folder.newFile("Config");
        try (FileWriter writer = new FileWriter(config)) {
            writer.write("{\"needFaceCount\": 1, \"filters\": [{\"type\": 10, \"class\": \"filters/warm\"}]}");
        }
        StickerConfigInfo info = new StickerConfigInfo(RuntimeEnvironment.getApplication(), config.getPath());

        // needFaceCount 1 is enough for isNeedFace.
        assertTrue(info.isNeedFace());
        assertEquals("filters/warm", info.getFilterClassName());
        // The filter entry gives no strength, so getFilterStrength falls back to 0.6.
        assertEquals(0.6f, info.getFilterStrength(), 0f);
    }
}
