package com.dranerio.common.bean

/**
 * Where an upload goes: the COS path the server hands out.
 */
data class UploadPathBean(val path: String?)
