/*
 * BaseInfo gives the result fields and data.list holds YunCaiBean records; YunCaiBean is declared
 * at the top level of this class, not inside DataBean, so it is referred to as
 * YunCaiBeanResponse.YunCaiBean. Each record describes one collected object: its type, owning unit
 * name, route, name, address, stake and metre position, an image id and three picture slots,
 * creator and creation time, all as text. Nothing here parses or checks those values, and any of
 * them may be null.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the collected facility data list: data.list holds the records.
 */
public class YunCaiBeanResponse extends BaseInfo implements Serializable {

    /**
     * Null when the reply has no data part; check it and data.list before iterating.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<YunCaiBean> list;

        public List<YunCaiBean> getList() {
            return list;
        }

        public void setList(List<YunCaiBean> list) {
            this.list = list;
        }
    }

    public static class YunCaiBean implements Serializable {

        /**
         * Text identifier of the record; no uniqueness check here.
         */
        private String id;
        private String acquisitionObjectType;
        /**
         * Only the unit's name is held here, not its code, unlike YunCaiRsp which carries both.
         */
        private String cityHighwayBureauUnitName;
        private String routeType;
        private String routeCode;
        private String objectName;
        private String address;
        /**
         * Stake and metre are separate text fields; any combined display or numeric offset has to
         * be built by the caller after parsing.
         */
        private String midStakeNum;
        private String metre;
        /**
         * imageId and the three picture slots are independent strings, so a record may fill any
         * subset, and three pictures is the most one record can hold.
         */
        private String imageId;
        private String picture1;
        private String picture2;
        private String picture3;
        private String createUserName;
        /**
         * Text time with no format applied; String order matches time order only if every value
         * uses the same fixed-width format, otherwise parse before comparing.
         */
        private String createTime;
        /**
         * Kept as text; nothing in this class reads or sets it beyond its accessors.
         */
        private String compare;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAcquisitionObjectType() {
            return acquisitionObjectType;
        }

        public void setAcquisitionObjectType(String acquisitionObjectType) {
            this.acquisitionObjectType = acquisitionObjectType;
        }

        public String getCityHighwayBureauUnitName() {
            return cityHighwayBureauUnitName;
        }

        public void setCityHighwayBureauUnitName(String cityHighwayBureauUnitName) {
            this.cityHighwayBureauUnitName = cityHighwayBureauUnitName;
        }

        public String getRouteType() {
            return routeType;
        }

        public void setRouteType(String routeType) {
            this.routeType = routeType;
        }

        public String getRouteCode() {
            return routeCode;
        }

        public void setRouteCode(String routeCode) {
            this.routeCode = routeCode;
        }

        public String getObjectName() {
            return objectName;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMidStakeNum() {
            return midStakeNum;
        }

        public void setMidStakeNum(String midStakeNum) {
            this.midStakeNum = midStakeNum;
        }

        public String getMetre() {
            return metre;
        }

        public void setMetre(String metre) {
            this.metre = metre;
        }

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public String getPicture1() {
            return picture1;
        }

        public void setPicture1(String picture1) {
            this.picture1 = picture1;
        }

        public String getPicture2() {
            return picture2;
        }

        public void setPicture2(String picture2) {
            this.picture2 = picture2;
        }

        public String getPicture3() {
            return picture3;
        }

        public void setPicture3(String picture3) {
            this.picture3 = picture3;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCompare() {
            return compare;
        }

        public void setCompare(String compare) {
            this.compare = compare;
        }
    }
}
