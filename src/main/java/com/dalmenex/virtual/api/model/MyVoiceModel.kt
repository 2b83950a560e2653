/*
 * Holds one creation record as a data class whose properties are all mutable and defaulted, so an
 * instance can be built with no arguments and filled in later.
 */
package com.dalmenex.virtual.api.model

/**
 * Unset values default to empty strings or zero, so they can't be told apart from real empty or
 * zero values. Volume, speed and time duration are kept as String. Every property is var and feeds
 * equals and hashCode, so changing one after using the instance as a map key or set member breaks
 * lookup.
 */
data class MyVoiceModel(var creation_uuid: String = "",
                        var creation_id: Int = 0,
                        var creation_name: String = "",
                        var creation_voice_name: String = "",
                        var creation_word_count: Int = 0,
                        var creation_voice_img: String = "",
                        var creation_text: String = "",
                        var creation_ssml: String = "",
                        var creation_text_h5: String = "",
                        var creation_json: String = "",
                        var creation_run_id: String = "",
                        var creation_volume: String = "",
                        var creation_speed: String = "",
                        var creation_status: Int = 0,
                        var creation_group_id: Int = 0,
                        var creation_group_name: String = "",
                        var creation_srt_url: String = "",
                        var creation_wav_url: String = "",
                        var creation_mp3_url: String = "",
                        var creation_time_duration: String = "",
                        var update_time: String = "",
                        var created_by: String = "",
                        var update_by: String = "",
                        var voices_id: Int = 0)
