// Stand-in for GaiaX's view release hook (com.alibaba.gaiax.render.view, not served by any registry).
package com.alibaba.gaiax.render.view

interface GXIRelease {
    fun release()
}
