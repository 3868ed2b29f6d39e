// Stand-in for PickerView's OptionsPickerView (not served by any registry): one or two linked wheels of
// choices, shown by text (toString) with the labels after them.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker mWheel1;
    private NumberPicker mWheel2;
    private List<List<T>> mOptions2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mWheel1 = addWheel();
        mWheel1.setWrapSelectorWheel(options.cyclic1);
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setValues(mWheel1, options1, mOptions.label1, mOptions.option1);
        mOptions2 = options2;
        if (options2 == null) {
            return;
        }
        if (mWheel2 == null) {
            mWheel2 = addWheel();
            mWheel2.setWrapSelectorWheel(mOptions.cyclic2);
            mWheel1.setOnValueChangedListener((picker, oldValue, newValue) -> setValues(mWheel2,
                    mOptions2.get(newValue), mOptions.label2, mOptions.isRestoreItem ? 0 : mWheel2.getValue()));
        }
        setValues(mWheel2, options2.get(mWheel1.getValue()), mOptions.label2, mOptions.option2);
    }

    private static <E> void setValues(NumberPicker wheel, List<E> items, String label, int selected) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            texts[i] = items.get(i) + label;
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.min(Math.max(selected, 0), texts.length - 1));
    }

    @Override
    protected void onSubmit(View submit) {
        if (mOptions.optionsSelectListener != null) {
            // The third index is always 0 here, since this stub builds at most two wheels, unlike
            // PickerView, which also supports a third linked wheel.
            mOptions.optionsSelectListener.onOptionsSelect(mWheel1.getValue(),
                    mWheel2 == null ? 0 : mWheel2.getValue(), 0, submit);
        }
    }
}
