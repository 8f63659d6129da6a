/*
 * Fields are public and read directly by DBMonitorUtils, which maps each one to a same-named
 * column; the setters only mirror those assignments.
 */
package com.selbetor.luckymom.gen;

/**
 * 本地保存的一次胎心/胎监监测（未上传的记录），存于 DBMonitorUtils 的 SQLite 表 monitor。
 */
public class DBMonitor {
    /**
     * Has no setter. insertData fills it with the row id SQLite returns (-1 if the insert failed),
     * and delete() matches rows on it, so a record must come from insertData or a query before it
     * can be deleted.
     */
    public long localId;
    public String userId;
    public long beginTime;
    public long endTime;
    public long costTime;
    public int collectionType;
    public String serialNumber;
    public String monitorTypeId;
    public int source;
    public int status;
    public String version;
    public String localData;
    /**
     * Stored as 1 or 0; this flag decides whether a row is returned by queryToUpload or by
     * queryLocal.
     */
    public boolean automaticUpdateOrNot;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void setCollectionType(int collectionType) {
        this.collectionType = collectionType;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setMonitorTypeId(String monitorTypeId) {
        this.monitorTypeId = monitorTypeId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setLocalData(String localData) {
        this.localData = localData;
    }

    public void setAutomaticUpdateOrNot(boolean automaticUpdateOrNot) {
        this.automaticUpdateOrNot = automaticUpdateOrNot;
    }
}
