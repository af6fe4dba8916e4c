/*
 * Shows each product map as one RecyclerView row with its name text and an image loaded by
 * AppUtils, read from the keys product_name and product_img. Tapping a row's image passes that
 * product's image and name to the ProductListActivity that supplied the context.
 */
package com.selbevio.philan.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevio.philan.ProductListActivity;
import com.selbevio.philan.R;
import com.selbevio.philan.Utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductList_Adapter extends RecyclerView.Adapter<ProductList_Adapter.MyViewHolder> {

    private  LayoutInflater inflater=null;
    private Context context;

    /**
     * Static, so every adapter instance reads whichever list the most recently constructed adapter
     * stored.
     */
    public static ArrayList<HashMap<String, String>> productList;
    public ProductList_Adapter(Context context, ArrayList<HashMap<String, String>> productList) {
        this.productList=productList;
        inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.context=context;

    }


    public class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView product_icon;
        TextView txt_product_name;

        public MyViewHolder(View view) {
            super(view);
            product_icon=view.findViewById(R.id.product_icon);
            txt_product_name=view.findViewById(R.id.txt_product_name);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the parent supply layout parameters while leaving attachment to the
        // RecyclerView.
        View view = inflater.inflate(R.layout.adapter_my_productlist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            holder.txt_product_name.setText(productList.get(position).get("product_name"));
            AppUtils.loadProductImage(context, productList.get(position).get("product_img"), holder.product_icon);

            // The listener keeps the position bound here, and its cast requires the context to be
            // a ProductListActivity; an exception at click time is outside this try block.
            holder.product_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ProductListActivity) context).setImage(context,productList.get(position).get("product_img"),productList.get(position).get("product_name"));

                }
            });
         } catch (Exception e) {
            e.printStackTrace();
         }
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared static list.
        return productList.size();
    }


}
