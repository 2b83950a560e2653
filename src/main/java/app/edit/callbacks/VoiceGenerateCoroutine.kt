/*
 * Asks the repository to generate a voice for one element. When a run id comes back, it shows the
 * loading cover and schedules EditTextLaunchTask with that id. The class below adapts this to a
 * suspend function of a CoroutineScope.
 */
package app.edit.callbacks

import app.base.BaseActivity
import toast.ToastUtils
import com.dalmenex.virtual.api.model.ETVoiceModel
import com.dalmenex.virtual.ui.edit.EditTextActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal suspend fun EditTextActivity.startVoiceGeneration(
    elementId: String,
    speed: Ref.IntRef,
    voiceId: String,
    text: String,
    ssml: String
) {
    // Marks that the scheduled task took over the loading cover, so finally leaves it up.
    var scheduled = false
    try {
        // speed is read once, here, so later changes to the IntRef do not reach this request.
        val result: ETVoiceModel = repository.value.generateVoice(
            elementId,
            speed.element,
            voiceId,
            text,
            ssml
        )

        // A null dag_run_id schedules nothing. Otherwise EditTextLaunchTask is handed the id with
        // a 2000L delay argument.
        val runId = result.dag_run_id;
        if(runId != null) {
            showLoading("")
            util.AppUtils.schedule(this, 2000L, EditTextLaunchTask(this, elementId, runId, 0))
            scheduled = true
        }
    } catch (e: Exception) {
        // An exception with no message shows no toast.
        e.message?.let { ToastUtils.show(it) }
    } finally {
        // Runs after a null id and failure; a scheduled task keeps the loading up until it ends.
        if (!scheduled) dismissLoading()
    }
}

/** Starts startVoiceGeneration from Java: EditTextActivity.generateVoice. */
class VoiceGenerateCoroutine(
    val activity: EditTextActivity,
    val elementId: String,
    val speed: Ref.IntRef,
    val voiceId: String,
    val text: String,
    val ssml: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused, and the call runs in whatever coroutine invokes this.
     */
    override suspend fun invoke(p1: CoroutineScope) = activity.startVoiceGeneration(elementId, speed, voiceId, text, ssml)
}
