/*
 * Serializable flat record whose 32 fields, all Strings, are read and written only through
 * matching getters and setters, with no logic between them. Unlike the other response types it
 * neither extends BaseInfo nor nests a holder, so it stands alone as a row type. Fields come in
 * two groups, the second placed after the first group's accessors, and Java treats both groups
 * alike regardless of position.
 */
package com.dorvivia.glzhyh.entity.resp;

import java.io.Serializable;

/**
 * A top-level class, so serializing it writes no enclosing object. It declares no
 * serialVersionUID, so the JVM derives one from the class shape, and adding or removing fields
 * changes that value.
 */
public class YJRows implements Serializable {
    /**
     * picvehicle2 and picvehicle are separate values, and neither falls back to the other when
     * null.
     */
    private String picvehicle2;
    /**
     * passtimestr and passtime are stored independently, so setting one does not update the other
     * and the two can disagree.
     */
    private String passtimestr;
    private String modtime;
    private String picvehicle;
    private String platecolor;
    private String alarmaction;
    private String vehiclecolor;
    private String laneid;
    private String hashznfx;
    /**
     * Underscored names such as tollgate_parentid yield accessors like getTollgate_parentid. Bean
     * introspection therefore reports the property as tollgate_parentid, matching the field name.
     */
    private String tollgate_parentid;
    private String platetype;
    private String tollgate_name;
    private String passtime;
    private String crossingid;
    private String plateinfo;
    private String tollgate_dwh;
    private String envprosign;
    private String parenttype;

    /**
     * These fields follow the same pattern as the group above: plain Strings that start null.
     */
    private String wstsd_status;
    private String bkyj_typename;
    private String createtime;
    /**
     * vehicle_no is held apart from plateinfo, and nothing here keeps the two in step.
     */
    private String vehicle_no;

    public String getPicvehicle2() {
        return picvehicle2;
    }

    public void setPicvehicle2(String picvehicle2) {
        this.picvehicle2 = picvehicle2;
    }

    public String getPasstimestr() {
        return passtimestr;
    }

    public void setPasstimestr(String passtimestr) {
        this.passtimestr = passtimestr;
    }

    public String getModtime() {
        return modtime;
    }

    public void setModtime(String modtime) {
        this.modtime = modtime;
    }

    public String getPicvehicle() {
        return picvehicle;
    }

    public void setPicvehicle(String picvehicle) {
        this.picvehicle = picvehicle;
    }

    public String getPlatecolor() {
        return platecolor;
    }

    public void setPlatecolor(String platecolor) {
        this.platecolor = platecolor;
    }

    public String getAlarmaction() {
        return alarmaction;
    }

    public void setAlarmaction(String alarmaction) {
        this.alarmaction = alarmaction;
    }

    public String getVehiclecolor() {
        return vehiclecolor;
    }

    public void setVehiclecolor(String vehiclecolor) {
        this.vehiclecolor = vehiclecolor;
    }

    public String getLaneid() {
        return laneid;
    }

    public void setLaneid(String laneid) {
        this.laneid = laneid;
    }

    public String getHashznfx() {
        return hashznfx;
    }

    public void setHashznfx(String hashznfx) {
        this.hashznfx = hashznfx;
    }

    /**
     * Getter and setter names keep the underscore, so renaming the field means renaming both
     * accessors for name-based mapping to keep working.
     */
    public String getTollgate_parentid() {
        return tollgate_parentid;
    }

    public void setTollgate_parentid(String tollgate_parentid) {
        this.tollgate_parentid = tollgate_parentid;
    }

    public String getPlatetype() {
        return platetype;
    }

    public void setPlatetype(String platetype) {
        this.platetype = platetype;
    }

    public String getTollgate_name() {
        return tollgate_name;
    }

    public void setTollgate_name(String tollgate_name) {
        this.tollgate_name = tollgate_name;
    }

    public String getPasstime() {
        return passtime;
    }

    public void setPasstime(String passtime) {
        this.passtime = passtime;
    }

    public String getCrossingid() {
        return crossingid;
    }

    public void setCrossingid(String crossingid) {
        this.crossingid = crossingid;
    }

    public String getPlateinfo() {
        return plateinfo;
    }

    public void setPlateinfo(String plateinfo) {
        this.plateinfo = plateinfo;
    }

    public String getTollgate_dwh() {
        return tollgate_dwh;
    }

    public void setTollgate_dwh(String tollgate_dwh) {
        this.tollgate_dwh = tollgate_dwh;
    }

    public String getEnvprosign() {
        return envprosign;
    }

    public void setEnvprosign(String envprosign) {
        this.envprosign = envprosign;
    }

    public String getParenttype() {
        return parenttype;
    }

    public void setParenttype(String parenttype) {
        this.parenttype = parenttype;
    }

    public String getWstsd_status() {
        return wstsd_status;
    }

    public void setWstsd_status(String wstsd_status) {
        this.wstsd_status = wstsd_status;
    }

    public String getBkyj_typename() {
        return bkyj_typename;
    }

    public void setBkyj_typename(String bkyj_typename) {
        this.bkyj_typename = bkyj_typename;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }




    /**
     * These fields sit after the methods but are ordinary instance fields like the rest, each null
     * until its setter runs.
     */
    private String zfpf_status;	//处罚状态

    private String bksz_id;		//布控ID
    private String line_id;		//线路编号

    /**
     * yjtype holds the raw code, and nothing in this class maps it to display text.
     */
    private String yjtype;			//预警类型字典值
    private String zfcl_status;	//处理状态
    /**
     * yjstatus, zfcl_status and zfpf_status are separate Strings, and no code here keeps them
     * consistent with each other.
     */
    private String yjstatus;		//老预警处理状态
    private String yjmessage;		//预警内容
    private String yjtime;			//预警时间
    /**
     * id is a String, and nothing checks that it is set or unique. equals and hashCode are not
     * overridden, so two rows with the same id remain distinct objects in sets and maps.
     */
    private String id;				//主键
    private String enterprise_name;//业户名称

    public String getZfpf_status() {
        return zfpf_status;
    }
    public void setZfpf_status(String zfpf_status) {
        this.zfpf_status = zfpf_status;
    }
    public String getBksz_id() {
        return bksz_id;
    }
    public void setBksz_id(String bksz_id) {
        this.bksz_id = bksz_id;
    }
    public String getLine_id() {
        return line_id;
    }
    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }
    public String getYjtype() {
        return yjtype;
    }
    public void setYjtype(String yjtype) {
        this.yjtype = yjtype;
    }
    public String getZfcl_status() {
        return zfcl_status;
    }
    public void setZfcl_status(String zfcl_status) {
        this.zfcl_status = zfcl_status;
    }
    public String getYjstatus() {
        return yjstatus;
    }
    public void setYjstatus(String yjstatus) {
        this.yjstatus = yjstatus;
    }
    public String getYjmessage() {
        return yjmessage;
    }
    public void setYjmessage(String yjmessage) {
        this.yjmessage = yjmessage;
    }
    /**
     * Returns the stored text as is; no date parsing or format check applies to yjtime.
     */
    public String getYjtime() {
        return yjtime;
    }
    public void setYjtime(String yjtime) {
        this.yjtime = yjtime;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getEnterprise_name() {
        return enterprise_name;
    }
    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }


}
