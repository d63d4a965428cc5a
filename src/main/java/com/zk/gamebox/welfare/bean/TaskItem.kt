/*
 * Mutable data holder for one game task, with its review, reward and picture fields.
 */
package com.zk.gamebox.welfare.bean

data class TaskItem(

    var id: Int,
    var gameId: Int,
    var rId: Int = 0,
    var examineStatus: Int,
    var status: Int,
    var gameName: String,
    var gameLogo: String,
    var regionalService: String,
    var content: String,
    var explain: String,
    var endTime: String,
    var examineOpinion: String,
    var reference: String,
    var rewardType: Int,
    var explainType: Int = -1,
    var referenceType: Int,
    var rewardNum: Int,
    var pics: List<String>,
    var picPaths: List<String>

)
