// Stand-in for getActivity's Toaster (not served here): a toast style, the view a toast shows (it
// holds a TextView with the id android.R.id.message) and where on the screen.
package style;

import android.content.Context;
import android.view.View;

public interface IToastStyle {

    View createView(Context context);

    int getGravity();

    int getXOffset();

    int getYOffset();
}
