/*
 * Holds the extra display settings of an image layer: background transparency with its color and
 * tolerance, visible sub-layers, display band indexes, display mode, color space, stretch option
 * and image cache size. As with the grid setting, an instance is either standalone and keeps
 * values in fields, or attached to a Layer, in which case accessors go through the native layer
 * handle. Most attached accessors throw IllegalStateException on a zero handle, while the
 * transparency accessors fall back to the fields. Band indexes and color space depend on each
 * other: the number of indexes must match the current color space, so changing the color space
 * trims or pads the indexes after the native color space is set. The stretch option is created
 * lazily and then edited in place.
 */
package com.torrerio.mapping;

import com.torrerio.data.Color;
import com.torrerio.data.ColorSpaceType;
import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetImage;
import com.torrerio.data.DatasetType;

/**
 * Define image dataset layer additional settings
 */
public class LayerSettingImage extends LayerSetting {
	private Layer layer = null;
	private Layers layers = null;
	private Color transparentColor = null;
	/**
	 * Set by the package constructor, and by the copy constructor only when the source's handle is
	 * live.
	 */
	private boolean attached = false;
	private boolean transparent = false;
	/**
	 * Holds the last list read or set; attached reads replace it with the native list.
	 */
	private String[] visibleSubLayers = null;
	private ImageDisplayMode displayMode = ImageDisplayMode.STRETCHED;
	/**
	 * Created on the first getImageStretchOption call for an attached layer and reused afterwards.
	 */
	private ImageStretchOption stretchOption = null;
	private String className = "LayerSettingImage";
	/**
	 * RGB by default; in standalone mode this is what getDisplayColorSpace returns.
	 */
	private ColorSpaceType displayColorSpace = ColorSpaceType.RGB;

	/**
	 * Read back only in standalone mode; attached reads go to the native layer.
	 */
	private int transparentColorTolerance;
	/**
	 * Returned as-is by getDisplayBandIndexes in standalone mode; attached instances read the
	 * native array instead.
	 */
	private int[] displayBandIndexes;

	public LayerSettingImage() {

	}

	/**
	 * Constructs current instance, and init object with parameters specified.
	 * 
	 * @param layer
	 *            指定的图层对象
	 * @param layers
	 *            指定的图层集合
	 */
	LayerSettingImage(Layer layer, Layers layers) {
		// Marks the instance attached without any check; later handle lookups decide whether
		// native calls can go ahead.
		this.layer = layer;
		this.layers = layers;
		this.attached = true;
	}

	/**
	 * 根据指定的 LayerSettingImage 对象构造一个新的 LayerSettingImage 。
	 * 
	 * @param _layerSettingImage
	 *            指定的 LayerSettingImage 对象。
	 */
	public LayerSettingImage(LayerSettingImage _layerSettingImage) {
		if (_layerSettingImage == null) {
			String error = ResourceStrings.getMessage(className,
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(error);
		}

		// Only an attached source is copied from, so a detached source yields a copy with default
		// settings. The copy re-attaches to the same layer when the handle is live and stays
		// detached otherwise, and values are read through the source's getters.
		if (_layerSettingImage.attached) {
			if (HandleHelper.getHandle(_layerSettingImage.layer) == 0) {
				this.attached = false;
			} else {
				this.attached = true;
				this.layer = _layerSettingImage.layer;
				this.layers = _layerSettingImage.layers;
			}

			Color sourceColor = _layerSettingImage.getTransparentColor();
			transparentColor = sourceColor == null ? null : new Color(sourceColor
					.getRGB());
			transparent = _layerSettingImage.isTransparent();
			transparentColorTolerance = _layerSettingImage
					.getTransparentColorTolerance();
			// Cloned so the copy does not share its band array with the source.
			displayBandIndexes = _layerSettingImage.getDisplayBandIndexes()
					.clone();
			displayMode = _layerSettingImage.getDisplayMode();
			displayColorSpace = _layerSettingImage.getDisplayColorSpace();
		}
	}

	/**
	 * 设置图层中图片缓存的最大值。
	 * 
	 * @param maxSize
	 *            指定最大缓存值。
	 */
	public void setCacheMaxSize(int maxSize) {

		// Cache size is applied only when attached. A standalone instance ignores it, and
		// getCacheMaxSize then returns 0.
		if (attached) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle == 0) {
				String error = ResourceStrings.getMessage("getAllSubLayers()",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(error);
			} else {
				LayerNative.jni_setCacheMaxSize(layerHandle, maxSize);
			}
		}
	}

	/**
	 * 获取图层中图片缓存的最大值。
	 * 
	 * @return 返回缓存的最大值。
	 */
	public int getCacheMaxSize() {
		int maxSize = 0;
		if (attached) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle == 0) {
				String error = ResourceStrings.getMessage("getAllSubLayers()",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(error);
			} else {
				maxSize = LayerNative.jni_getCacheMaxSize(layerHandle);
			}
		}
		return maxSize;
	}

	/**
	 * 返回图像子图层所有的名称字符串。
	 * 
	 * @return 返回包含所有子图层名称的字符串数组。
	 */
	public String[] getAllSubLayers() {

		// Null when detached. Otherwise the native comma-separated names are split, and
		// String.split drops trailing empty entries.
		String[] allSubLayers = null;
		if (attached) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle == 0) {
				String error = ResourceStrings.getMessage("getAllSubLayers()",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(error);
			} else {
				allSubLayers = LayerNative.jni_getAllSubLayers(layerHandle)
						.split(",");
			}
		}
		return allSubLayers;
	}

	/**
	 * 返回可见的图像子图层。
	 * 
	 * @return 返回可见的子图层名称的字符串数组。
	 */
	public String[] getVisibleSubLayers() {
		// Attached reads overwrite the cached array with the native list. Detached calls return
		// whatever setVisibleSubLayers stored, or null.
		if (attached) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle == 0) {
				String error = ResourceStrings.getMessage("getVisibleSubLayers()",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(error);
			} else {
				visibleSubLayers = LayerNative.jni_getVisibleSubLayers(
						layerHandle).split(",");
			}
		}
		return visibleSubLayers;
	}

	/***
	 * 设置图像子图层显示。
	 * 
	 * @param _visibleSubLayers
	 *            可见的子图层名称的字符串数组。
	 */
	public void setVisibleSubLayers(String[] _visibleSubLayers) {
		// Null or empty input changes nothing. Otherwise a comma follows each name, so {"a", "b"}
		// becomes "a,b," for the native call.
		String visible = "";
		if (_visibleSubLayers != null && _visibleSubLayers.length > 0) {
			if (attached) {
				long layerHandle = HandleHelper.getHandle(layer);
				if (layerHandle == 0) {
					String error = ResourceStrings.getMessage("setVisibleSubLayers()",
							"Handle_ObjectHasBeenDisposed", "mapping_resources");
					throw new IllegalStateException(error);
				} else {
					for (int i = 0; i < _visibleSubLayers.length; i++) {
						visible += _visibleSubLayers[i];
						visible += ",";
					}
					LayerNative.jni_setVisibleSubLayers(layerHandle,
							visible);
				}
			}
			// The caller's array is stored as given, not copied.
			visibleSubLayers = _visibleSubLayers;
		}
	}

	/***
	 * 设置地图图层ID。
	 * 
	 * @param mapLayersID
	 *            地图图层ID字符串。
	 */
	public void setMapLayersID(String mapLayersID) {
		// Does not check attached and goes straight to the layer handle, so a zero handle throws;
		// a null ID is ignored.
		if (mapLayersID != null) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle == 0) {
				String error = ResourceStrings.getMessage("setMapLayersID()",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(error);
			} else {
				LayerNative.jni_setMapLayersID(layerHandle,
						mapLayersID);
			}
		}
	}

	/**
	 * 获取地图图层ID。
	 * 
	 * @return 返回地图图层ID字符串。
	 */
	public String getMapLayersID() {

		// Needs a live layer handle whether attached or not; a zero handle throws.
		long layerHandle = HandleHelper.getHandle(layer);
		if (layerHandle == 0) {
			String error = ResourceStrings.getMessage("getMapLayersID()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(error);
		} else {
			return LayerNative.jni_getMapLayersID(layerHandle);
		}
	}

	/**
	 * 返回图像子图层所有的别名字符串。
	 * 
	 * @return 返回所有图像子图层别名的字符串数组。
	 */
	public String[] getAllSubLayersTitle() {
		// Same split as getAllSubLayers, applied to the sub-layer titles.
		String[] allSubLayersTitle = null;
		if (attached) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle == 0) {
				String error = ResourceStrings.getMessage("getAllSubLayersTitle()",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(error);
			} else {
				allSubLayersTitle = LayerNative
						.jni_getAllSubLayersTitle(layerHandle).split(",");
			}
		}
		return allSubLayersTitle;
	}

	/**
	 * Additional type of this dataset layers
	 */
	@Override
	public LayerSettingType getType() {
		// Detached instances always report IMAGE. Attached ones return IMAGE only for a live
		// handle and an image-type dataset, and null otherwise.
		if (attached) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle == 0) {
				return null;
			} else {
				if (layer.getDataset().getType() == DatasetType.IMAGE) {
					return LayerSettingType.IMAGE;
				}
			}
		} else {
			return LayerSettingType.IMAGE;
		}
		return null;

	}

	/**
	 * 返回背景是否透明。
	 */
	public boolean isTransparent() {
		// The transparency accessors never throw on a zero handle; they fall back to the stored
		// field.
		if (attached) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle != 0) {
				return LayerNative.jni_GetRasterIsBackTransparent(layerHandle);
			}
		}
		return transparent;
	}

	/**
	 * 设置背景是否透明。
	 */
	public void setTransparent(boolean _transparent) {
		if (this.attached && this.layer != null) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle != 0) {
				LayerNative.jni_SetRasterBackTransparent(layerHandle,
						_transparent);
			}
		}

		// The field is updated even when the native write is skipped.
		transparent = _transparent;

	}

	/**
	 * 返回背景透明色。
	 */
	public Color getTransparentColor() {
		// A live handle gives a new Color from the native packed RGB; otherwise the stored color
		// is returned, which may be null.
		if (attached) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle != 0) {
				int rgb = LayerNative
						.jni_GetRasterBackTransparentColor(layerHandle);
				return new Color(rgb);

			}
		}
		return transparentColor;
	}

	/**
	 * 设置背景透明色。
	 */
	public void setTransparentColor(Color _value) {
		// Null is ignored. A new Color is stored, so the field is a separate instance from the
		// caller's object.
		if (_value != null) {
			if (this.attached && this.layer != null) {
				long layerHandle = HandleHelper.getHandle(layer);
				if (layerHandle != 0) {
					LayerNative.jni_SetRasterBackTransparentColor(layerHandle,
							_value.getRGB());
				}
			}
			transparentColor = new Color(_value.getRGB());
		}
	}

	/**
	 * 返回背景透明色的容限。
	 */
	public int getTransparentColorTolerance() {
		if (attached) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle != 0) {
				return LayerNative
						.jni_GetTransparentColorTolerance(layerHandle);
			}
		}
		return transparentColorTolerance;
	}

	/**
	 * Background transparency color difference, limited to 0 - 255.
	 */
	public void setTransparentColorTolerance(int _value) {
		// Clamps instead of rejecting: -5 becomes 0 and 300 becomes 255. The clamped value is what
		// reaches both the native layer and the field.
		if (_value < 0) {
			_value = 0;
		}
		if (_value > 255) {
			_value = 255;
		}
		if (this.attached && this.layer != null) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle != 0) {
				LayerNative.jni_SetTransparentColorTolerance(layerHandle,
						_value);
			}
		}
		transparentColorTolerance = _value;
	}

	/**
	 * 返回用于显示的波段索引。
	 */
	public int[] getDisplayBandIndexes() {
		// Attached instances return the native array and throw on a zero handle. Standalone ones
		// return the stored array itself, not a copy.
		int[] displayBand = null;

		if (attached) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle == 0) {
				String error = ResourceStrings.getMessage("getDisplayBandIndexes()",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(error);
			} else {
				displayBand = LayerNative.jni_GetDisplayBandIndexes(layerHandle);

			}
		} else {
			displayBand = displayBandIndexes;
		}

		return displayBand;
	}

	/**
	 * 设置用于显示的波段索引，仅适用于多波段影像。
	 * 
	 * @param _displayBand
	 *            用于显示的波段索引。
	 */
	public void setDisplayBandIndexes(int[] _displayBand) {
		// Attached checks run in this order: live handle, non-null input, image dataset with at
		// least two bands, index count matching the current color space, then each index within 0
		// to bandCount - 1.
		if (this.attached) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle == 0) {
				String error = ResourceStrings.getMessage(
						"setDisplayBandIndexes(int[] bandIndexes)",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(error);
			} else {
				if (_displayBand == null) {
					String error = ResourceStrings.getMessage("",
							"Global_ArgumentNull", "mapping_resources");
					throw new IllegalArgumentException(error);
				}

				int count = _displayBand.length;
				if (layer.getDataset() instanceof DatasetImage) {
					DatasetImage datasetImage = (DatasetImage) layer.getDataset();
					if (datasetImage.getBandCount() <= 1){
						String error = ResourceStrings.getMessage("setDisplayBandIndexes(int[] bandIndexes)",
								"LayerSettingImage_ThisOperationIsAvailableForMultibandsDataOnly",
								"mapping_resources");
						throw new IllegalStateException(error);
					}
				} else { 
					String error = ResourceStrings.getMessage("setDisplayBandIndexes(int[] bandIndexes)",
							"LayerSettingImage_ThisOperationIsAvailableForMultibandsDataOnly",
							"mapping_resources");
					throw new IllegalStateException(error);
				} 
				
				// 当前色彩空间需要的波段数
				int rightLength = 0;
				switch (getDisplayColorSpace().value()) {
				case 1:
				case 3:
				case 5:
				case 6:
				case 7:
					rightLength = 3;
					break;
				case 2:
				case 4:
					rightLength = 4;
					break;
				default:
					rightLength = 0;
					break;
				}
				
				if (_displayBand.length != rightLength) {
					String error = ResourceStrings.getMessage("indexes",
							"GlobalArgument_OutOfBounds", "mapping_resources");
					throw new IllegalArgumentException(error);
				}

				// Example: with 4 bands, {0, 2, 3} passes the loop, while {0, 4, 1} fails at 4
				// because 4 >= bandCount.
				int bandCount = ((DatasetImage) layer.getDataset()).getBandCount();
				for (int i = 0; i < count; i++) {
					
					if(_displayBand[i]<0||bandCount<=_displayBand[i]){
						String error = ResourceStrings.getMessage("indexes",
								"Global_IndexOutOfBounds", "mapping_resources");
						throw new IllegalArgumentException(error);
					}
					
				}

			 
				LayerNative.jni_SetDisplayBandIndexes(layerHandle,
						_displayBand);

			}

		} else {
			// Standalone mode stores a clone without any of the checks above.
			displayBandIndexes = _displayBand.clone();
		}

	}

	/**
	 * 返回影像的显示模式。
	 * 
	 * @return 影像的显示模式。
	 */
	public ImageDisplayMode getDisplayMode() {
		// Attached instances map the native integer to an ImageDisplayMode through EnumHelper.
		ImageDisplayMode imggDisplayModer = null;
		if (this.attached) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle == 0) {
				String error = ResourceStrings.getMessage("getDisplayColorSpace()",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(error);
			} else {
				imggDisplayModer = (ImageDisplayMode) EnumHelper.fromValue(ImageDisplayMode.class,
						LayerNative.jni_GetImageDisplayMode(layerHandle));
			}
		} else {
			imggDisplayModer = displayMode;
		}

		return imggDisplayModer;
	}

	/**
	 * 设置影像的显示模式。
	 * 
	 * @param _imageDisplayMode
	 *            影像的显示模式。
	 */
	public void setDisplayMode(ImageDisplayMode _imageDisplayMode) {
		// When attached, this requires a live handle and an image dataset, and COMPOSITE also
		// needs at least two bands. The field is set only after the native write.
		if (this.attached) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle == 0) {
				String error = ResourceStrings.getMessage(
						"setDisplayMode(ImageDisplayMode displayMode)",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(error);
			} else {
				if (!(layer.getDataset() instanceof DatasetImage)){
					String error = ResourceStrings.getMessage("setDisplayMode(ImageDisplayMode displayMode)", 
							"LayerSettingImage_ThisOperationIsAvailableForMultibandsDataOnly", 
							"mapping_resources");
					throw new IllegalStateException(error);	
				}					
				if((((DatasetImage)layer.getDataset()).getBandCount()<2&&_imageDisplayMode ==ImageDisplayMode.COMPOSITE)){
					String error = ResourceStrings.getMessage("setDisplayMode(ImageDisplayMode displayMode)",
							"LayerSettingImage_ThisOperationIsAvailableForMultibandsDataOnly",
							"mapping_resources");
					throw new IllegalStateException(error);	
				}
				LayerNative.jni_SetImageDisplayMode(layerHandle,
						_imageDisplayMode.value());

			}
		}
		// Detached instances store the mode without any checks.
		displayMode = _imageDisplayMode;
	}

	/**
	 * 返回影像显示的色彩空间。
	 * 
	 * @return 影像显示的色彩空间。
	 */
	public ColorSpaceType getDisplayColorSpace() {
		// Attached instances map the native integer through EnumHelper; detached ones return the
		// stored field.
		ColorSpaceType colorSpaceType = null;

		if (attached) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle == 0) {
				String error = ResourceStrings.getMessage("getDisplayColorSpace()",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(error);
			} else {
				colorSpaceType = (ColorSpaceType) EnumHelper.fromValue(ColorSpaceType.class,
						LayerNative.jni_GetDispalayColorSpaceType(layerHandle));
			}
		} else {
			colorSpaceType = displayColorSpace;
		}

		return colorSpaceType;
	}

	/**
	 * 设置影像显示的色彩空间，仅支持 RGB 和 RGBA，并按需调整显示波段索引的个数。
	 * 
	 * @param _colorSpaceType
	 *            影像显示的色彩空间。
	 */
	public void setDisplayColorSpace(ColorSpaceType _colorSpaceType) {

		if (this.attached) {
			long layerHandle = HandleHelper.getHandle(layer);
			if (layerHandle == 0) {
				String error = ResourceStrings.getMessage(
						"setDisplayColorSpace(ColorSpaceType colorSpace)",
						"Handle_ObjectHasBeenDisposed", "mapping_resources");
				throw new IllegalStateException(error);
			} else {
				// Only multi-band image datasets and only RGB or RGBA pass. Anything else throws
				// before the native layer changes.
				if (!(layer.getDataset() instanceof DatasetImage)||((DatasetImage)layer.getDataset()).getBandCount() <= 1){
					String error = ResourceStrings.getMessage("setDisplayColorSpace(ColorSpaceType colorSpace)",
							"LayerSettingImage_ThisOperationIsAvailableForMultibandsDataOnly",
							"mapping_resources");
					throw new IllegalStateException(error);						
				}
				
				if (_colorSpaceType != ColorSpaceType.RGB && _colorSpaceType != ColorSpaceType.RGBA) {
					String error = ResourceStrings.getMessage("setDisplayColorSpace(ColorSpaceType colorSpace)", "Global_EnumValueIsError", "mapping_resources");
					throw new IllegalStateException(error);	
				}
				
				// 该色彩空间需要的波段数
				int rightLength = 0;
				// Works out the band count for the new color space, using the same table as
				// setDisplayBandIndexes.
				switch (_colorSpaceType.value()) {
				case 1:
				case 3:
				case 5:
				case 6:
				case 7:
					rightLength = 3;
					break;
				case 2:
				case 4:
					rightLength = 4;
					break;
				default:
					rightLength = 0;
					break;
				}

				// The native color space is written first. This lets setDisplayBandIndexes, which
				// reads getDisplayColorSpace, check the resized array against the new space.
				LayerNative.jni_SetDispalayColorSpaceType(layerHandle,
						_colorSpaceType.value());

				if (getDisplayBandIndexes() != null) {
					int[] indexs = getDisplayBandIndexes();

					// Too many indexes: keep the first rightLength, so {0, 1, 2, 3} for three
					// bands becomes {0, 1, 2}.
					if (indexs.length > rightLength) {
						int[] newIndexs = new int[rightLength];

						for (int i = 0; i < rightLength; i++) {
							newIndexs[i] = indexs[i];
						}
						setDisplayBandIndexes(newIndexs);
					} else if (indexs.length < rightLength) {
						
						// Too few indexes: pad with the last index when there is more than one,
						// else with 0. For four bands {0, 1, 2} becomes {0, 1, 2, 2}, and {3}
						// becomes {3, 0, 0, 0}.
						int[] newIndexs = new int[rightLength];
						for (int i = 0; i < rightLength; i++) {
							if (i < indexs.length) {
								newIndexs[i] = indexs[i];
							} else if (indexs.length > 1) {
								newIndexs[i] = indexs[indexs.length - 1];
							} else {
								newIndexs[i] = 0;
							}
						}
						setDisplayBandIndexes(newIndexs);
					}
				}
			}
		}
		// The field is updated in both modes, and detached instances skip every check.
		displayColorSpace = _colorSpaceType;

	}

	/**
	 * 返回影像的拉伸设置。
	 */
	public ImageStretchOption getImageStretchOption() {
		// The option is built once, and only for a live dataset whose class is exactly
		// DatasetImage, so a subclass does not match. A null result is retried on the next call.
		if (this.attached) {
			if (stretchOption == null && layer != null && layers != null) {
				Dataset dataset = layer.getDataset();
				if (dataset == null) {
					stretchOption = null;
				} else if (HandleHelper.getHandle(dataset) == 0) {
					stretchOption = null;
				} else {
					if (dataset.getClass().equals(DatasetImage.class)) {
						stretchOption = new ImageStretchOption(layer, layers);
					} else {
						stretchOption = null;
					}
				}
			}

			return stretchOption;
		} else if (!attached && stretchOption == null) {
			String error = ResourceStrings.getMessage("getImageStretchOption",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(error);
		} else {
			return stretchOption;
		}

	}

	/**
	 * 设置影像的拉伸设置，将指定对象的各项参数复制到当前拉伸设置中。
	 */
	public void setImageStretchOption(ImageStretchOption imageStretchOption) {

		// Needs both layer and layers. The getImageStretchOption call below also fills
		// stretchOption, which the copy lines then rely on.
		if (this.layer == null || this.layers == null) {
			String error = ResourceStrings.getMessage(
					"setImageStretchOption(ImageStretchOption imageStretchOption)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(error);
		} else {
			if (getImageStretchOption() == null) {
				String error = ResourceStrings.getMessage(
						"setImageStretchOption(ImageStretchOption imageStretchOption)",
						"Layer_UnsupportedOperationOfSetAdditionalSetting",
						"mapping_resources");
				throw new UnsupportedOperationException(error);
			} else {
				if (imageStretchOption == null) {
					String error = ResourceStrings.getMessage("imageStretchOption",
							"Global_ArgumentNull", "mapping_resources");
					throw new IllegalArgumentException(error);
				}
				// Copies the five parameters into the existing option instead of replacing it, so
				// the object tied to the layer keeps its identity.
				stretchOption.setStretchType(imageStretchOption.getStretchType());
				stretchOption.setStandardDeviationStretchFactor(imageStretchOption
							.getStandardDeviationStretchFactor());
				stretchOption.setGaussianStretchRatioFactor(imageStretchOption
							.getGaussianStretchRatioFactor());
				stretchOption.setGaussianStretchMiddleFactor(imageStretchOption
							.isGaussianStretchMiddleFactor());
				stretchOption.setStandardHistograms(imageStretchOption
							.getStandardHistograms());
			}

		}
	}

}
