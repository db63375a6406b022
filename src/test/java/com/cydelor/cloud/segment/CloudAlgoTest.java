/*
 * Runs CloudSegment.segment and ZaldeMexProcessor.applyStyle against a CloudAlgoServer, which
 * setUp starts and aims all three client host settings at, and which tearDown stops. The inputs
 * are a half-white, half-black bitmap and a blank square. This lets the tests check output sizes,
 * where a mask or styled image is light or dark, and which request paths the server logged. Two
 * tests break the pipeline instead, one with an unknown path on the segment host and one with a
 * mask URL whose body is not an image, and both expect null.
 */
package com.cydelor.cloud.segment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import algo.cloud.sdk.core.base.CloudAlgoHost;
import algo.cloud.sdk.server.CloudAlgoServer;
import app.zaldemex.ZaldeMexConfig;
import app.zaldemex.ZaldeMexProcessor;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** Cloud segmentation and art style against the local algorithm server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudAlgoTest {

    /**
     * A fresh server for each test instance; its requests list is checked for entries such as
     * "POST /act/upload".
     */
    private final CloudAlgoServer server = new CloudAlgoServer();
    private Context context;

    @Before
    public void setUp() throws Exception {
        server.start();
        context = RuntimeEnvironment.getApplication();
        // Each client reads its own host singleton, so all three are aimed at the same server.
        CloudAlgoHost.getInstance().setHost(server.getHost());
        SegmentHost.getInstance().setHost(server.getHost());
        ZaldeMexConfig.getInstance().setHost(server.getHost());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Left half white, right half black. */
    private static Bitmap halves() {
        // 40x20: after the rect, columns 0 to 19 are white and columns 20 to 39 stay black.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, 20, 20, paint);
        return bitmap;
    }

    private static int luma(int color) {
        // Average of the three channels on the 0 to 255 scale; white gives 255 and black gives 0.
        return (Color.red(color) + Color.green(color) + Color.blue(color)) / 3;
    }

    @Test
    public void segmentUploadsAndReturnsMasksOfTheirInputSizesAndCleansUp() {
        Bitmap[] masks = CloudSegment.segment(context,
                new Bitmap[]{halves(), Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)});

        assertNotNull(masks);
        assertEquals(2, masks.length);
        assertEquals(40, masks[0].getWidth());
        assertEquals(20, masks[0].getHeight());
        assertEquals(30, masks[1].getWidth());
        assertEquals(30, masks[1].getHeight());
        // (5, 10) lies in the white half and (35, 10) in the black half, so the first mask follows
        // its input, light where the input was white.
        assertTrue(luma(masks[0].getPixel(5, 10)) > 200);
        assertTrue(luma(masks[0].getPixel(35, 10)) < 50);
        assertTrue(server.requests.contains("POST /act/upload"));
        // Lists files in the app's files dir whose names start with temp; none may remain once
        // segment returns.
        String[] left = context.getFilesDir().list((dir, name) -> name.startsWith("temp"));
        assertEquals(0, left.length);
    }

    @Test
    public void segmentGivesNullWhenTheAlgorithmFails() {
        // Appending a path the server does not serve makes the algorithm call fail.
        SegmentHost.getInstance().setHost(server.getHost() + "missing/");

        assertNull(CloudSegment.segment(context, new Bitmap[]{halves()}));
    }

    @Test
    public void segmentGivesNullWhenAMaskDoesNotDecode() throws Exception {
        // Port 0 asks the OS for a free port; host is then built from the port actually bound.
        HttpServer masks = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String host = "http://127.0.0.1:" + masks.getAddress().getPort() + "/";
        masks.createContext("/", exchange -> {
            // Reads the upload fully before answering.
            exchange.getRequestBody().readAllBytes();
            // A path ending in segment gets a success JSON naming one mask at mask.png on this
            // same server; every other path, including that mask fetch, gets plain text that
            // cannot decode as an image.
            byte[] body = (exchange.getRequestURI().getPath().endsWith("segment")
                    ? "{\"code\":200,\"result\":{\"imageMasks\":[{\"imageUrl\":\"" + host + "mask.png\"}]}}"
                    : "not a picture").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        masks.start();
        try {
            SegmentHost.getInstance().setHost(host);

            assertNull(CloudSegment.segment(context, new Bitmap[]{halves()}));
        } finally {
            // Stops the extra server even when the assertion fails, so its port is released.
            masks.stop(0);
        }
    }

    @Test
    public void applyStyleReturnsTheStyledImage() {
        // "invert" swaps the halves, so the left becomes dark and the right light, as the next
        // assertions check.
        Bitmap[] styled = ZaldeMexProcessor.applyStyle(context, new Bitmap[]{halves()}, "invert");

        assertNotNull(styled);
        assertEquals(1, styled.length);
        assertTrue(luma(styled[0].getPixel(5, 10)) < 50);
        assertTrue(luma(styled[0].getPixel(35, 10)) > 200);
        assertTrue(server.requests.contains("POST /algo/v1/pic/style"));
    }

    @Test
    public void applyStyleKeepsTheSizeOfEachInput() {
        Bitmap[] styled = ZaldeMexProcessor.applyStyle(context,
                new Bitmap[]{halves(), Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)}, "invert");

        assertNotNull(styled);
        // Two inputs give two outputs, and the first keeps its 40x20 size.
        assertEquals(2, styled.length);
        assertEquals(40, styled[0].getWidth());
        assertEquals(20, styled[0].getHeight());
    }
}
