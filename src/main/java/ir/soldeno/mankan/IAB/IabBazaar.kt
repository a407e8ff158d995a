/*
 * Runs the premium-subscription screen: it sells one-, three- and twelve-month plans through the
 * Poolakey billing client or for coins, and redeems gift, invite and discount codes against a
 * remote API. onCreate binds views, builds the payment configuration from the concatenated RSA
 * key, creates `payment` before conecctToBazzar connects with it, and calls start(), which needs
 * the database handlers created just above it. start() reads the coin balance from the local logs
 * database and asks the server for coin prices and premium status. A bought product is consumed in
 * masraf, reported by syncSQLiteMySQLDB_check, and then the premium status is fetched again.
 * Prices, discounts, product ids and the shared waiting dialog live in mutable fields that the
 * async responses write and the click listeners read at tap time.
 */
package ir.soldeno.mankan.IAB

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.LeadingMarginSpan
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SimpleAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.GsonBuilder
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.RequestParams

import cz.msebera.android.httpclient.Header

import ir.cafebazaar.poolakey.Connection
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.config.SecurityCheck
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.request.PurchaseRequest
import ir.soldeno.mankan.ColorStatusBar
import ir.soldeno.mankan.CtaActivity
import ir.soldeno.mankan.Date.PersianDate
import ir.soldeno.mankan.Help
import ir.soldeno.mankan.R
import ir.soldeno.mankan.calculator.DateCalculator
import ir.soldeno.mankan.calculator.FontCalculator
import ir.soldeno.mankan.calculator.NetCheck
import ir.soldeno.mankan.calculator.PremiumCalculator
import ir.soldeno.mankan.calculator.calcVersion
import ir.soldeno.mankan.calculator.coinCalculator
import ir.soldeno.mankan.database.DatabaseHandler_Coin
import ir.soldeno.mankan.sync.DBController
import ir.soldeno.mankan.sync.UpdateLogsClass
import ir.soldeno.mankan.welcome.DatabaseHandler_User

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One activity owns the billing connection, the remote requests and every dialog. Each async
 * response handler calls back into its methods on the UI callbacks of the HTTP client, so the
 * fields below serve as shared state between requests.
 */
class IabBazaar : AppCompatActivity() {

    // region initials declare
    private val TAG = "IabBazaar_tag"

    /**
     * These are `var` because updateSQLite_Discount swaps them to the "_discount" product ids. The
     * card click listeners and conecctToBazzar read the current value each time, so a swap changes
     * both the prices shown and the product that is bought.
     */
    private var ONE_MONTH_ID = "one_month"
    private var THREE_MONTH_ID = "three_month"
    private var TWELVE_month_ID = "twelve_month"

    /**
     * ticket_id and discount are sent with the purchase report in syncSQLiteMySQLDB_check. A
     * payment card's click listener overwrites them, so they always belong to the card tapped
     * last.
     */
    private var ticket_id = "1"
    private var discount = "0"
    /**
     * Number of months for a coin purchase, as a string. A coin button sets it before
     * dialog_show_coin opens, and that dialog multiplies it by 31 days to get the end date.
     */
    private var period = "1"


    lateinit var coin_type: String
    /**
     * Server id of the last looked-up gift code. It stays null until updateSQLite runs, and
     * composeJSONfromSQLite_use dereferences it with !!.
     */
    private var gift_id: String? = null
    /**
     * Rows of the local coin report. TableOfContentCoin fills it and binds it to the list in the
     * report dialog.
     */
    lateinit var coin_List: List<HashMap<String, Any>>


    /**
     * Code text returned by the server. It is used as both key and value in the default
     * preferences to remember that this device redeemed it, and it appears in the gift share text.
     */
    private var gift_code:String?=null
    /**
     * Gift code passed in the "gift_coin" extra. onCreate copies it into the gift field only when
     * it is longer than 5 characters, so the "-" default is never entered.
     */
    private var gift_coin = "-"

    private val Uplogs = UpdateLogsClass()
    /**
     * The server's purchase switch, its reason ("update" or "error") and the minimum app version.
     * They are kept as strings and compared in updateSQLiteGetCoinNum and dialog_ask.
     */
    private var buy_active = "true"
    private var buy_active_because = ""
    private var buy_active_update_version = "0"

    /**
     * Coin cost of each plan as sent by the server. Every use calls toInt(), so a non-numeric
     * value throws NumberFormatException.
     */
    private var one_month_coin = "0"
    private var three_month_coin = "0"
    private var one_year_coin = "0"

    /**
     * Undiscounted monthly price. updateSQLiteGetCoinNum multiplies it by 1, 3 and 12 for the
     * struck-through totals.
     */
    private var one_month_base = "0"


    /**
     * Discount percent per plan, as a string. The server fills it first and a valid discount code
     * may replace it; a "0" one-month value hides that card's badge and old price.
     */
    private var toman_one_month_discount = "0"
    private var toman_three_month_discount = "0"
    private var toman_one_year_discount = "0"

    /**
     * Prices in toman, parsed from the billing product details by ChangeToNumToman. They stay "0"
     * until conecctToBazzar receives the matching product.
     */
    private var one_month_toman = "0"
    private var three_month_toman = "0"
    private var twelve_month_toman = "0"


    /**
     * Period of the premium that is active now, used by ActivePremium to choose the card image.
     * reservedPremiumPeriod holds the period of a premium that is not active at the current time.
     */
    private var premium_period = "1"
    private var reservedPremiumPeriod = "1"
    /**
     * End date of the active premium, with "-" meaning none. It is passed to the Persian-date
     * formatter only when premium is true.
     */
    private var primium_date = "-"

    private var light_theme = true

    private val fontCalc = FontCalculator()
    private val dateCalc = DateCalculator()
    private val calcPremium = PremiumCalculator()


    /**
     * Set only in dialog_coin_report to the list inside that dialog. TableOfContentCoin and the
     * height helper must run after that assignment.
     */
    lateinit var list: ListView
    lateinit var user: HashMap<String, String>

    lateinit var db: DatabaseHandler_User
    lateinit var db_Coin: DatabaseHandler_Coin
    lateinit var db_logs: DBController
    private lateinit var netCheck: NetCheck
    lateinit var logs: HashMap<String, String>
    lateinit var logs_date: HashMap<String, String>
    private lateinit var typeface_Bold: Typeface
    /**
     * Created in load_dialog, which runs from onResume. Calls to waiting_dialog before that hit an
     * uninitialized lateinit, and the catch there turns them into no-ops.
     */
    lateinit var waitingDialog: Dialog

    private lateinit var Icon: Typeface
    private lateinit var typeface_Medium: Typeface
    private lateinit var typeface: Typeface
    /**
     * Shown in the share text until masraf replaces it with the order id of a consumed purchase.
     */
    private var tokenid = "بدون شماره پیگیری"
    lateinit var state_editor: SharedPreferences.Editor
    lateinit var state_panel: SharedPreferences
    private val coinCalc = coinCalculator()
    private val calcVersion = calcVersion()
    /**
     * Taken from the last logs row in start(). It is sent to the premium lookup and the purchase
     * report, and compared with the owner of a private gift code.
     */
    private var unique_id: String? = null
    private var premium = false
    private var reservedPremium = false
    private var quiz_active = "true"
    /**
     * Local coin balance, reloaded from the logs table by start(). updateSQLitePremium compares it
     * with 3000, 7000 and 20000 to choose which coin-payment rows to show.
     */
    private var coin: Int = 0
    /**
     * Toman price of the last tapped plan. It is sent as "price" in the purchase report.
     */
    private var price: Int = 0


    // Iab
    lateinit var paymentConnection: Connection
    private lateinit var payment: Payment
    /**
     * Built in onCreate and handed to SecurityCheck.Enable when the payment configuration is
     * created.
     */
    private lateinit var RSA_KEY: String // RSA Public Key in base64


    /**
     * Id of today's logs row. syncSQLiteMySQLDB_add_premium passes it to UpdateLogs, so the new
     * coin balance is written to that row.
     */
    private var id_temp:Int = 0
    lateinit var toman_500: String
    lateinit var toman_2000: String
    lateinit var toman_5000: String
    lateinit var toman_10000: String


    // Views
    lateinit var TxtFinalPayment_1: TextView
    lateinit var TxtAllPayment_1: TextView
    lateinit var TxtPaymentPerMonth_1: TextView
    lateinit var TxtDiscountPercent_1: TextView
    lateinit var TxtCoinIcon_1: TextView
    lateinit var TxtCoinPaymentNum_1: TextView
    lateinit var TxtPaymentByCoinBtn_1: TextView
    lateinit var TxtPaymentByCoinDesc_1: TextView

    lateinit var TxtFinalPayment_2: TextView
    lateinit var TxtAllPayment_2: TextView
    lateinit var TxtPaymentPerMonth_2: TextView
    lateinit var TxtDiscountPercent_2: TextView
    lateinit var TxtCoinIcon_2: TextView
    lateinit var TxtCoinPaymentNum_2: TextView
    lateinit var TxtPaymentByCoinBtn_2: TextView
    lateinit var TxtPaymentByCoinDesc_2: TextView

    lateinit var TxtFinalPayment_3: TextView
    lateinit var TxtAllPayment_3: TextView
    lateinit var TxtPaymentPerMonth_3: TextView
    lateinit var TxtDiscountPercent_3: TextView
    lateinit var TxtCoinIcon_3: TextView
    lateinit var TxtCoinPaymentNum_3: TextView
    lateinit var TxtPaymentByCoinBtn_3: TextView
    lateinit var TxtPaymentByCoinDesc_3: TextView

    lateinit var linearPayment_1: LinearLayout
    lateinit var linearPayment_2: LinearLayout
    lateinit var linearPayment_3: LinearLayout

    lateinit var TxtOfferListTitle: TextView
    lateinit var TxtOfferList: TextView
    lateinit var TxtOfferMoreBtn: TextView

    lateinit var relativePayCoin_1: RelativeLayout
    lateinit var relativePayCoin_2: RelativeLayout
    lateinit var relativePayCoin_3: RelativeLayout
    lateinit var relativeDiscount: RelativeLayout


    lateinit var relativePremiumCard_1: RelativeLayout
    lateinit var relativePremiumCard_2: RelativeLayout
    lateinit var relativePremiumCard_3: RelativeLayout
    lateinit var relative_premium_add: RelativeLayout


    lateinit var imgPermiumCard_1: ImageView
    lateinit var imgPermiumCard_2: ImageView
    lateinit var imgPermiumCard_3: ImageView
    lateinit var txtPrivatePay:TextView
    lateinit var txtPrivatePay_icon:TextView
    lateinit var editTxt_gift : EditText
    lateinit var editTxt_invite : EditText
    lateinit var editTxt_discount : EditText
    lateinit var scrollView: ScrollView
    private lateinit var TxtPermium: TextView
    private lateinit var TxtCoinIcon: TextView
    lateinit var TxtCoinReportTitle:TextView
    lateinit var TxtPremiumTitle: TextView
    lateinit var TxtLastCoinReport:TextView
    lateinit var TxtBack: TextView
    lateinit var TxtCoinNum: TextView
    lateinit var TxtCoinReport: TextView
    lateinit var TxtCoinTitle:TextView
    lateinit var Img_invite: ImageView
    lateinit var Img_quiz: ImageView
    //endregion


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.iab_layout)

        val intent = intent
        if (intent != null) {
            // A missing extra keeps the "-" default.
            intent.getStringExtra("gift_coin")?.let { gift_coin = it }
        }

        // The default preferences store the theme flag and the redeemed gift codes. The quiz state
        // is read from the separate "state" file.
        state_panel = PreferenceManager.getDefaultSharedPreferences(this)
        state_editor = state_panel.edit()
        light_theme = state_panel.getBoolean("light_theme", true)



        //region findViewByID Section

        // Set id for views
        TxtFinalPayment_1 = findViewById<View>(R.id.txt_final_payment_1) as TextView
        TxtAllPayment_1 = findViewById<View>(R.id.txt_all_payment_1) as TextView
        TxtPaymentPerMonth_1 = findViewById<View>(R.id.txt_payment_per_month_1) as TextView
        TxtDiscountPercent_1 = findViewById<View>(R.id.txt_dicount_percent_1) as TextView
        TxtCoinIcon_1 = findViewById<View>(R.id.txt_coin_icon_1) as TextView
        TxtCoinPaymentNum_1 = findViewById<View>(R.id.txt_coin_payment_num_1) as TextView
        TxtPaymentByCoinBtn_1 = findViewById<View>(R.id.txt_payment_by_coin_btn_1) as TextView
        TxtPaymentByCoinDesc_1 = findViewById<View>(R.id.txt_payment_by_coin_desc_1) as TextView

        TxtFinalPayment_2 = findViewById<View>(R.id.txt_final_payment_2) as TextView
        TxtAllPayment_2 = findViewById<View>(R.id.txt_all_payment_2) as TextView
        TxtPaymentPerMonth_2 = findViewById<View>(R.id.txt_payment_per_month_2) as TextView
        TxtDiscountPercent_2 = findViewById<View>(R.id.txt_dicount_percent_2) as TextView
        TxtCoinIcon_2 = findViewById<View>(R.id.txt_coin_icon_2) as TextView
        TxtCoinPaymentNum_2 = findViewById<View>(R.id.txt_coin_payment_num_2) as TextView
        TxtPaymentByCoinBtn_2 = findViewById<View>(R.id.txt_payment_by_coin_btn_2) as TextView
        TxtPaymentByCoinDesc_2 = findViewById<View>(R.id.txt_payment_by_coin_desc_2) as TextView

        TxtFinalPayment_3 = findViewById<View>(R.id.txt_final_payment_3) as TextView
        TxtAllPayment_3 = findViewById<View>(R.id.txt_all_payment_3) as TextView
        TxtPaymentPerMonth_3 = findViewById<View>(R.id.txt_payment_per_month_3) as TextView
        TxtDiscountPercent_3 = findViewById<View>(R.id.txt_dicount_percent_3) as TextView
        TxtCoinIcon_3 = findViewById<View>(R.id.txt_coin_icon_3) as TextView
        TxtCoinPaymentNum_3 = findViewById<View>(R.id.txt_coin_payment_num_3) as TextView
        TxtPaymentByCoinBtn_3 = findViewById<View>(R.id.txt_payment_by_coin_btn_3) as TextView
        TxtPaymentByCoinDesc_3 = findViewById<View>(R.id.txt_payment_by_coin_desc_3) as TextView


        linearPayment_1 = findViewById<View>(R.id.linrear_payment_1) as LinearLayout
        linearPayment_2 = findViewById<View>(R.id.linrear_payment_2) as LinearLayout
        linearPayment_3 = findViewById<View>(R.id.linrear_payment_3) as LinearLayout



        TxtOfferListTitle = findViewById<View>(R.id.txt_offer_list_title) as TextView
        TxtOfferList = findViewById<View>(R.id.txt_offer_list) as TextView
        TxtOfferMoreBtn = findViewById<View>(R.id.txt_offer_more_btn) as TextView

        relativePayCoin_1 = findViewById<View>(R.id.relative_coin_payment_1) as RelativeLayout
        relativePayCoin_2 = findViewById<View>(R.id.relative_coin_payment_2) as RelativeLayout
        relativePayCoin_3 = findViewById<View>(R.id.relative_coin_payment_3) as RelativeLayout

        relativeDiscount = findViewById<View>(R.id.relative_discount) as RelativeLayout

        relativePremiumCard_1 = findViewById<View>(R.id.relative_premium_card_1) as RelativeLayout
        relativePremiumCard_2 = findViewById<View>(R.id.relative_premium_card_2) as RelativeLayout
        relativePremiumCard_3 = findViewById<View>(R.id.relative_premium_card_3) as RelativeLayout

        relative_premium_add = findViewById<View>(R.id.relative_premium_add) as RelativeLayout


        imgPermiumCard_1 = findViewById<View>(R.id.img_permium_card_1) as ImageView
        imgPermiumCard_2 = findViewById<View>(R.id.img_permium_card_2) as ImageView
        imgPermiumCard_3 = findViewById<View>(R.id.img_permium_card_3) as ImageView


        scrollView = findViewById<View>(R.id.scrollView1) as ScrollView



        // Set where the Gift part should be displayed
        val relativeGift = findViewById<View>(R.id.Relative_Discount) as RelativeLayout
        // The gift/invite/discount section is always shown; ActivePremium later hides
        // relativeDiscount, which is a different view.
        relativeGift.visibility = View.VISIBLE


        val TxtFilter_1 = findViewById<View>(R.id.Txt_filter_1) as TextView
        val txtPrivatePay_btn = findViewById<View>(R.id.txt_private_pay_btn) as TextView
        val txtDiscount = findViewById<View>(R.id.txt_submit_dicount_code) as TextView
        val txtInvite = findViewById<View>(R.id.txt_submit_invite_code) as TextView
        val txtGift = findViewById<View>(R.id.txt_submit_gift_code) as TextView
        txtPrivatePay = findViewById<View>(R.id.TxtPrivatePay) as TextView
        txtPrivatePay_icon = findViewById<View>(R.id.TxtPrivatePay_icon)as TextView
        TxtCoinIcon = findViewById<View>(R.id.TxtCoinIcon) as TextView

        TxtPermium = findViewById<View>(R.id.txt_permium) as TextView
        TxtCoinReportTitle = findViewById<View>(R.id.Txt_coin_report_header) as TextView
        TxtPremiumTitle = findViewById<View>(R.id.txt_premium_title) as TextView
        TxtLastCoinReport = findViewById<View>(R.id.txt_last_coin_report) as TextView
        TxtBack = findViewById<View>(R.id.Txt_back) as TextView
        TxtCoinNum = findViewById<View>(R.id.TxtCoinNum) as TextView
        TxtCoinReport = findViewById<View>(R.id.txt_coin_report_btn) as TextView
        TxtCoinTitle = findViewById<View>(R.id.TxtCoinTitle) as TextView



        Img_invite = findViewById<View>(R.id.Img_ticket_invite) as ImageView
        Img_quiz = findViewById<View>(R.id.Img_ticket_quiz) as ImageView



        editTxt_gift = findViewById<View>(R.id.EditTxt_gift_code) as EditText
        editTxt_invite = findViewById<View>(R.id.EditTxt_invite_code) as EditText
        editTxt_discount = findViewById<View>(R.id.EditTxt_discount) as EditText


        // Set the typeface
        typeface = fontCalc.typeface()
        typeface_Medium = fontCalc.typeface_Medium()
        typeface_Bold = fontCalc.typeface_Bold()
        Icon = fontCalc.icon()

        txtDiscount.setTypeface(typeface_Bold)
        txtInvite.setTypeface(typeface_Bold)
        txtGift.setTypeface(typeface_Bold)
        editTxt_gift.typeface = typeface_Bold
        txtPrivatePay.typeface = typeface_Medium
        txtPrivatePay_icon.typeface = Icon
        editTxt_invite.typeface = typeface_Bold
        editTxt_discount.typeface = typeface_Bold
        TxtBack.typeface = Icon
        TxtCoinNum.typeface = typeface_Bold
        TxtCoinReport.typeface = typeface_Bold
        TxtCoinTitle.typeface = typeface_Bold
        TxtCoinReportTitle.typeface = typeface_Bold
        TxtPremiumTitle.typeface = typeface_Bold
        TxtLastCoinReport.typeface = typeface_Medium
        TxtPermium.typeface = typeface_Bold
        TxtCoinIcon.typeface = Icon
        TxtFinalPayment_1.typeface = typeface_Bold
        TxtAllPayment_1.typeface = typeface_Bold
        TxtPaymentPerMonth_1.typeface = typeface_Bold
        TxtDiscountPercent_1.typeface = typeface_Bold
        TxtCoinPaymentNum_1.typeface = typeface_Bold
        TxtCoinIcon_1.typeface = Icon
        TxtPaymentByCoinBtn_1.typeface = typeface_Bold
        TxtPaymentByCoinDesc_1.typeface = typeface_Medium

        TxtFinalPayment_2.typeface = typeface_Bold
        TxtAllPayment_2.typeface = typeface_Bold
        TxtPaymentPerMonth_2.typeface = typeface_Bold
        TxtDiscountPercent_2.typeface = typeface_Bold
        TxtCoinPaymentNum_2.typeface = typeface_Bold
        TxtCoinIcon_2.typeface = Icon
        TxtPaymentByCoinBtn_2.typeface = typeface_Bold
        TxtPaymentByCoinDesc_2.typeface = typeface_Medium

        TxtFinalPayment_3.typeface = typeface_Bold
        TxtAllPayment_3.typeface = typeface_Bold
        TxtPaymentPerMonth_3.typeface = typeface_Bold
        TxtDiscountPercent_3.typeface = typeface_Bold
        TxtCoinPaymentNum_3.typeface = typeface_Bold
        TxtCoinIcon_3.typeface = Icon
        TxtPaymentByCoinBtn_3.typeface = typeface_Bold
        TxtPaymentByCoinDesc_3.typeface = typeface_Medium

        TxtOfferListTitle.typeface = typeface_Bold
        TxtOfferList.typeface = typeface_Medium
        TxtOfferMoreBtn.typeface = typeface_Bold
        txtPrivatePay_btn.typeface = typeface_Bold

        // endregion

        //region TxtOfferList View Section

        val source = getString(R.string.offer_list_premium)

        // The resource is split into lines and each line is trimmed; empty lines are dropped and
        // the rest get a "• " prefix. For example "  A\n\n B" becomes "• A\n• B\n".
        val str_test: List<String> = source.split("\n".toRegex())
        val lines: Array<String> = str_test.toTypedArray()

        val sb: StringBuilder = StringBuilder()

        // Iterating and processing each line:
        for (line in lines){
            val processedLine: String = line.trim() // Removing leading and trailing spaces
            if(processedLine.isNotEmpty()) // If the line is NOT empty:
                sb.append("• ").append(processedLine).append("\n") // Append it to sb
        }

        val txt = sb.toString()

        val spannableString = SpannableStringBuilder(txt)
        // LeadingMarginSpan.Standard(0, 40) leaves first lines unindented and indents wrapped
        // lines by 40 px. Over the whole text, a long item wraps under its text instead of under
        // the bullet.
        spannableString.setSpan(LeadingMarginSpan.Standard(0, 40), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        TxtOfferList.text = spannableString

        // Opens the billing help page in a browser or other VIEW handler.
        txtPrivatePay_btn.setOnClickListener {
            val i = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://help.cafebazaar.ir/categories/72")
            )
            startActivity(i)
        }

         // This filter button is repurposed as a support button that opens Help.
         TxtFilter_1.typeface = typeface_Bold
            TxtFilter_1.text = "پشتیبانی"
            TxtFilter_1.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                resources.getDrawable(R.drawable.mana_btn), null
            )
            TxtFilter_1.setOnClickListener {
                val i = Intent(
                    this@IabBazaar, Help::class.java
                )
                startActivity(i)
            }




        //endregion

        txtPrivatePay.text = "پرداخت امن از طریق کافه بازار"
        val str1 = resources.getString(R.string.STRING_3)
        val str2 = resources.getString(R.string.STRING_2)
        val str3 = resources.getString(R.string.STRING_1)
        val str4 = resources.getString(R.string.STRING_5)
        val str5 = resources.getString(R.string.STRING_4)
        // The key is the five string resources joined in this order; swapping parts gives a
        // different key for the local purchase signature check.
        RSA_KEY = str1 + str2 + str3 + str4 + str5


        // Sqlite database handler
        db = DatabaseHandler_User(this)
        // The first empty map is replaced at once by the stored user details, which supply uid,
        // username and email to the invite requests.
        user = HashMap()
        user = db.userDetails


        db_logs = DBController(this)
        logs = HashMap()


        // Uses the application context and is opened and closed around each read in start() and
        // TableOfContentCoin.
        db_Coin = DatabaseHandler_Coin(applicationContext)

        // region  ################################### START (IAB Connect)
        start()



        // Config instance
        val configuration = PaymentConfiguration(
            localSecurityCheck = SecurityCheck.Enable(
                rsaPublicKey = RSA_KEY
            )
        )
        // Requests coin prices and purchase settings whether or not a network is present; start()
        // just above already sends the same request when checkNet() passed.
        syncSQLiteMySQLDB_GetCoinNum()

        // Payment instance
        payment = Payment(context = this, config = configuration)


        // Making connection
        conecctToBazzar()

        // endregion

        // region Click listeners Section
        linearPayment_1.setOnClickListener {
            loadpurchaseRequest(ONE_MONTH_ID)
            ticket_id = "1"
            discount = toman_one_month_discount
            price = one_month_toman.toInt()
        }
        linearPayment_2.setOnClickListener {
            loadpurchaseRequest(THREE_MONTH_ID)
            ticket_id = "3"
            discount = toman_three_month_discount
            price = three_month_toman.toInt()
        }
        linearPayment_3.setOnClickListener {
            loadpurchaseRequest(TWELVE_month_ID)
            ticket_id = "12"
            discount = toman_one_year_discount
            price = twelve_month_toman.toInt()
        }


        // Plays the button animation, stores the period used for the end date, and opens the
        // confirmation dialog with this plan's coin cost.
        TxtPaymentByCoinBtn_1.setOnClickListener {
            val myAnim =
                AnimationUtils.loadAnimation(applicationContext, R.anim.image_button)
            TxtPaymentByCoinBtn_1.startAnimation(myAnim)
            period = "1"
            dialog_show_coin(
                one_month_coin.toInt(),
                resources.getString(R.string.premium_info_coin)
            )
        }

        TxtPaymentByCoinBtn_2.setOnClickListener {
            val myAnim =
                AnimationUtils.loadAnimation(applicationContext, R.anim.image_button)
            TxtPaymentByCoinBtn_2.startAnimation(myAnim)
            period = "3"
            dialog_show_coin(
                three_month_coin.toInt(),
                resources.getString(R.string.premium_info_coin)
            )
        }

        TxtPaymentByCoinBtn_3.setOnClickListener {
            val myAnim =
                AnimationUtils.loadAnimation(applicationContext, R.anim.image_button)
            TxtPaymentByCoinBtn_3.startAnimation(myAnim)
            period = "12"
            dialog_show_coin(
                one_year_coin.toInt(),
                resources.getString(R.string.premium_info_coin)
            )
        }
        // Brings back cards 2 and 3 and re-enables their taps, undoing what ActivePremium hid and
        // disabled, so an extra plan can be bought while one is active.
        relative_premium_add.setOnClickListener {
            relativePremiumCard_2.visibility = View.VISIBLE
            relativePremiumCard_3.visibility = View.VISIBLE
            linearPayment_2.isEnabled = true
            linearPayment_3.isEnabled = true
            relative_premium_add.visibility = View.GONE
        }


        // netCheck is created in start(), which onCreate runs before these listeners can fire.
        Img_invite.setOnClickListener {
            if (!netCheck.isInternetAvailable) {
                MyToast("دستگاه شما به اینترنت متصل نیست")
            } else {
                syncSQLiteMySQLDB_get_invite()
            }
        }

        // The font switches to the icon typeface once anything is typed. At exactly 8 characters
        // the code is checked on the server, which is the length of codes from
        // composeJSONfromSQLite_add_invite ("m-" plus 6).
        editTxt_invite.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (editTxt_invite.text.toString() == "") {
                    editTxt_invite.typeface = typeface_Bold
                } else {
                    editTxt_invite.typeface = Icon
                }
                if (charSequence.length == 8) {
                    syncSQLiteMySQLDB_check_invite_code(editTxt_invite.text.toString())
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // As with the invite field, an 8-character entry sends a discount lookup. Typing past 8
        // and back to 8 sends it again.
        editTxt_discount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (editTxt_discount.text.toString() == "") {
                    editTxt_discount.typeface = typeface_Bold
                } else {
                    editTxt_discount.typeface = Icon
                }
                if (charSequence.length == 8) {
                    syncSQLiteMySQLDB_Discount()
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // quiz_active comes from the server, and "quiz_reset" in the "state" preferences defaults
        // to true, so the quiz opens until something stores false.
        Img_quiz.setOnClickListener {
            val state_panel = getSharedPreferences("state", Activity.MODE_PRIVATE)
            if (quiz_active.equals("true", ignoreCase = true)) {
                if (state_panel.getBoolean("quiz_reset", true)) {
                    if (!netCheck.isInternetAvailable) {
                        MyToast("دستگاه شما به اینترنت متصل نیست")
                    } else {
                        startActivity(Intent(this@IabBazaar, QuizActivity::class.java))
                    }
                } else {
                    MyToast("کوییز امروز رو پاسخ دادی!")
                }
            } else {
                MyToast("کوییز برای زمان کوتاهی غیر فعال است")
            }
        }
        // Gift codes are looked up at exactly 6 characters, the same length getSaltString
        // produces.
        editTxt_gift.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (editTxt_gift.text.toString() == "") {
                    editTxt_gift.typeface = typeface_Bold
                } else {
                    editTxt_gift.typeface = Icon
                }
                if (charSequence.length == 6) {
                    syncSQLiteMySQLDB_gift()
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        TxtBack.setOnClickListener { finish() }
        TxtCoinReport.setOnClickListener { dialog_coin_report() }

        // setText fires the gift TextWatcher, so a 6-character extra starts the lookup without
        // user input.
        if (gift_coin.length > 5) {
            editTxt_gift.setText(gift_coin)
        }
        // Opens CtaActivity with both premium extras set to true.
        TxtOfferMoreBtn.setOnClickListener {
            val intent = Intent(this, CtaActivity::class.java)
            intent.putExtra("premium_cta", true)
            intent.putExtra("premium_cta_in", true)
            startActivity(intent)
        }
        // Runs last, after the layout exists, because it changes the window's decor view.
        setTheme()
    }

    /**
     * Disconnects the billing connection stored last, then runs the log sync helper before the
     * activity goes away.
     */
    override fun onDestroy() {
        paymentConnection.disconnect()
        Uplogs.syncSQLiteMySQLDB_edit()
        super.onDestroy()
    }

    /**
     * load_dialog first, so the waiting dialog exists before start() shows it. start() runs on
     * every resume, which at launch means a second time after onCreate.
     */
    override fun onResume() {
        load_dialog()
        start()
        super.onResume()
    }

    /**
     * Refreshes the coin balance and ids from the logs table, and when online re-requests prices
     * and premium state. It also shows the newest coin report entry and dims the quiz image.
     * Dialog_coin, dialog_net and the coin premium purchase call it again to redraw.
     */
    private fun start() {
        // Recreated on every call, so the invite and quiz listeners use the current instance.
        netCheck = NetCheck(this)

        logs = db_logs.logsDetails_last
        // The last logs row must contain a numeric "coin"; otherwise !! or toInt() throws.
        coin = (logs.get("coin")!!).toInt()
        unique_id = logs.get("unique_id")
        val currentShamsidate = PersianDate.getCurrentShamsidate()
        // Replaces `logs` with today's row, found by the current Persian date as both range
        // bounds; no row for today throws at the !!.
        logs = db_logs.getLogsDetails(currentShamsidate, currentShamsidate)!!
        id_temp = (logs.get("id")!!).toInt()

        TxtCoinNum.text = coin.toString()
        // When offline, checkNet() opens the retry dialog and the server requests are skipped; the
        // local balance is still shown.
        if (checkNet()) {
            waiting_dialog(true)
            syncSQLiteMySQLDB_GetCoinNum()
            syncSQLiteMySQLDB_premium()
        }

        // Open the DB File
        db_Coin.open()

        // Show the last coin report
        val dataArray = db_Coin.lastReport

        // A report row titled "Quiz" with coin "150" shows as "Quiz: +150"; a coin of "-200"
        // already has its sign and shows as "Quiz: -200".
        if (!(dataArray.isEmpty())) {
            var name = dataArray[0]["title"].toString()
            var nameNum = dataArray[0]["coin"].toString()
            if(!nameNum.contains("-")){
                nameNum = "+$nameNum";

            }

            name = "$name: $nameNum"
            TxtLastCoinReport.text = name
        }

        // The database is closed again so the report dialog can reopen it later.
        db_Coin.close()


        // Full opacity means today's quiz is still open, 0.4 that it was answered. When the server
        // has turned the quiz off, a toast appears on each start().
        val state_panel = getSharedPreferences("state",
            MODE_PRIVATE
        )
        if (quiz_active.equals("true", ignoreCase = true)) {
            if (state_panel.getBoolean("quiz_reset", true)) {
                Img_quiz.alpha = 1.0f
            } else {
                Img_quiz.alpha = 0.4f
            }
        } else {
            MyToast("کوییز برای زمان کوتاهی غیر فعال است")
        }

    }


    /**
     * Opens a billing connection and, once connected, fetches the three current product ids and
     * fills each card's total, monthly and coin prices. It runs from onCreate and again after a
     * discount code changes the ids, and each run replaces paymentConnection.
     */
    private fun conecctToBazzar() {

        paymentConnection = payment.connect {
            connectionSucceed {
                // Shown while product details load; each received product hides it again.
                waiting_dialog(true)
                val skusId = ArrayList<String>()
                skusId.add(ONE_MONTH_ID)
                skusId.add(THREE_MONTH_ID)
                skusId.add(TWELVE_month_ID)


                // The ids are read now, so discounted ids set by updateSQLite_Discount are
                // requested on the reconnect it triggers.
                payment.getInAppSkuDetails(skusId) {
                    getSkuDetailsSucceed { skusDetailsList ->
                        for (i in skusDetailsList.indices) {

                            Log.d(TAG, skusDetailsList[i].sku)
                            val findingID = skusDetailsList[i].sku
                            // Runs once per product, so the dialog hides on the first result.
                            waiting_dialog(false)
                            if (findingID == ONE_MONTH_ID) {
                                // The store price string in rials becomes a plain toman number,
                                // such as "150,000 ریال" to "15000". An unknown product id only
                                // prints a message.
                                one_month_toman = ChangeToNumToman(skusDetailsList[i].price)
                            } else if (findingID == THREE_MONTH_ID) {
                                three_month_toman = ChangeToNumToman(skusDetailsList[i].price)
                            } else if (findingID == TWELVE_month_ID) {
                                twelve_month_toman = ChangeToNumToman(skusDetailsList[i].price)
                            } else {
                                print("خطایی در ثبت خرید ها رخ داده است")
                            }


                            // All three cards are redrawn on every pass, so a product not yet
                            // received shows "0 تومان" until its turn in the loop.
                            TxtFinalPayment_1.text = validate(one_month_toman.toInt()) + " تومان"
                            TxtFinalPayment_2.text = validate(three_month_toman.toInt()) + " تومان"
                            TxtFinalPayment_3.text = validate(twelve_month_toman.toInt()) + " تومان"

                            // Strike through the full prices
                            TxtAllPayment_1.setPaintFlags(TxtAllPayment_1.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                            // OR-ing the flag keeps the existing paint flags and adds the
                            // strike-through; repeating it is harmless.
                            TxtAllPayment_2.setPaintFlags(TxtAllPayment_2.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                            TxtAllPayment_3.setPaintFlags(TxtAllPayment_3.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)

                            // The coin costs come from updateSQLiteGetCoinNum; if that response
                            // has not arrived yet they show "0".
                            TxtCoinPaymentNum_1.text = validate(one_month_coin.toInt()) + " سکه"
                            TxtCoinPaymentNum_2.text = validate(three_month_coin.toInt()) + " سکه"
                            TxtCoinPaymentNum_3.text = validate(one_year_coin.toInt()) + " سکه"


                            // Monthly price, rounded down to hundreds
                            val one_month_payment =
                                one_month_toman.toInt() - one_month_toman.toInt() % 100
                            // Monthly figures are cut down to whole hundreds. For example 40000 /
                            // 3 = 13333 gives 13300, 150000 / 12 = 12500 stays 12500, and the
                            // one-month price 15050 gives 15000.
                            val three_month_3 = three_month_toman.toInt() / 3
                            val three_month_payment =
                                three_month_3 - three_month_3 % 100
                            val twelve_month_12 = twelve_month_toman.toInt() / 12
                            val one_year_payment =
                                twelve_month_12 - twelve_month_12 % 100


                            // Insert text
                            TxtPaymentPerMonth_1.text =
                                "ماهانه " + validate(one_month_payment) + " تومان"
                            TxtPaymentPerMonth_2.text =
                                "ماهانه " + validate(three_month_payment) + " تومان"
                            TxtPaymentPerMonth_3.text =
                                "ماهانه " + validate(one_year_payment) + " تومان"
                        }
                    }
                    // Failing to get product details leaves the prices at their previous values,
                    // "0" on first load.
                    getSkuDetailsFailed {
                        MyToast("اتصال به کافه بازار انجام نشد")
                        waiting_dialog(false)
                        // Called when 'getSkuDetails' was failed for any reason
                        // without any data
                    }
                }

            }
            // A failed connection only shows a toast; the cards keep their old prices and taps
            // still call purchaseProduct.
            connectionFailed {
                MyToast("خطا در اتصال")
                waiting_dialog(false)
            }
            disconnected { }
        }
    }

    /**
     * Starts the store purchase screen for the given product id, registering through
     * activityResultRegistry. Only purchaseSucceed goes further (to masraf); every other outcome
     * is only logged.
     */
    private fun loadpurchaseRequest(id: String) {

        // Every request carries the same fixed payload string.
        val payload = "PAYLOAD"
        val purchaseRequest = PurchaseRequest(
            productId = id,
            payload = payload
        )
        payment.purchaseProduct(activityResultRegistry, request = purchaseRequest) {
            purchaseFlowBegan {
                Log.d(TAG, "کاربر به صفحه بازار رفت")
                // Purchase flow began!

            }
            failedToBeginFlow { throwable ->
                Log.d(TAG, "کاربر به صفحه بازار هدایت نشد")
                // Failed to begin purchase flow!


            }
            purchaseSucceed { purchaseEntity ->
                // Purchase was successful, consume it
                Log.d(TAG, "پرداخت با موفقیت انجام شد")
                // The purchase token and full purchase info are passed on, so consumption and the
                // server report use the same purchase.
                masraf(purchaseEntity.purchaseToken, purchaseEntity)
            }
            purchaseCanceled {
                Log.d(TAG, "کاربر از خرید منصرف شد")
                // Purchase was canceled!

            }
            purchaseFailed { throwable ->
                Log.d(TAG, "خطایی رخ داده است")
                // Purchase was unsuccessful!

            }
        }


    }

    /**
     * Consumes the purchase so the same product can be bought again, then reports it to the
     * server. The report gets the order id as a parameter, and tokenid is stored afterwards for
     * the share text.
     */
    private fun masraf(token: String, purchaseEntity: PurchaseInfo) {
        payment.consumeProduct(token) {
            consumeSucceed {
                Log.d(TAG, "مصرف خرید با موفقیت انجام شد")
                // Product was consumed successfully!
                syncSQLiteMySQLDB_check(
                    purchaseEntity.packageName,
                    purchaseEntity.productId,
                    purchaseEntity.orderId
                )


                // Assigned after the report request is queued; the request already has the order
                // id, so this order does not affect it.
                tokenid = purchaseEntity.orderId
                Log.d(TAG, "order id: " + purchaseEntity.orderId)


            }

            // If consumption fails the server is not told of the purchase.
            consumeFailed { throwable ->
                Log.d(TAG, "خطایی در مصرف سکه به وجود آمد")
                // An error has occurred while consuming product!
            }
        }
    }

    private fun ChangeToToman(rials: String): String {
        var price: String = rials
        if (rials.contains("ریال")) {
            val str = rials.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val coin = str[0]
            val tag = str[1]
            val replacedCOin = coin.replace("٬", "")
            val coinReplacedComa = replacedCOin.replace(",", "")
            val priceNum = coinReplacedComa.toInt() / 10
            Log.e(TAG, coinReplacedComa)
            price = priceNum.toString() + " تومان"
        }

        return price
    }

    /**
     * Turns a store price such as "150,000 ریال" into "15000". It takes the first space-separated
     * token, removes both the Arabic and Latin thousands separators and divides by 10. Strings
     * without the rial word come back unchanged, and a token that is still not numeric throws
     * NumberFormatException.
     */
    private fun ChangeToNumToman(rials: String): String {
        var price: String = rials
        if (rials.contains("ریال")) {
            val str = rials.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val coin = str[0]
            val tag = str[1]
            // Both separator characters are stripped because the price may be formatted with
            // either.
            val replacedCOin = coin.replace("٬", "")
            val coinReplacedComa = replacedCOin.replace(",", "")
            // Integer division drops the last digit, so 155,005 rials gives 15500 toman.
            val priceNum = coinReplacedComa.toInt() / 10
            Log.e(TAG, coinReplacedComa)
            price = priceNum.toString()
        }

        return price
    }

    /**
     * Builds a 6-character string from the 36 uppercase letters and digits.
     */
    protected fun getSaltString(): String {
        val SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890"
        val salt = StringBuilder()
        val rnd = Random()
        while (salt.length < 6) { // length of the random string.
            // nextFloat() is in [0, 1), so the index is always 0..35 and never past the end of the
            // set.
            val index = (rnd.nextFloat() * SALTCHARS.length).toInt()
            salt.append(SALTCHARS[index])
        }
        return salt.toString()
    }


    /**
     * Asks the server for this user's existing invite code; updateSQLite_get_invite shows it or
     * asks for a new one.
     */
    fun syncSQLiteMySQLDB_get_invite() {


        // Create a new async HTTP Client
        val client = AsyncHttpClient()
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
        dateFormat.isLenient = false
        val today = Date()
        val clockString: String = dateFormat.format(today)
        // Create post parameter
        val params = RequestParams()
        // Keyed by the uid from the user table, not by unique_id from the logs.
        params.add("unique_id", user["uid"])
        // Make Http call
        waiting_dialog(true)
        client.post(
            "https://api.example/control/get_invite.php",
            params,
            object : AsyncHttpResponseHandler() {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?
                ) {
                    val response = String(responseBody ?: ByteArray(0))
                    updateSQLite_get_invite(response)
                }

                override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?,
                    error: Throwable?
                ) {
                    // Hide Progress Dialog
                    waiting_dialog(false)
                    MyToast("خطا در ارتباط")
                }
            })
    }



    /**
     * A non-empty array shows one dialog per returned code. An empty array means the user has no
     * code yet, so syncSQLiteMySQLDB_add_invite creates one. Invalid JSON hides the wait dialog
     * and shows a connection error.
     */
    fun updateSQLite_get_invite(response: String?) {
        try {
            // Extract JSON array from the response
            val arr = JSONArray(response)
            println(arr)
            // If no of array elements is not zero
            if (arr.length() != 0) {
                var invite_code: String?
                // Loop through each array element and show its invite code
                for (i in 0 until arr.length()) {
                    // Get JSON object
                    val obj = arr[i] as JSONObject
                    invite_code = obj["invite_code"].toString()
                    dialog_show_info(
                        "کد دعوت برای شما صادر شد. این کد را از طریق دکمه اشتراک‌گذاری زیر برای دوستانی که هنوز مانکن را نصب نکرده‌اند ارسال کنید. از دوستان‌تان بخواهید پس از نصب برنامه، به همین صفحه مراجعه کرده و کد دعوت شما را در قسمت 'کد دعوت' وارد کنند. در صورت وارد کردن کد، ۲۰۰ سکه به حساب شما و دوست‌تان اضافه خواهد شد.",
                        invite_code
                    )
                }
                // The dialogs are already on screen, so hiding the wait dialog afterwards does not
                // cover them.
                waiting_dialog(false) // Hide Progress Dialog
            } else {
                waiting_dialog(false) // Hide Progress Dialog
                syncSQLiteMySQLDB_add_invite()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            waiting_dialog(false)
            MyToast("خطا در ارتباط")
        }
    }

    /**
     * Sends a freshly generated invite code with the user details, and shows any code the server
     * returns. A failed request is silent.
     */
    fun syncSQLiteMySQLDB_add_invite() {

        // Create a new async HTTP Client
        val client = AsyncHttpClient()

        // Create post parameter
        val params = RequestParams()

        // Get Array of Users Here
        val userList = db_logs.allUsers
        // Set users details in JSON format
        params.put("usersJSON", composeJSONfromSQLite_add_invite())
        // Make Http call
        client.post(
            "https://api.example/control/add_invite.php",
            params,
            object : AsyncHttpResponseHandler() {
                // The response is parsed like the lookup response; any code it contains opens the
                // share dialog.
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?
                ) {
                    val response = String(responseBody ?: ByteArray(0))
                    System.out.println(response)
                    try {
                        val arr = JSONArray(response)
                        val n = arr.length()
                        System.out.println(n)
                        // If no of array elements is not zero
                        if (arr.length() != 0) {
                            var invite_code: String?
                            // Loop through each array element and show its invite code
                            for (i in 0 until arr.length()) {
                                // Get JSON object
                                val obj = arr[i] as JSONObject
                                invite_code = obj["invite_code"].toString()
                                dialog_show_info(
                                    "کد دعوت برای شما صادر شد، با استفاده از دکمه اشتراک گذاری زیر، کد و لینک دانلود مانکن را برای دوستان خود ارسال کنید، در صورت استفاده از کد هدیه 100 سکه به حساب شما و دوستی که کد دعوت را برایشان ارسال می کنید اضافه خواهد شد.",
                                    invite_code
                                )
                            }
                        }
                        val json: String? = composeJSONfromSQLite_add_invite()
                        println("JSON: $json")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?,
                    error: Throwable?
                ) {
                }
            })
    }

    // Composes the JSON string of a new invite code for the user
    fun composeJSONfromSQLite_add_invite(): String {
        // Builds a one-element JSON array with the user's uid, username and email, the device's
        // ANDROID_ID under "imei", and a new invite code. The code is "m-" plus 6 random
        // characters, 8 in total, matching the length the invite watcher checks.
        val wordList: MutableList<Map<String, String?>> = ArrayList()
        val android_id = Settings.Secure.getString(
            getApplicationContext()
                .getContentResolver(), Settings.Secure.ANDROID_ID
        )
        val map: MutableMap<String, String?> = HashMap()
        map["unique_id"] = user["uid"]
        map["username"] = user["username"]
        map["email"] = user["email"]
        map["invite_code"] = "m-" + getSaltString()
        map["imei"] = android_id
        wordList.add(map)
        val gson = GsonBuilder().create()
        // Use GSON to serialize Array List to JSON
        return gson.toJson(wordList)
    }

    /**
     * Shows a text dialog whose icon shares the given invite code. invite_code also works as a
     * switch: "no" hides the icon, and the other sentinel literal makes the icon open a
     * permissions editor for the market package instead of sharing.
     */
    fun dialog_show_info(desc: String?, invite_code: String) {
        val d = Dialog(this)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = d.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        d.setContentView(R.layout.text_dialog_layout)
        val Txt_desc_help = d.findViewById<View>(R.id.Txt_desc_help) as TextView
        val Txt_help_ok_Icon = d.findViewById<View>(R.id.Txt_help_ok_Icon) as TextView
        val Txt_help_ok_back = d.findViewById<View>(R.id.Txt_help_ok_back) as TextView

        Txt_desc_help.typeface = typeface_Bold
        Txt_help_ok_Icon.typeface = Icon
        Txt_help_ok_back.typeface = Icon

        Txt_help_ok_Icon.visibility = View.VISIBLE
        Txt_desc_help.text = desc
        Txt_help_ok_Icon.text = "\ue074"
        Txt_help_ok_Icon.textSize = 25f
        Txt_help_ok_Icon.setTextColor(resources.getColor(R.color.Gray_5))
        // Checked after the icon is set up, so these literals only change visibility and glyph;
        // the click handler checks again.
        if (invite_code == "no") Txt_help_ok_Icon.visibility = View.GONE
        if (invite_code == "xiaomi") {
            Txt_help_ok_Icon.text = "\ue126"
        }
        Txt_help_ok_back.setOnClickListener { d.dismiss() }
        Txt_help_ok_Icon.setOnClickListener {
            if (invite_code == "xiaomi") {
                val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent.setClassName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity"
                )
                intent.putExtra("extra_pkgname", "com.farsitel.bazaar")
                startActivity(intent)
            } else {
                // Shares a text containing the invite code and the app's store link through the
                // system chooser.
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                val shareBody = "https://cafebazaar.ir/app/ir.soldeno.mankan"
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject")
                sharingIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "من تو برنام\u0640ه مانکن عضو شدم، با ک\u0640\u0640د دعوت  $invite_code  بیا تو مانکن ثبت نام کن، با وارد کردن این کد سکه اضافه میگیری. از لینک پایین دانلود کن\n$shareBody"
                )
                startActivity(Intent.createChooser(sharingIntent, "ارسال کد دعوت"))
            }
        }
        d.show()
    }

    // Report the consumed purchase to the server
    fun syncSQLiteMySQLDB_check(package_name: String, product: String, tokenid: String) {
        // Create Http Client Object
        val client = AsyncHttpClient()
        // Http Request Params Object
        val params = RequestParams()
        // period, price and discount come from the fields set when the card was tapped, not from
        // the purchase itself.
        params.put("unique_id", unique_id)
        params.put("package", package_name)
        params.put("product", product)
        params.put("tokenid", tokenid)
        params.put("period", ticket_id)
        params.put("price", price)
        params.put("discount", discount)

        waiting_dialog(true)
        // 4000 ms timeout; a timeout goes to onFailure like any other error.
        client.setTimeout(4000)
        client.post(
            "https://api.example/payment/android/check_bazaar.php",
            params,
            object : AsyncHttpResponseHandler() {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?
                ) {
                    val response = String(responseBody ?: ByteArray(0))
                    // Hide Progress Dialog
                    waiting_dialog(false)
                    // The premium status is fetched again whatever the response body holds.
                    syncSQLiteMySQLDB_premium()
                    Log.d(TAG, "check OK")
                }

                override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?,
                    error: Throwable?
                ) {
                    Log.d(TAG, "check False: " + error?.message)
                    waiting_dialog(false)
                    // A failed report still refreshes premium, so the screen shows whatever the
                    // server recorded.
                    syncSQLiteMySQLDB_premium()
                }
            })
    }

    // Display report of user
    fun TableOfContentCoin() {
        // Requires `list` from dialog_coin_report; the database is opened here and closed after
        // the adapter is bound.
        db_Coin.open()
        coin_List = db_Coin.tableOfContent
        val Column: Array<String> =
            arrayOf("title", "coin", "dateTime")
        val Value =
            intArrayOf(R.id.list_item_title_coin, R.id.list_item_num_coin, R.id.list_item_date_coin)
        // SimpleAdapter maps title, coin and dateTime into the three row views; getView only adds
        // the fonts afterwards.
        val adapter: SimpleAdapter = object : SimpleAdapter(this, coin_List, R.layout.list_item_coin, Column, Value) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val view = super.getView(position, convertView, parent)
                (view.findViewById<View>(R.id.list_item_title_coin) as TextView).typeface = typeface_Bold
                (view.findViewById<View>(R.id.list_item_num_coin) as TextView).typeface = typeface_Bold
                (view.findViewById<View>(R.id.list_item_date_coin) as TextView).typeface = typeface_Medium
                return view
            }
        }
        list.adapter = adapter
        db_Coin.close()
    }

    // Send coin code to server
    fun syncSQLiteMySQLDB_gift() {
        // Create Http Client Object
        val client = AsyncHttpClient()
        // Http Request Params Object
        val params = RequestParams()
        // The raw field text is sent; the watcher only calls this at exactly 6 characters.
        params.put("gift_code", editTxt_gift.text.toString())
        waiting_dialog(true)
        client.post(
            "https://api.example/control/getCoin_edit.php",
            params,
            object : AsyncHttpResponseHandler() {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?
                ) {
                    val response = String(responseBody ?: ByteArray(0))
                    // Parsing, validation and crediting all happen in updateSQLite.
                    updateSQLite(response)
                }

                override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?,
                    error: Throwable?
                ) {
                    // Hide Progress Dialog
                    waiting_dialog(false)
                    MyToast("خطا در ارتباط")
                }
            })
    }

    // Update user's coin
    fun updateSQLite(response: String?) {
        // Checks a gift-code response and credits its coins. The checks run in this order: active
        // flag, then public usage count and local reuse, or private owner, then a positive coin
        // amount. Only the first object in the array is handled.
        try {
            // Extract JSON array from the response
            val arr = JSONArray(response)
            println(arr)
            // If no of array elements is not zero
            if (arr.length() != 0) {
                // Loop through each array element
                for (i in 0 until arr.length()) {
                    // Get JSON object
                    val obj = arr[i] as JSONObject
                    // Stored in fields because syncSQLiteMySQLDB_use and the gift share text read
                    // them later.
                    gift_id = obj["id"].toString()
                    gift_code = obj["coin_gift"].toString()
                    val coin_num = obj["coin_number"].toString()
                    val coin_active_unique_id = obj["unique_id"].toString()
                    // A non-numeric count throws NumberFormatException, which the JSONException
                    // catch below does not handle.
                    val coin_active_count =
                        obj["coin_user_number"].toString().toInt()
                    coin_type = obj["coin_type"].toString()
                    val coin_active = obj["coin_active"].toString()

                    val state_coin_code = state_panel.getString(gift_code, "")

                    if (obj.length() > 0) {
                        waiting_dialog(false)
                        // A code with "coin_active" false is refused before any type check.
                        if (coin_active.equals("false", ignoreCase = true)) {
                            MyToast("کد هدیه غیرفعال شده است")
                        } else {
                            // Public codes fail when no uses are left or when this device already
                            // used the code. Private codes with an owner fail for any other
                            // unique_id; an empty owner lets everyone through.
                            if (coin_type.equals("public", ignoreCase = true)) {
                                if (coin_active_count <= 0) {
                                    MyToast("تعداد استفاده از کد به پایان رسید")
                                    break
                                } else if (state_coin_code.equals(gift_code, ignoreCase = true)) {
                                    MyToast("از این کد هدیه قبلا استفاده کردید")
                                    break
                                }
                            } else if (coin_type.equals("private", ignoreCase = true)) {
                                // An empty owner id skips the ownership check entirely.
                                if (coin_active_unique_id != "") {
                                    if (!unique_id.equals(coin_active_unique_id, ignoreCase = true)) {
                                        MyToast("کد هدیه اختصاصی است و برای حساب شما تعریف نشده است")
                                        break
                                    }
                                }
                            }
                            // A zero or negative amount counts as already used.
                            if (coin_num.toInt() > 0) {

                                // Raises the on-screen balance and passes the amount, labels and
                                // code to coinCalc.addCoin; the Dialog_coin below calls start(),
                                // which reloads the balance.
                                coin += coin_num.toInt()
                                coinCalc.addCoin(
                                    coin_num.toInt(),
                                    "کد خرید یا هدیه",
                                    "کد سکه",
                                    gift_code
                                )

                                // Needs gift_id and coin_type, both set a few lines above.
                                syncSQLiteMySQLDB_use()
                                Dialog_coin("gift")
                                // Clearing fires the gift watcher with length 0, so no new lookup
                                // starts.
                                editTxt_gift.setText("")

                                // Remembers the code locally so a second public redemption on this
                                // device is refused.
                                state_editor.putString(gift_code, gift_code).apply()
                            } else {
                                MyToast("کد هدیه استفاده شده است")

                            }
                        }
                        // Leaves the loop after the first non-empty object.
                        break
                    }
                }
                waiting_dialog(false) // Hide Progress Dialog
            } else {
                // An empty array means the server found no such code.
                waiting_dialog(false) // Hide Progress Dialog
                MyToast("کد هدیه صحیح نیست")
            }
        } catch (e: JSONException) {
            // A malformed response hides the wait dialog and reports a connection error.
            e.printStackTrace()
            waiting_dialog(false)
            MyToast("خطا در ارتباط")
        }
    }



    // Mark the gift code as used on the server
    fun syncSQLiteMySQLDB_use() {
        // Create Http Client Object
        val client = AsyncHttpClient()
        // Create post parameter
        val params = RequestParams()
        // The payload from composeJSONfromSQLite_use marks the code as used; both outcomes are
        // ignored.
        params.put("usersJSON", composeJSONfromSQLite_use())
        // Make Http call
        client.post(
            "https://api.example/control/setCoinUse.php",
            params,
            object : AsyncHttpResponseHandler() {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?
                ) {
                }

                override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?,
                    error: Throwable?
                ) {
                }
            }
        )
    }

    // Composes the JSON string that marks the gift code as used
    fun composeJSONfromSQLite_use(): String {
        // Builds a one-element JSON array that marks gift_id as "use" with 0 coins and keeps its
        // coin_type.
        val wordList: MutableList<Map<String, String?>> = ArrayList()
        val map: MutableMap<String, String?> = HashMap()
        // Throws if no gift code has been looked up in this activity.
        map["id"] = gift_id!!
        map["coin_gift"] = "use"
        map["coin_num"] = "0"
        map["coin_type"] = coin_type
        wordList.add(map)
        val gson = GsonBuilder().create()
        // Use GSON to serialize Array List to JSON
        return gson.toJson(wordList)
    }

    /**
     * First step of redeeming an invite code: asks whether the code exists.
     * updateSQLite_check_invite_code then starts the device check.
     */
    fun syncSQLiteMySQLDB_check_invite_code(invite_code: String?) {
        // Create a new async HTTP Client
        val client = AsyncHttpClient()
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
        dateFormat.isLenient = false
        val today = Date()
        val clockString: String = dateFormat.format(today)
        // Create post parameter
        val params = RequestParams()
        // The code and the id from calcVersion.android_id are sent together.
        params.add("invite_code", invite_code)
        params.add("imei", calcVersion.android_id)
        // Make Http call
        waiting_dialog(true)
        client.post(
            "https://api.example/control/check_invite_code.php",
            params,
            object : AsyncHttpResponseHandler() {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?
                ) {
                    val response = String(responseBody ?: ByteArray(0))
                    updateSQLite_check_invite_code(response)
                }

                override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?,
                    error: Throwable?
                ) {
                    // Hide Progress Dialog
                    waiting_dialog(false)
                    MyToast("خطا در ارتباط")
                }
            })
    }

    /**
     * A "yes" status starts the device check in syncSQLiteMySQLDB_check_invite_imei; any other
     * status or an empty array shows an invalid-code toast.
     */
    fun updateSQLite_check_invite_code(response: String?) {
        try {
            // Extract JSON array from the response
            val arr = JSONArray(response)

            // If no of array elements is not zero
            if (arr.length() != 0) {
                var status: String?
                // Loop through each array element
                for (i in 0 until arr.length()) {
                    // Get JSON object
                    val obj = arr[i] as JSONObject
                    status = obj["status"].toString()
                    if (status == "yes") {
                        // Reads the field again instead of using the checked value, so text typed
                        // in the meantime would be sent.
                        syncSQLiteMySQLDB_check_invite_imei(editTxt_invite.text.toString())
                    } else {
                        MyToast("کد دعوتی که وارد کردید صحیح نیست")
                    }
                }
                waiting_dialog(false) // Hide Progress Dialog
            } else {
                waiting_dialog(false) // Hide Progress Dialog
                MyToast("کد دعوتی که وارد کردید صحیح نیست")
            }
        } catch (e: JSONException) {
            // On malformed JSON only the stack trace is printed; the wait dialog stays as it was.
            e.printStackTrace()
        }
    }

    /**
     * Second step: asks the server whether this device may still redeem the invite code.
     */
    fun syncSQLiteMySQLDB_check_invite_imei(invite_code: String?) {
        // Create a new async HTTP Client
        val client = AsyncHttpClient()
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
        dateFormat.isLenient = false
        val today = Date()
        val clockString: String = dateFormat.format(today)
        // Create post parameter
        val params = RequestParams()
        params.add("invite_code", invite_code)
        // The same device id as in the first step.
        val android_id = calcVersion.android_id
        params.add("imei", android_id)
        // Make Http call
        waiting_dialog(true)
        client.post(
            "https://api.example/control/check_invite_imei.php",
            params,
            object : AsyncHttpResponseHandler() {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?
                ) {
                    val response = String(responseBody ?: ByteArray(0))
                    updateSQLite_check_invite_imei(response)
                }

                override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?,
                    error: Throwable?
                ) {
                    // Hide Progress Dialog
                    waiting_dialog(false)
                    MyToast("خطا در ارتباط")
                }
            })
    }

    /**
     * A "yes" status credits a fixed 200 coins and opens the success dialog; other statuses mean
     * this device already used an invite code.
     */
    fun updateSQLite_check_invite_imei(response: String?) {
        try {
            // Extract JSON array from the response
            val arr = JSONArray(response)
            println(arr)
            // If no of array elements is not zero
            if (arr.length() != 0) {
                var status: String?
                // Loop through each array element
                for (i in 0 until arr.length()) {
                    // Get JSON object
                    val obj = arr[i] as JSONObject
                    status = obj["status"].toString()
                    if (status == "yes") {
                        // Fixed invite reward, credited locally through coinCalc.addCoin with an
                        // empty code.
                        val add_coin = 200
                        coin += add_coin
                        coinCalc.addCoin(
                            add_coin,
                            "ثبت نام با کد دعوت",
                            "کد دعوت",
                            ""
                        )

                        // composeJSONfromSQLite_use needs both values, so it is only sent after a
                        // gift lookup earlier in this activity.
                        if (gift_id != null && ::coin_type.isInitialized) syncSQLiteMySQLDB_use()
                        Dialog_coin("invite")
                        // Clearing the field fires the watcher with length 0, which starts no new
                        // check.
                        editTxt_invite.setText("")
                    } else {
                        MyToast("قبلا کد دعوت روی این دستگاه ثبت شده است")
                    }
                }
                waiting_dialog(false) // Hide Progress Dialog
            } else {
                waiting_dialog(false) // Hide Progress Dialog
                MyToast("لطفا دوباره تلاش کنید")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sizes a ListView to fit all rows, as needed inside a dialog with a scrolling parent. It
     * measures every row and adds the dividers. For example 3 rows of 60 px with 2 px dividers
     * give 3×60 + 2×2 = 184 px.
     */
    fun setListViewHeightBasedOnChildren(listView: ListView) {
        // Does nothing without an adapter, which is why the report dialog binds one first.
        val listAdapter = listView.adapter ?: return
        // An UNSPECIFIED measure spec lets each row report its natural size.
        val desiredWidth =
            View.MeasureSpec.makeMeasureSpec(listView.width, View.MeasureSpec.UNSPECIFIED)
        var totalHeight = 0
        var view: View? = null
        for (i in 0 until listAdapter.count) {
            // The previous row view is passed back as convertView so the adapter can reuse it
            // during measuring.
            view = listAdapter.getView(i, view, listView)
            if (i == 0) view.layoutParams = ViewGroup.LayoutParams(
                desiredWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // measuredHeight is only valid after measure(), so each row's height is added after
            // this call.
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED)
            totalHeight += view.measuredHeight
        }
        val params = listView.layoutParams
        // n rows have n − 1 dividers; max(0, …) keeps an empty list at 0.
        params.height = (totalHeight
                + listView.dividerHeight * Math.max(0, listAdapter.count - 1))
        listView.layoutParams = params
    }

    /**
     * Sends the typed discount code; updateSQLite_Discount applies any discount found.
     */
    fun syncSQLiteMySQLDB_Discount() {
        // Create Http Client Object
        val client = AsyncHttpClient()
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
        dateFormat.isLenient = false
        val today = Date()
        val clockString: String = dateFormat.format(today)
        // Http Request Params Object
        val params = RequestParams()
        // The watcher calls this only when the field holds exactly 8 characters.
        params.put("discount_code", editTxt_discount.text.toString())
        waiting_dialog(true)
        client.post(
            "https://api.example/control/CheckDiscountPayment.php",
            params,
            object : AsyncHttpResponseHandler() {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?
                ) {
                    val response = String(responseBody ?: ByteArray(0))
                    updateSQLite_Discount(response)
                }

                override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?,
                    error: Throwable?
                ) {
                    // Hide Progress Dialog
                    waiting_dialog(false)
                    MyToast("خطا در ارتباط")
                }
            })
    }

    /**
     * Applies each matching discount by showing the plan's badge, storing its percent and
     * switching the plan to its "_discount" product id. It then reconnects so prices and purchases
     * use those ids and resets the field. An empty array shows an invalid-code toast.
     */
    fun updateSQLite_Discount(response: String) {
        try {
            // Extract JSON array from the response
            val arr = JSONArray(response)
            Log.d(TAG, "response: $response")
            Log.d(TAG, "arr.length(): " + arr.length())
            // If no of array elements is not zero
            if (arr.length() != 0) {
                // Loop through each array element
                for (i in 0 until arr.length()) {
                    // Get JSON object
                    val obj = arr[i] as JSONObject
                    val gift_id = obj["id"].toString()
                    val discount_id = obj["discount_code"].toString()
                    // The plan is read from "coin_id" and must be "one_month", "three_month" or
                    // "one_year", ignoring case; other values change nothing.
                    val discount_period = obj["coin_id"].toString()
                    val discount_percent = obj["percent"].toString()
                    val expiration_date = obj["date_time"].toString()
                    if (obj.length() > 0) {
                        waiting_dialog(false)
                        // Only the one-month card also shows its struck-through full price here.
                        if (discount_period.equals("one_month", ignoreCase = true)) {
                            TxtDiscountPercent_1.visibility = View.VISIBLE
                            TxtAllPayment_1.visibility = View.VISIBLE
                            toman_one_month_discount = discount_percent
                            // The card listener reads this at tap time, so later purchases buy the
                            // discounted product.
                            ONE_MONTH_ID = "one_month_discount"
                        }
                        if (discount_period.equals("three_month", ignoreCase = true)) {
                            TxtDiscountPercent_2.visibility = View.VISIBLE
                            toman_three_month_discount = discount_percent
                            THREE_MONTH_ID = "three_month_discount"
                        }
                        if (discount_period.equals("one_year", ignoreCase = true)) {
                            TxtDiscountPercent_3.visibility = View.VISIBLE
                            toman_one_year_discount = discount_percent
                            TWELVE_month_ID = "twelve_month_discount"
                        }
                    }
                }
                // Reconnects to fetch details and prices for the new product ids.
                conecctToBazzar()
                editTxt_discount.clearFocus()
                // Clearing fires the discount watcher with length 0, so no new lookup starts.
                editTxt_discount.setText("")
                // Scrolls back to the top, where the updated cards are.
                scrollView.smoothScrollTo(0, 0)
                waiting_dialog(false) // Hide Progress Dialog
            } else {
                MyToast("کد تخفیف صحیح نیست")
                waiting_dialog(false) // Hide Progress Dialog
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun percentDiscount(percent: String, payment: String): String {
        val paymentNum = payment.toInt()
        val percentNum = percent.toInt()
        val payInt = paymentNum * (100 - percentNum) / 100
        return payInt.toString()
    }

    /**
     * Shows the coin history dialog. `list` is assigned before TableOfContentCoin binds the
     * adapter, and the list is sized to its rows before the dialog is shown.
     */
    private fun dialog_coin_report() {
        val d = Dialog(this)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = d.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        d.setContentView(R.layout.dialog_coin_report)
        // Stored in the field because TableOfContentCoin reads `list`, not a parameter.
        list = d.findViewById<View>(R.id.ListView) as ListView
        val Txt_help_ok_back = d.findViewById<View>(R.id.Txt_help_ok_back) as TextView


        Txt_help_ok_back.typeface = Icon

        TableOfContentCoin()
        Txt_help_ok_back.setOnClickListener { d.dismiss() }
        // Must run after TableOfContentCoin, since it returns early without an adapter.
        setListViewHeightBasedOnChildren(list)
        d.show()
    }

    /**
     * Success or failure popup after coins change. type "true" and "false" show payment results
     * with the order id, and "gift" shows the gift message with the code. Other types, such as
     * "invite", keep the layout's default text and an empty share text.
     */
    fun Dialog_coin(type: String) {
        val d = Dialog(this)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = d.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        d.setContentView(R.layout.add_coin_popup)
        var share_text = ""
        val TxtDesc_add_coin = d.findViewById<View>(R.id.TxtDesc_add_coin) as TextView
        val TxtAdd_coin_close = d.findViewById<View>(R.id.TxtAdd_coin_close) as TextView
        val TxtAdd_coin_share = d.findViewById<View>(R.id.TxtAdd_coin_share) as TextView


        TxtDesc_add_coin.typeface = typeface_Bold
        TxtAdd_coin_close.typeface = Icon
        TxtAdd_coin_share.typeface = typeface_Bold
        // Reloads the balance and report from the database so the screen shows the new coins.
        start()
        if (type.equals("true", ignoreCase = true)) {
            TxtDesc_add_coin.text = resources.getString(R.string.success_payment)
            share_text =
                "پرداخت از طریق کافه بازار، با شماره پیگیری:  $tokenid"
        } else if (type.equals("gift", ignoreCase = true)) {
            TxtDesc_add_coin.text = resources.getString(R.string.gift_payment)
            share_text = "دریافت سکه هدیه من با مشکل مواجه شده است. کد هدیه:  $gift_code"
        } else if (type.equals("false", ignoreCase = true)) {
            TxtDesc_add_coin.text = resources.getString(R.string.failure_payment)
            share_text =
                "پرداخت از طریق کافه بازار، با شماره پیگیری:  $tokenid"
        }
        TxtAdd_coin_close.setOnClickListener { d.dismiss() }
        TxtAdd_coin_share.setOnClickListener {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject")
            sharingIntent.putExtra(Intent.EXTRA_TEXT, share_text)
            startActivity(Intent.createChooser(sharingIntent, "پیگیری پرداخت"))
        }



        d.show()
    }

    /**
     * Dismisses an existing waiting dialog before replacing it, so a dialog from an earlier resume
     * cannot stay on screen with nothing left to reference it.
     */
    private fun load_dialog() {
        // isInitialized is false on the first resume, when there is nothing to dismiss.
        if (::waitingDialog.isInitialized) waiting_dialog(false)
        waitingDialog = Dialog(this)
        waitingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = waitingDialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        waitingDialog.setContentView(R.layout.progress_dialog_mankan)
        val img_progress = waitingDialog.findViewById<View>(R.id.img_progress) as ImageView
        img_progress.setImageResource(R.drawable.progress_dialog)
        val anim_rotate_line = AnimationUtils.loadAnimation(
            applicationContext, R.anim.rotate_line
        )
        img_progress.startAnimation(anim_rotate_line)
    }

    /**
     * Shows or hides the shared waiting dialog. Any exception is swallowed, which covers calls
     * before load_dialog and calls after the activity window is gone.
     */
    private fun waiting_dialog(stat: Boolean) {
        try {
            if (stat) waitingDialog.show() else waitingDialog.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * Long toast with a custom layout and text, shown near the bottom 50 px up.
     */
    private fun MyToast(txt: String) {
        val inflater = layoutInflater

        val layout =
            inflater.inflate(
                R.layout.toast_egg_layout,
                findViewById<View>(R.id.toast_layout_root) as ViewGroup?
            )

        val text = layout.findViewById<View>(R.id.text) as TextView
        text.text = txt
        // The font is loaded from assets again on every call, not taken from fontCalc.
        text.typeface = Typeface.createFromAsset(applicationContext.assets, "fonts/Bmankan_edit.ttf")
        text.textSize = 13f
        val toast = Toast(applicationContext)
        toast.setGravity(Gravity.CENTER_VERTICAL or Gravity.BOTTOM, 0, 50)

        toast.duration = Toast.LENGTH_LONG
        toast.view = layout
        toast.show()
    }

    /**
     * Blocking dialog that stops buying. Reason "update" links to the app's store page, chosen by
     * the R.string.market value, and "error" only goes back. Both buttons and the back key end the
     * activity.
     */
    fun dialog_ask() {
        val d = Dialog(this)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = d.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        d.setContentView(R.layout.dialog_ask)
        // Not cancelable by touch; the key listener below handles back.
        d.setCancelable(false)
        val textView = d.findViewById<View>(R.id.main_question_title) as TextView
        val btnOk = d.findViewById<View>(R.id.main_button1) as TextView
        val btnNo = d.findViewById<View>(R.id.main_button2) as TextView
        val btnClose = d.findViewById<View>(R.id.Txt_close) as TextView
        // Any other reason keeps the layout's default text.
        if (buy_active_because.equals("update", ignoreCase = true)) {
            textView.text = "برای خرید سکه لطفا مانکن را بروزرسانی بفرمایید"
            btnNo.text = "بروزرسانی"
        } else if (buy_active_because.equals("error", ignoreCase = true)) {
            textView.text =
                "امکان خرید سکه موقتا غیرفعال است، لطفا دقایقی دیگر مجددا تلاش بفرمایید."
            btnNo.text = "برگشت"
        }
        btnOk.visibility = View.GONE


        btnNo.setOnClickListener {
            // "bazaar" and "myket" open their store pages; any other value opens the download
            // page.
            val market = resources.getString(R.string.market)
            if (buy_active_because.equals("update", ignoreCase = true)) {
                if (market.equals("bazaar", ignoreCase = true)) {
                    val m1 = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://cafebazaar.ir/app/ir.soldeno.mankan/?l=fa")
                    )
                    startActivity(m1)
                } else if (market.equals("myket", ignoreCase = true)) {
                    val m2 = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://myket.ir/app/ir.soldeno.mankan")
                    )
                    startActivity(m2)
                } else {
                    val m3 = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.app-home.example/app/download/")
                    )
                    startActivity(m3)
                }
            } else if (buy_active_because.equals("error", ignoreCase = true)) {
            }
            // finish() runs before dismiss(), on every reason.
            finish()
            d.dismiss()
        }
        btnOk.setOnClickListener {


            d.dismiss()
        }
        btnClose.setOnClickListener {
            d.dismiss()
            finish()
        }
        textView.typeface = typeface
        btnClose.typeface = Icon
        btnOk.typeface = typeface_Medium
        btnNo.typeface = typeface_Medium
        // Back finishes the activity, and returning true consumes every key event while the dialog
        // is open.
        d.setOnKeyListener { arg0, keyCode, event -> //Cancel on Hardware back Press!
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish()
            }
            true
        }
        // Not shown when the activity is already finishing, since a dialog on a closing window can
        // fail.
        if (!isFinishing) {
            d.show()
        }
    }


    // Get coin prices and purchase settings from server
    fun syncSQLiteMySQLDB_GetCoinNum() {
        // Create Http Client Object
        val client = AsyncHttpClient()
        // Http Request Params Object
        val params = RequestParams()
        // The request has no parameters; the reply holds global prices and switches.
        waiting_dialog(true)
        client.post(
            "https://api.example/control/GetCoinNum.php",
            params,
            object : AsyncHttpResponseHandler() {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?
                ) {
                    val response = String(responseBody ?: ByteArray(0))
                    updateSQLiteGetCoinNum(response)
                }

                override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?,
                    error: Throwable?
                ) {
                    // Hide Progress Dialog
                    waiting_dialog(false)
                }
            })
    }

    /**
     * Stores coin costs, base price, discount percents, purchase switch and quiz switch from the
     * server. It then redraws the badges and full prices and may open dialog_ask for an old app
     * version. Every array element overwrites the same fields, so the last one wins.
     */
    fun updateSQLiteGetCoinNum(response: String?) {
        try {
            // Extract JSON array from the response
            val arr = JSONArray(response)
            Log.d(TAG, "GetCoinNum: arr:$arr")
            // If no of array elements is not zero
            if (arr.length() != 0) {
                // Loop through each array element
                for (i in 0 until arr.length()) {
                    // Get JSON object
                    val obj = arr[i] as JSONObject
                    one_month_coin = obj["one_month_coin"].toString()
                    three_month_coin = obj["three_month_coin"].toString()
                    one_year_coin = obj["one_year_coin"].toString()


                    one_month_base = obj["one_month_base"].toString()
                    toman_one_month_discount = obj["one_month_discount"].toString()
                    toman_three_month_discount = obj["three_month_discount"].toString()
                    toman_one_year_discount = obj["one_year_discount"].toString()

                    // Buy button state
                    buy_active = obj["active"].toString()
                    // Read by dialog_ask to choose the message and the button action.
                    buy_active_because = obj["active_because"].toString()
                    buy_active_update_version =
                        obj["active_update_version"].toString()


                    // Quiz state
                    quiz_active = obj["quiz_active"].toString()

                    //Omission of discounts
                    if (toman_one_month_discount == "0") {
                        // Only the one-month card is hidden for a zero discount; the other badges
                        // keep their layout visibility.
                        TxtDiscountPercent_1.visibility = View.INVISIBLE
                        TxtAllPayment_1.visibility = View.INVISIBLE
                    }

                    // Full prices before discount
                    TxtAllPayment_1.text =
                        validate(one_month_base.toInt()) + " تومان"
                    // With one_month_base 20000 the full prices read 20,000, 60,000 and 240,000
                    // toman.
                    TxtAllPayment_2.text =
                        validate(one_month_base.toInt() * 3) + " تومان"
                    TxtAllPayment_3.text =
                        validate(one_month_base.toInt() * 12) + " تومان"

                    // Insert text
                    TxtDiscountPercent_1.text =
                        toman_one_month_discount + " درصد تخفیف"
                    TxtDiscountPercent_2.text =
                        toman_three_month_discount + " درصد تخفیف"
                    TxtDiscountPercent_3.text =
                        toman_one_year_discount + " درصد تخفیف"


                    // Ask for an update when the app version is too old
                    val version = calcVersion.mankanVersionNum
                    // Case-sensitive "true" plus an app version below the server minimum opens the
                    // blocking dialog. With active_update_version "45" and app version 44 it
                    // opens; with 45 it does not.
                    if (buy_active.equals("true", ignoreCase = false)
                        && version < buy_active_update_version.toInt()
                    ) {
                        dialog_ask()
                    }
                }
                // Only the non-empty case hides the dialog here; an empty array leaves it as it
                // was.
                waiting_dialog(false) // Hide Progress Dialog
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Inserts a comma every three digits from the right by recursing on the leading part. Numbers
     * of up to 4 digits stay as they are. For example 9500 gives "9500", 12345 gives "12" + "," +
     * "345", and 123456 gives "123,456".
     */
    private fun validate(n: Int): String {
        val numberString = n.toString()
        if (numberString.length <= 4) {
            return numberString
        }
        val sep = ","
        val extra = 3
        val t1 = numberString.substring(0, numberString.length - extra)
        val t2 = numberString.substring(numberString.length - extra)
        return validate(t1.toInt()) + sep + t2
    }

    /**
     * No active network shows the retry dialog and returns false; a connected but unusable network
     * still counts as online.
     */
    private fun checkNet(): Boolean {
        val conMgr = this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (conMgr.activeNetworkInfo == null) {
            dialog_net()
            false
        } else {
            true
        }
    }

    /**
     * Fetches this user's premium records by unique_id; updateSQLitePremium decides whether one is
     * active now.
     */
    private fun syncSQLiteMySQLDB_premium() {
        // Create Http Client Object
        val client = AsyncHttpClient()
        // Http Request Params Object
        val params = RequestParams()
        // unique_id comes from start(), so that must have run first.
        params.put("uid", unique_id)
        client.post(
            "https://api.example/payment/getPremium.php",
            params,
            object : AsyncHttpResponseHandler() {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?
                ) {
                    val response = String(responseBody ?: ByteArray(0))
                    updateSQLitePremium(response)
                }

                override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?,
                    error: Throwable?
                ) {
                    // On failure the card state from the previous response stays.
                    waiting_dialog(false) // Hide Progress Dialog
                }
            })
    }

    /**
     * Sorts records into active (now between start and end date) and reserved (any other). It
     * stores the active end date through calcPremium, sets up the "add premium" row for one or
     * more records, and then shows either the active plan or the coin-payment rows the balance
     * allows.
     */
    private fun updateSQLitePremium(response: String) {
        try {
            val arr = JSONArray(response)
            if (arr.length() != 0) {
                var start_date: String?
                var end_date: String?
                var period: String?
                // Loop through each premium record
                for (i in 0 until arr.length()) {
                    // Get JSON object
                    val obj = arr[i] as JSONObject
                    start_date = obj["start_date"].toString()
                    end_date = obj["end_date"].toString()
                    period = obj["period"].toString()
                    Log.d(TAG, "updateSQLitePremium: $obj")


                    // Check whether now is inside the premium period
                    val date_start = dateCalc.convertStringToDateMiladiDash(start_date)
                    // Both dates use the dash Gregorian format; a null from the converter throws
                    // at the !! below.
                    val date_end = dateCalc.convertStringToDateMiladiDash(end_date)
                    val date_now = Date()
                    // Both bounds are inclusive, in milliseconds.
                    if (date_now.time >= date_start!!.time
                        && date_now.time <= date_end!!.time
                    ) {
                        // An active record sets premium to true; a later active record overwrites
                        // the end date and period.
                        calcPremium.setPremiumOn(end_date)
                        premium = true
                        primium_date = end_date
                        premium_period = period
                    } else {
                        // A record outside its window, future or past, counts as reserved.
                        reservedPremium = true
                        reservedPremiumPeriod = period
                    }
                }

                // premium is only set to true in this method, so a true from an earlier call
                // remains.
                if (!premium) {
                    calcPremium.setPremiumOff("-")
                    primium_date = "-"
                }

                // Showing the 1,2 Premium cards
                relative_premium_add.visibility = View.VISIBLE
                val txt_premium_add_title =
                    findViewById<View>(R.id.txt_premuim_add_title) as TextView
                val txt_plus = findViewById<View>(R.id.txt_plus) as TextView

                // One record offers buying a reserved plan. With two or more and a reserved one,
                // the row shows that period and is disabled.
                if (arr.length() == 1) {
                    txt_premium_add_title.text = "خرید اشتراک ذخیره"
                    txt_plus.visibility = View.VISIBLE
                    relative_premium_add.isEnabled = true
                } else {
                    if (reservedPremium) {
                        txt_plus.visibility = View.GONE
                        relative_premium_add.isEnabled = false
                        txt_premium_add_title.text =
                            "اشتراک " + reservedPremiumPeriod + "ماهه ذخیره دارید"
                    }
                }
            } else {
                // No records: premium is turned off both locally and through calcPremium.
                calcPremium.setPremiumOff("-")
                premium = false
                primium_date = "-"
            }
            waiting_dialog(false) // Hide Progress Dialog

            // For an active premium the end date is shown as a Persian date and the cards are
            // locked by ActivePremium.
            if (premium) {
                val premDate = dateCalc.getDisplayPersianDateFromMiladi(primium_date)
                TxtPermium.text = "فعال تا $premDate"
                ActivePremium()
            } else {
                TxtPermium.text = "بدون اشتراک"
                // Without premium, coin rows appear by balance: 3000–6999 shows the one-month row,
                // 7000–19999 also the three-month row, and 20000 or more all three. Below 3000
                // none are made visible here.
                if (coin in 3000..6999) {
                    relativePayCoin_1.visibility = View.VISIBLE
                } else if (coin in 7000..19999) {
                    relativePayCoin_1.visibility = View.VISIBLE
                    relativePayCoin_2.visibility = View.VISIBLE
                } else if (coin >= 20000) {
                    relativePayCoin_1.visibility = View.VISIBLE
                    relativePayCoin_2.visibility = View.VISIBLE
                    relativePayCoin_3.visibility = View.VISIBLE
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            waiting_dialog(false) // Hide Progress Dialog
        }
    }

    /**
     * Shows the active plan on card 1 and locks buying. The period picks the card image, the price
     * and coin labels are hidden, the other cards and the discount section are removed, and all
     * three payment taps are disabled until relative_premium_add re-enables two of them.
     */
    private fun ActivePremium() {
        // A period other than "1", "3" or "12" leaves card 1's image unchanged.
        when (premium_period) {
            "1" -> imgPermiumCard_1.setImageResource(R.drawable.img_permium_card_active_1)
            "3" -> imgPermiumCard_1.setImageResource(R.drawable.img_permium_card_active_2)
            "12" -> imgPermiumCard_1.setImageResource(R.drawable.img_permium_card_active_3)
        }
        // INVISIBLE keeps card 1's layout space, and GONE removes the other cards entirely.
        relativePremiumCard_2.visibility = View.GONE
        relativePremiumCard_3.visibility = View.GONE
        TxtAllPayment_1.visibility = View.INVISIBLE
        TxtDiscountPercent_1.visibility = View.INVISIBLE
        TxtFinalPayment_1.visibility = View.INVISIBLE
        TxtCoinPaymentNum_1.visibility = View.INVISIBLE
        TxtCoinIcon_1.visibility = View.INVISIBLE
        TxtPaymentPerMonth_1.visibility = View.INVISIBLE
        relativePayCoin_1.visibility = View.GONE
        relativeDiscount.visibility = View.GONE
        linearPayment_1.isEnabled = false
        linearPayment_2.isEnabled = false
        linearPayment_3.isEnabled = false
    }

    /**
     * Offline notice with a retry button that runs start() again. Close ends the activity.
     */
    private fun dialog_net() {
        val d = Dialog(this)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = d.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        d.setContentView(R.layout.dialog_ask)
        val textView = d.findViewById<View>(R.id.main_question_title) as TextView
        val btnOk = d.findViewById<View>(R.id.main_button1) as TextView
        val btnNo = d.findViewById<View>(R.id.main_button2) as TextView
        val btnClose = d.findViewById<View>(R.id.Txt_close) as TextView
        textView.text = "اتصال اینترنت برقرار نیست، لطفا پس از بررسی مجددا تلاش بفرمایید"
        btnNo.text = "تلاش مجدد"

        btnOk.visibility = View.GONE
        // Retrying calls start(), which runs checkNet() again and can open another copy of this
        // dialog if still offline.
        btnNo.setOnClickListener {
            start()
            d.dismiss()
        }
        btnOk.setOnClickListener {
            finish()
            d.dismiss()
        }
        btnClose.setOnClickListener {
            finish()
            d.dismiss()
        }
        textView.typeface = typeface_Medium
        btnOk.typeface = typeface_Medium
        btnNo.typeface = typeface_Medium
        btnClose.typeface = Icon
        d.show()
    }

    /**
     * Confirmation dialog for paying a plan with coins. It reads the latest coin balance and
     * today's logs id when opened. The button computes the end date from `period`, which the
     * tapped coin button just set, and sends the purchase.
     */
    fun dialog_show_coin(coin_lose: Int, desc: String?) {
        val d = Dialog(this@IabBazaar)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = d.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        d.setContentView(R.layout.lose_coin_popup)
        val txtv = d.findViewById<View>(R.id.TxtDesc_add_coin) as TextView
        val TxtAdd_coin_close = d.findViewById<View>(R.id.TxtAdd_coin_close) as TextView
        val TxtAdd_coin_buy = d.findViewById<View>(R.id.TxtAdd_coin_buy) as TextView
        val TxtAdd_coin_lose = d.findViewById<View>(R.id.TxtAdd_coin_lose) as TextView

        txtv.typeface = typeface_Medium
        TxtAdd_coin_close.typeface = Icon
        TxtAdd_coin_buy.typeface = typeface_Bold
        TxtAdd_coin_lose.typeface = typeface_Bold
        txtv.text = desc
        TxtAdd_coin_buy.visibility = View.GONE
        TxtAdd_coin_close.setOnClickListener { d.dismiss() }
        TxtAdd_coin_lose.text = coin_lose.toString() + " سکه کم کن"
        // The balance is taken now, so the deduction uses its value when the dialog opened.
        logs = db_logs.logsDetails_last
        val currentShamsidate = PersianDate.getCurrentShamsidate()
        logs_date = db_logs.getLogsDetails(currentShamsidate, currentShamsidate)!!
        val coin_temp = logs["coin"]
        // id_temp receives today's row id, which UpdateLogs uses later; no row for today throws at
        // the !!.
        id_temp = logs_date["id"]!!.toInt()
        TxtAdd_coin_lose.setOnClickListener {
            val c = dateCalc.miladiDateString
            // Each month counts as 31 days, so period "3" ends 93 days after today's Gregorian
            // date.
            val new_date = dateCalc.getAdd_DayDate(period.toInt() * 31, c)
            // coin_temp can be null if the last logs row has no "coin"; the success handler then
            // throws at coin!!.
            syncSQLiteMySQLDB_add_premium(coin_temp, coin_lose, period, new_date)
            d.dismiss()
        }
        d.show()
    }

    /**
     * Records a coin-paid premium on the server. On success it writes the reduced balance to
     * today's logs row, adds a negative report entry and refreshes the screen. Cost is "0" and
     * token "-", because no store purchase is involved.
     */
    fun syncSQLiteMySQLDB_add_premium(
        coin: String?,
        coin_lose: Int,
        period: String,
        end_date: String?
    ) {
        // Send the coin purchase of premium to the server
        user = db.userDetails
        // uid is re-read from the user table, not taken from unique_id.
        val uid = user["uid"]

        // Create Http Client Object
        val client = AsyncHttpClient()
        // Http Request Params Object
        val params = RequestParams()
        params.put("unique_id", uid)
        params.put("pay_source", "coin")
        params.put("cost", "0")
        params.put("period", period)
        params.put("token", "-")
        // The support value is twice the period, so a 3-month plan sends "6".
        params.put("support", (period.toInt() * 2).toString())
        params.put("discount", "0")
        // A null end date is passed as is.
        params.put("end_date", end_date)


        client.post(
            "https://api.example/payment/addPremium.php",
            params,
            object : AsyncHttpResponseHandler() {
                override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?
                ) {

                    val response = String(responseBody ?: ByteArray(0))
                    Log.d(TAG, "add_premium status: $response")

                    try {
                        // Extract JSON array from the response
                        val arr = JSONArray(response)
                        var status = ""
                        var unique_id = ""

                        // Loop through each array element
                        for (i in 0 until arr.length()) {
                            // Get JSON object
                            val obj = arr[i] as JSONObject

                            unique_id = obj["unique_id"].toString()
                            // status is only logged; the balance is reduced for each array element
                            // whatever its value, and an empty array reduces nothing.
                            status = obj["status"].toString()

                            // Deduct the coins from the user's balance
                            Uplogs.UpdateLogs(
                                db,
                                db_logs,
                                "coin",
                                (coin!!.toInt() - coin_lose).toString() + "",
                                true,
                                id_temp,
                                false
                            )


                            // Record it in the coin report table
                            db_Coin.AddCoinReport("خرید اشتراک $period ماهه", "-$coin_lose", "اشتراک", "-")

                            // Redraws the balance, report and premium state after the local
                            // database changes.
                            start()

                            Log.d(TAG, "add_premium status: $status")
                        }
                    } catch (e: JSONException) {
                        Log.d(TAG, "add_premium status: " + e.message)
                        e.printStackTrace()
                    }
                }

                override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?,
                    error: Throwable?
                ) {
                    // A failed request leaves the local balance untouched.
                    MyToast("در ثبت اشتارک خطایی رخ داده است، مجددا تلاش کنید")
                }
            })
    }

    /**
     * A light theme sets dark status-bar icons on white; ColorStatusBar then runs for both themes.
     */
    private fun setTheme() {
        if (light_theme) {
            val decor = this.window.decorView
            decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            this.window.statusBarColor = Color.WHITE
        }
        // Runs after the light-theme branch, so its darkening is the last change made to the
        // status bar.
        ColorStatusBar().darkenStatusBar(this, R.color.STATUSBAR_BACK)
    }

}
