/*
 * Carries the fields of one approval record as a flat Serializable holder of getters and setters.
 * WK, OF and QJ prefixed fields sit beside unprefixed ones, and many records fill only some of
 * them. Fields are reached only through the accessors, each of which stores or returns the value
 * as given. Some fields are declared among the methods rather than at the top.
 */
package com.fd.eo.entity;

import java.io.Serializable;

public class ApprovalDetailsEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after fields are added.
     * Fields missing from a stream come back as 0 or null.
     */
    private static final long serialVersionUID = -4043210785044636710L;

    /**
     * Code, ID, JieDianID and WorkFlowID are the only int fields, so they read 0 until set.
     */
    private int Code;
    private int ID;
    private String WorkName;
    private String FormName;
    /**
     * WK, OF and QJ prefixed fields are separate from unprefixed ones such as StateNow or TimeStr,
     * and no setter copies a value across.
     */
    private String WKUserName;
    private String WKTimeStr;
    /**
     * StateNow and NowState are distinct fields with their own accessors. Setting one leaves the
     * other unchanged.
     */
    private String StateNow;
    private String NowState;
    private String ChuXiRen;
    private String TimeStr;
    private String MuDiDi;
    private String TypeName;
    private String ZhuanXieRen;
    /**
     * DayCount is a String. Callers that need a number must parse it and deal with empty or
     * non-numeric text.
     */
    private String DayCount;
    private String TongXingRen;
    private String QJTypeName;
    /**
     * KaiShiTime and JieShuTime are raw strings with no check that the end follows the start. The
     * same holds for StartTime and EndTime.
     */
    private String KaiShiTime;
    private String JieShuTime;
    private String ShenQingThing;
    private int JieDianID;
    private String JieDianName;
    /**
     * ShenPiRenList and TongGuoRenList are single strings, not collections. Any splitting into
     * entries is up to the caller.
     */
    private String ShenPiRenList;
    private String TongGuoRenList;
    private String FormID;
    private String FormContent;
    private int WorkFlowID;
    private String YinZhang;
    private String OFYinZhang;
    private String QJYinZhang;
    private String LiCheng;
    private String DanweiName;
    private String BuMenName;
    private String WKStateNow;
    private String WKTypeName;
    /**
     * EstimatedSum is kept as text, so its value is neither rounded nor parsed.
     */
    private String EstimatedSum;
    private String OFUserName;
    private String OFTimeStr;
    private String PursueReason;
    private String OFTypeName;
    private String TrueName;
    private String UserName;
    /**
     * Token is an ordinary field, so it is included whenever this object is serialized.
     */
    private String Token;
    private String MeetingTitle;
    private String MeetingZhuTi;
    private String MiaoShu;
    private String WangLuoHuiYiShiIP;
    private String HuiYiZhuChi;
    private String HuiYiJiYao;
    private String CurentOnline;
    private String ShengQingNum;
    private String QJUserName;
    private String ShenQingTime;
    private String BackInfo;
    private String StartTime;
    private String EndTime;
    private String ShenPiRen;
    private String YinZhangUrl;

    /**
     * FuJianList is one string, not a collection.
     */
    private String FuJianList;
    private String ShenPiYiJian;


    /**
     * CarName is declared further down. Java fields are visible throughout the class, so the order
     * of declarations does not matter to the accessors.
     */
    public String getCarName() {
        return CarName;
    }

    public void setCarName(String carName) {
        CarName = carName;
    }

    public String getMuDiDi() {
        return MuDiDi;
    }

    public void setMuDiDi(String muDiDi) {
        MuDiDi = muDiDi;
    }

    public String getLiCheng() {
        return LiCheng;
    }

    public void setLiCheng(String liCheng) {
        LiCheng = liCheng;
    }

    public String getTongXingRen() {
        return TongXingRen;
    }

    public void setTongXingRen(String tongXingRen) {
        TongXingRen = tongXingRen;
    }

    public String getShengQingShiYou() {
        return ShengQingShiYou;
    }

    public void setShengQingShiYou(String shengQingShiYou) {
        ShengQingShiYou = shengQingShiYou;
    }

    /**
     * CarName and ShengQingShiYou are declared after their accessors but behave like the fields at
     * the top.
     */
    private String CarName;

    private String ShengQingShiYou;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getDanweiName() {
        return DanweiName;
    }

    public void setDanweiName(String danweiName) {
        DanweiName = danweiName;
    }

    public String getBuMenName() {
        return BuMenName;
    }

    public void setBuMenName(String buMenName) {
        BuMenName = buMenName;
    }

    public String getFilePathUrl() {
        return FilePathUrl;
    }

    public void setFilePathUrl(String filePathUrl) {
        FilePathUrl = filePathUrl;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getJieDianSerils() {
        return JieDianSerils;
    }

    public void setJieDianSerils(String jieDianSerils) {
        JieDianSerils = jieDianSerils;
    }

    /**
     * Like CarName, these two fields follow their accessors.
     */
    private String JieDianSerils;
    private String FilePathUrl;    //附件路径

    /**
     * Returns the stored String reference. Strings are immutable, so callers cannot change the
     * field through it.
     */
    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getMeetingTitle() {
        return MeetingTitle;
    }

    public void setMeetingTitle(String meetingTitle) {
        MeetingTitle = meetingTitle;
    }

    public String getMeetingZhuTi() {
        return MeetingZhuTi;
    }

    public void setMeetingZhuTi(String meetingZhuTi) {
        MeetingZhuTi = meetingZhuTi;
    }

    public String getMiaoShu() {
        return MiaoShu;
    }

    public void setMiaoShu(String miaoShu) {
        MiaoShu = miaoShu;
    }

    public String getChuXiRen() {
        return ChuXiRen;
    }

    public void setChuXiRen(String chuXiRen) {
        ChuXiRen = chuXiRen;
    }

    public String getWangLuoHuiYiShiIP() {
        return WangLuoHuiYiShiIP;
    }

    public void setWangLuoHuiYiShiIP(String wangLuoHuiYiShiIP) {
        WangLuoHuiYiShiIP = wangLuoHuiYiShiIP;
    }

    public String getHuiYiZhuChi() {
        return HuiYiZhuChi;
    }

    public void setHuiYiZhuChi(String huiYiZhuChi) {
        HuiYiZhuChi = huiYiZhuChi;
    }

    public String getKaiShiTime() {
        return KaiShiTime;
    }

    public void setKaiShiTime(String kaiShiTime) {
        KaiShiTime = kaiShiTime;
    }

    public String getJieShuTime() {
        return JieShuTime;
    }

    public void setJieShuTime(String jieShuTime) {
        JieShuTime = jieShuTime;
    }

    public String getHuiYiJiYao() {
        return HuiYiJiYao;
    }

    public void setHuiYiJiYao(String huiYiJiYao) {
        HuiYiJiYao = huiYiJiYao;
    }

    public String getZhuanXieRen() {
        return ZhuanXieRen;
    }

    public void setZhuanXieRen(String zhuanXieRen) {
        ZhuanXieRen = zhuanXieRen;
    }

    public String getTimeStr() {
        return TimeStr;
    }

    public void setTimeStr(String timeStr) {
        TimeStr = timeStr;
    }

    public String getCurentOnline() {
        return CurentOnline;
    }

    public void setCurentOnline(String curentOnline) {
        CurentOnline = curentOnline;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getYinZhang() {
        return YinZhang;
    }

    public void setYinZhang(String yinZhang) {
        YinZhang = yinZhang;
    }

    public String getQJUserName() {
        return QJUserName;
    }

    /**
     * This is required here because the parameter shadows the field. Without it, the assignment
     * would only set the parameter to itself.
     */
    public void setQJUserName(String QJUserName) {
        this.QJUserName = QJUserName;
    }

    public String getShenPiRen() {
        return ShenPiRen;
    }

    public void setShenPiRen(String shenPiRen) {
        ShenPiRen = shenPiRen;
    }

    public String getShenQingTime() {
        return ShenQingTime;
    }

    public void setShenQingTime(String shenQingTime) {
        ShenQingTime = shenQingTime;
    }

    public String getBackInfo() {
        return BackInfo;
    }

    public void setBackInfo(String backInfo) {
        BackInfo = backInfo;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getStateNow() {
        return StateNow;
    }

    public void setStateNow(String stateNow) {
        StateNow = stateNow;
    }

    public String getQJTypeName() {
        return QJTypeName;
    }

    /**
     * Uses this for the same shadowing reason as setQJUserName.
     */
    public void setQJTypeName(String QJTypeName) {
        this.QJTypeName = QJTypeName;
    }

    public String getDayCount() {
        return DayCount;
    }

    public void setDayCount(String dayCount) {
        DayCount = dayCount;
    }

    public String getQJYinZhang() {
        return QJYinZhang;
    }

    public void setQJYinZhang(String QJYinZhang) {
        this.QJYinZhang = QJYinZhang;
    }

    public String getShenQingThing() {
        return ShenQingThing;
    }

    public void setShenQingThing(String shenQingThing) {
        ShenQingThing = shenQingThing;
    }

    public String getTypeStr() {
        return TypeStr;
    }

    public void setTypeStr(String typeStr) {
        TypeStr = typeStr;
    }

    /**
     * TypeStr is declared between its accessors and the ShengQingNum ones.
     */
    private String TypeStr;


    public String getShengQingNum() {
        return ShengQingNum;
    }

    public void setShengQingNum(String shengQingNum) {
        ShengQingNum = shengQingNum;
    }


    public String getNowState() {
        return NowState;
    }

    public void setNowState(String nowState) {
        NowState = nowState;
    }

    public String getOFUserName() {
        return OFUserName;
    }

    /**
     * The OF setters use this because their parameters share the field names.
     */
    public void setOFUserName(String OFUserName) {
        this.OFUserName = OFUserName;
    }

    public String getOFTimeStr() {
        return OFTimeStr;
    }

    public void setOFTimeStr(String OFTimeStr) {
        this.OFTimeStr = OFTimeStr;
    }

    public String getEstimatedSum() {
        return EstimatedSum;
    }

    public void setEstimatedSum(String estimatedSum) {
        EstimatedSum = estimatedSum;
    }

    public String getOFYinZhang() {
        return OFYinZhang;
    }

    public void setOFYinZhang(String OFYinZhang) {
        this.OFYinZhang = OFYinZhang;
    }

    public String getOFTypeName() {
        return OFTypeName;
    }

    public void setOFTypeName(String OFTypeName) {
        this.OFTypeName = OFTypeName;
    }

    public String getPursueReason() {
        return PursueReason;
    }

    public void setPursueReason(String pursueReason) {
        PursueReason = pursueReason;
    }

    public String getWorkName() {
        return WorkName;
    }

    public void setWorkName(String workName) {
        WorkName = workName;
    }

    public String getFormName() {
        return FormName;
    }

    public void setFormName(String formName) {
        FormName = formName;
    }

    public String getWKUserName() {
        return WKUserName;
    }

    /**
     * The WK setters use this for the same reason.
     */
    public void setWKUserName(String WKUserName) {
        this.WKUserName = WKUserName;
    }

    public String getWKTimeStr() {
        return WKTimeStr;
    }

    public void setWKTimeStr(String WKTimeStr) {
        this.WKTimeStr = WKTimeStr;
    }

    public int getWorkFlowID() {
        return WorkFlowID;
    }

    /**
     * Any int is accepted, with no range check.
     */
    public void setWorkFlowID(int workFlowID) {
        WorkFlowID = workFlowID;
    }

    public String getFormContent() {
        return FormContent;
    }

    public void setFormContent(String formContent) {
        FormContent = formContent;
    }

    public String getFuJianList() {
        return FuJianList;
    }

    public void setFuJianList(String fuJianList) {
        FuJianList = fuJianList;
    }

    public String getShenPiYiJian() {
        return ShenPiYiJian;
    }

    /**
     * The value is stored as given, with no trimming or length check.
     */
    public void setShenPiYiJian(String shenPiYiJian) {
        ShenPiYiJian = shenPiYiJian;
    }

    public int getJieDianID() {
        return JieDianID;
    }

    /**
     * No range check is made, and 0 is also the value when unset.
     */
    public void setJieDianID(int jieDianID) {
        JieDianID = jieDianID;
    }

    public String getJieDianName() {
        return JieDianName;
    }

    public void setJieDianName(String jieDianName) {
        JieDianName = jieDianName;
    }

    public String getShenPiRenList() {
        return ShenPiRenList;
    }

    public void setShenPiRenList(String shenPiRenList) {
        ShenPiRenList = shenPiRenList;
    }

    public String getTongGuoRenList() {
        return TongGuoRenList;
    }

    public void setTongGuoRenList(String tongGuoRenList) {
        TongGuoRenList = tongGuoRenList;
    }

    public String getWKStateNow() {
        return WKStateNow;
    }

    public void setWKStateNow(String WKStateNow) {
        this.WKStateNow = WKStateNow;
    }

    public String getWKTypeName() {
        return WKTypeName;
    }

    public void setWKTypeName(String WKTypeName) {
        this.WKTypeName = WKTypeName;
    }

    /**
     * FormID is a String, not an int like ID or WorkFlowID.
     */
    public String getFormID() {
        return FormID;
    }

    public void setFormID(String formID) {
        FormID = formID;
    }

    public String getYinZhangUrl() {
        return YinZhangUrl;
    }

    /**
     * The value is stored as given, with no URL check.
     */
    public void setYinZhangUrl(String yinZhangUrl) {
        YinZhangUrl = yinZhangUrl;
    }
}
