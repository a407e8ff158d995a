/*
 * A fragment that checks the user's weight against open challenges, fixed loss milestones counted
 * from the registration day, and up to six personal goals. NotifCheck is the entry point: it loads
 * the registration-day log, settles each pending challenge, then hands goal checks to
 * checkGoaleDone, which calls the goal_check methods. Every award follows the same steps: bump a
 * medal counter, call addMedal, add coins through add_coin, show Dialog_coin and write a coin
 * report. The fields must be filled before NotifCheck runs, because every comparison reads them
 * directly.
 */
package ir.soldeno.mankan.pagers;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import ir.soldeno.mankan.animate.ResizeAnimation;
import ir.soldeno.mankan.database.DatabaseHandler_Coin;
import ir.soldeno.mankan.sync.DBController;
import ir.soldeno.mankan.sync.UpdateLogsClass;
import ir.soldeno.mankan.welcome.DatabaseHandler_User;
import java.util.HashMap;

public class State_panel extends Fragment{
    /**
     * Gives NotifCheck the user's registration timestamp and is passed into every UpdateLogs call.
     */
    private DatabaseHandler_User db;
    /**
     * Log store. It is read both for the registration-day row and for the latest row when coins
     * are added.
     */
    private DBController db_logs;
    private DatabaseHandler_Coin db_Coin;
    /**
     * Shared writer for all log updates. The coin total and the goal_num record both go through
     * its UpdateLogs.
     */
    UpdateLogsClass Uplogs = new UpdateLogsClass();
    private HashMap<String, String> user;
    /**
     * Reused scratch map. NotifCheck fills it with the registration-day row, and add_coin then
     * overwrites it with the latest row.
     */
    private HashMap<String, String> logs;
    /**
     * Each challenge string is a comma-separated record of the form
     * date,time,done,type,weight_before, as NotifCheck parses it; null means that challenge is not
     * active. part_1 must parse as an int and part_5 as a float.
     */
    private String  part_1,part_5,one_up_seven,one_seven,two_fifteen,three_fifteen,five_fifteen;
    /**
     * Goal thresholds in order. A value of 0 is treated as an unset goal in the nested checks of
     * checkGoaleDone.
     */
    private Float goal_1_num, goal_2_num, goal_3_num, goal_4_num, goal_5_num, goal_6_num;
    /**
     * Per-goal flags where 0 means not yet rewarded; goal_check_1 to goal_check_final award only
     * when their flag is 0.
     */
    private int goal_1_ok, goal_2_ok, goal_3_ok, goal_4_ok, goal_5_ok, goal_6_ok;
    private int id_temp;
    private String app_version;
    /**
     * Current weight as text. It is parsed with Float.valueOf at every comparison.
     */
    private String weight;
    /**
     * Award counters, each incremented once per award. The 7, 8 and 9 counters also gate the 10,
     * 20 and 30 kg milestones so each is granted only once.
     */
    private int medal_part_1,medal_part_2,medal_part_3,medal_part_4,medal_part_5,medal_part_6,medal_part_7,medal_part_8,medal_part_9,medal_part_18;

    /**
     * Runs every check in a fixed order: challenges first, then weight-loss milestones, then
     * goals, so one call can raise several dialogs and coin additions.
     */
    public void NotifCheck(){
        //get user data
        user=db.getUserDetails();
        //notification check
        String create_date_time=user.get("created_persian");
        // The timestamp must be "date time" with the date as year-month-day. For example,
        // "1400-01-05 08:15" is rebuilt as "1400/01/05" to fetch that single day's log.
        String[] create_date_time_split = create_date_time.split(" ");
        String create_date=create_date_time_split[0];
        String create_time=create_date_time_split[1];
        String[] create_date_split = create_date.split("-");
        String year=create_date_split[0];
        String month=create_date_split[1];
        String day=create_date_split[2];
        String today=year+"/"+month+"/"+day;
        logs=db_logs.getLogsDetails(today,today);
        // Weight logged on the registration day. It is held in a local so that the later add_coin
        // calls, which replace logs, do not change the milestone baseline.
        String weight_after=logs.get("weight");
        // check challenge
        //شروع چالش
        if(one_seven!=null){
            //get challenge detail
            String[] var_temp = one_seven.split(",");
            String c_date = var_temp[0];
            String c_time = var_temp[1];
            int c_done=Integer.valueOf(var_temp[2]);
            String c_type=var_temp[3];
            String weight_before=var_temp[4];
            // Only the done flag and weight_before decide the award. For example, weight_before
            // 82.5 and weight 81.4 gives 81.4 <= 81.5, so the challenge is won once and marked
            // done.
            if(c_done==0&&Float.valueOf(weight) <= (Float.valueOf(weight_before)-1) ){
                medal_part_3++;
                addMedal();
                done_challenge("one_seven");
                add_coin(10);
                Dialog_coin(3,10,"در چالش کاهش 1 کیلوگرم پیروز شدید");
                db_Coin.AddCoinReport("چالش کاهش ۱ کیلوگرم","+10","چالش","-");
            }
        }
        if(two_fifteen!=null){
            //get challenge detail
            String[] var_temp = two_fifteen.split(",");
            String c_date = var_temp[0];
            String c_time = var_temp[1];
            int c_done=Integer.valueOf(var_temp[2]);
            String c_type=var_temp[3];
            String weight_before=var_temp[4];
            // Same pattern with a 2 kg drop. For example, weight_before 70 requires a weight of 68
            // or less.
            if(c_done==0&&Float.valueOf(weight) <= (Float.valueOf(weight_before)-2) ){
                medal_part_4++;
                addMedal();
                done_challenge("two_fifteen");
                add_coin(10);
                Dialog_coin(4,10,"در چالش  کاهش 2 کیلوگرم پیروز شدید");
                db_Coin.AddCoinReport("چالش کاهش 2 کیلوگرم","+10","چالش","-");
            }
        }
        if(three_fifteen!=null){
            //get challenge detail
            String[] var_temp = three_fifteen.split(",");
            String c_date = var_temp[0];
            String c_time = var_temp[1];
            int c_done=Integer.valueOf(var_temp[2]);
            String c_type=var_temp[3];
            String weight_before=var_temp[4];
            // Same pattern with a 3 kg drop below the challenge's starting weight.
            if(c_done==0&&Float.valueOf(weight) <= (Float.valueOf(weight_before)-3) ){
                medal_part_5++;
                addMedal();
                done_challenge("three_fifteen");
                add_coin(10);
                Dialog_coin(5,10,"در چالش کاهش 3 کیلوگرم پیروز شدید");
                db_Coin.AddCoinReport("چالش کاهش 3 کیلوگرم","+10","چالش","-");
            }
        }
        if(five_fifteen!=null){
            //get challenge detail
            String[] var_temp = five_fifteen.split(",");
            String c_date = var_temp[0];
            String c_time = var_temp[1];
            int c_done=Integer.valueOf(var_temp[2]);
            String c_type=var_temp[3];
            String weight_before=var_temp[4];
            // Same pattern with a 5 kg drop. It reports through Dialog_coin id 6 and medal_part_6.
            if(c_done==0&&Float.valueOf(weight) <= (Float.valueOf(weight_before)-5) ){
                medal_part_6++;
                addMedal();
                done_challenge("five_fifteen");
                add_coin(10);
                Dialog_coin(6,10,"در چالش کاهش 5 کیلوگرم پیروز شدید");
                db_Coin.AddCoinReport("چالش کاهش 5 کیلوگرم","+10","چالش","-");
            }
        }
        if(one_up_seven!=null){
            //get challenge detail
            String[] var_temp = one_up_seven.split(",");
            String c_date = var_temp[0];
            String c_time = var_temp[1];
            int c_done=Integer.valueOf(var_temp[2]);
            String c_type=var_temp[3];
            String weight_before=var_temp[4];
            // The only gain challenge: the comparison flips to >= with a 1 kg increase. For
            // example, weight_before 55 needs at least 56.
            if(c_done==0&&Float.valueOf(weight) >= (Float.valueOf(weight_before)+1) ){
                medal_part_18++;
                addMedal();
                done_challenge("one_up_seven");
                add_coin(10);
                Dialog_coin(16,10,"در چالش افزایش 1 کیلوگرم پیروز شدید");
                db_Coin.AddCoinReport("چالش افزایش ۱ کیلوگرم","+10","چالش","-");
            }
        }
        //پایان چالش
        //شروع لاغرشدیم
        //10 kg
        if(Float.valueOf(weight) <= (Float.valueOf(weight_after)-10) && medal_part_7==0 ) {
            medal_part_7++;addMedal();
            add_coin(100);
            Dialog_coin(7, 100, "از زمان ثبت نام 10 کیلوگرم وزن کم کرده اید");
            db_Coin.AddCoinReport("کاهش ۱۰ کیلوگرم","+100","کاهش وزن","-");
        } //20 kg
        if(Float.valueOf(weight) <= (Float.valueOf(weight_after)-20) && medal_part_8==0 ) {
            medal_part_8++;addMedal();
            add_coin(150);
            Dialog_coin(8, 150, "از زمان ثبت نام 20 کیلوگرم وزن کم کرده اید");
            db_Coin.AddCoinReport("کاهش 20 کیلوگرم","+150","کاهش وزن","-");
        } //30 kg
        if(Float.valueOf(weight) <= (Float.valueOf(weight_after)-30) && medal_part_9==0 ) {
            medal_part_9++;addMedal();
            add_coin(200);
            Dialog_coin(9, 200, "از زمان ثبت نام 30 کیلوگرم وزن کم کرده اید");
            db_Coin.AddCoinReport("کاهش 30 کیلوگرم","+200","کاهش وزن","-");
        }
        //check goal
        if (Integer.valueOf(part_1)!= 0 && goal_6_num != 0) {
            checkGoaleDone();
        }
    }


    public void checkGoaleDone(){
        // Repeats the part_1 test so the method exits early when called directly.
        if (Integer.valueOf(part_1)!= 0) {

            //lose weight
            if (Float.valueOf(part_5)>Float.valueOf(part_1)) {
                // Each nested level adds one more consecutive goal reached, starting from goal 1.
                // For example, with goals 80, 78, 76, 74, 72, 70 and a weight of 77, goals 1 and 2
                // pass and goal 3 fails. That leads to goal_check_1 and goal_check_2, then a final
                // test of 77 <= 70, which fails.
                if (Float.valueOf(weight) <= goal_1_num && goal_1_num != 0) {
                    if (Float.valueOf(weight) <= goal_2_num  && goal_2_num != 0) {
                        if (Float.valueOf(weight) <= goal_3_num  && goal_3_num != 0) {
                            if (Float.valueOf(weight) <= goal_4_num  && goal_4_num  != 0) {
                                if (Float.valueOf(weight) <= goal_5_num  && goal_5_num != 0) {
                                    if (Float.valueOf(weight) <= goal_6_num && goal_6_num != 0) {
                                        //all goal done
                                        goal_check_1();//1
                                        goal_check_2();//2
                                        goal_check_3();//3
                                        goal_check_4();//4
                                        goal_check_5();//5
                                        goal_check_final();//6
                                    } else {
                                        //goal 5 done
                                        goal_check_1();//1
                                        goal_check_2();//2
                                        goal_check_3();//3
                                        goal_check_4();//4
                                        goal_check_5();//5
                                        if (Float.valueOf(weight) <= goal_6_num) {
                                            goal_check_final();//6
                                        }
                                    }
                                } else {
                                    //goal 4 done
                                    goal_check_1();//1
                                    goal_check_2();//2
                                    goal_check_3();//3
                                    goal_check_4();//4
                                    if (Float.valueOf(weight) <= goal_6_num) {
                                        goal_check_final();//6
                                    }
                                }
                            } else {
                                //goal 3 done
                                goal_check_1();//1
                                goal_check_2();//2
                                goal_check_3();//3
                                if (Float.valueOf(weight) <= goal_6_num) {
                                    goal_check_final();//6
                                }
                            }
                        } else {
                            //goal 2 done
                            goal_check_1();//1
                            goal_check_2();//2
                            if (Float.valueOf(weight) <= goal_6_num) {
                                goal_check_final();//6
                            }
                        }
                    } else {
                        //goal 1 done
                        goal_check_1();//1
                        if (Float.valueOf(weight) <= goal_6_num) {
                            goal_check_final();//6
                        }
                    }
                } else {
                    // Even when goal 1 is not reached, the last goal is still tested on its own,
                    // so jumping past every step still earns the final award.
                    if (Float.valueOf(weight) <= goal_6_num) {
                        goal_check_final();//6
                    }
                }
            }else{
                //grow weight
                if (Float.valueOf(weight) >= goal_1_num && goal_1_num != 0) {
                    if (Float.valueOf(weight) >= goal_2_num  && goal_2_num != 0) {
                        if (Float.valueOf(weight) >= goal_3_num  && goal_3_num != 0) {
                            if (Float.valueOf(weight) >= goal_4_num  && goal_4_num  != 0) {
                                if (Float.valueOf(weight) >= goal_5_num  && goal_5_num != 0) {
                                    if (Float.valueOf(weight) >= goal_6_num && goal_6_num != 0) {
                                        //all goal done
                                        goal_check_1();//1
                                        goal_check_2();//2
                                        goal_check_3();//3
                                        goal_check_4();//4
                                        goal_check_5();//5
                                        goal_check_final();//6
                                    } else {
                                        //goal 5 done
                                        goal_check_1();//1
                                        goal_check_2();//2
                                        goal_check_3();//3
                                        goal_check_4();//4
                                        goal_check_5();//5
                                        if (Float.valueOf(weight) >= goal_6_num) {
                                            goal_check_final();//6
                                        }
                                    }
                                } else {
                                    //goal 4 done
                                    goal_check_1();//1
                                    goal_check_2();//2
                                    goal_check_3();//3
                                    goal_check_4();//4
                                    if (Float.valueOf(weight) >= goal_6_num) {
                                        goal_check_final();//6
                                    }
                                }
                            } else {
                                //goal 3 done
                                goal_check_1();//1
                                goal_check_2();//2
                                goal_check_3();//3
                                if (Float.valueOf(weight) >=goal_6_num) {
                                    goal_check_final();//6
                                }
                            }
                        } else {
                            //goal 2 done
                            goal_check_1();//1
                            goal_check_2();//2
                            if (Float.valueOf(weight) >= goal_6_num) {
                                goal_check_final();//6
                            }
                        }
                    } else {
                        //goal 1 done
                        goal_check_1();//1
                        if (Float.valueOf(weight) >= goal_6_num) {
                            goal_check_final();//6
                        }
                    }
                } else {
                    // As in the losing branch, the final goal is still tested alone when goal 1
                    // was not reached.
                    if (Float.valueOf(weight) >= goal_6_num) {
                        goal_check_final();//6
                    }
                }
            }




        }
    }

    /**
     * Marks goal 1 in the goal_num log by writing all six goals as "num-flag" pairs joined by
     * commas, with this goal's flag forced to 1. For example:
     * "80.0-1,78.0-0,76.0-0,74.0-0,72.0-0,70.0-0". The in-memory goal_1_ok field is not changed
     * here.
     */
    public void goal_check_1(){
        if(goal_1_ok == 0){
            medal_part_1++;addMedal();
            Uplogs.UpdateLogs(db,db_logs,"goal_num",goal_1_num+"-"+1+","+goal_2_num+"-"+goal_2_ok+","+goal_3_num+"-"+goal_3_ok+","+
                            goal_4_num+"-"+goal_4_ok+","+goal_5_num+"-"+goal_5_ok+","+goal_6_num+"-"+goal_6_ok,app_version,true,id_temp,false);
            add_coin(10);
            Dialog_coin(1,10,"به هدف اول رسیدید");
            db_Coin.AddCoinReport("هدف اول","+10","هدف","-");
        }
    }
    /**
     * Same as goal_check_1 but forces the second pair's flag to 1. The other flags are written
     * from their current field values.
     */
    public void goal_check_2(){
        if (goal_2_ok == 0) {
            medal_part_1++;addMedal();
            Uplogs.UpdateLogs(db,db_logs,"goal_num",goal_1_num+"-"+goal_1_ok+","+goal_2_num+"-"+1+","+goal_3_num+"-"+goal_3_ok+","+
                            goal_4_num+"-"+goal_4_ok+","+goal_5_num+"-"+goal_5_ok+","+goal_6_num+"-"+goal_6_ok,app_version,true,id_temp,false);
            add_coin(10);
            Dialog_coin(1,10,"به هدف دوم رسیدید");
            db_Coin.AddCoinReport("هدف دوم","+10","هدف","-");
        }
    }
    /**
     * Forces the third pair's flag to 1 in the rewritten goal_num string; the other five pairs
     * keep their field values.
     */
    public void goal_check_3(){
        if (goal_3_ok == 0){
            medal_part_1++;addMedal();
            Uplogs.UpdateLogs(db,db_logs,"goal_num",goal_1_num+"-"+goal_1_ok+","+goal_2_num+"-"+goal_2_ok+","+goal_3_num+"-1,"+
                            goal_4_num+"-"+goal_4_ok+","+goal_5_num+"-"+goal_5_ok+","+goal_6_num+"-"+goal_6_ok,app_version,true,id_temp,false);
            add_coin(10);
            Dialog_coin(1,10,"به هدف سوم رسیدید");
            db_Coin.AddCoinReport("هدف سوم","+10","هدف","-");
        }
    }
    /**
     * Forces the fourth pair's flag to 1 and rewrites all six pairs.
     */
    public  void goal_check_4(){
        if (goal_4_ok == 0){
            medal_part_1++;addMedal();
            Uplogs.UpdateLogs(db,db_logs,"goal_num",goal_1_num+"-"+goal_1_ok+","+goal_2_num+"-"+goal_2_ok+","+goal_3_num+"-"+goal_3_ok+","+goal_4_num+"-1,"+
                            goal_5_num+"-"+goal_5_ok+","+goal_6_num+"-"+goal_6_ok,app_version,true,id_temp,false);
            add_coin(10);
            Dialog_coin(1,10,"به هدف چهارم رسیدید");
            db_Coin.AddCoinReport("هدف چهارم","+10","هدف","-");
        }
    }
    /**
     * Forces the fifth pair's flag to 1. Each intermediate goal shares medal_part_1 and gives 10
     * coins.
     */
    public void goal_check_5(){
        if (goal_5_ok == 0){
            medal_part_1++;addMedal();
            Uplogs.UpdateLogs(db,db_logs,"goal_num",goal_1_num+"-"+goal_1_ok+","+goal_2_num+"-"+goal_2_ok+","+goal_3_num+"-"+goal_3_ok+","+
                            goal_4_num+"-"+goal_4_ok+","+goal_5_num+"-1,"+goal_6_num+"-"+goal_6_ok,app_version,true,id_temp,false);
            add_coin(10);
            Dialog_coin(1,10,"به هدف پنجم رسیدید");
            db_Coin.AddCoinReport("هدف پنجم","+10","هدف","-");
        }
    }
    /**
     * Unlike the intermediate goals, this uses medal_part_2, adds 30 coins, and writes no goal_num
     * record.
     */
    public  void goal_check_final(){
        if(goal_6_ok == 0){
            medal_part_2++;addMedal();
            add_coin(30);
            Dialog_coin(2,20,"به هدف نهایی رسیدید");
            db_Coin.AddCoinReport("هدف نهایی","+30","هدف","-");
        }
    }

    /**
     * Adds to the running coin total by reading the newest log row, parsing its "coin" value and
     * writing back the sum. For example, a stored "40" plus 10 is written as "50". The stored
     * value must parse as an int.
     */
    public void add_coin(int coin){
        logs=db_logs.getLogsDetails_last();
        Uplogs.UpdateLogs(db,db_logs,"coin",""+(Integer.valueOf(logs.get("coin"))+coin),app_version,true,id_temp,false);
    }

    /**
     * Animates a view from its current height to the given height with a bounce, starting after
     * delay milliseconds and lasting time milliseconds.
     */
    public void LayoutAnimate(View view,int time,int height,int delay)
    {
        // The cast requires the view's layout params to be RelativeLayout.LayoutParams, otherwise
        // a ClassCastException is thrown. The current height read here becomes the animation's
        // start height.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
        ResizeAnimation mAnim = new ResizeAnimation(view);
        mAnim.setDuration(time);
        mAnim.setInterpolator(new BounceInterpolator());
        mAnim.setStartOffset(delay);
        mAnim.setParams(params1.height, height);
        view.startAnimation(mAnim);
    }
}
