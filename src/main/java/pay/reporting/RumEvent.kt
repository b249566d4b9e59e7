package pay.reporting

/**
 * Marks an analytics event that also goes to RUM.
 */
interface RumEvent
