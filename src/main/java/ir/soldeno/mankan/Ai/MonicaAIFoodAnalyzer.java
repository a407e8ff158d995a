/*
 * Builds a Markdown diet report from the food log for one Shamsi date, written as a request for
 * analysis. The constructor fixes the date, loads the calorie target from GoalCalculator and
 * prepares the macro-goal text through getGoal. generateMarkdownOutput reads the six meal lists
 * through getFoodDataByDate and formats each non-empty meal with formatMealMarkdown. It then
 * totals every item with calculateNutritionSummary and appends the summary, a fixed list of
 * requests and the macro text. getStringValue and getDoubleValue read item values, turning missing
 * or unparsable ones into zero.
 */
package ir.soldeno.mankan.Ai;

import android.content.Context;

import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.calculator.GoalCalculator;
import ir.soldeno.mankan.calculator.WristCalculator;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MonicaAIFoodAnalyzer {
  /**
   * Supplies the macro type, whether custom macros are on, and the carb, protein and fat
   * percentages that getGoal reads.
   */
  private WristCalculator wristCalc = new WristCalculator();
  private GoalCalculator GoalCalc;
  /**
   * Calorie target for this analyzer's date; copied into each NutritionSummary it builds.
   */
  private int myCalori;
  /**
   * Markdown block that generateMarkdownOutput appends last. Only getGoal sets it, and the
   * constructor calls getGoal, so it is filled before any report is built.
   */
  private String macro_percent_ai;
  private Context context;
  private DatabaseHandler_Food_Custom db_custom;
  /**
   * Date used by the calorie target and by every report from this instance. It is fixed at
   * construction.
   */
  private String currentDate;

  public MonicaAIFoodAnalyzer(Context context, String persianDate) {
    this.context = context;
    this.db_custom = new DatabaseHandler_Food_Custom(context);

    // A null or empty date falls back to today's Shamsi date, so the calorie target and the log
    // queries share one date.
    if (persianDate != null && !persianDate.isEmpty()) {
      this.currentDate = persianDate;
    } else {
      this.currentDate = getCurrentPersianDate();
    }

    GoalCalc = new GoalCalculator(currentDate);
    // Must run before getGoal and before any report, because the summary printed by toMarkdown
    // takes its target from this value.
    myCalori = GoalCalc.getMyCalori(currentDate);
    getGoal();
  }

  private String getCurrentPersianDate() {
    return PersianDate.getCurrentShamsidate();
  }

  public DailyFoodData getTodayFoodData() {
    return getFoodDataByDate(currentDate);
  }

  /**
   * Opens the database, runs one log query per meal label for the given date, then closes it
   * before building the result. The open must come before the six queries and the close after
   * them, because all of them go through the same handler.
   */
  public DailyFoodData getFoodDataByDate(String date) {
    db_custom.open();

    List<HashMap<String, Object>> breakfast = db_custom.getTableOfFoodLog("صبحانه", date);
    List<HashMap<String, Object>> lunch = db_custom.getTableOfFoodLog("ناهار", date);
    List<HashMap<String, Object>> snack1 = db_custom.getTableOfFoodLog("میان وعده صبح", date);
    List<HashMap<String, Object>> snack2 = db_custom.getTableOfFoodLog("میان وعده عصر", date);
    List<HashMap<String, Object>> snack3 = db_custom.getTableOfFoodLog("میان وعده شب", date);
    List<HashMap<String, Object>> dinner = db_custom.getTableOfFoodLog("شام", date);

    db_custom.close();

    return new DailyFoodData(breakfast, lunch, snack1, snack2, snack3, dinner, date);
  }

  /**
   * Holds the six meal lists for one date. Each list element is one logged item, a map from column
   * name to value, which the formatting and summing methods read later.
   */
  public static class DailyFoodData {
    public List<HashMap<String, Object>> breakfast;
    public List<HashMap<String, Object>> lunch;
    public List<HashMap<String, Object>> snack1;
    public List<HashMap<String, Object>> snack2;
    public List<HashMap<String, Object>> snack3;
    public List<HashMap<String, Object>> dinner;
    public String date;

    public DailyFoodData(
        List<HashMap<String, Object>> breakfast,
        List<HashMap<String, Object>> lunch,
        List<HashMap<String, Object>> snack1,
        List<HashMap<String, Object>> snack2,
        List<HashMap<String, Object>> snack3,
        List<HashMap<String, Object>> dinner,
        String date) {
      this.breakfast = breakfast;
      this.lunch = lunch;
      this.snack1 = snack1;
      this.snack2 = snack2;
      this.snack3 = snack3;
      this.dinner = dinner;
      this.date = date;
    }

    /**
     * True only when all six lists are empty. It calls isEmpty on each list, so every list must be
     * non-null.
     */
    public boolean isEmpty() {
      return breakfast.isEmpty()
          && lunch.isEmpty()
          && snack1.isEmpty()
          && snack2.isEmpty()
          && snack3.isEmpty()
          && dinner.isEmpty();
    }
  }

  /**
   * Running totals over every item of one day, all starting at zero. targetCalori is copied from
   * the analyzer's calorie target.
   */
  public static class NutritionSummary {
    public double totalCalories = 0;
    public double totalProtein = 0;
    public double totalCarb = 0;
    public double totalFat = 0;
    public double totalFiber = 0;
    public double totalSugar = 0;
    public double totalSalt = 0;
    public double totalCholesterol = 0;
    public double totalCalcium = 0;
    public double totalIron = 0;
    public double totalVitaminA = 0;
    public double totalVitaminC = 0;
    public double totalVitaminD = 0;
    public double totalVitaminB6 = 0;
    public double totalVitaminB9 = 0;
    public double totalVitaminB12 = 0;
    public double totalPotassium = 0;
    public double totalZinc = 0;
    public double totalMagnesium = 0;
    public double totalPhosphorus = 0;
    public int targetCalori = 0;

    /**
     * Renders total calories, the target and six macro totals as Markdown. Each total has one
     * decimal, so 1234.56 prints as 1234.6, while the target prints as a whole number.
     */
    public String toMarkdown() {
      StringBuilder sb = new StringBuilder();
      sb.append(
          "### 🔥 کالری\n- **کل:** "
              + String.format("%.1f", totalCalories)
              + " کالری\n\n| کالری هدف | "
              + targetCalori
              + " کالری |\n");
      sb.append("### 📌 درشت مغذی ها\n");
      sb.append("| نوع | مقدار |\n|-----|-------|\n");
      sb.append(String.format("| پروتئین | %.1f گرم |\n", totalProtein));
      sb.append(String.format("| کربوهیدرات | %.1f گرم |\n", totalCarb));
      sb.append(String.format("| چربی | %.1f گرم |\n", totalFat));
      sb.append(String.format("| فیبر | %.1f گرم |\n", totalFiber));
      sb.append(String.format("| قند | %.1f گرم |\n", totalSugar));
      sb.append(String.format("| نمک | %.1f میلی گرم |\n\n", totalSalt));
      return sb.toString();
    }
  }

  /**
   * Returns a fixed message when no meal has items. Otherwise it writes the header with the date,
   * one section per non-empty meal, the summary, the request list and the macro block, in that
   * order.
   */
  public String generateMarkdownOutput() {
    DailyFoodData todayData = getTodayFoodData();

    if (todayData.isEmpty()) {
      return "**هیچ داده‌ای برای امروز ثبت نشده است.**";
    }

    StringBuilder report = new StringBuilder();

    report.append("# گزارش کامل رژیم غذایی\n\n");
    report.append("** تاریخ:** ").append(todayData.date).append("\n\n");
    report.append("---\n\n");

    // Sections follow the order breakfast, snack1, lunch, snack2, dinner, snack3, which is not the
    // field order of DailyFoodData. Empty meals get no heading.
    if (!todayData.breakfast.isEmpty()) {
      report.append("## صبحانه\n\n");
      report.append(formatMealMarkdown(todayData.breakfast));
    }

    if (!todayData.snack1.isEmpty()) {
      report.append("## میان وعده صبح\n\n");
      report.append(formatMealMarkdown(todayData.snack1));
    }

    if (!todayData.lunch.isEmpty()) {
      report.append("## 🍽️ ناهار\n\n");
      report.append(formatMealMarkdown(todayData.lunch));
    }

    if (!todayData.snack2.isEmpty()) {
      report.append("## میان وعده عصر\n\n");
      report.append(formatMealMarkdown(todayData.snack2));
    }

    if (!todayData.dinner.isEmpty()) {
      report.append("## شام\n\n");
      report.append(formatMealMarkdown(todayData.dinner));
    }

    if (!todayData.snack3.isEmpty()) {
      report.append("## میان وعده شب\n\n");
      report.append(formatMealMarkdown(todayData.snack3));
    }

    // The summary adds up all six lists, so it covers every item shown in the sections above.
    NutritionSummary summary = calculateNutritionSummary(todayData);

    report.append("---\n\n");
    report.append("## خلاصه ارزش‌های غذایی روزانه\n\n");
    report.append(summary.toMarkdown());

    report.append("\n---\n\n");
    report.append("## درخواست تحلیل\n\n");
    report.append("لطفاً این رژیم غذایی را از نظر موارد زیر بررسی کن:\n\n");
    report.append("1. **تعادل درشت مغذی ها** (پروتئین، کربوهیدرات، چربی)\n");
    report.append("4. **توزیع وعده‌های غذایی** در طول روز\n");
    report.append("5. **پیشنهادات بهبود** و غذاهای جایگزین و غذاهایی که مصرف کرده ام را بررسی کن\n");
    report.append("7. **پیشنهاد وعده ها** برای وعده هایی که هنوز مصرف نشده پیشنهاد بده\n");
    // Filled by getGoal during construction. It ends the report with either the user's own
    // percentages or the fixed ranges.
    report.append(macro_percent_ai);

    return report.toString();
  }

  /**
   * Writes each item as a numbered heading with its name, counting from 1 within the meal,
   * followed by a table of energy, protein, carbs, fat and fiber. Values print as stored, and a
   * missing key prints as 0.
   */
  private String formatMealMarkdown(List<HashMap<String, Object>> mealItems) {
    StringBuilder mealSection = new StringBuilder();

    for (int i = 0; i < mealItems.size(); i++) {
      HashMap<String, Object> item = mealItems.get(i);
      mealSection.append("### ").append(i + 1).append(". ").append(getStringValue(item, "name"));
      mealSection.append("\n\n");
      mealSection.append("| مشخصات | مقدار |\n");
      mealSection.append("|--------|-------|\n");
      mealSection.append("| کالری | ").append(getStringValue(item, "energy")).append(" کالری |\n");
      mealSection
          .append("| پروتئین | ")
          .append(getStringValue(item, "protein_sum"))
          .append(" گرم |\n");
      mealSection
          .append("| کربوهیدرات | ")
          .append(getStringValue(item, "carb_sum"))
          .append(" گرم |\n");
      mealSection
          .append("| چربی | ")
          .append(getStringValue(item, "fat_sum"))
          .append(" گرم |\n");
      mealSection
          .append("| فیبر | ")
          .append(getStringValue(item, "fiber_sum"))
          .append(" گرم |\n\n");
    }

    return mealSection.toString();
  }

  /**
   * Adds each numeric field of every item in all six meals into one summary. A missing or
   * unparsable field adds 0, so one bad value does not stop the total. For example, two items with
   * calori 250 and 400 give totalCalories 650.0.
   */
  private NutritionSummary calculateNutritionSummary(DailyFoodData data) {
    NutritionSummary summary = new NutritionSummary();
    summary.targetCalori = myCalori;

    List<List<HashMap<String, Object>>> allMeals = new ArrayList<>();
    allMeals.add(data.breakfast);
    allMeals.add(data.lunch);
    allMeals.add(data.snack1);
    allMeals.add(data.snack2);
    allMeals.add(data.snack3);
    allMeals.add(data.dinner);

    for (List<HashMap<String, Object>> meal : allMeals) {
      for (HashMap<String, Object> item : meal) {
        summary.totalCalories += getDoubleValue(item, "calori");
        summary.totalProtein += getDoubleValue(item, "protein_sum");
        summary.totalCarb += getDoubleValue(item, "carb_sum");
        summary.totalFat += getDoubleValue(item, "fat_sum");
        summary.totalFiber += getDoubleValue(item, "fiber_sum");
        summary.totalSugar += getDoubleValue(item, "sugar_sum");
        summary.totalSalt += getDoubleValue(item, "salt_sum");
        summary.totalCholesterol += getDoubleValue(item, "chol_sum");
        summary.totalCalcium += getDoubleValue(item, "calc_sum");
        summary.totalIron += getDoubleValue(item, "iron_sum");
        summary.totalVitaminA += getDoubleValue(item, "vit_a_sum");
        summary.totalVitaminC += getDoubleValue(item, "vit_c_sum");
        summary.totalVitaminD += getDoubleValue(item, "vit_d_sum");
        summary.totalVitaminB6 += getDoubleValue(item, "vit_b6_sum");
        summary.totalVitaminB9 += getDoubleValue(item, "vit_b9_sum");
        summary.totalVitaminB12 += getDoubleValue(item, "vit_b12_sum");
        summary.totalPotassium += getDoubleValue(item, "pot_sum");
        summary.totalZinc += getDoubleValue(item, "zinc_sum");
        summary.totalMagnesium += getDoubleValue(item, "magnes_sum");
        summary.totalPhosphorus += getDoubleValue(item, "phospho_sum");
      }
    }

    return summary;
  }

  /**
   * Returns the value's toString form, or the string 0 when the key is absent or maps to null, so
   * callers never get null.
   */
  private String getStringValue(HashMap<String, Object> map, String key) {
    Object value = map.get(key);
    return value == null ? "0" : value.toString();
  }

  /**
   * Parses through getStringValue, so an absent key becomes 0. An empty string, the text null, or
   * anything Double.parseDouble rejects, such as 12g, also gives 0, while 12.5 gives 12.5.
   */
  private double getDoubleValue(HashMap<String, Object> map, String key) {
    try {
      String value = getStringValue(map, key);
      if (value.isEmpty() || value.equals("null")) return 0;
      return Double.parseDouble(value);
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /**
   * Maps macro type codes 0 to 6 to Persian goal labels, and any other code to an empty label. It
   * then builds macro_percent_ai from that label and the wrist calculator settings.
   */
  private void getGoal() {
    String Macro_goal;
    switch (wristCalc.MacroType()) {
      case 0:
        Macro_goal = "غیرفعال";
        break;
      case 1:
        Macro_goal = "کم کربوهیدرات";
        break;
      case 2:
        Macro_goal = "عضله ساز";
        break;
      case 3:
        Macro_goal = "کتوژنیک";
        break;
      case 4:
        Macro_goal = "کتوژنیک پروتئین بالا";
        break;
      case 5:
        Macro_goal = "کاهش قند خون";
        break;
      case 6:
        Macro_goal = "تنظیم شخصی";
        break;
      default:
        Macro_goal = "";
        break;
    }

    // With custom macros on, the block names the goal and gives the user's carb, protein and fat
    // percentages. Otherwise it lists fixed ranges of 45 to 65, 15 to 35 and 20 to 35 percent.
    if (wristCalc.MacroOn()) {
      macro_percent_ai =
          "### درصد مجاز درشت‌ مغذی‌ها، من\n\n"
              + "این درصدها را در اپلیکیشن مانکن تنظیم کرده‌ام و هدف من **"
              + Macro_goal
              + "** است.\n\n"
              + "- **کربوهیدرات:** "
              + wristCalc.carbPercent()
              + "٪\n"
              + "- **پروتئین:** "
              + wristCalc.proPercent()
              + "٪\n"
              + "- **چربی:** "
              + wristCalc.fatPercent()
              + "٪\n";
    } else {
      macro_percent_ai =
          "### درصد مجاز درشت‌ مغذی‌ها، من این درصدها را در اپلیکیشن مانکن تنظیم کردم\n\n"
              + "- **کربوهیدرات (بین):** 45 تا 65٪\n"
              + "- **پروتئین (بین):** 15 تا 35٪\n"
              + "- **چربی (بین):** 20 تا 35٪\n";
    }
  }
}
