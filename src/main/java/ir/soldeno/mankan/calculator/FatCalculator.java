/*
 * Estimates body fat percentage from height, waist, hip and neck measurements and sex, using
 * log-based formulas. It then maps that percentage to one of six advice texts, with separate
 * thresholds for each sex. FAT reads the fields when it is called, so the setters must come first,
 * and GetDiscription recomputes FAT on every call. The hip value enters only the female formula.
 */
package ir.soldeno.mankan.calculator;

public class FatCalculator {

    private float _height;
    private float _waist;
    private float _hip;
    private float _neak;
    private int _sex; // 0 for female and 1 for male

    public float get_neak() {
        return _neak;
    }

    public void set_neak(float _neak) {
        this._neak = _neak;
    }

    public float get_height() {
        return _height;
    }

    public void set_height(float _height) {
        this._height = _height;
    }

    public float get_hip() {
        return _hip;
    }

    public void set_hip(float _hip) {
        this._hip = _hip;
    }

    public int get_sex() {
        return _sex;
    }

    public void set_sex(int _sex) {
        this._sex = _sex;
    }

    public float get_waist() {
        return _waist;
    }

    public void set_waist(float _waist) {
        this._waist = _waist;
    }

    public double FAT(){
        double H = _height+0.0f;
        double W = _waist+0.0f;
        double K = _hip+0.0f;
        double N = _neak+0.0f;
        double fat;
        //male: 495 / (1.0324 - 0.19077 * log(W-N,10) + 0.15456 * log(H,10)) - 450
        //female: 495 / (1.29579 - 0.35004 * log(W+K-N,10) + 0.22100 * log(H,10)) - 450

        if(_sex == 1)
            fat = 495 / (1.0324 - (0.19077 * Math.log10(W-N)) + (0.15456 * Math.log10(H))) - 450;
        else
            fat = 495 / (1.29579 - (0.35004 * Math.log10(W+K-N)) + (0.22100 * Math.log10(H))) - 450;

        // Example: a male with H=180, W=85 and N=38 has log10(47)=1.672 and log10(180)=2.255. That
        // gives a divisor of 1.0324 - 0.3190 + 0.3486 = 1.0620, so the result is 495/1.0620 - 450
        // ≈ 16.1. A zero log argument (W-N, W+K-N or H) makes the divisor infinite, and the
        // resulting -450 is clamped to 0 here. A negative argument gives NaN, which this test lets
        // through.
        if (fat <= 0) fat = 0;
        return  fat;
    }

    /**
     * Every branch assigns retval, so exactly one text is returned, and a clamped result of 0
     * lands in the first branch of either scale.
     */
    public String GetDiscription(){
        double fatper = FAT();
        String retval;
        // values outside every range (including NaN) fall into the last branch
        if (_sex == 1){
            // The male bands are below 2, then up to 5, 13, 17 and 25, and above 25; the example
            // value 16.1 falls in the 13 to 17 band.
            if (fatper < 2)   retval = "مقدار چربی بدن شما کمتر از حد ضروری مورد نیاز بدن است یا احتمالا در ورود اطلاعات اشتباه کرده‌اید·";
            else if ((fatper >=2) & (fatper<=5)) retval = "درصد چربی بدن شما کم است، این میزان چربی برای سلامتی بدن ضروری است و نباید از این مقدار کمتر شود·";
            else if ((fatper>5) & (fatper <=13)) retval = "مقدار چربی بدن شما در حد و اندازه بدن یک ورزشکار است و این میزان چربی برای شما طبیعی است·";
            else if ((fatper>13) & (fatper<=17)) retval = "درصد چربی بدن شما در حالت نرمال قرار دارد، با ورزش مناسب می‌توانید این تعادل را حفظ کنید·";
            else if ((fatper>17) & (fatper<=25)) retval = "میزان چربی بدن شما در حد قابل قبولی است، اما مراقب افزایش آن باشید، ورزش را فراموش نکنید·";
            else retval = "درصد چربی بدن شما بسیار بالاست، با ورزش مناسب و اجتناب از غذاهای چرب، چربی بدن خود را کاهش دهید·";
        }else{
            // The female bands are below 12, then up to 15, 20, 24 and 31, and above 31; each band
            // includes its upper bound.
            if (fatper < 12)   retval = "مقدار چربی بدن شما کمتر از حد ضروری مورد نیاز بدن است یا احتمالاً در ورود اطلاعات اشتباه کرده‌اید·";
            else if ((fatper >=12) & (fatper<=15)) retval = "درصد چربی بدن شما کم است، این میزان چربی برای سلامتی بدن ضروری است و نباید از این مقدار کمتر شود·";
            else if ((fatper>15) & (fatper <=20)) retval = "مقدار چربی بدن شما در حد و اندازه بدن یک ورزشکار است و این میزان چربی برای شما طبیعی است·";
            else if ((fatper>20) & (fatper<=24)) retval = "درصد چربی بدن شما در حالت نرمال قرار دارد، با ورزش مناسب می‌توانید این تعادل را حفظ کنید·";
            else if ((fatper>24) & (fatper<=31)) retval = "میزان چربی بدن شما در حد قابل قبولی است، اما مراقب افزایش آن باشید، ورزش را فراموش نکنید·";
            else retval = "درصد چربی بدن شما بسیار بالاست، با ورزش مناسب و اجتناب از غذاهای چرب چربی بدن خود را کاهش دهید·";
        }
        return  retval;
    }
}
