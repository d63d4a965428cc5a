/*
 * Subclass that inherits every request and result wrapper unchanged, adding nothing.
 */
package com.zk.gamebox.home.ui.viewmodel

class ZKGameDetailViewModel2 : ZKGameDetailViewModel()
