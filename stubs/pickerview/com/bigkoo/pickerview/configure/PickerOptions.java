// Stand-in for PickerView's PickerOptions (not served by any registry): what the builders collect.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public int textSizeSubmitCancel = 17;
    /**
     * The confirm and cancel colours default to pure blue and the title bar to white here, unlike
     * PickerView's own defaults of a softer blue and a light grey.
     */
    public int textColorConfirm = Color.BLUE;
    public int textColorCancel = Color.BLUE;
    public int bgColorTitle = Color.WHITE;
    public boolean cancelable = true;
    // options picker
    public String label1 = "";
    public String label2 = "";
    public boolean cyclic1;
    public boolean cyclic2;
    public int option1;
    public int option2;
    public boolean isRestoreItem;
    // time picker
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
