/*
 * Shows a piece of Markdown text in a bottom sheet that opens fully expanded at 80% of the screen
 * height, with close, share and copy buttons. newInstance stores the text in the fragment
 * arguments. onCreateView reads it back, renders it with Markwon, and then swaps the rendered URL
 * spans for click handlers that open links through an ACTION_VIEW intent. The share and copy
 * buttons both send the raw content followed by a fixed attribution line and link. onViewCreated
 * and onStart restyle the dialog window and the sheet container once the views exist.
 */
package ir.soldeno.mankan.Ai;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.noties.markwon.Markwon;

import ir.soldeno.mankan.R;
import ir.soldeno.mankan.calculator.FontCalculator;

public class SimpleApiBottomSheet extends BottomSheetDialogFragment {

    /**
     * Bundle key under which newInstance stores the text and onCreateView reads it back.
     */
    private static final String ARG_CONTENT = "content";
    /**
     * Raw Markdown read from the arguments; the share and copy handlers read it when tapped, so
     * they send the source text, not the rendered one.
     */
    private String content;
    private FontCalculator fontCalc=new FontCalculator();
    private Markwon markwon;

    /**
     * Passes the text through the arguments rather than a constructor parameter, because the
     * framework recreates fragments with the no-argument constructor and restores only the
     * arguments Bundle.
     */
    public static SimpleApiBottomSheet newInstance(String content) {
        SimpleApiBottomSheet fragment = new SimpleApiBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_ai, container, false);
        Typeface icon=fontCalc.icon();
        Typeface Medium=fontCalc.typeface_Medium();


        //part icon
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView Txt_close = view.findViewById(R.id.Txt_close);
        TextView Txt_share = view.findViewById(R.id.Txt_share);
        TextView Txt_copy = view.findViewById(R.id.Txt_copy);
        LottieAnimationView lottieAnimationView=view.findViewById(R.id.lottieLogo);

        // The three button views draw their glyphs in the icon typeface, so their text shows as
        // icons, while the body uses the medium face.
        Txt_close.setTypeface(icon);
        Txt_share.setTypeface(icon);
        Txt_copy.setTypeface(icon);
        tvContent.setTypeface(Medium);


        Txt_close.setOnClickListener(v -> dismiss());
        // Markwon needs a Context, so it is built here after the fragment is attached, not in a
        // field initializer.
        markwon= Markwon.create(requireContext());



        // Without arguments the body stays empty and content stays null.
        if (getArguments() != null) {
            content=getArguments().getString(ARG_CONTENT);
            markwon.setMarkdown(tvContent, content);
            // Must run after setMarkdown, because it rewrites the spans that setMarkdown produced.
            makeLinksClickable(tvContent);
        }


        // Shares as plain text through the system chooser.
        Txt_share.setOnClickListener(view1 -> {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "آنالیز بشقاب غذایی");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, content +"\n\n"+"این آنالیز غذایی توسط هوش مصنوعی اپلیکیشن مانکن انجام شده است."+"\n"+"https://app.example");
            startActivity(Intent.createChooser(sharingIntent, "اشتراک گذاری"));
        });


        // Puts the same text that share sends on the clipboard, then confirms with the custom
        // toast.
        Txt_copy.setOnClickListener(view1 -> {
            String shareBody = content +"\n\n"+"این آنالیز غذایی توسط هوش مصنوعی اپلیکیشن مانکن انجام شده است."+"\n"+"https://app.example";
            ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", shareBody);
            clipboard.setPrimaryClip(clip);
            MyToast("متن کپی شد");
        });



        // The "**" key path matches every layer, so every colour in the animation is painted with
        // TEXT_COLOR; SRC_ATOP keeps the original alpha, so the shapes keep their outlines.
        lottieAnimationView.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER,
                new LottieValueCallback(new PorterDuffColorFilter(ContextCompat.getColor(requireContext(), R.color.TEXT_COLOR), PorterDuff.Mode.SRC_ATOP)));
        return view;
    }


    /**
     * Replaces each URLSpan in the rendered text with a ClickableSpan over the same range, so a
     * tap opens the link through this fragment's startActivity. For example, a link over
     * characters 10 to 25 is removed and a ClickableSpan with the same URL is set on 10 to 25.
     */
    private void makeLinksClickable(TextView textView) {
        Spannable spannable = SpannableString.valueOf(textView.getText());

        // پیدا کردن تمام URLها
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        // Start and end are read before removeSpan, because a removed span no longer has a
        // position.
        for (URLSpan urlSpan : spans) {
            int start = spannable.getSpanStart(urlSpan);
            int end = spannable.getSpanEnd(urlSpan);

            // حذف URLSpan قبلی
            spannable.removeSpan(urlSpan);

            // اضافه کردن ClickableSpan
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The anonymous span captures urlSpan, so the URL is read at tap time from the
                    // removed span object.
                    String url = urlSpan.getURL();
                    // باز کردن لینک
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // With no app able to handle the URI, startActivity throws
                    // ActivityNotFoundException, and the tap is ignored.
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // No app can open this link.
                    }
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Setting the spannable back and installing LinkMovementMethod lets the TextView route
        // taps to the ClickableSpans; without the movement method, taps do nothing.
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // پس‌زمینه شفاف برای دیالوگ
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background leaves only the layout's own background drawn behind
            // the sheet.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onStart() {
        // super.onStart() shows the dialog, so the sheet container is looked up only after it; the
        // null checks skip the styling when the dialog or container is absent.
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(ir.soldeno.mankan.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                // حذف پس‌زمینه پیش‌فرض
                bottomSheet.setBackground(null);

                // تنظیم رفتار
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                // Expanded and not draggable, so the sheet opens at full height and cannot be
                // collapsed by dragging.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setDraggable(false);

                // تنظیم ارتفاع (80% صفحه)
                ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
                // Height is 80% of the display height in pixels; for example, a 2400 px display
                // gives (int)(2400 * 0.8) = 1920 px.
                params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.8);
                bottomSheet.setLayoutParams(params);
            }
        }
    }

    //Toast
    private void MyToast(String txt){
        // Builds a short toast from toast_egg_layout, puts the message in its text view and
        // anchors it at the bottom, lifted 120 px.
        LayoutInflater layoutInflater = LayoutInflater.from(requireContext());
        View view = layoutInflater.inflate(R.layout.toast_egg_layout,null);
        TextView textView = view.findViewById(R.id.text);
        textView.setText(txt);
        Toast toast = new Toast(getActivity());
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
