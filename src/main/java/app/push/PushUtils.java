/*
 * Connects push messaging to a Flutter MethodChannel. reportFailure, reportSuccess and
 * reportMissingParams each record the call's outcome on the HMSLogger for the activity's
 * application context, and only then answer the channel's Result. toMap turns an incoming
 * RemoteMessage's bundle into a HashMap of strings, numbers, lists and arrays for the channel.
 * buildRemoteMessage does the reverse: it reads arguments from an AppInfoHandler, applies defaults
 * and range checks, and packs a JSON body into a new RemoteMessage. The remaining helpers are
 * independent of one another: status-bar flags, an error triple, big-endian int packing, and
 * reduce/filter loops over a d_2 with interpreter callbacks.
 */
package app.push;

import io.flutter.plugin.common.MethodChannel;

import app.core2.ScriptInterpreter;
import app.handlers.AppInfoHandler;
import app.huawei.push.Constants;
import app.huawei.push.MessageData;
import app.misc.HMSLogger;

import compat.WindowCompat;
import time.DateParser;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.google.android.gms.internal.measurement.m_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.t_2;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.support.api.push.PushException;
import com.huawei.hms.support.log.HMSLog;

import java.security.SecureRandom;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PushUtils {

    /**
     * An ApiException records and reports its status code. Any other exception records its message
     * and reports a null code, and that message may itself be null. errorCode goes to the callback; method
     * is the key the store records under.
     */
    public static void reportFailure(final Activity activity, final String errorCode, final Exception exception, final String method, final MethodChannel.Result resultCallback) {
        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            // The status code is logged as text and also sent to the callback as an Integer
            // detail, so the caller sees the same number that was recorded.
            HMSLogger.getInstance(activity.getApplicationContext()).recordError(method, String.valueOf(apiException.getStatusCode()));
            resultCallback.error(errorCode, apiException.getMessage(), Integer.valueOf(apiException.getStatusCode()));
        } else {
            // exception must not be null: null fails the instanceof test and reaches this branch,
            // where getMessage throws NullPointerException.
            HMSLogger.getInstance(activity.getApplicationContext()).recordError(method, exception.getMessage());
            resultCallback.error(errorCode, exception.getMessage(), null);
        }
    }

    public static void reportSuccess(final Activity activity, final String method, final MethodChannel.Result resultCallback, final Object value) {
        HMSLogger logger = HMSLogger.getInstance(activity.getApplicationContext());
        // The record is made while holding the logger's monitor; success is sent only after the
        // monitor is released, so the channel reply never runs under that lock.
        synchronized (logger) {
            logger.recordResult(method, "0");
        }
        resultCallback.success(value);
    }

    public static void reportMissingParams(final Activity activity, final String errorCode, final String method, final MethodChannel.Result errorCallback) {
        // The same code "0002" is both recorded and sent as the error details; errorCode only sets
        // the callback's code.
        HMSLogger.getInstance(activity.getApplicationContext()).recordError(method, "0002");
        errorCallback.error(errorCode, "Required parameters must not be null or empty!", "0002");
    }

    /**
     * Some output keys differ from their bundle keys: msgId becomes messageId, message_type
     * becomes messageType, device_token becomes token and sendTime becomes sentTime.
     */
    public static HashMap toMap(RemoteMessage remoteMessage) {
        HashMap map = new HashMap();
        HashMap notification = new HashMap();
        map.put("collapseKey", remoteMessage.bundle.getString("collapseKey"));
        // data appears twice in the result: here as the raw string, and below as dataOfMap, the
        // JSON text of its top-level entries with every value turned into a string.
        map.put("data", remoteMessage.bundle.getString("data"));
        HashMap dataOfMap = new HashMap();
        String data = remoteMessage.bundle.getString("data");
        // Missing or blank data skips parsing, so dataOfMap becomes "{}". A string that fails to
        // parse logs a warning and also gives "{}".
        if (data != null && !data.trim().isEmpty()) {
            try {
                JSONObject dataJson = new JSONObject(data);
                Iterator<String> keys = dataJson.keys();
                String key;
                while (keys.hasNext()) {
                    key = String.valueOf(keys.next());
                    // Nested values become their JSON text. For example, {"a":1,"b":{"c":2}} maps
                    // a to "1" and b to "{"c":2}".
                    dataOfMap.put(key, String.valueOf(dataJson.get(key)));
                }
            } catch (JSONException unused) {
                HMSLog.w("RemoteMessage", "JSONException: get data from map failed");
            }
        }
        // This is stored as JSON text, whereas analyticInfoMap, built the same way below, is
        // stored as a map.
        map.put("dataOfMap", new JSONObject(dataOfMap).toString());
        map.put("messageId", remoteMessage.bundle.getString("msgId"));
        map.put("messageType", remoteMessage.bundle.getString("message_type"));
        // Bundle.getInt gives 0 for a missing key, and any other value such as 5 is also forced to
        // 0, so both urgencies are always 0, 1 or 2.
        int originalUrgency = remoteMessage.bundle.getInt("oriUrgency");
        if (originalUrgency != 1 && originalUrgency != 2) {
            originalUrgency = 0;
        }
        map.put("originalUrgency", originalUrgency);
        int urgency = remoteMessage.bundle.getInt("urgency");
        if (urgency != 1 && urgency != 2) {
            urgency = 0;
        }
        map.put("urgency", urgency);
        // ttl, receiptMode and sendMode are passed through without range checks and are 0 when
        // absent.
        map.put("ttl", remoteMessage.bundle.getInt("ttl"));
        // sentTime stays 0 when sendTime is missing, empty or not a whole number; for example,
        // "12ab" logs a warning and gives 0.
        long sentTime = 0;
        try {
            String sendTime = remoteMessage.bundle.getString("sendTime");
            if (!TextUtils.isEmpty(sendTime)) {
                sentTime = Long.parseLong(sendTime);
            }
        } catch (NumberFormatException unused2) {
            HMSLog.w("RemoteMessage", "NumberFormatException: get sendTime error.");
        }
        map.put("sentTime", sentTime);
        map.put("to", remoteMessage.bundle.getString("to"));
        map.put("from", remoteMessage.bundle.getString("from"));
        map.put("token", remoteMessage.bundle.getString("device_token"));
        map.put("receiptMode", remoteMessage.bundle.getInt("receiptMode"));
        map.put("sendMode", remoteMessage.bundle.getInt("sendMode"));
        map.put("contents", 0);
        map.put("analyticInfo", remoteMessage.bundle.getString("analyticInfo"));
        HashMap analyticInfoMap = new HashMap();
        String analyticInfo = remoteMessage.bundle.getString("analyticInfo");
        if (analyticInfo != null && !analyticInfo.trim().isEmpty()) {
            try {
                JSONObject analyticInfoJson = new JSONObject(analyticInfo);
                Iterator<String> analyticInfoKeys = analyticInfoJson.keys();
                while (analyticInfoKeys.hasNext()) {
                    String key = String.valueOf(analyticInfoKeys.next());
                    analyticInfoMap.put(key, String.valueOf(analyticInfoJson.get(key)));
                }
            } catch (JSONException unused3) {
                HMSLog.w("RemoteMessage", "JSONException: get analyticInfo from map failed.");
            }
        }
        map.put("analyticInfoMap", analyticInfoMap);
        // The "notification" key is present only when getNotification() returns non-null.
        if (remoteMessage.getNotification() != null) {
            // Key spelling and case vary between entries (title, Sound, isAutoCancel), and map
            // keys are case-sensitive, so renaming one changes what readers must look up.
            MessageData messageData = remoteMessage.getNotification();
            notification.put("title", messageData.title);
            notification.put("titleLocalizationKey", messageData.titleLocalizationKey);
            String[] titleLocalizationArgs = messageData.titleLocalizationArgs;
            // A null args array becomes an empty list, not null; a non-null array is cloned, so
            // the list does not share the message's array.
            notification.put("titleLocalizationArgs", Arrays.asList(titleLocalizationArgs == null ? new String[0] : (String[]) titleLocalizationArgs.clone()));
            notification.put("bodyLocalizationKey", messageData.bodyLocalizationKey);
            String[] bodyLocalizationArgs = messageData.bodyLocalizationArgs;
            notification.put("bodyLocalizationArgs", Arrays.asList(bodyLocalizationArgs == null ? new String[0] : (String[]) bodyLocalizationArgs.clone()));
            notification.put("body", messageData.body);
            notification.put("icon", messageData.icon);
            notification.put("Sound", messageData.sound);
            notification.put("Tag", messageData.tag);
            notification.put("Color", messageData.color);
            notification.put("ClickAction", messageData.clickAction);
            notification.put("ChannelId", messageData.channelId);
            StringBuilder imageUrlText = new StringBuilder();
            String imageUrl = messageData.imageUrl;
            // StringBuilder appends null as the text "null", so a missing imageUrl gives ImageUrl
            // "null" rather than null. Otherwise it holds the parsed Uri's string form.
            imageUrlText.append(imageUrl == null ? null : Uri.parse(imageUrl));
            imageUrlText.append("");
            notification.put("ImageUrl", imageUrlText.toString());
            // String concatenation likewise turns a null link into "null".
            notification.put("Link", "" + messageData.link);
            notification.put("NotifyId", messageData.notifyId);
            String whenText = messageData.when;
            Long when = null;
            // When stays null if the text is empty or DateParser throws either caught exception;
            // any other exception propagates out of toMap.
            if (!TextUtils.isEmpty(whenText)) {
                try {
                    when = DateParser.parse(whenText);
                } catch (ParseException unused4) {
                    HMSLog.w("RemoteMessage", "ParseException: parse when failed.");
                } catch (StringIndexOutOfBoundsException unused5) {
                    HMSLog.w("RemoteMessage", "StringIndexOutOfBoundsException: parse when failed.");
                }
            }
            notification.put("When", when);
            int[] lightSettings = messageData.lightSettings;
            // Null light and vibrate arrays become empty arrays, and non-null ones are cloned, so
            // the map never holds the message's own arrays.
            notification.put("LightSettings", lightSettings == null ? new int[0] : (int[]) lightSettings.clone());
            notification.put("BadgeNumber", MessageData.toInteger(messageData.badgeNumber));
            notification.put("Importance", MessageData.toInteger(messageData.importance));
            notification.put("Ticker", messageData.ticker);
            long[] vibrateConfig = messageData.vibrateConfig;
            notification.put("vibrateConfig", vibrateConfig == null ? new long[0] : (long[]) vibrateConfig.clone());
            notification.put("visibility", MessageData.toInteger(messageData.visibility));
            notification.put("intentUri", messageData.intentUri);
            // Each flag is true only when its int field equals exactly 1; 0, 2 or any other value
            // gives false.
            notification.put("isAutoCancel", Boolean.valueOf(messageData.autoCancel == 1));
            notification.put("isLocalOnly", Boolean.valueOf(messageData.localOnly == 1));
            notification.put("isDefaultLight", Boolean.valueOf(messageData.defaultLight == 1));
            notification.put("isDefaultSound", Boolean.valueOf(messageData.defaultSound == 1));
            notification.put("isDefaultVibrate", Boolean.valueOf(messageData.defaultVibrate == 1));
            map.put("notification", notification);
        }
        return map;
    }

    public static RemoteMessage buildRemoteMessage(AppInfoHandler appInfoHandler) {
        String requestedTo = (String) appInfoHandler.lookup("to");
        // A missing or empty "to" falls back to "push.hcm.upstream".
        String to = TextUtils.isEmpty(requestedTo) ? "push.hcm.upstream" : requestedTo;
        Bundle bundle = new Bundle();
        HashMap dataMap = new HashMap();
        bundle.putString("to", to);
        // Without messageId, a SecureRandom int is used as text. It may be negative, for example
        // "-1842039", and nothing prevents two messages from drawing the same id.
        String messageId = appInfoHandler.containsKey2("messageId") ? (String) appInfoHandler.lookup("messageId") : String.valueOf(new SecureRandom().nextInt());
        String messageType = appInfoHandler.containsKey2("messageType") ? (String) appInfoHandler.lookup("messageType") : "hms";
        int ttl;
        if (appInfoHandler.containsKey2("ttl")) {
            // A ttl of another boxed type, such as a Long, throws ClassCastException here, and a
            // null value throws NullPointerException on unboxing. The same holds for receiptMode
            // and sendMode.
            ttl = (Integer) appInfoHandler.lookup("ttl");
        } else {
            ttl = 120;
        }

        String collapseKey;

        if (appInfoHandler.containsKey2("collapseKey")) {
        	collapseKey = ((String) appInfoHandler.lookup("collapseKey"));
        } else {
        	collapseKey = "-1";
        }

        int receiptMode;
        if (appInfoHandler.containsKey2("receiptMode")) {
        	receiptMode = ((Integer) appInfoHandler.lookup("receiptMode")).intValue();
        } else {
        	receiptMode = 1;
        }

        int sendMode;
        if (appInfoHandler.containsKey2("sendMode")) {
        	sendMode = ((Integer) appInfoHandler.lookup("sendMode")).intValue();
        } else {
        	sendMode = 1;
        }

        Map data = null;
        // data is used only when it is a HashMap. Any other type, or a missing key, leaves dataMap
        // empty, and the body then carries no data field.
        if (appInfoHandler.containsKey2("data") && appInfoHandler.lookup("data") instanceof HashMap) {
        	data = (HashMap) appInfoHandler.lookup("data");
        }
        if (data != null) {
            dataMap.clear();
            for (Map.Entry entry : (Set<Map.Entry>) data.entrySet()) {
            	dataMap.put(entry.getKey(), entry.getValue());
            }
        }
        bundle.putString("collapseKey", collapseKey);
        bundle.putString("msgId", messageId);
        // The checks run after the bundle is partly filled, but the bundle is local, so a throw
        // leaves no message behind. For example, receiptMode 2 throws; ttl 0 or 1296001 throws,
        // while the default 120 passes.
        if (receiptMode != 1 && receiptMode != 0) {
            throw new IllegalArgumentException("receipt mode can only be 0 or 1.");
        }
        bundle.putInt("receiptMode", receiptMode);
        if (sendMode != 0 && sendMode != 1) {
            throw new IllegalArgumentException("send mode can only be 0 or 1.");
        }
        bundle.putInt("sendMode", sendMode);
        bundle.putString("message_type", messageType);
        if (ttl < 1 || ttl > 1296000) {
            throw new IllegalArgumentException("ttl must be greater than or equal to 1 and less than or equal to 1296000");
        }
        bundle.putInt("ttl", ttl);
        Bundle messageBundle = new Bundle();
        JSONObject dataJson = new JSONObject();
        try {
            for (Map.Entry entry : (Set<Map.Entry>) dataMap.entrySet()) {
                // A non-String key throws ClassCastException. A JSONException from put, for
                // instance for a non-finite Double value, is turned into a PushException.
                dataJson.put((String) entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            HMSLog.w("RemoteMessage", "JSONException: parse data to json failed.");
            throw new PushException("send message failed");
        }
        try {
            String dataString = dataJson.toString();
            // The resulting body looks like
            // {"collapseKey":..,"ttl":..,"sendMode":..,"receiptMode":..,"msgContent":{"data":"{...}","msgId":..}}.
            // data is nested as a JSON string, not as an object, and is left out when dataJson is
            // empty.
            JSONObject body = new JSONObject();
            body.put("collapseKey", bundle.getString("collapseKey"));
            body.put("ttl", bundle.getInt("ttl"));
            body.put("sendMode", bundle.getInt("sendMode"));
            body.put("receiptMode", bundle.getInt("receiptMode"));
            JSONObject content = new JSONObject();
            if (dataJson.length() != 0) {
                content.put("data", dataString);
            }
            content.put("msgId", bundle.getString("msgId"));
            body.put("msgContent", content);
            messageBundle.putByteArray("message_body", body.toString().getBytes(Constants.CHARSET));
        } catch (JSONException e) {
            HMSLog.w("RemoteMessage", "JSONException: parse message body failed.");
            throw new PushException("send message failed");
        }
        // Only to, message_type and the encoded body reach the RemoteMessage; collapseKey, ttl,
        // both modes and msgId travel only inside message_body.
        messageBundle.putString("to", bundle.getString("to"));
        messageBundle.putString("message_type", bundle.getString("message_type"));
        return new RemoteMessage(messageBundle);
    }

    // true clears the layout flags so the content stays inside the system bars
    public static void setLightStatusBar(Window window, boolean isLight) {
        // Despite its name, this variable holds the SDK level. From 30 upward the work goes to a
        // WindowCompat helper, and only below 30 are the decor view's visibility bits changed
        // here.
        int decorFitsSystemWindows = Build.VERSION.SDK_INT;
        if (decorFitsSystemWindows >= 35) {
            WindowCompat.applyApi35(window, isLight);
            return;
        }
        if (decorFitsSystemWindows >= 30) {
            WindowCompat.applyApi30(window, isLight);
        } else {
            View decorView = window.getDecorView();
            int decorViewVisibility = decorView.getSystemUiVisibility();
            // -1793 is the bitwise complement of 1792, so true clears exactly the bits that false
            // sets and leaves every other flag alone. For example, 0x2000 | 1792, then & -1793,
            // gives back 0x2000.
            decorView.setSystemUiVisibility(isLight ? decorViewVisibility & -1793 : decorViewVisibility | 1792);
        }
    }

    public static ArrayList toErrorList(Throwable th) {
    	ArrayList list = new ArrayList(3);
        // The result is always three strings. For an IllegalStateException with message "x" they
        // are "java.lang.IllegalStateException: x", "IllegalStateException", and "Cause: null,
        // Stacktrace: " followed by the full trace; a null cause prints as "null".
        list.add(th.toString());
        list.add(th.getClass().getSimpleName());
        list.add("Cause: " + th.getCause() + ", Stacktrace: " + Log.getStackTraceString(th));
        return list;
    }

    // Big-endian
    public static void writeInt(byte[] bytes, int offset, int value) {
        // Needs offset through offset + 3 to be in range. The byte cast keeps only the low 8 bits
        // of each shift, so 0x01020304 at offset 0 writes 01 02 03 04.
        bytes[offset] = (byte) (value >>> 24);
        bytes[offset + 1] = (byte) (value >>> 16);
        bytes[offset + 2] = (byte) (value >>> 8);
        bytes[offset + 3] = (byte) value;
    }

    // Big-endian
    public static int readInt(int offset, byte[] bytes) {
        // Only the top byte is not masked, because << 24 pushes its sign extension out of the int.
        // So readInt(0, b) returns v after writeInt(b, 0, v) for every int; FF FF FF FE reads back
        // as -2.
        return bytes[offset + 3] & 255 | (bytes[offset + 1] & 255) << 16 | (bytes[offset] << 24) | ((bytes[offset + 2] & 255) << 8);
    }

    public static n_2 reduce(com.google.android.gms.internal.measurement.d_2 array, ScriptInterpreter interpreter, ArrayList list, boolean fromStart) {
        ArgumentChecks.checkMinArgs("reduce", 1, list);
        ArgumentChecks.checkMaxArgs(2, "reduce", list);
        n_2 callback = ((t_2) interpreter.evaluator).c(interpreter, (n_2) list.get(0));
        if (!(callback instanceof com.google.android.gms.internal.measurement.h_2)) {
            throw new IllegalArgumentException("Callback should be a method");
        }
        n_2 accumulator = null;
        // A list of size 2 means the callback plus an initial value. The initial value is
        // evaluated first, and an f_2 result is rejected.
        if (list.size() == 2) {
            accumulator = ((t_2) interpreter.evaluator).c(interpreter, (n_2) list.get(1));
            if (accumulator instanceof com.google.android.gms.internal.measurement.f_2) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        } else if (array.q() == 0) {
            throw new IllegalStateException("Empty array with no initial value error");
        }
        com.google.android.gms.internal.measurement.h_2 method = (com.google.android.gms.internal.measurement.h_2) callback;
        int size = array.q();
        // For size 3, fromStart true gives index 0, end 2, step 1, and false gives 2, 0, -1. The
        // loop test (end - index) * step >= 0 fails once index passes end in the step's direction;
        // for example, index -1 with end 0 and step -1 gives -1.
        int index = fromStart ? 0 : size - 1;
        int end = fromStart ? size - 1 : 0;
        int step = fromStart ? 1 : -1;
        // With no initial value, the value at the start index seeds the accumulator and the loop
        // starts one step later. With size 1 the loop body never runs, and that value is returned.
        if (accumulator == null) {
            accumulator = array.r(index);
            index += step;
        }
        while ((end - index) * step >= 0) {
            // Positions where t(index) is false are skipped without a callback, while index still
            // advances. The callback gets the accumulator, the value, the index as a g_2 of a
            // Double, and the array.
            if (array.t(index)) {
                accumulator = method.b(interpreter, Arrays.asList(new n_2[]{accumulator, array.r(index),
                        new com.google.android.gms.internal.measurement.g_2(Double.valueOf(index)), array}));
                // An f_2 result at any position aborts the whole reduce.
                if (accumulator instanceof com.google.android.gms.internal.measurement.f_2) {
                    throw new IllegalStateException("Reduce operation failed");
                }
            }
            index += step;
        }
        return accumulator;
    }

    // Stops at the first result equal to bl; keeps results equal to bl2, or all of them when bl2 is null
    public static com.google.android.gms.internal.measurement.d_2 filter(com.google.android.gms.internal.measurement.d_2 array, ScriptInterpreter interpreter, m_2 callback, Boolean bl, Boolean bl2) {
        com.google.android.gms.internal.measurement.d_2 result = new com.google.android.gms.internal.measurement.d_2();
        // Positions are visited in the order p() yields them, and positions where t(index) is
        // false are skipped.
        Iterator it = array.p();
        while (it.hasNext()) {
            int index = ((Integer) it.next()).intValue();
            if (array.t(index)) {
                n_2 value = callback.b(interpreter, Arrays.asList(new n_2[]{array.r(index),
                        new com.google.android.gms.internal.measurement.g_2(Double.valueOf(index)), array}));
                // c() is compared through equals on its result, so a null bl never stops the loop.
                // The stop test runs before the keep test, so the position that matches bl is not
                // passed to result.s. Kept positions pass the callback's result, not the value, to
                // s under their original index.
                if (value.c().equals(bl)) {
                    break;
                }
                if (bl2 == null || value.c().equals(bl2)) {
                    result.s(index, value);
                }
            }
        }
        return result;
    }
}
