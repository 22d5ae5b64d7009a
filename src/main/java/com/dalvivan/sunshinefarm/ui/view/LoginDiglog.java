/*
 * Shows a phone-number and verification-code login dialog and hands the actual work to a
 * caller-supplied callback. The two-argument constructor puts the title and confirm text into
 * fragment arguments, which initData copies into views that initView has looked up from the
 * inflated layout. The get-code button checks the number with TextUtils.isRegulePhone before
 * calling onSendAuthCode. The login button and the keyboard's Done action both go through
 * loginAction, which checks the input before calling onLogin.
 */
package com.dalvivan.sunshinefarm.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivan.sunshinefarm.R;
import com.dalvivan.sunshinefarm.utils.TextUtils;

import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.widget.BaseDialogFragment;

/**
 * 登录dialog
 */
public class LoginDiglog extends BaseDialogFragment {

    public static final String KEY_CONFIRM_TXT = "key_confirm_txt";
    public static final String KEY_TITLE_TXT = "key_title_txt";

    private View mView;
    private TextView title_txt;
    private ImageView close_img;

    private EditText phone_et;
    private EditText auth_et;
    private TextView get_code_txt;
    private TextView login_txt;

    private TextView confirm_bt;

    /**
     * Stays null until setCallback is called; while null, both actions stop after validation and
     * nothing is sent.
     */
    private loginDialogCallback callback;

    public LoginDiglog() {
        super();
    }

    /**
     * Keeping the texts in fragment arguments rather than fields lets them survive recreation,
     * because the system restores arguments and rebuilds the fragment through the no-argument
     * constructor.
     */
    public LoginDiglog(String title, String confirmText) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE_TXT, title);
        args.putString(KEY_CONFIRM_TXT, confirmText);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.MyMiddleDialogStyle);
    }

    @Override
    public View configContentView() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_login, null);
        return mView;
    }

    @Override
    public void initView() {

        title_txt = mView.findViewById(R.id.title_lb);
        close_img = mView.findViewById(R.id.user_close_img);

        phone_et = mView.findViewById(R.id.edittext_phone);
        auth_et = mView.findViewById(R.id.edittext_code);
        login_txt = mView.findViewById(R.id.login_view);
        get_code_txt = mView.findViewById(R.id.get_code);

        // This is the same login_view as login_txt, so the confirm text from the arguments becomes
        // the label of the button that triggers loginAction.
        confirm_bt = mView.findViewById(R.id.login_view);

        //手动弹出软键盘
        phone_et.setFocusable(true);
        // The view must hold focus before showSoftInput can open the keyboard for it; onResume
        // repeats the request after a delay.
        phone_et.setFocusableInTouchMode(true);
        phone_et.requestFocus();
        InputMethodManager imm = (InputMethodManager) phone_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(phone_et, 0);

        //宽度铺满屏幕
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width becomes the full display width in pixels while the height keeps the value
        // already in the window attributes.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    public void onResume() {
        super.onResume();
        //输入法弹出
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) phone_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(phone_et, 0);
            }
        }, 500);
    }

    @Override
    public void initData() {

        // Needs initView to have run, since it writes to title_txt and confirm_bt; with the
        // no-argument constructor there are no arguments and the layout's own texts stay.
        Bundle args = getArguments();
        if (args != null) {
            String title = args.getString(KEY_TITLE_TXT);
            title_txt.setText(title);
            String confirmTxt = args.getString(KEY_CONFIRM_TXT);
            confirm_bt.setText(confirmTxt);
        }
    }

    @Override
    public void initListener() {

        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        get_code_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phoneNum = phone_et.getText().toString();
                // A valid number moves focus to the code field and passes the get-code view so the
                // caller can show its countdown; an invalid one only shows the format error.
                if (TextUtils.isRegulePhone(phoneNum)) {
                    auth_et.requestFocus();
                    if (callback != null) {
                        callback.onSendAuthCode(phoneNum, get_code_txt);
                    }
                } else {
                    ToastUtils.showShort(getContext().getString(R.string.phoneFormatError));
                }
            }
        });

        login_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginAction();
            }
        });

        //验证码输入框添加完成动作监听
        auth_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginAction();
                }
                // Returning false leaves the action unconsumed, so the editor's default Done
                // handling still runs after loginAction.
                return false;
            }
        });

    }

    private void loginAction() {
        String phoneNum = phone_et.getText().toString();
        String authCode = auth_et.getText().toString();
        // Only emptiness and length are checked here: a 10-digit entry shows the format error,
        // while an 11-digit entry with an empty code shows the code prompt.
        if (android.text.TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
            ToastUtils.showShort(getContext().getString(R.string.phoneFormatError));
            return;
        } else if (android.text.TextUtils.isEmpty(authCode)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }

        if (callback != null) {
            callback.onLogin(phoneNum, authCode);
        }

    }

    public void setCallback(loginDialogCallback callback) {
        this.callback = callback;
    }

    public interface loginDialogCallback {
        public void onSendAuthCode(String phone, TextView sendTxtView);

        public void onLogin(String phone, String authCode);
    }
}
