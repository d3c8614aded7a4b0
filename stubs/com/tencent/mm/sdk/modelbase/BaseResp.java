// Stand-in for the old WeChat SDK's BaseResp (not served): WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** 0 done, -2 cancelled by the user */
    public int errCode;

    public abstract int getType();
}
