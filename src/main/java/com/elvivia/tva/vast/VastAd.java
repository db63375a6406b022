package com.elvivia.tva.vast;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed VAST document: its ads in document order (none means no fill).
 */
public class VastAd {
    private final List<VideoData> ads = new ArrayList<>();

    public List<VideoData> getAds() {
        return ads;
    }
}
