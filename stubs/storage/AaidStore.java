// Stands in for HMS's preference file wrapper (the "aaid" store): SharedPreferences of that name.
package storage;

import android.content.Context;
import android.content.SharedPreferences;

public class AaidStore {
    public final SharedPreferences preferences;

    public AaidStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void saveLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }

    public void clear() {
        preferences.edit().clear().commit();
    }
}
