// Stands in for HMS push's RemoteMessage.Notification (not on Maven Central): the notification fields a message carries.
package app.huawei.push;

import java.io.Serializable;

public class MessageData implements Serializable {
    public String title;
    public String titleLocalizationKey;
    public String[] titleLocalizationArgs;
    public String bodyLocalizationKey;
    public String[] bodyLocalizationArgs;
    public String body;
    public String icon;
    public String sound;
    public String tag;
    public String color;
    public String clickAction;
    public String channelId;
    public String imageUrl;
    public String link;
    public int notifyId;
    public String when;
    public int[] lightSettings;
    public int badgeNumber;
    public int importance;
    public String ticker;
    public long[] vibrateConfig;
    public int visibility;
    public String intentUri;
    public int autoCancel;
    public int localOnly;
    public int defaultLight;
    public int defaultSound;
    public int defaultVibrate;

    public static Integer toInteger(int value) {
        return Integer.valueOf(value);
    }
}
