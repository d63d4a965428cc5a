package com.dranerio.common.imageloader;

/**
 * Which corners ZKImageLoaderUtil.loadCorners rounds.
 */
public enum ZKImageCornerType {
    ALL
}
