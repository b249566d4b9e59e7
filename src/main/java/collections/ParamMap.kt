package collections

typealias ParamMap = Map<String, Any?>
