/*
 * The two conversion directions; Gson sends each constant by its name.
 */
package com.solneto.xbqsdk.net.docconvert.dto

enum class ConvertTypeEnum {
    html2word,
    word2html,
}
