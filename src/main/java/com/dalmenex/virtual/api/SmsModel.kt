/*
 * Holds one read-only string, biz_id, as immutable data.
 */
package com.dalmenex.virtual.api

/**
 * Equality, hashCode and copy depend only on biz_id.
 */
data class SmsModel(
    val biz_id: String
)
