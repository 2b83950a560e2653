/*
 * Receives a CallbackDialog show event, called in order by onShow.
 */
package app.base;

public interface ShowCallback
{
	void onShown(CallbackDialog dialog);
}
