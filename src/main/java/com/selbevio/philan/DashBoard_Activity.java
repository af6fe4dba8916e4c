/*
 * Builds the home screen. onCreate wires the toolbar, the nav header and the two buttons, asks
 * AppUtils.showReport to fill the figures table from the dashboard service, then builds the drawer
 * and loads the header. The drawer menu is a flat array of items linked by ParentId and MenuId. It
 * is taken from Splash_Activity.HeadingJarray when that is already filled, or else fetched and
 * cached there. prepareListDataDistributor turns it into the headings and child lists that
 * ExpandableListAdapter shows. Clicks are mapped by item text to screens through openScreen and
 * childScreen.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.selbevio.philan.Adapters.ExpandableListAdapter;
import com.selbevio.philan.Epin.Transaction_login_Activity;
import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.CircularImageView;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;

import org.apache.commons.lang3.text.WordUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The home screen: the drawer with the menu the service sends, the nav header with the wallet
 * line, the member's figures, and the way into the downloads and the products. Leaving it closes
 * the app.
 */
public class DashBoard_Activity extends AppCompatActivity {
    Activity act;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private ExpandableListView expListView;
    /**
     * These two collections are handed to the adapter as they are. prepareListDataDistributor
     * clears and refills these same objects, and the click listeners read them to turn positions
     * into names.
     */
    private List<String> listDataHeader = new ArrayList<>();
    private HashMap<String, List<String>> listDataChild = new HashMap<>();
    /**
     * Position of the group expanded last, or -1 before any group has been expanded; used to keep
     * at most one group open.
     */
    private int lastExpandedPosition = -1;
    ImageView img_nav_back, img_login_logout;

    /*Nav Bar XML components*/
    private TextView txt_available_wb, txt_id_number, txt_welcome_name;
    private CircularImageView profileImage;

    /**
     * The listeners read drawer and navigationView when clicked, and onCreate assigns both before
     * calling this.
     */
    public void SetupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        // The action bar title is blanked because the heading is shown in the layout's own
        // txt_heading view.
        getSupportActionBar().setTitle("");
        ((TextView) findViewById(R.id.txt_heading)).setText(getResources().getString(R.string.dashboard));
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);
        img_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nav button toggles the drawer; its icon is swapped by the drawer listener
                // set up in onCreate, not here.
                if (drawer.isDrawerOpen(navigationView)) {
                    drawer.closeDrawer(navigationView);
                } else {
                    drawer.openDrawer(navigationView);
                }
            }
        });
        // img_login_logout is given the logout image, and tapping it calls
        // AppUtils.showDialogSignOut.
        img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_logout_orange));
        img_login_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDialogSignOut(act);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        act = this;
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        expListView = findViewById(R.id.left_drawer);
        SetupToolbar();

        // The header is the NavigationView's first header view, so its fields are found through it
        // rather than through the activity.
        View headerView = navigationView.getHeaderView(0);
        txt_welcome_name = headerView.findViewById(R.id.txt_welcome_name);
        txt_available_wb = headerView.findViewById(R.id.txt_available_wb);
        txt_id_number = headerView.findViewById(R.id.txt_id_number);
        profileImage = headerView.findViewById(R.id.iv_Profile_Pic);
        // Tapping the header's LL_Nav area opens the profile and closes the drawer behind it.
        headerView.findViewById(R.id.LL_Nav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(act, Profile_View_Activity.class));
                drawer.closeDrawer(Gravity.START);
            }
        });
        // These callbacks keep the nav button's icon in step with the drawer however it was opened
        // or closed, including by swipe or by back.
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar_close));
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar));
            }
        });

        findViewById(R.id.btn_downloads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(act, DownloadsActivity.class));
            }
        });
        findViewById(R.id.btn_products).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(act, ProductListActivity.class));
            }
        });

        // The dashboard figures are requested with the stored form number and drawn into
        // displayLinear by AppUtils.showReport; this screen handles no part of that response
        // itself.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
        AppUtils.showReport(act, findViewById(R.id.displayLinear), nameValuePairs, QueryUtils.methodToGetDashboardDetail);

        // The drawer is built before the header is loaded; neither step uses the other's results,
        // and both may complete later when their requests reply.
        enableExpandableList();
        LoadNavigationHeaderItems();
    }

    @Override
    public void onBackPressed() {
        // Back only closes an open drawer at first, so a second press is needed to leave.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            return;
        }
        // NEW_TASK with CLEAR_TASK drops every activity in the task before CloseActivity starts,
        // so no earlier screen is left under it; finish ends this one as well.
        Intent intent = new Intent(act, CloseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void LoadNavigationHeaderItems() {
        // capitalizeFully lowercases the rest of each word, so a stored first name of 'sUNNY'
        // shows as 'Sunny'.
        txt_welcome_name.setText(WordUtils.capitalizeFully(AppController.getSpUserInfo().getString(SPUtils.USER_FIRST_NAME, "")));
        txt_id_number.setText(AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, ""));
        // The default user icon is set first and is replaced only when a non-empty encoded picture
        // string is stored.
        profileImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_icon_user));
        String userImageResponse = AppController.getSpUserInfo().getString(SPUtils.USER_profile_pic_byte_code, "");
        if (!userImageResponse.equalsIgnoreCase("")) {
            profileImage.setImageBitmap(AppUtils.getBitmapFromString(userImageResponse));
        }
        // The wallet line stays hidden until a successful balance reply fills it, so on any other
        // reply it is never shown.
        txt_available_wb.setVisibility(View.GONE);

        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("Formno", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodToGetWalletBalance, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                // Both checks ignore case: Status must be True and Message must equal
                // 'Successfully.!'; any other reply leaves the line hidden.
                if (reply.getString("Status").equalsIgnoreCase("True") && reply.getString("Message").equalsIgnoreCase("Successfully.!")) {
                    // The balance is the WBalance of the first Data object, after the rupee sign:
                    // a WBalance of '1500.00' shows as 'Wallet Balance : ₹ 1500.00'.
                    txt_available_wb.setText("Wallet Balance : \u20b9 " + reply.getJSONArray("Data").getJSONObject(0).getString("WBalance"));
                    txt_available_wb.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /* The drawer: the menu's groups with their children, then Logout. */
    private void enableExpandableList() {
        // A menu already held in Splash_Activity.HeadingJarray is used at once. Only when it is
        // null or empty is it fetched, and a successful fetch is stored back there so later builds
        // skip the request.
        if (Splash_Activity.HeadingJarray != null && Splash_Activity.HeadingJarray.length() > 0) {
            prepareListDataDistributor(Splash_Activity.HeadingJarray);
        } else {
            AppUtils.requestWebService(act, new ArrayList<NameValuePair>(), QueryUtils.methodtoGetDrawerMenuItems, new AppUtils.OnResponse() {
                @Override
                public void onResponse(JSONObject reply) throws Exception {
                    // On any other status no adapter is set, so the drawer shows nothing, not even
                    // Logout.
                    if (reply.getString("Status").equalsIgnoreCase("True")) {
                        Splash_Activity.HeadingJarray = reply.getJSONArray("Data");
                        prepareListDataDistributor(Splash_Activity.HeadingJarray);
                    }
                }
            });
        }

        // The listeners are set whether or not the menu has arrived, because they read
        // listDataHeader and listDataChild only at click time.
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Groups are matched by their trimmed text, ignoring case; a heading not named
                // here just expands or collapses.
                String GroupName = listDataHeader.get(groupPosition).trim();
                if (GroupName.equalsIgnoreCase("Logout")) {
                    AppUtils.showDialogSignOut(act);
                    // Returning false in every branch leaves the list's default expand and
                    // collapse behaviour in place.
                    return false;
                } else if (GroupName.equalsIgnoreCase(getResources().getString(R.string.dashboard))) {
                    // The dashboard heading only closes the drawer, because this screen is already
                    // showing.
                    drawer.closeDrawer(Gravity.START);
                } else if (GroupName.equalsIgnoreCase("New Joining")) {
                    openScreen(new Intent(act, Register_Free_Activity.class));
                } else if (GroupName.equalsIgnoreCase("Franchisee List")) {
                    openScreen(new Intent(act, Franchisee_List_Activity.class));
                } else if (GroupName.equalsIgnoreCase("Enquiry")) {
                    openScreen(new Intent(act, Register_Complaint_Activity.class));
                }
                return false;
            }
        });

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding a new group collapses the previous one: with group 0 open, expanding
                // group 2 collapses 0 and records 2. Expanding the same group again collapses
                // nothing.
                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                    expListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The child's name is found through its group's heading, trimmed and mapped to a
                // screen; a name childScreen does not know yields null, and only the drawer
                // closes.
                openScreen(childScreen(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).trim()));
                return false;
            }
        });
    }

    /**
     * Starts the screen when there is one, and closes the drawer in either case.
     */
    private void openScreen(Intent intent) {
        if (intent != null) {
            startActivity(intent);
        }
        drawer.closeDrawer(Gravity.START);
    }

    /** The screen a drawer child opens, as the report screens' drawers open it. */
    private Intent childScreen(String ChildName) {
        // Names are compared ignoring case, some against string resources and the rest against
        // literals. A menu name sent by the service must match one of these exactly to open
        // anything; the first match wins, and a name that matches none returns null.
        if (ChildName.equalsIgnoreCase(getResources().getString(R.string.view_profile))) {
            return new Intent(act, Profile_View_Activity.class);
        } else if (ChildName.equalsIgnoreCase("Update Profile")) {
            return new Intent(act, Profile_Update_Activity.class);
        } else if (ChildName.equalsIgnoreCase(getResources().getString(R.string.change_password))) {
            return new Intent(act, Change_Password_Activity.class);
        } else if (ChildName.equalsIgnoreCase(getResources().getString(R.string.new_joining))) {
            return new Intent(act, Register_Free_Activity.class);
        } else if (ChildName.equalsIgnoreCase("Binary Genealogy")) {
            // Both genealogy entries open the same screen and differ only in the URL extra that
            // QueryUtils builds.
            return new Intent(act, Sponsor_genealogy_Activity.class).putExtra("URL", QueryUtils.getViewBinarygenealogyURL(act));
        } else if (ChildName.equalsIgnoreCase("Downline Team Detail")) {
            return new Intent(act, Downline_Team_Details_Activity.class);
        } else if (ChildName.equalsIgnoreCase(getResources().getString(R.string.generation_structure))) {
            return new Intent(act, Sponsor_genealogy_Activity.class).putExtra("URL", QueryUtils.getViewgenealogyURL(act));
        } else if (ChildName.equalsIgnoreCase(getResources().getString(R.string.sponsor_downline))) {
            // The two team reports share one screen and are told apart by the Action extra,
            // Sponsor or Direct.
            return new Intent(act, Sponsor_team_details_Activity.class).putExtra("Action", "Sponsor");
        } else if (ChildName.equalsIgnoreCase(getResources().getString(R.string.bv_detail_report))) {
            return new Intent(act, Sponsor_team_details_Activity.class).putExtra("Action", "Direct");
        } else if (ChildName.equalsIgnoreCase("Gold Downline Team Detaill")) {
            return new Intent(act, Gold_Downline_Team_Details_Activity.class);
        } else if (ChildName.equalsIgnoreCase("Diamond Downline Team Detail")) {
            return new Intent(act, Diamond_Downline_Team_Details_Activity.class);
        } else if (ChildName.equalsIgnoreCase(getResources().getString(R.string.welcome_letter))) {
            return new Intent(act, WelcomeLetter_Activity.class);
        } else if (ChildName.equalsIgnoreCase(getResources().getString(R.string.upload_kyc))) {
            return new Intent(act, KYCUploadDocument_Activity.class).putExtra("HEADING", "Update");
        } else if (ChildName.equalsIgnoreCase("ID Card")) {
            return new Intent(act, ID_card_Activity.class);
        } else if (ChildName.equalsIgnoreCase("Auto Pool Details")) {
            return new Intent(act, Auto_Growth_Pool_Details_Activity.class);
        } else if (ChildName.equalsIgnoreCase("Downline Team Auto Pool Inc.")) {
            return new Intent(act, Downline_Team_Auto_Growth_Incentive_Activity.class);
        } else if (ChildName.equalsIgnoreCase("Repurchase Bill Summary")) {
            return new Intent(act, Repurchase_Bill_Summary.class);
        } else if (ChildName.equalsIgnoreCase(getResources().getString(R.string.purchase_reports))) {
            return new Intent(act, Repurchase_BV_Detail.class);
        } else if (ChildName.equalsIgnoreCase("Team Repurchase BV Summary") || ChildName.equalsIgnoreCase("Repurchase Income")) {
            return new Intent(act, Repurchase_BV_Summary_Team_Activity.class);
        } else if (ChildName.equalsIgnoreCase("Daily Payout")) {
            return new Intent(act, Daily_Payout_Report_Activity.class);
        } else if (ChildName.equalsIgnoreCase("Matching Income Report")) {
            return new Intent(act, Matching_Income_Report_Activity.class);
        } else if (ChildName.equalsIgnoreCase("Gold Income Report")) {
            return new Intent(act, Gold_Income_Report_Activity.class);
        } else if (ChildName.equalsIgnoreCase("Diamond Income Report")) {
            return new Intent(act, Diamond_Income_Report_Activity.class);
        } else if (ChildName.equalsIgnoreCase("Daily Single Closing Incentive")) {
            return new Intent(act, Daily_Single_Closing_Incentive_Activity.class);
        } else if (ChildName.equalsIgnoreCase("Direct Sponsor Bonus Detail")) {
            return new Intent(act, Direct_Sponsor_Bonus_Detail_Activity.class);
        } else if (ChildName.equalsIgnoreCase("Leadership Income Report")) {
            return new Intent(act, Leadership_Income_Report_Activity.class);
        } else if (ChildName.equalsIgnoreCase("Generated/Issued Pin Details")) {
            // Every E-Pin entry first opens Transaction_login_Activity, passing the screen to
            // reach in SEND_TO. The extra's text is not always the menu name: 'Generated/Issued
            // Pin Details' sends 'Generated/Issue Pin Details'.
            return new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "Generated/Issue Pin Details");
        } else if (ChildName.equalsIgnoreCase("Topup/E-Pin Detail")) {
            return new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "Topup/E-Pin Detail");
        } else if (ChildName.equalsIgnoreCase("E-Pin Transfer")) {
            return new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Transfer");
        } else if (ChildName.equalsIgnoreCase("E-Pin Transfer Detail")) {
            return new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Transfer Detail");
        } else if (ChildName.equalsIgnoreCase("E-Pin Recieved Detail")) {
            return new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Received Detail");
        } else if (ChildName.equalsIgnoreCase("E-Pin Request")) {
            return new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Request");
        } else if (ChildName.equalsIgnoreCase("E-Pin Request Detail")) {
            return new Intent(act, Transaction_login_Activity.class).putExtra("SEND_TO", "E-Pin Request Detail");
        } else if (ChildName.equalsIgnoreCase("Product Wallet")) {
            return new Intent(act, Wallet_Summary_Report_Activity.class);
        } else if (ChildName.equalsIgnoreCase("Product Dispatch Report")) {
            return new Intent(act, Product_Dispatch_Report_Activity.class);
        } else if (ChildName.equalsIgnoreCase("Other Dispatch Report")) {
            return new Intent(act, Other_Dispatch_Report_Activity.class);
        } else if (ChildName.equalsIgnoreCase("Place Repurchase Order")) {
            return new Intent(act, PlaceOrderActivity.class);
        } else if (ChildName.equalsIgnoreCase("Order Details")) {
            return new Intent(act, MyOrders_Activity.class);
        } else if (ChildName.equalsIgnoreCase("Monthly Repurchase Payout Report")) {
            return new Intent(act, Monthly_Repurchase_Payout_Report_Activity.class);
        } else if (ChildName.equalsIgnoreCase("Monthly Repurchase Payout Detail Report")) {
            return new Intent(act, Monthly_Repurchase_Payout_Detail_Report_Activity.class);
        } else if (ChildName.equalsIgnoreCase("New Repurchase Incentive - July 2020")) {
            return new Intent(act, New_Repurchase_Incentive_Report_Activity.class);
        } else if (ChildName.equalsIgnoreCase("New R.I. Detail Report - July 2020")) {
            return new Intent(act, New_Repurchase_Incentive_Detail_Report_Activity.class);
        } else if (ChildName.equalsIgnoreCase("New Repurchase Incentive - Feb 2021")) {
            return new Intent(act, New_RepurchaseI_Report_Feb2021_Activity.class);
        } else if (ChildName.equalsIgnoreCase("New R.I. Detail Report - Feb 2021")) {
            return new Intent(act, New_RepurchaseI_DetailReport_Feb2021_Activity.class);
        } else if (ChildName.equalsIgnoreCase("Closing Repurchase BV Detail")) {
            return new Intent(act, Closing_Repurchase_BV_Summery_Activity.class);
        }
        return null;
    }

    /**
     * Items with ParentId 0 become headings in array order. Each heading's children are the items
     * whose ParentId equals its MenuId, also in array order. Given items {MenuId 5, ParentId 0}
     * and {MenuId 9, ParentId 5}, item 9 becomes the only child under item 5's heading, and all
     * names pass through AppUtils.CapsFirstLetterString. The inner loop scans the whole array for
     * each heading.
     */
    private void prepareListDataDistributor(JSONArray HeadingJarray) {
        // Both collections are emptied first, so a second call rebuilds the menu rather than
        // appending to it.
        listDataHeader.clear();
        listDataChild.clear();
        try {
            for (int i = 0; i < HeadingJarray.length(); i++) {
                JSONObject group = HeadingJarray.getJSONObject(i);
                if (group.getInt("ParentId") == 0) {
                    List<String> ChildPath = new ArrayList<>();
                    for (int m = 0; m < HeadingJarray.length(); m++) {
                        if (HeadingJarray.getJSONObject(m).getInt("ParentId") == group.getInt("MenuId")) {
                            ChildPath.add(AppUtils.CapsFirstLetterString(HeadingJarray.getJSONObject(m).getString("MenuName")));
                        }
                    }
                    listDataHeader.add(AppUtils.CapsFirstLetterString(group.getString("MenuName")));
                    // Children are keyed by the heading's processed name, so two headings with the
                    // same name share one entry, and the later list replaces the earlier.
                    listDataChild.put(listDataHeader.get(listDataHeader.size() - 1), ChildPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logout is always added last with an empty child list, so it has no children; the group
        // click listener handles it by name.
        listDataHeader.add("Logout");
        listDataChild.put("Logout", new ArrayList<String>());
        // A new adapter is set on every build, over the same header list and map.
        expListView.setAdapter(new ExpandableListAdapter(act, listDataHeader, listDataChild));
    }
}
