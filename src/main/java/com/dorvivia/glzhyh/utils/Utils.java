/*
 * Helpers for server data: building a picture's full URL from a stored path, picking one facility
 * type's disease names from the kept list, and turning a displayed stake back into its number.
 */
package com.dorvivia.glzhyh.utils;

import android.text.TextUtils;

import com.dorvivia.glzhyh.entity.resp.DiseaseBean;
import com.dorvivia.glzhyh.utils.picture.TransformUtils;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Full URL of a picture or video the server keeps: a path as the upload returned it
     * ("upload/2019/a.jpg") is put after the picture prefix Constant.PIC_ADDRESS2 (set from the
     * server setting at start-up). A full URL is returned as it is; null gives "".
     */
    public static String getImagePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Surrounding spaces are trimmed before the scheme check, so a URL with leading spaces is
        // still returned as a URL.
        String p = path.trim();
        if (p.startsWith("http://") || p.startsWith("https://")) {
            return p;
        }
        // Leading slashes are dropped so the join never doubles them: a prefix ending in "/" and
        // "/upload/a.jpg" give the prefix followed by "upload/a.jpg".
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        // Read on every call, so whatever the prefix holds at that moment is used.
        String prefix = Constant.PIC_ADDRESS2;
        return prefix.endsWith("/") ? prefix + p : prefix + "/" + p;
    }

    /**
     * The disease names of one facility type, from the disease name list kept under
     * ("data", "bookBh"); empty when none is kept.
     */
    @SuppressWarnings("unchecked")
    public static List<DiseaseBean> getBh(String facilityType) {
        List<DiseaseBean> result = new ArrayList<>();
        Object stored = SharedPreferencesUtil.getIdentifyParamsData("data", "bookBh");
        // Anything other than a List gives an empty result, including null when nothing is kept or
        // it could not be read.
        if (!(stored instanceof List)) {
            return result;
        }
        // The kept order is preserved.
        for (DiseaseBean bean : (List<DiseaseBean>) stored) {
            // TextUtils.equals accepts nulls, so a null facilityType matches beans whose type is
            // null, and null entries are skipped.
            if (bean != null && TextUtils.equals(facilityType, bean.getFacilityType())) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * A stake shown as "K12+345" back to the metres the server takes ("12345"); "" for no text.
     */
    public static String getIntzh(String stake) {
        // Blank text is handled here, so TransformUtils.getZhuangHao only sees text with something
        // in it.
        if (TextUtils.isEmpty(stake) || TextUtils.isEmpty(stake.trim())) {
            return "";
        }
        return String.valueOf(TransformUtils.getZhuangHao(stake));
    }
}
