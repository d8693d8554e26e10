/*
 * Carries one stake's id and display name as plain strings; both stay null until set, and being
 * Serializable the bean can be handed between screens.
 */
package com.dorvivia.glzhyh.entity.req;

import java.io.Serializable;

/**
 * One stake of a patrol's wheel list, shaped as LocalPatrolRecordBean.WheelListBean.
 */
public class StakeList implements Serializable {

    private String stakeId;
    private String stakeName;

    public String getStakeId() {
        return stakeId;
    }

    public void setStakeId(String stakeId) {
        this.stakeId = stakeId;
    }

    public String getStakeName() {
        return stakeName;
    }

    public void setStakeName(String stakeName) {
        this.stakeName = stakeName;
    }
}
