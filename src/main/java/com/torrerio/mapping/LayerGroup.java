/*
 * Models a layer group as a tree. Each LayerGroup wraps a native group handle and keeps
 * m_layersList, a Java list of wrappers for its children, which loadChildren builds recursively
 * when the group is constructed. Layer inserts and removals call the native group first, and they
 * update m_layersList, set the modified flag and raise an event only when it reports success.
 * Plain layers added or removed are reported to this group's own listeners, while sub-group
 * changes go to the shared Layers object. getCount, get and indexOf read m_layersList alone, so
 * the list must stay in step with the native group.
 */
package com.torrerio.mapping;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * @classDescription 图层组对象用于将若干个图层形成一体以便于进行统一管理。图层组中可以包含图层，也可以包含子图层组。
 */
public class LayerGroup extends Layer {
	/**
	 * Listeners for plain layers added to this group; the vector is created on first registration,
	 * and as a transient field it is excluded from Java serialization.
	 */
	transient Vector<LayerAddedListener> layerAddedListeners;

	transient Vector<LayerRemovedListener> layerRemovedListeners;

	/**
	 * Set by successful structural changes to this group; isModified also consults the children,
	 * and clearModified resets the whole subtree.
	 */
	private boolean modified = false;
	/**
	 * Child wrappers in the native group's order, minus any child whose native handle was zero at
	 * load time; clearHandle sets it to null if it had entries.
	 */
	protected ArrayList<Layer> m_layersList;

	protected LayerGroup(long handle, LayerGroup parent, Layers layers, Map map) {
		// A group has no dataset, so the data handle passed to Layer is 0, and the list must exist
		// before loadChildren fills it.
		super(handle, 0, layers, map);
		m_layersList = new ArrayList<Layer>();
		// Top-level groups receive null here, and that null is what ungroup uses to choose the
		// Layers branch.
		this.parentGroup = parent;
		loadChildren();
	}

	private void loadChildren() {
		// Reads the native child count once and wraps each child. A zero child handle is skipped,
		// so with a native count of 3 and a zero handle at index 1, the list holds 2 wrappers and
		// the third native child sits at Java index 1.
		int count = LayerGroupNative.jni_GetCount(getHandle());
		for (int i = 0; i < count; i++) {
			long layerHandle = LayerGroupNative.jni_GetItemByIndex(getHandle(),
					i);
			if (layerHandle == 0)
				continue;
			if (LayerGroupNative.jni_IsLayerGroup(layerHandle)) {
				// Sub-groups are built with this group as parent, and their constructor loads
				// their own children, so the whole subtree is wrapped at once.
				LayerGroup subGroup = new LayerGroup(layerHandle, this, m_layers, m_map);
				m_layersList.add(subGroup);
			} else {
				// Plain layers get a 0 data handle, and their parent is set afterwards because
				// Layer's constructor takes no parent.
				Layer layer = new Layer(layerHandle, 0, m_layers, m_map);
				layer.setParentGroup(this);
				m_layersList.add(layer);
				layer.getDataset();
			}
		}
	}

	@Override
	protected void clearHandle() {
		// The group's own handle is cleared before its children's, and each child's clearHandle
		// recurses into its sub-groups.
		super.clearHandle();

		// A nonempty list is emptied and set to null; an empty one stays in place.
		if (m_layersList != null && m_layersList.size() > 0)
		{
			for (int i = 0; i < m_layersList.size(); i++) {
				Layer layer = (Layer) m_layersList.get(i);
				layer.clearHandle();
			}
			m_layersList.clear();
			m_layersList = null;
		}
		
		this.parentGroup = null;
	}

	/**
	 * 返回图层组中图层的数量
	 * @return 图层组中图层的数量
	 */
	public int getCount() {
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"getCount()", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}
		// The count is the size of the Java list, not a native query, so it reflects what
		// loadChildren and later changes recorded.
		return m_layersList.size();
	}

	/**
	 * 返回指定名称的图层
	 * @param name 图层名称
	 * @return 指定名称的图层
	 */
	public Layer getLayerByName(String name) {
		// A null name is refused before the handle is tested, so a disposed group given null
		// throws IllegalArgumentException.
		if (name == null) {
			String message = ResourceStrings.getString("dataset", "Global_ArgumentNull", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(message);
		}

		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"getLayerByName(String name)", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}

		// Only direct children are searched, in list order, and the first whose getName() equals
		// name is returned; null means no direct child has that name.
		if (m_layersList != null && m_layersList.size() > 0) {
			Iterator<Layer> iterator = m_layersList.iterator();
			while (iterator.hasNext()) {
				Layer layer = iterator.next();
				if (layer.getName().equals(name)) {
					return layer;
				}
			}
		}
		return null;

	}

	/**
	 * 根据索引获取图层组中图层
	 * @param index 图层索引
	 * @return 指定索引的图层
	 */
	public Layer get(int index) {

		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"getItem(int index)", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}


		// Valid indices run from 0 to getCount() - 1, so with 3 children, index 3 throws
		// IndexOutOfBoundsException.
		if (index < 0 || index >= getCount()) {
			String message = ResourceStrings.getString("index", "Global_IndexOutOfBounds", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IndexOutOfBoundsException(message);
		}

		return m_layersList.get(index);
	}

	/**
	 * 查找指定名称的图层对象
	 * @param name 图层名称
	 * @return 指定名称的图层对象
	 */
	public Layer find(String name) {
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"find(name)", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}
		// Depth-first search: direct children are checked first through getLayerByName, then each
		// sub-group is searched in full, in index order, before the next. With children [g1, g2]
		// both holding a layer named n, the one in g1 is returned.
		Layer layer = this.getLayerByName(name);
		if (layer == null) {
			for (int i = 0; i < this.getCount(); i++) {
				Layer temp = (Layer) this.get(i);
				// Native code decides by handle whether a child is a group, and the cast relies on
				// the wrapper stored for a native group being a LayerGroup.
				if (LayerGroupNative.jni_IsLayerGroup(temp.getHandle())) {
					LayerGroup group = (LayerGroup) temp;
					layer = group.find(name);
					if (layer != null) {
						return layer;
					}
				}

			}
		}
		return layer;
	}
	
	/**
	 * 返回指定图层在 图层组中的索引信息
	 * @param layer 图层对象
	 * @return 图层在 图层组中的索引
	 */
	public int indexOf(Layer layer) {
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"getItem(int index)", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}

		if (layer == null) {
			String message = ResourceStrings.getString("dataset", "Global_ArgumentNull", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(message);
		}

		if (HandleHelper.getHandle(layer) == 0) {
			String message = ResourceStrings.getString("dataset", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(message);
		}

		// Returns -1 when the layer is not a direct child, using the list's equals-based search.
		return m_layersList.indexOf(layer);
	}

	/**
	 * 向图层组中添加图层
	 * @param layer 指定个的图层对象
	 */
	public void add(Layer layer) {
		if (layer == null) {
			String message = ResourceStrings.getString("dataset", "Global_ArgumentNull", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(message);
		}

		long layerHandle = HandleHelper.getHandle(layer);
		if (layerHandle == 0) {
			String message = ResourceStrings.getString("dataset", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(message);
		}
		// Index -1 makes insertLayer and the native insert append.
		insertLayer(-1, layer, layerHandle);
	}

	/**
	 * 向图层组中指定位置插入图层
	 * @param index 图层要插入的位置索引
	 * @param layer 要插入的图层
	 */
	public void insert(int index, Layer layer) {
		if (layer == null) {
			String message = ResourceStrings.getString("dataset", "Global_ArgumentNull", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(message);
		}

		long layerHandle = HandleHelper.getHandle(layer);
		if (layerHandle == 0) {
			String message = ResourceStrings.getString("dataset", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(message);
		}

		// Unlike get, this accepts an index equal to getCount(), which appends; an out-of-range
		// index is reported as IllegalArgumentException.
		if (index < 0 || index > getCount()) {
			String message = ResourceStrings.getString("index", "Global_IndexOutOfBounds", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(message);
		}

		insertLayer(index, layer, layerHandle);
	}

	private void insertLayer(int index, Layer layer, long handle) {

		// The layer is first detached from its current owner, a parent group or the top-level
		// Layers, with dispose false so its native object survives the move. This happens whatever
		// the native insert below returns.
		if (layer.getParentGroup() != null) {
			layer.getParentGroup().removeLayer(layer, false);
		} else {
			m_layers.removeLayer(layer, false);
		}

		boolean insertStatus = LayerGroupNative.jni_Insert(getHandle(), handle, index);
		if (insertStatus) {
			layer.setParentGroup(this);

			if (layer instanceof LayerGroup) {
				// The list index is checked after the detach above, so a move within the same
				// group sees the shorter list: moving the first of 3 children to index 3 leaves 2
				// entries, 3 is not below 2, and the layer is appended.
				if (index >= 0 && index < m_layersList.size()) {
					m_layersList.add(index, layer);
				} else {
					m_layersList.add(layer);
				}

				// Sub-group additions are announced on the shared Layers object with this group as
				// parent and the requested index, which is -1 when appending through add.
				LayerGroupAddedEvent groupEvent = new LayerGroupAddedEvent(m_layers, (LayerGroup) layer, this,
						index);
				m_layers.fireLayerGroupAdded(groupEvent);
			} else {
				LayerAddedEvent layerEvent;
				if (index >= 0 && index < m_layersList.size()) {
					m_layersList.add(index, layer);
					// A positioned insert reports its index, and an append uses the event
					// constructor without one.
					layerEvent = new LayerAddedEvent(this, layer, index);
				} else {
					m_layersList.add(layer);
					layerEvent = new LayerAddedEvent(this, layer);
				}
				this.fireLayerAdded(layerEvent);
			}

			modified = true;
		}
	}
	
	/**
	 * 将指定图层对象从图层组中移除
	 * @param layer 要移除的图层
	 * @return 如果成功删除该图层则返回true，否则为false。
	 */
	public boolean remove(Layer layer) {
		return removeLayer(layer, true);
	}

	public boolean removeLayer(Layer layer, boolean bNeedDispose) {
		if (layer == null) {
			String message = ResourceStrings.getString("dataset", "Global_ArgumentNull", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(message);
		}

		long childHandle = HandleHelper.getHandle(layer);
		if (childHandle == 0) {
			String message = ResourceStrings.getString("dataset", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(message);
		}

		// 在删除之前先记录要在事件中返回的必要信息
		int layerIndex = m_layersList.indexOf(layer);
		String layerName = layer.getName();

		// bNeedDispose goes to native code and also decides below whether this wrapper's handle is
		// cleared; insertLayer passes false, so a moved layer stays alive.
		boolean result = LayerGroupNative.jni_Remove(getHandle(), childHandle,
				bNeedDispose);
		if (result) {
			m_layersList.remove(layer);
			// The parent link is cleared before any event fires, even for a layer about to be
			// disposed.
			layer.setParentGroup((LayerGroup) null);
			if (layer instanceof LayerGroup) {
				LayerGroupRemovedEvent removeEvent = new LayerGroupRemovedEvent(
						m_layers, (LayerGroup) layer, this, layerIndex);
				m_layers.fireLayerGroupRemoved(removeEvent);
			} else {
				LayerRemovedEvent removeEvent = new LayerRemovedEvent(this,
						layer, layerName, layerIndex);
				fireLayerRemoved(removeEvent);
			}
			// The handle is cleared only after listeners have run, so they still receive a live
			// wrapper.
			if (bNeedDispose) {
				layer.clearHandle();
			}

		}
		if (result) {
			modified = true;
		}

		return result;
	}

	/**
	 * 在图层组末尾添加子图层组
	 * @param groupName  要添加的图层组的名称，为 null 时按空字符串处理
	 * @return 生成的图层组对象
	 */
	public LayerGroup addGroup(String groupName) {
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"addGroup(String groupName)", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}
		// A null name becomes an empty string, and -1 makes createGroupAt and the native call
		// append.
		return createGroupAt(-1, groupName == null ? "" : groupName); //$NON-NLS-1$
	}

	/**
	 * 在图层组指定位置插入一个子图层组对象
	 * @param index 要插入的子图层组的索引
	 * @param groupName 要添加的子图层组的名称，为 null 时按空字符串处理
	 * @return 生成的图层组对象
	 */
	public LayerGroup insertGroup(int index, String groupName) {
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"insertGroup(int index, String groupName)", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}

		// As with insert, the index may equal getCount(), which appends.
		if (index < 0 || index > getCount()) {
			String message = ResourceStrings.getString("index", "Global_IndexOutOfBounds", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(message);
		}

		return createGroupAt(index, groupName == null ? "" : groupName); //$NON-NLS-1$
	}

	private LayerGroup createGroupAt(int index, String groupName) {
		// The native group is created first, and the new wrapper's constructor then loads its
		// children from that handle.
		long layerGroupHandle = LayerGroupNative.jni_InsertGroup(getHandle(),
				groupName, index);
		LayerGroup group = new LayerGroup(layerGroupHandle, this, m_layers, m_map);
		group.attachMap(m_map);

		// When the group is appended, the event index is the group's actual index, the last
		// position. For example, appending to 3 children reports 3.
		if (index >= 0 && index < m_layersList.size()) {
			m_layersList.add(index, group);
		} else {
			m_layersList.add(group);
			index = m_layersList.size() - 1;
		}

		// The event source is this group, whereas insertLayer passes the Layers object as source
		// for a moved sub-group.
		LayerGroupAddedEvent addEvent = new LayerGroupAddedEvent(this, group,
				this, index);
		m_layers.fireLayerGroupAdded(addEvent);
		if (group != null) {
			modified = true;
		}

		return group;
	}

	/**
	 * 在图层组中移除指定图层组对象
	 * @param group 待移除的图层组对象
	 * @return 如果成功删除该图层组则返回true，否则为false。
	 */
	public boolean removeGroup(LayerGroup group) {
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"removeGroup(LayerGroup group)", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}

		// A group that is not a direct child returns false before any native call.
		int index = m_layersList.indexOf(group);
		if (index < 0) {
			return false;
		}

		// This removal always disposes the native group, and the wrapper's handles, including its
		// children's, are cleared after the event fires.
		boolean result = LayerGroupNative.jni_Remove(getHandle(),
				group.getHandle(), true);
		if (result) {
			m_layersList.remove(group);

			LayerGroupRemovedEvent removeEvent = new LayerGroupRemovedEvent(
					this, group, this, index);
			m_layers.fireLayerGroupRemoved(removeEvent);

			group.clearHandle();
		}
		if (result) {
			modified = true;
		}
		return result;
	}
	/**
	 * 取消图层组，将其中的图层移至上一级，并移除该图层组。
	 * @return 总是返回true。
	 */
	public boolean ungroup() {
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"removeGroup(LayerGroup group)", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}
		
		// Children are moved from last to first, each inserted at this group's index in the
		// parent, so they keep their order and end up just before it. A group at parent index 2
		// holding [a, b, c] inserts c, then b, then a at 2, giving [.., a, b, c, group].
		if (this.parentGroup != null) {
			int index = this.parentGroup.indexOf(this);
			// Each insert detaches the child from this group, so the list shrinks from its end and
			// get(i) stays in range as i falls.
			for (int i = this.getCount() -1; i >= 0; i--) {
				Layer layer = this.get(i);
				this.parentGroup.insert(index, layer);
			}
			// The emptied group is then removed from its parent and disposed.
			this.parentGroup.remove(this);
		}
		else {
			// At the top level, the position is looked up in Layers by this group's name, and the
			// children are moved there through Layers.insertLayer in the same last-to-first order.
			int index = this.m_layers.indexOf(this.getName());
			for (int i = this.m_layersList.size() - 1; i >= 0; i--) {
				Layer layer = this.m_layersList.get(i);
				this.m_layers.insertLayer(index, layer);
			}
			this.m_layers.remove(this);
		}
		
		return true;
	}
	/**
	 * 添加图层添加监听器
	 * @param listener 图层添加监听器
	 */
	public synchronized void addLayerAddedListener(LayerAddedListener listener) {
		// The vector is created on first use, and a listener already present is not added twice.
		if (layerAddedListeners == null) {
			layerAddedListeners = new Vector<LayerAddedListener>();
		}
		if (!layerAddedListeners.contains(listener))
			layerAddedListeners.add(listener);
	}

	/**
	 * 移除图层添加监听器
	 * @param listener 图层添加监听器
	 */
	public synchronized void removeLayerAddedListener(LayerAddedListener listener) {
		if (layerAddedListeners != null && layerAddedListeners.contains(listener)) {
			layerAddedListeners.remove(listener);
		}
	}

	/**
	 * 触发该组图层添加事件
	 * @param e 图层添加事件
	 */
	protected void fireLayerAdded(LayerAddedEvent e) {
		if (layerAddedListeners != null) {
			// A copy is iterated, so a listener that adds or removes listeners during dispatch
			// does not break iteration.
			Vector<LayerAddedListener> listeners = new Vector<LayerAddedListener>(layerAddedListeners);
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				listeners.elementAt(i).layerAdded(e);
			}
		}
	}

	/**
	 * 添加图层移除监听器
	 * @param listener 图层移除监听器
	 */
	public synchronized void addLayerRemovedListener(
			LayerRemovedListener listener) {
		if (layerRemovedListeners == null) {
			layerRemovedListeners = new Vector<LayerRemovedListener>();
		}
		if (!layerRemovedListeners.contains(listener))
			layerRemovedListeners.add(listener);
	}

	/**
	 * 移除图层移除监听器
	 * @param listener 图层移除监听器
	 */
	public synchronized void removeLayerRemovedListener(
			LayerRemovedListener listener) {
		if (layerRemovedListeners != null
				&& layerRemovedListeners.contains(listener)) {
			layerRemovedListeners.remove(listener);
		}
	}

	/**
	 * 触发图层移除事件
	 * @param e 图层移除事件
	 */
	protected void fireLayerRemoved(LayerRemovedEvent e) {
		if (layerRemovedListeners != null) {
			// Dispatch runs over a copy, in the same way as in fireLayerAdded.
			Vector<LayerRemovedListener> listeners = new Vector<LayerRemovedListener>(layerRemovedListeners);
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				listeners.elementAt(i).layerRemoved(e);
			}
		}
	}
	/**
	 * A static factory whose constructor call also loads the group's children.
	 */
	protected static LayerGroup createInstance(long handle, LayerGroup parentGroup, Layers layers, Map map)
	{
		return new LayerGroup(handle,parentGroup, layers,map);
	}
	@Override
	boolean isModified() {
		// The group counts as modified if its own flag is set or any child reports modified, which
		// recurses through sub-groups.
		if (modified) {
			return true;
		} else {
			final int size = m_layersList.size();
			for (int i = 0; i < size; i++) {
				if (m_layersList.get(i).isModified()) {
					return true;
				}
			}
			return false;
		}
	}

	@Override
	void clearModified() {
		// Resets this group's flag and every child's, recursively through sub-groups.
		modified = false;
		final int size = m_layersList.size();
		for (int i = 0; i < size; i++) {
			m_layersList.get(i).clearModified();
		}
	}
}
