// Stands in for Huawei UCS's HiAnalytics reporter settings (not on Maven Central).
package support

class ReporterSettings(reportType: Int)
