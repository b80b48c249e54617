/*
 * A single-method callback, so a lambda can be passed as the yes action.
 */
package app.ui;

/**
 * Runs when the user answers yes in a ConfirmDialogs dialog.
 */
public interface ConfirmCallback {
    void onConfirm();
}
