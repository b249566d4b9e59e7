package app.core2

/** MainButton's children: brand icon, caption row, limit and title. */
class ButtonViews {
    var icon: Any? = null
    var content: Any? = null
    var limit: Any? = null
    var title: Any? = null
}
