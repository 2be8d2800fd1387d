// Stand-in for GaiaX's extension registry (com.alibaba.gaiax, not served by any registry): holds the
// template sources (highest priority asked first), the font family and function expression
// extensions and the compatibility flags that the app registers.
package com.alibaba.gaiax

import android.graphics.Typeface
import com.alibaba.gaiax.template.GXTemplate

class GXRegisterCenter {

    interface GXIExtensionTemplateSource {
        fun getTemplate(gxTemplateItem: GXTemplateEngine.GXTemplateItem): GXTemplate?
    }

    interface GXIExtensionFontFamily {
        fun fontFamily(fontFamilyName: String): Typeface?
    }

    interface GXIExtensionFunctionExpression {
        /** [params] and the result are value handles of GXAnalyze. */
        fun execute(functionName: String, params: LongArray): Long?
    }

    class GXExtensionCompatibilityConfig {
        var isPreventContainerDataSourceThrowException = false
    }

    internal val templateSources = ArrayList<Pair<Int, GXIExtensionTemplateSource>>()
    var extensionFontFamily: GXIExtensionFontFamily? = null
        private set
    var extensionFunctionExpression: GXIExtensionFunctionExpression? = null
        private set
    var extensionCompatibility: GXExtensionCompatibilityConfig? = null
        private set

    fun registerExtensionTemplateSource(source: GXIExtensionTemplateSource, priority: Int): GXRegisterCenter {
        templateSources.add(priority to source)
        templateSources.sortByDescending { it.first }
        return this
    }

    fun registerExtensionFontFamily(extension: GXIExtensionFontFamily): GXRegisterCenter {
        extensionFontFamily = extension
        return this
    }

    fun registerExtensionFunctionExpression(extension: GXIExtensionFunctionExpression): GXRegisterCenter {
        extensionFunctionExpression = extension
        return this
    }

    fun registerExtensionCompatibility(config: GXExtensionCompatibilityConfig): GXRegisterCenter {
        extensionCompatibility = config
        return this
    }

    companion object {
        private val instance = GXRegisterCenter()
        fun getInstance(): GXRegisterCenter = instance
    }
}
