package ir.soldeno.mankan.calculator;

/**
 * Holds one person's measurements and derives BMI, its class and ideal weight bounds from them;
 * derived values are cached in fields and recomputed on each call.
 */
public class BmiCalculator {

    private int _age, _agesign, _bmiclass;
    private float _weight, _height, _bmi, _age2, _sex, _idealBmi, _maxIdealBim, _minIdealBim;
    private int _idealWeight, _minweight, _maxweight;
    private float _kamar, _basen, _moch, _gardan, _ran, _age_cat;
    private String _bmisign;
    Double n[] = new Double[320];
    Double L = 0.0, M = 0.0, S = 0.0;

    public float get_weight() {
        return _weight;
    }

    public void set_weight(float _weight) {
        this._weight = _weight;
    }

    public float get_height() {
        return _height;
    }

    public void set_height(float _height) {
        this._height = _height;
    }

    public int get_age() {
        return _age;
    }

    public void set_age(int _age) {
        this._age = _age;
    }

    public float get_age2() {
        return _age2;
    }

    public void set_age2(float _age2) {
        this._age2 = _age2;
    }

    public float get_sex() {
        return _sex;
    }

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
        return _ran;
    }

    public void set_age_cat(float _age_cat) {
        this._age_cat = _age_cat;
    }

    /**
     * Height is taken in centimetres and divided by 100, so 170 cm and 65 kg give 65 / (1.7 * 1.7)
     * ≈ 22.5. Returns 0 without updating _bmi when either height or weight is zero.
     */
    public float BMI() {
        // BMI = weight(kilogram) / height (meter) * height(meter)
        boolean a = (_height != 0.0);
        boolean b = (_weight != 0.0);

        // Both checks use non-short-circuit &, so both comparisons are always evaluated; the
        // result is the same as with &&.
        if (a & b) {
            float h = this._height / 100;
            this._bmi = this._weight / (h * h);
            return _bmi;
        } else
            return 0.0f;
    }

    /**
     * Calls GetBmiRange first, which recomputes _bmi; the comparisons below then test _bmi itself,
     * not the class number GetBmiRange returned.
     */
    public String GetBmisign() {
        GetBmiRange();
        if (_bmi <= 3) {
            _bmisign = "کمبود وزن";
        }
        // This if/else runs after the first if, so whenever _bmi is not exactly 4 the value set
        // just above is replaced by the last label.
        if (_bmi == 4) {
            _bmisign = "طبیعی";
        } else _bmisign = "اضافه وزن";

        return _bmisign;
    }

    /**
     * Maps _age to a code from 1000 to 1006; each band includes its lower bound and excludes its
     * upper, and any age of 85 or more, including values far out of range, yields 1006.
     */
    public int GetAgeRange() {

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
     * 21.2 to 22.2 slice carved out of the 18.5 to 25 band, which otherwise is class 4. A BMI of
     * exactly 40 matches none of the tests and falls through to 0, as does NaN.
     */
    public int GetBmiRange() {
        BMI();
        if (this._bmi < 16)
            return _bmiclass = 1;
        if (_bmi >= 16 & _bmi < 17)
            return _bmiclass = 2;
        if (_bmi >= 17 & _bmi < 18.5)
            return _bmiclass = 3;
        // & binds tighter than |, so this reads as (18.5 ≤ bmi < 21.2) or (22.2 ≤ bmi < 25).
        if (_bmi >= 18.5 & _bmi < 21.2 | _bmi >= 22.2 & _bmi < 25)
            return _bmiclass = 4;
        if (_bmi >= 21.2 & _bmi < 22.2)
            return _bmiclass = 9;
        if (_bmi >= 25 & _bmi < 30)
            return _bmiclass = 5;
        if (_bmi >= 30 & _bmi < 35)
            return _bmiclass = 6;
        if (_bmi >= 35 & _bmi < 40)
            return _bmiclass = 7;
        if (_bmi > 40)
            return _bmiclass = 8;

        return _bmiclass = 0;
    }

    /**
     * Coarser three-way split of the same recomputed _bmi: below 18.5 is 1, 18.5 up to but not
     * including 25 is 2, everything else, including 0 from a missing height or weight, is 3.
     * Shares _bmiclass with GetBmiRange, so whichever runs last wins.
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
     * Lower bound of the ideal BMI by exact integer age; ages 15 to 20 have their own values, and
     * every other age, including those under 15, gets 18.5. Only _sex equal to 1 selects the first
     * table; any other value, including the default 0, selects the second.
     */
    public float GetMinIdealBmi() {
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
                default:
                    _minIdealBim = 18.5f;
                    break;
            }
        } else {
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
     * Upper bound of the ideal BMI, chosen like GetMinIdealBmi: per-year values for ages 15 to 20,
     * and 25 for every other age.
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
     * Target BMI inside the ideal range; for ages outside 15 to 20 it is 21.75, the midpoint of
     * 18.5 and 25. Sex is tested the same way as in GetMinIdealBmi.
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
     * Weight for the ideal BMI at the current height, truncated toward zero by the int cast; 170
     * cm at 21.75 gives 1.7 * 1.7 * 21.75 ≈ 62.86, returned as 62.
     */
    public int GetIdealWeight() {
        float h = this._height / 100;
        return _idealWeight = (int) (h * h * GetIdealBmi());
    }

    /**
     * Lowest weight in the ideal range, truncated like GetIdealWeight; 170 cm at 18.5 gives about
     * 53.5, returned as 53.
     */
    public int GetMinBmiWeight() {
        float h = this._height / 100;
        return _minweight = (int) (h * h * GetMinIdealBmi());
    }

    /**
     * Highest weight in the ideal range, truncated the same way; 170 cm at 25 gives about 72.25,
     * returned as 72.
     */
    public int GetMaxBmiWeight() {
        float h = this._height / 100;
        return _maxweight = (int) (h * h * GetMaxIdealBmi());
    }

    /**
     * Compares weight with the ideal weight to pick a side, then measures the distance to the
     * nearer bound of the ideal range, not to the ideal weight. At 170 cm, adult, 80 kg gives 80 -
     * 72 = 8. At 60 kg, which is below 62, it gives 53 - 60 = -7. A negative result therefore
     * means the weight is already inside the ideal range.
     */
    public int GetExtraWeight() {

        int idealWeight = GetIdealWeight();
        int minWeight = GetMinBmiWeight();
        int maxWeight = GetMaxBmiWeight();

        // The test is strict, so a weight equal to the truncated ideal weight takes the
        // lower-bound branch.
        if (idealWeight < this._weight) {
            return (int) (this._weight - maxWeight);
        } else {
            return (int) (minWeight - this._weight);
        }
    }
}
