/*
 * Describes one named detectable action and its failure threshold, which remote config can merge
 * into and which renders its own display text.
 */
package belvivo.sdk.detector

data class ExceptionAction @JvmOverloads constructor(
    var name: String,
    var description: String,
    var type: ActionType,
    var maxFailures: Int,
    var timeWindow: Long,
    var disabled: Int = 0,
    var targetPage: String? = null,
    var delay: Long? = null,
    var viewIds: List<Int> = emptyList(),
    var targetDialog: String? = null
) {
    /**
     * The name is kept. maxFailures, timeWindow, disabled, description, type and viewIds are
     * always overwritten, because they are non-nullable. targetPage, delay and targetDialog change
     * only when the remote value is non-null.
     */
    fun updateWith(remoteConfig: ExceptionAction) {
        remoteConfig.description?.let { this.description = it }
        remoteConfig.type?.let { this.type = it }
        this.maxFailures = remoteConfig.maxFailures
        this.timeWindow = remoteConfig.timeWindow
        remoteConfig.targetPage?.let { this.targetPage = it }
        remoteConfig.delay?.let { this.delay = it }
        remoteConfig.viewIds?.let { this.viewIds = it }
        remoteConfig.targetDialog?.let { this.targetDialog = it }
        this.disabled = remoteConfig.disabled
    }

    /**
     * For example, description "Login" with timeWindow 30000 ms and maxFailures 3 gives
     * "Login-30s尝试3次". The seconds truncate, so 1500 ms shows as 1s.
     */
    fun getPrefixedDescription(): String {
        return if (timeWindow > 0 && maxFailures > 0) {
            "$description-${timeWindow / 1000}s尝试${maxFailures}次"
        } else {
            description
        }
    }
}
