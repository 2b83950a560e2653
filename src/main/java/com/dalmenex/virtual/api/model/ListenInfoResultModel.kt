/*
 * Carries two voice URLs, srt and wav, and either one may be null.
 */
package com.dalmenex.virtual.api.model

data class ListenInfoResultModel(
    val voice_srt_url: String?,
    val voice_wav_url: String?,
)
