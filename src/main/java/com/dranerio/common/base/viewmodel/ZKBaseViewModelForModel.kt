/*
 * An empty open subclass of ZKBaseViewModel, so the request extension functions apply to its
 * subclasses too.
 */
package com.dranerio.common.base.viewmodel

open class ZKBaseViewModelForModel : ZKBaseViewModel()
