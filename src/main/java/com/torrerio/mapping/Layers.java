/*
 * Keeps a Java mirror, m_layersList, of a native layer collection reached through a handle, so
 * that list position i holds the wrapper for native index i. Most mutators follow the same order:
 * check the handle and arguments, call stopRenderMap, make the native change, mirror it in the
 * list, set dirty and notify listeners. Two listener paths exist: LayersStateListener entries,
 * which are also registered on the owning map, and four lazily created Vectors of typed
 * added/removed listeners fired through the fire methods. Name and caption lookups ask native code
 * for an index and then read the mirror at that position. isModified and resetDirty let the map
 * track whether the collection or any layer changed.
 */
package com.torrerio.mapping;

import com.torrerio.data.Color;
import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetType;
import com.torrerio.data.Datasource;
import com.torrerio.data.InternalHandle;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.Workspace;

import java.util.ArrayList;
import java.util.Vector;

/**
 * <p>
 * {@link Layers} 类提供图层集合管理功能。
 * </p>
 * <p>
 * {@link Layers} 为 {@link Map} 类型的成员，用于管理地图中的图层。通过Layers可以对地图的图层进行添加、删除、移动、重显以及获取指定图层，也可以对图层组进行添加、删除等操作。
 * </p>
 */
public class Layers extends HandleHelper {

	/**
	 * Decides whether a theme type may be applied to a dataset. Unique, graduated-symbol, range,
	 * label and graph themes need ThemeDatasetChecker to accept the dataset. Dot density also
	 * needs a REGION dataset, and the grid themes need a GRID dataset. Any other theme type is
	 * accepted. An IMAGE dataset is rejected last, overriding every branch. Example: DOTDENSITY on
	 * a LINE dataset the checker accepts still yields false at the REGION test.
	 */
	private boolean isThemeCompatible(Dataset ds, ThemeType themeType) {
		boolean result = false;
		DatasetType datasetType = ds.getType();
		if ((themeType.equals(ThemeType.UNIQUE)
				|| themeType.equals(ThemeType.GRADUATEDSYMBOL)
				|| themeType.equals(ThemeType.RANGE)
				|| themeType.equals(ThemeType.LABEL)
				|| themeType.equals(ThemeType.GRAPH))) {
			if (!ThemeDatasetChecker.isSupported(ds)) {
				result = false;
			} else {
				result = true;
			}
		} else if (themeType.equals(ThemeType.DOTDENSITY)) {
			if (!ThemeDatasetChecker.isSupported(ds)) {
				result = false;
			} else {
				result = true;
			}
			// Runs after the checker result, so a non-region dataset turns a supported result back
			// to false.
			if (!datasetType.equals(DatasetType.REGION)) {
				result = false;
			}
		} else if (themeType.equals(ThemeType.GRIDRANGE)
				|| themeType.equals(ThemeType.GRIDUNIQUE)) {
			if (!datasetType.equals(DatasetType.GRID)) {
				result = false;
			} else {
				result = true;
			}
		} else {
			result = true;
		}
		// 影像数据集不支持专题图
		if (datasetType.equals(DatasetType.IMAGE)) {
			result = false;
		}
		return result;
	}

	/**
	 * The four typed listener Vectors stay null until the first matching add*Listener call. The
	 * fire methods return early while a Vector is still null.
	 */
	transient Vector<LayerGroupAddedListener> groupAddedListeners;
	transient Vector<LayerGroupRemovedListener> groupRemovedListeners;
	transient Vector<LayerRemovedListener> layerRemovedListeners;
	transient Vector<LayerAddedListener> layerAddedListeners;
	private boolean ready;
	/**
	 * Set after each successful structural change. isModified reads it and resetDirty clears it;
	 * changes inside single layers are tracked by the layers themselves.
	 */
	private boolean dirty;

	/**
	 * Must stay aligned with native order. get(int), get(String) and getByCaption index it with
	 * positions that come from native code.
	 */
	protected ArrayList<Layer> m_layersList;

	/**
	 * 地图绑定的 {@link Layers} 对象所属的 {@link Map} 数据。
	 */
	private com.torrerio.mapping.Map owner;

	/**
	 * 创建一个新 {@link Layers} 对象。
	 */
	private Layers(long handle, Map map) {
		// The constructor is private; createInstance is the only way to build an instance. It
		// wraps every layer that already exists natively, in native order.
		dirty = false;
		stateListeners = new Vector<LayersStateListener>();
		ready = true;
		// The handle must be set before getCount, because getCount throws IllegalStateException on
		// a zero handle.
		setHandle(handle);
		m_layersList = new ArrayList<Layer>();
		owner = map;

		int nLayerCount = getCount();
		for (int i = 0; i < nLayerCount; i++) {
			long layerHandle = LayersNative.jni_GetItemByIndex(getHandle(), i);
			long layerDatasetHandle = LayersNative.jni_GetItemDatasetByIndex(
					getHandle(), i);
			// A zero item handle produces no wrapper, so that native index is not represented in
			// the list.
			if (layerHandle == 0) {
				continue;
			}
			// The tests run in a fixed order: group first, then heatmap, then grid aggregation,
			// else a plain layer. Heatmap and grid-aggregation wrappers receive dataset handle 0
			// instead of the dataset handle read above.
			boolean isGroup = LayerGroupNative
					.jni_IsLayerGroup(layerHandle);
			boolean isHeatmap = LayerHeatmapNative
					.jni_IsLayerHeatmap(layerHandle);
			boolean isLayerGridAggregation = LayerGridAggregationNative.jni_IsLayerGridAggregation(layerHandle);
			if (isGroup) {
				LayerGroup group = new LayerGroup(layerHandle, null, this, owner);
				m_layersList.add(group);
			} else if (isHeatmap) {
				LayerHeatmap layerHeatmap = new LayerHeatmap(layerHandle, 0, this, owner);
				m_layersList.add(layerHeatmap);
			} else if (isLayerGridAggregation) {
				LayerGridAggregation layerGridAggragation = new LayerGridAggregation(layerHandle, 0, this, owner);
				m_layersList.add(layerGridAggragation);
			} else {
				Layer layer = new Layer(layerHandle, layerDatasetHandle, this,
						owner);
				m_layersList.add(layer);
				// Called right after the wrapper joins the list; the returned dataset is not kept
				// here.
				layer.getDataset();
			}
		}
	}

	/**
	 * Drops every current wrapper and rebuilds the mirror from native state. Only groups and plain
	 * layers are told apart here, so heatmap and grid-aggregation layers come back as plain Layer
	 * wrappers. The old wrappers are discarded without clearHandle.
	 */
	void reloadLayers() {
		this.m_layersList.clear();

		int nLayerCount = getCount();
		for (int i = 0; i < nLayerCount; i++) {
			long layerHandle = LayersNative.jni_GetItemByIndex(getHandle(), i);
			long layerDatasetHandle = LayersNative.jni_GetItemDatasetByIndex(
					getHandle(), i);
			if (layerHandle == 0) {
				continue;
			}
			boolean isGroup = LayerGroupNative
					.jni_IsLayerGroup(layerHandle);
			if (isGroup) {
				LayerGroup group = new LayerGroup(layerHandle, null, this, owner);
				m_layersList.add(group);
			} else {
				Layer layer = new Layer(layerHandle, layerDatasetHandle, this,
						owner);
				m_layersList.add(layer);
				layer.getDataset();
			}
		}
	}

	/**
	 * Created empty in the constructor. add(Dataset, boolean), insert(int, Dataset), remove(int),
	 * remove(String) and removeRange call layerAdded or layerRemoved on each entry.
	 */
	Vector<LayersStateListener> stateListeners;

	/**
	 * A null or already registered listener is ignored. A new one is stored here and also
	 * registered with the owning map, so both sides hold it.
	 */
	public void setLayersStateListener(LayersStateListener listener) {
		if (listener != null) {
			if (false == stateListeners.contains(listener)) {
				stateListeners.add(listener);
				owner.addLayersStateListener(listener);

			}
		}
	}

	/**
	 * Returns true only when the listener was registered here. In that case it is also removed
	 * from the owning map.
	 */
	public boolean removeLayersStateListener(LayersStateListener listener) {
		boolean bRet = false;
		if (listener != null) {
			int index = stateListeners.indexOf(listener);
			if (index != -1) {
				stateListeners.remove(index);
				owner.removeLayersStateListener(listener);
				bRet = true;
			}
		}
		return bRet;
	}

	// 在添加图层的时候渲染地图后台线程需要暂停。
	protected void stopRenderMap() {
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage(
					"setAddtionalSetting(LayerSetting layerSetting)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Each mutator in this class except insert(int, String), createGroup, removeLayer,
		// insertLayer, addHeatmap and addGridAggregation calls this before its native change.
		LayersNative.jni_StopRenderMap(getHandle());
	}

	/**
	 * Hands parsing and creation to the LayerLoader singleton along with this collection; no
	 * argument or handle checks run here.
	 */
	public void add(Datasource datasource, String xmlString) {
		LayerLoader.getInstance().load(this, datasource, xmlString);
	}

	/**
	 * 以指定的数据集创建新图层，并根据是否插入到顶部来控制添加图层的显示顺序 。
	 * @param dataset 要创建为图层的数据集。
	 * @param theme 第一次添加到地图窗口中所使用的专题图。
	 * @param toHead 是否将新图层添加到图层集合的顶部，true 表示将新图层添加到图层集合的顶部，false 表示将新图层添加到图层集合的底部。
	 * @return 返回新创建的图层对象。
	 */
	public Layer add(Dataset dataset, Theme theme, boolean toHead) {
		// The checks run in this order: disposed collection, null dataset, disposed dataset,
		// TABULAR dataset, workspace mismatch. The first failure throws and nothing is added.
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage("add(Dataset dataset, Theme theme, boolean addToHead)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (dataset == null) {
			String message = ResourceStrings.getMessage("dataset", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long datasetHandle = InternalHandle.getHandle(dataset);
		if (datasetHandle == 0) {
			String message = ResourceStrings.getMessage("dataset",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (dataset.getType().equals(DatasetType.TABULAR)) {
			String message = ResourceStrings.getMessage("dataset",
					"Layers_TheTypeOfDatasetCanNotBeTABULAR", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		Workspace datasetWorkspace = dataset.getDatasource().getWorkspace();
		Workspace mapWorkspace = owner.getWorkspace();
		// Workspaces are compared by native handle, not by object identity.
		if (InternalHandle.getHandle(datasetWorkspace) != InternalHandle
				.getHandle(mapWorkspace)) {
			String message = ResourceStrings.getMessage("dataset",
					"Layers_TheWorkspaceOfDatasetShouldBeTheSameAsMap",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		Layer layer = null;
		// 若传入的theme为null，则以默认风格添加图层
		if (theme != null) {
			long themeHandle = HandleHelper.getHandle(theme);
			if (themeHandle != 0) {
				// A nonzero theme handle that is incompatible with the dataset type throws
				// IllegalArgumentException.
				if (isThemeCompatible(dataset, theme.getType())) {
					// The native call receives the handle of a clone marked not disposable, not
					// the caller's theme.
					Theme clonedTheme = Theme.clone(theme);
					DisposableUtils.setIsDisposable(clonedTheme, false);
					themeHandle = HandleHelper.getHandle(clonedTheme);
					if (themeHandle != 0) {
						stopRenderMap();
						long tempLayerHandle = LayersNative.jni_AddLayerWithTheme(getHandle(), datasetHandle, themeHandle, toHead);

						layer = null;
						// A zero layer handle returns null, but opened and dirty are still set
						// below. This path notifies no state listeners and does not adjust the
						// view, unlike add(Dataset, boolean).
						if (tempLayerHandle != 0) {
							layer = new Layer(tempLayerHandle, datasetHandle, this, owner);
							layer.onAdded();
							if (toHead) {
								// toHead true puts the wrapper at list index 0; otherwise it goes
								// at the end, matching the native placement requested.
								m_layersList.add(0, layer);
							} else {
								m_layersList.add(layer);
							}
						}
						owner.opened = true;
						dirty = true;
					}
					else {
						String message = ResourceStrings.getMessage("theme",
								"Layers_InvalidTheme", "mapping_resources");
						throw new IllegalArgumentException(message);
					}
				}
				else {
					String message = ResourceStrings
							.getMessage("dataset || theme",
									"Layers_TheTypeOfDatasetIsNotMatchingWithTheTheme",
									"mapping_resources");
					throw new IllegalArgumentException(message);
				}
			}
			else {
				String message = ResourceStrings.getMessage("theme",
						"Layers_InvalidTheme", "mapping_resources");
				throw new IllegalArgumentException(message);
			}
		}
		else {
			// A null theme falls through to the plain add, which includes the first-layer view
			// handling.
			layer = add(dataset, toHead);
		}
		return layer;
	}
	
	
	/**
	 * 以指定的数据集创建新图层，并根据是否插入到顶部来控制添加图层的显示顺序 。
	 * @param dataset 要创建为图层的数据集。
	 * @param toHead 是否将新图层添加到图层集合的顶部，true 表示将新图层添加到图层集合的顶部，false 表示将新图层添加到图层集合的底部。
	 * @return 返回新创建的图层对象。
	 */
	public Layer add(Dataset dataset, boolean toHead) {
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage("add(Dataset dataset, boolean addToHead)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (dataset == null) {
			String message = ResourceStrings.getMessage("dataset", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// The bounds are read before the layer is added, so they describe the view as it was
		// before this call.
		Rectangle2D bounds = owner.getViewBounds();
		long datasetHandle = InternalHandle.getHandle(dataset);
		if (datasetHandle == 0) {
			String message = ResourceStrings.getMessage("dataset", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (dataset.getType().equals(DatasetType.TABULAR)) {
			String message = ResourceStrings.getMessage("dataset", "Layers_TheTypeOfDatasetCanNotBeTABULAR", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		Workspace datasetWorkspace = dataset.getDatasource().getWorkspace();

		Workspace mapWorkspace = owner.getWorkspace();
		if (InternalHandle.getHandle(datasetWorkspace) != InternalHandle.getHandle(mapWorkspace)) {
			String message = ResourceStrings.getMessage("dataset","Layers_TheWorkspaceOfDatasetShouldBeTheSameAsMap", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// The map is marked as not closing before rendering is stopped and the layer is added.
		owner.isClosing = false;
		stopRenderMap();

		Layer layer = null;
		long tempLayerHandle = LayersNative.jni_AddLayer(getHandle(), datasetHandle,
				toHead);
		if (tempLayerHandle != 0) {
			layer = new Layer(tempLayerHandle, datasetHandle, this, owner);
			layer.onAdded();
			if (toHead) {
				m_layersList.add(0, layer);
			} else {
				m_layersList.add(layer);
			}

			layer.getDataset();
			// State listeners hear of the layer only after it is in the list, so a listener that
			// calls get sees it.
			if (stateListeners != null) {
				for (LayersStateListener listener : stateListeners) {
					listener.layerAdded(layer);
				}
			}
		}
		// Set even when native code returned 0 and no layer was created.
		owner.opened = true;

		//add 第一个图层的时候需要更新一下view
		if(m_layersList.size() == 1){
			//添加空图层，viewBounds为默认值，这种情况下需要viewEntire。
			if (bounds.equals(new Rectangle2D(0, 0, 0, 0))) {
				// Example: on an empty map the view bounds read earlier equal (0,0,0,0), so adding
				// the first layer zooms to the full extent.
				owner.viewEntire();
			} else {
				// Restores the bounds captured before the add, so a first layer added to a map
				// that already had a view keeps that view.
				owner.setViewBounds(bounds);
			}	
		}
		dirty = true;
		return layer;
	}

	/**
	 * 以指定的索引将数据集指定的图层插入到图层集合中，并相应的设置图层的插入显示顺序。
	 * @param index 要插入的位置的索引。
	 * @param dataset 新创建的图层所基于的数据集。
	 * @return 返回新创建的图层对象。
	 */
	public Layer insert(int index, Dataset dataset) {
		// Accepts index from 0 up to and including the count. With 3 layers, index 3 places the
		// new layer after the last one.
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage(
					"insert(int index, Dataset dataset)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (index < 0 || index > getCount()) {
			String message = ResourceStrings.getMessage("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (dataset == null) {
			String message = ResourceStrings.getMessage("dataset",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long datasetHandle = InternalHandle.getHandle(dataset);
		if (datasetHandle == 0) {
			String message = ResourceStrings.getMessage("dataset",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (dataset.getType().equals(DatasetType.TABULAR)) {
			String message = ResourceStrings.getMessage("dataset",
					"Layers_TheTypeOfDatasetCanNotBeTABULAR", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		Workspace datasetWorkspace = dataset.getDatasource().getWorkspace();

		Workspace mapWorkspace = owner.getWorkspace();
		if (InternalHandle.getHandle(datasetWorkspace) != InternalHandle.getHandle(mapWorkspace)) {
			String message = ResourceStrings.getMessage("dataset", "Layers_TheWorkspaceOfDatasetShouldBeTheSameAsMap", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		stopRenderMap();

		long tempLayerHandle = LayersNative.jni_Insert( getHandle(), datasetHandle, index);
		Layer layer = null;
		if (tempLayerHandle != 0) {
			layer = new Layer(tempLayerHandle, datasetHandle, this, owner);
			layer.onAdded();
			// Inserts at the same index given to native code, which keeps the mirror aligned when
			// the list size matches the native count.
			m_layersList.add(index, layer);

			layer.getDataset();
			// No null check is made, since the constructor always creates stateListeners.
			for (LayersStateListener listener : stateListeners) {
				listener.layerAdded(layer);
			}
		}
		owner.opened = true;
		dirty = true;
		return layer;
	}

	/**
	 * 移除指定索引的图层，成功移除返回 true，否则返回 false。
	 * @param index 设置移除图层的索引。索引值必须在集合范围内，否则抛出超出索引范围的异常。
	 * @return true 表示移除了指定的图层，false 表示没有移除指定的图层。
	 */
	public boolean remove(int index) {
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage("remove(int index)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		if (index < 0 || index >= getCount()) {
			String message = ResourceStrings.getMessage("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}
		// The call reads the wrapper at index before removal; its result is not kept.
		m_layersList.get(index).getName();
		boolean bResult = false;

		stopRenderMap();

		// Native code returns 1 on success. Any other value leaves the list, listeners and dirty
		// unchanged and returns false.
		int iResult = LayersNative.jni_RemoveByIndex(getHandle(),index);
		if (iResult == 1) {
			Layer layer = m_layersList.get(index);
			if (stateListeners != null) {
				for (LayersStateListener listener : stateListeners) {
					// Listeners run before the wrapper leaves the list, so during the callback it
					// still sits at index.
					listener.layerRemoved(layer);
				}
			}
			m_layersList.remove(index);
			bResult = true;
			// The wrapper's handle is cleared after removal, so the removed Layer object can no
			// longer be used.
			layer.clearHandle();
		}
		if (bResult) {
			dirty = true;
		}
		return bResult;
	}
	
	/**
	 * 移除指定范围内的图层，
	 * @param index 设置移除图层的索引。索引值必须在集合范围内，否则抛出超出索引范围的异常。
	 * @param count 从index开始删除图层的数量。当索引范围越界的时候抛出异常
	 * @return 返回移除的数量。
	 */
	public int removeRange(int index, int count) {
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage("removeRange(int startIndex, int count)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		int iLayerCount = getCount();
		if (index < 0 || index >= iLayerCount) {
			String message = ResourceStrings.getMessage("startIndex",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}
		// The first test rejects a negative count and also an index plus count that overflows past
		// Integer.MAX_VALUE. Example with 4 layers: index 2 and count 3 gives 5, which exceeds 4
		// and throws; count 0 passes.
		if ((index + count) < index || (index + count) > iLayerCount) {
			String message = ResourceStrings.getMessage("count",
					"Layers_TheCountIsInvalid", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		stopRenderMap();

		// Returns how many layers native code actually removed, which drives the loop below.
		int removeCount = LayersNative.jni_RemoveRange(getHandle(), index, count);
		// Walks from the last removed position down to index so earlier positions do not shift.
		// Example: index 1 and removeCount 2 removes list entry 2, then entry 1.
		for (int i = (index + removeCount - 1); i >= index; i--) {
			Layer layer = m_layersList.get(i);
			if (stateListeners != null) {
				for (LayersStateListener listener : stateListeners) {
					listener.layerRemoved(layer);
				}
			}
			m_layersList.remove(i);
			layer.clearHandle();
		}
		if (removeCount > 0) {
			dirty = true;
		}
		return removeCount;
	}

	/**
	 * 移除给定名称的图层，成功移除返回 true，否则返回 false。
	 * @param name 要移除的图层名称。若remove失败，则返回false通知用户，不抛出异常。
	 * @return true 表示移除了指定的图层，false 表示没有移除指定的图层。
	 */
	public boolean remove(String name) {
		// A null name, or one indexOf cannot find, returns false without a native call and without
		// throwing.
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage("remove(String name)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		boolean bResult = false;
		if (name != null) {
			int index = indexOf(name);
			if (index != -1) {
				stopRenderMap();
				int iResult = LayersNative.jni_RemoveByIndex(getHandle(), index);
				if (iResult == 1) {
					Layer layer = m_layersList.get(index);
					if (stateListeners != null) {
						for (LayersStateListener listener : stateListeners) {
							listener.layerRemoved(layer);
						}
					}			
					m_layersList.remove(index);
					bResult = true;
					layer.clearHandle();
				}
			}
		}
		if (bResult) {
			dirty = true;
		}
		return bResult;
	}

	/**
	 * 判断图层集合中是否存在给定名称的图层，若存在则返回true，否则返回false。
	 * @param name 要判断是否存在的图层名称。
	 * @return 一个判断是否存在某个图层的结果，true 表示存在指定的图层，false 表示图层集合中不存在指定的图层。
	 */
	public boolean contains(String name) {
		// Answered entirely by native code; a null name yields false.
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage("contains(String name)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		boolean bRet = false;
		if (name != null) {
			bRet = LayersNative.jni_Contains(getHandle(), name);
		}
		return bRet;
	}

	/**
	 * 将指定索引的图层移到顶部，移到顶部以后索引为0，其它的图层索引减 1。
	 * @param index 要移到顶部的图层的索引。
	 * @return 将指定索引的图层移到顶部的操作的执行结果。
	 */
	public boolean moveToTop(int index) {
		// Index 0 returns true with no native call and still marks the collection dirty.
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage("moveToTop(int index)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if(index < 0 || index >= getCount()) {
			String message = ResourceStrings.getMessage("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}
		boolean bResult = false;
		if (index == 0) {
			bResult = true;
		} else {
			// The mirror is reordered before the native call and stays reordered whatever the
			// native call returns.
			Layer layer = m_layersList.remove(index);
			m_layersList.add(0,layer);

			stopRenderMap();

			bResult = LayersNative.jni_MoveToTop(getHandle(), index);
		}
		if (bResult) {
			dirty = true;
		}
		return bResult;
	}

	/**
	 * 将指定索引的图层移到底部。移到底部以后，其它图层的索引根据指定图层的原索引以及图层数量作相应的调整。
	 * 移到底部的图层的索引变成集合中图层的数量减 1。
	 * @param index 要移到底部的图层在被移动前的索引。
	 * @return 将指定索引的图层移到底部的操作的执行结果。
	 */
	public boolean moveToBottom(int index) {
		// Example with 4 layers: index 1 moves to index 3, and the former indices 2 and 3 become 1
		// and 2. The last index returns true with no native call.
		if(getHandle() == 0){
			String message = ResourceStrings.getMessage("moveToBottom(int index)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		int layerCount = getCount();
		if(index < 0 || index >= layerCount) {
			String message = ResourceStrings.getMessage("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}
		boolean bResult = false;
		if (index == (layerCount - 1)) {
			bResult = true;
		} else {
			Layer layer = m_layersList.remove(index);
			m_layersList.add(layer);

			stopRenderMap();

			bResult = LayersNative.jni_MoveBottom(getHandle(), index);
		}
		if (bResult) {
			dirty = true;
		}
		return bResult;
	}

	/**
	 * 将指定的图层向上移动一个单位，移动成功将即返回 true，否则返回 false。
	 * @param index 要向上移动的图层的当前索引。
	 * @return 将指定索引的图层向上移动的操作的执行结果。
	 */
	public boolean moveUp(int index) {
		// Swaps the layer with the one above it. Example: index 2 becomes 1 and the former index 1
		// becomes 2. Index 0 returns true with no move.
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage("moveUp(int index)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		
		if(index < 0 || index >= getCount()) {
			String message = ResourceStrings.getMessage("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}
		boolean bResult = false;
		if (index == 0) {
			bResult = true;
		} else {
			Layer layer = m_layersList.remove(index);
			m_layersList.add(index - 1, layer);

			stopRenderMap();

			bResult = LayersNative.jni_MoveUp(getHandle(), index);
		}
		if (bResult) {
			dirty = true;
		}
		return bResult;
	}

	/**
	 * 将指定的图层向下移动一个层次，即图层索引加 1，移动成功将即返回 true，否则返回 false。
	 * @param index 要向下移动的图层的当前索引。
	 * @return 将指定索引的图层向下移动的操作的执行结果。
	 */
	public boolean moveDown(int index) {
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage(
					"moveDown(int index)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		int layerCount = getCount();
		if (index < 0 || index >= layerCount) {
			String message = ResourceStrings.getMessage("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}

		boolean bResult = false;
		if (index == (layerCount - 1)) {
			bResult = true;
		} else {
			// Takes the layer below and reinserts it at index, which swaps the two. Example:
			// moving index 1 down puts the former index 2 at 1 and the moved layer at 2.
			Layer layer = m_layersList.remove(index + 1);
			m_layersList.add(index, layer);

			stopRenderMap();

			bResult = LayersNative.jni_MoveDown(getHandle(), index);
		}
		if (bResult) {
			dirty = true;
		}
		return bResult;
	}

	/**
	 * 将索引为 srcIndex 的图层移到索引为 desIndex 处。
	 * @param srcIndex 要移动的图层在移动前的索引；
	 * @param desIndex 移动后要到达的索引值。
	 * @return 移动指定图层的操作的执行结果。
	 */
	public boolean moveTo(int srcIndex, int desIndex) {
		// Both indices must already exist; desIndex equal to the count throws, unlike the insert
		// methods.
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage("moveTo(int srcIndex, int desIndex)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		int layerCount = getCount();
		if (srcIndex < 0 || srcIndex >= layerCount) {
			String message = ResourceStrings.getMessage("srcIndex",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}
		if (desIndex < 0 || desIndex >= layerCount) {
			String message = ResourceStrings.getMessage("desIndex",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}
		boolean bResult = false;

		if (srcIndex == desIndex) {
			bResult = true;
		} else {
			// desIndex counts positions after the layer is taken out. Example: [A,B,C,D] with src
			// 0 and des 2 gives [B,C,A,D].
			Layer layer = m_layersList.remove(srcIndex);
			m_layersList.add(desIndex, layer);

			stopRenderMap();

			bResult = LayersNative.jni_MoveTo(getHandle(), srcIndex, desIndex);
		}
		if (bResult) {
			dirty = true;
		}
		return bResult;
	}

	/**
	 * 清空图层集合中的图层。
	 */
	public void clear() {
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage("clear()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Native layers are cleared first. Each wrapper's handle is then cleared, so Layer objects
		// held by callers stop working.
		stopRenderMap();
		LayersNative.jni_Clear(getHandle());
		if (m_layersList != null) {
			for (int i = 0; i < m_layersList.size(); ++i) {
				Layer layer = m_layersList.get(i);
				layer.clearHandle();
			}
			m_layersList.clear();
			dirty = true;
		}
	}

	/**
	 * 获取图层集合中图层的数量。
	 * @return Map 中 Layers 的个数。
	 */
	public int getCount() {
		// Reads the count from native code, not the mirror size; every index check in this class
		// validates against this value.
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage("getCount()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		return LayersNative.jni_GetCount(getHandle());
	}

	/**
	 * 返回指定名称的图层，若给定名称在图层集合中不存在，则返回 null。
	 * @param name 要返回的 Layer 的名称。
	 * @return 按名称返回图层对象。
	 */
	public Layer get(String name) {
		// A null name is replaced by an empty string before the native index lookup. A miss
		// returns null.
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage("getItem(String name)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (name == null)
			name = "";
		Layer layer = null;
		int index = indexOf(name);
		if (index != -1) {
			layer = m_layersList.get(index);
		}

		return layer;
	}

	/**
	 * 返回指定索引的图层对象。
	 * @param index 要返回的图层的索引。
	 * @return 按索引返回图层对象。
	 */
	public Layer get(int index) {
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage("getItem(int index)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// The bounds check uses the native count, but the wrapper is read from the mirror at the
		// same position.
		if (index < 0 || index >= getCount()) {
			String message = ResourceStrings.getMessage("index", "Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}
		Layer layer = m_layersList.get(index);
		return layer;
	}

	/**
	 * 查找指定名称的图层，包括图层组中的图层。
	 * @param name 要返回的 Layer 的名称。
	 * @return 若图层存在，则按给定名称返回图层对象；若图层不存在，则返回 null。
	 */
	public Layer find(String name) {
		// Looks at top-level names first. Only when that fails does it search each top-level
		// group, in index order, through LayerGroup.find, and the first match wins.
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage("find(name)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		Layer findLayer = get(name);
		if (findLayer == null) {
			int count = getCount();
			for (int i = 0; i < count; i++) {
				Layer tmpLayer = get(i);
				// Group status comes from native code; such entries are assumed to be LayerGroup
				// wrappers for the cast.
				if (LayerGroupNative
						.jni_IsLayerGroup(tmpLayer.getHandle())) {
					findLayer = ((LayerGroup) tmpLayer)
							.find(name);
					if (findLayer != null)
						break;
				}
			}
		}
		return findLayer;
	}

	/**
	 * The only way to construct an instance, since the constructor is private; it wraps the native
	 * collection at this handle for the given map.
	 */
	protected static Layers createInstance(long handle, Map map) {
		return new Layers(handle, map);
	}

	/**
	 * 返回图层名称的索引。
	 * @param name 要获取索引的图层的名称。
	 * @return 获取指定图层的名称的索引，如果不存在，则返回 -1。
	 */
	public int indexOf(String name) {
		// Native lookup; a null name returns -1 without a native call.
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage("indexOf(String name)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		int nIndex = -1;
		if (name != null) {
			nIndex = LayersNative.jni_IndexOf(getHandle(), name);
		}
		return nIndex;
	}

	/**
	 * Like indexOf, but matches captions; a null caption returns -1.
	 */
	public int indexOfByCaption(String caption) {
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage(
					"indexOfByCaption(String caption)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		int nIndex = -1;
		if (caption != null) {
			nIndex = LayersNative.jni_IndexOfByCaption(getHandle(), caption);
		}
		return nIndex;
	}

	/**
	 * A null caption becomes an empty string. The native index is used to read the wrapper from
	 * the mirror; a miss returns null.
	 */
	public Layer getByCaption(String caption) {
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage(
					"getByCaption(String caption)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		if (caption == null)
			caption = "";
		Layer layer = null;
		int index = indexOfByCaption(caption);
		if (index != -1) {
			layer = m_layersList.get(index);
		}

		return layer;
	}

	/**
	 * 返回 Layers 列表对象。
	 * @return 返回 Layers 列表对象。
	 */
	ArrayList getLayerList() {
		// Returns the live list, not a copy, so changes made through it change this collection's
		// mirror.
		return m_layersList;
	}

	/**
	 * 将指定名称的图层组添加到图层集合的尾部（即图层集合内部的默认点）
	 * @param groupName 设置新添加到图层集合中的图层组的名称。
	 * @return 创建的图层组的对象。
	 */
	public LayerGroup addGroup(String groupName) {
		// validate
		if (getHandle() == 0) {
			// A null name becomes an empty string. Passing -1 makes createGroup append the group
			// at the end.
			String message = ResourceStrings.getMessage(
					"addGroup(String groupName)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (null == groupName) {
			groupName = "";
		}
		return createGroup(-1, groupName);
	}

	/**
	 * 在指定的位置插入指定名称的图层组
	 * @param index 设置要新添加的图层所在的位置的索引。
	 * @param groupName 设置新添加到图层集合中的图层组的名称。
	 * @return 创建的图层组的对象。
	 */
	public LayerGroup insertGroup(int index, String groupName) {
		// validate
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage(
					"insertGroup(int index, String groupName)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// Accepts 0 up to and including the count; the count appends.
		if (index < 0 || index > getCount()) {
			String message = ResourceStrings.getMessage("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (null == groupName) {
			groupName = "";
		}
		return createGroup(index, groupName);
	}

	/**
	 * An index outside the list appends the group. In that case the event reports the group's
	 * actual index: with 3 layers the group goes in at position 3 and the event carries 3.
	 */
	private LayerGroup createGroup(int index, String groupName) {
		// Native code receives the index unchanged, including -1 from addGroup.
		long layerHandle = LayersNative.jni_InsertGroup(getHandle(), groupName, index);
		LayerGroup group = new LayerGroup(layerHandle, null, this, owner);
		// The wrapper is tied to the owning map and to this collection before it is placed in the
		// list.
		group.setMap(owner);
		group.m_layers = this;
		// An index of -1, or one equal to the list size, takes the append branch.
		if (index >= 0 && index < m_layersList.size()) {
			m_layersList.add(index, group);
		} else {
			m_layersList.add(group);
			index = m_layersList.size() - 1;
		}
		fireLayerGroupAdded(new LayerGroupAddedEvent(this, group, null, index));

		if (null != group) {
			dirty = true;
		}
		return group;

	}

	/**
	 * 移除指定的图层组，成功移除返回 true，否则返回 false。
	 * @param group 要移除的图层组。
	 * @return 移除图层组的操作的执行结果。
	 */
	public boolean removeGroup(LayerGroup group) {
		// validate
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage(
					"removeGroup(LayerGroup group)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (group == null) {
			String message = ResourceStrings.getMessage("group",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// A disposed group, with handle 0, is rejected before any native call.
		long handle = HandleHelper.getHandle(group);
		if (handle == 0) {
			String message = ResourceStrings.getMessage("group",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// Passes true, so the removed group's handle is cleared.
		return removeLayer(group, true);
	}

	// internal function
	public boolean removeLayer(Layer layer, boolean bDispose) {
		// The layer is looked up with the list's equals-based indexOf. A layer that is not in this
		// collection returns false without a native call.
		int index = m_layersList.indexOf(layer);
		if (index < 0) {
			return false;
		}
		boolean bRet = false;
		long handle = HandleHelper.getHandle(layer);
		// The name is read before the native removal so the event can still carry it.
		String strName = layer.getName();

		// bDispose is passed to native code. Only when it is true is the wrapper's handle cleared
		// below.
		bRet = LayersNative.jni_Remove(getHandle(), handle, bDispose);
		if (bRet) {
			m_layersList.remove(layer);

			// Groups raise LayerGroupRemoved and other layers raise LayerRemoved. Both events
			// carry the position the layer held before removal; state listeners are not notified
			// on this path.
			if (layer instanceof LayerGroup) {
				fireLayerGroupRemoved(new LayerGroupRemovedEvent(this,
						(LayerGroup) layer, null, index));
			} else {
				fireLayerRemoved(new LayerRemovedEvent(this, layer, strName,
						index));
			}

			if (bDispose) {
				layer.clearHandle();
			}
		}
		if (bRet) {
			dirty = true;
		}
		return bRet;
	}

	/**
	 * 将指定的图层插入到指定的位置。插入成功返回 true，否则返回 false。
	 * @param index 新的位置。
	 * @param layer 要插入的图层。
	 * @return 插入图层的操作的执行结果。
	 */
	public boolean insert(int index, Layer layer) {
		// validate
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage("removeGroup(LayerGroup group)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (layer == null) {
			String message = ResourceStrings.getMessage("layer", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long handle = HandleHelper.getHandle(layer);
		if (handle == 0) {
			String message = ResourceStrings.getMessage("layer",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// Accepts 0 up to and including the count, then hands off to insertLayer.
		if (index < 0 || index > getCount()) {
			String message = ResourceStrings.getMessage("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		return insertLayer(index, layer);
	}

	// internal function
	boolean insertLayer(int index, Layer layer) {
		// A layer already in this collection is moved with moveTo instead of being added again; an
		// equal index returns true without a move.
		int idx = m_layersList.indexOf(layer);
		boolean bRet = false;
		if (idx >= 0) {
			if (index == idx) {
				bRet = true;
			} else {
				bRet = moveTo(idx, index);
			}
		} else {
			// new
			if (layer.getParentGroup() != null) {
				layer.getParentGroup().removeLayer(layer, false);
				layer.setParentGroup((LayerGroup) null); // 原有的父组清空
			}
			long handle = HandleHelper.getHandle(layer);
			// An index of -1, from add(Layer), or an index outside the list appends the layer.
			bRet = LayersNative.jni_AddLayerFromGroup(getHandle(), handle, index);
			if (bRet) {
				if (layer instanceof LayerGroup) {
					// The group event is built before insertion with the index as given, so an
					// append from add(Layer) reports -1.
					LayerGroupAddedEvent evt = new LayerGroupAddedEvent(this, (LayerGroup) layer, null, index);
					if (index >= 0 && index < m_layersList.size()) {
						m_layersList.add(index, layer);
					} else {
						m_layersList.add(layer);
					}
					fireLayerGroupAdded(evt);
				} else {
					LayerAddedEvent evtTemp;
					if (index >= 0 && index < m_layersList.size()) {
						m_layersList.add(index, layer);
						evtTemp = new LayerAddedEvent(this, layer, index);
					} else {
						m_layersList.add(layer);
						// An appended plain layer gets an event built without an index.
						evtTemp = new LayerAddedEvent(this, layer);
					}
					fireLayerAdded(evtTemp);
				}
			}
			if (bRet) {
				dirty = true;
			}
		}
		return bRet;
	}

	/**
	 * 将指定的图层添加到当前的图层的集合里面，包括图层组。 添加成功返回 true，否则返回 false。
	 * @param layer 要添加的图层。
	 * @return 添加图层的操作的执行结果。
	 */
	public boolean add(Layer layer) {
		// validate
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage("add(Layer layer)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (layer == null) {
			String message = ResourceStrings.getMessage("layer", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long handle = HandleHelper.getHandle(layer);
		if (handle == 0) {
			String message = ResourceStrings.getMessage("layer",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// A layer already in the list returns false; otherwise it is appended through insertLayer
		// with -1.
		int idx = m_layersList.indexOf(layer);

		return idx < 0 ? insertLayer(-1, layer) : false;
	}

	/**
	 * 按指定的 XML 描述创建图层或图层组，并插入到指定的位置。
	 * @param index 插入图层的位置索引。
	 * @param uniformation 描述图层的 XML 字符串。
	 * @return 新插入的图层对象，创建失败则返回 null。
	 */
	public Layer insert(int index, String uniformation) {
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage("removeGroup(LayerGroup group)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		if (index < 0 || index > getCount()) {
			String message = ResourceStrings.getMessage("index",
					"Global_IndexOutOfBounds", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// Native code builds the layer from the XML at index; a zero handle returns null.
		long layerHandle = LayersNative.jni_InsertXML(getHandle(), uniformation, index);
		Layer layer = null;
		if (layerHandle != 0) {
			// The wrapper type follows native group status. For a plain layer the dataset handle
			// is read from the new native layer.
			if (LayerGroupNative.jni_IsLayerGroup(layerHandle)) {
				layer = new LayerGroup(layerHandle, null, this, owner);
				// No listeners are notified and dirty is left unchanged on this path, unlike the
				// other adders.
				m_layersList.add(index, layer);
			} else {
				long layerDatasetHandle = LayerNative.jni_GetDataset(layerHandle);
				layer = new Layer(layerHandle, layerDatasetHandle, this, owner);
				m_layersList.add(index, layer);
				layer.getDataset();
			}
		}

		return layer;
	}

	/**
	 * 将指定图层从当前的图层集合中移除。成功返回 true，否则返回 false。
	 * @param layer 要删除的图层。
	 * @return 从图层集合中移除指定的图层的操作的执行结果。
	 */
	public boolean remove(Layer layer) {
		// validate
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage(
					"removeGroup(LayerGroup group)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (layer == null) {
			String message = ResourceStrings.getMessage("layer",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long handle = HandleHelper.getHandle(layer);
		if (handle == 0) {
			String message = ResourceStrings
					.getMessage("layer",
							"Global_ArgumentObjectHasBeenDisposed",
							"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// Always disposes: after a successful removal the wrapper's handle is cleared.
		return removeLayer(layer, true);
	}

	/**
	 * 添加图层组的添加的事件侦听者，当图层组添加到图层集合中后，引发 LayerGroupAdded 事件。
	 * @param listener 要添加的图层组的添加监听者。
	 */
	public synchronized void addLayerGroupAddedListener(
			LayerGroupAddedListener listener)
	{
		// Synchronized, and creates the Vector on first use; adding a listener already present
		// does nothing.
		if (groupAddedListeners == null) {
			groupAddedListeners = new Vector<LayerGroupAddedListener>();
		}

		if (groupAddedListeners.contains(listener) == false) {
			groupAddedListeners.add(listener);
		}
	}

	/**
	 * 移除图层组的添加的事件侦听者，当图层组添加到图层集合中后，引发 LayerGroupAdded 事件。
	 * @param listener 要移除的图层组的添加监听者。
	 */
	public synchronized void removeLayerGroupAddedListener(
			LayerGroupAddedListener listener)
	{
		// Does nothing when no listener was ever added or this one is absent.
		if (groupAddedListeners == null) {
			return;
		}

		if (groupAddedListeners.contains(listener)) {
			groupAddedListeners.remove(listener);
		}
	}

	protected void fireLayerGroupAdded(LayerGroupAddedEvent e) {
		if (groupAddedListeners == null) {
			return;
		}
		// Listeners are called on a snapshot, so adding or removing listeners during a callback
		// does not change who is called this round.
		Vector<LayerGroupAddedListener> targets = new Vector<LayerGroupAddedListener>(groupAddedListeners);
		int size = targets.size();
		for (int i = 0; i < size; i++) {
			targets.elementAt(i).layerGroupAdded(e);
		}
	}

	/**
	 * 添加图层组的移除的事件侦听者，当图层组从图层集合中移除后，引发 LayerGroupRemoved 事件。
	 * @param listener 要添加的事件侦听者。
	 */
	public synchronized void addLayerGroupRemovedListener(
			LayerGroupRemovedListener listener)
	{
		// Synchronized, creates the Vector lazily and skips duplicates.
		if (groupRemovedListeners == null) {
			groupRemovedListeners = new Vector<LayerGroupRemovedListener>();
		}

		if (groupRemovedListeners.contains(listener) == false) {
			groupRemovedListeners.add(listener);
		}
	}

	/**
	 * 移除图层组的移除的事件侦听者，当图层组从图层集合中移除后，引发 LayerGroupRemoved 事件。
	 * @param listener 要移除的事件侦听者。
	 */
	public synchronized void removeLayerGroupRemovedListener(
			LayerGroupRemovedListener listener)
	{
		// Returns quietly when the Vector was never created.
		if (groupRemovedListeners == null) {
			return;
		}
		if (groupRemovedListeners.contains(listener)) {
			groupRemovedListeners.remove(listener);
		}
	}

	protected void fireLayerGroupRemoved(LayerGroupRemovedEvent e) {
		if (groupRemovedListeners == null) {
			return;
		}
		// Dispatches over a copy for the same reason as fireLayerGroupAdded.
		Vector<LayerGroupRemovedListener> targets = new Vector<LayerGroupRemovedListener>(groupRemovedListeners);
		int size = targets.size();
		for (int i = 0; i < size; i++) {
			targets.elementAt(i).layerGroupRemoved(e);
		}
	}

	/**
	 * 添加在图层集合中新增加的图层（包括图层组）的事件侦听者。当在图层集合中新增加图层或图层组时，触发 LayerAdded 事件。
	 * @param listener 要添加的图层添加的事件侦听者。
	 */
	public synchronized void addLayerAddedListener(
			LayerAddedListener listener)
	{
		// Synchronized, created lazily, duplicates skipped.
		if (layerAddedListeners == null) {
			layerAddedListeners = new Vector<LayerAddedListener>();
		}

		if (layerAddedListeners.contains(listener) == false) {
			layerAddedListeners.add(listener);
		}
	}

	/**
	 * 移除在图层集合中新增加的图层的事件侦听者。当在图层集合中新增加图层时，触发 LayerAdded 事件。
	 * @param listener 要移除的图层添加的事件侦听者。
	 */
	public synchronized void removeLayerAddedListener(
			LayerAddedListener listener)
	{
		// A no-op when nothing was registered.
		if (layerAddedListeners == null) {
			return;
		}

		if (layerAddedListeners.contains(listener)) {
			layerAddedListeners.remove(listener);
		}
	}

	protected void fireLayerAdded(LayerAddedEvent e) {
		if (layerAddedListeners == null) {
			return;
		}
		// Copies the Vector before dispatch so listener changes during callbacks take effect only
		// on the next event.
		Vector<LayerAddedListener> targets = new Vector<LayerAddedListener>(layerAddedListeners);
		int size = targets.size();
		for (int i = 0; i < size; i++) {
			targets.elementAt(i).layerAdded(e);
		}
	}

	/**
	 * 添加在图层集合中移除图层的事件侦听者。当在图层集合中移除某个图层（包括图层组）时，触发 LayerRemoved 事件。
	 * @param listener 要添加的图层移除的监听者。
	 */
	public synchronized void addLayerRemovedListener(
			LayerRemovedListener listener)
	{
		// Synchronized, created lazily, duplicates skipped.
		if (layerRemovedListeners == null) {
			layerRemovedListeners = new Vector<LayerRemovedListener>();
		}

		if (layerRemovedListeners.contains(listener) == false) {
			layerRemovedListeners.add(listener);
		}
	}

	/**
	 * 移除在图层集合中移除图层的事件侦听者。当在图层集合中移除某个图层时，触发 LayerRemoved 事件。
	 * @param listener 要移除的图层移除的监听者。
	 */
	public synchronized void removeLayerRemovedListener(
			LayerRemovedListener listener)
	{
		// A no-op when nothing was registered.
		if (layerRemovedListeners == null) {
			return;
		}

		if (layerRemovedListeners.contains(listener)) {
			layerRemovedListeners.remove(listener);
		}
	}

	protected void fireLayerRemoved(LayerRemovedEvent e) {
		if (layerRemovedListeners == null) {
			return;
		}
		// Dispatch runs over a snapshot copy of the registered listeners.
		Vector<LayerRemovedListener> targets = new Vector<LayerRemovedListener>(layerRemovedListeners);
		int size = targets.size();
		for (int i = 0; i < size; i++) {
			targets.elementAt(i).layerRemoved(e);
		}
	}

	// **************************************************************
	// Render State
	// **************************************************************
	boolean isModified() {
		// Reports true if the collection itself changed or any top-level layer reports a change.
		// The loop bound comes from the native count while entries are read from the mirror.
		if (dirty) {
			return true;
		}

		for (int i = 0, layerCount = getCount(); i < layerCount; ++i) {
			Layer l = m_layersList.get(i);
			if (l.isModified()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears this collection's flag and asks each top-level layer to clear its own.
	 */
	void resetDirty() {
		dirty = false;
		for (int i = 0, layerCount = getCount(); i < layerCount; ++i) {
			Layer l = this.m_layersList.get(i);
			l.resetDirty();
		}
	}

	/**
	 * Uses fixed default colors for the two color arguments.
	 */
	public LayerHeatmap addHeatmap(Dataset dataset, int aggregationType) {
		return addHeatmap(dataset, aggregationType,
				new Color(255, 0, 0, 0), new Color(0, 0, 255, 0));
	}

	/**
	 * Only the collection handle, a null dataset and a disposed dataset are checked. Unlike
	 * add(Dataset, boolean) there is no TABULAR or workspace check, no stopRenderMap call and no
	 * change to dirty.
	 */
	public LayerHeatmap addHeatmap(Dataset dataset, int aggregationType, Color regionColor,
			Color referencedColor) {
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage("AddHeatmap()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (dataset == null) {
			String message = ResourceStrings.getMessage("dataset", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long datasetHandle = InternalHandle.getHandle(dataset);
		if (datasetHandle == 0) {
			String message = ResourceStrings.getMessage("dataset",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		
		LayerHeatmap layer = null;
		// Both colors are passed to native code as their getRGB values.
		long tempLayerHandle = LayersNative.jni_AddHeatmap(getHandle(), datasetHandle,
				aggregationType, regionColor.getRGB(), referencedColor.getRGB());
		if (tempLayerHandle != 0) {
			layer = new LayerHeatmap(tempLayerHandle, datasetHandle, this, owner);
			layer.onAdded();
			// The heatmap wrapper goes to list index 0 and keeps the dataset handle. LayerAdded
			// fires with the index-free event; state listeners are not notified.
			m_layersList.add(0, layer);
			
			fireLayerAdded(new LayerAddedEvent(this, layer));
		}
		return layer;
	}
	
	public LayerGridAggregation addGridAggregation(Dataset dataset) {
		// Uses fixed default border and fill colors.
		return addGridAggregation(dataset, new Color(154, 21, 48, 230), new Color(211, 211, 149, 230));
	}
	
	/**
	 * Checks the same things as addHeatmap and then follows the same order: native add, wrapper at
	 * list index 0, LayerAdded event.
	 */
	public LayerGridAggregation addGridAggregation(Dataset dataset, Color borderColor, Color fillColor) {
		if (getHandle() == 0) {
			String message = ResourceStrings.getMessage("AddGridAggregation()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if (dataset == null) {
			String message = ResourceStrings.getMessage("dataset", "Global_ArgumentNull",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		long datasetHandle = InternalHandle.getHandle(dataset);
		if (datasetHandle == 0) {
			String message = ResourceStrings.getMessage("dataset",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		LayerGridAggregation layer = null;
		long tempLayerHandle = LayersNative.jni_AddGridAggregation(getHandle(),
				datasetHandle, borderColor.getRGB(), fillColor.getRGB());
		if (tempLayerHandle != 0) {
			// Unlike the heatmap wrapper, this one is created with dataset handle 0, as in the
			// constructor.
			layer = new LayerGridAggregation(tempLayerHandle, 0, this, owner);
			layer.onAdded();
			m_layersList.add(0, layer);
			
			fireLayerAdded(new LayerAddedEvent(this, layer));
		}
		return layer;
		
	}

}
