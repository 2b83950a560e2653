/*
 * A single animator update listener that runs one of three per-frame effects, chosen by kind. Kind
 * 0 invalidates the parent of an AnimationHolder's container, kind 1 copies the animated alpha
 * into an activity's window attributes, and any other kind resizes a VoiceWaveView's wave
 * drawables. The target and extra values are untyped and are cast inside each branch, so passing a
 * pairing that does not match the kind throws ClassCastException on the first frame.
 */
package app.animation

import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.view.WindowManager
import app.holder.AnimationHolder
import app.holder.ViewHolder
import app.wave.WaveAnimator
import app.widget.VoiceWaveView

class AnimatorUpdateHandler(
    val target: Any?,
    val kind: Int,
    val extra: Any?
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                // Redraw the parent of the animated container
                val holder = (target as AnimationHolder).holder as ViewHolder
                val parent = holder.container.parent as View
                parent.invalidate()
            }
            1 -> {
                // Apply the animated alpha to the activity window
                val layoutParams = target as WindowManager.LayoutParams
                val activity = extra as Activity
                val nextAlpha = animation.animatedValue as Float
                // Assigning window.attributes pushes the whole parameter set to the window, so it
                // is skipped when the alpha has not changed since the last frame.
                if (nextAlpha != layoutParams.alpha) {
                    layoutParams.alpha = nextAlpha
                    activity.window.attributes = layoutParams
                }
            }
            else -> {
                // Resize the wave drawables to the animated radius
                val voiceWave = target as VoiceWaveView
                val valueAnimator = extra as WaveAnimator
                // Converting through toString lets any numeric animated value, such as a Float or
                // a Double, be read as a Float.
                val animateValue = valueAnimator.animatedValue.toString().toFloat()
                // For example, an animated value of 0.5 with a maxRadius of 100 gives a radius of
                // 50, so the circle bounds become 100 by 100.
                val waveRadius = (animateValue * voiceWave.maxRadius).toInt()
                val width = waveRadius * 2
                voiceWave.circle.setBounds(0, 0, width, width)
                val drawable = voiceWave.waveDrawable
                if (drawable != null) {
                    VoiceWaveView.setLevel(drawable, waveRadius)
                }
                voiceWave.postInvalidate()
            }
        }
    }
}
