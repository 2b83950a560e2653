/*
 * Click listener that also finds views by id, typed to the caller's View subtype.
 */
package app.ui;

import android.view.View;

public interface ClickHost extends View.OnClickListener {

    <V extends View> V findViewById(int id);

}
