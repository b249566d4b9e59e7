// Stands in for RuStore's ReviewInfo (not served): the handle of a granted review flow.
package ru.rustore.sdk.review.model

class ReviewInfo
