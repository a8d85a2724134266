/*
 * Shows the top three stored scores for each of five game modes. The lifecycle runs onAttach, then
 * onCreate, then onCreateView. onAttach requires the host activity to implement
 * ButtonSelectedListener. onCreate opens the "sharedBunny" preferences. onCreateView binds fifteen
 * TextViews and fills each from a key made of the mode name and a rank from 1 to 3, such as
 * "fifty2".
 */
package com.quatano;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.ButtonSelectedListener;

public class FragmentHiScore extends Fragment {
	/**
	 * Opened in onCreate and read only in onCreateView.
	 */
	SharedPreferences prefs;
	
	/**
	 * Suffixes 1 to 3 match the rank digit in the preference keys read below.
	 */
	TextView tenScoreView1, tenScoreView2, tenScoreView3;
	TextView twentyScoreView1, twentyScoreView2, twentyScoreView3;
	TextView fiftyScoreView1, fiftyScoreView2, fiftyScoreView3;
	TextView allScoreView1, allScoreView2, allScoreView3;
	TextView survivalScoreView1, survivalScoreView2, survivalScoreView3;
	
	
	ButtonSelectedListener listener;
	
	@Override
	public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View v = inflater.inflate( R.layout.fragment_hiscore, container, false );
		
		tenScoreView1 = ( TextView ) v.findViewById( R.id.txtTenHi1 );
		tenScoreView2 = ( TextView ) v.findViewById( R.id.txtTenHi2 );
		tenScoreView3 = ( TextView ) v.findViewById( R.id.txtTenHi3 );
		
		twentyScoreView1 = ( TextView ) v.findViewById( R.id.txtTwentyHi1 );
		twentyScoreView2 = ( TextView ) v.findViewById( R.id.txtTwentyHi2 );
		twentyScoreView3 = ( TextView ) v.findViewById( R.id.txtTwentyHi3 );

		fiftyScoreView1 = ( TextView ) v.findViewById( R.id.txtFiftyHi1 );
		fiftyScoreView2 = ( TextView ) v.findViewById( R.id.txtFiftyHi2 );
		fiftyScoreView3 = ( TextView ) v.findViewById( R.id.txtFiftyHi3 );
		
		allScoreView1 = ( TextView ) v.findViewById( R.id.txtAllHi1 );
		allScoreView2 = ( TextView ) v.findViewById( R.id.txtAllHi2 );
		allScoreView3 = ( TextView ) v.findViewById( R.id.txtAllHi3 );
		
		survivalScoreView1 = ( TextView ) v.findViewById( R.id.txtSurvivalHi1 );
		survivalScoreView2 = ( TextView ) v.findViewById( R.id.txtSurvivalHi2 );
		survivalScoreView3 = ( TextView ) v.findViewById( R.id.txtSurvivalHi3 );
		
		
		// prefs is only assigned in onCreate, so onCreate must have run before this or these reads fail on null.
		survivalScoreView1.setText( "" + prefs.getInt("survival1", 0) );
		survivalScoreView2.setText( "" + prefs.getInt("survival2", 0) );
		survivalScoreView3.setText( "" + prefs.getInt("survival3", 0) );
		
		// A key that was never written reads as 0, and the string concatenation turns it into the
		// text "0".
		tenScoreView1.setText( "" + prefs.getInt("ten1", 0) );
		tenScoreView2.setText( "" + prefs.getInt("ten2", 0) );
		tenScoreView3.setText( "" + prefs.getInt("ten3", 0) );
		
		twentyScoreView1.setText( "" + prefs.getInt("twenty1", 0) );
		twentyScoreView2.setText( "" + prefs.getInt("twenty2", 0) );
		twentyScoreView3.setText( "" + prefs.getInt("twenty3", 0) );

		fiftyScoreView1.setText( "" + prefs.getInt("fifty1", 0) );
		fiftyScoreView2.setText( "" + prefs.getInt("fifty2", 0) );
		fiftyScoreView3.setText( "" + prefs.getInt("fifty3", 0) );
		
		allScoreView1.setText( "" + prefs.getInt("all1", 0) );
		allScoreView2.setText( "" + prefs.getInt("all2", 0) );
		allScoreView3.setText( "" + prefs.getInt("all3", 0) );
		
		return v;
	}
	
    @Override
    public final void onAttach( final Activity activity ) {
    	super.onAttach( activity );
    	
    	try {
    		// Fails when the host lacks the interface; the rethrow names the activity so the
    		// missing implementation is easy to find.
    		listener = ( ButtonSelectedListener )activity;
    	} catch ( ClassCastException e ) {
    		throw new ClassCastException( activity.toString() + " must implement ButtonSelectedListener" );
    	}
    }
    
    @Override
    public final void onCreate( Bundle savedInstanceState ) {
    	super.onCreate( savedInstanceState );
    	
    	// Scores appear only if they were saved under this same file name, because preferences are
    	// separate per name.
    	prefs = getActivity().getSharedPreferences( "sharedBunny", Context.MODE_PRIVATE );
    }
}
