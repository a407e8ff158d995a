/*
 * Builds the magazine home panel as a Fragment: a scrolling page with horizontal rows of articles,
 * products, discounted products and tool shortcuts, a two-column grid of random products, three
 * featured post cards, a rotating banner pager, two rows of category chips and two search boxes
 * kept in sync. initial_component wires views and listeners once per view. Each onResume calls
 * start(), which checks connectivity and either shows the offline layout or shows a skeleton and
 * fires parallel HTTP POSTs. Each JSON array response is parsed into a list of HashMaps and bound
 * by a matching TableOf... method. The selected category ids, the list fields and a self-reposting
 * banner runnable are shared across these calls, and links open externally through ACTION_VIEW
 * intents.
 */
package ir.soldeno.mankan.Home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewpager2.widget.ViewPager2;

import com.faltenreich.skeletonlayout.Skeleton;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import ir.soldeno.mankan.IAB.QuizActivity;
import ir.soldeno.mankan.R;
import ir.soldeno.mankan.adapter.BannerAdapter;
import ir.soldeno.mankan.adapter.BannerItem;
import ir.soldeno.mankan.adapter.BrandAdapter;
import ir.soldeno.mankan.adapter.IconMagAdapter;
import ir.soldeno.mankan.adapter.PostPlanAdapter;
import ir.soldeno.mankan.adapter.ProductAdapter;
import ir.soldeno.mankan.calculator.FontCalculator;
import ir.soldeno.mankan.calculator.NetCheck;
import ir.soldeno.mankan.calculator.StatusBarUtil;
import ir.soldeno.mankan.database.DatabaseHandler_workout;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Magazine_Panel extends Fragment {
    /**
     * Every Log call in this class uses this tag, so filtering logcat by it shows the request
     * responses and lifecycle messages of this panel.
     */
    private static final String TAG = "Magazine_panel_tag";
    // board ----------------------------------------------------------------------------------
    private RecyclerView.Adapter mAdapter;
    /**
     * Recreated by each start() call with the activity as context.
     */
    private DatabaseHandler_workout workout_db;
    /**
     * Default shared preferences, read in onCreateView for the light_theme flag.
     */
    private SharedPreferences state_panel;
    private boolean light_theme = false;

    /**
     * Each of these lists is built with a reversed horizontal LinearLayoutManager, so position 0
     * sits at the trailing edge; CustomShop_listView is later switched to a two-column grid when
     * its data arrives.
     */
    private RecyclerView Product_listView, Calc_Listview, Magazine_listView, CustomShop_listView, ShopOfferlistView;
    private ScrollView scrollPage;
    private RelativeLayout relative_header, ShopBanner;
    private LinearLayout layoutNoInternet;
    private NetCheck netCheck;
    /**
     * Assigned in onCreateView before initial_component runs; every findViewById in this class and
     * the inflate in MyToast go through it, so it must be set first.
     */
    public View rootView;
    private ImageView imgArrow;

    /**
     * Holds whichever LinearSnapHelper was attached most recently; the rebind methods create a
     * fresh helper each time rather than reusing this one.
     */
    private SnapHelper snapHelper;

    //  list-----------------------------------------------------------------------------------------------------------------------
    private List<HashMap<String, Object>> Magazine_list = new ArrayList<>();
    private List<HashMap<String, Object>> Lib_list;
    /**
     * Only data source for Product_listView; start() clears it, and the product parser clears it
     * again before refilling.
     */
    private List<HashMap<String, Object>> Product_list = new ArrayList<>();
    /**
     * Filled by the offer response; holds the same map keys as the other product lists.
     */
    private List<HashMap<String, Object>> Offer_Product_list = new ArrayList<>();
    /**
     * Filled by the recipe response.
     */
    private List<HashMap<String, Object>> Header_list = new ArrayList<>();
    /**
     * Capped at six entries by its parser.
     */
    private List<HashMap<String, Object>> custom_shop_list = new ArrayList<>();
    /**
     * Rebuilt from scratch by getCalcList on every start().
     */
    private List<HashMap<String, Object>> Calc_list;
    /**
     * TableOfSelected reads at most its first three entries.
     */
    private List<HashMap<String, Object>> Selected_list = new ArrayList<>();

    // component ------------------------------------------------------------------------------------
    private TextView ProductDesc, ProductTitle, showAllMag, showAllShop, showAllShopOffer;
    private RelativeLayout RelativeQuiz;
    private View SelectedPost1, SelectedPost2, SelectedPost3;
    private String action_type = "", action_put_1, action_put_2, action_put_3, action, action_put_1_num, action_put_2_num, action_put_3_num, recipe_url;
    private FontCalculator fontCalc = new FontCalculator();
    /**
     * Loading placeholder wrapper: start() calls showSkeleton while online, and showOriginal is
     * called from the offline branch and from the outcome of the last-product request.
     */
    private Skeleton skeleton;
    private Typeface typeface, typeface_Medium, typeface_Bold, icon;
    private EditText editTxtSearch, editTxtSearchSticky;
    private ImageView imgSearchBtn, imgSearchBtnSticky;
    /**
     * Compared case-insensitively with "true" by the quiz click handler; any other value blocks
     * the quiz and shows a notice instead.
     */
    private String quiz_active = "true";
    private ViewPager2 bannerViewPager;
    private LinearLayout bannerDots;
    private BannerAdapter bannerAdapter;
    /**
     * Handed to BannerAdapter once; updateSQLite clears and refills this same list object and then
     * calls notifyDataSetChanged instead of giving the adapter a new list.
     */
    private List<BannerItem> banners = new ArrayList<>();
    /**
     * Bound to the main looper, so bannerRunnable runs on the UI thread where ViewPager2 may be
     * changed.
     */
    private Handler bannerHandler;
    /**
     * Starts true; only the drag callback writes it, setting it to false, and nothing here sets it
     * back, so the first manual swipe ends auto-rotation for the life of this fragment instance.
     */
    private boolean bannerAutoScrollEnabled = true;
    /**
     * Milliseconds between automatic page advances, also used as the first delay after resume or
     * after a banner refresh.
     */
    private static final long BANNER_DELAY = 4000;
    private RecyclerView MagCategorylistView, ShopCategorylistView;
    private BrandAdapter MagCategoryAdapter, ShopCategoryAdapter;
    private List<HashMap<String, Object>> MagCatList, ShopCatList;
    /**
     * Index of the last chosen magazine chip, where 0 is the "all" entry.
     */
    private int selectedCategory = 0;
    /**
     * Both start as "all" and change on chip taps; setMagazineList passes them again on every
     * start(), so a chosen category is kept across pause and resume of the same instance.
     */
    private String selectedCategoryId = "all", selectedShopCategoryId = "all";

    /**
     * Reads the theme flag, inflates the panel layout and wires every view through
     * initial_component; no data is fetched here, because onResume calls start() for that.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state_panel = PreferenceManager.getDefaultSharedPreferences(getActivity());
        light_theme = state_panel.getBoolean("light_theme", false);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.magazine_panel_new, container, false);
        new ContextThemeWrapper(getActivity(), R.style.StyledIndicators);
        // initial_component relies on rootView, which the inflate above has just set.
        initial_component();

        return rootView;
    }

    /**
     * Runs once per created view: binds views, sets layout managers, builds the banner pager and
     * all click, editor, text-change and scroll listeners, then builds both chip rows and starts
     * the arrow animation. The data lists stay empty until the request callbacks triggered by
     * start() fill them.
     */
    public void initial_component() {
        typeface = fontCalc.typeface();
        typeface_Medium = fontCalc.typeface_Medium();
        typeface_Bold = fontCalc.typeface_Bold();
        icon = fontCalc.icon();

        ProductTitle = (TextView) rootView.findViewById(R.id.ShopTitle);
        ProductDesc = (TextView) rootView.findViewById(R.id.ShopDesc);
        SelectedPost1 = (View) rootView.findViewById(R.id.LatestPost1);
        SelectedPost2 = (View) rootView.findViewById(R.id.LatestPost2);
        SelectedPost3 = (View) rootView.findViewById(R.id.LatestPost3);
        imgArrow = rootView.findViewById(R.id.img_arrow);

        showAllMag = rootView.findViewById(R.id.show_all_mag);
        showAllShop= rootView.findViewById(R.id.txt_show_all_shop);
        showAllShopOffer = rootView.findViewById(R.id.txt_show_all_offer_shop);
        RelativeQuiz = rootView.findViewById(R.id.RelativeQuiz);
        editTxtSearch = rootView.findViewById(R.id.editText_search);
        imgSearchBtn = rootView.findViewById(R.id.img_search_btn);
        editTxtSearchSticky = rootView.findViewById(R.id.editText_search_sticky);
        imgSearchBtnSticky = rootView.findViewById(R.id.img_search_btn_sticky);
        ShopBanner = rootView.findViewById(R.id.RelativeShopBanner);
        scrollPage = rootView.findViewById(R.id.Scroll_Main);
        TextView btnRetry = rootView.findViewById(R.id.btn_retry);
        layoutNoInternet = rootView.findViewById(R.id.layout_no_internet);
        relative_header = rootView.findViewById(R.id.relative_header_sticky);

        Magazine_listView = rootView.findViewById(R.id.RecyclerView_magazine);
        // Declares that adapter changes cannot change this RecyclerView's own size, so item
        // updates do not force a relayout of the parent.
        Magazine_listView.setHasFixedSize(true);
        // The third argument is reverseLayout true: item 0 is laid out at the trailing end and the
        // list opens scrolled to it.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, true);
        Magazine_listView.setLayoutManager(mLayoutManager);

        Product_listView = rootView.findViewById(R.id.RecyclerView_shop);
        Product_listView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager_product = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, true);
        Product_listView.setLayoutManager(mLayoutManager_product);

        CustomShop_listView = rootView.findViewById(R.id.productRecyclerViewCustom);
        CustomShop_listView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager_product_custom = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, true);
        CustomShop_listView.setLayoutManager(mLayoutManager_product_custom);

        Calc_Listview = rootView.findViewById(R.id.RecyclerView_shortcut);
        Calc_Listview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager_calc = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, true);
        Calc_Listview.setLayoutManager(mLayoutManager_calc);

        // Only this label gets its typeface in code; the other text views keep the typeface from
        // the layout.
        ProductDesc.setTypeface(typeface_Medium);

        skeleton = rootView.findViewById(R.id.Relative_planePanel);

        bannerViewPager = rootView.findViewById(R.id.bannerViewPager);
        bannerDots = rootView.findViewById(R.id.bannerDots);
        bannerHandler = new Handler(Looper.getMainLooper());
        // Cleared before the adapter is built so the pager starts empty; banners arrive later
        // through syncSQLiteMySQLDB_Cta.
        banners.clear();
        // The click callback receives the tapped BannerItem; its action string is parsed as a URI
        // and opened with ACTION_VIEW, and a null or empty action makes the tap do nothing.
        bannerAdapter = new BannerAdapter(banners, item -> {
            // Handle banner click
            String actionUrl = item.getAction();
            if (actionUrl != null && !actionUrl.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));
                startActivity(intent);
            }
        });
        bannerViewPager.setAdapter(bannerAdapter);
        // The callback keeps the dots in step with both swipes and the programmatic setCurrentItem
        // calls made by bannerRunnable.
        bannerViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Highlights the dot whose index equals the new page: moving to page 2 of 4 colors
                // the third dot and greys the other three.
                selectBannerDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Only DRAGGING counts as user input; the SETTLING state that follows an automatic
                // smooth scroll leaves auto-scroll running.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    // User is swiping - stop auto scroll
                    bannerAutoScrollEnabled = false;
                    // Removing the pending runnable stops the chain at once, and the flag keeps
                    // onResume and updateSQLite from restarting it.
                    bannerHandler.removeCallbacks(bannerRunnable);
                    Log.d(TAG, "Banner auto scroll stopped by user");
                }
            }
        });

        // Each "show all" label opens a fixed external page through ACTION_VIEW; the query
        // parameters tag where the visit came from.
        showAllShop.setOnClickListener(view -> {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.fitmag.example/shop?utm_medium=app&utm_source=Mankan-Mag-all"));
            startActivity(i);
        });
        showAllShopOffer.setOnClickListener(view -> {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.fitmag.example/shop/discounts?utm_medium=app&utm_source=Mankan-Mag-all"));
            startActivity(i);
        });
        showAllMag.setOnClickListener(view -> {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.fitmag.example/magazine?utm_medium=app&utm_source=Mankan-Mag-all"));
            startActivity(i);
        });

        // Three checks run in order: the quiz_active field, the quiz_reset flag in the private
        // "state" preferences file, then connectivity, each failing step showing its own toast;
        // QuizActivity starts only when all three pass.
        RelativeQuiz.setOnClickListener(view -> {
            SharedPreferences preferences = requireActivity().getSharedPreferences("state", Context.MODE_PRIVATE);
            if (quiz_active.equalsIgnoreCase("true")) {
                // The default of true lets a device that has never stored quiz_reset into the
                // quiz.
                if (preferences.getBoolean("quiz_reset", true)) {
                    if (!isInternetAvailable()) {
                        MyToast("دستگاه شما به اینترنت متصل نیست");
                    } else {
                        Intent i = new Intent(requireContext(), QuizActivity.class);
                        startActivity(i);
                    }
                } else {
                    MyToast("کوییز امروز رو پاسخ دادی!");
                }
            } else {
                MyToast("کوییز برای زمان کوتاهی غیر فعال است");
            }
        });
        // Delegates to showAllShop's listener, so the banner and the label always open the same
        // page.
        ShopBanner.setOnClickListener(view -> showAllShop.callOnClick());

// ENTER = search
        editTxtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is consumed by returning true; other actions
            // return false so the default editor handling still applies.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch(editTxtSearch.getText().toString());
                return true;
            }
            return false;
        });

        editTxtSearchSticky.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch(editTxtSearchSticky.getText().toString());
                return true;
            }
            return false;
        });

        // Builds the same search URL as doSearch: the trimmed keyword is URL-encoded as UTF-8, so
        // "yoga mat" becomes "yoga+mat" in the s parameter, and a blank or all-space entry does
        // nothing.
        imgSearchBtn.setOnClickListener(view -> {
            String keyword = editTxtSearch.getText().toString().trim();
            if (!keyword.isEmpty()) {
                try {
                    String encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
                    String url = "https://www.fitmag.example/?s=" + encodedKeyword + "&utm_medium=app&utm_source=Mankan-Mag-Search";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    requireActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Keeps the two search fields in sync without the watchers triggering each other endlessly
        final boolean[] isSyncing = {false};

        editTxtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // setText on the other field fires that field's watcher synchronously inside this
                // call; the flag, kept in a one-element array so both anonymous watchers can share
                // and change it, makes that nested call return at once. Typing "a" here copies "a"
                // into the sticky field, whose watcher sees the flag set and returns.
                if (isSyncing[0]) return;
                isSyncing[0] = true;
                editTxtSearchSticky.setText(s.toString());
                // Places the cursor after the copied text so that typing continues at the end when
                // the user moves to the other field.
                editTxtSearchSticky.setSelection(editTxtSearchSticky.length());
                // The flag must be cleared after the copy; left set, every later edit in either
                // field would stop being mirrored.
                isSyncing[0] = false;
            }
        });

        editTxtSearchSticky.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (isSyncing[0]) return;
                isSyncing[0] = true;
                editTxtSearch.setText(s.toString());
                editTxtSearch.setSelection(editTxtSearch.length());
                isSyncing[0] = false;
            }
        });



        // Same encoding and URL as the main search button, but reading the sticky field; since the
        // fields are mirrored, both send the same keyword.
        imgSearchBtnSticky.setOnClickListener(view -> {
            String keyword = editTxtSearchSticky.getText().toString().trim();
            if (!keyword.isEmpty()) {
                try {
                    String encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
                    String url = "https://www.fitmag.example/?s=" + encodedKeyword + "&utm_medium=app&utm_source=Mankan-Mag-Search";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    requireActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The sticky header shows only past 200 px of vertical scroll: scrollY 250 shows it, 200
        // or less hides it. The listener fires on every scroll step, so the same visibility is set
        // repeatedly.
        scrollPage.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (scrollPage.getScrollY() > 200) {
                relative_header.setVisibility(View.VISIBLE);
            } else {
                relative_header.setVisibility(View.GONE);
            }
        });
        // Plays the button animation, hides the offline layout and reruns start(), which checks
        // connectivity again and may show the offline layout once more.
        btnRetry.setOnClickListener(view -> {
            btnRetry.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_button));
            layoutNoInternet.setVisibility(View.GONE);
            start();
        });

        // The chip rows use the same reversed horizontal layout as the content rows so that chip 0
        // ("all") sits at the trailing edge.
        MagCategorylistView = rootView.findViewById(R.id.RecyclerView_Category);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, true);
        MagCategorylistView.setLayoutManager(mLayoutManager1);

        ShopCategorylistView = rootView.findViewById(R.id.RecyclerView_Category_shop);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, true);
        ShopCategorylistView.setLayoutManager(mLayoutManager2);

        ShopOfferlistView = rootView.findViewById(R.id.RecyclerView_offer_shop);
        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, true);
        ShopOfferlistView.setLayoutManager(mLayoutManager3);

        // The chip rows are built here once per view; unlike the content rows, start() does not
        // rebuild them.
        TableOfMagCategory();
        TableOfShopCategory();
        startArrowAnimation(imgArrow);
    }

    /**
     * Entry point for every refresh, called from onResume and the retry button. It clears and
     * notifies the magazine and product rows so stale items disappear, rebuilds the offline
     * shortcut row, then either shows the offline layout or shows the skeleton and fires the
     * requests, whose responses arrive later in any order and each rebind their own row.
     */
    private void start() {
        netCheck = new NetCheck(requireActivity());
        workout_db = new DatabaseHandler_workout(getActivity());
        Magazine_list.clear();
        Product_list.clear();
        // An adapter exists only after a response has been bound, so on the first start after view
        // creation these checks skip the notify.
        if (Magazine_listView.getAdapter() != null) Magazine_listView.getAdapter().notifyDataSetChanged();
        if (Product_listView.getAdapter() != null) Product_listView.getAdapter().notifyDataSetChanged();

        setColor();
        getCalcList();
        TableOfCalc();

        // This branch uses NetCheck's own check, while the quiz handler uses isInternetAvailable
        // in this class.
        if (!netCheck.isInternetAvailable()) {
            // Removes the placeholders so the offline layout is not covered by the skeleton.
            skeleton.showOriginal();
            scrollPage.setVisibility(View.GONE);
            relative_header.setVisibility(View.GONE);
            layoutNoInternet.setVisibility(View.VISIBLE);
        } else {
            layoutNoInternet.setVisibility(View.GONE);
            scrollPage.setVisibility(View.VISIBLE);
            // The skeleton stays up until the last-product request either succeeds with a
            // non-empty array or fails; the other responses do not lift it.
            skeleton.showSkeleton();
            setMagazineList();
            syncSQLiteMySQLDB_Cta();
        }
    }

    /**
     * Fires six independent POSTs at once: magazine posts and featured posts follow
     * selectedCategoryId, latest products follow selectedShopCategoryId, and offers and random
     * products always ask for "all".
     */
    private void setMagazineList() {
        syncSQLiteMySQLDB_magazine_recipe();
        syncSQLiteMySQLDB_magazine_category(selectedCategoryId);
        syncSQLiteMySQLDB_magazine_selected(selectedCategoryId);
        syncSQLiteMySQLDB_magazine_lastProduct(selectedShopCategoryId);
        syncSQLiteMySQLDB_OfferProduct("all");
        syncSQLiteMySQLDB_magazine_CustomProduct("all");
    }

    /**
     * Builds ten fixed shortcut entries; each map holds list_type ("bank", "music" or "calc"), a
     * drawable, a hex color, a calc_id equal to its index, a title and a target URL. Each add
     * index must equal the list's current size, since add(index) on an ArrayList throws
     * IndexOutOfBoundsException for an index past the end.
     */
    private void getCalcList() {
        Calc_list = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> basicInformation = new HashMap<String, Object>();
        basicInformation.put("list_type", "bank");
        // requireContext throws IllegalStateException when the fragment is detached; start() runs
        // only from onResume or a click, while it is attached.
        basicInformation.put("img", ContextCompat.getDrawable(requireContext(), R.drawable.cookie_24px));
        basicInformation.put("color", "#FAA200");
        basicInformation.put("calc_id", "0");
        basicInformation.put("title", "بانک غذایی");
        basicInformation.put("url", "https://www.fitmag.example/mag/lib/index.php?type=food");
        Calc_list.add(0, basicInformation);

        HashMap<String, Object> basicInformation1 = new HashMap<String, Object>();
        basicInformation1.put("list_type", "bank");
        basicInformation1.put("img", ContextCompat.getDrawable(requireContext(), R.drawable.nutrition_24px));
        basicInformation1.put("color", "#FF6161");
        basicInformation1.put("calc_id", "1");
        basicInformation1.put("title", "بانک میوه و سبزی");
        basicInformation1.put("url", "https://www.fitmag.example/mag/lib/index.php?type=fruit");
        Calc_list.add(1, basicInformation1);

        HashMap<String, Object> basicInformation2 = new HashMap<String, Object>();
        basicInformation2.put("list_type", "bank");
        basicInformation2.put("img", ContextCompat.getDrawable(requireContext(), R.drawable.nest_eco_leaf_24px));
        basicInformation2.put("color", "#4D8C56");
        basicInformation2.put("calc_id", "2");
        basicInformation2.put("title", "بانک گیاهان دارویی");
        basicInformation2.put("url", "https://www.fitmag.example/mag/lib/index.php?type=plant");
        Calc_list.add(2, basicInformation2);

        HashMap<String, Object> basicInformation3 = new HashMap<String, Object>();
        basicInformation3.put("list_type", "music");
        basicInformation3.put("img", ContextCompat.getDrawable(requireContext(), R.drawable.music_note_2_24px));
        basicInformation3.put("color", "#E8BE03");
        basicInformation3.put("calc_id", "3");
        basicInformation3.put("title", "موسیقی ورزشی");
        basicInformation3.put("url", "https://www.fitmag.example/mag/lib/index.php?type=plant");
        Calc_list.add(3, basicInformation3);

        HashMap<String, Object> basicInformation4 = new HashMap<String, Object>();
        basicInformation4.put("list_type", "calc");
        basicInformation4.put("img", ContextCompat.getDrawable(requireContext(), R.drawable.avg_pace_24px));
        basicInformation4.put("color", "#FF6600");
        basicInformation4.put("calc_id", "4");
        basicInformation4.put("title", "شاخص توده بدنی");
        basicInformation4.put("url", "https://www.fitmag.example/calculator/index.php?source=app&calc_id=bmi");
        Calc_list.add(4, basicInformation4);

        HashMap<String, Object> basicInformation5 = new HashMap<String, Object>();
        basicInformation5.put("list_type", "calc");
        basicInformation5.put("img", ContextCompat.getDrawable(requireContext(), R.drawable.metabolism_24px));
        basicInformation5.put("color", "#339966");
        basicInformation5.put("calc_id", "5");
        basicInformation5.put("title", "متابولیسم");
        basicInformation5.put("url", "https://www.fitmag.example/calculator/index.php?source=app&calc_id=bmr");
        Calc_list.add(5, basicInformation5);

        HashMap<String, Object> basicInformation6 = new HashMap<String, Object>();
        basicInformation6.put("list_type", "calc");
        basicInformation6.put("img", ContextCompat.getDrawable(requireContext(), R.drawable.pet_supplies_24px));
        basicInformation6.put("color", "#1AB3D9");
        basicInformation6.put("calc_id", "6");
        basicInformation6.put("title", "نوع استخوان بندی");
        basicInformation6.put("url", "https://www.fitmag.example/calculator/index.php?source=app&calc_id=sk");
        Calc_list.add(6, basicInformation6);

        HashMap<String, Object> basicInformation7 = new HashMap<String, Object>();
        basicInformation7.put("list_type", "calc");
        basicInformation7.put("img", ContextCompat.getDrawable(requireContext(), R.drawable.body_fat_24px));
        basicInformation7.put("color", "#FF00C8");
        basicInformation7.put("calc_id", "7");
        basicInformation7.put("title", "درصد چربی بدن");
        basicInformation7.put("url", "https://www.fitmag.example/calculator/index.php?source=app&calc_id=fat");
        Calc_list.add(7, basicInformation7);

        HashMap<String, Object> basicInformation8 = new HashMap<String, Object>();
        basicInformation8.put("list_type", "calc");
        basicInformation8.put("img", ContextCompat.getDrawable(requireContext(), R.drawable.bia_24px));
        basicInformation8.put("color", "#F952FF");
        basicInformation8.put("calc_id", "8");
        basicInformation8.put("title", "نسبت کمر به باسن");
        basicInformation8.put("url", "https://www.fitmag.example/calculator/index.php?source=app&calc_id=whr");
        Calc_list.add(8, basicInformation8);

        HashMap<String, Object> basicInformation9 = new HashMap<String, Object>();
        basicInformation9.put("list_type", "calc");
        basicInformation9.put("img", ContextCompat.getDrawable(requireContext(), R.drawable.checkroom_24px));
        basicInformation9.put("color", "#9900CC");
        basicInformation9.put("calc_id", "9");
        basicInformation9.put("title", "شکل بدن");
        basicInformation9.put("url", "https://www.fitmag.example/calculator/index.php?source=app&calc_id=bodyShape");
        Calc_list.add(9, basicInformation9);
    }

    /**
     * Creates a new PostPlanAdapter over Magazine_list on every call rather than notifying the old
     * one; both the category and the recipe responses call it. The null-activity check skips
     * binding when a response arrives after the fragment has detached.
     */
    private void TableOfMagazine() {
        if (getActivity() == null) return;
        mAdapter = new PostPlanAdapter(getActivity(), Magazine_list, false);
        Magazine_listView.setAdapter((RecyclerView.Adapter) mAdapter);
        // SnapHelper.attachToRecyclerView throws IllegalStateException when the view already has
        // an OnFlingListener, which the previous helper installed; clearing it first lets a fresh
        // helper attach on each rebind.
        Magazine_listView.setOnFlingListener(null);
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(Magazine_listView);
    }

    /**
     * Same rebind pattern for Product_list, passing ProductAdapter its own source tag string.
     */
    private void TableOfProduct() {
        if (getActivity() == null) return;
        mAdapter = new ProductAdapter(getActivity(), Product_list, false, false, "Mankan-Mag");
        Product_listView.setAdapter(mAdapter);
        Product_listView.setOnFlingListener(null);
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(Product_listView);
    }

    /**
     * Same rebind for Offer_Product_list; it differs from the plain product row in the true fourth
     * argument and its source tag.
     */
    private void TableOfOfferProduct() {
        if (getActivity() == null) return;
        mAdapter = new ProductAdapter(getActivity(), Offer_Product_list, false, true, "Mankan-Mag-Off");
        ShopOfferlistView.setAdapter(mAdapter);
        ShopOfferlistView.setOnFlingListener(null);
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(ShopOfferlistView);
    }

    /**
     * Replaces the horizontal manager set in initial_component with a two-column
     * GridLayoutManager, so the six items allowed by the parser show as up to three rows; no snap
     * helper is attached here.
     */
    private void TableOfCustomShop() {
        if (getContext() == null) return;
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(requireContext(), 2);
        CustomShop_listView.setLayoutManager(mGridLayoutManager);
        ProductAdapter customAdapter = new ProductAdapter(requireContext(), custom_shop_list, true, false, "Mankan-Mag-Custom");
        CustomShop_listView.setAdapter(customAdapter);

    }

    /**
     * Fills three fixed card views from the first three entries of Selected_list. With two entries
     * only the first two cards change and the third keeps its earlier text, image and click
     * target; with none, nothing changes. Each card's click opens that post's guid as a URI.
     */
    private void TableOfSelected() {
        if (Selected_list.size() > 0) {
            HashMap<String, Object> data = Selected_list.get(0);
            TextView LatestPostTitle = SelectedPost1.findViewById(R.id.post_title);
            TextView LatestPostDesc = SelectedPost1.findViewById(R.id.post_desc);
            RoundedImageView LatestPostImg = SelectedPost1.findViewById(R.id.post_image);
            // toString on a missing key would throw NullPointerException; every map added to
            // Selected_list by its parser carries post_title, desc, img_url and guid.
            LatestPostTitle.setText(data.get("post_title").toString());
            LatestPostDesc.setText(data.get("desc").toString());
            // Picasso loads the image asynchronously into the card's RoundedImageView.
            Picasso.get().load(data.get("img_url").toString()).into(LatestPostImg);
            // data is a separate local for each card, so each listener opens its own post.
            SelectedPost1.setOnClickListener(view -> {
                String guid = data.get("guid").toString();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(guid));
                startActivity(i);
            });
        }

        if (Selected_list.size() > 1) {
            HashMap<String, Object> data = Selected_list.get(1);
            TextView LatestPostTitle = SelectedPost2.findViewById(R.id.post_title);
            TextView LatestPostDesc = SelectedPost2.findViewById(R.id.post_desc);
            RoundedImageView LatestPostImg = SelectedPost2.findViewById(R.id.post_image);
            LatestPostTitle.setText(data.get("post_title").toString());
            LatestPostDesc.setText(data.get("desc").toString());
            Picasso.get().load(data.get("img_url").toString()).into(LatestPostImg);
            SelectedPost2.setOnClickListener(view -> {
                String guid = data.get("guid").toString();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(guid));
                startActivity(i);
            });
        }

        if (Selected_list.size() > 2) {
            HashMap<String, Object> data = Selected_list.get(2);
            TextView LatestPostTitle = SelectedPost3.findViewById(R.id.post_title);
            TextView LatestPostDesc = SelectedPost3.findViewById(R.id.post_desc);
            RoundedImageView LatestPostImg = SelectedPost3.findViewById(R.id.post_image);
            LatestPostTitle.setText(data.get("post_title").toString());
            LatestPostDesc.setText(data.get("desc").toString());
            Picasso.get().load(data.get("img_url").toString()).into(LatestPostImg);
            SelectedPost3.setOnClickListener(view -> {
                String guid = data.get("guid").toString();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(guid));
                startActivity(i);
            });
        }
    }

    /**
     * Binds the fixed shortcut list; it runs only from start(), while the fragment is attached.
     */
    private void TableOfCalc() {
        mAdapter = new IconMagAdapter(getActivity(), Calc_list, true);
        Calc_Listview.setAdapter(mAdapter);
    }

    /**
     * Reloads all data on every resume, then restarts the banner chain; removeCallbacks first
     * ensures only one runnable is ever pending, even if one was already queued.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "[ACTIVITY] onResume");
        start();
        // Start banner auto scroll
        if (bannerAutoScrollEnabled) {
            bannerHandler.removeCallbacks(bannerRunnable);
            bannerHandler.postDelayed(bannerRunnable, BANNER_DELAY);
        }
    }

    @Override
    public void onPause() {
        Log.i(TAG, "[ACTIVITY] onPause");
        super.onPause();
        // Stops the pager from advancing while the fragment is not visible; onResume posts the
        // runnable again.
        bannerHandler.removeCallbacks(bannerRunnable);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "[ACTIVITY] onDestroy");
        super.onDestroy();
    }

    /**
     * Delegates directly to setTheme.
     */
    private void setColor() {
        setTheme();
    }

    /**
     * Sets the status bar icon color through StatusBarUtil, returning early when the fragment is
     * not attached or the window is null.
     */
    private void setTheme() {
        FragmentActivity activity = getActivity();
        if (activity == null || !isAdded()) return;

        Window window = activity.getWindow();
        if (window != null) {
            StatusBarUtil.setStatusBarIconColor(window, window.getDecorView(), true);
        }
    }

    /**
     * Builds a Toast with a custom layout and an asset font, anchored at the bottom 120 px up, for
     * a short duration. getActivity() is dereferenced directly, so it must be called only while
     * the fragment is attached.
     */
    public void MyToast(String Str) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_egg_layout, (ViewGroup) rootView.findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(Str);
        // The font file is loaded from assets again on each call.
        text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Bmankan_edit.ttf"));
        Toast toast = new Toast(getActivity().getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 120);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Posts the shop category ("all" or a chip id) and hands the body to
     * updateSQLite_magazine_lastProduct.
     */
    private void syncSQLiteMySQLDB_magazine_lastProduct(String categoty) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("category", categoty);
        // setMaxRetriesAndTimeout(3, 15000) allows up to three retries with a 15000 ms timeout
        // each, so an unreachable server takes several slow attempts before onFailure runs.
        int SOCKET_TIMEOUT = 15000;
        int MAX_RETRIES = 3;
        client.setMaxRetriesAndTimeout(MAX_RETRIES, SOCKET_TIMEOUT);
        client.post("https://fitmag.example/app_online/getLastProduct.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // new String(byte[]) decodes with the platform default charset, which is UTF-8 on
                // Android.
                String response = new String(responseBody);
                Log.d(TAG, response);
                updateSQLite_magazine_lastProduct(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Unlike the other requests, a failure here swaps the whole page for the offline
                // layout and lifts the skeleton, because this request's outcome also ends the
                // loading state.
                skeleton.showOriginal();
                scrollPage.setVisibility(View.GONE);
                relative_header.setVisibility(View.GONE);
                layoutNoInternet.setVisibility(View.VISIBLE);
                Log.d(TAG, error.getMessage());
            }
        });
    }

    /**
     * Product_list is cleared before the empty check, so an empty array empties the list but
     * neither rebinds the row nor lifts the skeleton. obj.get throws JSONException for a missing
     * required key, which ends the loop at the outer catch with the list partly filled and not
     * rebound.
     */
    private void updateSQLite_magazine_lastProduct(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            Product_list.clear();
            if (arr.length() != 0) {
                for (int e = 0; e < arr.length(); e++) {
                    JSONObject obj = (JSONObject) arr.get(e);
                    String ID = obj.get("ID").toString();
                    String post_title = obj.get("post_title").toString();
                    String guid = obj.get("guid").toString();
                    String post_date = obj.get("post_date").toString();
                    String post_name = obj.get("post_name").toString();
                    String img_url = obj.get("img").toString();
                    String price = obj.get("meta_value").toString();
                    String stock = obj.get("meta_stock").toString();
                    // Defaults to "0" when the key is absent or JSON null.
                    String regular_price = "0";
                    if (obj.has("regular_price") && !obj.isNull("regular_price")) {
                        regular_price = obj.get("regular_price").toString();
                    }
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("ID", ID);
                        map.put("post_title", post_title);
                        map.put("post_name", post_name);
                        map.put("guid", guid);
                        map.put("img_url", img_url);
                        map.put("price", price);
                        map.put("stock", stock);
                        map.put("regular_price", regular_price);
                        // sale_price repeats meta_value so these maps carry the same keys as the
                        // offer maps.
                        map.put("sale_price", price);
                        Product_list.add(map);
                    } catch (Exception e2) {
                        Log.e(TAG, e2.getMessage());
                    }
                }
                Log.d(TAG, Product_list.toString());
                // This success path, together with onFailure above, is where the loading skeleton
                // is lifted.
                skeleton.showOriginal();
                TableOfProduct();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always called with "all"; failures are only logged and leave the offer row as it was.
     */
    private void syncSQLiteMySQLDB_OfferProduct(String categoty) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("category", categoty);
        int SOCKET_TIMEOUT = 15000;
        int MAX_RETRIES = 3;
        client.setMaxRetriesAndTimeout(MAX_RETRIES, SOCKET_TIMEOUT);
        client.post("https://fitmag.example/app_online/getOfferProduct.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d(TAG, "OfferProduct: " + response);
                updateSQLite_OfferProduct(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(TAG, error.getMessage());
            }
        });
    }

    /**
     * optString returns "" for a missing key, so an incomplete entry still becomes a row; an empty
     * array still rebinds the row with no items, unlike the product parser.
     */
    private void updateSQLite_OfferProduct(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            Offer_Product_list.clear();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                HashMap<String, Object> productMap = new HashMap<>();
                productMap.put("ID", obj.optString("ID"));
                productMap.put("post_title", obj.optString("post_title"));
                productMap.put("post_name", obj.optString("post_name"));
                productMap.put("guid", obj.optString("guid"));
                productMap.put("img_url", obj.optString("img"));
                // The price here comes from "price", while the other product parsers take it from
                // meta_value; the map keys stay the same.
                productMap.put("price", obj.optString("price"));
                productMap.put("regular_price", obj.optString("regular_price"));
                productMap.put("sale_price", obj.optString("sale_price"));
                productMap.put("stock", obj.optString("meta_stock"));
                // Add to your main list
                Offer_Product_list.add(productMap);
            }
            Log.d(TAG, Offer_Product_list.toString());
            TableOfOfferProduct();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the category for the random-product endpoint; a failure only logs and leaves the grid
     * unchanged.
     */
    private void syncSQLiteMySQLDB_magazine_CustomProduct(String categoty) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("category", categoty);
        int SOCKET_TIMEOUT = 15000;
        int MAX_RETRIES = 3;
        client.setMaxRetriesAndTimeout(MAX_RETRIES, SOCKET_TIMEOUT);
        client.post("https://fitmag.example/app_online/getRandomProduct.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d(TAG, response);
                updateSQLite_magazine_CustomProduct(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(TAG, error.getMessage());
            }
        });
    }

    private void updateSQLite_magazine_CustomProduct(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            custom_shop_list.clear();
            if (arr.length() != 0) {
                // Math.min caps the rows at six: 10 entries give 6 rows, 4 entries give 4.
                for (int e = 0; e < Math.min(arr.length(), 6); e++) {
                    JSONObject obj = (JSONObject) arr.get(e);
                    String ID = obj.get("ID").toString();
                    String post_title = obj.get("post_title").toString();
                    String guid = obj.get("guid").toString();
                    String post_date = obj.get("post_date").toString();
                    String post_name = obj.get("post_name").toString();
                    String img_url = obj.get("img").toString();
                    String price = obj.get("meta_value").toString();
                    String stock = obj.get("meta_stock").toString();
                    String regular_price = "0";
                    if (obj.has("regular_price") && !obj.isNull("regular_price")) {
                        regular_price = obj.get("regular_price").toString();
                    }
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("ID", ID);
                        map.put("post_title", post_title);
                        map.put("post_name", post_name);
                        map.put("guid", guid);
                        map.put("img_url", img_url);
                        map.put("price", price);
                        map.put("stock", stock);
                        map.put("regular_price", regular_price);
                        map.put("sale_price", price);
                        custom_shop_list.add(map);
                    } catch (Exception e2) {
                        Log.e(TAG, e2.getMessage());
                    }
                }
                Log.d(TAG, custom_shop_list.toString());
                TableOfCustomShop();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts with no parameters to the latest-post endpoint and passes the body to
     * updateSQLite_magazine_last.
     */
    private void syncSQLiteMySQLDB_magazine_last() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        int SOCKET_TIMEOUT = 15000;
        int MAX_RETRIES = 3;

        client.setMaxRetriesAndTimeout(MAX_RETRIES, SOCKET_TIMEOUT);
        client.post("https://fitmag.example/app_online/getLastPost.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d(TAG, "magazine_last: client.post " + response);
                updateSQLite_magazine_last(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                Log.d(TAG, error.getMessage());
            }
        });

    }

    /**
     * Appends each post to Magazine_list without clearing it first, then rebinds the magazine row
     * when the array is non-empty.
     */
    private void updateSQLite_magazine_last(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            if (arr.length() != 0) {
                for (int e = 0; e < arr.length(); e++) {
                    JSONObject obj = (JSONObject) arr.get(e);
                    String ID = obj.get("ID").toString();
                    String post_title = obj.get("post_title").toString();
                    String guid = obj.get("guid").toString();
                    String post_date = obj.get("post_date").toString();
                    String post_name = obj.get("post_name").toString();
                    String img_url = obj.get("img").toString();
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("ID", ID);
                        map.put("post_title", post_title);
                        map.put("guid", guid);
                        map.put("img_url", img_url);
                        Magazine_list.add(map);
                    } catch (Exception e2) {
                    }
                }
                Log.d(TAG, Magazine_list.toString());
                TableOfMagazine();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the magazine category for the featured cards, with the same retry and timeout settings
     * as the product requests.
     */
    private void syncSQLiteMySQLDB_magazine_selected(String category) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("category", category);

        int SOCKET_TIMEOUT = 15000;
        int MAX_RETRIES = 3;

        client.setMaxRetriesAndTimeout(MAX_RETRIES, SOCKET_TIMEOUT);
        client.post("https://fitmag.example/app_online/getSelectedPost.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d(TAG, "syncSQLiteMySQLDB_magazine_selected: " + response);
                updateSQLite_magazine_selected(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                Log.d(TAG, error.getMessage());
            }
        });

    }

    /**
     * Clears and refills Selected_list, storing post_excerpt under desc; an empty array leaves the
     * list empty and the cards unchanged, since TableOfSelected is not called.
     */
    private void updateSQLite_magazine_selected(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            Selected_list.clear();
            if (arr.length() != 0) {
                for (int e = 0; e < arr.length(); e++) {
                    JSONObject obj = (JSONObject) arr.get(e);
                    String ID = obj.get("ID").toString();
                    String post_title = obj.get("post_title").toString();
                    String guid = obj.get("guid").toString();
                    String post_date = obj.get("post_date").toString();
                    String post_name = obj.get("post_name").toString();
                    String img_url = obj.get("img").toString();
                    String desc = obj.get("post_excerpt").toString();
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("ID", ID);
                        map.put("post_title", post_title);
                        map.put("guid", guid);
                        map.put("img_url", img_url);
                        map.put("desc", desc);
                        Selected_list.add(map);
                    } catch (Exception e2) {
                    }
                }
                Log.d(TAG, Selected_list.toString());
                TableOfSelected();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a fixed category id with a 5000 ms timeout set through setTimeout and no retry
     * override.
     */
    private void syncSQLiteMySQLDB_magazine_recipe() {
        AsyncHttpClient client = new AsyncHttpClient();
        DateFormat fdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        fdf.setLenient(false);
        String today = fdf.format(new Date());
        RequestParams params = new RequestParams();
        params.put("category", "4334");
        client.setTimeout(5000);
        client.post("https://fitmag.example/app_online/getLastCatPost.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d(TAG, response);
                updateSQLite_magazine_recipe(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(TAG, error.getMessage());
            }
        });
    }

    /**
     * Fills Header_list from the response, then calls TableOfMagazine, which rebinds the magazine
     * row from Magazine_list.
     */
    private void updateSQLite_magazine_recipe(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            // On Android System.out output goes to logcat.
            System.out.println(arr);
            if (arr.length() != 0) {
                for (int e = 0; e < arr.length(); e++) {
                    JSONObject obj = (JSONObject) arr.get(e);
                    String ID = obj.get("ID").toString();
                    String post_title = obj.get("post_title").toString();
                    String guid = obj.get("guid").toString();
                    String post_date = obj.get("post_date").toString();
                    String post_name = obj.get("post_name").toString();
                    String img_url = obj.get("img").toString();
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("ID", ID);
                        map.put("post_title", post_title);
                        map.put("guid", guid);
                        map.put("img_url", img_url);
                        Header_list.add(map);
                    } catch (Exception e2) {
                    }
                }
                Log.d(TAG, Header_list.toString());
                TableOfMagazine();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches send the given id unchanged; no timeout or retry override is set, so the
     * library defaults apply.
     */
    private void syncSQLiteMySQLDB_magazine_category(String categoryId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        if (categoryId.equals("all")) {
            params.put("category", "all");
        } else {
            params.put("category", categoryId);
        }
        client.post("https://fitmag.example/app_online/getLastCatPost.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Clearing happens only on success, so old rows stay visible while the request
                // runs and after a failure.
                Magazine_list.clear();
                String response = new String(responseBody);
                updateSQLite_magazine_category(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * getString throws for a missing key; the catch then skips TableOfMagazine and leaves a partly
     * filled, unbound list. An empty array rebinds an empty row.
     */
    private void updateSQLite_magazine_category(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject postMap = arr.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<>();
                map.put("ID", postMap.getString("ID"));
                map.put("post_title", postMap.getString("post_title"));
                map.put("guid", postMap.getString("guid"));
                map.put("img_url", postMap.getString("img"));
                Magazine_list.add(map);
            }
            TableOfMagazine();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when an active network is connected or still connecting; getActivity() is dereferenced,
     * so the fragment must be attached.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Draws an opaque rounded rectangle onto a transparent ARGB bitmap of the same size, then
     * draws the source with SRC_IN, which keeps source pixels only where the rectangle left alpha,
     * so the corners become transparent. A 100x100 input with pixels 10 gets 10 px corner radii;
     * the input is not modified and a new bitmap is returned.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Only the full alpha of this color matters, since SRC_IN uses the destination alpha as
        // the mask.
        int color = 0xff424242;
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        float roundPx = pixels;

        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Requests banner entries with header_type mag_banner and a 5000 ms timeout, passing the body
     * to updateSQLite.
     */
    public void syncSQLiteMySQLDB_Cta() {
        //  Getting today date
        AsyncHttpClient client = new AsyncHttpClient();
        DateFormat fdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        fdf.setLenient(false);
        String today = fdf.format(new Date());

        RequestParams params = new RequestParams();
        params.put("header_type", "mag_banner");
        client.setTimeout(5000);
        client.post("https://cta-panel.example/cta_control/getCtaHeaders.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.e(TAG, "syncSQLiteMySQLDB_Cta: " + response);
                updateSQLite(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e(TAG, "syncSQLiteMySQLDB_Cta: " + error.getMessage());
            }
        });
    }

    /**
     * An empty array keeps the current banners and leaves the pager as it is. Otherwise the list
     * is cleared and rebuilt; getString throws for a missing key, which leaves the list partly
     * refilled and the adapter not notified.
     */
    public void updateSQLite(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            if (arr.length() != 0) {
                banners.clear();
                for (int e = 0; e < arr.length(); e++) {
                    JSONObject obj = (JSONObject) arr.getJSONObject(e);
                    String img = obj.getString("img");
                    String action_type = obj.getString("action_type");
                    String action = obj.getString("action");
                    String action_btn = obj.getString("action_btn");
                    BannerItem banner = new BannerItem(img, action_type, action, action_btn);
                    banners.add(banner);
                }
                // Shuffling gives a random banner order on each refresh.
                Collections.shuffle(banners);
                // Update UI on main thread
                FragmentActivity activity = getActivity();
                if (activity == null) return;
                // runOnUiThread runs the block immediately when already on the UI thread,
                // otherwise posts it there.
                activity.runOnUiThread(() -> {
                    bannerAdapter.notifyDataSetChanged();
                    createBannerDots(banners.size());
                    if (!banners.isEmpty()) {
                        // Jumps to the first banner without animation so each refresh starts at
                        // page 0, matching the first dot highlighted by createBannerDots.
                        bannerViewPager.setCurrentItem(0, false);
                        selectBannerDot(0);
                    }
                    // Resume auto scroll
                    if (bannerAutoScrollEnabled && banners.size() > 1) {
                        bannerHandler.removeCallbacks(bannerRunnable);
                        bannerHandler.postDelayed(bannerRunnable, BANNER_DELAY);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateStatusBarIconColor(Bitmap bit) {
        FragmentActivity activity = getActivity();
        // Returns early when the fragment is detached or has no window, before any bitmap work.
        if (activity == null || !isAdded()) return;

        Window window = activity.getWindow();
        if (window == null) return;

        int avg = StatusBarUtil.getAverageColor(bit);

        boolean isLight = StatusBarUtil.isColorLight(avg);

        StatusBarUtil.setStatusBarIconColor(window, window.getDecorView(), true);
    }

    /**
     * Advances one page every BANNER_DELAY and reposts itself; the index wraps, so with 3 banners
     * page 2 moves to 3, which is not below 3, giving 0. When the adapter holds one item or none
     * it returns without reposting, ending the chain until onResume or updateSQLite posts it
     * again.
     */
    private final Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            // Only run if auto scroll is still enabled
            if (!bannerAutoScrollEnabled || bannerViewPager == null) return;

            RecyclerView.Adapter adapter = bannerViewPager.getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                int current = bannerViewPager.getCurrentItem();
                int next = current + 1;

                if (next >= adapter.getItemCount()) {
                    next = 0;
                }

                // The smooth scroll fires onPageSelected, which moves the highlighted dot.
                bannerViewPager.setCurrentItem(next, true);

                // Continue auto scroll if enabled
                if (bannerAutoScrollEnabled) {
                    bannerHandler.postDelayed(this, BANNER_DELAY);
                }
            }
        }
    };

    /**
     * Builds one oval view per banner with a 6 dp diameter and 3 dp side margins, highlighting the
     * first; a count of 0 leaves the container empty.
     */
    private void createBannerDots(int count) {
        bannerDots.removeAllViews();

        int dotSize = dpToPx(6);
        int dotMargin = dpToPx(3);

        for (int i = 0; i < count; i++) {
            View dot = new View(requireContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMargins(dotMargin, 0, dotMargin, 0);
            dot.setLayoutParams(params);

            GradientDrawable dotShape = new GradientDrawable();
            dotShape.setShape(GradientDrawable.OVAL);

            if (i == 0) {
                dotShape.setColor(Color.parseColor("#FFC107"));
            } else {
                dotShape.setColor(Color.parseColor("#D5D5D5"));
            }

            dot.setBackground(dotShape);
            bannerDots.addView(dot);
        }
    }

    /**
     * Gives each dot a new drawable, amber for the selected index and grey otherwise; a position
     * outside the dot count leaves all dots grey.
     */
    private void selectBannerDot(int position) {
        for (int i = 0; i < bannerDots.getChildCount(); i++) {
            View dot = bannerDots.getChildAt(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);

            if (i == position) {
                shape.setColor(Color.parseColor("#FFC107"));
            } else {
                shape.setColor(Color.parseColor("#D5D5D5"));
            }

            dot.setBackground(shape);
        }
    }

    /**
     * Truncates toward zero: at density 2.0, 6 dp gives 12 px; at density 1.5, 3 dp gives 4.5,
     * stored as 4 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Builds the magazine chip row from getHashMaps with the egg color for the selected chip,
     * attaching a snap helper only when none is installed yet.
     */
    private void TableOfMagCategory() {
        MagCatList = getHashMaps();
        MagCategoryAdapter = new BrandAdapter(requireContext(), MagCatList);
        MagCategoryAdapter.setSelectedColor(ContextCompat.getColor(requireContext(), R.color.egg));
        MagCategorylistView.setAdapter(MagCategoryAdapter);

        // Attaching only when no OnFlingListener exists avoids the IllegalStateException that a
        // second helper would raise.
        if (MagCategorylistView.getOnFlingListener() == null) {
            snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(MagCategorylistView);
        }

        // Index 0 is the "all" entry.
        MagCategoryAdapter.selectFromOutside(0,false);
        selectedCategory=0;

        MagCategoryAdapter.setOnItemClickListener(position -> {
            // Tapping the selected chip again deselects it (-1): the "all" entry is selected instead.
            if (position == -1) { MagCategoryAdapter.selectFromOutside(0, true); return; }
            String catId = MagCatList.get(position).get("category_id").toString();
            selectedCategory=position;
            selectedCategoryId=catId;
            // A chip tap refetches the article row and the featured cards for that category; the
            // product rows are not touched.
            syncSQLiteMySQLDB_magazine_category(catId);
            syncSQLiteMySQLDB_magazine_selected(catId);
        });
    }

    /**
     * Same chip setup for shop categories, using getHashMapsShop.
     */
    private void TableOfShopCategory() {
        ShopCatList = getHashMapsShop();
        ShopCategoryAdapter = new BrandAdapter(requireContext(), ShopCatList);
        ShopCategoryAdapter.setSelectedColor(ContextCompat.getColor(requireContext(), R.color.egg));
        ShopCategorylistView.setAdapter(ShopCategoryAdapter);

        if (ShopCategorylistView.getOnFlingListener() == null) {
            new LinearSnapHelper().attachToRecyclerView(ShopCategorylistView);
        }

        ShopCategoryAdapter.selectFromOutside(0,false);

        ShopCategoryAdapter.setOnItemClickListener(position -> {
            if (position == -1) { ShopCategoryAdapter.selectFromOutside(0, true); return; }
            String catId_shop = ShopCatList.get(position).get("category_id").toString();
            selectedShopCategoryId=catId_shop;
            // Only the latest-product row is refetched; its response also rebuilds the product
            // adapter.
            syncSQLiteMySQLDB_magazine_lastProduct(catId_shop);
        });
    }

    /**
     * Six magazine chips, "all" first; category_id is read back by the click handler and sent as
     * the category parameter.
     */
    private List<HashMap<String, Object>> getHashMaps() {
        List<HashMap<String, Object>> catList = new ArrayList<>();

        HashMap<String, Object> brand1 = new HashMap<>();
        brand1.put("brand_title", "همه");
        brand1.put("category_id", "all");
        catList.add(brand1);

        HashMap<String, Object> brand2 = new HashMap<>();
        brand2.put("brand_title", "تناسب اندام");
        brand2.put("category_id", "16");
        catList.add(brand2);

        HashMap<String, Object> brand3 = new HashMap<>();
        brand3.put("brand_title", "تغذیه");
        brand3.put("category_id", "2");
        catList.add(brand3);

        HashMap<String, Object> brand4 = new HashMap<>();
        brand4.put("brand_title", "پزشکی");
        brand4.put("category_id", "36");
        catList.add(brand4);

        HashMap<String, Object> brand5 = new HashMap<>();
        brand5.put("brand_title", "تمرینات ورزشی");
        brand5.put("category_id", "18");
        catList.add(brand5);

        HashMap<String, Object> brand6 = new HashMap<>();
        brand6.put("brand_title", "مد و پوشاک");
        brand6.put("category_id", "3171");
        catList.add(brand6);

        return catList;
    }
    /**
     * Seven shop chips, "all" first, with the same two keys as the magazine chips.
     */
    private List<HashMap<String, Object>> getHashMapsShop() {
        List<HashMap<String, Object>> catList = new ArrayList<>();

        HashMap<String, Object> brand1 = new HashMap<>();
        brand1.put("brand_title", "همه");
        brand1.put("category_id", "all");
        catList.add(brand1);

        HashMap<String, Object> brand2 = new HashMap<>();
        brand2.put("brand_title", "لباس ورزشی");
        brand2.put("category_id", "9020");
        catList.add(brand2);

        HashMap<String, Object> brand3 = new HashMap<>();
        brand3.put("brand_title", "قدرتی و بدنسازی");
        brand3.put("category_id", "9643");
        catList.add(brand3);

        HashMap<String, Object> brand4 = new HashMap<>();
        brand4.put("brand_title", "یوگا و پیلاتس");
        brand4.put("category_id", "9414");
        catList.add(brand4);

        HashMap<String, Object> brand5 = new HashMap<>();
        brand5.put("brand_title", "غذایی");
        brand5.put("category_id", "8767");
        catList.add(brand5);

        HashMap<String, Object> brand6 = new HashMap<>();
        brand6.put("brand_title", "ریکاوری و همراه تمرین");
        brand6.put("category_id", "9646");
        catList.add(brand6);

        HashMap<String, Object> brand7 = new HashMap<>();
        brand7.put("brand_title", "هوازی و استقامتی");
        brand7.put("category_id", "9644");
        catList.add(brand7);

        return catList;
    }
    /**
     * translationX is in pixels: the arrow moves 0 to -8 and back over 700 ms, repeated
     * indefinitely, and nothing here cancels it.
     */
    private void startArrowAnimation(View arrow) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                arrow, "translationX", 0f, -8f, 0f
        );
        animator.setDuration(700);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }
    /**
     * Shared by both keyboard search actions: trims the keyword, ignores it if empty, and opens
     * the encoded search URL, so "  yoga mat " becomes "yoga+mat".
     */
    private void doSearch(String keyword) {
        keyword = keyword.trim();
        if (!keyword.isEmpty()) {
            try {
                String encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
                String url = "https://www.fitmag.example/?s="
                        + encodedKeyword
                        + "&utm_medium=app&utm_source=Mankan-Mag-Search";

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                requireActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



}
