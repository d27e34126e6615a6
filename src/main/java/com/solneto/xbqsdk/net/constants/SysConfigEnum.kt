/*
 * Each constant's name is the settings key that getConfig looks up, so renaming a constant changes
 * its key.
 */
package com.solneto.xbqsdk.net.constants

/**
 * The sys configs; SysConfigHelper reads their values from the settings under these names.
 */
enum class SysConfigEnum {
    ALIOSS_BUCKET_NAME,
    ALIOSS_ROOT_DIR,
    ALIOSS_ENDPOINT,
    ALIOSS_GET_TOKEN_URL,
    WX_APPID,
}
