/*
 * Data holder pairing a dag_run_id with a WAV URL; either may be null.
 */
package com.dalmenex.virtual.api.model

data class ETVoiceModel(
        var dag_run_id: String?,
        var voice_try_listening_wav_url: String?
)
