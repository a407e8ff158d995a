package ir.soldeno.mankan.calculator;

/**
 * Waist-to-hip ratio and its health-risk band; both lengths in the same unit.
 */
public class WhrCalculator {

    private int _basan; // hip
    private int _kamar; // waist
    private int _sex; // 1 for male and 2 for female

    public void set_basan(int _basan) {
        this._basan = _basan;
    }

    public void set_kamar(int _kamar) {
        this._kamar = _kamar;
    }

    public void set_sex(int _sex) {
        this._sex = _sex;
    }

    public float WHR() {
        return (float) _kamar / _basan;
    }

    /**
     * Men: up to 0.95 low risk, up to 1.0 moderate, above that high. Women: up to 0.80, up to 0.85,
     * above that high.
     */
    public String GetDiscription() {
        float whr = WHR();
        float low = _sex == 1 ? 0.95f : 0.80f;
        float mid = _sex == 1 ? 1.0f : 0.85f;
        if (whr <= low)
            return "نسبت دور کمر به دور باسن شما در محدوده سالم است و خطر بیماری‌های قلبی و دیابت برای شما کم است·";
        else if (whr <= mid)
            return "نسبت دور کمر به دور باسن شما کمی بالاست و خطر بیماری‌های قلبی و دیابت برای شما متوسط است، با ورزش و تغذیه مناسب دور کمر خود را کاهش دهید·";
        else
            return "نسبت دور کمر به دور باسن شما بالاست و خطر بیماری‌های قلبی و دیابت برای شما زیاد است، برای کاهش چربی شکمی با پزشک مشورت کنید·";
    }
}
