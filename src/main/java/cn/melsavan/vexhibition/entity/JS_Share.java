/*
 * Holds a result code and position string, each empty until its setter is called.
 */
package cn.melsavan.vexhibition.entity;

public class JS_Share {
    String resultCode = "";
    String position = "";

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

     public void setPosition(String position) {
        this.position = position;
    }
}
