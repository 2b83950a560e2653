/*
 * Receives a CallbackDialog dismiss event, called in order by onDismiss.
 */
package app.base;

public interface DismissCallback
{
	void onDismissed(CallbackDialog dialog);
}
