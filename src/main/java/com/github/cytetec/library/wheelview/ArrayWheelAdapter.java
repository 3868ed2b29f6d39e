package com.github.cytetec.library.wheelview;

import android.content.Context;

import com.github.cytetec.library.R;

/**
 * The simple Array wheel adapter
 * 
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	
    // items
    private T items[];

    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, T items[]) {
        // Every row is inflated from the shared text view layout, and the array is held by
        // reference rather than copied.
        super(context);

        setItemResource(R.layout.textview);
        
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array yields null instead of throwing; a null element inside the
        // range would fail on toString.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
