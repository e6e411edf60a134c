/*
 * Shows the user's progress: a two-column list of features and a header with a total score, both
 * read from the comma-separated setting moto_cos_key, whose entries take the form number_points.
 * showScore sums the points into Globals.totalScore, and buildFeatureRows marks a feature
 * completed when its entry carries 25 points. onPointsSubmitted either repeats the saved score
 * date or, with a network connection, opens LoginActivity.
 */
package com.lorrotia.motogar.us;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lionbridge.utils.Globals;
import com.lionbridge.utils.AppStrings;
import com.lorrotia.motogar.us.adapter.RowAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ProgressActivity extends BaseActivity {

	String[] featureKeys = new String[]{};
	private ArrayList featureRows;
	/**
	 * Kept by showScore so onPointsSubmitted can update and show the last-score line later.
	 */
	private TextView lastScoreLabel;

	/**
	 * featureRows must be built by buildFeatureRows before RowAdapter is created, since the
	 * adapter is given that list; the header is filled afterwards.
	 */
	private void setupScreen() {
		drawerEnabled = true;
		setupDrawer();

		ListView lv = (ListView) findViewById(R.id.lv_progress_features);
		buildFeatureRows();
		RowAdapter adapter = new RowAdapter(ProgressActivity.this, featureRows);
		lv.setAdapter(adapter);
		showScore();

	}

	private void showScore() {
		
		// Globals.totalScore is static, so it is reset before summing; otherwise an earlier total
		// would carry over into this one.
		Globals.totalScore = 0;
		
		if(getSetting("moto_cos_key").length() > 0){

			String moto_cos = getSetting("moto_cos_key");
			
			String[] myCosObjects = moto_cos.split(",");
			for(int i = 0; i < myCosObjects.length; i++){
				
				// Each entry is split on "_" and its second part parsed as points, so "1_25,3_25"
				// sums to 50; an entry with no "_" or a non-numeric second part throws.
				String[] singleCosObj = myCosObjects[i].split("_");
				String point = singleCosObj[1];
				
				Globals.totalScore = Globals.totalScore + Integer.parseInt(point);
			}
		}

		View subHeader = findViewById(R.id.subheader);

		Typeface face = Typeface.createFromAsset(getAssets(), Globals.fontPath);

		TextView txt_status_with_icon = (TextView) subHeader.findViewById(R.id.tv_status_with_icon);
		txt_status_with_icon.setTypeface(face);
		txt_status_with_icon.setVisibility(View.VISIBLE);
		txt_status_with_icon.setText(Html.fromHtml(AppStrings.get("progressScreenTitle")));

		TextView txt_score = (TextView) subHeader.findViewById(R.id.tv_score);
		txt_score.setTypeface(face);
		txt_score.setVisibility(View.VISIBLE);
		txt_score.setText(Globals.totalScore + "%");
		// A total of 0 or less hides the percentage text while its layout space stays reserved.
		if(Globals.totalScore <= 0){
			txt_score.setVisibility(View.INVISIBLE);
		}

		View subHeaderInstruction  = findViewById(R.id.subheaderinstruction);

		TextView tv_subheaderinstruction = (TextView) subHeaderInstruction.findViewById(R.id.tv_subheaderinstruction);
		tv_subheaderinstruction.setTypeface(face);

		// Without a saved score date the last-score line stays invisible, though its text is still
		// set below.
		if(getSetting("moto_score_date_key").equals("")){
			tv_subheaderinstruction.setVisibility(View.INVISIBLE);
		}
		
		tv_subheaderinstruction.setText(Html.fromHtml(AppStrings.get("progressScreenLastScoreLable")) + getSetting("moto_score_date_key"));

		Button sendCreditBtn = (Button) findViewById(R.id.loginScreenSendCreditBtn);
		sendCreditBtn.setText(AppStrings.get("progressScreenSendCreditBtn"));
		
		/**
		 * Show if it is 100% score.
		 * */
		if(Globals.totalScore < 100){
			sendCreditBtn.setVisibility(View.INVISIBLE);
		}
		
		/**
		 * Don't show at all
		 * */
		
		sendCreditBtn.setVisibility(View.INVISIBLE);
		
		this.lastScoreLabel = tv_subheaderinstruction; 
	}

	private void buildFeatureRows() {
		int features = Integer.parseInt(AppStrings.get("total_features"));

		Globals.featureRowCount = features;

		int numberOfFeatures = Globals.featureRowCount;

		featureRows = new ArrayList();
		int currentFeatureCounter= 0;

		int rows = 0;

		// two features per row
		if(numberOfFeatures%2 == 0){
			rows = Math.round( numberOfFeatures/2 );
		}else{
			// An odd count gets one extra row: 5 features give 5/2 = 2, plus 1, so 3 rows, and the
			// last row's second column reads feature 6's strings.
			rows = Math.round( numberOfFeatures/2 ) + 1;		
		}

		// Globals.featureRowCount, first set to the feature count, now holds the row count, which
		// bounds the loop below.
		Globals.featureRowCount = rows;

		for(int i = 0 ; i < Globals.featureRowCount ; i++){
			HashMap feature = new HashMap();

			String cos_done = "";

			// Feature numbers start at 1 and advance twice per row, so row i, counting from 0,
			// shows features 2i+1 and 2i+2.
			currentFeatureCounter++;
			// A feature counts as completed when its number followed by "_25" is an entry of the
			// saved setting.
			if(("," + getSetting("moto_cos_key") + ",").indexOf("," + currentFeatureCounter + "_25,") != -1){
				cos_done = "completed";
			}

			feature.put("first_column", AppStrings.get("moto_feature" + currentFeatureCounter + "_label"));
			feature.put("first_column_icon", AppStrings.get("moto_feature" + currentFeatureCounter + "_icon"));
			feature.put("first_column_cos_done", cos_done);

			//put second column
			cos_done = "";

			currentFeatureCounter++;
			if(("," + getSetting("moto_cos_key") + ",").indexOf("," + currentFeatureCounter + "_25,") != -1){
				cos_done = "completed";
			}

			feature.put("second_column", AppStrings.get("moto_feature" + currentFeatureCounter + "_label"));
			feature.put("second_column_icon", AppStrings.get("moto_feature" + currentFeatureCounter + "_icon"));
			feature.put("second_column_cos_done", cos_done);


			featureRows.add(feature);

		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_activity);
		setupScreen();
	}

	/**
	 * A saved date counts as a completed submission, and both the label and the toast append it;
	 * with no date, login opens only if isNetworkConnected is true, otherwise the no-internet
	 * dialog appears.
	 */
	public void onPointsSubmitted(View v) {
		boolean isPointsSubmitted = false;
		
		if(!getSetting("moto_score_date_key").equals("")) {
			isPointsSubmitted = true;
		}
		
    	if(isPointsSubmitted) {
			lastScoreLabel.setText(Html.fromHtml(AppStrings.get("progressScreenLastScoreLable")) + getSetting("moto_score_date_key"));
    		lastScoreLabel.setVisibility(View.VISIBLE);
    		showToast(AppStrings.get("progressScreenAlreadySubmittedMsg") + getSetting("moto_score_date_key"));
    	} else {
    		if(isNetworkConnected())
    		{
    			Intent i = new Intent(ProgressActivity.this, LoginActivity.class);
    			startActivity(i);
    		} else {
    			showNoInternetDialog();
    		}
    	}
    }
}
