/*
 * Names the kinds of resource a Skin can map, and fromInt turns a stored number into one of them.
 */
package belvivo.sdk.skin.core.config

enum class SkinType {
    TEXT_COLOR,
    TEXT,
    DRAWABLE,
    VIDEO,
    BACKGROUND_COLOR;

    companion object {
        /**
         * The numbers are not the ordinals: fromInt(10) gives BACKGROUND_COLOR, while fromInt(4),
         * like any value outside 0–3 and 10, throws IllegalArgumentException.
         */
        fun fromInt(value: Int): SkinType {
            return when (value) {
                0 -> TEXT_COLOR
                1 -> TEXT
                2 -> DRAWABLE
                3 -> VIDEO
                10 -> BACKGROUND_COLOR
                else -> throw IllegalArgumentException("Invalid SkinType value: $value")
            }
        }
    }
}
