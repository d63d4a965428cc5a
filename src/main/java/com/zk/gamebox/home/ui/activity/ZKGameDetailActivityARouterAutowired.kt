/*
 * Copies the gameId, gameName and gameSource string extras from the activity's intent into its
 * fields through ARouter's ISyringe; a missing extra keeps the field's current value.
 */
package com.zk.gamebox.home.ui.activity

import com.alibaba.android.arouter.facade.template.ISyringe

class `ZKGameDetailActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as ZKGameDetailActivity
        substitute.gameId = substitute.intent.getStringExtra("gameId") ?: substitute.gameId
        substitute.gameName = substitute.intent.getStringExtra("gameName") ?: substitute.gameName
        substitute.gameSource = substitute.intent.getStringExtra("gameSource") ?: substitute.gameSource
    }
}
