// Stands in for RuStore's review analytics mapper and SDK info repository (not served).
package review

class ReviewAnalyticsMapper

class SdkInfoRepository
