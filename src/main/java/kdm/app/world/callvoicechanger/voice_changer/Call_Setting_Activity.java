/*
 * Shows the call settings screen, whose two labels open the incoming and outgoing call setup
 * screens, and fills a placeholder with a native content ad from Google Mobile Ads. onCreate sets
 * the layout, may schedule a rate-the-app dialog, applies asset fonts, wires the labels and
 * finally requests the ad. The rate dialog appears only when FirstScreenActivity_2.randomNumber
 * equals adTriggerCount and the static AppConfig.enabled flag is still false. openPlayStore sets
 * that flag, so once the user taps rate now, later checks skip the dialog while the flag stays
 * set.
 */
package kdm.app.world.callvoicechanger.voice_changer;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

import kdm.app.world.callvoicechanger.R;
import kdm.app.world.callvoicechanger.a_splash.utils.AppConfig;

public class Call_Setting_Activity extends Activity {
	
	
	/**
	 * onCreate schedules the rate dialog only when FirstScreenActivity_2.randomNumber equals this
	 * value, 3.
	 */
	int adTriggerCount=3;
	
	
	
//---------------------------N_Ad_Mob-----------------------------------
	
		private void populateNativeAd(NativeContentAd nativeAd,
				NativeContentAdView adView) {
			// Each asset view is registered with the ad view before its content is set, because
			// the getters below return these registered views; the casts assume the layout uses
			// TextView and ImageView for them.
			adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
			adView.setImageView(adView.findViewById(R.id.contentad_image));
			adView.setBodyView(adView.findViewById(R.id.contentad_body));
			adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
			adView.setLogoView(adView.findViewById(R.id.contentad_logo));
			adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

			((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
			((TextView) adView.getBodyView()).setText(nativeAd.getBody());
			((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
			((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
		
			List<NativeAd.Image> images = nativeAd.getImages();

			// With no images, the image view keeps whatever the layout gave it.
			if (images.size() > 0) {
				((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
			}

			// The logo may be missing, so it is checked.
			NativeAd.Image logoImage = nativeAd.getLogo();

			if (logoImage == null) {
				// INVISIBLE rather than GONE keeps the logo's space, so the layout does not shift.
				adView.getLogoView().setVisibility(View.INVISIBLE);
			} else {
				((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
				adView.getLogoView().setVisibility(View.VISIBLE);
			}

			// Called last, after every asset view is registered and filled, so the ad is bound to
			// the finished view.
			adView.setNativeAd(nativeAd);
		}

		
		
		/**
		 * Requests a native content ad and shows it in the ad placeholder.
		 */
		private void loadNativeAd() {

			// The ad unit id comes from the admob_native_advance string resource.
			AdLoader.Builder adLrBuilder = new AdLoader.Builder(Call_Setting_Activity.this,
					getString(R.string.admob_native_advance));

			adLrBuilder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {

				@Override
				public void onContentAdLoaded(NativeContentAd ad) {
					// Runs on each successful load; the placeholder's old children are removed
					// before the new view is added, so repeated loads replace ads rather than
					// stack them.
					FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
					NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
							.inflate(R.layout.ad_content_small, null);
					populateNativeAd(ad, adView);
					frameLayout.removeAllViews();
					frameLayout.addView(adView);
				}

			});

			// Video assets start with sound on.
			VideoOptions videoOpts = new VideoOptions.Builder().setStartMuted(false).build();

			adLrBuilder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOpts).build());

			AdLoader adLoader = adLrBuilder.withAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {
					// A failed load is only logged, and the placeholder stays as the layout
					// defines it.
					Log.e("rina", "Failed to load native ad:: " + errorCode);
				}
			}).build();

			// One request is made each time onCreate runs; nothing here retries after a failure.
			adLoader.loadAd(new AdRequest.Builder().build());
		}
//---------------------------N_Ad_Mob-----------------------------------
	
//---------------------------App Rate Shedule-----------------------------------------
		
		private void scheduleRateDialog() {
			// Once AppConfig.enabled is true, which openPlayStore sets, no dialog is scheduled.
			if (!AppConfig.enabled) {
				// The Handler is created in onCreate, so the dialog shows on the main thread about
				// 1000 ms later, unless the screen has been left by then.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!isFinishing())
							showRateDialog();
					}
				}, 1000);
			}
		}
		
//---------------------------App Rate Dialog-----------------------------------------
				
				private void showRateDialog(){
					// Uses a full-screen translucent theme, and the window is then sized to the
					// display's pixel width and height so the dialog covers the screen.
					final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);		

					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					//width heigth
					int width = dm.widthPixels;
					int height = dm.heightPixels;
					
					// Back dismisses the dialog but a touch outside does not, so the user has to
					// pick one of the three options or press back.
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(false);
					dialog.getWindow().setLayout(width, height);
					dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
					dialog.setContentView(R.layout.ad_rate_dialog);

					// Remind me later and no thanks both only dismiss; neither sets
					// AppConfig.enabled, so the dialog can appear again on a later visit when the
					// trigger matches.
					TextView remind_me_later = (TextView) dialog.findViewById(R.id.remind);
					remind_me_later.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});

					TextView nothanks = (TextView) dialog.findViewById(R.id.nothanks);
					nothanks.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});
					TextView ratenow = (TextView) dialog.findViewById(R.id.ratenow);
					ratenow.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Rate now is the only choice that stops future dialogs, because
							// openPlayStore sets the flag.
							openPlayStore();
							dialog.dismiss();
						}
					});
					dialog.show();
				}
				
				
				
				public void openPlayStore() {
					// The flag is set before the launch, so the dialog stops appearing even when
					// no store app can handle the link.
					AppConfig.enabled = true;
					// The market scheme points at this app's own store page by package name; if no
					// app handles it, startActivity throws ActivityNotFoundException and a toast
					// is shown instead.
					String url = "market://details?id=" + getPackageName();
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
					}
				}
		
//---------------------------App Rate Dialog-----------------------------------------
		
	public void go_back(View view){
			
		// Closes this screen and returns to the previous one on the back stack.
		finish();
			
	}
	
	public void setting_incoming_call(View view){
			
	
		
	}
	
	public void setting_outgoing_call(View view){
			
		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_setting_activity);
		
//---------------------------App rate shedule----------------------
		if(FirstScreenActivity_2.randomNumber==adTriggerCount)
		scheduleRateDialog();
						
//---------------------------App rate shedule----------------------
		
		//----Fonts---
		TextView text= (TextView) findViewById(R.id.TextView01);
		TextView textView2= (TextView) findViewById(R.id.textView2);		
		TextView TextView02= (TextView) findViewById(R.id.TextView02);
		TextView textView1= (TextView) findViewById(R.id.textView1);
		
		
		// Both fonts are loaded from app assets on every onCreate: TextView01 gets the first, and
		// the other three labels get the second.
		Typeface myFont = Typeface.createFromAsset(getAssets(), "arial_round_style.otf");
		Typeface myFont2 = Typeface.createFromAsset(getAssets(), "arial_round_style2.otf");
		text.setTypeface(myFont);
		textView2.setTypeface(myFont2);
		TextView02.setTypeface(myFont2);
		textView1.setTypeface(myFont2);
		//----Fonts---
		
		TextView textview_outgoing=(TextView) findViewById(R.id.TextView02);
		// Together with the line above, these lookups return the same two views, TextView02 and
		// textView2, that got the second font.
		TextView textview_incoming=(TextView) findViewById(R.id.textView2);
		
		textview_incoming.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Starts the screen from the application context; each label opens its own setup
				// activity.
				Intent intent=new Intent(getApplicationContext(), Set_Incoming_Call_Activity.class);
				startActivity(intent);
				
			}
		});
		
textview_outgoing.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				Intent intent=new Intent(getApplicationContext(), Set_Outgoing_Call_Activity.class);
				startActivity(intent);
				
			}
		});


//---------------------------N_Ad_Mob-----------------------------------

	  loadNativeAd();
	  
//---------------------------N_Ad_Mob-----------------------------------		
				
		
	}

}
