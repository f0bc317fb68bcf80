/*
 * Holds a signed order string and the keyword that appears on the matching bill line, as an
 * Android Parcelable so the pair can be passed between components. writeToParcel and the private
 * Parcel constructor handle the two strings in the same order, orderStr first, because a Parcel
 * keeps values by position only.
 */
package com.valbetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AlipayOrderInfo implements Parcelable {
    private String orderStr;        //拼接好的签名订单字符串

    private String payBillKeyword; //支付宝账单上出现的订单对应的关键字

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }

    public String getPayBillKeyword() {
        return payBillKeyword;
    }

    public void setPayBillKeyword(String payBillKeyword) {
        this.payBillKeyword = payBillKeyword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.orderStr);
        parcel.writeString(this.payBillKeyword);
    }

    public static final Creator<AlipayOrderInfo> CREATOR = new Creator<AlipayOrderInfo>() {
        @Override
        public AlipayOrderInfo createFromParcel(Parcel parcel) {
            return new AlipayOrderInfo(parcel);
        }

        @Override
        public AlipayOrderInfo[] newArray(int size) {
            return new AlipayOrderInfo[size];
        }
    };

    /**
     * Being the only declared constructor, it removes the implicit no-argument one, so other
     * classes get instances through CREATOR rather than new.
     */
    private AlipayOrderInfo(Parcel in) {
        this.orderStr = in.readString();
        this.payBillKeyword = in.readString();
    }
}
