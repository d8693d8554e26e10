/*
 * Holds the extra display settings of a grid layer: the special value with its color and
 * transparency, brightness, contrast and opacity. An instance either stands alone and keeps every
 * value in its own fields, or is attached to a Layer and Layers pair. When attached, getters read
 * from the native layer and setters write to it through the layer's handle, and the fields act as
 * a local copy. A zero handle marks the native layer as gone: the brightness, contrast and opacity
 * accessors then throw, while the special-value accessors fall back to the fields. The copy
 * constructor reads the source through its getters, so it picks up the live native values.
 */
package com.torrerio.mapping;

import com.torrerio.data.Color;

/**
 * 栅格数据集图层的附加设置。
 */
public class LayerSettingGrid extends LayerSetting {
	/**
	 * Held locally; getSpecialValueColor returns a fresh native color instead whenever the layer
	 * handle is live.
	 */
	private Color specialValueColor = null;
	/**
	 * Assigned only by the package constructor and the copy constructor, and in both cases
	 * together with attached = true.
	 */
	private Layer layer = null;
	private Layers layers = null;
	private double specialValue = 0.0;
	/**
	 * Becomes true on the first setSpecialValue call and stays true.
	 */
	boolean specialValueSet = false;
	/**
	 * True means values live in the native layer, so the accessors check the layer and its handle
	 * before each native call.
	 */
	boolean attached = false;
	/**
	 * Brightness and contrast accept -100 to 100, and the opaque rate accepts 0 to 100, starting
	 * at 100.
	 */
	private int brightness = 0;
	private int contrast = 0;
	private int opaqueRate = 100;
	private boolean specialValueTransparent = false;
	/**
	 * Used as the source name when building localized error messages.
	 */
	private String className = "LayerSettingGrid";

	/**
	 * Standalone setting. The -9999 assigned here replaces the field's 0.0 initializer, because
	 * field initializers run before the constructor body.
	 */
	public LayerSettingGrid() {
		specialValue = -9999;
	}

	/**
	 * Constructs current instance, and init object with parameters specified.
	 * 
	 * @param layer
	 *            指定的图层对象
	 * @param layers
	 *            指定的图层集合
	 */
	LayerSettingGrid(Layer layer, Layers layers) {
		// A null layer or layers leaves the instance detached with default values instead of
		// failing.
		if (layer == null || layers == null) {
			return;
		} else {
			this.layer = layer;
			this.layers = layers;
			this.attached = true;
		}
	}

	/**
	 * 根据指定的 LayerSettingGrid 对象构造一个新的 LayerSettingGrid 。
	 * 
	 * @param _layerSettingGrid
	 *            指定的 LayerSettingGrid 对象。
	 */
	public LayerSettingGrid(LayerSettingGrid _layerSettingGrid) {

		if (_layerSettingGrid == null) {
			String error = ResourceStrings.getMessage(className,
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(error);
		}
		// An attached source with a null layer is rejected. If its native handle is zero, the copy
		// is left detached so it never points at a disposed layer.
		if (_layerSettingGrid.attached) {
			if (_layerSettingGrid.layer == null) {
				String error = ResourceStrings.getMessage(className,
						"Global_ArgumentObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalArgumentException(error);
			}
			if (HandleHelper.getHandle(_layerSettingGrid.layer) == 0) {
				this.attached = false;
			} else {
				this.attached = true;
				this.layer = _layerSettingGrid.layer;
				this.layers = _layerSettingGrid.layers;
			}
		}
		// Reading through the getters means an attached source contributes its current native
		// values, which the copy then keeps in its own fields.
		brightness = _layerSettingGrid.getBrightness();
		contrast = _layerSettingGrid.getContrast();
		opaqueRate = _layerSettingGrid.getOpaqueRate();
		specialValue = _layerSettingGrid.getSpecialValue();
		// Takes a new Color from the RGB value so the copy never shares a Color instance with the
		// source. A detached source whose color was never set gives a copy whose color stays
		// null.
		Color sourceColor = _layerSettingGrid.getSpecialValueColor();
		specialValueColor = sourceColor == null ? null : new Color(sourceColor
				.getRGB());
		specialValueTransparent = _layerSettingGrid.isSpecialValueTransparent();
	}

	/**
	 * The instance of LayerSettingGrid is the additional setting of grid
	 * layer.
	 */
	@Override
	public LayerSettingType getType() {
		// Only an attached instance can fail here; a standalone one always reports GRID.
		if (this.attached) {
			if (this.layer == null) {
				String error = ResourceStrings.getMessage(className + ".getType()",
						"Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(error);
			}
			if (HandleHelper.getHandle(this.layer) == 0) {
				String error = ResourceStrings.getMessage(className + ".getType()",
						"Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(error);
			}
		}
		return LayerSettingType.GRID;
	}

	/**
	 * Returns the special value color of the grid layer.
	 */
	public Color getSpecialValueColor() {
		// The native value wins whenever a layer with a live handle exists, and each call builds a
		// new Color from the packed RGB int.
		if (layer != null) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle != 0) {
				int specialValuecolor = LayerNative
						.jni_GetGridSpecialValueColor(layerHandle);
				return new Color(specialValuecolor);
			}
		}
		return specialValueColor;
	}

	/**
	 * Sets the special value color of the grid layer.
	 */
	public void setSpecialValueColor(Color value) {
		// A null color is ignored and leaves the stored color unchanged.
		if (value != null) {
			if (this.attached && this.layer != null) {
				long layerHandle = HandleHelper.getHandle(layer);
				if (layerHandle != 0) {
					LayerNative.jni_SetGridSpecialValueColor(layerHandle,
							value.getRGB());
					// Keeps the field in step with the native color, so the value is still
					// available if the layer later goes away.
					this.specialValueColor = new Color(value.getRGB());
					return;
				}
			}
			this.specialValueColor = new Color(value.getRGB());
		}
	}

	/**
	 * Returns the special value of the grid layer.
	 */
	public double getSpecialValue() {
		if (layer != null) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle != 0) {
				return LayerNative.jni_GetGridSpecialValue(layerHandle);
			}
		}
		return specialValue;
	}

	/**
	 * Sets the special value of the grid layer.
	 */
	public void setSpecialValue(double value) {
		// The native write is skipped silently on a zero handle, unlike setBrightness, but the
		// field is still updated.
		if (this.attached && this.layer != null) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle != 0) {
				LayerNative.jni_SetGridSpecialValue(layerHandle, value);
			}
		}
		specialValueSet = true;
		specialValue = value;

	}

	/**
	 * Returns whether the special value is transparent.
	 */
	public boolean isSpecialValueTransparent() {
		if (layer != null) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle != 0) {
				return LayerNative.jni_GetSpecialValueTransparent(layerHandle);
			}
		}
		return specialValueTransparent;
	}

	/**
	 * Sets whether the special value is transparent.
	 */
	public void setSpecialValueTransparent(boolean value) {
		if (this.attached && this.layer != null) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle != 0) {
				LayerNative.jni_SetSpecialValueTransparent(layerHandle, value);
			}
		}
		specialValueTransparent = value;
	}

	/**
	 * 获取输出图的亮度
	 * 
	 * @return 返回输出图的亮度。
	 */
	public int getBrightness() {
		// When attached, the native brightness refreshes the cached field before it is returned. A
		// null layer or zero handle raises IllegalStateException rather than falling back to the
		// field.
		if (this.attached) {
			if (layer == null) {
				String error = ResourceStrings.getMessage("getBrightness()",
						"Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(error);
			} else {
				long layerHandle = HandleHelper.getHandle(layer);
				if (layerHandle == 0) {
					String error = ResourceStrings.getMessage("getBrightness()",
							"Global_OwnerHasBeenDisposed", "mapping_resources");
					throw new IllegalStateException(error);
				}
				brightness = LayerNative.jni_GetBrightness(layerHandle);

			}
		}
		return brightness;
	}

	/**
	 * 设置输出图的亮度。
	 * 
	 * @param _brightness
	 *            输出图的亮度。
	 */
	public void setBrightness(int _brightness) {
		// The range check comes first, so a value such as 150 throws IllegalStateException even
		// for a standalone instance, and nothing changes.
		if (_brightness >= -100 && _brightness <= 100) {
			if (this.attached) {
				if (this.layer == null) {
					String error = ResourceStrings.getMessage(
							"setBrightness(int brightness)",
							"Global_OwnerHasBeenDisposed", "mapping_resources");
					throw new IllegalStateException(error);
				} else {
					long layerHandle = HandleHelper.getHandle(layer);
					if (layerHandle == 0) {
						String error = ResourceStrings.getMessage(
								"setBrightness(int brightness)",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(error);
					}
					LayerNative.jni_SetBrightness(layerHandle, _brightness);
				}
			}
			// Cached only after a successful native write, so an attached call that throws leaves
			// the old value.
			this.brightness = _brightness;
		} else {
			String error = ResourceStrings.getMessage("brightness",
					"GlobalArgument_OutOfBounds", "mapping_resources");
			throw new IllegalStateException(error);
		}
	}

	/**
	 * 获取输出图的对比度
	 * 
	 * @return 返回输出图的对比度。
	 */
	public int getContrast() {
		// Same pattern as getBrightness: attached instances refresh the field from the native
		// contrast.
		if (this.attached) {
			if (layer == null) {
				String error = ResourceStrings.getMessage("getContrast()",
						"Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(error);
			} else {
				long layerHandle = HandleHelper.getHandle(layer);
				if (layerHandle == 0) {
					String error = ResourceStrings.getMessage("getContrast()",
							"Global_OwnerHasBeenDisposed", "mapping_resources");
					throw new IllegalStateException(error);
				}
				contrast = LayerNative.jni_GetContrast(layerHandle);

			}
		}
		return contrast;
	}

	/**
	 * 设置输出图的对比度。
	 * 
	 * @param _contrast
	 *            输出图的对比度。
	 */
	public void setContrast(int _contrast) {
		// Accepts -100 to 100 inclusive; for example -100 passes and -101 throws.
		if (_contrast >= -100 && _contrast <= 100) {
			if (this.attached) {
				if (this.layer == null) {
					String error = ResourceStrings.getMessage(
							"setContrast(int contrast)",
							"Global_OwnerHasBeenDisposed", "mapping_resources");
					throw new IllegalStateException(error);
				} else {
					long layerHandle = HandleHelper.getHandle(layer);
					if (layerHandle == 0) {
						String error = ResourceStrings.getMessage(
								"setContrast(int contrast)",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(error);
					}
					LayerNative.jni_SetContrast(layerHandle, _contrast);
				}
			}
			this.contrast = _contrast;
		} else {
			String error = ResourceStrings.getMessage("contrast",
					"GlobalArgument_OutOfBounds", "mapping_resources");
			throw new IllegalStateException(error);
		}
	}

	/**
	 * 获取输出图的不透明度
	 * 
	 * @return 返回输出图的不透明度。
	 */
	public int getOpaqueRate() {
		// Attached instances refresh the field from the native grid opacity before returning it.
		if (this.attached) {
			if (layer == null) {
				String error = ResourceStrings.getMessage("getOpaqueRate()",
						"Global_OwnerHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(error);
			} else {
				long layerHandle = HandleHelper.getHandle(layer);
				if (layerHandle == 0) {
					String error = ResourceStrings.getMessage("getOpaqueRate()",
							"Global_OwnerHasBeenDisposed", "mapping_resources");
					throw new IllegalStateException(error);
				}
				opaqueRate = LayerNative.jni_GridGetOpaqueRate(layerHandle);

			}
		}
		return opaqueRate;
	}

	/**
	 * 设置输出图的不透明度。
	 * 
	 * @param _imageOpaqueRate
	 *            输出图的不透明度。
	 */
	public void setOpaqueRate(int _imageOpaqueRate) {
		// Both 0 and 100 are accepted, while 101 or -1 throws before any native call.
		if (_imageOpaqueRate >= 0 && _imageOpaqueRate <= 100) {
			if (this.attached) {
				if (this.layer == null) {
					String error = ResourceStrings.getMessage(
							"setOpaqueRate(int opaqueRate)",
							"Global_OwnerHasBeenDisposed", "mapping_resources");
					throw new IllegalStateException(error);
				} else {
					long layerHandle = HandleHelper.getHandle(layer);
					if (layerHandle == 0) {
						String error = ResourceStrings.getMessage(
								"setOpaqueRate(int opaqueRate)",
								"Handle_ObjectHasBeenDisposed",
								"mapping_resources");
						throw new IllegalStateException(error);
					}
					LayerNative.jni_SetGridOpaqueRate(layerHandle,
							_imageOpaqueRate);
				}
			}
			this.opaqueRate = _imageOpaqueRate;
		} else {
			String error = ResourceStrings.getMessage("contrast",
					"GlobalArgument_OutOfBounds", "mapping_resources");
			throw new IllegalStateException(error);
		}
	}
}
