/*
 * Reply holding a list of disease form entries, each with a form id and name, plus codes and names
 * for its unit and default level.
 */
package com.dorvivia.glzhyh.bean;

import java.util.List;

public class DiseaseFormModel extends BaseGson {
    public List<MyData> data;

    public class MyData {
        public String diseaseFormId;   //数据表单id
        public String diseaseFormName; //上报填报项数据表单名称

        public String diseaseUnitCode; //上报填报项计量单位编码
        public String diseaseUnitName; //上报填报项计量单位
        public String diseaseLevelCode; //上报填报项默认编号 默认类型
        public String diseaseLevelName; //上报填报项默认编号 默认类型名称
    }
}
