package com.calnonex.component.base.component.res

/**
 * Where the download of one resource stands.
 */
enum class ResourceDownloadState {
    EMPTY,
    PARAMS_ERROR,
    NETWORK_ERROR,
    RESOURCE_NOT_EXIST,
    UN_ZIP,
    SAVE_ZIP_FAILED,
    ZIP_ING,
    ZIP_FAILED,
    ZIP_SUCCESS
}
