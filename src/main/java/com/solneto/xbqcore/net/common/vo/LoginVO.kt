package com.solneto.xbqcore.net.common.vo

/**
 * A sign-in: the user's id and the token that the server handed out.
 */
data class LoginVO(val id: Long, val token: String)
