/*
 * Loads layouts and resources from a separately stored APK when pluginMode is set, and otherwise
 * uses the caller's own resources. An AssetManager pointed at apkPath backs a Resources built with
 * the host's display metrics and configuration. To inflate, the activity's base-context Resources
 * and its Theme are swapped for the plugin ones, the layout is inflated, and the saved values are
 * put back. The asset manager, reflected fields and theme are built lazily and cached in shared
 * static fields.
 */
package com.torrerio.indoor;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A little tool to help we using resources of apk.
 */
class ApkResourceLoader {

	/************************************
	 * To load layout from plugin (apk) *
	 ************************************/
	private static AssetManager pluginAssets = null;
	private static Resources pluginResources = null;
	/**
	 * Holds the activity's own Resources between a swap and its restore; restoreActivityResources
	 * clears it, so a second restore does nothing.
	 */
	private static Resources savedResources = null;

	/**
	 * When false, every public call uses the given context's resources and no reflection runs.
	 */
	public static boolean pluginMode = false;
	private static String apkName = "NaviLib.apk";
	private static String externalStorageRoot = Environment
			.getExternalStorageDirectory() + "/";
	/**
	 * setApkPath only matters before the first plugin lookup, since the asset manager is cached
	 * afterwards.
	 */
	private static String apkPath = externalStorageRoot + apkName;

	public static void setApkPath(String _apkPath) {
		apkPath = _apkPath;
	}

	public static Resources getPluginResources(Context activity) {
		if (!pluginMode) {
			return activity.getResources();
		}
		Resources originRes = activity.getResources();
		if (pluginAssets == null)
			pluginAssets = createAssetManager();
		// A new Resources is built on every call and replaces the shared pluginResources.
		pluginResources = new Resources(pluginAssets,
				originRes.getDisplayMetrics(), originRes.getConfiguration());
		return pluginResources;
	}

	public static View inflateView(Context context, int layoutId, ViewGroup root) {
		if (!pluginMode) {
			return LayoutInflater.from(context).inflate(
					getPluginResources(context).getXml(layoutId), root);
		}

		// The inflater reads the context's resources and theme, so both point at the plugin until
		// restored; plugin mode needs an Activity context because of this cast.
		boolean replaced = swapActivityResources((Activity) context);
		XmlResourceParser parser = pluginResources.getXml(layoutId);
		View v = LayoutInflater.from(context).inflate(parser, root);
		// Restores only when every reflected field was set.
		if (replaced) {
			restoreActivityResources((Activity) context);
		}
		parser.close();
		return v;
	}

	private static AssetManager createAssetManager() {
		try {
			AssetManager assetManager = AssetManager.class.newInstance();
			Method addAssetPath = assetManager.getClass().getMethod(
					"addAssetPath", String.class);
			// addAssetPath is reached by reflection; on failure the exception is printed and the
			// previous pluginAssets, possibly null, is returned.
			addAssetPath.invoke(assetManager, apkPath);
			pluginAssets = assetManager;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pluginAssets;
	}

	private static Resources createPluginResources(Context activitiy,
			AssetManager assetManager) {
		Resources originRes = activitiy.getResources();
		pluginResources = new Resources(pluginAssets,
				originRes.getDisplayMetrics(), originRes.getConfiguration());
		return pluginResources;
	}

	private static Field contextThemeField = null;
	private static Field contextResourcesField = null;
	private static Resources.Theme pluginTheme = null;
	private static Resources.Theme savedTheme = null;

	// Temporarily replaces the activity's resources and theme with the plugin's via reflection.
	private static boolean swapActivityResources(Activity activity) {
		boolean replaced = false;
		try {
			if (contextThemeField == null)
				contextThemeField = findThemeField();
			if (contextResourcesField == null)
				contextResourcesField = findResourcesField();
			if (pluginTheme == null)
				pluginTheme = createPluginTheme(activity);

			Context context = activity.getBaseContext();
			// The resources live on the base context and the theme on the activity, so each is
			// read from its own object and saved for restoreActivityResources.
			savedResources = (Resources) contextResourcesField.get(context);
			savedTheme = (Resources.Theme) contextThemeField.get(activity);
			contextResourcesField.set(context, pluginResources);
			contextThemeField.set(activity, pluginTheme);
			replaced = true;
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return replaced;
	}

	private static Resources.Theme createPluginTheme(Activity activity) {
		if (pluginTheme == null) {
			if (pluginAssets == null)
				pluginAssets = createAssetManager();
			if (pluginResources == null)
				pluginResources = createPluginResources(activity, pluginAssets);
			pluginTheme = pluginResources.newTheme();

			// The plugin theme starts from the framework's base Theme style, looked up by name.
			int defStyleRes = ApkResourceLoader
					.getResourceId("com.android.internal.R.style.Theme");
			pluginTheme.applyStyle(defStyleRes, true);
		}
		return pluginTheme;
	}

	private static Field findThemeField() {
		try {
			Class<?> cls = Class.forName("android.view.ContextThemeWrapper");
			// Failures are swallowed and null is returned, which makes swapActivityResources throw
			// and report no swap.
			contextThemeField = cls.getDeclaredField("mTheme");
			contextThemeField.setAccessible(true);
		} catch (Throwable ignored) {
		}
		return contextThemeField;
	}

	private static Field findResourcesField() {
		try {
			Class<?> cls = Class.forName("android.app.ContextImpl");
			contextResourcesField = cls.getDeclaredField("mResources");
			contextResourcesField.setAccessible(true);
		} catch (Throwable ignored) {
		}
		return contextResourcesField;
	}

	public static int getResourceId(String fullResName) {
		int id = -1;
		try {
			// For "com.android.internal.R.style.Theme", indexOf(".R.")+2 keeps
			// "com.android.internal.R", the last segment gives field "Theme", the one before gives
			// "style", so "com.android.internal.R$style" is loaded; any failure returns -1.
			String clsName = fullResName.substring(0,
					fullResName.indexOf(".R.") + 2);
			int pos = fullResName.lastIndexOf(".");
			String fieldName = fullResName.substring(pos + 1,
					fullResName.length());
			String subClassName = fullResName.substring(0, pos);
			subClassName = subClassName.substring(
					subClassName.lastIndexOf(".") + 1, subClassName.length());
			Class<?> cls = Class.forName(clsName + "$" + subClassName);
			Field field = cls.getDeclaredField(fieldName);
			id = field.getInt(null);
		} catch (Throwable ignored) {
		}
		return id;
	}

	private static void restoreActivityResources(Activity activity) {
		// A null savedResources means no swap is pending; the finally clears it even when setting
		// the fields throws.
		if (savedResources != null) {
			try {
				contextResourcesField.set(activity.getBaseContext(),
						savedResources);
				contextThemeField.set(activity, savedTheme);
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				savedResources = null;
			}
		}
	}
}
