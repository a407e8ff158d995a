/*
 * Chooses one of several fixed Persian texts from height, weight, a `_moch` value and sex, all set
 * through the setters. SK() divides height by `_moch`. GetDiscription() hands height, weight and
 * sex to a fresh BmiCalculator and picks a text from the sex, the BMI range it returns and the
 * band SK falls in. All fields should be set before GetDiscription() is called, because it reads
 * them directly and stores no result between calls.
 */
package ir.soldeno.mankan.calculator;

public class SkCalculation {
    /**
     * Numerator of SK(); it is also passed to BmiCalculator.
     */
    private float _height;
    private float _weight;
    /**
     * Divisor of SK(). While it is zero, SK() falls back to 0.
     */
    private float _moch;
    /**
     * Only the value 1 selects the 9.6/10.4 bounds. Every other value, including the default 0,
     * uses 10.1/11.0.
     */
    private int _sex;

    public SkCalculation() {
    }

    public float get_height() {
        return _height;
    }

    public void set_height(float _height) {
        this._height = _height;
    }

    public float get_weight() {
        return _weight;
    }

    public void set_weight(float _weight) {
        this._weight = _weight;
    }

    public int get_sex() {
        return _sex;
    }

    public void set_sex(int _sex) {
        this._sex = _sex;
    }

    public float get_moch() {
        return _moch;
    }

    public void set_moch(float _moch) {
        this._moch = _moch;
    }


    /**
     * Returns height / `_moch` plus 0.0001, or just 0.0001 when either one is zero. For example,
     * height 180 and `_moch` 17 give about 10.5884.
     */
    public float SK() {
        float sk;
        // A zero `_moch` would otherwise give infinity or NaN. Because of these tests, unset
        // fields produce 0 instead.
        if ((_height != 0.0f) & (_moch != 0.0f)) {
            sk = _height / _moch;
        } else {
            sk = 0.0f;
        }
        // The offset moves a ratio of exactly 9.6 (or 10.1) just past the first band's bound, so
        // it lands in the middle band. An unset input yields 0.0001, which falls in the first
        // band.
        sk = sk + 0.0001f;
        return sk;
    }

    /**
     * Each call builds a new BmiCalculator, so field changes made between calls are picked up. The
     * middle band excludes both bounds; with sex 1, an SK of 10.4 or more goes to the last band.
     */
    public String GetDiscription() {
        int sex = _sex;
        // SK is turned into a String and parsed back for each comparison. Float's
        // toString/parseFloat round trip returns the same float value.
        String sk = String.valueOf(this.SK());


        // Weight matters only here; SK itself ignores it.
        BmiCalculator bmiCalculator = new BmiCalculator();
        bmiCalculator.set_weight(_weight);
        bmiCalculator.set_height(_height);
        bmiCalculator.set_sex(_sex);

        // Only ranges 1, 2 and 3 have texts; any other value returns an empty string.
        int bmiRange = bmiCalculator.GetBmiRange2();

        // This default is returned only in range 2 when SK is at or above that sex's upper bound.
        // That branch has no else, and every other path replaces n.
        String n = "شما استخوان‌بندی تقریباً کوچکی دارید، اما با توجه به اینکه اندامتان متناسب است، استخوان‌بندی شما فشار اضافه‌ای را تحمل نمی‌کند· " +
                "";

        if (sex == 1) {
            if (bmiRange == 1) {
                // For example, sex 1 with SK about 10.5884 fails both tests here and receives the
                // last text of this range.
                if (Float.parseFloat(sk) <= 9.6F) {
                    n = "شما استخوان‌بندی درشتی دارید، آقایانی مانند شما می‌توانند تا جایی که شاخص توده بدنی آنها اجازه می‌دهد وزن اضافه کنند· " +
                            "";
                } else if ((Float.parseFloat(sk) > 9.6F) & (Float.parseFloat(sk) < 10.4F)) {
                    n = "استخوان‌بندی شما متوسط است، بدن شما توانایی تحمل مقداری اضافه شدن وزن را دارد البته شاخص توده بندی خود را نیز در نظر داشته باشید· " +
                            "";
                } else {
                    n = "شما استخوان‌بندی کوچکی دارید، با توجه به اینکه آقایی لاغر اندام هستید، برای افزایش وزن خود می‌توانید با پزشک مشورت کنید· " +
                            "";
                }

            } else if (bmiRange == 2) {
                if (Float.parseFloat(sk) <= 9.6F) {
                    n = "شما استخوان‌بندی درشتی دارید، با توجه به اینکه اندامتان هم متناسب است، کمترین فشار ممکن بر استخوان‌ها و مفاصل شما وارد می‌شود· " +
                            "";
                } else if ((Float.parseFloat(sk) > 9.6F) & (Float.parseFloat(sk) < 10.4F)) {
                    n = "استخوان‌بندی شما متوسط است، با توجه به اینکه اندامتان هم متناسب است، وضعیت استخوان‌بندی شما نسبت به فشار وزنتان بر آن مناسب است· " +
                            "";
                }

            } else if (bmiRange == 3) {
                if (Float.parseFloat(sk) <= 9.6F) {
                    n = "استخوان بندی شما درشت است اما کمی اضافه وزن دارید نگران نباشید استخوان‌بندی شما تحمل کمی اضافه وزن را دارد اما بهتر است در فکر کاهش وزن باشید· " +
                            "";
                } else if ((Float.parseFloat(sk) > 9.6F) & (Float.parseFloat(sk) < 10.4F)) {
                    n = "استخوان‌بندی شما متوسط است، اما اضافه وزن شما ممکن است به استخوان‌بندی تان فشار بیاورد و در آینده دچار مشکل شوید، بهتر است به فکر کاهش وزن باشید· " +
                            "";
                } else {
                    n = "شما استخوان‌بندی کوچکی دارید و با توجه به اضافه وزنتان، استخوان بندی شما تحت فشار بسیار زیادی است برای سلامتی استخوان و مفاصل، وزن خود را کاهش دهید· " +
                            "";
                }
            } else {
                // Unknown BMI range: no description
                n = "";
            }
        } else {
            // Same layout as the sex 1 branch, with bounds 10.1 and 11.0. It is reached for any
            // sex value other than 1.
            if (bmiRange == 1) {
                if (Float.parseFloat(sk) <= 10.1F) {
                    n = "شما استخوان‌بندی درشتی دارید، خانم‌هایی مانند شما می‌توانند تا جایی که شاخص توده بدنی آنها اجازه می‌دهد وزن اضافه کنند· " +
                            "";
                } else if ((Float.parseFloat(sk) > 10.1F) & (Float.parseFloat(sk) < 11.0F)) {
                    n = "استخوان‌بندی شما متوسط است، بدن شما توانایی تحمل مقداری اضافه شدن وزن را دارد البته شاخص توده بندی خود را نیز در نظر داشته باشید· " +
                            "";
                } else {
                    n = "شما استخوان‌بندی کوچکی دارید، با توجه به اینکه خانمی لاغراندام هستید، برای افزایش وزن خود می‌توانید با پزشک مشورت کنید· " +
                            "";
                }

            } else if (bmiRange == 2) {
                // When SK is 11.0 or more, neither test matches and the default text from above is
                // kept.
                if (Float.parseFloat(sk) <= 10.1F) {
                    n = "شما استخوان‌بندی درشتی دارید، با توجه به اینکه اندامتان هم متناسب است، کمترین فشار ممکن بر استخوان‌ها و مفاصل شما وارد می‌شود· " +
                            "";
                } else if ((Float.parseFloat(sk) > 10.1F) & (Float.parseFloat(sk) < 11.0F)) {
                    n = "استخوان‌بندی شما متوسط است، با توجه به اینکه اندامتان هم متناسب است، وضعیت استخوان‌بندی شما نسبت به فشار وزنتان بر آن در بهترین حالت است· " +
                            "";
                }

            } else if (bmiRange == 3) {
                if (Float.parseFloat(sk) <= 10.1F) {
                    n = "استخوان بندی شما درشت است اما کمی اضافه وزن دارید نگران نباشید استخوان بندی شما تحمل کمی اضافه وزن را دارد اما بهتر است در فکر کاهش وزن باشید· " +
                            "";
                } else if ((Float.parseFloat(sk) > 10.1F) & (Float.parseFloat(sk) < 11.0F)) {
                    n = "استخوان‌بندی شما متوسط است، اما اضافه وزن ممکن است به استخوان‌بندی شما فشار بیاورد و در آینده دچار مشکل شوید، بهتر است به فکر کاهش وزن باشید· " +
                            "";
                } else {
                    n = "شما استخوان‌بندی کوچکی دارید و با توجه به اینکه اضافه وزن دارید، استخوان‌بندی شما تحت فشار بسیار زیادی است برای سلامتی استخوان و مفاصل، وزن خود را کاهش دهید· " +
                            "";
                }
            } else {
                // Unknown BMI range: no description
                n = "";
            }
        }


        // The result is never null, but it may be empty.
        return n;
    }

}
