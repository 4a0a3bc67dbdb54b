/*
 * Builds the app's themed dialogs from the yes_no and yes_no_cancel layouts, optionally with an ad
 * view placed inside. `createYesNoDialog` is the base that the about, close-button and button-less
 * variants call before hiding or restyling its buttons. When dialog ads are enabled, its show,
 * cancel and dismiss handlers call `requestAdForDialog`. That method sizes the ad placeholder to
 * the display and replaces the shared `VomaContext.sAdViewForDialogs`. The handlers also toggle
 * the banner: it is hidden while the dialog is up and restored afterwards according to
 * `VomaPrefs.ShowBannerAds`. Message and button text sizes all come from `sMessageTextSizeInPx`.
 */
package com.zenrevio.globals;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdListener;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class VomaDialogs {
    /**
     * This is a default button's text size in pixels, read once when the class loads.
     * `VomaContext.init` must already have set `sContext` before this class is first used.
     */
    public static float sMessageTextSizeInPx = new Button(VomaContext.sContext).getTextSize();

    public static Dialog createAboutAlertDialog(final VomaActivity activity, AdListener adListener,  final String title) {
        String copyright = (String)activity.getText(R.string.copyright);
        String okString = activity.getString(android.R.string.ok);
        if (VomaContext.isNullOrEmpty(okString))
            okString = "OK";
        return createDialogWithCloseButton(activity, adListener, title, title + "\n" + copyright, okString, VomaPrefs.ShowDialogAds);
    }

    public static Dialog createDialogWithoutButtons(final VomaActivity activity, final AdListener adListener, final String title, final String text,
            final boolean fShowDialogAds) {
        // Null listeners make both buttons dismiss, but both are then hidden. The dialog can still
        // close by back press or an outside touch, since it is cancelable.
        Dialog res = createYesNoDialog(activity, adListener, title, text, null, null, fShowDialogAds);

        Button buttonYes = (Button)res.findViewById(R.id.btnYes);
        if (buttonYes != null)
            buttonYes.setVisibility(View.GONE);

        Button buttonNo = (Button)res.findViewById(R.id.btnNo);
        if (buttonNo != null)
            buttonNo.setVisibility(View.GONE);
        
        return res;
    }

    public static Dialog createDialogWithCloseButton(final VomaActivity activity, final AdListener adListener, final String title, final String text,
            final String closeBtnText, final boolean fShowDialogAds) {
        // `btnYes` is hidden and `btnNo` becomes the single close button, keeping the default
        // dismiss-only listener.
        Dialog res = createYesNoDialog(activity, adListener, title, text, null, null, fShowDialogAds);

        Button buttonYes = (Button)res.findViewById(R.id.btnYes);
        if (buttonYes != null)
            buttonYes.setVisibility(View.GONE);

        //make buttonClose look same as yes/no
        Button buttonClose = (Button)res.findViewById(R.id.btnNo);
        if (buttonClose != null)
        {
            buttonClose.setText(closeBtnText);
            // This cast requires the button's parent to be a `LinearLayout`; the margins are 10
            // pixels on every side.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)buttonClose.getLayoutParams();
            params.setMargins(10,10,10,10);
            buttonClose.setLayoutParams(params);
        }

        return res;
    }

    public static Dialog createYesNoDialog(final Context context, final AdListener adListener, final String title, final String text,
                                    View.OnClickListener btn1OnClick, View.OnClickListener btn2OnClick, final boolean fShowDialogAds) {
        final Dialog dialog = new Dialog(context, R.style.dialogLightStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.yes_no_dialog);
        BoundedLinearLayout layout = (BoundedLinearLayout)dialog.findViewById(R.id.yes_no_layout);
        if (layout != null)
            dialog.setContentView(layout);
        dialog.setTitle(title);
        TextView tv = (TextView)dialog.findViewById(R.id.yes_no_textview);
        // An empty or null message hides the text view, but the text and size are still applied to
        // it.
        if (VomaContext.isNullOrEmpty(text))
        	tv.setVisibility(View.GONE);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sMessageTextSizeInPx);
        Button btn1 = (Button)dialog.findViewById(R.id.btnYes);
        Button btn2 = (Button)dialog.findViewById(R.id.btnNo);
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, sMessageTextSizeInPx);
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, sMessageTextSizeInPx);

        // This is used for any button whose listener argument is null. Dismissing here also
        // triggers the dismiss handler below, so an ad is requested again.
        View.OnClickListener generalOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        };

        // When shown, the dialog loads its own ad and hides the banner by passing false. Canceling
        // a dialog also dismisses it, so a back press or outside touch reaches both of the
        // handlers below.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                if (fShowDialogAds) {
                    VomaDialogs.requestAdForDialog(dialog, adListener);
                    VomaAdContext.showAdmobAdOnUiThread(false, VomaContext.sAdView_BANNER);
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                if (fShowDialogAds) {
                    VomaDialogs.requestAdForDialog(dialog, adListener);
                    VomaAdContext.showAdmobAdOnUiThread(VomaPrefs.ShowBannerAds, VomaContext.sAdView_BANNER);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                if (fShowDialogAds) {
                    VomaDialogs.requestAdForDialog(dialog, adListener);
                    VomaAdContext.showAdmobAdOnUiThread(VomaPrefs.ShowBannerAds, VomaContext.sAdView_BANNER);
                }
            }
        });

        // Both buttons are always made visible here, so variants that need fewer buttons must hide
        // them after this returns.
        btn1.setOnClickListener( (btn1OnClick != null) ? btn1OnClick : generalOnClick );
        btn2.setOnClickListener( (btn2OnClick != null) ? btn2OnClick : generalOnClick );
        btn1.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE);

        return dialog;
    }

    /**
     * The dialog must already contain the yes_no layout views; `layout` and `placeHolder` are
     * looked up by id and used without null checks.
     */
    public static void requestAdForDialog(final Dialog dialog, final AdListener adListener) {
        final BoundedLinearLayout layout = (BoundedLinearLayout)dialog.findViewById(R.id.yes_no_layout);
        float retinaAdaptation = VomaDisplayContext.getDensityFactor();
        int displayWidth = VomaDisplayContext.getDisplayWidth();
        int displayHeight = VomaDisplayContext.getDisplayHeight();
        // The ad size is chosen within the full width and two thirds of the height. For example, a
        // 480x800 display gives a limit of 480x528.
        AdSize sizeForDisplay = VomaAdContext.getBestAdSize(displayWidth, (int)(displayHeight * .66f));

        FrameLayout placeHolder = (FrameLayout)dialog.findViewById(R.id.yes_no_placeholder_for_ad);
        // The `AdSize` values are multiplied by the density factor; for example, 320x50 at factor
        // 1.5 gives a 480x75 placeholder.
        int adWidth = (int) (sizeForDisplay.getWidth() * retinaAdaptation);
        int adHeight = (int) (sizeForDisplay.getHeight() * retinaAdaptation);
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(adWidth, adHeight);
        placeHolder.setLayoutParams(frameParams);
        // The layout width is bounded to the ad width plus 2, for example 482, so the dialog grows
        // no wider than its ad.
        layout.setBoundedWidth(adWidth + 2);

        // Each call builds a new dialog ad view in place of the last one, which is destroyed.
        if (VomaContext.sAdViewForDialogs != null)
            VomaContext.sAdViewForDialogs.destroy();
        // Clearing the placeholder before adding keeps at most one ad view inside it.
        placeHolder.removeAllViews();
        VomaContext.sAdViewForDialogs = new AdView(VomaContext.sActivity, sizeForDisplay, VomaContext.sAdUnitID);
        VomaContext.sAdViewForDialogs.setAdListener(adListener);
        // The new view is marked for showing before it is attached to the placeholder.
        VomaAdContext.showAdmobAdOnUiThread(true, VomaContext.sAdViewForDialogs);

        if (VomaContext.sAdViewForDialogs != null)
            placeHolder.addView(VomaContext.sAdViewForDialogs);
    }

    /**
     * This three-button variant has no ads and sets no click listeners, so callers attach their
     * own handlers to the buttons.
     */
    static Dialog createYesNoLaterDialog(final Context context, final String title, final String text,
            final String btn1Text, final String btn2Text, final String btn3Text) {
        final Dialog dialog = new Dialog(context, R.style.dialogLightStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.yes_no_cancel_dialog);
        dialog.setTitle(title);
        TextView tv = (TextView)dialog.findViewById(R.id.yes_no_textview);
        tv.setText(text);
        // The message is widened to the full display width.
        tv.setWidth(VomaDisplayContext.getDisplayWidth());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sMessageTextSizeInPx);
        Button btn1 = (Button)dialog.findViewById(R.id.btnYes);
        Button btn2 = (Button)dialog.findViewById(R.id.btn_2);
        Button btn3 = (Button)dialog.findViewById(R.id.btnNo);
        btn1.setText(btn1Text);
        btn2.setText(btn2Text);
        btn3.setText(btn3Text);
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, sMessageTextSizeInPx);
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, sMessageTextSizeInPx);
        btn3.setTextSize(TypedValue.COMPLEX_UNIT_PX, sMessageTextSizeInPx);

        // A button whose label is null or empty is hidden; for example, null for `btn2Text` leaves
        // a two-button dialog.
        int btn1_visibility = ((btn1Text != null) && !TextUtils.isEmpty(btn1Text)) ? View.VISIBLE : View.GONE;
        int btn2_visibility = ((btn2Text != null) && !TextUtils.isEmpty(btn2Text)) ? View.VISIBLE : View.GONE;
        int btn3_visibility = ((btn3Text != null) && !TextUtils.isEmpty(btn3Text)) ? View.VISIBLE : View.GONE;

        btn1.setVisibility(btn1_visibility);
        btn2.setVisibility(btn2_visibility);
        btn3.setVisibility(btn3_visibility);

        return dialog;
    }
}
