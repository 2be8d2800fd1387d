/*
 * Fills TranslateWebViewActivity.url from the launching intent's "url" string extra when
 * RouterLauncher.inject is called on that activity.
 */
package belvivo.sdk.popplayer.internal;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;
import belvivo.sdk.router.launcher.RouterLauncher;

public class TranslateWebViewActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService =
        RouterLauncher.getInstance().navigation(SerializationService.class);
    TranslateWebViewActivity substitute = (TranslateWebViewActivity) target;
    // A missing extra leaves url null, and onCreate then tries the "popUrl" extra.
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
