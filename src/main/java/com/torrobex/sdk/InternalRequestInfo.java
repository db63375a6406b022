/*
 * Describes one ad fetch (placement, placement group and group, fetch name, timing values, unit
 * id, local extra JSON and audience tags) and converts it between an AdRequest, an Android Parcel,
 * a JSON object and a compact tab-separated string. The public constructor sets defaults, copies
 * the given tags and then merges the AdRequest on top through applyRequest. Each form keeps a
 * different subset: the parcel drops stream info, JSON drops serial number, session id, fetch
 * name, added time and cue point, and the string keeps only the placement group and tags, which
 * parseAudienceTags and extractPlacement read back.
 */
package com.torrobex.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.elderix.sdk.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternalRequestInfo implements Parcelable {

    /**
     * -1 unless read from a parcel; only the constructors here assign it.
     */
    private int serialNo;
    private int fetchType;
    private int preloadCount;
    /**
     * now, lookAhead and addedTime start at 0 and are set from outside; only now and lookAhead go
     * into JSON.
     */
    private long now;
    private long lookAhead;
    private long addedTime;
    private long cuePointTime;
    private String placement;
    private String appSessionId;
    private JSONObject localExtra;
    /**
     * May be null; when set through the constructor or setAudienceTags it is a private ArrayList
     * copy.
     */
    private List<String> audienceTags;
    private String placementGroup;
    private String group;
    private String fetchName;
    private StreamRequestInfo streamInfo;
    /**
     * -1 by default and written to both parcel and JSON.
     */
    private int unitId;

    /**
     * Tags from extra are copied so the merge in applyRequest edits a private list, not the
     * caller's. A null request keeps the given placement and tags and leaves everything else at
     * the defaults below.
     */
    public InternalRequestInfo(String placement, List<String>extra, AdRequest request) {
        // Explicit starting values: -1 for serial number, unit id and cue point, null for the
        // references; fetch type, preload count and the other longs stay 0.
        this.serialNo = -1;
        this.unitId = -1;
        this.cuePointTime = -1;
        this.placement = null;
        this.appSessionId = null;
        this.placementGroup = null;
        this.group = null;
        this.fetchName = null;
        this.streamInfo = null;
        this.audienceTags = null;

        this.placement = placement;

        if (extra != null) {
            this.audienceTags = new ArrayList<>(extra);
        }

        applyRequest(request);
    }

    public int getFetchType() {
        return this.fetchType;
    }

    public void setFetchType(int fetchType) {
        this.fetchType = fetchType;
    }

    public int getPreloadCount() {
        return this.preloadCount;
    }

    public void setPreloadCount(int preloadCount) {
        this.preloadCount = preloadCount;
    }

    public long getNow() {
        return this.now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public long getLookAhead() {
        return this.lookAhead;
    }

    public void setLookAhead(long lookAhead) {
        this.lookAhead = lookAhead;
    }

    public long getAddedTime() {
        return this.addedTime;
    }

    public void setAddedTime(long addedTime) {
        this.addedTime = addedTime;
    }

    public long getCuePointTime() {
        return this.cuePointTime;
    }

    public String getPlacement() {
        return this.placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getPlacementGroup() {
        return this.placementGroup;
    }

    public void setPlacementGroup(String placementGroup) {
        this.placementGroup = placementGroup;
    }

    public String getGroup() {
        return this.group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getFetchName() {
        return this.fetchName;
    }

    public void setFetchName(String name) {
        this.fetchName = name;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getUnitId() {
        return this.unitId;
    }

    public JSONObject getLocalExtra() {
        return this.localExtra;
    }

    public void setLocalExtra(JSONObject localExtra) {
        this.localExtra = localExtra;
    }

    public List<String> getAudienceTags() {
        return this.audienceTags;
    }

    /**
     * Lists most fields for logs; unit id, stream info and audience tags are left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("internal request info:");
        sb.append("serialNo[").append(this.serialNo).append("]");
        sb.append("fetchType[").append(this.fetchType).append("]");
        sb.append("preloadCount[").append(this.preloadCount).append("]");
        sb.append("now[").append(this.now).append("]");
        sb.append("lookahead[").append(this.lookAhead).append("]");
        sb.append("addedTime[").append(this.addedTime).append("]");
        sb.append("cuePointTime[").append(this.cuePointTime).append("]");
        sb.append("placement[").append(this.placement).append("]");
        sb.append("appSessionId[").append(this.appSessionId).append("]");
        sb.append("pmtGroupName[").append(this.placementGroup).append("]");
        sb.append("groupName[").append(this.group).append("]");
        sb.append("fetchName[").append(this.fetchName).append("]");
        sb.append("localExtra[").append(this.localExtra != null ? this.localExtra.toString() : "{}").append("]");

        return sb.toString();
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; moving one read or write shifts
     * every later field. The defaults set first are overwritten by the stream.
     */
    protected InternalRequestInfo(Parcel in) {
        this.serialNo = -1;
        this.unitId = -1;
        this.cuePointTime = -1;
        this.placement = null;
        this.appSessionId = null;
        this.placementGroup = null;
        this.group = null;
        this.fetchName = null;
        this.streamInfo = null;
        this.audienceTags = null;

        this.serialNo = in.readInt();
        this.fetchType = in.readInt();
        this.preloadCount = in.readInt();
        this.now = in.readLong();
        this.lookAhead = in.readLong();
        this.addedTime = in.readLong();
        this.cuePointTime = in.readLong();
        this.placement = in.readString();
        this.appSessionId = in.readString();
        this.placementGroup = in.readString();
        this.group = in.readString();
        this.fetchName = in.readString();
        this.unitId = in.readInt();

        // writeToParcel stores "{}" for a null extra, so a round trip yields an empty JSONObject,
        // not null; if parsing fails the error is logged and the field stays null.
        try {
            localExtra = new JSONObject(in.readString());
        } catch (Exception e) {
            Logger.logException(e);
        }

        // Arrays.asList gives a fixed-size list backed by the array, so restored tags cannot be
        // added to or removed in place. streamInfo is not part of the parcel and is null after
        // restoring.
        String[] extra = in.createStringArray();
        if (extra != null) {
            this.audienceTags = Arrays.asList(extra);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.serialNo);
        out.writeInt(this.fetchType);
        out.writeInt(this.preloadCount);
        out.writeLong(this.now);
        out.writeLong(this.lookAhead);
        out.writeLong(this.addedTime);
        out.writeLong(this.cuePointTime);
        out.writeString(this.placement);
        out.writeString(this.appSessionId);
        out.writeString(this.placementGroup);
        out.writeString(this.group);
        out.writeString(this.fetchName);
        out.writeInt(this.unitId);
        out.writeString(this.localExtra != null ? this.localExtra.toString() : "{}");
        // A null tag list is written as a null array, which createStringArray reads back as null.
        out.writeStringArray(this.audienceTags != null ? this.audienceTags.toArray(new String[this.audienceTags.size()]) : null);
    }

    /**
     * Factory Android uses to rebuild instances from a parcel and to allocate typed arrays.
     */
    public static final Creator<InternalRequestInfo> CREATOR = new Creator<InternalRequestInfo>() {
        @Override
        public InternalRequestInfo createFromParcel(Parcel in) {
            return new InternalRequestInfo(in);
        }

        @Override
        public InternalRequestInfo[] newArray(int size) {
            return new InternalRequestInfo[size];
        }
    };

    /**
     * A non-null request placement replaces the one given to the constructor; local extra, stream
     * info and cue point are copied even when null.
     */
    private void applyRequest(AdRequest request) {

        if (request == null) {
            return;
        }

        String placement = request.getPlacement();
        if (placement != null) {
            this.placement = placement;
        }

        this.localExtra = request.getLocalExtra();
        this.streamInfo = request.getStreamInfo();
        this.cuePointTime = request.getCuePointTime();

        // Request tags come from KeyedValue.flattenUnique. With no constructor tags that list is
        // used as is; otherwise any already present are removed, then all are appended, so each
        // ends up once at the end. E.g. constructor tags [b, a] with request tags [b, c] become
        // [a] and then [a, b, c].
        List<String> cookieAudienceTags = KeyedValue.flattenUnique(request.getAudienceTagGroups());
        if (this.audienceTags == null) {
            this.audienceTags = cookieAudienceTags;
        } else if (cookieAudienceTags != null) {
            this.audienceTags.removeAll(cookieAudienceTags);
            this.audienceTags.addAll(cookieAudienceTags);
        }
    }

    /**
     * Stores a copy, so later edits to the argument do not reach this object; null clears the
     * tags.
     */
    public void setAudienceTags(List<String> audienceTags) {
        if (audienceTags == null) {
            this.audienceTags = null;
        } else {
            this.audienceTags = new ArrayList<>(audienceTags);
        }
    }

    /**
     * Builds the placement group alone, or the placement group followed by a tab and a bracketed,
     * comma-separated list of tags each passed through urlCodec. Returns null when info or its
     * placement group is null, and omits the bracket part when there are no tags. E.g. group g
     * with tags "a b" and "x,y" encodes to g, a tab, then [a+b,x:2Cy].
     */
    static public String encodeToString(InternalRequestInfo info) {

        String encoded = null;

        if (info != null) {
            String placementGroup = info.getPlacementGroup();

            if (placementGroup != null) {
                StringBuilder builder = new StringBuilder(placementGroup);

                List<String> audienceTags = info.getAudienceTags();
                if (audienceTags != null && audienceTags.size() > 0) {
                    builder.append("\t").append("[");

                    for (String audienceTag : audienceTags) {
                        try {
                            builder.append(urlCodec(audienceTag, false)).append(",");
                        } catch (UnsupportedEncodingException e) {
                            Logger.logException(e);
                        }
                    }
                    // Drops the comma after the last tag before closing the bracket.
                    builder.setLength(builder.length() - 1);
                    builder.append("]");
                }

                encoded = builder.toString();
            }
        }

        return encoded;
    }

    /**
     * URL-encodes in UTF-8 and swaps every % for a colon, or reverses that when decode is true.
     * Literal colons and commas are percent-encoded first, e.g. "a:b" becomes "a%3Ab" and then
     * "a:3Ab", so decoding, which turns colons back into %, restores "a:b".
     */
    static String urlCodec(String input, boolean decode) throws UnsupportedEncodingException {
        if (decode) {
            return URLDecoder.decode(input.replace(":", "%"), "utf-8");
        }

        return URLEncoder.encode(input, "utf-8").replace("%", ":");
    }

    /**
     * Only the part after the first tab is read. Returns null for null input, input with no tab, a
     * part of two characters or fewer such as "[]", or a decode error.
     */
    public static List<String> parseAudienceTags(String encodedString) {
        List<String> tags = null;

        if (encodedString != null) {
            // Only the second tab-separated token is used; any text after a further tab is
            // ignored.
            String[] tokens = encodedString.split("\t");
            if (tokens.length > 1) {
                try {
                    String valueString = tokens[1];
                    if (valueString.length() > 2) {
                        // e.g. [a,b,c]
                        valueString = valueString.substring(1, valueString.length() - 1);
                        List<String> decodedTags = new ArrayList<String>();
                        // Encoded tags contain no raw commas, so splitting on commas is exact;
                        // "[a+b,x:2Cy]" decodes to "a b" and "x,y". The first and last characters
                        // are removed without checking that they are brackets.
                        String[] tagArray = valueString.split(",");
                        for (String tag : tagArray) {
                            decodedTags.add(urlCodec(tag, true));
                        }
                        tags = decodedTags;
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }

        return tags;
    }

    /**
     * Returns everything before the first tab, which for encodeToString output is the placement
     * group; a string without a tab comes back whole. E.g. "g", a tab, "[a]" gives "g".
     */
    public static String extractPlacement(String encodedString) {
        String placement = null;

        if (encodedString != null) {
            placement = encodedString.split("\t")[0];
        }

        return placement;
    }

    /**
     * Returns null for null input. Otherwise starts from the constructor defaults and overrides
     * only keys that are present; a present key of the wrong type throws JSONException, and an
     * empty audience_tags array leaves the tags null.
     */
    public static InternalRequestInfo fromJson(JSONObject json) throws JSONException {
        InternalRequestInfo info = null;

        if (json != null) {
            info = new InternalRequestInfo(null, null, null);

            if (json.has("placement")) {
                info.setPlacement(json.getString("placement"));
            }

            if (json.has("placement_group")) {
                info.setPlacementGroup(json.getString("placement_group"));
            }

            if (json.has("group")) {
                info.setGroup(json.getString("group"));
            }

            if (json.has("local_extra")) {
                info.setLocalExtra(json.getJSONObject("local_extra"));
            }

            if (json.has("audience_tags")) {
                JSONArray audienceTagsJson = json.getJSONArray("audience_tags");
                if (audienceTagsJson.length() > 0) {
                    List<String> audienceTags = new ArrayList<String>();
                    for (int i = 0; i < audienceTagsJson.length(); i++) {
                        audienceTags.add(audienceTagsJson.getString(i));
                    }
                    info.setAudienceTags(audienceTags);
                }
            }

            if (json.has("preload_count")) {
                info.setPreloadCount(json.getInt("preload_count"));
            }

            if (json.has("fetch_type")) {
                info.setFetchType(json.getInt("fetch_type"));
            }

            if (json.has("now")) {
                info.setNow(json.getLong("now"));
            }

            if (json.has("look_ahead")) {
                info.setLookAhead(json.getLong("look_ahead"));
            }

            if (json.has("unit_id")) {
                info.setUnitId(json.getInt("unit_id"));
            }
        }

        return info;
    }

    /**
     * Omits null string, extra and tag fields but always writes the five numbers. Serial number,
     * session id, fetch name, added time, cue point and stream info are not written, so
     * fromJson(toJson()) brings back serial number and cue point as -1 and added time as 0.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        if (this.placement != null) {
            json.put("placement", this.placement);
        }

        if (this.placementGroup != null) {
            json.put("placement_group", this.placementGroup);
        }

        if (this.group != null) {
            json.put("group", this.group);
        }

        if (this.localExtra != null) {
            json.put("local_extra", this.localExtra);
        }

        if (this.audienceTags != null) {
            JSONArray array = new JSONArray(this.audienceTags);
            json.put("audience_tags", array);
        }

        json.put("preload_count", this.preloadCount);
        json.put("fetch_type", this.fetchType);
        json.put("now", this.now);
        json.put("look_ahead", this.lookAhead);
        json.put("unit_id", this.unitId);

        return json;
    }
}
