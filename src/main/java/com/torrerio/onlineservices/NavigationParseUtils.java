/*
 * Turns the path-analysis JSON body into a NavigationOnlineData, reading only the first element of
 * the top-level array. Its pathPoints become a GeoLine, its pathInfos become PathInfo objects, and
 * pathTime and pathLength are copied as strings. Intermediate objects live in static fields shared
 * by every call, so routeLine and pathInfoList are cleared at the start of each call to keep an
 * earlier result from carrying over.
 */
package com.torrerio.onlineservices;

import com.torrerio.data.GeoLine;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigationParseUtils {
	private static JSONArray routeJsonArray = null;
	private static List<PathInfo> pathInfoList = null;
	private static PathInfo pathInfo = null;
	private static Point2Ds pathPoints = null;
	private static GeoLine routeLine = null;
	private static Point2D point = null;
	private static Point2D junctionPoint = null;
	private static NavigationOnlineData navigationData = null;

	public static NavigationOnlineData analyticalNavigationData(String json)
			throws JSONException {
		try {
			JSONObject subObject = null;
			// 清除上一次解析留下的路线和转向点
			routeLine = null;
			pathInfoList = null;
			// A body that is not a JSON array, or that lacks any required key, raises
			// JSONException. That exception is caught below, so the caller gets an empty
			// NavigationOnlineData rather than an exception.
			routeJsonArray = new JSONArray(json);
			navigationData = new NavigationOnlineData();
			point = new Point2D();
			pathPoints = new Point2Ds();
			if (routeJsonArray != null) {
				JSONObject routObject = routeJsonArray.getJSONObject(0);
				// 得到所有路径点
				JSONArray pathPointsArray = routObject
						.getJSONArray("pathPoints");
				for (int i = 0; i < pathPointsArray.length(); i++) {
					subObject = pathPointsArray.getJSONObject(i);
					point.setX(subObject.getDouble("x"));
					point.setY(subObject.getDouble("y"));
					pathPoints.add(point);
				}

				// A GeoLine is built only when there are more than two points. With two or fewer,
				// the route stays null and getRoute logs an error and returns null.
				if (pathPoints.getCount() > 2) {
					routeLine = new GeoLine();
					routeLine.addPart(pathPoints);
				}

				// 得到转向点信息
				JSONArray pathInfoArray = routObject.getJSONArray("pathInfos");
				// The list is created only when the array is non-empty, so an empty pathInfos
				// leaves getPathInfos returning null rather than an empty list.
				if (pathInfoArray.length() > 0) {
					pathInfoList = new ArrayList<PathInfo>();
				}
				for (int i = 0; i < pathInfoArray.length(); i++) {
					junctionPoint = new Point2D();
					pathInfo = new PathInfo();

					JSONObject temPathInfo = pathInfoArray.getJSONObject(i);
					JSONObject jSubObject = temPathInfo.getJSONObject("junction");
					junctionPoint.setX(jSubObject.getDouble("x"));
					junctionPoint.setY(jSubObject.getDouble("y"));
					pathInfo.setCorressLocation(junctionPoint);
					pathInfo.setNextDirection(temPathInfo.getInt("dirToSwerve"));
					pathInfo.setLength(temPathInfo.getDouble("length"));
					pathInfo.setRoadName(temPathInfo.getString("routeName"));

					pathInfoList.add(pathInfo);
				}
				navigationData.setRoute(routeLine);
				navigationData.setPathInfos(pathInfoList);
				navigationData.setTime(routObject.getString("pathTime"));
				navigationData.setLength(routObject.getString("pathLength"));
				return navigationData;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return new NavigationOnlineData();
	}
}
