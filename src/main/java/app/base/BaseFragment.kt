/*
 * Applies the activity's title-bar and immersion-bar setup at fragment level, with all three
 * title-bar clicks ignored. Each instance builds its immersion bar once and applies it again
 * whenever the fragment's view becomes visible.
 */
package app.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.cast.load.HomeFragment
import app.ui.TitleBarHost
import com.dalmenex.virtual.R
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import app.ui.HostHelper

/**
 * Fragment base with its own title bar and a per-instance immersion bar. The bar is reapplied on
 * onViewCreated, on unhide and in onResume.
 */
abstract class BaseFragment<A : BaseActivity> : BaseHostFragment<A>(),
    TitleBarHost {

    private var titleBar: TitleBar? = null
    private var immersionBar: ImmersionBar? = null

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // The title bar is looked up again when it is absent or when the base fragment reports
        // that it is not yet initialized.
        if (titleBar == null || !initialized) titleBar =  createTitleBar(contentView as ViewGroup)
        titleBar?.let {
            it.listener = this
            it.titleView.setOnClickListener(it)
            it.leftView.setOnClickListener(it)
            it.rightView.setOnClickListener(it)
        }
        getImmersionBar().init()
    }

    final override fun onHiddenChanged(hidden: Boolean) {
        // Hiding the fragment changes nothing; only becoming visible applies the bar again.
        if (hidden) return
        getImmersionBar().init()
    }

    override fun onResume() {
        super.onResume()
        getImmersionBar().init()
    }

    final override fun onTitleClick(titleBar: TitleBar) {}
    final override fun onLeftClick(titleBar: TitleBar) {}
    final override fun onRightClick(titleBar: TitleBar) {}


    /**
     * This is false only for HomeFragment, which then gets neither the white status bar nor
     * fitsSystemWindows.
     */
    open val isImmersionBarEnabled: Boolean
        get() = this !is HomeFragment

    final override fun createTitleBar(parent: ViewGroup?): TitleBar? {
        return HostHelper.findTitleBar(this, parent)
    }

    fun getImmersionBar(): ImmersionBar {
        // All settings, including the isImmersionBarEnabled check, are fixed when the bar is first
        // created; later changes to that property do not affect this instance.
        if (immersionBar == null) {
            // 每个 Fragment 实例对应一个独立的标签
            immersionBar = ImmersionBar.with(this).apply {
                statusBarDarkFont(true)
                navigationBarColor(R.color.white)
                autoDarkModeEnable(true, 0.2f)
                if(isImmersionBarEnabled){
                    statusBarColor(R.color.white)
                    fitsSystemWindows(true)
                }
            }
        }
        return immersionBar!!
    }
}
