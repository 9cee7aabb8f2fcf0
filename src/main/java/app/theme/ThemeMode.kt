package app.theme

/** The app's light/dark choice, stored under the key-value key com.oblezo.theme_mode. */
enum class ThemeMode { SYSTEM, LIGHT, DARK }
