package com.melsavan.commonservice.h5.bean;

/**
 * Hash-route fragments for the H5 pages. Entries ending in "/" or "=" are prefixes that callers
 * can extend with a value, e.g. "#/car-bill?carId=" plus a car id. JS_VB_POINT_RULE,
 * JS_CB_CARD_BALANCECHANGED and JS_VBEAN share one fragment, so getUrl() cannot tell them apart.
 * Compare the constants themselves.
 */
public enum JS_TYPE {
    PassOn(""),
    JS_QURERY_ILLEGAL("#/peccancy-query/"),
    JS_PRODUCT_GOOS("#/vshop"),//推荐商品
    JS_MINE_INFO("#/member-center"),//个人信息
    JS_Channel("#/icar-channel"),//频道栏目
    JS_RECENTACTIVITY("#/recent-activity"),//最新活动
    JS_VB_POINT_RULE("#/my-card/0/vip-card/"),//车币兑积分
    JS_VB_VIPRULE("#/my-grade"),//vip 产品规则
    O_TRANSPORT("#/deliveryAddress"),//车货、送货地址
    JS_ORDERDETAIL("#/orderInfo/"),//订单详情
    GET_COUPON("#/get-coupon/false"),//领券中心
    SALES_PROMOTION("#/recent-promotion"),//销售活动
    JS_RETURNDETAIL("#/refund-info/"),//退货详情
    JS_LOGISTICS("#/logistics-following/"),//货物跟踪
    JS_BILLDETAIL("#/car-bill/bill-detail/"),//车账单详情
    JS_COMMUNICATION_CARD("#/communi-card"),//通讯卡
    JS_CAR_BILL("#/car-bill?carId="),//车账单
    JS_ORDER_LIST_0("#/my-order/0"),//0.所有订单列表
    JS_ORDER_LIST_1("#/my-order/1"),//1.待支付订单
    JS_ORDER_LIST_2("#/my-order/2"),//2.待发货订单
    JS_ORDER_LIST_3("#/my-order/3"),//3.待收货列表
    JS_ORDER_LIST_4("#/my-order/4"),//4.已完成列表
    JS_SHOPPING_CART("#/cart"),//购物车
    JS_COLLECTION("#/favorites"),//收藏
    JS_CB_CARD("#/my-card/0"),//车币卡
    JS_CB_CARD_BALANCECHANGED("#/my-card/0/vip-card/"),//车币卡余额变动
    JS_CB_COUPON("#/my-card/1"),//优惠劵
    JS_PRODUCT_GOOS_V_BEAN("#/vshop?filterType=2"),//车币商城
    JS_VBEAN("#/my-card/0/vip-card/"),//车币卡
    JS_REPAIR("#/book/appoint-service"),//预约维修
    JS_PROTECT("#/book/maintenance?carId="),//预约保养
    JS_SELECT_CAR("#/car-compare"),//车型对比
    JS_CAR_FAULT("#/broken_message"),//故障消息
    CAR_MOVING_DATA("#/car_moving_data"),//车辆移动数据
    JS_SERVICE_FRAGMNET("#/home"),
    JS_PROMOTION_ACTIVE("#/recent-promotion/xx/"),//动态链接
    JS_TBOX_UPGRADE("#/car-exam/upgrade?carId="),//Tbox升级
    JS_CUSTOM_SERVICE("#/custom-service"),//在线客服
    JS_CALCULATION_BUY_CAR("#/buy-car-cal"),//购车计算
    JS_CAR_TEST_DRIVE("#/book/book-drive"),//体验试驾
    JS_CAR_REPLACEMENT("#/book/replacement"),//汽车置换
    JS_SHOP_ABOUT("#/shop-about"),//商务合作
    JS_MAINTENANCE("#/maintenance-record"),//保养记录
    JS_CAR_TEST("#/car-exam/"),//车测
    JS_DATA_FLOW("#/data-flow/"),//流量查询
    CERTIFICATION("#/query-certification"),//证书查询
    QA("#/community/qa/"),//问答
    COMMUNITY_POST("#/community/post/"),//帖子
    COMMUNITY_ACTIVITY("#/community/activity/");//活动


    /**
     * Package-private and not final, so code in this package can reassign it, and every user of
     * that constant sees the change.
     */
    String mUrl = "";
    JS_TYPE(String url){
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }


}
