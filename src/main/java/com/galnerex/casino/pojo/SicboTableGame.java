/*
 * Holds one sicbo game record: count fields, sequence keys, a start time, the linked table, an
 * ordered list of result numbers, and a setting kept as JSON text. The setting getters parse that
 * text on every call and return a fixed default when it is absent, unparsable or lacks the key.
 * Each setter parses the existing text, puts one key and writes it back, keeping the other keys.
 * The remaining methods derive display data from the result list: runs grouped by big/small and by
 * odd/even, comma-separated chart series, axis labels, and a tally of dice sums and triples.
 */
package com.galnerex.casino.pojo;

import com.valtario.component.ComponentPojo;
import com.valtario.util.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 게임 객체.
 *
 */
public class SicboTableGame extends ComponentPojo implements Serializable {
    
    private static final long serialVersionUID = -8679027159333397779L;
    private String model;
    private Long bigCount;
    private Long smallCount;
    private Long zeroCount;
    private Long oddCount;
    private Long evenCount;
    private Long tableGameSeq;
    private Long sicboTableSeq;
    private String startTime;
    /**
     * JSON object text shared by every getSetting and setSetting pair. When it is null or blank,
     * the getters return their defaults and the first setter creates a new object.
     */
    private String setting;
    
    /**
     * Starts as an empty list, so label(), generateDataMemberNumbers and the chart methods work
     * before any setter runs. setSicboTableNumbers can still replace it with null.
     */
    private List<SicboTableNumber> sicboTableNumbers = new ArrayList<>();
    private SicboTable sicboTable;
    
    public SicboTableGame() {
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
    
    public Long getBigCount() {
        return bigCount;
    }

    public void setBigCount(Long bigCount) {
        this.bigCount = bigCount;
    }

    public Long getSmallCount() {
        return smallCount;
    }

    public void setSmallCount(Long smallCount) {
        this.smallCount = smallCount;
    }

    public Long getZeroCount() {
        return zeroCount;
    }

    public void setZeroCount(Long zeroCount) {
        this.zeroCount = zeroCount;
    }

    public Long getOddCount() {
        return oddCount;
    }

    public void setOddCount(Long oddCount) {
        this.oddCount = oddCount;
    }

    public Long getEvenCount() {
        return evenCount;
    }

    public void setEvenCount(Long evenCount) {
        this.evenCount = evenCount;
    }
    
    public Long getTableGameSeq() {
        return tableGameSeq;
    }

    public void setTableGameSeq(Long tableGameSeq) {
        this.tableGameSeq = tableGameSeq;
    }

    public Long getSicboTableSeq() {
        return sicboTableSeq;
    }

    public void setSicboTableSeq(Long sicboTableSeq) {
        this.sicboTableSeq = sicboTableSeq;
    }

    public String getSetting() {
        return setting;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    
    @Override
    public String toString() {
        // Returns startTime passed through DateUtils.convertFormat with a year-month-day
        // hour-minute-second pattern.
        return DateUtils.convertFormat(startTime, "yyyy년 MM월 dd일 HH시 mm분 ss초");
    }

    public List<SicboTableNumber> getSicboTableNumbers() {
        return sicboTableNumbers;
    }

    public void setSicboTableNumbers(List<SicboTableNumber> sicboTableNumbers) {
        this.sicboTableNumbers = sicboTableNumbers;
    }

    public SicboTable getSicboTable() {
        return sicboTable;
    }

    public void setSicboTable(SicboTable sicboTable) {
        this.sicboTable = sicboTable;
    }

    public String getSettingBanker6() {
        if(setting != null) {
            try {
                JSONObject settingJsonObject = new JSONObject(setting);
                // Unparsable text, a missing banker6 key, or a non-string value failing the cast
                // all fall through to the default N.
                return (String) settingJsonObject.get("banker6");
            } catch (Exception e) {
            }
        }
        return "N";
    }
    
    public void setSettingBanker6(String banker6) {
        JSONObject newJsonObject;
        try {
            // Null or blank text starts a new object. Otherwise the existing keys are parsed and
            // kept. Invalid existing JSON is swallowed and leaves setting unchanged.
            if(setting == null || setting.trim().length() == 0) {
                newJsonObject = new JSONObject();
                newJsonObject.put("banker6", banker6);
                setting = newJsonObject.toString();
            } else {
                newJsonObject = new JSONObject(setting);
                newJsonObject.put("banker6", banker6);
                setting = newJsonObject.toString();
            }
        } catch (JSONException ex) {
        }
    }
    
    public String getSettingCommission() {
        if(setting != null) {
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
                // A missing key or a value getInt cannot read gives the default 1.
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
                // The value is stored as the string passed in, and the getter reads it back
                // through getInt.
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
    
    public int getSettingStartPosition() {
        if(setting != null) {
            try {
                JSONObject settingJsonObject = new JSONObject(setting);
                // Falls back to 7 when the key is absent, the value is unreadable or the text is
                // not JSON.
                return settingJsonObject.getInt("start_position");
            } catch (Exception e) {
            }
        }
        
        return 7;
    }
    
    public void setSettingStartPosition(int startPosition) {
        JSONObject newJsonObject;
        try {
            if(setting == null || setting.trim().length() == 0) {
                newJsonObject = new JSONObject();
                newJsonObject.put("start_position", startPosition);
                // Goes through setSetting, which assigns the same field that the other setters
                // write directly.
                setSetting(newJsonObject.toString());
            } else {
                newJsonObject = new JSONObject(setting);
                newJsonObject.put("start_position", startPosition);
                setSetting(newJsonObject.toString());
            }
        } catch (JSONException ex) {
        }
    }
    
    public int getSettingStepLength() {
        if(getSetting() != null) {
            try {
                JSONObject settingJsonObject = new JSONObject(getSetting());
                // Falls back to 9 on any parse or lookup failure. getSetting reads the same field
                // the other getters use directly.
                return settingJsonObject.getInt("step_length");
            } catch (Exception e) {
            }
        }
        return 9;
    }
    
    public void setSettingStepLength(int stepLength) {
        JSONObject newJsonObject;
        try {
            if(setting == null || setting.trim().length() == 0) {
                newJsonObject = new JSONObject();
                newJsonObject.put("step_length", stepLength);
                setting = newJsonObject.toString();
            } else {
                newJsonObject = new JSONObject(setting);
                newJsonObject.put("step_length", stepLength);
                setting = newJsonObject.toString();
            }
        } catch (JSONException ex) {
        }
    }
    
    public String label(int number) {
        // Builds 0 followed by 1 through number. For example, number 3 gives "0,1,2,3", and number
        // 0 or less leaves just "0".
        StringBuffer labelBuffer = new StringBuffer("0");
        for(int index = 1; index < number + 1; index++) {
            labelBuffer.append("," + index);
        }
        
        return labelBuffer.toString();
    }
    
    public String label() {
        StringBuffer labelBuffer = new StringBuffer("0");
        // Same as label(int) with the result count as the limit, giving one label per entry plus
        // the leading 0 that the obtainChartDatas series also start with.
        for(int index = 1; index < sicboTableNumbers.size() + 1; index++) {
            labelBuffer.append("," + index);
        }
        
        return labelBuffer.toString();
    }
    

    public List<List<SicboTableNumber>> generateDatasBS() {
        List<List<SicboTableNumber>> datas = new ArrayList<>();
        if(sicboTableNumbers != null && sicboTableNumbers.size() != 0) {
            List<SicboTableNumber> sameDatas = new ArrayList<>();
            String preBigSmall = "";
            String currentSmallBig;
            for(int index = 0; index < sicboTableNumbers.size(); index++) {
                SicboTableNumber sicboTableNumber = sicboTableNumbers.get(index);
                currentSmallBig = sicboTableNumber.getBigSmall();
                // A run closes only when a non-T value differs from the last non-T value. T
                // entries join the open run without updating preBigSmall. For example, X, T, X, Y
                // gives [X,T,X], [Y].
                if(preBigSmall.length() > 0 && !preBigSmall.equals(currentSmallBig) && !currentSmallBig.equals("T")) {
                    datas.add(sameDatas);
                    sameDatas = new ArrayList<>();
                }
                sameDatas.add(sicboTableNumber);
                if(!currentSmallBig.equals("T")) {
                    preBigSmall = currentSmallBig;
                }
            }
            datas.add(sameDatas);
        }

        return datas;
    }
    
    public List<List<SicboTableNumber>> generateDatasOE() {
        List<List<SicboTableNumber>> datas = new ArrayList<>();
        if(sicboTableNumbers != null && sicboTableNumbers.size() != 0) {
            List<SicboTableNumber> sameDatas = new ArrayList<>();
            String preOddEven = "";
            String currentOddEven;
            for(int index = 0; index < sicboTableNumbers.size(); index++) {
                SicboTableNumber sicboTableNumber = sicboTableNumbers.get(index);
                currentOddEven = sicboTableNumber.getOddEven();
                // Same rule as generateDatasBS, applied to getOddEven. A T entry never starts a
                // new odd/even run.
                if(preOddEven.length() > 0 && !preOddEven.equals(currentOddEven) && !currentOddEven.equals("T")) {
                    datas.add(sameDatas);
                    sameDatas = new ArrayList<>();
                }
                sameDatas.add(sicboTableNumber);
                if(!currentOddEven.equals("T")) {
                    preOddEven = currentOddEven;
                }
            }
            datas.add(sameDatas);
        }

        return datas;
    }
    
    /**
     * Groups consecutive numbers into runs: key 1 holds the Big/Small runs, key 2 the Odd/Even runs.
     */
    public Map<Integer, List<List<SicboTableNumber>>> generateDataMemberNumbers() {
        // Builds both groupings in a single pass, each with its own current run and previous
        // value.
        List<List<SicboTableNumber>> dataBS = new ArrayList<>();
        List<List<SicboTableNumber>> dataOE = new ArrayList<>();
        
        List<SicboTableNumber> sameBSDatas = new ArrayList<>();
        List<SicboTableNumber> sameOEDatas = new ArrayList<>();
        
        String preBigSmall = "";
        String currentBigSmall;
        
        String preOddEven = "";
        String currentOddEven;
        
        SicboTableNumber sicboTableNumber;
        
        for(int index = 0; index < getSicboTableNumbers().size(); index++) {
            sicboTableNumber = getSicboTableNumbers().get(index);
            
            // generate data for BS(Big and Small).
            currentBigSmall = sicboTableNumber.getBigSmall();
            // Unlike generateDatasBS, every change of value closes a run, T included. So X, T, X
            // gives three runs here instead of one.
            if(preBigSmall.length() > 0 && !preBigSmall.equals(currentBigSmall)) {
                dataBS.add(sameBSDatas);
                sameBSDatas = new ArrayList<>();
            }
            sameBSDatas.add(sicboTableNumber);
           
            // generate data for OE(Odd and Even).
            currentOddEven = sicboTableNumber.getOddEven();
            if(preOddEven.length() > 0 && !preOddEven.equals(currentOddEven)) {
                dataOE.add(sameOEDatas);
                sameOEDatas = new ArrayList<>();
            }
            sameOEDatas.add(sicboTableNumber);
            
            // The previous values update only after both comparisons, so each grouping compares
            // each entry with the one just before it.
            preBigSmall = currentBigSmall;
            preOddEven = currentOddEven;
        }
        
        // With an empty list, both groupings stay empty instead of holding one empty run.
        if(sameBSDatas.size() > 0) {
            dataBS.add(sameBSDatas);
        }

        if(sameOEDatas.size() > 0) {
            dataOE.add(sameOEDatas);
        }

        // A TreeMap returns key 1, then key 2, when iterated.
        Map<Integer, List<List<SicboTableNumber>>> map = new TreeMap<>();
        map.put(1, dataBS);
        map.put(2, dataOE);
        return map;

    }
    
    public String[] obtainChartDatas() {
        // list[0] : 1, 2, 3.....
        // list[1] : 오버, 언더
        // list[2] : 홀, 짝
        // list[3] : 6, 2, .....
        List<SicboTableNumber> numbers = this.getSicboTableNumbers();
        // Each of the four series starts with a 0 entry, matching the leading 0 that label()
        // produces.
        String[] list = new String[4];
        StringBuffer no = new StringBuffer("0,");
        StringBuffer highLow = new StringBuffer("0,");
        StringBuffer oddEven = new StringBuffer("0,");
        StringBuffer value = new StringBuffer("0,");
        
        for (int i = 0; i < numbers.size(); i++) {
            // Per row, the high count minus the low count and the odd count minus the even count.
            // For example, counts 3 and 1 give 2.
            int onen = numbers.get(i).getHighCount() - numbers.get(i).getLowCount();
            int occ = numbers.get(i).getOddCount() - numbers.get(i).getEvenCount();
            
            // The last row is appended without a trailing comma. value gets a comma after every
            // row, and that comma is trimmed below.
            if (i == numbers.size() - 1) {
                no.append(i + 1);
                highLow.append(onen);
                oddEven.append(occ);
            } else {
                no.append(i + 1 + ",");
                highLow.append(onen + ",");
                oddEven.append(occ + ",");
            }
            value.append(numbers.get(i).getValue() + ",");
        }
        list[0] = no.toString();
        list[1] = highLow.toString();
        list[2] = oddEven.toString();
        // value always holds at least "0,", so its final comma is cut here. Two rows with high/low
        // 3/1 and 2/4, odd/even 1/2 and 2/0, and values 9 and 12 give "0,1,2", "0,2,-2", "0,-1,2",
        // "0,9,12". An empty list gives "0," three times and then "0".
        if (value.length() > 0) {
            list[3] = value.substring(0, value.length() - 1).toString();
        } else {
            list[3] = value.toString();
        }
        return list;

    }

    public String obtainNumberChartDatas() {

        StringBuffer buffer = new StringBuffer();

        // One counter per dice sum from 4 to 17, plus trip for rolls where all three dice show the
        // same face from 1 to 6.
        int trip = 0; 
        int i17 = 0;
        int i16 = 0;
        int i15 = 0;
        int i14 = 0;
        int i13 = 0;
        int i12 = 0;
        int i11 = 0;
        int i10 = 0; 
        int i9 = 0;
        int i8 = 0;
        int i7 = 0;
        int i6 = 0;
        int i5 = 0;
        int i4 = 0;
       
        List<SicboTableNumber> numbers = getSicboTableNumbers();
        for (SicboTableNumber sicboTableNumber : numbers) {
            String no1 = sicboTableNumber.getNo1(); 
            String no2 = sicboTableNumber.getNo2(); 
            String no3 = sicboTableNumber.getNo3(); 
            String value = sicboTableNumber.getValue(); 
            // Triples are checked before sums, so a roll of 2,2,2 with value 6 counts toward trip
            // and not i6. A value outside 4 to 17 matches no branch and is not counted.
            if((no1.equals("1") && no2.equals("1") && no3.equals("1")) 
                    || (no1.equals("2") && no2.equals("2") && no3.equals("2"))
                    || (no1.equals("3") && no2.equals("3") && no3.equals("3"))
                    || (no1.equals("4") && no2.equals("4") && no3.equals("4"))) { 
                trip++;
            } else if(no1.equals("5") && no2.equals("5") && no3.equals("5")) {
                trip++;
            } else if(no1.equals("6") && no2.equals("6") && no3.equals("6")) {
                trip++;
            } else if (value.equals("4")) {
                i4++;
            } else if (value.equals("5")) {
                i5++;
            } else if (value.equals("6")) {
                i6++;
            } else if (value.equals("7")) {
                i7++;
            } else if (value.equals("8")) {
                i8++;
            } else if (value.equals("9")) {
                i9++;
            } else if (value.equals("10")) {
                i10++;
            } else if (value.equals("11")) {
                i11++;
            } else if (value.equals("12")) {
                i12++;
            } else if (value.equals("13")) {
                i13++;
            } else if (value.equals("14")) { 
                i14++; 
            } else if (value.equals("15")) {
                i15++; 
            } else if (value.equals("16")) {
                i16++;   
            } else if (value.equals("17")) {
                i17++; 
            }
        }
        // Emits fifteen comma-separated counts: sums 17 down to 4, then trip. A single roll of
        // 1,3,5 with value 9 gives 1 in the tenth position and 0 elsewhere.
        buffer.append(i17 + "," + i16 + "," + i15 + "," + i14 + "," + i13 + "," + i12+ "," + i11 + "," + i10 + "," + i9 + "," + i8 + 
                "," + i7 + "," + i6+ "," + i5 + "," + i4 + "," + trip);
        return buffer.toString();
    }
}
