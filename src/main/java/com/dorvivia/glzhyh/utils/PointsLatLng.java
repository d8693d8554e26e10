/*
 * Turns track entries into map points by reading each entry's name as text. The list order is
 * kept, so the points can be joined into a line.
 */
package com.dorvivia.glzhyh.utils;

import com.baidu.mapapi.model.LatLng;
import com.dorvivia.glzhyh.entity.req.StakeList;

import java.util.ArrayList;
import java.util.List;

/**
 * Points of a line on the map from track entries whose name holds "longitude,latitude" (the form
 * the patrol track is recorded in).
 */
public class PointsLatLng {

    /** The sample track of DataUtils.getData2(). */
    public static LatLng[] getLinePoints() {
        return getLinePoints(DataUtils.getData2());
    }

    /** One point per entry that holds a readable "longitude,latitude"; others are skipped. */
    public static LatLng[] getLinePoints(List<StakeList> list) {
        List<LatLng> points = new ArrayList<>();
        if (list != null) {
            for (StakeList stake : list) {
                // A null entry is skipped like a name that cannot be read.
                LatLng p = parse(stake == null ? null : stake.getStakeName());
                if (p != null) {
                    points.add(p);
                }
            }
        }
        return points.toArray(new LatLng[0]);
    }

    private static LatLng parse(String lonLat) {
        if (lonLat == null) {
            return null;
        }
        // Fields after the second comma are ignored; "116.40, 39.91" becomes LatLng(39.91,
        // 116.40).
        String[] parts = lonLat.split(",");
        if (parts.length < 2) {
            return null;
        }
        try {
            double lon = Double.parseDouble(parts[0].trim());
            double lat = Double.parseDouble(parts[1].trim());
            // LatLng takes latitude first, so the two parsed numbers swap places here.
            return new LatLng(lat, lon);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
