/*
 * Shows a dispatch report for the user id stored in preferences, over a chosen date range and
 * filtered by status and bill type, as a table built in code. onCreate wires the spinners, date
 * fields and buttons to shared fields (Status, BillType, whichdate, TopRows) and sends a first
 * request at once if a network is available. createProductDispatchReportRequest hides the result
 * views, gathers the form values into POST parameters and passes them to
 * executeProductDispatchReportRequest. That method calls the web service on a background thread
 * and, on a successful reply, stores the Data array in AllDataArray and calls WriteValues.
 * WriteValues redraws the table with the first TopRows records, and "load more" redraws from the
 * stored array without a new request.
 */
package com.selbevio.philan;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.selbevio.philan.Utils.AppUtils;
import com.selbevio.philan.Utils.QueryUtils;
import com.selbevio.philan.Utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Product_Dispatch_Report_Activity extends AppCompatActivity {
	Activity act;
	String TAG = "Product_Dispatch_Report_Activity";
	ImageView img_nav_back, img_login_logout;
	TextView txt_heading,txt_from_activation, txt_to_activation,txt_count;
	Button btn_proceed, btn_load_more;
	JSONArray AllDataArray;
	TableLayout displayLinear;
	EditText txt_search_keyword;
	/**
	 * One-letter codes sent to the server as Status and BillType. Both start as "A" (All) and
	 * change only when a spinner label matches one of the known labels.
	 */
	String Status = "A",BillType = "A";
	Spinner spinner_selectstatus, spinner_selectBillType;
	/**
	 * Raw label text of the last spinner selection, kept only to pick the matching code.
	 */
	String selectstatus = "", selectBillType = "";
	DatePickerDialog datePickerDialog;
	/**
	 * Holds the last date picked in either dialog. It starts at the moment the activity was
	 * created, and that time of day stays in it after each pick.
	 */
	Calendar myCalendar;
	/**
	 * Fixed English locale, so month names come out as short English names whatever the device
	 * language. The same text is posted as FromDate and ToDate.
	 */
	SimpleDateFormat sdf;
	LinearLayout ll_sts_bill_type;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_dispatch_report);
		try {
			act = Product_Dispatch_Report_Activity.this;
			
			
			Toolbar toolbar = findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			getSupportActionBar().setTitle("");
			SetupToolbar();
			
			txt_from_activation =  findViewById(R.id.txt_from_activation);
			txt_to_activation =  findViewById(R.id.txt_to_activation);
			txt_heading = findViewById(R.id.txt_heading);
			txt_count = findViewById(R.id.txt_count);
			btn_proceed = findViewById(R.id.btn_proceed);
			btn_load_more = findViewById(R.id.btn_load_more);
			displayLinear = findViewById(R.id.displayLinear);
			txt_search_keyword =  findViewById(R.id.txt_search_keyword);
			spinner_selectstatus = findViewById(R.id.spinner_selectstatus);
			spinner_selectBillType = findViewById(R.id.spinner_selectBillType);
			ll_sts_bill_type = findViewById(R.id.ll_sts_bill_type);
			
			ll_sts_bill_type.setVisibility(View.GONE);
			txt_heading.setText("Product Dispatch Report");
			
			spinner_selectstatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Maps the label to a code, ignoring case; for example "Dispatched" gives "D".
					// A label that matches none of the three leaves Status as it was.
					selectstatus = parent.getItemAtPosition(position).toString();
					if (selectstatus.equalsIgnoreCase("All")) {
						Status = "A";
					} else if (selectstatus.equalsIgnoreCase("Pending")) {
						Status = "P";
					} else if (selectstatus.equalsIgnoreCase("Dispatched")) {
						Status = "D";
					}
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				
				}
			});
			
			
			spinner_selectBillType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// "Pin Bill" maps to "F" and "Repurchase Bill" to "R". Any other label keeps
					// the previous BillType.
					selectBillType = parent.getItemAtPosition(position).toString();
					if (selectBillType.equalsIgnoreCase("All")) {
						BillType = "A";
					} else if (selectBillType.equalsIgnoreCase("Pin Bill")) {
						BillType = "F";
					} else if (selectBillType.equalsIgnoreCase("Repurchase Bill")) {
						BillType = "R";
					}
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				
				}
			});
			
			
			//BTN PROCEED
			btn_proceed.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new search starts again at a page of ten rows, so a larger TopRows from
					// earlier "load more" clicks does not carry over to the new results.
					TopRows = 10;
					createProductDispatchReportRequest();
				}
			});
			
			//BTN LOAD MORE
			btn_load_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Grows the page by ten and redraws from the AllDataArray already held, with
					// no new server call. With 25 records, two clicks give TopRows 30, which is
					// capped to 25 in WriteValues, and the button then hides.
					TopRows = TopRows + 10;
					WriteValues();
				}
			});
			
			
			// Both range fields start on today, so the first automatic request covers a single
			// day.
			myCalendar = Calendar.getInstance();
			sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
			txt_from_activation.setText(sdf.format(myCalendar.getTime()));
			txt_to_activation.setText(sdf.format(myCalendar.getTime()));
			
			//FROM ACTIVATION DATE:
			txt_from_activation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// whichdate tells the shared date listener which field to fill, because both
					// fields use the same dialog and listener.
					whichdate = "txt_from_activation";
					showdatePicker();
				}
			});
			
			
			txt_to_activation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					whichdate = "txt_to_activation";
					showdatePicker();
				}
			});
			
			//CALL API PRODUCT DISPATCH REPORT REQUEST:
			if (AppUtils.isNetworkAvailable(this)) {
				createProductDispatchReportRequest();
			} else {
				AppUtils.alertDialog(this, getResources().getString(R.string.txt_networkAlert));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showExceptionDialog(this);
		}
	}
	
	
	/**
	 * Shared by both date fields; it writes the pick into myCalendar and routes the formatted text
	 * by whichdate. If whichdate matches neither name, no field changes.
	 */
	final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			Date c = new Date();
			// The check compares full timestamps, not just days. Picking today passes because
			// myCalendar keeps the earlier time of day from activity creation, and that is before
			// now. A later day, which the picker's max date should already block, gets the alert
			// instead.
			if (c.after(myCalendar.getTime())) {
				
				if (whichdate.equalsIgnoreCase("txt_from_activation")) {
					txt_from_activation.setText(sdf.format(myCalendar.getTime()));
				} else if (whichdate.equalsIgnoreCase("txt_to_activation")) {
					txt_to_activation.setText(sdf.format(myCalendar.getTime()));
				}
				
			} else {
				AppUtils.alertDialog(act, "Selected Date Can't be After today");
			}
		}
	};
	
	//SHOW DATE PICKER:
	String whichdate = "";
	/**
	 * The dialog always opens on today, not on the date already shown in the field. Its max date
	 * is set to now so future days cannot be picked.
	 */
	private void showdatePicker() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		
		
		datePickerDialog = new DatePickerDialog(act, date, year, month, day);
		datePickerDialog.getDatePicker().setMaxDate(c.getTime().getTime());
		datePickerDialog.show();
		
	}
	
	//SETUP TOOLBAR
	public void SetupToolbar() {
		
		// Replaces the back icon with a close icon. Both the close icon and the toolbar home item
		// just finish this screen.
		img_nav_back = findViewById(R.id.img_nav_back);
		img_login_logout = findViewById(R.id.img_login_logout);
		
		img_nav_back.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_bar_close));
		
		img_nav_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//LOGIN/LOGOUT:
		img_login_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The login flag is read again on each click, so a sign-in or sign-out after setup
				// is taken into account. Logged-out users go to the login screen, and logged-in
				// users get the sign-out dialog.
				if (!AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
					//LAUNCH LOIN SCREEN:
					Intent k = new Intent(act, Login_New_Activity.class);
					startActivity(k);
				} else {
					AppUtils.showDialogSignOut(act);
				}
			}
		});
		
		
		//Check user is login/logout
		
		if (AppController.getSpIsLogin().getBoolean(SPUtils.IS_LOGIN, false)) {
			
			// The icon is chosen from the flag only here during setup, so it reflects the login
			// state at the time the screen was created.
			img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_logout_orange));
		} else {
			
			img_login_logout.setImageDrawable(getResources().getDrawable(R.drawable.icon_distributor_login_orange));
			
		}
		
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to the screen only warns about a missing network. It does not reload the
		// report.
		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.alertDialog(this, getResources().getString(R.string.txt_networkAlert));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (!AppUtils.isNetworkAvailable(this)) {
			AppUtils.alertDialog(this, getResources().getString(R.string.txt_networkAlert));
		}
	}
	
	private void createProductDispatchReportRequest() {
		
		// Hides the results area, the scrolling table and the record count before each request. If
		// the request fails or returns no rows, they stay hidden.
		findViewById(R.id.ll_showData).setVisibility(View.GONE);
		findViewById(R.id.HSV).setVisibility(View.GONE);
		findViewById(R.id.txt_count).setVisibility(View.GONE);
		
		List<NameValuePair> postparameters = new ArrayList<NameValuePair>();
		// IDNO comes from stored user info, and falls back to an empty string when none is saved.
		postparameters.add(new BasicNameValuePair("IDNO", AppController.getSpUserInfo().getString(SPUtils.USER_ID_NUMBER, "")));
		// Dates are sent exactly as shown in the fields, in dd-MMM-yyyy form.
		postparameters.add(new BasicNameValuePair("FromDate", "" + txt_from_activation.getText().toString()));
		postparameters.add(new BasicNameValuePair("ToDate", "" + txt_to_activation.getText().toString()));
		postparameters.add(new BasicNameValuePair("Status", "" + Status));
		postparameters.add(new BasicNameValuePair("BillType", "" + BillType));
		// SearchBy is the free-text keyword and may be empty.
		postparameters.add(new BasicNameValuePair("SearchBy", "" + txt_search_keyword.getText().toString()));
		
		executeProductDispatchReportRequest(postparameters);
	}
	
	
	//ASYNCTACK CALL PRODUCT DISPATCH REPORT:
	private void executeProductDispatchReportRequest(final List postparameters) {
		try {
			// With no network this method does nothing and shows no alert. The callers and
			// lifecycle checks are what warn the user.
			if (AppUtils.isNetworkAvailable(act)) {
				// Runs on the thread-pool executor rather than the default serial one, so this
				// call is not queued behind other AsyncTasks.
				new AsyncTask<Void, Void, String>() {
					@Override
					protected void onPreExecute() {
						// The progress dialog opens on the main thread before the call. It is
						// closed in onPostExecute, and again in onDestroy in case the screen goes
						// away first.
						AppUtils.showProgressDialog(act);
					}
					@Override
					protected String doInBackground(Void... params) {
						// Stays empty if the service call throws. Parsing an empty string in
						// onPostExecute then fails, and the exception dialog is shown from that
						// catch.
						String str_response = "";
						try {
							
							str_response = AppUtils.callWebServiceWithMultiParam(act, postparameters, QueryUtils.methodProductDispatchReport, TAG);
							
							
						} catch (Exception e) {
							e.printStackTrace();
							AppUtils.showExceptionDialog(act);
						}
						return str_response;
					}
					@Override
					protected void onPostExecute(String str_response) {
						String str_Status = "";
						String str_Message = "";
						JSONArray DataArray = null;
						AppUtils.dismissProgressDialog();
						try {
							
							// Data is read before Status, so a reply without a "Data" array ends
							// in the exception dialog even when Status is false.
							JSONObject jobj = new JSONObject(str_response);
							
							DataArray = jobj.getJSONArray("Data");
							str_Status = jobj.getString("Status");
							
							// Rows are drawn only when Status is "True" and Message is
							// "Successfully.!", both compared ignoring case. Any other message is
							// shown to the user as is.
							if (str_Status.equalsIgnoreCase("True")) {
								
								str_Message = jobj.getString("Message");
								if (str_Message.equalsIgnoreCase("Successfully.!")) {
									
									//WRITE ALL VALUES:
									AllDataArray = DataArray;
									// Replaces the stored result set. TopRows is not changed here,
									// so the page size is whatever the caller set, which is ten
									// for Proceed and for the first load.
									WriteValues();
									
								} else {
									
									AppUtils.alertDialog(act, jobj.getString("Message"));
								}
								
								
							} else {
								AppUtils.alertDialog(act, jobj.getString("Message"));
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							AppUtils.showExceptionDialog(act);
						}
					}
				}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showExceptionDialog(act);
		}
	}
	
	
	/**
	 * TopRows is the requested page size, and Count is the number of rows actually drawn, set in
	 * WriteValues as the smaller of TopRows and the record count.
	 */
	int TopRows = 10;
	int Count = 0;
	/**
	 * Rebuilds the whole table on each call from AllDataArray. With an empty array it shows only
	 * the outer results area, leaving the table and count hidden and the load-more button as it
	 * was.
	 */
	public void WriteValues() {
		findViewById(R.id.ll_showData).setVisibility(View.VISIBLE);
		try {
			// Ten scaled pixels of padding around each cell. For example, a scaledDensity of 2.0
			// gives 20 px.
			int padding = (int) (10 * getResources().getDisplayMetrics().scaledDensity);
			float Textsize = 10 * getResources().getDisplayMetrics().scaledDensity;
			//Check details data available:
			if (AllDataArray.length () > 0) {
				findViewById(R.id.HSV).setVisibility(View.VISIBLE);
				//SHOW TOTAL RECORDS:
				findViewById(R.id.txt_count).setVisibility(View.VISIBLE);
				// Count = min(TopRows, records). With 23 records, TopRows 20 gives Count 20 and a
				// visible load-more button; TopRows 30 gives Count 23 and hides it.
				if (TopRows <= AllDataArray.length()) {
					Count = TopRows;
				} else {
					Count = AllDataArray.length();
				}
				
				if (Count == AllDataArray.length()) {
					btn_load_more.setVisibility(View.GONE);
				} else {
					btn_load_more.setVisibility(View.VISIBLE);
				}
				
				// For example, "(Showing 20 of 23 records)".
				txt_count.setText("(Showing " + Count + " of " + AllDataArray.length() + " records)");
				
				displayLinear = findViewById(R.id.displayLinear);
				// Clears all rows first, so each redraw after load more replaces the table instead
				// of adding to it.
				displayLinear.removeAllViews();
				Typeface sfregular = ResourcesCompat.getFont(this, R.font.roboto);
				
				//HEADER:
				TableRow One = new TableRow(this);
				One.setLayoutParams(new TableRow.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT));
				// The header row gets a colored background with white text, while data rows below
				// use a white background.
				One.setBackgroundColor(getResources().getColor(R.color.color_136D98));
				
				//DEFINE PARAMETER VARIABLE:
				final TextView head1 = new TextView(this);
				final TextView head2 = new TextView(this);
				final TextView head3 = new TextView(this);
				final TextView head4 = new TextView(this);
				final TextView head5 = new TextView(this);
				final TextView head6 = new TextView(this);
				final TextView head7 = new TextView(this);
				final TextView head8 = new TextView(this);
				final TextView head9 = new TextView(this);
				final TextView head10 = new TextView(this);
				final TextView head11 = new TextView(this);
				final TextView head12 = new TextView(this);
				final TextView head13 = new TextView(this);
				
				head1.setText("Bill No");
				head2.setText("Bill Date");
				head3.setText("Bill By");
				head4.setText("Dispatch No");
				head5.setText("Dispatch Date");
				head6.setText("Disp.Mode");
				head7.setText("Courier Name");
				head8.setText("Docket No");
				head9.setText("Docket Date");
				head10.setText("Doc.Weight");
				head11.setText("Dispatch Remarks");
				head12.setText("Status");
				head13.setText("Upgrade BV");
				
				
				//SET PADDING:
				head1.setPadding(padding, padding, padding, padding);
				head2.setPadding(padding, padding, padding, padding);
				head3.setPadding(padding, padding, padding, padding);
				head4.setPadding(padding, padding, padding, padding);
				head5.setPadding(padding, padding, padding, padding);
				head6.setPadding(padding, padding, padding, padding);
				head7.setPadding(padding, padding, padding, padding);
				head8.setPadding(padding, padding, padding, padding);
				head9.setPadding(padding, padding, padding, padding);
				head10.setPadding(padding, padding, padding, padding);
				head11.setPadding(padding, padding, padding, padding);
				head12.setPadding(padding, padding, padding, padding);
				head13.setPadding(padding, padding, padding, padding);
				
				
				//TYPE OF TEXT
				head1.setTypeface(sfregular);
				head2.setTypeface(sfregular);
				head3.setTypeface(sfregular);
				head4.setTypeface(sfregular);
				head5.setTypeface(sfregular);
				head6.setTypeface(sfregular);
				head7.setTypeface(sfregular);
				head8.setTypeface(sfregular);
				head9.setTypeface(sfregular);
				head10.setTypeface(sfregular);
				head11.setTypeface(sfregular);
				head12.setTypeface(sfregular);
				head13.setTypeface(sfregular);
				
				//SET TEXT SIZE
				head1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				head2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				head3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				head4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				head5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				head6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				head7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				head8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				head9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				head10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				head11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				head12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				head13.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				
				//SET GRAVITY
				head1.setGravity(Gravity.CENTER);
				head2.setGravity(Gravity.CENTER);
				// Bill By and Dispatch No are only centered vertically, so their text keeps the
				// default horizontal start alignment. The matching data cells do the same.
				head3.setGravity(Gravity.CENTER_VERTICAL);
				head4.setGravity(Gravity.CENTER_VERTICAL);
				head5.setGravity(Gravity.CENTER);
				head6.setGravity(Gravity.CENTER);
				head7.setGravity(Gravity.CENTER);
				head8.setGravity(Gravity.CENTER);
				head9.setGravity(Gravity.CENTER);
				head10.setGravity(Gravity.CENTER);
				head11.setGravity(Gravity.CENTER);
				head12.setGravity(Gravity.CENTER);
				head13.setGravity(Gravity.CENTER);
				
				//SET COLOR
				head1.setTextColor(Color.WHITE);
				head2.setTextColor(Color.WHITE);
				head3.setTextColor(Color.WHITE);
				head4.setTextColor(Color.WHITE);
				head5.setTextColor(Color.WHITE);
				head6.setTextColor(Color.WHITE);
				head7.setTextColor(Color.WHITE);
				head8.setTextColor(Color.WHITE);
				head9.setTextColor(Color.WHITE);
				head10.setTextColor(Color.WHITE);
				head11.setTextColor(Color.WHITE);
				head12.setTextColor(Color.WHITE);
				head13.setTextColor(Color.WHITE);
				
				//ADD VIEW TO ROW
				One.addView(head1);
				One.addView(head2);
				One.addView(head3);
				One.addView(head4);
				One.addView(head5);
				One.addView(head6);
				One.addView(head7);
				One.addView(head8);
				One.addView(head9);
				One.addView(head10);
				One.addView(head11);
				One.addView(head12);
				
				//ROW ADD
				displayLinear.addView(One);
				
				//OTHER ROW:
				for (int i = 0; i < Count; i++) {
					
					//DEFINE VARIABLE FOR GET DATA
					final String Bill_No,Bill_Date,Bill_By,Dispatch_No,Dispatch_Date,Disp_Mode,Courier_Name,Docket_No,Docket_Date,Doc_Weight,Dispatch_Remarks,Status;
					
					//PARSING JSON OBJECT
					try {
						//FETCH INDIVISUAL DATA:
						JSONObject Jobj = AllDataArray.getJSONObject(i);
						
						// Keys must match the server's JSON exactly, including spaces and dots. A
						// missing key throws, and the per-row catch below skips only that record,
						// so the other rows are still drawn.
						Bill_No = Jobj.getString("Bill No");
						Bill_Date = Jobj.getString("Bill Date");
						Bill_By = Jobj.getString("Bill By");
						Dispatch_No = Jobj.getString("Dispatch No");
						Dispatch_Date = Jobj.getString("Dispatch Date");
						Disp_Mode = Jobj.getString("Disp.Mode");
						Courier_Name = Jobj.getString("Courier Name");
						Docket_No = Jobj.getString("Docket No");
						Docket_Date = Jobj.getString("Docket Date");
						Doc_Weight = Jobj.getString("Doc.Weight");
						Dispatch_Remarks = Jobj.getString("Dispatch Remarks");
						// This local Status hides the field of the same name inside the loop. The
						// request code in the field is not changed by reading rows.
						Status = Jobj.getString("Status");
						
						
						// The remarks are copied into a builder and shown through toString, so the
						// text in the cell is the same as the remarks value.
						StringBuilder dr = new StringBuilder(Dispatch_Remarks);
						
						
						//DEFINE NEW ROW:
						TableRow Two = new TableRow(this);
						// Data rows use the same wrap-content layout as the header row, so the
						// column widths are shared across the table.
						Two.setLayoutParams(new TableRow.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT));
						Two.setBackgroundColor(Color.WHITE);
						
						//DEFINE VARIABLE PARAMETER VARIABLE:
						final TextView txt1 = new TextView(this);
						final TextView txt2 = new TextView(this);
						final TextView txt3 = new TextView(this);
						final TextView txt4 = new TextView(this);
						final TextView txt5 = new TextView(this);
						final TextView txt6 = new TextView(this);
						final TextView txt7 = new TextView(this);
						final TextView txt8 = new TextView(this);
						final TextView txt9 = new TextView(this);
						final TextView txt10 = new TextView(this);
						final TextView txt11 = new TextView(this);
						final TextView txt12 = new TextView(this);
						final TextView txt13 = new TextView(this);
						
						txt1.setText(Bill_No);
						txt2.setText(Bill_Date);
						txt3.setText(Bill_By);
						txt4.setText(Dispatch_No);
						txt5.setText(Dispatch_Date);
						txt6.setText(Disp_Mode);
						txt7.setText(Courier_Name);
						txt8.setText(Docket_No);
						txt9.setText(Docket_Date);
						txt10.setText(Doc_Weight);
						txt11.setText(dr.toString());
						txt12.setText(Status);
						
						txt1.setGravity(Gravity.CENTER);
						txt2.setGravity(Gravity.CENTER);
						txt3.setGravity(Gravity.CENTER_VERTICAL);
						txt4.setGravity(Gravity.CENTER_VERTICAL);
						txt5.setGravity(Gravity.CENTER);
						txt6.setGravity(Gravity.CENTER);
						txt7.setGravity(Gravity.CENTER);
						txt8.setGravity(Gravity.CENTER);
						txt9.setGravity(Gravity.CENTER);
						txt11.setGravity(Gravity.CENTER);
						txt10.setGravity(Gravity.CENTER);
						txt12.setGravity(Gravity.CENTER);
						txt13.setGravity(Gravity.CENTER);
						
						//SET PADDING:
						txt1.setPadding(padding, padding, padding, padding);
						txt2.setPadding(padding, padding, padding, padding);
						txt3.setPadding(padding, padding, padding, padding);
						txt4.setPadding(padding, padding, padding, padding);
						txt5.setPadding(padding, padding, padding, padding);
						txt6.setPadding(padding, padding, padding, padding);
						txt7.setPadding(padding, padding, padding, padding);
						txt8.setPadding(padding, padding, padding, padding);
						txt9.setPadding(padding, padding, padding, padding);
						txt10.setPadding(padding, padding, padding, padding);
						txt12.setPadding(padding, padding, padding, padding);
						txt11.setPadding(padding, padding, padding, padding);
						txt13.setPadding(padding, padding, padding, padding);
						
						//SET TYPEFACE
						txt1.setTypeface(sfregular);
						txt2.setTypeface(sfregular);
						txt3.setTypeface(sfregular);
						txt4.setTypeface(sfregular);
						txt5.setTypeface(sfregular);
						txt6.setTypeface(sfregular);
						txt7.setTypeface(sfregular);
						txt8.setTypeface(sfregular);
						txt9.setTypeface(sfregular);
						txt10.setTypeface(sfregular);
						txt12.setTypeface(sfregular);
						txt11.setTypeface(sfregular);
						txt13.setTypeface(sfregular);
						
						//SET TEXT SIZE:
						txt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txt2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txt3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txt4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txt5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txt6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txt7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txt8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txt9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txt12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txt10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txt11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						txt13.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						
						//ADD VIEW TO ROW
						Two.addView(txt1);
						Two.addView(txt2);
						Two.addView(txt3);
						Two.addView(txt4);
						Two.addView(txt5);
						Two.addView(txt6);
						Two.addView(txt7);
						Two.addView(txt8);
						Two.addView(txt9);
						Two.addView(txt10);
						Two.addView(txt11);
						Two.addView(txt12);
						
						//DEFINE VIEW:
						View v = new View(this); // Create a new view object
						// A one-pixel light-gray divider is added after each data row.
						v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
						v.setBackgroundColor(Color.parseColor("#dddddd"));
						//ROW ADD
						displayLinear.addView(Two);
						displayLinear.addView(v);
						
						
					} catch (Exception e) {
						
						e.printStackTrace();
						
					}
					
				}
				
				
			}
		} catch (Exception e) {
			
			// Any other failure while drawing is only logged. The table may then be left partly
			// drawn.
			e.printStackTrace();
			
		}
		
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			int id = item.getItemId();
			
			// The toolbar home item closes the screen, the same as the close icon.
			if (id == android.R.id.home) {
				
				
				finish();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showExceptionDialog(act);
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onDestroy() {
		// Closes any open progress dialog, so it does not stay on screen if the activity is
		// destroyed while a request is still running.
		super.onDestroy();
		try {
			//DIMISS POPUP
			AppUtils.dismissProgressDialog();
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showExceptionDialog(act);
		}
	}
	
	
}
