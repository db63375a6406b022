/*
 * Parses the text with a default DOM builder, checks that the root element is VAST, then walks
 * every Ad element at any depth. Each Ad without an InLine is skipped. Each InLine fills a
 * VideoData, whose lookups also search at any depth below InLine, and only ads with a media URL
 * are kept. getVideoData turns the result into a list for callers, and the private helpers skip
 * absent or blank text.
 */
package com.elvivia.tva.vast;

import com.elvivia.tva.enums.TRACKING_EVENTS_TYPE;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads VAST XML. Each Ad/InLine gives a VideoData: the first MediaFile, Impression,
 * VideoClicks/ClickThrough and ClickTracking, and each Tracking whose event names a
 * TRACKING_EVENTS_TYPE. Extensions/Extension elements with type actionName, isWebview, icon,
 * title or brand fill the matching fields.
 */
public class VastParser {

    /** Null when the text is not VAST XML. */
    public static VastAd parse(String xml) {
        if (xml == null || xml.trim().isEmpty()) {
            return null;
        }
        Document doc;
        try {
            // Trimming first matters because an XML declaration must be the very first thing in
            // the text; any parse error, including malformed XML, yields null.
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.trim().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
        // A well-formed document with a different root, such as an HTML page, also yields null.
        if (!"VAST".equals(doc.getDocumentElement().getTagName())) {
            return null;
        }
        VastAd vastAd = new VastAd();
        NodeList ads = doc.getElementsByTagName("Ad");
        for (int i = 0; i < ads.getLength(); i++) {
            Element inline = first((Element) ads.item(i), "InLine");
            if (inline == null) {
                continue;
            }
            VideoData data = new VideoData();
            // When there are several MediaFile or ClickThrough elements, only the first in
            // document order is used.
            data.videoUrl = text(first(inline, "MediaFile"));
            data.videoClickThrough = text(first(inline, "ClickThrough"));
            for (Element e : all(inline, "Impression")) {
                addUrl(data.impressionEvents, text(e));
            }
            for (Element e : all(inline, "ClickTracking")) {
                addUrl(data.videoClickTracking, text(e));
            }
            for (Element e : all(inline, "Tracking")) {
                TRACKING_EVENTS_TYPE type;
                try {
                    // valueOf matches the exact constant name, case included; a missing or unknown
                    // event attribute throws, and that Tracking element is skipped.
                    type = TRACKING_EVENTS_TYPE.valueOf(e.getAttribute("event"));
                } catch (IllegalArgumentException unknown) {
                    continue;
                }
                // A list is created for each event on first use, so several Tracking elements with
                // the same event keep all their URLs in order.
                Vector<String> urls = data.timeTrackingEvents.get(type);
                if (urls == null) {
                    urls = new Vector<>();
                    data.timeTrackingEvents.put(type, urls);
                }
                addUrl(urls, text(e));
            }
            for (Element e : all(inline, "Extension")) {
                String value = text(e);
                switch (e.getAttribute("type")) {
                    case "actionName":
                        data.actionName = value;
                        break;
                    case "isWebview":
                        // Gives 1 for "1" or any case of "true", else 0; when an Extension type
                        // repeats, the last value wins.
                        data.isWebview = "1".equals(value) || "true".equalsIgnoreCase(value) ? 1 : 0;
                        break;
                    case "icon":
                        data.iconUrl = value;
                        break;
                    case "title":
                        data.adTitle = value;
                        break;
                    case "brand":
                        data.brandName = value;
                        break;
                    default:
                        break;
                }
            }
            // An InLine without usable media text is dropped, so a VAST holding only such ads
            // parses to an empty VastAd rather than null.
            if (data.videoUrl != null) {
                vastAd.getAds().add(data);
            }
        }
        return vastAd;
    }

    /** The ads as a list, or null when there is no VAST or it holds no ad. */
    public static ArrayList<VideoData> getVideoData(VastAd vastAd) {
        if (vastAd == null || vastAd.getAds().isEmpty()) {
            return null;
        }
        // Returns a new list, so callers can change it without touching the VastAd; the VideoData
        // objects themselves are shared.
        return new ArrayList<>(vastAd.getAds());
    }

    private static void addUrl(java.util.List<String> list, String url) {
        if (url != null) {
            list.add(url);
        }
    }

    private static Element first(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        return list.getLength() > 0 ? (Element) list.item(0) : null;
    }

    private static ArrayList<Element> all(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        ArrayList<Element> result = new ArrayList<>();
        for (int i = 0; i < list.getLength(); i++) {
            result.add((Element) list.item(i));
        }
        return result;
    }

    private static String text(Node node) {
        if (node == null) {
            return null;
        }
        String value = node.getTextContent().trim();
        // Blank or whitespace-only text becomes null, and addUrl then skips it.
        return value.isEmpty() ? null : value;
    }
}
