/*
 * Loads the product kits into a spinner. On the button it checks that a product is selected and a
 * non-zero quantity is typed, then sends FormNo, the selected kit's KitId and the quantity as an
 * order. The products array is shared between the two requests: spinner positions are its indexes,
 * so the order reads KitId at the selected position. The quantity box is cleared only after the
 * service reports success, and the first Data row of that reply supplies the order number shown.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A repurchase order paid from the product wallet: a product from the service's packages and a
 * quantity. The service refuses an order beyond the wallet; a placed order shows its number.
 */
public class PlaceOrderActivity extends AppCompatActivity {
    Activity act;
    Spinner spinner_product;
    EditText edtxt_quantity;
    /**
     * Starts as an empty array rather than null, and the load reply replaces it whole.
     */
    JSONArray products = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        act = this;
        AppUtils.setupToolbar(this, "Place Repurchase Order");
        spinner_product = findViewById(R.id.spinner_product);
        edtxt_quantity = findViewById(R.id.edtxt_quantity);

        findViewById(R.id.btn_place_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboardOnClick(act, v);
                String quantity = edtxt_quantity.getText().toString().trim();
                // The position is negative while the spinner has no adapter or no items, for
                // example before the product list arrives.
                if (spinner_product.getSelectedItemPosition() < 0) {
                    AppUtils.alertDialog(act, "Please select a product.");
                } else if (quantity.isEmpty() || Integer.parseInt(quantity) == 0) {
                    AppUtils.alertDialog(act, "Please enter the quantity.");
                } else {
                    executeAddOrderRequest(quantity);
                }
            }
        });
        executeLoadProductsRequest();
    }

    private void executeLoadProductsRequest() {
        AppUtils.requestWebService(act, new ArrayList<NameValuePair>(), QueryUtils.methodToLoadProducts, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                if (!reply.getString("Status").equalsIgnoreCase("True")) {
                    AppUtils.alertDialog(act, reply.getString("Message"));
                    return;
                }
                products = reply.getJSONArray("Data");
                List<String> names = new ArrayList<>();
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.getJSONObject(i);
                    // Locale.ENGLISH keeps a decimal point whatever the device locale, so a
                    // KitAmount of 1250.5 shows as the kit name followed by "  Rs. 1250.50".
                    names.add(product.getString("KitName") + String.format(Locale.ENGLISH, "  Rs. %.2f", product.getDouble("KitAmount")));
                }
                // One name is added per product in array order, so spinner position i always
                // labels products entry i.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(act, R.layout.sppiner_item, names);
                adapter.setDropDownViewResource(R.layout.sppiner_item);
                spinner_product.setAdapter(adapter);
            }
        });
    }

    private void executeAddOrderRequest(String quantity) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
        // This relies on the spinner holding exactly the products entries, so the selected
        // position indexes the same kit whose name was shown.
        nameValuePairs.add(new BasicNameValuePair("KitId", products.optJSONObject(spinner_product.getSelectedItemPosition()).optString("KitId")));
        nameValuePairs.add(new BasicNameValuePair("Qty", quantity));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodAddOrder_INMemberPanel, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                if (!reply.getString("Status").equalsIgnoreCase("True")) {
                    AppUtils.alertDialog(act, reply.getString("Message"));
                    return;
                }
                // Cleared only on success, so a refused order keeps the typed quantity for another
                // try.
                edtxt_quantity.setText("");
                AppUtils.alertDialog(act, "Order placed. Order No. " + reply.getJSONArray("Data").getJSONObject(0).getString("OrderNo"));
            }
        });
    }
}
