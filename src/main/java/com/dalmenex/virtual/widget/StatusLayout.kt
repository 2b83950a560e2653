/*
 * Overlay that shows either a loading spinner or an icon with a hint and a retry button above the
 * layout's other children. The overlay views are inflated on the first call to show or
 * showLoading. Until then, setHint and setIcon do nothing because the views they target are still
 * null.
 */
package com.dalmenex.virtual.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.widget.tab.RetryListener
import com.dalmenex.virtual.R
import com.github.ybq.android.spinkit.SpinKitView
import androidx.core.content.ContextCompat

class StatusLayout: FrameLayout {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    // 重试按钮
    private lateinit var retryButton: TextView

    // 提示文本
    private var hintView: TextView? = null

    // 错误图标
    private var iconView: ImageView? = null

    // 加载动画
    private lateinit var loadingView: SpinKitView

    // 根布局
    private var rootView: ViewGroup? = null

    // 重试监听
    private var retryListener: RetryListener? = null
    /**
     * 显示空提示
     *
     * @param stringId 提示语资源Id
     * @param drawableId 图标资源Id
     */
    @JvmOverloads
    fun show(
        @StringRes stringId: Int = R.string.status_layout_no_data,
        @DrawableRes drawableId: Int = R.drawable.data_default_icon) {

        // The resources are resolved before inflation, so an invalid id fails before any view is
        // added.
        val hintStr = resources.getString(stringId)
        val drawable = ContextCompat.getDrawable(context, drawableId)
        if (rootView == null) {
            inflateView()
        }

        // 当前必须是显示状态
        retryButton.visibility = View.INVISIBLE
        // The retry button was just hidden whatever retryListener holds; only setOnRetryListener
        // makes it visible again.
        loadingView.visibility = View.GONE
        iconView!!.visibility = View.VISIBLE
        rootView!!.visibility = View.VISIBLE
        // 设置提示和图标
        setHint(hintStr)
        setIcon(drawable)
    }


    /**
     * 隐藏当前状态
     */
    fun hideRoot() {
        // INVISIBLE keeps the overlay's space in the layout; the next call to show or showLoading
        // makes it visible again.
        if (rootView != null && rootView!!.visibility == View.VISIBLE) {
            rootView!!.visibility = View.INVISIBLE
        }
    }

    /**
     * 显示加载中提示
     */
    fun showLoading() {
        if (rootView == null) {
            inflateView()
        }
        // 当前必须是显示状态
        retryButton.visibility = View.INVISIBLE
        loadingView.visibility = View.VISIBLE
        iconView!!.visibility = View.GONE
        rootView!!.visibility = View.VISIBLE
        // The loading state clears the hint text to empty.
        setHint(null)
    }


    private fun inflateView() {
        val inflater = LayoutInflater.from(context)
        // The overlay is inflated without attaching and then added as the last child, so the
        // FrameLayout draws it above earlier children.
        rootView = inflater.inflate(R.layout.status_layout, this, false) as ViewGroup
        loadingView = rootView!!.findViewById<SpinKitView>(R.id.spin_kit)!!
        iconView = rootView!!.findViewById(R.id.status_image_view)
        hintView = rootView!!.findViewById(R.id.status_text)
        retryButton = rootView!!.findViewById<TextView>(R.id.status_btn_retry)!!
        // The listener receives this StatusLayout, not the button.
        retryButton.setOnClickListener { retryListener?.onRetry(this) }
        addView(rootView)
    }

    /**
     * 设置提示语
     *
     * @param resId     提示资源 Id
     */
    fun setHint(@StringRes resId: Int) =  setHint(resources.getString(resId))

    /**
     * 设置图标
     *
     * @param resId     图标资源 Id
     */
    fun setIcon(@DrawableRes resId: Int) =  setIcon(ContextCompat.getDrawable(context, resId))

    /**
     * 当前状态显示时按有无监听显示或隐藏重试按钮
     */
    fun setOnRetryListener(retryListener: RetryListener?) {
        this.retryListener = retryListener
        // When the overlay is hidden or not yet inflated, only the listener is stored and the
        // button's visibility is left unchanged.
        if (rootView != null && rootView!!.visibility == View.VISIBLE) {
            retryButton.visibility = if (retryListener == null) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * 设置提示语
     *
     * @param message   提示语
     */
    fun setHint(message: CharSequence?) {
        // A null message is shown as an empty string.
        hintView?.text = message ?: ""
    }

    /**
     * 设置图标
     *
     * @param drawable      图标
     */
    fun setIcon(drawable: Drawable?) {
        iconView?.setImageDrawable(drawable)
    }

}
