/*
 * Carries one Intent in a public field that any holder can reassign.
 */
package cn.gartania.business.module.secondstart;

import android.content.Intent;

public class SecondStartIntentHolder {
    public Intent intent;

    public SecondStartIntentHolder(Intent intent) {
        this.intent = intent;
    }
}
