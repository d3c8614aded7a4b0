/*
 * Numbers each subscribable business feature with a boxed Integer code, running contiguously from
 * 0 for community to 19 for emergency help. Because the constants are Integer objects, compare
 * them with equals; == only matches here because Integer.valueOf caches values from -128 to 127,
 * and fails for Integers made with new.
 */
package com.melsavan.commonservice.login.bean.shop.sass;

public interface BusinessSubscribeType {
    /**
     * Codes start at 0, so 0 is a real feature code rather than an unset marker.
     */
    Integer FUNCTION_COMMUNITY = 0;// ('社区', '0')
    Integer FUNCTION_CAR_FORUM = 1;// ('车论坛', '1')
    Integer FUNCTION_TRAFFICCONTROLINFO = 2;// ('查路况', '2')
    Integer FUNCTION_QURERY_ILLEGAL = 3;// ('违章查询', '3')
    Integer FUNCTION_CAR_INSURANCE = 4;// ('车险', '4')
    Integer FUNCTION_SERVER_ONLINE = 5;// ('在线救援', '5')
    Integer FUNCTION_PRODUCT_SHOW = 6;// ('产品展示', '6')
    Integer FUNCTION_MYORDER = 7;// ('我的订单', '7')
    Integer FUNCTION_VSHOP = 8;// ('车币商城', '8')
    Integer FUNCTION_SALES_ACTIVITY = 9;// ('售活动', '9')
    Integer FUNCTION_COUPON = 10;// ('领优惠卷', '10')
    Integer FUNCTION_RECENT_ACTIVITY = 11;// ('近期活动', '11')
    Integer FUNCTION_BUYING_CALCULATION = 12;// ('购车计算', '12')
    Integer FUNCTION_MODELS_COMPARISON = 13;// ('车型对比', '13')
    Integer FUNCTION_ONEKEY_RESCUE = 14;// ('一键救援', '14')
    Integer FUNCTION_EXPERIENCE_DRIVING = 15;// ('体验试驾', '15')
    Integer FUNCTION_CAR_MAINTENANCE = 16;// ('汽车保养', '16')
    Integer FUNCTION_CAR_REPAIR = 17;// ('汽车维修', '17')
    Integer FUNCTION_USED_REPLACEMENT = 18;// ('汽车置换', '18')
    Integer FUNCTION_EMERGENCY_HELP = 19;// ('紧急求助', '19')
}
