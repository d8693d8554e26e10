/*
 * Holds the parsed reply for a list of emergency preliminary reports. The response extends
 * BaseInfo and wraps one DataBean, whose list holds ListBean records. Each record in turn holds
 * lists of ReportContinueBean and ReportFinalBean entries. Every class is a plain mutable holder
 * with an implicit no-argument constructor and getter and setter pairs, so a reflective mapper or
 * a caller can fill it field by field in any order. No method validates, converts or copies
 * anything: getters return exactly the reference or primitive last stored, unset object fields
 * stay null, and unset numbers read zero.
 */
package com.dorvivia.glzhyh.entity.resp;

import com.dorvivia.glzhyh.entity.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 应急初报填报 初报列表
 */
public class EmergencyPreliminaryReportResponse extends BaseInfo implements Serializable {

    /**
     * data : {"list":[{"emergencyReportId":"155dbb56ad4567","emergencyReportNo":"ABCDE00001","emergencyReportName":"晋中区","routeId":"910","routeCode":"G30","routeName":"连霍高速","roadType":"1","eventLocation":"1","startStake":2,"endStake":3,"drivingDirection":"1","areaId":"1","managementUnit":"910","managementUnitName":"717远程操作单位","neighboringAreaId":"2","happenTime":"2020-06-19 10:56:30","eventCategory":"1","eventType":"1","reportingUser":"abcdef","billState":"1","isFinishContinue":"0","isFinishFinal":"0","remark":"test","createTime":"2020-05-31 00:38:46","updateTime":"2020-05-02 16:31:37","r1":null,"createUser":"ABCDE","updateUser":null,"delUser":null,"delTime":null,"isDelete":"0","reportContinue":[{"emergencyReportContinueId":"abcdefgh","emergencyReportId":"","estimateRecoveryTime":"2020-06-18 10:56:30","siteDescription":"22","injuredPersonInt":1,"deathTollInt":2,"detainedPersonInt":3,"destroyVehicleInt":1,"detainedVehicleInt":2,"trafficCongestionLen":3,"roadLossMny":4.2,"eventReason":"","dealMeasure":"","reportingUser":"","remark":"","createTime":null,"updateTime":"2020-05-31 11:08:11","r1":null,"createUser":null,"updateUser":null,"delUser":null,"delTime":null,"isDelete":"0"}],"reportFinal":[{"emergencyReportFinalId":"abcdefgh","emergencyReportId":"","acturalRecoveryTime":"2020-06-19 10:56:30","handleResult":"","lossInfo":"1","experiencedLesson":"","recoveryReconstruction":"","reportingUser":"22","remark":"","createTime":"2020-05-31 10:19:21","updateTime":null,"createUser":null,"updateUser":null,"billState":"","r1":null,"r2":null,"r3":null,"r4":null,"r5":null,"delUser":null,"delTime":null,"isDelete":"0"}]}]}
     */

    private DataBean data;

    /**
     * Returns null until setData is called, and no getter in this tree substitutes an empty value.
     * Code that walks from data to list to the nested report lists must therefore check each level
     * for null.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference as is, so passing null clears the payload. Later changes made to
     * the same DataBean object show through getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static so it can be created without an outer response instance. Java serialization
     * of it succeeds only if the list it holds, and every record inside that list, is serializable
     * at that moment.
     */
    public static class DataBean implements Serializable{
        /**
         * In the sample payload this is the array under the key list, with one element per
         * preliminary report; element order is whatever the supplier of the list gave.
         */
        private List<ListBean> list;

        /**
         * Hands back the stored list itself rather than a copy, so adding or removing elements
         * through the result changes this bean. Returns null when nothing was set.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list are
         * visible here. Duplicate or null elements are kept exactly as given.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One preliminary report row. Identification, route and location, timing, classification,
         * state flags and audit columns are flat fields, while follow-up and final reports hang
         * off it as two child lists that may each hold several entries, none, or be null.
         */
        public static class ListBean implements Serializable{
            /**
             * emergencyReportId : 155dbb56ad4567
             * emergencyReportNo : ABCDE00001
             * emergencyReportName : 晋中区
             * routeId : 910
             * routeCode : G30
             * routeName : 连霍高速
             * roadType : 1
             * eventLocation : 1
             * startStake : 2
             * endStake : 3
             * drivingDirection : 1
             * areaId : 1
             * managementUnit : 910
             * managementUnitName : 717远程操作单位
             * neighboringAreaId : 2
             * happenTime : 2020-06-19 10:56:30
             * eventCategory : 1
             * eventType : 1
             * reportingUser : abcdef
             * billState : 1
             * isFinishContinue : 0
             * isFinishFinal : 0
             * remark : test
             * createTime : 2020-05-31 00:38:46
             * updateTime : 2020-05-02 16:31:37
             * r1 : null
             * createUser : ABCDE
             * updateUser : null
             * delUser : null
             * delTime : null
             * isDelete : 0
             * reportContinue : [{"emergencyReportContinueId":"abcdefgh","emergencyReportId":"","estimateRecoveryTime":"2020-06-18 10:56:30","siteDescription":"22","injuredPersonInt":1,"deathTollInt":2,"detainedPersonInt":3,"destroyVehicleInt":1,"detainedVehicleInt":2,"trafficCongestionLen":3,"roadLossMny":4.2,"eventReason":"","dealMeasure":"","reportingUser":"","remark":"","createTime":null,"updateTime":"2020-05-31 11:08:11","r1":null,"createUser":null,"updateUser":null,"delUser":null,"delTime":null,"isDelete":"0"}]
             * reportFinal : [{"emergencyReportFinalId":"abcdefgh","emergencyReportId":"","acturalRecoveryTime":"2020-06-19 10:56:30","handleResult":"","lossInfo":"1","experiencedLesson":"","recoveryReconstruction":"","reportingUser":"22","remark":"","createTime":"2020-05-31 10:19:21","updateTime":null,"createUser":null,"updateUser":null,"billState":"","r1":null,"r2":null,"r3":null,"r4":null,"r5":null,"delUser":null,"delTime":null,"isDelete":"0"}]
             */

            private String compare;

            /**
             * Child entries point back to a report through their own emergencyReportId field, but
             * nothing here keeps the two in step. The sample shows children whose copy of that
             * field is empty.
             */
            private String emergencyReportId;                            //应急报告id
            private String emergencyReportNo;                            //应急报告编号
            private String emergencyReportName;                          //应急报告名称
            /**
             * Route id, code and name are three independent strings: setting one neither derives
             * nor checks the others, so a caller that changes the route must update all three.
             */
            private String routeId;                                      //路线id
            private String routeCode;                                    //路线编号
            private String routeName;                                    //路线名称
            /**
             * Kept as a code string, like the digit text in the sample, not as an enum.
             * Comparisons must use String equals rather than ==, and null is possible.
             */
            private String roadType;                                     //发生路段
            private String eventLocation;                                //事件地点
            /**
             * Primitive int, so an unset stake reads 0 and cannot be told apart from a real stake
             * of 0. A fractional stake value has no exact place in this field.
             */
            private int startStake;                                    //开始桩号
            /**
             * Nothing relates this to startStake: the setters accept any int, including an end
             * below the start or a negative value. With the sample's start 2 and end 3, a caller
             * computing the span gets 3 - 2 = 1, but any range check is up to the caller.
             */
            private int endStake;                                      //结束桩号
            /**
             * Direction, area and neighbouring area are stored as code text only; this class holds
             * no table that turns them into names.
             */
            private String drivingDirection;                             //行驶方向
            private String areaId;                                       //发生地
            /**
             * Holds an identifier, while managementUnitName beside it holds display text. The two
             * are set separately, so updating one leaves the other unchanged.
             */
            private String managementUnit;                               //管理主体
            private String managementUnitName;                           //管理主体名称
            private String neighboringAreaId;                            //邻省
            /**
             * Kept as text in the yyyy-MM-dd HH:mm:ss form the sample uses and never parsed here.
             * Sorting by this string matches time order only while every value keeps that
             * fixed-width pattern.
             */
            private String happenTime;                                   //发生时间
            private String eventCategory;                                //事件大类
            private String eventType;                                    //事件种类
            private String reportingUser;                               //上报用户
            /**
             * State text compared as a string; this class defines no constants for its allowed
             * values and does not check them.
             */
            private String billState;                                    //单据状态
            /**
             * Kept apart from the reportContinue list, so this flag and the list's contents can
             * disagree unless the producer keeps them aligned. The sample carries the text 0 here.
             */
            private String isFinishContinue;                             //续报是否完成
            /**
             * Like isFinishContinue, this is independent text and is not derived from whether
             * reportFinal is empty.
             */
            private String isFinishFinal;                                //结报是否完成
            private String remark;                                      //备注
            /**
             * Both timestamps are raw text, and nothing checks that updateTime is not earlier than
             * createTime or that either one is well formed.
             */
            private String createTime;                                  //创建时间
            private String updateTime;                                   //更改时间
            /**
             * The r1 to r5 slots are typed Object, so any JSON value can land here, including
             * null, a nested object or an array. Writing the record with Java serialization fails
             * with NotSerializableException if the value actually stored is not Serializable.
             */
            private Object r1;                                           //备用1
            private Object r2;                                           //备用2
            private Object r3;                                           //备用3
            private Object r4;                                           //备用4
            private Object r5;                                           //备用5
            /**
             * The field is a String, but getCreateUser is declared to return Object, as are the
             * getters for updateUser, delUser and delTime.
             */
            private String createUser;                                      //创建用户
            private String updateUser;                                   //修改用户
            private String delUser;                                      //删除用户
            private String delTime;                                      //删除时间
            /**
             * Delete flag kept as text; records are not filtered or hidden by this class based on
             * its value.
             */
            private String isDelete;                                    //是否删除
            /**
             * May be null or empty when no follow-up exists. When present, each element carries
             * counts, estimates and narrative text for the same incident.
             */
            private List<ReportContinueBean> reportContinue;           //续报
            /**
             * Same handling as reportContinue: the reference is stored as given, and null is
             * different from an empty list.
             */
            private List<ReportFinalBean> reportFinal;                  //结报

            /**
             * Backs an extra text field that does not appear in the sample payload. It is stored
             * and returned unchanged and is null until set.
             */
            public String getCompare() {
                return compare;
            }

            /**
             * Takes any string, including null or empty, without checks.
             */
            public void setCompare(String compare) {
                this.compare = compare;
            }

            /**
             * The r2 to r5 accessors sit apart from getR1 but behave the same way: whatever object
             * was stored comes back with no cast or copy, so callers must check its runtime type
             * before use.
             */
            public Object getR2() {
                return r2;
            }

            public void setR2(Object r2) {
                this.r2 = r2;
            }

            public Object getR3() {
                return r3;
            }

            public void setR3(Object r3) {
                this.r3 = r3;
            }

            public Object getR4() {
                return r4;
            }

            public void setR4(Object r4) {
                this.r4 = r4;
            }

            public Object getR5() {
                return r5;
            }

            public void setR5(Object r5) {
                this.r5 = r5;
            }

            /**
             * Returns the report key as stored. Child entries do not get this value pushed into
             * them when it changes.
             */
            public String getEmergencyReportId() {
                return emergencyReportId;
            }

            public void setEmergencyReportId(String emergencyReportId) {
                this.emergencyReportId = emergencyReportId;
            }

            public String getEmergencyReportNo() {
                return emergencyReportNo;
            }

            public void setEmergencyReportNo(String emergencyReportNo) {
                this.emergencyReportNo = emergencyReportNo;
            }

            public String getEmergencyReportName() {
                return emergencyReportName;
            }

            public void setEmergencyReportName(String emergencyReportName) {
                this.emergencyReportName = emergencyReportName;
            }

            public String getRouteId() {
                return routeId;
            }

            public void setRouteId(String routeId) {
                this.routeId = routeId;
            }

            public String getRouteCode() {
                return routeCode;
            }

            public void setRouteCode(String routeCode) {
                this.routeCode = routeCode;
            }

            public String getRouteName() {
                return routeName;
            }

            public void setRouteName(String routeName) {
                this.routeName = routeName;
            }

            public String getRoadType() {
                return roadType;
            }

            public void setRoadType(String roadType) {
                this.roadType = roadType;
            }

            public String getEventLocation() {
                return eventLocation;
            }

            public void setEventLocation(String eventLocation) {
                this.eventLocation = eventLocation;
            }

            /**
             * Returns 0 for a record whose stake was never set, because the field is primitive.
             */
            public int getStartStake() {
                return startStake;
            }

            /**
             * Accepts any int, negative included; endStake is neither consulted nor adjusted.
             */
            public void setStartStake(int startStake) {
                this.startStake = startStake;
            }

            public int getEndStake() {
                return endStake;
            }

            /**
             * For example, setStartStake(2) followed by setEndStake(3) leaves end minus start at
             * 1, and the reversed pair is accepted just as readily.
             */
            public void setEndStake(int endStake) {
                this.endStake = endStake;
            }

            public String getDrivingDirection() {
                return drivingDirection;
            }

            public void setDrivingDirection(String drivingDirection) {
                this.drivingDirection = drivingDirection;
            }

            public String getAreaId() {
                return areaId;
            }

            public void setAreaId(String areaId) {
                this.areaId = areaId;
            }

            public String getManagementUnit() {
                return managementUnit;
            }

            public void setManagementUnit(String managementUnit) {
                this.managementUnit = managementUnit;
            }

            public String getManagementUnitName() {
                return managementUnitName;
            }

            public void setManagementUnitName(String managementUnitName) {
                this.managementUnitName = managementUnitName;
            }

            public String getNeighboringAreaId() {
                return neighboringAreaId;
            }

            public void setNeighboringAreaId(String neighboringAreaId) {
                this.neighboringAreaId = neighboringAreaId;
            }

            /**
             * Returns the stored text unparsed. Turning it into a date is left to the caller, who
             * must supply the matching pattern and handle null.
             */
            public String getHappenTime() {
                return happenTime;
            }

            public void setHappenTime(String happenTime) {
                this.happenTime = happenTime;
            }

            public String getEventCategory() {
                return eventCategory;
            }

            public void setEventCategory(String eventCategory) {
                this.eventCategory = eventCategory;
            }

            public String getEventType() {
                return eventType;
            }

            public void setEventType(String eventType) {
                this.eventType = eventType;
            }

            public String getReportingUser() {
                return reportingUser;
            }

            public void setReportingUser(String reportingUser) {
                this.reportingUser = reportingUser;
            }

            /**
             * Compare the result with equals, not ==, since it is a String that may also be null.
             */
            public String getBillState() {
                return billState;
            }

            public void setBillState(String billState) {
                this.billState = billState;
            }

            /**
             * A String that may be null; testing it against a literal is safest as
             * "0".equals(value), which returns false rather than throwing when the value is null.
             */
            public String getIsFinishContinue() {
                return isFinishContinue;
            }

            public void setIsFinishContinue(String isFinishContinue) {
                this.isFinishContinue = isFinishContinue;
            }

            public String getIsFinishFinal() {
                return isFinishFinal;
            }

            public void setIsFinishFinal(String isFinishFinal) {
                this.isFinishFinal = isFinishFinal;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * Raw text as received, with no time zone attached and no conversion.
             */
            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Returns whatever object was stored, which may be any runtime type or null.
             */
            public Object getR1() {
                return r1;
            }

            public void setR1(Object r1) {
                this.r1 = r1;
            }

            /**
             * Declared to return Object although the field is a String, so a caller that wants
             * text must cast. The cast cannot fail, because only a String or null can ever be
             * stored through setCreateUser.
             */
            public Object getCreateUser() {
                return createUser;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            /**
             * Same pattern as getCreateUser: an Object return over a String field, filled by a
             * String setter.
             */
            public Object getUpdateUser() {
                return updateUser;
            }

            public void setUpdateUser(String updateUser) {
                this.updateUser = updateUser;
            }

            /**
             * Object return over a String field; a value that is present is always a String.
             */
            public Object getDelUser() {
                return delUser;
            }

            public void setDelUser(String delUser) {
                this.delUser = delUser;
            }

            /**
             * Object return over a String field holding the deletion time text, or null if the
             * record was never deleted or the value was never set.
             */
            public Object getDelTime() {
                return delTime;
            }

            public void setDelTime(String delTime) {
                this.delTime = delTime;
            }

            /**
             * Delete flag text as stored, which may be null.
             */
            public String getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(String isDelete) {
                this.isDelete = isDelete;
            }

            /**
             * Returns the live list, so mutating it changes this record. Null means no list was
             * supplied, which differs from an empty list.
             */
            public List<ReportContinueBean> getReportContinue() {
                return reportContinue;
            }

            /**
             * Keeps the caller's reference. The entries are not linked back to this record, and
             * their emergencyReportId is not filled in here.
             */
            public void setReportContinue(List<ReportContinueBean> reportContinue) {
                this.reportContinue = reportContinue;
            }

            /**
             * Returns the live final-report list or null, with the same aliasing as
             * getReportContinue.
             */
            public List<ReportFinalBean> getReportFinal() {
                return reportFinal;
            }

            /**
             * Stores the reference as given, and several entries are allowed. Nothing here updates
             * isFinishFinal to match.
             */
            public void setReportFinal(List<ReportFinalBean> reportFinal) {
                this.reportFinal = reportFinal;
            }

            /**
             * Closing report attached to a preliminary report, holding the actual recovery time,
             * outcome text, lessons and audit columns. Unlike the parent record, it types
             * updateTime, updateUser, delUser and delTime as Object.
             */
            public static class ReportFinalBean implements Serializable{
                /**
                 * emergencyReportFinalId : abcdefgh
                 * emergencyReportId :
                 * acturalRecoveryTime : 2020-06-19 10:56:30
                 * handleResult :
                 * lossInfo : 1
                 * experiencedLesson :
                 * recoveryReconstruction :
                 * reportingUser : 22
                 * remark :
                 * createTime : 2020-05-31 10:19:21
                 * updateTime : null
                 * createUser : null
                 * updateUser : null
                 * billState :
                 * r1 : null
                 * r2 : null
                 * r3 : null
                 * r4 : null
                 * r5 : null
                 * delUser : null
                 * delTime : null
                 * isDelete : 0
                 */

                private String emergencyReportFinalId;                   //应急结报ID
                /**
                 * The sample payload leaves this empty, so a final report may not carry its parent
                 * key; the link then rests only on which parent's list holds it.
                 */
                private String emergencyReportId;                       //应急初报ID
                /**
                 * The field name matches the payload key acturalRecoveryTime letter for letter. A
                 * mapper that binds by field name would stop filling it if the field were renamed.
                 */
                private String acturalRecoveryTime;                     //实际恢复时间
                private String handleResult;                            //处理结果
                /**
                 * Text rather than a number, unlike roadLossMny in follow-up entries; no
                 * conversion between the two happens anywhere here.
                 */
                private String lossInfo;                                //损失信息
                private String experiencedLesson;                        //经验教训
                private String recoveryReconstruction;                  //恢复重建
                private String reportingUser;                                //上报用户
                private String remark;                                   //备注
                private String createTime;                               //创建时间
                /**
                 * Typed Object while createTime is a String, so whatever type the mapper produces
                 * for this key is kept as is.
                 */
                private Object updateTime;                                //修改时间
                private String createUser;                               //创建用户
                private Object updateUser;                                //修改用户
                /**
                 * State text for the final report, independent of the parent record's billState.
                 */
                private String billState;                                //单据状态
                /**
                 * The spare slots r1 to r5 accept any object. Java serialization requires the
                 * stored value to be Serializable.
                 */
                private Object r1;                                        //备用1
                private Object r2;                                        //备用2
                private Object r3;                                        //备用3
                private Object r4;                                        //备用4
                private Object r5;                                        //备用5
                private Object delUser;                                   //删除用户
                private Object delTime;                                   //删除时间
                private String isDelete;                                 //是否删除

                public String getEmergencyReportFinalId() {
                    return emergencyReportFinalId;
                }

                public void setEmergencyReportFinalId(String emergencyReportFinalId) {
                    this.emergencyReportFinalId = emergencyReportFinalId;
                }

                public String getEmergencyReportId() {
                    return emergencyReportId;
                }

                public void setEmergencyReportId(String emergencyReportId) {
                    this.emergencyReportId = emergencyReportId;
                }

                public String getActuralRecoveryTime() {
                    return acturalRecoveryTime;
                }

                public void setActuralRecoveryTime(String acturalRecoveryTime) {
                    this.acturalRecoveryTime = acturalRecoveryTime;
                }

                public String getHandleResult() {
                    return handleResult;
                }

                public void setHandleResult(String handleResult) {
                    this.handleResult = handleResult;
                }

                public String getLossInfo() {
                    return lossInfo;
                }

                public void setLossInfo(String lossInfo) {
                    this.lossInfo = lossInfo;
                }

                public String getExperiencedLesson() {
                    return experiencedLesson;
                }

                public void setExperiencedLesson(String experiencedLesson) {
                    this.experiencedLesson = experiencedLesson;
                }

                public String getRecoveryReconstruction() {
                    return recoveryReconstruction;
                }

                public void setRecoveryReconstruction(String recoveryReconstruction) {
                    this.recoveryReconstruction = recoveryReconstruction;
                }

                public String getReportingUser() {
                    return reportingUser;
                }

                public void setReportingUser(String reportingUser) {
                    this.reportingUser = reportingUser;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                /**
                 * Returns the stored Object untouched. Code that treats it as text should use
                 * String.valueOf or a checked cast, and String.valueOf on null yields the four
                 * letters null.
                 */
                public Object getUpdateTime() {
                    return updateTime;
                }

                /**
                 * Accepts any object, so a String, a Date or null are all stored without
                 * complaint, and nothing here converts them.
                 */
                public void setUpdateTime(Object updateTime) {
                    this.updateTime = updateTime;
                }

                public String getCreateUser() {
                    return createUser;
                }

                public void setCreateUser(String createUser) {
                    this.createUser = createUser;
                }

                /**
                 * Object-typed: a caller needing a user string must test with instanceof before
                 * casting.
                 */
                public Object getUpdateUser() {
                    return updateUser;
                }

                /**
                 * Any object is accepted. This setter and the field beside it are not tied to
                 * createUser.
                 */
                public void setUpdateUser(Object updateUser) {
                    this.updateUser = updateUser;
                }

                public String getBillState() {
                    return billState;
                }

                public void setBillState(String billState) {
                    this.billState = billState;
                }

                public Object getR1() {
                    return r1;
                }

                public void setR1(Object r1) {
                    this.r1 = r1;
                }

                public Object getR2() {
                    return r2;
                }

                public void setR2(Object r2) {
                    this.r2 = r2;
                }

                public Object getR3() {
                    return r3;
                }

                public void setR3(Object r3) {
                    this.r3 = r3;
                }

                public Object getR4() {
                    return r4;
                }

                public void setR4(Object r4) {
                    this.r4 = r4;
                }

                public Object getR5() {
                    return r5;
                }

                public void setR5(Object r5) {
                    this.r5 = r5;
                }

                /**
                 * Returns whatever was stored, or null; the type is not fixed.
                 */
                public Object getDelUser() {
                    return delUser;
                }

                public void setDelUser(Object delUser) {
                    this.delUser = delUser;
                }

                /**
                 * Object-typed deletion time. Its runtime type depends on what the setter or
                 * mapper supplied.
                 */
                public Object getDelTime() {
                    return delTime;
                }

                public void setDelTime(Object delTime) {
                    this.delTime = delTime;
                }

                /**
                 * Delete flag as stored; this class never sets it on its own.
                 */
                public String getIsDelete() {
                    return isDelete;
                }

                public void setIsDelete(String isDelete) {
                    this.isDelete = isDelete;
                }
            }

            /**
             * Follow-up report entry: numeric casualty, vehicle and congestion figures alongside a
             * recovery estimate, narrative text and audit columns. The billState and r2 to r5
             * fields are declared after the others and do not appear in the sample payload.
             */
            public static class ReportContinueBean implements Serializable{
                /**
                 * emergencyReportContinueId : abcdefgh
                 * emergencyReportId :
                 * estimateRecoveryTime : 2020-06-18 10:56:30
                 * siteDescription : 22
                 * injuredPersonInt : 1
                 * deathTollInt : 2
                 * detainedPersonInt : 3
                 * destroyVehicleInt : 1
                 * detainedVehicleInt : 2
                 * trafficCongestionLen : 3
                 * roadLossMny : 4.2
                 * eventReason :
                 * dealMeasure :
                 * reportingUser :
                 * remark :
                 * createTime : null
                 * updateTime : 2020-05-31 11:08:11
                 * r1 : null
                 * createUser : null
                 * updateUser : null
                 * delUser : null
                 * delTime : null
                 * isDelete : 0
                 */

                private String emergencyReportContinueId;         //应急续报ID
                /**
                 * Empty in the sample, so the parent link may exist only through the list that
                 * holds this entry.
                 */
                private String emergencyReportId;                //应急初报ID
                /**
                 * Estimated recovery time as raw text, with no ordering checked against the
                 * parent's happenTime.
                 */
                private String estimateRecoveryTime;             //预计恢复时间
                private String siteDescription;                  //现场描述
                /**
                 * The five counts are primitive int, so an absent figure reads 0 and looks the
                 * same as a reported zero.
                 */
                private int injuredPersonInt;                  //伤员人数
                private int deathTollInt;                      //死亡数量
                /**
                 * No setter checks the range, so negative counts are stored as given.
                 */
                private int detainedPersonInt;                  //被困人数
                private int destroyVehicleInt;                  //损毁车辆
                private int detainedVehicleInt;                 //被困车辆
                /**
                 * Whole numbers only. A fractional length such as 2.5 in a payload has no exact
                 * place in an int, and this class defines no unit.
                 */
                private int trafficCongestionLen;               //交通拥堵长度
                /**
                 * Binary floating point: the sample's 4.2 is kept as the nearest double, so totals
                 * can show rounding, just as 0.1 + 0.2 prints as 0.30000000000000004.
                 */
                private double roadLossMny;                           //道路损失
                private String eventReason;                       //事件原因
                private String dealMeasure;                      //处置措施
                private String reportingUser;                         //上报用户
                private String remark;                           //备注
                /**
                 * Typed Object while updateTime beside it is a String. ReportFinalBean has the
                 * opposite arrangement, with createTime as a String and updateTime as an Object.
                 */
                private Object createTime;                            //创建时间
                private String updateTime;                            //修改时间
                private Object r1;                                    //备用1
                /**
                 * The user and deletion audit fields here are all Object, unlike the parent
                 * record, which stores them as String.
                 */
                private Object createUser;                            //创建用户
                private Object updateUser;                            //修改用户
                private Object delUser;                               //删除用户
                private Object delTime;                               //删除时间
                private String isDelete;                             //是否删除

                /**
                 * Not in the sample payload, so it stays null unless supplied.
                 */
                private String billState;                            //单据状态
                /**
                 * Spare slots r2 to r5 are typed Object. The same Serializable requirement applies
                 * as for r1.
                 */
                private Object r2;                                    //备用2
                private Object r3;                                    //备用3
                private Object r4;                                    //备用4
                private Object r5;                                    //备用5

                /**
                 * Returns null when the payload had no billState key.
                 */
                public String getBillState() {
                    return billState;
                }

                public void setBillState(String billState) {
                    this.billState = billState;
                }

                public Object getR2() {
                    return r2;
                }

                public void setR2(Object r2) {
                    this.r2 = r2;
                }

                public Object getR3() {
                    return r3;
                }

                public void setR3(Object r3) {
                    this.r3 = r3;
                }

                public Object getR4() {
                    return r4;
                }

                public void setR4(Object r4) {
                    this.r4 = r4;
                }

                public Object getR5() {
                    return r5;
                }

                public void setR5(Object r5) {
                    this.r5 = r5;
                }

                public String getEmergencyReportContinueId() {
                    return emergencyReportContinueId;
                }

                public void setEmergencyReportContinueId(String emergencyReportContinueId) {
                    this.emergencyReportContinueId = emergencyReportContinueId;
                }

                public String getEmergencyReportId() {
                    return emergencyReportId;
                }

                public void setEmergencyReportId(String emergencyReportId) {
                    this.emergencyReportId = emergencyReportId;
                }

                public String getEstimateRecoveryTime() {
                    return estimateRecoveryTime;
                }

                public void setEstimateRecoveryTime(String estimateRecoveryTime) {
                    this.estimateRecoveryTime = estimateRecoveryTime;
                }

                public String getSiteDescription() {
                    return siteDescription;
                }

                public void setSiteDescription(String siteDescription) {
                    this.siteDescription = siteDescription;
                }

                /**
                 * Returns 0 when unset. For example, with 1 injured and 2 deaths as in the sample,
                 * a caller totalling casualties gets 3; this class computes no such total.
                 */
                public int getInjuredPersonInt() {
                    return injuredPersonInt;
                }

                public void setInjuredPersonInt(int injuredPersonInt) {
                    this.injuredPersonInt = injuredPersonInt;
                }

                public int getDeathTollInt() {
                    return deathTollInt;
                }

                public void setDeathTollInt(int deathTollInt) {
                    this.deathTollInt = deathTollInt;
                }

                public int getDetainedPersonInt() {
                    return detainedPersonInt;
                }

                public void setDetainedPersonInt(int detainedPersonInt) {
                    this.detainedPersonInt = detainedPersonInt;
                }

                public int getDestroyVehicleInt() {
                    return destroyVehicleInt;
                }

                /**
                 * Stores any int. A count of destroyed vehicles is not compared with the count of
                 * stranded vehicles.
                 */
                public void setDestroyVehicleInt(int destroyVehicleInt) {
                    this.destroyVehicleInt = destroyVehicleInt;
                }

                public int getDetainedVehicleInt() {
                    return detainedVehicleInt;
                }

                public void setDetainedVehicleInt(int detainedVehicleInt) {
                    this.detainedVehicleInt = detainedVehicleInt;
                }

                /**
                 * Returns the stored whole number; the unit is not defined in this class.
                 */
                public int getTrafficCongestionLen() {
                    return trafficCongestionLen;
                }

                public void setTrafficCongestionLen(int trafficCongestionLen) {
                    this.trafficCongestionLen = trafficCongestionLen;
                }

                /**
                 * Returns 0.0 when never set, which cannot be told apart from a reported zero
                 * loss.
                 */
                public double getRoadLossMny() {
                    return roadLossMny;
                }

                /**
                 * NaN and the infinities are stored as given, and no rounding to currency
                 * precision happens.
                 */
                public void setRoadLossMny(double roadLossMny) {
                    this.roadLossMny = roadLossMny;
                }

                public String getEventReason() {
                    return eventReason;
                }

                public void setEventReason(String eventReason) {
                    this.eventReason = eventReason;
                }

                public String getDealMeasure() {
                    return dealMeasure;
                }

                public void setDealMeasure(String dealMeasure) {
                    this.dealMeasure = dealMeasure;
                }

                public String getReportingUser() {
                    return reportingUser;
                }

                public void setReportingUser(String reportingUser) {
                    this.reportingUser = reportingUser;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                /**
                 * Object-typed creation time: the runtime type depends on what was stored, and
                 * null is common in the sample.
                 */
                public Object getCreateTime() {
                    return createTime;
                }

                /**
                 * Accepts any object, including text or null, with no conversion.
                 */
                public void setCreateTime(Object createTime) {
                    this.createTime = createTime;
                }

                /**
                 * Text as received, unlike the Object-typed createTime.
                 */
                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public Object getR1() {
                    return r1;
                }

                public void setR1(Object r1) {
                    this.r1 = r1;
                }

                /**
                 * Returns the stored object, which may be any type; cast only after checking it.
                 */
                public Object getCreateUser() {
                    return createUser;
                }

                public void setCreateUser(Object createUser) {
                    this.createUser = createUser;
                }

                public Object getUpdateUser() {
                    return updateUser;
                }

                public void setUpdateUser(Object updateUser) {
                    this.updateUser = updateUser;
                }

                public Object getDelUser() {
                    return delUser;
                }

                public void setDelUser(Object delUser) {
                    this.delUser = delUser;
                }

                /**
                 * Object-typed deletion time, null unless supplied.
                 */
                public Object getDelTime() {
                    return delTime;
                }

                public void setDelTime(Object delTime) {
                    this.delTime = delTime;
                }

                public String getIsDelete() {
                    return isDelete;
                }

                /**
                 * Stores the flag text as given; the class does not hide or drop entries based on
                 * it.
                 */
                public void setIsDelete(String isDelete) {
                    this.isDelete = isDelete;
                }
            }
        }
    }
}
