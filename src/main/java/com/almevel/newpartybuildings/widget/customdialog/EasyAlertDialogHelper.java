/*
 * Builds platform AlertDialogs with either OK and Cancel buttons or a single button, optionally
 * with a do-not-remind checkbox as the custom view. Button callbacks are adapted to the caller's
 * listener types. The dialog closes after any button click, as AlertDialog buttons do by default.
 */
package com.almevel.newpartybuildings.widget.customdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * 常用提示对话框：确定/取消两个按钮，或一个按钮(可带"不再提醒")
 */
public class EasyAlertDialogHelper {

    public interface OnDialogActionListener {
        void doCancelAction();

        void doOkAction();
    }

    /**
     * 返回尚未显示的对话框，由调用者show()
     */
    public static Dialog createOkCancelDialog(Context context, CharSequence title, CharSequence message, CharSequence okStr,
                                              CharSequence cancelStr, boolean cancelable, OnDialogActionListener listener) {
        // Both buttons call the listener without a null check, so callers must pass one. Title,
        // message, labels and cancelable go straight to the builder.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(okStr, (dialog, which) -> listener.doOkAction())
                .setNegativeButton(cancelStr, (dialog, which) -> listener.doCancelAction())
                .create();
    }

    /**
     * 单按钮对话框，点击按钮后关闭；listener为null时按钮只关闭对话框
     */
    public static void showOneButtonDialog(Context context, CharSequence title, CharSequence message, CharSequence btnStr,
                                           boolean cancelable, View.OnClickListener listener) {
        // Shown immediately; unlike createOkCancelDialog, this gives the caller no handle to the
        // dialog.
        oneButton(context, title, message, btnStr, cancelable, listener).show();
    }

    /**
     * 单按钮对话框，附带"不再提醒"选项，勾选变化时通知checkedListener
     */
    public static void showLivingKnowDialog(Context context, CharSequence title, CharSequence message, CharSequence btnStr,
                                            boolean cancelable, View.OnClickListener listener,
                                            CompoundButton.OnCheckedChangeListener checkedListener) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText("不再提醒");
        // The checkbox starts unchecked and reports only changes, so a caller that never gets a
        // callback should treat the choice as unchecked.
        checkBox.setOnCheckedChangeListener(checkedListener);
        oneButton(context, title, message, btnStr, cancelable, listener).setView(checkBox).show();
    }

    private static AlertDialog.Builder oneButton(Context context, CharSequence title, CharSequence message, CharSequence btnStr,
                                                 boolean cancelable, View.OnClickListener listener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(btnStr, (dialog, which) -> {
                    if (listener != null) {
                        // Adapts the dialog's button callback to a View.OnClickListener by passing
                        // the pressed button's view, looked up by its which code.
                        listener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                });
    }
}
