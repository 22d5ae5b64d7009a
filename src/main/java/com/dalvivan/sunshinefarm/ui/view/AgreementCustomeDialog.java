/*
 * Shows a modal agreement notice whose text embeds two tappable agreement titles, each opening
 * WebGeneralActivity with an AppConfig URL under the "url" key. configContentView inflates the
 * layout and turns off back-key and outside-touch cancelling. initView looks up views in mView and
 * so needs configContentView to have run first. initData builds the spanned text, and initListener
 * forwards the two buttons to AgreementCustomeListener. Neither button dismisses the dialog
 * itself, so closing it is left to the listener.
 */
package com.dalvivan.sunshinefarm.ui.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.app.AppConfig;
import com.dalvivan.sunshinefarm.ui.activity.WebGeneralActivity;
import com.dalvivan.sunshinefarm.utils.DisplayUtil;

import me.goldze.mvvmhabit.widget.BaseDialogFragment;

public class AgreementCustomeDialog extends BaseDialogFragment {

    /**
     * Optional; when null, both buttons do nothing on click.
     */
    private AgreementCustomeListener mListener;
    private View                     mView;

    private TextView tvAgreementContent;
    private Button   btAffirm;
    private TextView tvCancel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.MyMiddleDialogStyle);
    }

    @Override
    public View configContentView() {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.agreement_custome_dialog, null);
        // Together with the key listener below, the user cannot cancel the dialog; it closes only
        // when code dismisses it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            // Returning true consumes the back key for both its down and up events, so it never
            // cancels the dialog; all other keys return false and get normal handling.
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                //拦截返回键
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return mView;
    }

    @Override
    public void initView() {
        tvAgreementContent = mView.findViewById(R.id.tv_agreement_content);
        btAffirm = mView.findViewById(R.id.bt_affirm);
        tvCancel = mView.findViewById(R.id.tv_cancel);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取屏幕大小
        // Width is the screen width minus 30 dp converted by DisplayUtil; height keeps the
        // window's current layout height.
        getDialog().getWindow().setLayout(dm.widthPixels - DisplayUtil.dp2px(getContext(), 30), getDialog().getWindow().getAttributes().height);
        // A fully transparent window background means only the inflated layout's own drawing shows
        // around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0X00000000));
    }

    @Override
    public void initData() {
        // The span offsets below count back from the current end, so each span must be set right
        // after the text it covers is appended and before more text is added.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("欢迎您使用" + getString(R.string.app_name) + "！我们将通过《隐私协议》");
        // length() - 6 selects the last six characters, exactly the bracketed privacy-agreement
        // title with both brackets; INCLUSIVE_EXCLUSIVE keeps the span from growing over text
        // appended later at its end.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", AppConfig.PATH_PRIVACY);
                Intent intent = new Intent(getContext(), WebGeneralActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }, spannableString.length() - 6, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置链接颜色，不显示下划线
        spannableString.setSpan(new UnderlineSpan() {
            // Covers the same six characters as the clickable span, recolouring the link text and
            // clearing its underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0099EE"));
                ds.setUnderlineText(false);
            }
        }, spannableString.length() - 6, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Appends nine characters, and the bracketed service-agreement title is the last eight of
        // them, which is why the next two spans use length() - 8.
        spannableString.append("和《用户服务协议》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", AppConfig.PATH_SERVICE);
                Intent intent = new Intent(getContext(), WebGeneralActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }, spannableString.length() - 8, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置链接颜色，不显示下划线
        spannableString.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0099EE"));
                ds.setUnderlineText(false);
            }
        }, spannableString.length() - 8, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.append("帮助您了解我们收集、使用、储存和共享个人信息的情况，特别是我们所采集的个人信息类型与用途的对应关系。此外，您还能了解到您所享用的相关权利及实现途径，以及我们为保护好您的个人信息所采用的业界领先的安全技术。\n\n如您同意，请点击“同意”开始接受我们的服务");
        tvAgreementContent.setText(spannableString);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans, so
        // neither title would open anything.
        tvAgreementContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the coloured background the TextView otherwise paints
        // behind a tapped link.
        tvAgreementContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void initListener() {
        btAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the dialog itself so the listener can dismiss it; the dialog does not
                // close on its own.
                if (mListener != null) {
                    mListener.onPositive(AgreementCustomeDialog.this);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onNeutral(AgreementCustomeDialog.this);
                }
            }
        });
    }

    public void setAgreementCustomeListener(AgreementCustomeListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onDestroy() {
        dismissDialog();
        // Drops the inflated view reference once the fragment is destroyed.
        mView = null;
        super.onDestroy();
    }

    public interface AgreementCustomeListener {
        void onPositive(AgreementCustomeDialog dialog);

        void onNeutral(AgreementCustomeDialog dialog);
    }
}
