/*
 * Lets script in a WebView hand string arrays to native code. Each call sends them as a Handler
 * Message, so the work runs on the handler's thread: what 0 carries only the array, and what 1
 * also carries the index in arg1.
 */
package com.galnerex.casino.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

public class DeviceJSInterface {
    private Context context;
    private Handler handler;

    public DeviceJSInterface(Context c, Handler handler) {
        context = c;
        this.handler = handler;
    }

    @JavascriptInterface
    public void getDatas(String [] arrayData) {
        Message msg = handler.obtainMessage(0);
        msg.obj = arrayData;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void getDatasIndex(String [] arrayData, int selIndex) {
        Message msg = handler.obtainMessage(1);
        msg.obj = arrayData;
        msg.arg1 = selIndex;
        handler.sendMessage(msg);
    }
}
