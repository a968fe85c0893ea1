/*
 * Holds the app-wide string keys, server address, response codes, activity result codes, storage
 * paths and type identifiers used across the app.
 */
package com.fd.eo.utils;

import android.os.Environment;

public class Constants {
    /**
     * Module identifiers, kept as lowercase strings.
     */
    public static final String LOG = "log";
    public static final String EMAIL = "email";
    public static final String CONTACTS = "contacts";
    public static final String CLOUDEDISK = "cloudedisk";
    public static final String STATISTICS = "statistics";
    public static final String APPROCAL = "approval";
    public static final String ANNOUNCEMENT = "announcement";
    public static final String SCHEDULE = "schedule";

    /**
     * Identifier string for the client platform.
     */
    public static final String CLIENT = "android";
    public static final String USER_NAME = "user_name";
    public static final String USER_PWD = "user_pwd";
    public static final String TOKEN = "token";
    public static final String TRUE_NAME = "true_name";
    public static final String ROLES = "roles";
    public static final String ZHIWEI = "zhiwei";
    public static final String BUMEN = "bumen";
    public static final String DANWEI = "danwei";
    public static final String IS_LOGINED = "is_logined";

    // 服务器地址
    public static final String SERVER = System.getProperty("eo.server", "http://203.0.113.10:8095/");
    /**
     * VersionManager treats CODE_100 in a server response as the only result that allows a version
     * comparison.
     */
    public static final int CODE_100 = 100;
    public static final int CODE_200 = 200;
    public static final int CODE_300 = 300;
    public static final int CODE_400 = 400;
    public static final int CODE_500 = 500;

    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDIn6f9TU71hW6pTVQxzzFOiQgICa7o1quFe11+o+WUbBuMmHOEUS/moo79pWrL/6fPlNUMXYEpVEMe1P5MC0ID0YKFWBshhZ+iDiF3bmjjAxDbdPnmUqI/ViQrKZk2wivHB1Ap/2fXiUfbMv0AnTaZvhIXafGd/vRRTNphzp8sRQIDAQAB";

    public static final String IS_CHECK_PWD = "is_check_pwd";

    /**
     * Result codes for activity results. They are all distinct, and 0x1002 is declared further
     * down, so any new code must be checked against the whole list.
     */
    public static final int RESULT_CODE_MEMBERS_CHECK = 0x1001;
    public static final int RESULT_CODE_LOGOUT = 0x1003;
    public static final int RESULT_CODE_REPLY = 0x1004;
    public static final int RESULT_CODE_EMAIL_UPDATE = 0x1005;
    public static final int RESULT_CODE_CREATE_CALENDAR = 0x1006;
    public static final int RESULT_CODE_CREATE_FOLDER = 0x1007;
    public static final int RESULT_CODE_SELECT_DIRECT = 0x1008;
    public static final int RESULT_CODE_SELECT_DEPARTMENT = 0x1009;
    public static final int RESULT_CODE_CREATE_ANNOUNCEMENT = 0x1002;
    public static final int RESULT_CODE_CREATE_APPROVAL = 0x1010;
    public static final int RESULT_CODE_LEAVE_TYPE_SELECT = 0x1011;
    public static final int RESULT_CODE_APPROVAL_INFO = 0x1012;
    public static final String IS_SET_ALIAS = "is_set_alias";
    /**
     * Both paths are built once, when the class initialises, from the external storage root.
     * Anything that changes the storage root later is not reflected.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/eo/eo_download";
    public static final String DOCUMENT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/eo/eo_document";
    public static final String ACTION_NEW_MESSAGE = "com.fd.eo.ACTION_NEW_MESSAGE";

    /**
     * Log period values are kept as strings. Note the sequence 1, 2, 4 skips 3.
     */
    public static final String LOG_DAY = "1";
    public static final String LOG_WEEK = "2";
    public static final String LOG_YEAR = "4";

    public static final String RIZHI = "RIZHI";
    public static final String YOUJIAN = "YOUJIAN";
    public static final String GONGGAO = "GONGGAO";
    public static final String SHENPI = "SHENPI";

    // 审批类型,日常办公
    public static final String OFFICE = "Office";
    // 费用
    public static final String FEIYONG = "FeiYong";
    // 采购
    public static final String CAIGOU = "CaiGou";
    // 请假
    public static final String QINGJIA = "QingJia";
    // 会议
    public static final String MEETING = "Meeting";
    // 用车
    public static final String YONGCHE = "CarShiYong";
    // 借款
    public static final String JIEKUAN = "JieKuan";
}
