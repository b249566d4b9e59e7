package location

// Position request settings from the channel arguments: accuracy index (0 lowest .. 5 best for navigation), distance filter in metres, interval in ms.
class LocationOptions(val accuracy: Int, val distanceFilter: Long, val timeInterval: Long) {
    companion object {
        fun parse(arguments: Map<*, *>?): LocationOptions = LocationOptions(
            (arguments?.get("accuracy") as Number?)?.toInt() ?: 4,
            (arguments?.get("distanceFilter") as Number?)?.toLong() ?: 0L,
            (arguments?.get("timeInterval") as Number?)?.toLong() ?: 0L,
        )
    }
}
