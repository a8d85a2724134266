/*
 * Main menu whose four image buttons (play, hi score, about, more) share one click handler. The
 * fragment is the listener for every button. onClick forwards the tapped view to the host
 * activity's ButtonSelectedListener, which onAttach stores after checking the host implements it.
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

public class FragmentMain extends Fragment implements View.OnClickListener {
	
	ButtonSelectedListener listener;
	
	@Override
	public final View onCreateView( final LayoutInflater inflater, 
									 final ViewGroup container, Bundle savedInstanceState ) {
		final View v = inflater.inflate( R.layout.fragment_main, container, false );
		
		final ImageButton btnPlay = ( ImageButton ) v.findViewById( R.id.btnPlay );
		// All four buttons register the same listener, so the handler cannot tell them apart by
		// itself.
		btnPlay.setOnClickListener( this );
		
		final ImageButton btnHiScore = ( ImageButton ) v.findViewById( R.id.btnHiScore );
		btnHiScore.setOnClickListener( this );
		
		final ImageButton btnAbout = ( ImageButton ) v.findViewById( R.id.btnAbout );
		btnAbout.setOnClickListener( this );

		final ImageButton btnMore = ( ImageButton ) v.findViewById( R.id.btnMore );
		btnMore.setOnClickListener( this );
		
		return v;
	}
	
    @Override
    public final void onAttach( final Activity activity ) {
    	super.onAttach( activity );
    	
    	try {
    		// A host that does not implement the interface fails here at attach time rather than
    		// at the first click.
    		listener = ( ButtonSelectedListener )activity;
    	} catch (ClassCastException e) {
    		throw new ClassCastException( activity.toString() + " must implement ButtonSelectedListener" );
    	}
    }

	@Override
	public final void onCreate( final Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
	}

	@Override
	public void onClick(View v) {
		// No bundle is sent, so the receiver can only use the view's id to tell which button was
		// pressed.
		listener.onButtonSelected( v, null );
	}	
}
