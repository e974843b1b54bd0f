/*
 * Shows an information screen whose text views open links with ACTION_VIEW. The first takes its
 * URI straight from a string resource. The other four get theirs from MyApp.getLink and unlock
 * "World Gamer" before opening. backToMenu closes the screen.
 */
package com.norletia.brainimprovement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

public class InformationView extends Activity {
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide title bar
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);  // hide top bar
		setContentView(R.layout.information);

		// appState is declared below, but it is set here before any click listener can read it.
		appState = ((MyApp) getApplicationContext());

		visualpharm = (TextView) findViewById(R.id.information_text);
		visualpharm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(getResources().getString(R.string.visualpharm)));
				startActivity(i);
			}
		});
		
		bubbletext = (TextView) findViewById(R.id.bubbletext);
		bubbletext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The unlock is recorded before startActivity, so it stands even if opening the
				// link fails.
				appState.achievementsUnlocked("World Gamer");
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(appState.getLink(R.string.bubblegame)));
				startActivity(i);
			}
		});		
		
		minertext = (TextView) findViewById(R.id.minertext);
		minertext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				appState.achievementsUnlocked("World Gamer");
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(appState.getLink(R.string.minergame)));
				startActivity(i);
			}
		});		
		
		colortext = (TextView) findViewById(R.id.colortext);
		colortext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				appState.achievementsUnlocked("World Gamer");
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(appState.getLink(R.string.colorgame)));
				startActivity(i);
			}
		});		
		
		fulltext = (TextView) findViewById(R.id.fulltext);
		fulltext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				appState.achievementsUnlocked("World Gamer");
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(appState.getLink(R.string.fullgame)));
				startActivity(i);
			}
		});		
		
		
	}
	
	protected MyApp appState;
	
	TextView visualpharm;
	TextView bubbletext;
	TextView minertext;
	TextView colortext;
	TextView fulltext;
	
	/**
	 * Takes a View to fit the click-handler signature Android uses for layout onClick attributes;
	 * it only finishes this activity.
	 */
	public void backToMenu(View v) {
		this.finish();
	}

	
}
