package com.solneto.xbqsdk.net.docconvert.dto

/**
 * One input of a conversion task: an OSS object, in the order given by index.
 */
class TaskInputFileDto(val bucketName: String, val objectName: String, val index: Int)
