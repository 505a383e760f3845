/*
 * Uploads local dragon tiger records not yet sent to the server, then flags as sent the ones the
 * server acknowledges. run stops early when checkPurchase fails or no email is stored, otherwise
 * reads four sets of unsent rows from DragonTigerDBAdapter and builds an XML document by hand. The
 * POST happens only when at least one number row exists, and its body carries the version code and
 * the encoded XML. On a positive resultCode the four updateSendResult helpers look up each sent
 * row's sequence number in the matching response object and flag that row. Because a Thread can be
 * started once, each upload needs a new instance.
 */
package com.galnerex.casino.dragontiger;

import android.text.TextUtils;
import android.util.Base64;

import com.galnerex.casino.GlobalConstants;
import com.galnerex.casino.pojo.Casino;
import com.galnerex.casino.pojo.DragonTigerTable;
import com.galnerex.casino.pojo.DragonTigerTableGame;
import com.galnerex.casino.pojo.DragonTigerTableNumber;
import com.galnerex.casino.util.StaticUtils;
import com.valtario.android.SettingDBPreference;
import com.valtario.util.StringCompressUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendDataThread extends Thread {

    /**
     * The same adapter instance both reads the unsent rows and flags the acknowledged ones.
     */
    DragonTigerDBAdapter dragonTigerDBAdapter = DragonTigerDBAdapter.getInstance();

    @Override
    public void run() {

        // The purchase gate comes before any database or network work.
        if (!StaticUtils.checkPurchase()) {
            // When not purchased.
            return;
        }

        // APP_URL_PATH is set by MainActivity's instance initializer, so it points at the dragon
        // tiger server only once that activity has been constructed.
        String uploadURL = GlobalConstants.APP_URL_PATH + "/upload";
        OutputStream outputStream = null;
        HttpURLConnection con = null;

        List<Casino> casinoList = null;

        try {
            String email = SettingDBPreference.getString("email", null);
            // An email that is null, empty or only whitespace ends the run without reading or
            // sending anything.
            if (email == null || email.trim().length() == 0) {
                return;
            }

            StringBuilder data = new StringBuilder();
            data.append("<com.galnerex.casino.pojo.DragonTigerDataList> \n");
            data.append("<dragonTigerMember>");
            // htmlEncode escapes markup characters in string fields so a name cannot break the
            // document; numeric and date fields are appended as they are.
            data.append("<email>").append(TextUtils.htmlEncode(email)).append("</email>");
            data.append("</dragonTigerMember>");

            // Casinos Select
            casinoList = dragonTigerDBAdapter.searchCasinoAllNotSend();
            // An empty or null list leaves its whole section out rather than writing an empty
            // element.
            if (casinoList != null && casinoList.size() > 0) {
                data.append("<casinos>");
                for (Casino casino : casinoList) {
                    data.append("<com.galnerex.casino.pojo.Casino>");
                    data.append("<casinoSeq>").append(casino.getCasinoSeq()).append("</casinoSeq>");
                    data.append("<locationSeq>").append(casino.getLocationSeq()).append("</locationSeq>");
                    data.append("<name>").append(TextUtils.htmlEncode(casino.getName())).append("</name>");
                    data.append("<valueInputDate>").append(casino.getInputDate()).append("</valueInputDate>");
                    // The setting element is written only when the casino has one.
                    if (casino.getSetting() != null) {
                        data.append("<dragonTigerSetting>").append(TextUtils.htmlEncode(casino.getSetting())).append("</dragonTigerSetting>");
                    }
                    data.append("</com.galnerex.casino.pojo.Casino>");
                }
                data.append("</casinos>");
            }

            // Tables Select
            List<DragonTigerTable> dragonTigerTableList = dragonTigerDBAdapter.searchDragonTigerByNotSend();
            if (dragonTigerTableList != null && dragonTigerTableList.size() > 0) {
                data.append("<dragonTigerTables>");
                for (DragonTigerTable table : dragonTigerTableList) {
                    data.append("<com.galnerex.casino.pojo.DragonTigerTable>");
                    data.append("<tableSeq>").append(table.getTableSeq()).append("</tableSeq>");
                    data.append("<name>").append(TextUtils.htmlEncode(table.getName())).append("</name>");
                    data.append("<valueInputDate>").append(table.getInputDate()).append("</valueInputDate>");
                    data.append("<casino>");
                    // The nested casino is identified by locationSeq and name, not by casinoSeq.
                    data.append("<locationSeq>").append(table.getCasino().getLocationSeq()).append("</locationSeq>");
                    data.append("<name>").append(TextUtils.htmlEncode(table.getCasino().getName())).append("</name>");
                    data.append("</casino>");
                    data.append("</com.galnerex.casino.pojo.DragonTigerTable>");
                }
                data.append("</dragonTigerTables>");
            }

            // Tables Game Select
            List<DragonTigerTableGame> dragonTigerTableGameList = dragonTigerDBAdapter.searchGameStartTimeByNotSend();
            if (dragonTigerTableGameList != null && dragonTigerTableGameList.size() > 0) {
                data.append("<dragonTigerTableGames>");
                for (DragonTigerTableGame game : dragonTigerTableGameList) {
                    data.append("<com.galnerex.casino.pojo.DragonTigerTableGame>");
                    data.append("<tableGameSeq>").append(game.getTableGameSeq()).append("</tableGameSeq>");
                    data.append("<startTime>").append(game.getStartTime()).append("</startTime>");
                    data.append("<dragonTigerTable>");
                    data.append("<name>").append(TextUtils.htmlEncode(game.getDragonTigerTable().getName())).append("</name>");
                    data.append("<casino>");
                    data.append("<locationSeq>").append(game.getDragonTigerTable().getCasino().getLocationSeq()).append("</locationSeq>");
                    data.append("<name>").append(TextUtils.htmlEncode(game.getDragonTigerTable().getCasino().getName())).append("</name>");
                    data.append("</casino>");
                    data.append("</dragonTigerTable>");
                    data.append("</com.galnerex.casino.pojo.DragonTigerTableGame>");
                }
                data.append("</dragonTigerTableGames>");
            }

            // Tables Number Select
            // Data Packet Size Limit // Limit 200
            List<DragonTigerTableNumber> dragonTigerTableNumberList = dragonTigerDBAdapter.searchTableNumberListByNotSend(200);
            if (dragonTigerTableNumberList != null && dragonTigerTableNumberList.size() > 0) {
                data.append("<dragonTigerTableNumbers>");
                for (DragonTigerTableNumber number : dragonTigerTableNumberList) {
                    data.append("<com.galnerex.casino.pojo.DragonTigerTableNumber>");
                    data.append("<tableNumberSeq>").append(number.getTableNumberSeq()).append("</tableNumberSeq>");
                    data.append("<value>").append(number.getValue()).append("</value>");
                    data.append("<valueInputDate>").append(number.getInputDate()).append("</valueInputDate>");
                    data.append("<dragonTigerTableGame>");
                    data.append("<startTime>").append(number.getDragonTigerTableGame().getStartTime()).append("</startTime>");
                    data.append("<dragonTigerTable>");
                    data.append("<name>").append(TextUtils.htmlEncode(number.getDragonTigerTableGame().getDragonTigerTable().getName())).append("</name>");
                    data.append("<casino>");
                    data.append("<locationSeq>").append(number.getDragonTigerTableGame().getDragonTigerTable().getCasino().getLocationSeq()).append("</locationSeq>");
                    data.append("<name>").append(TextUtils.htmlEncode(number.getDragonTigerTableGame().getDragonTigerTable().getCasino().getName())).append("</name>");
                    data.append("</casino>");
                    data.append("</dragonTigerTable>");
                    data.append("</dragonTigerTableGame>");
                    data.append("</com.galnerex.casino.pojo.DragonTigerTableNumber>");
                }
                data.append("</dragonTigerTableNumbers>");
            }

            data.append("</com.galnerex.casino.pojo.DragonTigerDataList>");

            // Casinos, tables and games go out only alongside numbers; e.g. a new casino with no
            // unsent numbers is serialized but not posted and stays unsent until numbers exist.
            if (dragonTigerTableNumberList == null || dragonTigerTableNumberList.size() == 0) {
                // No Requiring Data Upload
                return;
            }

            // The XML is UTF-8 encoded, then Base64 with NO_WRAP so it has no line breaks, then
            // passed through compressString.
            String requestBody = "code=" + BuildConfig.VERSION_CODE + "&message=" + StringCompressUtil.compressString(Base64.encodeToString(data.toString().getBytes("UTF-8"), Base64.NO_WRAP));

            URL url = new URL(uploadURL);
            con = (HttpURLConnection) url.openConnection();
            // Enabling output makes HttpURLConnection send the request as a POST.
            con.setDoOutput(true);
            con.setRequestProperty("Accept-Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            outputStream = con.getOutputStream();
            outputStream.write(requestBody.getBytes());

            // For an HTTP error status getInputStream throws IOException, which reaches the outer
            // catch, so nothing is flagged and the rows are sent again next time.
            InputStream response = con.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(response));
            String text = "";
            String line = "";
            // readLine strips line breaks, so the response is joined into one string before JSON
            // parsing.
            while ((line = br.readLine()) != null) {
                text += line;
            }

            try {
                JSONObject jsonObject = new JSONObject(text);
                // A resultCode of zero or below marks nothing; each getJSONObject throws on a
                // missing key, so a missing "tables" object stops the later updates while casinos
                // already flagged stay flagged.
                if (jsonObject.getInt("resultCode") > 0) {
                    // JSON Parse
                    updateSendResultCasino(casinoList, jsonObject.getJSONObject("casinos"));
                    updateSendResultTable(dragonTigerTableList, jsonObject.getJSONObject("tables"));
                    updateSendResultTableGame(dragonTigerTableGameList, jsonObject.getJSONObject("tableGames"));
                    updateSendResultTableNumber(dragonTigerTableNumberList, jsonObject.getJSONObject("tableNumbers"));
                }
            } catch (Exception jsonException) {
                // Do Nothing.
            }
        } catch (Exception e) {
            // Any other failure is only logged; no row is flagged, so the next run sends the same
            // rows again.
            e.printStackTrace();
        } finally {
            // The finally block closes the output stream and disconnects whether the upload
            // succeeded or failed.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ioe) {
                    // Do Nothing.
                }
            }
            // Closes the response stream and releases the socket, on success and on failure.
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * Each casino's casinoSeq, as a string, is a key in the response object; e.g. for
     * {"12":1,"13":0} casino 12 is flagged and 13 stays unsent. A key that is missing or not a
     * number throws JSONException, caught per row so the other rows are still checked.
     */
    private void updateSendResultCasino(List<Casino> casinoList, JSONObject jsonObject) {
        // Updating
        if (casinoList != null && casinoList.size() > 0) {
            for (Casino casino : casinoList) {
                try {
                    if (jsonObject.getInt(casino.getCasinoSeq().toString()) > 0) {
                        dragonTigerDBAdapter.updateCasinoSendResult(casino);
                    }
                } catch (JSONException jsonException) {
                    // Do Nothing.
                }
            }
        }
    }

    /**
     * Same rule for tables, keyed by tableSeq: only a positive value flags the table as sent.
     */
    private void updateSendResultTable(List<DragonTigerTable> dragonTigerTableList, JSONObject jsonObject) {
        // Updating
        if (dragonTigerTableList != null && dragonTigerTableList.size() > 0) {
            for (DragonTigerTable table : dragonTigerTableList) {
                try {
                    if (jsonObject.getInt(table.getTableSeq().toString()) > 0) {
                        dragonTigerDBAdapter.updateDragonTigerSendResult(table);
                    }
                } catch (JSONException jsonException) {
                    // Do Nothing.
                }
            }
        }
    }

    /**
     * Games are keyed by tableGameSeq; a missing or non-positive entry leaves the game to be sent
     * again.
     */
    private void updateSendResultTableGame(List<DragonTigerTableGame> dragonTigerTableGameList, JSONObject jsonObject) {
        // Updating
        if (dragonTigerTableGameList != null && dragonTigerTableGameList.size() > 0) {
            for (DragonTigerTableGame game : dragonTigerTableGameList) {
                try {
                    if (jsonObject.getInt(game.getTableGameSeq().toString()) > 0) {
                        dragonTigerDBAdapter.updateTableGameSendResult(game);
                    }
                } catch (JSONException jsonException) {
                    // Do Nothing.
                }
            }
        }
    }

    /**
     * Number rows are keyed by tableNumberSeq; these are the rows whose presence decided whether
     * the upload happened at all.
     */
    private void updateSendResultTableNumber(List<DragonTigerTableNumber> dragonTigerTableNumberList, JSONObject jsonObject) {
        // Updating
        if (dragonTigerTableNumberList != null && dragonTigerTableNumberList.size() > 0) {
            for (DragonTigerTableNumber number : dragonTigerTableNumberList) {
                try {
                    if (jsonObject.getInt(number.getTableNumberSeq().toString()) > 0) {
                        dragonTigerDBAdapter.updateTableNumberSendResult(number);
                    }
                } catch (JSONException jsonException) {
                    // Do Nothing.
                }
            }
        }
    }

}
