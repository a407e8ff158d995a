package ir.soldeno.mankan.calculator;

/**
 * Holds the LMS parameters for one age bracket in the shared fields L, M and S. Because those
 * fields persist between calls, a call whose age matches no bracket reuses whatever the previous
 * call set. Two calls running at the same time on one instance can overwrite each other's values.
 */
public class BmiCalculator {

    /**
     * Age source for the bracket lookup. Only its integer part is used, since the cast to int
     * truncates toward zero.
     */
    private float _age2;


    /**
     * Boxed Doubles, so each one starts as null. They must be assigned by one of the bracket
     * blocks before the z-score line unboxes them. Otherwise that line throws a
     * NullPointerException.
     */
    Double L,M,S;



    /**
     * Returns the percentile for the current BMI, using the L, M and S row chosen by ageMonth.
     * Only ageMonth values from 24 to 240 inclusive have a row.
     */
    public Double BodyMassIndexBoys(){
        int ageYear, ageMonth;

        // Runs before BMI() is read, so any state it sets up is already in place when the BMI
        // value is taken.
        GetPercentile();
        Double x=(double) BMI();
        // The cast drops any fraction of _age2, so 30.9 becomes 30.
        ageYear=(int)_age2;
        // The lookup key is the truncated age minus one. For example, _age2 = 30.4 gives ageYear
        // 30 and ageMonth 29, which selects the 29 row. Any change to how the key is derived
        // shifts which row every input lands on.
        ageMonth=ageYear-1;

        // Each range is [n, n+1) on an int, so it matches exactly one value. The ranges do not
        // overlap, so at most one block assigns. Every condition is still tested, because these
        // are separate ifs rather than an else-if chain. The order of the blocks therefore does
        // not affect the result. Below 24 or above 240, nothing here assigns L, M or S.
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
        // The rows continue one per integer key with the same pattern. L stays negative
        // throughout, M keeps changing gradually from row to row, and S stays positive.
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
        // This is the last row, key 240. Any key above it falls through every block and leaves L,
        // M and S unchanged from the previous call, or null on a fresh instance.
        if (ageMonth >= 240 && ageMonth < 241) {
            L = -1.843580575d;
            M = 23.04137734d;
            S = 0.134675001d;
        }

        // LMS z-score: ((BMI/M)^L - 1) / (L*S)
        Double z= ((power((x/M),L)-1)/(L*S));
        // The percentile is derived from z, not from the raw BMI. Worked example for key 24 (L =
        // -1.982373595, M = 16.54777487, S = 0.080127429): a BMI equal to M gives a ratio of 1,
        // 1^L - 1 = 0, and so z = 0. A BMI of 18 gives 18/M ≈ 1.0878, and 1.0878^L ≈ 0.8463. So
        // the numerator is about -0.1537 and L*S ≈ -0.1588, giving z ≈ 0.968. Because L is
        // negative here, the minus signs cancel, and a BMI above M still gives a positive z. The
        // divisor L*S is never zero for any row in this table, since every L is nonzero and every
        // S is positive.
        Double percentile=ZtoPercentile(z);
        // The rounded value is wrapped with Double.valueOf, so the method returns a boxed Double
        // again.
        percentile=Double.valueOf(fixDP(percentile,0));
        return percentile;
    }
}
