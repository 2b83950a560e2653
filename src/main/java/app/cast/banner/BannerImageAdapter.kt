/*
 * Supplies images to a banner carousel. onCreateHolder builds an ImageView that fills its parent
 * and is center-cropped. onBindView loads each data item as a drawable through the adapter's
 * context.
 */
package app.cast.banner

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.holder.BannerImageHolder

class BannerImageAdapter(
    private val context: Context,
    datas: List<Any>,
) : BannerAdapter<Any, BannerImageHolder>(datas) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
        val imageView = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return BannerImageHolder(imageView)
    }

    override fun onBindView(holder: BannerImageHolder, data: Any, position: Int, size: Int) {
        // Each item must be an Int drawable resource id; any other type fails this cast.
        val drawable = ContextCompat.getDrawable(context, data as Int)
        holder.imageView.setImageDrawable(drawable)
    }
}
