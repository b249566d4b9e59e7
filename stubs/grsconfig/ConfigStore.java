// Stands in for Huawei GRS's cached route store.
package grsconfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigStore {
    public final Map<String, String> values = new ConcurrentHashMap<>();
}
