/*
 * Groups three mutable strings that can be reassigned after construction.
 */
package com.dalmenex.virtual.api

data class User(
    var auth_key: String,
    var username: String,
    var nickname: String
)
