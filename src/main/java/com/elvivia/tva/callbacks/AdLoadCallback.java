package com.elvivia.tva.callbacks;

import com.elvivia.tva.entities.Response;
import com.elvivia.tva.vast.VastAd;

/**
 * Results of AdRequester: the placement response of a preload (primary) or of a display request,
 * the raw VAST text of a preload, the parsed VAST of a display, or an error text.
 */
public interface AdLoadCallback {
    void onParentResponse(Response response);

    void onParentAdRequestResponse(Response response);

    void onVastLoaded(String vastXml);

    void onVastData(VastAd vastAd);

    void onAdFailed(String message);
}
