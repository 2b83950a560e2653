/*
 * Shows the user's video works in a two-column grid with optional status tabs, pull-to-refresh and
 * paged loading, and turns item taps into a preview, an editor launch or an action menu. Loading
 * starts in loadData, which launches loadMyVideoList on the lifecycle scope; a loaded page is
 * handed to updateDataList, which replaces or appends items depending on pageNumber. The paging
 * and filter fields are public so that helpers built with this fragment, such as WorkVideoRefresh
 * and FilterAction, can read and change them. updateDataList and the click handlers read the
 * lateinit adapter, so they rely on onViewInflated having run first. A websocket callback parses
 * generation results, reloads the list and shows a toast, and the socket is closed on network loss
 * and on teardown.
 */
package com.dalmenex.virtual.ui.works

import app.cast.list.CodecFactory
import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseHostFragment
import androidx.recyclerview.widget.DefaultItemAnimator as ItemAnimator
import app.base.OnItemClickListener
import util.AppUtils
import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.TemplateModel
import com.dalmenex.virtual.net.WebSocketHandler
import com.dalmenex.virtual.ui.edit.AIEditActivity
import com.dalmenex.virtual.ui.main.MainActivity
import com.dalmenex.virtual.ui.user.VideoPreviewActivity
import com.dalmenex.virtual.widget.StatusLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.ui.callback.ActionData
import app.ui.callback.MultiKindListAdapter
import app.ui.callback.AlertDialogBuilder
import app.ui.callback.DialogCallback
import app.ui.callback.EditDialogBuilder
import app.ui.callback.MenuDialog
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import kotlinx.coroutines.launch
import app.ui.works.WorkVideoRefresh
import com.orhanobut.logger.Logger
import net.lucode.hackware.magicindicator.MagicIndicator
import app.ui.common.AppActivityTracker
import app.edit.dialogs.TabPageAdapter
import app.net.TemplateRepository
import toast.ToastUtils
import java.util.ArrayList
import app.ui.works.DialogResultHandler
import app.ui.works.FilterAction
import app.ui.works.TemplateActionListener
import app.ui.works.loadMyVideoList
import com.dalmenex.virtual.api.model.TemplateListModel
import kotlin.jvm.internal.Ref

/**
 * When hideFilter is true, the status tabs are hidden and the search keyword comes from
 * "videoWorkQuery" bus events instead.
 */
class WorkVideoFragment(private val hideFilter: Boolean = false) : BaseHostFragment<MainActivity>(), OnItemClickListener, WebSocketHandler.WebSocketCallBack {
    /**
     * Each lookup runs once, on first access, and its result is kept for the fragment's lifetime,
     * including a null result.
     */
    val statusLayout: StatusLayout? by lazy { view?.findViewById(R.id.status_layout) }
    val magicIndicator: MagicIndicator? by lazy { view?.findViewById(R.id.magic_indicator) }
    private val recyclerView: RecyclerView? by lazy { view?.findViewById(R.id.recycler_view) }
    val refreshLayout: SmartRefreshLayout? by lazy { view?.findViewById(R.id.refresh_layout) }

    /**
     * This holds a Lazy rather than a repository, so callers read .value, which creates the
     * repository on first use.
     */
    val templateRepository = lazy { TemplateRepository() }

    // Tab标题数组
    lateinit var tabTitles: List<String>

    private lateinit var gridLayoutManager: GridLayoutManager

    lateinit var adapter : MultiKindListAdapter

    // 页码
    @JvmField
    var pageNumber = 1

    // 每页条数
    val pageSize = 20

    /**
     * Set from "videoWorkQuery" events when hideFilter is true; each new keyword reloads from page
     * one.
     */
    @JvmField
    var searchKeyword = ""

    // 状态
    @JvmField
    var filterStatus = ""
    /**
     * The reconnect paths use a safe call, so they act only while a handler is held;
     * closeWebSocket sets this back to null.
     */
    private var webSocket: WebSocketHandler? = null
    private var pendingMessage = ""
    /** Added to AppActivityTracker's network listeners on the first start, removed at destroy. */
    private var networkListener: ((Any?) -> Any?)? = null

    /**
     * KotlinJsonAdapterFactory lets Moshi fill Kotlin constructor parameters such as WSDataModel's
     * by reflection; the instance is built on the first message.
     */
    private val moshi by lazy { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_work_video
    }

    /**
     * The socket is closed here and again in onDestroyView, since closeWebSocket tolerates being called when
     * nothing is open.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The exact lambda stored in onFirstStart is removed; if onFirstStart never ran, nothing
        // is removed.
        networkListener?.let { AppActivityTracker.instance.listeners.remove(it) }
        closeWebSocket()
    }

    override fun onItemChildClick(parent: RecyclerView?, childView: View?, position: Int) {
        if (childView == null) return
        // The more button opens the menu and stops, so a status check applies only to the other
        // registered child view.
        if (childView.id == R.id.btn_more) {
            showItemMenu(position)
            return
        }

        // The cast assumes every row holds a TemplateModel; any other item kind throws
        // ClassCastException.
        val template = adapter.getItem(position) as TemplateModel
        when (template.template_status) {
            "COMPLETE" -> {
                // The full model goes out on the "videoModel" channel before the preview opens,
                // because openVideoPreview receives only the id.
                LiveEventBus.get<TemplateModel>("videoModel").post(template)
                CodecFactory.openVideoPreview(requireContext(), template.template_id)
            }
            "IN_PROGRESS" -> {
                AIEditActivity.start(requireContext(), template.template_id)
            }
            else -> {
                // Any other status, including null, only shows a tip.
                ToastUtils.show(R.string.works_item_click_tip)
            }
        }
    }

    override fun onFirstStart() {
        // The initial load passes true so the loading view is shown while the first page is
        // fetched.
        loadData(true)

        LiveEventBus.get<String>("videoDataChangeNotification")
            .observe(this, Observer { isChange ->
                FilterAction(this, 0).invoke(isChange)
            })

        // Both observers are bound to this fragment's lifecycle. On loss the socket is closed; on
        // reconnect the connect branch runs only if a handler is still held.
        LiveEventBus.get<Boolean>("Network_change")
            .observe(this, Observer { isConnect ->
                if (!isConnect) {
                    closeWebSocket()
                } else {
                    webSocket?.run { setListener(this@WorkVideoFragment); connect() }
                }
            })

        // Tracker events force a close followed by a reconnect attempt; the lambda is kept in
        // networkListener so onDestroy can remove it.
        AppActivityTracker.instance.listeners.add({ _: Any? ->
            closeWebSocket()
            webSocket?.run { setListener(this@WorkVideoFragment); connect() }
        }.also { networkListener = it })
    }

    override fun onViewInflated() {
        // Tabs appear in this order: all, draft, finished.
        tabTitles = listOf(
            getString(R.string.filter_tab_all),
            getString(R.string.filter_tab_draft),
            getString(R.string.filter_tab_finish))

        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.adapter = TabPageAdapter(12, this)

        magicIndicator?.apply {
            setNavigator(commonNavigator)
        }

        if (hideFilter) magicIndicator?.visibility = View.GONE

        adapter = MultiKindListAdapter(requireContext(), 4)

        adapter.apply {
            // Both views route to onItemChildClick, which tells them apart by view id.
            setOnItemChildClickListener(R.id.img_view, this@WorkVideoFragment)
            setOnItemChildClickListener(R.id.btn_more, this@WorkVideoFragment)
            refreshListeners()
            getChildListeners().put(R.id.img_view, this@WorkVideoFragment)
        }

        gridLayoutManager = GridLayoutManager(context, 2)

        recyclerView?.apply {
            layoutManager = gridLayoutManager
            adapter = this@WorkVideoFragment.adapter
            itemAnimator = ItemAnimator()
        }

        //刷新列表
        refreshLayout?.setOnRefreshListener(WorkVideoRefresh(this))
        // Refresh and load-more each get a WorkVideoRefresh holding this fragment, which can then
        // adjust pageNumber and call back into it.
        refreshLayout?.setOnLoadMoreListener(WorkVideoRefresh(this))

        if (hideFilter) {
            LiveEventBus.get<String>("videoWorkQuery").observe(this, Observer {
                searchKeyword = it
                refreshList()
            })
        }
    }

    // 查询前准备
    fun loadData(isInitLoading: Boolean) {
        // Refreshes pass false, so the current list stays visible instead of the loading view.
        if (isInitLoading) statusLayout?.showLoading()

        lifecycleScope.launch {
            // lifecycleScope cancels this coroutine when the fragment's lifecycle is destroyed.
            loadMyVideoList()
        }
    }

    /**
     * Shows a loaded page; the total in model tells when no page is left.
     */
    fun updateDataList(works: List<TemplateModel>, model: TemplateListModel?) {
        // With pageNumber 1 the list is replaced, so a refresh drops old rows; any other page, for
        // example 2, appends its rows.
        if (pageNumber == 1) adapter.setItems(works) else adapter.addItems(works)
        // An empty adapter shows the status view; any rows hide it.
        if (adapter.size() <= 0) {
            statusLayout?.show()
        } else {
            statusLayout?.hideRoot()
        }
        refreshLayout?.finishRefresh()
        // With count 45 and 20 per page, sizes go 20, 40 and 45, and at 45 load-more is closed. A
        // null model counts as 0, so any size, even 0, ends paging.
        if (adapter.size() >= (model?.count ?: 0)) {
            refreshLayout?.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout?.finishLoadMore()
        }
    }

    // 刷新列表数据
    fun refreshList() {
        // The no-more-data flag has to be cleared, or load-more would stay disabled after a
        // refresh from a fully loaded list.
        refreshLayout?.setNoMoreData(false)
        // 重置页码
        pageNumber = 1
        loadData(false)
    }

    // 作品菜单
    private fun showItemMenu(position: Int) {
        val template = adapter.getItem(position) as TemplateModel
        // Only this exact status string blocks the menu; other statuses fall through.
        val isInProcess = template.template_status == "IN_PROCESS"
        if (isInProcess){
            ToastUtils.show(R.string.works_item_click_tip)
            return
        }

        val menuList: MutableList<ActionData?> = ArrayList()
        val isFinish = template.template_status == "COMPLETE"
        var isDraft = false

        // isDraft is true for every status other than "COMPLETE".
        if (isFinish){

            isDraft = false
        } else {

            isDraft = true
        }

        // 添加菜单
        val names = mutableListOf<String>()
        // Finished works get five entries; any other status gets three.
        if (isFinish){
            names.add(getString(R.string.works_menu_share))
            names.add(getString(R.string.works_menu_download))
            names.add(getString(R.string.works_menu_rename))
            names.add(getString(R.string.works_menu_copy_edit))
            names.add(getString(R.string.works_menu_delete))
        }else{
            names.add(getString(R.string.works_menu_rename))
            names.add(getString(R.string.works_menu_copy))
            names.add(getString(R.string.works_menu_delete))
        }

        names.onEach { name ->
            menuList.add(ActionData(name, 0))
        }
        MenuDialog(requireContext()).apply {
            setItems(menuList)
            // Draft menus drop share and download; the listener reads the menu by isDraft.
            listener = TemplateActionListener(Ref.BooleanRef().apply { element = isDraft }, this@WorkVideoFragment, template, position)
            show()
        }
    }


    // 删除弹窗
    fun showDeleteDialog(position: Int, title: String, workName: String) {
        // The work name is inserted into the localized message through format.
        val message = getString(R.string.works_alert_delete_msg).format(workName)
        // 创建对话框构建类
        AlertDialogBuilder(requireContext()).apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(getString(R.string.common_confirm))
            setNegativeButton(getString(R.string.common_cancel))

            // The confirm or cancel result is handled by a DialogResultHandler given this
            // fragment, the row position and 0.
            callback = DialogResultHandler(this@WorkVideoFragment, position, 0)
            // 显示对话框
            show()
        }
    }


    // 重命名弹窗
    fun showRenameDialog(position: Int, title: String, workName: String) {
        // 创建对话框构建类
        EditDialogBuilder(requireContext()).apply {
            setTitle(title)

            // The current name is prefilled so the user edits it instead of retyping it.
            setText(workName)

            setHint(getString(R.string.works_alert_rename_hint))

            setPositiveButton(getString(R.string.common_confirm))

            setNegativeButton(getString(R.string.common_cancel))

            callback = DialogResultHandler(this@WorkVideoFragment, position, 0)
            // 显示对话框
            show()
        }
    }

    private fun closeWebSocket() {
        // Calling this with nothing open does nothing, and nulling the field drops the closed
        // handler.
        if (webSocket != null) {
            webSocket?.close()
            webSocket = null
        }
    }

    override fun onOpen() {
        // pendingMessage is sent once the connection opens.
        webSocket?.send(pendingMessage)
    }

    override fun onMessage(text: String) {
        Logger.i("webSocket: msg: $text")
        try {
            // Moshi throws if a non-null field is missing or mistyped; the catch below logs the
            // error and skips the message.
            val model = moshi.adapter(WSDataModel::class.java).fromJson(text)
            // Only codes 200 and 500 act: 200 reports success, 500 reports failure, and any other
            // code is ignored.
            if (model?.template_generate_code == 200 || model?.template_generate_code == 500){
                // The result is passed to AppUtils.post with this fragment instead of updating the
                // UI directly inside the socket callback.
                AppUtils.post(this) { showGenerateResult(model?.template_generate_code == 200) }
            }
        } catch (e: Exception) {
            Logger.e("webSocket: json parse error: $e")
        }
    }

    @Keep
    data class WSDataModel(val template_state: String, val template_generate_code: Int, val update_time: String)

    fun showGenerateResult(success: Boolean) {
        //刷新列表
        loadData(false)

        /**
         * Both branches reload the list first; only the toast text differs.
         */
        if (success) {
            getString(R.string.works_generate_finish_tip)?.let { ToastUtils.show(it) }
        } else {
            getString(R.string.works_generate_error_tip)?.let { ToastUtils.show(it) }
        }
    }

    /**
     * Closing needs no handling here, since teardown is done in closeWebSocket.
     */
    override fun onClose() {}

    override fun onConnectError(t: Throwable) {
        // Connection errors are only logged; nothing here retries.
        Logger.e("webSocket: onConnectError $t")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The socket is closed when the view is torn down, even if the fragment instance lives on.
        closeWebSocket()
    }

    /**
     * 分享弹窗
     */
    fun showShareDialog(
        shareUrl: String,
        workName:String
    ) {
        // Without a current user, the nickname slot is filled with an empty string.
        val userInfo = CodecFactory.getInstance().getCurrentUser()
        // The placeholders take, in order, the nickname, the work name and the share URL.
        val message = getString(R.string.works_alert_share_message).format(userInfo?.nickname ?: "", workName, shareUrl)
        // 创建对话框构建类
        AlertDialogBuilder(requireContext()).apply {
            setTitle(getString(R.string.works_alert_share_create_title))
            setMessage(message)
            setPositiveButton(getString(R.string.works_alert_share_copy_url))

            setNegativeButton(getString(R.string.common_cancel))

            callback = object : DialogCallback {
                // Confirming copies the whole formatted message, not only the URL, as plain text
                // with a null label.
                override fun onConfirm() {
                    requireContext().getSystemService(ClipboardManager::class.java)
                        ?.setPrimaryClip(ClipData.newPlainText(null, message))
                }
            }
            // 显示对话框
            show()
        }
    }


    companion object {
        const val INITIAL_STATE = 0
    }
}
