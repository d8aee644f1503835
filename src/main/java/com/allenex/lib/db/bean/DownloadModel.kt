/*
 * Extends the FileDownloader library's download model with a user id and a group, and keeps its
 * own copies of path, total and the path-as-directory flag. Setters write each copy and also pass
 * the value to the parent, while getPath and getTotal read only the copy. The same state leaves
 * through a ContentValues row, a Parcel or toString. writeToParcel and the Parcel constructor must
 * stay in the same field order.
 */
package com.allenex.lib.db.bean

import android.content.ContentValues
import android.os.Parcel
import android.os.Parcelable

import com.liulishuo.filedownloader.model.FileDownloadModel
import com.liulishuo.filedownloader.util.FileDownloadUtils

class DownloadModel : FileDownloadModel {

    var _userId = ""

    /**
     * Nullable here, but a Parcel round trip turns null into an empty string because it is written
     * as "".
     */
    var _group: String? = null

    var _path = ""

    var _total = 0L




    var _pathAsDirectory = false
    /**
     * Derived only in setTotal, or restored from a Parcel.
     */
    var _isLargeFile: Boolean = false


    constructor() : super()


    override fun setPath(path: String, pathAsDirectory: Boolean) {
        _path = path
        _pathAsDirectory = pathAsDirectory
        super.setPath(path, pathAsDirectory)
    }

    override fun getPath(): String? {
        return _path
    }

    override fun setTotal(total: Long) {
        // A total of 3_000_000_000 bytes sets the flag to true, 2_000_000_000 leaves it false, and
        // -1 gives false.
        _isLargeFile = total > Integer.MAX_VALUE
        _total = total
        // FileDownloader reads its own total (isChunked): a total of -1 marks a download without a known length.
        super.setTotal(total)
    }

    override fun getTotal(): Long {
        return _total
    }

    override fun toString(): String {
        return FileDownloadUtils.formatString("id[%d], userId[%s], group[%s], url[%s], path[%s], status[%d], sofar[%s], total[%d], etag[%s], %s"
                , getId(), _userId, _group ?: "", getUrl(), _path, getStatus(), getSoFar(), _total, getETag(), super.toString())
    }

    /**
     * Holds neither user id nor group, so those two fields are lost from a row built here.
     */
    override fun toContentValues(): ContentValues {
        val cv = ContentValues()
        cv.put("_id", getId())
        cv.put("url", getUrl())
        cv.put("path", getPath())
        cv.put("status", getStatus())
        cv.put("soFar", getSoFar())
        cv.put("total", getTotal())
        cv.put("errMsg", getErrMsg())
        cv.put("eTag", getETag())
        cv.put("connectionCount", getConnectionCount())
        cv.put("pathAsDirectory", isPathAsDirectory())

        // A filename is stored only when the path names a directory; otherwise the file name is
        // already part of the path.
        if (isPathAsDirectory() && getFilename() != null) cv.put("filename", getFilename())

        return cv
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fourteen values whose order and types the Parcel constructor reads back one for one;
     * adding a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.getId())
        dest.writeString(this._userId)
        dest.writeString(this._group?: "")
        dest.writeString(this.getUrl())
        dest.writeString(this._path)
        dest.writeByte(if (this._pathAsDirectory) 1.toByte() else 0.toByte())
        dest.writeString(this.getFilename())
        dest.writeByte(this.getStatus())
        dest.writeLong(this.getSoFar())
        dest.writeLong(this._total)
        dest.writeString(this.getErrMsg())
        dest.writeString(this.getETag())
        dest.writeInt(this.getConnectionCount())
        dest.writeByte(if (this._isLargeFile) 1.toByte() else 0.toByte())
    }

    constructor(parcel: Parcel) : this() {
        setId(parcel.readInt())
        this._userId = parcel.readString()?:""
        this._group = parcel.readString()?:""
        setUrl(parcel.readString())
        this._path = parcel.readString()?:""
        this._pathAsDirectory = parcel.readByte() != 0.toByte()
        setFilename(parcel.readString())
        setStatus(parcel.readByte())
        setSoFar(parcel.readLong())
        // Assigns _total and the parent total without going through setTotal, so _isLargeFile is
        // not recomputed here and comes from the last byte instead.
        this._total = parcel.readLong()
        super.setTotal(this._total)
        setErrMsg(parcel.readString())
        setETag(parcel.readString())
        setConnectionCount(parcel.readInt())
        this._isLargeFile = parcel.readByte() != 0.toByte()
    }

    /**
     * Kotlin's companion object named CREATOR is exposed as the static CREATOR field that Android
     * needs to rebuild this class from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DownloadModel> {
        override fun createFromParcel(parcel: Parcel): DownloadModel {
            return DownloadModel(parcel)
        }

        override fun newArray(size: Int): Array<DownloadModel?> {
            return arrayOfNulls(size)
        }
    }
}
