package appearance

/** The language of the button's icon: Russian, English or the device's. */
enum class LocaleOption { RU, EN, SYSTEM }
