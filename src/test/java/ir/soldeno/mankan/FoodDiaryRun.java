package ir.soldeno.mankan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

import ir.soldeno.mankan.Date.PersianDate;

/** Logs a portion to today as a person does on the root FoodList the state panel opens (category 13). */
final class FoodDiaryRun {

    private FoodDiaryRun() {
    }

    /** Searches the food, takes the first hit, picks the meal button (e.g. R.id.Relative_c_Dialog_1) and the grams. */
    static void log(Context context, String food, int meal, String grams) {
        FoodList screen = AppRun.open(FoodList.class, new Intent(context, FoodList.class)
                .putExtra("category", 13).putExtra("date", PersianDate.getCurrentShamsidate()));
        ((EditText) screen.findViewById(R.id.body_actionbar_search_text_Food)).setText(food);
        ListView list = screen.findViewById(R.id.Food_list_view);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(meal).performClick();
        ((EditText) dialog.findViewById(R.id.Txt_C_Dialog_Edittext)).setText(grams);
        dialog.findViewById(R.id.TxtC_dialog_accept).performClick();
        screen.finish();
    }
}
