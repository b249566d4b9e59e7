package flow

import app.payment2.ServiceRequest

/** The payment in flight: the request between launching the contract and parsing its result. */
class PaymentState {
    var request: ServiceRequest? = null
}
