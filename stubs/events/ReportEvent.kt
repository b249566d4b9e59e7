// Stands in for Huawei UCS's analytics event: its fields by name (not on Maven Central).
package events

class ReportEvent : LinkedHashMap<String, String>()
