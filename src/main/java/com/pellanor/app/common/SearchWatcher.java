/*
 * Filters an EditText as the user types: after each change it deletes every character matched by a
 * removal pattern and moves the cursor to the end.
 */
package com.pellanor.app.common;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class SearchWatcher implements TextWatcher {

    private EditText editText;
    /**
     * Pattern of characters to delete, not to keep; null or empty selects the default filter.
     */
    private String regex;

    public SearchWatcher(EditText editText) {
        this.editText = editText;
    }
    public SearchWatcher(EditText editText, String regex) {
        this.editText = editText;
        this.regex = regex;
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String content = editText.getText().toString();
        String replaceAll;
        if (TextUtils.isEmpty(regex)) {
             // For example, "ab 1c" becomes "abc".
             replaceAll = content.replaceAll("[^\u4e00-\u9fa5a-zA-Z]", "");//只能输入中文和英文
        } else {
             replaceAll = content.replaceAll(regex, "");//根据正则表达式规则去替换其他字符
        }
        // setText fires this watcher again; on that pass the text is already filtered, so this
        // check ends the cycle.
        if (!content.equals(replaceAll)) {
            editText.setText(replaceAll);
            editText.setSelection(replaceAll.length());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
