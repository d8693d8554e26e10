/*
 * Holds raster stretch settings in one of two modes, chosen by the constructor. In layer-backed
 * mode, built from a layer and its layers, each getter reads from the native layer through
 * LayerNative using the layer's handle. Each setter in that mode writes to the native layer and
 * then also stores the value in its field. In standalone mode, built by the default or copy
 * constructor, only the fields are used. Every layer-backed access first checks that the handle is
 * non-zero, and otherwise throws IllegalStateException with a message from ResourceStrings.
 */
package com.torrerio.mapping;

import com.torrerio.data.DatasetImage;

import java.util.ArrayList;

/**
 * 影像图层的拉伸参数设置类，主要提供了设置影像拉伸类型、
 * 标准差子类型的拉伸因子、高斯拉伸的比例因子、高斯拉伸的参数 IsMidFactor
 * 以及标准直方图信息
 */
public class ImageStretchOption {

	private Layer layer = null;
	private Layers layers = null;
	/**
	 * Selects the mode: when true, accessors go to the native layer and layer must have a live
	 * handle.
	 */
	private boolean layerBacked = false;

	/**
	 * 拉伸类型
	 */
	ImageStretchType stretchType;
	/**
	 * 标准差拉伸因子
	 */
	double standardDeviationStretchFactor;
	/**
	 * 高斯拉伸比例因子
	 */
	double gaussianStretchRatioFactor;
	/**
	 * 高斯拉伸的两个参数是否取均值处理
	 */
	boolean gaussianStretchMiddle;
	/**
	 * 标准直方图信息
	 */
	ArrayList<ArrayList<Integer>> standardHistograms;


	/**
	 * Standalone defaults: MINIMUMMAXIMUM, both factors 2, middle averaging on, no histograms.
	 */
	public ImageStretchOption() {
		this.layerBacked = false;
		this.stretchType = ImageStretchType.MINIMUMMAXIMUM;
		this.standardDeviationStretchFactor = 2;
		this.gaussianStretchRatioFactor = 2;
		this.gaussianStretchMiddle = true;
		this.standardHistograms = new ArrayList<>();
	}

	/**
	 * 用指定的ImageStretchOption信息初始化 ImageStretchOption 类的新实例。
	 *
	 * @param imageStretchOption 源 ImageStretchOption 类对象。
	 */
	public ImageStretchOption(ImageStretchOption imageStretchOption) {
		if (imageStretchOption == null) {
			String exStr = ResourceStrings.getString("imageStretchOption", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(exStr);
		}
		this.layer = imageStretchOption.layer;
		this.layers = imageStretchOption.layers;
		// This copy keeps the source layer and layers but is not layer-backed. The stretch fields
		// are copied from the source's current values.
		this.layerBacked = false;
		// Values come through the getters, so a layer-backed source is read from its native layer
		// at copy time, and the copy then holds them as a standalone snapshot.
		this.stretchType = imageStretchOption.getStretchType();
		this.standardDeviationStretchFactor = imageStretchOption.getStandardDeviationStretchFactor();
		this.gaussianStretchRatioFactor = imageStretchOption.getGaussianStretchRatioFactor();
		this.gaussianStretchMiddle = imageStretchOption.isGaussianStretchMiddleFactor();
		// The outer list is new, but the ArrayList copy constructor is shallow, so the inner
		// histogram lists are shared with the source.
		this.standardHistograms = new ArrayList<ArrayList<Integer>>(imageStretchOption.getStandardHistograms());
	}


	/**
	 * 初始化 ImageStretchOption 类的新实例。
	 *
	 * @param layer  图层对象。
	 * @param layers 图层集合对象。
	 */
	public ImageStretchOption(Layer layer, Layers layers) {
		this.layer = layer;
		this.layers = layers;
		// In this mode getters ignore the cached fields; only setters update them.
		this.layerBacked = true;
		this.stretchType = ImageStretchType.NONE;
		this.standardDeviationStretchFactor = 2;
		this.gaussianStretchRatioFactor = 2;
		this.gaussianStretchMiddle = true;
		this.standardHistograms = new ArrayList<ArrayList<Integer>>();
	}


	/**
	 * 获取影像图层的拉伸类型。
	 *
	 * @return 影像图层的拉伸类型。
	 */
	public ImageStretchType getStretchType() {
		if (layerBacked) {
			long handle = HandleHelper.getHandle(layer);
			if (handle == 0) {
				String exStr = ResourceStrings.getString("getStretchType()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(exStr);
			}
			ImageStretchType type = ImageStretchType.NONE;
			// Enum.parse maps the native integer back to the matching ImageStretchType constant.
			type = (ImageStretchType) com.torrerio.data.Enum.parse(ImageStretchType.class, LayerNative.jni_GetImageStretchType(handle));
			return type;
		}
		return stretchType;
	}

	/**
	 * 设置影像图层的拉伸类型
	 *
	 * @param value 拉伸类型
	 */
	public void setStretchType(ImageStretchType value) {
		if (layerBacked) {
			long handle = HandleHelper.getHandle(layer);
			if (handle == 0) {
				String exStr = ResourceStrings.getString("setStretchType(ImageStretchType stretchType)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(exStr);
			}
			// The handle is checked before the dataset type, so a disposed layer reports disposal
			// rather than the dataset error.
			if (!(layer.getDataset() instanceof DatasetImage)) {
				String exStr = ResourceStrings.getString("setStretchType(ImageStretchType stretchType)",
						"LayerSettingImage_ThisOperationIsAvailableForMultibandsDataOnly", "mapping_resources");
				throw new IllegalStateException(exStr);
			}
			// The native side receives the constant's numeric value, looked up by its name.
			LayerNative.jni_SetImageStretchType(handle, com.torrerio.data.Enum.getValueByName(ImageStretchType.class, value.name()));
		}
		// The field is updated in both modes, so it mirrors the last value set.
		this.stretchType = value;
	}

	/**
	 * 获取标准差子类型的拉伸因子。
	 *
	 * @return 标准差子类型的拉伸因子
	 */
	public double getStandardDeviationStretchFactor() {
		if (layerBacked) {
			long handle = HandleHelper.getHandle(layer);
			if (handle == 0) {
				String exStr = ResourceStrings.getString("getStandardDeviationStretchFactor()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(exStr);
			}
			return LayerNative.jni_GetStandardDeviationStretchFactor(handle);
		}
		return standardDeviationStretchFactor;
	}

	/**
	 * 设置标准差子类型的拉伸因子。
	 *
	 * @param value 拉伸因子，不能小于0
	 */
	public void setStandardDeviationStretchFactor(double value) {
		// Validation runs before the mode check, so a negative value is rejected in both modes; 0
		// is accepted.
		if (value < 0) {
			String exStr = ResourceStrings.getString("setStandardDeviationStretchFactor(double value)",
					"Global_ArgumentShouldMoreThanZero", "mapping_resources");
			throw new IllegalStateException(exStr);
		}
		if (layerBacked) {
			long handle = HandleHelper.getHandle(layer);
			if (handle == 0) {
				String exStr = ResourceStrings.getString("setStandardDeviationStretchFactor(double value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(exStr);
			}
			LayerNative.jni_SetStandardDeviationStretchFactor(handle, value);
		}
		this.standardDeviationStretchFactor = value;
	}

	/**
	 * 设置高斯拉伸的比例因子，不能小于0。
	 *
	 * @param value 比例因子
	 */
	public void setGaussianStretchRatioFactor(double value) {
		// As with the standard deviation factor, 0 is allowed and negatives throw before any
		// native call.
		if (value < 0) {
			String exStr = ResourceStrings.getString("setGaussianStretchRatioFactor(double value)",
					"Global_ArgumentShouldMoreThanZero", "mapping_resources");
			throw new IllegalStateException(exStr);
		}
		if (layerBacked) {
			long handle = HandleHelper.getHandle(layer);
			if (handle == 0) {
				String exStr = ResourceStrings.getString("setGaussianStretchRatioFactor(double value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(exStr);
			}
			LayerNative.jni_SetGaussianStretchRatioFactor(handle, value);
		}
		this.gaussianStretchRatioFactor = value;
	}

	/**
	 * 设置高斯拉伸的两个参数是否取均值处理
	 *
	 * @param value 是否取均值处理
	 */
	public void setGaussianStretchMiddleFactor(boolean value) {
		// A boolean needs no range check, so only the handle is validated.
		if (layerBacked) {
			long handle = HandleHelper.getHandle(layer);
			if (handle == 0) {
				String exStr = ResourceStrings.getString("setGaussianStretchIsMidFactor(double value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(exStr);
			}
			LayerNative.jni_SetGaussianStretchIsMidFactor(handle, value);
		}
		this.gaussianStretchMiddle = value;
	}

	/**
	 * 获取高斯拉伸的比例因子。
	 *
	 * @return GaussianStretchRatioFactor，返回高斯拉伸的比例因子
	 */
	public double getGaussianStretchRatioFactor() {

		if (layerBacked) {
			long handle = HandleHelper.getHandle(layer);
			if (handle == 0) {
				String exStr = ResourceStrings.getString("getGaussianStretchRatioFactor()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(exStr);
			}
			return LayerNative.jni_GetGaussianStretchRatioFactor(handle);
		}
		return gaussianStretchRatioFactor;
	}

	/**
	 * 获取高斯拉伸的两个参数是否取均值处理
	 *
	 * @return 是否取均值处理
	 */
	public boolean isGaussianStretchMiddleFactor() {
		if (layerBacked) {
			long handle = HandleHelper.getHandle(layer);
			if (handle == 0) {
				String exStr = ResourceStrings.getString("getGaussianStretchIsMidFactor()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(exStr);
			}
			return LayerNative.jni_GetGaussianStretchIsMidFactor(handle);
		}
		return gaussianStretchMiddle;
	}

	/**
	 * 获取标准直方图信息
	 *
	 * @return 标准直方图信息
	 */
	public ArrayList<ArrayList<Integer>> getStandardHistograms() {
		long handle;
		if (layerBacked) {
			handle = HandleHelper.getHandle(layer);
			if (handle == 0) {
				String exStr = ResourceStrings.getString("getArrStandardHistogram()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(exStr);
			}

			// The cached list is cleared and refilled in place, so a list returned earlier changes
			// when this runs again.
			this.standardHistograms.clear();
			// k is the number of histograms; with k = 3, three inner lists are built, one per
			// index, each boxed from the native int array.
			int k = LayerNative.jni_GetStandardHistSize(handle);
			for (int i = 0; i < k; i++) {
				ArrayList<Integer> standardHistogram = new ArrayList<Integer>();
				int[] count = LayerNative.jni_GetStandardHistCount(handle, i);
				for (int item : count) {
					standardHistogram.add(item);
				}
				this.standardHistograms.add(standardHistogram);
			}
		}
		// Returns the field itself, not a copy, so caller changes affect later reads in standalone
		// mode.
		return this.standardHistograms;
	}

	/**
	 * 设置标准直方图信息
	 *
	 * @param value 标准直方图信息
	 */
	public void setStandardHistograms(ArrayList<ArrayList<Integer>> value) {
		if (value == null) {
			String exStr = ResourceStrings.getString("setStandardHistograms(ArrayList<ArrayList<Integer>> value)",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalStateException(exStr);
		}
		int length = value.size();
		long handle;
		if (layerBacked) {
			handle = HandleHelper.getHandle(layer);
			if (handle == 0) {
				String exStr = ResourceStrings.getString("setStandardHistograms(ArrayList<ArrayList<Integer>> value)",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(exStr);
			}

			// Size is sent before the per-index counts; a value of length 2 sets size 2, then
			// writes histograms 0 and 1.
			LayerNative.jni_SetStandardHistSize(handle, length);
			ArrayList<Integer> standardHistogram = new ArrayList<Integer>();
			for (int i = 0; i < length; i++) {
				standardHistogram = value.get(i);
				int size = standardHistogram.size();
				int[] count = new int[size];
				for (int j = 0; j < size; j++) {
					// Unboxing a null element here throws NullPointerException.
					count[j] = standardHistogram.get(j);
				}
				LayerNative.jni_SetStandardHistCount(handle, i, count);
			}
		}
		// Keeps the caller's list itself, so later outside edits show through
		// getStandardHistograms in standalone mode.
		this.standardHistograms = value;
	}

}
