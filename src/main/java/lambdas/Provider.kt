package lambdas

/** A lazily invoked factory. */
typealias Provider = () -> Any?
