package paymodels

typealias RedirectPaymentStatus = redirect.SimplifiedStatus
