/*
 * Resizes the live player view inside its LinearLayout. Behavior 0 fills the content width and
 * derives the height, and any other value fills the content height and derives the width; both
 * keep the view centred. The ratio comes from the view's current size, with 16:9 used when the
 * view has not yet been measured. Run it after the content root has been laid out, because a zero
 * parent size produces a zero dimension.
 */
package app.bundle

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dalmenex.virtual.ui.user.LivePlayerActivity

class PlayerLayoutTask(
    private val activity: LivePlayerActivity,
    private val behavior: Int
) : Runnable {
    override fun run() {
        when (behavior) {
            0 -> {
                // fill the width, derive the height from the content width
                val params = activity.mPlayView.layoutParams as LinearLayout.LayoutParams
                params.width = LinearLayout.LayoutParams.MATCH_PARENT
                val layoutParent = activity.findViewById<ViewGroup>(android.R.id.content)!!
                val parentWidth = layoutParent.width.toFloat()
                // The view keeps its current aspect ratio, 16:9 before its first layout.
                val ratio = activity.mPlayView.run { if (width > 0 && height > 0) width.toFloat() / height else 16f / 9f }
                // Example: a content width of 1080 at 16:9 gives 1080 / 1.777…, truncated to 607.
                params.height = (parentWidth / ratio).toInt()
                params.gravity = Gravity.CENTER
                activity.mPlayView.layoutParams = params
            }
            else -> {
                // fill the height, derive the width from the content height
                val params = activity.mPlayView.layoutParams as LinearLayout.LayoutParams
                val layoutParent = activity.findViewById<ViewGroup>(android.R.id.content)!!
                val parentHeight = layoutParent.height.toFloat()
                val ratio = activity.mPlayView.run { if (width > 0 && height > 0) width.toFloat() / height else 16f / 9f }
                params.width = (ratio * parentHeight).toInt()
                params.height = LinearLayout.LayoutParams.MATCH_PARENT
                params.gravity = Gravity.CENTER
                activity.mPlayView.layoutParams = params
            }
        }
    }

}
