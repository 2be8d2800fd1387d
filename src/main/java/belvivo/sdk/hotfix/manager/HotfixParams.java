package belvivo.sdk.hotfix.manager;

/** The same settings as {@link HotfixConfig}, under the name its callers use. */
public class HotfixParams extends HotfixConfig {
}
