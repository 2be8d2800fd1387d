/*
 * Supplies a list of ExceptionAction configurations through one getter.
 */
package belvivo.sdk.detector

interface ExceptionConfigSource {
    fun getConfigs(): List<ExceptionAction>
}
