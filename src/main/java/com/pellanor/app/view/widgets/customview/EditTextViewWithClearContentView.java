/*
 * Turns an editable text field into one with a clear icon at its right end, shown only while the
 * field has focus and holds text; tapping the icon empties the field. The view registers itself as
 * its own touch, focus and text listener. The public listener setters only store an outside
 * listener, which is called after the view's own handling. The icon drawable's visibility flag is
 * the one record of whether the icon is showing.
 */
package com.pellanor.app.view.widgets.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.pellanor.app.R;

public class EditTextViewWithClearContentView extends AppCompatEditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {


    private static final String TAG = EditTextViewWithClearContentView.class.getSimpleName();

    private Drawable mClearDrawable;

    private View.OnFocusChangeListener mOnFocusChangeListener;
    private View.OnTouchListener mOnTouchListener;


    public EditTextViewWithClearContentView(Context context) {
        super(context);
        init(context);
    }

    public EditTextViewWithClearContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextViewWithClearContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Drawable originDrawable = ContextCompat.getDrawable(context, R.drawable.delete_chacha);
        originDrawable.setTint(Color.BLACK);
        mClearDrawable = DrawableCompat.wrap(originDrawable);
        // setCompoundDrawables draws with the drawable's own bounds, so a fixed 40x40 pixel box is
        // set here.
        mClearDrawable.setBounds(0, 0, 40, 40);
        // Drawables start out visible, so this call gets past the early return and leaves the
        // right slot empty.
        setClearIconVisible(false);
        // These calls go to super because the overrides below only store an outside listener and
        // would not register this view.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        super.addTextChangedListener(this);
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(0x99000000));
    }


    private void setClearIconVisible(boolean visible) {
        // Skipping an unchanged state avoids resetting the compound drawables on every keystroke;
        // the other three slots are passed back unchanged.
        if (mClearDrawable.isVisible() == visible) {
            return;
        }
        mClearDrawable.setVisible(visible, false);
        final Drawable[] compoundDrawable = getCompoundDrawables();
        setCompoundDrawables(compoundDrawable[0], compoundDrawable[1], visible ? mClearDrawable : null, compoundDrawable[3]);
    }


    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        mOnFocusChangeListener = l;
    }


    @Override
    public void setOnTouchListener(OnTouchListener l) {
        mOnTouchListener = l;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && getText() != null) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int x = (int) event.getX();
        // The hit zone is everything right of width minus right padding minus the icon's intrinsic
        // width: with width 600, padding 20 and a 48 px icon, any x above 532 counts.
        if (mClearDrawable.isVisible() && x > getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth()) {
            // Every event in the zone is consumed, so none reaches the outside listener, but only
            // the lift clears; setText then fires onTextChanged, which hides the icon.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }

        // Returning false lets the text field handle the touch itself, so cursor placement still
        // works outside the icon.
        if (mOnTouchListener != null && mOnTouchListener.onTouch(v, event)) {
            return true;
        }
        return false;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The focus check keeps text set while the field is unfocused from showing the icon.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
