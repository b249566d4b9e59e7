// Stands in for Huawei UCS's analytics report policy (not on Maven Central).
package policy

enum class ReportPolicy {
    REPORT_ALWAYS,
    REPORT_AFTER_OOBE,
}
