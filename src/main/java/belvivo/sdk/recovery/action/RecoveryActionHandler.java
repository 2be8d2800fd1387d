package belvivo.sdk.recovery.action;

/** Carries out one recovery action. */
public interface RecoveryActionHandler {
    void execute();
}
