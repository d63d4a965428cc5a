/*
 * Holds one game's detail data as a value type and moves it between Android components through a
 * Parcel. writeToParcel writes the fields in a fixed order and CREATOR.createFromParcel reads them
 * back in exactly that order, handing off to the nested Coupons, Notice, GiftConfig and download
 * types for their own parts, so the writer and the reader must always change together. The
 * nullable giftConfig and notice lists are written as a 0/1 presence flag, then a count, then the
 * elements. The same object also answers download and game-info queries, taking the link, package
 * name and version from its download field and turning nulls into empty strings.
 */
package com.zk.gamebox.home.bean

import android.os.Parcel
import android.os.Parcelable
import com.dranerio.common.sensors.IGameBasicParamsProvider
import com.zk.gamebox.home.impl.IGameActionEvent
import com.zk.qcloudcos.cos.download.bean.ZKDownloadParams

/**
 * download defaults to a bean built from four empty strings. gameSource is mutable and nullable
 * even though it defaults to "", so every reader below falls back to "" when it is null.
 */
data class ZKGameDetailBean(
    val cover: String,
    val score: String,
    val downloadNumber: Int,
    val gameId: Int,
    @Deprecated("接口中已没有该字段")
    val giftConfig: List<GiftConfig>?,
    val introduce: String,
    val isCollect: Int,
    @Deprecated("接口中已没有该字段")
    val isGift: Int,
    val logo: String,
    val background: String,   //游戏详情背景图地址
    @Deprecated("接口中已没有该字段")
    val maxAmount: Int,
    val name: String,
    val notice: List<Notice>?,
    val tags: List<String>?,
    val imgs: List<String>?,
    val video: String,
    val videoCover: String,
    val shareLink: String,
    val payStatus: Int,
    val coupons: Coupons,
    val download: ZKGameDownloadBean = ZKGameDownloadBean("","","","") ,
    var gameSource: String? = "" //游戏打开来源： 游戏打开的需要的参数
) : IGameActionEvent, IGameBasicParamsProvider, Parcelable {
    /**
     * Whether the game counts as unpaid is decided entirely by ZKBasicGameBean.isUnPaidGame from
     * payStatus, so this bean keeps no payment rules of its own.
     */
    override fun isUnPaid(): Boolean {
        return ZKBasicGameBean.isUnPaidGame(payStatus)
    }

    /**
     * The numeric gameId becomes its decimal string, so 1024 becomes "1024". A null download link
     * or package name is passed on as "" rather than null, and gameSource falls back the same way.
     */
    override fun getDownloadParams(): ZKDownloadParams {
        return ZKDownloadParams(
            gameId.toString(),
            download.link ?: "",
            logo,
            name,
            download.packageName ?: "",
            gameSource = gameSource ?: ""
        )
    }

    override fun gameName(): String {
        return name
    }

    override fun gameId(): String {
        return gameId.toString()
    }

    /**
     * The version comes from the download bean, not from this class, and is "" when versionName is
     * null.
     */
    override fun gameVersion(): String {
        return download.versionName ?: ""
    }

    override fun gameSource(): String {
        return gameSource ?: ""
    }

    /**
     * The write order is the whole format: the reader in CREATOR consumes values positionally, so
     * inserting, removing or reordering one write here without the matching read shifts every
     * later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cover)
        parcel.writeString(score)
        parcel.writeInt(downloadNumber)
        parcel.writeInt(gameId)
        // A null list writes only a 0. A non-null list writes 1, then its size, then each element
        // inline. An empty list therefore writes 1 and 0 and is restored as an empty list, not as
        // null.
        giftConfig.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                for (temp in it) {
                    temp.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(introduce)
        parcel.writeInt(isCollect)
        parcel.writeInt(isGift)
        parcel.writeString(logo)
        parcel.writeString(background)
        parcel.writeInt(maxAmount)
        parcel.writeString(name)
        notice.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                for (temp in it){
                    temp.writeToParcel(parcel,flags)
                }
            }
        }
        // writeStringList also encodes null, and createStringArrayList returns null for it, so
        // tags and imgs keep null apart from empty without a separate flag.
        parcel.writeStringList(tags)
        parcel.writeStringList(imgs)
        parcel.writeString(video)
        parcel.writeString(videoCover)
        parcel.writeString(shareLink)
        parcel.writeInt(payStatus)
        // coupons and download are non-null, so they are written inline with no presence flag,
        // coupons first.
        coupons.writeToParcel(parcel, flags)
        download.writeToParcel(parcel, flags)
        // gameSource is written last, and its read at the end of CREATOR may return null.
        parcel.writeString(gameSource)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Six ints are written and read in the same order: receiveNumber, status, total, value,
     * welfareId, valueTotal.
     */
    data class Coupons(
        var receiveNumber: Int,
        var status: Int,
        val total: Int,
        val value: Int,
        val welfareId: Int,
        val valueTotal: Int
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(receiveNumber)
            parcel.writeInt(status)
            parcel.writeInt(total)
            parcel.writeInt(value)
            parcel.writeInt(welfareId)
            parcel.writeInt(valueTotal)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Coupons> {
            override fun createFromParcel(parcel: Parcel): Coupons {
                return Coupons(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Coupons?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Notice(
        val id: Int,
        val title: String,
        val type: Int,
        val jumpUrl: String
    ) : Parcelable {
        /**
         * Types 0, 1 and 2 get their own title, and any other value falls back to the generic one,
         * so type 5 yields "消息详情".
         */
        fun getNoticeTitle() = when (type) {
            0 -> "公告详情"
            1 -> "版本详情"
            2 -> "活动详情"
            else -> "消息详情"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(title)
            parcel.writeInt(type)
            parcel.writeString(jumpUrl)
        }

        companion object CREATOR : Parcelable.Creator<Notice> {
            /**
             * The two !! reads line up with title and jumpUrl, which are written from non-null
             * fields.
             */
            override fun createFromParcel(parcel: Parcel): Notice {
                return Notice(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Notice?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Three ints are written and read back in the order isAndroid, isIos, isPc.
     */
    data class Icon(val isAndroid: Int, val isIos: Int, val isPc: Int) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(isAndroid)
            parcel.writeInt(isIos)
            parcel.writeInt(isPc)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Icon> {
            override fun createFromParcel(parcel: Parcel): Icon {
                return Icon(parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<Icon?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Fields go through the parcel in declaration order, with strings for content and name and
     * ints for the rest.
     */
    data class GiftConfig(
        val content: String,
        val money: Int,
        val name: String,
        val num: Int,
        val status: Int,
        val type: Int
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(content)
            parcel.writeInt(money)
            parcel.writeString(name)
            parcel.writeInt(num)
            parcel.writeInt(status)
            parcel.writeInt(type)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GiftConfig> {
            override fun createFromParcel(parcel: Parcel): GiftConfig {
                return GiftConfig(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<GiftConfig?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Each argument below consumes the next value in the order writeToParcel wrote it, so the
     * argument order must match the write sequence.
     */
    companion object CREATOR : Parcelable.Creator<ZKGameDetailBean> {
        override fun createFromParcel(parcel: Parcel): ZKGameDetailBean {
            return ZKGameDetailBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val temp = ArrayList<GiftConfig>(size)
                    for (i in 0 until size) {
                        temp.add(GiftConfig.CREATOR.createFromParcel(parcel))
                    }
                    temp
                },
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val temp = ArrayList<Notice>(size)
                    for (i in 0 until size) {
                        temp.add(Notice.CREATOR.createFromParcel(parcel))
                    }
                    temp
                },
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                Coupons.CREATOR.createFromParcel(parcel),
                ZKGameDownloadBean.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        /**
         * The returned array holds only nulls, for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<ZKGameDetailBean?> {
            return arrayOfNulls(size)
        }
    }
}
