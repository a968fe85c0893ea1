package com.fd.eo.entity;

/**
 * 版本信息
 */
public class VersionEntity {
    private int Code;//100：成功
    private String VersionCode;//版本号
    private String VersionName;//版本名称
    private String Linking;//apk下载地址

    public int getCode() {
        return Code;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public String getLinking() {
        return Linking;
    }
}
