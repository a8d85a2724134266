/*
 * Shows the results of a finished quiz and keeps a top-three score table for each mode in the
 * "sharedBunny" preferences. onAttach takes the hosting activity as its ButtonSelectedListener,
 * onCreate copies the results out of the arguments, and onCreateView updates the mode's table
 * before filling the views. The mode is survival when that flag is set; otherwise numQuestions
 * picks the 50, 20 or 10 table, and any other count uses the "all" table. onClick shares the
 * score, or forwards retry and menu presses to the activity; a retry carries a bundle that names
 * the mode.
 */
package com.quatano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.ButtonSelectedListener;

public class FragmentFinish extends Fragment implements View.OnClickListener {
	/**
	 * Set in onAttach; onClick forwards the retry and menu buttons through it.
	 */
	ButtonSelectedListener buttonListener;

	TextView timeDisplay;
	TextView streakDisplay;
	TextView correctDisplay;
	TextView percentDisplay;
	TextView scoreDisplay;
	TextView hiScoreDisplay;

	ImageView starImage;
	ImageView headerImage;

	SharedPreferences.Editor prefsEditor;
	SharedPreferences prefs;

	/**
	 * These values are read once from the arguments in onCreate. Any missing key reads as 0 or
	 * false.
	 */
	private int totalScore;
	private int totalTime;
	private int hiStreak;
	private int numCorrect;
	private int numQuestions;
	
	private boolean survival;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		int highScore;
		int minutes;
		int seconds;
		float percent;
		boolean newHighScore;

		view = inflater.inflate(R.layout.fragment_finish, container, false);
		timeDisplay = (TextView) view.findViewById(R.id.txtTimeDisplay);
		streakDisplay = (TextView) view.findViewById(R.id.txtStreakDisplay);
		correctDisplay = (TextView) view.findViewById(R.id.txtCorrectDisplay);
		percentDisplay = (TextView) view.findViewById(R.id.txtPercentDisplay);
		scoreDisplay = (TextView) view.findViewById(R.id.txtScoreDisplay);
		hiScoreDisplay = (TextView) view.findViewById(R.id.txtHiScoreDisplay);
		starImage = (ImageView) view.findViewById(R.id.imgStar);
		headerImage = (ImageView) view.findViewById(R.id.imgFinishHeader);

		newHighScore = false;
		// totalTime is split into whole minutes and the remainder, so 135 displays as "2:15s".
		seconds = totalTime % 60;
		minutes = totalTime / 60;
		// Float division, so 7 correct out of 10 gives 70.0. A numQuestions of 0 yields NaN or
		// Infinity instead of throwing.
		percent = ((float) numCorrect / (float) numQuestions) * 100;

		if(survival) {
			prefsEditor = prefs.edit();

			// Insertion shifts the lower entries down. With a table of 90/70/50, a score of 80
			// fails the first test and passes the second, so the table becomes 90/80/70. The
			// comparisons are strict, so ties don't enter, and missing keys read as 0. The star
			// appears only for a new first place.
			if(totalScore > prefs.getInt("survival1", 0)) {
				prefsEditor.putInt("survival3", prefs.getInt("survival2", 0));
				prefsEditor.putInt("survival2", prefs.getInt("survival1", 0));
				prefsEditor.putInt("survival1", totalScore);
				newHighScore = true;
			} else if(totalScore > prefs.getInt("survival2", 0)) {
				prefsEditor.putInt("survival3", prefs.getInt("survival2", 0));
				prefsEditor.putInt("survival2", totalScore);
			} else if(totalScore > prefs.getInt("survival3", 0)) {
				prefsEditor.putInt("survival3", totalScore);
			}

			// commit() writes synchronously, so the read that follows already sees a new top
			// score.
			prefsEditor.commit();
			highScore = prefs.getInt("survival1", 0);
			headerImage.setImageResource(R.drawable.btn_survival);
		} else {
    		// Only 50, 20 and 10 have their own tables.
    		switch(numQuestions) {
	    		case 50:
	        		prefsEditor = prefs.edit();

	        		if(totalScore > prefs.getInt("fifty1", 0)) {
	        			prefsEditor.putInt("fifty3", prefs.getInt("fifty2", 0));
	        			prefsEditor.putInt("fifty2", prefs.getInt("fifty1", 0));
	        			prefsEditor.putInt("fifty1", totalScore);
	        			newHighScore = true;
	        		} else if(totalScore > prefs.getInt("fifty2", 0)) {
	        			prefsEditor.putInt("fifty3", prefs.getInt("fifty2", 0));
	        			prefsEditor.putInt("fifty2", totalScore);
	        		} else if(totalScore > prefs.getInt("fifty3", 0)) {
	        			prefsEditor.putInt("fifty3", totalScore);
	        		}

	        		prefsEditor.commit();
	    			highScore = prefs.getInt("fifty1", 0);
	    			headerImage.setImageResource(R.drawable.btn_fifty);

	    			break;
	    			
	    		case 20:
	        		prefsEditor = prefs.edit();

	        		if(totalScore > prefs.getInt("twenty1", 0)) {
	        			prefsEditor.putInt("twenty3", prefs.getInt("twenty2", 0));
	        			prefsEditor.putInt("twenty2", prefs.getInt("twenty1", 0));
	        			prefsEditor.putInt("twenty1", totalScore);
	        			newHighScore = true;
	        		} else if(totalScore > prefs.getInt("twenty2", 0)) {
	        			prefsEditor.putInt("twenty3", prefs.getInt("twenty2", 0));
	        			prefsEditor.putInt("twenty2", totalScore);
	        		} else if(totalScore > prefs.getInt("twenty3", 0)) {
	        			prefsEditor.putInt("twenty3", totalScore);
	        		}

	        		prefsEditor.commit();
	        		highScore = prefs.getInt("twenty1", 0);
	    			headerImage.setImageResource(R.drawable.btn_twenty);

	    			break;
	    			
	    		case 10:
	        		prefsEditor = prefs.edit();

	        		if(totalScore > prefs.getInt("ten1", 0)) {
	        			prefsEditor.putInt("ten3", prefs.getInt("ten2", 0));
	        			prefsEditor.putInt("ten2", prefs.getInt("ten1", 0));
	        			prefsEditor.putInt("ten1", totalScore);
	        			newHighScore = true;
	        		} else if(totalScore > prefs.getInt("ten2", 0)) {
	        			prefsEditor.putInt("ten3", prefs.getInt("ten2", 0));
	        			prefsEditor.putInt("ten2", totalScore);
	        		} else if(totalScore > prefs.getInt("ten3", 0)) {
	        			prefsEditor.putInt("ten3", totalScore);
	        		}

	        		prefsEditor.commit();
	        		highScore = prefs.getInt("ten1", 0);
	    			headerImage.setImageResource(R.drawable.btn_ten);

	    			break;
	    			
	    		// Every other question count, including the full set, shares the "all" table.
	    		default:
	        		prefsEditor = prefs.edit();

	        		if(totalScore > prefs.getInt("all1", 0)) {
	        			prefsEditor.putInt("all3", prefs.getInt("all2", 0));
	        			prefsEditor.putInt("all2", prefs.getInt("all1", 0));
	        			prefsEditor.putInt("all1", totalScore);
	        			newHighScore = true;
	        		} else if(totalScore > prefs.getInt("all2", 0)) {
	        			prefsEditor.putInt("all3", prefs.getInt("all2", 0));
	        			prefsEditor.putInt("all2", totalScore);
	        		} else if(totalScore > prefs.getInt("all3", 0)) {
	        			prefsEditor.putInt("all3", totalScore);
	        		}

	        		prefsEditor.commit();
	        		highScore = prefs.getInt("all1", 0);
	    			headerImage.setImageResource(R.drawable.btn_all);

	    			break;
	    	}
		}
		
    	// Display the various statistics
		timeDisplay.setText(minutes + ":" + seconds + "s");
		streakDisplay.setText(hiStreak + "");
		correctDisplay.setText(numCorrect + "");
		// Two decimal places, formatted with the device's default locale, so the decimal separator
		// can vary.
		percentDisplay.setText(String.format("%.02f", percent) + "%");
		scoreDisplay.setText(totalScore + "");
		hiScoreDisplay.setText(highScore + "");
		// Set only when the score took first place in its table.
		if (newHighScore == true) {
			starImage.setVisibility(View.VISIBLE);
		}

		// Add the action listeners
		((ImageButton) view.findViewById(R.id.btnRetry))
				.setOnClickListener(this);
		((ImageButton) view.findViewById(R.id.btnMenu))
				.setOnClickListener(this);
		((ImageButton) view.findViewById(R.id.btnShare))
				.setOnClickListener(this);

		return view;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Any host activity that doesn't implement the interface fails here, with a clearer
			// message.
			buttonListener = (ButtonSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement ButtonSelectedListener");
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Retrieve almost all custom data for the fragment
		Bundle bundle;

		super.onCreate(savedInstanceState);
		prefs = getActivity().getSharedPreferences("sharedBunny", Context.MODE_PRIVATE);
		// getArguments() must not be null here; ActivityManager sets the arguments before adding
		// this fragment.
		bundle = getArguments();

		/*
		 * Get the user's data passed in from the quiz fragment
		 */
		totalScore = bundle.getInt("totalScore");
		totalTime = bundle.getInt("totalTime");
		hiStreak = bundle.getInt("hiStreak");
		numCorrect = bundle.getInt("numCorrect");
		numQuestions = bundle.getInt("numQuestions");
		survival = bundle.getBoolean("survival");
	}

	public void onClick(View v) {
		// Send the button click to the listener (which is the hosting activity,
		// in most cases)
		int numQ;
		Bundle bundle;
		
		switch (v.getId()) {
			case R.id.btnShare:
				String name;
				String url;
				Intent sendIntent;
				Intent chooserIntent;

				name = getActivity().getString(R.string.app_name);
				url = getActivity().getString(R.string.hyperlink);
				
				sendIntent = new Intent(android.content.Intent.ACTION_SEND);
				sendIntent.setType("text/plain");

				// The message embeds the final score along with the app name and link string
				// resources.
				String shareBody = "CHALLENGE!\nI challenge you to beat my score of " + totalScore
						+ " on the Free " + name + " Trivia.\nAccept today, if you dare!\n" + url;
				
				sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Free Fun Trivia!");
				sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

				chooserIntent = Intent.createChooser(sendIntent, "Share via");
				startActivity(chooserIntent);
				
				break;
				
			case R.id.btnRetry:
				// Maps the finished mode to the value sent for the retry: survival becomes -1, 10,
				// 20 and 50 are kept, and any other count becomes 0, so 35 questions gives 0.
				if(survival) numQ = -1;
				else if(numQuestions == 10 || numQuestions == 20 || numQuestions == 50) numQ = numQuestions;
				else numQ = 0;
				bundle = new Bundle();
				bundle.putInt("numQuestions", numQ);
				buttonListener.onButtonSelected(v, bundle);
				
				break;
				
			default:
				// The menu button ends up here with a null bundle; ActivityManager's menu case
				// never reads the bundle.
				buttonListener.onButtonSelected(v, null);
				
				break;
		}
	}
}
