/*
 * Holds integer codes, implicitly public static final, for individual webview screens; the values
 * are distinct but not contiguous.
 */
package com.melsavan.commonservice.h5.bean;

public interface WebviewTypeInterface {
        int HELP_ONlLINE_MAIN_ACTIVITY = 340;
        int WARING_LIGHT_ACTIVITY = 341;
        int INSURANCE_INFO_ACTIVITY = 342;

         int CAR_TROUBLE_CHECK_ACTIVITY = 347;
         int HELP_ONlLINE_WEB_ACTIVITY = 345;// 在线救援


        int CHART_ACTIVITY = 434;

}
