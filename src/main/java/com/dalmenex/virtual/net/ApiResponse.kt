/*
 * Sealed result type with three cases. The covariant out T lets BizError and OtherError, typed on
 * Nothing, stand for an ApiResponse of any data type, so a when over the three needs no else
 * branch.
 */
package com.dalmenex.virtual.net

/**
 * What a service call answers: OK with the data of a "code": 0 reply, BizError with the server's
 * code and message, or OtherError with what went wrong on the way (HTTP status, I/O, parsing).
 * MoshiApiResponseTypeAdapterFactory reads the first two and CatchingCallAdapterFactory makes the
 * third; ApiResponseKt and its Kotlin extensions (ApiResponseExtensions.kt) unwrap them.
 */
sealed class ApiResponse<out T> {
    data class OK<T>(val code: Int, val data: T) : ApiResponse<T>()

    data class BizError(val errCode: Int, val msg: String) : ApiResponse<Nothing>()

    data class OtherError(val throwable: Throwable) : ApiResponse<Nothing>()
}
