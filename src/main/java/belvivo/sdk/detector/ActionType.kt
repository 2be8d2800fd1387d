/*
 * Action kinds that select a detection strategy, decoded from integer codes.
 */
package belvivo.sdk.detector

enum class ActionType {
    EVENT,
    PAGE_RENDER,
    PAGE_NAVIGATION,
    DIALOG_OPEN;

    companion object {
        /**
         * Codes follow declaration order, so 2 gives PAGE_NAVIGATION; any value outside 0..3
         * throws IllegalArgumentException.
         */
        fun fromValue(value: Int): ActionType {
            return when (value) {
                0 -> EVENT
                1 -> PAGE_RENDER
                2 -> PAGE_NAVIGATION
                3 -> DIALOG_OPEN
                else -> throw IllegalArgumentException("Invalid ActionType value: $value")
            }
        }
    }
}
