package com.zk.gamebox.home.bean

/**
 * Type, status and thresholdType are plain int codes; compare them against the values listed
 * beside each field.
 */
data class ZkVoucherDetailBean(
	/* 券id*/
	var welfareId: Int,
	/* 折扣*/
	var value: Int,
	/* 类型0-YOUR FIRST TOP-UP,1-BUY_AND_GET_FREE,2-BUY_AND_GET_DISCOUNT,3-TOP_UP_BY_PAY_CODES,4-SUBSCRIBED*/
	var type: Int,
	/*- 状态(0:可使用,1:已使用，2:已失效)*/
	var status: Int,
	/*- 最多兑换次数*/
	var number: Int,
	/*阈值条件的类型0-无条件,1-通过金额,2-通过用户等级*/
	var thresholdType: Int,
	/*阈值价格*/
	var thresholdPrice: Int,
	/*高价大类兑换的等级要求*/
	var memberCondition: Int,
	/*激活后多少天内有效*/
	var effectiveDay: Int,
	/*券名称*/
	var name: String,
	/* 优惠码*/
	var code: String,
	/* 过期时间*/
	var expirationTime: String
)
