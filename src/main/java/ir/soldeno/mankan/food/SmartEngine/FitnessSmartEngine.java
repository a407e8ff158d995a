/*
 * Classifies a short user phrase as a food, an activity, a query to send online, or nothing. The
 * constructor reads every food and activity name, with its comma-separated aliases, from
 * DatabaseHandler_Food into two normalized lists once. process() then checks the word count, then
 * runs KeywordExtractor against the food list, then against the activity list, and wraps the first
 * hit in a Result.
 */
package ir.soldeno.mankan.food.SmartEngine;

import android.database.Cursor;

import ir.soldeno.mankan.database.DatabaseHandler_Food;

import java.util.ArrayList;
import java.util.List;

public class FitnessSmartEngine {

    /**
     * value holds the text KeywordExtractor returned for FOOD and ACTIVITY and is null for the
     * other types.
     */
    public static class Result {
        public String type; // FOOD, ACTIVITY, ONLINE, NONE
        public String value;

        public Result(String type, String value) {
            this.type = type;
            this.value = value;
        }
    }
    private DatabaseHandler_Food db;
    private List<String> foods;
    private List<String> activities;


    /**
     * Both lists are filled here, so later database changes are not seen. Each load opens and then
     * closes the handler, so the handler is closed when the constructor returns.
     */
    public FitnessSmartEngine(DatabaseHandler_Food dbHandler) {
        this.db = dbHandler;
        this.foods = loadFoodsFromDb();
        this.activities = loadActivitiesFromDb();
    }

    /**
     * The order of checks decides the result. For example, "a b c d" has 4 words and returns
     * ONLINE with no lookup. A phrase found in both lists reports FOOD, because foods are tried
     * first.
     */
    public Result process(String input) {

        isQuestion(input);

        // 1) جمله‌های طولانی‌تر از سه کلمه: سوال اینترنتی
        if (getWordCount(input) > 3) {
            return new Result("ONLINE", null);
        }

        // 2) غذا
        String food = KeywordExtractor.extractKeyword(input, foods);
        if (food != null) {
            return new Result("FOOD", food);
        }

        // 3) فعالیت
        String activity = KeywordExtractor.extractKeyword(input, activities);
        if (activity != null) {
            return new Result("ACTIVITY", activity);
        }

        // 4) هیچ چیزی پیدا نشد
        return new Result("NONE", null);
    }

    /** بارگذاری غذاها از DB + نرمال‌سازی + alias */
    private List<String> loadFoodsFromDb() {
        List<String> list = new ArrayList<>();
        db.open();
        Cursor cursor = db.getAllFoods();

        while (cursor.moveToNext()) {
            // Column 0 is the name and column 1 is the alias string. For example, aliases "x,
            // y,,z" add x, y and z, since blank pieces are dropped; duplicates are kept.
            String name = cursor.getString(0);
            String alias = cursor.getString(1);

            if (name != null && !name.isEmpty()) {
                list.add(normalize(name));
            }

            if (alias != null && !alias.isEmpty()) {
                String[] aliases = alias.split(",");
                for (String a : aliases) {
                    if (!a.trim().isEmpty()) {
                        list.add(normalize(a.trim()));
                    }
                }
            }
        }

        cursor.close();
        db.close();
        return list;
    }

    /** بارگذاری فعالیت‌ها از DB + نرمال‌سازی + alias */
    private List<String> loadActivitiesFromDb() {
        List<String> list = new ArrayList<>();
        db.open();
        Cursor cursor = db.getAllActivity();

        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            String alias = cursor.getString(1);

            if (name != null && !name.isEmpty()) {
                list.add(normalize(name));
            }

            if (alias != null && !alias.isEmpty()) {
                String[] aliases = alias.split(",");
                for (String a : aliases) {
                    if (!a.trim().isEmpty()) {
                        list.add(normalize(a.trim()));
                    }
                }
            }
        }

        cursor.close();
        db.close();
        return list;
    }

    /** تشخیص سوال اینترنتی */
    private boolean isQuestion(String text) {
        // Substring matches, so a listed string inside a longer word also counts, as does any "?".
        String t = normalize(text);
        return t.contains("\u0686\u0646\u062f") ||
                t.contains("\u0686\u06cc") ||
                t.contains("\u0686\u06cc\u0647") ||
                t.contains("\u0686\u0637\u0648\u0631") ||
                t.contains("\u0686\u06af\u0648\u0646\u0647") ||
                t.contains("\u06a9\u062c\u0627") ||
                t.contains("\u06a9\u06cc") ||
                t.contains("\u0686\u0631\u0627") ||
                t.contains("?") ||
                t.contains("\u061f");
    }


    private int getWordCount(String text){
        text = normalize(text);
        // The empty guard matters because "".split returns one empty element, which would count as
        // 1. normalize trims first, so there is no leading empty token; for example "  a   b "
        // counts 2.
        if(text.isEmpty()){return 0;}
        else{
            return text.split("\\s+").length;}
    }





    /**
     * Lowercases, swaps two code points for their counterparts, and trims. KeywordExtractor uses
     * an identical fold, so list entries and inputs compare in the same form.
     */
    private static String normalize(String text) {
        return text.toLowerCase()
                .replace("\u064a", "\u06cc")
                .replace("\u0643", "\u06a9")
                .trim();
    }

}
