/*
 * Estimates daily calorie needs. Setters store weight, height, age, sex and an activity level. BMR
 * combines the sex-specific formula with an activity multiplier. GetDiscription turns that figure
 * into two calorie targets, 500 below and 500 above it. Weight, height and activity type must be
 * set first, because their default of 0 makes BMR return 0.
 */
package ir.soldeno.mankan.calculator;

public class BmrCalculator {

    private float _weight;
    private float _height;
    private int _age;
    private int _sex; // 0 - for female and 1 - for male
    private int _activityType;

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

    public int get_sex() {
        return _sex;
    }

    public void set_sex(int _sex) {
        this._sex = _sex;
    }

    public int get_activityType() {
        return _activityType;
    }

    public void set_activityType(int _activityType) {
        this._activityType = _activityType;
    }

    public float BMR(){
        float ret = 0;
        float height = _height;
        float weight = _weight;
        int sex = _sex;
        int age = _age;
        // R=10W+6.25H-5A-161 for female and R=10W+6.25H-5A+5 for male
        boolean flgcheck1 = ((weight != 0) & (height != 0));

        // A weight or height of 0 skips the formula and leaves ret at 0, so the result is 0 at any
        // activity level; age is not checked.
        if(flgcheck1) {
             // Only 1 selects the male formula; any other sex value uses the female one. Example:
             // a 30-year-old female of 60 kg and 165 cm gives 600 + 1031.25 - 150 - 161 = 1320.25.
             if (sex == 1)
                 ret = ((10 * weight) + (6.25f * height) - (5 * age) + 5);
             else
                 ret = ((10 * weight) + (6.25f * height) - (5 * age) - 161);
        }
       // 1 brief sitting
       // 2 light activity
       // 3 moderate activity
       // 4 heavy activity
       // 5 acpert
        int atype = _activityType;
        // With activity type 1, the example above becomes 1320.25 * 1.2 = 1584.3.
        switch (atype){
            case 1:
                ret = ret*1.2f;
                break;
            case 2:
                ret = ret*1.375f;
                break;
            case 3:
                ret = ret*1.55f;
                break;
            case 4:
                ret = ret*1.725f;
                break;
            case 5:
                ret = ret*1.9f;
                break;
            // An activity type outside 1 to 5, including the unset 0, discards the computed value
            // and returns 0.
            default:
                ret = 0;
                break;
        }

        return ret;
    }

    public String GetDiscription(){
        float val = BMR();
        // When BMR is 0, these become -500 and 500, and both are printed as they are.
        Float minval = val-500;
        Float maxval = val+500;
        String retval = "کــاهش نیم کیلوگرم در هفته : ";

        // Only the integer digits are kept by dropping the fraction. For example, 1478.5 becomes
        // "1478", and 978.5 becomes "978".
        retval += String.valueOf(minval.intValue()) + " کالری\n";

        retval+="افزایش نیم کیلوگرم در هفته : "+String.valueOf(maxval.intValue())+" کالری";
        return retval;
    }
}
