/*
 * Holds a game's download link, package name and version strings, and lets Android pass them
 * between components by writing them to a Parcel and rebuilding them from it, field by field.
 */
package com.zk.gamebox.home.bean

import android.os.Parcel
import android.os.Parcelable

data class ZKGameDownloadBean(
    var link: String? = "",
    var packageName: String? = "",
    var versionName: String? = "",
    var versionCode: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The four strings are written in this order, and createFromParcel reads them back in the
        // same order, so reordering either side would swap fields.
        parcel.writeString(link)
        parcel.writeString(packageName)
        parcel.writeString(versionName)
        parcel.writeString(versionCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ZKGameDownloadBean> {
        override fun createFromParcel(parcel: Parcel): ZKGameDownloadBean {
            // readString can return null, so every field is nullable despite the empty-string
            // defaults.
            return ZKGameDownloadBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ZKGameDownloadBean?> {
            return arrayOfNulls(size)
        }
    }
}
