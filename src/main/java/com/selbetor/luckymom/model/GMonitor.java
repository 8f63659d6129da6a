/*
 * Plain data holder for one monitoring record whose fields are public and also partly wrapped:
 * some have only a getter, some only a setter, some both. The measured values themselves sit in
 * the monitorMap property tree, which has no accessor here.
 */
package com.selbetor.luckymom.model;

import java.io.Serializable;

// One monitoring record (times in ms since the epoch, costTime in ms).
public class GMonitor implements Serializable {
    public String id;
    public String userId;
    public String monitorTypeId;
    public String serialNumber;
    public String version;
    /**
     * localData has only a getter; it is set through the public field.
     */
    public String localData;
    public int collectionType;
    public int source;
    public int status;
    /**
     * Times are long because epoch milliseconds for recent years are around 1.7e12, far above
     * int's maximum of about 2.1e9.
     */
    public long beginTime;
    public long endTime;
    /**
     * Has a getter but no setter; nothing here derives it from beginTime and endTime.
     */
    public long costTime;
    public int period;
    public GBaseProperty monitorMap;

    public String getId() {
        return id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMonitorTypeId() {
        return monitorTypeId;
    }

    public void setMonitorTypeId(String monitorTypeId) {
        this.monitorTypeId = monitorTypeId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLocalData() {
        return localData;
    }

    public int getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(int collectionType) {
        this.collectionType = collectionType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCostTime() {
        return costTime;
    }
}
