/*
 * Describes one entry of a file store: numeric ID, name, BianHao, BackInfo, a long DaXiao, file
 * type, a long DirID, ShangChuanTime, a file path, a path URL and an int DirOrFile. Each field has
 * a plain getter and setter. Unlike most entities in this package, it does not implement
 * Serializable.
 */
package com.fd.eo.entity;

/**
 * 描述:上传文件实体类
 */

public class CloudDiskEntity {
    private int ID;
    private String FileName;
    private String BianHao;
    private String BackInfo;
    /**
     * Held as a long, so values beyond the int range fit without overflow; an unset value reads 0.
     */
    private long DaXiao;
    private String FileType;
    private long DirID;
    private String ShangChuanTime;
    private String FilePath;
    /**
     * A plain int with no constants or checks here, so any value is accepted, and an unset entity
     * reads 0.
     */
    private int DirOrFile;
    private String FilePathUrl;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getBianHao() {
        return BianHao;
    }

    public void setBianHao(String bianHao) {
        BianHao = bianHao;
    }

    public String getBackInfo() {
        return BackInfo;
    }

    public void setBackInfo(String backInfo) {
        BackInfo = backInfo;
    }

    public long getDaXiao() {
        return DaXiao;
    }

    public void setDaXiao(long daXiao) {
        DaXiao = daXiao;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public long getDirID() {
        return DirID;
    }

    public void setDirID(long dirID) {
        DirID = dirID;
    }

    public String getShangChuanTime() {
        return ShangChuanTime;
    }

    public void setShangChuanTime(String shangChuanTime) {
        ShangChuanTime = shangChuanTime;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public int getDirOrFile() {
        return DirOrFile;
    }

    public void setDirOrFile(int dirOrFile) {
        DirOrFile = dirOrFile;
    }

    public String getFilePathUrl() {
        return FilePathUrl;
    }

    public void setFilePathUrl(String filePathUrl) {
        FilePathUrl = filePathUrl;
    }
}
