/*
 * Groups one patrol's track into a bean. The record number and both times are plain strings, and
 * the stakes passed are kept as a list of StakeList. The times are stored as text, so their format
 * is whatever the filling code writes, and no order between start and end is checked.
 */
package com.dorvivia.glzhyh.entity.req;

import java.io.Serializable;
import java.util.List;

/**
 * A patrol's track: its record number, start and end time and the stakes passed.
 */
public class LocusList implements Serializable {

    private String inspectRecordNumber;
    private String inspectionStartTime;
    private String inspectionEndTime;
    private List<StakeList> stakeList;

    public String getInspectRecordNumber() {
        return inspectRecordNumber;
    }

    public void setInspectRecordNumber(String inspectRecordNumber) {
        this.inspectRecordNumber = inspectRecordNumber;
    }

    public String getInspectionStartTime() {
        return inspectionStartTime;
    }

    public void setInspectionStartTime(String inspectionStartTime) {
        this.inspectionStartTime = inspectionStartTime;
    }

    public String getInspectionEndTime() {
        return inspectionEndTime;
    }

    public void setInspectionEndTime(String inspectionEndTime) {
        this.inspectionEndTime = inspectionEndTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean.
     * It is null until set.
     */
    public List<StakeList> getStakeList() {
        return stakeList;
    }

    /**
     * Keeps the caller's list by reference; later changes to that list are seen here too.
     */
    public void setStakeList(List<StakeList> stakeList) {
        this.stakeList = stakeList;
    }
}
