/*
 * Serializable bean of three public ints, num, isRed and isShow, each with a getter and setter.
 * NumBean keeps it in its coupon field. It has the same shape as NumBillBean, and unset fields
 * read as 0.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class NumCouponBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
    public int num;
    public int isRed;
    public int getNum() {
        return num;
    }
    public void setNum(int num) {
        this.num = num;
    }
    public int getIsRed() {
        return isRed;
    }
    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }
    public int isShow;
    public int getIsShow() {
        return isShow;
    }
    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }


}
