// Stands in for RuStore's review analytics initializer (not served): it holds the dependencies it was built from.
package util.callbacks

class ReviewAnalyticsInitializer(val dependencies: Any)
