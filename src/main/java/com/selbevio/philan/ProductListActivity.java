/*
 * Shows a product screen with a toolbar, a horizontal list of seven hard-coded products and a
 * gallery of drawable thumbnails above one large image view. onCreate builds the product list as
 * maps keyed by "product_name" and "product_img", hands it to ProductList_Adapter, and calls
 * setImage so the first product fills the large image and the name label. A gallery tap instead
 * puts the drawable at the tapped index into that same image view. The toolbar's right icon and
 * click action follow the stored login flag. Any exception during onCreate is only printed, which
 * can leave the screen partly set up.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbevio.philan.Adapters.CustomGalleryAdapter;
import com.selbevio.philan.Adapters.ProductList_Adapter;
import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductListActivity extends AppCompatActivity {

    Gallery simpleGallery;
    CustomGalleryAdapter customGalleryAdapter;
    TextView txt_product_name;
    /**
     * Filled in the constructor with 13 entries, all the same drawable; gallery positions index
     * this array directly, so only positions 0 to 12 are valid.
     */
    int[] images;
    ImageView selectedImageView, img_nav_back, img_login_logout;
    RecyclerView recyclerView;
    private ProductList_Adapter adapter;
    private ArrayList<HashMap<String, String>> productList = new ArrayList<>();
    /**
     * Set at the start of onCreate; the click listeners and the adapter use it as their context,
     * so it is null before onCreate runs.
     */
    Activity act;

    public ProductListActivity() {
        super();
        images = new int[]{R.drawable.splash_screen_new, R.drawable.splash_screen_new, R.drawable.splash_screen_new, R.drawable.splash_screen_new,
                R.drawable.splash_screen_new, R.drawable.splash_screen_new, R.drawable.splash_screen_new, R.drawable.splash_screen_new,
                R.drawable.splash_screen_new, R.drawable.splash_screen_new, R.drawable.splash_screen_new, R.drawable.splash_screen_new, R.drawable.splash_screen_new};
    }

    /**
     * Must run after setContentView, because it looks up views in the inflated layout. The right
     * icon is chosen only once, here, so a later login or logout does not change it until this
     * runs again.
     */
    public void SetupToolbar() {
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);
        img_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar_close));
        img_login_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag defaults to false when it was never stored, so a missing value counts
                // as logged out and opens the login screen; otherwise the sign-out dialog is
                // shown.
                if (!AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
                    startActivity(new Intent(act, Login_New_Activity.class));
                } else {
                    AppUtils.showDialogSignOut(act);
                }
            }
        });
        if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_logout_orange));
        } else {
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_distributor_login_orange));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        try {
            act = this;
            setSupportActionBar(findViewById(R.id.toolbar));
            // The empty title keeps the action bar from showing a title of its own on the toolbar.
            getSupportActionBar().setTitle("");
            SetupToolbar();
            recyclerView = findViewById(R.id.listView);
            txt_product_name = findViewById(R.id.txt_product_name);
            // The list is rebuilt from scratch each time, so it holds exactly the seven entries
            // added below.
            productList.clear();
            // Each product needs its own new map; putting into one shared map would leave every
            // list entry pointing at the same object, which would show only the last product.
            HashMap<String, String> productItemHashMap = new HashMap<String, String>();
            productItemHashMap.put("product_name", "Livphil syrup");
            // The image value is read from string resources and later passed to
            // AppUtils.loadProductImage as its url argument.
            productItemHashMap.put("product_img", getResources().getString(R.string.img_1));
            productList.add(productItemHashMap);

            productItemHashMap = new HashMap<String, String>();
            productItemHashMap.put("product_name", "Philfab Herbal Shampoo");
            productItemHashMap.put("product_img", getResources().getString(R.string.img_2));
            productList.add(productItemHashMap);

            productItemHashMap = new HashMap<String, String>();
            productItemHashMap.put("product_name", "Gynaphil Syrup");
            productItemHashMap.put("product_img", getResources().getString(R.string.img_3));
            productList.add(productItemHashMap);

            productItemHashMap = new HashMap<String, String>();
            productItemHashMap.put("product_name", "Dr. Phil Capsules");
            productItemHashMap.put("product_img", getResources().getString(R.string.img_4));
            productList.add(productItemHashMap);

            productItemHashMap = new HashMap<String, String>();
            productItemHashMap.put("product_name", "Philpure Syrup");
            productItemHashMap.put("product_img", getResources().getString(R.string.img_5));
            productList.add(productItemHashMap);

            productItemHashMap = new HashMap<String, String>();
            productItemHashMap.put("product_name", "Philsmile Tooth Paste");
            productItemHashMap.put("product_img", getResources().getString(R.string.img_6));
            productList.add(productItemHashMap);

            productItemHashMap = new HashMap<String, String>();
            productItemHashMap.put("product_name", "Philtone Syrup");
            productItemHashMap.put("product_img", getResources().getString(R.string.img_7));
            productList.add(productItemHashMap);


            simpleGallery = findViewById(R.id.simpleGallery); // get the reference of Gallery
            selectedImageView = findViewById(R.id.selectedImageView); // get the reference of ImageView
            customGalleryAdapter = new CustomGalleryAdapter(getApplicationContext(), images); // adapter for the gallery images
            simpleGallery.setAdapter(customGalleryAdapter); // assign adapter to the gallery
            simpleGallery.setSpacing(10); // Space between the images

            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // Asks for position Integer.MAX_VALUE / 2, which is 1073741823, far from either end of
            // the list; where the list actually lands depends on the item count the adapter
            // reports.
            recyclerView.getLayoutManager().scrollToPosition(Integer.MAX_VALUE / 2);

            // The adapter receives the same list object, not a copy, so any later change to
            // productList must be followed by a notify call.
            adapter = new ProductList_Adapter(act, productList);
            // The first product shows until the user taps another.
            setImage(act, productList.get(0).get("product_img"), productList.get(0).get("product_name"));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            simpleGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Replaces whatever setImage loaded with a local drawable; the product name
                    // label is left as it was.
                    selectedImageView.setImageResource(images[position]);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Valid only after onCreate has assigned both views. Before that, they are null.
     */
    public void setImage(Context context, String url, String name) {
        AppUtils.loadProductImage(context, url, selectedImageView);
        txt_product_name.setText(name);
    }
}
