/*
 * Turns a weight and height held in fields into a body mass index, then reports it in one of two
 * ways. The adult path sorts the index into numbered classes and labels, and turns age- and
 * sex-keyed BMI limits into whole-kilogram weight bounds and an amount to lose or gain. The child
 * path takes the age in months, loads one row of L, M and S values, computes an LMS z-score and
 * reads a percentile from a table that GetPercentile fills. It then wraps the rounded percentile
 * in a sentence whose wording depends on sex and on whether the age is under 132 months. Callers
 * fill the inputs through the setters. The capitalised Get methods then recompute from those
 * inputs and mostly store their result in a field as well. The percentile path also needs the
 * table filled and the LMS fields set by a matching age row before the z-score line runs.
 */
package ir.soldeno.mankan.calculator;

/**
 * Holds one person's measurements and derives BMI, its class and ideal weight bounds from them;
 * derived values are cached in fields and recomputed on each call.
 * Builds a Persian percentile description from age in months and sex, and holds a lookup table of
 * 320 slots.
 * Holds the LMS parameters for one age bracket in the shared fields L, M and S. Because those
 * fields persist between calls, a call whose age matches no bracket reuses whatever the previous
 * call set. Two calls running at the same time on one instance can overwrite each other's values.
 */
public class BmiCalculator {

    /**
     * _age is whole years and keys GetAgeRange and the three ideal-BMI switches. _agesign receives
     * GetAgeRange's code, from 1000 to 1006. _bmiclass holds whichever classification ran last:
     * GetBmiRange writes 0 to 9 and GetBmiRange2 writes 1 to 3. GetBmisign therefore refreshes it
     * through GetBmiRange before reading it, so a value left by GetBmiRange2 never reaches the
     * label.
     */
    private int _age, _agesign, _bmiclass;
    /**
     * _sex is tested only against 1 and 2. _age2 is compared with 132, so it is read as months.
     * Age source for the bracket lookup. Only its integer part is used, since the cast to int
     * truncates toward zero.
     */
    private float _weight, _height, _bmi, _age2, _sex, _idealBmi, _maxIdealBim, _minIdealBim;
    /**
     * Whole-kilogram results of GetIdealWeight, GetMinBmiWeight and GetMaxBmiWeight, each
     * truncated by an int cast. Every call overwrites them, and each method returns the same
     * number it stores.
     */
    private int _idealWeight, _minweight, _maxweight;
    private float _kamar, _basen, _moch, _gardan, _ran, _age_cat;
    /**
     * Last label from GetBmisign. It is one of three fixed phrases, chosen only from _bmiclass.
     */
    private String _bmisign;
    // Lookup table of percentiles indexed by |z| * 100
    Double n[] = new Double[320];
    /**
     * L, M and S are boxed and shared as fields. They hold the row chosen by the most recent call,
     * not values computed per call.
     * Boxed Doubles, so each one starts as null. They must be assigned by one of the bracket
     * blocks before the z-score line unboxes them. Otherwise that line throws a
     * NullPointerException.
     */
    Double L,M,S;

    public float get_weight() {
        return _weight;
    }

    /**
     * Stored without checks. BMI() treats 0 as missing and returns 0. A negative weight gives a
     * negative BMI: GetBmiRange puts it in class 1, while the LMS power step gets a negative base
     * with a fractional exponent, yields NaN and ends at percentile 50.
     */
    public void set_weight(float _weight) {
        this._weight = _weight;
    }

    public float get_height() {
        return _height;
    }

    /**
     * Height is taken in centimeters. BMI() and the three weight getters divide it by 100 to get
     * meters, so 170 becomes 1.7 with square 2.89. The weight getters do not test for zero; a zero
     * height makes each of them return 0.
     */
    public void set_height(float _height) {
        this._height = _height;
    }

    public int get_age() {
        return _age;
    }

    /**
     * Whole years for the adult path. GetAgeRange and the ideal-BMI switches read this, while the
     * percentile path reads _age2 instead. The two are independent, so a caller that uses both
     * paths must set both.
     */
    public void set_age(int _age) {
        this._age = _age;
    }

    public float get_age2() {
        return _age2;
    }

    /**
     * Months for the percentile path. Only whole months 24 through 240 find an LMS row.
     * GetDiscription2 also divides the truncated value by 12 to print whole years, so 150 months
     * prints as 12.
     */
    public void set_age2(float _age2) {
        this._age2 = _age2;
    }

    public float get_sex() {
        return _sex;
    }

    /**
     * The ideal-BMI switches test == 1 and send every other value, including 2 and 0, to their
     * second table. GetDiscription2 tests 1 and 2 separately. For any other value it leaves the
     * percentile at 0 and the sex word empty.
     */
    public void set_sex(float _sex) {
        this._sex = _sex;
    }

    public float get_kamar() {
        return _kamar;
    }

    public void set_kamar(float _kamar) {
        this._kamar = _kamar;
    }

    public float get_basen() {
        return _basen;
    }

    public void set_basen(float _basen) {
        this._basen = _basen;
    }

    public float get_moch() {
        return _moch;
    }

    public void set_moch(float _moch) {
        this._moch = _moch;
    }

    public float get_gardan() {
        return _gardan;
    }

    public void set_gardan(float _gardan) {
        this._gardan = _gardan;
    }

    public float get_ran() {
        return _ran;
    }

    public void set_ran(float _ran) {
        this._ran = _ran;
    }

    public float get_age_cat() {
        return _age_cat;
    }

    public void set_age_cat(float _age_cat) {
        this._age_cat = _age_cat;
    }

    /**
     * Divides weight by the square of height in meters. Example: weight 70 and height 170 give h =
     * 1.7, h * h = 2.89 and 70 / 2.89 ≈ 24.22. Only the non-zero branch writes _bmi. When either
     * input is zero the method returns 0 and _bmi keeps what it held before, which is 0.0 on a
     * fresh instance. GetBmiRange and GetBmiRange2 read that field, not this return value.
     */
    public float BMI() {
        // BMI = weight(kilogram) / height (meter) * height(meter)
        boolean a = (_height != 0.0);
        boolean b = (_weight != 0.0);

        if (a & b) {
            // _height is a float, so the divisor 100 is promoted and the division is floating
            // point. 165 becomes 1.65, not 1.
            float h = this._height / 100;
            // Storing before returning lets GetBmiRange and GetBmiRange2 call BMI() only for its
            // side effect and then test the field.
            this._bmi = this._weight / (h * h);
            return _bmi;
        } else
            return 0.0f;
    }

    /**
     * Calls GetBmiRange first, which recomputes _bmi; the comparisons below then test the class
     * number GetBmiRange stored (4 and 9 are the normal band).
     */
    public String GetBmisign() {
        GetBmiRange();
        // Class 0, which GetBmiRange returns for a NaN BMI, also satisfies <= 3, so it gets the
        // first label.
        if (_bmiclass <= 3) {
            _bmisign = "کمبود وزن";
        }
        else if (_bmiclass == 4 | _bmiclass == 9) {
            _bmisign = "طبیعی";
        } else _bmisign = "اضافه وزن";

        return _bmisign;
    }

    /**
     * Adult text: the weight class, the ideal weight range for the height and, outside that range,
     * the kilograms to lose or gain to reach it.
     */
    public String GetDiscription() {
        // The string is built left to right. BMI() runs first, then GetBmisign, which recomputes
        // BMI through GetBmiRange, and only then are the weight bounds computed. fixDP keeps one
        // decimal, so 24.2215 prints as 24.2. The bounds depend on _age and _sex: for 170 cm, age
        // 30 and sex 1 they print as 53 and 72.
        String text = "شاخص توده بدنی شما " + fixDP((double) BMI(), 1) + " است∙ وضعیت وزن شما: " + GetBmisign() + "∙ وزن مناسب برای قد شما بین " + GetMinBmiWeight() + " تا " + GetMaxBmiWeight() + " کیلوگرم است∙";
        // GetExtraWeight returns a signed number, and only a positive one produces advice. At 170
        // cm, age 30 and sex 1, weight 80 gives 80 − 72 = 8. Weight 65 gives 65 − 72 = −7, so
        // nothing is appended even though 65 is above the ideal 62.
        int extra = GetExtraWeight();
        // The second test sets the direction. A weight above the ideal means the surplus is to be
        // lost; otherwise the shortfall is to be gained. GetIdealWeight is recomputed here and
        // returns the same value GetExtraWeight used. Weight 50 gives extra 53 − 50 = 3 and, being
        // below 62, takes the gain branch.
        if (extra > 0 && _weight > GetIdealWeight())
            text += " برای رسیدن به وزن مناسب باید " + extra + " کیلوگرم وزن کم کنید∙";
        else if (extra > 0)
            text += " برای رسیدن به وزن مناسب باید " + extra + " کیلوگرم وزن اضافه کنید∙";
        // Only the base sentence comes back when the weight is within the bounds or extra is
        // exactly zero. For example, weight 72 at 170 cm gives 72 − 72 = 0.
        return text;
    }

    /**
     * Maps whole years in _age to a code from 1000 to 1006 and stores it in _agesign. The bands
     * are half-open: below 20 is 1000, 20 to 29 is 1001, 30 to 49 is 1002, 50 to 74 is 1003, 75 to
     * 79 is 1004, 80 to 84 is 1005, and 85 or more is 1006. Age 35 gives 1002. Negative ages fall
     * in the first band.
     */
    public int GetAgeRange() {

        // Each branch is reached only after the earlier tests failed, so the lower-bound half of
        // every later test is already true. Those halves restate the band edges but never change
        // the outcome.
        if (_age < 20)
            _agesign = 1000;
        else if (_age >= 20 & _age < 30)
            _agesign = 1001;
        else if (_age >= 30 & _age < 50)
            _agesign = 1002;
        else if (_age >= 50 & _age < 75)
            _agesign = 1003;
        else if (_age >= 75 & _age < 80)
            _agesign = 1004;
        else if (_age >= 80 & _age < 85)
            _agesign = 1005;
        else _agesign = 1006;

        return _agesign;
    }

    /**
     * Recomputes _bmi, then returns a class from 1 to 9 and stores it in _bmiclass. Class 9 is the
     * 21.2 to 22.2 slice carved out of the 18.5 to 25 band, which otherwise is class 4. NaN
     * matches none of the tests and falls through to 0.
     */
    public int GetBmiRange() {
        // The return value is ignored because the tests below read _bmi directly, so this call has
        // to come before them.
        BMI();
        if (this._bmi < 16)
            return _bmiclass = 1;
        if (_bmi >= 16 & _bmi < 17)
            return _bmiclass = 2;
        if (_bmi >= 17 & _bmi < 18.5)
            return _bmiclass = 3;
        // & binds tighter than |, so this reads as (18.5 ≤ b < 21.2) or (22.2 ≤ b < 25). The
        // literals are doubles and _bmi is a float that is widened for each comparison. A stored
        // 21.2f is slightly above the double 21.2, so it lands in class 9, not class 4.
        if (_bmi >= 18.5 & _bmi < 21.2 | _bmi >= 22.2 & _bmi < 25)
            return _bmiclass = 4;
        // The class 4 and class 9 ranges do not overlap, so the order of these two tests does not
        // affect the result. A BMI of 21.7 gives class 9.
        if (_bmi >= 21.2 & _bmi < 22.2)
            return _bmiclass = 9;
        if (_bmi >= 25 & _bmi < 30)
            return _bmiclass = 5;
        if (_bmi >= 30 & _bmi < 35)
            return _bmiclass = 6;
        if (_bmi >= 35 & _bmi < 40)
            return _bmiclass = 7;
        if (_bmi >= 40)
            return _bmiclass = 8;

        // Reached only when every comparison is false, which for a float means NaN. Positive
        // infinity matches the last test as class 8, and negative infinity matches the first as
        // class 1.
        return _bmiclass = 0;
    }

    /**
     * A coarser three-class split: below 18.5 is 1, 18.5 up to 25 is 2, and everything else is 3,
     * including 25 and above and NaN. It writes the same _bmiclass field as GetBmiRange. Calling
     * it before GetBmisign does not change the label, because GetBmisign recomputes with
     * GetBmiRange.
     */
    public int GetBmiRange2() {
        BMI();
        if (this._bmi < 18.5)
            return _bmiclass = 1;
        if (_bmi >= 18.5 & _bmi < 25)
            return _bmiclass = 2;
        return _bmiclass = 3;
    }



    /**
     * Lower BMI bound keyed on _sex and whole years in _age. Only ages 15 to 20 have their own
     * values. Every other age, whether under 15, in the explicit cases from 21 to 40, or above 40,
     * gets 18.5. Example: sex 1 at age 17 gives 17.7, and any other sex at age 17 gives 17.2. The
     * result is also stored in _minIdealBim.
     */
    public float GetMinIdealBmi() {
        // Exact float equality: 1.0 selects the first table, and anything else, such as 2, 0 or
        // 1.5, selects the second.
        if (_sex == 1) {
            switch (this._age) {
                case 15:
                    _minIdealBim = 16.5f;
                    break;
                case 16:
                    _minIdealBim = 17.1f;
                    break;
                case 17:
                    _minIdealBim = 17.7f;
                    break;
                case 18:
                    _minIdealBim = 18.2f;
                    break;
                case 19:
                    _minIdealBim = 18.7f;
                    break;
                case 20:
                    _minIdealBim = 19.1f;
                    break;
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                    _minIdealBim = 18.5f;
                    break;
                case 26:
                    _minIdealBim = 18.5f;
                    break;
                case 27:
                    _minIdealBim = 18.5f;
                    break;
                case 28:
                    _minIdealBim = 18.5f;
                    break;
                case 29:
                    _minIdealBim = 18.5f;
                    break;
                case 30:
                    _minIdealBim = 18.5f;
                    break;
                case 31:
                    _minIdealBim = 18.5f;
                    break;
                case 32:
                    _minIdealBim = 18.5f;
                    break;
                case 33:
                    _minIdealBim = 18.5f;
                    break;
                case 34:
                    _minIdealBim = 18.5f;
                    break;
                case 35:
                    _minIdealBim = 18.5f;
                    break;
                case 36:
                    _minIdealBim = 18.5f;
                    break;
                case 37:
                    _minIdealBim = 18.5f;
                    break;
                case 38:
                    _minIdealBim = 18.5f;
                    break;
                case 39:
                    _minIdealBim = 18.5f;
                    break;
                case 40:
                    _minIdealBim = 18.5f;
                    break;
                // Catches every age not listed above, so _minIdealBim is always assigned before
                // the return.
                default:
                    _minIdealBim = 18.5f;
                    break;
            }
        } else {
            // Second table with the same layout. From 15 to 20 the values rise from 16.3 to 17.8,
            // with 19 and 20 sharing 17.8; every other age gives 18.5.
            switch (this._age) {
                case 15:
                    _minIdealBim = 16.3f;
                    break;
                case 16:
                    _minIdealBim = 16.8f;
                    break;
                case 17:
                    _minIdealBim = 17.2f;
                    break;
                case 18:
                    _minIdealBim = 17.5f;
                    break;
                case 19:
                    _minIdealBim = 17.8f;
                    break;
                case 20:
                    _minIdealBim = 17.8f;
                    break;
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                    _minIdealBim = 18.5f;
                    break;
                case 26:
                    _minIdealBim = 18.5f;
                    break;
                case 27:
                    _minIdealBim = 18.5f;
                    break;
                case 28:
                    _minIdealBim = 18.5f;
                    break;
                case 29:
                    _minIdealBim = 18.5f;
                    break;
                case 30:
                    _minIdealBim = 18.5f;
                    break;
                case 31:
                    _minIdealBim = 18.5f;
                    break;
                case 32:
                    _minIdealBim = 18.5f;
                    break;
                case 33:
                    _minIdealBim = 18.5f;
                    break;
                case 34:
                    _minIdealBim = 18.5f;
                    break;
                case 35:
                    _minIdealBim = 18.5f;
                    break;
                case 36:
                    _minIdealBim = 18.5f;
                    break;
                case 37:
                    _minIdealBim = 18.5f;
                    break;
                case 38:
                    _minIdealBim = 18.5f;
                    break;
                case 39:
                    _minIdealBim = 18.5f;
                    break;
                case 40:
                    _minIdealBim = 18.5f;
                    break;
                default:
                    _minIdealBim = 18.5f;
                    break;
            }
        }
        return _minIdealBim;
    }

    /**
     * Upper BMI bound with the same keys. From 15 to 20 it rises from 23.4 to 27.0 for sex 1 and
     * from 24 to 26.5 otherwise; every other age gives 25. The 20-year values exceed 25, so the
     * upper bound drops between 20 and 21. For 170 cm and sex 1, GetMaxBmiWeight falls from 78 to
     * 72 kilograms.
     */
    public float GetMaxIdealBmi() {
        if (_sex == 1) {
            switch (this._age) {
                //for 15 to 20 years old
                case 15:
                    _maxIdealBim = 23.4f;
                    break;
                case 16:
                    _maxIdealBim = 24.2f;
                    break;
                case 17:
                    _maxIdealBim = 24.9f;
                    break;
                case 18:
                    _maxIdealBim = 25.6f;
                    break;
                case 19:
                    _maxIdealBim = 26.3f;
                    break;
                case 20:
                    _maxIdealBim = 27.0f;
                    break;
                //for above 20 years old
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                    _maxIdealBim = 25f;
                    break;
                // Covers ages under 15 as well, so a 10-year-old gets 25 here.
                default:
                    _maxIdealBim = 25f;
                    break;
            }
        } else {
            switch (this._age) {
                //for 15 to 20 years old
                case 15:
                    _maxIdealBim = 24f;
                    break;
                case 16:
                    _maxIdealBim = 24.7f;
                    break;
                case 17:
                    _maxIdealBim = 25.2f;
                    break;
                case 18:
                    _maxIdealBim = 25.7f;
                    break;
                case 19:
                    _maxIdealBim = 26.1f;
                    break;
                case 20:
                    _maxIdealBim = 26.5f;
                    break;
                //for above 20 years old
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                    _maxIdealBim = 25f;
                    break;
                default:
                    _maxIdealBim = 25f;
                    break;
            }
        }
        return _maxIdealBim;
    }

    /**
     * Target BMI that GetIdealWeight uses and that GetExtraWeight compares against to pick a
     * direction. For each age and sex it equals the midpoint of the matching bounds from
     * GetMinIdealBmi and GetMaxIdealBmi. For sex 1 at 15 that is (16.5 + 23.4) / 2 = 19.95, and
     * for all other ages it is (18.5 + 25) / 2 = 21.75.
     */
    public float GetIdealBmi() {
        if (_sex == 1) {
            switch (this._age) {
                //for 15 to 20 years old
                case 15:
                    _idealBmi = 19.95f;
                    break;
                case 16:
                    _idealBmi = 20.65f;
                    break;
                case 17:
                    _idealBmi = 21.3f;
                    break;
                case 18:
                    _idealBmi = 21.9f;
                    break;
                case 19:
                    _idealBmi = 22.5f;
                    break;
                case 20:
                    _idealBmi = 23.05f;
                    break;
                //for above 20 years old
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                    _idealBmi = 21.75f;
                    break;
                default:
                    _idealBmi = 21.75f;
                    break;
            }
        } else {
            switch (this._age) {
                //for 15 to 20 years old
                case 15:
                    _idealBmi = 20.15f;
                    break;
                case 16:
                    _idealBmi = 20.75f;
                    break;
                case 17:
                    _idealBmi = 21.2f;
                    break;
                case 18:
                    _idealBmi = 21.6f;
                    break;
                case 19:
                    _idealBmi = 21.95f;
                    break;
                case 20:
                    _idealBmi = 22.15f;
                    break;
                //for above 20 years old
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                    _idealBmi = 21.75f;
                    break;
                default:
                    _idealBmi = 21.75f;
                    break;
            }
        }
        return _idealBmi;
    }

    /**
     * Weight giving the ideal BMI at the current height: h² × ideal, truncated toward zero by the
     * int cast. At 170 cm, sex 1, age 30: 2.89 × 21.75 ≈ 62.86, returned as 62. Because the value
     * is truncated and never rounded up, the returned weight gives a BMI at or just below the
     * target.
     */
    public int GetIdealWeight() {
        float h = this._height / 100;
        return _idealWeight = (int) (h * h * GetIdealBmi());
    }

    /**
     * Same formula with the lower bound: 2.89 × 18.5 = 53.465, returned as 53. After truncation,
     * 53 kilograms at 170 cm is a BMI of about 18.34, slightly under the 18.5 bound itself.
     */
    public int GetMinBmiWeight() {
        float h = this._height / 100;
        return _minweight = (int) (h * h * GetMinIdealBmi());
    }

    /**
     * Upper bound: 2.89 × 25 = 72.25, returned as 72. Truncation keeps this weight inside the
     * limit, since 72 / 2.89 ≈ 24.91.
     */
    public int GetMaxBmiWeight() {
        float h = this._height / 100;
        return _maxweight = (int) (h * h * GetMaxIdealBmi());
    }

    /**
     * Signed distance to the bound on the far side of the ideal weight. Above the ideal it
     * measures the excess over the maximum; otherwise it measures the shortfall below the minimum.
     * The result is positive only outside the range. Between the bounds it is zero or negative: 60
     * kilograms at 170 cm gives 53 − 60 = −7. A weight exactly equal to the ideal takes the second
     * branch.
     */
    public int GetExtraWeight() {

        int idealWeight = GetIdealWeight();
        int minWeight = GetMinBmiWeight();
        int maxWeight = GetMaxBmiWeight();

        // idealWeight is widened to float for this comparison, so 62 < 62.5 holds and a weight of
        // 62.5 is measured against the maximum.
        if (idealWeight < this._weight) {
            // The float difference is truncated toward zero: 80.9 − 72 = 8.9, returned as 8.
            return (int) (this._weight - maxWeight);
        } else {
            // Truncation also applies here: 53 − 50.6 = 2.4 returns 2. A shortfall under one
            // kilogram returns 0, so GetDiscription adds no advice.
            return (int) (minWeight - this._weight);
        }
    }


    /**
     * Builds the percentile sentence from _sex, the age in months in _age2 and the current BMI.
     * Sex picks the reference calculator and the sex word. Age below 132 months picks the first
     * set of word pieces. The rounded percentile picks one of four templates. For a sex other than
     * 1 or 2 the percentile stays 0, and the first template is used with an empty sex word.
     */
    public String GetDiscription2() {

        int BMI = 0;
        long round;
        if (_sex == 1)
        {
            // Math.round unboxes the Double and returns a long. fixDP has already rounded the
            // percentile to a whole number, so this only changes its type: 89.0 becomes 89.
            round = Math.round(BodyMassIndexBoys());
            BMI = (int) round;
        }
        else if (_sex == 2)
        {
            round = Math.round(BodyMassIndexGirls());
            BMI = (int) round;
        }
        // Chosen by the same two tests as the calculator above, so the printed sex word always
        // matches the reference table that was used. For any other _sex it stays empty.
        String Boy="";
        if (_sex == 1)
        {
            Boy = "پسر";
        }
        else if (_sex == 2)
        {
            Boy = "دختر";
        }
        // Every word piece is spliced into the templates below. Each starts empty, so a NaN age,
        // which fails both age tests, still produces a sentence with blank pieces.
        String At = "";
        String has="";
        String so = "";
        String und = "";
        String and = "";
        String should = "";
        // The two tests cover every number except NaN. 131 months still takes the first set, and
        // 132 switches to the second. The second set leaves At empty and sets und to an empty
        // string.
        if (_age2 < 132)
        { //Is Under Age
            At = "کودک ";
            has = "است";
            so = "فرزندتان";
            and = "دارد";
            should = "شود";
            und = "فرزندتان";

        }
        else if (_age2 >= 132)
        {
            has = "هستید";
            so = "شما";
            and = "دارید";
            should = "شوید";
            und = "";
        }

        // Widened only to feed the cast below; the value is still in months, not years.
        double bmiage = _age2;
        // age is kept in months
        String CountryOfUnderAge = String.valueOf((int)bmiage /12);


        String CardQuilty;
        // BMI here is the rounded percentile, not a body mass index. Values run from 0, which is
        // the clamped 0.1 rounded down, to 100, which is the clamped 99.9 rounded up. Percentiles
        // 0 to 4 use this template, 5 to 85 the next, 86 to 95 the third, and 96 or more the last.
        // Because the second test is <= 85, a percentile of exactly 85 stays in the second band.
        if (BMI < 5) {
            CardQuilty = At + "شما در صدک " + BMI + " برای " + Boy + "ان " + CountryOfUnderAge + " ساله قرار " + and + "∙ " + und + " کمبود وزن " + and + " و باید توسط پزشک متخصص برای ارزیابی بیشتر معاینه " + should + "∙ " + "صدک " + BMI + " (0 تا 5 درصد) نشان می‌دهد که " + und + " از بیشتر هم‌سالان خود وزن کمتری " + and + "∙";
        }
        else if ((BMI >= 5) & BMI <= 85)
        {
            CardQuilty = At + "شما در صدک " + BMI + " برای " + Boy + "ان " + CountryOfUnderAge + " ساله قرار " + and + "∙ وزن " + so + " طبیعی است∙ صدک " + BMI + " (5 تا 85 درصد) نشان می‌دهد که " + und + " از " + BMI + " درصد هم‌سالان خود وزن بیشتری " + and + "∙";

        }
        else if ((BMI > 85) & (BMI <= 95))
        {
            CardQuilty = At + "شما در صدک " + BMI + " برای " + Boy + "ان " + CountryOfUnderAge + " ساله قرار " + and + "∙ " + und + " اضافه وزن " + and + "∙ صدک " + BMI + " (85 تا 95 درصد) نشان می‌دهد که " + und + " از " + BMI + " درصد هم‌سالان خود وزن بیشتری " + and + "∙";

        }
        else
        {
            // Reached for every percentile above 95, including the 100 that comes from the clamped
            // z above 3.09.
            CardQuilty = At + "شما در صدک " + BMI + " برای " + Boy + "ان " + CountryOfUnderAge + " ساله قرار " + and + "∙ " + und + " چاق " + has +" و باید توسط پزشک متخصص برای ارزیابی بیشتر معاینه " + should + "∙ " + "صدک " + BMI + " (95 تا 100 درصد) نشان می‌دهد که " + und + " از اکثریت هم‌سالان خود وزن بیشتری " + and + "∙";
        }
        return CardQuilty;

    }


    /**
     * Fills n with a percentile for each hundredth of |z|, rising from 50.0 at slot 0 to 99.9 at
     * slot 309. It rewrites the same values on every call. Both percentile calculators call it
     * first, and ZtoPercentile depends on that: until it has run, every slot is null and the
     * lookup throws on unboxing.
     */
    public void GetPercentile()
    {
        // Slot 0 serves |z| below 0.005. Both signs get 50 there, because the negative branch
        // returns 100 − 50.
        n[0]=50.0;
        n[1]=50.399;
        n[2]=50.798;
        n[3]=51.197;
        n[4]=51.595;
        n[5]=51.994;
        n[6]=52.392;
        n[7]=52.790;
        n[8]=53.188;
        n[9]=53.586;
        n[10]=53.983;
        n[11]=54.380;
        n[12]=54.776;
        n[13]=55.172;
        n[14]=55.567;
        n[15]=55.962;
        n[16]=56.356;
        n[17]=56.749;
        n[18]=57.142;
        n[19]=57.535;
        n[20]=57.926;
        n[21]=58.317;
        n[22]=58.706;
        n[23]=59.095;
        n[24]=59.483;
        n[25]=59.871;
        n[26]=60.257;
        n[27]=60.642;
        n[28]=61.026;
        n[29]=61.409;
        n[30]=61.791;
        n[31]=62.172;
        n[32]=62.552;
        n[33]=62.930;
        n[34]=63.307;
        n[35]=63.683;
        n[36]=64.058;
        n[37]=64.431;
        n[38]=64.803;
        n[39]=65.173;
        n[40]=65.542;
        n[41]=65.910;
        n[42]=66.276;
        n[43]=66.640;
        n[44]=67.003;
        n[45]=67.364;
        n[46]=67.724;
        n[47]=68.082;
        n[48]=68.439;
        n[49]=68.793;
        n[50]=69.146;
        n[51]=69.497;
        n[52]=69.847;
        n[53]=70.194;
        n[54]=70.540;
        n[55]=70.884;
        n[56]=71.226;
        n[57]=71.566;
        n[58]=71.904;
        n[59]=72.240;
        n[60]=72.575;
        n[61]=72.907;
        n[62]=73.237;
        n[63]=73.565;
        n[64]=73.891;
        n[65]=74.215;
        n[66]=74.537;
        n[67]=74.857;
        n[68]=75.175;
        n[69]=75.490;
        n[70]=75.804;
        n[71]=76.115;
        n[72]=76.424;
        n[73]=76.730;
        n[74]=77.035;
        n[75]=77.337;
        n[76]=77.637;
        n[77]=77.935;
        n[78]=78.230;
        n[79]=78.524;
        n[80]=78.814;
        n[81]=79.103;
        n[82]=79.389;
        n[83]=79.673;
        n[84]=79.955;
        n[85]=80.234;
        n[86]=80.511;
        n[87]=80.785;
        n[88]=81.057;
        n[89]=81.327;
        n[90]=81.594;
        n[91]=81.859;
        n[92]=82.121;
        n[93]=82.381;
        n[94]=82.639;
        n[95]=82.894;
        n[96]=83.147;
        n[97]=83.398;
        n[98]=83.646;
        n[99]=83.891;
        // Worked lookup: |z| = 1.0 indexes slot 100, so z = 1.0 yields 84.134 and z = −1.0 yields
        // 100 − 84.134 = 15.866.
        n[100]=84.134;
        n[101]=84.375;
        n[102]=84.614;
        n[103]=84.849;
        n[104]=85.083;
        n[105]=85.314;
        n[106]=85.543;
        n[107]=85.769;
        n[108]=85.993;
        n[109]=86.214;
        n[110]=86.433;
        n[111]=86.650;
        n[112]=86.864;
        n[113]=87.076;
        n[114]=87.286;
        n[115]=87.493;
        n[116]=87.698;
        n[117]=87.900;
        n[118]=88.100;
        n[119]=88.298;
        n[120]=88.493;
        n[121]=88.686;
        n[122]=88.877;
        n[123]=89.065;
        n[124]=89.251;
        n[125]=89.435;
        n[126]=89.617;
        n[127]=89.796;
        n[128]=89.973;
        n[129]=90.147;
        n[130]=90.320;
        n[131]=90.490;
        n[132]=90.658;
        n[133]=90.824;
        n[134]=90.988;
        n[135]=91.149;
        n[136]=91.308;
        n[137]=91.466;
        n[138]=91.621;
        n[139]=91.774;
        n[140]=91.924;
        n[141]=92.073;
        n[142]=92.220;
        n[143]=92.364;
        n[144]=92.507;
        n[145]=92.647;
        n[146]=92.785;
        n[147]=92.922;
        n[148]=93.056;
        n[149]=93.189;
        n[150]=93.319;
        n[151]=93.448;
        n[152]=93.574;
        n[153]=93.699;
        n[154]=93.822;
        n[155]=93.943;
        n[156]=94.062;
        n[157]=94.179;
        n[158]=94.295;
        n[159]=94.408;
        n[160]=94.520;
        n[161]=94.630;
        n[162]=94.738;
        n[163]=94.845;
        n[164]=94.950;
        n[165]=95.053;
        n[166]=95.154;
        n[167]=95.254;
        n[168]=95.352;
        n[169]=95.449;
        n[170]=95.543;
        n[171]=95.637;
        n[172]=95.728;
        n[173]=95.818;
        n[174]=95.907;
        n[175]=95.994;
        n[176]=96.080;
        n[177]=96.164;
        n[178]=96.246;
        n[179]=96.327;
        n[180]=96.407;
        n[181]=96.485;
        n[182]=96.562;
        n[183]=96.638;
        n[184]=96.712;
        n[185]=96.784;
        n[186]=96.856;
        n[187]=96.926;
        n[188]=96.995;
        n[189]=97.062;
        n[190]=97.128;
        n[191]=97.193;
        n[192]=97.257;
        n[193]=97.320;
        n[194]=97.381;
        n[195]=97.441;
        n[196]=97.500;
        n[197]=97.558;
        n[198]=97.615;
        n[199]=97.670;
        n[200]=97.725;
        n[201]=97.778;
        n[202]=97.831;
        n[203]=97.882;
        n[204]=97.932;
        n[205]=97.982;
        n[206]=98.030;
        n[207]=98.077;
        n[208]=98.124;
        n[209]=98.169;
        n[210]=98.214;
        n[211]=98.257;
        n[212]=98.300;
        n[213]=98.341;
        n[214]=98.382;
        n[215]=98.422;
        n[216]=98.461;
        n[217]=98.500;
        n[218]=98.537;
        n[219]=98.574;
        n[220]=98.610;
        n[221]=98.645;
        n[222]=98.679;
        n[223]=98.713;
        n[224]=98.745;
        n[225]=98.778;
        n[226]=98.809;
        n[227]=98.840;
        n[228]=98.870;
        n[229]=98.899;
        n[230]=98.928;
        n[231]=98.956;
        n[232]=98.983;
        n[233]=99.010;
        n[234]=99.036;
        n[235]=99.061;
        n[236]=99.086;
        n[237]=99.111;
        n[238]=99.134;
        n[239]=99.158;
        n[240]=99.180;
        n[241]=99.202;
        n[242]=99.224;
        n[243]=99.245;
        n[244]=99.266;
        n[245]=99.286;
        n[246]=99.305;
        n[247]=99.324;
        n[248]=99.343;
        n[249]=99.361;
        n[250]=99.379;
        n[251]=99.396;
        n[252]=99.413;
        n[253]=99.430;
        n[254]=99.446;
        n[255]=99.461;
        n[256]=99.477;
        n[257]=99.492;
        n[258]=99.506;
        n[259]=99.520;
        n[260]=99.534;
        n[261]=99.547;
        n[262]=99.560;
        n[263]=99.573;
        n[264]=99.585;
        n[265]=99.598;
        n[266]=99.609;
        n[267]=99.621;
        n[268]=99.632;
        n[269]=99.643;
        n[270]=99.653;
        n[271]=99.664;
        n[272]=99.674;
        n[273]=99.683;
        n[274]=99.693;
        n[275]=99.702;
        n[276]=99.711;
        n[277]=99.720;
        n[278]=99.728;
        n[279]=99.736;
        n[280]=99.744;
        n[281]=99.752;
        n[282]=99.760;
        n[283]=99.767;
        n[284]=99.774;
        n[285]=99.781;
        n[286]=99.788;
        n[287]=99.795;
        n[288]=99.801;
        n[289]=99.807;
        n[290]=99.813;
        n[291]=99.819;
        n[292]=99.825;
        n[293]=99.831;
        n[294]=99.836;
        n[295]=99.841;
        n[296]=99.846;
        n[297]=99.851;
        n[298]=99.856;
        n[299]=99.861;
        n[300]=99.865;
        n[301]=99.869;
        n[302]=99.874;
        n[303]=99.878;
        n[304]=99.882;
        n[305]=99.886;
        n[306]=99.889;
        n[307]=99.893;
        n[308]=99.896;
        // Highest slot ZtoPercentile can reach. It clamps |z| above 3.09, and Math.round(3.09 ×
        // 100) is 309. The clamp value 99.9 equals this slot, so the output is continuous at the
        // edge.
        n[309]=99.900;
    }




    /**
     * Computes the boys' percentile. It fills the table, takes BMI from the current height and
     * weight, and loads L, M and S for the whole month in _age2. It then forms the z-score, maps
     * it through ZtoPercentile and rounds with fixDP. Example at 30 months with BMI 18: 18 /
     * 16.2497 ≈ 1.1077, and that raised to L = −1.6421 is ≈ 0.8454. So z ≈ (0.8454 − 1) / (−1.6421
     * × 0.0755) ≈ 1.247, which reads slot 125 (89.435) and returns 89.0.
     */
    public Double BodyMassIndexBoys(){
        int ageYear, ageMonth;

        // Must run before ZtoPercentile at the end of this method, because on a fresh instance the
        // table is still null-filled.
        GetPercentile();
        // BMI() returns a float and also refreshes _bmi. A zero height or weight gives x = 0. The
        // power step turns that into z = −infinity, which becomes percentile 0.
        Double x=(double) BMI();
        // Rows below cover whole months 24 through 240, one row per month.
        ageYear=(int)_age2;
        // The lookup key is the truncated age. For example, _age2 = 30.4 gives ageYear
        // 30 and ageMonth 30, which selects the 30 row. Any change to how the key is derived
        // shifts which row every input lands on.
        ageMonth=ageYear;

        // Rows are separate if statements, not an else-if chain. Their half-open ranges never
        // overlap, so at most one row assigns, but every test runs on each call. The d suffix only
        // marks the literals as double.
        if(ageMonth>=24 && ageMonth<25){
            L=-1.982373595d;
            M=16.54777487d;
            S=0.080127429d;
        }
        if(ageMonth>=25 && ageMonth<26){
            L=-1.924100169d;
            M=16.49442763d;
            S=0.079233994d;

        }
        if(ageMonth>=26 && ageMonth<27){
            L=-1.865497930d;
            M=16.44259552d;
            S=0.078389356d;
        }

        if(ageMonth>=27 && ageMonth<28){
            L=-1.807261899d;
            M=16.39224340d;
            S=0.077593501d;
        }
        if(ageMonth>=28 && ageMonth<29){
            L=-1.750118905d;
            M=16.34333654d;
            S=0.076846462d;
        }

        if(ageMonth>=29 && ageMonth<30){
            L=-1.694815840d;
            M=16.29584097d;
            S=0.076148308d;
        }
        if(ageMonth>=30 && ageMonth<31){
            L=-1.642106779d;
            M=16.24972371d;
            S=0.075499126d;
        }

        if(ageMonth>=31 && ageMonth<32){
            L=-1.592744414d;
            M=16.20495268d;
            S=0.074898994d;
        }
        if(ageMonth>=32 && ageMonth<33){
            L=-1.547442391d;
            M=16.16149871d;
            S=0.074347997d;
        }

        if(ageMonth>=33 && ageMonth<34){
            L=-1.506902601d;
            M=16.11933258d;
            S=0.073846139d;
        }
        if(ageMonth>=34 && ageMonth<35){
            L=-1.471770047d;
            M=16.07842758d;
            S=0.073393370d;
        }

        if(ageMonth>=35 && ageMonth<36){
            L=-1.442628957d;
            M=16.03875896d;
            S=0.072989551d;
        }
        if(ageMonth>=36 && ageMonth<37){
            L=-1.419991255d;
            M=16.00030401d;
            S=0.072634432d;
        }

        if(ageMonth>=37 && ageMonth<38){
            L=-1.404277619d;
            M=15.96304277d;
            S=0.072327649d;
        }
        if(ageMonth>=38 && ageMonth<39){
            L=-1.395863170d;
            M=15.92695418d;
            S=0.072068640d;
        }

        if(ageMonth>=39 && ageMonth<40){
            L=-1.394935252d;
            M=15.89202582d;
            S=0.071856805d;
        }
        if(ageMonth>=40 && ageMonth<41){
            L=-1.401671596d;
            M=15.85824093d;
            S=0.071691278d;
        }

        if(ageMonth>=41 && ageMonth<42){
            L=-1.416100312d;
            M=15.82558822d;
            S=0.071571093d;
        }
        if(ageMonth>=42 && ageMonth<43){
            L=-1.438164899d;
            M=15.79405728d;
            S=0.071495113d;
        }

        if(ageMonth>=43 && ageMonth<44){
            L=-1.467669032d;
            M=15.76364255d;
            S=0.071462106d;
        }
        if(ageMonth>=44 && ageMonth<45){
            L=-1.504376347d;
            M=15.73433668d;
            S=0.071470646d;
        }

        if(ageMonth>=45 && ageMonth<46){
            L=-1.547942838d;
            M=15.70613566d;
            S=0.071519218d;
        }
        if(ageMonth>=46 && ageMonth<47){
            L=-1.597896397d;
            M=15.67904062d;
            S=0.071606277d;
        }

        if(ageMonth>=47 && ageMonth<48){
            L=-1.653732283d;
            M=15.65305192d;
            S=0.071730167d;
        }
        if(ageMonth>=48 && ageMonth<49){
            L=-1.714869347d;
            M=15.62817269d;
            S=0.071889214d;
        }

        if(ageMonth>=49 && ageMonth<50){
            L=-1.780673181d;
            M=15.60440800d;
            S=0.072081737d;
        }
        if(ageMonth>=50 && ageMonth<51){
            L=-1.850468473d;
            M=15.58176458d;
            S=0.072306081d;
        }

        if(ageMonth>=51 && ageMonth<52){
            L=-1.923551865d;
            M=15.56025067d;
            S=0.072560637d;
        }
        if(ageMonth>=52 && ageMonth<53){
            L=-1.999220429d;
            M=15.53987460d;
            S=0.072843840d;
        }

        if(ageMonth>=53 && ageMonth<54){
            L=-2.076707178d;
            M=15.52064993d;
            S=0.073154324d;
        }
        if(ageMonth>=54 && ageMonth<55){
            L=-2.155348017d;
            M=15.50258427d;
            S=0.073490667d;
        }

        if(ageMonth>=55 && ageMonth<56){
            L=-2.234438552d;
            M=15.48568973d;
            S=0.073851672d;
        }
        if(ageMonth>=56 && ageMonth<57){
            L=-2.313321723d;
            M=15.46997718d;
            S=0.074236235d;
        }

        if(ageMonth>=57 && ageMonth<58){
            L=-2.391381273d;
            M=15.45545692d;
            S=0.074643374d;
        }
        if(ageMonth>=58 && ageMonth<59){
            L=-2.468032491d;
            M=15.44213961d;
            S=0.075072264d;
        }

        if(ageMonth>=59 && ageMonth<60){
            L=-2.542781541d;
            M=15.43003207d;
            S=0.075522104d;
        }
        if(ageMonth>=60 && ageMonth<61){
            L=-2.615165950d;
            M=15.41914163d;
            S=0.075992250d;
        }

        if(ageMonth>=61 && ageMonth<62){
            L=-2.684789516d;
            M=15.40947356d;
            S=0.076482128d;
        }
        if(ageMonth>=62 && ageMonth<63){
            L=-2.751316949d;
            M=15.40103139d;
            S=0.076991232d;
        }

        if(ageMonth>=63 && ageMonth<64){
            L=-2.814459450d;
            M=15.39381785d;
            S=0.077519149d;
        }
        if(ageMonth>=64 && ageMonth<65){
            L=-2.874024760d;
            M=15.38783094d;
            S=0.078065390d;
        }

        if(ageMonth>=65 && ageMonth<66){
            L=-2.929840480d;
            M=15.38306945d;
            S=0.078629592d;
        }
        if(ageMonth>=66 && ageMonth<67){
            L=-2.981796828d;
            M=15.37952958d;
            S=0.079211369d;
        }

        if(ageMonth>=67 && ageMonth<68){
            L=-3.029831343d;
            M=15.37720582d;
            S=0.079810334d;
        }
        if(ageMonth>=68 && ageMonth<69){
            L=-3.073924224d;
            M=15.37609107d;
            S=0.080426086d;
        }

        if(ageMonth>=69 && ageMonth<70){
            L=-3.114093476d;
            M=15.37617677d;
            S=0.081058206d;
        }
        if(ageMonth>=70 && ageMonth<71){
            L=-3.150390040d;
            M=15.37745304d;
            S=0.081706249d;
        }

        if(ageMonth>=71 && ageMonth<72){
            L=-3.182893018d;
            M=15.37990886d;
            S=0.082369741d;
        }
        if(ageMonth>=72 && ageMonth<73){
            L=-3.211705110d;
            M=15.38353217d;
            S=0.083048178d;
        }

        if(ageMonth>=73 && ageMonth<74){
            L=-3.236948340d;
            M=15.38831005d;
            S=0.083741021d;
        }
        if(ageMonth>=74 && ageMonth<75){
            L=-3.258760110d;
            M=15.39422883d;
            S=0.084447700d;
        }

        if(ageMonth>=75 && ageMonth<76){
            L=-3.277281546d;
            M=15.40127496d;
            S=0.085167651d;
        }
        if(ageMonth>=76 && ageMonth<77){
            L=-3.292683774d;
            M=15.40943252d;
            S=0.085900184d;
        }

        if(ageMonth>=77 && ageMonth<78){
            L=-3.305124073d;
            M=15.41868691d;
            S=0.086644667d;
        }
        if(ageMonth>=78 && ageMonth<79){
            L=-3.314768951d;
            M=15.42902273d;
            S=0.087400421d;
        }

        if(ageMonth>=79 && ageMonth<80){
            L=-3.321785992d;
            M=15.44042439d;
            S=0.088166744d;
        }
        if(ageMonth>=80 && ageMonth<81){
            L=-3.326345795d;
            M=15.45287581d;
            S=0.088942897d;
        }

        if(ageMonth>=81 && ageMonth<82){
            L=-3.328602731d;
            M=15.46636218d;
            S=0.089728202d;
        }
        if(ageMonth>=82 && ageMonth<83){
            L=-3.328725277d;
            M=15.48086704d;
            S=0.090521875d;
        }

        if(ageMonth>=83 && ageMonth<84){
            L=-3.326870180d;
            M=15.49637465d;
            S=0.091323162d;
        }
        // Row for 84 months, which GetDiscription2 prints as 7 years. Here M = 15.5129, so a BMI
        // of exactly 15.5129 gives z = 0 and percentile 50.
        if(ageMonth>=84 && ageMonth<85){
            L=-3.323188896d;
            M=15.51286936d;
            S=0.092131305d;
        }

        if(ageMonth>=85 && ageMonth<86){
            L=-3.317827016d;
            M=15.53033563d;
            S=0.092945544d;
        }
        if(ageMonth>=86 && ageMonth<87){
            L=-3.310923871d;
            M=15.54875800d;
            S=0.093765118d;
        }

        if(ageMonth>=87 && ageMonth<88){
            L=-3.302612272d;
            M=15.56812143d;
            S=0.094589270d;
        }
        if(ageMonth>=88 && ageMonth<89){
            L=-3.293018361d;
            M=15.58841065d;
            S=0.095417247d;
        }

        if(ageMonth>=89 && ageMonth<90){
            L=-3.282260813d;
            M=15.60961101d;
            S=0.096248301d;
        }
        if(ageMonth>=90 && ageMonth<91){
            L=-3.270454609d;
            M=15.63170735d;
            S=0.097081694d;
        }

        if(ageMonth>=91 && ageMonth<92){
            L=-3.257703616d;
            M=15.65468563d;
            S=0.097916698d;
        }
        if(ageMonth>=92 && ageMonth<93){
            L=-3.244108214d;
            M=15.67853139d;
            S=0.098752593d;
        }

        if(ageMonth>=93 && ageMonth<94){
            L=-3.229761713d;
            M=15.70323052d;
            S=0.099588675d;
        }
        if(ageMonth>=94 && ageMonth<95){
            L=-3.214751287d;
            M=15.72876911d;
            S=0.100424251d;
        }

        if(ageMonth>=95 && ageMonth<96){
            L=-3.199158184d;
            M=15.75513347d;
            S=0.101258643d;
        }
        if(ageMonth>=96 && ageMonth<97){
            L=-3.183057950d;
            M=15.78231007d;
            S=0.102091189d;
        }

        if(ageMonth>=97 && ageMonth<98){
            L=-3.166520664d;
            M=15.81028560d;
            S=0.102921245d;
        }
        if(ageMonth>=98 && ageMonth<99){
            L=-3.149610300d;
            M=15.83904708d;
            S=0.103748189d;
        }

        if(ageMonth>=99 && ageMonth<100){
            L=-3.132389637d;
            M=15.86858123d;
            S=0.104571386d;
        }
        if(ageMonth>=100 && ageMonth<101){
            L=-3.114911153d;
            M=15.89887562d;
            S=0.105390269d;
        }

        if(ageMonth>=101 && ageMonth<102){
            L=-3.097226399d;
            M=15.92991765d;
            S=0.106204258d;
        }
        if(ageMonth>=102 && ageMonth<103){
            L=-3.079383079d;
            M=15.96169481d;
            S=0.107012788d;
        }

        if(ageMonth>=103 && ageMonth<104){
            L=-3.061423765d;
            M=15.99419489d;
            S=0.107815327d;
        }
        if(ageMonth>=104 && ageMonth<105){
            L=-3.043386071d;
            M=16.02740607d;
            S=0.108611374d;
        }

        if(ageMonth>=105 && ageMonth<106){
            L=-3.025310003d;
            M=16.06131590d;
            S=0.109400388d;
        }
        if(ageMonth>=106 && ageMonth<107){
            L=-3.007225737d;
            M=16.09591292d;
            S=0.110181915d;
        }

        if(ageMonth>=107 && ageMonth<108){
            L=-2.989164598d;
            M=16.13118532d;
            S=0.110955478d;
        }
        if(ageMonth>=108 && ageMonth<109){
            L=-2.971148225d;
            M=16.16712234d;
            S=0.111720691d;
        }

        if(ageMonth>=109 && ageMonth<110){
            L=-2.953208047d;
            M=16.20371168d;
            S=0.112477059d;
        }
        if(ageMonth>=110 && ageMonth<111){
            L=-2.935363951d;
            M=16.24094239d;
            S=0.113224200d;
        }

        if(ageMonth>=111 && ageMonth<112){
            L=-2.917635157d;
            M=16.27880346d;
            S=0.113961734d;
        }
        if(ageMonth>=112 && ageMonth<113){
            L=-2.900039803d;
            M=16.31728385d;
            S=0.114689291d;
        }

        if(ageMonth>=113 && ageMonth<114){
            L=-2.882593796d;
            M=16.35637267d;
            S=0.115406523d;
        }
        if(ageMonth>=114 && ageMonth<115){
            L=-2.865311266d;
            M=16.39605916d;
            S=0.116113097d;
        }

        if(ageMonth>=115 && ageMonth<116){
            L=-2.848204697d;
            M=16.43633265d;
            S=0.116808702d;
        }
        if(ageMonth>=116 && ageMonth<117){
            L=-2.831285052d;
            M=16.47718256d;
            S=0.117493042d;
        }

        if (ageMonth >= 117 && ageMonth < 118) {
            L = -2.814561890d;
            M = 16.51859843d;
            S = 0.118165840d;
        }
        if (ageMonth >= 118 && ageMonth < 119) {
            L = -2.798043470d;
            M = 16.56056987d;
            S = 0.118826835d;
        }

        if (ageMonth >= 119 && ageMonth < 120) {
            L = -2.781736856d;
            M = 16.60308661d;
            S = 0.119475785d;
        }
        if (ageMonth >= 120 && ageMonth < 121) {
            L = -2.765648008d;
            M = 16.64613844d;
            S = 0.120112464d;
        }

        if (ageMonth >= 121 && ageMonth < 122) {
            L = -2.749782197d;
            M = 16.68971518d;
            S = 0.120736656d;
        }
        if (ageMonth >= 122 && ageMonth < 123) {
            L = -2.734142443d;
            M = 16.73380695d;
            S = 0.121348181d;
        }

        if (ageMonth >= 123 && ageMonth < 124) {
            L = -2.718732873d;
            M = 16.77840363d;
            S = 0.121946849d;
        }
        if (ageMonth >= 124 && ageMonth < 125) {
            L = -2.703555506d;
            M = 16.82349538d;
            S = 0.122532501d;
        }

        if (ageMonth >= 125 && ageMonth < 126) {
            L = -2.688611957d;
            M = 16.86907238d;
            S = 0.123104991d;
        }
        if (ageMonth >= 126 && ageMonth < 127) {
            L = -2.673903164d;
            M = 16.91512487d;
            S = 0.123664186d;
        }

        if (ageMonth >= 127 && ageMonth < 128) {
            L = -2.659429443d;
            M = 16.96164317d;
            S = 0.124209969d;
        }
        if (ageMonth >= 128 && ageMonth < 129) {
            L = -2.645190534d;
            M = 17.00861766d;
            S = 0.124742239d;
        }

        if (ageMonth >= 129 && ageMonth < 130) {
            L = -2.631185649d;
            M = 17.05603879d;
            S = 0.125260905d;
        }
        if (ageMonth >= 130 && ageMonth < 131) {
            L = -2.617413511d;
            M = 17.10389705d;
            S = 0.125765895d;
        }

        if (ageMonth >= 131 && ageMonth < 132) {
            L = -2.603872392d;
            M = 17.15218302d;
            S = 0.126257147d;
        }
        // From 132 months on, GetDiscription2 switches to its second set of word pieces, while the
        // rows here continue unchanged up to 240.
        if (ageMonth >= 132 && ageMonth < 133) {
            L = -2.590560148d;
            M = 17.20088732d;
            S = 0.126734613d;
        }

        if (ageMonth >= 133 && ageMonth < 134) {
            L = -2.577474253d;
            M = 17.25000062d;
            S = 0.127198260d;
        }
        if (ageMonth >= 134 && ageMonth < 135) {
            L = -2.564611831d;
            M = 17.29951367d;
            S = 0.127648067d;
        }

        if (ageMonth >= 135 && ageMonth < 136) {
            L = -2.551969684d;
            M = 17.34941726d;
            S = 0.128084023d;
        }
        if (ageMonth >= 136 && ageMonth < 137) {
            L = -2.539539972d;
            M = 17.39970308d;
            S = 0.128506192d;
        }

        if (ageMonth >= 137 && ageMonth < 138) {
            L = -2.527325681d;
            M = 17.45036072d;
            S = 0.128914497d;
        }
        if (ageMonth >= 138 && ageMonth < 139) {
            L = -2.515320235d;
            M = 17.50138161d;
            S = 0.129309001d;
        }

        if (ageMonth >= 139 && ageMonth < 140) {
            L = -2.503519447d;
            M = 17.55275674d;
            S = 0.129689741d;
        }
        if (ageMonth >= 140 && ageMonth < 141) {
            L = -2.491918934d;
            M = 17.60447714d;
            S = 0.130056765d;
        }

        if (ageMonth >= 141 && ageMonth < 142) {
            L = -2.480514136d;
            M = 17.65653390d;
            S = 0.130410133d;
        }
        if (ageMonth >= 142 && ageMonth < 143) {
            L = -2.469300331d;
            M = 17.70891811d;
            S = 0.130749913d;
        }

        if (ageMonth >= 143 && ageMonth < 144) {
            L = -2.458272656d;
            M = 17.76162094d;
            S = 0.131076187d;
        }
        if (ageMonth >= 144 && ageMonth < 145) {
            L = -2.447426113d;
            M = 17.81463359d;
            S = 0.131389042d;
        }

        if (ageMonth >= 145 && ageMonth < 146) {
            L = -2.436755595d;
            M = 17.86794729d;
            S = 0.131688579d;
        }
        if (ageMonth >= 146 && ageMonth < 147) {
            L = -2.426255887d;
            M = 17.92155332d;
            S = 0.131974905d;
        }

        if (ageMonth >= 147 && ageMonth < 148) {
            L = -2.415921689d;
            M = 17.97544299d;
            S = 0.132248138d;
        }
        if (ageMonth >= 148 && ageMonth < 149) {
            L = -2.405747619d;
            M = 18.02960765d;
            S = 0.132508403d;
        }

        if (ageMonth >= 149 && ageMonth < 150) {
            L = -2.395728233d;
            M = 18.08403868d;
            S = 0.132755834d;
        }
        if (ageMonth >= 150 && ageMonth < 151) {
            L = -2.385858029d;
            M = 18.13872750d;
            S = 0.132990575d;
        }

        if (ageMonth >= 151 && ageMonth < 152) {
            L = -2.376131459d;
            M = 18.19366555d;
            S = 0.133212776d;
        }
        if (ageMonth >= 152 && ageMonth < 153) {
            L = -2.366542942d;
            M = 18.24884431d;
            S = 0.133422595d;
        }

        if (ageMonth >= 153 && ageMonth < 154) {
            L = -2.357086871d;
            M = 18.30425530d;
            S = 0.133620197d;
        }
        if (ageMonth >= 154 && ageMonth < 155) {
            L = -2.347757625d;
            M = 18.35989003d;
            S = 0.133805756d;
        }

        if (ageMonth >= 155 && ageMonth < 156) {
            L = -2.338549576d;
            M = 18.41574009d;
            S = 0.133979452d;
        }
        if (ageMonth >= 156 && ageMonth < 157) {
            L = -2.329457100d;
            M = 18.47179706d;
            S = 0.134141470d;
        }

        if (ageMonth >= 157 && ageMonth < 158) {
            L = -2.320474586d;
            M = 18.52805255d;
            S = 0.134292005d;
        }
        if (ageMonth >= 158 && ageMonth < 159) {
            L = -2.311596446d;
            M = 18.58449820d;
            S = 0.134431256d;
        }

        if (ageMonth >= 159 && ageMonth < 160) {
            L = -2.302817124d;
            M = 18.64112567d;
            S = 0.134559427d;
        }
        if (ageMonth >= 160 && ageMonth < 161) {
            L = -2.294131107d;
            M = 18.69792663d;
            S = 0.134676731d;
        }

        if (ageMonth >= 161 && ageMonth < 162) {
            L = -2.285532933d;
            M = 18.75489278d;
            S = 0.134783385d;
        }
        if (ageMonth >= 162 && ageMonth < 163) {
            L = -2.277017201d;
            M = 18.81201584d;
            S = 0.134879611d;
        }

        if (ageMonth >= 163 && ageMonth < 164) {
            L = -2.268578584d;
            M = 18.86928753d;
            S = 0.134965637d;
        }
        if (ageMonth >= 164 && ageMonth < 165) {
            L = -2.260211837d;
            M = 18.92669959d;
            S = 0.135041695d;
        }

        if (ageMonth >= 165 && ageMonth < 166) {
            L = -2.251911809d;
            M = 18.98424378d;
            S = 0.135108024d;
        }
        if (ageMonth >= 166 && ageMonth < 167) {
            L = -2.243673453d;
            M = 19.04191185d;
            S = 0.135164867d;
        }

        if (ageMonth >= 167 && ageMonth < 168) {
            L = -2.235491842d;
            M = 19.09969557d;
            S = 0.135212469d;
        }
        if (ageMonth >= 168 && ageMonth < 169) {
            L = -2.227362173d;
            M = 19.15758672d;
            S = 0.135251083d;
        }

        if (ageMonth >= 169 && ageMonth < 170) {
            L = -2.219279790d;
            M = 19.21557707d;
            S = 0.135280963d;
        }
        if (ageMonth >= 170 && ageMonth < 171) {
            L = -2.211240187d;
            M = 19.27365839d;
            S = 0.135302371d;
        }

        if (ageMonth >= 171 && ageMonth < 172) {
            L = -2.203239029d;
            M = 19.33182247d;
            S = 0.135315568d;
        }
        if (ageMonth >= 172 && ageMonth < 173) {
            L = -2.195272161d;
            M = 19.39006106d;
            S = 0.135320824d;
        }

        if (ageMonth >= 173 && ageMonth < 174) {
            L = -2.187335625d;
            M = 19.44836594d;
            S = 0.135318407d;
        }
        if (ageMonth >= 174 && ageMonth < 175) {
            L = -2.179425674d;
            M = 19.50672885d;
            S = 0.135308594d;
        }

        if (ageMonth >= 175 && ageMonth < 176) {
            L = -2.171538789d;
            M = 19.56514153d;
            S = 0.135291662d;
        }
        if (ageMonth >= 176 && ageMonth < 177) {
            L = -2.163671689d;
            M = 19.62359571d;
            S = 0.135267891d;
        }

        if (ageMonth >= 177 && ageMonth < 178) {
            L = -2.155821357d;
            M = 19.68208310d;
            S = 0.135237567d;
        }
        if (ageMonth >= 178 && ageMonth < 179) {
            L = -2.147985046d;
            M = 19.74059538d;
            S = 0.135200976d;
        }

        if (ageMonth >= 179 && ageMonth < 180) {
            L = -2.140160305d;
            M = 19.79912420d;
            S = 0.135158409d;
        }
        if (ageMonth >= 180 && ageMonth < 181) {
            L = -2.132344989d;
            M = 19.85766121d;
            S = 0.135110159d;
        }

        if (ageMonth >= 181 && ageMonth < 182) {
            L = -2.124537282d;
            M = 19.91619800d;
            S = 0.135056522d;
        }
        if (ageMonth >= 182 && ageMonth < 183) {
            L = -2.116735712d;
            M = 19.97472615d;
            S = 0.134997797d;
        }

        if (ageMonth >= 183 && ageMonth < 184) {
            L = -2.108939167d;
            M = 20.03323719d;
            S = 0.134934285d;
        }
        if (ageMonth >= 184 && ageMonth < 185) {
            L = -2.101146920d;
            M = 20.09172262d;
            S = 0.134866291d;
        }

        if (ageMonth >= 185 && ageMonth < 186) {
            L = -2.093358637d;
            M = 20.15017387d;
            S = 0.134794121d;
        }
        if (ageMonth >= 186 && ageMonth < 187) {
            L = -2.085574403d;
            M = 20.20858236d;
            S = 0.134718085d;
        }

        if (ageMonth >= 187 && ageMonth < 188) {
            L = -2.077794735d;
            M = 20.26693944d;
            S = 0.134638494d;
        }
        if (ageMonth >= 188 && ageMonth < 189) {
            L = -2.070020599d;
            M = 20.32523642d;
            S = 0.134555663d;
        }

        if (ageMonth >= 189 && ageMonth < 190) {
            L = -2.062253431d;
            M = 20.38346455d;
            S = 0.134469910d;
        }
        if (ageMonth >= 190 && ageMonth < 191) {
            L = -2.054495145d;
            M = 20.44161501d;
            S = 0.134381553d;
        }

        if (ageMonth >= 191 && ageMonth < 192) {
            L = -2.046748156d;
            M = 20.49967894d;
            S = 0.134290916d;
        }
        if (ageMonth >= 192 && ageMonth < 193) {
            L = -2.039015385d;
            M = 20.55764740d;
            S = 0.134198323d;
        }

        if (ageMonth >= 193 && ageMonth < 194) {
            L = -2.031300282d;
            M = 20.61551140d;
            S = 0.134104101d;
        }
        if (ageMonth >= 194 && ageMonth < 195) {
            L = -2.023606828d;
            M = 20.67326189d;
            S = 0.134008581d;
        }

        if (ageMonth >= 195 && ageMonth < 196) {
            L = -2.015942013d;
            M = 20.73088905d;
            S = 0.133912066d;
        }
        if (ageMonth >= 196 && ageMonth < 197) {
            L = -2.008305745d;
            M = 20.78838510d;
            S = 0.133814954d;
        }

        if (ageMonth >= 197 && ageMonth < 198) {
            L = -2.000706389d;
            M = 20.84574003d;
            S = 0.133717552d;
        }
        if (ageMonth >= 198 && ageMonth < 199) {
            L = -1.993150137d;
            M = 20.90294449d;
            S = 0.133620200d;
        }

        if (ageMonth >= 199 && ageMonth < 200) {
            L = -1.985643741d;
            M = 20.95998909d;
            S = 0.133523244d;
        }
        if (ageMonth >= 200 && ageMonth < 201) {
            L = -1.978194510d;
            M = 21.01686433d;
            S = 0.133427032d;
        }

        if (ageMonth >= 201 && ageMonth < 202) {
            L = -1.970810308d;
            M = 21.07356067d;
            S = 0.133331914d;
        }
        if (ageMonth >= 202 && ageMonth < 203) {
            L = -1.963499540d;
            M = 21.13006850d;
            S = 0.133238245d;
        }

        if (ageMonth >= 203 && ageMonth < 204) {
            L = -1.956271141d;
            M = 21.18637813d;
            S = 0.133146383d;
        }
        if (ageMonth >= 204 && ageMonth < 205) {
            L = -1.949134561d;
            M = 21.24247982d;
            S = 0.133056690d;
        }

        if (ageMonth >= 205 && ageMonth < 206) {
            L = -1.942099744d;
            M = 21.29836376d;
            S = 0.132969531d;
        }
        if (ageMonth >= 206 && ageMonth < 207) {
            L = -1.935177101d;
            M = 21.35402009d;
            S = 0.132885274d;
        }

        if (ageMonth >= 207 && ageMonth < 208) {
            L = -1.928377480d;
            M = 21.40943891d;
            S = 0.132804292d;
        }
        if (ageMonth >= 208 && ageMonth < 209) {
            L = -1.921712136d;
            M = 21.46461026d;
            S = 0.132726962d;
        }

        if (ageMonth >= 209 && ageMonth < 210) {
            L = -1.915192685d;
            M = 21.51952414d;
            S = 0.132653664d;
        }
        if (ageMonth >= 210 && ageMonth < 211) {
            L = -1.908831065d;
            M = 21.57417053d;
            S = 0.132584784d;
        }

        if (ageMonth >= 211 && ageMonth < 212) {
            L = -1.902639482d;
            M = 21.62853937d;
            S = 0.132520711d;
        }
        if (ageMonth >= 212 && ageMonth < 213) {
            L = -1.896630358d;
            M = 21.68262062d;
            S = 0.132461838d;
        }

        if (ageMonth >= 213 && ageMonth < 214) {
            L = -1.890816268d;
            M = 21.73640419d;
            S = 0.132408563d;
        }
        if (ageMonth >= 214 && ageMonth < 215) {
            L = -1.885209876d;
            M = 21.78988003d;
            S = 0.132361289d;
        }

        if (ageMonth >= 215 && ageMonth < 216) {
            L = -1.879823505d;
            M = 21.84303819d;
            S = 0.132320427d;
        }
        if (ageMonth >= 216 && ageMonth < 217) {
            L = -1.874670324d;
            M = 21.89586850d;
            S = 0.132286382d;
        }

        if (ageMonth >= 217 && ageMonth < 218) {
            L = -1.869760299d;
            M = 21.94836168d;
            S = 0.132259600d;
        }
        if (ageMonth >= 218 && ageMonth < 219) {
            L = -1.865113245d;
            M = 22.00050569d;
            S = 0.132240418d;
        }

        if (ageMonth >= 219 && ageMonth < 220) {
            L = -1.860734944d;
            M = 22.05229242d;
            S = 0.132229330d;
        }
        if (ageMonth >= 220 && ageMonth < 221) {
            L = -1.856633840d;
            M = 22.10371305d;
            S = 0.132226801d;
        }

        if (ageMonth >= 221 && ageMonth < 222) {
            L = -1.852827186d;
            M = 22.15475603d;
            S = 0.132233201d;
        }
        if (ageMonth >= 222 && ageMonth < 223) {
            L = -1.849323204d;
            M = 22.20541249d;
            S = 0.132248993d;
        }

        if (ageMonth >= 223 && ageMonth < 224) {
            L = -1.846131607d;
            M = 22.25567300d;
            S = 0.132274625d;
        }
        if (ageMonth >= 224 && ageMonth < 225) {
            L = -1.843261294d;
            M = 22.30552831d;
            S = 0.132310549d;
        }

        if (ageMonth >= 225 && ageMonth < 226) {
            L = -1.840720248d;
            M = 22.35496930d;
            S = 0.132357221d;
        }
        if (ageMonth >= 226 && ageMonth < 227) {
            L = -1.838515440d;
            M = 22.40398706d;
            S = 0.132415103d;
        }

        if (ageMonth >= 227 && ageMonth < 228) {
            L = -1.836655860d;
            M = 22.45257182d;
            S = 0.132484631d;
        }
        if (ageMonth >= 228 && ageMonth < 229) {
            L = -1.835138046d;
            M = 22.50071778d;
            S = 0.132566359d;
        }

        if (ageMonth >= 229 && ageMonth < 230) {
            L = -1.833972004d;
            M = 22.54841437d;
            S = 0.132660699d;
        }
        if (ageMonth >= 230 && ageMonth < 231) {
            L = -1.833157751d;
            M = 22.59565422d;
            S = 0.132768153d;
        }

        if (ageMonth >= 231 && ageMonth < 232) {
            L = -1.832695620d;
            M = 22.64242956d;
            S = 0.132889211d;
        }
        if (ageMonth >= 232 && ageMonth < 233) {
            L = -1.832584342d;
            M = 22.68873292d;
            S = 0.133024368d;
        }

        if (ageMonth >= 233 && ageMonth < 234) {
            L = -1.832820974d;
            M = 22.73455713d;
            S = 0.133174129d;
        }
        if (ageMonth >= 234 && ageMonth < 235) {
            L = -1.833400825d;
            M = 22.77989530d;
            S = 0.133338999d;
        }

        if (ageMonth >= 235 && ageMonth < 236) {
            L = -1.834317405d;
            M = 22.82474087d;
            S = 0.133519496d;
        }
        if (ageMonth >= 236 && ageMonth < 237) {
            L = -1.835557520d;
            M = 22.86908912d;
            S = 0.133716192d;
        }

        if (ageMonth >= 237 && ageMonth < 238) {
            L = -1.837119466d;
            M = 22.91293151d;
            S = 0.133929525d;
        }
        if (ageMonth >= 238 && ageMonth < 239) {
            L = -1.838987063d;
            M = 22.95626373d;
            S = 0.134160073d;
        }

        if (ageMonth >= 239 && ageMonth < 240) {
            L = -1.841146139d;
            M = 22.99908062d;
            S = 0.134408381d;
        }
        // Last row. After truncation it serves only the value 240, for example 240.0 to 240.99
        // months.
        if (ageMonth >= 240 && ageMonth < 241) {
            L = -1.843580575d;
            M = 23.04137734d;
            S = 0.134675001d;
        }

        // LMS z-score: ((BMI/M)^L - 1) / (L*S)
        Double z= ((power((x/M),L)-1)/(L*S));
        // The z-score feeds ZtoPercentile as is. A BMI equal to M gives 1^L − 1 = 0, so z = 0 and
        // the result is 50. Every row above has a negative L and a positive S, so L·S is negative
        // too. The two signs cancel, and a BMI above M gives a positive z.
        Double percentile=ZtoPercentile(z);
        // fixDP with 0 decimals rounds the magnitude half up and returns a string, which
        // Double.valueOf parses back. 89.435 becomes "89" and then 89.0. The clamp values 0.1 and
        // 99.9 become 0.0 and 100.0.
        percentile=Double.valueOf(fixDP(percentile,0));
        return percentile;
    }

    // Girls' BMI percentile from the LMS reference values for the current whole age
    public Double BodyMassIndexGirls() {

        // Same precondition as the boys' method: the table has to be filled before ZtoPercentile
        // runs at the end.
        GetPercentile();

        // The float from BMI() is widened to a primitive double here, whereas the boys' method
        // boxes it. The call also refreshes _bmi.
        double bmip1 = BMI();

        // Whole months, truncated. Rows cover 24 through 240, the same range as the boys' table,
        // but with different L, M and S values.
        int iAge = (int) _age2;

        // Example row: at 24 months a BMI of 16.388 equals M, so z = 0 and the percentile is 50.
        if (iAge >= 24 && iAge < 25) {
            L = -1.024496827;
            M = 16.38804056;
            S = 0.085025838;
        }
        if (iAge >= 25 && iAge < 26) {
            L = -1.102698353;
            M = 16.3189719;
            S = 0.084214052;
        }
        if (iAge >= 26 && iAge < 27) {
            L = -1.18396635;
            M = 16.25207985;
            S = 0.083455124;
        }
        if (iAge >= 27 && iAge < 28) {
            L = -1.268071036;
            M = 16.18734669;
            S = 0.082748284;
        }
        if (iAge >= 28 && iAge < 29) {
            L = -1.354751525;
            M = 16.12475448;
            S = 0.082092737;
        }
        if (iAge >= 29 && iAge < 30) {
            L = -1.443689692;
            M = 16.06428762;
            S = 0.081487717;
        }
        if (iAge >= 30 && iAge < 31) {
            L = -1.53454192;
            M = 16.00593001;
            S = 0.080932448;
        }
        if (iAge >= 31 && iAge < 32) {
            L = -1.626928093;
            M = 15.94966631;
            S = 0.080426175;
        }
        if (iAge >= 32 && iAge < 33) {
            L = -1.720434829;
            M = 15.89548197;
            S = 0.079968176;
        }
        if (iAge >= 33 && iAge < 34) {
            L = -1.814635262;
            M = 15.84336179;
            S = 0.079557735;
        }
        if (iAge >= 34 && iAge < 35) {
            L = -1.909076262;
            M = 15.79329146;
            S = 0.079194187;
        }
        if (iAge >= 35 && iAge < 36) {
            L = -2.003296102;
            M = 15.7452564;
            S = 0.078876895;
        }
        // Row for 36 months. Its L of −2.0968 is more negative than the boys' −1.4200 at the same
        // age, so the same distance above M produces a different z.
        if (iAge >= 36 && iAge < 37) {
            L = -2.096828937;
            M = 15.69924188;
            S = 0.078605255;
        }
        if (iAge >= 37 && iAge < 38) {
            L = -2.189211877;
            M = 15.65523282;
            S = 0.078378696;
        }
        if (iAge >= 38 && iAge < 39) {
            L = -2.279991982;
            M = 15.61321371;
            S = 0.078196674;
        }
        if (iAge >= 39 && iAge < 40) {
            L = -2.368732949;
            M = 15.57316843;
            S = 0.078058667;
        }
        if (iAge >= 40 && iAge < 41) {
            L = -2.455021314;
            M = 15.53508019;
            S = 0.077964169;
        }
        if (iAge >= 41 && iAge < 42) {
            L = -2.538471972;
            M = 15.49893145;
            S = 0.077912684;
        }
        if (iAge >= 42 && iAge < 43) {
            L = -2.618732901;
            M = 15.46470384;
            S = 0.077903716;
        }
        if (iAge >= 43 && iAge < 44) {
            L = -2.695488973;
            M = 15.43237817;
            S = 0.077936763;
        }
        if (iAge >= 44 && iAge < 45) {
            L = -2.768464816;
            M = 15.40193436;
            S = 0.078011309;
        }
        if (iAge >= 45 && iAge < 46) {
            L = -2.837426693;
            M = 15.37335154;
            S = 0.078126817;
        }
        if (iAge >= 46 && iAge < 47) {
            L = -2.902178205;
            M = 15.34660842;
            S = 0.078282739;
        }
        if (iAge >= 47 && iAge < 48) {
            L = -2.962580386;
            M = 15.32168181;
            S = 0.078478449;
        }
        if (iAge >= 48 && iAge < 49) {
            L = -3.018521987;
            M = 15.29854897;
            S = 0.078713325;
        }
        if (iAge >= 49 && iAge < 50) {
            L = -3.069936555;
            M = 15.27718618;
            S = 0.078986694;
        }
        if (iAge >= 50 && iAge < 51) {
            L = -3.116795864;
            M = 15.2575692;
            S = 0.079297841;
        }
        if (iAge >= 51 && iAge < 52) {
            L = -3.159107331;
            M = 15.23967338;
            S = 0.079646006;
        }
        if (iAge >= 52 && iAge < 53) {
            L = -3.196911083;
            M = 15.22347371;
            S = 0.080030389;
        }
        if (iAge >= 53 && iAge < 54) {
            L = -3.230276759;
            M = 15.20894491;
            S = 0.080450145;
        }
        if (iAge >= 54 && iAge < 55) {
            L = -3.259300182;
            M = 15.19606152;
            S = 0.080904391;
        }
        if (iAge >= 55 && iAge < 56) {
            L = -3.284099963;
            M = 15.18479799;
            S = 0.081392203;
        }
        if (iAge >= 56 && iAge < 57) {
            L = -3.30481415;
            M = 15.17512871;
            S = 0.081912623;
        }
        if (iAge >= 57 && iAge < 58) {
            L = -3.321596954;
            M = 15.16702811;
            S = 0.082464661;
        }
        if (iAge >= 58 && iAge < 59) {
            L = -3.334615646;
            M = 15.16047068;
            S = 0.083047295;
        }
        if (iAge >= 59 && iAge < 60) {
            L = -3.344047622;
            M = 15.15543107;
            S = 0.083659478;
        }
        if (iAge >= 60 && iAge < 61) {
            L = -3.35007771;
            M = 15.15188405;
            S = 0.084300139;
        }
        if (iAge >= 61 && iAge < 62) {
            L = -3.352893805;
            M = 15.14980479;
            S = 0.0849682;
        }
        if (iAge >= 62 && iAge < 63) {
            L = -3.352691376;
            M = 15.14916825;
            S = 0.085662539;
        }
        if (iAge >= 63 && iAge < 64) {
            L = -3.34966438;
            M = 15.14994984;
            S = 0.086382035;
        }
        if (iAge >= 64 && iAge < 65) {
            L = -3.343998803;
            M = 15.15212585;
            S = 0.087125591;
        }
        if (iAge >= 65 && iAge < 66) {
            L = -3.335889574;
            M = 15.15567186;
            S = 0.087892047;
        }
        if (iAge >= 66 && iAge < 67) {
            L = -3.325522491;
            M = 15.16056419;
            S = 0.088680264;
        }
        if (iAge >= 67 && iAge < 68) {
            L = -3.31307846;
            M = 15.16677947;
            S = 0.089489106;
        }
        if (iAge >= 68 && iAge < 69) {
            L = -3.298732648;
            M = 15.17429464;
            S = 0.090317434;
        }
        if (iAge >= 69 && iAge < 70) {
            L = -3.282653831;
            M = 15.18308694;
            S = 0.091164117;
        }
        if (iAge >= 70 && iAge < 71) {
            L = -3.265003896;
            M = 15.1931339;
            S = 0.092028028;
        }
        if (iAge >= 71 && iAge < 72) {
            L = -3.245937506;
            M = 15.20441335;
            S = 0.092908048;
        }
        if (iAge >= 72 && iAge < 73) {
            L = -3.225606516;
            M = 15.21690296;
            S = 0.093803033;
        }
        if (iAge >= 73 && iAge < 74) {
            L = -3.204146115;
            M = 15.2305815;
            S = 0.094711916;
        }
        if (iAge >= 74 && iAge < 75) {
            L = -3.181690237;
            M = 15.24542745;
            S = 0.095633595;
        }
        if (iAge >= 75 && iAge < 76) {
            L = -3.158363475;
            M = 15.26141966;
            S = 0.096566992;
        }
        if (iAge >= 76 && iAge < 77) {
            L = -3.134282833;
            M = 15.27853728;
            S = 0.097511046;
        }
        if (iAge >= 77 && iAge < 78) {
            L = -3.109557879;
            M = 15.29675967;
            S = 0.09846471;
        }
        if (iAge >= 78 && iAge < 79) {
            L = -3.084290931;
            M = 15.31606644;
            S = 0.099426955;
        }
        if (iAge >= 79 && iAge < 80) {
            L = -3.058577292;
            M = 15.33643745;
            S = 0.100396769;
        }
        if (iAge >= 80 && iAge < 81) {
            L = -3.032505499;
            M = 15.35785274;
            S = 0.101373159;
        }
        if (iAge >= 81 && iAge < 82) {
            L = -3.0061576;
            M = 15.38029261;
            S = 0.10235515;
        }
        if (iAge >= 82 && iAge < 83) {
            L = -2.979609448;
            M = 15.40373754;
            S = 0.103341788;
        }
        if (iAge >= 83 && iAge < 84) {
            L = -2.952930993;
            M = 15.42816819;
            S = 0.104332139;
        }
        if (iAge >= 84 && iAge < 85) {
            L = -2.926186592;
            M = 15.45356545;
            S = 0.105325289;
        }
        if (iAge >= 85 && iAge < 86) {
            L = -2.899435307;
            M = 15.47991037;
            S = 0.106320346;
        }
        if (iAge >= 86 && iAge < 87) {
            L = -2.872731211;
            M = 15.50718419;
            S = 0.10731644;
        }
        if (iAge >= 87 && iAge < 88) {
            L = -2.846123683;
            M = 15.53536829;
            S = 0.108312721;
        }
        if (iAge >= 88 && iAge < 89) {
            L = -2.819657704;
            M = 15.56444426;
            S = 0.109308364;
        }
        if (iAge >= 89 && iAge < 90) {
            L = -2.793374145;
            M = 15.5943938;
            S = 0.110302563;
        }
        if (iAge >= 90 && iAge < 91) {
            L = -2.767310047;
            M = 15.6251988;
            S = 0.111294537;
        }
        if (iAge >= 91 && iAge < 92) {
            L = -2.741498897;
            M = 15.65684126;
            S = 0.112283526;
        }
        if (iAge >= 92 && iAge < 93) {
            L = -2.715970894;
            M = 15.68930333;
            S = 0.113268793;
        }
        if (iAge >= 93 && iAge < 94) {
            L = -2.690753197;
            M = 15.7225673;
            S = 0.114249622;
        }
        if (iAge >= 94 && iAge < 95) {
            L = -2.665870146;
            M = 15.75661555;
            S = 0.115225321;
        }
        if (iAge >= 95 && iAge < 96) {
            L = -2.641343436;
            M = 15.79143062;
            S = 0.116195218;
        }
        if (iAge >= 96 && iAge < 97) {
            L = -2.617192204;
            M = 15.82699517;
            S = 0.117158667;
        }
        if (iAge >= 97 && iAge < 98) {
            L = -2.593430614;
            M = 15.86329241;
            S = 0.118115073;
        }
        if (iAge >= 98 && iAge < 99) {
            L = -2.570076037;
            M = 15.90030484;
            S = 0.119063807;
        }
        if (iAge >= 99 && iAge < 100) {
            L = -2.547141473;
            M = 15.93801545;
            S = 0.12000429;
        }
        if (iAge >= 100 && iAge < 101) {
            L = -2.524635245;
            M = 15.97640787;
            S = 0.120935994;
        }
        if (iAge >= 101 && iAge < 102) {
            L = -2.502569666;
            M = 16.01546483;
            S = 0.121858355;
        }
        if (iAge >= 102 && iAge < 103) {
            L = -2.48095189;
            M = 16.05516984;
            S = 0.12277087;
        }
        if (iAge >= 103 && iAge < 104) {
            L = -2.459785573;
            M = 16.09550688;
            S = 0.123673085;
        }
        if (iAge >= 104 && iAge < 105) {
            L = -2.439080117;
            M = 16.13645881;
            S = 0.124564484;
        }
        if (iAge >= 105 && iAge < 106) {
            L = -2.418838304;
            M = 16.17800955;
            S = 0.125444639;
        }
        if (iAge >= 106 && iAge < 107) {
            L = -2.399063683;
            M = 16.22014281;
            S = 0.126313121;
        }
        if (iAge >= 107 && iAge < 108) {
            L = -2.379756861;
            M = 16.26284277;
            S = 0.127169545;
        }
        if (iAge >= 108 && iAge < 109) {
            L = -2.360920527;
            M = 16.30609316;
            S = 0.128013515;
        }
        if (iAge >= 109 && iAge < 110) {
            L = -2.342557728;
            M = 16.34987759;
            S = 0.128844639;
        }
        if (iAge >= 110 && iAge < 111) {
            L = -2.324663326;
            M = 16.39418118;
            S = 0.129662637;
        }
        if (iAge >= 111 && iAge < 112) {
            L = -2.307240716;
            M = 16.43898741;
            S = 0.130467138;
        }
        if (iAge >= 112 && iAge < 113) {
            L = -2.290287663;
            M = 16.48428082;
            S = 0.131257852;
        }
        if (iAge >= 113 && iAge < 114) {
            L = -2.273803847;
            M = 16.53004554;
            S = 0.132034479;
        }
        if (iAge >= 114 && iAge < 115) {
            L = -2.257782149;
            M = 16.57626713;
            S = 0.132796819;
        }
        if (iAge >= 115 && iAge < 116) {
            L = -2.242227723;
            M = 16.62292864;
            S = 0.133544525;
        }
        if (iAge >= 116 && iAge < 117) {
            L = -2.227132805;
            M = 16.67001572;
            S = 0.134277436;
        }
        if (iAge >= 117 && iAge < 118) {
            L = -2.212495585;
            M = 16.71751288;
            S = 0.134995324;
        }
        if (iAge >= 118 && iAge < 119) {
            L = -2.19831275;
            M = 16.76540496;
            S = 0.135697996;
        }
        if (iAge >= 119 && iAge < 120) {
            L = -2.184580762;
            M = 16.81367689;
            S = 0.136385276;
        }
        if (iAge >= 120 && iAge < 121) {
            L = -2.171295888;
            M = 16.86231366;
            S = 0.137057004;
        }
        if (iAge >= 121 && iAge < 122) {
            L = -2.158454232;
            M = 16.91130036;
            S = 0.137713039;
        }
        if (iAge >= 122 && iAge < 123) {
            L = -2.146051754;
            M = 16.96062216;
            S = 0.138353254;
        }
        if (iAge >= 123 && iAge < 124) {
            L = -2.134084303;
            M = 17.0102643;
            S = 0.138977537;
        }
        if (iAge >= 124 && iAge < 125) {
            L = -2.122547629;
            M = 17.06021213;
            S = 0.139585795;
        }
        if (iAge >= 125 && iAge < 126) {
            L = -2.111437411;
            M = 17.11045106;
            S = 0.140177947;
        }
        if (iAge >= 126 && iAge < 127) {
            L = -2.100749266;
            M = 17.16096656;
            S = 0.140753927;
        }
        if (iAge >= 127 && iAge < 128) {
            L = -2.090478774;
            M = 17.21174424;
            S = 0.141313686;
        }
        if (iAge >= 128 && iAge < 129) {
            L = -2.080621484;
            M = 17.26276973;
            S = 0.141857186;
        }
        if (iAge >= 129 && iAge < 130) {
            L = -2.071172932;
            M = 17.31402878;
            S = 0.142384404;
        }
        if (iAge >= 130 && iAge < 131) {
            L = -2.062128649;
            M = 17.3655072;
            S = 0.142895332;
        }
        if (iAge >= 131 && iAge < 132) {
            L = -2.053484173;
            M = 17.4171909;
            S = 0.143389972;
        }
        // At 132 months, a BMI of 17.469 equals M here and gives percentile 50. The boys' row for
        // the same month has M = 17.2009. There the same BMI gives z ≈ 0.12, slot 12, and about
        // 55.
        if (iAge >= 132 && iAge < 133) {
            L = -2.045235058;
            M = 17.46906585;
            S = 0.143868341;
        }
        if (iAge >= 133 && iAge < 134) {
            L = -2.03737688;
            M = 17.52111811;
            S = 0.144330469;
        }
        if (iAge >= 134 && iAge < 135) {
            L = -2.029906684;
            M = 17.57333347;
            S = 0.144776372;
        }
        if (iAge >= 135 && iAge < 136) {
            L = -2.022817914;
            M = 17.62569869;
            S = 0.145206138;
        }
        if (iAge >= 136 && iAge < 137) {
            L = -2.016107084;
            M = 17.67819987;
            S = 0.145619819;
        }
        if (iAge >= 137 && iAge < 138) {
            L = -2.009769905;
            M = 17.7308234;
            S = 0.146017491;
        }
        if (iAge >= 138 && iAge < 139) {
            L = -2.003802134;
            M = 17.78355575;
            S = 0.146399239;
        }
        if (iAge >= 139 && iAge < 140) {
            L = -1.998199572;
            M = 17.83638347;
            S = 0.146765161;
        }
        if (iAge >= 140 && iAge < 141) {
            L = -1.992958064;
            M = 17.88929321;
            S = 0.147115364;
        }
        if (iAge >= 141 && iAge < 142) {
            L = -1.988073505;
            M = 17.94227168;
            S = 0.147449967;
        }
        if (iAge >= 142 && iAge < 143) {
            L = -1.983541835;
            M = 17.9953057;
            S = 0.147769097;
        }
        if (iAge >= 143 && iAge < 144) {
            L = -1.979359041;
            M = 18.04838216;
            S = 0.148072891;
        }
        if (iAge >= 144 && iAge < 145) {
            L = -1.975521156;
            M = 18.10148804;
            S = 0.148361495;
        }
        if (iAge >= 145 && iAge < 146) {
            L = -1.972024258;
            M = 18.15461039;
            S = 0.148635067;
        }
        if (iAge >= 146 && iAge < 147) {
            L = -1.968864465;
            M = 18.20773639;
            S = 0.148893769;
        }
        if (iAge >= 147 && iAge < 148) {
            L = -1.966037938;
            M = 18.26085325;
            S = 0.149137776;
        }
        if (iAge >= 148 && iAge < 149) {
            L = -1.963540872;
            M = 18.31394832;
            S = 0.14936727;
        }
        if (iAge >= 149 && iAge < 150) {
            L = -1.961369499;
            M = 18.36700902;
            S = 0.149582439;
        }
        if (iAge >= 150 && iAge < 151) {
            L = -1.959520079;
            M = 18.42002284;
            S = 0.149783482;
        }
        if (iAge >= 151 && iAge < 152) {
            L = -1.9579889;
            M = 18.47297739;
            S = 0.149970604;
        }
        if (iAge >= 152 && iAge < 153) {
            L = -1.956772271;
            M = 18.52586035;
            S = 0.15014402;
        }
        if (iAge >= 153 && iAge < 154) {
            L = -1.95586652;
            M = 18.57865951;
            S = 0.15030395;
        }
        if (iAge >= 154 && iAge < 155) {
            L = -1.955267984;
            M = 18.63136275;
            S = 0.150450621;
        }
        if (iAge >= 155 && iAge < 156) {
            L = -1.954973011;
            M = 18.68395801;
            S = 0.15058427;
        }
        if (iAge >= 156 && iAge < 157) {
            L = -1.954977947;
            M = 18.73643338;
            S = 0.150705138;
        }
        if (iAge >= 157 && iAge < 158) {
            L = -1.955279136;
            M = 18.788777;
            S = 0.150813475;
        }
        if (iAge >= 158 && iAge < 159) {
            L = -1.955872909;
            M = 18.84097713;
            S = 0.150909535;
        }
        if (iAge >= 159 && iAge < 160) {
            L = -1.956755579;
            M = 18.89302212;
            S = 0.150993582;
        }
        if (iAge >= 160 && iAge < 161) {
            L = -1.957923436;
            M = 18.94490041;
            S = 0.151065883;
        }
        if (iAge >= 161 && iAge < 162) {
            L = -1.959372737;
            M = 18.99660055;
            S = 0.151126714;
        }
        if (iAge >= 162 && iAge < 163) {
            L = -1.9610997;
            M = 19.04811118;
            S = 0.151176355;
        }
        if (iAge >= 163 && iAge < 164) {
            L = -1.963100496;
            M = 19.09942105;
            S = 0.151215094;
        }
        if (iAge >= 164 && iAge < 165) {
            L = -1.96537124;
            M = 19.15051899;
            S = 0.151243223;
        }
        if (iAge >= 165 && iAge < 166) {
            L = -1.967907983;
            M = 19.20139397;
            S = 0.151261042;
        }
        if (iAge >= 166 && iAge < 167) {
            L = -1.970706706;
            M = 19.25203503;
            S = 0.151268855;
        }
        if (iAge >= 167 && iAge < 168) {
            L = -1.973763307;
            M = 19.30243131;
            S = 0.151266974;
        }
        if (iAge >= 168 && iAge < 169) {
            L = -1.977073595;
            M = 19.35257209;
            S = 0.151255713;
        }
        if (iAge >= 169 && iAge < 170) {
            L = -1.980633277;
            M = 19.40244671;
            S = 0.151235395;
        }
        if (iAge >= 170 && iAge < 171) {
            L = -1.984437954;
            M = 19.45204465;
            S = 0.151206347;
        }
        if (iAge >= 171 && iAge < 172) {
            L = -1.988483106;
            M = 19.50135548;
            S = 0.151168902;
        }
        if (iAge >= 172 && iAge < 173) {
            L = -1.992764085;
            M = 19.55036888;
            S = 0.151123398;
        }
        if (iAge >= 173 && iAge < 174) {
            L = -1.997276103;
            M = 19.59907464;
            S = 0.15107018;
        }
        if (iAge >= 174 && iAge < 175) {
            L = -2.002014224;
            M = 19.64746266;
            S = 0.151009595;
        }
        if (iAge >= 175 && iAge < 176) {
            L = -2.00697335;
            M = 19.69552294;
            S = 0.150942;
        }
        if (iAge >= 176 && iAge < 177) {
            L = -2.012148213;
            M = 19.7432456;
            S = 0.150867753;
        }
        if (iAge >= 177 && iAge < 178) {
            L = -2.017533363;
            M = 19.79062086;
            S = 0.150787221;
        }
        if (iAge >= 178 && iAge < 179) {
            L = -2.023123159;
            M = 19.83763907;
            S = 0.150700774;
        }
        if (iAge >= 179 && iAge < 180) {
            L = -2.028911755;
            M = 19.88429066;
            S = 0.150608788;
        }
        if (iAge >= 180 && iAge < 181) {
            L = -2.034893091;
            M = 19.9305662;
            S = 0.150511645;
        }
        if (iAge >= 181 && iAge < 182) {
            L = -2.041060881;
            M = 19.97645636;
            S = 0.150409731;
        }
        if (iAge >= 182 && iAge < 183) {
            L = -2.047408604;
            M = 20.02195192;
            S = 0.15030344;
        }
        if (iAge >= 183 && iAge < 184) {
            L = -2.05392949;
            M = 20.06704377;
            S = 0.150193169;
        }
        if (iAge >= 184 && iAge < 185) {
            L = -2.060616513;
            M = 20.11172291;
            S = 0.150079322;
        }
        if (iAge >= 185 && iAge < 186) {
            L = -2.067462375;
            M = 20.15598047;
            S = 0.149962308;
        }
        if (iAge >= 186 && iAge < 187) {
            L = -2.074459502;
            M = 20.19980767;
            S = 0.14984254;
        }
        if (iAge >= 187 && iAge < 188) {
            L = -2.081600029;
            M = 20.24319586;
            S = 0.149720441;
        }
        if (iAge >= 188 && iAge < 189) {
            L = -2.088875793;
            M = 20.28613648;
            S = 0.149596434;
        }
        if (iAge >= 189 && iAge < 190) {
            L = -2.096278323;
            M = 20.32862109;
            S = 0.149470953;
        }
        if (iAge >= 190 && iAge < 191) {
            L = -2.103798828;
            M = 20.37064138;
            S = 0.149344433;
        }
        if (iAge >= 191 && iAge < 192) {
            L = -2.111428194;
            M = 20.41218911;
            S = 0.149217319;
        }
        if (iAge >= 192 && iAge < 193) {
            L = -2.119156972;
            M = 20.45325617;
            S = 0.14909006;
        }
        if (iAge >= 193 && iAge < 194) {
            L = -2.126975375;
            M = 20.49383457;
            S = 0.14896311;
        }
        if (iAge >= 194 && iAge < 195) {
            L = -2.134873266;
            M = 20.5339164;
            S = 0.148836931;
        }
        if (iAge >= 195 && iAge < 196) {
            L = -2.142840157;
            M = 20.57349387;
            S = 0.148711989;
        }
        if (iAge >= 196 && iAge < 197) {
            L = -2.150865204;
            M = 20.61255929;
            S = 0.148588757;
        }
        if (iAge >= 197 && iAge < 198) {
            L = -2.158937201;
            M = 20.65110506;
            S = 0.148467715;
        }
        if (iAge >= 198 && iAge < 199) {
            L = -2.167044578;
            M = 20.6891237;
            S = 0.148349348;
        }
        if (iAge >= 199 && iAge < 200) {
            L = -2.175176987;
            M = 20.72660728;
            S = 0.14823412;
        }
        if (iAge >= 200 && iAge < 201) {
            L = -2.183317362;
            M = 20.76355011;
            S = 0.148122614;
        }
        if (iAge >= 201 && iAge < 202) {
            L = -2.191457792;
            M = 20.79994337;
            S = 0.148015249;
        }
        if (iAge >= 202 && iAge < 203) {
            L = -2.199583649;
            M = 20.83578051;
            S = 0.147912564;
        }
        if (iAge >= 203 && iAge < 204) {
            L = -2.207681525;
            M = 20.87105449;
            S = 0.147815078;
        }
        if (iAge >= 204 && iAge < 205) {
            L = -2.215737645;
            M = 20.90575839;
            S = 0.147723315;
        }
        if (iAge >= 205 && iAge < 206) {
            L = -2.223739902;
            M = 20.93988477;
            S = 0.147637768;
        }
        if (iAge >= 206 && iAge < 207) {
            L = -2.231667995;
            M = 20.97342858;
            S = 0.147559083;
        }
        if (iAge >= 207 && iAge < 208) {
            L = -2.239511942;
            M = 21.00638171;
            S = 0.147487716;
        }
        if (iAge >= 208 && iAge < 209) {
            L = -2.247257081;
            M = 21.0387374;
            S = 0.14742421;
        }
        if (iAge >= 209 && iAge < 210) {
            L = -2.254885145;
            M = 21.07048996;
            S = 0.147369174;
        }
        if (iAge >= 210 && iAge < 211) {
            L = -2.26238209;
            M = 21.10163241;
            S = 0.147323144;
        }
        if (iAge >= 211 && iAge < 212) {
            L = -2.269731517;
            M = 21.13215845;
            S = 0.147286698;
        }
        if (iAge >= 212 && iAge < 213) {
            L = -2.276917229;
            M = 21.16206171;
            S = 0.147260415;
        }
        if (iAge >= 213 && iAge < 214) {
            L = -2.283925442;
            M = 21.1913351;
            S = 0.147244828;
        }
        if (iAge >= 214 && iAge < 215) {
            L = -2.290731442;
            M = 21.21997472;
            S = 0.147240683;
        }
        if (iAge >= 215 && iAge < 216) {
            L = -2.29732427;
            M = 21.24797262;
            S = 0.147248467;
        }
        if (iAge >= 216 && iAge < 217) {
            L = -2.303687802;
            M = 21.27532239;
            S = 0.14726877;
        }
        if (iAge >= 217 && iAge < 218) {
            L = -2.309799971;
            M = 21.30201933;
            S = 0.147302299;
        }
        if (iAge >= 218 && iAge < 219) {
            L = -2.315651874;
            M = 21.32805489;
            S = 0.147349514;
        }
        if (iAge >= 219 && iAge < 220) {
            L = -2.32121731;
            M = 21.35342563;
            S = 0.147411215;
        }
        if (iAge >= 220 && iAge < 221) {
            L = -2.326481911;
            M = 21.37812462;
            S = 0.147487979;
        }
        if (iAge >= 221 && iAge < 222) {
            L = -2.331428139;
            M = 21.40214589;
            S = 0.147580453;
        }
        if (iAge >= 222 && iAge < 223) {
            L = -2.336038473;
            M = 21.42548351;
            S = 0.147689289;
        }
        if (iAge >= 223 && iAge < 224) {
            L = -2.34029545;
            M = 21.44813156;
            S = 0.14781515;
        }
        if (iAge >= 224 && iAge < 225) {
            L = -2.344181703;
            M = 21.47008412;
            S = 0.147958706;
        }
        if (iAge >= 225 && iAge < 226) {
            L = -2.34768;
            M = 21.49133529;
            S = 0.148120633;
        }
        if (iAge >= 226 && iAge < 227) {
            L = -2.350773286;
            M = 21.51187918;
            S = 0.148301619;
        }
        if (iAge >= 227 && iAge < 228) {
            L = -2.353444725;
            M = 21.53170989;
            S = 0.148502355;
        }
        if (iAge >= 228 && iAge < 229) {
            L = -2.355677743;
            M = 21.55082155;
            S = 0.148723546;
        }
        if (iAge >= 229 && iAge < 230) {
            L = -2.35745607;
            M = 21.56920824;
            S = 0.148965902;
        }
        if (iAge >= 230 && iAge < 231) {
            L = -2.358763788;
            M = 21.58686406;
            S = 0.149230142;
        }
        if (iAge >= 231 && iAge < 232) {
            L = -2.359585369;
            M = 21.60378309;
            S = 0.149516994;
        }
        if (iAge >= 232 && iAge < 233) {
            L = -2.359905726;
            M = 21.61995939;
            S = 0.149827195;
        }
        if (iAge >= 233 && iAge < 234) {
            L = -2.359710258;
            M = 21.635387;
            S = 0.150161492;
        }
        if (iAge >= 234 && iAge < 235) {
            L = -2.358980464;
            M = 21.65006126;
            S = 0.150520734;
        }
        if (iAge >= 235 && iAge < 236) {
            L = -2.357714508;
            M = 21.6639727;
            S = 0.150905439;
        }
        if (iAge >= 236 && iAge < 237) {
            L = -2.355892424;
            M = 21.67711736;
            S = 0.151316531;
        }
        if (iAge >= 237 && iAge < 238) {
            L = -2.353501353;
            M = 21.68948935;
            S = 0.151754808;
        }
        if (iAge >= 238 && iAge < 239) {
            L = -2.350528726;
            M = 21.70108288;
            S = 0.152221086;
        }
        if (iAge >= 239 && iAge < 240) {
            L = -2.346962247;
            M = 21.71189225;
            S = 0.152716206;
        }
        // Last girls' row, 240 months, the same upper limit as the boys' table.
        if (iAge >= 240 && iAge < 241) {
            L = -2.342796948;
            M = 21.72190973;
            S = 0.153240872;
        }

        // LMS z-score
        Double p = ((power((bmip1 / M), L) - 1) / (L * S));


        // Same two-step rounding as the boys' method. A zero BMI arrives here with p at minus
        // infinity and returns 0.0.
        return Double.valueOf(fixDP(ZtoPercentile(p), 0));
    }

    // Converts a z-score to a percentile, clamped to 0.1 / 99.9 outside +-3.09
    Double ZtoPercentile(Double z) {
        // Unboxes z, so a null argument throws here. Math.abs maps negative z onto the same slot
        // as positive z. The sign is restored below by reflecting the value around 50.
        Double temp = Math.abs(z);
        // Both bounds are exclusive, so z = ±3.09 itself goes to the table. There it reads slot
        // 309, whose 99.9 matches the clamp value, and −3.09 correspondingly gives 0.1.
        if (z < -3.09) {
            return 0.1;
        } else if (z > 3.09) {
            return 99.9;
        } else {
            // Rounds to the nearest hundredth: z = 1.247 gives 124.7, which rounds to slot 125. A
            // NaN z fails both clamp tests. Math.round of NaN is 0, so it reads slot 0 and the
            // result is 50.
            Double picks = n[(int) Math.round(temp * 100)];
            // −0.0 counts as non-negative here. For z = −0.5 the result is 100 − n[50] = 100 −
            // 69.146 = 30.854.
            if (z >= 0)
                return picks;
            else
                return 100 - picks;
        }
    }

    /**
     * Natural logarithm via Math.log. It returns NaN for a negative x and negative infinity for 0.
     * x is unboxed, so null throws.
     */
    public double ln(Double x)

    {
        return Math.log(x);
    }

    /**
     * A square root, despite the name; sq below is the square.
     */
    public double sqr(double x)

    {
        return Math.sqrt(x);
    }

    /**
     * Both LMS z-score lines use this with a negative exponent L. Math.pow(0, negative) is
     * positive infinity, which is how a zero BMI turns into z = −infinity. A negative base with a
     * non-integer exponent gives NaN, which ZtoPercentile turns into 50.
     */
    public double power(double x, double y) {
        return Math.pow(x, y);
    }

    /**
     * e raised to x, through Math.exp.
     */
    public double eTo(double x) {
        return Math.exp(x);
    }

    // Formats R rounded to DP decimal places
    public String fixDP(Double R, float DP)

    {
        // Builds the sign and the digits separately. It scales the magnitude by 10^DP, rounds half
        // up with Math.round, and reinserts the decimal point DP characters from the right.
        // Examples: (24.2215, 1) gives 242 and then "24.2"; (89.435, 0) gives "89"; (−3.456, 1)
        // gives 35 and then "−3.5".
        String s = "";
        String r = "";
        // isNaN unboxes R, so null throws here. A NaN input returns the text NaN, which
        // Double.valueOf in the percentile methods parses back to NaN.
        if (R.isNaN()) {
            r = "NaN";
        } else {
            // The sign is removed before rounding, so ties round away from zero for both signs.
            // Math.round on a negative tie would round toward positive infinity instead. Example:
            // −2.5 with DP 0 gives "-3", not "-2".
            if (R < 0) s = "-";
            R = Math.abs(R);

            // Magnitudes above 10^21 skip rounding and use Double's default text, for example
            // 1.0E22, so DP has no effect for them.
            if (R > Math.pow(10, 21)) {
                r = s + R;
            } else {
                // Math.round of a double returns a long. If the scaled magnitude exceeds the long
                // range, Math.round returns Long.MAX_VALUE.
                r = String.valueOf(Math.round(R * Math.pow(10, DP)));

                // With no decimals the rounded digits are the answer. 0.4 gives "0", and −0.4
                // gives "-0" because the sign was taken before rounding.
                if (DP == 0) {
                    r = s + r;
                } else {
                    while (r.length() <= DP) r = "0" + r;
                    // The left-padding above guarantees at least one digit before the point. 0.05
                    // with DP 1 rounds to "1", is padded to "01" and becomes "0.1". 7 with DP 2
                    // becomes "700" and then "7.00".
                    r = s + r.substring(0, r.length() - (int) DP) + "." + r.substring(r.length() - (int) DP);
                }
            }
        }

        return r;
    }

    /**
     * x * x, so sq(−3) and sq(3) are both 9.
     */
    public double sq(double x)

    {
        return x * x;
    }
}
