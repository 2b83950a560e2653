/*
 * Extension forms that pass the receiver, and guardOK's block, straight to ApiResponseKt's static
 * methods.
 */
package com.dalmenex.virtual.net

/** ApiResponseKt's helpers as the Kotlin callers import them. */
fun <T> ApiResponse<T>.getOrNull(): T? = ApiResponseKt.getOrNull(this)

fun <T> ApiResponse<T>.getOrThrow(): T = ApiResponseKt.getOrThrow(this)

fun <T> ApiResponse<T>.guardOK(block: () -> Unit): T = ApiResponseKt.guardOK(this, block)
