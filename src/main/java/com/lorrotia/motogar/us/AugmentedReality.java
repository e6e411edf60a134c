/*
 * Runs the AR scanning screen. onCreate shows a loading dialog and creates the SDK callbacks.
 * loadContents then loads the tracking configuration and one geometry for each numbered feature
 * from string-keyed assets, and dismisses that dialog. While scanning, updateInstruction reads the
 * shared featureFound, featureIndex and completionRequested fields to decide what to show: it
 * hides or shows the camera instruction, launches the help video once for a type-2 feature, or
 * switches to the completed screen. showCompletedScreen pauses tracking, stops the posted
 * scanRunnable, opens the credit dialog and rewrites a comma-separated per-feature count history
 * in shared preferences, and resumeScanning reverses those steps. A drawer menu, set up once, dims
 * the current screen's entry and opens other screens, ending the process for most of them.
 */
package com.lorrotia.motogar.us;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lionbridge.utils.AppContext;
import com.lionbridge.utils.Globals;
import com.lionbridge.utils.AppStrings;
import com.velrora.sdk.ARViewActivity;
import com.velrora.sdk.VelroraDebug;
import com.velrora.sdk.jni.IGeometry;
import com.velrora.sdk.jni.IVelroraSDKCallback;
import com.velrora.sdk.jni.Vector3d;
import com.velrora.tools.io.AssetsManager;

import java.io.File;
import java.util.ArrayList;

public class AugmentedReality extends ARViewActivity {
	
	/**
	 *  elements on the Augmented Reality Activity
	 */
	private RelativeLayout instructionLayout;
	/**
	 * Created and shown by showLoading in onCreate. hideLoading and showInstruction dereference
	 * it, so they rely on onCreate having run first.
	 */
	private ProgressDialog loadingDialog;
	private Dialog quitDialog;
	private Dialog creditDialog;
	
	/**
	 *  properties for the augmented reality process
	 */
	private boolean completed = false;
	boolean enabled = true;
	
	/**
	 *  3D model assets
	 */
	ArrayList<IGeometry> geometries = new ArrayList<IGeometry>();
	
	/**
	 *  state of the currently found feature
	 */
	boolean featureFound = false;
	/**
	 * Goes straight into the "moto_feature<n>_geomety_type" key in updateInstruction, so it uses
	 * the same numbering from 1 as loadContents. It is 0 until a feature is set.
	 */
	int featureIndex = 0;
	ImageView viewIcon;
	
	/**
	 *  help video related variables
	 */
	int helpFeatureIndex = 0;
	/**
	 * Set once the help video starts, so updateInstruction won't start it again while this stays
	 * true. helpFeatureIndex keeps the number of the feature that started it, and
	 * showCompletedScreen stores 25 for that feature.
	 */
	boolean helpShown = false;
	/**
	 * When true, the next updateInstruction call also opens the completed screen. resumeScanning
	 * clears it.
	 */
	boolean completionRequested = false;
	
	/**
	 *  Callback handler
	 */
	private RealityCallback sdkCallback;
	private VisualSearchCallback visualSearchCallback;
	
	/**
	 *  Scan handler
	 */
	Handler handler = new Handler();
	boolean trackingPaused = false;
	/**
	 * Posted again by resumeScanning and removed by showCreditDialog and exitApp, so this refresh
	 * does not run while the credit dialog is up.
	 */
	Runnable scanRunnable = new AugmentedRealityRefresher(this);
	
	
	/**
	 * Guards both setupDrawer and setupMenu. setupDrawer calls setupMenu before setting this to
	 * true, so setupMenu's own check still passes on that first call.
	 */
	private boolean menuSetup = false;
	DrawerLayout drawerLayout;
	DrawerLayout.DrawerListener drawerListener = new DrawerStateListener(this);
	View drawerView;
	

	/**
	 * get the Activity resources
	 */
	@Override
	protected int getGUILayout() {
		return R.layout.ar_activity;
	}
	
	/**
	 *  initialize Callback Handler
	 */
	@Override
	protected IVelroraSDKCallback getVelroraSDKCallbackHandler(){
		// Returns the callback created in onCreate. It is null before onCreate assigns it and
		// after onDestroy clears it.
		return sdkCallback;
	}
	
	/**
	 *  Initialize the augmented reality process
	 */
	@Override
	protected void loadContents()
	{
		try
		{
			File trackingConfigFile = AssetsManager.getAssetPathAsFile(getApplicationContext(), "trigger_data.xml");
			// The result is only logged, and loading continues even when the configuration is
			// rejected.
			boolean result = velroraSDK.setTrackingConfiguration(trackingConfigFile);
			VelroraDebug.log("Tracking data loaded: " + result);
			
			// Features are numbered from 1 in the string keys. A non-numeric count or coordinate
			// system id throws and is caught below, where the loading dialog is hidden too.
			int totalFeature = Integer.parseInt(AppStrings.get("total_features"));
			for(int i = 0 ; i < totalFeature ; i++){
				
				// A feature whose model path is null is skipped, and so is one whose geometry
				// fails to load. In that case geometries holds fewer than totalFeature entries,
				// and list positions after the gap no longer match feature numbers.
				File modelPath = AssetsManager.getAssetPathAsFile(getApplicationContext(), AppStrings.get("moto_feature"+(i+1)+"_geomety_model"));
				
				if (modelPath != null)
				{
					IGeometry tempGeometry = velroraSDK.createGeometry(modelPath);
					if (tempGeometry != null)
					{
						// Every model gets the same scale of 20 and a zero translation. Only the
						// coordinate system id, read from the "_geomety_cos" key, differs per
						// feature.
						tempGeometry.setScale(20f);
						tempGeometry.setTranslation(new Vector3d(0, 0, 0));
						tempGeometry.setCoordinateSystemID(Integer.parseInt(AppStrings.get("moto_feature"+(i+1)+"_geomety_cos")));
						geometries.add(tempGeometry);
					}
					else
						VelroraDebug.log(Log.ERROR, "Error loading earth geometry: " + tempGeometry);
				}
			}
			
			// Both the normal path and the catch block dismiss the dialog, so loading can never
			// leave it on screen.
			hideLoading();
		}
		catch (Exception e)
		{
			VelroraDebug.log(Log.ERROR, "Failed to load content: " + e);
			hideLoading();
		}
	}
	
	/**
	 *  Handler for when a geometry is touched
	 * @param geometry
	 *       the touched geometry
	 */
	@Override
	protected void onGeometryTouched(IGeometry geometry)
	{
		VelroraDebug.log("Template.onGeometryTouched: " + geometry);
	}
	
	/**
	 *  Handler for the back button event
	 */
	@Override
	public void onBackPressed(){
		// Back does not close the screen directly; the quit dialog's buttons decide.
		showQuitDialog();
	}

	/**
	 *  Handler for button clicked
	 * @param v
	 * 		the clicked view
	 */
	public void onButtonClicked(View v){}

	/**
	 *  Exit the application
	 */
	final void exitApp(){
		// Pending refreshes are removed before the process is ended.
		handler.removeCallbacks(scanRunnable);
		System.exit(0);
		finish();
	}
	
	void animateView(View view){
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.animation_rotate_icon);
		view.startAnimation(animation);
	}
	
	/**
	 *  Display the loading progress dialog
	 */
	private void showLoading(){
		
		// createProgressDialog already shows the dialog it returns.
		loadingDialog = createProgressDialog(this);
		loadingDialog.show();
	}
	
	/**
	 *  Hide the loading progress dialog
	 */
	private void hideLoading(){
		loadingDialog.dismiss();
	}
	
	/**
	 *  Display the instruction to point the camera
	 * @param instruction
	 * 		The instruction to show on the instruction container
	 */
	private void showInstruction(String instruction){
		instructionLayout = (RelativeLayout) findViewById(R.id.instructionRelativeLayout);
		instructionLayout.setVisibility(View.VISIBLE);
		
		TextView tvInstruction = (TextView) findViewById(R.id.tvinstruction);
		// Globals.fontPath is filled from the "defaultfont" string in onCreate.
		Typeface tf = Typeface.createFromAsset(getAssets(),Globals.fontPath );
		tvInstruction.setTypeface(tf);
		// Html.fromHtml is used, so instruction strings may carry simple HTML markup.
		tvInstruction.setText(Html.fromHtml(instruction));
		
        // While loading is still in progress the instruction stays invisible, but the view icon is
        // still shown below.
        if(loadingDialog.isShowing()){
        	instructionLayout.setVisibility(View.INVISIBLE);
        }
        
        showViewIcon();
	}
	
	/**
	 *  Hide the instruction and show the help video if a feature was found,
	 *  otherwise display the instruction to point the camera
	 */
	final void updateInstruction(){
		if(featureFound){
			hideInstruction();
			// The help video starts only for a feature whose type string parses to 2, and only if
			// no video has been started yet. For example, featureIndex 3 with
			// "moto_feature3_geomety_type" equal to "2" starts the video and sets helpFeatureIndex
			// to 3. A non-numeric type throws, and nothing here catches it.
			if(Integer.parseInt(AppStrings.get
					("moto_feature"+featureIndex+"_geomety_type"))==2 && helpShown==false){
				// HelpActivity reads Globals.videoResource when it is created, so the value must
				// be set before startActivity.
				Globals.videoResource=R.raw.motog_en_us;
				startActivity(new Intent(getApplicationContext(), HelpActivity.class));
				helpShown = true;
				helpFeatureIndex = featureIndex;
			}
			
		}else{
			showInstruction(AppStrings.get("instructiononcamera"));
		}
		
		// Completion is checked after either branch, so the completed screen can appear whether or
		// not a feature is in view.
		if(completionRequested){
			showCompletedScreen();
		}
	}
	
	/**
	 *  Hide the instruction to point to the camera
	 */
	private void hideInstruction(){
		instructionLayout = (RelativeLayout) findViewById(R.id.instructionRelativeLayout);
		instructionLayout.setVisibility(View.INVISIBLE);
		// Unlike showViewIcon, this also attaches a new click listener, replacing the previous one
		// on each call.
		setupViewIcon();
	}
	
	/**
	 *  Setup the rotation icon view
	 */
	private void setupViewIcon(){
		viewIcon = (ImageView) findViewById(R.id.iv_viewicon);
		viewIcon.setVisibility(View.VISIBLE);
		viewIcon.setOnClickListener(new RotationToggleListener(this));
	}
	
	/**
	 *  Show the rotation icon view
	 */
	private void showViewIcon(){
		viewIcon = (ImageView) findViewById(R.id.iv_viewicon);
		viewIcon.setVisibility(View.VISIBLE);
	}
	
	/**
	 *  Setup the drawer menu
	 */
	final void setupDrawer(){
		if(!menuSetup){
			drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			drawerView = findViewById(R.id.drawer);
			ImageView menuButton = (ImageView) findViewById(R.id.header).findViewById(R.id.drawer_menu_btn);
			menuButton.setVisibility(View.VISIBLE);
			menuButton.setOnClickListener(new DrawerToggleListener(this));
			drawerLayout.setDrawerListener(drawerListener);
			drawerView.setOnTouchListener(new IgnoreTouchListener(this));
			// setupMenu must run before menuSetup becomes true, because its own guard would
			// otherwise skip it.
			setupMenu();
			menuSetup = true;
		}
	}
	
	/**
	 *  Display the exit confirmation dialog
	 */
	private void showQuitDialog(){
		quitDialog = createQuitDialog();
    	// The animation style is written into the window attributes before show so it applies to
    	// this dialog.
    	quitDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;//for disappear animation
    	quitDialog.show();
	}
	
	/**
	 *  Create the exit confirmation dialog
	 */
	private Dialog createQuitDialog(){
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.standard_dialog);
		// The dialog is not cancelable, so only its two buttons close it.
		dialog.setCancelable(false);
		
		TextView txtMsg = (TextView) dialog.findViewById(R.id.txt_msg);
		Typeface tf = Typeface.createFromAsset(getAssets(), Globals.fontPath);
		txtMsg.setTypeface(tf);
		txtMsg.setText(Html.fromHtml(AppStrings.get("quitMsg")));
		
		Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
		btnYes.setTypeface(tf);
		btnYes.setText(Html.fromHtml(AppStrings.get("yes_btn_label")));
		btnYes.setOnClickListener(new RealityClickListener(this));
		
		Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
		btnNo.setTypeface(tf);
		btnNo.setText(Html.fromHtml(AppStrings.get("no_btn_label")));
		btnNo.setOnClickListener(new DismissDialogListener(this, dialog));	
		return dialog;
	}
	
	/**
	 *  Display the credit confirmation dialog
	 */
	private void showCreditDialog(){
		// Scanning refresh stops while the dialog is up, and resumeScanning posts it again.
		handler.removeCallbacks(scanRunnable);
		creditDialog = createCreditDialog();
		creditDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;//for disappear animation
		creditDialog.show();
	}
	
	/**
	 *  Create the credit confirmation dialog
	 */
	private Dialog createCreditDialog(){
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.standard_dialog);
		dialog.setCancelable(false);
		
		TextView txtMsg = (TextView) dialog.findViewById(R.id.txt_msg);
		Typeface tf = Typeface.createFromAsset(getAssets(), Globals.fontPath);
		txtMsg.setTypeface(tf);
		txtMsg.setText(Html.fromHtml(AppStrings.get("sendCreditMsg")));
		
		Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
		btnYes.setTypeface(tf);
		btnYes.setText(Html.fromHtml(AppStrings.get("continue_scanning_btn_label")));
		// The "continue scanning" label goes on the yes button and the progress label on the no
		// button; each has its own listener.
		btnYes.setOnClickListener(new DismissAndBackListener(this, dialog));
		
		Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
		btnNo.setTypeface(tf);
		btnNo.setText(Html.fromHtml(AppStrings.get("progress_btn_label")));
		btnNo.setOnClickListener(new DismissAndOpenListener(this, dialog));	
		return dialog;
	}
	
	/**
	 *  Create and show the progress dialog
	 */
	public static ProgressDialog createProgressDialog(Context context) {
    	
    	ProgressDialog progressDialog = new ProgressDialog(context);
    	try{
    		// If the context's window cannot host a dialog, BadTokenException is swallowed and an
    		// unshown dialog is returned.
    		progressDialog.show();
    	}catch (WindowManager.BadTokenException e) {}
    	
    	progressDialog.setCancelable(false);
    	// The content view is set after show, so it replaces the default layout that
    	// ProgressDialog builds when it is first shown.
    	progressDialog.setContentView(R.layout.progressdialog);
	
    	return progressDialog;
    }
	
	/**
	 *  Activity on create handler
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Assigned before the first AppStrings lookup on the next line.
		AppContext.application = getApplication();
		Globals.fontPath = AppStrings.get("defaultfont");
		
		showLoading();
		
		// Stores "1" under the terms key every time this screen is created.
		setPreference("moto_terms_key","1");
		
		sdkCallback = new RealityCallback(this);
		visualSearchCallback = new VisualSearchCallback(this);
		
		// The visual search callback is registered only if the SDK instance already exists at this
		// point.
		if (velroraSDK != null)
		{
			velroraSDK.registerVisualSearchCallback(visualSearchCallback);
		}
	}
	
	/**
	 *  Activity on destroy handler
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Both callbacks are deleted and nulled after super.onDestroy, so
		// getVelroraSDKCallbackHandler returns null from then on.
		sdkCallback.delete();
		sdkCallback = null;
		visualSearchCallback.delete();
		visualSearchCallback = null;	
	}
	
	/**
	 *  Show the completed screen
	 */
	public void showCompletedScreen(){
		// completed makes repeated calls do nothing until resumeScanning clears it.
		if(!completed){
			findViewById(R.id.header).setVisibility(View.VISIBLE);
			findViewById(R.id.subheader).setVisibility(View.VISIBLE);
			hideInstruction();
			TextView tvStatus = (TextView) 
					findViewById(R.id.subheader).findViewById(R.id.tv_status);
			Typeface tf = Typeface.createFromAsset(getAssets(),Globals.fontPath);
			tvStatus.setTypeface(tf);
	        tvStatus.setText(Html.fromHtml(AppStrings.get("completedScreenTitle")));
	        ImageView ivCompletedScreen = (ImageView) findViewById(R.id.completed_screen);
	        ivCompletedScreen.setVisibility(View.VISIBLE);
	        // Tracking stays paused until resumeScanning resumes it.
	        velroraSDK.pauseTracking();
	        
	        showCreditDialog();
	        completed=true;
	        
	        // The history is rebuilt with one "n_count" entry per loaded geometry. For example,
	        // saved "1_0,2_7" with 3 geometries and helpFeatureIndex 1 becomes "1_25,2_7,3_0".
	        String [] history = {};
			// A missing key reads as "", which leaves history empty, so every feature except the
			// help feature gets 0.
			if(getPreference("moto_cos_key").length()>0){
				history = getPreference("moto_cos_key").split(",");
			}
			String historyString="";
			for(int i = 0 ; i < geometries.size() ; i++){
				String comma=",";
				// The last entry gets no trailing comma.
				if(i+1==geometries.size()){
					comma="";
				}
				if(helpFeatureIndex==(i+1)){
					historyString += ((i+1)+"_"+25+comma);
				}else{
					int lastCount = 0;
					if(	history.length>i ){
						// Entry i is taken to hold feature i+1. Its count, after the underscore,
						// is carried over unchanged; a feature past the saved entries counts 0.
						String [] lastCos = history[i].split("_");
						// An entry with no underscore throws ArrayIndexOutOfBoundsException, and a
						// non-numeric count throws NumberFormatException. Neither is caught here.
						lastCount = Integer.parseInt(lastCos[1]);
					}
					historyString += ((i+1)+"_"+lastCount+comma);
				}
			}
			
			// The whole value is overwritten, and its length follows geometries.size(), so any
			// saved entries beyond that count are dropped.
			setPreference("moto_cos_key",historyString);
		}
	}
	
	/**
	 * Save value to preferences
	 * @param key
	 * 	the prefrence key
	 * @param value
	 * 	the value to store
	 */
	public void setPreference(String key, String value){
		// Each call fetches the private "apppreferences" file into Globals.preferences. commit
		// writes synchronously, and its boolean result is ignored.
		Globals.preferences = getSharedPreferences("apppreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = Globals.preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 *  Get value from preference
	 * @param key
	 * 	the preference key
	 * @return
	 * 	return the value from the preference
	 */
	public String getPreference(String key){
		Globals.preferences = getSharedPreferences("apppreferences", Context.MODE_PRIVATE);
		// A missing key returns "" rather than null.
		return Globals.preferences.contains(key)?Globals.preferences.getString(key, ""):"";
	}
	
	/**
	 *  Resume scanning process
	 */
	public void resumeScanning(){
		// Reverses showCompletedScreen: the subheader and completed image are hidden, tracking
		// resumes, both flags are cleared and the refresh is posted again.
		findViewById(R.id.header).setVisibility(View.VISIBLE);
		findViewById(R.id.subheader).setVisibility(View.INVISIBLE);
		ImageView ivCompletedScreen = (ImageView) findViewById(R.id.completed_screen);
        ivCompletedScreen.setVisibility(View.INVISIBLE);
        velroraSDK.resumeTracking();
        
        completionRequested=false;
        completed=false;
        handler.post(scanRunnable);
	}
	
	/**
	 *  Setup the drawer menu items
	 */
	public void setupMenu(){
		if(!menuSetup){
			View drawerMenu = findViewById(R.id.menu_drawer);
			Typeface tf = Typeface.createFromAsset(getAssets(),Globals.fontPath);
			
			TextView tv1 = (TextView) drawerMenu.findViewById(R.id.menu_item1_tv);
			tv1.setTypeface(tf);
			tv1.setText(Html.fromHtml(AppStrings.get("menu_item1")));
			// The comparison uses the runtime class name, so only the entry for the exact current
			// class is dimmed. Here that is item 1.
			if(this.getClass().getName().equals(AugmentedReality.class.getName())){
				tv1.setAlpha(0.5f);
			}
			
			TextView tv2 = (TextView) drawerMenu.findViewById(R.id.menu_item2_tv);
			tv2.setTypeface(tf);
			tv2.setText(Html.fromHtml(AppStrings.get("menu_item2")));
			if(this.getClass().getName().equals(PrintActivity.class.getName())){
				tv2.setAlpha(0.5f);
			}
			
			TextView tv3 = (TextView) drawerMenu.findViewById(R.id.menu_item3_tv);
			tv3.setTypeface(tf);
			tv3.setText(Html.fromHtml(AppStrings.get("menu_item3")));
			if(this.getClass().getName().equals(HelpActivity.class.getName())){
				tv3.setAlpha(0.5f);
			}
			
			TextView tv4 = (TextView) drawerMenu.findViewById(R.id.menu_item4_tv);
			tv4.setTypeface(tf);
			tv4.setText(Html.fromHtml(AppStrings.get("menu_item4")));
			if(this.getClass().getName().equals(ProgressActivity.class.getName())){
				tv4.setAlpha(0.5f);
			}
			
			TextView tv5 = (TextView) drawerMenu.findViewById(R.id.menu_item5_tv);
			tv5.setTypeface(tf);
			tv5.setText(Html.fromHtml(AppStrings.get("menu_item5")));
			if(this.getClass().getName().equals(TermsAndConditionActivity.class.getName())){
				tv5.setAlpha(0.5f);
			}
			
			menuSetup = true;
		}
	}
	
	/**
	 *  Handler for when the menu item is clicked
	 * @param view
	 * 		the clicked view
	 */
	public void onMenuClicked(View view){
		
		// Every item except help starts its screen and then ends the process. Help sets the
		// general video and keeps this screen. Choosing the current screen's own item does
		// nothing.
		switch(view.getId()){
		case R.id.menu_item1:
			if(!this.getClass().getName().equals(AugmentedReality.class.getName())){
				view.setPressed(true);
				startActivity(new Intent(getApplicationContext(), AugmentedReality.class));
				exitApp();
			}
			break;
		case R.id.menu_item2:
			if(!this.getClass().getName().equals(PrintActivity.class.getName())){
				view.setPressed(true);
				startActivity(new Intent(getApplicationContext(), PrintActivity.class));
				exitApp();
			}
			break;
		case R.id.menu_item3:
			if(!this.getClass().getName().equals(HelpActivity.class.getName())){
				view.setPressed(true);
				Globals.videoResource=R.raw.help_en;
				startActivity(new Intent(getApplicationContext(), HelpActivity.class));
			}	
			break;
		case R.id.menu_item4:
			if(!this.getClass().getName().equals(ProgressActivity.class.getName())){
				view.setPressed(true);
				startActivity(new Intent(getApplicationContext(), ProgressActivity.class));
				exitApp();
			}
			break;
		case R.id.menu_item5:
			if(!this.getClass().getName().equals(TermsAndConditionActivity.class.getName())){
				view.setPressed(true);
				Globals.termsFromMenu = true;
				startActivity(new Intent(getApplicationContext(), TermsAndConditionActivity.class));
				exitApp();
			}
			break;
		}
		
		// The drawer closes in every case, including a click on the current screen's item.
		drawerLayout.closeDrawers();
	}
}
