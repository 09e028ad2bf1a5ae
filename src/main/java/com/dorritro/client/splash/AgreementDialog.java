/*
 * Builds in code a full-screen overlay with a centred white card that shows the agreement and
 * privacy text, two links and two buttons, and reports the user's choice through an
 * AgreementListener. onCreate creates every view, hangs it from a transparent RelativeLayout root
 * and then sizes the window, with dip2px turning the dp sizes into pixels. The links open
 * NvActivity with an "flg" extra of 2 or 1, which chooses the page it loads. Each button dismisses
 * the dialog before calling onRefuse or onAgree, so setListener must be called before either
 * button can be tapped.
 */
package com.dorritro.client.splash;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AgreementDialog extends Dialog {

    /**
     * Kept to build every child view and to start NvActivity from the link clicks.
     */
    final Context context;

    public AgreementDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Converts dp to pixels with the screen density, and adding 0.5 before the int cast rounds to
     * the nearest pixel; e.g. 35 dp at density 1.5 gives 52.5 + 0.5 = 53.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The transparent root fills the window, so only the rounded card is drawn over whatever
        // lies behind.
        RelativeLayout rootView = new RelativeLayout(context);
        rootView.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        // A 10 dp corner radius rounds the card's white background.
        gradientDrawable.setCornerRadius(dip2px(context, 10));
        linearLayout.setBackgroundDrawable(gradientDrawable);

        // The card spans the width minus 35 dp on each side and is centred vertically, with its
        // height following its content.
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cardParams.leftMargin = dip2px(context, 35);
        cardParams.rightMargin = dip2px(context, 35);
        rootView.addView(linearLayout, cardParams);

        TextView titleView = new TextView(context);
        titleView.setText("用户协议和隐私政策");
        titleView.setTextSize(16);
        // This padding is in raw pixels, unlike the margins, which pass through dip2px.
        titleView.setPadding(0, 10, 0, 10);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setBackgroundColor(Color.WHITE);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = dip2px(context, 15);
        layoutParams.bottomMargin = dip2px(context, 15);
        linearLayout.addView(titleView, layoutParams);

        TextView messageView = new TextView(context);
        messageView.setText("请您务必审慎阅读，并充分理解\"用户协议\"和\"隐私政策\"各条款，包括但不限于：未来为您提供及时通训、内容分享等服务，我们需要您的手机设备信息、操作日志等个人信息。您可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击\"同意\"开始接受我们的服务。");
        messageView.setTextSize(16);
        messageView.setPadding(0, 10, 0, 10);
        messageView.setTextColor(Color.BLACK);
        messageView.setGravity(Gravity.LEFT);
        messageView.setBackgroundColor(Color.WHITE);

        // The message fills the card's width minus 15 dp on each side and wraps its text.
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.leftMargin = dip2px(context, 15);
        messageParams.rightMargin = dip2px(context, 15);
        linearLayout.addView(messageView, messageParams);

        // This horizontal row holds the two policy links side by side.
        LinearLayout linkRow = new LinearLayout(context);
        linkRow.setOrientation(LinearLayout.HORIZONTAL);
        linkRow.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams linkRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linkRowParams.leftMargin = dip2px(context, 15);
        linkRowParams.topMargin = dip2px(context, 25);
        linkRowParams.rightMargin = dip2px(context, 15);
        linearLayout.addView(linkRow, linkRowParams);

        TextView tipTextView = new TextView(context);
        tipTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flg 2 makes NvActivity load the user agreement page; the title extra is passed
                // along with it.
                Intent intent = new Intent(context, NvActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("flg", 2);
                context.startActivity(intent);


            }
        });
        tipTextView.setText("《用户协议》");
        tipTextView.setTextSize(14);
        tipTextView.setGravity(Gravity.CENTER);
        tipTextView.setTextColor(Color.BLUE);
        // A width of 0 with weight 1 lets the two links share the row equally after margins.
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tipParams.weight = 1;
        linkRow.addView(tipTextView, tipParams);

        TextView tipTextView2 = new TextView(context);
        tipTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, NvActivity.class);
                intent.putExtra("title", "隐私政策");
                // flg 1 selects the privacy policy page in NvActivity.
                intent.putExtra("flg", 1);
                context.startActivity(intent);
            }
        });
        tipTextView2.setText("《隐私政策》");
        tipTextView2.setTextSize(14);
        tipTextView2.setGravity(Gravity.CENTER);
        tipTextView2.setTextColor(Color.BLUE);
        LinearLayout.LayoutParams tipParams2 = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 25 dp gap separates the two links.
        tipParams2.leftMargin = dip2px(context, 25);
        tipParams2.weight = 1;
        linkRow.addView(tipTextView2, tipParams2);


        LinearLayout viewLayout = new LinearLayout(context);
        viewLayout.setOrientation(LinearLayout.HORIZONTAL);
        viewLayout.setBackgroundColor(Color.WHITE);
        // The button row is a fixed 40 dp tall, while each button inside it is 35 dp.
        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                dip2px(context, 40));
        buttonRowParams.bottomMargin = dip2px(context, 30);
        buttonRowParams.topMargin = dip2px(context, 25);
        buttonRowParams.leftMargin = dip2px(context, 15);
        buttonRowParams.rightMargin = dip2px(context, 15);
        linearLayout.addView(viewLayout, buttonRowParams);


        Button btn_cancel = new Button(context);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusing dismisses the dialog first and then hands control to onRefuse.
                dismiss();
                listener.onRefuse();
            }
        });
        btn_cancel.setText("退出");
        btn_cancel.setTextSize(12);
        btn_cancel.setGravity(Gravity.CENTER);
        btn_cancel.setTextColor(Color.WHITE);
        GradientDrawable cancelBackground = new GradientDrawable();
        cancelBackground.setColor(Color.rgb(23, 203, 160));
        cancelBackground.setCornerRadius(dip2px(context, 20));
        btn_cancel.setBackgroundDrawable(cancelBackground);
        // Both buttons get weight 1 and a 25 dp inner margin, so they are equal in width with a 50
        // dp gap between them.
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, dip2px(context, 35));
        cancelParams.weight = 1;
        cancelParams.rightMargin = dip2px(context, 25);
        viewLayout.addView(btn_cancel, cancelParams);


        Button btn_confirm = new Button(context);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Agreeing also dismisses first and then calls onAgree.
                dismiss();
                listener.onAgree();
            }
        });
        btn_confirm.setText("同意");
        btn_confirm.setTextSize(12);
        btn_confirm.setGravity(Gravity.CENTER);
        btn_confirm.setTextColor(Color.WHITE);
        GradientDrawable confirmBackground = new GradientDrawable();
        confirmBackground.setColor(Color.rgb(23, 203, 160));
        confirmBackground.setCornerRadius(dip2px(context, 20));
        btn_confirm.setBackgroundDrawable(confirmBackground);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(0, dip2px(context, 35));
        confirmParams.weight = 1;
        confirmParams.leftMargin = dip2px(context, 25);
        viewLayout.addView(btn_confirm, confirmParams);

        // The content is set only after the whole tree is built, since every view hangs from
        // rootView.
        setContentView(rootView);

        setCanceledOnTouchOutside(true);
        // The dialog is not cancelable, so the Back key does not close it; the buttons dismiss it.
        this.setCancelable(false);
        // A transparent window background and a full-screen layout let the card's rounded corners
        // and centring show instead of the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    AgreementListener listener;

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }


    /**
     * Callback for the user's choice; both methods run after the dialog has been dismissed.
     */
    interface AgreementListener {
        public void onRefuse();

        void onAgree();
    }

}
