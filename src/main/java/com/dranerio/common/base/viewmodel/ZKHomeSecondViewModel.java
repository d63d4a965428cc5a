/*
 * Empty view model that adds nothing to what ZKBaseViewModelForModel inherits.
 */
package com.dranerio.common.base.viewmodel;

public class ZKHomeSecondViewModel extends ZKBaseViewModelForModel {
}
