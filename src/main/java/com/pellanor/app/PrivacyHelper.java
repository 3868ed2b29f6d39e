/*
 * Tracks whether the user accepted the privacy terms, as a boolean stored in a private
 * SharedPreferences file and key that are both named PrivacyFirst. startDialog shows a dialog that
 * cannot be dismissed by back or outside touch, whose text links to two web pages. Agreeing saves
 * the flag, runs the application's post-consent setup, closes the dialog and reports true to the
 * callback. Cancelling closes it and reports false without saving, so isPrivacyGrand keeps
 * returning false.
 */
package com.pellanor.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 隐私协议首次弹窗
 */

public class PrivacyHelper {
    private static final String PrivacyFirst = "PrivacyFirst";

    /**
     * Returns false when nothing has been saved yet.
     */
    public static boolean isPrivacyGrand() {
        SharedPreferences preferences = SnzApplication.getInstance()
                .getSharedPreferences(PrivacyFirst, Context.MODE_PRIVATE);
        return preferences.getBoolean(PrivacyFirst, false);
    }

    public static void savePrivacyGrand() {
        SharedPreferences preferences = SnzApplication.getInstance()
                .getSharedPreferences(PrivacyFirst, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PrivacyFirst, true);
        // commit writes synchronously, so the flag is stored before initAfterPrivacyGrand runs in
        // the agree handler.
        editor.commit();
    }

    public interface Callback {
        void call(boolean grand);
    }

    public static void startDialog(final Activity activity, final Callback cb) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // Showing first creates the dialog window, and the custom layout set on it below replaces
        // the default AlertDialog content.
        dialog.show();
        // With this set, only the two buttons can close the dialog.
        dialog.setCancelable(false);
        final Window window = dialog.getWindow();
        // If there is no window, the dialog stays shown with no buttons wired and the callback is
        // never called.
        if (null == window) {
            return;
        }
        window.setContentView(R.layout.dialog_first_privacy);
        window.setGravity(Gravity.CENTER);

        TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tvAgree = (TextView) window.findViewById(R.id.tv_agree);

        // The spans below use fixed character offsets into this text (77 to 83 and 84 to 90, six
        // characters each), so editing the wording before them moves the links.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("    感谢您对启明星联盟平台的支持!为了向用户持续、稳定地提供启明星联盟平台及相关服务，"
                + "为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:\n"
                + " 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款;\n"
                + " 2. 约定我们的限制责任、免责条款;\n"
                + "如用户在本政策下具有任何投诉、意见、建议、咨询等需求的。可联系公司，"
                + "公司的统一联络渠道为电子邮箱，邮箱地址为：contact@app-site.example \n"
                + "您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，"
                + "开始使用我们的产品和服务!");

        // 《隐私政策》所在区间
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                //浏览器打开网页
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // If no installed app handles ACTION_VIEW for this URL, startActivity throws
                // ActivityNotFoundException.
                intent.setData(Uri.parse("https://www.app-site.example/PrivacyAuthority.html"));
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super applies the default link styling first; these lines then replace its color
                // with the red resource and remove the underline.
                ds.setColor(activity.getResources().getColor(R.color.red));
                ds.setUnderlineText(false); //去掉下划线
            }
        }, 77, 83, 0);

        // 《用户协议》所在区间
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                //浏览器打开网页
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.app-site.example/UserAgreement.html"));
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.red));
                ds.setUnderlineText(false); //去掉下划线
            }
        }, 84, 90, 0);

        // Without LinkMovementMethod, touches on the text never reach the ClickableSpan onClick
        // handlers.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannableString, TextView.BufferType.SPANNABLE);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved here, so the dialog can be shown again later.
                dialog.cancel();
                cb.call(false);
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved and setup runs before the dialog closes, so the callback sees
                // the consent already recorded.
                PrivacyHelper.savePrivacyGrand();
                SnzApplication.getInstance().initAfterPrivacyGrand();
                dialog.cancel();
                cb.call(true);
            }
        });
    }

}
