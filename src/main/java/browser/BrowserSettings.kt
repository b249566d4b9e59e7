package browser

/** The browser a payment page opens in. */
class BrowserSettings(val packageName: String)
