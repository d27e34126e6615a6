/*
 * Built with a type, then given its inputs through the chaining setter. inputFiles is empty until
 * set, and Gson still serialises the private field.
 */
package com.solneto.xbqsdk.net.docconvert.dto

import com.solneto.xbqsdk.net.base.BaseDto

/**
 * Starts a conversion task of the given type on its input files.
 */
class StartTaskDto(val type: ConvertTypeEnum) : BaseDto() {
    private var inputFiles: List<TaskInputFileDto> = emptyList()

    fun setInputFiles(inputFiles: List<TaskInputFileDto>): StartTaskDto {
        this.inputFiles = inputFiles
        return this
    }
}
