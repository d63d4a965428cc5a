/*
 * Declares an empty public class in the bean package, with no members.
 */
package com.dranerio.common.bean;

public class ZKAppTempSecret_$$ExternalSynthetic0 {
}
