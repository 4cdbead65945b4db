/*
 * A full-screen, focusable popup showing a notice tip with two actions. The close image dismisses
 * the popup, and the open text launches the system details screen for the app's settings.
 */
package com.landario.app.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;

public class NoticeTipPopuWindow extends PopupWindow {

    private Context context;
    private SharedPreferences preferences;

    @Bind(R.id.notice_tip_open_text)
    TextView openTipText;

    @Bind(R.id.notice_tip_close_img)
    ImageView closeImage;

    public NoticeTipPopuWindow(Context context)
    {
        super(context);
        this.context = context;
        // Window setup comes first. initViews then inflates the layout and wires the clicks.
        initWindowProperties();
        initViews();
    }

    private void initViews(){
        View view = View.inflate(context, R.layout.notice_tip_pop_layout, null);
        // Binding fills openTipText and closeImage; the listener calls below depend on it having
        // run.
        ButterKnife.bind(this, view);
        setContentView(view);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        openTipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // ACTION_APPLICATION_DETAILS_SETTINGS takes a "package:" URI naming the app whose
                // details screen to open.
                settingsIntent.setData(Uri.parse("package:" + "com.landario.app"));
                // The popup stays open while the settings screen is shown. A context that is not
                // an Activity would need FLAG_ACTIVITY_NEW_TASK to start it.
                context.startActivity(settingsIntent);
            }
        });
    }

    private void initWindowProperties(){
        setOutsideTouchable(true);
        setFocusable(true);
        // A non-null background makes PopupWindow dismiss on outside touches and the back key on
        // older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
