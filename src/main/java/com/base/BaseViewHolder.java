/*
 * Caches child-view lookups in a SparseArray stored in the parent's tag, so each id is searched
 * once. The view's tag must hold nothing else, or the cast throws.
 */
package com.base;

import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder {
	//防止被new，构造函数私有化
	private BaseViewHolder(){
	}
    //利用保存在view的tag中的SparseArray缓存已查找到的控件，避免重复查找
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (null == viewHolder) {
			viewHolder = new SparseArray<>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (null == childView) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
