/*
 * Estimates a body-fat percentage from height, waist, hip and neck measurements with base-10
 * logarithms; sex code 2 uses waist minus neck, any other code uses waist plus hip minus neck.
 * Results at or below zero, and NaN, return 0.
 */
package ir.soldeno.mankan.calculator;

import ir.soldeno.mankan.sync.DBController;

import java.util.ArrayList;

public class FatPercentageCalculator {
    private Float bmi;
    private float w, h;
    private int s;
    private ArrayList<Float> logs;
    private DBController db_logs;
    private double N_bmi; //bmi normalize
    private float weight1;
    private float weight2;




    public float Fatpercent(String height , String waist , String hip , String neck , String sex){

        double heightValue = (Double.parseDouble(height)+0.0);
        double waistValue = (Double.parseDouble(waist) + 0.0);
        double hipValue = (Double.parseDouble(hip)+0.0);
        double neckValue = (Double.parseDouble(neck)+0.0);

        double logWaistNeck = Math.log10(waistValue-neckValue);
        double logHeight = Math.log10(heightValue);
        double logWaistHipNeck = Math.log10(waistValue+hipValue-neckValue);
        double x;

        // Example for code 2: waist 90, neck 40, height 180 gives a denominator of about 1.0569
        // and 495 / 1.0569 − 450 ≈ 18.4.
        if(Integer.parseInt(sex) ==2)
            x = (495/(1.0324-(0.19077 * logWaistNeck) + (0.15456 * logHeight))-450);
        else
            x = (495/(1.29579-(0.35004 * logWaistHipNeck) + (0.22100 * logHeight))-450);

        // Waist equal to neck makes the logarithm negative infinity, so x comes out as −450 and 0
        // is returned.
        if(x<=0)
            return 0;
        else if(Double.isNaN(x))
            return 0;
        else
            return (float)x;
    }



}
