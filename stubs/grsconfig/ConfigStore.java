// Stands in for Huawei GRS's cached route store.
package grsconfig;

public class ConfigStore {
}
