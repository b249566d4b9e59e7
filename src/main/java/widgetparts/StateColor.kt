package widgetparts

/** A colour resource for the view states [stateA] and [stateB] (negative: that state absent). */
class StateColor(val colorRes: Int, val stateA: Int, val stateB: Int)
