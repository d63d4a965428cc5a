/*
 * Makes a user's id, phone and status Parcelable, and writeToParcel and createFromParcel must keep
 * the same int, string, int field order.
 */
package com.dranerio.common.bean

import android.os.Parcel
import android.os.Parcelable

data class UserInfo(var id: Int, var phone: String, var status: Int) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(parcel: Parcel): UserInfo {
                return UserInfo(parcel.readInt(), parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<UserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(phone)
        parcel.writeInt(status)
    }

}
