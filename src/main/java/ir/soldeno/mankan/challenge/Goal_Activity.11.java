package ir.soldeno.mankan.challenge;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import ir.soldeno.mankan.R;

/**
 * This is the goal setting screen. It holds the view references and the theme values that setTheme
 * applies to them.
 */
public class Goal_Activity extends Activity {
    private TextView Radio_goal_01, Radio_goal_02, Radio_goal_03
            , Radio_goal_04;
    private Button Submit_none_line_Btn;
    private SeekBar SeekCalori;
    private RelativeLayout Relative_base;
    private TextView TxtSum_w, TxtSum_w_1, TxtSum_w_2
            , TxtSum_w_3, TxtSum_w_4, TxtOk, TxtOk_1, TxtOk_2, TxtOk_3, TxtOk_4;
    private TextView TxtSplit_Null, TxtAddGoal_Back
            , TxtAddGoal_Icon, TxtCustom, TxtCustomNum, TxtCustomTag;
    private TextView TxtBurn_Icon, TxtBurn_Back
            , TxtCalori_Add_Icon, TxtCalori_Add_Back, TxtCalori_Back
            , TxtCalori_Icon, TxtCalori_Desc, TxtCalori_Title
            , TxtCalori_Tag;
    private TextView TxtSplit_Back, TxtSplit_Icon, TxtCalori_Num, TxtPlusW, TxtGoal_Num
            , TxtGoal_Txt, TxtGoal_desc, TxtGoal_date;

    private int GREED_PLAY;
    private float SEEK_CALORI_ALPHA;
    private int FRAME_LINE, FRAME_LINE_darker;
    private int SEMI_TEXT_COLOR, TEXT_COLOR, GREEN_ALPHA_BACK, ICON_COLOR, BASE_COLOR;
    private int BASE_COLOR_darker, SEMI_TEXT_COLOR_lighter, TYPE_COLOR, EGG_SCREEN;
    private Typeface Icon;

    private TextView TxtBack, TxtW_back, TxtW_Icon, TxtInfo;
    private TextView TxtGoalAffer, TxtCaloriGoal_num, TxtCaloriGoal_week
            , TxtCaloriGoal_g_1, TxtCaloriGoal_date
            , TxtCaloriGoal_num_2, TxtCaloriGoal_week_2
            , TxtCaloriGoal_g_2, TxtCaloriGoal_date_2
            , TxtCaloriGoal_num_3, TxtCaloriGoal_week_3
            , TxtCaloriGoal_g_3, TxtCaloriGoal_date_3
            , TxtCaloriGoal_num_4, TxtCaloriGoal_week_4
            , TxtCaloriGoal_g_4, TxtCaloriGoal_date_4
            , TxtCaloriGoal_num_5, TxtCaloriGoal_week_5
            , TxtCaloriGoal_g_5, TxtCaloriGoal_date_5
            , TxtCaloriGoal_num_6, TxtCaloriGoal_week_6
            , TxtCaloriGoal_g_6, TxtCaloriGoal_date_6;
    private TextView Txt_burn_m_info_1_1, Txt_burn_m_info_2_1, Txt_burn_m_info_3_1
            , Txt_burn_m_info_4_1, Txt_burn_m_info_5_1, Txt_burn_m_info_6_1
            , Txt_burn_m_num_1, Txt_burn_m_num_2, Txt_burn_m_num_3
            , Txt_burn_m_num_4, Txt_burn_m_num_5, Txt_burn_m_num_6
            , Txt_burn_m_remember_icon_1, Txt_burn_m_remember_icon_2, Txt_burn_m_remember_icon_3
            , Txt_burn_m_remember_icon_4, Txt_burn_m_remember_icon_5, Txt_burn_m_remember_icon_6
            , Txt_burn_m_remember_title_1, Txt_burn_m_remember_title_2, Txt_burn_m_remember_title_3
            , Txt_burn_m_remember_title_4, Txt_burn_m_remember_title_5, Txt_burn_m_remember_title_6
            , Txt_burn_m_title_1, Txt_burn_m_title_2, Txt_burn_m_title_3;

    // Applies the theme colours, icon typeface and drawables to the goal screen views.
    private void setTheme() {

        // Every view and colour field used here must already be bound and assigned before this
        // runs. Nothing is null-checked, so any unbound view throws here.
        Relative_base.setBackgroundColor(BASE_COLOR);
        relative_type.setBackgroundColor(BASE_COLOR_darker);
        linear_type_1.setBackgroundColor(BASE_COLOR_darker);
        linear_type_2.setBackgroundColor(BASE_COLOR_darker);
        linear_sincal.setBackgroundColor(BASE_COLOR_darker);
        linear_save_goal.setBackgroundColor(TYPE_COLOR);

        // SEEK_CALORI_ALPHA is a View alpha, where 0 is fully transparent and 1 is opaque.
        SeekCalori.setAlpha(SEEK_CALORI_ALPHA);
        Txt_icon.setText("\ue159");
        Txt_icon.setTextColor(GREED_PLAY);
        // The animation is loaded on every call, and startAnimation replaces any animation already
        // running on Txt_icon. Calling setTheme again restarts it from the beginning.
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alert_slow_2);
        Txt_icon.startAnimation(anim);

        // Frames 1 to 19 take FRAME_LINE and frames 20 to 26 take FRAME_LINE_darker. When adding a
        // frame, match the colour group its position belongs to.
        frame_1.setBackgroundColor(FRAME_LINE);
        frame_2.setBackgroundColor(FRAME_LINE);
        frame_3.setBackgroundColor(FRAME_LINE);
        frame_4.setBackgroundColor(FRAME_LINE);
        frame_5.setBackgroundColor(FRAME_LINE);
        frame_6.setBackgroundColor(FRAME_LINE);
        frame_7.setBackgroundColor(FRAME_LINE);
        frame_8.setBackgroundColor(FRAME_LINE);
        frame_9.setBackgroundColor(FRAME_LINE);
        frame_10.setBackgroundColor(FRAME_LINE);
        frame_11.setBackgroundColor(FRAME_LINE);
        frame_12.setBackgroundColor(FRAME_LINE);
        frame_13.setBackgroundColor(FRAME_LINE);
        frame_14.setBackgroundColor(FRAME_LINE);
        frame_15.setBackgroundColor(FRAME_LINE);
        frame_16.setBackgroundColor(FRAME_LINE);
        frame_17.setBackgroundColor(FRAME_LINE);
        frame_18.setBackgroundColor(FRAME_LINE);
        frame_19.setBackgroundColor(FRAME_LINE);

        frame_20.setBackgroundColor(FRAME_LINE_darker);
        frame_21.setBackgroundColor(FRAME_LINE_darker);
        frame_22.setBackgroundColor(FRAME_LINE_darker);
        frame_23.setBackgroundColor(FRAME_LINE_darker);
        frame_24.setBackgroundColor(FRAME_LINE_darker);
        frame_25.setBackgroundColor(FRAME_LINE_darker);
        frame_26.setBackgroundColor(FRAME_LINE_darker);

        // These views, along with the other setTypeface targets below, show glyphs from the Icon
        // font. Icon must be loaded before this call, or their text renders in the default font.
        TxtOk.setTypeface(Icon);
        TxtOk_1.setTypeface(Icon);
        TxtOk_2.setTypeface(Icon);
        TxtOk_3.setTypeface(Icon);
        TxtOk_4.setTypeface(Icon);

        TxtSum_w.setTextColor(TEXT_COLOR);
        TxtSum_w_1.setTextColor(TEXT_COLOR);
        TxtSum_w_2.setTextColor(TEXT_COLOR);
        TxtSum_w_3.setTextColor(TEXT_COLOR);
        TxtSum_w_4.setTextColor(TEXT_COLOR);

        // Only the submit button's background is themed here. Its text colour is changed in the
        // light branch alone.
        Submit_none_line_Btn.setBackgroundColor(GREEN_ALPHA_BACK);

        TxtSplit_Null.setTextColor(SEMI_TEXT_COLOR);
        // The back glyph uses GREED_PLAY while the icon drawn over it uses ICON_COLOR. Both take
        // their colour from these fields, not from the layout.
        TxtAddGoal_Back.setTextColor(GREED_PLAY);
        TxtAddGoal_Icon.setTextColor(ICON_COLOR);
        TxtCustom.setTextColor(TEXT_COLOR);
        TxtCustomNum.setTextColor(TEXT_COLOR);
        TxtCustomTag.setTextColor(SEMI_TEXT_COLOR_lighter);
        Radio_goal_01.setTextColor(TEXT_COLOR);
        Radio_goal_02.setTextColor(TEXT_COLOR);
        Radio_goal_03.setTextColor(TEXT_COLOR);
        Radio_goal_04.setTextColor(TEXT_COLOR);

        // The six goal rows are themed field by field with the same SEMI_TEXT_COLOR. A new row
        // needs its num, week, g, date and week_remember views added here too.
        TxtGoalAffer.setTextColor(TEXT_COLOR);
        TxtCaloriGoal_num.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_week.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_g_1.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_date.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_num_2.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_week_2.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_g_2.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_date_2.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_num_3.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_week_3.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_g_3.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_date_3.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_num_4.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_week_4.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_g_4.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_date_4.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_num_5.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_week_5.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_g_5.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_date_5.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_num_6.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_week_6.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_g_6.setTextColor(SEMI_TEXT_COLOR);
        TxtCaloriGoal_date_6.setTextColor(SEMI_TEXT_COLOR);
        Txt_week_remember.setTextColor(SEMI_TEXT_COLOR);
        Txt_week_remember_2.setTextColor(SEMI_TEXT_COLOR);
        Txt_week_remember_3.setTextColor(SEMI_TEXT_COLOR);
        Txt_week_remember_4.setTextColor(SEMI_TEXT_COLOR);
        Txt_week_remember_5.setTextColor(SEMI_TEXT_COLOR);
        Txt_week_remember_6.setTextColor(SEMI_TEXT_COLOR);
        // The *_Back views get the icon typeface, but no colour is set on them here. They keep the
        // colour from the layout, apart from TxtW_back, which takes EGG_SCREEN.
        TxtSplit_Back.setTypeface(Icon);
        TxtSplit_Icon.setTextColor(ICON_COLOR);

        TxtCalori_Add_Icon.setTextColor(ICON_COLOR);
        TxtCalori_Add_Back.setTypeface(Icon);
        TxtCalori_Back.setTypeface(Icon);
        TxtCalori_Icon.setTextColor(ICON_COLOR);

        TxtBurn_Back.setTypeface(Icon);
        TxtBurn_Icon.setTextColor(ICON_COLOR);

        TxtCalori_Desc.setTextColor(SEMI_TEXT_COLOR);
        TxtCalori_Title.setTextColor(TEXT_COLOR);
        TxtCalori_Num.setTextColor(SEMI_TEXT_COLOR);
        TxtCalori_Tag.setTextColor(SEMI_TEXT_COLOR);
        txt_remember_calori_title.setTextColor(SEMI_TEXT_COLOR);
        Txt_remember_calori_icon.setTextColor(SEMI_TEXT_COLOR);

        TxtPlusW.setTextColor(TEXT_COLOR);
        TxtGoal_Num.setTextColor(GREED_PLAY);
        TxtGoal_Txt.setTextColor(TEXT_COLOR);
        TxtGoal_desc.setTextColor(TEXT_COLOR);
        TxtGoal_date.setTextColor(TEXT_COLOR);

        TxtBack.setTextColor(TEXT_COLOR);
        TxtW_back.setTextColor(EGG_SCREEN);
        TxtW_Icon.setTextColor(ICON_COLOR);

        TxtInfo.setTextColor(TEXT_COLOR);
        Txt_title_burn_2.setTextColor(TEXT_COLOR);
        Txt_title_burn_3.setTextColor(TEXT_COLOR);
        Txt_title_burn_6.setTextColor(TEXT_COLOR);
        Txt_title_burn_7.setTextColor(TEXT_COLOR);
        Txt_title_burn_8.setTextColor(TEXT_COLOR);
        Txt_desc_burn_2.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_desc_burn_3.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_desc_burn_6.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_desc_burn_7.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_desc_burn_8.setTextColor(SEMI_TEXT_COLOR_lighter);

        Txt_burn_title.setTextColor(TEXT_COLOR);
        Txt_burn_mokamel_title.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_mokamel_desc.setTextColor(SEMI_TEXT_COLOR_lighter);

        // Each of the six burn rows follows the same pattern: title and num in TEXT_COLOR, and
        // info, remember title and remember icon in SEMI_TEXT_COLOR_lighter.
        Txt_burn_m_title_1.setTextColor(TEXT_COLOR);
        Txt_burn_m_info_1_1.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_num_1.setTextColor(TEXT_COLOR);
        Txt_burn_m_remember_title_1.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_remember_icon_1.setTextColor(SEMI_TEXT_COLOR_lighter);

        Txt_burn_m_title_2.setTextColor(TEXT_COLOR);
        Txt_burn_m_info_2_1.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_num_2.setTextColor(TEXT_COLOR);
        Txt_burn_m_remember_title_2.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_remember_icon_2.setTextColor(SEMI_TEXT_COLOR_lighter);

        Txt_burn_m_title_3.setTextColor(TEXT_COLOR);
        Txt_burn_m_info_3_1.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_num_3.setTextColor(TEXT_COLOR);
        Txt_burn_m_remember_title_3.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_remember_icon_3.setTextColor(SEMI_TEXT_COLOR_lighter);

        Txt_burn_m_title_4.setTextColor(TEXT_COLOR);
        Txt_burn_m_info_4_1.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_num_4.setTextColor(TEXT_COLOR);
        Txt_burn_m_remember_title_4.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_remember_icon_4.setTextColor(SEMI_TEXT_COLOR_lighter);

        Txt_burn_m_title_5.setTextColor(TEXT_COLOR);
        Txt_burn_m_info_5_1.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_num_5.setTextColor(TEXT_COLOR);
        Txt_burn_m_remember_title_5.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_remember_icon_5.setTextColor(SEMI_TEXT_COLOR_lighter);

        Txt_burn_m_title_6.setTextColor(TEXT_COLOR);
        Txt_burn_m_info_6_1.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_num_6.setTextColor(TEXT_COLOR);
        Txt_burn_m_remember_title_6.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_burn_m_remember_icon_6.setTextColor(SEMI_TEXT_COLOR_lighter);
        // The two type labels differ on purpose. Txt_type_1 starts in the semi colour and
        // Txt_type_2 in the main colour, which marks the second as the one shown as selected when
        // the screen loads.
        Txt_type_1.setTextColor(SEMI_TEXT_COLOR);
        Txt_type_2.setTextColor(TEXT_COLOR);

        radio_date_1.setTextColor(TEXT_COLOR);
        radio_date_2.setTextColor(TEXT_COLOR);
        radio_date_3.setTextColor(TEXT_COLOR);
        radio_date_4.setTextColor(TEXT_COLOR);
        Txt_stop_date.setTextColor(TEXT_COLOR);
        Txt_stop_lose.setTextColor(TEXT_COLOR);

        radio_type_mode_1.setTextColor(TEXT_COLOR);
        radio_type_mode_2.setTextColor(TEXT_COLOR);
        radio_type_mode_3.setTextColor(TEXT_COLOR);
        Txt_title_line_sincal.setTextColor(TEXT_COLOR);
        Txt_desc_line_sincal.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_title_none_line_sincal.setTextColor(TEXT_COLOR);
        Txt_desc_none_line_sincal.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_title_none_line_sincal_1.setTextColor(TEXT_COLOR);
        Txt_title_none_line_sincal_2.setTextColor(TEXT_COLOR);
        Txt_title_none_line_sincal_3.setTextColor(TEXT_COLOR);
        Txt_title_none_line_sincal_4.setTextColor(TEXT_COLOR);
        Txt_desc_none_line_sincal_1.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_desc_none_line_sincal_2.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_desc_none_line_sincal_3.setTextColor(SEMI_TEXT_COLOR_lighter);
        Txt_desc_none_line_sincal_4.setTextColor(SEMI_TEXT_COLOR_lighter);

        // The top and bottom navigation rows each have seven icon views. Both rows need the Icon
        // typeface, or their glyph text shows as plain characters.
        txt_navi_top_1.setTypeface(Icon);
        txt_navi_top_2.setTypeface(Icon);
        txt_navi_top_3.setTypeface(Icon);
        txt_navi_top_4.setTypeface(Icon);
        txt_navi_top_5.setTypeface(Icon);
        txt_navi_top_6.setTypeface(Icon);
        txt_navi_top_7.setTypeface(Icon);

        txt_navi_bot_1.setTypeface(Icon);
        txt_navi_bot_2.setTypeface(Icon);
        txt_navi_bot_3.setTypeface(Icon);
        txt_navi_bot_4.setTypeface(Icon);
        txt_navi_bot_5.setTypeface(Icon);
        txt_navi_bot_6.setTypeface(Icon);
        txt_navi_bot_7.setTypeface(Icon);

        txt_desc_none_line_submit.setTextColor(TEXT_COLOR);

        // Only the light theme swaps in the light radio drawables and the gray submit text. The
        // dark theme keeps what the layout supplies and only dims img_back to 0.2 alpha, which is
        // 20% opaque. Calling setTheme again after a theme switch does not undo the other branch's
        // changes.
        if (light_theme) {

            // Each radio gets its own Drawable instance. setCompoundDrawablesWithIntrinsicBounds
            // sets bounds and a callback on the drawable it receives, so one shared instance would
            // end up tied to whichever view took it last. Keep one getDrawable call per view.
            Drawable up_left = getResources().getDrawable(R.drawable.radio_red_on_light);
            Drawable up_left_2 = getResources().getDrawable(R.drawable.radio_red_on_light);
            Drawable up_left_3 = getResources().getDrawable(R.drawable.radio_red_on_light);
            // The drawable goes in the right slot, and the others are null, which clears any
            // start, top or bottom drawable the layout had set.
            radio_type_mode_1.setCompoundDrawablesWithIntrinsicBounds(null, null, up_left, null);
            radio_type_mode_2.setCompoundDrawablesWithIntrinsicBounds(null, null, up_left_2, null);
            radio_type_mode_3.setCompoundDrawablesWithIntrinsicBounds(null, null, up_left_3, null);

            Submit_none_line_Btn.setTextColor(getResources().getColor(R.color.Gray_1));
        } else {
            img_back.setAlpha(0.2f);
        }

    }

}
