/*
 * Robolectric tests of the calculator classes, each driven the way a screen or service calls it.
 * The pure calculators (BMI, BMR, waist-to-hip, body fat) are set field by field, and then their
 * number and Persian description are checked. The others read and write the signed-in user's log
 * rows. Each of those tests starts with AppRun.signedIn and writes fields through UpdateLogsClass
 * as the screens do. Expected targets are built from the same Mifflin-St Jeor sum that the bmr()
 * helper computes from today's year, so they hold in any year.
 */
package ir.soldeno.mankan.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import ir.soldeno.mankan.AppRun;
import ir.soldeno.mankan.Date.PersianDate;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.database.DatabaseHandler_Food_Custom;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import stubserver.Store;

/**
 * The calculators as the screens and services call them. The signed-in user of AppRun is logged
 * as sex "1" (the log's woman), 175 cm, 80 kg, born 1370, activity 1.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final String today = PersianDate.getCurrentShamsidate();

    /** A field of today's log row, written as the screens write it. */
    private void log(String column, String value) {
        // Builds a new DatabaseHandler_User and a new DBController on each call, so every write
        // stands alone and the calculator made next reads it from the database.
        new UpdateLogsClass().UpdateLogs(new DatabaseHandler_User(ctx), new DBController(ctx), column, value, false, 0, false);
    }

    /**
     * Today's log row as a column-to-value map, read back after writes to see exactly what was
     * stored.
     */
    private HashMap<String, String> todayRow() {
        return new DBController(ctx).getLogsDetails(today, today);
    }

    /** Mifflin-St Jeor for the signed-in user (woman, 80 kg, 175 cm) at activity 1. */
    private double bmr() {
        // Age is the current Shamsi year less the birth year 1370, taken from the first four
        // characters of the date; a year of 1403, for example, gives 33.
        int sen = Integer.parseInt(today.substring(0, 4)) - 1370;
        // 10 × weight + 6.25 × height − 5 × age − 161, times 1.2 for activity 1; the tests compare
        // either Math.round or an int cast of this, matching each calculator method.
        return (10 * 80 + 6.25 * 175 - 5 * sen - 161) * 1.2;
    }

    private static String miladi(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        // Gregorian date the given number of days from now, as yyyy/MM/dd; Locale.US keeps the
        // digits Latin so the date can sit inside the goal strings.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(c.getTime());
    }

    // ---------------------------------------------------------------- body measurements

    @Test
    public void adultBmiTellsTheClassAndTheWayToTheIdealRange() {
        BmiCalculator calc = new BmiCalculator();
        calc.set_weight(80);
        calc.set_height(170);
        calc.set_age(30);
        calc.set_sex(1);
        calc.set_age_cat(1);
        // 80 / 1.7² = 27.68, shown as 27.7; the range 53 to 72 kg is a BMI of 18.5 to 25 at 1.7 m
        // with the fractions dropped, and 80 − 72 = 8 kg to lose.
        assertEquals(27.68f, calc.BMI(), 0.01f);
        assertEquals("شاخص توده بدنی شما 27.7 است∙ وضعیت وزن شما: اضافه وزن∙ وزن مناسب برای قد شما بین 53 تا 72 کیلوگرم است∙"
                + " برای رسیدن به وزن مناسب باید 8 کیلوگرم وزن کم کنید∙", calc.GetDiscription());
        calc.set_weight(50);
        // Below the range the lower end decides instead: 53 − 50 = 3 kg to gain.
        assertTrue(calc.GetDiscription().endsWith("باید 3 کیلوگرم وزن اضافه کنید∙"));
    }

    @Test
    public void childBmiGivesTheAgePercentile() {
        BmiCalculator calc = new BmiCalculator();
        calc.set_weight(32);
        calc.set_height(140);
        calc.set_sex(1);
        // 120 months; the expected description gives the child's age as 10 years.
        calc.set_age2(120);
        calc.set_age_cat(2);
        assertTrue(calc.GetDiscription2().startsWith("کودک شما در صدک 43 برای پسران 10 ساله قرار دارد∙ وزن فرزندتان طبیعی است∙"));
    }

    /** The sign follows the BMI's class, a BMI of 40 has a class, and the age category reads its own field. */
    @Test
    public void bmiClassRules() {
        BmiCalculator calc = new BmiCalculator();
        calc.set_height(100); // 1 m: the BMI equals the weight
        calc.set_weight(17);
        assertEquals("کمبود وزن", calc.GetBmisign());
        calc.set_weight(22);
        assertEquals("طبیعی", calc.GetBmisign());
        calc.set_weight(24);
        assertEquals("طبیعی", calc.GetBmisign());
        calc.set_weight(40);
        // A BMI of exactly 40 still falls in range 8 and still gets the overweight sign.
        assertEquals(8, calc.GetBmiRange());
        assertEquals("اضافه وزن", calc.GetBmisign());
        // set_ran writes a different field, so the age category set next reads back unchanged as
        // 2.
        calc.set_ran(55);
        calc.set_age_cat(2);
        assertEquals(2f, calc.get_age_cat(), 0f);
    }

    @Test
    public void bmrWithActivityAndHalfKiloWeekTargets() {
        BmrCalculator calc = new BmrCalculator();
        calc.set_weight(70);
        calc.set_height(175);
        calc.set_age(30);
        calc.set_sex(1);
        calc.set_activityType(1);
        // (10 × 70 + 6.25 × 175 − 5 × 30 + 5) × 1.2 = 1648.75 × 1.2 = 1978.5; the description
        // drops the half from 1978.5 − 500 and 1978.5 + 500, giving 1478 and 2478.
        assertEquals(1978.5f, calc.BMR(), 0.01f);
        assertEquals("کــاهش نیم کیلوگرم در هفته : 1478 کالری\nافزایش نیم کیلوگرم در هفته : 2478 کالری", calc.GetDiscription());
        calc.set_sex(2);
        // Sex 2 swaps the +5 for −161, so the sum is 166 lower before the 1.2 factor.
        assertEquals((1648.75f - 166) * 1.2f, calc.BMR(), 0.01f);
    }

    @Test
    public void waistToHipRatioAndItsRisk() {
        WhrCalculator calc = new WhrCalculator();
        calc.set_basan(100);
        calc.set_kamar(90);
        calc.set_sex(1);
        // 90 cm waist over 100 cm hip.
        assertEquals(0.9f, calc.WHR(), 0.0001f);
        // The same ratio of 0.9 gets the healthy wording for sex 1 and the high-risk wording for
        // sex 2.
        assertTrue(calc.GetDiscription().contains("محدوده سالم"));
        calc.set_sex(2);
        assertTrue(calc.GetDiscription().contains("خطر بیماری‌های قلبی و دیابت برای شما زیاد است"));
    }

    @Test
    public void bodyFatByTheNavyFormula() {
        FatCalculator calc = new FatCalculator();
        calc.set_height(175);
        calc.set_waist(85);
        calc.set_neak(38);
        calc.set_hip(90);
        calc.set_sex(1);
        assertEquals(16.94, calc.FAT(), 0.01);
        assertTrue(calc.GetDiscription().startsWith("درصد چربی بدن شما در حالت نرمال"));
        calc.set_sex(2);
        calc.set_height(165);
        calc.set_waist(80);
        calc.set_hip(100);
        calc.set_neak(33);
        assertEquals(31.89, calc.FAT(), 0.01);
        assertTrue(calc.GetDiscription().startsWith("درصد چربی بدن شما بسیار بالاست"));
    }

    @Test
    public void weightRangeAndGoalTypeFromTheLog() throws Exception {
        AppRun.signedIn(ctx);
        WeightCalculator calc = new WeightCalculator();
        // 170 cm gives the same range as in the BMI test, and 80 kg at 175 cm is 80 / 3.0625 =
        // 26.12.
        assertEquals("53 - 72", calc.Baze_w("170"));
        assertEquals(26.12f, calc.Bmi("80", "175"), 0.01f);
        // The answer follows today's logged weight: 80 gives loss, 65 gives control and 55 gives
        // gain.
        assertEquals("loss", calc.WeightGoalType());
        log("weight", "65");
        assertEquals("control", calc.WeightGoalType());
        log("weight", "55");
        assertEquals("gain", calc.WeightGoalType());
    }

    // ---------------------------------------------------------------- calories and goals

    @Test
    public void caloriesLeftFromTheLog() throws Exception {
        AppRun.signedIn(ctx);
        log("energy", "500");
        log("calori", "200");
        CaloriCalculator calc = new CaloriCalculator(today);
        // With no manual value, myBmr is the formula result cut down to an int.
        assertEquals((int) bmr(), calc.myBmr());
        // activity 1: what was burned is given back
        assertEquals(2000 - 500 + 200, calc.getMandeh(2000));
    }

    @Test
    public void manualMetabolismReplacesTheFormula() throws Exception {
        AppRun.signedIn(ctx);
        log("energy", "500");
        log("calori", "200");
        // commit writes synchronously, so the calculator built on the next line already sees the
        // value 1800.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("ManualMeta", 1800).commit();
        CaloriCalculator calc = new CaloriCalculator(today);
        assertEquals(1800, calc.myBmr());
        // With a manual metabolism the 200 kcal burned is not added back: 2000 − 500 = 1500.
        assertEquals(2000 - 500, calc.getMandeh(2000));
    }

    @Test
    public void planTargetOnlyWithPremium() throws Exception {
        AppRun.signedIn(ctx);
        // The fourth dash-separated field, 500, is the daily change that the expected target
        // subtracts, and the sixth is today's Gregorian date.
        log("goal_w", "70-0-1-500-80-" + miladi(0) + "-0-0-0-0-0-140-0-1");
        GoalCalculator goal = new GoalCalculator(today);
        assertEquals(Math.round(bmr()) - 500, goal.goal_calori(today));
        // Without premium, getMyCalori gives the plain int bmr; once premium runs 30 more days, a
        // new GoalCalculator gives the plan's target instead.
        assertEquals((int) bmr(), goal.getMyCalori(today));
        new PremiumCalculator().setPremiumOn(LocalDate.now().plusDays(30).toString());
        assertEquals(Math.round(bmr()) - 500, new GoalCalculator(today).getMyCalori(today));
    }

    @Test
    public void stopPlanTargetTapersWithTheDaysSinceItsStart() throws Exception {
        AppRun.signedIn(ctx);
        // A stop plan that began 12 days ago and ends 30 days from now.
        log("goal_w", "stop_w-80-" + miladi(-12) + "-" + miladi(30) + "-1-0");
        Goal_calculator goal = new Goal_calculator();
        // Twelve days after its start the target is already rounded bmr − 500, while bmr_calori
        // stays the int bmr.
        assertEquals(Math.round(bmr()) - 500, goal.goal_calori(ctx, today));
        assertEquals((int) bmr(), goal.bmr_calori(ctx, today));
    }

    /** The line target of a weekly-pattern plan is the flat one, bmr less the daily change. */
    @Test
    public void lineTargetOfAWeeklyPlanIsFlat() throws Exception {
        AppRun.signedIn(ctx);
        // The same plan as in planTargetOnlyWithPremium, except that its last field is 2 instead
        // of 1.
        log("goal_w", "70-0-1-500-80-" + miladi(0) + "-0-0-0-0-0-140-0-2");
        assertEquals(Math.round(bmr()) - 500, new Goal_calculator().goal_calori_line(today));
    }

    /** A weight-gain plan takes the gain branch: its milestones go up towards the goal. */
    @Test
    public void gainPlanMilestonesGoUp() throws Exception {
        AppRun.signedIn(ctx);
        // A weight of 62 sits between the plan's start of 60 and its first milestone.
        log("weight", "62");
        log("goal_w", "70-0-1-300-60-" + miladi(0) + "-0-0-0-0-0-100-0-1");
        // first milestone 65 kg, 5 below the goal
        assertEquals(-5f, new Goal_calculator().getNextGoal(ctx, today), 0f);
    }

    /** The nearby milestone is the last one the weight has passed: none yet at the start weight. */
    @Test
    public void nearbyGoalIndexFollowsTheWeight() throws Exception {
        AppRun.signedIn(ctx); // 80 kg
        log("goal_w", "70-0-1-500-80-" + miladi(0) + "-0-0-0-0-0-140-0-1");
        // milestones 75 and 72, then the goal 70
        assertEquals(0, new GoalCalculator(today).getNearbyGoalIndex(today));
        // At 73 the weight has passed 75 but not 72, so the index moves from 0 to 1.
        log("weight", "73");
        assertEquals(1, new GoalCalculator(today).getNearbyGoalIndex(today));
    }

    @Test
    public void premiumFollowsTheServer() throws Exception {
        // signedIn returns the uid under which the stub server's Store keeps the premium row.
        String uid = AppRun.signedIn(ctx);
        PremiumCalculator premium = new PremiumCalculator();
        // A local end date 30 days ahead makes ifPremium true until the server is asked.
        premium.setPremiumOn(LocalDate.now().plusDays(30).toString());
        assertTrue(premium.ifPremium());
        premium.ifPremiumOnline(); // nothing paid on the server
        // The pause lets the server's answer arrive; with no paid row stored, it clears the local
        // premium.
        AppRun.settle(1500);
        assertFalse(premium.ifPremium());
        Store.setPremium(uid, LocalDate.now().toString(), LocalDate.now().plusDays(30).toString(), "1", "2");
        premium.ifPremiumOnline();
        AppRun.settle(1500);
        // A fresh instance reads the stored state, and the support level kept is the last value
        // given to Store, 2.
        assertTrue(new PremiumCalculator().ifPremium());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(ctx).getInt("premium_support", 0));
    }

    @Test
    public void premiumEndsAtItsDate() throws Exception {
        AppRun.signedIn(ctx);
        PremiumCalculator premium = new PremiumCalculator();
        // An end date of yesterday is already past, so premium is off at once.
        premium.setPremiumOn(LocalDate.now().minusDays(1).toString());
        assertFalse(premium.ifPremium());
    }

    // ---------------------------------------------------------------- the day's log

    @Test
    public void waterAndStepsGoIntoTheWaistField() throws Exception {
        AppRun.signedIn(ctx);
        WaistCalculator waist = new WaistCalculator();
        // Each add_water adds 0.5, so two calls give 1.0 in the waist string's first field, and
        // the 5000 steps fill the second.
        waist.add_water();
        waist.add_water();
        waist.AddStep(5000, "0", 0);
        assertEquals("1.0", waist.GetWaistData().get("water"));
        // All fields after the first two keep their defaults.
        assertEquals("1.0-5000-0.0-0.0-0-0-0-0-0-0.0-b-b-b-b-b-b-b", todayRow().get("waist"));
    }

    @Test
    public void firstWaterOfANewDayStartsTheDaysRow() throws Exception {
        AppRun.signedIn(ctx);
        DBController db = new DBController(ctx);
        HashMap<String, String> row = db.getLogsDetails_last();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Backdating the last row's perdate to yesterday evening leaves today without a row, so
        // add_water has to start one.
        db.UpdateLogs_edit(row, Integer.parseInt(row.get("id")), "perdate",
                PersianDate.getCurrentShamsidate_convert(yesterday.getTime()) + " 20:00:00");
        new WaistCalculator().add_water();
        // The new row starts from 0.5 water and defaults, and the table now holds two rows.
        assertEquals("0.5-0-0.0-0.0-0-0-0-0-0.0-0-b-b-b-b-b-b-b", todayRow().get("waist"));
        assertEquals(2, db.getAllUsers().size());
    }

    @Test
    public void foodPortionIsLoggedAndAddedToTheDay() throws Exception {
        AppRun.signedIn(ctx);
        FoodCalculator food = new FoodCalculator();
        food.AddFoodLog(false, 4, 1, 100, 1, 0, 0, 0, 0, "1"); // apple: 100 g and one medium (182 g)
        food.AddFoodLog(false, 4, 1, 100, 0, 0, 0, 0, 0, "1");
        DatabaseHandler_Food_Custom custom = new DatabaseHandler_Food_Custom(ctx);
        custom.open();
        List<HashMap<String, Object>> rows = custom.getTableOfFoodLog("1", today);
        custom.close();
        assertEquals(2, rows.size());
        assertEquals("سیب", rows.get(0).get("name"));
        // 100 g + 182 g = 282 g of apple gives 146.6 kcal; the second log of 100 g adds 52, and
        // the day's energy is the sum 198.6.
        assertEquals("146.6", rows.get(0).get("calori"));
        assertEquals("198.6", todayRow().get("energy"));
        assertEquals("1.1", todayRow().get("protin"));
    }

    @Test
    public void pedometerStepsBecomeOneWalkAndTheDaysBurn() throws Exception {
        AppRun.signedIn(ctx);
        PedometerCalculator pedo = new PedometerCalculator();
        pedo.AddPedoInformation(4000, 0, 0);
        // The second count replaces the first rather than adding to it, so the day keeps a single
        // walk row of 5000 steps.
        pedo.AddPedoInformation(5000, 0, 0);
        assertEquals(5000, pedo.GetPedoNum());
        assertEquals("200.0", todayRow().get("calori")); // 0.04 kcal a step
        DatabaseHandler_Food_Custom custom = new DatabaseHandler_Food_Custom(ctx);
        custom.open();
        List<HashMap<String, Object>> walks = custom.getTableOfActivity_byName(today, "پیاده روی / گام شمار");
        custom.close();
        assertEquals(1, walks.size());
        assertEquals("200", walks.get(0).get("calori"));
    }

    @Test
    public void coinsAreAddedWithAHistoryRow() throws Exception {
        AppRun.signedIn(ctx);
        // addCoin returns the new balance, the user's 500 plus 50, and writes the same figure to
        // today's row.
        assertEquals("550", new coinCalculator().addCoin(50, "جایزه چالش", "challenge", "-"));
        assertEquals("550", todayRow().get("coin"));
        DatabaseHandler_Coin history = new DatabaseHandler_Coin(ctx);
        history.open();
        // getLastReport's first entry is the history row just added, its amount signed with a
        // plus.
        HashMap<String, Object> last = history.getLastReport().get(0);
        history.close();
        assertEquals("+50", last.get("coin"));
        assertEquals("جایزه چالش", last.get("title"));
    }

    @Test
    public void normalizeCoinClampsTheBalance() throws Exception {
        AppRun.signedIn(ctx);
        coinCalculator coins = new coinCalculator();
        // A balance of −20 ends as 400, recorded as a System row of + 400.
        coins.normalizeCoin(-20);
        assertEquals("400", todayRow().get("coin"));
        // 60000 is capped at 10000, recorded as −50000.
        coins.normalizeCoin(60000);
        assertEquals("10000", todayRow().get("coin"));
        DatabaseHandler_Coin history = new DatabaseHandler_Coin(ctx);
        history.open();
        List<HashMap<String, Object>> rows = history.getTableOfContent();
        history.close();
        // The history lists the newest row first, so the cap's row comes before the reset's row.
        assertEquals("-50000", rows.get(0).get("coin"));
        assertEquals("+ 400", rows.get(1).get("coin"));
        assertEquals("System", rows.get(1).get("type"));
    }

    @Test
    public void medalsAreCountedOnOneInstance() throws Exception {
        AppRun.signedIn(ctx); // medals still in the old comma form
        MedalCalculator medals = new MedalCalculator();
        medals.addMedal("medal_goal_2nd");
        medals.addMedal("six_k_step");
        // Adding the same medal twice counts 2, and a fresh instance reads the stored counts back.
        medals.addMedal("six_k_step");
        MedalCalculator read = new MedalCalculator();
        assertEquals(1, read.getMedalNum("medal_goal_2nd"));
        assertEquals(2, read.getMedalNum("six_k_step"));
        // A medal that was never added is not found.
        assertFalse(read.checkMedal("medal_30_lose"));
    }

    /** A medal whose name is part of an earlier medal's name is still added. */
    @Test
    public void aMedalNamedInsideAnotherIsStillAdded() throws Exception {
        AppRun.signedIn(ctx);
        MedalCalculator medals = new MedalCalculator();
        medals.addMedal("ch_0_sugar");
        medals.addMedal("sugar");
        assertEquals(1, new MedalCalculator().getMedalNum("sugar"));
        assertEquals(1, new MedalCalculator().getMedalNum("ch_0_sugar"));
    }

    @Test
    public void workoutKcalPerHourByTypeAndWeight() throws Exception {
        AppRun.signedIn(ctx); // 80 kg
        WorkoutCalculator calc = new WorkoutCalculator();
        // At 80 kg an hour of aerobic work is 460 kcal and an hour of stretching is 250; at 95 kg
        // aerobic work rises to 500.
        assertEquals(460, calc.CalculateCaloriWorkout("هوازی"));
        assertEquals(250, calc.CalculateCaloriWorkout("کششی"));
        log("weight", "95");
        assertEquals(500, calc.CalculateCaloriWorkout("هوازی"));
    }

    @Test
    public void strengthKcalPerHourGrowsWithTheWeight() throws Exception {
        AppRun.signedIn(ctx);
        WorkoutCalculator calc = new WorkoutCalculator();
        log("weight", "65");
        // Only the direction is checked: strength work at 75 kg must burn more than at 65 kg.
        int lighter = calc.CalculateCaloriWorkout("قدرتی");
        log("weight", "75");
        assertTrue(calc.CalculateCaloriWorkout("قدرتی") > lighter);
    }

    @Test
    public void programDayProgressOnAFreshCalculator() throws Exception {
        AppRun.signedIn(ctx);
        // day 1 of foundation_light, not started yet
        assertEquals(0, new WorkoutCalculator().load_program_day_db(1, 0));
    }

    @Test
    public void anEmptySupportListStillReportsBack() {
        boolean[] completed = {false};
        SupportStatusManager manager = new SupportStatusManager(null, false, false, new SupportStatusManager.SupportStatusListener() {
            @Override
            public void onCompleted() {
                completed[0] = true;
            }

            @Override
            public void onError() {
            }
        });
        // An empty JSON array still ends in onCompleted, and no ticket is marked open.
        manager.updateSQLite("[]");
        assertTrue(completed[0]);
        assertFalse(manager.ticketOn);
    }
}
