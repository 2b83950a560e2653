/*
 * Callback with a single method, handed the StatusLayout whose retry was pressed.
 */
package app.widget.tab;

import com.dalmenex.virtual.widget.StatusLayout;

/**
 * Told when the retry button of a StatusLayout is pressed.
 */
public interface RetryListener {

    void onRetry(StatusLayout layout);
}
