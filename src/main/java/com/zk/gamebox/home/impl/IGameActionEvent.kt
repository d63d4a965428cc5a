/*
 * Adds an unpaid-state check to ZKDownloadParamsProvider for game actions.
 */
package com.zk.gamebox.home.impl

import com.zk.qcloudcos.cos.download.impl.ZKDownloadParamsProvider

interface IGameActionEvent : ZKDownloadParamsProvider {
	/**
	 * 是否为未购买状态
	 * */
	fun isUnPaid(): Boolean
}
