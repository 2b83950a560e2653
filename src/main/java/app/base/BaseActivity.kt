/*
 * Base activity that sets up the layout, the title bar and the immersion bar in a fixed order in
 * onCreate, then hands control to the subclass through initView and initData. The title bar and
 * the immersion bar are both created lazily and cached in fields. getImmersionBar reads the cached
 * titleBar field directly, so onCreate resolves the title bar before it. A counted wait dialog
 * lets nested loading calls share one dialog: each show raises loadingCount, and the dialog closes
 * only when dismissLoading brings the count back to zero.
 */
package app.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import app.ui.ClickHost
import app.ui.ContextProvider
import app.ui.Poster
import app.ui.TitleBarHost
import app.ui.callback.WaitDialog
import app.ui.ClickBinder
import util.AppUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.ui.splash.SplashActivity
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar
import androidx.appcompat.app.AppCompatActivity
import app.ui.HostHelper
import util.KeyboardUtils

abstract class BaseActivity : AppCompatActivity(),
    ContextProvider,
    ClickHost,
    Poster,
    TitleBarHost {

    /** 标题栏 */
    private var titleBar: TitleBar? = null

    private var immersionBar: ImmersionBar? = null

    var loadingDialog: CallbackDialog?=null

    /**
     * Number of outstanding loading requests; dismissLoading never takes it below zero.
     */
    var loadingCount = 0

    companion object {
        const val DEFAULT_FLAG = 0

        fun BaseActivity.showDefaultLoading() = showLoading("")
        fun BaseActivity.showDefaultDelayedLoading() = showDelayedLoading("")
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView()
    abstract fun initData()

    /**
     * Final, so subclasses hook in only through getLayoutId, initView and initData. A layout id of
     * zero or less skips both setContentView and the content click listener.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //显示布局
        if (getLayoutId() > 0) {
            this.setContentView(getLayoutId())
            //设置布局点击
            findViewById<ViewGroup?>(android.R.id.content)?.setOnClickListener(ClickHandler(DEFAULT_FLAG, this))
        }
        // 初始化标题栏
        getTitleBar()?.let {
            it.listener = this
            it.titleView.setOnClickListener(it)
            it.leftView.setOnClickListener(it)
            it.rightView.setOnClickListener(it)
        }
        // 初始化沉浸式状态
        getImmersionBar().init()
        initView()
        initData()
    }

    final override fun setTitle(resId: Int) = this.setTitle(getString(resId))

    /**
     * 设置标题文本
     */
    final override fun setTitle(text: CharSequence?) {
        getTitleBar()?.run { titleView.text = text }
    }
    /** EditText 操作相关  */
    /**
     * 隐藏键盘
     */
    open fun hideKeyboard(view: View?) {
        KeyboardUtils.hideKeyboard(view)
    }

    open fun showKeyboard(view: View?) {
        if (view == null) return
        // 拿到InputMethodManager
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        // 显示软键盘
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    open fun toggleSoftInput(view: View?) {
        // 拿到InputMethodManager
        val imm = view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager?
        // 显示或隐藏软键盘
        imm?.toggleSoftInput(0, 0)
    }

    /**
     * Builds and caches the bar on the first call, and attaches the title bar only at that moment,
     * so a title bar found later is never passed to it.
     */
    fun getImmersionBar(): ImmersionBar {
        if (immersionBar == null) {
            immersionBar = createImmersionBar()
            // SplashActivity skips the setTitleBar call with the title bar. Everything else is created
            // once per activity.
            if (this !is SplashActivity) {
                titleBar?.let { ImmersionBar.setTitleBar(this, it) }
            }
        }
        return immersionBar!!
    }

    open fun createImmersionBar(): ImmersionBar {
        return ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            navigationBarColor(R.color.white)
            autoDarkModeEnable(true, 0.2f)
        }
    }

    final override fun onTitleClick(titleBar: TitleBar) {}
    final override fun onLeftClick(titleBar: TitleBar) {
        // The left title-bar button acts as the back action.
        onBackPressed()
    }
    final override fun onRightClick(titleBar: TitleBar) {}

    /**
     * 隐藏软键盘
     */
    final override fun finish() {
        super.finish()
        // Runs after super.finish() and uses whichever view still has focus; a null focus is
        // passed straight to KeyboardUtils.
        hideKeyboard(currentFocus)
    }

    /** 参数获取   */
    fun getArgs() = intent.extras

    fun getBooleanArg(name: String?): Boolean {
        // Returns false both when the intent has no extras and when the key is absent.
        return getArgs()?.getBoolean(name, false) ?: false
    }

    fun getIntArg(name: String?): Int {
        return getArgs()?.getInt(name, 0) ?: 0
    }

    fun getStringArg(name: String?): String? {
        return getArgs()?.getString(name)
    }

    fun  getTitleBar()  : TitleBar? {
        if (titleBar === null) {
            // The lookup runs under the content view; a null result leaves the field null, so the
            // lookup is tried again on the next call.
            titleBar = createTitleBar(findViewById(android.R.id.content) as ViewGroup?)
        }
        return titleBar
    }

    fun setOnClickListeners(listener: View.OnClickListener?, vararg ids: Int) = ClickBinder.setOnClickListeners(this, listener, *ids)

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes getArgs and the get*Arg helpers read the newest extras
        // instead of the launch extras.
        this.setIntent(intent)
    }

    final override fun getContext(): Context = this
    final override fun postDelayed(action: Runnable?, delayMillis: Long) = AppUtils.postDelayed(this, delayMillis, action)
    /**
     * post goes through AppUtils.schedule with a zero delay, while postDelayed uses
     * AppUtils.postDelayed.
     */
    final override fun post(action: Runnable?) = AppUtils.schedule(this, 0L, action)

    /** ClickListener 实现方法  */
    override fun onClick(view: View) {}


    final override fun startActivity(intent: Intent) {
        super.startActivity(intent)
    }

    final override fun createTitleBar(parent: ViewGroup?): TitleBar? {
        return HostHelper.findTitleBar(this, parent)
    }

    /**
     * The message is set only when the dialog is first built; later calls reuse that dialog and
     * keep its first message. For example, calling showLoading twice raises loadingCount to 2
     * while a single dialog is shown.
     */
    fun showLoading(msg: String) {
        if(isFinishing || isDestroyed){return}
        loadingCount++
        if(loadingDialog==null){
            loadingDialog = WaitDialog(this).apply {
                setMessage(msg)
                disableCancel()
            }.create()
        }
        loadingDialog!!.takeIf { !it.isShowing }?.show()
    }

    fun showDelayedLoading(msg: String) {
        if(isFinishing || isDestroyed){return}
        // The request is counted at once, not when the dialog appears, so a dismissLoading inside
        // the 300 ms window cancels the display. For example, a show followed by a dismiss within
        // 300 ms leaves loadingCount at 0, and the runnable then returns without showing anything.
        loadingCount++
        // 延迟显示，期间若已结束加载则不再显示
        AppUtils.schedule(this, 300L, Runnable {
            if (loadingCount <= 0 || isFinishing || isDestroyed) return@Runnable
            if (loadingDialog == null) {
                loadingDialog = WaitDialog(this).apply {
                    setMessage(msg)
                    disableCancel()
                }.create()
            }
            loadingDialog!!.takeIf { !it.isShowing }?.show()
        })
    }

    fun dismissLoading() {
       // While the activity is finishing or destroyed, the count is left unchanged.
       if(isFinishing || isDestroyed){return}
        if(loadingCount>0){loadingCount--}
        // Only the last matching dismiss closes the dialog: with loadingCount at 2, the first call
        // leaves it at 1 and the dialog stays up.
        if(loadingCount==0){
            loadingDialog?.let{
                if(it.isShowing){ loadingDialog!!.dismiss()}
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The count is reset only when the dialog is showing, but the dialog reference is cleared
        // in every case.
        if(loadingDialog!=null&&loadingDialog!!.isShowing){
            loadingCount=0; loadingDialog!!.dismiss()
        }
        loadingDialog=null
    }
}
