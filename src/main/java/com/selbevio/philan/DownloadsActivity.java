/*
 * Shows a downloads screen with two buttons, each of which starts its loading animation and opens
 * ViewURLPDF with a fixed PDF address in the "URL" extra. The toolbar has a back icon, drawn as a
 * close icon, that finishes the activity, and a login/logout icon whose image and click action
 * depend on the IS_LOGIN flag in AppController's preferences. When that flag is false the icon
 * opens Login_New_Activity; otherwise it shows AppUtils' sign-out dialog. onRestart reverts both
 * button animations when the user comes back to this screen.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.SPUtils;

public class DownloadsActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and used again in onRestart.
     */
    CircularProgressButton btn_VISUAL_AID, btn_product_brands;
    /**
     * This activity, kept so the anonymous listeners can build Intents and dialogs from it.
     */
    Activity act;
    ImageView img_nav_back, img_login_logout;


     /**
      * Must run after setContentView, because it looks up the toolbar views by id.
      */
     public void SetupToolbar(){
        img_nav_back = findViewById(R.id.img_nav_back);
        img_login_logout = findViewById(R.id.img_login_logout);
        img_nav_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar_close));
        img_login_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is read again on each tap, and a missing key defaults to false, so it
                // counts as logged out.
                boolean isLogin = AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN,false);
                if (isLogin == false){
                    startActivity(new Intent(act, Login_New_Activity.class));
                }else{
                    AppUtils.showDialogSignOut(act);
                }


            }
        });
        // Picks the icon from the login state at the moment this method runs.
        boolean isLogin = AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN,false);
        if (isLogin == false){
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_distributor_login_orange));
        }else{
            img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_logout_orange));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        try {
            // Set before any listener is attached, since the listeners use it.
            act = this;
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            SetupToolbar();

            btn_product_brands = findViewById(R.id.btn_product_brands);
            btn_VISUAL_AID = findViewById(R.id.btn_VISUAL_AID);
            btn_product_brands.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button keeps its loading animation while the viewer is open; onRestart
                    // reverts it.
                    btn_product_brands.startAnimation();
                    Intent intent = new Intent(act, ViewURLPDF.class);
                    intent.putExtra("URL", "https://www.company.example/downloads/products.pdf");
                    startActivity(intent);
                }
            });
            btn_VISUAL_AID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_VISUAL_AID.startAnimation();
                    Intent intent = new Intent(act, ViewURLPDF.class);
                    intent.putExtra("URL", "https://www.company.example/downloads/visual-aid.pdf");
                    startActivity(intent);
                }
            });

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        btn_product_brands.revertAnimation();
        btn_VISUAL_AID.revertAnimation();
    }
}
