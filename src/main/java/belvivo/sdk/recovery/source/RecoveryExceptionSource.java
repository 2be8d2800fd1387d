package belvivo.sdk.recovery.source;

import belvivo.sdk.recovery.action.RecoveryAction;

import java.util.ArrayList;

/** Something the app watches (e.g. stored crashes) that can call for recovery actions. */
public interface RecoveryExceptionSource {
    /** Whether recovery is due now. */
    boolean shouldRecover();

    ArrayList<RecoveryAction> getActions();

    String getName();

    boolean isForceRecover();

    /** Forgets what made recovery due, once it has run. */
    void clear();

    boolean isManualRecover();
}
