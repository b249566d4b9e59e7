package params

/**
 * Extra parameters of a request.
 */
class ExtraParams(val values: Map<*, *>)
