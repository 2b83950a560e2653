/*
 * Receives a CallbackDialog cancel event, called in order by onCancel.
 */
package app.base;

public interface CancelCallback
{
	void onCancelled(CallbackDialog dialog);
}
