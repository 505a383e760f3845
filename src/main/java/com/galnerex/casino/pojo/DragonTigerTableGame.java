/*
 * Holds one dragon-tiger game record: per-game counts, sequence keys, a start time, the linked
 * table, its ordered result numbers, and a setting kept as JSON text. The setting accessors parse
 * that text on every call. Getters fall back to a fixed default when the text is absent,
 * unparsable or lacks the key. Setters rewrite the text with one key changed, so keys written by
 * other setters survive. generateDatas splits the ordered results into consecutive runs of equal
 * value.
 */
package com.galnerex.casino.pojo;

import com.valtario.component.ComponentPojo;
import com.valtario.util.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DragonTigerTableGame extends ComponentPojo implements Serializable {
    
    private static final long serialVersionUID = -8679027159333397779L;
    
    private String model;
    private String predictValue;
    private Long dragonCount;
    private Long tigerCount;
    private Long tieCount;
    private Long tableGameSeq;
    private Long dragonTigerTableSeq;
    private String startTime;
    /**
     * JSON object text shared by the getSetting and setSetting pairs. It may be null or blank:
     * getters then return their defaults, and the first setter creates a new object.
     */
    private String setting;
    /**
     * Ordered results read by generateDatas. When this is null or empty, generateDatas returns an
     * empty list.
     */
    private List<DragonTigerTableNumber> dragonTigerTableNumbers;
    private DragonTigerTable dragonTigerTable;
    
    public DragonTigerTableGame() {
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPredictValue() {
        return predictValue;
    }

    public void setPredictValue(String predictValue) {
        this.predictValue = predictValue;
    }

    public Long getDragonCount() {
        return dragonCount;
    }

    public void setDragonCount(Long dragonCount) {
        this.dragonCount = dragonCount;
    }

    public Long getTigerCount() {
        return tigerCount;
    }

    public void setTigerCount(Long tigerCount) {
        this.tigerCount = tigerCount;
    }

    public Long getTieCount() {
        return tieCount;
    }

    public void setTieCount(Long tieCount) {
        this.tieCount = tieCount;
    }

    public Long getTableGameSeq() {
        return tableGameSeq;
    }

    public void setTableGameSeq(Long tableGameSeq) {
        this.tableGameSeq = tableGameSeq;
    }

    public Long getDragonTigerTableSeq() {
        return dragonTigerTableSeq;
    }

    public void setDragonTigerTableSeq(Long dragonTigerTableSeq) {
        this.dragonTigerTableSeq = dragonTigerTableSeq;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSetting() {
        return setting;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }

    
    @Override
    public String toString() {
        // Returns startTime passed through DateUtils.convertFormat with a year-month-day
        // hour-minute-second pattern, so string conversion shows the start time rather than the
        // field contents.
        return DateUtils.convertFormat(startTime, "yyyy년 MM월 dd일 HH시 mm분 ss초");
    }

    public List<DragonTigerTableNumber> getDragonTigerTableNumbers() {
        return dragonTigerTableNumbers;
    }

    public void setDragonTigerTableNumbers(List<DragonTigerTableNumber> dragonTigerTableNumbers) {
        this.dragonTigerTableNumbers = dragonTigerTableNumbers;
    }

    public DragonTigerTable getDragonTigerTable() {
        return dragonTigerTable;
    }

    public void setDragonTigerTable(DragonTigerTable dragonTigerTable) {
        this.dragonTigerTable = dragonTigerTable;
    }
    
    public String getSettingCommission() {
        if(setting != null) {
            // Any failure here, such as unparsable text, a missing commission key or a non-string
            // value failing the cast, is swallowed and falls through to the default Y.
            try {
                JSONObject settingJsonObject = new JSONObject(setting);
                return (String) settingJsonObject.get("commission");
            } catch (Exception e) {
            }
        }
        return "Y";
    }
    
    public void setSettingCommission(String commission) {
        JSONObject newJsonObject;
        try {
            // Null or blank text starts an empty object. Otherwise the existing object is parsed,
            // so other keys such as betting_unit are kept. If that text is not valid JSON, the
            // exception is swallowed and setting keeps its old value.
            if(setting == null || setting.trim().length() == 0) {
                newJsonObject = new JSONObject();
                newJsonObject.put("commission", commission);
                setting = newJsonObject.toString();
            } else {
                newJsonObject = new JSONObject(setting);
                newJsonObject.put("commission", commission);
                setting = newJsonObject.toString();
            }
        } catch (JSONException ex) {
        }
    }
    
    public int getSettingBettingUnit() {
        if(setting != null) {
            try {
                JSONObject settingJsonObject = new JSONObject(setting);
                // getInt fails on a missing key or on a value it cannot read as an int. The catch
                // then yields the default 1.
                return settingJsonObject.getInt("betting_unit");
            } catch (Exception e) {
            }
        }
        return 1;
    }
    
    public void setSettingBettingUnit(String bettingUnit) {
        JSONObject newJsonObject;
        try {
            if(setting == null || setting.trim().length() == 0) {
                newJsonObject = new JSONObject();
                // The value is stored as the string passed in, and getSettingBettingUnit reads it
                // back through getInt.
                newJsonObject.put("betting_unit", bettingUnit);
                setting = newJsonObject.toString();
            } else {
                newJsonObject = new JSONObject(setting);
                newJsonObject.put("betting_unit", bettingUnit);
                setting = newJsonObject.toString();
            }
        } catch (JSONException ex) {
        }
    }

    public List<List<DragonTigerTableNumber>> generateDatas() {
        List<List<DragonTigerTableNumber>> datas = new ArrayList<>();
        if(dragonTigerTableNumbers != null && dragonTigerTableNumbers.size() != 0) {
            List<DragonTigerTableNumber> sameDatas = new ArrayList<>();
            // An empty preValue means no non-T value has been seen yet, so leading entries never
            // close a run.
            String preValue = "";
            String currentValue;
            for(int index = 0; index < dragonTigerTableNumbers.size(); index++) {
                DragonTigerTableNumber dragonTigerTableNumber = dragonTigerTableNumbers.get(index);
                currentValue = dragonTigerTableNumber.getValue();
                // A run closes only when a non-T value differs from the last non-T value. T
                // entries join the open run and never update preValue. For example, A, T, A, B, T,
                // B, A gives [A,T,A], [B,T,B], [A], and T, A, B gives [T,A], [B].
                if(preValue.length() > 0 && !preValue.equals(currentValue) && !currentValue.equals("T")) {
                    datas.add(sameDatas);
                    sameDatas = new ArrayList<>();
                }
                sameDatas.add(dragonTigerTableNumber);
                if(!currentValue.equals("T")) {
                    preValue = currentValue;
                }
            }
            // Closes the final run, so a non-empty input always yields at least one run.
            datas.add(sameDatas);
        }

        return datas;
    }
}
