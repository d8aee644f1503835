/*
 * Describes one button shown in a dialogue: an id, a display name, a URL, two integer kinds and an
 * operation parameter. It is Parcelable so it can travel inside an Intent or Bundle. writeToParcel
 * and the Parcel constructor must keep the same field order, and CREATOR is what the platform
 * calls to rebuild an instance from a parcel.
 */
package com.allenex.kaoqian.module.easylearn.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.allenex.lib.base.utils.ObjectUtils;

public class DialogueButtonBean  implements Parcelable {
    //按钮ID
    private String buttonId;
    //按钮名称
    private String buttonName;
    private String buttonUrl;
    /**
     * Both integer kinds start at 0 when a bean is built with the no-argument constructor and
     * never set.
     */
    private int buttonType=0;
    private int jumpType=0;
    private String operateParam;
    public DialogueButtonBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, name, url, type, jumpType, operateParam. A field
     * added to one method must go at the same position in the other, or every later value is read
     * shifted.
     */
    protected DialogueButtonBean(Parcel in) {
        buttonId = in.readString();
        buttonName = in.readString();
        buttonUrl = in.readString();
        buttonType = in.readInt();
        jumpType = in.readInt();
        operateParam = in.readString();
    }


    public String getButtonId() {
        return buttonId;
    }

    public void setButtonId(String buttonId) {
        this.buttonId = buttonId;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getOperateParam() {
        return operateParam;
    }

    public void setOperateParam(String operateParam) {
        this.operateParam = operateParam;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.buttonId);
        parcel.writeString(this.buttonName);
        parcel.writeString(this.buttonUrl);
        parcel.writeInt(this.buttonType);
        parcel.writeInt(this.jumpType);
        // Unlike the three strings above, operateParam goes through ObjectUtils.getOrDefault with
        // an empty-string default, so where that returns the default for null, a null operateParam
        // is read back as an empty string rather than null.
        parcel.writeString(ObjectUtils.getOrDefault(this.operateParam,""));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<DialogueButtonBean> CREATOR = new Creator<DialogueButtonBean>() {
        @Override
        public DialogueButtonBean createFromParcel(Parcel in) {
            return new DialogueButtonBean(in);
        }

        @Override
        public DialogueButtonBean[] newArray(int size) {
            return new DialogueButtonBean[size];
        }
    };
}
