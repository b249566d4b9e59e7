package events

/**
 * Marks the analytics events of a redirect request.
 */
interface RedirectRequest
