/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralnonor.phonelive;

public class DataBindingTriggerClass {
}
