/*
 * Decides between a light and a dark theme and hands out the matching colors and resource ids.
 * Every public getter first calls setColor, which re-reads the default preferences each time, so a
 * changed setting shows on the next call. "automatic_theme" picks by the hour of day, else
 * "phone_theme" follows the system night mode, and either writes its choice back to "light_theme";
 * with neither set, the stored "light_theme" is used. Some getters return resolved color ints and
 * others return resource ids, so callers must know which kind they receive.
 */
package ir.soldeno.mankan.calculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.Log;

import ir.soldeno.mankan.GClass;
import ir.soldeno.mankan.R;

import java.util.Calendar;

public class ColorCalculate {


    private final String TAG = "ColorCalculate";

    private Context context ;
    /**
     * FORGROUND_COLOR, BACKGROUND_COLOR and the three text colors hold color ints from getColor;
     * BackgroundRound, RADIO, ROUND_SHAPE_OUTLINE, the list and switch fields hold drawable
     * resource ids.
     */
    private int BACKGROUND_COLOR, FORGROUND_COLOR, BackgroundRound , TEXT_COLOR , TEXT_COLOR_2 , TEXT_COLOR_3 , RADIO , ROUND_SHAPE_OUTLINE , BACK_LIST , BACK_LIST_CH , SWITCH_THUMB , SWITCH_TRACK ;
    /**
     * These hold color resource ids, not resolved colors, so a caller still has to resolve them.
     */
    private int STATUSBAR_FORG, STATUSBAR_BACK , STATUSBAR_DIALOG ;
    private boolean light_theme ;
    private SharedPreferences state_panel  ;
    private SharedPreferences.Editor mState_editor ;
    public ColorCalculate()
    {
    }
    private void setColor(){
        context = GClass.getAppContext();
        state_panel =PreferenceManager.getDefaultSharedPreferences(context);
        mState_editor = state_panel.edit();
        // Used as is only when neither automatic option is on; default is the dark theme.
        light_theme = state_panel.getBoolean("light_theme" , false);

        boolean automatic_theme  = state_panel.getBoolean("automatic_theme" , false);
        boolean auto_phone_theme = state_panel.getBoolean("phone_theme" , false);


        // The hour-based choice is checked first, so it wins whenever both automatic options are
        // on.
        if(automatic_theme){
                 Log.d(TAG , "automatic_theme");
                 if(getNight()){
                    light_theme = false;
                    mState_editor.putBoolean("light_theme",false);
                    Log.d(TAG , "shab");
                }else{
                    light_theme = true;
                    mState_editor.putBoolean("light_theme",true);
                    Log.d(TAG , "rooz");
                }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so later reads of "light_theme" already see this choice.
            mState_editor.apply();
        }


       else if(auto_phone_theme){
                // The mask keeps only the night-mode bits of uiMode, so the switch can compare
                // against the three night constants.
                int currentNightMode =context.getResources().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK;
                switch (currentNightMode) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        light_theme = true ;
                        mState_editor.putBoolean("light_theme",true);
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        light_theme = false ;
                        mState_editor.putBoolean("light_theme",false);
                        break;
                    // An undefined night mode is treated as light.
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        light_theme = true ;
                        mState_editor.putBoolean("light_theme",true);
                }
                mState_editor.apply();
        }


        // Text colors are read before the branch and use the same resource ids in both themes.
        TEXT_COLOR = context.getResources().getColor(R.color.TEXT_COLOR);
        TEXT_COLOR_2 = context.getResources().getColor(R.color.TEXT_COLOR_2);
        TEXT_COLOR_3 = context.getResources().getColor(R.color.TEXT_COLOR_3);
        if (light_theme){
            FORGROUND_COLOR = context.getResources().getColor(R.color.white);
            BACKGROUND_COLOR = context.getResources().getColor(R.color.Gray_1);
            BackgroundRound = R.drawable.round_shape_all_white;
            STATUSBAR_BACK = R.color.Gray_1;
            STATUSBAR_FORG = R.color.white;
            STATUSBAR_DIALOG = R.color.Gray_6_1;
            RADIO = R.drawable.round_shape_all_gray_1;
            SWITCH_TRACK = R.drawable.switch_bg_new;
            SWITCH_THUMB = R.drawable.switch_thumb_light;
            ROUND_SHAPE_OUTLINE = R.drawable.round_shape_all_outline_gray_2;
            BACK_LIST_CH = R.drawable.round_shape_challenge_list;

        }else {
            FORGROUND_COLOR = context.getResources().getColor(R.color.Gray_7_1);
            BACKGROUND_COLOR = context.getResources().getColor(R.color.Gray_8_1);
            BackgroundRound = R.drawable.round_shape_all_darker_2;
            STATUSBAR_BACK = R.color.Gray_8_1;
            STATUSBAR_FORG = R.color.Gray_7_1;
            STATUSBAR_DIALOG = R.color.Gray_7_1;
            RADIO = R.drawable.round_shape_all_gray_7;
            SWITCH_TRACK = R.drawable.switch_bg_dark;
            SWITCH_THUMB = R.drawable.switch_thumb_dark;
            ROUND_SHAPE_OUTLINE = R.drawable.round_shape_all_outline_gray_6;
            BACK_LIST = R.drawable.round_shape_challenge_list;
            BACK_LIST_CH = R.drawable.round_shape_challenge_list;
        }
    }
    /**
     * Each call reruns setColor, which may also rewrite "light_theme" in preferences.
     */
    public int FORGROUND_COLOR(){
        setColor();
        return FORGROUND_COLOR;
    }
    public int BACKGROUND_COLOR(){
        setColor();
        return BACKGROUND_COLOR;
    }
    public int STATUSBAR_BACKGROUND(){
        setColor();
        return STATUSBAR_BACK;
    }
    public int STATUSBAR_DIALOG_DARK(){
        setColor();
        return STATUSBAR_DIALOG;
    }
    public int STATUSBAR_FORGROUND(){
        setColor();
        return STATUSBAR_FORG;
    }
    public int TEXT_COLOR(){
        setColor();
        return TEXT_COLOR;
    }
    public int TEXT_COLOR_2(){
        setColor();
        return TEXT_COLOR_2;
    }
    public int TEXT_COLOR_3(){
        setColor();
        return TEXT_COLOR_3;
    }
    public int FORGROUND_SHAPE(){
        setColor();
        return BackgroundRound;
    }
    public int RADIO_BUTTON_BACKGROUND(){
        setColor();
        return RADIO;
    }
    public int ROUND_SHAPE_OUTLINE(){
        setColor();
        return ROUND_SHAPE_OUTLINE;
    }
    public int SWITCH_TRACK(){
        setColor();
        return SWITCH_TRACK;
    }
    public int SWITCH_THUMB(){
        setColor();
        return SWITCH_THUMB;
    }
    public boolean IF_LIGHT_THEME(){
        setColor();
        return light_theme;
    }

    /**
     * Hours 0 to 5 and 20 to 23 count as night, 6 to 19 as day, in the device's default time zone;
     * 19:59 is day and 20:00 is night.
     */
    private boolean getNight(){
        int i_houre = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) ;
        if (i_houre >= 0 && i_houre< 6){
            return true;
        }else if (i_houre >=6 && i_houre < 20){
            return false;
        }else if (i_houre >=20 && i_houre < 24){
            return true;
        }
        return false;
    }

}
