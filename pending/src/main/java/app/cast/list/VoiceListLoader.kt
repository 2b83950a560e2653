package app.cast.list

import com.bumptech.glide.e_2
import com.dalmenex.virtual.R
import com.dalmenex.virtual.api.model.VoiceModel
import util.ToastUtils

class VoiceListLoader(private val fragment: VoiceListFragment) {
    suspend fun load() {
        // finally always clears loadingGate, even when the request fails.
        fragment.loadingGate = true
        try {
            val response = fragment.videoRepository().listVoices(fragment.voiceCatId, "", fragment.pageIndex, fragment.pageSize, fragment.searchKeyword, fragment.filterType)
            val rows = ArrayList<VoiceModel>()
            // A null list yields an empty page rather than an error.
            response.voice_list?.forEach(rows::add)
            // Hand the loaded page to the fragment after a short delay.
            e_2.z(fragment, 500L) { updateAfterLoadVoices(fragment, rows, response) }
        } catch (error: Exception) {
            ToastUtils.show(error.message)
            // Rows already shown stay visible on failure; the error appears only for an empty
            // list.
            if (fragment.voiceAdapter.size() > 0) {
                fragment.statusLayout?.hideRoot()
            } else {
                fragment.statusLayout?.show(R.string.status_layout_error_network)
            }
            fragment.refreshLayout?.q(true)
            fragment.refreshLayout?.o(true)
            // Roll back the failed page so it is retried; page 1 stays put.
            if (fragment.pageIndex > 1) fragment.pageIndex--
        } finally {
            fragment.loadingGate = false
        }
    }
}
