package com.dranerio.common.bridge

/**
 * Description: what a module offers the others, kept in ZKBridgeManager under its interface's simple name.
 */
interface ZKIBridge
