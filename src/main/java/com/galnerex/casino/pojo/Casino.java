/*
 * Holds one casino record, with nullable sequence numbers, name, code, input date and location. It
 * carries a free-form `setting` string that the typed accessors read and write as one JSON object.
 * The Parcelable part writes each field in a fixed order, and the Parcel constructor reads them
 * back in that same order, so the two must change together. Each settings getter parses `setting`
 * afresh and falls back to a default when the text, key or value type does not fit. Each settings
 * setter parses the current text, changes one key and stores the whole object again, so keys
 * written by other setters are kept.
 */
package com.galnerex.casino.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnerex.casino.GlobalConstants;
import com.valtario.component.ComponentPojo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds plain fields plus one JSON settings string; the fields are not synchronized, so concurrent
 * setters on one instance can overwrite each other's JSON changes.
 */
public class Casino extends ComponentPojo implements Parcelable {

    private static final long serialVersionUID = -8679027159333397779L;

    /**
     * Nullable; a null survives parceling through a 0/1 marker byte rather than being read back as
     * 0.
     */
    private Long casinoSeq;
    private String name;
    private String code;
    private String inputDate;

    /**
     * Nullable in the same way as casinoSeq, with its own marker byte in the parcel.
     */
    private Long locationSeq;
    private String locationName;

    /**
     * JSON object text shared by every getSetting/setSetting method below; null, empty or
     * whitespace-only text means no settings yet, and each setter then starts a fresh object.
     */
    private String setting;

    /**
     * Leaves every field null, so each settings getter returns its default until a setter or
     * setSetting fills `setting`.
     */
    public Casino() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value into the wrong field.
     */
    protected Casino(Parcel in) {
        // A 0 marker means the writer had a null casinoSeq and wrote no long after it; any other
        // value means a long follows.
        if (in.readByte() == 0) {
            casinoSeq = null;
        } else {
            casinoSeq = in.readLong();
        }
        name = in.readString();
        code = in.readString();
        inputDate = in.readString();
        // Same marker scheme as casinoSeq, placed after the three strings to match the write
        // order.
        if (in.readByte() == 0) {
            locationSeq = null;
        } else {
            locationSeq = in.readLong();
        }
        locationName = in.readString();

        // Read last because writeToParcel writes it last.
        setting = in.readString();
    }

    /**
     * Used by the Android Parcelable machinery to rebuild instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<Casino> CREATOR = new Creator<Casino>() {
        @Override
        public Casino createFromParcel(Parcel in) {
            return new Casino(in);
        }

        @Override
        public Casino[] newArray(int size) {
            return new Casino[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order here is the contract the Parcel constructor reads back: marker+casinoSeq, name,
     * code, inputDate, marker+locationSeq, locationName, setting.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a 0 marker with no long for null, so the reader can restore null instead of a
        // number.
        if (casinoSeq == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(casinoSeq);
        }
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(inputDate);
        // Same marker scheme for the second nullable Long; it must stay between inputDate and
        // locationName.
        if (locationSeq == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(locationSeq);
        }
        dest.writeString(locationName);

        dest.writeString(setting);
    }

    /**
     * 카지노 순번
     * @return
     */
    public Long getCasinoSeq() {
        return casinoSeq;
    }

    /**
     * 카지노 순번
     * @param casinoSeq
     */
    public void setCasinoSeq(Long casinoSeq) {
        this.casinoSeq = casinoSeq;
    }

    /**
     * 카지노 이름
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 카지노 이름
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 카지노 코드
     * @return
     */
    public String getCode() {
        return code;
    }

    /**
     * 카지노 코드
     * @param code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 입력일시
     * @return
     */
    public String getInputDate() {
        return inputDate;
    }

    /**
     * 입력일시
     * @param inputDate
     */
    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    /**
     * 소재지순번
     * @return
     */
    public Long getLocationSeq() {
        return locationSeq;
    }

    /**
     * 소재지순번
     * @param locationSeq
     */
    public void setLocationSeq(Long locationSeq) {
        this.locationSeq = locationSeq;
    }

    /**
     * 소재지 이름
     * @return
     */
    public String getLocationName() {
        return locationName;
    }

    /**
     * 소재지 이름
     * @param locationName
     */
    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    /**
     * 설정
     * @return
     */
    public String getSetting() {
        return setting;
    }

    /**
     * 설정
     * @param setting
     */
    public void setSetting(String setting) {
        this.setting = setting;
    }

    /**
     * 설정에서 Color 가져오기
     * @return
     */
    public int getSettingColor() {
        // Default when `setting` is null, unparsable, lacks "color" or holds a non-Integer there;
        // e.g. setting `{"betting":5}` returns 1.
        int rtnValue = 1;

        if (setting != null) {
            try {
                JSONObject jo = new JSONObject(setting);
                // A missing key throws JSONException and a non-Integer value throws
                // ClassCastException; both are caught, so rtnValue keeps the default.
                rtnValue = (Integer) jo.get("color");
            } catch (Exception e) {

            }
        }

        return rtnValue;
    }

    /**
     * 설정에 Color 지정
     * @param color
     */
    public void setSettingColor(int color) {
        // Null or blank text cannot be parsed, so a new object holding only "color" is built; e.g.
        // color 3 gives `{"color":3}`.
        if (setting == null || (setting != null && setting.trim().length() == 0)) {
            try {
                JSONObject jo = new JSONObject();
                jo.put("color", color);
                setting = jo.toString();
            } catch (JSONException e) {
            }
        } else {
            // Merges into the existing object so other keys are kept; e.g. `{"betting":5}` with
            // color 3 becomes `{"betting":5,"color":3}`. If the text is not valid JSON the
            // exception is swallowed and `setting` stays unchanged.
            try {
                JSONObject jo = new JSONObject(setting);
                jo.put("color", color);
                setting = jo.toString();
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 설정에서 Betting 가져오기
     * @return
     */
    public int getSettingBetting() {
        // Default when "betting" is absent or not an Integer; e.g. after only setSettingColor(3)
        // this returns 8.
        int rtnValue = 8;

        if (setting != null) {
            try {
                JSONObject jo = new JSONObject(setting);
                rtnValue = (Integer) jo.get("betting");
            } catch (Exception e) {

            }
        }

        return rtnValue;
    }

    /**
     * 설정에 Betting 지정
     * @param betting
     */
    public void setSettingBetting(int betting) {
        // Same create-or-merge pattern as setSettingColor, keyed on "betting".
        if (setting == null || (setting != null && setting.trim().length() == 0)) {
            try {
                JSONObject jo = new JSONObject();
                jo.put("betting", betting);
                setting = jo.toString();
            } catch (JSONException e) {
            }
        } else {
            try {
                JSONObject jo = new JSONObject(setting);
                jo.put("betting", betting);
                setting = jo.toString();
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 설정에서 Betting Pattern 가져오기
     * @return
     */
    public List<Map<String, List<String>>> getSettingBettingPattern() {
        // Always returns a non-null list; it is empty when `setting` is null, unparsable or has no
        // "betting_pattern" array.
        List<Map<String, List<String>>> rtnValue = new ArrayList<Map<String, List<String>>>();

        if (setting != null) {
            try {
                JSONObject jo = new JSONObject(setting);
                // getJSONArray throws when the key is missing or not an array, which the outer
                // catch turns into an empty result.
                JSONArray ja = jo.getJSONArray("betting_pattern");

                // Each array element must be a JSON object; getJSONObject throws otherwise, and
                // the outer catch then returns only the maps collected before that element.
                if (ja != null && ja.length() > 0) {
                    for (int x = 0;x < ja.length();x++) {
                        JSONObject jo1 = ja.getJSONObject(x);

                        // TreeMap keeps the keys in sorted order, whatever order they had in the
                        // JSON.
                        Map<String, List<String>> map1 = new TreeMap<String, List<String>>();

                        JSONArray ja2 = null;

                        // Per-key try so a missing "aone" only skips that key and does not abort
                        // the whole element.
                        try {
                            ja2 = jo1.getJSONArray("aone");
                        } catch (JSONException e) {

                        }

                        // Only non-empty arrays are copied, so a key with `[]` is left out of the
                        // map instead of mapping to an empty list.
                        if (ja2 != null && ja2.length() > 0) {
                            List<String> l1 = new ArrayList<String>();

                            for (int y = 0;y < ja2.length();y++) {
                                // getString converts non-string elements such as numbers to their
                                // string form.
                                String s1 = ja2.getString(y);

                                l1.add(s1);
                            }

                            map1.put("aone", l1);
                        }

                        // Reset so a failed lookup of the next key cannot reuse the array read for
                        // the previous key.
                        ja2 = null;

                        try {
                            // Same per-key pattern as "aone"; only the nine keys named in this
                            // method are read, and any other key in an element is ignored.
                            ja2 = jo1.getJSONArray("china1");
                        } catch (JSONException e) {

                        }

                        if (ja2 != null && ja2.length() > 0) {
                            List<String> l1 = new ArrayList<String>();

                            for (int y = 0;y < ja2.length();y++) {
                                String s1 = ja2.getString(y);

                                l1.add(s1);
                            }

                            map1.put("china1", l1);
                        }

                        ja2 = null;

                        try {
                            ja2 = jo1.getJSONArray("china2");
                        } catch (JSONException e) {

                        }

                        if (ja2 != null && ja2.length() > 0) {
                            List<String> l1 = new ArrayList<String>();

                            for (int y = 0;y < ja2.length();y++) {
                                String s1 = ja2.getString(y);

                                l1.add(s1);
                            }

                            map1.put("china2", l1);
                        }

                        ja2 = null;

                        try {
                            ja2 = jo1.getJSONArray("china3");
                        } catch (JSONException e) {

                        }

                        if (ja2 != null && ja2.length() > 0) {
                            List<String> l1 = new ArrayList<String>();

                            for (int y = 0;y < ja2.length();y++) {
                                String s1 = ja2.getString(y);

                                l1.add(s1);
                            }

                            map1.put("china3", l1);
                        }

                        ja2 = null;

                        try {
                            ja2 = jo1.getJSONArray("hl");
                        } catch (JSONException e) {

                        }

                        if (ja2 != null && ja2.length() > 0) {
                            List<String> l1 = new ArrayList<String>();

                            for (int y = 0;y < ja2.length();y++) {
                                String s1 = ja2.getString(y);

                                l1.add(s1);
                            }

                            map1.put("hl", l1);
                        }

                        ja2 = null;

                        try {
                            ja2 = jo1.getJSONArray("oe");
                        } catch (JSONException e) {

                        }

                        if (ja2 != null && ja2.length() > 0) {
                            List<String> l1 = new ArrayList<String>();

                            for (int y = 0;y < ja2.length();y++) {
                                String s1 = ja2.getString(y);

                                l1.add(s1);
                            }

                            map1.put("oe", l1);
                        }

                        ja2 = null;

                        try {
                            ja2 = jo1.getJSONArray("color");
                        } catch (JSONException e) {

                        }

                        if (ja2 != null && ja2.length() > 0) {
                            List<String> l1 = new ArrayList<String>();

                            for (int y = 0;y < ja2.length();y++) {
                                String s1 = ja2.getString(y);

                                l1.add(s1);
                            }

                            map1.put("color", l1);
                        }

                        ja2 = null;

                        try {
                            ja2 = jo1.getJSONArray("dozen");
                        } catch (JSONException e) {

                        }

                        if (ja2 != null && ja2.length() > 0) {
                            List<String> l1 = new ArrayList<String>();

                            for (int y = 0;y < ja2.length();y++) {
                                String s1 = ja2.getString(y);

                                l1.add(s1);
                            }

                            map1.put("dozen", l1);
                        }

                        ja2 = null;

                        try {
                            // Last of the nine keys read; adding a key means repeating this block
                            // and adding the same key to the OE reader if it needs it too.
                            ja2 = jo1.getJSONArray("column");
                        } catch (JSONException e) {

                        }

                        if (ja2 != null && ja2.length() > 0) {
                            List<String> l1 = new ArrayList<String>();

                            for (int y = 0;y < ja2.length();y++) {
                                String s1 = ja2.getString(y);

                                l1.add(s1);
                            }

                            map1.put("column", l1);
                        }

                        // Added even when no known key had values, so the result list has one map
                        // per JSON element, possibly empty, and keeps positions aligned with the
                        // stored array.
                        rtnValue.add(map1);
                    }
                }
            } catch (Exception e) {

            }
        }

        return rtnValue;
    }

    /**
     * 설정에 Betting Pattern 지정
     * @param bettingPattern
     */
    public void setSettingBettingPattern(Map<String, List<String>> bettingPattern) {
        // The Map overload adds one pattern object to "betting_pattern". Null or empty input
        // leaves `setting` untouched in both branches.
        if (setting == null || (setting != null && setting.trim().length() == 0)) {
            try {
                if (bettingPattern != null && bettingPattern.size() > 0) {
                    JSONArray ja = new JSONArray();

                    JSONObject jo = new JSONObject();

                    Iterator<String> keys = bettingPattern.keySet().iterator();

                    while (keys.hasNext()) {
                        String key = keys.next();

                        List<String> values = bettingPattern.get(key);

                        JSONArray ja1 = new JSONArray();

                        // Values keep their list order in the JSON array.
                        for (String value : values) {
                            ja1.put(value);
                        }

                        jo.put(key, ja1);
                    }

                    // With no prior settings the array holds just this one object; e.g.
                    // `{"oe":["a","b"]}` becomes `{"betting_pattern":[{"oe":["a","b"]}]}`.
                    ja.put(jo);

                    JSONObject jo1 = new JSONObject();
                    jo1.put("betting_pattern", ja);

                    setting = jo1.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (bettingPattern != null && bettingPattern.size() > 0) {
                    // Parsing happens only for non-empty input, so an unparsable `setting` with an
                    // empty map causes no exception.
                    JSONObject jo1 = new JSONObject(setting);

                    JSONArray ja = null;

                    try {
                        // A missing key throws JSONException, caught here, leaving ja null so a
                        // fresh array is used below.
                        ja = (JSONArray)jo1.get("betting_pattern");
                    } catch (JSONException e) {

                    }

                    // An empty stored array is replaced by a new one; the result is the same
                    // single-element array as in the blank-setting branch.
                    if (ja == null || (ja != null && ja.length() == 0)) {
                        ja = new JSONArray();
                    }

                    JSONObject jo = new JSONObject();

                    Iterator<String> keys = bettingPattern.keySet().iterator();

                    while (keys.hasNext()) {
                        String key = keys.next();

                        List<String> values = bettingPattern.get(key);

                        JSONArray ja1 = new JSONArray();

                        for (String value : values) {
                            ja1.put(value);
                        }

                        jo.put(key, ja1);
                    }

                    // Appends instead of replacing: calling this twice with the same map yields
                    // two equal objects, and the getter then returns a two-element list.
                    ja.put(jo);

                    jo1.put("betting_pattern", ja);

                    // Other top-level keys such as "color" survive because only "betting_pattern"
                    // was changed in the parsed object.
                    setting = jo1.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 설정에 Betting Pattern 지정
     * @param bettingPattern
     */
    public void setSettingBettingPattern(List<Map<String, List<String>>> bettingPattern) {
        // The List overload writes one JSON object per map, in list order, and replaces any
        // earlier "betting_pattern" array rather than appending to it.
        if (setting == null || (setting != null && setting.trim().length() == 0)) {
            try {
                if (bettingPattern != null && bettingPattern.size() > 0) {
                    JSONArray ja = new JSONArray();

                    Iterator<Map<String, List<String>>> iterator = bettingPattern.iterator();

                    while (iterator.hasNext()) {
                        Map<String, List<String>> map1 = iterator.next();

                        JSONObject jo = new JSONObject();

                        Iterator<String> keys = map1.keySet().iterator();

                        while (keys.hasNext()) {
                            String key = keys.next();

                            List<String> values = map1.get(key);

                            JSONArray ja1 = new JSONArray();

                            for (String value : values) {
                                ja1.put(value);
                            }

                            jo.put(key, ja1);
                        }

                        // Keeps list order, so getSettingBettingPattern returns maps at the same
                        // positions, though each map's keys come back sorted.
                        ja.put(jo);
                    }

                    JSONObject jo1 = new JSONObject();
                    jo1.put("betting_pattern", ja);

                    setting = jo1.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Parsed before the empty check because the else branch below also edits and
                // re-serializes the object.
                JSONObject jo1 = new JSONObject(setting);

                if (bettingPattern != null && bettingPattern.size() > 0) {
                    // A new array, not the stored one, so earlier patterns are dropped; e.g.
                    // stored `[{...},{...}]` with a one-map list becomes a one-element array.
                    JSONArray ja = new JSONArray();

                    Iterator<Map<String, List<String>>> iterator = bettingPattern.iterator();

                    while (iterator.hasNext()) {
                        Map<String, List<String>> map1 = iterator.next();

                        JSONObject jo = new JSONObject();

                        Iterator<String> keys = map1.keySet().iterator();

                        while (keys.hasNext()) {
                            String key = keys.next();

                            List<String> values = map1.get(key);

                            JSONArray ja1 = new JSONArray();

                            for (String value : values) {
                                ja1.put(value);
                            }

                            jo.put(key, ja1);
                        }

                        ja.put(jo);
                    }

                    jo1.put("betting_pattern", ja);
                } else {
                    // org.json treats a null value in put as removing the key, so an empty or null
                    // list clears all stored patterns while other keys remain.
                    jo1.put("betting_pattern", null);
                }

                setting = jo1.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 설정에서 Betting Pattern_OE 가져오기
     * @return
     */
    public List<Map<String, List<String>>> getSettingBettingPatternOE() {
        // Same parsing as getSettingBettingPattern but over "betting_pattern_oe", reading only
        // "aone", "china1", "china2" and "china3"; it returns an empty list when `setting` or the
        // key is unusable.
        List<Map<String, List<String>>> rtnValue = new ArrayList<Map<String, List<String>>>();

        if (setting != null) {
            try {
                JSONObject jo = new JSONObject(setting);
                // Missing or non-array "betting_pattern_oe" throws here and ends in the outer
                // catch with an empty list.
                JSONArray ja = jo.getJSONArray("betting_pattern_oe");

                if (ja != null && ja.length() > 0) {
                    for (int x = 0;x < ja.length();x++) {
                        JSONObject jo1 = ja.getJSONObject(x);

                        Map<String, List<String>> map1 = new TreeMap<String, List<String>>();

                        JSONArray ja2 = null;

                        try {
                            // A failed lookup leaves ja2 null, and that key is skipped for this
                            // element.
                            ja2 = jo1.getJSONArray("aone");
                        } catch (JSONException e) {

                        }

                        if (ja2 != null && ja2.length() > 0) {
                            List<String> l1 = new ArrayList<String>();

                            for (int y = 0;y < ja2.length();y++) {
                                String s1 = ja2.getString(y);

                                l1.add(s1);
                            }

                            map1.put("aone", l1);
                        }

                        // Cleared so the "china1" check below never sees the "aone" array.
                        ja2 = null;

                        try {
                            ja2 = jo1.getJSONArray("china1");
                        } catch (JSONException e) {

                        }

                        if (ja2 != null && ja2.length() > 0) {
                            List<String> l1 = new ArrayList<String>();

                            for (int y = 0;y < ja2.length();y++) {
                                String s1 = ja2.getString(y);

                                l1.add(s1);
                            }

                            map1.put("china1", l1);
                        }

                        ja2 = null;

                        try {
                            ja2 = jo1.getJSONArray("china2");
                        } catch (JSONException e) {

                        }

                        if (ja2 != null && ja2.length() > 0) {
                            List<String> l1 = new ArrayList<String>();

                            for (int y = 0;y < ja2.length();y++) {
                                String s1 = ja2.getString(y);

                                l1.add(s1);
                            }

                            map1.put("china2", l1);
                        }

                        ja2 = null;

                        try {
                            ja2 = jo1.getJSONArray("china3");
                        } catch (JSONException e) {

                        }

                        if (ja2 != null && ja2.length() > 0) {
                            List<String> l1 = new ArrayList<String>();

                            for (int y = 0;y < ja2.length();y++) {
                                String s1 = ja2.getString(y);

                                l1.add(s1);
                            }

                            map1.put("china3", l1);
                        }

                        // One map per stored element, even when none of the four keys had values.
                        rtnValue.add(map1);
                    }
                }
            } catch (Exception e) {

            }
        }

        return rtnValue;
    }

    /**
     * 설정에 Betting Pattern_OE 지정
     * @param bettingPattern
     */
    public void setSettingBettingPatternOE(Map<String, List<String>> bettingPattern) {
        // Same append semantics as the Map overload of setSettingBettingPattern, applied to the
        // "betting_pattern_oe" key; null or empty input changes nothing.
        if (setting == null || (setting != null && setting.trim().length() == 0)) {
            try {
                if (bettingPattern != null && bettingPattern.size() > 0) {
                    JSONArray ja = new JSONArray();

                    JSONObject jo = new JSONObject();

                    Iterator<String> keys = bettingPattern.keySet().iterator();

                    while (keys.hasNext()) {
                        String key = keys.next();

                        List<String> values = bettingPattern.get(key);

                        JSONArray ja1 = new JSONArray();

                        for (String value : values) {
                            ja1.put(value);
                        }

                        jo.put(key, ja1);
                    }

                    ja.put(jo);

                    JSONObject jo1 = new JSONObject();
                    jo1.put("betting_pattern_oe", ja);

                    setting = jo1.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (bettingPattern != null && bettingPattern.size() > 0) {
                    JSONObject jo1 = new JSONObject(setting);

                    JSONArray ja = null;

                    try {
                        // Cast of an existing value; a missing key is caught here and leaves ja
                        // null.
                        ja = (JSONArray)jo1.get("betting_pattern_oe");
                    } catch (JSONException e) {

                    }

                    // A null or empty array is replaced with a new one before the new object is
                    // appended.
                    if (ja == null || (ja != null && ja.length() == 0)) {
                        ja = new JSONArray();
                    }

                    JSONObject jo = new JSONObject();

                    Iterator<String> keys = bettingPattern.keySet().iterator();

                    while (keys.hasNext()) {
                        String key = keys.next();

                        List<String> values = bettingPattern.get(key);

                        JSONArray ja1 = new JSONArray();

                        for (String value : values) {
                            ja1.put(value);
                        }

                        jo.put(key, ja1);
                    }

                    // Appends one object, so repeated calls grow the stored array by one each
                    // time.
                    ja.put(jo);

                    jo1.put("betting_pattern_oe", ja);

                    setting = jo1.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 설정에 Betting Pattern_OE 지정
     * @param bettingPattern
     */
    public void setSettingBettingPatternOE(List<Map<String, List<String>>> bettingPattern) {
        // Same replace semantics as the List overload of setSettingBettingPattern, applied to
        // "betting_pattern_oe".
        if (setting == null || (setting != null && setting.trim().length() == 0)) {
            try {
                if (bettingPattern != null && bettingPattern.size() > 0) {
                    JSONArray ja = new JSONArray();

                    Iterator<Map<String, List<String>>> iterator = bettingPattern.iterator();

                    while (iterator.hasNext()) {
                        Map<String, List<String>> map1 = iterator.next();

                        JSONObject jo = new JSONObject();

                        Iterator<String> keys = map1.keySet().iterator();

                        while (keys.hasNext()) {
                            String key = keys.next();

                            List<String> values = map1.get(key);

                            JSONArray ja1 = new JSONArray();

                            for (String value : values) {
                                ja1.put(value);
                            }

                            jo.put(key, ja1);
                        }

                        ja.put(jo);
                    }

                    JSONObject jo1 = new JSONObject();
                    jo1.put("betting_pattern_oe", ja);

                    setting = jo1.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Parsed up front because the key is either replaced or removed below.
                JSONObject jo1 = new JSONObject(setting);

                if (bettingPattern != null && bettingPattern.size() > 0) {
                    // Fresh array, so stored OE patterns are discarded and replaced by the given
                    // list in its order.
                    JSONArray ja = new JSONArray();

                    Iterator<Map<String, List<String>>> iterator = bettingPattern.iterator();

                    while (iterator.hasNext()) {
                        Map<String, List<String>> map1 = iterator.next();

                        JSONObject jo = new JSONObject();

                        Iterator<String> keys = map1.keySet().iterator();

                        while (keys.hasNext()) {
                            String key = keys.next();

                            List<String> values = map1.get(key);

                            JSONArray ja1 = new JSONArray();

                            for (String value : values) {
                                ja1.put(value);
                            }

                            jo.put(key, ja1);
                        }

                        ja.put(jo);
                    }

                    jo1.put("betting_pattern_oe", ja);
                } else {
                    // Removes "betting_pattern_oe" via org.json's null-put rule, so
                    // getSettingBettingPatternOE then returns an empty list.
                    jo1.put("betting_pattern_oe", null);
                }

                setting = jo1.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 설정에서 예측 오류 시 값 색상 가져오기
     * @return
     */
    public boolean getSettingWrongPredictedValueColor() {
        // Stays false for null or unparsable `setting`, a missing key, or a non-String value,
        // since the catch covers all of these.
        boolean rtnValue = false;

        if (setting != null) {
            try {
                JSONObject jo = new JSONObject(setting);
                // The value is stored as the string "Y" or "N" by the setter below, so a boolean
                // true written by other code would fail this cast and read as false.
                String s1 = (String) jo.get("wrong_predicted_value_color");

                // Only an exact "Y" counts as true; "N", "y" or any other text gives false.
                if (s1 != null && s1.equals("Y")) {
                    rtnValue = true;
                }
            } catch (Exception e) {

            }
        }

        return rtnValue;
    }

    /**
     * 설정에 예측 오류 시 값 색상 지정
     * @param value
     */
    public void setSettingWrongPredictedValueColor(boolean value) {
        // Encodes the flag as "Y"/"N" text, which is the only form the getter accepts.
        String v1 = "N";

        if (value) {
            v1 = "Y";
        }

        // Same create-or-merge pattern as the other scalar setters; e.g. true on a null setting
        // gives `{"wrong_predicted_value_color":"Y"}`.
        if (setting == null || (setting != null && setting.trim().length() == 0)) {
            try {
                JSONObject jo = new JSONObject();
                jo.put("wrong_predicted_value_color", v1);
                setting = jo.toString();
            } catch (JSONException e) {
            }
        } else {
            try {
                JSONObject jo = new JSONObject(setting);
                jo.put("wrong_predicted_value_color", v1);
                setting = jo.toString();
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 설정에서 Tie Rate 가져오기
     * @return
     */
    public int getSettingTieRate() {
        // Falls back to GlobalConstants.TIE_RATE when "tie_rate" is missing, not an Integer, or
        // `setting` cannot be parsed.
        int rtnValue = GlobalConstants.TIE_RATE;

        if (setting != null) {
            try {
                JSONObject jo = new JSONObject(setting);
                // A missing key or a non-Integer value is caught below and leaves the constant in
                // place.
                rtnValue = (Integer) jo.get("tie_rate");
            } catch (Exception e) {

            }
        }

        return rtnValue;
    }

    /**
     * 설정에 TIE Rate 지정
     * @param tieRate
     */
    public void setSettingTieRate(int tieRate) {
        // Same create-or-merge pattern as setSettingColor, keyed on "tie_rate"; a value stored
        // here is what getSettingTieRate returns in place of the constant.
        if (setting == null || (setting != null && setting.trim().length() == 0)) {
            try {
                JSONObject jo = new JSONObject();
                jo.put("tie_rate", tieRate);
                setting = jo.toString();
            } catch (JSONException e) {
            }
        } else {
            try {
                JSONObject jo = new JSONObject(setting);
                jo.put("tie_rate", tieRate);
                setting = jo.toString();
            } catch (JSONException e) {
            }
        }
    }

}
