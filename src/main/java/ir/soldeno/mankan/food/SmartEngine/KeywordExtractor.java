/*
 * Finds the part of a phrase that matches a caller-supplied list of known names. The input is
 * folded, stripped of ASCII digits, punctuation and stop words, then compared with the list by
 * substring. The whole cleaned phrase is tried first, then single tokens. The result is the
 * cleaned phrase, one token, or null.
 */
package ir.soldeno.mankan.food.SmartEngine;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KeywordExtractor {
    private static final String[] stopWords = {
            "\u06cc\u06a9", "\u0639\u062f\u062f", "\u0686\u0646\u062f", "\u0686\u0646\u062f\u0647",
            "\u0686\u0642\u062f\u0631", "\u0627\u0632", "\u0628\u0631\u0627\u06cc", "\u062a\u0627",
            "\u0645\u06cc\u0634\u0647", "\u062f\u0627\u0631\u0647", "\u0627\u0633\u062a", "\u0632\u06cc\u0627\u062f",
            "\u0632\u06cc\u0627\u062f\u0647",
            "\u06a9\u0627\u0644\u0631\u06cc", "\u0645\u0642\u062f\u0627\u0631", "\u0686\u0642\u062f\u0631 \u06a9\u0627\u0644\u0631\u06cc",
            "\u0686\u0646\u062f \u06a9\u0627\u0644\u0631\u06cc", "\u062f\u0642\u06cc\u0642\u0647", "\u0633\u0627\u0639\u062a",
            "\u062a\u0645\u0631\u06cc\u0646", "\u0648\u0631\u0632\u0634", "\u0641\u0639\u0627\u0644\u06cc\u062a",
            "\u0627\u0646\u062c\u0627\u0645", "\u062f\u0627\u062f\u0645", "\u06a9\u0631\u062f\u0645", "\u0645\u06cc\u0631\u0645",
            "\u0645\u06cc\u200c\u06a9\u0646\u0645", "\u0631\u0641\u062a\u0645", "\u0632\u062f\u0645", "\u0632\u062f\u0647",
            "\u0645\u06cc\u0632\u0646\u0645", "\u0647\u0633\u062a\u0645", "\u0628\u0648\u062f\u0645", "\u0647\u0633\u062a",
            "\u0628\u0648\u062f", "\u0634\u062f", "\u0634\u062f\u0647"
    };


    public static String extractKeyword(String input, List<String> validList) {
        // 1- نرمال‌سازی اولیه (حذف اعداد و علائم)
        String cleaned = normalize(input)
                .replaceAll("\\d+", "")                     // حذف اعداد انگلیسی
                .replaceAll("[^\\p{L}\\p{N}\\s]", "") // حذف همه علائم نگارشی
                .trim();

        cleaned = removeStopWords(cleaned, stopWords).trim();
        // An input made only of digits, punctuation or stop words ends here with null.
        if (cleaned.isEmpty()) {
            return null;
        }

        // 2- جدا کردن کلمات
        List<String> words = new ArrayList<>();
        String[] tokens = cleaned.split("\\s+");

        // اولویت 1: کل جمله اگر شامل یکی از موارد دیتابیس بود
        for (String valid : validList) {
            if (cleaned.contains(valid)) {
                return cleaned;
            }
        }

        // اولویت 2: کلمات تکی مرتبط
        for (String t : tokens) {
            for (String validItem : validList) {
                if (t.contains(validItem) || validItem.contains(t)) {
                    words.add(t);
                }
            }
        }

        // 3- خروجی نهایی
        if (words.size() > 1) {
            return cleaned;      // جمله کامل
        }
        else if (!words.isEmpty()) {
            return words.get(0); // کلمه تکی مرتبط
        }
        else {
            return null;         // هیچ چیز پیدا نشد
        }
    }

    private static String normalize(String text) {
        return text.toLowerCase()
                .replace("\u064a", "\u06cc")
                .replace("\u0643", "\u06a9")
                .trim();
    }

    public static String removeStopWords(String text, String[] stopWords) {

        // Null or blank input is returned unchanged.
        if (text == null || text.trim().isEmpty()) {
            return text; // همون ورودی رو برگردون
        }

        // نرمال‌سازی متن
        text = text.toLowerCase()
                .replace("\u064a", "\u06cc")
                .replace("\u0643", "\u06a9")
                .replace("\u200c", " ")              // نیم‌فاصله → فاصله
                .replaceAll("\\s+", " ")        // چند فاصله → یک فاصله
                .trim();

        // لیست stop words
        Set<String> stopSet = new HashSet<>();
        for (String sw : stopWords) {
            stopSet.add(sw.trim().replace("\u200c", ""));
        }

        String[] rawWords = text.split(" ");
        List<String> filtered = new ArrayList<>();

        for (String w : rawWords) {
            // Logs every word, before trimming, under the tag WORD_DEBUG.
            Log.d("WORD_DEBUG", "[" + w + "]");
            w = w.trim();
            // Whole-word exact match only; empty pieces are dropped too.
            if (!stopSet.contains(w) && w.length() > 0) {
                filtered.add(w);
            }
        }

        // If every word is a stop word the result is "", which extractKeyword turns into null.
        return String.join(" ", filtered);
    }

}
