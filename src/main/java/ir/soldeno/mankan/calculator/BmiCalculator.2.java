package ir.soldeno.mankan.calculator;

/**
 * Builds a Persian percentile description from age in months and sex, and holds a lookup table of
 * 320 slots.
 */
public class BmiCalculator {

    /**
     * _sex is tested only against 1 and 2. _age2 is compared with 132, so it is read as months.
     */
    private float _age2,_sex;
    Double[] n = new Double [320];


    /**
     * Returns one of four Persian sentences, chosen by the rounded percentile. Bands are below 5,
     * 5 to 85, above 85 up to 95, and above 95. Boundary values 5 and 85 fall in the second band,
     * and 95 falls in the third.
     */
    public String GetDiscription2() {

        // Stays 0 when _sex is neither 1 nor 2. That case then takes the first, under-5 branch.
        int BMI = 0;
        long round;
        if (_sex == 1)
        {
            // Math.round rounds halves up, so 84.5 becomes 85 and still lands in the 5 to 85 band.
            // The cast to int keeps the whole-number percentile that the sentences print.
            round = Math.round(BodyMassIndexBoys());
            BMI = (int) round;
        }
        else if (_sex == 2)
        {
            round = Math.round(BodyMassIndexGirls());
            BMI = (int) round;
        }
        // Empty when _sex is neither 1 nor 2, so the sentence then lacks the sex word.
        String Boy="";
        if (_sex == 1)
        {
            Boy = "پسر";
        }
        else if (_sex == 2)
        {
            Boy = "دختر";
        }
        // At is filled only in the under-132 branch, so the sentence has no prefix from 132 months
        // up.
        String At = "";
        String has="";
        String so = "";
        String und = "";
        String and = "";
        String should = "";
        // 132 months is 11 years. Below it, the wording addresses the parent about the child. From
        // 132 up, it addresses the user directly, with und left empty.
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

        // Integer division truncates, so 131 months gives "10" and 143 months gives "11".
        double bmiage = _age2;
        // age is kept in months
        String CountryOfUnderAge = String.valueOf((int)bmiage /12);


        String CardQuilty;
        // Each sentence reuses BMI both as the percentile and as the share of peers, so the bands
        // must stay aligned with the numbers printed inside them.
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
            CardQuilty = At + "شما در صدک " + BMI + " برای " + Boy + "ان " + CountryOfUnderAge + " ساله قرار " + and + "∙ " + und + " چاق " + has +" و باید توسط پزشک متخصص برای ارزیابی بیشتر معاینه " + should + "∙ " + "صدک " + BMI + " (95 تا 100 درصد) نشان می‌دهد که " + und + " از اکثریت هم‌سالان خود وزن بیشتری " + and + "∙";
        }
        return CardQuilty;

    }


    /**
     * Fills slots 0 through 309 with values rising steadily from 50.0 to 99.900. Slots 310 to 319
     * are never assigned and stay null. Nothing is returned; callers must read n after this runs.
     */
    public void GetPercentile()
    {
        // Consecutive entries grow by about 0.4 near the start and by under 0.01 near the end. Any
        // edit must keep the sequence non-decreasing.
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
        n[309]=99.900;
    }

}
