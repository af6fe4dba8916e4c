/*
 * Lists the member's stored KYC documents and uploads a new one. The stored list loads on open; an
 * image picked through the system picker is read into a Base64 string kept in a field, shown as a
 * preview, and sent with the chosen document type. After a successful upload the list is loaded
 * again so the new document appears.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The member's KYC documents: those the service holds, and the upload of a picked image as the
 * chosen document. The heading comes with the "HEADING" extra.
 */
public class KYCUploadDocument_Activity extends AppCompatActivity {
    /**
     * Request code for the image picker, checked in onActivityResult so other results are ignored.
     */
    private static final int PICK_IMAGE = 1;
    Activity act;
    Spinner spinner_document_type;
    ImageView img_document;
    Button btn_choose_image, btn_upload;
    TableLayout displayLinear;
    /**
     * Null until an image has been read; the upload button refuses to send while it is null.
     */
    String imageBase64;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc_upload_document);
        act = this;
        AppUtils.setupToolbar(this, getIntent().getStringExtra("HEADING"));
        spinner_document_type = findViewById(R.id.spinner_document_type);
        img_document = findViewById(R.id.img_document);
        btn_choose_image = findViewById(R.id.btn_choose_image);
        btn_upload = findViewById(R.id.btn_upload);
        displayLinear = findViewById(R.id.displayLinear);
        // The three types are fixed here, and the chosen label text itself is sent as
        // DocumentType.
        spinner_document_type.setAdapter(new ArrayAdapter<>(act, android.R.layout.simple_spinner_dropdown_item,
                new String[]{"PAN Card", "Aadhaar Card", "Bank Passbook"}));
        btn_choose_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageBase64 == null) {
                    AppUtils.alertDialog(act, "Please choose an image of the document.");
                } else {
                    executeUploadImageRequest();
                }
            }
        });
        executeReadImagesRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a Uri changes nothing, so an earlier image stays
        // chosen.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                // NO_WRAP keeps the Base64 on one line with no line breaks, so it goes as a single
                // form value; the preview is decoded from this same string.
                imageBase64 = Base64.encodeToString(AppUtils.readAll(in), Base64.NO_WRAP);
                img_document.setImageBitmap(AppUtils.getBitmapFromString(imageBase64));
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showExceptionDialog(act);
            }
        }
    }

    private void executeReadImagesRequest() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodGetImages, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                if (!reply.getString("Status").equalsIgnoreCase("True")) {
                    AppUtils.alertDialog(act, reply.getString("Message"));
                    return;
                }
                JSONArray documents = reply.getJSONArray("Data");
                // Old rows are removed first, so reloading after an upload does not show each
                // document twice.
                displayLinear.removeAllViews();
                for (int i = 0; i < documents.length(); i++) {
                    TableRow row = new TableRow(act);
                    TextView txt_document_type = new TextView(act);
                    txt_document_type.setText(documents.getJSONObject(i).getString("DocumentType"));
                    ImageView img_stored = new ImageView(act);
                    img_stored.setImageBitmap(AppUtils.getBitmapFromString(documents.getJSONObject(i).getString("Image")));
                    row.addView(txt_document_type);
                    row.addView(img_stored);
                    displayLinear.addView(row);
                }
            }
        });
    }

    private void executeUploadImageRequest() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("FormNo", AppController.getSpUserInfo().getString(SPUtils.USER_FORM_NUMBER, "")));
        // imageBase64 is not cleared after sending, so another press sends the same image again,
        // for example under a different type.
        nameValuePairs.add(new BasicNameValuePair("DocumentType", spinner_document_type.getSelectedItem().toString()));
        nameValuePairs.add(new BasicNameValuePair("Image", imageBase64));
        AppUtils.requestWebService(act, nameValuePairs, QueryUtils.methodUploadImages, new AppUtils.OnResponse() {
            @Override
            public void onResponse(JSONObject reply) throws Exception {
                // The list is reloaded only on success, but the service message is shown either
                // way.
                if (reply.getString("Status").equalsIgnoreCase("True")) {
                    executeReadImagesRequest();
                }
                AppUtils.alertDialog(act, reply.getString("Message"));
            }
        });
    }
}
