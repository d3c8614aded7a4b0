package cn.melsavan.icfw.sharelib.bean;

/**
 * Desc   : 抽出分享中涉及的所有枚举
 */

public enum ShareType {

    /**
     * Order matters: ShareData.fromString stores ordinal(), so add new values only at the end.
     */
    emergency,// 应急-出事故了，请处理    //0
    loveCar,// 我的爱车（车况时光机）    //1
    pictureAndtext,// 我的车况         //2
    carTest,// 预约上门
    promotion,
    carPostion,// 车辆位置              //5
    carTrace,// 轨迹
    carTraceMerge,// 合并的轨迹?
    carBill,// 我的账单(我的消费)   保险理赔
    marketActivity,// 市场活动（营销活动） 新版  //9
    coupons,// 优惠券
    aboutCar,// 车况时光机关于车
    JS_BASE_ACTIVITY,
    FriendCircle    //朋友圈
}
