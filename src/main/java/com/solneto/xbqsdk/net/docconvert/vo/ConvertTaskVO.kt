/*
 * Gson deserialises this from getStatus; failMessage and outputFiles are nullable, so either may
 * be absent.
 */
package com.solneto.xbqsdk.net.docconvert.vo

/**
 * A conversion task's state; a finished task names its output objects, a failed one says why.
 */
class ConvertTaskVO(
    val state: ConvertStateEnum,
    val failMessage: String?,
    val outputFiles: List<OutputFile>?,
) {
    class OutputFile(val objectName: String)
}
