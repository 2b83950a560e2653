package app.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.y0
import androidx.fragment.app.q_2
import app.cast.load.HomeFragment
import app.ui.TitleBarHost
import com.dalmenex.virtual.R
import com.gyf.immersionbar.g_2
import com.gyf.immersionbar.m_2
import com.hjq.bar.TitleBar
import compat.ContextColors
import okio.x_2

/**
 * Fragment base with its own title bar and a per-instance immersion bar. The bar is reapplied on
 * J, on unhide and in F.
 */
abstract class BaseFragment<A : BaseActivity> : BaseFragment2<A>(),
    TitleBarHost {

    private var titleBar: TitleBar? = null
    private var immersionBar: g_2? = null

    override fun J(view: View, bundle: Bundle?) {
        // The title bar is rebuilt when none exists or the fragment is not yet initialized, so it
        // binds to the current contentView.
        if (titleBar == null || !initialized) titleBar =  createTitleBar(contentView as ViewGroup)
        titleBar?.let {
            it.n = this
            it.p.setOnClickListener(it)
            it.o.setOnClickListener(it)
            it.q.setOnClickListener(it)
        }
        getImmersionBar().d()
    }

    final override fun D(hidden: Boolean) {
        // Reapplied only when the fragment becomes visible again.
        if (hidden) return
        getImmersionBar().d()
    }

    override fun F() {
        super.F()
        getImmersionBar().d()
    }

    final override fun N(titleBar: TitleBar) {}
    final override fun Q(titleBar: TitleBar) {}
    final override fun S(titleBar: TitleBar) {}


    open val isImmersionBarEnabled: Boolean
        get() = this !is HomeFragment

    final override fun createTitleBar(parent: ViewGroup?): TitleBar? {
        return x_2.r(this, parent)
    }

    fun getImmersionBar(): g_2 {
        if (immersionBar == null) {
            val manager = m_2.a
            // Throws when g() is null or, for q_2 instances, when t0 is null.
            if (g() == null) {
                throw NullPointerException("fragment.getActivity() is null")
            }
            if ((this as Any) is q_2 && (this as Any as q_2).t0 == null) {
                throw NullPointerException("fragment.getDialog() is null")
            }
            // 每个 Fragment 实例对应一个独立的标签
            val tag = manager.m + javaClass.name + System.identityHashCode(this) + ".tag.notOnly."
            val requestFragment = manager.a(h(), tag)
            // The holder is filled only once per tag; later calls reuse its bar.
            if (requestFragment.i0 == null) {
                requestFragment.i0 = y0(this)
            }
            immersionBar = requestFragment.i0.o as g_2
            immersionBar!!.apply {
                k(true)
                t.n = ContextColors.getColor(m_3, R.color.white)
                t.t = true
                t.u = true
                t.v = 0.2f
                if(isImmersionBarEnabled){
                    t.m = ContextColors.getColor(m_3, R.color.white)
                    t.x = true
                    // Only a value of 0 is replaced, so any earlier x is kept.
                    if(x==0){
                        x = 4
                    }
                }
            }
        }
        return immersionBar!!
    }
}
