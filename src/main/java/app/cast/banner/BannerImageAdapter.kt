package app.cast.banner

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat as ContextDrawables
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.holder.BannerImageHolder as BannerHolder

class BannerImageAdapter(
    private val context: Context,
    datas: List<Any>,
) : BannerAdapter<Any, BannerHolder>(datas) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        // Each page image fills the banner and is cropped to cover it, so no gaps show.
        val imageView = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return BannerHolder(imageView)
    }

    override fun onBindView(holder: BannerHolder, data: Any, position: Int, size: Int) {
        // Every banner item must be an Int drawable resource id; any other type throws
        // ClassCastException here.
        val drawable = ContextDrawables.getDrawable(context, data as Int)
        holder.imageView.setImageDrawable(drawable)
    }
}
