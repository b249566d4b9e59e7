// Stands in for RuStore's review errors (not served): a review flow fails with a Throwable.
package errors

typealias ReviewError = Throwable
