/*
 * Collects route path strings as interface constants, each built from a group prefix such as /app
 * or /car plus a screen or service name, so screens and services are addressed by path. Every
 * value is a compile-time constant, so callers get copies inlined and changing a path means
 * rebuilding each module that uses it.
 */
package com.melsavan.commonservice.login;

public interface RouterHub {
    /**
     * 公共
     */
    String SERVICE = "/service";
    String SERVICE_LOCATION = SERVICE + "/LocationResultActivity";


    String APP = "/app";
    String APP_MAINACTIVITY = APP + "/MainActivity";

    String APP_CaptureActivity = APP + "/CaptureActivity";
    /**
     * Although named with WEB_, this path sits in the /app group, resolving to
     * /app/HelpOnlineWebActivity.
     */
    String WEB_HelpOnlineWebActivity = APP + "/HelpOnlineWebActivity";
    String APP_PersonalSettingActivity = APP + "/PersonalSettingActivity";
    String APP_MoreServiceActivity = APP + "/MoreServiceActivity";
    String APP_MessageContentActivity = APP + "/MessageContentActivity";
    String APP_MyInfoActivity = APP + "/MyInfoActivity";
    String APP_SecurityActivity = APP + "/SecurityActivity";


    String APP_LocationSelectActivity = APP + "/LocationSelectActivity";

    /**
     * LOGIN MODULE
     */
    String LOGIN = "/login";
    String LOGIN_LoginActivity = LOGIN + "/LoginActivity";
    /**
     * These three are written as literals rather than built from LOGIN, so changing LOGIN leaves
     * them unchanged; note this one's last segment is AdActivity.
     */
    String LOGIN_AddActivity = "/login/AdActivity";
    String LOGIN_LogoutFrament = "/login/LogoutFragment";
    String LOGIN_SERVICE_LOGININFOSERVICE = "/login/service/LoginInfoService";


    /**
     * WEB JS
     */
    String WEB = "/web";
    /**
     * Both sit in the /web group, e.g. WEB_JSBaseActivity resolves to /web/JsBaseActivity.
     */
    String WEB_JSBaseFragment = WEB + "/JsBaseFragment";
    String WEB_JSBaseActivity = WEB + "/JsBaseActivity";


    /**
     * 功能模块
     */
    String Function_Service = "/function";
    String FunService_HelpOnline = Function_Service + "/HelpOnlineActivity";
    String FunService_NearbyService = Function_Service + "/NearbyServiceListActivity";

    /**
     * 车辆模块
     */
    String CAR = "/car";



    /**
     * Despite the APP_ prefix these resolve under /car, e.g. /car/CarManagerActivity, not under
     * /app.
     */
    String APP_CarManagerActivity = CAR + "/CarManagerActivity";
    String APP_CarAddByPlateActivity = CAR + "/CarAddByPlateActivity";
    String APP_CarInfoEditActivity = CAR + "/CarInfoEditActivity";
    String APP_CarDrivingRecordActivity = CAR + "/CarDrivingRecordActivity";
    String APP_CarRemindActivity = CAR + "/CarRemindActivity";
    String APP_FenceListActivity = CAR + "/FenceListActivity";

    String APP_ControlActivity = CAR + "/ControlActivity";
    String APP_CarMapActivity = CAR + "/CarMapActivity";
    String APP_TrackListActivity = CAR + "/TrackListActivity";
    String APP_CarParkListActivity = CAR + "/CarParkListActivity";
    String APP_DriveStatisticalAnalysisActivity = CAR + "/DriveStatisticalAnalysisActivity";






    /**
     * MAP模块
     */
    String Map = "/map";
    /**
     * A service path rather than an activity: it resolves to /map/service/MapService.
     */
    String MAP_SRVICE = Map + "/service/MapService";

    /**
     * COMMUNITY
     */
    String COMMUNITY = "/community";
    String COMMUNITY_FLEETINFO= COMMUNITY + "/fleetInfoActivity";





}
