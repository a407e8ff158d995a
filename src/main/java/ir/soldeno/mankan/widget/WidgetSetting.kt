/*
 * Lets the user choose the pedometer home-screen widget's theme (light, dark, automatic by clock,
 * or following the phone's night mode) and its background transparency, and previews the choice in
 * an image. Every change is written right away to the private "state" preferences under
 * "widget_theme" and "widget_theme_background". Accept then broadcasts an update to every placed
 * PedometerWidgetProvider instance so they redraw from those stored values. Both buttons return
 * the widget id from the launching intent as the activity result before finishing.
 */
package ir.soldeno.mankan.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import ir.soldeno.mankan.ColorStatusBar
import ir.soldeno.mankan.R
import ir.soldeno.mankan.calculator.FontCalculator
import java.util.Calendar

class WidgetSetting : AppCompatActivity() {

    private lateinit var typeface: Typeface
    private lateinit var typeface_Medium: Typeface
    private lateinit var typeface_Bold: Typeface
    private lateinit var icon: Typeface

    /**
     * Shared by onCreate and the listeners; the editor is created once and reused for each commit.
     */
    lateinit var state_panel: SharedPreferences
    lateinit var state_editor: SharedPreferences.Editor

    //Pedometer
    private lateinit var txt_accept: TextView
    private lateinit var txt_cancel: TextView
    private lateinit var Txt_theme_title: TextView
    private lateinit var Txt_transparency_title: TextView
    private lateinit var radio_automatic_theme: RadioButton
    private lateinit var radio_dark_theme: RadioButton
    private lateinit var radio_light_theme: RadioButton
    private lateinit var radio_phone_theme: RadioButton
    private lateinit var radioG_theme: RadioGroup
    private lateinit var widgetPreview: ImageView
    private lateinit var sensivity_Seek_pedo: SeekBar
    private lateinit var Txt_sensivity_Number_pedo: TextView
    /**
     * Holds the theme read at startup; the radio listener writes new choices straight to
     * preferences and does not update this field.
     */
    private var widget_theme: String = "light"


    private val fontCalc: FontCalculator = FontCalculator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.widget_setting)
        // Falls back to INVALID_APPWIDGET_ID when extras exist but lack the key, and to 0 when the
        // intent or its extras are null.
        val mAppWidgetId = intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) ?: 0

        typeface = fontCalc.typeface()
        typeface_Medium = fontCalc.typeface_Medium()
        typeface_Bold = fontCalc.typeface_Bold()
        icon = fontCalc.icon()

        //Pedometer
        txt_accept = findViewById(R.id.Txt_accept)
        txt_cancel = findViewById(R.id.Txt_cancel)
        Txt_theme_title = findViewById(R.id.Txt_theme_title)
        Txt_transparency_title = findViewById(R.id.Txt_transparency_title)
        widgetPreview = findViewById(R.id.widgetPreview)
        radio_dark_theme = findViewById(R.id.radio_dark_theme)
        radio_light_theme = findViewById(R.id.radio_light_theme)
        radio_automatic_theme = findViewById(R.id.radio_automatic_theme)
        radio_phone_theme = findViewById(R.id.radio_phone_theme)
        radioG_theme = findViewById(R.id.radioG_theme)
        sensivity_Seek_pedo = findViewById(R.id.sensivity_Seek_pedo)
        Txt_sensivity_Number_pedo = findViewById(R.id.Txt_sensivity_Number_pedo)


        txt_cancel.typeface = typeface_Bold
        txt_accept.typeface = typeface_Bold
        Txt_theme_title.typeface = typeface_Bold
        Txt_transparency_title.typeface = typeface_Bold
        Txt_sensivity_Number_pedo.typeface = typeface_Bold
        radio_dark_theme.typeface = typeface_Bold
        radio_light_theme.typeface = typeface_Bold
        radio_automatic_theme.typeface = typeface_Bold
        radio_phone_theme.typeface = typeface_Bold


        state_panel = getSharedPreferences("state", Context.MODE_PRIVATE)
        state_editor = state_panel.edit()
        widget_theme = state_panel.getString("widget_theme", "light").toString()
        // Defaults to 100 when nothing is stored, so the seek bar and label start at "100 %".
        val Transparency = state_panel.getInt("widget_theme_background", 100)


        //Pedometer
        sensivity_Seek_pedo.progress = Transparency
        Txt_sensivity_Number_pedo.text = "$Transparency %"

        // Radios are checked here, before the listener is attached further down, so restoring the
        // saved theme does not re-commit it. For "light" and "dark" the preview keeps whatever
        // image the layout supplies.
        if (widget_theme.equals("light", ignoreCase = true)) {
            radio_light_theme.isChecked = true
        }
        if (widget_theme.equals("dark", ignoreCase = true)) {
            radio_dark_theme.isChecked = true
        }
        if (widget_theme.equals("automatic", ignoreCase = true)) {
            radio_automatic_theme.isChecked = true
            // Example: opened at 22:00, getNight() is true, so the dark preview is shown.
            if (getNight()) widgetPreview.setImageResource(R.drawable.widget_pedo_dark) else widgetPreview.setImageResource(R.drawable.widget_pedo_light)
        }
        if (widget_theme.equals("phone", ignoreCase = true)) {
            radio_phone_theme.isChecked = true
            // The phone branch is inverted relative to automatic because getThemeByPhone() returns
            // true for day mode, which selects the light image.
            if (getThemeByPhone()) widgetPreview.setImageResource(R.drawable.widget_pedo_light) else widgetPreview.setImageResource(R.drawable.widget_pedo_dark)
        }

        // Choices were already committed as they were made, so cancelling only reports
        // RESULT_CANCELED and does not roll the stored values back.
        txt_cancel.setOnClickListener {
            val resultValue = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
            setResult(RESULT_CANCELED, resultValue)
            finish()
        }

        txt_accept.setOnClickListener {
            val resultValue = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
            setResult(RESULT_OK, resultValue)
            // The result is set before the broadcast and finish, so the host receives RESULT_OK
            // with the same widget id it passed in.
            update_pedo_widget()
            finish()
        }



        // Each branch swaps the preview and commits synchronously, so the value is on disk before
        // accept triggers the widget refresh.
        radioG_theme.setOnCheckedChangeListener { _, i ->
            when (i) {
                R.id.radio_dark_theme -> {
                    widgetPreview.setImageResource(R.drawable.widget_pedo_dark)
                    state_editor.putString("widget_theme", "dark")
                    state_editor.commit()
                }

                R.id.radio_light_theme -> {
                    widgetPreview.setImageResource(R.drawable.widget_pedo_light)
                    state_editor.putString("widget_theme", "light")
                    state_editor.commit()
                }

                R.id.radio_automatic_theme -> {
                    state_editor.putString("widget_theme", "automatic")
                    state_editor.commit()
                    if (getNight()) {
                        widgetPreview.setImageResource(R.drawable.widget_pedo_dark)
                    } else {
                        widgetPreview.setImageResource(R.drawable.widget_pedo_light)
                    }
                }

                R.id.radio_phone_theme -> {
                    state_editor.putString("widget_theme", "phone")
                    state_editor.commit()
                    if (getThemeByPhone()) {
                        widgetPreview.setImageResource(R.drawable.widget_pedo_light)
                    } else {
                        widgetPreview.setImageResource(R.drawable.widget_pedo_dark)
                    }
                }
            }
        }

        sensivity_Seek_pedo.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Example: dragging to 40 shows "40 %" and stores 40; this fires for programmatic
                // changes too, since fromUser is not checked.
                Txt_sensivity_Number_pedo.text = "$progress %"
                state_editor.putInt("widget_theme_background", progress)
                state_editor.commit()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        ColorStatusBar().darkenStatusBar(this, R.color.BACKGROUND_COLOR)
    }

    // Night is from 20:00 until 06:00
    private fun getNight(): Boolean {
        // Uses the device's default time zone and 24-hour clock. Example: hour 5 gives true, 13
        // gives false, 22 gives true.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        if (hour < 6) return true
        if (hour < 20) return false
        return (hour < 24)
    }

    // True when the phone is not in night mode
    private fun getThemeByPhone(): Boolean {
        // Masks out only the night bits of uiMode, so the comparisons ignore the device type and
        // other mode flags.
        val nightMode: Int = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // UNDEFINED counts as day, so only UI_MODE_NIGHT_YES yields false and the dark preview.
        return nightMode == Configuration.UI_MODE_NIGHT_NO || nightMode == Configuration.UI_MODE_NIGHT_UNDEFINED
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun update_pedo_widget() {
        // The intent is explicit to the provider class, so only this app's pedometer widgets
        // receive it.
        val intent = Intent(applicationContext, PedometerWidgetProvider::class.java)
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        // Collects the ids of all placed instances, not just mAppWidgetId, so every pedometer
        // widget redraws with the new settings.
        val ids =
            AppWidgetManager.getInstance(applicationContext).getAppWidgetIds(ComponentName(applicationContext, PedometerWidgetProvider::class.java))
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        sendBroadcast(intent)
    }


}
