/*
 * A bottom dialog with a four-column actor grid under four filter tabs. It loads once on creation
 * with the all filter, and each load replaces the grid through a coroutine in the activity's
 * scope. A tap posts the chosen ActorModel on "actorInfo" and closes the panel.
 */
package app.material

import android.view.Gravity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseDialog
import app.base.OnItemClickListener
import app.edit.dialogs.TabPageAdapter
import app.network.VideoRepository
import app.ui.callback.MultiKindListAdapter
import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.ActorModel
import com.dalmenex.virtual.ui.edit.AIEditActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.MagicIndicator
import toast.ToastUtils

/**
 * 形象面板: the editor's actor picker, a bottom sheet of actors filtered by the tab chosen (all,
 * general, VIP, custom); the actor tapped goes to the editor ("actorInfo") and the panel closes.
 */
class MaterialPanel(val activity: AIEditActivity) : BaseDialog(activity) {
    /**
     * Tab titles in the same order as the filter values in filterType's comment.
     */
    @JvmField val items: List<String> = listOf(
        activity.getString(R.string.filter_tab_all), activity.getString(R.string.filter_tab_general),
        activity.getString(R.string.filter_tab_vip), activity.getString(R.string.filter_tab_custom),
    )
    @JvmField val adapter = MultiKindListAdapter(activity, 0)
    /**
     * Passed to listActors together with filterType on each load.
     */
    @JvmField var allSelected = true
    /** The actor type to list: "" all, null general, "VIP", "custom" (the custom list). */
    @JvmField var filterType: String? = ""
    @JvmField val tabSelector: MagicIndicator
    private val repository by lazy { VideoRepository() }

    init {
        setContentView(R.layout.material_panel)
        setGravity(Gravity.BOTTOM)
        setAnimStyle(R.style.BottomAnimStyle)
        tabSelector = findViewById(R.id.magic_tab_view) as MagicIndicator
        tabSelector.setNavigator(CommonNavigator(activity).also { it.setAdapter(TabPageAdapter(2, this)) })
        (findViewById(R.id.list_view) as RecyclerView).run {
            layoutManager = GridLayoutManager(activity, 4)
            adapter = this@MaterialPanel.adapter
        }
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Items must be ActorModel for this cast. The post happens before the dismiss.
                LiveEventBus.get<Any>("actorInfo").post(adapter.getItem(position) as ActorModel)
                dismiss()
            }
        })
        load()
    }

    /** Lists the actors of the current filter into the adapter. */
    fun load() {
        // Runs in the activity's scope, so a load still in flight finishes after the panel is
        // dismissed and stops only with the activity.
        activity.lifecycleScope.launch {
            try {
                val data = repository.listActors("", filterType, 0, 0, allSelected)
                // A null actors_list shows an empty grid, and the copy keeps the adapter off the
                // response's list.
                adapter.setItems(ArrayList(data.actors_list ?: emptyList()))
            } catch (e: Exception) {
                // On failure the grid keeps whatever it showed before.
                ToastUtils.show(e.message)
            }
        }
    }
}
