package webkit

/** Default WebView settings holder. */
class WebkitDefaults
