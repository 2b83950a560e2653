/*
 * Contract for anything able to hand out an Android Context.
 */
package app.ui;

import android.content.Context;

public interface ContextProvider {

    Context getContext();
}
