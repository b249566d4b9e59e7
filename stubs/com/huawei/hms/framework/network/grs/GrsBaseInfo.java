// Stands in for Huawei GRS's base info (not served): the route parameters of a lookup.
package com.huawei.hms.framework.network.grs;

public class GrsBaseInfo {
}
