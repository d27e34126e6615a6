package com.solneto.xbqsdk.net.base

/**
 * A request about one thing, by its id.
 */
class DeleteDto(val id: Long) : BaseDto()
