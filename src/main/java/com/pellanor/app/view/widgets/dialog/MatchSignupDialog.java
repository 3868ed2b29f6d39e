/*
 * Builds the signup choice from a layout with three options. Each option is shown only if its code
 * is in joinTypes and is given the caller's listener. The cancel button dismisses.
 */
package com.pellanor.app.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.pellanor.app.R;

import java.util.List;

/**
 * 选择报名方式：只显示赛事允许的方式（0 个人、1 团队、3 单位），点选后由调用方跳转并关闭
 */
public class MatchSignupDialog extends Dialog {
    private static final int JOIN_INDIVIDUAL = 0;
    private static final int JOIN_BY_TEAM = 1;
    private static final int JOIN_BY_COMPANY = 3;

    public MatchSignupDialog(Context context, View.OnClickListener onIndividualClick, View.OnClickListener onTeamClick,
                             View.OnClickListener onCompanyClick, List<Integer> joinTypes) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_match_signup);
        // joinTypes must not be null; an empty list hides all three options and leaves only
        // cancel.
        bindOption(R.id.dlg_signup_individual, joinTypes.contains(JOIN_INDIVIDUAL), onIndividualClick);
        bindOption(R.id.dlg_signup_team, joinTypes.contains(JOIN_BY_TEAM), onTeamClick);
        bindOption(R.id.dlg_signup_company, joinTypes.contains(JOIN_BY_COMPANY), onCompanyClick);
        findViewById(R.id.dlg_negative).setOnClickListener(v -> dismiss());
    }

    private void bindOption(int id, boolean allowed, View.OnClickListener listener) {
        View option = findViewById(id);
        option.setVisibility(allowed ? View.VISIBLE : View.GONE);
        // The listener is attached even to hidden options, but a view set to GONE receives no
        // clicks.
        option.setOnClickListener(listener);
    }
}
