/*
 * Lets the player pick a game mode from five image buttons. Each click goes to one switch on the
 * view id. The switch builds a new Bundle whose "numQuestions" entry encodes the mode and passes
 * it, with the view, to the host activity's ButtonSelectedListener. Survival is encoded as -1 and
 * all questions as 0, while the other modes carry their literal count. onAttach must have stored
 * the listener before any click can be handled.
 */
package com.quatano;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import unnamed.ButtonSelectedListener;

public class FragmentMode extends Fragment implements View.OnClickListener {
	
	ButtonSelectedListener listener;
	
	@Override
	public final View onCreateView( final LayoutInflater inflater, 
									 final ViewGroup container, Bundle savedInstanceState ) {
		final View v = inflater.inflate( R.layout.fragment_mode, container, false );
		
		final ImageButton btnSurvival = ( ImageButton ) v.findViewById( R.id.btnSurvival );
		btnSurvival.setOnClickListener( this );
		
		final ImageButton btnTen = ( ImageButton ) v.findViewById( R.id.btnTen );
		btnTen.setOnClickListener( this );
		
		final ImageButton btnTwenty = ( ImageButton ) v.findViewById( R.id.btnTwenty );
		btnTwenty.setOnClickListener( this );

		final ImageButton btnFifty = ( ImageButton ) v.findViewById( R.id.btnFifty );
		btnFifty.setOnClickListener( this );

		final ImageButton btnAll = ( ImageButton ) v.findViewById( R.id.btnAll );
		btnAll.setOnClickListener( this );

		return v;
	}
	
    @Override
    public final void onAttach( final Activity activity ) {
    	super.onAttach( activity );
    	
    	try {
    		// The cast is checked once here, so the clicks below can call the listener without
    		// checking its type.
    		listener = ( ButtonSelectedListener )activity;
    	} catch (ClassCastException e) {
    		throw new ClassCastException(activity.toString()+" must implement ButtonSelectedListener");
    	}
    }

	@Override
	public final void onCreate( final Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
	}

	@Override
	public void onClick( final View v ) {
		// Assigned exactly once in each case; a new Bundle per click means no two callbacks share
		// one.
		final Bundle bundle;
		
		// A view whose id matches no case falls through silently and sends no callback.
		switch (v.getId()) {
		case R.id.btnSurvival:
			bundle = new Bundle();
			bundle.putInt( "numQuestions", -1 );   // Survival mode
			listener.onButtonSelected( v, bundle );
			break;
		case R.id.btnTen:
			bundle = new Bundle();
			bundle.putInt( "numQuestions", 10 );   // 10 Questions
			listener.onButtonSelected( v, bundle );
			break;
		case R.id.btnTwenty:
			bundle = new Bundle();
			bundle.putInt( "numQuestions", 20 );  // 20 Questions
			listener.onButtonSelected( v, bundle );
			break;
		case R.id.btnFifty:
			bundle = new Bundle();
			bundle.putInt( "numQuestions", 50 ); // 50 Questions
			listener.onButtonSelected( v, bundle );
			break;
		case R.id.btnAll:
			bundle = new Bundle();
			bundle.putInt( "numQuestions", 0 ); // All Questions
			listener.onButtonSelected( v, bundle );
			break;
		}
	}
}
