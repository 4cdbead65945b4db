/*
 * Shows a dialog with a 0–100 progress bar and a stop button for a video job. The stop listener,
 * progress and stop-button visibility can each be set before or after the view exists. Each setter
 * stores its value in a field while the views are null, and onCreateView applies the stored fields
 * once it inflates the layout. show and dismiss add and remove the fragment through transactions
 * committed with state loss allowed, so they don't throw after the host has saved its state.
 */
package com.landario.app.shortvideoeditor;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.landario.app.R;

public class VideoWorkProgressFragment extends DialogFragment {

    private ImageView stopButton ;

    private NumberProgressBar progressBar ;

    /**
     * Progress held until the bar exists, default 0; onCreateView hands it to the bar.
     */
    private int progress ;

    private View.OnClickListener stopListener;

    private View rootView ;

    /**
     * Starts true, so the stop button shows unless setStopVisible(false) is called first.
     */
    private boolean stopVisible = true ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.ConfirmDialogStyle, R.style.DialogFragmentStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.short_video_joiner_progress, null);
        stopButton = (ImageView) rootView.findViewById(R.id.joiner_iv_stop);
        progressBar = (NumberProgressBar) rootView.findViewById(R.id.joiner_pb_loading);
        // A max of 100 means callers pass a percent: setProgress(40) fills 40 of 100.
        progressBar.setMax(100);
        progressBar.setProgress(progress);

        // If no listener was set yet this passes null, leaving the button without a click handler
        // until setStopListener is called.
        stopButton.setOnClickListener(stopListener);

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if(stopVisible){
            stopButton.setVisibility(View.VISIBLE);
        }else{
            stopButton.setVisibility(View.INVISIBLE);
        }
        return rootView;
    }

    public void setStopListener(View.OnClickListener listener){
        if(stopButton==null){
           this.stopListener = listener ;
        }else{
            stopListener = listener ;
            stopButton.setOnClickListener(listener);
        }
    }

    public void setProgress(int progress){
        // Before inflation only the field changes; once the bar exists only the bar changes, and
        // the field keeps its earlier value.
        if(progressBar==null){
            this.progress = progress ;
        }else{
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the dialog in its own transaction instead of going through the base show logic.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Removal happens only when a fragment manager exists and the fragment is added; otherwise
        // dismiss does nothing.
        if(getFragmentManager()!=null&&getFragmentManager().beginTransaction()!=null){
            if(isAdded()){
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss() ;
            }

        }

    }

    public void setStopVisible(boolean visible){
        stopVisible = visible ;
        if(stopButton!=null){
            if(stopVisible){
                stopButton.setVisibility(View.VISIBLE);
            }else{
                stopButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
